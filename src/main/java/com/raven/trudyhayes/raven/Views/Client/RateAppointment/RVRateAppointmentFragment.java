/*
 * Lets a client rate a finished appointment with stars and an optional comment, then reports
 * success to the screen that opened it. onCreateView reads the appointment or its ID from the
 * intent and always fetches a fresh copy by ID. The response replaces the shared appointment
 * field, and appointmentReadyToUse either shows a dialog that closes the screen (cancelled or
 * already reviewed) or populates the views. didTapMainButton posts the rating and on success sets
 * RESULT_OK and finishes. Both network calls block input with an uncancelable progress dialog
 * until their callback runs.
 */
package com.raven.trudyhayes.raven.Views.Client.RateAppointment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVGetAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Post.RVRateAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVRating;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Shared.FramedMessage.RVGenericFrameMessageFragment;

public class RVRateAppointmentFragment extends RVGenericFrameMessageFragment {

    /**
     * Set from the intent extra when present, then replaced by the server copy; didTapMainButton
     * reads its IDs, so it must be non-null before the button is tapped.
     */
    private RVAppointment appointment;

    @Override
    public String getBodyString() {
        // With professional names "A" and "B" the text becomes "Please rate your recent
        // appointment with A B by tapping a star below"; if either name is missing, only the first
        // sentence is shown, without the tap hint.
        String result = "Please rate your recent appointment";
        if (appointment != null && appointment.getProfessionalCache() != null && appointment.getProfessionalCache().getFirstName() != null && appointment.getProfessionalCache().getLastName() != null) {
            result += " with " + appointment.getProfessionalCache().getFirstName() + " " + appointment.getProfessionalCache().getLastName() + " by tapping a star below";
        }

        return result;
    }

    @Override
    public String getButtonText() {
        return "Submit Rating";
    }

    @Override
    public void didTapMainButton() {
        // Not cancelable by back or outside touch, so the user cannot leave while the post is in
        // flight; each callback dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();

        // The star value comes straight from the rating bar and the review text is trimmed, so a
        // comment of only spaces is sent as an empty string.
        new RVRateAppointmentRequestBuilder()
                .setProfessionalID(appointment.getProfessionalId())
                .setRating(this.ratingBar.getRating())
                .setComment(this.editTextReview.getText().toString().trim())
                .setAppointmentID(appointment.getAppointmentId())
                .setTag(this.getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // On failure the screen stays open with the entered rating, so the user
                        // can submit again.
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVRating>() {
                    @Override
                    public void onResponse(RVRating response) {
                        progressDialog.dismiss();
                        // RESULT_OK lets a caller that started this screen for a result know the
                        // rating was stored before the activity closes.
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                .buildRequest(getActivity()).execute();
    }

    @Override
    public int getImageID() {
        return R.drawable.star_red;
    }

    @Override
    public String getTopString() {
        return "Rating";
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base view is built first so the rating bar and review field exist before any
        // appointment loads.
        View returnedView = super.onCreateView(inflater, container, savedInstanceState);
        // Requires the intent to carry extras. When a full appointment is passed, it is kept for
        // immediate use but still reloaded by ID, so the cancelled and reviewed checks use server
        // data.
        if (getActivity().getIntent().getExtras().get("RVAPPOINTMENT") != null) {
            this.appointment = RVIntentUtils.extractExtraObject("RVAPPOINTMENT", RVAppointment.class, getActivity().getIntent().getExtras());
            this.loadAppointmentUsingID(appointment.getAppointmentId());
        } else {
            // Bundle.getInt returns 0 when the key is absent, so a missing ID leads to a request
            // for appointment 0.
            final int appointmentID = getActivity().getIntent().getExtras().getInt("RVAPPOINTMENT_ID");
            this.loadAppointmentUsingID(appointmentID);
        }

        return returnedView;
    }

    @Override
    public boolean shouldShowRatingBar() {
        return true;
    }

    /**
     * Shared by both intake paths. The appointment field changes only in the success callback, and
     * the error path closes the screen.
     */
    private void loadAppointmentUsingID(final int appointmentID) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();

        new RVGetAppointmentRequestBuilder()
                .setAppointmentID(appointmentID)
                .setTag(this.getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        // Without the appointment there is nothing to rate, so the screen closes.
                        showErrorAndFinishUponDismiss(error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVAppointment>() {
                    @Override
                    public void onResponse(RVAppointment response) {
                        progressDialog.dismiss();
                        // Overwrites any appointment taken from the intent before the state checks
                        // run.
                        appointment = response;
                        appointmentReadyToUse();
                    }
                })
                .buildRequest(getActivity()).execute();
    }

    private void appointmentReadyToUse() {
        // Order matters: an appointment that is both cancelled and reviewed shows the cancellation
        // message, and only one that is neither reaches the rating form.
        if (appointment.getState() == RVAppointment.RVAppointmentState.Canceled) {
            this.showCancelledAppointmentError();
        } else if (appointment.getReviewed()) {
            this.showAlreadyReviewedError();
        } else {
            this.setupFragmentWithAppointment();
        }
    }

    /**
     * Runs the base class's populateViews once the appointment holds the server copy.
     */
    private void setupFragmentWithAppointment() {
        this.populateViews();
    }

    private void showAlreadyReviewedError() {
        this.showErrorAndFinishUponDismiss("You have already reviewed this appointment!");
    }

    private void showCancelledAppointmentError() {
        this.showErrorAndFinishUponDismiss("This appointment has been cancelled, sorry!");
    }

    /**
     * Every way out of this dialog ends the activity: the OK button dismisses and finishes, back
     * triggers the cancel listener, and any dismissal triggers the dismiss listener.
     */
    private void showErrorAndFinishUponDismiss(final String message) {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        dialog.setTitle("Uh-Oh!");
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        getActivity().finish();
                    }
                });
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                getActivity().finish();
            }
        });
        dialog.show();
    }
}
