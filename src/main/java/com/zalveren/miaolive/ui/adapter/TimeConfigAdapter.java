/*
 * Lists time options given as strings of seconds, each shown with a minute format and a check box,
 * with one row checked at a time. selectedPosition records the checked row and starts at 0. A
 * click checks the box, tells the listener, moves the selection and rebinds every row so the old
 * box is cleared.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class TimeConfigAdapter extends RecyclerView.Adapter {

    private List<String> items;

    /**
     * "mm" prints the minute field of an epoch offset in UTC. 300 seconds gives
     * 05, but 3600 gives 00, so values of an hour or more wrap.
     */
    SimpleDateFormat timeFormat = new SimpleDateFormat("mm分钟后", Locale.getDefault());

    {
        // UTC keeps the local zone offset out of the minute field. In a zone at +05:30, 300
        // seconds would otherwise show 35.
        timeFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    public TimeConfigAdapter(List<String> items) {
        this.items = items;
    }

    OnItemSelectedListener listener;

    int selectedPosition = 0;

    @SuppressLint("NotifyDataSetChanged")
    private void onItemClicked(TimeViewHolder mh, int position, View v) {
        mh.checkBox.setChecked(true);
        if (listener != null) {
            listener.onItemSelected(position);
        }

        selectedPosition = position;
        // Rebinding all rows is what unchecks the previously selected box.
        notifyDataSetChanged();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Each item must parse as a long, or parseLong throws; the value is multiplied by 1000 to
        // get milliseconds for the formatter.
        TimeViewHolder mh = (TimeViewHolder) holder;
        // items hold seconds
        mh.timeText.setText(timeFormat.format(Long.parseLong(items.get(position)) * 1000));

        // The click handler captures the bind-time position. The checked state is then set from
        // selectedPosition, which also clears boxes on recycled rows.
        mh.checkBox.setOnClickListener(v -> onItemClicked(mh, position, v));
        mh.checkBox.setChecked(position == selectedPosition);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TimeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_config, parent, false));
    }

    public static class TimeViewHolder extends RecyclerView.ViewHolder {
        TextView timeText;
        CheckBox checkBox;

        public TimeViewHolder(View itemView) {
            super(itemView);
            // The ids are looked up once per holder.
            timeText = itemView.findViewById(R.id.tv_5);
            checkBox = itemView.findViewById(R.id.ck_5);
        }
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
