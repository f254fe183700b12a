/*
 * Professional-side hooks for the base appointment details fragment. Most decisions scan the
 * appointment's professional interest list for the entry whose professional id matches the
 * signed-in user. That entry, combined with the appointment state and the assigned professional,
 * picks which panels are visible and which awaiting-payment message is shown. The client's name
 * and avatar fill the "with" line and the images. A Completed appointment can trigger an alert
 * whose OK closes the activity.
 */
package com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.Professional;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentInterest;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVLog;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity.RVBaseAppointmentDetailsFragment;
import com.squareup.picasso.Picasso;

public class RVProfessionalAppointmentDetailsFragment extends RVBaseAppointmentDetailsFragment {
    @Override
    protected int getProfessionalButtonsViewVisibility() {
        // Scans for the signed-in user's interest entry. A match in a Pending, Paid or Completed
        // appointment hides the buttons, and a match in any other state lets the scan continue. No
        // match, or no interested professionals, leaves the buttons visible. Example: user id "42"
        // with an accepted entry for professional 42 on a Pending appointment returns GONE.
        if (appointment.getInterestedProfessionalCount() > 0) {
            for (RVAppointmentInterest interest : appointment.getProfessionalInterest()) {
                // The interest id is converted with String.valueOf because the session user's id
                // is compared as a string. A number 42 matches the string "42".
                if (String.valueOf(interest.getProfessionalId()).equals(RVSessionManager.getInstance().getUser(getActivity()).getUserId())) {
                    if (interest.isAccepted() && appointment.getState() == RVAppointment.RVAppointmentState.Pending) {
                        return View.GONE;
                    } else if (!interest.isAccepted() && appointment.getState() == RVAppointment.RVAppointmentState.Pending) {
                        return View.GONE;
                    } else if (interest.isAccepted() && appointment.getState() == RVAppointment.RVAppointmentState.Pending && String.valueOf(appointment.getProfessional().getId()).equals(RVSessionManager.getInstance().getUser(getActivity()).getUserId())) {
                        return View.GONE;
                    } else if (appointment.getState() == RVAppointment.RVAppointmentState.Paid) {
                        return View.GONE;
                    } else if (appointment.getState() == RVAppointment.RVAppointmentState.Completed) {
                        // For a Completed appointment this shows the alert, whose OK closes the
                        // activity, and hides the buttons.
                        showCompletedAlertView();
                        return View.GONE;
                    }
                }
            }

            // Reached when no entry belonging to this user hid the buttons.
            return View.VISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    @Override
    protected int getClientButtonsViewVisibility() {
        return View.GONE;
    }

    @Override
    protected int getConfirmedProfessionalButtonsViewVisibility() {
        // Confirmed-professional buttons appear only once the appointment is Paid.
        if (appointment.getState() == RVAppointment.RVAppointmentState.Paid) {
            return View.VISIBLE;
        } else {
            return View.GONE;
        }
    }

    @Override
    protected int getProfessionalAwatingPaymentViewVisibility() {
        if (appointment.getInterestedProfessionalCount() > 0 && appointment.getState() == RVAppointment.RVAppointmentState.Paid) {

            for (RVAppointmentInterest interest : appointment.getProfessionalInterest()) {
                if (String.valueOf(interest.getProfessionalId()).equals(RVSessionManager.getInstance().getUser(getActivity()).getUserId())) {
                    if (interest.isAccepted())
                        return View.VISIBLE;
                    else
                        return View.VISIBLE;
                }
            }

            return View.VISIBLE;
        } else {
            return View.VISIBLE;
        }
    }

    /**
     * A new dialog is built on every call. Its only button finishes the hosting activity, so the
     * user leaves the details screen.
     */
    private void showCompletedAlertView() {
        final AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Uh-Oh!");
        alertDialog.setMessage(getString(R.string.appointment_completed_message));

        alertDialog.setButton(AlertDialog.BUTTON_NEUTRAL, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                getActivity().finish();
            }
        });

        alertDialog.show();
    }

    @Override
    protected String getWithProfessionalText() {
        // Names the client from appointment.getUser(), for example "For A B". Any missing part
        // gives an empty string.
        if (appointment.getUser() != null && appointment.getUser().getFirstName() != null && appointment.getUser().getLastName() != null)
            return "For " + appointment.getUser().getFirstName() + " " + appointment.getUser().getLastName();
        else
            return "";
    }

