/*
 * Grid adapter for photos that colors each check icon by the photo's selected state and darkens
 * selected photos with an overlay. Whole-cell clicks go through the base listener. Taps on the
 * check icon go to a separate View.OnClickListener, which can find the row from the position
 * stored in the icon's tag. Mode 1 hides the check icon.
 */
package com.zalveren.album;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.entity.PhotoItem;

import com.malai.bfirelive.R;

import java.util.List;

class PhotoGridAdapter extends BaseItemAdapter<PhotoItem, PhotoGridAdapter.PhotoGridViewHolder> {

    private final Context context;
    /**
     * Only the value 1 is tested; it hides the check icon, and any other value shows it.
     */
    private final int mode;
    private View.OnClickListener clickListener;

    PhotoGridAdapter(Context context, List<PhotoItem> items, int mode) {
        super(items);

        this.context = context;
        this.mode = mode;
    }

    @Override
    public void onBindViewHolder(@NonNull PhotoGridViewHolder holder, int position) {
        PhotoItem photo = items.get(position);

        int selectedColor;
        boolean selected = photo.isSelected();
        selectedColor = context.getResources().getColor(selected ? R.color.selected : R.color.unselected);
        holder.checkIcon.setColorFilter(selectedColor);
        // Set on every bind, so a recycled icon carries the position it shows now, not the one it
        // was created for.
        holder.checkIcon.setTag(position);

        // Selected photos get a partly transparent overlay, while unselected ones get a fully
        // transparent filter that leaves the image as it is.
        String maskColor = selected ? "#88000000" : "#00000000";
        holder.coverImage.setColorFilter(Color.parseColor(maskColor));

        ImageLoader2.loadImage(photo.getPath(), holder.coverImage);
    }

    @Override
    public PhotoGridViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        PhotoGridViewHolder gridViewHolder = new PhotoGridViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo, parent, false));
        bindClickListener(parent, gridViewHolder);

        if (mode == 1) {
            gridViewHolder.checkIcon.setVisibility(View.GONE);
        } else if (clickListener != null) {
            gridViewHolder.checkIcon.setOnClickListener(clickListener);
        }

        return gridViewHolder;
    }

    public void setClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    static class PhotoGridViewHolder extends RecyclerView.ViewHolder {

        ImageView coverImage, checkIcon;

        PhotoGridViewHolder(View itemView) {
            super(itemView);

            coverImage = itemView.findViewById(R.id.photo);
            checkIcon = itemView.findViewById(R.id.photo_check);
        }

    }

}
