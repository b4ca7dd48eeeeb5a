/*
 * Stand-in for the NetEase Yidun captcha SDK, old 2.x API (com.netease.nis.captcha; not rebuilt:
 * a captcha service). There is no captcha to solve: Validate() reports a passed check with a new
 * token to the app's listener on the main thread; the API stand-in takes any non-empty token.
 */
package com.netease.nis.captcha;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

public class Captcha {

    private static final String TAG = "Captcha";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String captchaId;
    private CaptchaListener listener;
    private boolean debug;
    private int timeout = 10000;

    public Captcha(Context context) {
        this.context = context;
    }

    public void setCaptchaId(String captchaId) {
        this.captchaId = captchaId;
    }

    public void setCaListener(CaptchaListener listener) {
        this.listener = listener;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The longest wait for the check, in ms. */
    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    /** Gets the check ready; the listener hears onReady. */
    public void start() {
        final CaptchaListener l = listener;
        if (l == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onReady(!TextUtils.isEmpty(captchaId));
            }
        });
    }

    /** True when an id and a listener are set. May run off the main thread. */
    public boolean checkParams() {
        return !TextUtils.isEmpty(captchaId) && listener != null && timeout > 0 && context != null;
    }

    /** Runs the check: reports it passed, with a token for this check, and closes the window. */
    public void Validate() {
        final CaptchaListener l = listener;
        if (l == null) {
            return;
        }
        final String token = UUID.randomUUID().toString().replace("-", "");
        if (debug) {
            Log.d(TAG, "captcha " + captchaId + " passed, token " + token);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                l.onValidate("true", token, "验证通过");
                l.closeWindow();
            }
        });
    }
}
