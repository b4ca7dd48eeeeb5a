/*
 * Fills MineTabsActivity with the coupon title, three tab labels and three coupon fragments.
 */
package com.briterel.xiangls.activity.mine;

import android.support.v4.app.Fragment;

import com.briterel.xiangls.fragment.ticket.couponExpiredFragment;
import com.briterel.xiangls.fragment.ticket.couponHaveFragment;
import com.briterel.xiangls.fragment.ticket.couponUnusedFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 我的优惠券：未使用、已使用、已过期三个标签页
 */
public class MineCouponActivity extends MineTabsActivity {

    @Override
    protected String title() {
        return "我的优惠券";
    }

    @Override
    protected String[] titles() {
        return new String[]{"未使用", "已使用", "已过期"};
    }

    @Override
    protected List<Fragment> fragments() {
        // The order must match titles(): tab i shows fragment i, so unused, used and expired line
        // up.
        return Arrays.<Fragment>asList(new couponUnusedFragment(), new couponHaveFragment(), new couponExpiredFragment());
    }
}
