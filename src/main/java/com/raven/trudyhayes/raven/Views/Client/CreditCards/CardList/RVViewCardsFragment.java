/*
 * Lists payment cards in a pull-to-refresh list, loading them from the server in pages of ten and
 * appending more as the list scrolls. An intent extra switches it into payment mode, where tapping
 * a card asks for confirmation, sets it as the default card on the server, and returns it as JSON
 * to the calling activity. In either mode a long press offers to delete a card and then reloads
 * the list from the first page. Each network call reports back through Volley listeners that
 * dismiss any progress dialog and stop the refresh indicator.
 */
package com.raven.trudyhayes.raven.Views.Client.CreditCards.CardList;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.raven.trudyhayes.raven.Backend.Delete.RVDeleteCardRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Get.RVGetPaymentCardsRequestBuilder;
import com.raven.trudyhayes.raven.Backend.Put.RVSetDefaultCardRequestBuilder;
import com.raven.trudyhayes.raven.Models.RVCard;
import com.raven.trudyhayes.raven.Models.RVFetchCardsResponse;
import com.raven.trudyhayes.raven.R;
import com.raven.trudyhayes.raven.Utils.RVUtils;
import com.raven.trudyhayes.raven.Views.RVPullToRefreshListFragment;

public class RVViewCardsFragment extends RVPullToRefreshListFragment implements AdapterView.OnItemLongClickListener {

    // Variables
    private RVViewCardsAdapter adapter;
    /**
     * Page size for every card request; it is also passed to didFetchItems along with each page's
     * count.
     */
    private int limit = 10;
    /**
     * Read once in onCreate from the launching intent; it chooses the header text and whether
     * tapping a card starts payment.
     */
    private boolean isPayment = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getActivity().getIntent().getExtras();
        isPayment = bundle.getBoolean("IS_PAYMENT ");
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        // The list stays hidden until a response brings at least one card.
        listView.setVisibility(View.GONE);
        listView.setOnItemLongClickListener(this);

