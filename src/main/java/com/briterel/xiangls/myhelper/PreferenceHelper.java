/*
 * Wraps SharedPreferences for string and int values kept in a private file named by the caller.
 * Each call opens that file by name. Writes and removals use apply, so they return before the
 * change reaches disk, while later reads in the same process already see it.
 */
package com.briterel.xiangls.myhelper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 描述 : SharedPreferences 读写辅助类，fileName 为 SharedPreferences 文件名
 */

public class PreferenceHelper {

    private static SharedPreferences getPreferences(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public static void write(Context context, String fileName, String key, String value) {
        getPreferences(context, fileName).edit().putString(key, value).apply();
    }

    public static void write(Context context, String fileName, String key, int value) {
        getPreferences(context, fileName).edit().putInt(key, value).apply();
    }

    /**
     * 没有该值时返回 ""
     */
    public static String readString(Context context, String fileName, String key) {
        return readString(context, fileName, key, "");
    }

    /**
     * Reading a key that was stored as an int through this method makes SharedPreferences throw
     * ClassCastException, so a key has to be read with the type it was written with.
     */
    public static String readString(Context context, String fileName, String key, String defValue) {
        return getPreferences(context, fileName).getString(key, defValue);
    }

    public static int readInt(Context context, String fileName, String key, int defValue) {
        return getPreferences(context, fileName).getInt(key, defValue);
    }

    public static void remove(Context context, String fileName, String key) {
        getPreferences(context, fileName).edit().remove(key).apply();
    }
}
