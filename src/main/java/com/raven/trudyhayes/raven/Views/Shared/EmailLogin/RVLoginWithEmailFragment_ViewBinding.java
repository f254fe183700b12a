/*
 * Looks up the login fragment's six view fields in the inflated layout and clears them all on
 * unbind, so the fragment's form fields and buttons are usable only between these two calls.
 */
package com.raven.trudyhayes.raven.Views.Shared.EmailLogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.raven.trudyhayes.raven.R;

public class RVLoginWithEmailFragment_ViewBinding implements Unbinder {
  private RVLoginWithEmailFragment target;

  @UiThread
  public RVLoginWithEmailFragment_ViewBinding(RVLoginWithEmailFragment target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from the layout or the view is not of the expected
    // type, and the error message names the field that failed.
    target.emailEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_email_login_with_email, "field 'emailEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.edit_text_password_login_with_email, "field 'passwordEditText'", EditText.class);
    target.emailTextView = Utils.findRequiredViewAsType(source, R.id.text_view_email_login_with_email, "field 'emailTextView'", TextView.class);
    target.passwordTextView = Utils.findRequiredViewAsType(source, R.id.text_view_password_login_with_email, "field 'passwordTextView'", TextView.class);
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.button_login_login_with_email, "field 'loginButton'", Button.class);
    target.forgotPasswordButton = Utils.findRequiredViewAsType(source, R.id.button_forgot_password_login_with_email, "field 'forgotPasswordButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local variable so its fields can still be cleared after the
    // reference is dropped.
    RVLoginWithEmailFragment target = this.target;
    // Calling unbind twice throws, because the first call has already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the fragment's view fields are null, so any later click handling or text read
    // through them would fail.
    target.emailEditText = null;
    target.passwordEditText = null;
    target.emailTextView = null;
    target.passwordTextView = null;
    target.loginButton = null;
    target.forgotPasswordButton = null;
  }
}
