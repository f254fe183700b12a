/*
 * Connects RVProfessionalDetailsFragment's annotated fields and click handlers to the views of an
 * inflated layout, and undoes that on unbind. The constructor looks up each required view by id
 * and casts it to its field's type. It wires the call and mail buttons to didTapCallButton and
 * didTapMailButton through debouncing click listeners, and keeps those two views so unbind can
 * remove their listeners. unbind clears every field and may run once per binding.
 */
package com.raven.trudyhayes.raven.Views.Client.ProfessionalDetails;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RVProfessionalDetailsFragment_ViewBinding implements Unbinder {
  private RVProfessionalDetailsFragment target;

  private View callButtonView;

  private View mailButtonView;

  @UiThread
  public RVProfessionalDetailsFragment_ViewBinding(final RVProfessionalDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // Fails with this description if the id is absent from the layout, naming both the field and
    // the method that need the view.
    view = Utils.findRequiredView(source, R.id.button_call_professional_detail, "field 'callButton' and method 'didTapCallButton'");
    target.callButton = Utils.castView(view, R.id.button_call_professional_detail, "field 'callButton'", Button.class);
    callButtonView = view;
    // ButterKnife's debouncing listener ignores a burst of quick repeat taps, so a double tap
    // starts only one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didTapCallButton();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_mail_professional_detail, "field 'mailButton' and method 'didTapMailButton'");
    target.mailButton = Utils.castView(view, R.id.button_mail_professional_detail, "field 'mailButton'", Button.class);
    mailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.didTapMailButton();
      }
    });
    // Views without click handlers need no stored reference, because unbind only nulls their
    // fields.
    target.professionalImageView = Utils.findRequiredViewAsType(source, R.id.circleimageview_professional_image_professional_details, "field 'professionalImageView'", CircleImageView.class);
    target.professionalNameTextView = Utils.findRequiredViewAsType(source, R.id.textview_professional_name_professional_details, "field 'professionalNameTextView'", TextView.class);
    target.ratingBar = Utils.findRequiredViewAsType(source, R.id.ratingbar_professional_detail, "field 'ratingBar'", RatingBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVProfessionalDetailsFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of clearing views
    // that are already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.callButton = null;
    target.mailButton = null;
    target.professionalImageView = null;
    target.professionalNameTextView = null;
    target.ratingBar = null;

    // Removing the listeners drops the references they hold to the fragment.
    callButtonView.setOnClickListener(null);
    callButtonView = null;
    mailButtonView.setOnClickListener(null);
    mailButtonView = null;
  }
}
