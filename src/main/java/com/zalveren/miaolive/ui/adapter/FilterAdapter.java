/*
 * Shows camera filter choices as thumbnails with names and highlights the one at selectedIndex.
 * Each bind first paints the row in the unselected style and then overrides the container, overlay
 * and text colour if the row is the selected one. This way a reused holder never keeps an old
 * highlight. All taps go to one shared listener, which can read the row's position from the item
 * view's tag.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.ui.view.RoundImageView;

import java.util.List;

import camera.beauty.effect.core.filter.FilterItem;

public class FilterAdapter extends RecyclerView.Adapter {

    List<FilterItem> items;
    Context context;
    private View.OnClickListener itemClickListener;
    /**
     * Starts at 0, so the first filter is highlighted until the caller picks another.
     */
    private int selectedIndex = 0;

    public FilterAdapter(List<FilterItem> items, Context context) {
        this.items = items;
        this.context = context;
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }

    /**
     * Only stores the index; rows change appearance when they are next bound, so the caller must
     * trigger a rebind.
     */
    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FilterViewHolder filterViewHolder = (FilterViewHolder) holder;
        filterViewHolder.imageView.setImageBitmap(items.get(position).bitmap);
        filterViewHolder.textView.setText(items.get(position).name);
        filterViewHolder.textView.setTextColor(Color.parseColor("#000000"));
        // The overlay's current background is made fully transparent; for the selected row the
        // branch below replaces it with the selected drawable.
        filterViewHolder.alphaView.getBackground().setAlpha(0);
        filterViewHolder.imageContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_unselected));

        filterViewHolder.root.setSelected(selectedIndex == position);
        if (selectedIndex == position) {
            filterViewHolder.alphaView.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_alpha_selected));
            filterViewHolder.textView.setText(items.get(position).name);
            filterViewHolder.textView.setTextColor(Color.parseColor("#ffffff"));
            filterViewHolder.imageContainer.setBackground(context.getResources().getDrawable(R.drawable.bg_filter_view_selected));
        }
        // Without a listener, no tag or handler is set. With one, the row's position is stored as
        // its tag (row 3 carries Integer 3), so the shared listener can tell which filter was
        // tapped.
        if (itemClickListener != null) {
            holder.itemView.setTag(position);
            holder.itemView.setOnClickListener(itemClickListener);
            filterViewHolder.root.setSelected(selectedIndex == position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.filter_item, null);

        return new FilterViewHolder(view);
    }

    /**
     * Holds the views of one filter_item row, looked up once when the holder is created.
     */
    static class FilterViewHolder extends RecyclerView.ViewHolder {

        View root;
        RoundImageView imageView;
        TextView textView;
        ImageView alphaView;
        LinearLayout imageContainer;

        public FilterViewHolder(View itemView) {
            super(itemView);
            root = itemView;
            imageView = itemView.findViewById(R.id.iv_filter_image);
            textView = itemView.findViewById(R.id.filter_text);
            alphaView = itemView.findViewById(R.id.iv_alpha_view);
            imageContainer = itemView.findViewById(R.id.ll_filter_image);
        }
    }
}
