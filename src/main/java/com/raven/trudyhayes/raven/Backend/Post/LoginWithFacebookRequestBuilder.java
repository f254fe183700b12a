/*
 * Builds a Facebook sign-in call. setFacebookUserAndToken copies the profile fields and token,
 * then builds the "user" body at once, with the fixed provider "facebook". It posts to the same
 * "sign_in" endpoint as password login, needs no auth token, and its reply maps to RVUser.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVFacebookUser;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginWithFacebookRequestBuilder extends BasePostRequestBuilder {
    /**
     * These hold copies of the last values passed to setFacebookUserAndToken, which are also
     * written straight into the body.
     */
    private String  email, firstName, lastName, facebookUID, facebookToken;
    private String provider = "facebook";

    @Override
    public Class getResponseType() {
        return RVUser.class;
    }

    /**
     * This is the only place the body is set, so it must be called before the request is built.
     * facebookUser is dereferenced and must not be null. Calling it again replaces the whole body.
     */
    public LoginWithFacebookRequestBuilder setFacebookUserAndToken(RVFacebookUser facebookUser, String facebookToken) {
        this.email = facebookUser.getEmail();
        this.facebookUID = facebookUser.getId();
        this.firstName = facebookUser.getFirstName();
        this.lastName = facebookUser.getLastName();
        this.facebookToken = facebookToken;

        // Update jsonRequestBody
        try {
            JSONObject user = new JSONObject();
            JSONObject jsonBody = new JSONObject();

            user.put(RVKeys.EMAIL, email);
            user.put("first_name", firstName);
            user.put("last_name", lastName);
            user.put("provider", provider);
            user.put("facebook_uid", facebookUID);
            // The token is sent next to the uid, with no password entry.
            user.put("facebook_token", facebookToken);

            jsonBody.put(RVKeys.USER, user);
            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            // On failure the body from any earlier call stays in place, because setJsonRequestBody
            // is skipped.
            e.printStackTrace();
        }

        return this;
    }

    @Override
    protected String getEndpointURLString() {
        return "sign_in";
    }

    @Override
    public boolean requiresAuthToken() {
        return false;
    }
}
