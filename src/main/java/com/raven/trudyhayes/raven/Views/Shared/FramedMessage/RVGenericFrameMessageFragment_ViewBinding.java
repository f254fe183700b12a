/*
 * Connects an RVGenericFrameMessageFragment's protected view fields to views found by id in an
 * inflated layout, and clears them again on unbind. The constructor looks up each of the six views
 * as a required view of the expected type. unbind nulls the same six fields so the fragment no
 * longer holds the views.
 */
package com.raven.trudyhayes.raven.Views.Shared.FramedMessage;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVGenericFrameMessageFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind; a null value afterwards marks the bindings as already cleared.
   */
  private RVGenericFrameMessageFragment target;

  @UiThread
  public RVGenericFrameMessageFragment_ViewBinding(RVGenericFrameMessageFragment target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a wrong view type fails here, and the error names
    // the quoted field.
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.button_bottom_button_generic_message, "field 'bottomButton'", Button.class);
    target.topImageView = Utils.findRequiredViewAsType(source, R.id.image_view_top_icon_generic_message, "field 'topImageView'", ImageView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.text_view_body_generic_message, "field 'messageTextView'", TextView.class);
    target.topTitleTextView = Utils.findRequiredViewAsType(source, R.id.text_view_title_generic_message, "field 'topTitleTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_generic_message, "field 'ratingBar'", RatingBar.class);
    target.editTextReview = Utils.findRequiredViewAsType(source, R.id.editTextReview, "field 'editTextReview'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVGenericFrameMessageFragment target = this.target;
    // A second unbind throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomButton = null;
    target.topImageView = null;
    target.messageTextView = null;
    target.topTitleTextView = null;
    target.ratingBar = null;
    target.editTextReview = null;
  }
}
