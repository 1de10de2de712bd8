/*
 * Binds entries of the "me" menu to photo rows. Type 5 entries take their icon and title from
 * ConfigManager's game centre info when it exists, and show a left marker when the show_game_event
 * flag in KvStore is set. Type 1 entries show a VIP reminder with the current user's level icon
 * only while the VIP day count is between 1 and 7.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.AbstractPhotoRowBinding;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.MeItem;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.LevelResources;

import java.util.List;

public class MeItemAdapter extends BaseBindingAdapter<MeItem, AbstractPhotoRowBinding> {

    public MeItemAdapter(List<MeItem> meItems) {
        super(meItems, R.layout.item_me_fragment);
    }

    private void bindMeItem(AbstractPhotoRowBinding binding, MeItem meItem) {

        if (meItem.getType() == 5) {
            // When the game centre info is present, its icon URL and name replace the item's own
            // icon and title; when it is absent, the item's icon and a fixed title are used
            // instead.
            GameCenterInfo gameCenterInfo = ConfigManager.getInstance().getGameCenterInfo();
            if (gameCenterInfo != null) {
                binding.photoView.setImage(gameCenterInfo.getIcon4());
                binding.titleText.setText(gameCenterInfo.getGameName());
            } else {
                binding.photoView.setImageResource(meItem.getIconID());
                binding.titleText.setText("小程序");
            }
        } else {
            binding.photoView.setImageResource(meItem.getIconID());
            binding.titleText.setText(meItem.getTitle());
        }
        if (meItem.getType() == 1) {
            // The range is inclusive, so vipDay 1 or 7 shows the reminder and 0 or 8 hides it. The
            // icon comes from User.get(), not from the item.
            if (meItem.getVipDay() >= 1 && meItem.getVipDay() <= 7) {
                Context context = binding.getRoot().getContext();
                binding.rootLayout.setVisibility(View.VISIBLE);
                binding.rightIcon.setImageResource(LevelResources.getLevelIcon(User.get().getLevel()));
                binding.subtitleText.setText(context.getString(R.string.vip_day, meItem.getVipDay()));
                binding.subtitleText.setVisibility(View.VISIBLE);
            } else {
                binding.rootLayout.setVisibility(View.GONE);
                binding.subtitleText.setVisibility(View.GONE);
            }
        } else {
            binding.rootLayout.setVisibility(View.GONE);
        }

        if (meItem.getType() == 5) {
            // The flag defaults to false, so the marker stays hidden until something stores true
            // under show_game_event.
            boolean gameEvent = KvStore.getBoolean("show_game_event", false);
            if (gameEvent) {
                binding.leftIcon.setVisibility(View.VISIBLE);
            } else {
                binding.leftIcon.setVisibility(View.GONE);
            }
        } else {
            binding.leftIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindItem(AbstractPhotoRowBinding binding, MeItem item, int position) {
        bindMeItem(binding, item);
    }
}
