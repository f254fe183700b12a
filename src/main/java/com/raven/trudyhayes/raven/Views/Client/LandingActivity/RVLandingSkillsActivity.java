/*
 * Shows the client's landing list of treatment skills and sends users elsewhere when they are
 * logged out, deactivated or professionals. The skills come from the server one page at a time.
 * onResume and pull-to-refresh each fetch the first page and replace the shared skills list, while
 * the scroll listener appends later pages. All three set offset to the list size and rebuild the
 * adapter through refreshListView. A header row sits above the adapter's fixed "Shop" and optional
 * "Packages" rows, and onItemClick maps positions back to skills using that same layout.
 * refreshUser reloads the signed-in user and drives the payment badge and alert that
 * onCreateOptionsMenu sets up.
 */
package com.raven.trudyhayes.raven.Views.Client.LandingActivity;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.raven.trudyhayes.raven.Backend.Get.GetMeRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Get.GetSkillsRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVFetchSkillsResponse;
import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.Notifications.RVFirebaseInstanceIdService;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVLog;
import com.raven.trudyhayes.raven.Utils.RVScrollListener;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.Client.UserProfile.RVClientUserProfileActivity;
import com.raven.trudyhayes.raven.Views.RVActivity;
import com.raven.trudyhayes.raven.Views.Shared.Notifications.RVNotificationsActivity;
import com.raven.trudyhayes.raven.Views.Shared.RegistrationLoginOverview.RVRegistrationLoginOverviewActivity;

import java.util.ArrayList;
import java.util.Date;

