/*
 * Binds albums to rows showing name, item count and cover, and shows a check icon only on the row
 * whose position equals selectedPosition. Row clicks go through the base class listener, which
 * reaches a row only if the listener was set before the row was created.
 */
package com.zalveren.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.entity.Album;

import com.malai.bfirelive.R;

import java.util.ArrayList;

class AlbumAdapter<T extends Album> extends BaseItemAdapter<T, AlbumAdapter.AlbumViewHolder> {

    Context context;
    /**
     * Index of the row whose check icon is shown. It defaults to 0, so the first row is checked
     * until setSelectedPosition is called.
     */
    int selectedPosition;

    AlbumAdapter(Context context, ArrayList<T> items) {
        super(items);
        this.context = context;
        this.items = items;
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        Album album = items.get(position);
        holder.nameText.setText(album.getName());
        holder.countText.setText(context.getString(R.string.album_count, album.getCount()));
        // GONE rather than INVISIBLE, so unchecked rows keep no space for the icon.
        holder.checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        ImageLoader2.loadImage(album.getCoverPath(), holder.coverImage);
    }

    @Override
    public AlbumViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        AlbumViewHolder holder = new AlbumViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ablum, parent, false));
        holder.checkIcon.setColorFilter(Color.parseColor("#ff0000"));
        bindClickListener(parent, holder);

        return holder;
    }

    /**
     * Only stores the index and does not redraw rows that are already bound, so call it before the
     * list is attached.
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        ImageView coverImage, checkIcon;
        TextView nameText, countText;

        AlbumViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.cover);
            checkIcon = itemView.findViewById(R.id.check);
            nameText = itemView.findViewById(R.id.name);
            countText = itemView.findViewById(R.id.count);
        }
    }

}
