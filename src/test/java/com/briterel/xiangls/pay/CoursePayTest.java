/*
 * Opens CoursePayActivity for course 2 after setting the user's points, waits for the course name,
 * and then tries three ways of paying. With WeChat, the payment screen and the WeChat step are
 * followed and their results handed back with returnTo, and the order stays unpaid. With enough
 * points, 390 are deducted, course 2 is signed, and the result screen leads to the course tab.
 * When points drop below the price after the choice, the server's refusal is toasted and the pay
 * screen finishes. Orders and the user's state are read back from the test server through
 * lastOrder and user().
 */
package com.briterel.xiangls.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.MainActivity;
import com.briterel.xiangls.activity.course.CoursePayActivity;
import com.briterel.xiangls.activity.pay.PaySuccessActivity;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Buying a course from the pay screen that the course page opens: WeChat (unpaid) and points. */
public class CoursePayTest extends PayTestBase {

    /** The pay screen of course 2 with the extras that DetailCourseActivity's buy button puts. */
    private CoursePayActivity open(String points) {
        login();
        // Points are set before the screen loads, because the screen reads them on load.
        user().addProperty("pay_points", points);
        CoursePayActivity pay = Robolectric.buildActivity(CoursePayActivity.class, new Intent()
                .putExtra("id", "2").putExtra("subject_type", 1).putExtra("mIs_subject_sign", 0)).setup().get();
        // The wait ends only when the course name has arrived, so the price and points texts are
        // filled by then.
        waitUntil(() -> text(pay, R.id.tv_name).equals("好好说话"));
        return pay;
    }

    @Test
    public void wechatLeavesTheCourseUnboughtAndTooFewPointsCannotBeChosen() {
        CoursePayActivity pay = open("100");
        // With 100 points, below the 390 the course costs in points, the option shows 积分不足.
        assertTrue(visibleTexts(pay).containsAll(List.of("1节课", "¥49.00", "390积分兑换", "积分不足")));
        tap(pay.findViewById(R.id.ll_point));
        // The tap on the points option has no effect, and the payable amount stays at the cash
        // price.
        assertEquals("¥49.00", text(pay, R.id.tv_payable));

        tap(pay.findViewById(R.id.tv_pay_btn));
        Activity payment = follow(pay);
        // The payment screen waits for its SDK step before starting the WeChat step.
        awaitSdk(payment);
        Activity wechat = follow(payment);
        assertEquals("微信支付不可用，订单未支付：wx" + lastOrder("course_orders").get("order_sn").getAsString(),
                ShadowToast.getTextOfLatestToast());
        // Results are handed back innermost first: WeChat to the payment screen, then the payment
        // screen to the pay screen.
        returnTo(payment, wechat);
        returnTo(pay, payment);

        assertFalse(pay.isFinishing());
        // An unpaid order leaves the pay screen open and starts nothing.
        assertNull(shadowOf(pay).peekNextStartedActivity());
        // The order exists with status 0 and the cash price, but no course is signed.
        assertEquals(0, lastOrder("course_orders").get("status").getAsInt());
        assertEquals("49.00", lastOrder("course_orders").get("price").getAsString());
        assertEquals(0, user().getAsJsonArray("signed").size());
    }

    @Test
    public void pointsBuyTheCourseAndTheResultLeadsToTheCourseTab() {
        CoursePayActivity pay = open("500");
        assertEquals("当前积分:500", text(pay, R.id.tv_points_now));
        tap(pay.findViewById(R.id.ll_point));
        // With 500 points the tap succeeds, and the payable amount switches to points.
        assertEquals("390积分", text(pay, R.id.tv_payable));

        tap(pay.findViewById(R.id.tv_pay_btn));
        Activity payment = follow(pay);
        waitUntil(payment::isFinishing);
        returnTo(pay, payment);
        // 500 - 390 = 110 points are left.
        assertEquals("110", user().get("pay_points").getAsString());
        assertEquals("2", user().getAsJsonArray("signed").get(0).getAsString());
        // A points order is stored with pay_type 3.
        assertEquals(3, lastOrder("course_orders").get("pay_type").getAsInt());

        // After the payment result is handed back, the pay screen starts PaySuccessActivity.
        Activity success = follow(pay);
        assertTrue(success instanceof PaySuccessActivity);
        assertEquals("您成功购买【好好说话】课程", text(success, R.id.tv_tip2));
        assertEquals(View.GONE, success.findViewById(R.id.tv_tip1).getVisibility());
        assertEquals("查看已购课程", text(success, R.id.tv_yigou));
        tap(success.findViewById(R.id.tv_yigou));
        Activity main = follow(success);
        assertTrue(main instanceof MainActivity);
        // 查看已购课程 opens MainActivity with the course tab checked.
        assertTrue(((RadioButton) main.findViewById(R.id.rbtn_course)).isChecked());
        tap(success.findViewById(R.id.tv_study));
        // The study button only closes the result screen.
        assertTrue(success.isFinishing());
    }

    @Test
    public void pointsSpentElsewhereMeanTheServerRefusesAndNothingIsBought() {
        CoursePayActivity pay = open("500");
        tap(pay.findViewById(R.id.ll_point));
        // The balance drops to 300 on the server after points were chosen, so the screen still
        // offers points while the server will refuse them.
        user().addProperty("pay_points", "300");

        tap(pay.findViewById(R.id.tv_pay_btn));
        Activity payment = follow(pay);
        waitUntil(payment::isFinishing);
        // The payment screen toasts the server's message and finishes.
        assertEquals("积分不足", ShadowToast.getTextOfLatestToast());
        returnTo(pay, payment);
        // Back on the pay screen, the failed result brings a generic error toast and closes it.
        assertEquals("支付操作异常，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.isFinishing());
        // The refused payment leaves the 300 points untouched and signs no course.
        assertEquals("300", user().get("pay_points").getAsString());
        assertEquals(0, user().getAsJsonArray("signed").size());
    }
}
