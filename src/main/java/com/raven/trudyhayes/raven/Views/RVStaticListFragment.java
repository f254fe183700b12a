package com.raven.trudyhayes.raven.Views;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.raven.trudyhayes.raven.R;

/**
 * A plain list of fixed rows, without refresh or paging of its own.
 */
public abstract class RVStaticListFragment extends Fragment {

    /**
     * True while the last row is on screen, so reaching the end is reported once per visit.
     */
    private boolean atEnd = false;

    protected abstract ListAdapter getAdapter();

    /**
     * Null for no header.
     */
    public abstract View getHeaderView();

    /**
     * Called when the last row comes into view.
     */
    protected abstract void scrollViewScrolledToLoadMore(int firstVisibleItem, int totalItemCount);

    /**
     * The zero-based adapter row: the header is not counted and header taps are not reported.
     */
    protected abstract void didTapItem(int position);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_static_list, container, false);
        final ListView listView = (ListView) view.findViewById(R.id.list_view_static_list);

        // The header is added before setAdapter, which older platform versions require.
        View headerView = getHeaderView();
        if (headerView != null) {
            listView.addHeaderView(headerView);
        }
        listView.setAdapter(getAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // With one header, list position 3 is adapter row 2.
                int row = position - listView.getHeaderViewsCount();
                if (row >= 0) {
                    didTapItem(row);
                }
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean lastRowVisible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (lastRowVisible && !atEnd) {
                    scrollViewScrolledToLoadMore(firstVisibleItem, totalItemCount);
                }
                atEnd = lastRowVisible;
            }
        });

        return view;
    }
}
