/*
 * A ViewPager subclass that only forwards its two constructors and adds no behaviour, so it acts
 * exactly as ViewPager.
 */
package com.briterel.xiangls.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * 详情页和缓存页的 ViewPager（左右滑动切换页面）
 */
public class MSlideViewPager extends ViewPager {

    public MSlideViewPager(Context context) {
        super(context);
    }

    public MSlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
