/*
 * Builds the call that creates an appointment. Chained setters collect the fields, and
 * buildRequest turns them into an "appointment" object, logs it, and hands off to the base
 * builder. The request goes to "appointments" with an auth token, and the reply maps to
 * RVAppointment.
 */
package com.raven.trudyhayes.raven.Backend.Post;

import android.content.Context;
import android.util.Log;

import com.raven.trudyhayes.raven.Backend.BaseRequests.BasePostRequestBuilder;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Models.RVAppointment;

import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class RVCreateAppointmentRequestBuilder extends BasePostRequestBuilder {

    private boolean asap;
    private Date date;
    private String address;
    private String notes;
    /**
     * The boxed Integer lets null stand for "not set", so the key is left out of the body.
     */
    private Integer offeringID;
    private Integer packageID;
    /**
     * The coordinates default to 0.0 and are always sent, even if never set.
     */
    private double latitude;
    private double longitude;
    private int attendingCount;

    @Override
    public Class getResponseType() {
        return RVAppointment.class;
    }

    public RVCreateAppointmentRequestBuilder setLatitude(double latitude) {
        this.latitude = latitude;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setLongitude(double longitude) {
        this.longitude = longitude;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setDate(Date date) {
        this.date = date;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setASAP(boolean asap) {
        this.asap = asap;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setAddress(String address) {
        this.address = address;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setNotes(String notes) {
        this.notes = notes;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setOfferingID(int offeringID) {
        this.offeringID = offeringID;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setPackageID(int packageID) {
        this.packageID = packageID;
        return this;
    }

    public RVCreateAppointmentRequestBuilder setAttendingCount(int attendingCount) {
        this.attendingCount = attendingCount;
        return this;
    }

    @Override
    public RavenRequest buildRequest(Context context) {

        try {
            JSONObject jsonBody = new JSONObject();
            JSONObject appointmentJSON = new JSONObject();

            // asap wins over date. When asap is false and date is null, the body has no timing key
            // at all.
            if (asap)
                appointmentJSON.put("asap", asap);
            else if (date != null)
                appointmentJSON.put("date", date.getTime() / 1000L);

            // The note key is always present, with an empty string when none was given.
            if (notes != null)
                appointmentJSON.put("note", notes);
            else
                appointmentJSON.put("note", "");

            if (offeringID != null)
                appointmentJSON.put("offering_id", offeringID);

            if (packageID != null)
                appointmentJSON.put("package_id", packageID);

            appointmentJSON.put("latitude", latitude);
            appointmentJSON.put("longitude", longitude);
            // A null address makes org.json remove the key instead of sending null.
            appointmentJSON.put("address", address);
            appointmentJSON.put("attending_count", attendingCount);

            jsonBody.put("appointment", appointmentJSON);

            setJsonRequestBody(jsonBody);

            // The body is logged with two-space indentation. toString(2) can throw JSONException,
            // which is caught below.
            Log.i("TAG", jsonBody.toString(2));


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // If JSON building fails, any earlier body stays in place and the base build still runs.
        return super.buildRequest(context);
    }

    @Override
    protected String getEndpointURLString() {
        return "appointments";
    }

    @Override
    public boolean requiresAuthToken() {
        return true;
    }
}
