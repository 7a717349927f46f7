/*
 * Fills a PreviewsAdapter.VideoHolder's cover image and title fields from its item view, and
 * clears them again on unbind.
 */
package com.dorverex.date_simulator_videos.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorverex.date_simulator_videos.R;

public class PreviewsAdapter$VideoHolder_ViewBinding implements Unbinder {
  private PreviewsAdapter.VideoHolder target;

  @UiThread
  public PreviewsAdapter$VideoHolder_ViewBinding(PreviewsAdapter.VideoHolder target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view is not an ImageView; the quoted text
    // labels the field in that error message.
    target.videoCoverImageView = Utils.findRequiredViewAsType(source, R.id.video_cover_image_view, "field 'videoCoverImageView'", ImageView.class);
    target.videoTitleTextView = Utils.findRequiredViewAsType(source, R.id.video_title_text_view, "field 'videoTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewsAdapter.VideoHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the stored target first makes any later unbind call fail at the null check above.
    this.target = null;

    target.videoCoverImageView = null;
    target.videoTitleTextView = null;
  }
}
