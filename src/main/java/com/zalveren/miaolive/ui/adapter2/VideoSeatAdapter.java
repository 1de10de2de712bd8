/*
 * Binds video-chat seat entries to voice-talk views. It makes the first seat's avatar larger, runs
 * the speaking animation only when the user's lock and microphone state allow it, and sends a
 * click on the seat or boss icon to the listener. Set the listener before rows are bound: bindItem
 * attaches click handlers only when one exists, so rows bound earlier stay unclickable until they
 * are bound again.
 */
package com.zalveren.miaolive.ui.adapter2;

import android.view.View;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.base.BaseBindingAdapter;
import com.zalveren.miaolive.databinding.AbstractVoiceTalkBinding;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;
import com.zalveren.miaolive.ui.voiceroom.view.VoiceTalkView;
import com.zalveren.miaolive.util.DisplayUtil;

import lib.base.ui.adapter.SeatClickListener;

import java.util.List;

public class VideoSeatAdapter extends BaseBindingAdapter<VideoChatSeatInfo, AbstractVoiceTalkBinding> {

    private SeatClickListener<VideoChatSeatInfo> clickListener;

    public VideoSeatAdapter(List<VideoChatSeatInfo> items) {
        super(items, R.layout.rv_guest_layout);
    }

    private void onSeatClick(VideoChatSeatInfo item, int position, View view) {
        // Passes null for the parent view. Both click paths report the same way, so the listener
        // can tell them apart only by the view it receives.
        clickListener.onItemClick(null, view, item, position);
    }

    private void onBossClick(VideoChatSeatInfo item, int position, View view) {
        clickListener.onItemClick(null, view, item, position);
    }

    @Override
    protected void bindItem(AbstractVoiceTalkBinding binding, VideoChatSeatInfo item, int position) {

        applySeatSize(binding.voiceTalkView, position);
        binding.voiceTalkView.bindUser(item.getUser(), position);

        //根据开麦和禁麦的状态初始化头像麦边框动画(开麦则显示，禁麦则隐藏)
        if (!item.getUser().isLock() && item.getUser().isAudioOn() && item.getUser().isTalk()) {
            // Even when the user may talk, the animation runs only while isTalking equals 1.
            binding.voiceTalkView.setTalking(item.isTalking() == 1);
        } else {
            binding.voiceTalkView.setTalking(false);
        }

        //如果点击监听器为空，则直接返回
        if (clickListener == null) return;

        // Only one handler is attached. The seat icon wins when it is visible, otherwise the boss
        // icon if it is visible; if neither is visible, no click is wired.
        View seat = binding.voiceTalkView.findViewById(R.id.iv_seat);
        View boss = binding.voiceTalkView.findViewById(R.id.iv_boss);
        if (seat != null && seat.getVisibility() == View.VISIBLE) {
            seat.setOnClickListener(v -> onSeatClick(item, position, v));
        } else if (boss != null && boss.getVisibility() == View.VISIBLE) {
            boss.setOnClickListener(v -> onBossClick(item, position, v));
        }
    }

    /**
     * Seat 0 gets a 50dp square avatar and index 0; every other seat gets 43dp and passes its own
     * position on to resizeAvatar.
     */
    private void applySeatSize(VoiceTalkView voiceTalkView, int position) {
        //位置0头像更大
        if (position == 0) {
            voiceTalkView.resizeAvatar(DisplayUtil.dpToPx(50),
                    DisplayUtil.dpToPx(50), 0);
        } else {
            voiceTalkView.resizeAvatar(DisplayUtil.dpToPx(43),
                    DisplayUtil.dpToPx(43), position);
        }
    }

    public void setClickListener(SeatClickListener<VideoChatSeatInfo> clickListener) {
        this.clickListener = clickListener;
    }

}
