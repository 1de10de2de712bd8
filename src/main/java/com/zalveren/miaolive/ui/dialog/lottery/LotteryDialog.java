/*
 * Builds the whole dialog in code: a vertical white column with one block of views for each
 * lottery that findModels returns, with the requested tab's lottery placed first. Each block reads
 * its countdown and joined state from the LotteryDrawManager singleton, and its gift from
 * GiftManager, only once when the view is created, so they stay fixed while the dialog is open. If
 * no listener is set, tapping a join button only dismisses the dialog.
 */
package com.zalveren.miaolive.ui.dialog.lottery;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The room's running lotteries, opened from the banner. Arguments: "data" the lottery map of
 * LotteryDrawManager (range to model), "tab" the range to show first (a room lottery and a
 * site-wide one may run together). For each it shows whether it is the room's or the site's, its
 * name, the reward (rewardType 1 coins, otherwise cash), the time left and what joins it; its
 * button takes that step through the listener: saying the chat phrase, sending the gift,
 * recharging (the listener's recharge flow), else following the anchor and sharing the room.
 * Closing the dialog starts nothing.
 */
public class LotteryDialog extends BaseDialogFragment {

    public interface LotteryListener {
        void sendGiftInPanel(Gift gift, int count);

        void sendMessage(String text);

        void onGiftPanelClosed(long winAmount);

        void onGiftPlayed(Gift gift, int useridx);

        void sendGiftFromBag(Gift gift, int useridx);

        void followAnchor();
    }

    /**
     * May stay null; each join handler checks it first and otherwise just dismisses.
     */
    private LotteryListener lotteryListener;

    public void setLotteryListener(LotteryListener lotteryListener) {
        this.lotteryListener = lotteryListener;
    }

    public void show(FragmentManager manager) {
        showDialog(manager);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundResource(android.R.color.white);
        // Converts 16 dp to pixels by screen density, e.g. 32 px at density 2.0, with the cast
        // truncating any fraction.
        int padding = (int) (16 * inflater.getContext().getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);

        TextView title = new TextView(inflater.getContext());
        title.setText(R.string.lottery);
        root.addView(title);
        for (LotteryDrawModel model : findModels()) {
            TextView range = new TextView(inflater.getContext());
            // Range 2 is labelled as the whole site; any other value is labelled as the room's.
            range.setText(model.getLotteryRange() == 2 ? R.string.lottery_draw_site : R.string.lottery_draw_room);
            root.addView(range);
            TextView name = new TextView(inflater.getContext());
            name.setText(model.getLotName());
            root.addView(name);
            TextView reward = new TextView(inflater.getContext());
            String amount = String.valueOf(model.getRewardAmount());
            // rewardType 1 formats the amount as coins and any other type as cash, e.g. 500 with
            // type 2 uses lottery_cash.
            reward.setText(model.getRewardType() == 1 ? getString(R.string.lottery_miao, amount)
                    : getString(R.string.lottery_cash, amount));
            root.addView(reward);
            TextView time = new TextView(inflater.getContext());
            // Read once from the manager's end time for this range, and 0 when the range has none;
            // 125 seconds shows as 02:05 (125/60 = 2, 125%60 = 5).
            long seconds = LotteryDrawManager.getInstance().getRemainSeconds(model.getLotteryRange());
            time.setText(getString(R.string.lottery_limit_time, String.format("%02d:%02d", seconds / 60, seconds % 60)));
            root.addView(time);
            Gift gift = GiftManager.getInstance(inflater.getContext()).getGiftById(model.getGiftId());
            // An unknown gift id leaves the name empty in the rule text; the looked-up gift itself
            // is kept for the send button.
            String giftName = gift != null ? gift.getName() : "";
            TextView rule = new TextView(inflater.getContext());
            // Condition 1 is chat, 2 is gift (sub-condition 2 a set count, any other value the
            // 500-times text), 3 is recharge, and any other value is following.
            rule.setText(model.getCondition() == 1 ? getString(R.string.lottery_join_chat, model.getChatContent())
                    : model.getCondition() == 2 ? (model.getSubCondition() == 2
                    ? getString(R.string.lottery_join_gift, giftName, String.valueOf(model.getGiftNum()))
                    : getString(R.string.lottery_join_gift_500, giftName))
                    : model.getCondition() == 3 ? getString(R.string.lottery_join_recharge, String.valueOf(model.getDepositCoin()))
                    : getString(R.string.lottery_join_follow));
            root.addView(rule);
            Button join = new Button(inflater.getContext());
            // Joined state comes from the manager's per-range set filled by onJoinSuccess; a
            // joined lottery's button shows lottery_status_2 and is disabled.
            boolean joined = LotteryDrawManager.getInstance().isJoined(model.getLotteryRange());
            // the lottery's own step: say its phrase, send its gift, recharge, else follow the anchor
            join.setText(joined ? R.string.lottery_status_2 : model.getCondition() == 1 ? R.string.lottery_say_phrase
                    : model.getCondition() == 2 ? R.string.lottery_send_gift
                    : model.getCondition() == 3 ? R.string.recharge : R.string.follow);
            join.setEnabled(!joined);
            join.setOnClickListener(v -> {
                if (lotteryListener != null) {
                    if (model.getCondition() == 1) {
                        lotteryListener.sendMessage(model.getChatContent());
                    } else if (model.getCondition() == 2) {
                        // The count is the model's gift number only for sub-condition 2, and 0
                        // otherwise.
                        lotteryListener.sendGiftInPanel(gift, model.getSubCondition() == 2 ? model.getGiftNum() : 0);
                    } else if (model.getCondition() == 3) {
                        // A recharge lottery passes its deposit amount to onGiftPanelClosed.
                        lotteryListener.onGiftPanelClosed(model.getDepositCoin());
                    } else {
                        lotteryListener.followAnchor();
                    }
                }
                // Dismissed after every tap, whether or not a listener is set.
                dismiss();
            });
            root.addView(join);
        }
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        showDefault();
    }

    /**
     * The unchecked cast relies on "data" holding a map with Integer keys, such as
     * LotteryDrawManager's lottery map.
     */
    @SuppressWarnings("unchecked")
    private List<LotteryDrawModel> findModels() {
        List<LotteryDrawModel> models = new ArrayList<>();
        Bundle args = getArguments();
        if (args == null) return models;
        Map<Integer, LotteryDrawModel> map = (Map<Integer, LotteryDrawModel>) args.getSerializable("data");
        if (map == null) return models;
        models.addAll(map.values());
        // The list starts in the map's values order, then the tab's lottery moves to the front:
        // with {1: room, 2: site} and tab 2 the result is [site, room]. A missing bundle or map
        // gives an empty list, and a tab that is not an Integer leaves the order unchanged.
        Object tab = args.getSerializable("tab");
        LotteryDrawModel model = tab instanceof Integer ? map.get(tab) : null;
        // The remove succeeds because the model is the same instance taken from the map's values,
        // so it is moved rather than added twice.
        if (model != null && models.remove(model)) models.add(0, model);
        return models;
    }
}
