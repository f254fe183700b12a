/*
 * Loads one appointment from the backend, fills the shared details layout from it, and routes six
 * buttons either to requests sent here or to subclass hooks. onCreateView finds the views and
 * starts loadAppointment. Only when an RVAppointment arrives is appointment set and populateViews
 * run, which calls every abstract getter and populate hook. Completing goes through the same
 * sendAndShowAppointment path, so the screen is redrawn from the server's answer. The interest
 * answers instead finish the activity with a result. Each request shows a non-cancelable progress
 * dialog until its answer or error, and is kept in request for onDestroy.
 */
package com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity;

import android.app.Activity;
import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.BaseRequests.BaseRequestBuilder;
import com.raven.trudyhayes.raven.Backend.BaseRequests.RavenRequest;
import com.raven.trudyhayes.raven.Backend.Get.RVGetAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Post.RVCompleteAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Post.RVPostInterestInAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentInterest;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;

/**
 * Base of the appointment details screens. It loads the appointment named by the int extra
 * RVAPPOINTMENT_ID and only then asks the subclass for texts, panel visibilities and images.
 * The professional panel answers the appointment, the confirmed panel completes it.
 */
public abstract class RVBaseAppointmentDetailsFragment extends Fragment implements View.OnClickListener {

    /**
     * Null until the first load has returned; the abstract getters are only called after that.
     */
    protected RVAppointment appointment;

    /**
     * The request on its way, if any; the progress dialogs are modal, so there is at most one.
     */
    protected RavenRequest request;

    /**
     * Protected so the subclass populate hooks can load pictures into them; this class only finds
     * them.
     */
    protected ImageView smallCircleImageView;
    protected ImageView largeCircleImageView;
    protected ImageView userNotesImageView;

    /**
     * Read from the launching intent in onCreateView. When the extra is absent it is 0, and that 0
     * is still sent in the fetch.
     */
    private int appointmentID;

    private TextView treatmentTitleTextView;
    private TextView withProfessionalTextView;
    private TextView awaitingPaymentTitleTextView;
    private TextView dateTextView;
    private TextView addressTextView;
    private TextView noteTextView;
    /**
     * This panel and the three button panels get their visibility only in populateViews, from the
     * subclass getters, and again after every fetched or completed appointment.
     */
    private View awaitingPaymentView;
    private View professionalButtonsView;
    private View clientButtonsView;
    private View confirmedProfessionalButtonsView;

    protected abstract String getWithProfessionalText();

    protected abstract String getAwaitingPaymentTitleText();

    protected abstract String getTreatmentTitleText();

    /**
     * Each visibility getter's value goes straight to View.setVisibility, so it must be
     * View.VISIBLE, INVISIBLE or GONE.
     */
    protected abstract int getProfessionalButtonsViewVisibility();

    protected abstract int getClientButtonsViewVisibility();

    protected abstract int getConfirmedProfessionalButtonsViewVisibility();

    /**
     * Sets the visibility of awaitingPaymentView, the panel that holds the awaiting-payment title.
     */
    protected abstract int getProfessionalAwatingPaymentViewVisibility();

    protected abstract int getWithProfessionalTextViewVisibility();

    /**
     * The three populate hooks run last in populateViews, after all texts and panels are set, in
     * the order small, large, notes.
     */
    protected abstract void populateSmallCircleImageView();

    protected abstract void populateLargeCircleImageView();

    protected abstract void populateUserNotesImageView();

    /**
     * The three tap hooks are called straight from onClick, with no dialog or request around them;
     * any network work is the subclass's own.
     */
    public abstract void didTapCallProfessional();

    public abstract void didTapCallClient();

