package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.Gift;

import base.fragment.BaseFragment;

/**
 * The "500 times" tab of DrawLotteryActivity: the form of a lottery whose prize is a gift picked in the
 * activity's right (filtered) gift panel, shown by name.
 */
public class GiftLotteryFragment extends BaseFragment {

    private String selectedGiftName;
    private TextView giftNameView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.five_hundred_lottery_fragment, container, false);
        giftNameView = new TextView(inflater.getContext());
        ((ViewGroup) view).addView(giftNameView);
        giftNameView.setText(selectedGiftName);
        return view;
    }

    /** The gift picked in the activity's gift panel; its name shows on the form. */
    public void setSelectedGift(String name, Gift gift) {
        this.selectedGiftName = name;
        if (giftNameView != null) {
            giftNameView.setText(name);
        }
    }
}
