/*
 * Builds the call that cancels one appointment. The id is placed only in the path, no body is set
 * here, an auth token is required, and the reply maps to RVAppointment.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;

public class RVCancelAppointmentRequestBuilder extends BasePostRequestBuilder {
    private int appointmentID;

    @Override
    protected String getEndpointURLString() {
        // If setAppointmentID was never called the id is 0; an id of 42 gives
        // "appointments/42/cancel".
        return "appointments/" + appointmentID + "/cancel";
    }

    @Override
    public Class getResponseType() {
        return RVAppointment.class;
    }

    public RVCancelAppointmentRequestBuilder setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
        return this;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
