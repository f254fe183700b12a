package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;

/**
 * Constructs a request object for fetching details about an appointment with a given ID.
 *
 * @see RVAppointment
 */
public class RVGetAppointmentRequestBuilder extends BaseGetRequestBuilder {

    /**
     * Package-private and defaulting to 0, so an unset ID produces the path "appointments/0". Set
     * it through setAppointmentID before building the request.
     */
    int appointmentID;

    @Override
    protected String getEndpointURLString() {
        return "appointments/"+appointmentID;
    }

    @Override
    public Class getResponseType() {
        return RVAppointment.class;
    }

    public RVGetAppointmentRequestBuilder setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
        return this;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
