package com.zalveren.miaolive.ui.chat;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.view.BarrageControlLayout;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

/**
 * Shows the room's barrages (event 20039). The barrage track is inflated from the given stub on
 * the first barrage (in the stub's place); each barrage crosses it as a "name: text" row, and barrages of another anchor
 * than the one watched clear the track first.
 */
public class BarrageEventHandler {

    private final FragmentActivity activity;
    private final Fragment owner;
    private final ViewStub barrageStub;
    private final RoomViewModel roomViewModel;
    private BarrageControlLayout layout;

    public BarrageEventHandler(FragmentActivity activity, Fragment owner, ViewStub barrageStub, RoomViewModel roomViewModel) {
        this.activity = activity;
        this.owner = owner;
        this.barrageStub = barrageStub;
        this.roomViewModel = roomViewModel;
    }

    public BarrageControlLayout getLayout() {
        return layout;
    }

    public void showBarrage(Barrage barrage, PublicMessageManager messageManager) {
        if (barrage == null || owner.getView() == null) return;
        if (layout == null) {
            if (barrageStub == null || barrageStub.getParent() == null) return;
            // The track takes the stub's place with the stub's layout params, as the stub's own
            // inflate would, so callers can read them as the parent's params type.
            ViewGroup parent = (ViewGroup) barrageStub.getParent();
            int index = parent.indexOfChild(barrageStub);
            ViewGroup.LayoutParams params = barrageStub.getLayoutParams();
            parent.removeViewInLayout(barrageStub);
            layout = new BarrageControlLayout(activity, null);
            if (barrageStub.getInflatedId() != View.NO_ID) layout.setId(barrageStub.getInflatedId());
            parent.addView(layout, index, params);
        }
        layout.switchAnchor(roomViewModel.getWatchAnchorId());
        TextView row = new TextView(activity);
        row.setTextColor(Color.WHITE);
        row.setSingleLine(true);
        // A room barrage (onNotifyShotBarrage) carries only the sender's idx: the name comes from the room's users.
        String name = barrage.getFromName();
        RoomUser from = roomViewModel.findRoomUserById(barrage.getFromIdx());
        if (TextUtils.isEmpty(name) && from != null) name = from.getNickname();
        if (TextUtils.isEmpty(name)) name = String.valueOf(barrage.getFromIdx());
        row.setText(name + ": " + barrage.getContent());
        layout.addBarrage(row);
    }
}
