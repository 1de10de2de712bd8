package com.zalveren.miaolive.ui.chat;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.adapter.RoomUserHeadAdapter;

import java.util.List;

import lib.base.ui.adapter.SeatClickListener;

/**
 * The row of online users' heads at the top of a room: a horizontal list over the room's user
 * list. Taps on a head go to the room (onRoomEvent).
 */
public class OnlineUserBar {

    private final RoomUserHeadAdapter adapter;

    public OnlineUserBar(FragmentActivity activity, RecyclerView recyclerView, List<RoomUser> roomUsers) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        adapter = new RoomUserHeadAdapter(activity, roomUsers);
        recyclerView.setAdapter(adapter);
    }

    public void onRoomEvent(SeatClickListener<RoomUser> listener) {
        adapter.setOnItemClickListener(listener);
    }

    public RoomUserHeadAdapter getAdapter() {
        return adapter;
    }
}
