/*
 * Finds which of the four permissions in PERMISSIONS the given context has not yet been granted.
 */
package com.briterel.xiangls.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动时所需运行时权限的检查
 */
public class CheckPermissionUtils {

    //应用需要的权限：缓存下载、选图拍照、语音评论
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
    };

    /**
     * 返回尚未授予的权限，全部已授予时返回空数组
     */
    public static String[] checkPermission(Context context) {
        List<String> data = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            // Any result other than PERMISSION_GRANTED counts as missing, and missing permissions
            // are collected in the order of PERMISSIONS.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                data.add(permission);
            }
        }
        // The sized array keeps the String[] type, and an empty list gives a zero-length array,
        // never null.
        return data.toArray(new String[data.size()]);
    }
}
