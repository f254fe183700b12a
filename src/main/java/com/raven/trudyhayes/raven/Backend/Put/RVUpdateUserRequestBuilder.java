/*
 * Builds an authenticated PUT to "me/_" that updates a client user's profile and expects an RVUser
 * back. Chained setters collect the names, phone and two notification flags. buildURLString packs
 * them under RVKeys.USER, sets that as the JSON body and then delegates to the base URL builder.
 */
package com.raven.trudyhayes.raven.Backend.Put;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePutRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONObject;

public class RVUpdateUserRequestBuilder extends BasePutRequestBuilder {
    /**
     * Null strings are omitted from the body, since org.json's put removes a key given null; both
     * booleans are always sent, as false when never set.
     */
    String firstName;
    String lastName;
    String phoneNumber;
    boolean setNotificationsAlerts;
    boolean setNotificationsPromo;

    public Class getResponseType() {
        return RVUser.class;
    }

    public RVUpdateUserRequestBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public RVUpdateUserRequestBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public RVUpdateUserRequestBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public RVUpdateUserRequestBuilder setSetNotificationsAlerts(boolean setNotifications) {
        this.setNotificationsAlerts = setNotifications;
        return this;
    }


    public RVUpdateUserRequestBuilder setSetNotificationsPromo(boolean setNotifications) {
        this.setNotificationsPromo = setNotifications;
        return this;
    }


    /**
     * The body is built as part of building the URL string, and each call rebuilds it from the
     * current fields.
     */
    @Override
    protected String buildURLString() {

        JSONObject jsonObject = new JSONObject();
        JSONObject userObject = new JSONObject();
        try {
            userObject.put("first_name", firstName);
            userObject.put("last_name", lastName);
            userObject.put("phone_number", phoneNumber);
            userObject.put("notification_alerts", setNotificationsAlerts);
            userObject.put("notification_promotional_messages", setNotificationsPromo);
            // Uses the same top-level key that RVAddAvatarRequestBuilder uses for client users on
            // the same "me/_" endpoint.
            jsonObject.put(RVKeys.USER, userObject);
            setJsonRequestBody(jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.buildURLString();
    }

    protected String getEndpointURLString() {
        return "me/_";
    }

    public boolean requiresAuthToken() {
        return true;
    }
}
