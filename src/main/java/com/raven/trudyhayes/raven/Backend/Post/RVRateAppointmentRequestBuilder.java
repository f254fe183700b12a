/*
 * Builds the call that rates a professional after an appointment. Setters collect the score, an
 * optional comment and two ids. buildRequest nests the score, comment and appointment id under
 * "rating", while the professional id only picks the URL. An auth token is required, and the reply
 * maps to RVRating.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Models.RVRating;

import org.json.JSONException;
import org.json.JSONObject;

public class RVRateAppointmentRequestBuilder extends BasePostRequestBuilder {
    /**
     * Stays null until setComment is called, and is then sent only if it is non-empty.
     */
    private @Nullable String comment;
    private int appointmentID;
    private float rating;
    private int professionalID;

    @Override
    protected String getEndpointURLString() {
        // The professional id, not the appointment id, chooses the path; 3 gives
        // "professionals/3/ratings".
        return "professionals/" + professionalID + "/ratings";
    }

    @Override
    public Class getResponseType() {
        return RVRating.class;
    }

    public RVRateAppointmentRequestBuilder setRating(float rating) {
        this.rating = rating;
        return this;
    }

    public RVRateAppointmentRequestBuilder setComment(@NonNull String comment) {
        this.comment = comment;

        return this;
    }

    public RVRateAppointmentRequestBuilder setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;

        return this;
    }

    public RVRateAppointmentRequestBuilder setProfessionalID(int professionalID) {
        this.professionalID = professionalID;

        return this;
    }

    @Override
    public RavenRequest buildRequest(Context context) {
        JSONObject jsonBody = new JSONObject();
        JSONObject rating = new JSONObject();

        try {
            // The float is widened to double, so 4.5f is sent as 4.5. NaN or infinity makes
            // org.json throw, and then no body is set.
            rating.put("rating", this.rating);
            // TextUtils.isEmpty treats null and "" alike, so either one leaves out the comment
            // key.
            if (!TextUtils.isEmpty(comment))
                rating.put("comment", comment);
            // With no setAppointmentID call this sends 0.
            rating.put("appointment_id", appointmentID);

            jsonBody.put("rating", rating);
            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is rebuilt on every build, so all setters must run before this.
        return super.buildRequest(context);
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
