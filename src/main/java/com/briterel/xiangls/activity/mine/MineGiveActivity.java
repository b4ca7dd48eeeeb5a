/*
 * Fills MineTabsActivity with the gift voucher title, three tab labels and three voucher
 * fragments.
 */
package com.briterel.xiangls.activity.mine;

import android.support.v4.app.Fragment;

import com.briterel.xiangls.fragment.ticket.giveExpiredFragment;
import com.briterel.xiangls.fragment.ticket.giveHaveFragment;
import com.briterel.xiangls.fragment.ticket.giveUnusedFragment;

import java.util.Arrays;
import java.util.List;

/**
 * 我的赠礼券：未使用、已使用、已过期三个标签页
 */
public class MineGiveActivity extends MineTabsActivity {

    @Override
    protected String title() {
        return "我的赠礼券";
    }

    @Override
    protected String[] titles() {
        return new String[]{"未使用", "已使用", "已过期"};
    }

    @Override
    protected List<Fragment> fragments() {
        // The fragments follow the order of titles(), since MineTabsActivity pairs tab i with page
        // i.
        return Arrays.<Fragment>asList(new giveUnusedFragment(), new giveHaveFragment(), new giveExpiredFragment());
    }
}
