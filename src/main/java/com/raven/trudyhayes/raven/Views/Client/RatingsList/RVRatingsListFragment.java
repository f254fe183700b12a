/*
 * Shows a paginated, pull-to-refresh list of ratings for a professional: the one passed in the
 * intent, or else the signed-in user. fetchInitialData loads the first page at offset 0 behind a
 * progress dialog. Scrolling to the end loads the next page, using the adapter's current item
 * count as the offset. A refresh clears the adapter and fetches again. Each result is reported to
 * the base class through didFetchItems with the returned count and the limit, or with nulls after
 * an error.
 */
package com.raven.trudyhayes.raven.Views.Client.RatingsList;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListAdapter;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVFetchProfessionalRatingsRequestBuilder;
import com.raven.trudyhayes.raven.Managers.SessionManager.RVSessionManager;
import com.raven.trudyhayes.raven.Models.RVProfessional;
import com.raven.trudyhayes.raven.Models.RVRatingsListResponse;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

public class RVRatingsListFragment extends RVPullToRefreshListFragment {

    private RVRatingsAdapter adapter;
    /**
     * Page size, sent as every request's limit and passed with each result count. After two full
     * pages the adapter holds 20 items, so the next request asks for offset 20, limit 10.
     */
    private int limit = 10;
    private String professionalID;
    private RVProfessional professional;
    /**
     * Only chooses the wording of the empty-list message.
     */
    private boolean isCurrentUser;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.professional = RVIntentUtils.extractExtraObject("RVPROFESSIONAL", RVProfessional.class, getActivity().getIntent().getExtras());
        // With no professional from the extras, the list shows the signed-in user's own ratings
        // under their user ID.
        if (this.professional == null) {
            this.professionalID = RVSessionManager.getInstance().getUser(getActivity()).getUserId();
            this.isCurrentUser = true;
        } else {
            // The professional's numeric ID is converted to text because the request builder takes
            // a string ID.
            this.professionalID = String.valueOf(this.professional.getId());
            this.isCurrentUser = false;
        }
    }

    @Override
    protected ListAdapter getAdapter() {
        if (this.adapter == null) {
            // The resource argument is 0 because getView always inflates its own row layout.
            this.adapter = new RVRatingsAdapter(getActivity(), 0);
        }

        return this.adapter;
    }

    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount) {
        // The offset comes from the rows already loaded, so a refresh that empties the adapter
        // restarts paging at 0.
        new RVFetchProfessionalRatingsRequestBuilder()
                .setProfessionalID(this.professionalID)
                .setOffset(adapter.getCount())
                .setLimit(this.limit)
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Reports the failure with null counts before clearing the refresh spinner
                        // and showing the error.
                        didFetchItems(null, null);
                        refreshLayout.setRefreshing(false);
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVRatingsListResponse>() {
                    @Override
                    public void onResponse(RVRatingsListResponse response) {
                        refreshLayout.setRefreshing(false);
                        // An empty page adds nothing but is still reported with a count of 0.
                        if (response.getRatings().size() > 0) {
                            adapter.addAll(response.getRatings());
                            adapter.notifyDataSetChanged();
                        }

                        didFetchItems(response.getRatings().size(), limit);
                    }
                })
                .buildRequest(getActivity()).execute();
    }

    @Override
    protected void fetchInitialData() {
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching ratings");
        progressDialog.show();

        new RVFetchProfessionalRatingsRequestBuilder()
                .setProfessionalID(this.professionalID)
                .setOffset(0)
                .setLimit(this.limit)
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        didFetchItems(null, null);
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVRatingsListResponse>() {
                    @Override
                    public void onResponse(RVRatingsListResponse response) {
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        // Only an empty first page shows the empty view. Its text depends on
                        // whether the list belongs to the signed-in user.
                        if (response.getRatings().size() == 0) {
                            if (isCurrentUser) {
                                showEmptyView("You currently have no reviews");
                            } else {
                                showEmptyView("This professional currently has no reviews");
                            }
                        } else {
                            adapter.addAll(response.getRatings());
                            adapter.notifyDataSetChanged();
                        }

                        didFetchItems(response.getRatings().size(), limit);
                    }
                })
                .buildRequest(getActivity()).execute();
    }

    @Override
    protected void refreshTriggered() {
        // Clearing first keeps the refetched first page from being appended after rows that are
        // already shown.
        this.adapter.clear();
        this.fetchInitialData();
    }

    /**
     * Tapping a rating has no effect.
     */
    @Override
    protected void didTapItem(int index) {

    }

    /**
     * The list has no header view.
     */
    @Override
    public View getHeaderView() {
        return null;
    }
}
