/*
 * Shows one page of up to eight gifts out of a shared list; each page gets its own adapter with
 * its page index. Positions are turned into absolute list indexes. Each cell gets the gift's name
 * and icon, plus either its price with a coin icon or, for type 5, the name again. Taps go to the
 * base adapter's item listener, and a gift flagged for auto-select clicks itself once when it is
 * bound.
 */
package com.zalveren.miaolive.ui.gift;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.AbstractPhotoInfoBinding;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.List;

/**
 * 礼物列表Adapter
 */
public class GiftAdapter extends BaseBindingAdapter<Gift, AbstractPhotoInfoBinding> {

    private Context context;
    private List<Gift> gifts;
    /**
     * Size of the whole list, fixed at construction.
     */
    private int count;
    private int page;


    public GiftAdapter(Context context, List<Gift> data, int page) {
        super(data, R.layout.item_gift);
        this.gifts = data;
        this.page = page;
        this.count = data.size();
        this.context = context;
    }

    private long getAbsoluteId(int position) {
        return position + page * 8;
    }

    @Override
    public int getItemCount() {
        // With 19 gifts on page 2 this returns min(19 - 16, 8) = 3.
        return Math.min(count - page * 8, 8);
    }

    @Override
    protected void bindItem(AbstractPhotoInfoBinding binding, Gift data, int position) {
        long id = getAbsoluteId(position);
        // Reads by absolute index instead of the data argument, so position 0 on page 1 is list
        // entry 8.
        Gift gift = gifts.get((int) id);

        binding.contentText.setText(gift.getName());

        Drawable drawable = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.coin);
        drawable.setBounds(0, 0, DisplayUtil.dpToPx(12), DisplayUtil.dpToPx(12));
        if (gift.getGiftType() == 5) {
            binding.titleText.setCompoundDrawables(null, null, null, null);
            binding.titleText.setText(gift.getName());
        } else {
            binding.titleText.setCompoundDrawables(drawable, null, null, null);
            binding.titleText.setText(String.valueOf(gift.getPrice()));
        }
        binding.photoView.setImage(gift.getHotIcon());
        binding.getRoot().setOnClickListener(view -> dispatchClick(position, view));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        // From the fifth cell on, the root is pulled up 10 dp. Other cells are reset to 0 because
        // views are reused.
        if (position > 3) {
            layoutParams.topMargin = -DisplayUtil.dpToPx(10);
        } else {
            layoutParams.topMargin = 0;
        }

        binding.getRoot().setLayoutParams(layoutParams);

        if (gift.isAutoSelect()) {
            binding.getRoot().performClick();
            // Clearing the flag stops the next bind of this gift from clicking it again.
            gift.setAutoSelect(false);

        }
    }

    private void dispatchClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

}
