/*
 * Shows lottery draw results in a centered dialog with two tabs, nameView and followView. Each tab
 * is backed by one entry of the HashMap passed in the "data" argument, under key 2 or key 1.
 * onViewCreated shows the tab for each key present and renders its result through showResult.
 * onClick switches tabs, re-rendering the result and disabling the active tab. showResult picks
 * one of three states: waiting, invalid, or a finished draw with a win or loss message and the
 * list of drawn users shown by LuckyUserAdapter.
 */
package com.zalveren.miaolive.ui.lottery2;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.RoomInfoBinding;
import com.zalveren.miaolive.model.DrawLotteryResultModel;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LotteryDrawDialog extends BaseDialogFragment implements View.OnClickListener {


    /**
     * The map is keyed by tab, with 2 for nameView and 1 for followView. onClick looks entries up
     * again, so it must stay set after onViewCreated.
     */
    HashMap<Integer, DrawLotteryResultModel> results;
    RoomInfoBinding binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_lottery_draw, container, false);
        return binding.getRoot();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }
        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // horizontalMargin is a fraction of the screen width, so the 40 dp margin is divided by
        // the width in pixels. If DisplayUtil.dp(40) gives 120 on a 1080 px wide screen, the
        // margin is 120/1080 ≈ 0.111 of the width.
        layoutParams.horizontalMargin = DisplayUtil.dp(40) / (float) getResources().getDisplayMetrics().widthPixels;
        layoutParams.windowAnimations = com.malai.bfirelive.R.style.PopupWindowAnimStyle;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClicks();

        results = (HashMap<Integer, DrawLotteryResultModel>) getArguments().getSerializable("data");
        // When both keys are present, each entry is processed in turn, so whichever one the
        // HashMap visits last decides which tab is visible and which result is drawn.
        for (Map.Entry<Integer, DrawLotteryResultModel> drawLotteryResultModelEntry : results.entrySet()) {
            if (drawLotteryResultModelEntry.getKey() == 2) {
                binding.nameView.setVisibility(View.VISIBLE);
                binding.followView.setVisibility(View.GONE);
                // Disabling the shown tab keeps a tap on it from re-rendering the same result.
                binding.nameView.setEnabled(false);
                showResult(results.get(2));

            } else if (drawLotteryResultModelEntry.getKey() == 1) {
                binding.followView.setVisibility(View.VISIBLE);
                binding.nameView.setVisibility(View.GONE);
                showResult(results.get(1));
                binding.followView.setEnabled(false);
            }
        }
        binding.avatarView.setOnClickListener(v -> {
            onCloseClick(v);
        });
    }

    private void showResult(DrawLotteryResultModel resultModel) {
        // The checks run in order. A waiting result shows only the header, whatever isValid says;
        // an invalid one shows only the action group; anything else shows the info group with the
        // outcome.
        if (resultModel.isWait()) {
            binding.actionGroup.setVisibility(View.GONE);
            binding.headerGroup.setVisibility(View.VISIBLE);
            binding.infoGroup.setVisibility(View.GONE);
        } else if (!resultModel.isValid()) {
            binding.actionGroup.setVisibility(View.VISIBLE);
            binding.headerGroup.setVisibility(View.GONE);
            binding.infoGroup.setVisibility(View.GONE);
        } else {
            binding.actionGroup.setVisibility(View.GONE);
            binding.headerGroup.setVisibility(View.GONE);
            binding.infoGroup.setVisibility(View.VISIBLE);
            // A lucky result enables resultButton and shows the generic win text, which the reward
            // switch below may replace with the amount.
            if (resultModel.isLucky()) {
                binding.resultButton.setEnabled(true);
                binding.resultButton.setText("恭喜你中奖啦！");
                binding.rankView.setText("赶快领取你的幸运吧~");
                binding.closeView.setImageResource(R.drawable.ic_lucky_person);

                LotteryDrawModel lotteryDrawModel = resultModel.getModel();
                if (lotteryDrawModel != null) {
                    // Types 1 and 2 put getRewardAmount into the prompt with their own reward
                    // word, e.g. amount 50 with type 1 reads as 50 喵币. Any other type keeps the
                    // generic text.
                    switch (lotteryDrawModel.getRewardType()) {
                        case 1: // 喵币
                            binding.rankView.setText("赶快领取" + lotteryDrawModel.getRewardAmount() + "喵币吧~");
                            break;
                        case 2: // 现金
                            binding.rankView.setText("赶快领取" + lotteryDrawModel.getRewardAmount() + "现金吧~");
                            break;
                        default:
                            break;
                    }
                }


            } else {
                binding.resultButton.setEnabled(false);
                binding.resultButton.setText("很遗憾，没有中奖");
                binding.rankView.setText("人品积攒中，只待爆发啦");
                binding.closeView.setImageResource(R.drawable.ic_bloned);
            }

            // A new adapter is built on each render, so switching tabs replaces the list with the
            // users of the result now shown.
            binding.listView.setLayoutManager(new LinearLayoutManager(getActivity()));
            binding.listView.setAdapter(new LuckyUserAdapter(resultModel.getLotteryUsers()));
        }


    }

    private void onCloseClick(View v) {
        dismiss();
    }


    private void bindClicks() {
        binding.nameView.setOnClickListener(this);
        binding.followView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Tapping followView shows result key 1 and tapping nameView shows key 2. The chosen tab
        // is disabled and the other enabled, so only the inactive tab responds.
        if (v == binding.followView) {
            showResult(results.get(1));
            binding.followView.setEnabled(false);
            binding.nameView.setEnabled(true);
        } else if (v == binding.nameView) {
            showResult(results.get(2));
            binding.followView.setEnabled(true);
            binding.nameView.setEnabled(false);
        }
    }

    /**
     * Binds getLotteryUsers into rows of idx and name; the list is read as given and never changed
     * here.
     */
    private class LuckyUserAdapter extends RecyclerView.Adapter {

        private List<DrawLotteryResultModel.LotteryUser> users;

        public LuckyUserAdapter(List<DrawLotteryResultModel.LotteryUser> users) {
            this.users = users;
        }

        @Override
        public int getItemCount() {
            return users.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            LuckyUserHolder userHolder = (LuckyUserHolder) holder;
            DrawLotteryResultModel.LotteryUser lotteryUser = users.get(position);

            // Both text views of a row are recolored on every bind because holders are reused.
            // Winners get one color and everyone else the other, so a recycled winner row does not
            // keep its color.
            if (lotteryUser.isLuck()) {
                userHolder.idxView.setTextColor(Color.parseColor("#FFFF5B44"));
                userHolder.nameView.setTextColor(Color.parseColor("#FFFF5B44"));
            } else {
                userHolder.idxView.setTextColor(Color.parseColor("#FF333333"));
                userHolder.nameView.setTextColor(Color.parseColor("#FF333333"));
            }

            userHolder.idxView.setText(String.valueOf(lotteryUser.getIdx()));
            userHolder.nameView.setText(lotteryUser.getName());
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new LuckyUserHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_lottery_luck_person, parent, false));
        }


        class LuckyUserHolder extends RecyclerView.ViewHolder {

            TextView nameView;
            TextView idxView;

            public LuckyUserHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.name);
                idxView = itemView.findViewById(R.id.idx);
            }
        }
    }

}
