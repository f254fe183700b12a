/*
 * Looks up the fragment's three view fields in the inflated layout and clears them again on
 * unbind.
 */
package com.raven.trudyhayes.raven.Views.Shared.Avatar;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVAddAvatarFragment_ViewBinding implements Unbinder {
  private RVAddAvatarFragment target;

  @UiThread
  public RVAddAvatarFragment_ViewBinding(RVAddAvatarFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, and the message
    // names the field.
    target.imageViewProfile = Utils.findRequiredViewAsType(source, R.id.image_view_avatar_placeholder_add_avatar, "field 'imageViewProfile'", CircleImageView.class);
    target.pickAvatar = Utils.findRequiredViewAsType(source, R.id.button_pick_avatar_add_avatar, "field 'pickAvatar'", Button.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.button_next_add_avatar, "field 'nextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVAddAvatarFragment target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so the state guard above
    // trips on any later call.
    this.target = null;

    target.imageViewProfile = null;
    target.pickAvatar = null;
    target.nextButton = null;
  }
}
