/*
 * Callbacks for an upload: progress while sending, then the response text, an expired-login
 * message or a failure.
 */
package com.briterel.xiangls.myinterfaces;

/**
 * 描述 : 文件上传的回调, 带上传进度
 */
public interface ResponseProgressListener {
    void onSuccess(String result);

    void onLogin(String msg);

    void onFailure(String msg);

    void inProgress(long currentSize, long totalSize, float progress, long networkSpeed);
}
