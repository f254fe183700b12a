/*
 * Loads packages page by page from the backend into the adapter and shows them in a
 * pull-to-refresh list under a header prompt. The first page, at offset 0, is fetched behind a
 * non-cancellable progress dialog. Later pages start at the adapter's current count when the base
 * class reports a scroll to load more. Pull-to-refresh clears the adapter and fetches the first
 * page again. Each request reports the received count and the page size to didFetchItems, or nulls
 * on error. Tapping a row or the next menu action opens the package details screen.
 */
package com.raven.trudyhayes.raven.Views.Client.Packages;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVGetPackagesRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVPackagesArrayResponse;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

/**
 * Fragment listing the packages, shown within {@link RVPackagesListActivity}
 */
public class RVPackagesListFragment extends RVPullToRefreshListFragment {

    RVPackagesListAdapter adapter;
    /**
     * Page size for every request: with 10, the request after the first page asks for offset 10
     * once ten packages are loaded.
     */
    private int limit = 10;

    @Override
    protected ListAdapter getAdapter() {
        if (adapter == null) {
            // Built lazily on the first call and reused afterwards. Resource 0 is passed because
            // the adapter's getView inflates its own row layout.
            adapter = new RVPackagesListAdapter(getActivity(), 0);
        }
        return adapter;
    }

    @Override
    protected void fetchInitialData() {
        // Cannot be cancelled, by back or by an outside touch, so it stays up until one of the two
        // listeners below dismisses it.
        final ProgressDialog progressDialog = new ProgressDialog(this.getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching packages");
        progressDialog.show();
        // Uses the same class-name tag as the load-more request, so both kinds of request share
        // one Volley tag.
        new RVGetPackagesRequestBuilder()
                .setOffset(0)
                .setLimit(limit)
                .setTag(this.getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Nulls in place of counts mark that no page arrived.
                        didFetchItems(null, null);
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                }).setResponseListener(new Response.Listener<RVPackagesArrayResponse>() {
            @Override
            public void onResponse(RVPackagesArrayResponse response) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                adapter.addAll(response.packages);
                adapter.notifyDataSetChanged();
                // Reports how many packages arrived against how many were asked for, for example 7
                // and 10 for a short last page.
                didFetchItems(response.packages.size(), limit);
            }
        }).buildRequest(this.getActivity()).execute();
    }

    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount) {
        // The offset is the number of packages already loaded, so with 20 rows the next request
        // asks for items from 20 onward.
        new RVGetPackagesRequestBuilder()
                .setOffset(adapter.getCount())
                .setLimit(limit)
                .setTag(this.getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Unlike the first fetch, this path opens no progress dialog and does not
                        // touch the refresh indicator.
                        didFetchItems(null, null);
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                }).setResponseListener(new Response.Listener<RVPackagesArrayResponse>() {
            @Override
            public void onResponse(RVPackagesArrayResponse response) {
                adapter.addAll(response.packages);
                adapter.notifyDataSetChanged();
                didFetchItems(response.packages.size(), limit);
            }
        }).buildRequest(this.getActivity()).execute();
    }

    @Override
    public View getHeaderView() {

        View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_contextual_information, null, false);
        TextView textView = (TextView) headerView.findViewById(R.id.header_contextual_textview);
        textView.setText("Select the type of \npackage you wish to book");
        return headerView;
    }

    @Override
    protected void didTapItem(int position) {
        // Position 0 is the header view, so list positions are shifted by one: tapping position 3
        // opens adapter item 2.
        if (position > 0) {
            Intent packageDetailsIntent = RVIntentUtils.getPackageDetailsIntent(getActivity(), adapter.getItem(position -1));
            startActivity(packageDetailsIntent);
        }
    }

    @Override
    protected void refreshTriggered() {
        // Clearing first means the fresh first page fills an empty adapter instead of being
        // appended after the old rows.
        adapter.clear();
        fetchInitialData();
    }

    public void didTapNextMenuItem() {
        // Does nothing until selectedPackage has been set on the adapter.
        if (adapter.selectedPackage != null) {
            Intent i = RVIntentUtils.getPackageDetailsIntent(getActivity(), adapter.selectedPackage);
            startActivity(i);
        }
    }
}
