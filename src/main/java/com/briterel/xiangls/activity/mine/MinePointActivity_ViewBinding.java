/*
 * Finds each of MinePointActivity's bound views by resource id, assigns it to the matching field,
 * and clears those fields on unbind. The one-argument constructor searches the activity's window
 * decor view, while the two-argument one searches any root view it is given.
 * findRequiredViewAsType fails if a view is missing or has the wrong type, and the quoted field
 * name goes into its error message. unbind works once: it nulls target first, so a second call
 * throws IllegalStateException.
 */
package com.briterel.xiangls.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;
import com.briterel.xiangls.view.MyRadioGroup;

public class MinePointActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards means the bindings are already
   * cleared.
   */
  private MinePointActivity target;

  @UiThread
  public MinePointActivity_ViewBinding(MinePointActivity target) {
    // The decor view is the window's root, so the search covers every view in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MinePointActivity_ViewBinding(MinePointActivity target, View source) {
    this.target = target;

    // Every lookup here is required, so the layout must contain all fourteen ids with these types,
    // or construction fails.
    target.mTvAll = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'mTvAll'", TextView.class);
    target.mRbAll = Utils.findRequiredViewAsType(source, R.id.rb_all, "field 'mRbAll'", RadioButton.class);
    target.mLlAll = Utils.findRequiredViewAsType(source, R.id.ll_all, "field 'mLlAll'", LinearLayout.class);
    target.mTvPiandao = Utils.findRequiredViewAsType(source, R.id.tv_piandao, "field 'mTvPiandao'", TextView.class);
    target.mRbPiandao = Utils.findRequiredViewAsType(source, R.id.rb_piandao, "field 'mRbPiandao'", RadioButton.class);
    target.mLlPiandao = Utils.findRequiredViewAsType(source, R.id.ll_piandao, "field 'mLlPiandao'", LinearLayout.class);
    target.mTvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'mTvBuy'", TextView.class);
    target.mRbBuy = Utils.findRequiredViewAsType(source, R.id.rb_buy, "field 'mRbBuy'", RadioButton.class);
    target.mLlBuy = Utils.findRequiredViewAsType(source, R.id.ll_buy, "field 'mLlBuy'", LinearLayout.class);
    target.mTvTuijian = Utils.findRequiredViewAsType(source, R.id.tv_tuijian, "field 'mTvTuijian'", TextView.class);
    target.mRbTuijian = Utils.findRequiredViewAsType(source, R.id.rb_tuijian, "field 'mRbTuijian'", RadioButton.class);
    target.mLlTuijian = Utils.findRequiredViewAsType(source, R.id.ll_tuijian, "field 'mLlTuijian'", LinearLayout.class);
    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
    target.mMgGroup = Utils.findRequiredViewAsType(source, R.id.mg_group, "field 'mMgGroup'", MyRadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the method null the field before clearing, while it still has
    // the activity to work on.
    MinePointActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views once unbind is called.
    target.mTvAll = null;
    target.mRbAll = null;
    target.mLlAll = null;
    target.mTvPiandao = null;
    target.mRbPiandao = null;
    target.mLlPiandao = null;
    target.mTvBuy = null;
    target.mRbBuy = null;
    target.mLlBuy = null;
    target.mTvTuijian = null;
    target.mRbTuijian = null;
    target.mLlTuijian = null;
    target.mContainer = null;
    target.mMgGroup = null;
  }
}
