/*
 * Binding object for finishCourseFragment. The constructor takes rl_list from the inflated view as
 * a RecyclerView, failing if it is absent or of another type, and assigns it to mRlList. unbind
 * nulls that field and the target, and a repeated unbind throws IllegalStateException.
 */
package com.briterel.xiangls.fragment.jiangshicoures;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class finishCourseFragment_ViewBinding implements Unbinder {
  private finishCourseFragment target;

  @UiThread
  public finishCourseFragment_ViewBinding(finishCourseFragment target, View source) {
    this.target = target;

    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    finishCourseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
