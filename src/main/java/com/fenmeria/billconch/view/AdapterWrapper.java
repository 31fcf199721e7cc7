/*
 * Adds one extra row after the wrapped adapter's rows while showLoadItem is set, and passes
 * counts, view types, holder creation and binding to the wrapped adapter for every other position,
 * so positions 0 to n-1 map one to one. setLoadItemVisible is the only switch that changes the row
 * count.
 */
package com.fenmeria.billconch.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenmeria.billconch.R;

/**
 * Wraps a list's adapter and adds the load-more row (item_load_more) after its rows while it is
 * shown. SwipeToLoadHelper shows and hides that row.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class AdapterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    // Kept far from ordinary view type values. If the wrapped adapter returned this same value,
    // its rows would be inflated as load-more rows.
    private static final int TYPE_LOAD_MORE = Integer.MAX_VALUE - 1;

    private final Context context;
    private final RecyclerView.Adapter adapter;
    private boolean showLoadItem = false;

    public AdapterWrapper(Context context, RecyclerView.Adapter adapter) {
        this.context = context;
        this.adapter = adapter;
    }

    // Returns early when nothing changes, so RecyclerView is not told of an insert or remove that
    // did not happen. The row's position is the wrapped count: with 10 wrapped rows it is inserted
    // or removed at 10.
    void setLoadItemVisible(boolean show) {
        if (show == showLoadItem) {
            return;
        }
        showLoadItem = show;
        if (show) {
            notifyItemInserted(adapter.getItemCount());
        } else {
            notifyItemRemoved(adapter.getItemCount());
        }
    }

    // Only the position equal to the wrapped count is the extra row, and only while it is shown.
    private boolean isLoadItem(int position) {
        return showLoadItem && position == adapter.getItemCount();
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + (showLoadItem ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return isLoadItem(position) ? TYPE_LOAD_MORE : adapter.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_load_more, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row gets no binding; the inflated item_load_more is shown as it is.
        if (!isLoadItem(position)) {
            adapter.onBindViewHolder(holder, position);
        }
    }
}
