/*
 * Shows a professional's profile header (name, rating, avatar, on-duty status) above one ListView
 * that switches between an accepted list and a pending list of appointments by swapping adapters.
 * Lists load through Volley request builders in pages of ten, sharing one offset field: scrolling
 * appends a page, pull-to-refresh replaces the current tab's list from offset 0, and a tab tap
 * fetches only when that tab's cached list is empty. Pending rows can register or decline
 * interest, and a successful reply or a result from the details screen removes that appointment
 * from the pending list before it is redrawn. The avatar flow runs from a choice dialog to the
 * camera or gallery, then onActivityResult, then a Picasso load into a held Target, and ends with
 * a base64 upload whose reply replaces the stored session user.
 */
package com.raven.trudyhayes.raven.Views.Professional.ProfessionalProfile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.raven.trudyhayes.raven.Backend.Get.GetClientFutureAppointmentsBuilder;
import com.raven.trudyhayes.raven.Backend.Get.GetProfessionalPendingAppointmentsBuilder;
import com.raven.trudyhayes.raven.Backend.Post.RVPostInterestInAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Put.RVAddAvatarRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentInterest;
import com.raven.trudyhayes.raven.Models.RVAppointmentsListResponse;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.ImageUtils.RVImageUtils;
import com.raven.trudyhayes.raven.Utils.Notifications.RVFirebaseInstanceIdService;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVLog;
import com.raven.trudyhayes.raven.Utils.RVScrollListener;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Utils.TakePhotoUtil;
import com.raven.trudyhayes.raven.Views.RVActivity;
import com.raven.trudyhayes.raven.Views.Shared.Notifications.RVNotificationsActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Registered in onCreate as the click listener for the avatar button and both tab layouts and as
 * the refresh listener, so onClick and onRefresh are the entry points for those controls.
 */
