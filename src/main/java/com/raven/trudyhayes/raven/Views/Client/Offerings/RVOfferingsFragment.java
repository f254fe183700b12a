/*
 * Lists the offerings of one skill in pages of ten, fetched with Volley requests built by
 * RVGetOfferingsForSkillRequestBuilder. fetchInitialData loads the first page behind a blocking
 * progress dialog, scrolling to the end asks for the next page at an offset equal to the adapter's
 * item count, and a pull to refresh empties the adapter and starts over. Tapping a row, or the
 * next action once the adapter has a selected offering, opens booking for that skill and offering.
 * The skill field must be set before any fetch, since every request reads its id.
 */
package com.raven.trudyhayes.raven.Views.Client.Offerings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.raven.trudyhayes.raven.Backend.Get.RVGetOfferingsForSkillRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVOffering;
import com.raven.trudyhayes.raven.Models.RVOfferingsArrayResponse;
import com.raven.trudyhayes.raven.Models.RVSkill;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVIntentUtils;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

public class RVOfferingsFragment extends RVPullToRefreshListFragment {
    public RVSkill skill;
    RVOfferingsAdapter adapter;
    /**
     * Page size sent with every request and reported to didFetchItems next to the count actually
     * returned.
     */
    private int limit = 10;
    private RVOffering selectedOffering;

    @Override
    protected ListAdapter getAdapter() {
        if (adapter == null) {
            adapter = new RVOfferingsAdapter(getActivity(), 0);
        }
        return adapter;
    }

    @Override
    protected void fetchInitialData() {
        // Back presses and outside taps can't close the dialog; both the success and the error
        // listener dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching treatments");
        progressDialog.show();

        // Starts at offset 0 and tags the request with this class's canonical name, the same tag
        // the load-more requests use.
        new RVGetOfferingsForSkillRequestBuilder().setSkillID(skill.getSkillId()).setOffset(0).setLimit(limit).setTag(getClass().getCanonicalName()).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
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
                // addAll appends, so a refetch without clearing first would duplicate rows;
                // refreshTriggered clears before calling here.
                adapter.addAll(response.offerings); adapter.notifyDataSetChanged();
                // Reports how many offerings arrived against the page size, for example 7 against
                // 10 on a short last page.
                didFetchItems(response.offerings.size(), limit);
            }
        }).buildRequest(getActivity()).execute();
    }

    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount) {
        // The offset is the number of rows already loaded: after two full pages it is 20, so the
        // request asks for items 20 to 29.
        new RVGetOfferingsForSkillRequestBuilder().setSkillID(skill.getSkillId()).setOffset(adapter.getCount()).setLimit(limit).setTag(getClass().getCanonicalName()).setErrorListener(new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                didFetchItems(null, null);
                RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                refreshLayout.setRefreshing(false);
            }
        }).setResponseListener(new Response.Listener<RVOfferingsArrayResponse>() {
            @Override
            public void onResponse(RVOfferingsArrayResponse response) {
                adapter.addAll(response.offerings); adapter.notifyDataSetChanged();
                refreshLayout.setRefreshing(false);
                didFetchItems(response.offerings.size(), limit);
            }
        }).buildRequest(getActivity()).execute();
    }

    @Override
    public View getHeaderView() {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.header_contextual_information, null, false);
        ((TextView)view.findViewById(R.id.header_contextual_textview)).setText("Select the type of\ntreatment you wish to book");
        return view;
    }

    @Override
    protected void didTapItem(int position) {
        // Position 0 is not an offering row, so list position n maps to adapter item n - 1;
        // tapping position 3 books adapter item 2.
        if (position > 0) {
            startActivity(RVIntentUtils.getOfferingsBookingIntent(getActivity(), skill, adapter.getItem(position - 1)));
        }
    }

    @Override
    protected void refreshTriggered() {
        adapter.clear();
        fetchInitialData();
    }

    public void didTapNextMenuItem() {
        // Does nothing until an offering is selected in the adapter.
        if (adapter.selectedOffering != null) {
            Intent intent = RVIntentUtils.getOfferingsBookingIntent(getActivity(), skill, adapter.selectedOffering);
            getActivity().startActivity(intent);
        }
    }
}
