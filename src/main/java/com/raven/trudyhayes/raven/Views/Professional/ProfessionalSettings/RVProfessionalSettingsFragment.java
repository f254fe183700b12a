/*
 * Shows a professional user's settings as preferences, fills them from the session's current user,
 * and sends the edited values to the server on save. onCreate inflates the preference XML, looks
 * up each preference by key, registers this fragment as its listener, and then calls populateViews
 * to copy the user's fields into the switches and text fields. Edits only change the preferences
 * on screen. Nothing is sent until didTapSaveMenuItem reads every preference into one update
 * request; on success it stores the returned user in the session manager.
 */
package com.raven.trudyhayes.raven.Views.Professional.ProfessionalSettings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Put.RVUpdateProfessionalRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVLog;
import com.raven.trudyhayes.raven.Utils.RVUtils;

/*
* This class is the settings fragment for the Professional settings page
*/
public class RVProfessionalSettingsFragment extends PreferenceFragment implements Preference.OnPreferenceClickListener, Preference.OnPreferenceChangeListener {

    public static final String TAG = "RVProfessionalSettingsFragment";



    /**
     * These keys must match the keys in the professional_settings XML, because findPreference
     * looks preferences up by them and the listener switches compare getKey against them.
     */
    public static final String LOGOUT_PREFERENCE = "preference_logout";
    public static final String ON_DUTY = "preference_on_duty";
    public static final String JOB_ALERT_PREFERENCE = "preference_alerts_job";
    public static final String JOB_ALERT_FIVE_PREFERENCE = "preference_alerts_job_five";
    public static final String FIRST_NAME_PREFERENCE = "preference_first_name";
    public static final String LAST_NAME_PREFERENCE = "preference_last_name";
    public static final String BIO_PREFERENCE = "preference_bio";
    public static final String PHONE_NUMBER_PREFERENCE = "preference_phone_number";



