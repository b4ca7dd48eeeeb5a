/*
 * Reports the free space on the data partition as text, formatted by GlideCacheUtil's
 * getFormatSize.
 */
package com.briterel.xiangls.util;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间工具类
 */
public class MemoryUtil {

    /**
     * 应用数据分区（下载缓存所在）的剩余空间，已格式化，如 "1.52GB"
     */
    public static String queryAvailableSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        // The number of blocks available to apps times the block size gives the free bytes.
        long available = statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
        return GlideCacheUtil.getInstance().getFormatSize(available);
    }
}
