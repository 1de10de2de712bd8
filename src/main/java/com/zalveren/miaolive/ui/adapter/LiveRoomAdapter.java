/*
 * Binds LiveRoom items into item_setting_manager rows. Each row sets the room on the binding,
 * shows the photo or a default head, and fills a nickname, gender icon and grade view found inside
 * userInfoLayout, then resizes that grade view. A long press on a row goes to an optional
 * OnRoomLongClickListener with the position, user index and room id.
 */
package com.zalveren.miaolive.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.LiveRoomItemBinding;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.ui.view.GradeLevelView;
import com.zalveren.miaolive.util.DisplayUtil;

import java.util.List;

public class LiveRoomAdapter extends BaseBindingAdapter<LiveRoom, LiveRoomItemBinding> {

    private final Context context;
    private OnRoomLongClickListener listener;

    public LiveRoomAdapter(List<LiveRoom> data, Context context) {
        super(data, R.layout.item_setting_manager);
        this.context = context;
    }

    private void bindRoom(LiveRoomItemBinding binding, LiveRoom room, int position) {

        binding.setRoom(room);

        String avatar = room.getPhoto();
        // A null or empty photo falls back to the head_default drawable.
        if (TextUtils.isEmpty(avatar)) {
            binding.headImage.setImageResource(R.drawable.head_default);
        } else {
            binding.headImage.setImage(avatar);
        }

        // Exact density values pick the nickname width: 1.5 gives 10 ems, 2.0 gives 11, 3.0 gives
        // 12 and 4.0 gives 13. Anything else, such as 2.625, gives 14.
        double density = DisplayUtil.getScreenDensity(context);
        int maxEms;
        if (density == 1.5) {
            maxEms = 10;
        } else if (density == 2.0) {
            maxEms = 11;
        } else if (density == 3.0) {
            maxEms = 12;
        } else if (density == 4.0) {
            maxEms = 13;
        } else {
            maxEms = 14;
        }

        // These views are looked up by id inside the included layout rather than through binding
        // fields.
        TextView userNick = binding.userInfoLayout.findViewById(R.id.user_nick);
        ImageView userSex = binding.userInfoLayout.findViewById(R.id.user_sex);
        GradeLevelView vipLevel = binding.userInfoLayout.findViewById(R.id.user_grade_level);
        userNick.setMaxEms(maxEms);
        userNick.setText(room.getNickname());
        if (room.getGender() == 1) {
            userSex.setImageResource(R.drawable.boy);
        } else {
            userSex.setImageResource(R.drawable.girl);
        }
        // Only the level is passed; the second argument is always 0 here.
        vipLevel.setLevel(room.getLevel(), 0);


        // The grade view is forced to 50 x 20 dp and its inner user level view to 30 x 20 dp,
        // replacing the sizes from the layout.
        ViewGroup.LayoutParams vipLevelLayoutParams = vipLevel.getLayoutParams();
        vipLevelLayoutParams.width = DisplayUtil.dpToPx(50);
        vipLevelLayoutParams.height = DisplayUtil.dpToPx(20);

        vipLevel.setLayoutParams(vipLevelLayoutParams);

        ViewGroup.LayoutParams userLevelLayoutParams = vipLevel.getUserLevel().getLayoutParams();
        userLevelLayoutParams.width = DisplayUtil.dpToPx(30);
        userLevelLayoutParams.height = DisplayUtil.dpToPx(20);
        vipLevel.getUserLevel().setLayoutParams(userLevelLayoutParams);

        // The lambda captures the position given at bind time.
        binding.roomLayout.setOnLongClickListener(v -> onRoomLongClick(position, room, v));

    }

    /**
     * Always returns true, so the long press is consumed even when no listener is set.
     */
    private boolean onRoomLongClick(int position, LiveRoom room, View v) {
        if (listener != null) {
            listener.onLongClick(position, room.getUserIdx(), room.getRoomId());
        }

        return true;
    }


    @Override
    protected void bindItem(LiveRoomItemBinding binding, LiveRoom item, int position) {
        bindRoom(binding, item, position);
    }

    /**
     * Passing null stops the callbacks.
     */
    public void setOnRoomLongClickListener(OnRoomLongClickListener listener) {
        this.listener = listener;
    }

    public interface OnRoomLongClickListener {
        void onLongClick(int position, int userIdx, int roomId);
    }
}
