/*
 * Gson wrapper whose one field is the "interested_professionals" array, parsed into
 * RVAppointmentInterest records. It does not extend RVBaseResponse, so its toString is Object's
 * default.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVAppointmentInterestProfessionalList {
    /**
     * Null rather than empty when the key is missing.
     */
    @SerializedName("interested_professionals")
    private ArrayList<RVAppointmentInterest> professionalInterest;

    public ArrayList<RVAppointmentInterest> getProfessionalInterest() {
        return professionalInterest;
    }

    public void setProfessionalInterest(ArrayList<RVAppointmentInterest> professionalInterest) {
        this.professionalInterest = professionalInterest;
    }

}
