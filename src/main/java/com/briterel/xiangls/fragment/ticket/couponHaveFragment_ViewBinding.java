/*
 * ButterKnife binder for couponHaveFragment: the constructor assigns mRlList from the view and
 * unbind releases it.
 */
package com.briterel.xiangls.fragment.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class couponHaveFragment_ViewBinding implements Unbinder {
  private couponHaveFragment target;

  @UiThread
  public couponHaveFragment_ViewBinding(couponHaveFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an exception naming "field 'mRlList'" when rl_list is
    // missing or has the wrong type.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    couponHaveFragment target = this.target;
    // Clearing target first turns any second unbind into an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
