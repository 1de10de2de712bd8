package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.DrawLottery;
import com.zalveren.miaolive.ui.activity.DrawLotteryActivity;

import base.fragment.BaseFragment;

/**
 * The "recharge" tab of DrawLotteryActivity: the form of a lottery joined by recharging the amount
 * entered in et_recher. Its send button hands the lottery (type 4, condition 3 recharge, that amount as the
 * deposit) to the activity's submitLottery.
 */
public class RechargeLotteryFragment extends BaseFragment {

    /** How long the lottery runs, in seconds. */
    private static final long DURATION = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recharge_lottery_fragment, container, false);
        view.findViewById(R.id.btn_send_lottery).setOnClickListener(v -> {
            DrawLottery lottery = new DrawLottery();
            lottery.type = 4;
            lottery.setCondition(3);
            lottery.setDepositCoin(PublicChatLotteryFragment.number(view.findViewById(R.id.et_recher)));
            lottery.setLotteryDuration(DURATION);
            ((DrawLotteryActivity) requireActivity()).submitLottery(lottery);
        });
        return view;
    }
}
