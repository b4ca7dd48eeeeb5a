/*
 * Drives a course page through the gift pop-up into the payment screen, then checks the gift order
 * recorded in the api state. `detail()` has to run first: it logs in and marks course 2 as
 * offering gifts before the page is built. `payTwo` serves both tests. It checks the quote, raises
 * the count to two, picks Alipay, pays and returns the started `PaymentActivity`. One test lets
 * payment fail and checks that the order stays unpaid. The other answers with `paid()` and follows
 * the success screen to sharing.
 */
package com.briterel.xiangls.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.activity.mine.MineShareActivity;
import com.briterel.xiangls.activity.pay.PaySuccessActivity;
import com.briterel.xiangls.activity.pay.PaymentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Gift vouchers for a course: the quote in the pop-up, paying by Alipay (unpaid), and paid by the test. */
public class GiftTest extends PayTestBase {

    /** Course 2's page, its gift pop-up quoted for one voucher, then raised to two, Alipay chosen and paid. */
    private Activity payTwo(DetailCourseActivity detail) {
        tap(detail.findViewById(R.id.tv_gift));
        // The tap makes exactly one gift order before the pop-up opens, so waiting on the list
        // size confirms the request has finished.
        waitUntil(() -> api.state.list("gift_orders").size() == 1);
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("¥49.00", text(popup, R.id.tv_price));
        ((EditText) popup.findViewById(R.id.et_num)).setText("00");
        assertEquals("¥49.00", text(popup, R.id.tv_price));
        // Adding one voucher to one gives two, and 2 × 49.00 quotes ¥98.00.
        tap(popup.findViewById(R.id.tv_add));
        assertEquals("¥98.00", text(popup, R.id.tv_price));
        tap(popup.findViewById(R.id.ll_alipay));
        tap(popup.findViewById(R.id.btn_pay));
        // `btn_pay` starts the payment screen for a result from the course page, so the test waits
        // for that intent before following it.
        waitUntil(() -> shadowOf(detail).peekNextStartedActivity() != null);
        Activity payment = follow(detail);
        assertTrue(payment instanceof PaymentActivity);
        return payment;
    }

    private DetailCourseActivity detail() {
        login();
        // The flag is set before the activity is built so that its first load already offers the
        // gift.
        api.state.find("courses", "id", "2").addProperty("is_give_coupon", 1);
        return Robolectric.buildActivity(DetailCourseActivity.class,
                new Intent().putExtra("id", "2").putExtra("subject_type", 1)).setup().get();
    }

    @Test
    public void vouchersPaidByAlipayStayUnpaid() {
        DetailCourseActivity detail = detail();
        Activity payment = payTwo(detail);
        awaitSdk(payment);
        Activity alipay = follow(payment);
        assertEquals("支付宝支付不可用，订单未支付", ShadowToast.getTextOfLatestToast());
        // Results go back child by child: Alipay to payment first, then payment to the course
        // page.
        returnTo(payment, alipay);
        returnTo(detail, payment);

        // An unpaid result leaves the course page open.
        assertFalse(detail.isFinishing());
        // The order keeps the count and total from the pop-up, with the price as a two-decimal
        // string and status 0 for unpaid.
        assertEquals(2, lastOrder("gift_orders").get("buy_count").getAsInt());
        assertEquals("98.00", lastOrder("gift_orders").get("price").getAsString());
        assertEquals(0, lastOrder("gift_orders").get("status").getAsInt());
        // The payment screen received the same `order_sn` that the order holds.
        assertEquals(lastOrder("gift_orders").get("order_sn").getAsString(), payment.getIntent().getStringExtra("order_sn"));
    }

    @Test
    public void paidVouchersLeadToSharing() {
        DetailCourseActivity detail = detail();
        Activity payment = payTwo(detail);
        paid(payment);
        returnTo(detail, payment);
        // Only the paid result makes the course page finish, after it has started the success
        // screen.
        assertTrue(detail.isFinishing());

        Activity success = follow(detail);
        assertTrue(success instanceof PaySuccessActivity);
        // For a gift, `tv_yigou` shows the share label and `tv_study` is gone; tapping it opens
        // `MineShareActivity`.
        assertEquals("去分享", text(success, R.id.tv_yigou));
        assertEquals(View.GONE, success.findViewById(R.id.tv_study).getVisibility());
        tap(success.findViewById(R.id.tv_yigou));
        assertTrue(follow(success) instanceof MineShareActivity);
    }
}
