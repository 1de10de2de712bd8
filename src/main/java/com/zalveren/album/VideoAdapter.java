/*
 * Binds each Video into a grid cell: a tinted check icon, a darkened thumbnail when selected, the
 * duration and a cover image. The check icon carries its position as a tag and gets the listener
 * from setItemClickListener, so selection toggles separately from taps on the whole cell.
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

import com.zalveren.album.entity.Video;
import com.zalveren.album.trim.TimeFormatter;

import com.malai.bfirelive.R;

import java.util.List;

class VideoAdapter extends BaseItemAdapter<Video, VideoAdapter.VideoViewHolder> {
    private View.OnClickListener itemClickListener;
    private Context context;

    VideoAdapter(Context context, List<Video> items) {
        super(items);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        Video video = items.get(position);
        boolean selected = video.isSelected();
        int color = context.getResources().getColor(selected ? R.color.selected
                : R.color.unselected);
        holder.checkView.setColorFilter(color);
        // The click handler reads this tag back as the adapter position, so it is reset on every
        // bind as holders are recycled.
        holder.checkView.setTag(position);
        // Selected cells get a half-transparent black overlay; unselected ones get a fully
        // transparent filter, which clears an overlay left on a recycled holder.
        String mask = selected ? "#88000000" : "#00000000";
        int maskColor = Color.parseColor(mask);
        holder.thumbView.setColorFilter(maskColor);
        // Integer division by 1000 drops the remainder before formatting.
        String duration = TimeFormatter.formatDuration(video.getDuration() / 1000, false);
        holder.durationView.setText(duration);
        // Set video cover.
        ImageLoader2.loadImage(video.getPath(), holder.thumbView);
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        VideoViewHolder holder = new VideoViewHolder(
                LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
        bindClickListener(parent, holder);
        // Read only when a holder is created, so the listener must be set before the list first
        // lays out.
        if (itemClickListener != null) {
            holder.checkView.setOnClickListener(itemClickListener);
        }
        return holder;

    }

    public void setItemClickListener(View.OnClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class VideoViewHolder extends RecyclerView.ViewHolder {
        ImageView thumbView, checkView;
        TextView durationView;

        VideoViewHolder(View itemView) {
            super(itemView);
            thumbView = itemView.findViewById(R.id.video_thumb);
            checkView = itemView.findViewById(R.id.video_check);
            durationView = itemView.findViewById(R.id.video_duration);
        }
    }
}
