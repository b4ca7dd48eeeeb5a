/*
 * ButterKnife binder for giveExpiredFragment: it sets mRlList from the given view and clears it in
 * unbind.
 */
package com.briterel.xiangls.fragment.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class giveExpiredFragment_ViewBinding implements Unbinder {
  private giveExpiredFragment target;

  @UiThread
  public giveExpiredFragment_ViewBinding(giveExpiredFragment target, View source) {
    this.target = target;

    // Raises an exception mentioning "field 'mRlList'" when rl_list is missing or not a
    // RecyclerView.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    giveExpiredFragment target = this.target;
    // Because target is nulled first, calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
