/*
 * Binds one page of at most 15 emojis from a full list, so adapters that share that list but get
 * different page numbers each show their own slice.
 */
package com.zalveren.miaolive.ui.adapter2;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.PhotoTextBaseBinding;
import com.zalveren.miaolive.model.EmojiBean;

import java.util.List;

public class EmojiListAdapter extends BaseBindingAdapter<EmojiBean, PhotoTextBaseBinding> {
    private int page;

    public EmojiListAdapter(List<EmojiBean> items, int page) {
        super(items, R.layout.emoji_list_item);
        this.page = page;
    }

    @Override
    public int getItemCount() {
        // Counts the items left after earlier pages, capped at 15: 40 items on page 2 gives
        // min(10, 15) = 10.
        return items == null ? 0 : Math.min((items.size() - page * 15), 15);
    }

    @Override
    protected void bindItem(PhotoTextBaseBinding binding, EmojiBean item, int position) {
        // The item passed in is replaced by a lookup with the page offset: page 1, position 3
        // reads index 18.
        item = items.get(page * 15 + position);
        binding.mPhotoView.setImage(item.getPic());
        binding.mNameView.setText(item.getName());
        binding.executePendingBindings();
    }
}
