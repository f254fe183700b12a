/*
 * Wires the fragment's four annotated fields to views found in the inflated layout, and clears
 * them again on unbind. The constructor looks up each id under source and assigns the view to
 * target. findRequiredViewAsType is given the field name for its failure message when an id is
 * missing or the view has the wrong type. unbind works once: it nulls target first, so a second
 * call throws IllegalStateException.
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

public class RVNaturalRegistrationStepOneFragment_ViewBinding implements Unbinder {

  private RVNaturalRegistrationStepOneFragment target;

  @UiThread
  public RVNaturalRegistrationStepOneFragment_ViewBinding(RVNaturalRegistrationStepOneFragment target,
      View source) {
    this.target = target;

    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_email_registration, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_password_registration, "field 'passwordEditText'", EditText.class);
    target.passwordRepeatEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_repeat_password_login_with_email, "field 'passwordRepeatEditText'", EditText.class);
    target.nextButton = Utils.findRequiredViewAsType(source, R.id.button_next_registration, "field 'nextButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RVNaturalRegistrationStepOneFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emailEditText = null;
    target.passwordEditText = null;
    target.passwordRepeatEditText = null;
    target.nextButton = null;
  }
}
