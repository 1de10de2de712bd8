/*
 * Shows recharge options in rows inflated from the item_recharge layout.
 */
package com.zalveren.miaolive.googleRecharge.adapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.ImageTextBinding;
import com.zalveren.miaolive.model.Recharge;

import java.util.List;

public class RechargeAdapter extends BaseBindingAdapter<Recharge, ImageTextBinding> {


    public RechargeAdapter(List<Recharge> rechargeList) {
        super(rechargeList, R.layout.item_recharge);
    }

    @Override
    protected void bindItem(ImageTextBinding binding, Recharge item, int position) {
        // The subtitle shows the item's cash view and the title its virtual-cash view, both taken
        // unchanged from the Recharge item.
        binding.subtitleText.setText(item.getCashView());
        binding.titleText.setText(item.getVirtualCashView());
    }
}
