/*
 * Binds the single list view of cachedFragment by id and clears it again. unbind nulls target
 * first, so a second call throws IllegalStateException.
 */
package com.briterel.xiangls.fragment.cache;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class cachedFragment_ViewBinding implements Unbinder {
  private cachedFragment target;

  @UiThread
  public cachedFragment_ViewBinding(cachedFragment target, View source) {
    this.target = target;

    // Throws an IllegalStateException if rl_list is missing from source or is not a RecyclerView.
    target.mRlList = Utils.findRequiredViewAsType(source, R.id.rl_list, "field 'mRlList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    cachedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlList = null;
  }
}
