/*
 * Looks up the toolbar and WebView by id in the source view and assigns them to the target's
 * fields; findRequiredViewAsType fails when a view is absent or not of the expected class. unbind
 * drops the held target before nulling the fields, so a second unbind throws
 * IllegalStateException.
 */
package com.dorverex.date_simulator_videos.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorverex.date_simulator_videos.R;
import com.dorverex.date_simulator_videos.views.CustomToolbar;

/**
 * Fills WebActivity's toolbar and WebView fields; VideoActivity, which declares no bindings of its
 * own, is bound through this class too.
 */
public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  @UiThread
  public WebActivity_ViewBinding(WebActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.webView = null;
  }
}
