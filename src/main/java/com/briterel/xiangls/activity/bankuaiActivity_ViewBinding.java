/*
 * Binds bankuaiActivity's single RecyclerView into mRvList and sets it back to null on unbind. The
 * one-argument constructor searches the window's decor view.
 */
package com.briterel.xiangls.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class bankuaiActivity_ViewBinding implements Unbinder {
  private bankuaiActivity target;

  @UiThread
  public bankuaiActivity_ViewBinding(bankuaiActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public bankuaiActivity_ViewBinding(bankuaiActivity target, View source) {
    this.target = target;

    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    bankuaiActivity target = this.target;
    // The target is set to null before the field, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvList = null;
  }
}
