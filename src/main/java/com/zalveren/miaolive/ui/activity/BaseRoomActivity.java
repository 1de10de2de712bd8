/*
 * Shared base for the live, video and voice room screens. Socket messages arrive as EventBus
 * events on the main thread; each goes first to the fragment for the current roomType, then to
 * shared handling here for gifts, red packets, rank lists, bans and kicks. Red packets are queued
 * in the view model and shown one dialog at a time, with the listener callbacks moving the queue
 * on. Subclasses supply room switching and parameter handling, and viewModel must be set before
 * any message or setRoomType call, since most paths use it without a null check.
 */
package com.zalveren.miaolive.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.app.ui.activity.MobileActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.callback.RedPacketListener;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RedPacketRank;
import com.zalveren.miaolive.model.RedPacketRanks;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SvgaPlayInfo;
import com.zalveren.miaolive.model.Tourist;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.AccountBind;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.EventRedPacket;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.model.event.KickOut;
import com.zalveren.miaolive.model.event.Parameter;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.dialog.GiftAnimFragment;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.dialog.EndLiveFragment;
import com.zalveren.miaolive.ui.dialog.RedPacketFragment;
import com.zalveren.miaolive.ui.dialog.RedPacketRankDialog;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.dialog.TouristLoginTipDialog;
import com.zalveren.miaolive.ui.dialog.WatchEndFragment;
import com.zalveren.miaolive.ui.fragment.VoiceRoomFragment2;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiRoomFragment;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;
import com.zalveren.miaolive.ui.view.RoomSlideLayout;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StatsReporter;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.WindowUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseRoomActivity extends MobileActivity implements RedPacketListener {

    // 0: live room, 1: video room, 2: voice room
    protected int roomType = 0;

    // Red envelope
    protected RedPacketFragment redPacketDialog;
    protected RedPacketRankDialog rankDialog;
    // Live room
    protected LiveRoomFragment liveFragment;
    protected MultiRoomFragment videoFragment;
    protected VoiceRoomFragment2 voiceFragment;
    // Room slide layout
    protected RoomSlideLayout slideLayout;
    // Room data model
    protected RoomViewModel viewModel;
    // Anchor list
    protected ArrayList<Anchor> anchors = new ArrayList<>();
    /**
     * Index carried with a room change; set from EventChangeRoom or through setFromIdx.
     */
    protected int fromIdx;
    // Click switch room flag
    protected boolean isSwitching = false;
    /**
     * Bound to the thread that constructs the activity; onDestroy drops all its pending work, and
     * a new room change removes pending message 0.
     */
    protected Handler handler = new Handler();

    protected CustomAlertDialog overlayView;

    // Bind click listener
    private void onBindClick(View view) {
        // Leaves the current room before logging out; in a voice room leaveRoom does nothing.
        leaveRoom();
        LoginController.attach(this).logout();
    }

    // Handle common room socket messages
    private void handleRoomMessage(EventRoomMessage eventRoomMessage) {
        // Message types not listed here are ignored; the room fragment has already seen every
        // message before this runs.
        switch (eventRoomMessage.getMsgType()) {
            case 20043:
                Gift gift = (Gift) eventRoomMessage.getMsgContent();
                Gift realGift;
                // Platform 1 gifts are looked up by id in the local catalogue, and an unknown id
                // drops the message; gifts from other platforms take their name and animation from
                // the message itself.
                if (1 == gift.getnFromPlat()) {
                    realGift = GiftManager.getInstance(this).getGiftById(gift.getGiftId());
                } else {
                    realGift = new Gift();
                    realGift.setName(gift.getName());
                    realGift.setGiftCartoon(gift.getGiftCartoon());
                }

                if (realGift == null) {
                    return;
                }
                // A gift with an animation plays as an effect; one without goes into the room's
                // chat under the type from getGiftMessageType.
                if (CommonUtils.isNotEmpty(realGift.getGiftCartoon())) {
                    gift.setName(realGift.getName());
                    gift.setGiftCartoon(realGift.getGiftCartoon());

                    showGiftEffect(gift);
                } else {
                    dispatchToFragment(getGiftMessageType(), gift);
                }
                break;
            case 20040:
                // A live room that already shows its end screen drops new red packets; any other
                // packet is queued and the queue is tried at once.
                if (liveFragment != null && liveFragment.getEndFragment() != null) {
                    if (roomType == 0) return;
                }
                EventRedPacket eventRedPacket = (EventRedPacket) eventRoomMessage.getMsgContent();
                viewModel.addRedPacket(eventRedPacket);
                showNextRedPacket();
                break;
            case 20909:
                SvgaPlayInfo svgaPlayInfo = (SvgaPlayInfo) eventRoomMessage.getMsgContent();
                if (svgaPlayInfo != null) {
                    Gift gift1 = new Gift();
                    gift1.setGiftCartoon(svgaPlayInfo.getSvgaurl());

                    if (roomType == 1) {
                        // In a video room a type 5 effect carries a JSON object whose integer
                        // fromidx and toidx fields mark the two seats, and the video fragment
                        // plays it; other rooms use showGiftEffect.
                        if (svgaPlayInfo.getType() == 5) {
                            JsonObject jsonObject = JsonParser.parseString(svgaPlayInfo.getContent())
                                    .getAsJsonObject();
                            int fromidx = jsonObject.get("fromidx").getAsInt();
                            int toidx = jsonObject.get("toidx").getAsInt();
                            gift1.setFromUserIdx(fromidx);
                            gift1.setToUserIdx(toidx);
                        }
                        if (videoFragment != null) {
                            videoFragment.showGiftEffect(gift1, null,  null, true);
                        }
                    } else {
                        showGiftEffect(gift1);
                    }
                }
                break;
            case 30001:
                RedPacketRanks ranks = (RedPacketRanks) eventRoomMessage.getMsgContent();
                showRedPacketRanks(ranks);
                break;
            case 30011:
            case 31011:
                Parameter parameter = (Parameter) eventRoomMessage.getMsgContent();
                handleParameterMessage(parameter);
                break;
            case 20012:
                Parameter forbidParameter = (Parameter) eventRoomMessage.getMsgContent();
                // A first value of 101 only toasts the second value; any other value goes to the
                // subclass.
                if ((int) forbidParameter.getFirst() == 101) {
                    ToastUtil.showToast((String) forbidParameter.getSecond()); // Forbidden words
                    return;
                }
                handleParameterMessage(forbidParameter);
                break;
            case 20027:
                KickOut kickOut = (KickOut) eventRoomMessage.getMsgContent();
                int fromIdx = kickOut.getFromIdx();
                int kickOutIdx = kickOut.getKickOutIdx();
                // When the current user is the one kicked, the toast names the kicker as nickname
                // plus idx, or leaves the name empty if the kicker is not in the user list, then
                // the room is left and the activity closed. Otherwise type 3 is sent only if a
                // user was actually removed.
                if (kickOutIdx == User.get().getIdx()) {
                    RoomUser fromUser = viewModel.findRoomUserById(fromIdx);
                    String name = "";
                    if (fromUser != null) {
                        name = fromUser.getNickname() + "(idx:" + fromUser.getIdx() + ")";
                    }
                    String msg = getResources().getString(R.string.out_home, name);
                    ToastUtil.showToast(msg);
                    leaveRoom();
                    finish();
                    return;
                }
                if (viewModel.removeRoomUser(kickOutIdx)) {
                    KeyboardUtils.hideKeyboard(this);
                    dispatchToFragment(3, null);
                }
                break;
        }
    }
    // Handle Parameter message
    public abstract void handleParameterMessage(Parameter parameter);

    // Display red envelope ranking dialog
    private void showRedPacketRanks(RedPacketRanks ranks) {
        // Sorts ranks by RedPacketRank's own ordering, takes the sender from the chat stored for
        // this packet index, and gives up if that chat is unknown or a rank dialog is already
        // showing.
        int index = ranks.getIndex();
        int ownCash = ranks.getOwnCash(); // My total red envelope cash
        ArrayList<RedPacketRank> redPacketRanks = ranks.getRanks();
        Collections.sort(redPacketRanks);

        Chat chat = viewModel.getUserIdxFromPacketIndex(index);
        if (chat == null) return;
        String nickname = chat.getFromUserName();
        String photo = chat.getFromHead();

        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment dialog = fragmentManager.findFragmentByTag(RedPacketRankDialog.class.getSimpleName());
        if (dialog != null) return;

        rankDialog = new RedPacketRankDialog();

        Bundle bundle = new Bundle();
        bundle.putString("nickname", nickname);
        bundle.putString("photo", photo);
        bundle.putInt("red_packet_own_cash", ownCash);
        bundle.putInt("red_packet_index", index);

        //设置排行榜头像
        for (RedPacketRank redPacketRank : redPacketRanks) {
            RoomUser user = viewModel.findRoomUserById(redPacketRank.getUserIdx());
            // Ranked users no longer in the room get an empty photo.
            redPacketRank.setPhoto(user != null ? user.getPhoto() : "");
        }

        bundle.putParcelableArrayList("red_packet_rank_list", redPacketRanks);
        rankDialog.setArguments(bundle);
        rankDialog.show(getSupportFragmentManager(), RedPacketRankDialog.class.getSimpleName());
    }

    /**
     * Maps the room type to the chat message type used for gifts: 20951 live, 30024 video, 31023
     * voice, falling back to 20951 when the matching fragment is null.
     */
    public int getGiftMessageType() {
        if (liveFragment != null && roomType == 0) {
            return 20951;
        } else if (videoFragment != null && roomType == 1) {
            return 30024;
        } else if (voiceFragment != null && roomType == 2) {
            return 31023;
        }
        return 20951;
    }

    // Show the next queued red packet, if any
    private void showNextRedPacket() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment dialog = fragmentManager.findFragmentByTag(RedPacketFragment.class.getSimpleName());
        // Only one red packet dialog at a time; the next is shown from onRedPacketReceived once
        // this one closes.
        if (dialog != null) return;

        final EventRedPacket redPacket = viewModel.getNextRedPacket();
        if (redPacket == null) return;

        if (liveFragment != null && liveFragment.getRoomFragment() != null) {
            liveFragment.getRoomFragment().dismissChildFragments();
        }
        // A packet whose sender is not in the room user list is skipped, and the method calls
        // itself to try the next one.
        RoomUser user = viewModel.findRoomUserById(redPacket.getIdx());
        if (user != null) {
            redPacket.setNickname(user.getNickname());
            redPacket.setPhoto(user.getPhoto());
            // The dialog goes on whichever activity AppHolder reports as current, which may differ
            // from this one; if that is not a FragmentActivity, nothing is shown for this packet.
            Activity current = AppHolder.getInstance().getCurrentActivity();
            if (current instanceof FragmentActivity) {
                FragmentActivity currentActivity = (FragmentActivity) current;
                redPacketDialog = RedPacketFragment.newInstance(redPacket);
                redPacketDialog.setListener(BaseRoomActivity.this);
                redPacketDialog.show(
                        currentActivity.getSupportFragmentManager(),
                        RedPacketFragment.class.getSimpleName()
                );
            }
        } else {
            showNextRedPacket();
        }
    }

    /**
     * Clears room data in the view model, tells the socket to leave, and resets AppHolder's room
     * flags, anchor and anchor index.
     */
    public void exitRoomSocket() {
        viewModel.clearRoomData();
        BaseSocket.getInstance().exitRoom(1);
        AppHolder.getInstance().setRoomEntered(false);
        AppHolder.getInstance().setAnchor(null);

        AppHolder.getInstance().setAnchorIdx(0);
        AppHolder.getInstance().setVideoRoomActive(false);
    }

    /**
     * Live rooms leave through the live fragment, video rooms toast and leave the socket here; a
     * voice room, or a live room without its fragment, does nothing.
     */
    public void leaveRoom() {
        switch (roomType) {
            case 0:
                if (liveFragment != null) {
                    liveFragment.exitRoom();
                }
                break;
            case 1:
                ToastUtil.showToast(R.string.TT_live);
                exitRoomSocket();
                break;
        }
    }

    /**
     * Releases the rain view before dismissing, allows state loss so it works after state is
     * saved, and clears the field so a second call does nothing.
     */
    public void dismissRedPacketDialog() {
        if (redPacketDialog != null) {
            redPacketDialog.releaseRainView();
            redPacketDialog.dismissAllowingStateLoss();
            redPacketDialog = null;
        }
    }

    public int getFromIdx() {
        return fromIdx;
    }

    // Send message to Fragment
    public void dispatchToFragment(int msgType, Object msgContent) {
        // Only the fragment matching roomType receives the message. In a live room, getRoomFragment
        // must not be null.
        if (liveFragment != null && roomType == 0) {
            // Types sent from this class include 3 after a user is removed and 5 for a new chat
            // line.
            liveFragment.getRoomFragment().dispatchMessage(msgType, msgContent);
        }
        if (videoFragment != null && roomType == 1) {
            videoFragment.performSeatAction(msgType, msgContent);
        }
        if (voiceFragment != null && roomType == 2) {
            voiceFragment.onRoomMessage(msgType, msgContent);
        }
    }

    public boolean isSwitching() {
        return isSwitching;
    }

    public abstract void switchRoom(int roomType, Anchor anchor);

    // Report how long the user stayed in the room
    protected void reportEnterDuration() {
        // Reads the stored room entry time in epoch milliseconds, default 0, and reports the gap
        // as an int; e.g. an entry 90,000 ms ago reports 90000. A gap of zero or less, or no view
        // model or anchor, reports nothing.
        long before = KvStore.getLong("enter_room_time", 0);

        long interval = System.currentTimeMillis() - before;
        if (interval <= 0) return;

        Room room = viewModel;
        if (null == room) return;
        Anchor anchor = room.getAnchor();
        if (null == anchor) return;

        StatsReporter.reportLiveLongerStay(
                this,
                User.get().getIdx(),
                anchor.getRoomId(),
                anchor.getUserIdx(),
                (int) interval
        );
    }

    /**
     * This removes the given fragment, and only while the manager has not saved its state; a null
     * fragment is ignored.
     */
    public void addFragmentSafely(Fragment fragment) {
        if (null == fragment) {
            return;
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!fragmentManager.isStateSaved()) {
            fragmentManager
                    .beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss();
        }
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
        // Keeps the activity and view model room types in step; viewModel must already be set.
        viewModel.setRoomtype(roomType);
    }

    public void setFromIdx(int fromIdx) {
        this.fromIdx = fromIdx;
    }

    public void showGiftEffect(Gift gift) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment watchEndFragment = fragmentManager.findFragmentByTag(
                WatchEndFragment.class.getSimpleName()
        );
        Fragment endLiveFragment = fragmentManager.findFragmentByTag(
                EndLiveFragment.class.getSimpleName()
        );
        // No effect plays once a watch-end or end-live screen is present.
        if (watchEndFragment != null || endLiveFragment != null) {
            return;
        }

        int toUserIdx = gift.getToUserIdx();
        boolean isSelfGift = toUserIdx == User.get().getIdx();
        boolean effectsSwitch = KvStore.getBoolean("room_effects_switch", true);

        // When viewModel.isLive() is true, a gift to someone else with room effects switched off
        // becomes only a chat line.
        if (viewModel.isLive() && !isSelfGift && !effectsSwitch) {
            addChatAndNotify(new Chat(gift));
            return;
        }

        Fragment giftAnimFragment = fragmentManager.findFragmentByTag(
                GiftAnimFragment.class.getSimpleName()
        );
        // An existing animation fragment queues the gift; otherwise a new one is added to
        // main_container and committed at once, so a gift arriving right after finds it by tag.
        if (giftAnimFragment instanceof GiftAnimFragment) {
            ((GiftAnimFragment) giftAnimFragment).addGift(gift);
        } else {
            giftAnimFragment = GiftAnimFragment.newInstance(gift);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(
                    R.id.main_container,
                    giftAnimFragment,
                    GiftAnimFragment.class.getSimpleName()
            );
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public void onRedPacketReceived(EventRedPacket eventRedPacket) {
        if (eventRedPacket != null) {
            // Builds a chat line for the grabbed packet that stores the packet index, which
            // showRedPacketRanks later uses through the view model to find the sender.
            Chat chat = new Chat(281);
            chat.setFromUserIdx(eventRedPacket.getIdx());
            chat.setFromHead(eventRedPacket.getPhoto());
            chat.setFromUserName(eventRedPacket.getNickname());
            chat.setRedPacketIndex(eventRedPacket.getIndex());
            chat.setContent(getString(R.string.packet_message, eventRedPacket.getNickname()));

            addChatAndNotify(chat);
        }

        // Runs even for a null event, so the dialog closes and the queue moves on either way.
        dismissRedPacketDialog();
        showNextRedPacket();
    }

    @Override
    public void onRedPacketClosed() {
        dismissRedPacketDialog();
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initActivity runs after base creation and before the window settings are applied.
        initActivity();

        WindowUtils.applyToWindow(getWindow());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only live rooms forward results to their fragment, before the base class handles them.
        if (roomType == 0 && liveFragment != null) {
            liveFragment.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    // Change room
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventChangeRoom eventChangeRoom) {
        // Switching is refused while live, or when the user is among the room's anchors in a
        // non-live room type.
        if (viewModel.isLive()) {
            ToastUtil.showToast(R.string.live_no_skip);
        } else if (viewModel.roomType != 0 && viewModel.getAnchorWithId(
                User.get().getIdx()) != null) {
            // Current user holds a mic position in this room
            ToastUtil.showToast(R.string.upmic_no_skip);
        } else {
            if (null == eventChangeRoom) return;

            // A new change cancels any pending message 0 from an earlier switch; switchRoom keeps
            // the current room type.
            if (isSwitching) {
                handler.removeMessages(0);
            }
            isSwitching = true;
            fromIdx = eventChangeRoom.getFromIdx();
            switchRoom(roomType, eventChangeRoom.getAnchor());
        }
    }

    // Bind dialog
    public void showBindDialog() {
        // Added as a dialog with no container and committed allowing state loss; its click posts
        // PlatformAccountBind, which the handler below turns into leaving the room and logging
        // out.
        TouristBindDialog touristBindDialog = new TouristBindDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flagRoom", true);
        touristBindDialog.setArguments(bundle);
        transaction.add(touristBindDialog, TouristBindDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        touristBindDialog.setClickListener(view -> EventBus.getDefault().post(new PlatformAccountBind()));
    }

    /**
     * Only a chat the view model accepts, per addChat's result, is sent to the fragment as type 5.
     */
    public void addChatAndNotify(Chat chat) {
        if (viewModel.addChat(chat)) {
            dispatchToFragment(5, chat);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventRoomMessage eventRoomMessage) {
        // The fragment for the current room type must be non-null; it handles the message first,
        // then handleRoomMessage does the shared work.
        switch (roomType) {
            case 0:
                liveFragment.handleRoomMessage(eventRoomMessage);
                break;
            case 1:
                videoFragment.performSeatAction(
                        eventRoomMessage.getMsgType(),
                        eventRoomMessage.getMsgContent()
                );
                break;
            case 2:
                voiceFragment.onRoomMessage(
                        eventRoomMessage.getMsgType(),
                        eventRoomMessage.getMsgContent()
                );
                break;
        }
        handleRoomMessage(eventRoomMessage);
    }

    // Platform binding tourist event
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PlatformAccountBind platformAccountBind) {
        leaveRoom();
        LoginController.attach(this).logout();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Tourist tourist) {
        if (tourist == null) {
            return;
        }

        // A bind dialog appears only when the tourist event says binding is needed.
        if (tourist.isBind()) {
            showBindDialog();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AccountBind accountBind) {
        if (accountBind == null) {
            return;
        }
        // Shows the login tip with the event's login type; its click leaves the room and logs out
        // through onBindClick.
        TouristLoginTipDialog loginTipDialog = new TouristLoginTipDialog();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putInt("loginType", accountBind.getLoginType());
        loginTipDialog.setArguments(bundle);
        transaction.add(loginTipDialog, TouristLoginTipDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        loginTipDialog.setClickListener(this::onBindClick);
    }
}
