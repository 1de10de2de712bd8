/*
 * Binds suggested users into item_suggest_follow rows with their nickname and photo.
 */
package com.zalveren.miaolive.ui.adapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.SuggestFollowBinding;
import com.zalveren.miaolive.model.SuggestFollowBean;

import java.util.List;

public class SuggestFollowAdapter extends BaseBindingAdapter<SuggestFollowBean, SuggestFollowBinding> {

    public SuggestFollowAdapter(List<SuggestFollowBean> dataList) {
        super(dataList, R.layout.item_suggest_follow);
    }


    @Override
    protected void bindItem(SuggestFollowBinding binding, SuggestFollowBean item, int position) {
        // The follow button is disabled while the item is marked selected, and enabled again for
        // unselected items in reused rows.
        binding.followButton.setEnabled(!item.isSelect());
        binding.nickName.setText(item.getNickname());
        binding.avatar.setImage(item.getPhoto());
    }
}
