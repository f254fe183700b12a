/*
 * Builds an authenticated PUT to "me/_" that uploads a base64 avatar and expects an RVUser back.
 * Callers chain setUserType and setAvatarString, then call buildRequest. buildRequest wraps the
 * string as {key: {"avatar_string": ...}}, takes the key from getUserKey, stores that object as
 * the JSON body and hands off to the base builder.
 */
package com.raven.trudyhayes.raven.Backend.Put;

import android.content.Context;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePutRequestBuilder;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class RVAddAvatarRequestBuilder extends BasePutRequestBuilder {

    private String base64AvatarString;
    private RVUser.RVUserType userType;

    public Class getResponseType() {
        return RVUser.class;
    }

    /**
     * Chooses the top-level key the avatar is wrapped under; leaving it unset behaves the same as
     * a client user.
     */
    public RVAddAvatarRequestBuilder setUserType(RVUser.RVUserType userType) {
        this.userType = userType;
        return this;
    }


    public RVAddAvatarRequestBuilder setAvatarString(String base64AvatarString) {
        this.base64AvatarString = base64AvatarString;
        return this;
    }

    @Override
    public RavenRequest buildRequest(Context context) {
        JSONObject avatarJSONObject = new JSONObject();
        JSONObject jsonObject = new JSONObject();
        // A JSONException is only printed, so the base request is still built, without this body.
        try {
            avatarJSONObject.put("avatar_string", this.base64AvatarString);
            jsonObject.put(getUserKey(), avatarJSONObject);
            setJsonRequestBody(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return super.buildRequest(context);
    }

    /**
     * RVUserProfessional gives RVKeys.PROFESSIONAL; RVUserClient, a null type and any constant the
     * switch does not list all fall back to RVKeys.USER.
     */
    public String getUserKey() {
        if (userType != null) {
            switch (userType) {
                case RVUserClient:
                    return RVKeys.USER;
                case RVUserProfessional:
                    return RVKeys.PROFESSIONAL;
            }
        }
        return RVKeys.USER;
    }

    protected String getEndpointURLString() {
        return "me/_";
    }

    public boolean requiresAuthToken() {
        return true;
    }
}
