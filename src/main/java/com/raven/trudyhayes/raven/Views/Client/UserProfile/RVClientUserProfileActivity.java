/*
 * Shows the signed-in client's profile header and a paged list of upcoming appointments, and lets
 * the client cancel an appointment, open the next step for it, or replace the avatar. The
 * appointments list is shared state: onResume, onRefresh and the scroll listener fill it from
 * GetClientFutureAppointmentsBuilder, set offset to its size and call refreshListView, which
 * rebuilds the adapter around that same list. Row taps come back through the ListView and are
 * dispatched on the tapped child view and the appointment's state. A new avatar goes from a camera
 * or gallery result through Picasso into a Target, which stores the bitmap, uploads it as base64
 * and then saves the returned user in the session.
 */
package com.raven.trudyhayes.raven.Views.Client.UserProfile;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.GetClientFutureAppointmentsBuilder;
import com.raven.trudyhayes.raven.Backend.Post.RVCancelAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Put.RVAddAvatarRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentsListResponse;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.ImageUtils.RVImageUtils;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVLog;
import com.raven.trudyhayes.raven.Utils.RVScrollListener;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Utils.TakePhotoUtil;
import com.raven.trudyhayes.raven.Views.RVActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

/**
 * Implements the refresh, long-click, click and item-click callbacks itself; onCreate registers
 * this instance with the swipe layout, the list and the avatar button.
 */
