/*
 * Binds room users to VIP user rows. A visibility check built from the user's level and invisible
 * flags decides whether the row shows the real identity or a secret placeholder. The remaining
 * icons come from the star level, potential and rare index fields.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.UserCardBinding3;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.util.VisibilityBits;

import java.util.List;

public class VipUserAdapter extends BaseBindingAdapter<RoomUser, UserCardBinding3> {

    private Context context;

    public VipUserAdapter(Context context, List<RoomUser> users) {
        super(users, R.layout.item_vip_user);
        this.context = context;
    }


    @Override
    protected void bindItem(UserCardBinding3 binding, RoomUser roomUser, int position) {
        // The row position goes into the binding's count variable, beside the shared click
        // listener.
        binding.setCount(position);
        binding.setListener(itemClickListener);

        // When true, the sex icon is hidden, the grade is passed as 0, and the avatar and name are
        // replaced by the secret-user icon and string.
        boolean isSecret = VisibilityBits.isFirstOrThirdFlag(roomUser.getLevel(), roomUser.getInvisible());
        if (isSecret) {
            binding.vipIcon.setVisibility(View.GONE);
        } else {
            binding.vipIcon.setVisibility(View.VISIBLE);
            binding.vipIcon.setImageResource(roomUser.getSex() == 1 ? R.drawable.boy : R.drawable.girl);
        }
        // The level icon shows only for a user with star level 0 and potential 1.
        if (roomUser.getStarLevel() == 0 && roomUser.getPotential() == 1) {
            binding.levelIcon.setVisibility(View.VISIBLE);
        } else {
            binding.levelIcon.setVisibility(View.GONE);
        }

        // Only a rareIdx of 1 shows the frame icon.
        binding.frameIcon.setVisibility(roomUser.getRareIdx() == 1 ? View.VISIBLE : View.GONE);
        binding.gradeLevel.setLevelAndGrade(roomUser.getLevel(), isSecret ? 0 : roomUser.getGrandLevel());

        if (isSecret) {
            binding.avatar.setImageResource(R.drawable.icon_secret_user);
            binding.nameText.setText(context.getString(R.string.user_secret));

        } else {
            binding.avatar.setImage(roomUser.getPhoto());
            binding.nameText.setText(roomUser.getNickname());
        }

    }
}
