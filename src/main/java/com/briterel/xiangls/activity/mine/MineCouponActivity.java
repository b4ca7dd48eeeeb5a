package com.briterel.xiangls.activity.mine;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.BindViews;

import com.briterel.xiangls.R;
import com.briterel.xiangls.activity.abase.BaseActivity;
import com.briterel.xiangls.adapter.cache.MyPagerAdapter;
import com.briterel.xiangls.fragment.ticket.couponExpiredFragment;
import com.briterel.xiangls.fragment.ticket.couponHaveFragment;
import com.briterel.xiangls.fragment.ticket.couponUnusedFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券：未使用、已使用、已过期三个标签页。标签、指示线和页面按同一下标对应
 */
public class MineCouponActivity extends BaseActivity {

    @BindViews({R.id.rl_tab_0, R.id.rl_tab_1, R.id.rl_tab_2})
    List<RelativeLayout> rlTabs;
    @BindViews({R.id.tv_tab_0, R.id.tv_tab_1, R.id.tv_tab_2})
    List<TextView> tvTabs;
    @BindViews({R.id.view_tab_0, R.id.view_tab_1, R.id.view_tab_2})
    List<View> viewTabs;
    @BindView(R.id.vp_tabs)
    ViewPager vpTabs;

    private String[] titles = {"未使用", "已使用", "已过期"};

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_tabs;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText("我的优惠券");
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new couponUnusedFragment());
        fragments.add(new couponHaveFragment());
        fragments.add(new couponExpiredFragment());
        vpTabs.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        vpTabs.setOffscreenPageLimit(fragments.size());
        vpTabs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                chageTab(position);
            }
        });
        for (int i = 0; i < rlTabs.size(); i++) {
            final int index = i;
            tvTabs.get(i).setText(titles[i]);
            rlTabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vpTabs.setCurrentItem(index);
                }
            });
        }
        chageTab(0);
    }

    /**
     * 选中的标签文字用主色并显示指示线，其余恢复
     */
    private void chageTab(int position) {
        for (int i = 0; i < tvTabs.size(); i++) {
            tvTabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.main : R.color.word_color1));
            viewTabs.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }
}
