/*
 * Builds the call that picks a professional for an appointment. The appointment id goes into the
 * path, and setProfessionalID builds the RVKeys.PROFESSIONAL body at once. An auth token is
 * required, and the reply maps to RVAppointment.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class RVSetProfessionalForAppointmentRequestBuilder extends BasePostRequestBuilder {
    private int appointmentID;

    @Override
    protected String getEndpointURLString() {
        // For example, id 12 gives "appointments/12/choose".
        return "appointments/" + appointmentID + "/choose";
    }

    @Override
    public Class getResponseType() {
        return RVAppointment.class;
    }

    public RVSetProfessionalForAppointmentRequestBuilder setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
        return this;
    }

    /**
     * This is the only place the body is set, and each call replaces it. If building throws, the
     * previous body stays and nothing is logged.
     */
    public RVSetProfessionalForAppointmentRequestBuilder setProfessionalID(int professionalID) {
        try {
            JSONObject jsonBody = new JSONObject();
            JSONObject professional = new JSONObject();
            // String concatenation sends the id as a JSON string, so 7 becomes "7" rather than the
            // number 7.
            professional.put("id", "" + professionalID);
            jsonBody.put(RVKeys.PROFESSIONAL, professional);
            setJsonRequestBody(jsonBody);
        } catch (JSONException ex) {
            // TODO: Tell someone this is happening???
        }

        return this;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
