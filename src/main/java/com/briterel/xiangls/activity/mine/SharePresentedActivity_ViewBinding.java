/*
 * Binds the views of SharePresentedActivity's layout to that activity's fields and releases them
 * again. The constructor looks up each view by its id inside a source view and assigns it to the
 * matching field. unbind then nulls the same fields so the views are no longer held once the
 * screen is gone. The binding must be created after the activity's content view is set, and unbind
 * may be called only once per binding.
 */
package com.briterel.xiangls.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

/**
 * Holds the single activity whose fields it filled in; a null target marks a binding that has
 * already been unbound.
 */
public class SharePresentedActivity_ViewBinding implements Unbinder {
  private SharePresentedActivity target;

  @UiThread
  public SharePresentedActivity_ViewBinding(SharePresentedActivity target) {
    // Without an explicit source, views are searched in the window's decor view, which contains
    // all the content the activity has set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SharePresentedActivity_ViewBinding(SharePresentedActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source or the view is not of the given
    // class, and the quoted text names the field in that error. A layout change that drops one of
    // these ids therefore fails here at bind time, not later when the field is used.
    target.tvJiage = Utils.findRequiredViewAsType(source, R.id.tv_jiage, "field 'tvJiage'", TextView.class);
    target.tvTitle1 = Utils.findRequiredViewAsType(source, R.id.tv_title1, "field 'tvTitle1'", TextView.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    target.tvFafang = Utils.findRequiredViewAsType(source, R.id.tv_fafang, "field 'tvFafang'", TextView.class);
    target.tvYilingqu = Utils.findRequiredViewAsType(source, R.id.tv_yilingqu, "field 'tvYilingqu'", TextView.class);
    target.tvYishiyong = Utils.findRequiredViewAsType(source, R.id.tv_yishiyong, "field 'tvYishiyong'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'rlList'", RecyclerView.class);
    target.tv01 = Utils.findRequiredViewAsType(source, R.id.tv_01, "field 'tv01'", TextView.class);
    target.tv02 = Utils.findRequiredViewAsType(source, R.id.tv_02, "field 'tv02'", TextView.class);
    target.tv03 = Utils.findRequiredViewAsType(source, R.id.tv_03, "field 'tv03'", TextView.class);
    target.tv04 = Utils.findRequiredViewAsType(source, R.id.tv_04, "field 'tv04'", TextView.class);
    target.tv05 = Utils.findRequiredViewAsType(source, R.id.tv_05, "field 'tv05'", TextView.class);
    target.tv06 = Utils.findRequiredViewAsType(source, R.id.tv_06, "field 'tv06'", TextView.class);
    target.ll_present = Utils.findRequiredViewAsType(source, R.id.ll_present, "field 'll_present'", LinearLayout.class);
    target.tv07 = Utils.findRequiredViewAsType(source, R.id.tv_07, "field 'tv07'", TextView.class);
    target.tvZuofei = Utils.findRequiredViewAsType(source, R.id.tv_zuofei, "field 'tvZuofei'", TextView.class);
    target.llStudent = Utils.findRequiredViewAsType(source, R.id.ll_student, "field 'llStudent'", LinearLayout.class);
    target.llWechat = Utils.findRequiredViewAsType(source, R.id.ll_wechat, "field 'llWechat'", LinearLayout.class);
    target.tvShareStudent = Utils.findRequiredViewAsType(source, R.id.tv_share_student, "field 'tvShareStudent'", TextView.class);
    target.tvShareWechat = Utils.findRequiredViewAsType(source, R.id.tv_share_wechat, "field 'tvShareWechat'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SharePresentedActivity target = this.target;
    // A second call fails instead of silently repeating, which exposes double unbinding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared first, so the fields below are nulled through a local copy and this
    // binding no longer keeps the activity reachable.
    this.target = null;

    // Nulls exactly the fields set in the constructor; a field added there needs a matching line
    // here.
    target.tvJiage = null;
    target.tvTitle1 = null;
    target.tvCount = null;
    target.tvFafang = null;
    target.tvYilingqu = null;
    target.tvYishiyong = null;
    target.tvTime = null;
    target.rlList = null;
    target.tv01 = null;
    target.tv02 = null;
    target.tv03 = null;
    target.tv04 = null;
    target.tv05 = null;
    target.tv06 = null;
    target.ll_present = null;
    target.tv07 = null;
    target.tvZuofei = null;
    target.llStudent = null;
    target.llWechat = null;
    target.tvShareStudent = null;
    target.tvShareWechat = null;
  }
}
