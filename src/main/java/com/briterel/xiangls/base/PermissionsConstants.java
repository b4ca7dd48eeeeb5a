/*
 * Groups Android runtime permission names into one array per request. Fine and coarse location are
 * asked for together in a single location group.
 */
package com.briterel.xiangls.base;

import android.Manifest;

/**
 * 各项运行时权限的申请分组, as PermissionsHelper requests them.
 */
public class PermissionsConstants {
    public static final String[] PERMISSIONS_EXTERNAL_READ = {Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_EXTERNAL_WRITE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public static final String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
    public static final String[] PERMISSIONS_LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION};
}
