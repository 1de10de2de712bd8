/*
 * Builds the live-room control panel popup from pop_live_controller and turns taps on its rows
 * into either EventBus EventLive posts or a deferred action code. Toggle rows (mute, camera,
 * light, message filter, room effects) post an event and update their icon in place. The message
 * filter and room effects states are also kept in KvStore. Navigation rows store a code in
 * pendingAction and dismiss, and the dismiss listener then hands that code to OnActionListener, so
 * the action runs only after the popup has closed.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

public class LiveControllerPopup extends PopupWindow implements View.OnClickListener {
    private Context context;
    private View contentView;

    private ImageView muteIcon, lightIcon, publicMessageFilterIcon, roomEffectsIcon;
    /**
     * Held only in this popup; resetMuteState is the way to put it back to on from outside.
     */
    private boolean soundOn = true;
    /**
     * Light state as last set by the light row; the camera row forces it back to false.
     */
    private boolean lightOn;

    private OnActionListener listener;
    /**
     * Code passed to the listener on dismiss: -1 after showAtLocation(View, int), or 272 to 275
     * when a navigation row closed the popup. It keeps its last value if the popup is shown
     * through the inherited four-argument showAtLocation, which does not reset it.
     */
    private int pendingAction;

    public LiveControllerPopup(Context context) {
        super(context);
        this.context = context;

        initView();
    }

    /**
     * Requires the context to be a RoomActivity holding a LiveRoomFragment tagged with its simple
     * class name; otherwise the cast or the call throws. Returns the fragment's isFrontCamera
     * value, which the light and camera rows use to decide whether the light can change.
     */
    private boolean isLightOn() {
        RoomActivity activity = (RoomActivity) context;
        LiveRoomFragment fragmentByTag = (LiveRoomFragment) activity.getSupportFragmentManager().findFragmentByTag(LiveRoomFragment.class.getSimpleName());
        return fragmentByTag.isFrontCamera();
    }

    private void initView() {
        contentView = View.inflate(context, R.layout.pop_live_controller, null);

        LinearLayout[] lins = new LinearLayout[8];
        lins[0] = contentView.findViewById(R.id.ll_mute);
        lins[1] = contentView.findViewById(R.id.ll_camera);
        lins[2] = contentView.findViewById(R.id.ll_public_message_filter);
        lins[3] = contentView.findViewById(R.id.ll_send_public_message);
        lins[4] = contentView.findViewById(R.id.ll_beauty);
        lins[5] = contentView.findViewById(R.id.ll_font_adjust);
        lins[6] = contentView.findViewById(R.id.ll_light);
        lins[7] = contentView.findViewById(R.id.ll_room_effects);

        for (LinearLayout lin : lins) {
            if (lin == null) return;
            lin.setOnClickListener(this);
        }

        contentView.findViewById(R.id.cl_sticker).setOnClickListener(this);
        muteIcon = contentView.findViewById(R.id.iv_mute);
        lightIcon = contentView.findViewById(R.id.iv_light);
        // The light icon starts dimmed; the camera row raises it to full opacity when isLightOn()
        // reports false.
        lightIcon.setAlpha(0.5F);
        publicMessageFilterIcon = contentView.findViewById(R.id.iv_public_message_filter);
        roomEffectsIcon = contentView.findViewById(R.id.iv_room_effects);

        // A missing key defaults to true, shown as icon_at; onClick reads the same key with the
        // same default, so the icon and the toggle stay in step.
        boolean messageFilter = KvStore.getBoolean("message_filter_live", true);
        publicMessageFilterIcon.setImageResource(messageFilter ? R.drawable.icon_at : R.drawable.icon_all);

        boolean hasRoomEffects = KvStore.getBoolean("room_effects_switch", true);
        roomEffectsIcon.setImageResource(hasRoomEffects ? R.drawable.room_effects_on : R.drawable.room_effects_off);

        this.setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Any dismissal, including a tap outside this focusable popup, reports pendingAction to
        // the listener.
        this.setOnDismissListener(() -> notifyDismiss());
        // The sticker reminder is set up only while the room is live.
        if (AppHolder.getInstance().isRoomLive()) {
            boolean isStickerRemind = KvStore.getBoolean("sticker_first_remind", true);
            if (isStickerRemind) {
                setStickerRemindVisibility(View.VISIBLE);
            } else {
                setStickerRemindVisibility(View.INVISIBLE);
            }
        }
    }

    private void notifyDismiss() {
        if (listener != null) {
            listener.onAction(pendingAction);
        }
    }

    private void postEvent(EventLive eventLive) {
        EventBus.getDefault().post(eventLive);
    }

    public void resetMuteState() {
        soundOn = true;
        muteIcon.setImageResource(R.drawable.icon_volume);
    }

    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    /**
     * Looks the view up on each call and does nothing if the layout has no iv_sticker_remind.
     */
    public void setStickerRemindVisibility(int visibility) {
        if (contentView != null) {
            View stickerRemind = contentView.findViewById(R.id.iv_sticker_remind);
            if (stickerRemind != null) {
                stickerRemind.setVisibility(visibility);
            }
        }
    }

    /**
     * Unlike the remind setter, this assumes cl_sticker exists in the layout.
     */
    public void setStickerVisibility(int visibility) {
        if (contentView != null) {
            View sticker = contentView.findViewById(R.id.cl_sticker);
            sticker.setVisibility(visibility);
        }
    }

    /**
     * pendingAction is reset after the window is shown, so a later dismissal with no row chosen
     * reports -1.
     */
    public void showAtLocation(View anchor, int gravity) {
        super.showAtLocation(anchor, gravity, 0, 0);
        pendingAction = -1;
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtil flags as fast for a 500 ms window are dropped before any state
        // changes.
        if (ClickUtil.isFastClick(500L)) {
            return;
        }

        int id = v.getId();
        if (id == R.id.ll_mute) {
            soundOn = !soundOn;
            // The event carries the new state. For example, the first tap turns soundOn from true
            // to false, posts 273 with false, then shows icon_mute.
            postEvent(new EventLive(273, soundOn));

            muteIcon.setImageResource(soundOn ? R.drawable.icon_volume : R.drawable.icon_mute);

        } else if (id == R.id.ll_camera) {
            postEvent(new EventLive(272));
            // The camera event is already posted, so when isPkOngoing() is true only the light
            // icon update is skipped.
            if (AppHolder.getInstance().isPkOngoing()) {
                return;
            }
            // After the switch, a true isLightOn() sets close_light and dims the icon; otherwise
            // only full alpha is restored and the current image stays. Either way lightOn restarts
            // at false.
            if (isLightOn()) {
                lightIcon.setImageResource(R.drawable.close_light);
                lightIcon.setAlpha(0.5F);
            } else {
                lightIcon.setAlpha(1.0F);
            }
            lightOn = false;

        } else if (id == R.id.ll_public_message_filter) {
            // Flips the stored flag, then shows the icon and toast for the new value: a stored
            // true becomes false, with icon_all and show_all_message.
            boolean messageFilter = KvStore.getBoolean("message_filter_live", true);
            KvStore.putBoolean("message_filter_live", !messageFilter);
            publicMessageFilterIcon.setImageResource(messageFilter ? R.drawable.icon_all : R.drawable.icon_at);
            ToastUtil.show(messageFilter ? R.string.show_all_message : R.string.show_you_message);

        } else if (id == R.id.ll_send_public_message) {
            // Navigation rows only record a code and close; the listener acts on it from the
            // dismiss callback.
            pendingAction = 272;
            dismiss();

        } else if (id == R.id.cl_sticker) {
            // During a PK the sticker row only shows a toast and leaves the popup open.
            if (AppHolder.getInstance().isPkOngoing()) {
                ToastUtil.show(R.string.pk_ing_cannot_use_sticker);
                return;
            }

            pendingAction = 274;
            dismiss();

        } else if (id == R.id.ll_beauty) {
            pendingAction = 275;
            dismiss();

        } else if (id == R.id.ll_font_adjust) {
            pendingAction = 273;
            dismiss();

        } else if (id == R.id.ll_light) {
            if (AppHolder.getInstance().isPkOngoing()) {
                return;
            }
            // The light toggles only while isLightOn() is false; otherwise the tap does nothing.
            // The new state goes out as event 274 and selects open_light or close_light.
            if (!isLightOn()) {
                lightOn = !lightOn;
                postEvent(new EventLive(274, lightOn));
                lightIcon.setImageResource(lightOn ? R.drawable.open_light : R.drawable.close_light);
            }
        } else if (id == R.id.ll_room_effects) {
            // The event carries the new value explicitly, and KvStore is written only after the
            // post, icon and toast. For example, a stored true posts false, shows room_effects_off
            // and then stores false.
            boolean hasRoomEffects = KvStore.getBoolean("room_effects_switch", true);
            EventLive live = new EventLive(275);
            live.setShowRoomEffects(!hasRoomEffects);
            postEvent(live);

            roomEffectsIcon.setImageResource(hasRoomEffects ? R.drawable.room_effects_off : R.drawable.room_effects_on);
            ToastUtil.show(hasRoomEffects ? R.string.room_effects_off_tip : R.string.room_effects_on_tip);
            KvStore.putBoolean("room_effects_switch", !hasRoomEffects);
        }
    }

    public interface OnActionListener {
        void onAction(int code);
    }
}
