/*
 * Binds AddUserInfo labels into item_text_image rows and forwards taps, by row position, to an
 * optional IndexListener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.IconLabelBinding;
import com.zalveren.miaolive.model.AddUserInfo;
import com.zalveren.miaolive.callback.IndexListener;

import java.util.List;

public class UserInfoAdapter extends BaseBindingAdapter<AddUserInfo, IconLabelBinding> {

    private IndexListener listener;

    public UserInfoAdapter(List<AddUserInfo> dataList) {
        super(dataList, R.layout.item_text_image);
    }

    private void onPrimaryClick(int position, View v) {
        if (listener != null) {
            listener.onIndexSelected(position);
        }
    }

    private void onSecondaryClick(int position, View v) {
        if (listener != null) {
            listener.onIndexRemoved(position);
        }
    }

    @Override
    protected void bindItem(IconLabelBinding binding, AddUserInfo item, int position) {
        binding.textLabel.setText(item.getUser());
        // A tap on the icon reports onIndexSelected, while a tap elsewhere on the row reports
        // onIndexRemoved. Both use the position captured at bind time.
        binding.imageIcon.setOnClickListener(v -> onPrimaryClick(position,v));
        binding.getRoot().setOnClickListener(v-> onSecondaryClick(position,v));
    }

    /**
     * Passing null clears the listener, and taps then do nothing.
     */
    public void setOnActionListener(IndexListener listener) {
        this.listener = listener;
    }
}
