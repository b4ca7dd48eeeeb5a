/*
 * Reports and clears Glide's disk image cache through a lazily created shared instance.
 * getCacheSize walks the cache directory with getFolderSize and turns the byte total into text
 * with getFormatSize, which MemoryUtil also uses.
 */
package com.briterel.xiangls.util;

import android.content.Context;
import android.os.Looper;

import com.bumptech.glide.Glide;

import java.io.File;
import java.math.BigDecimal;

/**
 * Glide 图片磁盘缓存：计算大小与清理
 */
public class GlideCacheUtil {
    private static GlideCacheUtil inst;

    public static synchronized GlideCacheUtil getInstance() {
        if (inst == null) {
            inst = new GlideCacheUtil();
        }
        return inst;
    }

    /**
     * 清除图片磁盘缓存；Glide 要求在子线程执行，主线程调用时另起线程
     */
    public void clearImageDiskCache(final Context context) {
        // The application context is handed to Glide and to the worker thread instead of the
        // caller's context, which may be an Activity.
        final Context appContext = context.getApplicationContext();
        // On the main thread the call returns at once and the cache is cleared later on the new
        // thread; off the main thread the call blocks until the cache is cleared.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Glide.get(appContext).clearDiskCache();
                }
            }).start();
        } else {
            Glide.get(appContext).clearDiskCache();
        }
    }

    /**
     * 图片磁盘缓存大小，已格式化
     */
    public String getCacheSize(Context context) {
        File cacheDir = Glide.getPhotoCacheDir(context);
        return getFormatSize(cacheDir == null ? 0 : getFolderSize(cacheDir));
    }

    /**
     * 文件或文件夹（含子目录）的总字节数
     */
    public long getFolderSize(File file) {
        long size = 0;
        if (file == null || !file.exists()) {
            return size;
        }
        if (file.isFile()) {
            return file.length();
        }
        // listFiles returns null for a directory it cannot read, and that directory then counts as
        // 0 bytes.
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (File aFile : fileList) {
                size += getFolderSize(aFile);
            }
        }
        return size;
    }

    /**
     * 格式化字节数：B / KB / MB / GB / TB，保留两位小数
     */
    public String getFormatSize(double size) {
        if (size < 1024) {
            return (long) size + "B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size / 1024;
        int i = 0;
        // Stops at TB, so a size of 1024 TB or more is still shown in TB.
        while (value >= 1024 && i < units.length - 1) {
            value /= 1024;
            i++;
        }
        // Example: 1,600,000 bytes becomes 1562.5 KB, then 1.5259 MB, which rounds half-up to
        // "1.53MB".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + units[i];
    }
}
