/*
 * Logs each download event by progress.tag: start, progress and removal at debug level, and errors
 * at error level together with their exception. The listener registers under its constant TAG.
 */
package com.briterel.xiangls.okdownload;

import android.util.Log;

import com.lzy.okgo.model.Progress;
import com.lzy.okserver.download.DownloadListener;

import java.io.File;

/**
 * 描述 : 把下载任务的每个事件写进日志
 */
public class LogDownloadListener extends DownloadListener {
    private static final String TAG = "LogDownloadListener";

    public LogDownloadListener() {
        super(TAG);
    }

    @Override
    public void onStart(Progress progress) {
        Log.d(TAG, "onStart: " + progress.tag);
    }

    @Override
    public void onProgress(Progress progress) {
        Log.d(TAG, "onProgress: " + progress.tag + " " + progress.status + " " + progress.currentSize + "/" + progress.totalSize);
    }

    @Override
    public void onError(Progress progress) {
        Log.e(TAG, "onError: " + progress.tag, progress.exception);
    }

    @Override
    public void onFinish(File file, Progress progress) {
        // A null file is logged with an empty path instead of throwing.
        Log.d(TAG, "onFinish: " + progress.tag + " " + (file == null ? "" : file.getAbsolutePath()));
    }

    @Override
    public void onRemove(Progress progress) {
        Log.d(TAG, "onRemove: " + progress.tag);
    }
}
