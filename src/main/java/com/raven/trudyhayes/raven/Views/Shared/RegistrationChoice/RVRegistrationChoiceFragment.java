/*
 * Offers email or Facebook registration on the shared two-button screen. Email opens the first
 * natural-registration step. Facebook creates a helper that logs in, and on success shows a
 * blocking progress dialog while the helper fetches the user's profile. The profile and token are
 * then sent in a login request. Its response stores the user and auth token in the session manager
 * and opens either the walkthrough or the avatar screen. The progress dialog field is shared
 * across these callbacks, and each failure or response path dismisses it.
 */
package com.raven.trudyhayes.raven.Views.Shared.RegistrationChoice;

import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Post.LoginWithFacebookRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVFacebookUser;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Utils.Facebook.FacebookHelper;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Shared.NaturalRegistration.RVNaturalRegistrationStepOneActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginTwoButtonFragment;

public class RVRegistrationChoiceFragment extends RVRegistrationLoginTwoButtonFragment implements FacebookHelper.FacebookListener, FacebookHelper.FacebookGetMeListener {

    private FacebookHelper facebookHelper;

    @Override
    protected void onButtonOneClick() {
        startActivity(new Intent(getActivity(), RVNaturalRegistrationStepOneActivity.class));
    }

    @Override
    protected void onButtonTwoClick() {
        // A new helper is made on each tap, with this fragment as both the login and the profile
        // listener; getFacebookHelper returns null until the first tap.
        this.facebookHelper = new FacebookHelper(this, this);
        this.facebookHelper.loginToFacebook(getActivity());
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        this.facebookHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected String getButtonOneText() {
        return "Email";
    }

    @Override
    protected String getButtonTwoText() {
        return "Facebook";
    }

    ProgressDialog progressDialog;

    @Override
    public void facebookloginSuccess() {
        // Neither back nor an outside touch can cancel the dialog, so it stays until a profile or
        // request callback dismisses it.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        // The profile fetch runs only after a successful login, and getMeSuccess or getMeFailed
        // takes over from here.
        this.facebookHelper.fetchCurrentUserProfile(this);
    }

    @Override
    public void facebookLoginFailed() {

    }

    @Override
    public void getMeSuccess(RVFacebookUser user, String token) {
        new LoginWithFacebookRequestBuilder()
                .setFacebookUserAndToken(user, token)
                .setTag(this.getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVUser>() {
                    @Override
                    public void onResponse(RVUser response) {
                        progressDialog.dismiss();
                        RVSessionManager.getInstance().setUser(getActivity(), response);
                        RVSessionManager.getInstance().setAuthToken(getActivity(), response.getAuthToken());
                        // A user who already has an avatar goes to the walkthrough; one without is
                        // sent to pick an avatar first.
                        if(response.hasAvatar()) {
                            startActivity(RVIntentUtils.getWalkthroughIntent(getActivity()));
                        } else {
                            startActivity(RVIntentUtils.getAvatarActivityIntent(getActivity()));
                        }
                    }
                })
                .buildRequest(getActivity())
                .execute();
    }

    @Override
    public void getMeFailed() {
        // Closes the dialog opened in facebookloginSuccess, which runs before the profile fetch
        // that leads here.
        progressDialog.dismiss();
        RVUtils.showErrorDialog(getActivity(), "Looks like something went wrong, please try again");
    }

    public FacebookHelper getFacebookHelper() {
        return this.facebookHelper;
    }
}