public class RVClientUserProfileActivity extends RVActivity
        implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemLongClickListener,
        View.OnClickListener, AdapterView.OnItemClickListener {
    private final String TAG = "RVClientUserProfileActivity";

    @BindView(R.id.client_profile_listview)
    ListView mListView;
    /**
     * Rebuilt on every refreshListView call; the cancel response handler notifies whichever
     * instance is current at that moment.
     */
    private RVClientUserProfileAdapter mAdapter;
    @BindView(R.id.client_profile_swipe_refresh_layout)
    SwipeRefreshLayout refreshLayout;
    /**
     * Header row added to the list, holding the name, avatar, avatar picker and history button; as
     * a header it takes list position 0.
     */
    private View headerView;
    private TextView headerText;
    private ImageButton historyButton;
    private CircleImageView imageViewProfile;
    private Button pickAvatar;
    /**
     * Last bitmap Picasso delivered to the target; updateAvatar encodes it for upload.
     */
    private Bitmap squareAvatarBitmap;

    /**
     * Path returned by TakePhotoUtil when the camera is launched, read back when the
     * REQUEST_IMAGE_CAPTURE result arrives.
     */
    private String mCurrentPhotoPath;
    /**
     * The one list every load writes into and every adapter reads from; its size also serves as
     * the next paging offset.
     */
    private ArrayList<RVAppointment> appointments;
    /**
     * Page size sent with every appointments request.
     */
    private final int limit = 20;
    /**
     * Start index for the next page the scroll listener asks for; after a first load of 20 items
     * it is 20, so the next request asks for offset 20 with limit 20.
     */
    private int offset = 0;
    private boolean scrolling = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rvclient_user_profile);
        ButterKnife.bind(this);


        // Created before any request is sent, because every response handler adds to it.
        appointments = new ArrayList<>();
        refreshLayout.setOnRefreshListener(this);

        // Inflated without a parent because addHeaderView attaches it to the list below.
        headerView = getLayoutInflater().inflate(R.layout.header_client_profile, null, false);
        headerText = (TextView) headerView.findViewById(R.id.client_header_name);
        imageViewProfile = headerView.findViewById(R.id.image_view_avatar_placeholder_add_avatar);
        pickAvatar = headerView.findViewById(R.id.button_pick_avatar_add_avatar);
        // The activity's onClick matches this button by id and opens the photo chooser.
        pickAvatar.setOnClickListener(this);
        historyButton = (ImageButton) headerView.findViewById(R.id.client_header_history_button);
        historyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RVClientUserProfileActivity.this.didTapViewAppointmentHistory();
            }
        });

        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        // Adding the header shifts the list's own click positions by one relative to the
        // appointments list.
        mListView.addHeaderView(headerView);

        // The avatar comes from the session's stored user, so an avatar saved by updateAvatar
        // appears here the next time this screen is created.
        String avatarString = RVSessionManager.getInstance().getUser(this).getAvatars().getLargeAvatar();
        RVLog.i(TAG, "Avatar url : " + avatarString);
        // Shows the client_user placeholder while loading, then a 100 by 100 center crop.
        Picasso.get().load(avatarString)
                .placeholder(R.drawable.client_user)
                .centerCrop().resize(100, 100).into(imageViewProfile);

        // Pages after the first are appended when RVScrollListener calls loadMore; the request
        // uses the current offset field, not the page argument.
        mListView.setOnScrollListener(new RVScrollListener(1) {
            @Override
            public void loadMore(int page, int totalItemsCount) {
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
                                // Appends rather than replaces, and the new size becomes the next
                                // offset, so each page continues from the last.
                                appointments.addAll(response.getAppointments());
                                offset = appointments.size();
                                RVClientUserProfileActivity.this.refreshListView();
                            }
                        })
                        .setTag(getClass().getCanonicalName())
                        .buildRequest(RVClientUserProfileActivity.this)
                        .execute();
            }
        });
    }

    /**
     * Fetches the first page and replaces the list with it. The header name is reread so changes
     * made on other screens show up.
     */
    @Override
    protected void onResume() {
        super.onResume();

        headerText.setText(RVSessionManager.getInstance().getUser(this).getName());

        // The user can't dismiss this dialog; it stays until one of the two listeners below
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching appointments");
        progressDialog.show(); // show progress dialog


        new GetClientFutureAppointmentsBuilder()
                .setOffsetAndLimit(0, limit)
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                    }
                })
                .setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
                    @Override
                    public void onResponse(RVAppointmentsListResponse response) {
                        refreshLayout.setRefreshing(false);
                        progressDialog.dismiss();
                        // Clearing first drops any pages added by scrolling, so offset falls back
                        // to the size of this first page.
                        appointments.clear();
                        appointments.addAll(response.getAppointments());
                        offset = appointments.size();
                        RVClientUserProfileActivity.this.refreshListView();
                    }
                })
                .setTag(RVClientUserProfileActivity.this.getClass().getCanonicalName())
                .buildRequest(RVClientUserProfileActivity.this)
                .execute();
    }

    private void refreshListView() {
        // A new adapter over the same appointments list, so it reads whatever the loads have put
        // there.
        mAdapter = new RVClientUserProfileAdapter(this, R.layout.client_appointment_list_item, appointments);
        RVUtils.setAdapterKeepingPlace(mListView, mAdapter);
        mAdapter.notifyDataSetChanged();

        // Replaces the listener set in onCreate, so after the first load row taps arrive here
        // instead of in the activity's onItemClick.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, final int itemPosition, long l) {
                RVLog.i(TAG, "onItemClick");
                // itemPosition is the adapter position passed by the row's performItemClick, so it
                // indexes appointments directly, and view is the tapped child, whose id picks
                // between cancelling and opening.
                long id = view.getId();
                if (!appointments.isEmpty()) {
                    if (id == R.id.cancel_appointment_layout) {
                        // Cancel event
                        final RVAppointment appointment = appointments.get(itemPosition);
                        RVLog.i(TAG, "Cancel me bitch : " + appointment);
                        // A Yes/No confirmation; only Yes sends the cancel request, and No closes
                        // the dialog without acting.
                        final AlertDialog alertDialog = new AlertDialog.Builder(RVClientUserProfileActivity.this).create();
                        alertDialog.setTitle("Cancel Appointment");
                        alertDialog.setMessage("Are you sure you want to cancel your appointment?");
                        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final ProgressDialog progressDialog = new ProgressDialog(RVClientUserProfileActivity.this);
                                progressDialog.setCancelable(false); // set cancelable to false
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setTitle("Please wait");
                                progressDialog.show(); // show progress dialog

                                // Sends the appointment id; on error the message is shown in an
                                // error dialog and the list stays unchanged.
                                new RVCancelAppointmentRequestBuilder()
                                        .setAppointmentID(appointment.getAppointmentId())
                                        .setTag(getClass().getCanonicalName())
                                        .setErrorListener(new Response.ErrorListener() {
                                            @Override
                                            public void onErrorResponse(VolleyError error) {
                                                progressDialog.dismiss();
                                                RVUtils.showErrorDialog(RVClientUserProfileActivity.this, error.getLocalizedMessage());
                                            }
                                        })
                                        .setResponseListener(new Response.Listener() {
                                            @Override
                                            public void onResponse(Object response) {
                                                // The response is the updated appointment; only its
                                                // state is copied into the list entry with the same
                                                // id, and the loop stops at the first match.
                                                RVAppointment canceledAppointment = (RVAppointment) response;

                                                for (int i = 0; i < appointments.size(); i++) {
                                                    if (appointments.get(i).getAppointmentId() == canceledAppointment.getAppointmentId()) {
                                                        appointments.get(i).setState(canceledAppointment.getState());
                                                        break;
                                                    }
                                                }

                                                // Redraws the rows so the entry shows its new status
                                                // text, such as Cancelled.
                                                mAdapter.notifyDataSetChanged();

                                                progressDialog.dismiss();
                                            }
                                        })
                                        .buildRequest(RVClientUserProfileActivity.this)
                                        .execute();
                            }
                        });
                        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                        alertDialog.show();
                    } else if (id == R.id.client_appointment_linear_layout) {
                        RVLog.i(TAG, "lINEAR LAYOUT CLICKED");
                        RVAppointment appointment = appointments.get(itemPosition);

                        // Pending with no interested professionals, or pending with interest but
                        // no professional chosen, opens the interested list. Pending with a
                        // professional opens confirmation. Paid opens details. Completed
                        // and canceled do nothing.
                        if (appointment.getInterestedProfessionalCount() == 0 &&
                                appointment.getState() == RVAppointment.RVAppointmentState.Pending) {
                            Intent clientInterestedProfessionalsIntent = RVIntentUtils.getInterestedProfessionalsIntent(RVClientUserProfileActivity.this, appointment);
                            // A RESULT_OK for this request reloads the whole list from
                            // onActivityResult.
                            startActivityForResult(clientInterestedProfessionalsIntent, RVIntentUtils.REQUEST_CODE_INTERESTED_PROFESSIONALS);
                        } else if (appointment.getInterestedProfessionalCount() > 0 &&
                                appointment.getState() == RVAppointment.RVAppointmentState.Pending &&
                                appointment.getProfessionalCache() == null) {
                            Intent clientInterestedProfessionalsIntent = RVIntentUtils.getInterestedProfessionalsIntent(RVClientUserProfileActivity.this, appointment);
                            startActivityForResult(clientInterestedProfessionalsIntent, RVIntentUtils.REQUEST_CODE_INTERESTED_PROFESSIONALS);
                        } else if (appointment.getInterestedProfessionalCount() > 0 &&
                                appointment.getState() == RVAppointment.RVAppointmentState.Pending &&
                                appointment.getProfessionalCache() != null) {
                            // Pending with a chosen professional goes to confirmation under the
                            // payment request code, whose RESULT_OK also reloads the list.
                            Intent appointmentConfirmationIntent = RVIntentUtils.getAppointmentConfirmationIntent(RVClientUserProfileActivity.this, appointment);
                            startActivityForResult(appointmentConfirmationIntent, RVIntentUtils.REQUEST_CODE_APPOINTMENT_PAYMENT);
                        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Paid) {
                            // Paid appointments open their details by id alone, with no result
                            // expected.
                            Intent clientAppointmentDetailsIntent = RVIntentUtils.getClientAppointmentDetailsIntent(RVClientUserProfileActivity.this, appointment.getAppointmentId());
                            startActivity(clientAppointmentDetailsIntent);
                        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Completed) {

                        }
                    }
                }
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_rvclient_user_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();


        // The settings item opens client settings; any other item is passed to the superclass.
        if (id == R.id.action_settings) {
            startActivity(RVIntentUtils.getClientSettingsActivity(this));
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Returning false reports the long press as unhandled; no action is tied to it.
        return false;
    }

    @Override
    public boolean showHomeAsBack() {
        return true;
    }

    @Override
    public String getCustomTitle() {
        return "My Account";
    }

    @Override
    public void onRefresh() {
        new GetClientFutureAppointmentsBuilder()
                .setOffsetAndLimit(0, limit)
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
                        appointments.clear();
                        appointments.addAll(response.getAppointments());
                        offset = appointments.size();
                        RVClientUserProfileActivity.this.refreshListView();
                    }
                })
                .setTag(RVClientUserProfileActivity.this.getClass().getCanonicalName())
                .buildRequest(RVClientUserProfileActivity.this)
                .execute();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // The list has a header view, so positions are shifted by one
        RVAppointment appointment = appointments.get(i - 1);

        // Same state dispatch as the row handler in refreshListView, for taps that reach the list
        // before that handler replaces this one; with the header at position 0, tapping the first
        // appointment gives i = 1 and reads index 0.
        if (appointment.getInterestedProfessionalCount() == 0 &&
                appointment.getState() == RVAppointment.RVAppointmentState.Pending) {
            Intent clientInterestedProfessionalsIntent = RVIntentUtils.getInterestedProfessionalsIntent(RVClientUserProfileActivity.this, appointment);
            startActivityForResult(clientInterestedProfessionalsIntent, RVIntentUtils.REQUEST_CODE_INTERESTED_PROFESSIONALS);
        } else if (appointment.getInterestedProfessionalCount() > 0 &&
                appointment.getState() == RVAppointment.RVAppointmentState.Pending &&
                appointment.getProfessionalCache() == null) {
            Intent clientInterestedProfessionalsIntent = RVIntentUtils.getInterestedProfessionalsIntent(RVClientUserProfileActivity.this, appointment);
            startActivityForResult(clientInterestedProfessionalsIntent, RVIntentUtils.REQUEST_CODE_INTERESTED_PROFESSIONALS);
        } else if (appointment.getInterestedProfessionalCount() > 0 &&
                appointment.getState() == RVAppointment.RVAppointmentState.Pending &&
                appointment.getProfessionalCache() != null) {
            Intent appointmentConfirmationIntent = RVIntentUtils.getAppointmentConfirmationIntent(RVClientUserProfileActivity.this, appointment);
            startActivityForResult(appointmentConfirmationIntent, RVIntentUtils.REQUEST_CODE_APPOINTMENT_PAYMENT);
        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Paid) {
            Intent clientAppointmentDetailsIntent = RVIntentUtils.getClientAppointmentDetailsIntent(RVClientUserProfileActivity.this, appointment.getAppointmentId());
            startActivity(clientAppointmentDetailsIntent);
        } else if (appointment.getState() == RVAppointment.RVAppointmentState.Completed) {

        }
    }

    @Override
    public void onClick(View view) {
        // Only pickAvatar is registered with this listener; the history button has its own.
        if (view.getId() == pickAvatar.getId()) {
            didTapPickAvatarButton();
        }
    }

    /**
     * The camera option keeps the returned file path for the REQUEST_IMAGE_CAPTURE result. The
     * gallery option returns its URI in the result data under REQUEST_PICTURE.
     */
    private void didTapPickAvatarButton() {
        final AlertDialog alertDialog = new AlertDialog.Builder(RVClientUserProfileActivity.this).create();
        alertDialog.setTitle("Select Photo Option:");
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "Take New Photo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                mCurrentPhotoPath = TakePhotoUtil.dispatchTakePictureIntent(RVClientUserProfileActivity.this);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_NEUTRAL, "Choose Existing Photo", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, RVIntentUtils.REQUEST_PICTURE);
            }
        });
        alertDialog.show();
    }

    /**
     * The interested-professionals and payment results reload the appointments on RESULT_OK. The
     * camera and gallery results load the chosen photo and upload it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case RVIntentUtils.REQUEST_CODE_APPOINTMENT_PAYMENT:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            case RVIntentUtils.REQUEST_CODE_INTERESTED_PROFESSIONALS:
                if (resultCode == RESULT_OK) {
                    onRefresh();
                }
                break;
            case RVIntentUtils.REQUEST_IMAGE_CAPTURE:
                // The null check covers a capture result arriving when no path was stored.
                if (resultCode == RESULT_OK && mCurrentPhotoPath != null) {
                    // The stored path string is parsed into a URI for Picasso.
                    Uri selectedImage = Uri.parse(mCurrentPhotoPath);
                    addUriToImageView(selectedImage);
                }
                break;
            case RVIntentUtils.REQUEST_PICTURE:
                if (resultCode == RESULT_OK) {
                    // For a gallery pick, the chosen image's URI is the result intent's data.
                    Uri selectedImage = data.getData();
                    addUriToImageView(selectedImage);
                }
                break;
            default:
                break;
        }
    }

    private void addUriToImageView(@Nullable Uri uri) {
        // Resizes to the avatar view's current measured size, so the view must already be laid
        // out; the bitmap goes to the target rather than straight to the view.
        Picasso.get().load(uri)
                .placeholder(R.drawable.client_user)
                .centerCrop().resize(imageViewProfile.getWidth(), imageViewProfile.getHeight()).into(target);
    }


    /**
     * Held in a field because Picasso keeps only a weak reference to a Target; a collected target
     * would never get its callbacks.
     */
    Target target = new Target() {
        @Override
        public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
            // Each successful load shows the bitmap, stores it and then uploads it, so every new
            // photo sends one upload.
            imageViewProfile.setImageBitmap(bitmap);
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
        // Reads the bitmap stored by the target; updateAvatar calls this only after the target has
        // set it.
        return RVImageUtils.encodeTobase64(squareAvatarBitmap);
    }

    private void showPhotoError() {
        Toast.makeText(this, "Error selecting file", Toast.LENGTH_LONG).show();
    }

    private void updateAvatar() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");

        progressDialog.show(); // show progress dialog

        // Sends the session user's type together with the encoded image.
        new RVAddAvatarRequestBuilder()
                .setUserType(RVSessionManager.getInstance().getUser(this).getUserType())
                .setAvatarString(getAvatarImageAsBase64String())
                .setTag(this.getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On error the dialog is closed and the message shown; the session user is
                        // not changed.
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(RVClientUserProfileActivity.this, error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVUser>() {
                    @Override
                    public void onResponse(RVUser response) {
                        progressDialog.dismiss();

                        // Saving the returned user makes the new avatar the one later session
                        // reads return.
                        RVSessionManager.getInstance().setUser(RVClientUserProfileActivity.this, response);
                    }
                })
                .buildRequest(this)
                .execute();
    }

    public void didTapViewAppointmentHistory() {
        // Reached from the header's history button.
        startActivity(RVIntentUtils.getClientHistoryIntent(this));
    }
}
