/*
 * Hosts one room screen at a time for three room types carried in the intent: 0 is an anchor live
 * room, 1 a multi-person video room and 2 a voice room, each shown as a fragment in
 * main_container. onCreate reads the type, restores the matching view model state from the
 * launching intent, then wires the slide layout, whose anchor list comes from the follow_list
 * extra. Sliding and switchToVoiceRoom funnel into switchRoom, which leaves the old room, swaps
 * fragments and re-enters after a 400 ms delay. Room ids, anchor and chat state live in the shared
 * RoomViewModel and the AppHolder singleton, which the leave methods reset. Static factories build
 * the intents whose extras onCreate reads back.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Rational;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Multiplay;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.debug.DebugSettingsFragment;
import com.zalveren.miaolive.ui.dialog.GiftAnimFragment;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.dialog.VipGiftDialog;
import com.zalveren.miaolive.ui.fragment.VoiceRoomFragment2;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatSeatManager;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiRoomFragment;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;
import com.zalveren.miaolive.ui.view.RoomSlideLayout;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceItem;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DialogUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.RoomGuideHelper;
import com.zalveren.miaolive.util.TimeUtil;
import com.zalveren.miaolive.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RoomActivity extends BaseRoomActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_slide_room);

        viewModel = getViewModel(RoomViewModel.class);

        Intent intent = getIntent();
        if (intent != null) {
            setRoomType(intent.getIntExtra("room_type", 0));
        }

        // Only a live room resets the room-entered flag here; the other types rely on the socket
        // entry that follows.
        if (roomType == 0) {
            AppHolder.getInstance().setRoomEntered(false);
        }

        // restoreRoomState must run before initSlideLayout, because it fills the inherited anchors
        // list that the slide layout is handed.
        restoreRoomState();
        initSlideLayout();
        showBuyGuide();

    }

    /**
     * Skips the superclass and writes nothing into outState, so on recreation onCreate rebuilds
     * the room from the intent extras.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Dispatches on roomType; any value other than 0, 1 or 2 restores nothing and shows no
     * fragment. Only the live type stamps enter_room_time in the key-value store.
     */
    private void restoreRoomState() {
        if (roomType == 0) {
            KvStore.putLong("enter_room_time", System.currentTimeMillis());
            restoreAnchor();
        } else if (roomType == 1) {
            restoreMultiplay();
        } else if (roomType == 2) {
            restoreVoice();
        }
    }

    /**
     * Returns without entering or showing anything when the extra or its voice item is missing.
     * Otherwise it copies the voice item's ids into the view model, joins the room after
     * enterRoom's 400 ms delay, and replaces the container with a new voice fragment.
     */
    private void restoreVoice() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        if (intent.hasExtra("enter_room")) {
            Anchor enterRoom = intent.getParcelableExtra("enter_room");

            if (enterRoom == null || enterRoom.getVoiceItem() == null) {
                return;
            }

            viewModel.setServerId(enterRoom.getVoiceItem().getServerId());
            viewModel.setRoomId(enterRoom.getVoiceItem().getRoomId());
            viewModel.setRoomName(enterRoom.getVoiceItem().getRoomName());
            viewModel.setRoomPic(enterRoom.getVoiceItem().getRoomPic());
            viewModel.setAnchor(enterRoom);
            addFollowList(intent);

            enterRoom(viewModel.getRoomId(), viewModel.getServerId(), 2);
            showVoiceFragment();
        }

    }

    /**
     * Replaces whatever fragment sits in main_container and keeps the new instance in
     * voiceFragment so leaveVoice and chat dispatch can reach it; commit() is asynchronous, so the
     * fragment attaches later.
     */
    private void showVoiceFragment() {
        voiceFragment = new VoiceRoomFragment2();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, voiceFragment, VoiceRoomFragment2.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Unlike restoreVoice, the enter and fragment steps run even without an enter_room extra or
     * multiplay item, using whatever ids the view model already holds.
     */
    private void restoreMultiplay() {
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("enter_room")) {
            Anchor enterRoom = intent.getParcelableExtra("enter_room");

            if (enterRoom != null && enterRoom.getMultiplay() != null) {
                viewModel.setServerId(enterRoom.getMultiplay().getServerid());
                viewModel.setRoomId(enterRoom.getMultiplay().getRoomid());
                viewModel.setRoomName(enterRoom.getMultiplay().getRoomName());
                viewModel.setRoomPic(enterRoom.getMultiplay().getRoomPic());
                viewModel.setAnchor(enterRoom);
            }
            addFollowList(intent);
        }

        enterRoom(viewModel.getRoomId(), viewModel.getServerId(), 1);
        showMultiplayFragment();
    }

    /**
     * The anchor is set in both the view model and AppHolder, so code outside this screen also
     * sees which anchor is being watched.
     */
    private void restoreAnchor() {
        Intent intent = getIntent();
        Anchor enterRoom = intent.getParcelableExtra("enter_room");
        if (enterRoom != null) {
            viewModel.setAnchor(enterRoom);
            // 标记界面中正在显示这个用户的直播间
            viewModel.setWatchAnchorId(enterRoom.getUserIdx());
            AppHolder.getInstance().setAnchor(enterRoom);
            AppHolder.getInstance().setAnchorIdx(enterRoom.getUserIdx());
        }

        // With open_live the view model goes into live mode with live type 1, and follow_list and
        // room_from_transfer are not read, so the slide layout gets no anchors. Otherwise fromIdx
        // is 0 when the extra is absent.
        boolean openLive = intent.getBooleanExtra("open_live", false);
        if (openLive) {
            viewModel.setLive(true);
            viewModel.setLiveType(1);
        } else {
            addFollowList(intent);
            fromIdx = intent.getIntExtra("room_from_transfer", 0);
        }
        showLiveFragment();
    }

    /**
     * Appends to the inherited anchors list rather than replacing it, keeping only non-null
     * entries whose isLoopRoomType is true. A null or empty follow_list leaves the list unchanged.
     */
    private void addFollowList(Intent intent) {
        if (intent == null)
            return;

        ArrayList<Anchor> followList = intent.getParcelableArrayListExtra("follow_list");
        if (!CommonUtils.isListNotEmpty(followList)) {
            return;
        }
        for (Anchor anchor : followList) {
            if (anchor != null && (anchor.isLoopRoomType())) {
                anchors.add(anchor);
            }
        }
    }

    /**
     * Shows the guide only when all of these hold: the user is not a tourist, the room is type 0,
     * isRoomLive is false, and the stored request_buy_guide_today time is not today. A missing key
     * reads as 0. getAnchor() must be non-null here, which holds when restoreAnchor found an
     * enter_room extra.
     */
    private void showBuyGuide() {
        long requestBuyGuideToday = KvStore.getLong("request_buy_guide_today", 0L);

        if (!User.get().isTourist() && viewModel.roomType == 0 && !AppHolder.getInstance().isRoomLive() && !TimeUtil.isToday(requestBuyGuideToday)) {
            // a live room's id is its anchor's (the view model's room id is the voice/multi room's)
            RoomGuideHelper.showUserGuide(this, viewModel.getAnchor().getRoomId(), viewModel.roomType);
        }
    }

    private void initSlideLayout() {
        slideLayout = findViewById(R.id.room_root);
        slideLayout.setAnchors(anchors);
        // The start index comes from indexAnchor over the same list, so the layout opens at the
        // current anchor's position.
        slideLayout.setAnchorIndex(viewModel.indexAnchor(anchors, viewModel.getAnchor()));
        slideLayout.setOnSlideListener(new RoomSlideLayout.OnSlideListener() {
            @Override
            public boolean canSlide() {
                // Sliding is blocked only when the current user is one of the room's anchors and
                // the room is live.
                List<RoomUser> anchorList = viewModel.getAnchorList();
                for (RoomUser item : anchorList) {
                    if (item.getIdx() == User.get().getIdx()) {
                        if (AppHolder.getInstance().isRoomLive()) {
                            return false;
                        }
                    }
                }

                return true;
            }

            @Override
            public void onSlideChanged(int index) {
                // index is a position in anchors. The current roomType is passed as the type being
                // left, and switchRoom takes the new type from the chosen anchor.
                Anchor anchor = anchors.get(index);
                switchRoom(roomType, anchor);
            }
        });
    }

    /**
     * Moves between two live rooms while keeping the same live fragment. It exits the socket room,
     * reports the watch duration, clears view model data, then points the view model, fragment and
     * AppHolder at the new anchor. Socket entry waits 400 ms on the inherited handler, and
     * enterAnchorRoomNow then resets isSwitching.
     */
    public void switchToAnchorRoom(Anchor anchor) {
        dismissFragmentOf(GiftAnimFragment.class);

        BaseSocket.getInstance().exitRoom();

        AppHolder.getInstance().setLoginChecked(false);
        reportEnterDuration();
        viewModel.clearRoomData();
        viewModel.setAnchor(anchor);
        viewModel.setPublicAnchor(null);
        viewModel.setWatchAnchorId(anchor.getUserIdx());

        if (liveFragment != null) {
            liveFragment.updateAnchor(anchor);
        }
        AppHolder.getInstance().setAnchor(anchor);
        AppHolder.getInstance().setAnchorIdx(anchor.getUserIdx());

        handler.postDelayed(() -> enterAnchorRoomNow(anchor), 400);
    }


    private void enterAnchorRoomNow(Anchor anchor) {
        // Uses the two-argument socket entry, which unlike enterRoomSocket does not write room ids
        // into the view model.
        BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        isSwitching = false;
    }

    /**
     * Wraps the ids in an Anchor holding a VoiceItem, the same shape createVoiceIntent builds.
     * switchRoom treats it as a voice room only if the anchor's getItemType returns 2.
     */
    public void switchToVoiceRoom(int roomId, int serverId, String roomName, String roomPic) {
        Anchor anchor = new Anchor();
        VoiceItem voiceItem = new VoiceItem();
        voiceItem.setRoomId(roomId);
        voiceItem.setServerId(serverId);
        voiceItem.setRoomName(roomName);
        voiceItem.setRoomPic(roomPic);
        anchor.setVoiceItem(voiceItem);

        switchRoom(roomType, anchor);
    }

    @Override
    public void handleParameterMessage(Parameter parameter) {
        // getFirst must hold an Integer and getSecond a String. A null first throws on unboxing,
        // and other types throw ClassCastException.
        int first = (Integer) parameter.getFirst();
        String second = (String) parameter.getSecond();

        switch (first) {
            case 129:
                dispatchToFragment(15, second);
                break;
            case 207:
                VipGiftDialog vipGiftDialog = VipGiftDialog.newInstance(second);
                if (!vipGiftDialog.isShowing()) {
                    vipGiftDialog.showDialog(getSupportFragmentManager());
                }
                break;
            // The alert is built once and cached in overlayView; later hits reshow it if it is not
            // already showing. Its OK button sends tourists to the bind dialog and others to the
            // recharge page, and touching outside does not cancel it.
            case 102:
                if (overlayView != null) {
                    if (!overlayView.isShowing()) {
                        overlayView.showDialog(getSupportFragmentManager());
                    }
                } else {
                    (overlayView = new CustomAlertDialog.CustomAlertBuilder(this).setTitle(R.string.live_no_enough_currency).setCancelButton(R.string.live_no_money).setOkButton(R.string.live_go_charge, (dialog, which) -> {
                        if (User.get().isTourist()) {
                            showBindDialog();
                        } else {
                            EventTracker.trackTipsMiaocoinClick();
                            startActivity(RechargeH5Activity.getRechargeIntent(this));
                        }
                    }).build()).setTouchOutsideCancelable(false);

                    overlayView.showDialog(getSupportFragmentManager());
                }
                break;
            // Both codes become a chat of type 274, pushed into whichever of the video and voice
            // fragments exist. In a live room neither field is set, so nothing is added.
            case 100:
            case 101:
                Chat chat = new Chat();
                chat.setContent((String) parameter.getSecond());
                chat.setType(274);

                if (videoFragment != null) {
                    videoFragment.addChat(chat);
                }
                if (voiceFragment != null) {
                    voiceFragment.voiceRoomFragment.addChatMessage(chat);
                }
                break;
            case 150:
                DialogUtils.showBindPhoneDialog(getSupportFragmentManager(), this);
                break;
            // Every unlisted code, including 1000, toasts the second string; 1000 also leaves the
            // room first.
            default:
                if (first == 1000) {
                    leaveRoom();
                }
                ToastUtil.show((String) parameter.getSecond());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The superclass handling runs first; only a multi room then also clears its state and
        // exits the socket room.
        super.onBackPressed();

        if (roomType == 1) {
            leaveMultiplay();
        }
    }

    public void enterRoom(int roomId, int serverId, int type) {
        // An empty session string is what every plain entry sends.
        enterRoomDelayed(roomId, serverId, type, "");
    }

    public void enterRoomDelayed(int roomId, int serverId, int type, String session) {
        // Enter the room after a short delay, bound to this activity's lifecycle
        io.reactivex.Observable.timer(400L, TimeUnit.MILLISECONDS).as(RxLife.asOnMain(this)).subscribe(aLong -> enterRoomSocket(roomId, serverId, type, session, aLong));
    }

    private void enterRoomSocket(int roomId, int serverId, int type, String session, Long aLong) throws Exception {
        // The ids are written before the socket call, so the view model already names the room
        // being entered when the request goes out.
        viewModel.setRoomId(roomId);
        viewModel.setServerId(serverId);
        BaseSocket.getInstance().enterRoom(roomId, serverId, type, session);
    }

    /**
     * roomType is overwritten with the anchor's item type first, so lastType is the only record of
     * the room being left. Live-to-live keeps the fragment via switchToAnchorRoom; any other pair
     * leaves the old room, forgets all three fragment references and builds the new room from
     * scratch. Example: sliding from voice (2) to a live anchor (0) calls leaveVoice, shows a new
     * LiveRoomFragment and enters 400 ms later.
     */
    @Override
    public void switchRoom(int lastType, Anchor anchor) {
        setRoomType(anchor.getItemType());
        if (roomType == lastType && roomType == 0) {
            switchToAnchorRoom(anchor);
            return;
        }

        switch (lastType) {
            case 0:
                leaveLive();
                break;
            case 2:
                leaveVoice();
                break;
            case 1:
                leaveMultiplay();
                break;
        }

        // These are cleared only after the leave methods have run, because those methods read the
        // old fragment fields.
        liveFragment = null;
        voiceFragment = null;
        videoFragment = null;

        switch (roomType) {
            // The voice and multi branches need anchor.getVoiceItem() or getMultiplay() to be
            // non-null. They set up the fragment before the delayed entry.
            case 2:
                viewModel.setRoomName(anchor.getVoiceItem().getRoomName());
                viewModel.setRoomPic(anchor.getVoiceItem().getRoomPic());
                viewModel.setServerId(anchor.getVoiceItem().getServerId());
                viewModel.setRoomId(anchor.getVoiceItem().getRoomId());
                showVoiceFragment();
                enterRoom(viewModel.getRoomId(), viewModel.getServerId(), 2);
                break;
            case 1:
                viewModel.setServerId(anchor.getMultiplay().getServerid());
                viewModel.setRoomId(anchor.getMultiplay().getRoomid());
                viewModel.setRoomName(anchor.getMultiplay().getRoomName());
                viewModel.setRoomPic(anchor.getMultiplay().getRoomPic());
                showMultiplayFragment();
                enterRoom(viewModel.getRoomId(), viewModel.getServerId(), 1);
                break;
            // The live branch sets the anchor instead of room ids; its entry uses the anchor's own
            // room and server ids via the handler.
            case 0:
                viewModel.setAnchor(anchor);
                viewModel.setWatchAnchorId(anchor.getUserIdx());
                AppHolder.getInstance().setAnchor(anchor);
                AppHolder.getInstance().setAnchorIdx(anchor.getUserIdx());
                showLiveFragment();
                handler.postDelayed(() -> enterAnchorRoom(anchor), 400);
                break;
        }
    }

    private void enterAnchorRoom(Anchor anchor) {
        BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        isSwitching = false;
    }

    /**
     * Shared by all three leave methods. Swapping in a fresh MutableLiveData for the voice notice
     * means observers of the old instance receive nothing from the next room. The chat room notice
     * keeps its instance and is reset by posting null.
     */
    private void clearRoomState() {
        dismissFragmentOf(GiftAnimFragment.class);
        viewModel.clearRoomData();
        viewModel.setPublicAnchor(null);
        viewModel.getChatRoomNoticeMutableLiveData().postValue(null);
        viewModel.setVoiceNoticeLiveData(new MutableLiveData<>());
        AppHolder.getInstance().setRoomEntered(false);
        AppHolder.getInstance().setAnchor(null);
        AppHolder.getInstance().setAnchorIdx(0);
    }

    /**
     * Multi and voice rooms exit with a room-type argument and also reset the video-room flag and
     * the seat manager.
     */
    public void leaveMultiplay() {
        if (videoFragment != null) {
            addFragmentSafely(videoFragment);
        }
        clearRoomState();
        BaseSocket.getInstance().exitRoom(1);
        AppHolder.getInstance().setVideoRoomActive(false);
        VideoChatSeatManager.getInstance().clear();
    }

    /**
     * The live room uses the no-argument exit and reports the watch duration after the state is
     * cleared.
     */
    public void leaveLive() {
        if (liveFragment != null) {
            addFragmentSafely(liveFragment);
        }

        clearRoomState();
        BaseSocket.getInstance().exitRoom();
        reportEnterDuration();
    }

    public void leaveVoice() {
        if (voiceFragment != null) {
            // Seats are cleared on the talk fragment before addFragmentSafely and before the
            // socket exit.
            if (voiceFragment.voiceTalkFragment != null) {
                voiceFragment.voiceTalkFragment.clearSeats();
            }
            addFragmentSafely(voiceFragment);
        }

        clearRoomState();

        BaseSocket.getInstance().exitRoom(2);
        AppHolder.getInstance().setVideoRoomActive(false);
        VideoChatSeatManager.getInstance().clear();
    }

    private void showMultiplayFragment() {
        videoFragment = MultiRoomFragment.newInstance();
        Bundle bundle = new Bundle();
        // The fragment receives the current user's idx as its uid argument.
        bundle.putInt("uid", User.get().getIdx());
        videoFragment.setArguments(bundle);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, videoFragment, MultiRoomFragment.class.getSimpleName());
        transaction.commit();
    }

    public void showLiveFragment() {
        liveFragment = new LiveRoomFragment();
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
        transaction.replace(R.id.main_container, liveFragment, LiveRoomFragment.class.getSimpleName());
        transaction.commit();
    }

    /**
     * Each of these getters returns null while another room type is shown, or after switchRoom has
     * cleared the field.
     */
    public MultiRoomFragment getMultiplayFragment() {
        return videoFragment;
    }

    public LiveRoomFragment getLiveFragment() {
        return liveFragment;
    }

    public VoiceRoomFragment2 getVoiceFragment() {
        return voiceFragment;
    }

    /**
     * Returns null for a room type other than 0, 1 or 2, and for a live anchor whose isLegal check
     * fails. Multi and voice intents carry an empty room name and picture.
     */
    public static Intent createEnterIntent(Context context, int roomId, int serverId, int userIdx, int roomType) {
        Intent intent = null;
        switch (roomType) {
            case 0:
                Anchor anchor = new Anchor();
                anchor.setRoomId(roomId);
                anchor.setServerId(serverId);
                anchor.setUserIdx(userIdx);
                if (!anchor.isLegal()) {
                    return null;
                }
                intent = RoomActivity.createAnchorIntent(context, anchor);
                break;
            case 1:
                intent = RoomActivity.createMultiplayIntent(context, roomId, serverId, "", "");
                break;
            case 2:
                intent = RoomActivity.createVoiceIntent(context, roomId, serverId, "", "");
                break;
        }
        return intent;
    }

    public static Intent createAnchorIntent(Context context, Anchor anchor) {
        return RoomActivity.createRoomIntent(context, anchor, 0);
    }

    public static Intent createIntent(Context context, Anchor anchor) {
        return createAnchorIntent(context, anchor);
    }

    public static Intent createMultiplayIntent(Context context, int roomId, int serverId, String roomName, String roomPic) {
        Anchor anchor = new Anchor();
        Multiplay multiplay = new Multiplay();
        multiplay.setRoomid(roomId);
        multiplay.setServerid(serverId);
        multiplay.setRoomName(roomName);
        multiplay.setRoomPic(roomPic);
        anchor.setMultiplay(multiplay);
        return RoomActivity.createRoomIntent(context, anchor, 1);
    }

    public static Intent createVoiceIntent(Context context, int roomId, int serverId, String roomName, String roomPic) {
        Anchor anchor = new Anchor();
        VoiceItem voiceItem = new VoiceItem();
        voiceItem.setRoomId(roomId);
        voiceItem.setServerId(serverId);
        voiceItem.setRoomName(roomName);
        voiceItem.setRoomPic(roomPic);
        anchor.setVoiceItem(voiceItem);
        return RoomActivity.createRoomIntent(context, anchor, 2);
    }

    public static Intent createRoomIntent(Context context, Anchor anchor, int roomType) {
        return createRoomIntentFull(context, anchor, roomType, false);
    }

    /**
     * newStreamer travels as open_live, which restoreAnchor turns into setLive(true) with live
     * type 1.
     */
    public static Intent createLiveIntent(Context context, Anchor anchor, boolean newStreamer) {
        return createRoomIntentFull(context, anchor, 0, newStreamer);
    }

    /**
     * Every intent carries enter_room, room_type and open_live, the extras that onCreate and the
     * restore methods read back.
     */
    public static Intent createRoomIntentFull(Context context, Anchor anchor, int roomType, boolean open_live) {
        Intent intent = new Intent(context, RoomActivity.class);
        intent.putExtra("enter_room", anchor);
        intent.putExtra("room_type", roomType);
        intent.putExtra("open_live", open_live);
        intent.putExtra("intercept", false);
        return intent;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A relaunch is ignored if it targets the anchor already watched, or the room and server
        // already in the view model. Anything else becomes an EventChangeRoom passed to the
        // inherited onEvent. Intents without a parcelable enter_room do nothing.
        if (intent.hasExtra("enter_room")) {
            Anchor anchor = intent.getParcelableExtra("enter_room");
            if (anchor != null) {
                if (anchor.getUserIdx() == viewModel.getWatchAnchorId()) {
                    return;
                }

                if (anchor.getRoomId() == viewModel.getRoomId() && anchor.getServerId() == viewModel.getServerId()) {
                    return;
                }

                onEvent(new EventChangeRoom(anchor));
            }
        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only back in a live room is intercepted. During a PK the key is consumed with a toast;
        // otherwise the live fragment gets an exit event and false is returned without calling
        // super. Every other key or room type goes to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK && roomType == 0) {
            if (AppHolder.getInstance().isPkOngoing()) {
                ToastUtil.show(R.string.connecting);
                return true;
            }

            if (liveFragment != null) {
                liveFragment.onEvent(new EventExitRoom());
            }
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onUserLeaveHint() {
        super.onUserLeaveHint();

        // Picture-in-picture starts only in room type 0 when isRoomLive is false and the debug
        // setting allows it. It also needs API 26 or newer; the 9:16 ratio gives a portrait
        // window.
        if (!AppHolder.getInstance().isRoomLive() && DebugSettingsFragment.isSupportPip() && roomType == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                PictureInPictureParams params = new PictureInPictureParams.Builder().setAspectRatio(new Rational(9, 16))
                        .build();
                enterPictureInPictureMode(params);
            }
        }
    }
}
