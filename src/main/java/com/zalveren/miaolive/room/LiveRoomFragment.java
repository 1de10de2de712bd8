/*
 * LiveRoomFragment drives the viewer side of a live room on top of RoomBaseFragment. initViews
 * binds the header, bottom-bar and guard-seat views, routes their taps to onClick, and creates the
 * helpers for gift sending, barrage, chat input, red packets and the private-chat panel. onClick
 * passes each tap through a fast-click guard and then opens a dialog, makes a socket call or sends
 * an API request, except taps on the play area, which go to hidePanels and may count as likes.
 * roomViewModel holds the shared room state, above all the watched anchor id, which switchRoom
 * changes only after it has told the socket about the old one. Likes are batched by a single
 * CountDownTimer, and the PK button reads AppHolder flags and pkInvite to decide between ending a
 * PK and checking PK permission.
 */
package com.zalveren.miaolive.room;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.analytics.EventTracker;
import com.zalveren.miaolive.util.SignUtil;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.BaseConfig;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.CheckRoom;
import com.zalveren.miaolive.model.Firework;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.WebActivity;
import com.zalveren.miaolive.ui.adapter.PublicMessageAdapter;
import com.zalveren.miaolive.ui.chat.BarrageEventHandler;
import com.zalveren.miaolive.ui.chat.ChatInputPresenter;
import com.zalveren.miaolive.ui.chat.GiftSendHelper;
import com.zalveren.miaolive.ui.chat.LockRoomCountdown;
import com.zalveren.miaolive.ui.chat.PrivateChatManager;
import com.zalveren.miaolive.ui.chat.RedPacketController;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog;
import com.zalveren.miaolive.ui.dialog.PkFollowAnchorDialog;
import com.zalveren.miaolive.ui.dialog.RoomFunctionDialog;
import com.zalveren.miaolive.ui.dialog.RoomUserDialog;
import com.zalveren.miaolive.ui.dialog.SelectChatDialogFragment;
import com.zalveren.miaolive.ui.fansgroup.FansGroupDialog;
import com.zalveren.miaolive.ui.guard.GuardSeatDialog;
import com.zalveren.miaolive.ui.redactive.RedPacketActiveDialogFragment;
import com.zalveren.miaolive.ui.fragment.drawlottery.banner.LotteryBanner;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.FavorLayout;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import lib.base.ui.adapter.SeatClickListener;

import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Implements SeatClickListener so that seat and chat-target taps from SelectChatDialogFragment
 * arrive in onItemClick, and so that getSeatIndex, getSeatStatus and getCurrentSeatUser can report
 * this fragment's seat state.
 */
public class LiveRoomFragment extends RoomBaseFragment implements SeatClickListener<RoomUser> {
    protected ImageView publicTalkButton;
    private ImageView maoliaoButton;
    protected ImageView roomGameButton;
    protected TextView followCountView;
    protected TextView nicknameView;
    protected TextView catFoodView;
    protected LinearLayout foodBabyLayout;
    protected LinearLayout fansGroupLayout;
    protected LotteryBanner lotteryBanner;
    protected TextView fansGroupName;
    protected CircleImageView playerHead;
    protected RelativeLayout playLayout;
    protected TextView lockRoomTimeView;
    /**
     * Created lazily and only once by updateLockRoomTime, and only while the room is live.
     */
    private LockRoomCountdown lockRoomTimer;
    /**
     * Sent by the rl_firework_box click through sendFirework, which ignores a null value.
     */
    protected Firework firework;

    /**
     * Non-null while a 5000 ms like window is open; onFinish sets it back to null, and onDestroy
     * cancels it and sets it to null.
     */
    private CountDownTimer likeTimer;
    /**
     * Number of taps in the current like window, counting the first tap, which is sent at once.
     */
    private int likeCount = 0;
    /**
     * onUpMic focuses the input and shows the keyboard only when this is 0.
     */
    private int talkMode;

    private FavorLayout favorLayout;
    /**
     * Lets the first fans update skip the isPlatform call; every later update makes it.
     */
    private boolean hasLoadedOnce = false;

    protected BarrageEventHandler barrageControl;
    /**
     * Built on the first end-PK tap and then reused, so later taps only show it again if it is
     * hidden.
     */
    private AlertDialog endPkDialog;
    /**
     * Passed to SelectChatDialogFragment and returned by getSeatIndex.
     */
    private int seatIndex;
    /**
     * Returned by getSeatStatus; switchRoom resets it to 0 for the new anchor.
     */
    private int seatStatus;
    /**
     * Set to -1 by onVisibilityChanged to mark the count as unknown, and replaced by the total in
     * onCountUpdate.
     */
    private int onlineCount;
    /**
     * trySwitchRoom sets this to false before every switch.
     */
    private final MutableLiveData<Boolean> switchLiveData = new MutableLiveData<>();

