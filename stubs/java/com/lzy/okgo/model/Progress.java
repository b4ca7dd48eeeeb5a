/*
 * Part of the small working replacement of OkGo 3 (see com.lzy.okgo.OkGo): the state of one
 * download, kept in the download table by com.lzy.okgo.db.DownloadManager.
 */
package com.lzy.okgo.model;

import com.lzy.okgo.request.GetRequest;

import java.io.Serializable;

public class Progress implements Serializable {
    private static final long serialVersionUID = 1L;

    public static final int NONE = 0;
    public static final int WAITING = 1;
    public static final int LOADING = 2;
    public static final int PAUSE = 3;
    public static final int ERROR = 4;
    public static final int FINISH = 5;

    public String tag;
    public String url;
    /** Ends with a separator. */
    public String folder;
    public String fileName;
    public String filePath;
    /** -1 while the size is not known. */
    public long totalSize = -1;
    public long currentSize;
    /** Bytes per second. */
    public transient long speed;
    /** 0 to 1. */
    public float fraction;
    public int status = NONE;
    public int priority;
    public long date;
    public GetRequest<?> request;
    public Serializable extra1;
    public transient Throwable exception;
}
