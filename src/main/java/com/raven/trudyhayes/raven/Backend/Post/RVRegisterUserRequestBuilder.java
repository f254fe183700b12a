/*
 * Builds the email sign-up call. Chained setters store the user fields, and buildRequest nests
 * them under RVKeys.USER when the request is built. It posts to "sign_up" without an auth token,
 * and the reply maps to RVUser.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import android.content.Context;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class RVRegisterUserRequestBuilder extends BasePostRequestBuilder {
    /**
     * The fields are package-private and start as null. Any that are still null when the request
     * is built are dropped by org.json, so a partial form sends fewer keys rather than null
     * values.
     */
    String email, password, firstName, lastName, phoneNumber, provider;

    @Override
    public Class getResponseType() {
        return RVUser.class;
    }

    public RVRegisterUserRequestBuilder setEmail(String email) {
        this.email = email;
        return this;
    }

    public RVRegisterUserRequestBuilder setPassword(String password) {
        this.password = password;
        return this;
    }

    public RVRegisterUserRequestBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public RVRegisterUserRequestBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public RVRegisterUserRequestBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public RVRegisterUserRequestBuilder setProvider(String provider) {
        this.provider = provider;
        return this;
    }

    @Override
    public RavenRequest buildRequest(Context context) {
        // The body is made fresh on each build from the current fields, so setters called after
        // one build take effect on the next.
        JSONObject jsonBody = new JSONObject();
        JSONObject user = new JSONObject();

        try {
            user.put(RVKeys.EMAIL, email);
            user.put("password", password);
            user.put("phone_number", phoneNumber);
            user.put("first_name", firstName);
            user.put("last_name", lastName);
            // The provider entry takes the value of the RVKeys.EMAIL constant.
            user.put("provider", RVKeys.EMAIL); // TODO ADD PROVIDER SUPPORT

            jsonBody.put(RVKeys.USER, user);

            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            // On failure no body is set by this build, and the base build still runs.
            e.printStackTrace();
        }

        return super.buildRequest(context);
    }

    @Override
    protected String getEndpointURLString() {
        return "sign_up";
    }

    @Override
    public boolean requiresAuthToken() {
        return false;
    }
}
