/*
 * Binds each video album into a row: its name, a formatted video count, a check icon shown only at
 * selectedPosition, and a cover image.
 */
package com.zalveren.album;

import android.content.Context;
import android.view.View;

import com.zalveren.album.entity.VideoAlbum;

import com.malai.bfirelive.R;

import java.util.ArrayList;

class VideoAlbumAdapter extends AlbumAdapter<VideoAlbum> {

    VideoAlbumAdapter(Context context, ArrayList<VideoAlbum> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(AlbumViewHolder holder, int position) {
        VideoAlbum album = items.get(position);
        holder.nameText.setText(album.getName());
        holder.countText.setText(context.getString(R.string.album_count, album.getCount()));
        // GONE rather than INVISIBLE takes the icon out of the layout on unselected rows.
        holder.checkIcon.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
        ImageLoader2.loadImage(album.getCoverPath(), holder.coverImage);
    }
}
