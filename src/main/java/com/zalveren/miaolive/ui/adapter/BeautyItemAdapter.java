/*
 * Renders a list of BeautyItem entries as rows with an icon, a name and a value, and highlights
 * one selected position with a different text color and the item's selected icon. The caller owns
 * the list and the selection. setSelectedPosition only stores the index, and every row's tap goes
 * to one shared listener that reads the row position from the view tag.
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

import beauty.sdk.effect.panel.model.BeautyItem;

public class BeautyItemAdapter extends RecyclerView.Adapter {

    ArrayList<BeautyItem> items;
    Context context;
    /**
     * Index of the highlighted row, starting at the first row. Changing it redraws nothing until
     * the caller notifies the adapter.
     */
    private int selectedPos = 0;
    /**
     * One listener shared by every row. It is attached only when it is non-null at bind time, so
     * set it before the rows are bound.
     */
    private View.OnClickListener clickListener;

    public void setOnItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setSelectedPosition(int selectedPos) {
        this.selectedPos = selectedPos;
    }

    public BeautyItemAdapter(Context context, ArrayList<BeautyItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every row first gets white text and the normal icon, and then the selected row overrides
        // them. Recycled holders would otherwise keep an earlier row's highlight.
        BeautyItemViewHolder itemViewHolder = (BeautyItemViewHolder) holder;
        itemViewHolder.descText.setText(items.get(position).getName());
        // Appending an empty string turns the value into text, so 5 shows as "5".
        itemViewHolder.subText.setText(items.get(position).getValue() + "");
        itemViewHolder.descText.setTextColor(Color.parseColor("#ffffff"));
        itemViewHolder.subText.setTextColor(Color.parseColor("#ffffff"));
        itemViewHolder.image.setImageBitmap(items.get(position).getIcon());
        holder.itemView.setSelected(selectedPos == position);
        if (selectedPos == position) {
            itemViewHolder.subText.setTextColor(Color.parseColor("#bc47ff"));
            itemViewHolder.descText.setTextColor(Color.parseColor("#bc47ff"));
            itemViewHolder.image.setImageBitmap(items.get(position).getSelectedIcon());
        }
        if (clickListener != null) {
            // The tag carries the adapter position, so the shared listener can tell which row was
            // tapped by reading getTag() as an Integer.
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(clickListener);
            holder.itemView.setSelected(selectedPos == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.beauty_item, null);
        return new BeautyItemViewHolder(itemView);
    }

    static class BeautyItemViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView descText;
        TextView subText;
        ImageView image;


        public BeautyItemViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            this.descText = itemView.findViewById(R.id.beauty_item_description);
            this.subText = itemView.findViewById(R.id.beauty_item_subscription);
            this.image = itemView.findViewById(R.id.beauty_item_iv);
        }
    }
}
