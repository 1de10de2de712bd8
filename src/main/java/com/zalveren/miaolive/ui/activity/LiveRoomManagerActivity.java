/*
 * Lists the rooms the current user owns or manages, grouped under header rows, and sends each
 * row's buttons either into the room or to its settings screen. loadRoomManage posts the user
 * index to the room endpoint. On success, applyRoomManage copies the four room groups into
 * roomManage. On completion, refreshSections rebuilds the flat sections list, which the adapter
 * holds by reference. onCreate and pull-to-refresh both start that load. Request errors are turned
 * into an empty stream, so completion still runs and the list is rebuilt from a fresh roomManage.
 */
package com.zalveren.miaolive.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.app.ui.activity.ActivityTitleConfig;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.databinding.RefreshListBinding;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.LiveRoom;
import com.zalveren.miaolive.model.LiveRoomManage;
import com.zalveren.miaolive.model.RoomManagerSection;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.adapter.LiveRoomManagerAdapter;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.CommonUtils;

import rxhttp.wrapper.param.RxHttp;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

/*
 * 主播、房间管理
 */

public class LiveRoomManagerActivity extends BaseActivity {

    /**
     * Flat list of header and item rows. The adapter receives this same instance, so
     * refreshSections changes it in place and then notifies, rather than replacing it.
     */
    private final List<RoomManagerSection> sections = new ArrayList<>();
    private RefreshListBinding binding;
    private LiveRoomManagerAdapter adapter;
    /**
     * Holds the room groups of the latest load. loadRoomManage creates it and applyRoomManage
     * fills it; refreshSections reads it.
     */
    private LiveRoomManage roomManage;

    /**
     * The error is resumed as an empty observable, so a failed request reaches the subscriber as a
     * plain completion with no value.
     */
    private Observable<LiveRoomManage> requestRoomManage() {
        return RxHttp.postForm(ApiConfig.accountUrl("/Room/GetMyLiveRoom/2"))
                .add("useridx", User.get().getIdx())
                .asResponse(LiveRoomManage.class)
                .onErrorResumeNext(Observable.empty());
    }

    private void loadRoomManage() {
        // A new instance is made before each request, so groups from an earlier load do not carry
        // over when the new response is empty or fails.
        roomManage = new LiveRoomManage();
        // The completion callback, not the value callback, rebuilds the list, so it runs once per
        // load whether or not a value arrived.
        requestRoomManage()
                .as(RxLife.asOnMain(this))
                .subscribe(this::applyRoomManage,
                        LiveRoomManagerErrorHandler.instance,
                        this::refreshSections);
    }

    private void refreshSections() {
        // Every load finishes here, so the refresh spinner is stopped first.
        binding.refreshLayout.setRefreshing(false);
        sections.clear();

        // Each group adds one header row and then its item rows, in this screen order: own live
        // room, managed live room, multi rooms, voice rooms. For example, an own room plus two
        // voice rooms gives five rows: header, room, header, room, room.
        if (roomManage.getMyRoom() != null) {
            LiveRoom myRoom = roomManage.getMyRoom();
            // Type 0 marks the user's own live room; enterLiveRoom uses it to choose which user
            // index to send.
            myRoom.setType(0);
            RoomManagerSection section1 = new RoomManagerSection(true, getString(R.string.my_live_room));
            sections.add(section1);
            RoomManagerSection section2 = new RoomManagerSection(false, myRoom);
            sections.add(section2);
        }

        if (roomManage.getMyManageRoom() != null) {
            LiveRoom liveRoom = roomManage.getMyManageRoom();
            // Type 1 marks a managed room, so enterLiveRoom takes the anchor index from the room
            // itself.
            liveRoom.setType(1);
            RoomManagerSection section1 = new RoomManagerSection(true, getString(R.string.my_join_room));
            sections.add(section1);
            RoomManagerSection section2 = new RoomManagerSection(false, liveRoom);
            sections.add(section2);
        }

        if (CommonUtils.isListNotEmpty(roomManage.getMultiRoom())) {
            RoomManagerSection section = new RoomManagerSection(true, getString(R.string.my_chat_room));
            sections.add(section);
            for (MyMultiRoom room : roomManage.getMultiRoom()) {
                RoomManagerSection section1 = new RoomManagerSection(false, room);
                sections.add(section1);
            }
        }

        if (CommonUtils.isListNotEmpty(roomManage.getVoiceRoom())) {
            RoomManagerSection section = new RoomManagerSection(true, getString(R.string.my_voice_room));
            sections.add(section);
            for (MyVoiceRoom room : roomManage.getVoiceRoom()) {
                RoomManagerSection section1 = new RoomManagerSection(false, room);
                sections.add(section1);
            }
        }

        // listContainer is shown only when no group produced any rows, and is hidden otherwise.
        if (sections.isEmpty()) {
            binding.listContainer.setVisibility(View.VISIBLE);
        } else {
            binding.listContainer.setVisibility(View.GONE);
        }

        adapter.notifyDataSetChanged();
    }