    /**
     * Checks PK and link-mic permission for the current user's own idx. RxLife ties the
     * subscription to this fragment's lifecycle, so no callback runs after it ends. A result goes
     * to handlePkCheck, and any error shows the no-link-mic toast.
     */
    private void requestPkCheck() {
        ApiService.checkRoomExist(User.get().getIdx())
                .as(RxLife.as(this))
                .subscribe(this::handlePkCheck,
                        this::showLianmaiError);
    }

    /**
     * Follows the watched anchor with a flag of 1. The result code is ignored, and only a failure
     * is reported, as the followedError toast.
     */
    private void requestFollow() {
        ApiService.setFollowing(roomViewModel.getWatchAnchorId(), 1)
                .as(RxLife.as(this))
                .subscribe(followCode -> {

                }, LiveRoomFragment::showFollowError);
    }

    /**
     * Leaves every request error to the default network-error toast.
     */
    static boolean handleRequestError(Throwable t) {
        return false;
    }

    /**
     * The throws clause lets this static method serve as an RxJava error consumer in
     * requestFollow.
     */
    private static void showFollowError(Throwable e) throws Exception {
        ToastUtil.showRes(R.string.followedError);
    }

    /**
     * 社交礼物-烟花请求打赏
     *
     * @param firework 烟花赠送
     */
    private void sendFirework(Firework firework) {
        // A tap on the firework box before any firework is set sends nothing.
        if (firework == null)
            return;
        // Builds the text to sign from the firework position, the sender idx and the room id of
        // AppHolder's current anchor, followed by a fixed suffix. Locale.ENGLISH keeps the digits
        // ASCII on every device locale. For example, position 3, sender 42 and room 7 give
        // "P:3U:42R:7" plus the suffix.
        String s = String.format(Locale.ENGLISH, "P:%dU:%dR:%dYOUR_SIGN_SALT", firework.getPos(), firework.getFromIdx(),
                AppHolder.getInstance().getAnchor().getRoomId());
        String sign = SignUtil.sign(s);
        // If signing yields null, the reward request is dropped without any message.
        if (sign == null)
            return;
        // The signature goes out as the bytes of the string in the platform default charset,
        // together with the firework index.
        BaseSocket.getInstance().getFireworkReward((firework.getIndex()), sign.getBytes());

    }

    /**
     * Opens the chat-target picker for the current seat after hiding the keyboard and the gift
     * panel, so neither covers the dialog.
     */
    private void openAnchorInfo() {
        hideSoftInput();
        closeGiftPanel();
        BaseDialogFragment chatDialog = (SelectChatDialogFragment) getChildFragmentManager()
                .findFragmentByTag(SelectChatDialogFragment.class.getSimpleName());
        // Returns when the picker is already showing, so repeated taps never stack a second copy.
        if (chatDialog != null && chatDialog.isShowing())
            return;
        SelectChatDialogFragment selectChatDialogFragment = SelectChatDialogFragment.newInstance(roomViewModel,
                roomViewModel.getRoomUserList(), seatIndex,
                true);
        // This fragment receives the picker's item taps through onItemClick.
        selectChatDialogFragment.setListener(this);
        selectChatDialogFragment.showDialog(getChildFragmentManager());
    }

    /**
     * Creates the private-chat manager lazily and at most once. It is called from initViews and
     * again from showRoomUserInfo. It needs rootView: without it chatController stays unset.
     */
    private void initSeatPanel() {
        View content = rootView;
        if (content == null)
            return;

        if (chatController != null)
            return;

        chatController = new PrivateChatManager(0, content, getActivity(), getChildFragmentManager(), this);
    }

    private void initNoop() {
    }

    /**
     * Proceeds only when getLianMaiStatus is 1; every other value shows the no-link-mic toast. The
     * PK switch config holds the minimum cash count as text, parsed to a long. If the config or
     * the watched anchor's RoomUser is missing, nothing happens and nothing is shown.
     */
    private void handlePkCheck(CheckRoom checkRoom) throws Exception {
        if (checkRoom.getLianMaiStatus() == 1) {
            RoomUser roomUser = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
            BaseConfig baseConfig = ConfigManager.getInstance().getSwitchConfig(SwitchId.ROOM_PK);
            if (baseConfig != null && roomUser != null) {
                long needCatFoodCount = Long.parseLong(baseConfig.getData());
                // For example, with a threshold of 1000, an anchor at 1500 opens the PK dialog,
                // while one at 800 shows the no-PK toast with 1000 formatted by
                // StringUtil.formatCount.
                if (roomUser.getCashCount() >= needCatFoodCount) {
                    String phoneTag = PkFollowAnchorDialog.class.getSimpleName();
                    // Looked up by tag so that a second check never opens a duplicate PK dialog.
                    if (getChildFragmentManager().findFragmentByTag(phoneTag) != null) {
                        return;
                    }
                    PkFollowAnchorDialog.newInstance().showDialog(getChildFragmentManager());
                } else {
                    ToastUtil.show(getString(R.string.no_pk_permission, StringUtil.formatCount(getActivity(), needCatFoodCount)));
                }
            }
        } else {
            ToastUtil.show(getString(R.string.no_lianmai_permission));
        }
    }

