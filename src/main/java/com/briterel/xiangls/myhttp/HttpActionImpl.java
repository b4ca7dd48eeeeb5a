/*
 * Wraps OkGoHttpManager so that each request's raw response text is checked against the server's
 * status envelope before it reaches the caller. Each request method passes its arguments to the
 * manager unchanged and supplies a listener of its own. Except for the download, that listener
 * parses the body into a ResultBean, picks success, failure or re-login by the status code, and
 * forwards to the caller's listener, handing on the raw string rather than the parsed bean. The
 * login and upload variants also clear the stored token through LoginHelper when the server
 * reports the session invalid.
 */
package com.briterel.xiangls.myhttp;

import android.content.Context;

import com.briterel.xiangls.R;
import com.briterel.xiangls.myhelper.LoginHelper;
import com.briterel.xiangls.myinterfaces.ResponseFileListener;
import com.briterel.xiangls.myinterfaces.ResponseLoginListener;
import com.briterel.xiangls.myinterfaces.ResponseProgressListener;
import com.briterel.xiangls.myinterfaces.ResponseSimpleListener;
import com.briterel.xiangls.okgohttp.OkGoHttpManager;
import com.briterel.xiangls.util.JsonUtil;
import com.briterel.xiangls.util.SomeUtil;
import com.briterel.xiangls.vo.ResultBean;
import com.briterel.xiangls.vo.ResultPostBean;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * When reached through getInstance, one object serves every caller, so the parsed-response field
 * below is shared by all requests made through it.
 */
public class HttpActionImpl implements HttpAction {

    /**
     * Holds the envelope parsed from the latest response; every parsing callback overwrites it and
     * then reads status and msg from it straight away.
     */
    private ResultBean resultBean;
    private ResultPostBean resultPostBean;
    /**
     * Public and lazily set: it stays null until the first getInstance call creates it.
     */
    public static HttpAction instance;

    public static HttpAction getInstance() {
        // Creates the instance on first use only; later calls return the same object.
        if(instance == null) {
            instance = new HttpActionImpl();
        }
        return instance;
    }

    @Override
    public void cancelHttp(Context context) {
        // Passes the context straight to the manager's cancelHttp; nothing in this class tracks
        // requests itself.
        OkGoHttpManager.getInstance().cancelHttp(context);
    }

