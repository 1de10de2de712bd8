/*
 * setProgress stores the running packet, and showRedPacket adds a single TextView to the root view
 * on first use, then refreshes its text from that progress. hideRedPacket only hides the entry, so
 * later shows reuse it. A tap on the entry opens the cover dialog built from the same progress.
 * Chat messages fill the status separately from the entry.
 */
package com.zalveren.miaolive.ui.chat;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.model.RedPacketMessage;
import com.zalveren.miaolive.model.RedPacketProgress;
import com.zalveren.miaolive.model.RedPacketStatus;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.redactive.RedPacketCoverDialog;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/**
 * The red-packet activity of the watched anchor (events 20912 to 20915): an entry over the room
 * shows the sender while a packet runs; a tap opens the cover dialog, whose open button asks the
 * server to open the packet (20913 with the local user and the packet id). The status keeps what
 * the server reported about the packet.
 */
public class RedPacketController {

    private final FragmentActivity activity;
    private final View rootView;
    private final RoomViewModel roomViewModel;
    private final Fragment owner;
    /**
     * Created once and never replaced, so callers of getStatus keep seeing later updates on the
     * same object.
     */
    private final RedPacketStatus status = new RedPacketStatus();
    /**
     * Null until setProgress is called; while null, showRedPacket and openCover do nothing.
     */
    private RedPacketProgress progress;
    private TextView entryView;

    public RedPacketController(FragmentActivity activity, View rootView, RoomViewModel roomViewModel, Fragment owner) {
        this.activity = activity;
        this.rootView = rootView;
        this.roomViewModel = roomViewModel;
        this.owner = owner;
    }

    public void setProgress(RedPacketProgress progress) {
        this.progress = progress;
    }

    public RedPacketProgress getProgress() {
        return progress;
    }

    public RedPacketStatus getStatus() {
        return status;
    }

    public void showRedPacket() {
        // The entry can only be added to a root that is a ViewGroup; any other root shows nothing.
        if (progress == null || !(rootView instanceof ViewGroup)) return;
        // The entry is built once and reused on every later show.
        if (entryView == null) {
            entryView = new TextView(activity);
            entryView.setTextColor(Color.WHITE);
            entryView.setBackgroundColor(0xCCE53935);
            // Padding is given in raw pixels, not dp.
            entryView.setPadding(16, 8, 16, 8);
            entryView.setOnClickListener(v -> openCover());
            // A FrameLayout root places the entry at the end edge, centred vertically; any other
            // parent gets plain wrap-content params and positions it by its own rules.
            ViewGroup.LayoutParams params = rootView instanceof FrameLayout
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL)
                    : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup) rootView).addView(entryView, params);
        }
        // The text is refreshed from the current progress on every call, even when the entry
        // already exists.
        entryView.setText(progress.getNNickName());
        entryView.setVisibility(View.VISIBLE);
    }

    public void hideRedPacket() {
        if (entryView != null) {
            entryView.setVisibility(View.GONE);
        }
    }

    public boolean isRedPacketShowing() {
        return entryView != null && entryView.getVisibility() == View.VISIBLE;
    }

    /**
     * A red-packet chat message (292) of the watched anchor names the sender of its packet.
     */
    public void onRedPacketMessage(RedPacketMessage message) {
        // Messages about another anchor are ignored, and a null sender name keeps any name stored
        // earlier.
        if (message == null || message.getAnchorId() != roomViewModel.getWatchAnchorId()) return;
        if (message.getFromName() != null) {
            status.setSenderName(message.getFromName());
        }
    }

    private void openCover() {
        // getChildFragmentManager fails on a fragment that is not attached, so the dialog opens
        // only while the owner is added.
        if (progress == null || !owner.isAdded()) return;
        RedPacketCoverDialog dialog = RedPacketCoverDialog.newInstance(progress, roomViewModel.getWatchAnchorId(),
                progress.getNCondition());
        dialog.setListener(() -> {
            // The lambda reads the progress field when the open button is tapped, so it sends the
            // packet id of whatever progress is set at that moment.
            BaseSocket.getInstance().sendMsg(20913, User.get().getIdx(), progress.getNRedId());
            dialog.dismiss();
        });
        dialog.showDialog(owner.getChildFragmentManager());
    }
}