    private void showLianmaiError(Throwable e) throws Exception {
        ToastUtil.show(getString(R.string.no_lianmai_permission));
    }

    /**
     * Observer of the fans LiveData. On each change it refreshes the watch-anchor hint, resets the
     * room views and, if present, refreshes the private-chat popup.
     */
    private void onSetUpdated(Set userIdx) {
        updateWatchAnchorHint(roomViewModel.getWatchAnchorId());
        onReset();
        // LiveData delivers a value that is already set as soon as the observer becomes active, so
        // this first delivery only sets the flag, and isPlatform runs from the second delivery on.
        if (!hasLoadedOnce) {
            hasLoadedOnce = true;
        } else {
            roomViewModel.isPlatform(roomViewModel.getWatchAnchorId());
        }
        if (null != chatController) {
            chatController.refreshPopup();
        }
    }

    /**
     * Positive-button handler of endPkDialog. It reads pkInvite and the isPkSender flag when the
     * button is tapped, not when the dialog was built, and sends the end request with the current
     * user's idx first.
     */
    private void onEndPkConfirmed(DialogInterface dialog, int which) {
        boolean isPkSender = AppHolder.getInstance().isPkSender();
        // When isPkSender is set, the end request targets the invite's "to" user and room; otherwise
        // it targets the "from" side.
        int userIdx = isPkSender ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx();
        int roomId = isPkSender ? pkInvite.getnToRoomId() : pkInvite.getnFromRoomId();
        BaseSocket.getInstance().endPk(User.get().getIdx(), userIdx, roomId, 1, pkInvite.getOrderId());
    }

    @Override
    public int getSeatIndex() {
        return seatIndex;
    }

    /**
     * Moves the view to another anchor in the same screen. It clears the room cache, points an
     * open RoomUserDialog at the new anchor, then updates the header, hints, mounts, red packets
     * and screen-keep-on state.
     */
    public void switchRoom(RoomUser user) {
        RoomManager.getInstance().getCache().clear();

        RoomUserDialog userDialog = (RoomUserDialog) getActivity().getSupportFragmentManager()
                .findFragmentByTag(RoomUserDialog.class.getSimpleName());
        if (userDialog != null) {
            userDialog.updateAnchor(user);
        }

        // The socket call receives the old watched id and the new one, so it has to come before
        // setWatchAnchorId overwrites the old id.
        BaseSocket.getInstance().showEnterLiveRoom(roomViewModel.getWatchAnchorId(), user.getIdx());
        roomViewModel.setWatchAnchorId(user.getIdx());
        roomViewModel.setChangeMicPhoneType(true);
        playerHead.setImage(user.getPhoto());
        nicknameView.setText(user.getNickname());
        // Shows the new anchor's cash through the room_cash format with a count formatted by
        // StringUtil.formatCount.
        catFoodView.setText(getString(R.string.room_cash, StringUtil.formatCount(getActivity(), user.getCashCount())));

        // The fans-group entry is hidden on every switch.
        if (fansGroupLayout != null) {
            fansGroupLayout.setVisibility(View.GONE);
        }

        updateWatchAnchorHint(user.getIdx());

        // 重置状态
        seatStatus = 0;

        if (mountsController != null) {
            mountsController.refreshHint();
        }
        onReset();
        hideWeekStar();
        if (mountsEnterView != null) {
            mountsEnterView.stop(user.getIdx(), true);
        }

        // Removes red-packet chats of the old room from the public list, and refreshes the unread
        // badge only when at least one was removed.
        int deleteCount = roomViewModel.deletRedPacketChat();
        if (deleteCount > 0) {
            updateUnreadMessages(publicMessageAdapter);
        }

        slotController.hideRedPacket();
        // Passes whether the new room has a password to setScreenKeepOn.
        setScreenKeepOn(user.isHasPwd());

    }

