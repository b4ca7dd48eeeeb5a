/*
 * Binds SecrchActivity's view fields to views found by id and clears them again on unbind. The
 * one-argument constructor searches under the window's decor view; each lookup gets a description
 * naming the field, used in the error raised when a view is missing or of the wrong type.
 * Unbinding works once: target is nulled first, so a second call throws IllegalStateException.
 */
package com.briterel.xiangls.activity.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SecrchActivity_ViewBinding implements Unbinder {
  private SecrchActivity target;

  @UiThread
  public SecrchActivity_ViewBinding(SecrchActivity target) {
    // The decor view is the window's root, so views anywhere in the activity's layout can be found
    // from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SecrchActivity_ViewBinding(SecrchActivity target, View source) {
    this.target = target;

    target.mtv_deleteAll = Utils.findRequiredViewAsType(source, R.id.tv_deleteAll, "field 'mtv_deleteAll'", TextView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.met_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'met_search'", EditText.class);
    target.mTfl = Utils.findRequiredViewAsType(source, R.id.tfl, "field 'mTfl'", TagFlowLayout.class);
    target.mIvAllDel = Utils.findRequiredViewAsType(source, R.id.iv_all_del, "field 'mIvAllDel'", ImageView.class);
    target.mTvBack = Utils.findRequiredViewAsType(source, R.id.tv_back, "field 'mTvBack'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SecrchActivity target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mtv_deleteAll = null;
    target.mRecyclerView = null;
    target.met_search = null;
    target.mTfl = null;
    target.mIvAllDel = null;
    target.mTvBack = null;
  }
}
