/*
 * Shows one voice-room seat. bindUser renders a RoomUser at a seat index as locked, occupied or
 * empty, then adds golden-seat styling when the boss index matches and the boss status is 1. Index
 * 0 is handled apart: its mic number is hidden, its avatar has a border only when occupied, and
 * resizeAvatar gives it a taller seat. Emojis go to the emoji view's queue, and setTalking starts
 * or stops the talking webp only when the state changes.
 */
package com.zalveren.miaolive.ui.voiceroom.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.databinding.VoiceSeatBase;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StringUtil;

/**
 * 麦位用户信息View
 */
public class VoiceTalkView extends ConstraintLayout {

    /**
     * True while the talking webp runs; lets setTalking avoid restarting or re-stopping it.
     */
    private boolean talkAnimStarted;
    private VoiceSeatBase binding;

    public VoiceTalkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VoiceTalkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBinding(context, attrs);
    }


    private void initBinding(Context context, AttributeSet attrs) {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.voice_talk, this, true);
    }

    public void playEmoji(Emoji emoji) {
        binding.emojiView.addEmoji(emoji);
    }

    //麦位绑定用户
    public void bindUser(RoomUser roomUser, int index) {
        // Locked seats hide the name, gift count and mute icon and show the lock image.
        if (roomUser.isLock()) {
            setOtherMute(true);
            setGiftVisible(false);
            updateMicIcon(roomUser, index);
            binding.nameText.setVisibility(GONE);
            binding.muteIcon.setVisibility(GONE);
            binding.headImage.setImageResource(R.drawable.icon_voice_lock);
            if (index == 0) {
                binding.headImage.setBorderWidth(0);
            }
        } else {
            if (roomUser.isTalk()) {
                setName(roomUser.getNickname());
                setGiftCounter(roomUser.getCashCount());
                setHead(roomUser.getPhoto());
                // Passing isAudioOn as open hides the mute icon when audio is on and shows it
                // otherwise.
                setOtherMute(roomUser.isAudioOn());
                if (index == 0) {
                    // Only an occupied index-0 seat gets the 1.5 dp border; the locked and empty
                    // branches set its width back to 0 when the view is bound again.
                    binding.headImage.setBorderColor(getResources().getColor(R.color.color_FCB938));
                    binding.headImage.setBorderWidth(DisplayUtil.dpToPx(1.5f));
                }
            } else {
                setGiftVisible(false);
                setOtherMute(roomUser.isAudioOn());
                setName(AppHolder.getInstance().getString(R.string.guard_seat_empty));
                binding.headImage.setImageResource(R.drawable.icon_voice_add);
                if (index == 0) {
                    binding.headImage.setBorderWidth(0);
                }
            }
            updateMicIcon(roomUser, index);
        }
        //判断是不是黄金麦位
        if (roomUser.getBossIndex() == index && roomUser.getBossStatus() == 1) {
            binding.bossSeatImage.setVisibility(View.VISIBLE);
            // A URL containing ".webp" plays as a webp animation, any other non-empty URL loads as
            // an image, and an empty one falls back to the built-in golden-seat drawable.
            if (roomUser.getBossSvgaUrl().contains(".webp")) {
                binding.bossSeatImage.setWebpAnim(roomUser.getBossSvgaUrl());
            } else if (CommonUtils.isNotEmpty(roomUser.getBossSvgaUrl())) {
                binding.bossSeatImage.setImage(roomUser.getBossSvgaUrl());
            } else {
                binding.bossSeatImage.setImageResource(R.drawable.icon_voice_boss_seat);
            }
            binding.micNumber.setBackgroundResource(R.drawable.icon_voice_mic_up_boss);
            binding.micNumber.setTextColor(getResources().getColor(R.color.white));
            if (!roomUser.isTalk()) {
                binding.nameText.setVisibility(VISIBLE);
                binding.nameText.setText(R.string.golden_position);
                binding.nameText.setTextColor(getResources().getColor(R.color.color_FFB52C));
            }
        } else {
            binding.bossSeatImage.setVisibility(View.GONE);
            // Restores the white name colour that the golden branch may have set in an earlier
            // bind.
            binding.nameText.setTextColor(getResources().getColor(R.color.white));
        }
    }

    //根据麦位更新显示麦号
    @SuppressLint("ResourceAsColor")
    public void updateMicIcon(RoomUser roomUser, int index) {
        if (roomUser.isTalk()) {
            binding.micNumber.setBackgroundResource(R.drawable.icon_voice_mic_up);
        } else {
            binding.micNumber.setBackgroundResource(R.drawable.icon_voice_mic_no);
        }
        // Seat 0 shows no number; other seats show their index, e.g. index 3 shows "3".
        if (index == 0) {
            binding.micNumber.setVisibility(View.GONE);
        } else {
            binding.micNumber.setText(String.valueOf(index));
        }
    }

    //固定大小
    public void resizeAvatar(int size, int height, int index) {
        LayoutParams layoutParams = (LayoutParams) binding.headImage.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = height;
        binding.headImage.setLayoutParams(layoutParams);


        // Exact pixel comparison: only an avatar exactly 43 dp wide gets the 63 dp talking ring,
        // and any other width gets 70 dp.
        if (size != DisplayUtil.dpToPx(43f)) {
            LayoutParams talkingParams = (LayoutParams) binding.talkingImage.getLayoutParams();
            talkingParams.width = DisplayUtil.dpToPx(70f);
            talkingParams.height = DisplayUtil.dpToPx(70f);
            binding.talkingImage.setLayoutParams(talkingParams);
        } else {
            LayoutParams talkingParams = (LayoutParams) binding.talkingImage.getLayoutParams();
            talkingParams.width = DisplayUtil.dpToPx(63f);
            talkingParams.height = DisplayUtil.dpToPx(63f);
            binding.talkingImage.setLayoutParams(talkingParams);
        }
        ViewGroup.LayoutParams seatParams = binding.seatLayout.getLayoutParams();
        // Both seat sizes are 85 dp wide; index 0 is 92 dp tall instead of 85.
        if (index == 0) {
            seatParams.width = DisplayUtil.dpToPx(85f);
            seatParams.height = DisplayUtil.dpToPx(92f);
        } else {
            seatParams.width = DisplayUtil.dpToPx(85f);
            seatParams.height = DisplayUtil.dpToPx(85f);
        }
        binding.seatLayout.setLayoutParams(seatParams);
    }

    public void setGiftCounter(long count) {
        // The count shows only when the stored "voice_gift_count" flag is true, which defaults to
        // false; INVISIBLE keeps its space in the layout.
        if (KvStore.getBoolean("voice_gift_count", false)) {
            binding.giftCount.setText(StringUtil.formatCount(getContext(), count));
            binding.giftCount.setVisibility(View.VISIBLE);
        } else {
            binding.giftCount.setVisibility(View.INVISIBLE);
        }
    }

    public void setGiftVisible(boolean isVisible) {
        binding.giftCount.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
    }

    public void setHead(String headUrl) {
        binding.headImage.setImage(headUrl);
    }

    public void setName(String name) {
        binding.nameText.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(name)) {
            binding.nameText.setText("");
        } else {
            binding.nameText.setText(name);
        }
    }

    public void setOtherMute(boolean open) {
        binding.muteIcon.setVisibility(open ? GONE : VISIBLE);
    }

    /**
     * 设置说话动画
     *
     * @param talking 是否说话中
     */
    public void setTalking(boolean talking) {
        PhotoView photoView = binding.talkingImage;
        photoView.setVisibility(talking ? View.VISIBLE : View.GONE);
        if (talking) { // 播放说话动画
            // Starts the webp only on the first true call, so repeated talking updates don't
            // restart it; the stop branch likewise runs only once after a start.
            if (!talkAnimStarted) {
                talkAnimStarted = true;
                photoView.setWebpAnim(R.drawable.yy_webp);
            }
        } else { // 停止说话动画
            if (talkAnimStarted) {
                photoView.stopWebpAnim();
                talkAnimStarted = false;
            }
        }
    }
}
