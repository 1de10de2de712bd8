/*
 * Draws the room's function buttons by mapping each RoomFunctionInfo type code to an icon and a
 * label, and toggles a small marker per item. Type 4 takes its icon and name from the game center
 * config when one exists, and built-in resources otherwise.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.PhotoItemBinding;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.GameCenterInfo;
import com.zalveren.miaolive.model.RoomFunctionInfo;

import java.util.List;

public class RoomFunctionAdapter extends BaseBindingAdapter<RoomFunctionInfo, PhotoItemBinding> {

    private Context context;

    public RoomFunctionAdapter(List list, int layoutId, Context context) {
        super(list, layoutId);
        this.context = context;
    }

    @Override
    protected void bindItem(PhotoItemBinding binding, RoomFunctionInfo data, int position) {
        // Codes 1 to 6 each match exactly one branch, so the order in which they are checked does
        // not matter. For any other code this method does not set the image or the text.
        if (data.type == 1) {
            binding.photoView.setImageResource(R.drawable.ic_room_magic_box);
            binding.text.setText(R.string.magic_box);
        } else if (data.type == 2) {
            binding.photoView.setImageResource(R.drawable.ic_room_magic);
            binding.text.setText(R.string.magic_game);
        } else if (data.type == 3) {
            binding.photoView.setImageResource(R.drawable.guard_function_icon);
            binding.text.setText(R.string.guard_open);
        } else if (data.type == 5) {
            binding.photoView.setImageResource(R.drawable.ic_lottery_bottom);
            binding.text.setText(R.string.lottery);
        } else if (data.type == 4) {
            // The config is read on every bind, so a game center config that becomes available
            // later appears on the next rebind.
            GameCenterInfo gameCenterInfo = ConfigManager.getInstance().getGameCenterInfo();
            if (gameCenterInfo != null) {
                binding.photoView.setImage(gameCenterInfo.getIcon3());
                binding.text.setText(gameCenterInfo.getGameName());
            } else {
                binding.photoView.setImageResource(R.drawable.game_center_function_icon);
                binding.text.setText(R.string.game_nice_name);
            }
        } else if (data.type == 6) {
            binding.photoView.setImageResource(R.drawable.icon_red_active);
            binding.text.setText(R.string.red_active_send);
        }

        // The marker is hidden when isShowDot is true and shown when it is false.
        binding.icon.setVisibility(data.isShowDot ? View.GONE : View.VISIBLE);

    }
}
