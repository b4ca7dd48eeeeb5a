/*
 * Stand-in for the bugzhu thirdpay payment SDK (not rebuilt): Alipay of the order string in the
 * "alipay" extra answers unpaid (RESULT_CANCELED), never paid (802).
 */
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.os.Bundle;

public class AlipayClientActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayUnavailable.cancel(this, "支付宝", null);
    }
}
