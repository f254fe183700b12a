/*
 * Reads the appointment to create from the launching intent and answers the base confirmation
 * screen's getters from it. The button builds a create request from the same object, choosing the
 * offering or package ID. A progress dialog that only the request listeners close covers the wait.
 * On success the landing screen is started with the appointment the server returned. On error the
 * message is shown and this screen stays, so the booking can be sent again.
 */
package com.raven.trudyhayes.raven.Views.Client.Confirmation.CreateBooking;

import android.app.ProgressDialog;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Post.RVCreateAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentCreationObject;
import com.raven.trudyhayes.raven.Utils.Date.RVDateUtils;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Client.Confirmation.RVBaseConfirmationFragment;

/**
 * Shows the appointment to create, from the "RVAPPOINTMENT_TO_CREATE" extra, and posts it when the
 * bottom button is tapped.
 */
public class RVCreateBookingConfirmationFragment extends RVBaseConfirmationFragment {

    /**
     * Null until onCreate runs; every getter below reads it without a null check.
     */
    private RVAppointmentCreationObject appointmentToCreate;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onCreateView, which calls every getter below.
        appointmentToCreate = RVIntentUtils.extractExtraObject(RVIntentUtils.RVAPPOINTMENT_TO_CREATE, RVAppointmentCreationObject.class, getActivity().getIntent().getExtras());
    }

    /**
     * A null date means as soon as possible.
     */
    @Override
    protected boolean isASAP() {
        return appointmentToCreate.getDate() == null;
    }

    @Override
    protected String getDateString() {
        // Only meaningful when isASAP is false, since the date is read without a null check.
        // Milliseconds become whole seconds by long division, so 90999 ms gives 90 s.
        return RVDateUtils.prettyDateFormatFromUnixTimestamp(appointmentToCreate.getDate().getTime() / 1000L);
    }

    @Override
    protected String getAddress() {
        return appointmentToCreate.getAddress();
    }

    @Override
    protected boolean showBottomNotesView() {
        // Only null hides the notes row; an empty string would still show it, unlike the payment
        // screen, which treats an empty note as none.
        return appointmentToCreate.getNote() != null;
    }

    @Override
    protected String getNotesString() {
        return appointmentToCreate.getNote();
    }

    @Override
    protected boolean showWithProfessionalView() {
        // No professional is chosen before the appointment exists.
        return false;
    }

    @Override
    protected String getProfessionalName() {
        // Null to match the hidden professional row.
        return null;
    }

    /**
     * The skill's icon for an offering; packages have no image.
     */
    @Override
    protected String getImageURLString() {
        if (appointmentToCreate.getSkill() != null) {
            return appointmentToCreate.getSkill().getIcon_url();
        }
        return null;
    }

    @Override
    protected double getPrice() {
        // The price comes straight from the object, not from its offering or package as on the
        // payment screen.
        return appointmentToCreate.getPrice();
    }

    @Override
    public String getBottomButtonText() {
        return "Confirm Booking";
    }

    @Override
    public String getTreatmentText() {
        return appointmentToCreate.getNameOfTreatment();
    }

    @Override
    public String getHeaderText() {
        int people = appointmentToCreate.getNumberOfPeople();
        // A count of 1 gives "1 person"; any other count is pluralised, so 3 gives "3 people" and
        // 0 gives "0 people".
        return "Please confirm your booking\nfor " + (people == 1 ? "1 person" : people + " people");
    }

    /**
     * Posts the appointment. On success the landing screen is brought back with the created
     * appointment, and it shows the success screen.
     */
    @Override
    public void didTapBottomButton() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Back and outside taps cannot dismiss it; only the error or response listener closes it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are sending your booking");
        progressDialog.show();

        // ASAP is true exactly when the date is null, the same test as isASAP, and the null date
        // is still passed to setDate.
        RVCreateAppointmentRequestBuilder requestBuilder = new RVCreateAppointmentRequestBuilder()
                .setASAP(appointmentToCreate.getDate() == null)
                .setDate(appointmentToCreate.getDate())
                .setNotes(appointmentToCreate.getNote())
                .setLatitude(appointmentToCreate.getLatitude())
                .setLongitude(appointmentToCreate.getLongitude())
                .setAddress(appointmentToCreate.getAddress())
                .setAttendingCount(appointmentToCreate.getNumberOfPeople());

        // An offering booking carries the offering; a package booking the package.
        if (appointmentToCreate.getOffering() != null) {
            requestBuilder.setOfferingID(appointmentToCreate.getOffering().getOfferingId());
        } else {
            // With no offering the object must hold a package; getCurrentPackage is dereferenced
            // without a check.
            requestBuilder.setPackageID(appointmentToCreate.getCurrentPackage().getPackageId());
        }

        requestBuilder.setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // The dialog is closed first so the error dialog is not hidden, and the
                        // bottom button stays usable for another try.
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVAppointment>() {
                    @Override
                    public void onResponse(RVAppointment createdAppointment) {
                        progressDialog.dismiss();
                        // The appointment passed on is the server's response, not the local
                        // creation object.
                        startActivity(RVIntentUtils.getMainClientActivityClearingAllTopActivities(getActivity(), createdAppointment));
                    }
                })
                .buildRequest(getActivity()).execute();
    }
}
