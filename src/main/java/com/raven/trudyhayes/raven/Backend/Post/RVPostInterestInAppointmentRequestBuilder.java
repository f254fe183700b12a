/*
 * Builds the call in which a professional accepts or declines an appointment. The id goes into the
 * path and the choice into an "interested_professional" body, built when buildRequest runs. An
 * auth token is required, and the reply maps to RVAppointmentInterest.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import android.content.Context;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Models.RVAppointmentInterest;

import org.json.JSONException;
import org.json.JSONObject;

public class RVPostInterestInAppointmentRequestBuilder extends BasePostRequestBuilder {
    int appointmentID;
    /**
     * Defaults to false, so a build without the setter sends a decline.
     */
    boolean intreseted;

    @Override
    protected String getEndpointURLString() {
        // For example, id 9 gives "appointments/9/interested_professionals".
        return "appointments/" + appointmentID + "/interested_professionals";
    }

    @Override
    public Class getResponseType() {
        return RVAppointmentInterest.class;
    }

    public RVPostInterestInAppointmentRequestBuilder setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
        return this;
    }

    public RVPostInterestInAppointmentRequestBuilder setIntreseted(boolean intreseted) {
        this.intreseted = intreseted;
        return this;
    }

    @Override
    public RavenRequest buildRequest(Context context) {

        JSONObject jsonBody = new JSONObject();
        JSONObject interested_professional = new JSONObject();

        try {
            // The flag is sent as the string "true" or "false", not as a JSON boolean.
            interested_professional.put("accepted", intreseted ? "true" : "false");
            jsonBody.put("interested_professional", interested_professional);
            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The body is set before delegating, so the base build uses this call's values.
        return super.buildRequest(context);
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
