/*
 * Wires a PreviewsAdapter.PreviewHolder's four view fields to the views in its item layout, and
 * later clears them. The constructor looks up each view by id under the source view. unbind nulls
 * the fields and the stored target, so a second unbind call throws.
 */
package com.dorverex.date_simulator_videos.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorverex.date_simulator_videos.R;

public class PreviewsAdapter$PreviewHolder_ViewBinding implements Unbinder {
  private PreviewsAdapter.PreviewHolder target;

  @UiThread
  public PreviewsAdapter$PreviewHolder_ViewBinding(PreviewsAdapter.PreviewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not the requested type;
    // the quoted string names the field in that error.
    target.previewLikeImageView = Utils.findRequiredViewAsType(source, R.id.preview_like_image_view, "field 'previewLikeImageView'", ImageView.class);
    target.previewImageView = Utils.findRequiredViewAsType(source, R.id.preview_image_view, "field 'previewImageView'", ImageView.class);
    target.previewDescriptionTextView = Utils.findRequiredViewAsType(source, R.id.preview_description_text_view, "field 'previewDescriptionTextView'", TextView.class);
    target.previewSendButton = Utils.findRequiredViewAsType(source, R.id.preview_send_message_button, "field 'previewSendButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreviewsAdapter.PreviewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.previewLikeImageView = null;
    target.previewImageView = null;
    target.previewDescriptionTextView = null;
    target.previewSendButton = null;
  }
}
