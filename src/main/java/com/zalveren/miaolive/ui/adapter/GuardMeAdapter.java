/*
 * Binds each GuardBean into a guard_me_list_item row through a generated binding. Each row shows
 * the avatar, name, gender badge, level, guard name, contact line, remaining guard time and a
 * medal icon chosen by rank. The Context from the constructor is used only to resolve strings.
 */
package com.zalveren.miaolive.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.UserProfileBinding3;
import com.zalveren.miaolive.model.GuardBean;

import java.util.List;

public class GuardMeAdapter extends BaseBindingAdapter<GuardBean, UserProfileBinding3> {
    private Context context;

    public GuardMeAdapter(Context context, List<GuardBean> datas) {
        super(datas, R.layout.guard_me_list_item);
        this.context = context;
    }


    @SuppressLint("StringFormatMatches")
    @Override
    protected void bindItem(UserProfileBinding3 binding, GuardBean item, int position) {

        binding.setUserLevel(position);
        binding.setContext(itemClickListener);


        binding.imageAvatar.setImage(item.getSmallpic());
        binding.textSign.setText(item.getMyName());
        // Gender 1 selects the boy drawable; every other value selects the girl drawable.
        binding.imageBadge.setImageResource(item.getGender() == 1 ? R.drawable.boy : R.drawable.girl);
        binding.viewLevel.setLevel(item.getLevel(), item.getGrade());
        binding.textId.setText(item.getGuardName());
        // A null or empty contact is shown as the none string in the same format, and textName is
        // hidden. Any contact makes textName visible again, which matters for reused rows.
        if (TextUtils.isEmpty(item.getContact())) {
            binding.textFans.setText(context.getString(R.string.guard_weixin_text, context.getString(R.string.none)));
            binding.textName.setVisibility(View.GONE);
        } else {
            binding.textFans.setText(context.getString(R.string.guard_weixin_text, item.getContact()));
            binding.textName.setVisibility(View.VISIBLE);
        }

        // The count is treated as hours. 0 shows as 1 with the time string, 1 to 23 show as they
        // are, and anything else shows as days rounded up: 30 gives 30 / 24 = 1.25, shown as 2.
        if (item.getRemainTimes() == 0) {
            binding.textCity.setText(context.getString(R.string.guard_remain_simple_time, "1"));
        } else if (item.getRemainTimes() < 24 && item.getRemainTimes() > 0) {
            binding.textCity.setText(context.getString(R.string.guard_remain_simple_time, String.format("%d", item.getRemainTimes())));
        } else {
            double remainDays = item.getRemainTimes() / 24d;
            binding.textCity.setText(context.getString(R.string.guard_remain_simple_day, (int) Math.ceil(remainDays)));
        }

        // Only ranks 1, 2 and 30 set an icon; any other rank leaves imageIcon untouched.
        switch (item.getGuardRank()) {
            case 1:
                binding.imageIcon.setImageResource(R.drawable.silver_medal_icon);
                break;
            case 2:
                binding.imageIcon.setImageResource(R.drawable.gold_medal_icon);
                break;
            case 30:
                binding.imageIcon.setImageResource(R.drawable.extreme_medal_icon);
                break;
        }

    }
}
