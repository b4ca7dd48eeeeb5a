/*
 * Connects the views of a fragment's inflated layout to the fragment's fields and later detaches
 * them. The constructor looks up each view by resource id inside the given source view and stores
 * it in the matching field of the target fragment. unbind nulls every one of those fields again.
 * The binding holds the fragment only between these two calls, so each instance can be unbound
 * once; a second call throws.
 */
package com.briterel.xiangls.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the bindings were already
   * released.
   */
  private MineFragment target;

  /**
   * Each lookup throws an IllegalStateException naming the quoted field if the id is absent from
   * source or the view found is not of the given class. Every view listed here must therefore
   * exist in the layout passed in.
   */
  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvLoginName = Utils.findRequiredViewAsType(source, R.id.tv_login_name, "field 'tvLoginName'", TextView.class);
    target.llInfo = Utils.findRequiredViewAsType(source, R.id.ll_info, "field 'llInfo'", LinearLayout.class);
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.rlInfoBg = Utils.findRequiredViewAsType(source, R.id.rl_info_bg, "field 'rlInfoBg'", RelativeLayout.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.tvCoupon = Utils.findRequiredViewAsType(source, R.id.tv_coupon, "field 'tvCoupon'", TextView.class);
    target.llCoupon = Utils.findRequiredViewAsType(source, R.id.ll_coupon, "field 'llCoupon'", LinearLayout.class);
    target.tvGift = Utils.findRequiredViewAsType(source, R.id.tv_gift, "field 'tvGift'", TextView.class);
    target.llGift = Utils.findRequiredViewAsType(source, R.id.ll_gift, "field 'llGift'", LinearLayout.class);
    target.llShare = Utils.findRequiredViewAsType(source, R.id.ll_share, "field 'llShare'", LinearLayout.class);
    target.llItem01 = Utils.findRequiredViewAsType(source, R.id.ll_item_01, "field 'llItem01'", LinearLayout.class);
    target.tvVip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tvVip'", TextView.class);
    target.llVip = Utils.findRequiredViewAsType(source, R.id.ll_vip, "field 'llVip'", LinearLayout.class);
    target.tvReferee = Utils.findRequiredViewAsType(source, R.id.tv_referee, "field 'tvReferee'", TextView.class);
    target.tv_referee_01 = Utils.findRequiredViewAsType(source, R.id.tv_referee_01, "field 'tv_referee_01'", TextView.class);
    target.tvCopyReferee = Utils.findRequiredViewAsType(source, R.id.tv_copy_referee, "field 'tvCopyReferee'", TextView.class);
    target.llReferee = Utils.findRequiredViewAsType(source, R.id.ll_referee, "field 'llReferee'", LinearLayout.class);
    target.tvMonitor = Utils.findRequiredViewAsType(source, R.id.tv_monitor, "field 'tvMonitor'", TextView.class);
    target.tv_monitor_01 = Utils.findRequiredViewAsType(source, R.id.tv_monitor_01, "field 'tv_monitor_01'", TextView.class);
    target.tvCopyMonitor = Utils.findRequiredViewAsType(source, R.id.tv_copy_monitor, "field 'tvCopyMonitor'", TextView.class);
    target.llMonitor = Utils.findRequiredViewAsType(source, R.id.ll_monitor, "field 'llMonitor'", LinearLayout.class);
    target.llMineLower = Utils.findRequiredViewAsType(source, R.id.ll_mine_lower, "field 'llMineLower'", LinearLayout.class);
    target.llCourse = Utils.findRequiredViewAsType(source, R.id.ll_course, "field 'llCourse'", LinearLayout.class);
    target.llMineCollect = Utils.findRequiredViewAsType(source, R.id.ll_mine_collect, "field 'llMineCollect'", LinearLayout.class);
    target.llMineCache = Utils.findRequiredViewAsType(source, R.id.ll_mine_cache, "field 'llMineCache'", LinearLayout.class);
    target.llBind = Utils.findRequiredViewAsType(source, R.id.ll_bind, "field 'llBind'", LinearLayout.class);
    // viewCourse, viewReferee, viewMonitor and viewStudent are plain View fields, so their lookup
    // uses findRequiredView with no type check; only a missing id fails.
    target.viewCourse = Utils.findRequiredView(source, R.id.view_course, "field 'viewCourse'");
    target.viewReferee = Utils.findRequiredView(source, R.id.view_referee, "field 'viewReferee'");
    target.viewMonitor = Utils.findRequiredView(source, R.id.view_monitor, "field 'viewMonitor'");
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.viewStudent = Utils.findRequiredView(source, R.id.view_student, "field 'viewStudent'");
    target.iv_customer = Utils.findRequiredViewAsType(source, R.id.iv_customer, "field 'iv_customer'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is copied to a local and the field is cleared before any views are nulled, so this
    // object stops referring to the fragment and any later call reaches the check below.
    MineFragment target = this.target;
    // A repeated call throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is nulled here. A field added there must also be
    // added here, or the fragment keeps a reference to the old view after unbinding.
    target.ivHead = null;
    target.tvLoginName = null;
    target.llInfo = null;
    target.ivSetting = null;
    target.rlInfoBg = null;
    target.tvPoint = null;
    target.llPoint = null;
    target.tvCoupon = null;
    target.llCoupon = null;
    target.tvGift = null;
    target.llGift = null;
    target.llShare = null;
    target.llItem01 = null;
    target.tvVip = null;
    target.llVip = null;
    target.tvReferee = null;
    target.tv_referee_01 = null;
    target.tvCopyReferee = null;
    target.llReferee = null;
    target.tvMonitor = null;
    target.tv_monitor_01 = null;
    target.tvCopyMonitor = null;
    target.llMonitor = null;
    target.llMineLower = null;
    target.llCourse = null;
    target.llMineCollect = null;
    target.llMineCache = null;
    target.llBind = null;
    target.viewCourse = null;
    target.viewReferee = null;
    target.viewMonitor = null;
    target.llStudent = null;
    target.viewStudent = null;
    target.iv_customer = null;
  }
}