public class RVProfessionalProfileActivity extends RVActivity implements
        AdapterView.OnItemLongClickListener, View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {

    /**
     * Every list request's success and error callback turns this spinner off, so a refresh that
     * fails still stops spinning.
     */
    @BindView(R.id.professional_profile_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.professional_profile_listview)
    ListView mListView;
    private final String TAG = "RVClientUserProfileActivity";
    private TextView headerText;
    /**
     * At most one of these flags is true after a refresh method runs, matching whichever adapter
     * the ListView currently holds; the other is cleared so that switching back builds and
     * installs a fresh adapter.
     */
    private boolean hasSetPendingAdapter;
    private boolean hasSetAccepedAdapter;
    private RVAcceptedProfessionalProfileAdapter mAcceptedAdapter;
    private RVPendingProfessionalAppointmentsAdapter mPendingAdapter;
    private ImageButton historyButton;
    private Button pickAvatar;
    /**
     * These two lists are handed to the adapters when they are built, and the fetch, refresh and
     * removal code all change them in place before calling the matching refresh method.
     */
    private ArrayList<RVAppointment> acceptedAppointments;
    private ArrayList<RVAppointment> pendingAppointments;
    private RatingBar ratingBar;
    private CircleImageView imageViewProfile;
    /**
     * Kept as a field so the item click handlers can ignore taps on the header, which the ListView
     * reports at position 0.
     */
    private View headerView;
    private RelativeLayout acceptedRelativeLayout;
    private RelativeLayout pendingRelativeLayout;
    private TextView pendingTextView;
    private TextView acceptedTextView;
    private View pendingSelectedView;
    private View acceptedSelectedView;
    private TextView onDutyTextView;
    /**
     * The two flags are only ever assigned as opposites, so exactly one tab is active and exactly
     * one branch in configureTabsForPress and getFreshAppointments runs.
     */
    private boolean showPending;
    private boolean showAccepted;
    private View menuView;
    private TextView counter;
    /**
     * Page size sent with every list request.
     */
    private final int limit = 10;
    /**
     * One offset serves both tabs: it is reset on a tab tap and then set to that tab's cached list
     * size, so after a first page of 10 the next scroll asks for offset 10, limit 10.
     */
    private int offset = 0;
    /**
     * Holds the last bitmap Picasso delivered to the target; updateAvatar encodes this value, so
     * it must be set before the upload starts.
     */
    private Bitmap squareAvatarBitmap;

    /**
     * Path returned when the camera is launched; it is read back when the capture result arrives,
     * because that result is handled in onActivityResult.
     */
    private String mCurrentPhotoPath;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rvprofessional_profile);
        // Bind the ButterKnife annotations
        ButterKnife.bind(this);
        // The screen opens on the accepted tab.
        showAccepted = true;
        showPending = false;
        acceptedAppointments = new ArrayList<>();
        pendingAppointments = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);
        // Inflated with no parent and attached only through addHeaderView, so it scrolls as the
        // first row of the list.
        headerView = getLayoutInflater().inflate(
                R.layout.header_professional_profile, null, false);
        headerText = (TextView) headerView.findViewById(R.id.client_header_name);
        imageViewProfile = (CircleImageView) headerView.findViewById(
                R.id.image_view_avatar_placeholder_add_avatar);
        ratingBar = (RatingBar) headerView.findViewById(
                R.id.ratingbar_professional_profile);
        onDutyTextView = (TextView) headerView.findViewById(
                R.id.professional_on_duty_text_view);
        pendingRelativeLayout = (RelativeLayout) headerView.findViewById(
                R.id.pending_relative_layout);
        pendingRelativeLayout.setOnClickListener(this);
        acceptedRelativeLayout = (RelativeLayout) headerView.findViewById(
                R.id.accepted_relative_layout);
        acceptedRelativeLayout.setOnClickListener(this);
        pendingTextView = (TextView) headerView.findViewById(
                R.id.header_professional_pending_tab_text);
        pendingSelectedView = headerView.findViewById(
                R.id.header_professional_pending_tab_selected_view);
        acceptedTextView = (TextView) headerView.findViewById(
                R.id.header_professional_accepted_tab_text);
        acceptedSelectedView = headerView.findViewById(
                R.id.header_professional_accepted_tab_selected_view);
        pickAvatar = (Button) headerView.findViewById(
                R.id.button_pick_avatar_add_avatar);
        pickAvatar.setOnClickListener(this);

        // The rating is set only when the session holds a user.
        RVUser thisUser = RVSessionManager.getInstance().getUser(this);
        if (thisUser != null)
            ratingBar.setRating(thisUser.getRating());


        headerText.setText(RVSessionManager.getInstance().getUser(this).getName());
        historyButton = (ImageButton) headerView.findViewById(R.id.client_header_history_button);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                didTapViewAppointmentHistory();
            }
        });
        // The header is added before the first setAdapter call in refreshAcceptedListView, the
        // order ListView needs on older platform releases, and it takes list position 0.
        mListView.addHeaderView(headerView);
        String avatarURL = RVSessionManager.getInstance().getUser(this).getAvatars().getLargeAvatar();
        RVLog.i(TAG, "Avatar url : " + avatarURL);
        // Picasso shows the placeholder until the stored large avatar arrives, then crops it to a
        // 100 by 100 square.
        Picasso.get().load(avatarURL).placeholder(R.drawable.client_user).centerCrop().resize(100, 100).into(imageViewProfile);
        // Paging: each loadMore call asks for the next page of whichever tab is active, starting
        // at the current offset.
        mListView.setOnScrollListener(new RVScrollListener(1) {
            @Override
            public void loadMore(int firstVisibleItem, int visibleItemCount) {
                if (showAccepted) {
                    // On success the page is appended and offset jumps to the new list size, so
                    // pages of 10 give offsets 0, 10, 20 on successive calls.
                    new GetClientFutureAppointmentsBuilder()
                            .setOffsetAndLimit(offset, limit)
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    refreshLayout.setRefreshing(false);
                                }
                            })
                            .setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
                                @Override
                                public void onResponse(RVAppointmentsListResponse response) {
                                    refreshLayout.setRefreshing(false);
                                    acceptedAppointments.addAll(response.getAppointments());
                                    offset = acceptedAppointments.size();
                                    refreshAcceptedListView();
                                }
                            })
                            .setTag(getClass().getCanonicalName())
                            .buildRequest(RVProfessionalProfileActivity.this)
                            .execute();
                } else {
                    // Pending tab: the same append-and-advance pattern, but with the pending
                    // builder, list and adapter.
                    new GetProfessionalPendingAppointmentsBuilder()
                            .setOffsetAndLimit(offset, limit)
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    refreshLayout.setRefreshing(false);
                                }
                            })
                            .setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
                                @Override
                                public void onResponse(RVAppointmentsListResponse response) {
                                    refreshLayout.setRefreshing(false);
                                    pendingAppointments.addAll(response.getAppointments());
                                    offset = pendingAppointments.size();
                                    refreshPendingListView();
                                }
                            })
                            .setTag(getClass().getCanonicalName())
                            .buildRequest(RVProfessionalProfileActivity.this)
                            .execute();
                }
            }
        });
        // No list request is sent from onCreate itself; this installs the accepted adapter over
        // the still-empty list, so rows appear once loadMore or a refresh fills it.
        refreshAcceptedListView();
        configureTabsForPress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Now attempt to succesfully send the token to the server
        String deviceToken = FirebaseInstanceId.getInstance().getToken();
        RVFirebaseInstanceIdService.sendRegistrationToServer(deviceToken, this);
        // The duty label is re-read from the session user on each resume, so a status changed
        // while another screen was open shows on return.
        configureOnDutyStatus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rvprofessional_profile, menu);
        // The notifications item uses a custom action view; a custom action view takes its own
        // clicks, which is why its layout gets a separate listener doing the same work as the
        // notifications case in onOptionsItemSelected.
        MenuItem item = menu.findItem(R.id.skill_toolbar_user_notifications_professional);
        menuView = item.getActionView();
        counter = (TextView) menuView.findViewById(R.id.notification_envelope_circle);

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        // The badge shows only while the push_notifications_on preference is true; it defaults to
        // hidden when the key is absent.
        boolean isNew = preferences.getBoolean("push_notifications_on", false);
        if (isNew) {
            counter.setVisibility(View.VISIBLE);
        } else {
            counter.setVisibility(View.GONE);
        }
        RelativeLayout layout = (RelativeLayout) menuView.findViewById(R.id.action_bar_notification_layout_view);
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the badge here is local only; the preference is left unchanged, so the
                // badge shows again the next time the menu is built.
                counter.setVisibility(View.GONE);
                Intent intent = new Intent(RVProfessionalProfileActivity.this, RVNotificationsActivity.class);
                startActivity(intent);
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Settings opens the professional settings screen; notifications hides the badge and opens
        // the list. Any other item falls through to the superclass.
        switch (id) {
            case R.id.skill_toolbar_user_profile_professional:
                Intent intent = RVIntentUtils.getProfessionalSettingsActivity(this);
                startActivity(intent);
                return true;
            case R.id.skill_toolbar_user_notifications_professional:
                // counter is assigned in onCreateOptionsMenu, so this case relies on the menu
                // having been built first.
                counter.setVisibility(View.GONE);
                Intent i = new Intent(RVProfessionalProfileActivity.this, RVNotificationsActivity.class);
                startActivity(i);
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Installs the accepted adapter if the pending one is current, otherwise pushes the current
     * list into the existing adapter, then re-registers the item click listener and recolours the
     * tabs.
     */
    private void refreshAcceptedListView() {
        RVLog.i(TAG, "refreshAcceptedListView");
        if (!hasSetAccepedAdapter) {
            mAcceptedAdapter = new RVAcceptedProfessionalProfileAdapter(this, R.layout.list_item_professional_accepted_appointment, acceptedAppointments);
            mListView.setAdapter(mAcceptedAdapter);
            // Clearing the pending flag makes the next refreshPendingListView build and install a
            // new pending adapter instead of updating one the ListView no longer shows.
            hasSetPendingAdapter = false;
            hasSetAccepedAdapter = true;
        } else {
            mAcceptedAdapter.setAppointments(acceptedAppointments);
        }
        // A ListView holds one item click listener, so this replaces the pending handler whenever
        // the accepted list is redrawn.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                long id = view.getId();
                RVLog.i(TAG, "showAccepted :  " + showAccepted);
                // Clicks are ignored while the pending tab is active or the accepted list is
                // empty; otherwise the clicked view's id picks the action.
                if (showAccepted && acceptedAppointments.size() > 0) {
                    if (id == R.id.pending_appointment_call) {
                        // get the associated user for the professional using the
                        // id selected from the index
                        RVAppointment appointment = acceptedAppointments.get(i);
                        // A call intent is built only when both the client and the client's phone
                        // number are present; otherwise an error dialog is shown.
                        if (appointment.getUser() != null && appointment.getUser().getPhoneNumber() != null) {
                            Intent callIntent = RVIntentUtils.getCallIntent(appointment.getUser().getPhoneNumber());
                            startActivity(callIntent);
                        } else {
                            RVUtils.showErrorDialog(RVProfessionalProfileActivity.this, "The client does not have a phone number connected.");
                        }
                    } else if (id == R.id.accepted_listview_directions_button) {
                        RVAppointment appointment = acceptedAppointments.get(i);
                        Intent intent = RVIntentUtils.getProfessionalAppointmentDetailsIntent(RVProfessionalProfileActivity.this, appointment.getAppointmentId());
                        // The details screen is opened with
                        // REQUEST_CODE_PROFESSIONAL_ACCEPT_APPOINTMENT so its result can prune the
                        // pending list.
                        startActivityForResult(intent, RVIntentUtils.REQUEST_CODE_PROFESSIONAL_ACCEPT_APPOINTMENT);
                    } else if (view != headerView) {
                        // The row body forwards its adapter position; a tap on the header opens
                        // nothing.
                        RVAppointment appointment = acceptedAppointments.get(i);
                        Intent intent = RVIntentUtils.getProfessionalAppointmentDetailsIntent(RVProfessionalProfileActivity.this, appointment.getAppointmentId());
                        startActivityForResult(intent, RVIntentUtils.REQUEST_CODE_PROFESSIONAL_ACCEPT_APPOINTMENT);
                    }
                }
            }
        });
        // Called after the adapter setup so that rows appended in place by loadMore, refresh or
        // fetch callbacks are redrawn.
        mAcceptedAdapter.notifyDataSetChanged();
        configureTabsForPress();
    }

    /**
     * Mirror of refreshAcceptedListView for the pending tab: swaps in or updates the pending
     * adapter, then installs the handler for the accept, decline and details taps.
     */
    private void refreshPendingListView() {
        if (!hasSetPendingAdapter) {
            mPendingAdapter = new RVPendingProfessionalAppointmentsAdapter(this, R.layout.list_item_professional_pending_appointments, pendingAppointments);
            mListView.setAdapter(mPendingAdapter);
            // Setting this flag and clearing the accepted one forces a rebuild of the accepted
            // adapter when the user switches back.
            hasSetPendingAdapter = true;
            hasSetAccepedAdapter = false;
        } else {
            mPendingAdapter.setAppointments(pendingAppointments);
        }
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int index, long l) {
                long id = view.getId();
                final RVAppointment appointment;
                // Nothing happens for any tap while the pending list is empty.
                if (!pendingAppointments.isEmpty()) {
                    if (id == R.id.circle_view_accept_appointment) {
                        // if the selected view has the id corresponding to the indcate interest
                        // then send off the request to add the interest to the db.
                        appointment = pendingAppointments.get(index);
                        // Indicate to the user that we are performing the request
                        final ProgressDialog progressDialog = new ProgressDialog(RVProfessionalProfileActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("We are registering interest in the appointment");
                        progressDialog.show();
                        RVPostInterestInAppointmentRequestBuilder interestBuilder = new RVPostInterestInAppointmentRequestBuilder();
                        // true registers interest in the appointment at the tapped position.
                        interestBuilder.setIntreseted(true)
                                .setAppointmentID(appointment.getAppointmentId())
                                .setErrorListener(new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Dismiss the dialog on error
                                        progressDialog.dismiss();
                                        // On failure the appointment stays in the list and no
                                        // message is shown.
                                        refreshLayout.setRefreshing(false);
                                    }
                                })
                                .setResponseListener(new Response.Listener<RVAppointmentInterest>() {
                                    @Override
                                    public void onResponse(RVAppointmentInterest response) {
                                        refreshLayout.setRefreshing(false);
                                        progressDialog.dismiss();
                                        // Now remove the appointment from the list
                                        RVLog.i(TAG, response);
                                        RVUtils.showSuccessDialog(RVProfessionalProfileActivity.this, "Appointment applied for successfully");
                                        // The reply's appointment id picks which element is
                                        // removed; break leaves the for-each loop at once, because
                                        // continuing to iterate after remove would raise
                                        // ConcurrentModificationException.
                                        for (RVAppointment app : pendingAppointments) {
                                            if (app.getAppointmentId() == response.getAppointmentId()) {
                                                pendingAppointments.remove(app);
                                                break;
                                            }
                                        }
                                        // Redraws the pending list without the removed
                                        // appointment.
                                        refreshPendingListView();
                                    }
                                })
                                .setTag(getClass().getCanonicalName())
                                .buildRequest(RVProfessionalProfileActivity.this)
                                .execute();

                    } else if (id == R.id.circle_view_decline_appointment) {
                        // if the selected view has the id corresponding to the not interested button
                        // then send off the request to not add interest to the db.
                        appointment = pendingAppointments.get(index);
                        // Indicate to the user that we are performing the request
                        final ProgressDialog progressDialog = new ProgressDialog(RVProfessionalProfileActivity.this);
                        progressDialog.setCancelable(false);
                        progressDialog.setCanceledOnTouchOutside(false);
                        progressDialog.setTitle("Please wait");
                        progressDialog.setMessage("We are turning down the appointment");
                        progressDialog.show();
                        RVPostInterestInAppointmentRequestBuilder interestBuilder = new RVPostInterestInAppointmentRequestBuilder();
                        // false sends the same request as the accept path but records that the
                        // professional declined.
                        interestBuilder.setIntreseted(false)
                                .setAppointmentID(appointment.getAppointmentId())
                                .setErrorListener(new Response.ErrorListener() {
                                    @Override
                                    public void onErrorResponse(VolleyError error) {
                                        // Dismiss the dialog on error
                                        progressDialog.dismiss();
                                        refreshLayout.setRefreshing(false);
                                    }
                                })
                                .setResponseListener(new Response.Listener<RVAppointmentInterest>() {
                                    @Override
                                    public void onResponse(RVAppointmentInterest response) {
                                        refreshLayout.setRefreshing(false);
                                        progressDialog.dismiss();
                                        // Now remove the appointment from the list
                                        RVUtils.showSuccessDialog(RVProfessionalProfileActivity.this, "Appointment declined successfully");
                                        // Same remove-then-break pattern as the accept reply,
                                        // keyed on the reply's appointment id.
                                        for (RVAppointment app : pendingAppointments) {
                                            if (app.getAppointmentId() == response.getAppointmentId()) {
                                                pendingAppointments.remove(app);
                                                break;
                                            }
                                        }
                                        refreshPendingListView();
                                    }
                                })
                                .setTag(getClass().getCanonicalName())
                                .buildRequest(RVProfessionalProfileActivity.this)
                                .execute();
                    } else if (view != headerView) {
                        // Else open up the appointment details screen; a tap on the header opens
                        // nothing
                        RVLog.i(TAG, "Selecting appointment at : " + String.valueOf(pendingAppointments));
                        RVLog.i(TAG, "Selecting appointment at : " + index);
                        // The position passed in counts the header row, so subtracting one maps it
                        // to the list: position 1 opens element 0.
                        appointment = pendingAppointments.get(index - 1);
                        Intent intent = RVIntentUtils.getProfessionalAppointmentDetailsIntent(RVProfessionalProfileActivity.this, appointment.getAppointmentId());
                        startActivityForResult(intent, RVIntentUtils.REQUEST_CODE_PROFESSIONAL_ACCEPT_APPOINTMENT);
                    }
                }
            }
        });
        // Refreshes rows after appointments were appended or removed in place.
        mPendingAdapter.notifyDataSetChanged();
        configureTabsForPress();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        return false;
    }

    @Override
    public void onClick(View view) {
        // The three checks are independent ifs; each compares against a different view's id, so at
        // most one matches.
        int id = view.getId();
        if (id == pickAvatar.getId()) {
            didTapPickAvatarButton();
        }
        if (id == acceptedRelativeLayout.getId()) {
            RVLog.i(TAG, "Accept List");
            showAccepted = true;
            showPending = false;
            // Offset is zeroed, and getFreshAppointments then sets it to the cached size or to the
            // size after the first page arrives.
            offset = 0;
            configureTabsForPress();
            getFreshAppointments();
        }
        if (id == pendingRelativeLayout.getId()) {
            showAccepted = false;
            showPending = true;
            offset = 0;
            configureTabsForPress();
            getFreshAppointments();
        }
    }

    /**
     * There are two choices: camera capture, whose file path is kept in mCurrentPhotoPath, and a
     * gallery pick, answered under RVIntentUtils.REQUEST_PICTURE.
     */
    private void didTapPickAvatarButton() {
        // Positive starts the camera and neutral opens the gallery; dismissing the dialog does
        // nothing.
        AlertDialog photoOptionDialog = new AlertDialog.Builder(this).create();
        photoOptionDialog.setTitle("Select Photo Option:");
        photoOptionDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Take New Photo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                // The returned path is stored for onActivityResult, since the capture result
                // carries no file location here.
                mCurrentPhotoPath = TakePhotoUtil.dispatchTakePictureIntent(RVProfessionalProfileActivity.this);
            }
        });
        photoOptionDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Choose Existing Photo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                // The gallery pick comes back under REQUEST_PICTURE with the chosen image's Uri in
                // the result data.
                startActivityForResult(intent, RVIntentUtils.REQUEST_PICTURE);
            }
        });
        photoOptionDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Requests are told apart by request code; a result other than RESULT_OK is ignored in
        // every branch.
        if (requestCode == RVIntentUtils.REQUEST_PICTURE) {
            if (resultCode == RESULT_OK) {
                // The gallery result's Uri is loaded straight into the avatar view.
                addUriToImageView(data.getData());
            }
        } else if (requestCode == RVIntentUtils.REQUEST_IMAGE_CAPTURE) {
            if (resultCode == RESULT_OK) {
                if (mCurrentPhotoPath != null) {
                    // Capture results are loaded from the stored path and skipped if no path was
                    // recorded.
                    addUriToImageView(Uri.parse(mCurrentPhotoPath));
                }
            }
        } else if (requestCode == RVIntentUtils.REQUEST_CODE_PROFESSIONAL_ACCEPT_APPOINTMENT) {
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    // Bundle.getInt returns 0 when the key is missing, so only an appointment
                    // whose id is 0 would then be matched.
                    int appID = extras.getInt("appointment_id");
                    for (RVAppointment app : pendingAppointments) {
                        if (app.getAppointmentId() == appID) {
                            pendingAppointments.remove(app);
                            break;
                        }
                    }
                    // refreshPendingListView installs the pending adapter if the accepted one was
                    // current.
                    refreshPendingListView();
                }
            }
        } else if (requestCode == RVIntentUtils.REQUEST_CODE_PROFESSIONAL_DECLINE_APPOINTMENT) {
            // Handled the same way as the accept result: the returned appointment id is removed
            // from the pending list.
            if (resultCode == RESULT_OK) {
                Bundle extras = data.getExtras();
                if (extras != null) {
                    int appID = extras.getInt("appointment_id");
                    for (RVAppointment app : pendingAppointments) {
                        if (app.getAppointmentId() == appID) {
                            pendingAppointments.remove(app);
                            break;
                        }
                    }
                    refreshPendingListView();
                }
            }
        }
    }

    private void addUriToImageView(@Nullable Uri data) {
        // The image is cropped to the avatar view's current size and sent to the held target
        // instead of directly into the view, so the bitmap can be kept and uploaded.
        Picasso.get().load(data).placeholder(R.drawable.client_user).centerCrop().resize(imageViewProfile.getWidth(), imageViewProfile.getHeight()).into(target);

    }

    /**
     * Picasso keeps only a weak reference to a Target, so holding it in this field keeps the load
     * from being dropped before onBitmapLoaded runs.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            imageViewProfile.setImageBitmap(bitmap);
            // The bitmap is stored before updateAvatar runs because the upload encodes this field.
            squareAvatarBitmap = bitmap;
            updateAvatar();
        }

        @Override
        public void onBitmapFailed(Exception e, Drawable errorDrawable) {
        }

        @Override
        public void onPrepareLoad(Drawable placeHolderDrawable) {
        }
    };

    public String getAvatarImageAsBase64String() {
        // Encodes the last loaded avatar bitmap for the upload body.
        return RVImageUtils.encodeTobase64(squareAvatarBitmap);
    }

    @Override
    public String getCustomTitle() {
        return "Raven";
    }

    private void showPhotoError() {
        Toast toast = Toast.makeText(this, "Error selecting file", Toast.LENGTH_LONG);
        toast.show();
    }

    /**
     * Uploads the loaded avatar under a non-cancellable progress dialog; on success the reply
     * replaces the session user, on failure the error's localized message is shown in a dialog.
     */
    private void updateAvatar() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.show();
        RVAddAvatarRequestBuilder builder = new RVAddAvatarRequestBuilder();
        // The user type comes from the session user, and the avatar is sent as the base64 string
        // from getAvatarImageAsBase64String.
        builder.setUserType(RVSessionManager.getInstance().getUser(this).getUserType()).setAvatarString(getAvatarImageAsBase64String())
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Dismiss the dialog
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(RVProfessionalProfileActivity.this, error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVUser>() {
                    @Override
                    public void onResponse(RVUser response) {
                        progressDialog.dismiss();
                        // Storing the reply keeps the session user, which other screens read, in
                        // step with the new avatar.
                        RVSessionManager.getInstance().setUser(getBaseContext(), response);
                    }
                }).buildRequest(this).execute();
    }

    @Override
    public boolean showHomeAsBack() {
        return false;
    }

    public void didTapViewAppointmentHistory() {
        // Opens the history screen from the intent utility's client history intent.
        Intent intent = RVIntentUtils.getClientHistoryIntent(this);
        startActivity(intent);
    }

    /**
     * Called after a tab tap: fetches the first page only when the active tab's list is empty,
     * otherwise shows the cached list and moves the offset to its end.
     */
    void getFreshAppointments() {
        if (showPending) {
            // An empty pending list triggers a fetch from the offset zeroed by onClick, under a
            // non-cancellable progress dialog.
            if (pendingAppointments.isEmpty()) {
                // Indicate to the user that we are performing the fetch
                final ProgressDialog progressDialog = new ProgressDialog(RVProfessionalProfileActivity.this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("We are fetching potential appointments");
                progressDialog.show();
                GetProfessionalPendingAppointmentsBuilder getPendingAppsBuilder = new GetProfessionalPendingAppointmentsBuilder();
                getPendingAppsBuilder.setOffsetAndLimit(offset, limit)
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Dismiss the dialog on error
                                progressDialog.dismiss();
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
                            @Override
                            public void onResponse(RVAppointmentsListResponse response) {
                                refreshLayout.setRefreshing(false);
                                progressDialog.dismiss();
                                pendingAppointments.addAll(response.getAppointments());
                                // After the first page of, say, 10 the offset becomes 10, ready
                                // for the next loadMore.
                                offset = pendingAppointments.size();
                                refreshPendingListView();
                            }
                        })
                        .setTag(getClass().getCanonicalName())
                        .buildRequest(this)
                        .execute();
            } else {
                // With 20 pending appointments cached, the offset becomes 20 and the list is
                // redrawn without a request.
                offset = pendingAppointments.size();
                refreshPendingListView();
            }

        }
        // Accepted tab: same empty-then-fetch or cached-redraw choice, using the accepted builder
        // and list.
        if (showAccepted) {
            if (acceptedAppointments.isEmpty()) {
                // Indicate to the user that we are performing the fetch
                final ProgressDialog progressDialog = new ProgressDialog(this);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("We are fetching your accepted appointments");
                progressDialog.show();
                GetClientFutureAppointmentsBuilder getAcceptedAppsBuilder = new GetClientFutureAppointmentsBuilder();
                getAcceptedAppsBuilder.setOffsetAndLimit(offset, limit)
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                // Dismiss the dialog on error
                                progressDialog.dismiss();
                                refreshLayout.setRefreshing(false);
                            }
                        })
                        .setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
                            @Override
                            public void onResponse(RVAppointmentsListResponse response) {
                                refreshLayout.setRefreshing(false);
                                progressDialog.dismiss();
                                acceptedAppointments.addAll(response.getAppointments());
                                offset = acceptedAppointments.size();
                                refreshAcceptedListView();
                            }
                        })
                        .setTag(getClass().getCanonicalName())
                        .buildRequest(this)
                        .execute();
            } else {
                // The cached accepted list is reused and paging resumes after its last element.
                offset = acceptedAppointments.size();
                refreshAcceptedListView();
            }
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh always asks for offset 0 and replaces the active tab's list with that
        // first page.
        if (showAccepted) {
            GetClientFutureAppointmentsBuilder getAcceptedAppsBuilder = new GetClientFutureAppointmentsBuilder();
            getAcceptedAppsBuilder.setOffsetAndLimit(0, limit)
                    .setErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
                        @Override
                        public void onResponse(RVAppointmentsListResponse response) {
                            refreshLayout.setRefreshing(false);
                            // Clearing before addAll makes the reply replace the list instead of
                            // appending to it; offset then restarts at the new size.
                            acceptedAppointments.clear();
                            acceptedAppointments.addAll(response.getAppointments());
                            offset = acceptedAppointments.size();
                            refreshAcceptedListView();
                        }
                    })
                    .setTag(getClass().getCanonicalName())
                    .buildRequest(this)
                    .execute();
        } else {
            GetProfessionalPendingAppointmentsBuilder getPendingAppsBuilder = new GetProfessionalPendingAppointmentsBuilder();
            getPendingAppsBuilder.setOffsetAndLimit(0, limit)
                    .setErrorListener(new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            refreshLayout.setRefreshing(false);
                        }
                    })
                    .setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
                        @Override
                        public void onResponse(RVAppointmentsListResponse response) {
                            refreshLayout.setRefreshing(false);
                            // Same replace-and-reset step for the pending list.
                            pendingAppointments.clear();
                            pendingAppointments.addAll(response.getAppointments());
                            offset = pendingAppointments.size();
                            refreshPendingListView();
                        }
                    })
                    .setTag(getClass().getCanonicalName())
                    .buildRequest(this)
                    .execute();
        }
    }

    /**
     * Marks the active tab with a visible underline and dark text and dims the other; the flags
     * are kept as opposites, so one branch applies.
     */
    void configureTabsForPress() {
        if (showPending) {
            acceptedSelectedView.setVisibility(View.INVISIBLE);
            acceptedTextView.setTextColor(getResources().getColor(R.color.lightTurquoise));
            pendingSelectedView.setVisibility(View.VISIBLE);
            pendingTextView.setTextColor(getResources().getColor(R.color.darkTurquoise));
        }

        if (showAccepted) {
            acceptedSelectedView.setVisibility(View.VISIBLE);
            acceptedTextView.setTextColor(getResources().getColor(R.color.darkTurquoise));
            pendingSelectedView.setVisibility(View.INVISIBLE);
            pendingTextView.setTextColor(getResources().getColor(R.color.lightTurquoise));
        }
    }

    void configureOnDutyStatus() {
        RVLog.i(TAG, "USER " + RVSessionManager.getInstance().getUser(this));
        // The label is rebuilt from the session user each time this runs.
        if (RVSessionManager.getInstance().getUser(this).isOnDuty()) {
            onDutyTextView.setText("Current Status - On Duty");
        } else {

            onDutyTextView.setText("Current Status - Off Duty");
        }
    }
}
