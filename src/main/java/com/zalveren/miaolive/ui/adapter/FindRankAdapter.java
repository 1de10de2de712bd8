/*
 * Binds each FindRank into find_rank_item through data binding. executePendingBindings applies the
 * variable at once, so a recycled row does not briefly show the previous rank.
 */
package com.zalveren.miaolive.ui.adapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.FindRankBinding;
import com.zalveren.miaolive.model.FindRank;

import java.util.List;

public class FindRankAdapter extends BaseBindingAdapter<FindRank, FindRankBinding> {

    public FindRankAdapter(List<FindRank> data) {
        super(data, R.layout.find_rank_item);
    }

    @Override
    protected void bindItem(FindRankBinding binding, FindRank data, int position) {
        binding.setRank(data);
        binding.executePendingBindings();
    }
}
