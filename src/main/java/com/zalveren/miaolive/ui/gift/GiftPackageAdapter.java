/*
 * Shows one page of up to eight backpack gifts out of a shared list, using the same page offset of
 * eight as GiftAdapter. Each cell shows the gift name and either a stock line with the count
 * highlighted or, for type 5, the name. A selected gift other than id 99 shows its webp icon at a
 * larger size and is reported to OnGiftClickListener during binding. Taps go to the base adapter's
 * item listener. setGifts replaces the list contents and the count before a full refresh.
 */
package com.zalveren.miaolive.ui.gift;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.UserInfoBinding2;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物列表Adapter
 */
public class GiftPackageAdapter extends BaseBindingAdapter<Gift, UserInfoBinding2> {

    private OnGiftClickListener clickListener;
    private List<Gift> gifts;
    /**
     * Total gift count, kept in step with gifts by setGifts.
     */
    private int count;
    private int page;
    private int iconSize;
    private Context context;
    private List<Gift> giftList = new ArrayList<>();


    public GiftPackageAdapter(Context context, List<Gift> data, int page) {
        super(data, R.layout.item_gift_package);
        this.gifts = data;
        this.page = page;
        this.count = data.size();
        this.context = context;
        iconSize = DisplayUtil.dpToPx(55);

    }

    @Override
    public int getItemCount() {
        // Clamps the result to 0..8: with 5 gifts, page 1 gives 5 - 8 = -3 and returns 0, while
        // page 0 returns 5.
        return count - page * 8 < 8 ? Math.max(count - page * 8, 0) : 8;
    }

    @Override
    public long getItemId(int position) {
        // Absolute index into gifts; for example, position 3 on page 2 is entry 19.
        return position + page * 8;
    }

    @Override
    protected void bindItem(UserInfoBinding2 binding, Gift data, int position) {
        int id = (int) getItemId(position);
        Gift gift = gifts.get(id);

        binding.levelText.setText(gift.getName());

        if (gift.getGiftType()==5){
            binding.nameText.setCompoundDrawables(null,null,null,null);
            binding.nameText.setText(gift.getName());
        }else {
            // The span starts after the two-character prefix and covers the number's digits: for
            // 12 it runs from 2 to 4.
            SpannableString res = new SpannableString("库存" + gift.getNum() + "件");
            res.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFD21E")),
                    2, String.valueOf(gift.getNum()).length() + 2,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            binding.nameText.setText(res);
        }


        // Selected cells show the stock line and grow the icon to 70 dp. The webp icon is set only
        // when its path is non-empty; otherwise the previous image stays.
        if (gift.isSelect() && gift.getGiftId() != 99) {
            binding.nameText.setVisibility(View.VISIBLE);
            ImageView imageView = binding.avatar;
            if (CommonUtils.isNotEmpty(gift.getWebpIcon())) {
                binding.avatar.setImage(gift.getWebpIcon());
            }

            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.width = DisplayUtil.dpToPx(70);
            layoutParams.height = DisplayUtil.dpToPx(70);
            imageView.setLayoutParams(layoutParams);

            // Fires on every bind of a selected cell, not only on a tap.
            if (clickListener != null) {
                clickListener.onClick(binding.getRoot());
            }
        } else {
            // Unselected cells hide the extra texts and return the icon to 55 dp, which also
            // undoes the enlargement on a reused view.
            binding.nameText.setVisibility(View.GONE);
            binding.genderIcon.setVisibility(View.INVISIBLE);
            binding.idText.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = binding.avatar.getLayoutParams();
            layoutParams.width = DisplayUtil.dpToPx(55);
            layoutParams.height = DisplayUtil.dpToPx(55);
            binding.avatar.setLayoutParams(layoutParams);

            binding.avatar.setImage(gift.getHotIcon());

        }

        binding.getRoot().setOnClickListener(view -> dispatchClick(position, view));

        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) binding.getRoot().getLayoutParams();
        if (position > 3) {
            layoutParams.topMargin = -DisplayUtil.dpToPx(10);
        } else {
            layoutParams.topMargin = 0;
        }

        binding.getRoot().setLayoutParams(layoutParams);

        if (gift.isAutoSelect()) {
            binding.getRoot().performClick();
            gift.setAutoSelect(false);

        }

    }

    private void dispatchClick(int position, View view) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position);
        }
    }

    public void setGifts(List<Gift> gifts) {
        // Copying into giftList first keeps the data when the argument is this.gifts itself, which
        // the clear on the next step would otherwise empty. The list passed to the constructor is
        // changed in place.
        giftList.clear();
        giftList.addAll(gifts);
        this.gifts.clear();
        this.gifts.addAll(giftList);
        this.count = this.gifts.size();
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnGiftClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnGiftClickListener {
        void onClick(View dataItem);
    }
}
