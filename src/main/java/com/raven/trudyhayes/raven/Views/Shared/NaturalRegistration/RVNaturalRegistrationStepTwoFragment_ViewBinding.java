/*
 * Wires the fragment's five annotated fields, three text fields and two buttons, to views found
 * under the inflated layout, and clears them on unbind. The constructor assigns each field from
 * findRequiredViewAsType, which is given the field name for its error when an id is absent or the
 * view has another type. unbind reads and nulls target before clearing the fields, so it works
 * once and any later call throws IllegalStateException.
 */
package com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVNaturalRegistrationStepTwoFragment_ViewBinding implements Unbinder {

  private RVNaturalRegistrationStepTwoFragment target;

  @UiThread
  public RVNaturalRegistrationStepTwoFragment_ViewBinding(RVNaturalRegistrationStepTwoFragment target,
      View source) {
    this.target = target;

    target.firstNameEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_first_name_registration, "field 'firstNameEditText'", EditText.class);
    target.lastNameEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_last_name_registration, "field 'lastNameEditText'", EditText.class);
    target.phoneNumberEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_phone_number_registration, "field 'phoneNumberEditText'", EditText.class);
    target.registerButton = Utils.findRequiredViewAsType(source, R.id.button_register_registration, "field 'registerButton'", Button.class);
    // Both buttons must be found here, because the fragment sets its click listener on each one
    // right after binding.
    target.termsConditionsButton = Utils.findRequiredViewAsType(source, R.id.button_terms_conditions_register, "field 'termsConditionsButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVNaturalRegistrationStepTwoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstNameEditText = null;
    target.lastNameEditText = null;
    target.phoneNumberEditText = null;
    target.registerButton = null;
    target.termsConditionsButton = null;
  }
}
