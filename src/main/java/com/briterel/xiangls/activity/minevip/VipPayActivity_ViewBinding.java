/*
 * Binds VipPayActivity's views for ButterKnife. The constructor finds each required view under the
 * given root and assigns it to the activity's field, then attaches a click listener to the buy
 * button that calls onViewClicked. unbind reverses this by clearing the target, nulling each field
 * and removing the listener, and it may be called only once.
 */
package com.briterel.xiangls.activity.minevip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class VipPayActivity_ViewBinding implements Unbinder {
  private VipPayActivity target;

  /**
   * Keeps a reference to the buy button so unbind can detach its click listener.
   */
  private View view2131230786;

  @UiThread
  public VipPayActivity_ViewBinding(VipPayActivity target) {
    // Uses the window's decor view as the root for all view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipPayActivity_ViewBinding(final VipPayActivity target, View source) {
    this.target = target;

    View view;
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvXianjia = Utils.findRequiredViewAsType(source, R.id.tv_xianjia, "field 'mTvXianjia'", TextView.class);
    target.mTvYuanjia = Utils.findRequiredViewAsType(source, R.id.tv_yuanjia, "field 'mTvYuanjia'", TextView.class);
    target.mCbWx = Utils.findRequiredViewAsType(source, R.id.cb_wx, "field 'mCbWx'", ImageView.class);
    target.mCbZfb = Utils.findRequiredViewAsType(source, R.id.cb_zfb, "field 'mCbZfb'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy' and method 'onViewClicked'");
    target.mBtBuy = Utils.castView(view, R.id.bt_buy, "field 'mBtBuy'", Button.class);
    view2131230786 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession before it calls
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VipPayActivity target = this.target;
    // A second unbind throws; target is cleared first so the fields below are nulled only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mTvXianjia = null;
    target.mTvYuanjia = null;
    target.mCbWx = null;
    target.mCbZfb = null;
    target.mBtBuy = null;

    view2131230786.setOnClickListener(null);
    view2131230786 = null;
  }
}
