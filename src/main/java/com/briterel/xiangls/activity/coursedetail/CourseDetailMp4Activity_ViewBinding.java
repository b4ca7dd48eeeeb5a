/*
 * Binds the views of CourseDetailMp4Activity from its layout into the activity's fields and routes
 * clicks on three text views to the activity's onViewClicked. Construction finds each view by id
 * and assigns it. unbind nulls those fields and removes the click listeners, and a second call to
 * unbind throws.
 */
package com.briterel.xiangls.activity.coursedetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class CourseDetailMp4Activity_ViewBinding implements Unbinder {
    private CourseDetailMp4Activity target;

    /**
     * References kept only so unbind can remove the click listeners it set.
     */
    private View viewJianjie;
    private View viewShoucang;
    private View viewShangke;

    @UiThread
    public CourseDetailMp4Activity_ViewBinding(CourseDetailMp4Activity target) {
        // Without an explicit source view, the window's decor view is the root searched for every
        // id.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CourseDetailMp4Activity_ViewBinding(final CourseDetailMp4Activity target, View source) {
        this.target = target;

        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mTvYikai = Utils.findRequiredViewAsType(source, R.id.tv_yikai, "field 'mTvYikai'", TextView.class);
        target.mTvKeshi = Utils.findRequiredViewAsType(source, R.id.tv_keshi, "field 'mTvKeshi'", TextView.class);
        target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
        // ButterKnife's findRequiredView throws when the id is absent; the description string
        // names the field and method in that error.
        View view = Utils.findRequiredView(source, R.id.tv_jianjie, "field 'mTvJianjie' and method 'onViewClicked'");
        target.mTvJianjie = Utils.castView(view, R.id.tv_jianjie, "field 'mTvJianjie'", TextView.class);
        viewJianjie = view;
        // ButterKnife's debouncing listener ignores further clicks until the first one has been
        // handled, so a fast double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shoucang, "field 'mTvShoucang' and method 'onViewClicked'");
        target.mTvShoucang = Utils.castView(view, R.id.tv_shoucang, "field 'mTvShoucang'", TextView.class);
        viewShoucang = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_shangke, "field 'mTvShangke' and method 'onViewClicked'");
        target.mTvShangke = Utils.castView(view, R.id.tv_shangke, "field 'mTvShangke'", TextView.class);
        viewShangke = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.mTvKejieshu = Utils.findRequiredViewAsType(source, R.id.tv_kejieshu, "field 'mTvKejieshu'", TextView.class);
        target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
        target.mLlYinchang = Utils.findRequiredViewAsType(source, R.id.ll_yinchang, "field 'mLlYinchang'", LinearLayout.class);
        target.mLlYincang2 = Utils.findRequiredViewAsType(source, R.id.ll_yincang2, "field 'mLlYincang2'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CourseDetailMp4Activity target = this.target;
        // A null target means unbind already ran, so calling it twice fails here instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mTvYikai = null;
        target.mTvKeshi = null;
        target.mRlList = null;
        target.mTvJianjie = null;
        target.mTvShoucang = null;
        target.mTvShangke = null;
        target.mTvKejieshu = null;
        target.webView = null;
        target.mLlYinchang = null;
        target.mLlYincang2 = null;

        // Removing the listeners drops the views' references to the target activity through the
        // click callbacks.
        viewJianjie.setOnClickListener(null);
        viewJianjie = null;
        viewShoucang.setOnClickListener(null);
        viewShoucang = null;
        viewShangke.setOnClickListener(null);
        viewShangke = null;
    }
}
