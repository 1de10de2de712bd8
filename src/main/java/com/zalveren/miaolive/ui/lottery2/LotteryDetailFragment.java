/*
 * Builds labelled text lines into the inflated layout, which must be a LinearLayout for the cast
 * to succeed. The join-count view is created before the arguments are checked, so it is always
 * added under its label and can be updated by events whether the model, only the id, or neither
 * was passed. The event handler filters by lotteryId compared as a string.
 */
package com.zalveren.miaolive.ui.lottery2;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.LotteryDetailModel;
import com.zalveren.miaolive.model.UpdateLotteryNum;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.fragment.BaseFragment;

/**
 * Details of one lottery (LotteryDetailActivity): from the "lotData" model the activity passes, or
 * for an "id" only that id. The number of people joined follows UpdateLotteryNum (socket 20802) of
 * this lottery (any lottery when only the model is known, which carries no id).
 */
public class LotteryDetailFragment extends BaseFragment {

    /**
     * Null when only the model was passed; the event filter then accepts every lottery's count.
     */
    private String lotteryId;
    private TextView joinCountView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.fragment_lottery_detail, container, false);
        root.setOrientation(LinearLayout.VERTICAL);
        Bundle args = getArguments();
        lotteryId = args == null ? null : args.getString("id");
        LotteryDetailModel model = args == null ? null : (LotteryDetailModel) args.getSerializable("lotData");
        joinCountView = new TextView(inflater.getContext());
        // 16 dp of padding on the sides and bottom, with none on top.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, 0, padding, padding);
        if (model != null) {
            addLine(root, R.string.lottery_name, model.getLotteryName());
            String amount = String.valueOf(model.getRewardAmount());
            // Type 1 is shown as coins and any other type as cash, as in the room's lottery
            // dialog.
            addLine(root, R.string.lottery_detail_prize, model.getRewardType() == 1 ? getString(R.string.lottery_miao, amount)
                    : getString(R.string.lottery_cash, amount));
            addLine(root, R.string.lottery_detail_rule, model.getConditionText());
            addLine(root, R.string.lottery_shares, getString(R.string.lottery_gift_num, String.valueOf(model.getRewardCount())));
            if (model.getCondition() == 2) {
                // Only gift lotteries (condition 2) get this line; a positive count is appended,
                // so a count of 3 shows "Name x3" while 0 shows the name alone.
                addLine(root, R.string.lottery_detail_gift, model.getGiftNum() > 0 ? model.getGiftName() + " x" + model.getGiftNum() : model.getGiftName());
            }
            addLine(root, R.string.lottery_detail_time, model.getStartTime() + " - " + model.getEndTime());
            // Starting value only; later UpdateLotteryNum events replace it.
            joinCountView.setText(String.valueOf(model.getJoinCount()));
        } else if (lotteryId != null) {
            // With only an id, that id is the single value shown.
            addLine(root, R.string.lottery, lotteryId);
        }
        addLabel(root, R.string.lottery_detail_joined);
        root.addView(joinCountView);
        return root;
    }

    /** A value under its label. */
    private void addLine(LinearLayout root, int label, String text) {
        addLabel(root, label);
        TextView line = new TextView(root.getContext());
        line.setText(text);
        root.addView(line);
    }

    private void addLabel(LinearLayout root, int label) {
        TextView view = new TextView(root.getContext());
        view.setText(label);
        view.setTextColor(Color.GRAY);
        view.setTextSize(12);
        // setTextSize without a unit is in sp; the top padding is 12 dp converted to pixels.
        view.setPadding(0, (int) (12 * getResources().getDisplayMetrics().density), 0, 0);
        root.addView(view);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerEventBus();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLotteryNum event) {
        // An id of "42" accepts only events whose lotId is 42; the comparison is on strings, so
        // the id must be in plain decimal form to match.
        if (lotteryId != null && !lotteryId.equals(String.valueOf(event.getLotId()))) return;
        joinCountView.setText(String.valueOf(event.getNum()));
    }
}
