/*
 * Booking screen for a package. It reads the package from the launching intent. Its price and name
 * drive the base booking fragment's display. These are then combined with the adapter's location,
 * note, party size and date into an appointment-creation object.
 */
package com.raven.trudyhayes.raven.Views.Client.Booking.PackageBooking;

import android.os.Bundle;

import com.raven.trudyhayes.raven.Models.RVAppointmentCreationObject;
import com.raven.trudyhayes.raven.Models.RVPackage;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Views.Client.Booking.RVBaseBookingFragment;

public class RVPackageBookingFragment extends RVBaseBookingFragment {

    private RVPackage currentPackage;

    @Override
    public void onCreate(Bundle savedInstance) {
        // The package is read before super.onCreate, so it is already set while the base class's
        // onCreate runs.
        currentPackage = RVIntentUtils.extractExtraObject("RVPACKAGE", RVPackage.class, this.getActivity().getIntent().getExtras());
        super.onCreate(savedInstance);
    }

    @Override
    protected double getPrice() {
        return currentPackage.getPrice();
    }

    @Override
    protected String getBookingTitleString() {
        return currentPackage.getName();
    }

    /**
     * The inherited adapter must already hold a selected location, because its coordinates are
     * read without a null check.
     */
    @Override
    protected RVAppointmentCreationObject createAppointToCreateObject() {

        RVAppointmentCreationObject appointmentCreationObject = new RVAppointmentCreationObject();
        appointmentCreationObject.setAddress(adapter.addressString);
        appointmentCreationObject.setLatitude(adapter.selectAppointmentLocation.getLatLng().latitude);
        appointmentCreationObject.setLongitude(adapter.selectAppointmentLocation.getLatLng().longitude);
        // The package name fills the treatment-name field.
        appointmentCreationObject.setNameOfTreatment(getBookingTitleString());
        appointmentCreationObject.setNote(adapter.note);
        appointmentCreationObject.setNumberOfPeople(adapter.numberOfPeople);
        appointmentCreationObject.setPrice(getPrice());
        // Carries the package rather than an offering and skill as the offering variant does.
        appointmentCreationObject.setCurrentPackage(currentPackage);
        appointmentCreationObject.setDate(adapter.selectedDate);

        return appointmentCreationObject;
    }

    @Override
    protected String getImageURLString() {
        // Packages have no image.
        return null;
    }
}
