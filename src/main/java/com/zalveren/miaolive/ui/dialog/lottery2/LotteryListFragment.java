/*
 * Rebuilds a plain vertical list of TextViews from LotteryDrawManager's map when the view is
 * created and on each event, after first letting the manager drop lotteries whose time is up.
 * Nothing is cached: every refresh clears the list and reads the singleton again.
 */
package com.zalveren.miaolive.ui.dialog.lottery2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.JoinLotterySuccess;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.UpdateLotteryNum;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDrawManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import base.fragment.BaseFragment;

/**
 * The lotteries running in the room (LotteryDrawManager), one line each with its reward and
 * whether the user joined; refreshed when the join count changes (20802) or the user joins (20804).
 */
public class LotteryListFragment extends BaseFragment {

    private LinearLayout listView;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        listView = new LinearLayout(inflater.getContext());
        listView.setOrientation(LinearLayout.VERTICAL);
        return listView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registered only after onCreateView has set listView, because every handler rebuilds that
        // view.
        registerEventBus();
        refreshList();
    }

    private void refreshList() {
        // Cleared first so that repeated refreshes replace the lines instead of appending to them.
        listView.removeAllViews();
        LotteryDrawManager manager = LotteryDrawManager.getInstance();
        // Drops expired ranges before the map is read, so a lottery whose end time has passed is
        // not listed.
        manager.refresh();
        for (LotteryDrawModel model : manager.getLotteryMap().values()) {
            TextView line = new TextView(listView.getContext());
            String amount = String.valueOf(model.getRewardAmount());
            String reward = model.getRewardType() == 1 ? getString(R.string.lottery_miao, amount)
                    : getString(R.string.lottery_cash, amount);
            String state = getString(manager.isJoined(model.getLotteryRange()) ? R.string.lottery_status_2 : R.string.lottery_status_1);
            // For example, reward type 1 with amount 100 gives the coin string, two spaces, then
            // lottery_status_1, or lottery_status_2 if that range is joined.
            line.setText(reward + "  " + state);
            listView.addView(line);
        }
    }

    /**
     * Both handlers run on the main thread, since they rebuild views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateLotteryNum event) {
        refreshList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(JoinLotterySuccess event) {
        refreshList();
    }
}
