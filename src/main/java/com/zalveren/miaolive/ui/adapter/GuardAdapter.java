/*
 * Binds GuardBean records to guard list rows. Each row shows the avatar, name, gender and level,
 * plus an id line that adds a coloured star suffix for star guards, a medal picked by guard rank,
 * and remaining-time text built from getRemainTimes.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.UserStatusBinding;
import com.zalveren.miaolive.model.GuardBean;
import com.zalveren.miaolive.util.TimeUtil;

import java.util.List;

public class GuardAdapter extends BaseBindingAdapter<GuardBean, UserStatusBinding> {

    private Context context;

    public GuardAdapter(Context context, List<GuardBean> mGuardList) {
        super(mGuardList, R.layout.me_guard_list_item);
        this.context = context;
    }

    @Override
    protected void bindItem(UserStatusBinding binding, GuardBean guardBean, int position) {
        // The row position goes into the binding's userId variable, beside the shared click
        // listener.
        binding.setUserId(position);
        binding.setListener(itemClickListener);

        binding.avatarView.setImage(guardBean.getSmallpic());
        binding.tagText.setText(guardBean.getMyName());

        // A gender of 1 shows the boy icon; any other value shows the girl icon.
        binding.sexView.setImageResource(guardBean.getGender() == 1 ? R.drawable.boy : R.drawable.girl);
        binding.gradeView.setLevelAndGrade(guardBean.getLevel(), guardBean.getGrade());

        StringBuffer idStr = new StringBuffer();
        idStr.append(guardBean.getGuardName());
        // For star guards the text becomes guardName + "+" + the guard_star string, and the colour
        // switches at a fixed index of 5. Characters 0 to 4 get the first colour, and everything
        // from index 5 to the end gets the second colour.
        if (guardBean.getIsStar() == 1) {
            idStr.append("+");
            idStr.append(context.getString(R.string.guard_star));
            SpannableString spannableString = new SpannableString(idStr);
            ForegroundColorSpan foregroundColorSpan4 = new ForegroundColorSpan(Color.parseColor("#333333"));
            spannableString.setSpan(foregroundColorSpan4, 0, 5, Spanned
                    .SPAN_INCLUSIVE_INCLUSIVE);
            ForegroundColorSpan foregroundColorSpan5 = new ForegroundColorSpan(Color.parseColor("#F87065"));
            spannableString.setSpan(foregroundColorSpan5, 5, idStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            binding.idText.setText(spannableString);
        } else {
            binding.idText.setText(idStr);
        }

        // Only ranks 1, 2 and 30 set a medal image; any other rank sets none here.
        switch (guardBean.getGuardRank()) {
            case 1:
                binding.headView.setImageResource(R.drawable.silver_medal_icon);
                break;
            case 2:
                binding.headView.setImageResource(R.drawable.gold_medal_icon);
                break;
            case 30:
                binding.headView.setImageResource(R.drawable.extreme_medal_icon);
                break;
        }

        // A value of 0 is shown as "1"; values from 1 to 23 are shown as they are, for example 5
        // gives "5". Any value of 24 or more, or any negative value, goes to
        // TimeUtil.formatRemainTime together with the expiration time.
        if (guardBean.getRemainTimes() == 0) {
            binding.fansText.setText(context.getString(R.string.guard_remain_title) + context.getString(R.string
                    .guard_remain_simple_time, "1"));
        } else if (guardBean.getRemainTimes() < 24 && guardBean.getRemainTimes() > 0) {
            binding.fansText.setText(context.getString(R.string.guard_remain_title) + context.getString(R.string
                    .guard_remain_simple_time, String.format("%d", (guardBean.getRemainTimes()))));
        } else {
            binding.fansText.setText(TimeUtil.formatRemainTime(context, guardBean.getRemainTimes(), guardBean
                    .getExpirationTime()));
        }
    }
}
