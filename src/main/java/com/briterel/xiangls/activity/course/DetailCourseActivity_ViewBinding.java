/*
 * Looks up the views of a DetailCourseActivity by resource id and stores each one in a field of
 * that activity, then clears those fields again on unbind. The one-argument constructor searches
 * the activity window's decor view, and the two-argument one searches any root it is given. Each
 * lookup is required, so a layout that lacks an id or gives it another view class fails during
 * construction. An instance serves one target: unbind may run once, and afterwards every view
 * field it set on the activity is null.
 */
package com.briterel.xiangls.activity.course;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzy.widget.HeaderViewPager;
import com.briterel.xiangls.R;
import com.briterel.xiangls.view.MSlideViewPager;
import com.briterel.xiangls.view.PagerSlidingTabStrip;

public class DetailCourseActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
     */
    private DetailCourseActivity target;

    @UiThread
    public DetailCourseActivity_ViewBinding(DetailCourseActivity target) {
        // Uses the window's decor view as root, so the activity's content view must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DetailCourseActivity_ViewBinding(DetailCourseActivity target, View source) {
        // Kept so that unbind can later reach the same fields it sets here.
        this.target = target;

        // A missing id or a view of another class throws at once, with the quoted field name in
        // the message, so layout ids and field types must stay in step.
        target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
        target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
        target.tvActionBtn = Utils.findRequiredViewAsType(source, R.id.tv_action_btn, "field 'tvActionBtn'", TextView.class);
        target.llBottomItem = Utils.findRequiredViewAsType(source, R.id.ll_bottom_item, "field 'llBottomItem'", LinearLayout.class);
        target.llDeduction = Utils.findRequiredViewAsType(source, R.id.ll_deduction, "field 'llDeduction'", LinearLayout.class);
        target.tvDeductionTxt = Utils.findRequiredViewAsType(source, R.id.tv_deduction_txt, "field 'tvDeductionTxt'", TextView.class);

        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", MSlideViewPager.class);
        target.scrollableLayout = Utils.findRequiredViewAsType(source, R.id.scrollableLayout, "field 'scrollableLayout'", HeaderViewPager.class);
        target.tvActionPrice = Utils.findRequiredViewAsType(source, R.id.tv_action_price, "field 'tvActionPrice'", TextView.class);
        target.tvActionPriceOld = Utils.findRequiredViewAsType(source, R.id.tv_action_price_old, "field 'tvActionPriceOld'", TextView.class);

        target.llActionBtn = Utils.findRequiredViewAsType(source, R.id.ll_action_btn, "field 'llActionBtn'", LinearLayout.class);

        target.rlAll = Utils.findRequiredViewAsType(source, R.id.rl_all, "field 'rlAll'", RelativeLayout.class);
        target.tvTxt = Utils.findRequiredViewAsType(source, R.id.tv_txt, "field 'tvTxt'", TextView.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        target.btnSure = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'btnSure'", Button.class);
        target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.llAddressChose = Utils.findRequiredViewAsType(source, R.id.ll_address_chose, "field 'llAddressChose'", LinearLayout.class);
        target.rlCouponBgOut = Utils.findRequiredViewAsType(source, R.id.rl_coupon_bg_out, "field 'rlCouponBgOut'", RelativeLayout.class);
    }

    /**
     * Nulls the activity's view fields so it no longer holds views after it is unbound.
     */
    @Override
    @CallSuper
    public void unbind() {
        DetailCourseActivity target = this.target;
        // A second call throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so any later call hits the guard above.
        this.target = null;

        // Each field assigned in the constructor is nulled here; a field added there must also be
        // added here, or the activity keeps that view after unbind.
        target.tvCustomer = null;
        target.tvCollect = null;
        target.tvActionBtn = null;
        target.llBottomItem = null;
        target.llDeduction = null;
        target.tvDeductionTxt = null;

        target.tabs = null;
        target.viewPager = null;
        target.scrollableLayout = null;
        target.tvActionPrice = null;
        target.tvActionPriceOld = null;

        target.llActionBtn = null;

        target.rlAll = null;
        target.tvTxt = null;
        target.tvAddress = null;
        target.btnSure = null;
        target.rlItem = null;
        target.ivClose = null;
        target.llAddressChose = null;
        target.rlCouponBgOut = null;
    }
}
