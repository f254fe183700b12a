package com.raven.trudyhayes.raven.Utils;

import android.widget.AbsListView;

/**
 * Asks for the next page once the list is scrolled to within visibleThreshold rows of its end,
 * and then waits until the list has grown before it asks again. It starts out waiting for the
 * list's first rows: on a screen that fetches its first page itself, those are that page; on one
 * that does not, they are the rows it shows while empty, and the first page is then asked for
 * here. A list that fits on the screen counts as scrolled to its end.
 */
public abstract class RVScrollListener implements AbsListView.OnScrollListener {

    private final int visibleThreshold;
    private int currentPage = 0;
    private int previousTotalItemCount = 0;
    private boolean loading = true;

    public RVScrollListener(int visibleThreshold) {
        this.visibleThreshold = visibleThreshold;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The list was emptied, e.g. by a refresh: paging starts again.
        if (totalItemCount < previousTotalItemCount) {
            currentPage = 0;
            previousTotalItemCount = totalItemCount;
            loading = false;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
            currentPage++;
        }
        if (!loading && firstVisibleItem + visibleItemCount + visibleThreshold >= totalItemCount) {
            loading = true;
            previousTotalItemCount = totalItemCount;
            loadMore(currentPage + 1, totalItemCount);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    public abstract void loadMore(int page, int totalItemsCount);
}
