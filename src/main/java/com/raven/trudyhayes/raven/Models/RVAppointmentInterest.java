/*
 * Gson model for one professional's interest in an appointment: its own ID, the appointment and
 * professional IDs it links, and an accepted flag. It is the element type of the
 * "interested_professionals" lists in RVAppointment and RVAppointmentInterestProfessionalList.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

public class RVAppointmentInterest {

    /**
     * This is the interest record's own "id"; the appointment's ID comes from "appointment_id".
     */
    @SerializedName("id")
    private int appointmentInterestId;


    @SerializedName("appointment_id")
    private int appointmentId;

    @SerializedName("professional_id")
    private int professionalId;

    /**
     * False when the key is missing, so an absent value reads the same as not accepted.
     */
    @SerializedName("accepted")
    private boolean accepted;

    public int getAppointmentInterestId() {
        return appointmentInterestId;
    }

    public void setAppointmentInterestId(int appointmentInterestId) {
        this.appointmentInterestId = appointmentInterestId;
    }

    public int getAppointmentId() {
        return appointmentId;
    }

    public void setAppointmentId(int appointmentId) {
        this.appointmentId = appointmentId;
    }

    public int getProfessionalId() {
        return professionalId;
    }

    public void setProfessionalId(int professionalId) {
        this.professionalId = professionalId;
    }

    public boolean isAccepted() {
        return accepted;
    }

    public void setAccepted(boolean accepted) {
        this.accepted = accepted;
    }
}
