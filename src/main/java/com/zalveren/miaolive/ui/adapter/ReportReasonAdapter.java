/*
 * Lists report reason strings, each with a radio button, and checks only the row whose position
 * equals the stored checked id. The caller changes the checked row through setCheckedId, and each
 * row caches its views in a holder.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.malai.bfirelive.R;

import java.util.List;

public class ReportReasonAdapter extends BaseAdapter {

    /**
     * The value -1 matches no position, so no reason is checked until the caller sets one. This
     * long is compared against the int position.
     */
    private long checkedId = -1;
    private List<String> mReason;

    public ReportReasonAdapter(List<String> data) {
        mReason = data;
    }

    private ReasonViewHolder createHolder(View view) {
        ReasonViewHolder holder = new ReasonViewHolder();
        holder.reasonText = view.findViewById(R.id.reason);
        holder.reasonRadio = view.findViewById(R.id.reason_select);
        return holder;
    }

    /**
     * Only stores the id. The list shows the change after the caller calls notifyDataSetChanged.
     */
    public void setCheckedId(long id) {
        checkedId = id;
    }

    @Override
    public int getCount() {
        return mReason.size();
    }

    @Override
    public Object getItem(int position) {
        return mReason.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ReasonViewHolder viewHolder;
        if (convertView != null && convertView.getTag() != null) {
            viewHolder = (ReasonViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_report_reason, null);
            viewHolder = createHolder(convertView);
            convertView.setTag(viewHolder);
        }
        viewHolder.reasonText.setText(mReason.get(position));
        // Both branches set the radio button, so a recycled row never keeps another row's check.
        if (checkedId == position) {
            viewHolder.reasonRadio.setChecked(true);
        } else {
            viewHolder.reasonRadio.setChecked(false);
        }
        return convertView;
    }

    static class ReasonViewHolder {
        private TextView reasonText;
        private RadioButton reasonRadio;
    }

}
