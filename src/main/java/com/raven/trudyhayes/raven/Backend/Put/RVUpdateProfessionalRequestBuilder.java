/*
 * Builds an authenticated PUT to "me/_" that updates a professional's profile and expects an
 * RVUser back. Chained setters collect the names, phone, bio, on-duty state and two notification
 * flags. buildURLString then packs them into a body nested under RVKeys.PROFESSIONAL and delegates
 * to the base URL builder.
 */
package com.raven.trudyhayes.raven.Backend.Put;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePutRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONObject;

public class RVUpdateProfessionalRequestBuilder extends BasePutRequestBuilder {
    /**
     * A String field left null is dropped from the body, because org.json's put removes the key
     * when the value is null; the boolean fields are always sent, as false when unset.
     */
    String firstName;
    String lastName;
    String phoneNumber;
    String bio;
    String weekdayTime;
    String weekendTime;
    boolean setOnDuty;
    boolean setNotificationsJobs;
    boolean setNotificationsJobsFiveHours;


    public Class getResponseType() {
        return RVUser.class;
    }

    public RVUpdateProfessionalRequestBuilder setFirstName(String firstName) {
        this.firstName = firstName;
        return this;
    }

    public RVUpdateProfessionalRequestBuilder setOnDuty(boolean onDuty) {
        this.setOnDuty = onDuty;
        return this;
    }

    public RVUpdateProfessionalRequestBuilder setBio(String bio) {
        this.bio = bio;
        return this;
    }


    public RVUpdateProfessionalRequestBuilder setLastName(String lastName) {
        this.lastName = lastName;
        return this;
    }

    public RVUpdateProfessionalRequestBuilder setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        return this;
    }

    public RVUpdateProfessionalRequestBuilder setSetNotificationJobs(boolean setNotifications) {
        this.setNotificationsJobs = setNotifications;
        return this;
    }

    public RVUpdateProfessionalRequestBuilder setSetNotificationsJobsFiveHours(boolean setNotifications) {
        this.setNotificationsJobsFiveHours = setNotifications;
        return this;
    }

    /**
     * The JSON body is assembled here, so it exists only once the URL string has been built, and
     * each call rebuilds it from the current field values.
     */
    @Override
    protected String buildURLString() {

        JSONObject jsonObject = new JSONObject();
        JSONObject profObject = new JSONObject();
        try {
            profObject.put("first_name", firstName);
            profObject.put("last_name", lastName);
            profObject.put("phone_number", phoneNumber);
            profObject.put("notification_job_in_five_hours", setNotificationsJobsFiveHours);
            profObject.put("notification_job_alerts", setNotificationsJobs);
            profObject.put("bio", bio);
            jsonObject.put(RVKeys.PROFESSIONAL, profObject);
            // Added after profObject was nested, yet still sent, because jsonObject holds
            // profObject itself rather than a snapshot of it.
            profObject.put("on_duty", setOnDuty);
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