    /**
     * Refuses the switch while this user is live and shows a toast instead. Otherwise it closes an
     * open input bar, restores the bottom buttons, switches, and then schedules the watch-anchor
     * task.
     */
    public void trySwitchRoom(RoomUser user) {
        if (roomViewModel.isLive()) {
            ToastUtil.showRes(R.string.live_no_skip);
            return;
        }
        switchLiveData.setValue(false);
        if (linearContainer != null && linearContainer.getVisibility() == View.VISIBLE) {
            linearContainer.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
        }

        switchRoom(user);
        scheduleWatchAnchorTask();
    }

    /**
     * Dispatches a tapped public chat by its type code. 281 asks the socket for the red-packet
     * result by index, 292 hands the message to the red-packet controller, and 274 opens a link or
     * offers a move to another room. Some codes and chats with a zero sender do nothing. Any other
     * chat targets its sender.
     */
    protected void onChatItemClick(int pos) {
        Chat chat = roomViewModel.getPublicChatList().get(pos);
        if (chat.getType() == 288) {
        } else if (chat.getType() == 281) {
            BaseSocket.getInstance().getRedPackageResult(chat.getRedPacketIndex());
        } else if (chat.getType() == 294) {
        } else if (chat.getType() == 292) {
            if (slotController != null) {
                slotController.onRedPacketMessage(chat.getRedPacketMessage());
            }
        } else if (chat.getType() == 274) {
            String linkUrl = chat.getLinkUrl();
            int roomId = chat.getRoomId();
            // A non-empty link URL takes priority, and the room id is used only when there is no
            // link.
            if (!TextUtils.isEmpty(linkUrl)) {
                AgreementUtil.openUrl(getContext(), linkUrl, 0);
            } else if (roomId != 0) {
                // A move is refused while live or when the target room is the current one, each
                // with its own toast.
                if (roomViewModel.isLive()) {
                    ToastUtil.showRes(R.string.live_no_skip);
                    return;
                }
                if (roomId == roomViewModel.getAnchor().getRoomId()) {
                    ToastUtil.showRes(R.string.live_already_in);
                    return;
                }
                String content = getString(R.string.transport_msg, chat.getNickname());
                // Only the positive button triggers the move. A new Anchor is built from the
                // chat's room, server and user ids and posted as EventChangeRoom on the default
                // EventBus.
                showConfirm(content, (dialog, which) -> {
                    if (which != DialogInterface.BUTTON_POSITIVE) {
                        return;
                    }
                    Anchor anchor = new Anchor();
                    anchor.setRoomId(roomId);
                    anchor.setServerId(chat.getServerId());
                    anchor.setUserIdx(chat.getUserIdx());
                    EventBus.getDefault().post(new EventChangeRoom(anchor));
                });
            }
        } else if (chat.getFromUserIdx() == 0) {
        } else {
            // A null result means the sender is no longer in the room, so only the user_leave
            // message is shown.
            RoomUser user = roomViewModel.findRoomUserById(chat.getFromUserIdx());
            if (user == null) {
                ToastUtil.showMessage(getContext(), getResources().getString(R.string.user_leave));
            } else {
                // A hidden bottom bar means the input bar is open, so the tap inserts an @mention
                // of the sender into a cleared, focused editor. Otherwise the sender's user card
                // opens.
                if (bottomButtonLayout.getVisibility() == View.GONE) {
                    if (audioRecordButton != null) {
                        audioRecordButton.setVisibility(View.GONE);
                    }
                    if (atEditText != null) {
                        atEditText.setVisibility(View.VISIBLE);
                        atEditText.setText("");
                        atEditText.requestFocus();
                        atEditText.insertAt(user);
                    }
                    // Kept as the current target; getCurrentSeatUser returns it.
                    watchUser = user;
                } else {
                    showUserCard(user.getIdx());
                }
            }
        }
    }

