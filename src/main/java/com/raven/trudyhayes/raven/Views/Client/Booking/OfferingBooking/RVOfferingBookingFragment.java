/*
 * Booking screen for a single offering. In onCreate it reads the skill and offering from the
 * launching intent. The base booking fragment then uses its price, title and icon.
 * createAppointToCreateObject merges these with the location, note, party size and date held by
 * the base class's adapter into one appointment-creation object.
 */
package com.raven.trudyhayes.raven.Views.Client.Booking.OfferingBooking;

import android.os.Bundle;

import com.raven.trudyhayes.raven.Models.RVAppointmentCreationObject;
import com.raven.trudyhayes.raven.Models.RVOffering;
import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Client.Booking.RVBaseBookingFragment;

public class RVOfferingBookingFragment extends RVBaseBookingFragment {

    RVOffering offering;
    RVSkill skill;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Both objects are read after super.onCreate, from extras stored under the keys "RVSKILL"
        // and "RVOFFERING".
        skill = RVIntentUtils.extractExtraObject("RVSKILL", RVSkill.class, this.getActivity().getIntent().getExtras());
        offering = RVIntentUtils.extractExtraObject("RVOFFERING", RVOffering.class, this.getActivity().getIntent().getExtras());
    }

    @Override
    protected double getPrice() {
        return offering.getPrice();
    }

    @Override
    protected String getImageURLString() {
        // The image comes from the skill's icon, not from the offering.
        return skill.getIcon_url();
    }

    @Override
    protected String getBookingTitleString() {
        return offering.getName();
    }

    /**
     * Reads all user input from the inherited adapter, so a location must already be selected
     * before this runs; otherwise getLatLng is called on a null location.
     */
    @Override
    protected RVAppointmentCreationObject createAppointToCreateObject() {
        RVAppointmentCreationObject appointmentCreationObject = new RVAppointmentCreationObject();
        appointmentCreationObject.setAddress(adapter.addressString);
        appointmentCreationObject.setLatitude(adapter.selectAppointmentLocation.getLatLng().latitude);
        appointmentCreationObject.setLongitude(adapter.selectAppointmentLocation.getLatLng().longitude);
        // The offering name becomes the treatment name through getBookingTitleString.
        appointmentCreationObject.setNameOfTreatment(getBookingTitleString());
        appointmentCreationObject.setNote(adapter.note);
        appointmentCreationObject.setNumberOfPeople(adapter.numberOfPeople);
        appointmentCreationObject.setPrice(getPrice());
        // Attaches both the offering and its skill; the package variant sets a package here
        // instead.
        appointmentCreationObject.setOffering(offering);
        appointmentCreationObject.setSkill(skill);
        appointmentCreationObject.setDate(adapter.selectedDate);

        return appointmentCreationObject;
    }
}
