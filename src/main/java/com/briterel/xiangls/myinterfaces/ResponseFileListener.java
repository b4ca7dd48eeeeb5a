/*
 * Callbacks for a file download: progress reports during the transfer, then either the saved file
 * or an error message.
 */
package com.briterel.xiangls.myinterfaces;

import java.io.File;

/**
 * 描述 : 文件下载的回调, 带下载进度
 */
public interface ResponseFileListener {
    void onSuccess(File file);

    void onFailure(String msg);

    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
