/*
 * Client-side hooks for the base appointment details fragment, all read from the inherited
 * appointment field. The "with" line and treatment title are built from the appointment's cached
 * professional, package and offering. Only the client button panel and the "with" line are shown,
 * and the awaiting-payment title is always empty. Images come from the assigned professional and
 * the signed-in user. The only action is cancelling, which asks for confirmation, sends a cancel
 * request and closes the activity once it succeeds.
 */
package com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Client;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Post.RVCancelAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.RVBaseAppointmentDetailsFragment;
import com.squareup.picasso.Picasso;

public class RVClientAppointmentDetailsFragment extends RVBaseAppointmentDetailsFragment {

    @Override
    protected String getWithProfessionalText() {
        // All three parts must be non-null, so a missing name gives an empty string rather than a
        // partial one. For example, first name "A" and last name "B" give "With A B".
        if (appointment.getProfessionalCache() != null && appointment.getProfessionalCache().getFirstName() != null && appointment.getProfessionalCache().getLastName() != null)
            return "With " + appointment.getProfessionalCache().getFirstName() + " " + appointment.getProfessionalCache().getLastName();
        else
            return "";
    }

    @Override
    protected String getAwaitingPaymentTitleText() {
        return "";
    }

    @Override
    protected String getTreatmentTitleText() {
        // A named package takes precedence over the offering. The result is empty only when
        // neither cache has a name.
        if (appointment.getPackageCache() != null && appointment.getPackageCache().getName() != null)
            return appointment.getPackageCache().getName();
        else if (appointment.getOfferingCache() != null && appointment.getOfferingCache().getName() != null)
            return appointment.getOfferingCache().getName();
        else
            return "";
    }

    /**
     * The client sees the client buttons and the "with" line, while the three professional-only
     * panels are hidden.
     */
    @Override
    protected int getProfessionalButtonsViewVisibility() {
        return View.GONE;
    }

    @Override
    protected int getClientButtonsViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected int getConfirmedProfessionalButtonsViewVisibility() {
        return View.GONE;
    }

    @Override
    protected int getProfessionalAwatingPaymentViewVisibility() {
        return View.GONE;
    }

    @Override
    protected int getWithProfessionalTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void populateSmallCircleImageView() {
        // The professional's medium avatar is loaded only when the whole chain is non-null.
        // Otherwise the view is left untouched. Picasso shows client_user until the image arrives.
        if (appointment.getProfessional() != null && appointment.getProfessional().getAvatars() != null && appointment.getProfessional().getAvatars().getMediumAvatar() != null)
            Picasso.get().load(appointment.getProfessional().getAvatars().getMediumAvatar()).placeholder(R.drawable.client_user).into(smallCircleImageView);
    }

    @Override
    protected void populateLargeCircleImageView() {
        // A fixed drawable is used, with no network load.
        largeCircleImageView.setImageResource(R.drawable.avatar_professional);
    }

    @Override
    protected void populateUserNotesImageView() {
        // The avatar comes from the signed-in user held by the session manager, not from the
        // appointment, because on this side that user is the client who wrote the notes.
        if (RVSessionManager.getInstance().getUser(getActivity()).getAvatars() != null && RVSessionManager.getInstance().getUser(getActivity()).getAvatars().getMediumAvatar() != null)
            Picasso.get().load(RVSessionManager.getInstance().getUser(getActivity()).getAvatars().getMediumAvatar()).placeholder(R.drawable.client_user).into(userNotesImageView);
    }

    @Override
    public void didTapCallProfessional() {
        // Dials the assigned professional if a phone number is present. Otherwise it tells the
        // user that no number is connected.
        if (appointment.getProfessional() != null && appointment.getProfessional().getPhoneNumber() != null)
            startActivity(RVIntentUtils.getCallIntent(appointment.getProfessional().getPhoneNumber()));
        else
            RVUtils.showErrorDialog(getActivity(), "The professional does not have a phone number connected.");
    }

    /**
     * Does nothing on the client side, because the client buttons panel is the one shown here.
     */
    @Override
    public void didTapCallClient() {

    }

    @Override
    public void didTapCancelAppointment() {
        // Nothing is sent until the user confirms with "Yes".
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Cancel Appointment");
        alertDialog.setMessage("Are you sure you want to cancel your appointment?");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Back presses and outside touches cannot close this dialog. It blocks the screen
                // until the error or response listener dismisses it.
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle("Please wait");

                progressDialog.show();

                // The built request is kept in the inherited request field and tagged with this
                // class's canonical name.
                request = new RVCancelAppointmentRequestBuilder()
                        .setAppointmentID(appointment.getAppointmentId())
                        .setTag(getClass().getCanonicalName())
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // The progress dialog is dismissed before the error dialog so the
                                // two do not overlap.
                                progressDialog.dismiss();

                                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                            }
                        })
                        .setResponseListener(new Response.Listener<RVAppointment>() {
                            @Override
                            public void onResponse(RVAppointment response) {
                                // After a successful cancel the hosting activity is finished, so
                                // the cancelled appointment is no longer on screen.
                                progressDialog.dismiss();

                                getActivity().finish();
                            }
                        })
                        .buildRequest(getActivity())
                        .execute();
            }
        });

        // "No" only closes the dialog, and the appointment is left unchanged.
        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        alertDialog.show();
    }
}
