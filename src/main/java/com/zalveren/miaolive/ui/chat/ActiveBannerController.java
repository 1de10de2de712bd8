/*
 * init loads only when mainVisible is set; loadRoomActives can also be called directly and fetches
 * page 1 for the room id. showActives inflates the stub once, keeps the result in container and
 * rebuilds a column of 56 dp pictures on every non-empty reply. openActive packs the picture's URL
 * and the room and server ids into a WebActivity intent.
 */
package com.zalveren.miaolive.ui.chat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.zalveren.miaolive.model.ActiveData;
import com.zalveren.miaolive.model.PageList;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.view.PhotoView;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.DisplayUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import rxhttp.wrapper.param.RxHttp;

/**
 * Entries of the current activities in a room: the activity pictures one under the other in the room's
 * stub, shown once the activities are loaded (and only while the room's main layer is visible,
 * when asked). Tapping one opens the activity page for this room.
 */
public class ActiveBannerController {

    private final ViewStub stub;
    private final RoomViewModel roomViewModel;
    private final Activity activity;
    /**
     * This flag gates only init; a direct loadRoomActives call always loads.
     */
    private final boolean mainVisible;
    private ViewGroup container;
    /**
     * Holds the running request so the next load can cancel it.
     */
    private Disposable disposable;

    public ActiveBannerController(ViewStub stub, RoomViewModel roomViewModel, Activity activity, boolean mainVisible) {
        this.stub = stub;
        this.roomViewModel = roomViewModel;
        this.activity = activity;
        this.mainVisible = mainVisible;
    }

    /** Loads the activities for a room whose main layer is showing. */
    public void init() {
        if (mainVisible) loadRoomActives();
    }

    public void loadRoomActives() {
        // Disposing the previous request means only the latest reply can redraw the pictures.
        if (disposable != null) disposable.dispose();
        disposable = RxHttp.get(ApiConfig.accountUrl("/living/Active"))
                .add("page", 1)
                .add("roomid", roomViewModel.getRoomId())
                .asResponsePageList(ActiveData.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showActives, throwable -> {
                });
    }

    private void showActives(PageList<ActiveData> page) {
        // An empty or missing list returns early, so pictures from an earlier load stay on screen.
        if (activity == null || activity.isFinishing() || page.getList() == null || page.getList().isEmpty()) {
            return;
        }
        if (container == null) {
            // A ViewStub leaves its parent once inflated, so a null parent here means it can no
            // longer be inflated.
            if (stub == null || stub.getParent() == null) return;
            View inflated = stub.inflate();
            if (!(inflated instanceof ViewGroup)) return;
            container = (ViewGroup) inflated;
        }
        // Reloads replace the pictures instead of appending to them.
        container.removeAllViews();
        int size = DisplayUtil.dpToPx(56);
        int top = 0;
        for (ActiveData active : page.getList()) {
            PhotoView photo = new PhotoView(activity, null);
            photo.setImage(active.getPicture());
            photo.setOnClickListener(v -> openActive(active));
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(size, size);
            // Each picture's top margin is the total height of those above it: at 2 px per dp,
            // size is 112 and three pictures get margins 0, 112 and 224.
            params.topMargin = top;
            top += size;
            container.addView(photo, params);
        }
        container.setVisibility(View.VISIBLE);
    }

    private void openActive(ActiveData active) {
        Intent intent = new Intent(activity, WebActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("web_url", active.getActiveURL());
        // Room and server ids go in as strings.
        bundle.putString("web_room_id", String.valueOf(roomViewModel.getRoomId()));
        bundle.putString("web_server_id", String.valueOf(roomViewModel.getServerId()));
        intent.putExtras(bundle);
        intent.putExtra("web_type", "web_active");
        activity.startActivity(intent);
    }
}