    @Override
    protected String getAwaitingPaymentTitleText() {
        RVLog.i("", "getAwaitingPaymentTitleText");

        // A null appointment or the Unknown state gives an empty title without scanning the list.
        if (appointment != null && appointment.getState() != RVAppointment.RVAppointmentState.Unknown) {

            if (appointment.getInterestedProfessionalCount() > 0) {
                RVLog.i("", "more that 0 interested professionals");
                RVLog.i("", "State " + appointment.getState());
                RVLog.i("", "interested professionals " + appointment.getProfessionalInterest().size());
                for (RVAppointmentInterest interest : appointment.getProfessionalInterest()) {
                    RVLog.i("", "Professional interest " + interest.isAccepted());
                    if (String.valueOf(interest.getProfessionalId()).equals(RVSessionManager.getInstance().getUser(getActivity()).getUserId())) {
                        // The user accepted, but a different professional is assigned to the
                        // Pending appointment. When no professional is assigned, none of the first
                        // three branches can match.
                        if (interest.isAccepted() && appointment.getState() == RVAppointment.RVAppointmentState.Pending && appointment.getProfessional() != null && !String.valueOf(appointment.getProfessional().getId()).equals(RVSessionManager.getInstance().getUser(getActivity()).getUserId())) {
                            RVLog.i("", "You have already shown interested in this appointment.");
                            return "You have already shown interested in this appointment.";
                        } else if (!interest.isAccepted() && appointment.getState() == RVAppointment.RVAppointmentState.Pending && appointment.getProfessional() != null && !String.valueOf(appointment.getProfessional().getId()).equals(RVSessionManager.getInstance().getUser(getActivity()).getUserId())) {
                            RVLog.i("", "You have already declined this appointment");
                            return "You have already declined this appointment";
                        } else if (interest.isAccepted() && appointment.getState() == RVAppointment.RVAppointmentState.Pending && appointment.getProfessional() != null && String.valueOf(appointment.getProfessional().getId()).equals(RVSessionManager.getInstance().getUser(getActivity()).getUserId())) {
                            return "Awaiting payment from client.";
                        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Paid) {
                            return "";
                        }
                    }
                }
            }
        }

        return "";
    }

    @Override
    protected String getTreatmentTitleText() {
        // Uses the same precedence as the client side: the package name first, then the offering
        // name, otherwise "".
        if (appointment.getPackageCache() != null && appointment.getPackageCache().getName() != null)
            return appointment.getPackageCache().getName();
        else if (appointment.getOfferingCache() != null && appointment.getOfferingCache().getName() != null)
            return appointment.getOfferingCache().getName();
        else
            return "";
    }

    @Override
    protected int getWithProfessionalTextViewVisibility() {
        return View.VISIBLE;
    }

    @Override
    protected void populateSmallCircleImageView() {
        // Here the small circle shows the client's avatar, whereas the client side shows the
        // professional's.
        if (appointment.getUser() != null && appointment.getUser().getAvatars() != null && appointment.getUser().getAvatars().getMediumAvatar() != null)
            Picasso.get().load(appointment.getUser().getAvatars().getMediumAvatar()).placeholder(R.drawable.client_user).into(smallCircleImageView);
    }

    @Override
    protected void populateLargeCircleImageView() {
        // The default drawable is set first so the view still has an image when the skill or its
        // icon URL is missing. When a URL exists, Picasso replaces it and shows the packages
        // placeholder while loading.
        largeCircleImageView.setImageResource(R.drawable.avatar_professional);

        if (appointment.getSkill() != null && appointment.getSkill().getIcon_url() != null)
            Picasso.get().load(appointment.getSkill().getIcon_url()).placeholder(R.drawable.packages).into(largeCircleImageView);
    }

    @Override
    protected void populateUserNotesImageView() {
        // The notes image shows the client's avatar taken from the appointment, not the signed-in
        // user.
        if (appointment.getUser() != null && appointment.getUser().getAvatars() != null && appointment.getUser().getAvatars().getMediumAvatar() != null)
            Picasso.get().load(appointment.getUser().getAvatars().getMediumAvatar()).placeholder(R.drawable.client_user).into(userNotesImageView);
    }

    /**
     * Does nothing on the professional side.
     */
    @Override
    public void didTapCallProfessional() {

    }

    @Override
    public void didTapCallClient() {
        // Dials the appointment's client if a phone number is present. Otherwise it shows an error
        // dialog.
        if (appointment.getUser() != null && appointment.getUser().getPhoneNumber() != null)
            startActivity(RVIntentUtils.getCallIntent(appointment.getUser().getPhoneNumber()));
        else
            RVUtils.showErrorDialog(getActivity(), "The client does not have a phone number connected.");
    }

    /**
     * Cancelling does nothing on the professional side, and the client buttons panel is hidden
     * here.
     */
    @Override
    public void didTapCancelAppointment() {

    }
}