    /**
     * Copies the groups field by field into the instance created in loadRoomManage instead of
     * swapping the reference.
     */
    private void applyRoomManage(LiveRoomManage liveRoomManage) {
        roomManage.setMyManageRoom(liveRoomManage.getMyManageRoom());
        roomManage.setMyRoom(liveRoomManage.getMyRoom());
        roomManage.setMultiRoom(liveRoomManage.getMultiRoom());
        roomManage.setVoiceRoom(liveRoomManage.getVoiceRoom());
    }

    /**
     * Dispatches on the clicked child view id and the runtime type of the row's object. A LiveRoom
     * reacts only to the enter button, while voice and multi rooms react to both the enter and the
     * settings buttons.
     */
    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        List<RoomManagerSection> sections = adapter.getData();
        RoomManagerSection section = sections.get(position);
        Object object = section.getObject();
        if (view.getId() == R.id.enter_my_room) {
            if (object instanceof LiveRoom) {
                enterLiveRoom((LiveRoom) object);
            }
            if (object instanceof MyVoiceRoom) {
                MyVoiceRoom myVoiceRoom = (MyVoiceRoom) object;
                Intent intent = RoomActivity.createVoiceIntent(this,
                        myVoiceRoom.getRoomid(),
                        myVoiceRoom.getServerId(),
                        myVoiceRoom.getNickname(),
                        myVoiceRoom.getPhoto());
                startActivity(intent);
            }
            if (object instanceof MyMultiRoom) {
                MyMultiRoom myRoom = (MyMultiRoom) object;
                Intent intent = RoomActivity.createMultiplayIntent(this,
                        myRoom.getRoomid(),
                        myRoom.getServerid(),
                        myRoom.getRoomName(),
                        myRoom.getRoomPic());

                // The multi-room intent is the only one checked for null before it is started.
                if (intent != null) {
                    startActivity(intent);
                }
            }
        }

        if (view.getId() == R.id.setting_manager) {
            if (object instanceof MyVoiceRoom) {
                Intent intent = new Intent(this, VoiceRoomSettingActivity.class);
                // Both settings screens receive their room under the same extra key.
                intent.putExtra("LIVEROOM_MANAGE_RACTIVITY_DATA", (MyVoiceRoom) object);
                startActivity(intent);
            }
            if (object instanceof MyMultiRoom) {
                Intent intent = new Intent(this, RoomSettingActivity.class);
                intent.putExtra("LIVEROOM_MANAGE_RACTIVITY_DATA", (MyMultiRoom) object);
                startActivity(intent);
            }
        }
    }

    /**
     * Builds an Anchor flagged as live manager from the room's id, server, photo and nickname,
     * with an empty flv value.
     */
    private void enterLiveRoom(LiveRoom item) {
        Anchor anchor = new Anchor();
        anchor.setFlv("");
        anchor.setRoomId(item.getRoomId());
        anchor.setServerId(item.getServerId());
        // For the user's own room (type 0) the current user's index is used; for a managed room
        // the room's own user index is used.
        anchor.setUserIdx(item.getType() == 0 ? User.get().getIdx() : item.getUserIdx());
        anchor.setBigPic(item.getPhoto());
        anchor.setAnchorName(item.getNickname());
        anchor.setLiveManager(true);
        Intent intent = RoomActivity.createAnchorIntent(this, anchor);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = (RefreshListBinding) inflateBinding(R.layout.activity_live_room_manager);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter is bound to sections before the first load, so refreshSections only needs to
        // notify it.
        adapter = new LiveRoomManagerAdapter(R.layout.item_live_room_manager, R.layout.item_live_room_manager_head, sections);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener((adapter1, view, position) -> onItemChildClick(adapter1, view, position));
        binding.refreshLayout.setOnRefreshListener(this::loadRoomManage);

        loadRoomManage();
    }

    @Override
    public ActivityTitleConfig createTitleProvider() {
        return new ActivityTitleConfig(R.string.live_room_manager);
    }

    static boolean ignoreError(Throwable throwable) throws Exception {
        return false;
    }
}
