/*
 * Registers a device for the signed-in user. The constructor nests the push token, device type,
 * app version and uuid under "device", posts to "me/_/add_device" with an auth token, and the
 * reply maps to RVDevice.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVDevice;

import org.json.JSONException;
import org.json.JSONObject;

public class RVPostUserDeviceRequestBuilder extends BasePostRequestBuilder {
    @Override
    public Class getResponseType() {
        return RVDevice.class;
    }

    /**
     * Each argument that is null is dropped by org.json, so that key is left out of the body.
     */
    public RVPostUserDeviceRequestBuilder(String pushToken, String deviceType, String uuid, String appVersion) {
        try {
            JSONObject jsonBody = new JSONObject();
            JSONObject deviceJSON = new JSONObject();

            deviceJSON.put("push_token", pushToken);
            deviceJSON.put("device_type", deviceType);
            deviceJSON.put("app_version", appVersion);
            deviceJSON.put("uuid", uuid);

            jsonBody.put("device", deviceJSON);
            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            e.printStackTrace();
            // On failure the body is cleared, so the request goes without a body rather than a
            // partial one.
            setJsonRequestBody(null);
        }

    }

    @Override
    protected String getEndpointURLString() {
        return "me/_/add_device";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
