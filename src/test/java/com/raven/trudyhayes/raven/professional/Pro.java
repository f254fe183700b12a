package com.raven.trudyhayes.raven.professional;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.TestSupport;
import com.raven.trudyhayes.raven.Views.Client.LandingActivity.RVLandingSkillsActivity;
import com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile.RVProfessionalProfileActivity;

import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Appointments made at the stand-in for the seeded professional Ben, screens, waiting. */
final class Pro {

    private Pro() {
    }

    static RVUser signInBen() throws Exception {
        return TestSupport.signIn("ben.pro@raven.test", "professional2");
    }

    /** Booked, then Ben interested and chosen. */
    static int bookWithBen(RVUser client, RVUser ben) throws Exception {
        int id = TestSupport.book(client.getAuthToken());
        TestSupport.api("POST", "appointments/" + id + "/interested_professionals", ben.getAuthToken(),
                "{\"interested_professional\":{\"accepted\":\"true\"}}");
        TestSupport.api("POST", "appointments/" + id + "/choose", client.getAuthToken(),
                "{\"professional\":{\"id\":\"" + ben.getUserId() + "\"}}");
        return id;
    }

    /** The launcher sends the signed-in professional to the home. */
    static RVProfessionalProfileActivity openHome() {
        RVLandingSkillsActivity landing = Robolectric.buildActivity(RVLandingSkillsActivity.class).setup().get();
        return Robolectric.buildActivity(RVProfessionalProfileActivity.class, shadowOf(landing).getNextStartedActivity()).setup().get();
    }

    /**
     * Switches the home to its pending tab once the answers already asked for are in: an answer
     * shows the tab it was asked for, whichever tab is selected when it arrives.
     */
    static void pendingTab(RVProfessionalProfileActivity home) {
        long quiet = System.currentTimeMillis() + 300;
        settle(() -> System.currentTimeMillis() > quiet);
        home.findViewById(R.id.pending_relative_layout).performClick();
    }

    /** Like TestSupport.waitFor, but the clock runs, so frames (layout, menus) happen too. */
    static void settle(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("Timed out waiting");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The list position (header counted) of the appointment's row, or -1. */
    static int position(ListView list, int appointmentId) {
        for (int i = 1; i < list.getCount(); i++) {
            try {
                if (((RVAppointment) list.getItemAtPosition(i)).getAppointmentId() == appointmentId) {
                    return i;
                }
            } catch (IndexOutOfBoundsException emptyStateRow) {
                return -1;
            }
        }
        return -1;
    }

    /** The laid-out row at a list position, scrolled to again if a new page moved the list. */
    static View row(ListView list, int position) {
        settle(() -> {
            boolean shown = position >= list.getFirstVisiblePosition() && position <= list.getLastVisiblePosition();
            if (!shown) {
                list.setSelection(position);
            }
            return shown;
        });
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** Taps a row as the list does when the row itself, not one of its buttons, is touched. */
    static void tap(ListView list, int position) {
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
    }
}
