package com.raven.trudyhayes.raven.Views.Client.Confirmation.ConfirmPayment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Post.RVPayForAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVCard;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Client.Confirmation.RVBaseConfirmationFragment;

/**
 * Shows the appointment from the "RVAPPOINTMENT" extra with its chosen professional. Pay first
 * asks for a card on the card list, then pays with it.
 */
public class RVConfirmPaymentFragment extends RVBaseConfirmationFragment {

    private RVAppointment appointment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onCreateView, which calls every getter below.
        appointment = RVIntentUtils.extractExtraObject(RVIntentUtils.RVAPPOINTMENT, RVAppointment.class, getActivity().getIntent().getExtras());
    }

    @Override
    protected boolean isASAP() {
        return appointment.isAsap();
    }

    @Override
    protected String getDateString() {
        return appointment.getFormattedDateString();
    }

    @Override
    protected String getAddress() {
        return appointment.getAddress();
    }

    @Override
    protected boolean showBottomNotesView() {
        return getNotesString() != null;
    }

    /**
     * The server keeps an empty note for none; that counts as no note.
     */
    @Override
    protected String getNotesString() {
        if (appointment.getNote() != null && appointment.getNote().length() > 0) {
            return appointment.getNote();
        }
        return null;
    }

    @Override
    protected boolean showWithProfessionalView() {
        return true;
    }

    @Override
    protected String getProfessionalName() {
        return appointment.getProfessionalCache().getFirstName() + " " + appointment.getProfessionalCache().getLastName();
    }

    /**
     * The skill's icon for an offering; packages have no image.
     */
    @Override
    protected String getImageURLString() {
        if (appointment.getSkill() != null) {
            return appointment.getSkill().getIcon_url();
        }
        return null;
    }

    /**
     * An offering takes precedence over a package, as in the history list.
     */
    @Override
    protected double getPrice() {
        if (appointment.getOffering() != null) {
            return appointment.getOffering().getPrice();
        }
        return appointment.getCurrentPackage().getPrice();
    }

    @Override
    public String getBottomButtonText() {
        return "Pay";
    }

    @Override
    public String getTreatmentText() {
        if (appointment.getOffering() != null) {
            return appointment.getOffering().getName();
        }
        return appointment.getCurrentPackage().getName();
    }

    @Override
    public String getHeaderText() {
        return "Your professional is ready.\nPay to confirm your appointment";
    }

    /**
     * Opens the card list in payment mode; the picked card comes back in onActivityResult.
     */
    @Override
    public void didTapBottomButton() {
        startActivityForResult(RVIntentUtils.getCardsListActivity(getActivity(), true), RVIntentUtils.REQUEST_CODE_CARD_SELECTION);
    }

    /**
     * The card list returns the picked card as JSON under "RVCARD".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RVIntentUtils.REQUEST_CODE_CARD_SELECTION && resultCode == Activity.RESULT_OK) {
            RVCard card = RVIntentUtils.extractExtraObject(RVIntentUtils.RVCARD, RVCard.class, data.getExtras());
            payWithCard(card);
        }
    }

    /**
     * On success RESULT_OK tells the account screen to reload; on error the screen stays, so Pay
     * can be tried again.
     */
    private void payWithCard(RVCard card) {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are processing your payment");
        progressDialog.show();

        new RVPayForAppointmentRequestBuilder()
                .setAppointmentID(appointment.getAppointmentId())
                .setCardID(card.getCardId())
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
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                .buildRequest(getActivity()).execute();
    }
}