    /**
     * Each visibility change resets the room views and marks the online count as unknown.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
        resetRoomViews();
        onlineCount = -1;
    }

    @Override
    protected void initViews() {
        // Runs the base initialization first, then binds this layout's views through rootView.
        super.initViews();
        View content = rootView;

        nicknameView = content.findViewById(R.id.tv_nickname);
        nicknameView.setSelected(true);
        followCountView = content.findViewById(R.id.tv_followCount);
        catFoodView = content.findViewById(R.id.tv_catFood);
        catFoodView.setText(getString(R.string.room_cash, "0"));
        playLayout = content.findViewById(R.id.rl_play);
        favorLayout = content.findViewById(R.id.favorLayout);
        playerHead = content.findViewById(R.id.iv_player_head);
        foodBabyLayout = content.findViewById(R.id.ll_food_baby);
        fansGroupLayout = content.findViewById(R.id.ll_fans_group);
        fansGroupName = content.findViewById(R.id.tv_fans_group_name);
        lotteryBanner = content.findViewById(R.id.lottery_banner);
        titleView = content.findViewById(R.id.tv_follow);
        coverView = content.findViewById(R.id.iv_guard_open);
        topContainer = content.findViewById(R.id.fl_guard_seat);
        avatarView = content.findViewById(R.id.guard_user_head);
        countText = content.findViewById(R.id.unread_message);
        iconView = content.findViewById(R.id.iv_share);
        publicTalkButton = content.findViewById(R.id.iv_public_talk);
        roomGameButton = content.findViewById(R.id.iv_room_game);

        // In a live room the public-talk button shows the more icon instead. The reminder dot
        // appears only while sticker_first_remind is still true (its default) and the user has a
        // star anchor level above 0.
        if (AppHolder.getInstance().isRoomLive()) {
            publicTalkButton.setImageResource(R.drawable.room_live_more);
            if (KvStore.getBoolean("sticker_first_remind", true)) {
                if (User.get().getStarAnchor() != null && User.get().getStarAnchor().getStarLevel() > 0) {
                    content.findViewById(R.id.iv_more_remind).setVisibility(View.VISIBLE);
                }
            }
        }

        ImageView privateTalkButton = content.findViewById(R.id.iv_private_talk);
        nameText = content.findViewById(R.id.tv_private_count);

        initNoop();

        taskIcon = content.findViewById(R.id.iv_my_task);
        updateDailyTaskIcon();

        content.findViewById(R.id.iv_gift).setOnClickListener(this);
        content.findViewById(R.id.rl_anchor_info).setOnClickListener(this);
        playLayout.setOnClickListener(this);
        taskIcon.setOnClickListener(this);
        privateTalkButton.setOnClickListener(this);
        publicTalkButton.setOnClickListener(this);
        iconView.setOnClickListener(this);
        playerHead.setOnClickListener(this);
        foodBabyLayout.setOnClickListener(this);
        fansGroupLayout.setOnClickListener(this);
        titleView.setOnClickListener(this);
        coverView.setOnClickListener(this);
        topContainer.setOnClickListener(this);
        countText.setOnClickListener(this);

        maoliaoButton = content.findViewById(R.id.maoliao_sd);
        giftIcon = content.findViewById(R.id.iv_pk);
        giftIcon.setOnClickListener(this);

        maoliaoButton.setOnClickListener(this);
        roomGameButton.setOnClickListener(this);
        // Observing with the view lifecycle owner removes the observer when the view is destroyed,
        // so onSetUpdated never touches destroyed views.
        FansManager.getInstance().getFansLiveData().observe(getViewLifecycleOwner(), this::onSetUpdated);

        // The ViewStubs are passed in unflated, so the helpers can inflate their layouts later.
        ViewStub giftEffectStub = content.findViewById(R.id.vs_quick_send_gift);
        giftEffectController = new GiftSendHelper(this, requireActivity(), roomViewModel, giftEffectStub);

        ViewStub barrageStub = content.findViewById(R.id.vs_barrage_control_layout);
        barrageControl = new BarrageEventHandler(requireActivity(), this, barrageStub, roomViewModel);

        // Sets up the private-chat manager before the input and red-packet controllers are
        // created.
        initSeatPanel();
        mountsController = new ChatInputPresenter(roomViewModel);

        slotController = new RedPacketController(requireActivity(), rootView, roomViewModel, this);
    }

    @Override
    public void onCountUpdate(int total) {
        // Hides the private-message count and opens the room-user panel with the new total stored.
        nameText.setVisibility(View.GONE);
        onlineCount = total;
        showRoomUserInfo();
    }

    @Override
    public void onStateUpdate(int roomStatus) {
        showUserCard(roomStatus);
    }

    @Override
    public int getSeatStatus() {
        return seatStatus;
    }

    /**
     * Shows the private-chat user dialog for the watched anchor's RoomUser, or null when the user
     * is watching their own room, and then switches the panel mode to 2. It calls initSeatPanel
     * first so that chatController is set whenever rootView exists.
     */
    private void showRoomUserInfo() {
        initSeatPanel();
        RoomUser roomUser = roomViewModel.getWatchAnchorId() != User.get().getIdx() ? roomViewModel
                .findRoomUserById(roomViewModel.getWatchAnchorId()) : null;
        chatController.showUserDialog(roomUser, false);
        switchPanelMode(2);
    }

