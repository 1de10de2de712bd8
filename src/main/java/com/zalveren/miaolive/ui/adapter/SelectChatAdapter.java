/*
 * Shows room users to pick a chat partner from, each with an avatar, name, optional guard medal
 * and level icon. bindItem sets the border, avatar and name, showing users whose visibility flags
 * match as secret. It then calls applyGuardMedal, which looks the row's user up in the list
 * supplied through setGuardLevels. That list is read on each bind, so it affects only rows bound
 * after it is set.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.CircleTextBaseBinding2;
import com.zalveren.miaolive.model.GuardLevelList;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.LevelResources;
import com.zalveren.miaolive.util.VisibilityBits;

import java.util.List;

public class SelectChatAdapter extends BaseBindingAdapter<RoomUser, CircleTextBaseBinding2> {

    private static final int avatarSize = DisplayUtil.dpToPx(60);

    private Context context;
    /**
     * Null until setGuardLevels is called; while it is null or empty, no row gets a medal.
     */
    private List<GuardLevelList.GuardLevel> guardLevels;

    public SelectChatAdapter(Context context, List<RoomUser> roomUsers) {
        super(roomUsers, R.layout.select_chat_item_list);
        this.context = context;
    }

    private void applyGuardMedal(CircleTextBaseBinding2 binding, int position) {
        // Clears any medal first so a reused row does not keep one from a previous user.
        binding.textView2.setCompoundDrawables(null, null, null, null);

        if (guardLevels == null || guardLevels.size() <= 0) {
            return;
        }

        boolean find = false;
        for (GuardLevelList.GuardLevel guardLevel : guardLevels) {
            // Matches the adapter's item at this position, not the RoomUser passed to bindItem; if
            // several entries match, the last one with a known level wins.
            if (guardLevel.getUseridx() == items.get(position).getIdx()) {
                find = true;
                // Level 2 gives the gold medal, 1 silver and 30 the extreme medal; any other level
                // leaves the name without a medal.
                switch (guardLevel.getGuardLevel()) {
                    case 2:
                        Drawable drawable1 = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.gold_medal_small_icon);
                        // setCompoundDrawables draws with the drawable's own bounds, so each medal
                        // is sized to 14dp square first.
                        drawable1.setBounds(0, 0, DisplayUtil.dpToPx(14), DisplayUtil.dpToPx(14));
                        binding.textView2.setCompoundDrawables(drawable1, null, null, null);
                        break;

                    case 1:
                        Drawable drawable2 = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.silver_medal_small_icon);
                        drawable2.setBounds(0, 0, DisplayUtil.dpToPx(14), DisplayUtil.dpToPx(14));
                        binding.textView2.setCompoundDrawables(drawable2, null, null, null);
                        break;

                    case 30:
                        Drawable drawable3 = androidx.core.content.ContextCompat.getDrawable(context, R.drawable.extreme_medal_small_icon);
                        drawable3.setBounds(0, 0, DisplayUtil.dpToPx(14), DisplayUtil.dpToPx(14));
                        binding.textView2.setCompoundDrawables(drawable3, null, null, null);
                        break;
                }
            }
        }

        if (!find) {
            binding.textView2.setCompoundDrawables(null, null, null, null);
        }
    }

    @Override
    protected void bindItem(CircleTextBaseBinding2 binding, RoomUser roomUser, int position) {
        // Nobility means led 100 with any level other than 130; it gives a red border instead of
        // white and shows textView1.
        boolean nobility = roomUser.getLed() == 100 && roomUser.getLevel() != 130;
        binding.circleImage.setBorderColor(nobility ? Color.parseColor("#fa6e6e") : Color.WHITE);

        String headUrl = roomUser.getPhoto();
        if (CommonUtils.isNotEmpty(headUrl)) {
            // Users with the first or third visibility flag show the secret icon and the
            // secret-user name. An empty photo URL leaves the image as it was.
            if (VisibilityBits.isFirstOrThirdFlag(roomUser.getLevel(), roomUser.getInvisible())) {
                binding.circleImage.setImageResource(R.drawable.icon_secret_user);
            } else {
                binding.circleImage.setImage(headUrl);
            }
        }

        if (VisibilityBits.isFirstOrThirdFlag(roomUser.getLevel(), roomUser.getInvisible())) {
            binding.textView2.setText(context.getString(R.string.user_secret));
        } else {
            binding.textView2.setText(roomUser.getNickname());
        }
        applyGuardMedal(binding, position);

        ImageView imageView = binding.imageView;
        binding.textView1.setVisibility(nobility ? View.VISIBLE : View.GONE);
        // Levels below 11 show no icon, so level 10 hides it and 11 shows
        // LevelResources.getLevelIcon(11).
        if (roomUser.getLevel() < 11) {
            imageView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(LevelResources.getLevelIcon(roomUser.getLevel()));
        }
    }

    /**
     * Only stores the list; rows pick it up when they are next bound.
     */
    public void setGuardLevels(List<GuardLevelList.GuardLevel> guardLevels) {
        this.guardLevels = guardLevels;
    }
}
