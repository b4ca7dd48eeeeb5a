/*
 * Binds the views of MainActivity's layout into its fields when constructed, and sets those fields
 * back to null on unbind. The one-argument constructor searches the window's decor view, so the
 * content view must already be set. The two-argument constructor looks up each id under the given
 * root, and Butter Knife throws if a view is missing or has the wrong type. The target is cleared
 * before the fields, so unbind works only once.
 */
package com.briterel.xiangls.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which sets it to null; that null is how a repeated unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The decor view contains the activity layout only after setContentView, so this constructor
    // needs the layout in place first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.fragmentView = Utils.findRequiredViewAsType(source, R.id.fragmentView, "field 'fragmentView'", RelativeLayout.class);
    target.rbtnHome = Utils.findRequiredViewAsType(source, R.id.rbtn_home, "field 'rbtnHome'", RadioButton.class);
    target.rbtnCourse = Utils.findRequiredViewAsType(source, R.id.rbtn_course, "field 'rbtnCourse'", RadioButton.class);
    target.iv_play = Utils.findRequiredViewAsType(source, R.id.iv_play, "field 'iv_play'", ImageView.class);
    target.rbtnMessage = Utils.findRequiredViewAsType(source, R.id.rbtn_message, "field 'rbtnMessage'", RadioButton.class);
    target.rbtnMine = Utils.findRequiredViewAsType(source, R.id.rbtn_mine, "field 'rbtnMine'", RadioButton.class);
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.tvCartNum = Utils.findRequiredViewAsType(source, R.id.tv_cart_num, "field 'tvCartNum'", TextView.class);
    // Bound as a plain View with no type check, so any view class under this id is accepted.
    target.viewMine = Utils.findRequiredView(source, R.id.view_mine, "field 'viewMine'");
    target.ivPlayVideo = Utils.findRequiredViewAsType(source, R.id.iv_play_video, "field 'ivPlayVideo'", ImageView.class);
    target.rlPlay = Utils.findRequiredViewAsType(source, R.id.rl_play, "field 'rlPlay'", RelativeLayout.class);
    target.ivActivity = Utils.findRequiredViewAsType(source, R.id.iv_activity, "field 'ivActivity'", ImageView.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    target.rlActivityItem = Utils.findRequiredViewAsType(source, R.id.rl_activity_item, "field 'rlActivityItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws here instead of silently doing nothing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields, so even a later exception cannot leave this binder looking
    // active.
    this.target = null;

    target.fragmentView = null;
    target.rbtnHome = null;
    target.rbtnCourse = null;
    target.iv_play = null;
    target.rbtnMessage = null;
    target.rbtnMine = null;
    target.radioGroup = null;
    target.tvCartNum = null;
    target.viewMine = null;
    target.ivPlayVideo = null;
    target.rlPlay = null;
    target.ivActivity = null;
    target.ivClose = null;
    target.rlActivityItem = null;
  }
}
