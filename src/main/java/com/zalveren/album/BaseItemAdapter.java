/*
 * Base adapter that holds the item list and routes row clicks to one ItemClickListener, passing
 * the clicked item and its current adapter position.
 */
package com.zalveren.album;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseItemAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected List<T> items;
    private ItemClickListener<T> listener;

    public BaseItemAdapter(List<T> items) {
        this.items = items;
    }

    private void dispatchItemClick(RecyclerView.ViewHolder holder, ViewGroup parent, View itemView) {
        if (listener == null) {
            return;
        }
        // The position is read at click time rather than captured at bind time, so it stays
        // correct after rows move. A click during a pending layout gets NO_POSITION and is
        // dropped.
        int position = holder.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        listener.onItemClick(parent, itemView, items.get(position), position);
    }

    protected final void bindClickListener(ViewGroup parent, VH holder) {
        // With no listener set yet, the holder gets no click handler at all, and setting one later
        // does not reach rows that already exist.
        if (listener == null) {
            return;
        }
        holder.itemView.setOnClickListener(v -> dispatchItemClick(holder, parent, v));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public void setOnItemClickListener(ItemClickListener<T> listener) {
        this.listener = listener;
    }
}
