package com.fenmeria.billconch.view;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Load-more for a RecyclerView with a LinearLayoutManager: when the user scrolls down to the last
 * row, the load-more row is shown and the listener's onLoadMore is called. No further load starts
 * until setLoadMoreFinish().
 */
public class SwipeToLoadHelper extends RecyclerView.OnScrollListener {

    public interface LoadMoreListener {
        void onLoadMore();
    }

    private final RecyclerView recyclerView;
    private final AdapterWrapper adapterWrapper;
    private LoadMoreListener loadMoreListener;
    private boolean loading = false;

    public SwipeToLoadHelper(RecyclerView recyclerView, AdapterWrapper adapterWrapper) {
        this.recyclerView = recyclerView;
        this.adapterWrapper = adapterWrapper;
        recyclerView.addOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    /** Shows or hides the load-more row at the end of the list. */
    public void setSwipeToLoadEnabled(boolean enabled) {
        adapterWrapper.setLoadItemVisible(enabled);
    }

    /** Ends the running load: hides the load-more row and lets the next scroll load again. */
    public void setLoadMoreFinish() {
        loading = false;
        adapterWrapper.setLoadItemVisible(false);
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        if (dy <= 0 || loading || loadMoreListener == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) view.getLayoutManager();
        if (layoutManager.findLastVisibleItemPosition() < adapterWrapper.getItemCount() - 1) {
            return;
        }
        loading = true;
        // Posted: the adapter may not change inside a scroll callback.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                adapterWrapper.setLoadItemVisible(true);
                loadMoreListener.onLoadMore();
            }
        });
    }
}
