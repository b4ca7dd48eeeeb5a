/*
 * Links each @BindView field of CoursePayActivity to its view by id and clears those links again
 * on unbind. The one-argument constructor searches the window's decor view, and the two-argument
 * one searches the given view and keeps the activity so that unbind can null every field. The
 * layout must already be set when binding runs, because each lookup requires its view to exist.
 */
package com.briterel.xiangls.activity.course;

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

public class CoursePayActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; null afterwards marks the bindings as cleared.
   */
  private CoursePayActivity target;

  @UiThread
  public CoursePayActivity_ViewBinding(CoursePayActivity target) {
    // Using the decor view as the root covers the whole window, so every id in the activity's
    // content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CoursePayActivity_ViewBinding(CoursePayActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws when the id is absent or the view has a
    // different type, and the quoted field name appears in that error message.
    target.ivGood = Utils.findRequiredViewAsType(source, R.id.iv_good, "field 'ivGood'", ImageView.class);
    target.ivVipFree = Utils.findRequiredViewAsType(source, R.id.iv_vip_free, "field 'ivVipFree'", ImageView.class);
    target.ivCourseType = Utils.findRequiredViewAsType(source, R.id.iv_course_type, "field 'ivCourseType'", ImageView.class);
    target.rlGoodImg = Utils.findRequiredViewAsType(source, R.id.rl_good_img, "field 'rlGoodImg'", RelativeLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvPoint = Utils.findRequiredViewAsType(source, R.id.tv_point, "field 'tvPoint'", TextView.class);
    target.tvPointLine = Utils.findRequiredViewAsType(source, R.id.tv_point_line, "field 'tvPointLine'", TextView.class);
    target.tvClassNum = Utils.findRequiredViewAsType(source, R.id.tv_class_num, "field 'tvClassNum'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.llAddressChose = Utils.findRequiredViewAsType(source, R.id.ll_address_chose, "field 'llAddressChose'", LinearLayout.class);
    target.tvBalanceMark = Utils.findRequiredViewAsType(source, R.id.tv_balance_mark, "field 'tvBalanceMark'", TextView.class);
    target.tvPointsNow = Utils.findRequiredViewAsType(source, R.id.tv_points_now, "field 'tvPointsNow'", TextView.class);
    target.ivPoint = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'ivPoint'", ImageView.class);
    target.llPoint = Utils.findRequiredViewAsType(source, R.id.ll_point, "field 'llPoint'", LinearLayout.class);
    target.ivWeixin = Utils.findRequiredViewAsType(source, R.id.iv_weixin, "field 'ivWeixin'", ImageView.class);
    target.llWeixin = Utils.findRequiredViewAsType(source, R.id.ll_weixin, "field 'llWeixin'", LinearLayout.class);
    target.ivAlipay = Utils.findRequiredViewAsType(source, R.id.iv_alipay, "field 'ivAlipay'", ImageView.class);
    target.llAlipay = Utils.findRequiredViewAsType(source, R.id.ll_alipay, "field 'llAlipay'", LinearLayout.class);
    target.tvPayable = Utils.findRequiredViewAsType(source, R.id.tv_payable, "field 'tvPayable'", TextView.class);
    target.tvPayBtn = Utils.findRequiredViewAsType(source, R.id.tv_pay_btn, "field 'tvPayBtn'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CoursePayActivity target = this.target;
    // A second call to unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the activity's references to its views. Any activity code that
    // touches one of these fields after unbind gets null.
    target.ivGood = null;
    target.ivVipFree = null;
    target.ivCourseType = null;
    target.rlGoodImg = null;
    target.tvName = null;
    target.tvPoint = null;
    target.tvPointLine = null;
    target.tvClassNum = null;
    target.tvPrice = null;
    target.tvAddress = null;
    target.llAddressChose = null;
    target.tvBalanceMark = null;
    target.tvPointsNow = null;
    target.ivPoint = null;
    target.llPoint = null;
    target.ivWeixin = null;
    target.llWeixin = null;
    target.ivAlipay = null;
    target.llAlipay = null;
    target.tvPayable = null;
    target.tvPayBtn = null;
  }
}
