/*
 * Lists BeautyOption names and marks the row at the stored selected position with a visible flag
 * and the highlight text color. Both the selection and the click listener are set from outside.
 * The tap handler identifies the row by the integer position stored in the row's tag.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;

import java.util.ArrayList;

import beauty.sdk.effect.panel.model.BeautyOption;

public class BeautyOptionsAdapter extends RecyclerView.Adapter {

    ArrayList<BeautyOption> items;
    Context context;
    private View.OnClickListener clickListener;

    /**
     * Starts at the first option. It changes only through setSelectedPosition, which does not
     * trigger a redraw by itself.
     */
    private int selectedPos = 0;

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedPosition(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public BeautyOptionsAdapter(ArrayList<BeautyOption> items, Context context) {
        this.items = items;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BeautyOptionsViewHolder itemViewHolder = (BeautyOptionsViewHolder) holder;

        itemViewHolder.nameText.setText(items.get(position).name);
        itemViewHolder.nameText.setTextColor(Color.parseColor("#ffffff"));
        // The flag and the text color are reset to the unselected state first, so a recycled row
        // never shows an old selection. Only the matching position turns them back on.
        itemViewHolder.selectedFlag.setVisibility(View.INVISIBLE);
        holder.itemView.setSelected(selectedPos == position);
        if (selectedPos == position) {
            itemViewHolder.selectedFlag.setVisibility(View.VISIBLE);
            itemViewHolder.nameText.setTextColor(Color.parseColor("#bc47ff"));
        }
        if (clickListener != null) {
            // The tag and the listener are attached only when a listener has been set. The tag
            // holds the position so the shared listener can find the tapped option.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setSelected(selectedPos == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_options_item, null);
        return new BeautyOptionsViewHolder(itemView);
    }

    static class BeautyOptionsViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView nameText;
        ImageView selectedFlag;


        public BeautyOptionsViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.nameText = itemView.findViewById(R.id.iv_beauty_options);
            this.selectedFlag = itemView.findViewById(R.id.iv_select_flag);
        }
    }
}
