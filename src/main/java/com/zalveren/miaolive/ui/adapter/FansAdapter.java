/*
 * Binds each Fans record to a user card row, showing the avatar, name, gender badge, level and
 * grade, status, and an action icon that depends on whether the follow is mutual.
 */
package com.zalveren.miaolive.ui.adapter;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.UserInfoCardBinding;
import com.zalveren.miaolive.model.Fans;

import java.util.List;

public class FansAdapter extends BaseBindingAdapter<Fans, UserInfoCardBinding> {

    public FansAdapter(List<Fans> fans) {
        super(fans, R.layout.me_follow_list_item);
    }

    @Override
    protected void bindItem(UserInfoCardBinding binding, Fans fans, int position) {
        // The row position goes into the binding's userLevel variable, and the adapter's shared
        // itemClickListener goes into listener, so the layout can report which row was tapped.
        binding.setUserLevel(position);
        binding.setListener(itemClickListener);

        binding.imageAvatar.setImage(fans.getSmallPic());
        binding.textName.setText(fans.getAnchorName());
        binding.imageBadge.setImageResource(fans.isBoy() ? R.drawable.boy : R.drawable.girl);
        binding.gradeView.setLevelAndGrade(fans.getLevel(), fans.getGradeLevel());
        binding.viewStatus.setStatus(fans.getMyState());
        // Any positive eachFans count shows the mutual-follow icon; zero or a negative value shows
        // the add icon.
        binding.imageIcon.setImageResource(fans.getEachFans() > 0 ? R.drawable.icon_action_each : R.drawable.icon_action_add);
    }
}
