/*
 * Shows the signed-in client's account settings as preferences, filled from the session user when
 * the fragment is created. Clicks on logout and cards open other screens, while edits to the name
 * and phone text preferences are copied into each preference's summary at once. The two
 * notification switches only keep their toggled state. Nothing is sent until the host calls
 * didTapSaveMenuItem, which reads the current preference values, submits them in one update
 * request behind a blocking progress dialog, and on success stores the returned user in the
 * session manager.
 */
package com.raven.trudyhayes.raven.Views.Client.Settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Put.RVUpdateUserRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVLog;
import com.raven.trudyhayes.raven.Utils.RVUtils;

public class RVClientSettingsFragment extends PreferenceFragment
        implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    /**
     * These keys must match the keys in R.xml.client_settings. onCreate looks preferences up by
     * them and both switch statements compare against them, so renaming one breaks both.
     */
    public static final String LOGOUT_PREFERENCE = "preference_logout";
    public static final String CREDIT_CARDS_PREFERENCE = "preference_credit_cards";
    public static final String ALERTS_PREFERENCE = "preference_alerts";
    public static final String PROMO_MESSAGES_PREFERENCE = "preference_promo_messages";
    public static final String PHONE_NUMBER_PREFERENCE = "preference_phone_number";
    public static final String LAST_NAME_PREFERENCE = "preference_last_name";
    public static final String FIRST_NAME_PREFERENCE = "preference_first_name";

    private SwitchPreference alertsPreference;
    private SwitchPreference promoMessagePreference;
    private EditTextPreference phoneNumberPreference;
    private EditTextPreference firstNamePreference;
    private EditTextPreference lastNamePreference;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to run before any findPreference call, because lookups return null until the
        // XML hierarchy is inflated.
        addPreferencesFromResource(R.xml.client_settings);

        // Only logout and cards get click listeners; the other preferences report value changes
        // instead.
        findPreference(LOGOUT_PREFERENCE).setOnPreferenceClickListener(this);
        findPreference(CREDIT_CARDS_PREFERENCE).setOnPreferenceClickListener(this);

        alertsPreference = (SwitchPreference) findPreference(ALERTS_PREFERENCE);
        alertsPreference.setOnPreferenceChangeListener(this);

        promoMessagePreference = (SwitchPreference) findPreference(PROMO_MESSAGES_PREFERENCE);
        promoMessagePreference.setOnPreferenceChangeListener(this);

        phoneNumberPreference = (EditTextPreference) findPreference(PHONE_NUMBER_PREFERENCE);
        phoneNumberPreference.setOnPreferenceChangeListener(this);

        lastNamePreference = (EditTextPreference) findPreference(LAST_NAME_PREFERENCE);
        lastNamePreference.setOnPreferenceChangeListener(this);

        firstNamePreference = (EditTextPreference) findPreference(FIRST_NAME_PREFERENCE);
        firstNamePreference.setOnPreferenceChangeListener(this);

        // This runs last because populateViews dereferences every preference field assigned above.
        populateViews();
    }

    @Override
    public boolean onPreferenceClick(Preference preference) {
        // Returning true marks the click as handled; any other key returns false and is left to
        // default handling.
        switch (preference.getKey()) {
            case LOGOUT_PREFERENCE:
                // The session is ended before the main client activity is started from the intent
                // that RVIntentUtils builds.
                RVSessionManager.getInstance().logout(getActivity());
                startActivity(RVIntentUtils.getMainClientActivityClearingAllTopActivities(getActivity()));
                return true;

            case CREDIT_CARDS_PREFERENCE:
                startActivity(RVIntentUtils.getCardsListActivity(getActivity(), false));
                return true;

            default:
                return false;
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        RVLog.d(newValue);
        // Returning true lets the framework accept and persist newValue. The switch cases just
        // break, so a toggle is accepted and later read by didTapSaveMenuItem.
        switch (preference.getKey()) {
            case ALERTS_PREFERENCE:
                break;

            case PROMO_MESSAGES_PREFERENCE:
                break;

            case PHONE_NUMBER_PREFERENCE:
                // The cast assumes the edit dialog delivers a String. For example, entering
                // "Smith" for the last name sets both the text and the summary to "Smith", so the
                // row shows the new value before it is saved.
                phoneNumberPreference.setText((String)newValue);
                phoneNumberPreference.setSummary((String) newValue);
                break;

            case LAST_NAME_PREFERENCE:
                lastNamePreference.setText((String)newValue);
                lastNamePreference.setSummary((String) newValue);
                break;

            case FIRST_NAME_PREFERENCE:
                firstNamePreference.setText((String)newValue);
                firstNamePreference.setSummary((String) newValue);
                break;

            default:
                return false;
        }

        return true;
    }

    private void populateViews() {
        alertsPreference.setChecked(getCurrentUser().isNotificationAlerts());
        promoMessagePreference.setChecked(getCurrentUser().isNotificationPromotionalMessages());

        // The summary shows the value under the title, and the text seeds the edit dialog.
        phoneNumberPreference.setSummary(getCurrentUser().getPhoneNumber());
        phoneNumberPreference.setText(getCurrentUser().getPhoneNumber());

        lastNamePreference.setSummary(getCurrentUser().getLastName());
        lastNamePreference.setText(getCurrentUser().getLastName());

        firstNamePreference.setSummary(getCurrentUser().getFirstName());
        firstNamePreference.setText(getCurrentUser().getFirstName());
    }

    /**
     * Resyncs the three summaries from the stored text values; the switches are not touched.
     */
    public void updateViews() {
        phoneNumberPreference.setSummary(phoneNumberPreference.getText());
        lastNamePreference.setSummary(lastNamePreference.getText());
        firstNamePreference.setSummary(firstNamePreference.getText());
    }

    public RVUser getCurrentUser() {
        return RVSessionManager.getInstance().getUser(getActivity());
    }

    public void didTapSaveMenuItem() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // Neither back nor outside touches close the dialog, so it stays up until one of the
        // request listeners dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are updating your details");
        progressDialog.show();

        // Values come from the preferences rather than the session user, so unsaved edits are what
        // get sent.
        new RVUpdateUserRequestBuilder()
                .setFirstName(firstNamePreference.getText())
                .setLastName(lastNamePreference.getText())
                .setPhoneNumber(phoneNumberPreference.getText())
                .setSetNotificationsAlerts(alertsPreference.isChecked())
                .setSetNotificationsPromo(promoMessagePreference.isChecked())
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Both listeners dismiss the dialog first, so it never outlives the
                        // request whether it fails or succeeds.
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVUser>() {
                    @Override
                    public void onResponse(RVUser updatedUser) {
                        progressDialog.dismiss();
                        // The server's returned user replaces the session copy, which
                        // populateViews reads the next time the fragment is created.
                        RVSessionManager.getInstance().setUser(getActivity(), updatedUser);
                    }
                })
                .buildRequest(getActivity()).execute();
    }
}
