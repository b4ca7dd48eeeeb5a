/*
 * Stand-in for the bugzhu thirdpay payment SDK (not rebuilt: payments are a service this project
 * does not provide). Each pay screen tells the user that the payment is not available and ends
 * with RESULT_CANCELED, so the app takes its own "unpaid" path. It never answers paid (802).
 */
package com.bugzhu.thirdpay.paymodule;

import android.app.Activity;
import android.widget.Toast;

final class PayUnavailable {

    private PayUnavailable() {
    }

    /** Ends the pay screen as cancelled, naming the order that was not paid. */
    static void cancel(Activity activity, String channel, String order) {
        String text = channel + "支付不可用，订单未支付";
        if (order != null && order.length() > 0) {
            text += "：" + order;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
