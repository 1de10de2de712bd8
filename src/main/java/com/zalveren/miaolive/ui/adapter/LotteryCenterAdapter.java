/*
 * Binds lottery centre entries to rows, showing the time limit, the sender and the reward amount.
 * Each row is wired through data binding to the hosting LotteryCenterActivity and the shared item
 * listener, with its position passed along.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.LotteryCenterBinding;
import com.zalveren.miaolive.model.LotteryCenterModel;
import com.zalveren.miaolive.ui.activity.LotteryCenterActivity;

import java.util.List;

public class LotteryCenterAdapter extends BaseBindingAdapter<LotteryCenterModel.ResultBean, LotteryCenterBinding> {

    Context context;

    public LotteryCenterAdapter(List<LotteryCenterModel.ResultBean> beans, Context context) {
        super(beans, R.layout.lottery_center_item);
        this.context = context;
    }

    private void bindLotteryCenterItem(LotteryCenterBinding binding, LotteryCenterModel.ResultBean result) {
        binding.setResult(result);
        // Casts the constructor's context, so the adapter must be built with a
        // LotteryCenterActivity or this throws ClassCastException.
        binding.setActivity((LotteryCenterActivity) context);

        binding.timeView.setText(context.getString(R.string.lottery_limit_time, result.getLimitTime()));
        binding.amountView.setText(context.getString(R.string.sent_by, result.getNickName()));
        // The raw reward amount is joined directly to the user_cash string, with no formatting.
        binding.statusView.setText(result.getReward_Amount() + context.getString(R.string.user_cash));
    }

    @Override
    public void bindItem(LotteryCenterBinding binding, LotteryCenterModel.ResultBean result, int position) {
        bindLotteryCenterItem(binding, result);
        binding.setPosition(position);
        binding.setLotteryItem(itemClickListener);
    }
}
