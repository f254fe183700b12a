/*
 * Gson model listing full RVProfessional objects from "professionals" together with a
 * "professional_chosen" flag; toString dumps both through RVBaseResponse.
 */
package com.raven.trudyhayes.raven.Models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RVInterestedProfessionalsResponse extends RVBaseResponse {
    /**
     * False when the key is missing, the same as an explicit false.
     */
    @SerializedName("professional_chosen")
    boolean professionalChosen;

    /**
     * Holds whole professional objects, unlike RVAppointmentInterest, which carries only IDs.
     */
    @SerializedName("professionals")
    ArrayList<RVProfessional> professionals;

    public boolean isProfessionalChosen() {
        return professionalChosen;
    }

    public void setProfessionalChosen(boolean professionalChosen) {
        this.professionalChosen = professionalChosen;
    }

    public ArrayList<RVProfessional> getProfessionals() {
        return professionals;
    }

    public void setProfessionals(ArrayList<RVProfessional> professionals) {
        this.professionals = professionals;
    }


}
