/*
 * Base for the "mine" tab screens. Subclasses supply the bar title, the labels and the pages.
 * onCreate puts the pages in the ViewPager, hides unused tab slots and links tab taps to page
 * changes, and every page change recolors the tabs through chageTab. The layout has three tab
 * slots, so titles() may return at most three labels.
 */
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

import java.util.List;

/**
 * 标签页宿主：标签、指示线和页面按同一下标对应；标签比页面多时，多余的标签隐藏
 */
public abstract class MineTabsActivity extends BaseActivity {

    @BindViews({R.id.rl_tab_0, R.id.rl_tab_1, R.id.rl_tab_2})
    List<RelativeLayout> rlTabs;
    @BindViews({R.id.tv_tab_0, R.id.tv_tab_1, R.id.tv_tab_2})
    List<TextView> tvTabs;
    @BindViews({R.id.view_tab_0, R.id.view_tab_1, R.id.view_tab_2})
    List<View> viewTabs;
    @BindView(R.id.vp_tabs)
    ViewPager vpTabs;

    /**
     * Cached from titles() in onCreate so that chageTab loops over the same labels.
     */
    private String[] titles;

    /** 标题栏文字 */
    protected abstract String title();

    /** 各标签的文字 */
    protected abstract String[] titles();

    /** 各标签的页面，与 titles() 一一对应 */
    protected abstract List<Fragment> fragments();

    @Override
    public int getLayoutId() {
        return R.layout.activity_mine_tabs;
    }

    @Override
    public void initTitle() {
        super.initTitle();
        mTvTitle.setText(title());
    }

    @Override
    protected void onBackClick() {
        super.onBackClick();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titles = titles();
        List<Fragment> fragments = fragments();
        vpTabs.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments));
        // A limit equal to the page count keeps every page alive, so switching tabs does not
        // recreate them.
        vpTabs.setOffscreenPageLimit(fragments.size());
        vpTabs.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                chageTab(position);
            }
        });
        // Example: two titles hide only slot 2; three titles hide none.
        for (int i = titles.length; i < rlTabs.size(); i++) {
            rlTabs.get(i).setVisibility(View.GONE);
        }
        for (int i = 0; i < titles.length; i++) {
            // Copied to a final local so that each listener keeps its own index.
            final int index = i;
            tvTabs.get(i).setText(titles[i]);
            rlTabs.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    vpTabs.setCurrentItem(index);
                }
            });
        }
        // The first page gets no onPageSelected call, so its tab is marked here.
        chageTab(0);
    }

    /**
     * 选中的标签文字用主色并显示指示线，其余恢复
     */
    private void chageTab(int position) {
        for (int i = 0; i < titles.length; i++) {
            tvTabs.get(i).setTextColor(getResources().getColor(i == position ? R.color.main : R.color.word_color1));
            viewTabs.get(i).setVisibility(i == position ? View.VISIBLE : View.GONE);
        }
    }
}
