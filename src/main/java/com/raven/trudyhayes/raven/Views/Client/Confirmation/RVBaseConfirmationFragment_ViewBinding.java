/*
 * Binds every annotated view field of RVBaseConfirmationFragment to its view in an inflated
 * layout, by resource id, and clears them again on unbind. ButterKnife.bind finds this class by
 * the fragment's class name, builds it with the fragment and its root view, and the returned
 * Unbinder is what unbind is called on.
 */
package com.raven.trudyhayes.raven.Views.Client.Confirmation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVBaseConfirmationFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which marks the bindings as cleared.
   */
  private RVBaseConfirmationFragment target;

  /**
   * findRequiredViewAsType throws if a view id is missing from the layout or the view has a
   * different type, so every field listed must exist in each layout passed here.
   */
  @UiThread
  public RVBaseConfirmationFragment_ViewBinding(RVBaseConfirmationFragment target, View source) {
    this.target = target;

    target.circleImageView = Utils.findRequiredViewAsType(source, R.id.circleimageview_booking_general_info, "field 'circleImageView'", CircleImageView.class);
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.textview_price_booking_general_info, "field 'priceTextView'", TextView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.textview_title_booking_general_info, "field 'titleTextView'", TextView.class);
    target.bottomButton = Utils.findRequiredViewAsType(source, R.id.button_confirm_base_confirmation, "field 'bottomButton'", Button.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.textview_date_base_confirmation, "field 'dateTextView'", TextView.class);
    target.addressTextView = Utils.findRequiredViewAsType(source, R.id.textview_location_base_confirmation, "field 'addressTextView'", TextView.class);
    target.headerTextView = Utils.findRequiredViewAsType(source, R.id.textview_header_base_confirmation, "field 'headerTextView'", TextView.class);
    // The two container fields are plain Views, so findRequiredView checks only that they exist,
    // not their type.
    target.notesView = Utils.findRequiredView(source, R.id.linear_layout_notes_base_confirmation, "field 'notesView'");
    target.withProfessionalView = Utils.findRequiredView(source, R.id.linear_layout_with_professional_base_confirmation, "field 'withProfessionalView'");
    target.notesTextView = Utils.findRequiredViewAsType(source, R.id.textview_notes_base_confirmation, "field 'notesTextView'", TextView.class);
    target.professionalNameTextField = Utils.findRequiredViewAsType(source, R.id.textview_with_base_confirmation, "field 'professionalNameTextField'", TextView.class);
    target.userImageView = Utils.findRequiredViewAsType(source, R.id.circleimageview_user_base_confirmation, "field 'userImageView'", CircleImageView.class);
  }

  /**
   * Nulls the fragment's view references so they do not outlive the layout; calling it a second
   * time throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    RVBaseConfirmationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a second call fails at the check above instead
    // of clearing the fields again.
    this.target = null;

    target.circleImageView = null;
    target.priceTextView = null;
    target.titleTextView = null;
    target.bottomButton = null;
    target.dateTextView = null;
    target.addressTextView = null;
    target.headerTextView = null;
    target.notesView = null;
    target.withProfessionalView = null;
    target.notesTextView = null;
    target.professionalNameTextField = null;
    target.userImageView = null;
  }
}
