/*
 * Binds GuardBean items into three registered layouts with view types 1, 2 and 3. The binding code
 * is picked by the runtime class of the generated binding, not by the type number. UserRowBinding
 * rows show a big medal head, the remaining time and the avatar, or a placeholder for empty
 * entries. TextAvatarBinding rows show a smaller medal head, the time, the name and the avatar.
 * The hideEmpty flag, set from outside, affects only the icon on placeholder rows.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.MultiItemTypeAdapter;
import com.zalveren.miaolive.databinding.TitleBinding;
import com.zalveren.miaolive.databinding.UserRowBinding;
import com.zalveren.miaolive.databinding.TextAvatarBinding;
import com.zalveren.miaolive.model.GuardBean;

import java.util.List;

public class GuardMultiAdapter extends MultiItemTypeAdapter<GuardBean> {
    private Context context;

    public GuardMultiAdapter(Context context, List<GuardBean> list) {
        super(list);
        // Only the application context is kept, and it is used just for string lookup.
        this.context = context.getApplicationContext();
        addItemType(1, R.layout.layout_guard_user);
        addItemType(2, R.layout.layout_guard_star);
        addItemType(3, R.layout.layout_guard_add);
    }

    /**
     * Read only in bindItem for empty items: true hides iconView and false shows it. A change
     * affects rows only when they are next bound.
     */
    private boolean hideEmpty;

    @SuppressLint("StringFormatMatches")
    @Override
    protected void bindItem(ViewDataBinding binding, GuardBean item, int position) {
        if (binding instanceof UserRowBinding) {
            UserRowBinding userRowBinding = ((UserRowBinding) binding);
            // Empty items get the extreme big badge, and no time text or avatar is set for them.
            if (item.isEmpty()) {
                userRowBinding.badgeView.setImageResource(R.drawable.extreme_medal_head_big_icon);
                userRowBinding.iconView.setVisibility(hideEmpty ? View.GONE : View.VISIBLE);
            } else {

                // Rank 1 is silver and 2 is gold; any other value falls to the extreme badge.
                if (item.getGuardRank() == 1) {
                    userRowBinding.badgeView.setImageResource(R.drawable.silver_medal_head_big_icon);

                } else if (item.getGuardRank() == 2) {
                    userRowBinding.badgeView.setImageResource(R.drawable.gold_medal_head_big_icon);

                } else {
                    userRowBinding.badgeView.setImageResource(R.drawable.extreme_medal_head_big_icon);
                }
                // Filled rows always hide iconView.
                userRowBinding.iconView.setVisibility(View.GONE);
                // This uses the same hour rule as elsewhere: 0 shows as 1, 1 to 23 show as hours,
                // and anything else shows as ceil(hours / 24) days, so 48 gives 2 and 49 gives 3.
                if (item.getRemainTimes() == 0) {
                    userRowBinding.titleText.setText(context.getString(R.string.guard_remain_simple_time, "1"));
                } else if (item.getRemainTimes() < 24 && item.getRemainTimes() > 0) {
                    userRowBinding.titleText.setText(context.getString(R.string.guard_remain_simple_time, String.format("%d", item.getRemainTimes())));
                } else {
                    double remainDays = item.getRemainTimes() / 24d;
                    userRowBinding.titleText.setText(context.getString(R.string.guard_remain_simple_day, (int) Math.ceil(remainDays)));
                }


                userRowBinding.avatarView.setImage(item.getSmallpic());
            }
            // The name is set for empty and filled items alike.
            userRowBinding.subtitleText.setText(item.getMyName());
        } else if (binding instanceof TextAvatarBinding) {
            TextAvatarBinding textAvatarBinding = (TextAvatarBinding) binding;
            // This is the same rank mapping as the big rows, using the smaller head icons.
            if (item.getGuardRank() == 1) {
                textAvatarBinding.image.setImageResource(R.drawable.silver_medal_head_icon);

            } else if (item.getGuardRank() == 2) {
                textAvatarBinding.image.setImageResource(R.drawable.gold_medal_head_icon);

            } else {
                textAvatarBinding.image.setImageResource(R.drawable.extreme_medal_head_icon);
            }

            if (item.getRemainTimes() == 0) {
                textAvatarBinding.text1.setText(context.getString(R.string.guard_remain_simple_time, "1"));
            } else if (item.getRemainTimes() < 24 && item.getRemainTimes() > 0) {
                textAvatarBinding.text1.setText(context.getString(R.string.guard_remain_simple_time, String.format("%d", item.getRemainTimes())));
            } else {
                double remainDays = item.getRemainTimes() / 24d;
                textAvatarBinding.text1.setText(context.getString(R.string.guard_remain_simple_day, (int) Math.ceil(remainDays)));
            }


            textAvatarBinding.text2.setText(item.getMyName());
            textAvatarBinding.avatarView.setImage(item.getSmallpic());
        } else {
            TitleBinding titleBinding = (TitleBinding) binding;

        }

    }

    /**
     * Only stores the flag; no rebind is triggered here.
     */
    public void setHideEmpty(boolean hideEmpty) {
        this.hideEmpty = hideEmpty;
    }
}
