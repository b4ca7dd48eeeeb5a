/*
 * Declares the network operations the app calls: GET, form POST, JSON POST and PUT, single and
 * multiple file upload, file download, and cancellation. Every method returns void, so each result
 * reaches the caller only through the listener passed in, never as a return value.
 */
package com.briterel.xiangls.myhttp;

import android.content.Context;

import com.briterel.xiangls.myinterfaces.ResponseFileListener;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseProgressListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface HttpAction {
    void cancelHttp(Context context);
    void get_Action(Context context, String strUrl, boolean isCache, ResponseSimpleListener responseSimpleListener);
    void get_ActionComment(Context context, String strUrl, boolean isCache, ResponseSimpleListener responseSimpleListener);
    /**
     * The login variants take a ResponseLoginListener, so an expired or missing session can be
     * reported through onLogin apart from an ordinary failure.
     */
    void get_ActionLogin(Context context, String strUrl, boolean isCache, ResponseLoginListener responseLoginListener);
    void post_Action(Context context, String strUrl, Map<String,String> params, boolean isCache, ResponseSimpleListener responseSimpleListener);
    void post_ActionLogin(Context context, String strUrl, Map<String,String> params, boolean isCache, ResponseLoginListener responseLoginListener);
    /**
     * The JSON variants take the request body as one string instead of a key-value map.
     */
    void post_ActionJson(Context context, String strUrl, String params, boolean isCache, ResponseSimpleListener responseSimpleListener);
    void put_ActionJson(Context context, String strUrl, String params, boolean isCache, ResponseSimpleListener responseSimpleListener);
    /**
     * Uploads report through a ResponseProgressListener, which adds progress callbacks and an
     * onLogin path to success and failure.
     */
    void postFile(Context context, String strUrl, Map<String,String> params, String fileKey, File file, ResponseProgressListener responseProgressListener);
    void multiFileUpload(Context context, String strUrl, Map<String,String> params, String fileKeyPre, List<File> fileList, ResponseProgressListener responseProgressListener);
    /**
     * A download takes a target directory and file name, and its listener receives a File rather
     * than a text body.
     */
    void downloadFile(Context context, String strUrl, boolean isCache, String fileDir, String fileName, ResponseFileListener responseFileListener);
}
