/*
 * Builds a password reset request: the constructor nests the email under RVKeys.USER, posts to
 * "passwords" without an auth token, and asks for the reply as JSONObject.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class ResetPasswordRequestBuilder extends BasePostRequestBuilder {
    @Override
    public Class getResponseType() {
        // The reply is mapped to JSONObject rather than to a model class.
        return JSONObject.class;
    }

    public ResetPasswordRequestBuilder(String email) {
        try {
            JSONObject user = new JSONObject();
            JSONObject jsonBody = new JSONObject();

            user.put(RVKeys.EMAIL, email);
            jsonBody.put(RVKeys.USER, user);
            setJsonRequestBody(jsonBody);
        } catch (JSONException e) {
            // On failure no body is set, and the exception is only printed.
            e.printStackTrace();
        }
    }

    @Override
    protected String getEndpointURLString() {
        return "passwords";
    }

    @Override
    public boolean requiresAuthToken() {
        return false;
    }
}
