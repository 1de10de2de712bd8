package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.DrawLottery;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.ui.activity.DrawLotteryActivity;

import base.fragment.BaseFragment;

/**
 * The "500 times" tab of DrawLotteryActivity: the form of a lottery whose prize is a gift picked in the
 * activity's right (filtered) gift panel, shown by name (tapping it opens that panel). Its send button hands
 * the lottery (type 1, condition 2 gift, sub-condition 1 a 500 times prize) to the activity's submitLottery.
 */
public class GiftLotteryFragment extends BaseFragment {

    /** How long the lottery runs, in seconds. */
    private static final long DURATION = 300;

    private String selectedGiftName;
    private Gift selectedGift;
    private TextView giftNameView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.five_hundred_lottery_fragment, container, false);
        giftNameView = new TextView(inflater.getContext());
        giftNameView.setId(R.id.tvGiftName);
        giftNameView.setHint(R.string.lottery_pick_gift);
        giftNameView.setOnClickListener(v -> ((DrawLotteryActivity) requireActivity()).showGiftPanel(v, 1));
        ((ViewGroup) view).addView(giftNameView);
        giftNameView.setText(selectedGiftName);
        Button send = new Button(inflater.getContext());
        send.setId(R.id.btn_send_lottery);
        send.setText(R.string.title_create_lottery);
        send.setOnClickListener(v -> {
            DrawLottery lottery = new DrawLottery();
            lottery.type = 1;
            lottery.setCondition(2);
            lottery.setSubCondition(1);
            lottery.setCurrentGift(selectedGift);
            lottery.setLotteryDuration(DURATION);
            ((DrawLotteryActivity) requireActivity()).submitLottery(lottery);
        });
        ((ViewGroup) view).addView(send);
        return view;
    }

    /** The gift picked in the activity's gift panel; its name shows on the form. */
    public void setSelectedGift(String name, Gift gift) {
        this.selectedGiftName = name;
        this.selectedGift = gift;
        if (giftNameView != null) {
            giftNameView.setText(name);
        }
    }
}
