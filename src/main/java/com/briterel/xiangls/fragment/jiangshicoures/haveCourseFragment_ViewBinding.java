/*
 * Binding object for haveCourseFragment. The constructor finds rl_list in the inflated view and
 * stores it in mRlList as a RecyclerView, failing when it is missing. unbind drops the target and
 * nulls the field, so a second unbind throws IllegalStateException.
 */
package com.briterel.xiangls.fragment.jiangshicoures;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class haveCourseFragment_ViewBinding implements Unbinder {
  private haveCourseFragment target;

  @UiThread
  public haveCourseFragment_ViewBinding(haveCourseFragment target, View source) {
    this.target = target;

    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    haveCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
