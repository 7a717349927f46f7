/*
 * The ButterKnife binding for CustomToolbar. The constructor finds the three icon and title views
 * by id under a source view and stores them in the toolbar's fields, and unbind clears those
 * fields again. Each instance can be unbound only once.
 */
package com.dorverex.date_simulator_videos.views;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorverex.date_simulator_videos.R;

public class CustomToolbar_ViewBinding implements Unbinder {
  private CustomToolbar target;

  @UiThread
  public CustomToolbar_ViewBinding(CustomToolbar target) {
    // The toolbar acts as its own source, matching ButterKnife.bind(this, this).
    this(target, target);
  }

  @UiThread
  public CustomToolbar_ViewBinding(CustomToolbar target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given type; the
    // quoted field name goes into that error message.
    target.rightImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_right_image_view, "field 'rightImageView'", ImageView.class);
    target.leftImageView = Utils.findRequiredViewAsType(source, R.id.toolbar_left_image_view, "field 'leftImageView'", ImageView.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.toolbar_text_view, "field 'textView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomToolbar target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rightImageView = null;
    target.leftImageView = null;
    target.textView = null;
  }
}
