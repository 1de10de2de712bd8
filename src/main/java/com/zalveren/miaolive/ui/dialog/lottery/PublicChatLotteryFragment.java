package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.DrawLottery;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.ui.activity.DrawLotteryActivity;

import base.fragment.BaseFragment;

/**
 * The "send gift" tab of DrawLotteryActivity: the form of a lottery joined by sending a gift picked in
 * the activity's left gift panel (shown in tvGiftName; it or toSend opens that panel), with its count and anchor. Its
 * send button hands the lottery (type 2, condition 2 gift, sub-condition 2 a gift count) to the activity's
 * submitLottery.
 */
public class PublicChatLotteryFragment extends BaseFragment {

    /** How long the lottery runs, in seconds. */
    private static final long DURATION = 300;

    private String selectedGiftName;
    private Gift selectedGift;
    private TextView giftNameView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.send_gift_lottery_fragment, container, false);
        giftNameView = view.findViewById(R.id.tvGiftName);
        giftNameView.setText(selectedGiftName);
        giftNameView.setHint(R.string.lottery_pick_gift);
        View.OnClickListener pickGift = v -> ((DrawLotteryActivity) requireActivity()).showGiftPanel(v, 0);
        giftNameView.setOnClickListener(pickGift);
        view.findViewById(R.id.toSend).setOnClickListener(pickGift);
        EditText giftNum = view.findViewById(R.id.et_gift_num);
        EditText anchorId = view.findViewById(R.id.et_anchor_id);
        view.findViewById(R.id.btn_send_lottery).setOnClickListener(v -> {
            DrawLottery lottery = new DrawLottery();
            lottery.type = 2;
            lottery.setCondition(2);
            lottery.setSubCondition(2);
            lottery.setCurrentGift(selectedGift);
            lottery.setGiftNum(number(giftNum));
            lottery.setAnchorIdx(number(anchorId));
            lottery.setLotteryDuration(DURATION);
            ((DrawLotteryActivity) requireActivity()).submitLottery(lottery);
        });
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

    /** The number in the field, 0 when it holds none. */
    static int number(EditText field) {
        String text = field.getText().toString().trim();
        return text.matches("\\d{1,9}") ? Integer.parseInt(text) : 0;
    }
}
