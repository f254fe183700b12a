package com.raven.trudyhayes.raven.Views;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raven.trudyhayes.raven.R;

/**
 * A list with pull-to-refresh, load-more on scroll and an empty-state message. Subclasses fetch
 * the data and report each page through didFetchItems.
 */
public abstract class RVPullToRefreshListFragment extends Fragment {

    protected SwipeRefreshLayout refreshLayout;
    protected ListView listView;
    private TextView emptyTextView;

    /**
     * True once a full page has arrived and until the next page is asked for. Stays false after a
     * short page or an error, so the end of the list asks only once per page.
     */
    private boolean canLoadMore = false;

    /**
     * Loads the first page. Called once, when the view is created.
     */
    protected abstract void fetchInitialData();

    /**
     * The raw list position: the header, when there is one, is position 0.
     */
    protected abstract void didTapItem(int position);

    /**
     * Called on a pull. Subclasses reload and stop the spinner themselves.
     */
    protected abstract void refreshTriggered();

    /**
     * Called when the list is scrolled to its end after a full page arrived.
     */
    protected abstract void scrollViewScrolledToLoadMore(int firstVisibleItem, int visibleItemCount);

    protected abstract ListAdapter getAdapter();

    /**
     * Null for no header.
     */
    public abstract View getHeaderView();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pull_to_refresh_list, container, false);
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout_pull_to_refresh_list);
        listView = (ListView) view.findViewById(R.id.list_view_pull_to_refresh_list);
        emptyTextView = (TextView) view.findViewById(R.id.text_view_empty_pull_to_refresh_list);

        // The header is added before setAdapter, which older platform versions require.
        View headerView = getHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        listView.setAdapter(getAdapter());

        // The list sits inside a FrameLayout, so the refresh layout asks the list itself whether it
        // can still scroll up before it starts a pull.
        refreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                return listView.canScrollVertically(-1);
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // No paging until the refreshed first page has arrived.
                canLoadMore = false;
                emptyTextView.setVisibility(View.GONE);
                refreshTriggered();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                didTapItem(position);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // A list that fits on the screen counts as scrolled to its end.
                if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    canLoadMore = false;
                    scrollViewScrolledToLoadMore(firstVisibleItem, visibleItemCount);
                }
            }
        });

        fetchInitialData();

        return view;
    }

    /**
     * Reports a page: the number of items it held and the page size, or nulls after an error.
     * Only a full page allows one more load-more.
     */
    protected void didFetchItems(Integer fetched, Integer limit) {
        canLoadMore = fetched != null && limit != null && fetched >= limit;

        if (fetched != null && fetched > 0) {
            emptyTextView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the message over the list area, also while the list itself is GONE.
     */
    protected void showEmptyView(String message) {
        emptyTextView.setText(message);
        emptyTextView.setVisibility(View.VISIBLE);
    }
}
