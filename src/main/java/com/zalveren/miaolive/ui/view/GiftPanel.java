/*
 * Builds a RecyclerView grid fed from a local copy of GiftManager's gift list, which loadGifts
 * rebuilds at construction and on every filter change. The open and close callbacks come from an
 * override of setVisibility, so any caller that shows or hides the panel triggers them, not only a
 * gift tap. A tap goes from the cell's click listener to onGiftClick, which reports the gift and
 * then hides the panel, so the listener hears onGiftSelected before onHide.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Gift picker panel (e.g. for choosing a lottery's gift): the store's gifts in a grid of four,
 * without the backpack gifts in filter mode. Showing the panel tells the listener it opened and
 * hiding it (a gift picked, or the form's mask tapped) that it closed; picking a gift reports it
 * and hides the panel.
 */
public class GiftPanel extends FrameLayout {

    /**
     * A snapshot of the gifts shown; changes to GiftManager's list appear only after loadGifts
     * runs again.
     */
    private final List<Gift> gifts = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private boolean filterMode;
    private GiftActionListener listener;

    public GiftPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        RecyclerView recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new GiftAdapter();
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        loadGifts();
    }

    public void setFilterMode(boolean filterMode) {
        this.filterMode = filterMode;
        loadGifts();
    }

    public void setOnGiftListener(GiftActionListener listener) {
        this.listener = listener;
    }

    private void loadGifts() {
        gifts.clear();
        for (Gift gift : GiftManager.getInstance(getContext()).getGifts()) {
            // In filter mode, gifts whose isPackageGift is true are dropped; otherwise every gift
            // is kept.
            if (!filterMode || !gift.isPackageGift()) gifts.add(gift);
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setVisibility(int visibility) {
        // Both flags are computed before super changes the state, so only a real transition fires
        // a callback: setting GONE twice, or VISIBLE on a visible panel, reports nothing, and
        // INVISIBLE counts as closed just like GONE.
        boolean opening = visibility == VISIBLE && getVisibility() != VISIBLE;
        boolean closing = visibility != VISIBLE && getVisibility() == VISIBLE;
        super.setVisibility(visibility);
        if (opening && listener != null) listener.onOpen();
        // onHide always receives null here, even when the close followed a gift pick.
        if (closing && listener != null) listener.onHide(null);
    }

    private void onGiftClick(Gift gift) {
        if (listener != null) listener.onGiftSelected(gift);
        // Hiding after the report means the listener sees onGiftSelected first, then onHide(null).
        setVisibility(GONE);
    }

    private class GiftAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            int padding = DisplayUtil.dpToPx(6);
            cell.setPadding(padding, padding, padding, padding);
            int size = DisplayUtil.dpToPx(48);
            // onBindViewHolder reads the children by index, so the icon must stay child 0 and the
            // name child 1.
            cell.addView(new ImageView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            TextView name = new TextView(parent.getContext());
            name.setTextSize(11);
            name.setSingleLine(true);
            cell.addView(name);
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            Gift gift = gifts.get(position);
            LinearLayout cell = (LinearLayout) holder.itemView;
            // Glide is given the application context, so the loads are not tied to the hosting
            // activity's lifecycle.
            Glide.with(getContext().getApplicationContext()).load(gift.getIcon()).into((ImageView) cell.getChildAt(0));
            ((TextView) cell.getChildAt(1)).setText(gift.getName());
            // The click listener is replaced on every bind, so a recycled cell always reports the
            // gift now bound to it.
            cell.setOnClickListener(v -> onGiftClick(gift));
        }

        @Override
        public int getItemCount() {
            return gifts.size();
        }
    }

    public interface GiftActionListener {
        void onHide(Gift gift);

        void onGiftSelected(Gift gift);

        void onOpen();
    }
}
