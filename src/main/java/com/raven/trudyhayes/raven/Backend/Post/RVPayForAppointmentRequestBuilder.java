/*
 * Builds the call that pays for an appointment. The id goes into the path, and setCardID builds a
 * "payment_transaction" body at once. An auth token is required, and the reply maps to
 * RVAppointment.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Utils.RVKeys;

import org.json.JSONException;
import org.json.JSONObject;

public class RVPayForAppointmentRequestBuilder extends BasePostRequestBuilder {

    int appointmentID;

    @Override
    protected String getEndpointURLString() {
        // For example, an id of 5 gives "appointments/5/pay".
        return "appointments/" + appointmentID + "/pay";
    }

    @Override
    public Class getResponseType() {
        return RVAppointment.class;
    }

    public RVPayForAppointmentRequestBuilder setAppointmentID(int appointmentID) {
        this.appointmentID = appointmentID;
        return this;
    }

    /**
     * The card id is stored under the RVKeys.STRIPE_TOKEN key. This is the only place the body is
     * set, and each call replaces it; on failure the previous body stays.
     */
    public RVPayForAppointmentRequestBuilder setCardID(String cardID) {
        JSONObject jsonBody = new JSONObject();
        JSONObject payment_transaction = new JSONObject();

        try {
            payment_transaction.put(RVKeys.STRIPE_TOKEN, cardID);
            jsonBody.put("payment_transaction", payment_transaction);
            setJsonRequestBody(jsonBody);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return this;
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
