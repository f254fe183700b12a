/*
 * Shows the signed-in user's notifications in a list under a fixed header row, and opens a related
 * screen when a row is tapped. Three paths fetch pages through the notifications request builder.
 * onResume and pull-to-refresh fetch the first page and replace the list, while the scroll
 * listener appends the next page at the current offset. All three share the notifications list and
 * the offset field, and every successful response ends in refreshListView, which rebuilds the
 * adapter over that shared list. A tapped row is routed by the signed-in user's type and the
 * notification's payload type.
 */
package com.raven.trudyhayes.raven.Views.Shared.Notifications;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.GetNotificationsRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVFetchNotificationsResponse;
import com.raven.trudyhayes.raven.Models.RVNotification;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVScrollListener;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVActivity;

import java.util.ArrayList;

public class RVNotificationsActivity extends RVActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    private final String TAG = RVNotificationsActivity.class.getSimpleName();
    @BindView(R.id.notifications_listview)
    ListView mListView;
    @BindView(R.id.notifications_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Backing list that every adapter built by refreshListView holds by reference, so changes made
     * here appear once refreshListView runs again.
     */
    private ArrayList<RVNotification> notifications;
    private RVNotificationsAdapter mAdapter;
    private View headerView;

    /**
     * Page size sent with every request; the first-page fetches always ask for offset 0 and this
     * many rows.
     */
    private final int limit = 10;
    /**
     * Offset of the next page to request. It is set to the list size after each successful
     * response, so after a first page of 10 rows the scroll listener asks for rows starting at 10.
     */
    private int offset = 0;
    private boolean scrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rvnotifications);
        ButterKnife.bind(this);


        // Resets the new-notification flag that the badges read as soon as the screen is created;
        // commit() writes it synchronously.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("push_notifications_on", false).commit();
        notifications = new ArrayList<RVNotification>();
        refreshLayout.setOnRefreshListener(this);
        // The header is added before refreshListView sets any adapter; on older Android versions a
        // ListView only accepts headers added before its adapter is set.
        headerView = this.getLayoutInflater().inflate(R.layout.header_notifications, null, false);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        mListView.addHeaderView(headerView);


        // Appends the next page: the request starts at the current offset, and the response is
        // added to the end of the list instead of replacing it.
        mListView.setOnScrollListener(new RVScrollListener(1) {
            @Override
            public void loadMore(int page, int totalItemsCount) {
                scrolling = true;
                new GetNotificationsRequestBuilder().setOffsetAndLimit(offset, limit).setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        refreshLayout.setRefreshing(false);
                    }
                }).setResponseListener(new Response.Listener<RVFetchNotificationsResponse>() {
                    @Override
                    public void onResponse(RVFetchNotificationsResponse response) {
                            refreshLayout.setRefreshing(false);
                            notifications.addAll(response.getNotifications());
                            // The offset becomes the new total count; for example, 10 rows already
                            // shown plus 7 returned gives 17, the start of the next request.
                            offset = notifications.size();
                            refreshListView();
                    }
                }).setTag(getClass().getCanonicalName()).buildRequest(RVNotificationsActivity.this).execute();
            }
        });


    }

    /**
     * This runs on every resume, not only the first. It fetches the first page and replaces the
     * rows shown, so coming back to the screen shows the newest notifications.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The dialog cannot be closed by back or by an outside touch, so it stays up until the
        // request's success or error listener dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching your notifications");
        progressDialog.show();

        new GetNotificationsRequestBuilder().setOffsetAndLimit(0, limit).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);

            }
        }).setResponseListener(new Response.Listener<RVFetchNotificationsResponse>() {
            @Override
            public void onResponse(RVFetchNotificationsResponse response) {
                refreshLayout.setRefreshing(false);
                progressDialog.dismiss();
                // Clearing before adding replaces the rows, so repeated resumes do not stack
                // duplicate pages.
                notifications.clear();
                notifications.addAll(response.getNotifications());
                // The offset resets to the first page's size, so the next scroll load continues
                // right after it.
                offset = notifications.size();
                refreshListView();

            }
        }).setTag(getClass().getCanonicalName()).buildRequest(this).execute();

    }


    /**
     * Builds a new adapter over the shared list on every call and passes it to
     * RVUtils.setAdapterKeepingPlace instead of calling setAdapter on the list directly.
     */
    private void refreshListView() {
        mAdapter = new RVNotificationsAdapter(this, R.layout.notification_list_item, notifications);
        RVUtils.setAdapterKeepingPlace(mListView, mAdapter);
        mAdapter.notifyDataSetChanged();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_rvnotifications, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public String getCustomTitle() {
        return "Notifications";
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }


    /**
     * Pull-to-refresh runs the same first-page fetch as onResume but shows no dialog; the spinner
     * is stopped on both success and error.
     */
    @Override
    public void onRefresh() {
        new GetNotificationsRequestBuilder().setOffsetAndLimit(0, limit).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
            }
        }).setResponseListener(new Response.Listener<RVFetchNotificationsResponse>() {
            @Override
            public void onResponse(RVFetchNotificationsResponse response) {
                refreshLayout.setRefreshing(false);
                notifications.clear();
                notifications.addAll(response.getNotifications());

                offset = notifications.size();
                refreshListView();
            }
        }).setTag(getClass().getCanonicalName()).buildRequest(this).execute();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning false reports the long press as not handled.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position 0 is the header view
        if (position < 1) {
            return;
        }
        // List positions count the header, so row position 3 maps to notifications index 2.
        RVNotification currentNotification = notifications.get(position-1);
        // Clients and all other user types follow different routes; any payload type not matched
        // in a branch, and the branches marked as having nothing to open, start no activity.
        if (RVSessionManager.getInstance().getUser(this).getUserType() == RVUser.RVUserType.RVUserClient){

            if(currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.InterestedProfessionals) {
                startActivity(RVIntentUtils.getInterestedProfessionalsIntent(this, currentNotification.getPayload().getAppointmentID()));

            }else if (currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.AppointmentReminder){

                startActivity(RVIntentUtils.getClientAppointmentDetailsIntent(this, currentNotification.getPayload().getAppointmentID()));

            }else if(currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.CancelledJob){
                // nothing to open
            }else if (currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.AppointmentRatingReminder){

                startActivity(RVIntentUtils.getRateAppointmentIntent(this, currentNotification.getPayload().getAppointmentID()));

            }

        }else{
            // For non-clients, NewJob, PaidJob and AppointmentReminder all open the professional
            // appointment details for the payload's appointment ID.
            if(currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.NewJob){

                startActivity(RVIntentUtils.getProfessionalAppointmentDetailsIntent(this, currentNotification.getPayload().getAppointmentID()));

            }else if(currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.SelectedJob){
                // nothing to open
            }else if(currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.CancelledJob){
                // nothing to open
            }else if(currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.PaidJob){
                startActivity(RVIntentUtils.getProfessionalAppointmentDetailsIntent(this, currentNotification.getPayload().getAppointmentID()));
            }else if(currentNotification.getPayload().getNotificationType() == RVNotification.RVNotificationType.AppointmentReminder){
                startActivity(RVIntentUtils.getProfessionalAppointmentDetailsIntent(this, currentNotification.getPayload().getAppointmentID()));

            }
        }

    }
}
