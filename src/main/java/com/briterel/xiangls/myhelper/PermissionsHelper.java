/*
 * Checks runtime permissions for storage, camera and location, and starts a system request when
 * one is missing. Each method returns true only if everything it checks is already granted.
 * Otherwise it calls requestPermissions with a fixed request code: 1 for camera, 2 for read, 3 for
 * write, 4 for location. The caller must match that code in its own onRequestPermissionsResult.
 * Fragment overloads request through the fragment, so the result reaches the fragment's callback.
 * Activity overloads go through ActivityCompat and report to the activity.
 */
package com.briterel.xiangls.myhelper;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import com.briterel.xiangls.base.PermissionsConstants;

/**
 * 描述 : 授权权限管理辅助类
 */

public class PermissionsHelper {


    /**
     * 检查读取储存卡权限
     */
    public static boolean checkReadStoragePermission(Activity activity) {

        boolean readStorage = true;

        // On API levels below 16 the method returns true without querying or requesting anything.
        boolean isAboveMarshmallow = Build.VERSION.SDK_INT >= 16;
        if (!isAboveMarshmallow) {
            // 系统版本低于16时不检查权限，直接返回
            return readStorage;
        }

        // 支持权限的查询
        int storagePermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        // A false result means a request has just been started, not that the user refused; the
        // answer comes later with code 2.
        readStorage = storagePermissionState == PackageManager.PERMISSION_GRANTED;
        if (!readStorage) {
            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_READ, 2);
        }

        return readStorage;
    }


    /**
     * fragment检查写入储存卡权限
     */
    public static boolean checkWriteStoragePermission(Fragment fragment) {

        boolean writeStorage = true;

        boolean isAboveMarshmallow = Build.VERSION.SDK_INT >= 16;
        if (!isAboveMarshmallow) {
            // 系统版本低于16时不检查权限，直接返回
            return writeStorage;
        }

        // 支持权限的查询
        int storagePermissionState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeStorage = storagePermissionState == PackageManager.PERMISSION_GRANTED;
        if (!writeStorage) {
            // fragment.requestPermissions delivers the result to the fragment's
            // onRequestPermissionsResult with code 3, not to the host activity.
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE, 3);
        }

        return writeStorage;
    }

    /**
     * activity检查写入储存卡权限
     */
    public static boolean checkWriteStoragePermission(Activity activity) {

        boolean writeStorage = true;

        boolean isAboveMarshmallow = Build.VERSION.SDK_INT >= 16;
        if (!isAboveMarshmallow) {
            // 系统版本低于16时不检查权限，直接返回
            return writeStorage;
        }

        // 支持权限的查询
        int storagePermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeStorage = storagePermissionState == PackageManager.PERMISSION_GRANTED;
        if (!writeStorage) {
            // Uses the same code 3 as the fragment overload, so one result handler can serve both.
            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE, 3);
        }

        return writeStorage;
    }


    /**
     * 检查相机及读写储存卡权限，只申请第一个未授予的权限
     */
    public static boolean checkCameraPermission(Fragment fragment) {

        boolean cameraPermission = true;
        boolean readStorage = true;
        boolean writeStorage = true;
        boolean isAboveMarshmallow = Build.VERSION.SDK_INT >= 16;
        if (!isAboveMarshmallow) {
            // 系统版本低于16时不检查权限，直接返回
            return cameraPermission && readStorage && writeStorage;
        }

        // 支持权限的查询
        int cameraPermissionState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.CAMERA);
        cameraPermission = cameraPermissionState == PackageManager.PERMISSION_GRANTED;
        int storagePermissionState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
        readStorage = storagePermissionState == PackageManager.PERMISSION_GRANTED;
        int writeStoragePermissionState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeStorage = writeStoragePermissionState == PackageManager.PERMISSION_GRANTED;

        // Only the first missing permission is requested per call. For example, if camera is
        // granted but read and write are not, only code 2 is sent and false is returned. The
        // caller has to call again after that result to reach the write request.
        if (!cameraPermission) {
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_CAMERA, 1);
        } else if (!readStorage) {
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_EXTERNAL_READ, 2);
        } else if (!writeStorage) {
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE, 3);
        }

        // True only when all three permissions were already granted before this call.
        return cameraPermission && readStorage && writeStorage;
    }

    /**
     * 检查相机及读写储存卡权限，只申请第一个未授予的权限
     */
    public static boolean checkCameraPermission(Activity activity) {

        boolean cameraPermission = true;
        boolean readStorage = true;
        boolean writeStorage = true;
        boolean isAboveMarshmallow = Build.VERSION.SDK_INT >= 16;
        if (!isAboveMarshmallow) {
            // 系统版本低于16时不检查权限，直接返回
            return cameraPermission && readStorage && writeStorage;
        }

        // 支持权限的查询
        int cameraPermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);
        cameraPermission = cameraPermissionState == PackageManager.PERMISSION_GRANTED;
        int storagePermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        readStorage = storagePermissionState == PackageManager.PERMISSION_GRANTED;
        int writeStoragePermissionState = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        writeStorage = writeStoragePermissionState == PackageManager.PERMISSION_GRANTED;

        // Same camera, then read, then write priority as the fragment overload, with results going
        // to the activity.
        if (!cameraPermission) {
            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_CAMERA, 1);
        } else if (!readStorage) {
            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_READ, 2);
        } else if (!writeStorage) {
            ActivityCompat.requestPermissions(activity, PermissionsConstants.PERMISSIONS_EXTERNAL_WRITE, 3);
        }

        return cameraPermission && readStorage && writeStorage;
    }


    /**
     * 检查定位权限
     */
    public static boolean checkLocationPermission(Fragment fragment) {

        // Unlike the other checks there is no API-level guard, so the query always runs.
        boolean locationPermission = true;

        // 支持权限的查询
        int locationPermissionState = ContextCompat.checkSelfPermission(fragment.getContext(), Manifest.permission.ACCESS_FINE_LOCATION);
        locationPermission = locationPermissionState == PackageManager.PERMISSION_GRANTED;
        if (!locationPermission) {
            // Requested with code 4; the fragment's callback sees the outcome.
            fragment.requestPermissions(PermissionsConstants.PERMISSIONS_LOCATION, 4);
        }

        return locationPermission;
    }


}