public class RVLandingSkillsActivity extends RVActivity implements
        AdapterView.OnItemLongClickListener,
        AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    @BindView(R.id.offerings_listview)
    ListView mListView;

    @BindView(R.id.offerings_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;

    private RVLandingSkillsAdapter mAdapter;
    /**
     * This one list object is handed to every adapter, which keeps a reference to it, so the
     * requests below clear and append to it in place rather than replacing it.
     */
    private ArrayList<RVSkill> skills;

    /**
     * Page size sent with every skills request.
     */
    private final int limit = 10;
    /**
     * Start of the next page to fetch, set to the number of loaded skills after each response;
     * after a first page of 10 the next scroll asks for offset 10, limit 10.
     */
    private int offset = 0;
    private boolean scrolling = false;

    ProgressDialog progressDialog;
    private View headerView;
    private TextView headerText;
    private TextView counter;
    private TextView paymentTextView;
    private View menuView;
    private View paymentMenuView;

    /**
     * Taken from the latest skills response; when true the list gains a "Packages" row and every
     * skill moves down one position.
     */
    private boolean hasPackages;

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.activity_rvlanding_skill);
        RVLog.d("onCreate");
        ButterKnife.bind(this);
        progressDialog = new ProgressDialog(this);

        refreshLayout.setOnRefreshListener(this);

        skills = new ArrayList<>();
        // Inflated with a null parent so it can be added as a list header, where it takes list
        // position 0 ahead of the adapter's rows.
        headerView = getLayoutInflater().inflate(R.layout.header_contextual_information, null, false);
        headerText = (TextView) headerView.findViewById(R.id.header_contextual_textview);
        headerText.setText("Select the type of \n treatment you wish to book");

        mAdapter = new RVLandingSkillsAdapter(this, R.layout.skill_list_item, skills,hasPackages);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.addHeaderView(headerView);

        // Called by the scroll listener when more rows are wanted; the page and count it passes
        // are not used, because the request starts at offset instead.
        mListView.setOnScrollListener(new RVScrollListener(1) {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                scrolling = true;
                // Appends the next page without clearing the list, then rebuilds the adapter so
                // the rows and the packages flag match the new data.
                new GetSkillsRequestBuilder().setOffsetAndLimit(offset, limit).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshLayout.setRefreshing(false);
                    }
                }).setResponseListener(new Response.Listener<RVFetchSkillsResponse>() {
                    @Override
                    public void onResponse(RVFetchSkillsResponse response) {
                        refreshLayout.setRefreshing(false);
                        skills.addAll(response.getSkills());
                        hasPackages = response.isPackages();
                        offset = skills.size();
                        refreshListView();
                    }
                }).setTag(getClass().getCanonicalName()).buildRequest(RVLandingSkillsActivity.this).execute();
            }
        });


    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rvlanding_offering, menu);

        // Both items use custom action views, so clicks are wired on their inner layouts below as
        // well as being handled in onOptionsItemSelected.
        menuView = menu.findItem(R.id.skill_toolbar_user_notifications).getActionView();
        paymentMenuView = menu.findItem(R.id.skill_toolbar_user_profile).getActionView();

        counter = (TextView) menuView.findViewById(R.id.notification_envelope_circle);
        paymentTextView = (TextView) paymentMenuView.findViewById(R.id.payment_circle);
        // The payment badge stays hidden until refreshUser reports a pending payment.
        paymentTextView.setVisibility(View.INVISIBLE);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The envelope counter shows only when the "push_notifications_on" preference is true; a
        // missing preference counts as false.
        if (preferences.getBoolean("push_notifications_on", false)) {
            counter.setVisibility(View.VISIBLE);
        } else {
            counter.setVisibility(View.GONE);
        }
        RelativeLayout counterId = (RelativeLayout) menuView.findViewById(R.id.action_bar_notification_layout_view);

        counterId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opening notifications hides the counter until the menu is built again.
                counter.setVisibility(View.GONE);
                Intent i = new Intent(RVLandingSkillsActivity.this, RVNotificationsActivity.class);
                RVLandingSkillsActivity.this.startActivity(i);
            }
        });

        RelativeLayout paymentCount = (RelativeLayout) paymentMenuView.findViewById(R.id.action_bar_payment_layout_view);

        paymentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(RVLandingSkillsActivity.this, RVClientUserProfileActivity.class);
                RVLandingSkillsActivity.this.startActivity(i);
            }
        });


        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Both menu items open the same screens as their action-view click handlers; any other
        // item goes to the superclass.
        int id = item.getItemId();
        switch (id) {
            case R.id.skill_toolbar_user_notifications:

                Intent intent = new Intent(RVLandingSkillsActivity.this, RVNotificationsActivity.class);
                this.startActivity(intent);

                return true;

            case R.id.skill_toolbar_user_profile:

                intent = new Intent(RVLandingSkillsActivity.this, RVClientUserProfileActivity.class);
                this.startActivity(intent);
                return true;

        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RVLog.d("onResume");

        // Logged-out users go to the login overview; this activity is not finished, so it stays
        // beneath that screen.
        if (!RVSessionManager.getInstance().isLoggedIn(this)) {
            Intent intent = new Intent(this, RVRegistrationLoginOverviewActivity.class);
            startActivity(intent);

        } else {
            RVUser user = RVSessionManager.getInstance().getUser(this);

            // Deactivated accounts are logged out and sent back to the login screen
            if (!user.isActivated()) {
                RVSessionManager.getInstance().logout(this);
                Intent intent = new Intent(this, RVRegistrationLoginOverviewActivity.class);
                startActivity(intent);

            } else if (user.getUserType() == RVUser.RVUserType.RVUserProfessional) {
                // Professionals go to their own profile screen, and finishAffinity closes this
                // activity and those below it in the task, so back does not return here.
                Intent intent = RVIntentUtils.getProfessionalProfileActivity(this);
                startActivity(intent);
                finishAffinity();

            } else {

                // The blocking dialog appears when no skills are loaded yet, as on the first
                // resume, or when the last response reported no packages.
                if(hasPackages == false || skills == null || skills.size() == 0) {
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setTitle("Please wait");
                    progressDialog.setMessage("We are fetching offerings");
                    progressDialog.show();
                }


                // Every resume reloads the first page and replaces the list with it, as a pull
                // does. Both outcomes dismiss the non-cancelable dialog.
                new GetSkillsRequestBuilder().setOffsetAndLimit(0, limit).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        dismissProgressDialog();
                    }
                }).setResponseListener(new Response.Listener<RVFetchSkillsResponse>() {
                    @Override
                    public void onResponse(RVFetchSkillsResponse response) {
                        dismissProgressDialog();
                        skills.clear();
                        skills.addAll(response.getSkills());

                        hasPackages = response.isPackages();

                        offset = skills.size();
                        refreshListView();
                    }
                }).setTag(getClass().getCanonicalName()).buildRequest(RVLandingSkillsActivity.this).execute();
                // Reloads the user on each resume, so the pending-payment badge and alert can
                // appear on any return to this screen.
                refreshUser();
                //send fcm to server
                RVFirebaseInstanceIdService.sendRegistrationToServer(FirebaseInstanceId.getInstance().getToken(), this);

            }
        }


    }

    /**
     * Builds a fresh adapter each time because the adapter reads showPackages only in its
     * constructor; reusing the old one would keep the previous row layout after hasPackages
     * changes.
     */
    private void refreshListView() {
        mAdapter = new RVLandingSkillsAdapter(this, R.layout.skill_list_item, skills,hasPackages);
        RVUtils.setAdapterKeepingPlace(mListView, mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Stores the returned user and its auth token in the session, then reads the user back from
     * the session to decide how the payment badge should look.
     */
    public void refreshUser() {
        new GetMeRequestBuilder().setTag(getClass().getCanonicalName()).setResponseListener(new Response.Listener<RVUser>() {
            @Override
            public void onResponse(RVUser response) {
                RVSessionManager.getInstance().setUser(RVLandingSkillsActivity.this.getApplicationContext(), response);
                RVSessionManager.getInstance().setAuthToken(RVLandingSkillsActivity.this.getApplicationContext(), response.getAuthToken());

                // The menu that holds the badge may not be made yet.
                if (RVSessionManager.getInstance().getUser(RVLandingSkillsActivity.this).isPendingPayment()){
                    if (paymentTextView != null)
                        paymentTextView.setVisibility(View.VISIBLE);

                    // The alert is shown on every refresh that reports a pending payment, so each
                    // resume can show it again.
                    showPaymentAlert();


                }
                else if (paymentTextView != null) {
                    paymentTextView.setVisibility(View.INVISIBLE);

                }

            }
        }).buildRequest(this).execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

        // Position 0 is the header view, so adapter rows are shifted by one. With packages, 1 is
        // Shop, 2 is Packages and 3 onward are skills, so position 5 opens skills.get(2). Without
        // packages, 1 is Shop and 2 onward are skills, so position 5 opens skills.get(3). A click
        // on the header does nothing.
        if (hasPackages) {
            if (i == 1) {
                Intent shopifyWebView = RVIntentUtils.getShopifyWebView(this);
                startActivity(shopifyWebView);
            }

            if (i == 2) {
                Intent packagesListIntent = RVIntentUtils.getPackagesListIntent(this);
                RVLandingSkillsActivity.this.startActivity(packagesListIntent);
            } else if (i > 2) {
                Intent offeringsListIntent = RVIntentUtils.getOfferingsListIntent(this, skills.get(i - 3));
                RVLandingSkillsActivity.this.startActivity(offeringsListIntent);
            }
        } else {
            if (i == 1) {
                Intent shopifyWebView = RVIntentUtils.getShopifyWebView(this);
                startActivity(shopifyWebView);
            } else if (i > 1) {
                Intent offeringsListIntent = RVIntentUtils.getOfferingsListIntent(this, skills.get(i - 2));
                RVLandingSkillsActivity.this.startActivity(offeringsListIntent);
            }
        }

    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page and replaces the list; both listeners stop the
        // spinner, and a failed refresh keeps the old rows.
        new GetSkillsRequestBuilder().setOffsetAndLimit(0, limit).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
            }
        }).setResponseListener(new Response.Listener<RVFetchSkillsResponse>() {
            @Override
            public void onResponse(RVFetchSkillsResponse response) {
                refreshLayout.setRefreshing(false);
                skills.clear();
                skills.addAll(response.getSkills());
                hasPackages = response.isPackages();
                offset = skills.size();
                refreshListView();
            }
        }).setTag(getClass().getCanonicalName()).buildRequest(this).execute();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Acts only when the extras hold "RVAPPOINTMENTED_CREATED" readable as a String, and then
        // opens the appointment-created screen.
        if(null != intent && null != intent.getExtras() && null != intent.getExtras().getString("RVAPPOINTMENTED_CREATED")) {
            RVAppointment appointment = RVIntentUtils.extractExtraObject("RVAPPOINTMENTED_CREATED", RVAppointment.class, intent.getExtras());

            Intent appointmentCreatedIntent = RVIntentUtils.getCreatedAppointmentSuccessIntent(this);
            startActivity(appointmentCreatedIntent);
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy stops a dialog that is still showing from outliving
        // the activity's window when the activity goes away mid-request.
        dismissProgressDialog();
        super.onDestroy();
    }

    private void dismissProgressDialog() {
        // The isShowing check lets the request listeners and onDestroy call this whether or not
        // the dialog was shown.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }

    }

    private void showPaymentAlert() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Hey there!");
        // The alert cannot be cancelled by back or by an outside touch, so its single button is
        // the only way out.
        builder.setMessage("You have an appointment thats waiting payment. To pay, continue to your user profile by tapping the button below").setCancelable(false).setPositiveButton("Continue to Profile", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // Records the current time in milliseconds under "time" in the default preferences
                // before opening the profile.
                Date date = new Date(System.currentTimeMillis());
                SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(RVLandingSkillsActivity.this);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putLong("time", date.getTime());
                editor.apply();
                Intent intent = new Intent(RVLandingSkillsActivity.this, RVClientUserProfileActivity.class);
                startActivity(intent);
            }
        });

        AlertDialog alertDialog = builder.create();
        alertDialog.show();

    }

    @Override
    public String getCustomTitle() {
        return "Raven";
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false leaves long presses unconsumed.
        return false;
    }

    @Override
    public boolean showHomeAsBack() {
        return false;
    }
}