    public abstract void didTapCancelAppointment();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_rv_appointment_details, container, false);

        smallCircleImageView = (ImageView) view.findViewById(R.id.circleimageview_small_appointment_details);
        largeCircleImageView = (ImageView) view.findViewById(R.id.circleimageview_large_appointment_details);
        userNotesImageView = (ImageView) view.findViewById(R.id.circleimageview_notes_appointment_details);
        treatmentTitleTextView = (TextView) view.findViewById(R.id.textview_treatment_appointment_details);
        withProfessionalTextView = (TextView) view.findViewById(R.id.textview_with_appointment_details);
        awaitingPaymentTitleTextView = (TextView) view.findViewById(R.id.textview_awaiting_payment_appointment_details);
        dateTextView = (TextView) view.findViewById(R.id.textview_date_appointment_details);
        addressTextView = (TextView) view.findViewById(R.id.textview_address_appointment_details);
        noteTextView = (TextView) view.findViewById(R.id.textview_note_appointment_details);
        awaitingPaymentView = view.findViewById(R.id.layout_awaiting_payment_appointment_details);
        professionalButtonsView = view.findViewById(R.id.layout_professional_buttons_appointment_details);
        clientButtonsView = view.findViewById(R.id.layout_client_buttons_appointment_details);
        confirmedProfessionalButtonsView = view.findViewById(R.id.layout_confirmed_professional_buttons_appointment_details);

        // All six buttons share this fragment as their listener; onClick tells them apart by view
        // id.
        view.findViewById(R.id.button_interested_appointment_details).setOnClickListener(this);
        view.findViewById(R.id.button_not_interested_appointment_details).setOnClickListener(this);
        view.findViewById(R.id.button_call_professional_appointment_details).setOnClickListener(this);
        view.findViewById(R.id.button_cancel_appointment_details).setOnClickListener(this);
        view.findViewById(R.id.button_call_client_appointment_details).setOnClickListener(this);
        view.findViewById(R.id.button_complete_appointment_details).setOnClickListener(this);

        // Every sender puts the id as an int.
        appointmentID = getActivity().getIntent().getIntExtra(RVIntentUtils.RVAPPOINTMENT_ID, 0);
        // Runs after appointmentID is read, because the fetch builder takes that id.
        loadAppointment();

        return view;
    }

    /**
     * Fetches the appointment and binds it. The panels stay hidden until then.
     */
    private void loadAppointment() {
        // Back and outside touches can't dismiss it, so the empty screen can't be used before the
        // answer; sendAndShowAppointment dismisses it in both listeners.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching the appointment");
        progressDialog.show();

        // The same path that completion uses, so a first load and a completion both end in
        // populateViews.
        sendAndShowAppointment(new RVGetAppointmentRequestBuilder().setAppointmentID(appointmentID), progressDialog);
    }

    @Override
    public void onDestroy() {
        // Its answer would reach a fragment that has no activity any more.
        if (request != null)
            request.cancel();
        super.onDestroy();
    }

    /**
     * Overwrites all six texts and all five visibilities, so a second call after completion leaves
     * nothing from the earlier appointment on screen.
     */
    private void populateViews() {
        treatmentTitleTextView.setText(getTreatmentTitleText());

        withProfessionalTextView.setText(getWithProfessionalText());
        withProfessionalTextView.setVisibility(getWithProfessionalTextViewVisibility());

        awaitingPaymentTitleTextView.setText(getAwaitingPaymentTitleText());
        awaitingPaymentView.setVisibility(getProfessionalAwatingPaymentViewVisibility());

        // An asap appointment shows a fixed phrase instead of a date; a dated one uses the model's
        // own formatting.
        if (appointment.isAsap()) {
            dateTextView.setText("As soon as possible");
        } else {
            dateTextView.setText(appointment.getFormattedDateString());
        }

        addressTextView.setText(appointment.getAddress());
        noteTextView.setText(appointment.getNote());

        professionalButtonsView.setVisibility(getProfessionalButtonsViewVisibility());
        clientButtonsView.setVisibility(getClientButtonsViewVisibility());
        confirmedProfessionalButtonsView.setVisibility(getConfirmedProfessionalButtonsViewVisibility());

        populateSmallCircleImageView();
        populateLargeCircleImageView();
        populateUserNotesImageView();
    }

    @Override
    public void onClick(View view) {
        // A click on a view with none of these ids does nothing.
        int id = view.getId();

        if (id == R.id.button_interested_appointment_details) {
            // Only the two interest answers and completion send requests from this class; the call
            // and cancel taps go to the subclass.
            postInterest(true);
        } else if (id == R.id.button_not_interested_appointment_details) {
            postInterest(false);
        } else if (id == R.id.button_call_professional_appointment_details) {
            didTapCallProfessional();
        } else if (id == R.id.button_cancel_appointment_details) {
            didTapCancelAppointment();
        } else if (id == R.id.button_call_client_appointment_details) {
            didTapCallClient();
        } else if (id == R.id.button_complete_appointment_details) {
            completeAppointment();
        }
    }

    /**
     * Sends the professional's answer. On success the caller gets RESULT_OK with the id under
     * "appointment_id", so it can drop the appointment from its pending list, and this screen
     * closes.
     */
    private void postInterest(boolean interested) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();

        // Kept in request so onDestroy can cancel it. It is tagged with this fragment's class
        // name, the same tag sendAndShowAppointment uses.
        request = new RVPostInterestInAppointmentRequestBuilder()
                .setIntreseted(interested)
                .setAppointmentID(appointment.getAppointmentId())
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The dialog is dismissed before the error is shown, so the screen stays
                        // open with the appointment still shown and the user can try again.
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVAppointmentInterest>() {
                    @Override
                    public void onResponse(RVAppointmentInterest response) {
                        progressDialog.dismiss();
                        Intent data = new Intent();
                        data.putExtra("appointment_id", appointment.getAppointmentId());
                        getActivity().setResult(Activity.RESULT_OK, data);
                        // setResult must come before finish for the result to reach the caller.
                        getActivity().finish();
                    }
                })
                .buildRequest(getActivity()).execute();
    }

    /**
     * Marks the appointment completed, then shows the completed appointment the server returns.
     */
    private void completeAppointment() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();

        // Reads appointment, so, as in postInterest, it needs a loaded appointment. The answer
        // replaces it, so the subclass getters then see the completed state the server returned.
        sendAndShowAppointment(new RVCompleteAppointmentRequestBuilder().setAppointmentID(appointment.getAppointmentId()), progressDialog);
    }

    /**
     * Sends the request and shows the appointment it answers with; the progress dialog closes
     * either way.
     */
    private void sendAndShowAppointment(BaseRequestBuilder builder, final ProgressDialog progressDialog) {
        // Overwrites request, so the latest request is the one onDestroy cancels.
        request = builder
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVAppointment>() {
                    @Override
                    public void onResponse(RVAppointment response) {
                        progressDialog.dismiss();
                        // The answer is stored before populateViews runs, because every getter and
                        // hook reads the new appointment.
                        appointment = response;
                        populateViews();
                    }
                })
                .buildRequest(getActivity()).execute();
    }
}
