/*
 * Login-choice screen with two buttons: Email opens the email login activity, and Facebook runs
 * the login through FacebookHelper. After Facebook login succeeds, it shows a blocking progress
 * dialog, fetches the Facebook profile, then sends the user and token to the backend. On success,
 * the returned user and its auth token are stored in the session, and the next screen depends on
 * whether the user already has an avatar. Each failure after the dialog appears dismisses it and
 * shows an error.
 */
package com.raven.trudyhayes.raven.Views.Shared.LoginChoice;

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
import com.raven.trudyhayes.raven.Views.Shared.EmailLogin.RVLoginWithEmailActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginTwoButtonFragment;

public class RVLoginChoiceFragment extends RVRegistrationLoginTwoButtonFragment implements
    FacebookHelper.FacebookListener, FacebookHelper.FacebookGetMeListener {

  /**
   * Null until the Facebook button is tapped; each tap replaces it with a new helper.
   */
  private FacebookHelper facebookHelper;
  /**
   * Shared by the Facebook callbacks: created in facebookloginSuccess and dismissed by whichever
   * later callback ends the attempt.
   */
  ProgressDialog progressDialog;

  @Override
  protected void onButtonOneClick() {
    Intent intent = new Intent(this.getActivity(), RVLoginWithEmailActivity.class);
    startActivity(intent);
  }

  @Override
  protected void onButtonTwoClick() {
    // The fragment implements both listener interfaces and is passed as both constructor
    // arguments.
    this.facebookHelper = new FacebookHelper(this, this);
    facebookHelper.loginToFacebook(getActivity());
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    this.facebookHelper.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void facebookloginSuccess() {
    this.progressDialog = new ProgressDialog(getActivity());
    this.progressDialog.setCancelable(false);
    this.progressDialog.setCanceledOnTouchOutside(false);
    this.progressDialog.setTitle("Please wait");
    this.progressDialog.show();
    facebookHelper.fetchCurrentUserProfile(this);
  }

  @Override
  public void facebookLoginFailed() {

  }

  @Override
  public void getMeSuccess(RVFacebookUser user, String token) {
    new LoginWithFacebookRequestBuilder().setFacebookUserAndToken(user, token).setTag(getClass().getCanonicalName()).setErrorListener(new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        progressDialog.dismiss();
        // The message comes from the Volley error itself rather than a fixed text.
        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
      }
    }).setResponseListener(new Response.Listener<RVUser>() {
      @Override
      public void onResponse(RVUser user) {
        progressDialog.dismiss();
        RVSessionManager.getInstance().setUser(getActivity(), user);
        // The auth token is read from the returned user and stored separately from the user
        // object.
        RVSessionManager.getInstance().setAuthToken(getActivity(), user.getAuthToken());

        // Users who already have an avatar go to the walkthrough; others go to avatar setup first.
        if(user.hasAvatar())
        {
          startActivity(RVIntentUtils.getWalkthroughIntent(getActivity()));
        }
        else
        {
          startActivity(RVIntentUtils.getAvatarActivityIntent(getActivity()));
        }
      }
    }).buildRequest(getActivity()).execute();
  }

  @Override
  public void getMeFailed() {
    this.progressDialog.dismiss();
    RVUtils.showErrorDialog(getActivity(), "Looks like something went wrong, please try again");
  }

  @Override
  protected String getButtonOneText() {
    return "Email";
  }

  public FacebookHelper getFacebookHelper(){
    return this.facebookHelper;
  }

  @Override
  protected String getButtonTwoText() {
    return "Facebook";
  }
}
