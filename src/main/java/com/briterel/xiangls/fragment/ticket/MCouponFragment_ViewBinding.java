/*
 * Connects MCouponFragment's mRlList field to the rl_list view found in the given source view, and
 * clears that link again in unbind. A second unbind throws, because the stored target is set to
 * null the first time.
 */
package com.briterel.xiangls.fragment.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class MCouponFragment_ViewBinding implements Unbinder {
  private MCouponFragment target;

  @UiThread
  public MCouponFragment_ViewBinding(MCouponFragment target, View source) {
    this.target = target;

    // Throws if rl_list is missing or is not a RecyclerView.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MCouponFragment target = this.target;
    // Guards against a second unbind, since the target is nulled on the line below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
