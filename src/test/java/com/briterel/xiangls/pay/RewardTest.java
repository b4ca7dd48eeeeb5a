/*
 * Builds the payment screen directly with a tip's extras, skipping the lesson screens. With
 * `pay_way` 1 it creates a reward order and opens the WeChat step. That step toasts that WeChat is
 * unavailable, with the order number after "wx". The screen then reports `RESULT_CANCELED`, and
 * the order keeps its price, class and status 0.
 */
package com.briterel.xiangls.pay;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.briterel.xiangls.activity.pay.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** A tip for a lesson's teacher, paid by WeChat: the order stays unpaid. */
public class RewardTest extends PayTestBase {

    @Test
    public void aTipPaidByWechatStaysUnpaid() {
        login();
        // The extras that the lesson screens' reward dialog puts.
        Activity payment = Robolectric.buildActivity(PaymentActivity.class, new Intent().putExtra("isFrom", 2)
                .putExtra("teacher_id", "1").putExtra("rewardPrice", "10").putExtra("pay_way", 1)
                .putExtra("subject_class", "11")).setup().get();
        awaitSdk(payment);
        Activity wechat = follow(payment);
        // The expected toast takes its number from the last reward order, whatever number the
        // order got.
        assertEquals("微信支付不可用，订单未支付：wx" + lastOrder("reward_orders").get("order_sn").getAsString(),
                ShadowToast.getTextOfLatestToast());
        returnTo(payment, wechat);
        assertEquals(Activity.RESULT_CANCELED, org.robolectric.Shadows.shadowOf(payment).getResultCode());
        // The `rewardPrice` "10" is stored as "10.00".
        assertEquals("10.00", lastOrder("reward_orders").get("price").getAsString());
        assertEquals("11", lastOrder("reward_orders").get("class_id").getAsString());
        assertEquals(0, lastOrder("reward_orders").get("status").getAsInt());
    }
}
