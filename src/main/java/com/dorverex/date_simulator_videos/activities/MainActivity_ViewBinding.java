/*
 * Binds MainActivity's views for Butter Knife. The constructor, run by ButterKnife.bind, looks up
 * the toolbar and RecyclerView by id in the source view and writes them into the activity's
 * fields; findRequiredViewAsType fails if either is missing or of another type. unbind nulls both
 * fields and the held target, so a second call throws instead of clearing twice.
 */
package com.dorverex.date_simulator_videos.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorverex.date_simulator_videos.R;
import com.dorverex.date_simulator_videos.views.CustomToolbar;

/**
 * Fills MainActivity's toolbar and feed fields from its layout.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", CustomToolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.recyclerView = null;
  }
}