    private EditTextPreference phoneNumberPreference;
    private EditTextPreference lastNamePreference;
    private EditTextPreference firstNamePreference;
    private EditTextPreference bioPreference;
    private SwitchPreference onDuty;
    private SwitchPreference jobAlerts;
    private SwitchPreference jobAlertsIn5Hours;


    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);

        // This must run before any findPreference call; otherwise each lookup returns null and the
        // listener registration below throws a NullPointerException.
        addPreferencesFromResource(R.xml.professional_settings);
        //Logout
        findPreference(LOGOUT_PREFERENCE).setOnPreferenceClickListener(this);

        onDuty = (SwitchPreference)findPreference(ON_DUTY);
        onDuty.setOnPreferenceChangeListener(this);

        jobAlerts = (SwitchPreference)findPreference(JOB_ALERT_PREFERENCE);
        jobAlerts.setOnPreferenceChangeListener(this);

        jobAlertsIn5Hours = (SwitchPreference)findPreference(JOB_ALERT_FIVE_PREFERENCE);
        jobAlertsIn5Hours.setOnPreferenceChangeListener(this);


        phoneNumberPreference = (EditTextPreference)findPreference(PHONE_NUMBER_PREFERENCE);
        phoneNumberPreference.setOnPreferenceChangeListener(this);


        lastNamePreference = (EditTextPreference)findPreference(LAST_NAME_PREFERENCE);
        lastNamePreference.setOnPreferenceChangeListener(this);


        firstNamePreference = (EditTextPreference)findPreference(FIRST_NAME_PREFERENCE);
        firstNamePreference.setOnPreferenceChangeListener(this);


        bioPreference = (EditTextPreference)findPreference(BIO_PREFERENCE);
        bioPreference.setOnPreferenceChangeListener(this);


        // This runs last because populateViews uses every preference field assigned above.
        populateViews();



    }




    /**
     * Each value is set as both text, which is the initial value in the edit dialog, and summary,
     * which is the line shown under the title. Each getCurrentUser call asks the session manager
     * again.
     */
    private void populateViews()
    {

        // on duty


        onDuty.setChecked(getCurrentUser().isOnDuty());

        jobAlerts.setChecked(getCurrentUser().isNotificationJobAlerts());

        jobAlertsIn5Hours.setChecked(getCurrentUser().isNotificationJobInFiveHours());


        phoneNumberPreference.setSummary(getCurrentUser().getPhoneNumber());
        phoneNumberPreference.setText(getCurrentUser().getPhoneNumber());

        lastNamePreference.setSummary(getCurrentUser().getLastName());
        lastNamePreference.setText(getCurrentUser().getLastName());

        firstNamePreference.setSummary(getCurrentUser().getFirstName());
        firstNamePreference.setText(getCurrentUser().getFirstName());

        bioPreference.setSummary(getCurrentUser().getBio());
        bioPreference.setText(getCurrentUser().getBio());


    }

    /**
     * Recopies the stored text into the summaries for phone, last name and first name only; the
     * bio summary is left unchanged here.
     */
    public void updateViews()
    {




        phoneNumberPreference.setSummary(phoneNumberPreference.getText());

        lastNamePreference.setSummary(lastNamePreference.getText());

        firstNamePreference.setSummary(firstNamePreference.getText());


    }




    /**
     * Delegates to the session manager singleton, passing the hosting activity as the context.
     */
    public RVUser getCurrentUser()
    {

        return RVSessionManager.getInstance().getUser(getActivity());
    }
    /*
    * This method is invoked when the save menu item is tapped
    */
    public void didTapSaveMenuItem() {



        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        // With both cancel paths disabled, the dialog blocks input until the error or response
        // listener dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are updating your details");
        progressDialog.show();



        // Values are read from the preferences when save is tapped, so it sends any edit accepted
        // in onPreferenceChange even though it was never sent before. The tag is this class's
        // canonical name.
        new RVUpdateProfessionalRequestBuilder().
        setFirstName(firstNamePreference.getText())
         .setLastName(lastNamePreference.getText())
        .setPhoneNumber(phoneNumberPreference.getText())
         .setSetNotificationJobs(jobAlerts.isChecked())
         .setSetNotificationsJobsFiveHours(jobAlertsIn5Hours.isChecked())
         .setBio(bioPreference.getText())
         .setOnDuty(onDuty.isChecked())
         .setTag(getClass().getCanonicalName())
         .setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse( VolleyError error ) {

                progressDialog.dismiss();
                // Dismisses the dialog first, then shows the request's localized error message.
                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());

            }
        }).setResponseListener(new Response.Listener<RVUser>() {
            @Override
            public void onResponse( RVUser response ) {

                progressDialog.dismiss();
                // The server's returned user replaces the session user; the preferences are not
                // repopulated from it.
                RVSessionManager.getInstance().setUser(getActivity(), response);



            }
        }).buildRequest(getActivity()).execute();



    }


    @Override
    public boolean onPreferenceClick( Preference preference ) {


        switch (preference.getKey()) {

            case LOGOUT_PREFERENCE:
                // Clears the session before starting the client main activity, which clears the
                // activities above it so the user cannot navigate back into these settings.
                RVSessionManager.getInstance().logout(getActivity());
                startActivity(RVIntentUtils.getMainClientActivityClearingAllTopActivities(getActivity()));
                return true;



            default:
                // Returning false reports the click as unhandled.
                return false;



        }







    }



    @Override
    public boolean onPreferenceChange( Preference preference, Object newValue ) {

        RVLog.d(newValue);

        switch (preference.getKey()) {

            case PHONE_NUMBER_PREFERENCE:
                // The cast holds because EditTextPreference delivers its new value as a String.
                // Setting the summary updates the shown value at once, and returning true lets the
                // preference keep the value.
                phoneNumberPreference.setText((String)newValue);
                phoneNumberPreference.setSummary((String)newValue);
                return true;
            case LAST_NAME_PREFERENCE:
                lastNamePreference.setText((String)newValue);
                lastNamePreference.setSummary((String)newValue);
                return true;
            case FIRST_NAME_PREFERENCE:
                firstNamePreference.setText((String)newValue);
                firstNamePreference.setSummary((String)newValue);
                return true;

            case BIO_PREFERENCE:
                bioPreference.setText((String)newValue);
                bioPreference.setSummary((String)newValue);
                return true;

            // Toggles are accepted unchanged; their checked state is read only when save is
            // tapped.
            case JOB_ALERT_PREFERENCE:
                return true;
            case ON_DUTY:
                return true;
            case JOB_ALERT_FIVE_PREFERENCE:
                return true;


            default:

                // Any other key rejects the change, so the preference keeps its old value.
                return false;


        }





    }
}
