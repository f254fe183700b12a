/*
 * Collects first name, last name and phone number, then registers the user with the email and
 * password handed over from step one. onCreateView binds the views, sets this as listener for both
 * buttons and reads the two extras into fields kept for the request. The register button checks
 * the fields locally, then sends one registration request behind a blocking progress dialog.
 * Success passes the returned user to RVLoginSignupHandler.didLoginSuccessfully; failure shows the
 * error's message. The terms button opens a URL taken from a string resource.
 */
package com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Post.RVRegisterUserRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVKeys;
import com.raven.trudyhayes.raven.Utils.RVLoginSignupHandler;
import com.raven.trudyhayes.raven.Utils.RVUtils;

public class RVNaturalRegistrationStepTwoFragment extends Fragment implements View.OnClickListener {

    @BindView(R.id.edit_text_first_name_registration)
    EditText firstNameEditText;

    @BindView(R.id.edit_text_last_name_registration)
    EditText lastNameEditText;

    @BindView(R.id.edit_text_phone_number_registration)
    EditText phoneNumberEditText;

    @BindView(R.id.button_register_registration)
    Button registerButton;

    @BindView(R.id.button_terms_conditions_register)
    Button termsConditionsButton;

    /**
     * Values from step one, read once in onCreateView under the keys step one writes. They are not
     * entered again on this screen.
     */
    private String emailString;
    private String passwordString;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rvregistration_step_two, container, false);
        ButterKnife.bind(this, view);

        registerButton.setOnClickListener(this);
        termsConditionsButton.setOnClickListener(this);

        // The hosting activity's intent is the one built by step one's moveToNextScreen, which
        // carries both keys.
        emailString = getActivity().getIntent().getExtras().getString(RVKeys.EMAIL);
        passwordString = getActivity().getIntent().getExtras().getString("password");

        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == registerButton.getId()) {
            didTapRegisterButton();
        } else if (id == termsConditionsButton.getId()) {
            didTapTermsAndConditionsButton();
        }
    }

    private void didTapTermsAndConditionsButton() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(getResources().getString(R.string.url_t_and_cs))));
    }

    private void didTapRegisterButton() {
        if (canRegister()) {
            registerUser();
        } else {
            showValidationError();
        }
    }

    /**
     * Uses the same non-cancellable dialog as step one, so only the response or error listener
     * closes it. Each listener dismisses it before its next step.
     */
    private void registerUser() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("Registering user");
        progressDialog.show();

        // Email and password come from the stored extras, while the name and phone values are read
        // at the moment of the tap.
        new RVRegisterUserRequestBuilder()
                .setEmail(emailString)
                .setPassword(passwordString)
                .setFirstName(getFirstNameText())
                .setLastName(getLastNameText())
                .setPhoneNumber(getPhoneNumberText())
                .setTag(getClass().getCanonicalName())
                .setResponseListener(new Response.Listener<RVUser>() {
                    @Override
                    public void onResponse(RVUser response) {
                        progressDialog.dismiss();

                        RVLoginSignupHandler.didLoginSuccessfully(getActivity(), response);
                    }
                })
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .buildRequest(getActivity())
                .execute();
    }

    /**
     * Checks run left to right and stop at the first false, so the length check runs only on a
     * non-empty phone number.
     */
    private boolean canRegister() {
        return phoneNumberIsPopulated() &&
                firstNameIsPopulated() &&
                lastNameIsPopulated() &&
                isPhonenNumberValid();
    }

    private boolean lastNameIsPopulated() {
        return !getLastNameText().isEmpty();
    }

    private boolean firstNameIsPopulated() {
        return !getFirstNameText().isEmpty();
    }

    private boolean phoneNumberIsPopulated() {
        return !getPhoneNumberText().isEmpty();
    }

    private boolean isPhonenNumberValid() {
        // Counts every character of the untrimmed text, not only digits. For example, 0871234567
        // passes with 10 characters, while "087 123 4567" has 12 and fails.
        return getPhoneNumberText().length() == 10;
    }

    public String getPhoneNumberText() {
        // These getters don't trim, unlike step one's, so a field holding only spaces counts as
        // populated and is sent as entered.
        return phoneNumberEditText.getText().toString();
    }

    public String getFirstNameText() {
        return firstNameEditText.getText().toString();
    }

    public String getLastNameText() {
        return lastNameEditText.getText().toString();
    }

    /**
     * Reports only the first failing check, starting with phone presence, which is also the order
     * of canRegister. It is called only when canRegister returned false, so one branch always
     * matches.
     */
    private void showValidationError() {
        if (!phoneNumberIsPopulated()) {
            showErrorWithText("Please enter phone number");
        } else if (!firstNameIsPopulated()) {
            showErrorWithText("Please enter a first name");
        } else if (!lastNameIsPopulated()) {
            showErrorWithText("Please enter a last name");
        } else if (!isPhonenNumberValid()) {
            showErrorWithText("Invalid mobile number length, Irish mobile numbers are 10 digits long");
        }
    }

    private void showErrorWithText(String errorText) {
        RVUtils.showErrorDialog(getActivity(), errorText);
    }
}