    @Override
    public void get_Action(final Context context, String strUrl, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // Wraps the caller's listener so that a transport-level success still goes through the
        // envelope check; the caller's onSuccess receives the unparsed body and must parse it
        // again for its own fields.
        OkGoHttpManager.getInstance().doGet(context, strUrl, isCache, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strInfo) {
                // A body that SomeUtil.isStrNull flags and a body that fails to parse both end as
                // onFailure with the display_no_data string, so the caller cannot tell them apart.
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        // Returning here stops before resultBean is read, since after a failed
                        // parse it still holds the previous response's envelope, or null.
                        return;
                    }
                    // Only status 1 counts as success here; for example, a body with status 0 is
                    // reported through onFailure carrying the server's msg.
                    if(resultBean.getStatus() == 1) {
                        responseSimpleListener.onSuccess(strInfo);

                    }else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }

                }else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                // Transport errors pass through with the manager's message unchanged.
                responseSimpleListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void get_ActionComment(final Context context, String strUrl, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // Same flow as get_Action except that success is status 0, not 1.
        OkGoHttpManager.getInstance().doGet(context, strUrl, isCache, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // Status 0 is success for this call; a status 1 reply, which get_Action would
                    // accept, goes to onFailure here.
                    if(resultBean.getStatus() == 0) {
                        responseSimpleListener.onSuccess(strInfo);

                    }else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }

                }else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                responseSimpleListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void get_ActionLogin(final Context context, String strUrl, boolean isCache, final ResponseLoginListener responseLoginListener) {
        // Passes a login-aware listener, so the manager can also report an unauthenticated reply
        // through onLogin, besides the envelope checks below.
        OkGoHttpManager.getInstance().doGet(context, strUrl, isCache, new ResponseLoginListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // The session checks come before the status check: -100 or -101 clears the
                    // stored token and routes to onLogin with the server's msg.
                    if(resultBean.getStatus() == -100||resultBean.getStatus() ==-101) {
                        LoginHelper.setToken("");
                        responseLoginListener.onLogin(resultBean.getMsg());

                    }else {
                        // Any other msg containing "token" is also treated as a lost session;
                        // because this runs before the status test, a reply with status 1 and a
                        // msg mentioning token still goes to onLogin, not onSuccess.
                        if(resultBean.getMsg().contains("token")) {

                            LoginHelper.setToken("");

                            responseLoginListener.onLogin(resultBean.getMsg());

                        }else {
                            // Only after both session checks does status 1 mean success; every
                            // other status becomes onFailure with the server's msg.
                            if (resultBean.getStatus() == 1) {
                                responseLoginListener.onSuccess(strInfo);

                            } else {
                                responseLoginListener.onFailure(resultBean.getMsg());
                            }
                        }

                    }

                }else {
                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String strMsg) {
                // When the manager signals login itself, the token is cleared and the caller gets
                // a fixed not-logged-in message; the manager's strMsg is dropped.
                LoginHelper.setToken("");
                responseLoginListener.onLogin("您还未登录.");
            }

            @Override
            public void onFailure(String strMsg) {
                responseLoginListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void post_Action(final Context context, String strUrl, Map<String, String> params, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // Form POST with the same status-1 rule as get_Action; params go to the manager as given.
        OkGoHttpManager.getInstance().doPost(context, strUrl, params, isCache, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if(resultBean.getStatus() == 1) {
                        responseSimpleListener.onSuccess(strInfo);

                    }else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }

                }else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                responseSimpleListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void post_ActionLogin(final Context context, String strUrl, Map<String, String> params, boolean isCache, final ResponseLoginListener responseLoginListener) {
        // Form POST counterpart of get_ActionLogin, with the same envelope, token and status
        // handling.
        OkGoHttpManager.getInstance().doPost(context, strUrl, params, isCache, new ResponseLoginListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // Same order as the GET login path: first the -100 and -101 codes, then a msg
                    // mentioning token, and status 1 only after both.
                    if(resultBean.getStatus() == -100||resultBean.getStatus() ==-101) {
                        LoginHelper.setToken("");
                        responseLoginListener.onLogin(resultBean.getMsg());

                    }else {
                        if(resultBean.getMsg().contains("token")) {

                            LoginHelper.setToken("");

                            responseLoginListener.onLogin(resultBean.getMsg());

                        }else {
                            if (resultBean.getStatus() == 1) {
                                responseLoginListener.onSuccess(strInfo);

                            } else {
                                responseLoginListener.onFailure(resultBean.getMsg());
                            }
                        }

                    }

                }else {
                    responseLoginListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String strMsg) {
                // Clears the token before notifying, so the caller's onLogin already sees the
                // session as empty.
                LoginHelper.setToken("");
                responseLoginListener.onLogin("您还未登录.");
            }

            @Override
            public void onFailure(String strMsg) {
                responseLoginListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void post_ActionJson(final Context context, String strUrl, String params, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // JSON POST where, as in get_ActionComment, status 0 is success.
        OkGoHttpManager.getInstance().doPostJson(context, strUrl, params, isCache, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // Status 0 passes; any other status, 1 included, goes to onFailure with the
                    // server's msg.
                    if(resultBean.getStatus() == 0) {
                        responseSimpleListener.onSuccess(strInfo);

                    }else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }

                }else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                responseSimpleListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void put_ActionJson(final Context context, String strUrl, String params, boolean isCache, final ResponseSimpleListener responseSimpleListener) {
        // PUT counterpart of post_ActionJson with the same status-0 rule.
        OkGoHttpManager.getInstance().doPutJson(context, strUrl, params, isCache, new ResponseSimpleListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    if(resultBean.getStatus() == 0) {
                        responseSimpleListener.onSuccess(strInfo);

                    }else {
                        responseSimpleListener.onFailure(resultBean.getMsg());
                    }

                }else {
                    responseSimpleListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onFailure(String strMsg) {
                responseSimpleListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void postFile(final Context context, String strUrl, Map<String, String> params, String fileKey, File file, final ResponseProgressListener responseProgressListener) {
        // The upload result keeps the -100/-101 session check but, unlike the login calls, has no
        // check for a msg containing token, so, for example, status 1 with such a msg is reported
        // as success.
        OkGoHttpManager.getInstance().postFile(context, strUrl, params, fileKey, file,  new ResponseProgressListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // Either session code clears the token before the caller's onLogin runs.
                    if(resultBean.getStatus() == -100||resultBean.getStatus() ==-101) {
                        LoginHelper.setToken("");
                        responseProgressListener.onLogin(resultBean.getMsg());

                    }else {
                        if (resultBean.getStatus() == 1) {
                            responseProgressListener.onSuccess(strInfo);

                        } else {
                            responseProgressListener.onFailure(resultBean.getMsg());
                        }
                    }

                }else {
                    responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String strMsg) {
                LoginHelper.setToken("");
                responseProgressListener.onLogin("您还未登录.");
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                // Progress values are forwarded unchanged.
                responseProgressListener.inProgress(currentSize,  totalSize,  progress,  networkSpeed);
            }

            @Override
            public void onFailure(String strMsg) {
                // Only the exact message "timeout" is replaced with a fixed upload-timeout text;
                // every other failure message passes through as is.
                if("timeout".equals(strMsg)) {
                    strMsg = "上传超时.";
                }
                responseProgressListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void multiFileUpload(final Context context, String strUrl, Map<String, String> params, String fileKeyPre, List<File> fileList, final ResponseProgressListener responseProgressListener) {
        // Same result, login, progress and timeout handling as postFile; fileKeyPre and fileList
        // go to the manager as given.
        OkGoHttpManager.getInstance().multiFileUpload(context, strUrl, params, fileKeyPre, fileList,  new ResponseProgressListener() {
            @Override
            public void onSuccess(String strInfo) {
                if(!SomeUtil.isStrNull(strInfo)) {
                    try {
                        resultBean = JsonUtil.getInstance().jsonObj(strInfo, ResultBean.class);
                    }catch (Exception e) {
                        responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                        return;
                    }
                    // As in postFile, only the -100 and -101 codes are treated as a lost session
                    // here.
                    if(resultBean.getStatus() == -100||resultBean.getStatus() ==-101) {
                        LoginHelper.setToken("");
                        responseProgressListener.onLogin(resultBean.getMsg());

                    }else {
                        if (resultBean.getStatus() == 1) {
                            responseProgressListener.onSuccess(strInfo);

                        } else {
                            responseProgressListener.onFailure(resultBean.getMsg());
                        }
                    }

                }else {
                    responseProgressListener.onFailure(context.getString(R.string.display_no_data));
                }
            }

            @Override
            public void onLogin(String strMsg) {
                LoginHelper.setToken("");
                responseProgressListener.onLogin("您还未登录.");
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                responseProgressListener.inProgress(currentSize,  totalSize,  progress,  networkSpeed);
            }

            @Override
            public void onFailure(String strMsg) {
                // Same timeout rewrite as postFile, so a timeout reads the same for single and
                // multiple uploads.
                if("timeout".equals(strMsg)) {
                    strMsg = "上传超时.";
                }
                responseProgressListener.onFailure(strMsg);
            }
        });
    }

    @Override
    public void downloadFile(Context context, String strUrl,boolean isCache, String fileDir, String fileName, final ResponseFileListener responseFileListener) {
        // The download gets no envelope parsing: the File, failures and progress pass straight to
        // the caller's listener, and no token handling takes place.
        OkGoHttpManager.getInstance().downloadFile(context, strUrl, isCache, fileDir,fileName,  new ResponseFileListener() {
            @Override
            public void onSuccess(File file) {
                responseFileListener.onSuccess(file);
            }

            @Override
            public void onFailure(String strMsg) {
                responseFileListener.onFailure(strMsg);
            }

            @Override
            public void inProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                responseFileListener.inProgress(currentSize,  totalSize,  progress,  networkSpeed);
            }
        });
    }
}
