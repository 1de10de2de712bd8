/*
 * Binds a sectioned list of rooms. Header rows show a String section title. Each normal row shows
 * one LiveRoom, MyVoiceRoom or MyMultiRoom with its name, photo and a duty label and icon chosen
 * from its lead value. The enter-room and setting-manager views are registered as child-click
 * views, so taps on them reach the base adapter's child-click listener.
 */
package com.zalveren.miaolive.ui.adapter;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.RoomManagerSection;
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;

import java.util.List;

public class LiveRoomManagerAdapter extends BaseSectionQuickAdapter<RoomManagerSection, PhotoViewHolder> {

    public LiveRoomManagerAdapter(int layoutResId, int sectionHeadResId, List data) {
        // The header layout goes to the base constructor, while the normal row layout is set
        // separately through setNormalLayout.
        super(sectionHeadResId, data);
        setNormalLayout(layoutResId);
        addChildClickViewIds(R.id.enter_my_room, R.id.setting_manager);
    }

    @Override
    protected void convertHeader(final PhotoViewHolder helper, final RoomManagerSection item) {
        // A header whose object is not a String sets no text, so a recycled view keeps its old
        // title.
        if (item.getObject() instanceof String) {
            helper.setText(R.id.room_section, (String) item.getObject());
        }
    }

    private void bindDuty(PhotoViewHolder helper, int lead) {
        // For example, lead 100 gives the room-host label, 90 the voice-owner-manager label, and
        // any other value, such as 50, the chat-room-manager label. Leads 100 and 90 share the
        // host icon; every other value gets the manager icon.
        if (lead == 100) {
            helper.setText(R.id.duty, R.string.room_host);
        } else if (lead == 90) {
            helper.setText(R.id.duty, R.string.voice_own_manager);
        } else {
            helper.setText(R.id.duty, R.string.chat_room_manager);
        }
        helper.setImageResource(R.id.iv_user_type, (lead == 100 || lead == 90) ? R.drawable.icon_room_host : R.drawable.icon_room_manager);
    }

    private SpannableStringBuilder buildRoomTitle(String nickname) {
        String roomTitle = AppHolder.getInstance().getString(R.string.whose_room, nickname);
        SpannableStringBuilder ssb = new SpannableStringBuilder(roomTitle);
        // The last four characters are drawn in a lighter colour than the rest.
        ssb.setSpan(new ForegroundColorSpan(Color.BLACK), 0, roomTitle.length() - 4, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // For a ten-character title, the black span covers 0 to 6 and this span 6 to 10. A title
        // shorter than four characters would give a negative start.
        ssb.setSpan(new ForegroundColorSpan(ContextCompat.getColor(AppHolder.getInstance(), R.color.black_60)), roomTitle.length() - 4, roomTitle.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        return ssb;
    }

    @Override
    protected void convert(final PhotoViewHolder helper, final RoomManagerSection item) {
        // The three instanceof checks are independent, so an object of none of these types leaves
        // the row's views unbound.
        if (item.getObject() instanceof LiveRoom) {
            LiveRoom room = (LiveRoom) item.getObject();
            helper.setText(R.id.whose_room, buildRoomTitle(((LiveRoom) item.getObject()).getNickname()));
            helper.setPhotoUrl(R.id.user_head_room, room.getPhoto());
            bindDuty(helper, ((LiveRoom) item.getObject()).getLead());
            // Live-room rows hide the setting-manager view; only they get the coloured two-tone
            // title from buildRoomTitle.
            helper.setVisible(R.id.setting_manager, false);
        }
        if (item.getObject() instanceof MyVoiceRoom) {
            MyVoiceRoom voiceRoom = (MyVoiceRoom) item.getObject();
            helper.setText(R.id.whose_room, ((MyVoiceRoom) item.getObject()).getNickname());
            helper.setPhotoUrl(R.id.user_head_room, voiceRoom.getPhoto());
            // The setting view is gone only when the lead in this voice room is 50. The voice-room
            // name is shown as plain text, without the title spans.
            helper.setGone(R.id.setting_manager, ((MyVoiceRoom) item.getObject()).getLead() == 50);
            bindDuty(helper, voiceRoom.getLead());
        }
        // Multi-room rows never change the setting_manager visibility, so a recycled view keeps
        // whatever state its previous bind set.
        if (item.getObject() instanceof MyMultiRoom) {
            MyMultiRoom multiRoom = (MyMultiRoom) item.getObject();
            helper.setText(R.id.whose_room, ((MyMultiRoom) item.getObject()).getRoomName());
            helper.setPhotoUrl(R.id.user_head_room, multiRoom.getRoomPic());
            bindDuty(helper, multiRoom.getLead());
        }
    }

    @Override
    protected PhotoViewHolder createBaseViewHolder(View view) {
        return new PhotoViewHolder(view);
    }
}
