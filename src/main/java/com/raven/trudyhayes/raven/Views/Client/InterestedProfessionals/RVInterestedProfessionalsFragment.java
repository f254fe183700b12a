/*
 * Loads the professionals interested in one appointment, lets the client mark one, and then either
 * confirms that choice or cancels the appointment on the server. The appointment ID comes from the
 * host intent. fetchInitialData puts the first page into the adapter, and pull-to-refresh clears
 * the list and fetches again. Marker taps from the adapter arrive in didSelectProfessional, which
 * keeps a single selection and tells the host activity to show its save item. Each request shows a
 * non-cancelable progress dialog, and a successful confirm or cancel returns RESULT_OK and closes
 * the screen.
 */
package com.raven.trudyhayes.raven.Views.Client.InterestedProfessionals;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVFetchInterestedProfessionalsRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Post.RVCancelAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Post.RVSetProfessionalForAppointmentRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVInterestedProfessionalsResponse;
import com.raven.trudyhayes.raven.Models.RVProfessional;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

public class RVInterestedProfessionalsFragment extends RVPullToRefreshListFragment implements RVInterestedProfessionalsAdapter.RVInterestedProfessionalsAdapterCallback {

    private RVInterestedProfessionalsAdapter adapter;
    /**
     * Read from the RVAPPOINTMENT_ID extra in onCreate. The host intent must carry extras, because
     * getExtras returns null otherwise and onCreate would throw.
     */
    private int appointmentID;
    /**
     * Page size for the fetch. Only offset 0 is ever requested here, so at most this many
     * professionals are asked for.
     */
    private int limit = 10;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appointmentID = getActivity().getIntent().getExtras().getInt("RVAPPOINTMENT_ID");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The list stays hidden until a fetch returns at least one professional.
        listView.setVisibility(View.GONE);

        return view;
    }

    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount) {

    }

    @Override
    protected ListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RVInterestedProfessionalsAdapter(getActivity(), 0);
            // The fragment receives the marker taps. Assigning the callback here means it is set
            // whenever the adapter exists.
            adapter.callback = this;
        }

        return adapter;
    }

    @Override
    public View getHeaderView() {
        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_contextual_information, null, false);
        TextView headerTextView = (TextView) headerView.findViewById(R.id.header_contextual_textview);
        headerTextView.setText("Tap the professional that you\nwant for your appointment");

        return headerView;
    }

    @Override
    protected void didTapItem(int position) {
        // Position 0 is treated as the header row and ignored. Other positions are shifted by one,
        // so tapping position 1 opens the details of the adapter's first professional.
        if (position > 0) {
            RVProfessional professional = adapter.getItem(position - 1);

            Intent intent = RVIntentUtils.getProfessionalDetailsIntent(getActivity(), professional);
            getActivity().startActivity(intent);
        }
    }

    /**
     * Asks for confirmation first. Only Yes sends the cancel request; No just closes the dialog.
     */
    public void cancelAppointment() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Cancel Appointment");
        alertDialog.setMessage("Are you sure you want to cancel your appointment?");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                // The user cannot dismiss this progress dialog, so it closes only when the request
                // succeeds or fails.
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setTitle("Please wait");
                progressDialog.setMessage("We are cancelling your appointment");
                progressDialog.show();

                new RVCancelAppointmentRequestBuilder()
                        .setAppointmentID(appointmentID)
                        .setTag(getClass().getCanonicalName())
                        .setErrorListener(new Response.ErrorListener() {
                            @Override
                            public void onErrorResponse(VolleyError error) {
                                progressDialog.dismiss();
                                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                            }
                        })
                        .setResponseListener(new Response.Listener<RVAppointment>() {
                            @Override
                            public void onResponse(RVAppointment response) {
                                progressDialog.dismiss();
                                // The caller receives RESULT_OK before this screen closes, the
                                // same result that a successful confirm returns.
                                getActivity().setResult(Activity.RESULT_OK);
                                getActivity().finish();
                            }
                        })
                        .buildRequest(getActivity())
                        .execute();
            }
        });

        alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // No-op
            }
        });

        alertDialog.show();
    }

    @Override
    protected void fetchInitialData() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching interested professionals");
        progressDialog.show();

        new RVFetchInterestedProfessionalsRequestBuilder()
                .setAppointmentID(appointmentID)
                .setOffset(0)
                .setLimit(limit)
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reports the failed fetch to the base class with no counts, then closes
                        // both progress indicators and shows the error.
                        didFetchItems(null, null);
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVInterestedProfessionalsResponse>() {
                    @Override
                    public void onResponse(RVInterestedProfessionalsResponse response) {
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        // If the appointment already has a professional, no list is shown and
                        // didFetchItems is not called. The OK button in that dialog closes the
                        // screen.
                        if (response.isProfessionalChosen()) {
                            showProfessionalChosenError();
                        } else {
                            if (response.getProfessionals().isEmpty()){
                                // In the empty case the list stays hidden and only the message is
                                // shown.
                                showEmptyView("Currently there are no interested professionals");
                            } else {
                                listView.setVisibility(View.VISIBLE);
                                adapter.addAll(response.getProfessionals());
                                adapter.notifyDataSetChanged();
                            }
                            // Called for both empty and non-empty results. For example, 10
                            // professionals with a limit of 10 passes (10, 10), while an empty
                            // list passes (0, 10).
                            didFetchItems(response.getProfessionals().size(), limit);
                        }
                    }
                })
                .buildRequest(getActivity())
                .execute();
    }

    /**
     * The OK button finishes the activity without setting a result.
     */
    private void showProfessionalChosenError() {
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
        alertDialog.setTitle("Wait a second");
        alertDialog.setMessage("You have already picked a professional for this appointment!");

        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().finish();
            }
        });

        alertDialog.show();
    }

    @Override
    protected void refreshTriggered() {
        // Clearing first keeps the refetched first page from being appended after the rows already
        // shown.
        adapter.clear();
        fetchInitialData();
    }

    public void confirmSelectedProfessional() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are selecting your professional");
        progressDialog.show();

        new RVSetProfessionalForAppointmentRequestBuilder()
                .setAppointmentID(appointmentID)
                .setProfessionalID(adapter.getSelectedProfesional().getId())
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVAppointment>() {
                    @Override
                    public void onResponse(RVAppointment response) {
                        progressDialog.dismiss();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                    }
                })
                .buildRequest(getActivity())
                .execute();
    }

    @Override
    public void didSelectProfessional(RVProfessional professional) {
        // Clears the previous selection so that at most one flag is set. Tapping the professional
        // who is already selected clears that flag and then sets it again, so the professional
        // stays selected.
        if (adapter.getSelectedProfesional() != null) {
            adapter.getSelectedProfesional().setSelected(false);
        }

        professional.setSelected(true);

        // Redraws the rows so the markers restyle from the new flags. The host is then cast to
        // RVInterestedProfessionalsActivity and swaps its cancel item for save.
        adapter.notifyDataSetChanged();

        ((RVInterestedProfessionalsActivity) getActivity()).didPickProfessional();
    }
}