    /**
     * Play-area taps are handled before the fast-click guard, so rapid taps each collapse panels
     * or count as likes. Every other id is dropped when ClickUtil reports a fast click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_play) {
            hidePanels();
            return;
        }

        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (id) {
            case R.id.rl_firework_box:
                sendFirework(firework);
                break;

            case R.id.iv_gift:
                showGiftPanel(null, false);
                break;

            case R.id.iv_my_task:
                showRoomOpenDialog();
                break;

            case R.id.fl_guard_seat:
                openRoomUserList();
                break;

            case R.id.iv_public_talk:
                onUpMic();
                break;

            case R.id.maoliao_sd:
                Bundle bundle = new Bundle();
                // The room model goes into the bundle as a Serializable. The listener is attached
                // after show, which works because its callbacks come only from later user actions.
                bundle.putSerializable("room", roomViewModel);
                RoomFunctionDialog fragment = RoomFunctionDialog.newInstance(bundle);
                fragment.show(getChildFragmentManager(), RoomFunctionDialog.class.getSimpleName());
                fragment.setListener(new RoomFunctionDialog.RoomFunctionListener() {
                    @Override
                    public void onRedActive() {
                        // Only one red-packet activity may show at a time, so the create dialog
                        // opens only when none is showing.
                        if (slotController.isRedPacketShowing()) {
                            ToastUtil.showRes(R.string.red_active_exist);
                        } else {
                            RedPacketActiveDialogFragment dealFragment = RedPacketActiveDialogFragment.getInstance();
                            dealFragment.showDialog(LiveRoomFragment.this.getParentFragmentManager());
                        }
                    }

                    @Override
                    public void onAllFunctionsSeen() {
                        maoliaoRemindIcon.setVisibility(View.GONE);
                        // Stores that every function has been seen, together with hiding the
                        // reminder icon.
                        KvStore.putBoolean("ROOM_MAOLIAO_RED_REMIND", true);
                    }
                });
                break;

            case R.id.iv_room_game:
                showGameOrStore();
                break;
            case R.id.iv_player_head:
                // A watched id of -1 means there is no anchor, so no card opens.
                if (roomViewModel.getWatchAnchorId() == -1) {
                    return;
                }

                showUserCard(roomViewModel.getWatchAnchorId());
                nameText.setVisibility(View.GONE);
                break;

            case R.id.rl_anchor_info:
                openAnchorInfo();
                break;
            case R.id.iv_private_talk:
                nameText.setVisibility(View.GONE);
                showRoomUserInfo();
                break;

            case R.id.iv_share:
                showLuckyDialog(new ShareDialog(roomViewModel.getWatchAnchorId()));
                break;

            case R.id.tv_follow:
                requestFollow();
                break;

            case R.id.ll_food_baby:
                Intent intent = new Intent(getActivity(), WebActivity.class);
                // Falls back to the current user's own idx when no anchor is watched (id -1).
                intent.putExtra("anchor_idx", roomViewModel.getWatchAnchorId() == -1 ? User.get()
                        .getIdx() : roomViewModel
                        .getWatchAnchorId());
                intent.putExtra("show_type", 2);
                intent.putExtra("web_type", "web_iron_fans");
                getActivity().startActivity(intent);
                break;

            case R.id.ll_fans_group:
                openFansGroup();
                break;

            case R.id.unread_message:
                LinearLayoutManager layoutManager = (LinearLayoutManager) publicMessageRecycler
                        .getLayoutManager();
                // Within the first 100 items the list scrolls smoothly to the newest message.
                // Farther down it jumps, which avoids a long animation. Either way the badge and
                // unreadCount are cleared.
                int firstVisible = layoutManager.findFirstVisibleItemPosition();
                countText.setVisibility(View.GONE);
                if (firstVisible < 100) {
                    publicMessageRecycler.smoothScrollToPosition(0);
                } else {
                    publicMessageRecycler.scrollToPosition(0);
                }
                unreadCount = 0;
                break;
            case R.id.iv_pk:
                EventTracker.trackPkClick();
                // A running PK turns this button into an end-PK action. Without a PK, any open PK
                // panel is hidden first and a permission check follows.
                if (AppHolder.getInstance().isPkOngoing()) {
                    // While a PK is ongoing, the PK button works only once its countdown has ended;
                    // otherwise it shows the PKing toast. With no pending invite it does nothing.
                    if (!AppHolder.getInstance().isPkCountdownEnded()) {
                        ToastUtil.showRes(R.string.pking);
                        return;
                    }
                    if (pkInvite == null) return;
                    if (endPkDialog != null) {
                        if (!endPkDialog.isShowing()) {
                            endPkDialog.show();
                        }
                        return;
                    }
                    // The dialog cannot be dismissed by a tap outside, so an end needs an explicit
                    // choice.
                    endPkDialog = new AlertDialog.Builder(getActivity())
                            .setMessage(getString(R.string.end_pk_title))
                            .setNegativeButton(R.string.pk_cancel, null)
                            .setPositiveButton(R.string.pk_ok, this::onEndPkConfirmed)
                            .create();
                    endPkDialog.setCanceledOnTouchOutside(false);
                    endPkDialog.show();
                } else {
                    if (pkLayout != null && pkLayout.isPkShowing()) {
                        hidePkPanel();
                    }
                    requestPkCheck();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Cancelling the like timer stops onFinish from sending after destruction, and any likes
        // still pending in that window are dropped. RoomManager is released last.
        super.onDestroy();
        if (favorLayout != null) {
            favorLayout.clear();
        }
        if (likeTimer != null) {
            likeTimer.cancel();
            likeTimer = null;
        }
        RoomManager.release();
    }

    /**
     * Shows the image chosen in the guard-seat dialog in the guard avatar.
     */
    private void setRoomImage(String userHead) {
        avatarView.setImage(userHead);
    }

