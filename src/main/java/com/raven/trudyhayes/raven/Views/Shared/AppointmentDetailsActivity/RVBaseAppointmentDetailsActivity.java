package com.raven.trudyhayes.raven.Views.Shared.AppointmentDetailsActivity;

import com.raven.trudyhayes.raven.Views.RVSimpleFragmentActivity;

/*
 * This is the base class for all appointment details activities
 */
public abstract class RVBaseAppointmentDetailsActivity extends RVSimpleFragmentActivity
{
    // The appointment details fragment for this activity
    protected RVBaseAppointmentDetailsFragment fragment;


    /*
     * Implemented to provide a custom title for the action bar or tool bar for the ui in this activity
     */
    @Override
    public String getCustomTitle() {
        // Every appointment details activity shows this title unless a subclass overrides it.
        return "Appointment";
    }

    /*
     * Overridden to have the toolbar indicate the back button should be displayed
     *
     * @return Return true if the back arrow icon should be displayed for the toolbars up indicator
     */
    @Override
    public boolean showHomeAsBack() {
        // Returning true makes the toolbar show the back arrow as its up indicator.
        return true;
    }
}
