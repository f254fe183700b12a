/*
 * Gson wrapper for an "appointments" array of RVAppointment; the list is null when the key is
 * absent, so callers should check before iterating.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVAppointmentsListResponse {

    @SerializedName("appointments")
    private ArrayList<RVAppointment> appointments;

    public ArrayList<RVAppointment> getAppointments() {
        return appointments;
    }

    public void setAppointments(ArrayList<RVAppointment> appointments) {
        this.appointments = appointments;
    }


}