    /**
     * Each visible tap adds one heart. Likes are sent in batches over a single 5000 ms window, and
     * a live room skips both the heart and the count.
     */
    private void onLikeClick() {
        if (AppHolder.getInstance().isRoomLive()) {
            return;
        }
        // The heart is added on every tap, while the network is reached at most twice per window.
        favorLayout.addFavor();
        likeCount++;
        if (likeTimer == null) {
            // The interval equals the duration, so onTick does nothing useful and only onFinish
            // matters.
            likeTimer = new CountDownTimer(5000, 5000) {
                @Override
                public void onTick(long l) {

                }

                @Override
                public void onFinish() {
                    // onFinish sends the likes of the window not yet sent, then resets the count.
                    // For example, four taps within five seconds send a count of 1 at once and a
                    // count of 3 when the timer finishes.
                    if (likeCount > 1) {
                        BaseSocket.getInstance().like(roomViewModel.getWatchAnchorId(), likeCount - 1);
                    }
                    likeCount = 0;
                    likeTimer = null;
                }
            };
            likeTimer.start();
        }
        // Only the first tap of a window is sent at once, with a count of 1.
        if (likeCount == 1) {
            BaseSocket.getInstance().like(roomViewModel.getWatchAnchorId(), likeCount);
        }
    }

    private void hidePanels() {
        // When closeGiftPanel reports that it closed something, the tap does nothing else and no
        // like is counted.
        if (closeGiftPanel()) {
            return;
        }

        // Closes the text input bar and the sticker editor when either is visible, restores the
        // bottom buttons and hides the keyboard. Unless the gift panel was closed, the tap then
        // still counts as a like.
        if (linearContainer != null && linearContainer.getVisibility() == View.VISIBLE) {
            linearContainer.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
        }
        if (stickerEditLayout != null && stickerEditLayout.getVisibility() == View.VISIBLE) {
            stickerEditLayout.setVisibility(View.GONE);
            bottomButtonLayout.setVisibility(View.VISIBLE);
            hideSoftInput();
        }
        onLikeClick();
    }

    /**
     * Updates the list after a chat has been placed at index 0, with the newest message first. If
     * the first item is flagged as changed, it is refreshed in place and adds no unread count.
     * Otherwise a new row is inserted.
     */
    protected void updateUnreadMessages(PublicMessageAdapter adapter) {
        if (adapter == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) publicMessageRecycler
                .getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        TextView unreadMessage = countText;

        boolean noop = false;
        List<Chat> list = roomViewModel.getPublicChatList();
        if (list.size() > 0) {
            noop = list.get(0).isItemChanged();
        }

        // A first visible position of 0, or -1 for no visible rows, counts as being at the top.
        // Any other value means the user has scrolled away.
        if ((firstVisible != 0) && (firstVisible != -1)) {
            if (noop) {
                adapter.notifyItemChanged(0);
            } else {
                // For example, a user scrolled to item 5 who receives two new messages sees a
                // badge of 2. The badge stays hidden whenever LiveRoomFragment2.layoutMode is not
                // -1.
                unreadCount++;
                adapter.notifyItemInserted(0);
                unreadMessage.setText(AppHolder.getInstance().getString(R.string.num, unreadCount));
                unreadMessage.setVisibility(
                        LiveRoomFragment2.layoutMode != -1 ? View.GONE : View.VISIBLE);
            }
        } else {
            // At the top, the counter and badge are cleared and the list is pinned to the newest
            // message.
            unreadCount = 0;
            unreadMessage.setVisibility(View.GONE);
            if (noop) {
                adapter.notifyItemChanged(0);
            } else {
                adapter.notifyItemInserted(0);
            }
            publicMessageRecycler.scrollToPosition(0);
        }
    }

