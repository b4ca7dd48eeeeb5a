/*
 * Fills MineTabsActivity with two MineShareGiveFragment pages, told apart by type.
 */
package com.briterel.xiangls.activity.mine;

import android.support.v4.app.Fragment;

import com.briterel.xiangls.fragment.ticket.MineShareGiveFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 分享：购买的优惠券（type 1）和赠礼券（type 2）两个标签页
 */
public class MineShareActivity extends MineTabsActivity {

    @Override
    protected String title() {
        return "分享";
    }

    @Override
    protected String[] titles() {
        return new String[]{"优惠券", "赠礼券"};
    }

    @Override
    protected List<Fragment> fragments() {
        // There are two pages, so MineTabsActivity hides its third tab slot.
        return Arrays.<Fragment>asList(MineShareGiveFragment.newInstance("1"), MineShareGiveFragment.newInstance("2"));
    }
}
