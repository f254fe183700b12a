/*
 * Email login form: on Login, the trimmed email and password are checked, and if they pass, a
 * login request is sent while a progress dialog blocks the screen. On success the user is passed
 * to RVLoginSignupHandler; on failure the server's message is shown. The forgot-password button
 * opens its own activity. The request is kept in loginRequest so onDestroy can cancel it.
 * canTryLogin and showValidationError test the same checks in the same order, so the message shown
 * matches the first failing check.
 */
package com.raven.trudyhayes.raven.Views.Shared.EmailLogin;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Backend.Post.LoginRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVLoginSignupHandler;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Shared.ForgotPassword.ForgotPasswordActivity;

public class RVLoginWithEmailFragment extends Fragment implements View.OnClickListener {

    // Injected Views
    @BindView(R.id.edit_text_email_login_with_email)
    EditText emailEditText;
    @BindView(R.id.edit_text_password_login_with_email)
    EditText passwordEditText;
    @BindView(R.id.text_view_email_login_with_email)
    TextView emailTextView;
    @BindView(R.id.text_view_password_login_with_email)
    TextView passwordTextView;
    @BindView(R.id.button_login_login_with_email)
    Button loginButton;
    @BindView(R.id.button_forgot_password_login_with_email)
    Button forgotPasswordButton;

    /**
     * Null until the first login attempt; each attempt replaces it with the newest request.
     */
    private RavenRequest loginRequest;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the view itself.
        View view = inflater.inflate(R.layout.fragment_rvlogin_with_email,container, false);
        // Fills the @BindView fields, so it must run before the listeners are set on loginButton
        // and forgotPasswordButton.
        ButterKnife.bind(this,view);

        loginButton.setOnClickListener(this);
        forgotPasswordButton.setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        // A login still on its way when the screen goes would answer into no activity.
        if (loginRequest != null)
            loginRequest.cancel();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

        // One listener serves both buttons, so the view id decides the action.
        if (v.getId() == loginButton.getId()){
            didTapLoginButton();
        } else if (v.getId() == forgotPasswordButton.getId()){
            startForgotPasswordActivity();
        }
    }

    /**
     * When the checks fail, no request is sent and showValidationError picks the message.
     */
    private void didTapLoginButton(){
        if (canTryLogin()){
            startLoginProcess();
        } else {
            showValidationError();
        }
    }

    private void startForgotPasswordActivity(){
        Intent intent = new Intent(getActivity(), ForgotPasswordActivity.class);
        startActivity(intent);
    }

    /**
     * Trimming makes a password of only spaces count as empty; for example, "   " becomes "" and
     * fails isPasswordPopulated.
     */
    public String getPasswordText(){
        return passwordEditText.getText().toString().trim();
    }

    public String getEmailText(){
        return emailEditText.getText().toString().trim();
    }

    private void startLoginProcess() {
        // The dialog cannot be cancelled, so it stays up until one of the two listeners dismisses
        // it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are attempting to log you in");
        progressDialog.show();
        String email = getEmailText();
        String password = getPasswordText();
        LoginRequestBuilder builder = new LoginRequestBuilder(email, password);
        // The built request is stored before it runs, so onDestroy can cancel it while it is still
        // pending.
        loginRequest = builder.setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
            }
        }).setResponseListener(new Response.Listener<RVUser>() {
            @Override
            public void onResponse(RVUser response) {
                progressDialog.dismiss();
                // Navigation and session handling after login happen inside RVLoginSignupHandler.
                RVLoginSignupHandler.didLoginSuccessfully(getActivity(), response);
            }
        })
                .setTag(this.getClass().getCanonicalName())
                .buildRequest(getActivity())
                .execute();
    }

    /**
     * The checks short-circuit left to right, so a blank email stops the later checks from
     * running.
     */
    public boolean canTryLogin() {
        return isEmailPopulated() && isPasswordPopulated() && isEmailValid();
    }

    public boolean isEmailPopulated(){
        return !(getEmailText().isEmpty());
    }

    public boolean isPasswordPopulated(){
        return !(getPasswordText().isEmpty());
    }

    public boolean isEmailValid(){
        return true;
    }

    /**
     * Only the first failing check produces a message; for example, with both fields blank the
     * user sees only "Please enter an email".
     */
    public void showValidationError() {
        if (!isEmailPopulated()) {
            showEmailPopulationError();
        } else if (!isPasswordPopulated()) {
            showPasswordPopulationError();
        } else if (!isEmailValid()) {
            showEmailValidationError();
        }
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

    /**
     * Validation messages use the same error dialog as network errors.
     */
    private void showErrorWithText(String text) {
        RVUtils.showErrorDialog(getActivity(), text);
    }
}
