/*
 * Binds the rl_list view into PointTuijianFragment.mRlList when constructed, and sets that field
 * back to null on unbind.
 */
package com.briterel.xiangls.fragment.integral;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class PointTuijianFragment_ViewBinding implements Unbinder {
  private PointTuijianFragment target;

  @UiThread
  public PointTuijianFragment_ViewBinding(PointTuijianFragment target, View source) {
    this.target = target;

    // ButterKnife throws if rl_list is missing from the layout or is not a RecyclerView.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PointTuijianFragment target = this.target;
    // The target is nulled below, so a second unbind fails here instead of silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
