/*
 * Part of the small working replacement of OkServer 2 (see com.lzy.okserver.OkDownload): a
 * listener of one download task. A task keeps its listeners by tag, and calls them on the main
 * thread. onProgress is called for every change of the task's state as well as while loading.
 */
package com.lzy.okserver.download;

import com.lzy.okgo.model.Progress;

import java.io.File;

public abstract class DownloadListener {
    public final Object tag;

    public DownloadListener(Object tag) {
        this.tag = tag;
    }

    public abstract void onStart(Progress progress);

    public abstract void onProgress(Progress progress);

    public abstract void onError(Progress progress);

    public abstract void onFinish(File file, Progress progress);

    public abstract void onRemove(Progress progress);
}
