/*
 * Wires the three views of a ratings row into an RVRatingsAdapterViewHolder and clears them again,
 * in ButterKnife's binding pattern of one binder per target.
 */
package com.raven.trudyhayes.raven.Views.Client.RatingsList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVRatingsAdapter$RVRatingsAdapterViewHolder_ViewBinding implements Unbinder {
  private RVRatingsAdapter.RVRatingsAdapterViewHolder target;

  @UiThread
  public RVRatingsAdapter$RVRatingsAdapterViewHolder_ViewBinding(
      RVRatingsAdapter.RVRatingsAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the ID is absent from the row layout or has a different view type. The
    // quoted field name is used in that error's message.
    target.usernameTextView = Utils.findRequiredViewAsType(source, R.id.textview_ratings_list, "field 'usernameTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_ratings_list, "field 'ratingBar'", RatingBar.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.circleimageview_ratings_list, "field 'userImageView'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVRatingsAdapter.RVRatingsAdapterViewHolder target = this.target;
    // unbind works once: the target is nulled first, so a second call throws instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.usernameTextView = null;
    target.ratingBar = null;
    target.userImageView = null;
  }
}
