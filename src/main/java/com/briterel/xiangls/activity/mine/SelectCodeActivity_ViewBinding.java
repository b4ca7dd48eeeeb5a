/*
 * Links SelectCodeActivity's lfv and mark_name fields to their views by id, and clears them again
 * in unbind.
 */
package com.briterel.xiangls.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

import me.leefeng.lfrecyclerview.LFRecyclerView;

public class SelectCodeActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind; null means the bindings are already cleared.
   */
  private SelectCodeActivity target;

  @UiThread
  public SelectCodeActivity_ViewBinding(SelectCodeActivity target) {
    // Uses the window's decor view as the root for view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCodeActivity_ViewBinding(SelectCodeActivity target, View source) {
    this.target = target;

    // Throws if a view is missing or of the wrong type, naming the field in the message.
    target.lfv = Utils.findRequiredViewAsType(source, R.id.lfv, "field 'lfv'", LFRecyclerView.class);
    target.mark_name = Utils.findRequiredViewAsType(source, R.id.mark_name, "field 'mark_name'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCodeActivity target = this.target;
    // A second unbind call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lfv = null;
    target.mark_name = null;
  }
}
