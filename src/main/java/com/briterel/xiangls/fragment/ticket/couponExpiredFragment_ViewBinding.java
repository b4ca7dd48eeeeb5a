/*
 * ButterKnife binder for couponExpiredFragment: the constructor fills mRlList from the inflated
 * view, and unbind clears it.
 */
package com.briterel.xiangls.fragment.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class couponExpiredFragment_ViewBinding implements Unbinder {
  private couponExpiredFragment target;

  @UiThread
  public couponExpiredFragment_ViewBinding(couponExpiredFragment target, View source) {
    this.target = target;

    // Throws if rl_list is absent or not a RecyclerView; the quoted field name goes into that
    // error message.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    couponExpiredFragment target = this.target;
    // target is nulled before the field, so a second unbind throws instead of repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
