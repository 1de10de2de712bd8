/*
 * Binds lottery record entries to rows. The reward line uses a cash or a non-cash format depending
 * on the reward type, the status line reads won or not won, and the last line names the sender.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.LotteryRecordBinding;
import com.zalveren.miaolive.model.LotteryRecordModel;

import java.util.List;

public class LotteryRecordAdapter extends BaseBindingAdapter<LotteryRecordModel.ResultBean, LotteryRecordBinding> {

    private final Context context;

    public LotteryRecordAdapter(List<LotteryRecordModel.ResultBean> result, Context context) {
        super(result, R.layout.lottery_record_item);
        this.context = context;
    }

    private void bindLotteryRecordItem(LotteryRecordBinding binding, LotteryRecordModel.ResultBean result) {
        binding.setResult(result);

        // Only reward type 2 uses the lottery_cash format; every other type falls through to
        // lottery_miao, with the same amount argument.
        if (result.getReward_Type() == 2) { //2=现金
            binding.textThree.setText(context.getString(R.string.lottery_cash, result.getReward_Amount()));
        } else {
            binding.textThree.setText(context.getString(R.string.lottery_miao, result.getReward_Amount()));
        }

        // Only status 1 shows prize_get; any other status, 0 included, shows prize_get_no.
        if (result.getStatus() == 1) {
            binding.textOne.setText(context.getString(R.string.prize_get));
        } else {
            binding.textOne.setText(context.getString(R.string.prize_get_no));
        }

        binding.textFour.setText(context.getString(R.string.sent_by, result.getNickName()));
    }

    @Override
    public void bindItem(LotteryRecordBinding binding, LotteryRecordModel.ResultBean result, int position) {
        bindLotteryRecordItem(binding, result);
    }
}