    public void handleRoomEvent(int type, Object data) {}

    @Override
    public void showConfirm(String content, DialogInterface.OnClickListener listener) {
        // The confirm dialog uses the transport title and go-button strings, and it is shown on
        // the activity's fragment manager rather than this fragment's child manager.
        ConfirmDialog dialog = ConfirmDialog
                .newInstance(R.string.transport, content, 0, R.string.transport_go);
        dialog.setOnClickListener(listener);
        dialog.showDialog(getActivity().getSupportFragmentManager());
    }

    @Override
    public void onItemClick(ViewGroup viewGroup, View itemView, RoomUser data, int position) {
        // A null item stands for the anchor entry and reopens the picker before the fast-click
        // guard. Any other user gets their card after the keyboard is hidden.
        if (data == null) {
            openAnchorInfo();
            return;
        }
        if (ClickUtil.isFastClick()) {
            return;
        }
        hideSoftInput();
        showUserCard(data.getIdx());
    }

    @Override
    public void onUpMic() {
        // Landscape opens the more menu instead of the input bar.
        if (AppHolder.getInstance().isRoomLive()) {
            showMorePopup();
            return;
        }
        // The input views are created lazily on first use. After that the editor comes from
        // mountsController, and its hint comes from there too when the hint is not empty.
        if (linearContainer == null) {
            initInputViews();
        }

        if (mountsController != null) {
            atEditText = mountsController.getInputEdit();
        }

        if (atEditText != null && !TextUtils.isEmpty(mountsController.getHintText())) {
            atEditText.setHint(mountsController.getHintText());
        }

        // If initialization left no input container, nothing is shown.
        if (linearContainer == null) {
            return;
        }

        bottomButtonLayout.setVisibility(View.GONE);
        linearContainer.setVisibility(View.VISIBLE);

        if (talkMode == 0) {
            EditText editText = atEditText;
            editText.requestFocus();
            KeyboardUtils.showKeyboardDelayed(editText, 100);
        }
    }

    /**
     * Only while live: it finds the lock-time view once and creates the countdown once, and only
     * while an activity is attached.
     */
    protected void updateLockRoomTime() {
        if (roomViewModel.isLive()) {
            if (null == lockRoomTimeView) {
                lockRoomTimeView = rootView.findViewById(R.id.tv_lock_room_time);
            }
            if (getActivity() != null && lockRoomTimer == null) {
                //倒计时面板
                lockRoomTimer = new LockRoomCountdown(getActivity(), lockRoomTimeView, roomViewModel);
            }
        }
    }

    /**
     * A CountDownTimer that adds one floating heart on each tick, so a running instance gives a
     * steady stream of hearts for its duration.
     */
    protected class FavorTimer extends CountDownTimer {

        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public FavorTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            favorLayout.addFavor();
        }

        @Override
        public void onFinish() {

        }
    }

    @Override
    public RoomUser getCurrentSeatUser() {
        return watchUser;
    }

    /**
     * Opens the fans-group dialog for the watched anchor. The dialog's listener opens the gift
     * panel with no preset gift.
     */
    private void openFansGroup() {
        Bundle bundle = new Bundle();
        bundle.putInt("to_useridx", roomViewModel.getWatchAnchorId());
        bundle.putString("nickname", roomViewModel.getAnchor().getAnchorName());
        FansGroupDialog dialog = FansGroupDialog.newInstance(bundle);
        dialog.setListener(() -> showGiftPanel(null, false));
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Does nothing unless the fragment is attached and has a room model. It passes the anchor's
     * photo, or an empty string when the anchor is not in the room list, along with the live flag,
     * room id, selected tab and user list. The dialog reports a chosen image back through
     * setRoomImage.
     */
    private void openRoomUserList() {
        if (roomViewModel != null && isAdded()) {
            Bundle bundle = new Bundle();
            bundle.putInt("useridx", roomViewModel.getWatchAnchorId());
            RoomUser roomUser = roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId());
            bundle.putString("user_head", roomUser == null ? "" : roomUser.getPhoto());

            bundle.putBoolean("room_is_live", roomViewModel.isLive());
            bundle.putInt("room_id", roomViewModel.getAnchor().getRoomId());
            bundle.putInt("room_guard_star_id", selectedTab);
            bundle.putParcelableArrayList("room_user_list", roomViewModel.getRoomUserList());
            GuardSeatDialog dialog = GuardSeatDialog.newInstance(bundle);
            dialog.setRoomCallback(this);
            dialog.setSeatListener(userHead -> setRoomImage(userHead));
            dialog.showDialog(getParentFragmentManager());
        }
    }
}
