/*
 * Shows each roam entry in the item_list_roam layout, with its name in the first text and its
 * number in the second.
 */
package com.zalveren.miaolive.ui.adapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.TwoTextBinding;
import com.zalveren.miaolive.model.GloalRoam;

import java.util.List;

public class GlobalRoamAdapter extends BaseBindingAdapter<GloalRoam, TwoTextBinding> {


    public GlobalRoamAdapter(List<GloalRoam> items) {
        super(items, R.layout.item_list_roam);
    }


    @Override
    protected void bindItem(TwoTextBinding itemListRoamBinding, GloalRoam gloalRoam, int position) {
        // A null entry leaves the row untouched, so it keeps whatever text it held before.
        if (gloalRoam == null) return;

        itemListRoamBinding.firstText.setText(gloalRoam.getGloalName());
        itemListRoamBinding.secondText.setText(gloalRoam.getGloalNum());
    }

}
