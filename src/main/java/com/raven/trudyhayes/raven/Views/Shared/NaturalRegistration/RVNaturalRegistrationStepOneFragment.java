/*
 * Collects an email and two password entries, checks them locally, then asks the server whether
 * the email is already registered before opening step two. A tap on the next button runs
 * canMoveToNextScreen. If that fails, showValidationError shows one message; if it passes,
 * checkIsEmailRegistered sends the request behind a blocking progress dialog. The response
 * listener either reports an existing account or calls moveToNextScreen, which passes the trimmed
 * email and password to the step-two activity as intent extras. Every check reads the fields again
 * through the trimmed getters, so nothing is cached between taps.
 */
package com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVCheckEmailRegisteredRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUserRegisteredResponse;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVKeys;
import com.raven.trudyhayes.raven.Utils.RVUtils;

public class RVNaturalRegistrationStepOneFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.edit_text_email_registration)
    EditText emailEditText;

    @BindView(R.id.edit_text_password_registration)
    EditText passwordEditText;

    @BindView(R.id.edit_text_repeat_password_login_with_email)
    EditText passwordRepeatEditText;

    @BindView(R.id.button_next_registration)
    Button nextButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rvregistration_step_one, container, false);
        // Binding has to happen before the listener is set, because nextButton is null until the
        // views are injected.
        ButterKnife.bind(this, view);

        nextButton.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        // nextButton is the only view given this listener here, and the id check keeps any other
        // view from starting the flow.
        if (view.getId() == nextButton.getId()) {
            didTapNextButton();
        }
    }

    private void didTapNextButton() {
        if (canMoveToNextScreen()) {
            checkIsEmailRegistered();
        } else {
            showValidationError();
        }
    }

    /**
     * The dialog can't be closed by back or an outside touch, so it stays up until one of the two
     * listeners dismisses it. Each listener dismisses it before showing anything else.
     */
    private void checkIsEmailRegistered() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();

        new RVCheckEmailRegisteredRequestBuilder()
                .setEmail(getEmailText())
                .setTag(getClass().getCanonicalName())
                .setResponseListener(new Response.Listener<RVUserRegisteredResponse>() {
                    @Override
                    public void onResponse(RVUserRegisteredResponse response) {
                        progressDialog.dismiss();
                        if (response.isRegistered()) {
                            showErrorWithText("There is already an account connected with this email!");
                        } else {
                            moveToNextScreen();
                        }
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        showErrorWithText(error.getLocalizedMessage());

                    }
                })
                .buildRequest(getActivity())
                .execute();
    }

    /**
     * Shows only the first failing check, in this order. It is called only after
     * canMoveToNextScreen returned false, so one branch always matches. Email format is reported
     * before password length here, while canMoveToNextScreen tests them the other way round; its
     * overall result is the same either way.
     */
    private void showValidationError() {
        if (!isEmailPopulated()) {
            showEmailPopulationError();
        } else if (!isPasswordPopulated()) {
            showPasswordPopulationError();
        } else if (!isPasswordRepeatPopulated()) {
            showPasswordRepeatPopulationError();
        } else if (!isEmailValid()) {
            showEmailValidationError();
        } else if (!isPasswordLongEnough()) {
            showPasswordTooShortError();
        } else if (!doPasswordsMatch()) {
            showMatchPasswordsError();
        }
    }

    private void moveToNextScreen() {
        Intent i = new Intent(getActivity(), RVNaturalRegistrationStepTwoActivity.class);
        // The step-two fragment reads these extras back under the same keys, RVKeys.EMAIL and the
        // literal "password". Renaming either key on one side only leaves the value null in step
        // two.
        i.putExtra(RVKeys.EMAIL, getEmailText());
        i.putExtra("password", getPasswordText());
        startActivity(i);
    }

    /**
     * The && chain stops at the first false, so the email pattern runs only when all three fields
     * are filled and the password has at least 8 characters.
     */
    private boolean canMoveToNextScreen() {
        return isEmailPopulated() &&
                isPasswordPopulated() &&
                isPasswordRepeatPopulated() &&
                isPasswordLongEnough() &&
                isEmailValid() &&
                doPasswordsMatch();
    }

    public boolean isEmailPopulated() {
        return !getEmailText().isEmpty();
    }

    public boolean isPasswordPopulated() {
        return !getPasswordText().isEmpty();
    }

    public boolean isPasswordRepeatPopulated() {
        return !getPasswordRepeatText().isEmpty();
    }

    public boolean isEmailValid() {
        return Patterns.EMAIL_ADDRESS.matcher(getEmailText()).matches();
    }

    public boolean doPasswordsMatch() {
        // compareTo returns 0 only for identical strings, so this is a case-sensitive equality
        // test of the two trimmed texts.
        return getPasswordText().compareTo(getPasswordRepeatText()) == 0;
    }

    public boolean isPasswordLongEnough() {
        // Counts characters after trimming, so "  abcdefg " becomes 7 characters and fails, while
        // "abcdefgh" passes with 8.
        return getPasswordText().length() >= 8;
    }

    public String getEmailText() {
        // Trimming means a field holding only spaces counts as empty, and surrounding spaces are
        // never sent with the email check or passed on to step two.
        return emailEditText.getText().toString().trim();
    }

    public String getPasswordText() {
        return passwordEditText.getText().toString().trim();
    }

    public String getPasswordRepeatText() {
        return passwordRepeatEditText.getText().toString().trim();
    }

    private void showEmailValidationError() {
        showErrorWithText("Email address is not valid");
    }

    private void showPasswordPopulationError() {
        showErrorWithText("Please enter a password");
    }

    private void showEmailPopulationError() {
        showErrorWithText("Please enter an email");
    }

    private void showMatchPasswordsError() {
        showErrorWithText("Passwords do not match");
    }

    private void showPasswordRepeatPopulationError() {
        showErrorWithText("Please enter confirmation password");
    }

    private void showPasswordTooShortError() {
        // Unlike the other messages, this one is read from a string resource, so its text is
        // changed there.
        showErrorWithText(getString(R.string.registration_password_too_short_error));
    }

    private void showErrorWithText(String errorText) {
        RVUtils.showErrorDialog(getActivity(), errorText);
    }
}
