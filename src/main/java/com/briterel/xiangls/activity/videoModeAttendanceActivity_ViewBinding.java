/*
 * Binds videoModeAttendanceActivity's four view fields from a view tree, and sends clicks on
 * tv_tingke and tv_list to its onViewClicked. The two clicked views are kept so unbind can remove
 * their listeners. unbind clears everything and may run only once.
 */
package com.briterel.xiangls.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class videoModeAttendanceActivity_ViewBinding implements Unbinder {
  private videoModeAttendanceActivity target;

  private View view2131231590;

  private View view2131231501;

  @UiThread
  public videoModeAttendanceActivity_ViewBinding(videoModeAttendanceActivity target) {
    // The decor view is used as the root, so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public videoModeAttendanceActivity_ViewBinding(final videoModeAttendanceActivity target,
      View source) {
    this.target = target;

    View view;
    // If the view is missing or of the wrong type, this throws, and the message names the field.
    target.mTvKeti = Utils.findRequiredViewAsType(source, R.id.tv_keti, "field 'mTvKeti'", TextView.class);
    target.mRvList = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'mRvList'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_tingke, "field 'mTvTingke' and method 'onViewClicked'");
    target.mTvTingke = Utils.castView(view, R.id.tv_tingke, "field 'mTvTingke'", TextView.class);
    view2131231590 = view;
    // DebouncingOnClickListener drops rapid repeat clicks before doClick forwards the click to the
    // activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_list, "field 'mTvList' and method 'onViewClicked'");
    target.mTvList = Utils.castView(view, R.id.tv_list, "field 'mTvList'", TextView.class);
    view2131231501 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    videoModeAttendanceActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvKeti = null;
    target.mRvList = null;
    target.mTvTingke = null;
    target.mTvList = null;

    // The listeners are removed so these views no longer hold references to the activity.
    view2131231590.setOnClickListener(null);
    view2131231590 = null;
    view2131231501.setOnClickListener(null);
    view2131231501 = null;
  }
}
