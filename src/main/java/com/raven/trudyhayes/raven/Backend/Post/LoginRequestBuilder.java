/*
 * Builds the email-and-password sign-in call: the constructor nests both values under "user", the
 * endpoint is "sign_in", no auth token is required, and the reply maps to RVUser.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginRequestBuilder extends BasePostRequestBuilder {
    @Override
    public Class getResponseType() {
        return RVUser.class;
    }

    public LoginRequestBuilder(String email, String password) {
        try {
            JSONObject jsonBody = new JSONObject();
            JSONObject user = new JSONObject();

            user.put("email", email);
            user.put("password", password);

            jsonBody.put("user", user);
            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            e.printStackTrace();
            // If building the JSON fails, the body is cleared rather than left half-filled, so the
            // request goes out with no body.
            setJsonRequestBody(null);
        }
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
