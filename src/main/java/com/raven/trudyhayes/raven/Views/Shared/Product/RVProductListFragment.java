/*
 * Product list screen built on the pull-to-refresh list fragment. fetchInitialData shows a
 * blocking dialog, requests the products, then adds them to the adapter that getAdapter creates
 * once and reuses afterwards. A header with instruction text sits above the rows. The tap, refresh
 * and load-more hooks do nothing here.
 */
package com.raven.trudyhayes.raven.Views.Shared.Product;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVGetProductsRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVProductArrayResponse;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

public class RVProductListFragment extends RVPullToRefreshListFragment {

    RVProductListAdapter adapter;

    public RVProductListFragment() {

    }

    @Override
    protected void fetchInitialData() {
        // The user cannot dismiss the dialog; the success and error listeners each close it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching products");
        progressDialog.show();

        new RVGetProductsRequestBuilder().setTag(getClass().getCanonicalName()).setErrorListener(new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error, the fragment reports an empty result, stops the dialog and the refresh
                // spinner, and shows the error's localized message in a dialog.
                didFetchItems(null, null);
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
            }
        }).setResponseListener(new Response.Listener<RVProductArrayResponse>() {

            @Override
            public void onResponse(RVProductArrayResponse response) {
                progressDialog.dismiss();
                refreshLayout.setRefreshing(false);
                // addAll appends to the adapter's existing items; it does not replace them.
                adapter.addAll(response.products);
                adapter.notifyDataSetChanged();
            }
        }).buildRequest(getActivity()).execute();



    }

    @Override
    protected void didTapItem(int position) {
    }

    @Override
    protected void refreshTriggered() {

    }

    @Override
    protected void scrollViewScrolledToLoadMore(int page, int totalItemsCount) {

    }


    @Override
    protected ListAdapter getAdapter() {
        // Created on first call only, so every later call returns the same instance, the one that
        // fetchInitialData fills.
        if(adapter == null) {
            adapter = new RVProductListAdapter(getActivity(), 0);
        }
        return adapter;
    }

    @Override
    public View getHeaderView() {
            // A new header view is inflated on every call.
            View headerView = getActivity().getLayoutInflater().inflate(R.layout.header_contextual_information, null, false);
            TextView instructionText = (TextView) headerView.findViewById(R.id.header_contextual_textview);
            instructionText.setText("Select the type of \npackage you wish to book");
        return headerView;
    }


}
