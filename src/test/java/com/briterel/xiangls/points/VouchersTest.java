/*
 * Checks Mine's coupon screen and gift voucher screen, each with unused, used and expired tabs. It
 * also follows an unused coupon to its series page, enrols with it and sees it move to the used
 * tab. `rows()` finds a tab's fragment by class and waits until its list holds five texts per
 * expected row. `until()` builds the deadline label for a number of days from now, so expected
 * texts follow the current date.
 */
package com.briterel.xiangls.points;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.course.DetailCourseActivity;
import com.briterel.xiangls.fragment.ticket.couponExpiredFragment;
import com.briterel.xiangls.fragment.ticket.couponHaveFragment;
import com.briterel.xiangls.fragment.ticket.couponUnusedFragment;
import com.briterel.xiangls.fragment.ticket.giveExpiredFragment;
import com.briterel.xiangls.fragment.ticket.giveHaveFragment;
import com.briterel.xiangls.fragment.ticket.giveUnusedFragment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

/** My coupons and my gift vouchers, unused, used and expired. */
public class VouchersTest extends PointsScreens {

    /** The rows a tab shows, five texts a row, once it has the number of rows. */
    private static List<String> rows(Activity host, Class<?> type, int count) {
        for (Fragment f : ((FragmentActivity) host).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                View list = f.getView().findViewById(R.id.rl_list);
                // The five texts of a row are the currency sign, amount, course name, deadline and
                // status. Indexes 2, 4, 7 and 9 are thus the first two rows' names and statuses.
                await(() -> texts(list).size() == count * 5);
                return texts(list);
            }
        }
        throw new AssertionError(type.getSimpleName());
    }

    private static String until(int days) {
        // The long literal keeps `days` times a day's milliseconds in long arithmetic. A negative
        // `days` gives a past date, so -5 means five days ago.
        return "截止时间:" + new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + days * 86400000L));
    }

    @Test
    public void myCouponsShowEachUseStatusAndAnUnusedOneEnrolsInItsSeriesAndIsThenUsed() {
        Activity coupons = mine(R.id.ll_coupon);
        assertEquals("我的优惠券", text(coupons, R.id.titlebar_text_title));
        List<String> unused = rows(coupons, couponUnusedFragment.class, 1);
        assertEquals(Arrays.asList("¥", "20.00", "亲子沟通系列", until(30), "立即使用"), unused);
        assertEquals(Arrays.asList("亲子沟通系列", "已使用"), Arrays.asList(rows(coupons, couponHaveFragment.class, 1).get(2),
                rows(coupons, couponHaveFragment.class, 1).get(4)));
        List<String> expired = rows(coupons, couponExpiredFragment.class, 2);
        assertEquals(Arrays.asList("好好说话", until(-5), "已过期", "好好说话", "已作废"),
                Arrays.asList(expired.get(2), expired.get(3), expired.get(4), expired.get(7), expired.get(9)));

        for (Fragment f : ((FragmentActivity) coupons).getSupportFragmentManager().getFragments()) {
            if (f instanceof couponExpiredFragment) {
                tap(f.getView(), "已过期");
            }
        }
        // Tapping an expired coupon starts nothing.
        assertEquals(null, shadowOf(coupons).peekNextStartedActivity());
        for (Fragment f : ((FragmentActivity) coupons).getSupportFragmentManager().getFragments()) {
            if (f instanceof couponUnusedFragment) {
                tap(f.getView(), "立即使用");
            }
        }
        // The unused coupon's button starts the series page for course "1" with `subject_type` 2.
        Intent detail = shadowOf(coupons).getNextStartedActivity();
        assertEquals(DetailCourseActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
        assertEquals(2, detail.getIntExtra("subject_type", 0));

        // The series page is built from that very intent, so it gets the same extras.
        Activity series = Robolectric.buildActivity(DetailCourseActivity.class, detail).setup().get();
        await(() -> "券后价".equals(text(series, R.id.tv_action_btn)));
        // With the coupon applied, the price shown is ¥0 against the original ¥99.00.
        assertEquals("¥0", text(series, R.id.tv_action_price));
        assertEquals("¥99.00", text(series, R.id.tv_action_price_old));
        series.findViewById(R.id.ll_action_btn).performClick();
        assertEquals("使用优惠券报名课程", text(series, R.id.tv_txt));
        // Confirming the coupon dialog enrols the user, and the button switches to the enrolled
        // label.
        series.findViewById(R.id.btn_sure).performClick();
        await(() -> "已报名,去学习".equals(text(series, R.id.tv_action_btn)));
        // A fresh coupon screen now lists two used coupons, both for the series.
        List<String> used = rows(mine(R.id.ll_coupon), couponHaveFragment.class, 2);
        assertEquals(Arrays.asList("亲子沟通系列", "已使用", "亲子沟通系列", "已使用"),
                Arrays.asList(used.get(2), used.get(4), used.get(7), used.get(9)));
    }

    @Test
    public void myGiftVouchersShowEachUseStatusWithoutTheCoupons() {
        Activity gifts = mine(R.id.ll_gift);
        assertEquals("我的赠礼券", text(gifts, R.id.titlebar_text_title));
        // The gift screen has its own three tabs: one unused ¥49.00 voucher due in 45 days, one
        // used, and one expired 30 days ago.
        assertEquals(Arrays.asList("¥", "49.00", "好好说话", until(45), "立即使用"), rows(gifts, giveUnusedFragment.class, 1));
        assertEquals("已使用", rows(gifts, giveHaveFragment.class, 1).get(4));
        assertEquals(Arrays.asList("¥", "49.00", "好好说话", until(-30), "已过期"), rows(gifts, giveExpiredFragment.class, 1));
    }
}
