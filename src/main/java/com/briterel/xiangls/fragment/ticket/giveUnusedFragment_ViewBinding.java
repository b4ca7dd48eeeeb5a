/*
 * Looks up the view with id rl_list in the given root when constructed and stores it as a
 * RecyclerView in the fragment's mRlList. unbind nulls that field and drops the fragment
 * reference, so a second call throws IllegalStateException.
 */
package com.briterel.xiangls.fragment.ticket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class giveUnusedFragment_ViewBinding implements Unbinder {
  private giveUnusedFragment target;

  @UiThread
  public giveUnusedFragment_ViewBinding(giveUnusedFragment target, View source) {
    this.target = target;

    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    giveUnusedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
