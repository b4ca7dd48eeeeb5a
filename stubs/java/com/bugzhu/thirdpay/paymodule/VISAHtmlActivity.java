/*
 * Stand-in for the bugzhu thirdpay payment SDK (not rebuilt): VISA pay of the order in the
 * "order_sn" extra answers unpaid (RESULT_CANCELED), never paid (802).
 */
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.os.Bundle;

public class VISAHtmlActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PayUnavailable.cancel(this, "VISA", getIntent().getStringExtra("order_sn"));
    }
}
