/*
 * Binds a list of drawable resource ids to sticker cells; each Integer item is set directly as the
 * image resource.
 */
package com.zalveren.miaolive.ui.adapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.ImageBinding;

import java.util.List;

public class StickerAdapter extends BaseBindingAdapter<Integer, ImageBinding> {


    public StickerAdapter(List<Integer> dataList) {
        super(dataList, R.layout.item_sticker_template);
    }

    @Override
    protected void bindItem(ImageBinding binding, Integer item, int position) {
        binding.stickerImage.setImageResource(item);
    }
}
