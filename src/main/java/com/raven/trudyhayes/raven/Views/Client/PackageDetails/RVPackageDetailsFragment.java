/*
 * Lists the offerings inside one package, loading all of them with a single Volley request built
 * from the package id rather than in pages. The activity assigns currentPackage before the
 * fragment loads; a pull to refresh clears the adapter and repeats the request, and the next menu
 * action opens booking for the whole package. Row taps and scroll-to-end loading do nothing here.
 */
package com.raven.trudyhayes.raven.Views.Client.PackageDetails;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVGetPackageOfferingsRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVOfferingsArrayResponse;
import com.raven.trudyhayes.raven.Models.RVPackage;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

public class RVPackageDetailsFragment extends RVPullToRefreshListFragment {
    /**
     * Starts as an empty RVPackage so the field is never null before the activity assigns the
     * decoded package.
     */
    public RVPackage currentPackage = new RVPackage();
    RVPackageDetailsAdapter adapter;

    @Override
    protected ListAdapter getAdapter() {
        if (adapter == null) {
            this.adapter = new RVPackageDetailsAdapter(getActivity(), 0);
        }
        return adapter;
    }

    @Override
    protected void fetchInitialData() {
        // The dialog can't be cancelled by the user, so it stays up until one of the two listeners
        // dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching treatments");
        progressDialog.show();

        new RVGetPackageOfferingsRequestBuilder().setPackageID(currentPackage.getPackageId()).setTag(getClass().getCanonicalName()).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure both the progress dialog and the refresh spinner are stopped before
                // the error message is shown in a dialog.
                didFetchItems(null, null);
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
            }
        }).setResponseListener(new Response.Listener<RVOfferingsArrayResponse>() {
            @Override
            public void onResponse(RVOfferingsArrayResponse response) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                // Appends the whole response at once; the refresh path clears the adapter first so
                // rows aren't duplicated.
                adapter.addAll(response.offerings); adapter.notifyDataSetChanged();
            }
        }).buildRequest(getActivity()).execute();
    }

    @Override
    public View getHeaderView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.header_contextual_information, null, false);
        ((TextView)view.findViewById(R.id.header_contextual_textview)).setText("The package contains\nthe following treatments");
        return view;
    }

    @Override
    protected void refreshTriggered() {
        adapter.clear();
        fetchInitialData();
    }

    public void didTapNextMenuItem() {
        // Books the package as a whole, independent of which rows are shown.
        Intent bookingIntent = RVIntentUtils.getPackageBookingIntent(getActivity(), currentPackage);
        getActivity().startActivity(bookingIntent);
    }

    @Override
    protected void didTapItem(int position) { }

    /**
     * Nothing further to load, because the single request already returns every offering of the
     * package.
     */
    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount) { }
}
