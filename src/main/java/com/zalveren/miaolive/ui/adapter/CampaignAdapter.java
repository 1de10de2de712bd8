/*
 * Binds campaign entries into avatar rows: the picture, the name as subtitle and the state name as
 * title. The title's background is active_going for state 2 and active_end for any other state.
 */
package com.zalveren.miaolive.ui.adapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.AvatarRowBinding;
import com.zalveren.miaolive.model.ActiveData;

import java.util.List;

public class CampaignAdapter extends BaseBindingAdapter<ActiveData, AvatarRowBinding> {

    public CampaignAdapter(List<ActiveData> items) {
        super(items, R.layout.campaign_item_fragment);
    }

    @Override
    protected void bindItem(AvatarRowBinding binding, ActiveData item, int position) {
        // A null entry returns early, so a reused row keeps its previous content.
        if (item == null) {
            return;
        }
        binding.avatarView.setImage(item.getPicture());
        binding.subtitleView.setText(item.getName());
        binding.titleView.setText(item.getStateName());
        //进行中
        binding.titleView.setBackgroundResource(item.getState() == 2 ? R.drawable.active_going : R.drawable.active_end);
    }
}
