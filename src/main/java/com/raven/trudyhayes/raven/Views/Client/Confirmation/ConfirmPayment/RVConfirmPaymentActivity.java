package com.raven.trudyhayes.raven.Views.Client.Confirmation.ConfirmPayment;

import android.app.Fragment;

import com.raven.trudyhayes.raven.Views.Client.Confirmation.RVBaseConfirmationActivity;

/**
 * Shows an appointment with its chosen professional and pays for it. Sets RESULT_OK once paid.
 */
public class RVConfirmPaymentActivity extends RVBaseConfirmationActivity {

    @Override
    public Fragment getFragment() {
        return new RVConfirmPaymentFragment();
    }

    @Override
    public String getCustomTitle() {
        return "Payment";
    }
}
