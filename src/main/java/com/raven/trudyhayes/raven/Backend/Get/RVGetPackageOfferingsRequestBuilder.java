package com.raven.trudyhayes.raven.Backend.Get;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseGetRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVOfferingsArrayResponse;

public class RVGetPackageOfferingsRequestBuilder extends BaseGetRequestBuilder {

    /**
     * The value set here becomes the segment after "packages/", e.g. 7 gives "packages/7". If left
     * unset it is 0.
     */
    private int appointmentID;

    @Override
    protected String getEndpointURLString() {
        return "packages/" + String.valueOf(getAppointmentID());
    }

    @Override
    public Class getResponseType() {
        return RVOfferingsArrayResponse.class;
    }

    public RVGetPackageOfferingsRequestBuilder setAppointmentID(int ID) {
        this.appointmentID = ID;
        return this;
    }

    public int getAppointmentID() {
        return appointmentID;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