        return layout;
    }

    @Override
    protected void fetchInitialData() {
        // A dialog that neither back nor an outside touch can cancel blocks the screen while the
        // first page loads; both listeners dismiss it.
        final ProgressDialog progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("Please wait");
        progressDialog.setMessage("We are fetching your cards");
        progressDialog.show();
        // The first page always starts at offset 0, and every request here is tagged with the
        // class name.
        new RVGetPaymentCardsRequestBuilder().setLimit(limit).setOffset(0)
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse (VolleyError error) {
                        // Nulls are passed where a successful response passes the page size and
                        // the limit.
                        didFetchItems(null, null);
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVFetchCardsResponse>() {
                    @Override
                    public void onResponse (RVFetchCardsResponse response) {
                        progressDialog.dismiss();
                        refreshLayout.setRefreshing(false);

                        // An empty first page shows the prompt and leaves the list hidden;
                        // otherwise the old rows are replaced by this page and the list is made
                        // visible.
                        if (response.getCards().size() == 0){
                            showEmptyView("To add a card, press add card above.");
                        }else {
                            listView.setVisibility(View.VISIBLE);
                            adapter.clear();
                            adapter.addAll(response.getCards());
                            adapter.notifyDataSetChanged();
                        }

                        // Called in both branches with the page size and the limit, e.g. 4 and 10
                        // when only four cards came back.
                        didFetchItems(response.getCards().size(), limit);
                    }
                }).buildRequest(getActivity())
                .execute();
    }

    @Override
    protected void refreshTriggered() {
        // Clearing first empties the list at once; fetchInitialData then reloads from offset 0 and
        // clears again before adding.
        adapter.clear();
        fetchInitialData();
    }

    @Override
    public void onResume () {
        super.onResume();

        // Fetching on every resume reloads the list after returning from another screen, such as
        // after adding a card, and also covers the first display.
        fetchInitialData();
    }

    @Override
    protected ListAdapter getAdapter () {
        if (adapter == null) {
            // Built once on first request and then reused for every page.
            adapter = new RVViewCardsAdapter(getActivity(), 0);
        }
        return adapter;
    }

    @Override
    protected void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount) {
        // The next page starts after the cards already held: with 20 loaded and a limit of 10, it
        // asks for offset 20 and appends up to 10 more.
        new RVGetPaymentCardsRequestBuilder().setLimit(limit).setOffset(adapter.getCount())
                .setTag(getClass().getCanonicalName())
                .setErrorListener(new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse (VolleyError error) {
                        didFetchItems(null, null);
                        refreshLayout.setRefreshing(false);
                        RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                    }
                })
                .setResponseListener(new Response.Listener<RVFetchCardsResponse>() {
                    @Override
                    public void onResponse (RVFetchCardsResponse response) {
                        refreshLayout.setRefreshing(false);
                        // Unlike the first page, results are appended to the existing rows and no
                        // progress dialog is shown.
                        adapter.addAll(response.getCards());
                        adapter.notifyDataSetChanged();
                        didFetchItems(response.getCards().size(), limit);
                    }
                }).buildRequest(getActivity())
                .execute();
    }

    @Override
    public View getHeaderView () {
        View view = getActivity().getLayoutInflater().inflate(R.layout.header_contextual_information, null, false);
        TextView headerLabel = (TextView) view.findViewById(R.id.header_contextual_textview);

        // The header row sits at list position 0, which is why the tap and long-press handlers
        // subtract one.
        if (isPayment) {
            headerLabel.setText("Select the card you wish to use to pay\nfor your appointment");
        }else{
            headerLabel.setText("Your credit cards");
        }
        return view;
    }

    @Override
    protected void didTapItem(int position) {
        // Taps do nothing outside payment mode or on the header row at position 0.
        if (isPayment && position > 0) {
            final RVCard selectedCard = adapter.getItem(position - 1); // selects the card, accounting for the header view
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Payment");
            alertDialog.setMessage("Do you wish to pay with this credit card?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setTitle("Please wait");
                    progressDialog.show();
                    // The chosen card is first made the default card on the server; only a
                    // successful response returns it to the caller.
                    new RVSetDefaultCardRequestBuilder().setCardID(selectedCard.getCardId())
                            .setTag(getClass().getCanonicalName())
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse (VolleyError error) {
                                    progressDialog.dismiss();
                                    RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                                }
                            }).setResponseListener(new Response.Listener() {
                        @Override
                        public void onResponse (Object response) {
                            progressDialog.dismiss();
                            Intent i = new Intent();
                            // The card is sent back as JSON under the RVCARD key with RESULT_OK,
                            // and finishing closes this screen so the activity that started it for
                            // a result receives it.
                            i.putExtra("RVCARD", new Gson().toJson(selectedCard));
                            getActivity().setResult(Activity.RESULT_OK, i);
                            getActivity().finish();
                        }
                    }).buildRequest(getActivity()).execute();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
        }
    }

    @Override
    public boolean onItemLongClick (AdapterView<?> parent, View view, int position, long id) {
        // The header row at position 0 is not a card, so the long press is not consumed and false
        // is returned below.
        if (position > 0) {
            final RVCard selectedCard = adapter.getItem(position - 1); // selects the card, accounting for the header view
            AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
            alertDialog.setTitle("Delete");
            alertDialog.setMessage("Do you wish to remove this credit card?");
            alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Yes", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    final ProgressDialog progressDialog = new ProgressDialog(getActivity());
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    progressDialog.setTitle("Please wait");
                    progressDialog.setMessage("Removing Card");
                    progressDialog.show();
                    new RVDeleteCardRequestBuilder().setCardID(selectedCard.getCardId())
                            .setTag(getClass().getCanonicalName())
                            .setErrorListener(new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse (VolleyError error) {
                                    progressDialog.dismiss();
                                    RVUtils.showErrorDialog(getActivity(), error.getLocalizedMessage());
                                }
                            }).setResponseListener(new Response.Listener() {
                        @Override
                        public void onResponse (Object response) {
                            progressDialog.dismiss();
                            // After a successful delete the list is cleared and reloaded from the
                            // first page rather than the row being removed locally.
                            refreshTriggered();
                        }
                    }).buildRequest(getActivity()).execute();
                }
            });
            alertDialog.setButton(AlertDialog.BUTTON_NEGATIVE, "No", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            alertDialog.show();
            // Returning true consumes the long press so the tap handler does not also run for this
            // row.
            return true;
        }

        return false;
    }
}
