/*
 * ButterKnife binder for giveHaveFragment: the constructor assigns mRlList and unbind clears it
 * again.
 */
package com.briterel.xiangls.fragment.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class giveHaveFragment_ViewBinding implements Unbinder {
  private giveHaveFragment target;

  @UiThread
  public giveHaveFragment_ViewBinding(giveHaveFragment target, View source) {
    this.target = target;

    // Fails with an exception naming "field 'mRlList'" if rl_list is missing or has another type.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    giveHaveFragment target = this.target;
    // target is cleared first, so a repeated unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
