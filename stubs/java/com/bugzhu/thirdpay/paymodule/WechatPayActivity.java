/*
 * Stand-in for the bugzhu thirdpay payment SDK (not rebuilt): WeChat pay of the order in the
 * "wechat" extra answers unpaid (RESULT_CANCELED), never paid (802).
 */
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.os.Bundle;

public class WechatPayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Wechat wechat = (Wechat) getIntent().getSerializableExtra("wechat");
        PayUnavailable.cancel(this, "微信", wechat == null ? null : wechat.getPrepayid());
    }
}
