/*
 * Shows a paged, pull-to-refresh list of the signed-in user's past appointments. fetchInitialData
 * loads the first page, up to limit items, behind a progress dialog that cannot be dismissed.
 * scrollViewScrolledToLoadMore appends the next page, using the adapter's current count as the
 * offset. refreshTriggered empties the adapter and reloads from offset zero. The list header
 * differs for clients and other users, and only clients can tap a row to open the rating screen.
 */
package com.raven.trudyhayes.raven.Views.Client.AppointmentHistories;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVGetAppointmentHistoryRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVAppointment;
import com.raven.trudyhayes.raven.Models.RVAppointmentsListResponse;
import com.raven.trudyhayes.raven.Models.RVUser;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVCurrencyUtils;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

public class RVClientAppointmentHistoriesFragment extends RVPullToRefreshListFragment {
    private RVAppointmentHistoryAdapter adapter;

    private TextView headerText;

    /**
     * Page size for every request; it is also passed to didFetchItems alongside the number of
     * items received.
     */
    private int limit = 10;

    @Override
    protected void fetchInitialData() {
        // The dialog cannot be cancelled by the user; only the response or error listener
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching your previous appointments");

        progressDialog.show();

        RVGetAppointmentHistoryRequestBuilder builder = new RVGetAppointmentHistoryRequestBuilder();
        builder.setLimit(limit).setOffset(0).setTag(this.getClass().getCanonicalName()).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());

                // On failure the error is shown and didFetchItems receives nulls instead of a
                // count and page size.
                didFetchItems(null, null);
            }
        }).setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
            @Override
            public void onResponse(RVAppointmentsListResponse response) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                // An empty first page shows the empty view and adds nothing. didFetchItems still
                // receives 0 and limit.
                if (response.getAppointments().size() == 0) {
                    showEmptyView("Currently no appointment histories");
                } else {
                    adapter.addAll(response.getAppointments());
                    adapter.notifyDataSetChanged();
                }

                didFetchItems(response.getAppointments().size(), limit);
            }
        }).buildRequest(getActivity()).execute();
    }

    @Override
    protected void refreshTriggered() {
        // Clearing first matters: fetchInitialData adds at offset 0, so without it the first page
        // would appear twice.
        adapter.clear();
        fetchInitialData();
    }

    @Override
    protected ListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RVAppointmentHistoryAdapter(getActivity(), 0, true);
        }
        return adapter;
    }

    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount) {
        RVGetAppointmentHistoryRequestBuilder builder = new RVGetAppointmentHistoryRequestBuilder();
        // The offset is the number of rows already loaded. For example, after one full page of 10,
        // the next request asks for items from offset 10 onward. Unlike the first page, an empty
        // result here just adds nothing and shows no empty view.
        builder.setLimit(limit).setOffset(adapter.getCount()).setTag(this.getClass().getCanonicalName()).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                refreshLayout.setRefreshing(false);
                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                didFetchItems(null, null);
            }
        }).setResponseListener(new Response.Listener<RVAppointmentsListResponse>() {
            @Override
            public void onResponse(RVAppointmentsListResponse response) {
                refreshLayout.setRefreshing(false);
                adapter.addAll(response.getAppointments());
                adapter.notifyDataSetChanged();
                didFetchItems(response.getAppointments().size(), limit);
            }
        }).buildRequest(getActivity()).execute();
    }

    @Override
    public View getHeaderView() {
        // Clients see a fixed thank-you line; any other user type sees their total earnings,
        // formatted as a price and coloured through an HTML font tag.
        if (RVSessionManager.getInstance().getUser(getActivity()).getUserType() == RVUser.RVUserType.RVUserClient) {
            View view = getActivity().getLayoutInflater().inflate(R.layout.header_contextual_information, null, false);
            headerText = (TextView) view.findViewById(R.id.header_contextual_textview);
            headerText.setText("Here is a list of your past\nappointments with Raven!");
            return view;
        }
        else {
            View view = getActivity().getLayoutInflater().inflate(R.layout.header_contextual_information, null, false);
            headerText = (TextView) view.findViewById(R.id.header_contextual_textview);
            String text = "You have made a total of <font color=#eb6361>" + RVCurrencyUtils.formattedStringForPrice(RVSessionManager.getInstance().getUser(getActivity()).getTotalEarned()) + "</font>\n through Raven!";
            headerText.setText(Html.fromHtml(text));

            return view;
        }
    }

    @Override
    protected void didTapItem(int position) {
        // Only clients can open an appointment, to rate it; taps from other users, and on the
        // header, do nothing.
        if (position > 0 && RVSessionManager.getInstance().getUser(getActivity()).getUserType() == RVUser.RVUserType.RVUserClient) {
            // Adapter index is the tapped list position minus one. For example, tapping position 3
            // opens the appointment at adapter index 2.
            RVAppointment appointment = adapter.getItem(position - 1); //-1 because there is a header

            Intent intent = RVIntentUtils.getRateAppointmentIntent(getActivity(), appointment);
            // Started from the activity rather than the fragment, so the result reaches the
            // activity's onActivityResult, which refreshes this list.
            getActivity().startActivityForResult(intent, RVIntentUtils.REQUEST_CODE_RATE_APPOINTMENT);
        }
    }
}
