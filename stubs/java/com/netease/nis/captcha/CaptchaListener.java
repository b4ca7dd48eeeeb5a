/*
 * Stand-in for the NetEase Yidun captcha SDK, old 2.x API (com.netease.nis.captcha; not rebuilt:
 * a captcha service): the app's callbacks, on the main thread.
 */
package com.netease.nis.captcha;

public interface CaptchaListener {

    /** A check ended; validate is the token to verify on the server, empty when not passed. */
    void onValidate(String result, String validate, String message);

    void closeWindow();

    void onError(String errormsg);

    void onCancel();

    void onReady(boolean ret);
}
