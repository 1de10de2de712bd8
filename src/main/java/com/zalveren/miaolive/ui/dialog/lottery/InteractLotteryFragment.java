package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.DrawLottery;
import com.zalveren.miaolive.ui.activity.DrawLotteryActivity;

import base.fragment.BaseFragment;

/**
 * The "interact" tab of DrawLotteryActivity: the form of a lottery joined by saying a phrase in the
 * public chat (type 3, condition 1); its send button hands it to the activity's submitLottery.
 */
public class InteractLotteryFragment extends BaseFragment {

    /** How long the lottery runs, in seconds. */
    private static final long DURATION = 300;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup view = (ViewGroup) inflater.inflate(R.layout.interaction_lottery_fragment, container, false);
        EditText chatInput = new EditText(inflater.getContext());
        chatInput.setId(R.id.et_input);
        chatInput.setHint(R.string.lottery_chat_phrase);
        view.addView(chatInput);
        Button send = new Button(inflater.getContext());
        send.setId(R.id.btn_send_lottery);
        send.setText(R.string.title_create_lottery);
        send.setOnClickListener(v -> {
            DrawLottery lottery = new DrawLottery();
            lottery.type = 3;
            lottery.setCondition(1);
            lottery.setChatContent(chatInput.getText().toString().trim());
            lottery.setLotteryDuration(DURATION);
            ((DrawLotteryActivity) requireActivity()).submitLottery(lottery);
        });
        view.addView(send);
        return view;
    }
}
