/*
 * Fills in the generic framed-message screen shown once an appointment request has been sent. It
 * supplies a success image, a heading, body text explaining the next steps and an "Ok" button, and
 * turns the rating bar off.
 */
package com.raven.trudyhayes.raven.Views.Client.AppointmentCreateSuccess;

import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Views.Shared.FramedMessage.RVGenericFrameMessageFragment;

public class RVAppointmentCreatedSuccessFragment extends RVGenericFrameMessageFragment {
    @Override
    public int getImageID() {
        return R.drawable.success;
    }

    @Override
    public String getTopString() {
        return "Success";
    }

    @Override
    public boolean shouldShowRatingBar() {
        return false;
    }

    @Override
    public String getButtonText() {
        return "Ok";
    }

    @Override
    public String getBodyString() {
        return "A request for your appointment has been sent.\n\nWe'll notify you when professionals register their interest.\n\nYou can then pick the professional you want and pay to complete the booking.";
    }

    @Override
    public void didTapMainButton() {
        // Finishing the host activity closes this success screen, because the fragment is that
        // activity's only content.
        getActivity().finish();
    }
}
