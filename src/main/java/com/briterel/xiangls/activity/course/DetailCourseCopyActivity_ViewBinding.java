/*
 * Binds the activity's annotated view fields to views under a root view, and clears them again on
 * unbind. The one-argument constructor uses the window's decor view as that root. The two-argument
 * constructor looks up each id with Utils.findRequiredViewAsType, which fails with the quoted
 * field name when a view is missing or has the wrong type. unbind first nulls the stored target,
 * so a second call throws IllegalStateException, and then nulls every bound field.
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

/**
 * Holds the activity only between binding and unbind; a null target marks the bindings as already
 * cleared.
 */
public class DetailCourseCopyActivity_ViewBinding implements Unbinder {
  private DetailCourseCopyActivity target;

  @UiThread
  public DetailCourseCopyActivity_ViewBinding(DetailCourseCopyActivity target) {
    // Delegates with the decor view, so every id bound below must exist somewhere in the
    // activity's window once its layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetailCourseCopyActivity_ViewBinding(DetailCourseCopyActivity target, View source) {
    this.target = target;

    // Each lookup must find a view of the field's declared type. For example, R.id.viewPager must
    // be an MSlideViewPager. The quoted field name is used only to build the error message.
    target.tvCustomer = Utils.findRequiredViewAsType(source, R.id.tv_customer, "field 'tvCustomer'", TextView.class);
    target.tvCollect = Utils.findRequiredViewAsType(source, R.id.tv_collect, "field 'tvCollect'", TextView.class);
    target.tvActionBtn = Utils.findRequiredViewAsType(source, R.id.tv_action_btn, "field 'tvActionBtn'", TextView.class);
    target.llBottomItem = Utils.findRequiredViewAsType(source, R.id.ll_bottom_item, "field 'llBottomItem'", LinearLayout.class);
    target.llDeduction = Utils.findRequiredViewAsType(source, R.id.ll_deduction, "field 'llDeduction'", LinearLayout.class);
    target.tvDeductionTxt = Utils.findRequiredViewAsType(source, R.id.tv_deduction_txt, "field 'tvDeductionTxt'", TextView.class);
    target.tvDeductionUse = Utils.findRequiredViewAsType(source, R.id.tv_deduction_use, "field 'tvDeductionUse'", TextView.class);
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
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailCourseCopyActivity target = this.target;
    // Throws on a second unbind instead of silently nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the activity no longer references its views, so code that touches
    // these fields after unbind gets null.
    target.tvCustomer = null;
    target.tvCollect = null;
    target.tvActionBtn = null;
    target.llBottomItem = null;
    target.llDeduction = null;
    target.tvDeductionTxt = null;
    target.tvDeductionUse = null;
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
    target.ivBack = null;
    target.tvTitle = null;
    target.ivRight = null;
  }
}
