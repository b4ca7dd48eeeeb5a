/*
 * Binds webActivity's webView field to the WebView with id web, and clears the field on unbind.
 */
package com.briterel.xiangls.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.briterel.xiangls.R;

public class webActivity_ViewBinding implements Unbinder {
  private webActivity target;

  @UiThread
  public webActivity_ViewBinding(webActivity target) {
    // The decor view is used as the root so the whole window content is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public webActivity_ViewBinding(webActivity target, View source) {
    this.target = target;

    // This throws if web is missing or is not a WebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    webActivity target = this.target;
    // A second unbind throws, because target is cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
