/*
 * Runs the screen of a multi-seat video chat room. It binds room, seat and queue LiveData from an
 * activity-shared RoomViewModel to the seat grid, gift panel and top-bar icons, and turns each
 * numbered event handed to performSeatAction into view updates or view-model writes. Going up on a
 * seat is a chain of steps. A tap or dialog sets pendingSeatIndex and pendingUpMicUser, then
 * checkPermissionsAndUp asks for camera and microphone. requestSelfUpMic opens a preview or the
 * beauty panel, and that panel's mic callback sends the up-mic request. When the seat is granted,
 * handleMicChange or syncSeats resumes local capture and places previewView on the seat; going
 * down pauses capture and clears the seat, with seatInfoList, previewView and rtcController shared
 * with the base class.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.permission.PermissionDialogs;
import com.zalveren.miaolive.manager.UserListManager;
import com.zalveren.miaolive.manager.EmojiManager;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.IndexHolder;
import com.zalveren.miaolive.manager.MountRecords;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Barrage;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.FreeShotBarrage;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftRain;
import com.zalveren.miaolive.model.LuckyWin;
import com.zalveren.miaolive.model.MountInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomHideInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventHideState;
import com.zalveren.miaolive.model.prop.PropManager;
import com.zalveren.miaolive.model.prop.UpdateProp;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.chat.EnterMessageHandler;
import com.zalveren.miaolive.ui.dialog.AdminSelectDialog;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog;
import com.zalveren.miaolive.ui.dialog.FirstRechargeDialog;
import com.zalveren.miaolive.ui.dialog.FollowGiftTipDialog;
import com.zalveren.miaolive.ui.dialog.InterceptGiftTipDialog;
import com.zalveren.miaolive.ui.dialog.RechargeDialog;
import com.zalveren.miaolive.ui.dialog.TaskListFragment;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.dialog.WebBottomDialog;
import com.zalveren.miaolive.ui.vipseat.VipSeatDialogFragment;
import com.zalveren.miaolive.ui.multiplayervideo.RoomSettingActivity;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatSeatManager;
import com.zalveren.miaolive.ui.multiplayervideo.callback.VideoActionListener;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatRoomNotice;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatVideoInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.EnterRoomResult;
import com.zalveren.miaolive.ui.multiplayervideo.model.LuckyBag;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrJoinHands;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrReCountDown;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrRoomSetting;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrSwitchVideo;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrTopPhotos;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrUpCountDown;
import com.zalveren.miaolive.ui.multiplayervideo.model.MyMultiRoom;
import com.zalveren.miaolive.ui.multiplayervideo.model.RoomNotice;
import com.zalveren.miaolive.ui.multiplayervideo.model.TgMrFreeUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.TgMrRoomInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.TgMrUserCountdown;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatDownMic;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatUpMic;
import com.zalveren.miaolive.ui.multiplayervideo.upmic.ChatRoomNoticeDialog;
import com.zalveren.miaolive.ui.multiplayervideo.upmic.FreeUpMicDialog;
import com.zalveren.miaolive.ui.multiplayervideo.upmic.UpperWheatDialog;
import com.zalveren.miaolive.ui.multiplayervideo.view.BarrageLuckBagLayout;
import com.zalveren.miaolive.ui.multiplayervideo.view.BeautySettingView;
import com.zalveren.miaolive.ui.multiplayervideo.view.ChatRoomAnchorView;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.voiceroom.model.AbstractRoomNotice;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.DeviceCheck;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.TextCheckUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.ViewLayoutUtils;
import com.zalveren.miaolive.util.VisibilityBits;

import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import socket.packet.field.LengthLimitedString;

import io.reactivex.disposables.Disposable;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.mediaio.AgoraTextureView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 多人视频聊天室
 */
public class MultiRoomFragment extends BaseMultiRoomFragment {

    /**
     * Running 60-second wait that starts when the current user appears in the up-mic queue;
     * startUpMicCountdown replaces it, and it is disposed when tick 60 arrives, when the user is
     * seated, or when the request is cancelled.
     */
    private Disposable upMicCountdown;
    /**
     * Seat picked for the next up-mic request, -1 when no seat was picked; it is set together with
     * pendingUpMicUser before checkPermissionsAndUp and read again by requestSelfUpMic and by the
     * beauty panel's mic callback.
     */
    private int pendingSeatIndex = -1;
    /**
     * Countdown dialog opened when the seat countdown reaches exactly 60; it is kept so later
     * ticks can update it and tick 0 can dismiss it.
     */
    private FreeUpMicDialog videoCountdownDialog;
    /**
     * Created in onCreate only when arguments are present; used for entry effects by events 13 and
     * 30006.
     */
    private EnterMessageHandler enterEffectHelper;
    /**
     * Pending 100 ms timer started by the up-chat seat icon; each new tap disposes the old one, so
     * a burst of taps leads to a single requestFromSeat call.
     */
    private Disposable seatClickSubscription;
    /**
     * Taken from giftSendHelper after each panel send and then told about later sends in
     * onGiftSent; stays null until the first panel send.
     */
    private QuickSendGift quickSendGiftView;
    /**
     * 上麦时使用的房间用户
     */
    private RoomUser pendingUpMicUser;

    /**
     * Hide switches for the current user: filled from the user's invisible bits when the VIP seat
     * dialog opens, then changed one field at a time by EventHideState events.
     */
    private final RoomHideInfo roomHideInfo = new RoomHideInfo();
    /**
     * Time of the last accepted click for checkClickInterval, in epoch milliseconds; starting at 0
     * lets the first click always pass.
     */
    private long lastClickTime = 0;
    /**
     * totalNum is the latest room headcount, also returned by getSeatIndex and passed to the VIP
     * dialog; screenY is the gift channel's on-screen y; fsbLeft is the count from the last type-1
     * barrage update, returned by getSeatStatus.
     */
    private int totalNum, screenY, fsbLeft;
    /**
     * True after event 34 stretches the chat area, false after event 33 puts it back between seats
     * and bottom bar.
     */
    private boolean chatFullScreen;
    /**
     * Mount list from the server, cleared and refilled in place so the same list instance is
     * handed to MountRecords on every load.
     */
    private final ArrayList<MountInfo> mountInfoList = new ArrayList<>();

    public static MultiRoomFragment newInstance() {
        return new MultiRoomFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, neither the shared view model nor the entry helper is created here.
        if (getArguments() == null) {
            return;
        }
        // Scoped to the activity, so fragments of the same activity get this same RoomViewModel
        // instance.
        roomViewModel = new ViewModelProvider(requireActivity()).get(RoomViewModel.class);
        enterEffectHelper = new EnterMessageHandler(getActivity(), roomViewModel, this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the mount download and the follow-state request; a room picture already held by
        // the view model is drawn at once instead of waiting for the follow info.
        subscribeRoomData();
        roomViewModel.getFollowState();
        if (roomViewModel.getRoomPic() != null) {
            loadBackground(roomViewModel.getRoomPic());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The mount entry view and task icon animator are stopped first; each is only touched when
        // it was ever created.
        if (mountsEnterView != null) {
            mountsEnterView.reset();
            mountsEnterView.removeAllViews();
        }
        if (taskIconAnimator != null) {
            taskIconAnimator.release();
        }
        // Leaves the room on the socket and resets AppHolder, view-model and seat data; the
        // RoomManager singleton is released afterwards.
        releaseRoom();
        RoomManager.release();
    }

    @Override
    protected void initRoomLayout() {
        // Each observer is bound to the view lifecycle and stops with the view; the up-mic queue
        // observer alone uses the fragment itself as owner, so it stays active until the fragment
        // is destroyed.
        VideoChatSeatManager.getInstance().getSeatLiveData().observe(getViewLifecycleOwner(), this::updateSeatList);

        roomViewModel.getIsUpLiveData().observe(getViewLifecycleOwner(), this::handleMicChange);

        roomViewModel.getmTotalNum().observe(getViewLifecycleOwner(), this::updatePeopleCount);

        roomViewModel.getUpCountDown().observe(getViewLifecycleOwner(), this::onUpCountDown);

        roomViewModel.getUpMicList().observe(this, this::onUpMicListChanged);

        FansManager.getInstance().getFans().observe(getViewLifecycleOwner(), this::dismissPanels);

        roomViewModel.getRoomFollowInfo().observe(getViewLifecycleOwner(), this::updateFollowState);

        roomViewModel.getChatRoomNoticeMutableLiveData().observe(getViewLifecycleOwner(), this::showRoomNotice);
    }

    private void updateFollowState(ChatRoomFollowInfo chatRoomFollowInfo) {
        // For followState 1 the follow button is hidden and given the unfollow text and
        // background; any other value shows it with the follow look.
        if (chatRoomFollowInfo.followState == 1) {
            followView.setVisibility(View.GONE);
            followView.setText(R.string.user_dialog_unfollow);
            followView.setBackgroundResource(R.drawable.bg_room_head_unfollow);
        } else {
            followView.setVisibility(View.VISIBLE);
            followView.setText(R.string.user_dialog_follow);
            followView.setBackgroundResource(R.drawable.bg_room_head_follow);
        }

        // The room picture, background and name are refreshed only when the view model has no
        // picture yet or the new picture differs from the one stored as the head view's tag. The
        // tag holds the last applied picture, so repeated identical info does nothing. Example:
        // tag "a.jpg" with new "b.jpg" reloads; new "a.jpg" with a stored picture skips.
        if ((TextUtils.isEmpty(roomViewModel.getRoomPic())) || (!chatRoomFollowInfo.getRoomPic().equals(String.valueOf(playerHeadView.getTag())))) {
            playerHeadView.setTag(chatRoomFollowInfo.getRoomPic());
            roomViewModel.setRoomPic(chatRoomFollowInfo.getRoomPic());
            playerHeadView.setImage(chatRoomFollowInfo.getRoomPic());
            loadBackground(chatRoomFollowInfo.getRoomPic());
            roomViewModel.setRoomName(chatRoomFollowInfo.getRoomName());
        }
    }

    private void openMyTask() {
        TaskListFragment dialog = new TaskListFragment();
        // The task list is added as a dialog fragment with no container, and
        // commitAllowingStateLoss lets it open even after state was saved.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(dialog, TaskListFragment.class.getSimpleName());
        ft.commitAllowingStateLoss();

        // The reward listener is set after the commit is queued; each reward starts the task icon
        // animation through onRewardText.
        dialog.setOnTaskRewardListener(this::onRewardText);
    }

    private void showGiftOrBag(Gift gift, LuckyBag luckyBag, MrJoinHands mrJoinHands) {
        // Used for effects arriving from others: local is false, so a gift also gets a chat line
        // in showGiftEffect.
        showGiftEffect(gift, luckyBag, mrJoinHands, false);
    }

    private void showRoomNotice(AbstractRoomNotice abstractRoomNotice) {
        // Null values from the notice LiveData are ignored; a notice becomes a chat line of type
        // 289 with the room name above the notice text.
        if (abstractRoomNotice != null) {
            Chat chat = new Chat();
            chat.setType(289);
            chat.setContent(roomViewModel.getRoomName() + "\n" + abstractRoomNotice.getNotice());
            addChat(chat);
        }
    }

    private void showShareDialog(ShareDialog dialog) {
        if (dialog == null) {
            return;
        }
        dialog.showDialog(getChildFragmentManager());
    }

    private void updateSeatList(List<VideoChatSeatInfo> seatInfoList) {
        // Skipped until the gift panel exists, so seat lists that arrive earlier are not passed to
        // it.
        if (giftPanelView == null) {
            return;
        }
        // allEmpty stays true only when every seat's user idx is 0. When that holds, select mode
        // is 0 or 1 and isHavaUpMic is false, the current user is selected as gift target and the
        // panel header refreshed.
        boolean allEmpty = true;
        for (VideoChatSeatInfo seatInfo : seatInfoList) {
            if (seatInfo.getUser().getIdx() != 0) {
                allEmpty = false;
            }
        }

        if ((RoomManager.getInstance().getSelectMode() == 0 || RoomManager.getInstance().getSelectMode() == 1) && !roomViewModel.isHavaUpMic() && allEmpty) {
            RoomUser roomUser = roomViewModel.findRoomUserById(User.get().getIdx());
            if (roomUser != null) {
                RoomManager.getInstance().selectUser(roomUser);
            }
            giftPanelView.refreshRoomHeader();
        }
        giftPanelView.setAnchorList(seatInfoList);
    }

    private void initSbLayout() {
        // The stub inflates on the first call; afterwards it has left the view tree, findViewById
        // returns null and the existing sbLayout is kept. Either way the layout gets the gift
        // channel's current screen y.
        ViewStub viewSbStub = rootView.findViewById(R.id.vs_sb_layout);
        if (viewSbStub != null) {
            sbLayout = (SbLayout) viewSbStub.inflate();
        }
        if (sbLayout == null) {
            return;
        }
        sbLayout.setScreenY(screenY);
    }

    @Override
    public void onGiftSent(Gift gift) {
        if (quickSendGiftView != null) {
            quickSendGiftView.onGiftSent(gift);
        }
        if (giftChannelLayout != null) {
            // The gift channel's screen y is read again 100 ms after each send and stored in
            // screenY.
            giftChannelLayout.postDelayed(this::resetGiftChannel, 100);
        }
    }

    /**
     * Reached once camera and microphone are granted. A seated user reopens their own seat, which
     * takes the beauty panel path in handleSeatUpMic; otherwise the pending seat and user from the
     * last tap are used, with a new RoomUser when none was stored.
     */
    private void requestSelfUpMic() {
        RoomUser roomUser = roomViewModel.findAnchorById(User.get().getIdx());
        if (roomUser != null) {
            handleSeatUpMic(roomUser.nIndex, roomUser);
        } else {
            handleSeatUpMic(pendingSeatIndex, pendingUpMicUser == null ? new RoomUser() : pendingUpMicUser);
        }
    }

    private void handleSeatUpMic(int seatIndex, RoomUser user) {
        if (!handleBackPressed()) {
            // A target with idx <= 0 stands for an empty seat. If the current user is not seated,
            // the local preview opens on it; otherwise the beauty panel slides in. When
            // handleBackPressed returns true the tap is used up and nothing opens.
            if (user != null && user.getIdx() <= 0 && roomViewModel.findAnchorById(User.get().getIdx()) == null) {
                // previewView is created before attachSurfaceView needs it; when rtcController is
                // null the preview is created but nothing is attached or resumed.
                captureUpMicState();
                if (rtcController != null) {
                    rtcController.resume();
                    beautySettingView.attachSurfaceView(seatIndex, user, previewView, rtcController.getResolution());
                }
            } else {
                beautySettingView.showWithAnimation(seatIndex, user);
            }
        }
    }

    @Override
    public void onUserRemoved(RoomUser roomUser) {
        // Forwards to onUserLeft(RoomUser), whose body is empty.
        onUserLeft(roomUser);
    }

    @Override
    public void onUserPromoted(RoomUser roomUser) {
        // Asks for confirmation before kicking: a user no longer in the room list only gets a
        // toast, otherwise OK sends the kick and closes the user card.
        if (roomViewModel.findRoomUserById(roomUser.getIdx()) == null) {
            ToastUtil.show(getContext(), getResources().getString(R.string.user_leave));
            return;
        }
        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.kick_out_confirm))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> kickUser(roomUser, dialog, which))
                    .show();
        }
    }

    private void kickUser(RoomUser roomUser, DialogInterface dialog, int which) {
        // The kick goes out by user idx over the socket; the dialog and button arguments come from
        // the click callback.
        BaseSocket.getInstance().kickOutUser(roomUser.getIdx());
        dismissDialogs();
    }

    private void showMountsEnter(RoomUser roomUser) {
        if (roomUser == null) {
            return;
        }
        // Users whose level and invisible flags hide their entry get no mount animation.
        if (VisibilityBits.isEnterHidden(roomUser.getLevel(), roomUser.getInvisible())) {
            return;
        }
        // The mount view is inflated from its stub on first use; addUser also gets the room
        // anchor's idx.
        if (mountsEnterView == null) {
            ViewStub viewSbStub = rootView.findViewById(R.id.vs_mounts_enter);
            if (viewSbStub != null) {
                mountsEnterView = (ShowMountsEnterView) viewSbStub.inflate();
            }
        }
        mountsEnterView.addUser(roomUser, roomViewModel.getAnchor().getUserIdx());
    }

    private void showRoomWatchReward(String rewardContent) {
        // The stub inflates once; later calls find no stub and reuse noticeLayout.
        ViewStub viewSbStub = rootView.findViewById(R.id.vs_room_watch_reward);
        if (viewSbStub != null) {
            noticeLayout = (LinearLayout) viewSbStub.inflate();
        }

        if (noticeLayout == null) {
            return;
        }
        noticeLayout.setVisibility(View.VISIBLE);

        TextView tvReward = noticeLayout.findViewById(R.id.tv_reward);
        tvReward.setText(rewardContent);

        // Each reward restarts the 10-second hide timer, so the banner stays 10 s after the latest
        // reward; nothing is scheduled when the handler reference has been cleared.
        if (handlerRef.get() != null) {
            handlerRef.get().removeCallbacks(hideNoticeRunnable);
            handlerRef.get().postDelayed(hideNoticeRunnable, 10 * 1000L);
        }
    }

    @Override
    protected void showGiftPanel() {
        // The gift offset is applied before the visibility test, so it changes even when the call closes
        // the panel.
        applyBottomOffset(4);
        // Works as a toggle: an open panel closes. Otherwise, in select mode 0 or 1 with
        // isHavaUpMic false, the current user becomes the selected target before the panel opens
        // and its header refreshes.
        if (giftPanelView != null && giftPanelView.getVisibility() == View.VISIBLE) {
            hideGiftPanel();
        } else {
            if ((RoomManager.getInstance().getSelectMode() == 0 || RoomManager.getInstance().getSelectMode() == 1) && !roomViewModel.isHavaUpMic()) {
                RoomUser self = roomViewModel.findRoomUserById(User.get().getIdx());
                if (self != null) {
                    RoomManager.getInstance().selectUser(self);
                }
            }
            giftPanelView.showPanel();
            roomViewModel.setGiftPanelShow(true);
            giftPanelView.refreshRoomHeader();
        }
    }

    @Override
    protected void initMultiRoomViews() {
        // List item taps go to onSeatClick; taps on a seat's child views reach the listener below
        // with that seat's index and user.
        headAdapter.setOnItemClickListener((viewGroup, view, o, i) -> onSeatClick(viewGroup, view, o, i));
        anchorView.setMHaveClickInterface(new ChatRoomAnchorView.ItemClickListener() {
            @Override
            public void onChildClick(View view, int seatIndex, RoomUser user) {
                // A tap on the seat body opens the gift panel for that seat's user. It does
                // nothing when the input box is open, the tap is within 500 ms of the last
                // accepted one, or handleBackPressed uses it up. Every case that breaks ends by
                // hiding the keyboard and the gift panel.
                switch (view.getId()) {
                    case R.id.root_view2:
                    case R.id.include_status_3:
                        if (inputView.getVisibility() == View.VISIBLE) {
                            break;
                        }
                        if (!checkClickInterval()) {
                            return;
                        }
                        if (handleBackPressed()) {
                            break;
                        } else {
                            RoomManager.getInstance().selectUser(user);
                            hideSoftInput();
                            showGiftPanel();
                        }
                        // Returns rather than breaking, so the closing hideSoftInput and
                        // hideGiftPanel calls do not undo the gift panel just opened.
                        return;
                    case R.id.iv_optimum:
                        // Opens the anchor optimum web page for the tapped user with the room id
                        // and turn id 0; the page can start the up-mic flow with no seat chosen or
                        // open the gift panel.
                        WebBottomDialog dialog = WebBottomDialog
                                .newInstance(ApiConfig.getUrl(ApiConfig.ANCHOR_OPTIMUM) + "?useridx=" + user.getIdx() + "&roomid=" + roomViewModel.getRoomId() + "&turnid=0", 3);
                        dialog.showDialog(getChildFragmentManager());
                        dialog.setActionListener(new WebBottomDialog.ActionListener() {
                            @Override
                            public void onUpMic() {
                                // Same reset as resetAndCheckPermissions: a new RoomUser and index
                                // -1, so no particular seat is requested.
                                pendingUpMicUser = new RoomUser();
                                pendingSeatIndex = -1;
                                checkPermissionsAndUp();
                            }

                            @Override
                            public void onSendGift() {
                                showGiftPanel();
                            }
                        });
                        break;
                    // Up-chat icon on a seat: rapid taps and taps used up by a back press are
                    // ignored, and a user who already holds a seat gets a toast.
                    case R.id.iv_up_chat:
                        if (!checkClickInterval()) {
                            return;
                        }
                        if (handleBackPressed()) {
                            break;
                        }
                        RoomUser roomUser = roomViewModel.getAnchorWithId(User.get().getIdx());
                        if (roomUser != null) { //如果当前已经是主播
                            ToastUtil.showText(getResources().getString(R.string.already_upmic));
                            break;
                        }

                        // upRoomIcon is disabled while the current user waits in the queue
                        // (onUpMicListChanged), so a waiting user only sees the waiting toast;
                        // otherwise requestFromSeat runs 100 ms later on the main thread.
                        if (upRoomIcon.isEnabled()) {
                            if (seatClickSubscription != null) {
                                seatClickSubscription.dispose();
                            }
                            seatClickSubscription = io.reactivex.Observable.timer(100, TimeUnit.MILLISECONDS)
                                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                    .subscribe(l -> requestFromSeat(user, seatIndex, l));
                        } else {
                            ToastUtil.showToast(R.string.Waiting);
                        }
                        break;

                    case R.id.root_view:
                        handleBackPressed();
                        break;
                    case R.id.tv_name:
                        // The name tap goes through setSeatIndex, which picks the user as gift
                        // target when the panel is open or else opens their user card.
                        handleBackPressed();
                        setSeatIndex(user.getIdx());
                        break;
                }
                hideSoftInput();
                hideGiftPanel();
            }

            @Override
            public void onViewClick(View view) {

            }

            @Override
            public void onCountdown(long currentTime) {
                // Fed the seat countdown in seconds. At exactly 60 with no dialog showing, a
                // countdown dialog opens; while it shows each tick updates it and 0 closes it.
                // Example: ticks 61, 60 … 0 open the dialog at 60 and close it at 0, while a
                // countdown that starts below 60 never opens it.
                if (videoCountdownDialog != null && videoCountdownDialog.isShowing()) {
                    videoCountdownDialog.showNeedTime(currentTime);
                    if (currentTime == 0) {
                        videoCountdownDialog.dismiss();
                    }
                } else if (currentTime == 60) {
                    videoCountdownDialog = FreeUpMicDialog.newInstance(1);
                    videoCountdownDialog.setCountDown(currentTime);
                    videoCountdownDialog.setListener(new FreeUpMicDialog.Listener() {
                        @Override
                        public void onPrimary() {
                            videoCountdownDialog.dismiss();
                            videoCountdownDialog = null;
                        }

                        @Override
                        public void onSecondary() {
                            // The secondary button sends one gift of the room's configured gift id
                            // when a send helper exists, then closes; the primary button only
                            // closes.
                            if (giftSendHelper != null) {
                                Gift gift = new Gift();
                                gift.setGiftId(roomViewModel.getGiftId());
                                gift.setCount(1);
                                giftSendHelper.sendGift(gift);
                            }
                            videoCountdownDialog.dismiss();
                            videoCountdownDialog = null;
                        }
                    });

                    videoCountdownDialog.showDialog(getChildFragmentManager());
                } else if (currentTime == 0 && videoCountdownDialog != null && videoCountdownDialog.isShowing()) {
                    videoCountdownDialog.dismiss();
                }
            }
        });
    }

    private void onSeatClick(ViewGroup viewGroup, View view, Object item, int position) {
        RoomUser user = (RoomUser) item;
        // A null item only closes the user card. Otherwise fast double taps are dropped, back
        // handling runs, the bottom buttons return and setSeatIndex handles the tapped user.
        if (user == null) {
            dismissDialogs();
            return;
        }

        if (ClickUtil.isFastDoubleClick()) {
            return;
        }
        handleBackPressed();
        showBottomButtons();
        setSeatIndex(user.getIdx());
    }

    protected void resetAndCheckPermissions() {
        // Starts the up-mic flow with no chosen seat: a new RoomUser and pendingSeatIndex -1.
        pendingUpMicUser = new RoomUser();
        pendingSeatIndex = -1;
        checkPermissionsAndUp();
    }

    private void checkPermissionsAndUp() {

        // Seated users skip the device probes and go straight to the runtime request. For the
        // listed brands, HTC VR devices on API 23 and up, or any device below API 23, the hardware
        // is probed first: HTC VR needs only audio, the others need both camera and audio. A
        // failed probe shows a settings dialog and stops; brand strings must match exactly, case
        // included.
        RoomUser roomUser = roomViewModel.findAnchorById(User.get().getIdx());
        if (roomUser == null) {
            String model = Build.BRAND;
            boolean isHtcVR = "htc".equals(model) && DisplayUtil.isVrDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
            // 这些机型在申请前先自行检查权限
            if ("vivo".equals(model) || "OPPO".equals(model) || "Meizu".equals(model) || isHtcVR || "Meitu".equals(model)
                    || Build.VERSION.SDK_INT < 23) {
                if (isHtcVR) {
                    if (!DeviceCheck.canRecordAudio()) {
                        PermissionDialogs.showSettingDialog(this, R.string.live_permission_explanation, R.string.setting, R.string.cancel, null);
                        return;
                    }
                } else if (!DeviceCheck.canUseCamera() || !DeviceCheck.canRecordAudio()) {
                    PermissionDialogs.showSettingDialog(this, R.string.live_permission_explanation, R.string.setting, R.string.cancel, null);
                    return;
                }
            }
        }

        // PermissionX requests camera and microphone; denied permissions get an explanation
        // dialog, permissions that must be granted in settings get a dialog that forwards there,
        // and only a full grant continues to requestSelfUpMic.
        com.permissionx.guolindev.PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            .onExplainRequestReason((scope, deniedList) -> onRationaleRequest(scope, deniedList))
            .onForwardToSettings((deniedRequest, deniedList) -> onPermissionDenied(deniedRequest, deniedList))
            .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
    }

    private void onRationaleRequest(ExplainScope scope, List deniedList) {
        scope.showRequestReasonDialog(deniedList, getString(R.string.live_permission_explanation), getString(R.string.ok), getString(R.string.cancel));
    }

    private void onPermissionDenied(ForwardScope deniedRequest, List deniedList) {
        deniedRequest.showForwardToSettingsDialog(deniedList, getString(R.string.permission_setting), getString(R.string.ok), getString(R.string.cancel));
    }

    private void onPermissionResult(boolean allGranted, List grantedList, List deniedList) {
        if (allGranted) {
            requestSelfUpMic();
        } else {
            ToastUtil.showToast(R.string.no_permission);
        }
    }

    private void onCountdownTick(Long tick) throws Exception {
        // intervalRange emits 1 to 60 with the first value at once, so tick 60 comes 59 seconds
        // after the start; only then is the up button re-enabled with its normal icon and the wait
        // disposed.
        if (tick == 60L) {
            upRoomIcon.setEnabled(true);
            upRoomIcon.setImageResource(R.drawable.iv_up_room);
            if (upMicCountdown != null) {
                upMicCountdown.dispose();
            }
        }
    }

    public void onTabSelected(int index) {
    }

    @Override
    public void dismissDialog() {
        // When the current user is seated with audio on, calls muteLocalAudio(true); refreshSeats
        // makes the matching call with false.
        RoomUser roomUser = roomViewModel.findAnchorById(User.get().getIdx());
        if (roomUser != null && roomUser.isAudioOn()) {
            muteLocalAudio(true);
        }
    }

    private void updatePeopleCount(Integer content) {
        // The stored count is reused by user-list refreshes, getSeatIndex and the VIP dialog; the
        // label shows it as formatted by StringUtil.
        totalNum = content;
        onlineNumView.setText(getString(R.string.room_people, StringUtil.formatCount(getActivity(), content.intValue())));
    }

    @Override
    public void refreshSeats() {
        RoomUser roomUser = roomViewModel.findAnchorById(User.get().getIdx());
        if (roomUser != null && roomUser.isAudioOn()) {
            muteLocalAudio(false);
        }
    }

    /**
     * A new wait replaces the running one. Its ticks feed onCountdownTick, which reacts only to
     * the value 60.
     */
    private void startUpMicCountdown() {
        // A new wait replaces the running one.
        if (upMicCountdown != null) {
            upMicCountdown.dispose();
        }
        upMicCountdown = io.reactivex.Observable.intervalRange(1L, 60L, 0L, 1L, TimeUnit.SECONDS)
                .as(RxLife.asOnMain(this))
                .subscribe(this::onCountdownTick);
    }

    private void upMicWithVideo(int index, boolean isUp, boolean isOpenVideo, boolean isOpenMic) {
        // On isUp, places the current user on seat index; otherwise takes them down through
        // downMic. It expects the user to already have a seat entry in the view model and
        // rtcController to exist.
        if (isUp) {

            // A full seat grid stops here with a toast and nothing is set up.
            if (!anchorView.hasEmptySeat()) {
                ToastUtil.showToast(R.string.cannot_up_mic);
                return;
            }

            handleBackPressed();
            RoomUser roomUser = roomViewModel.getAnchorWithId(User.get().getIdx());

            // A fresh preview view is created and capture resumed before the mic state is applied;
            // with video the preview is attached to the seat and local video enabled, otherwise
            // the seat shows audio only with local video off.
            captureUpMicState();
            rtcController.resume();
            muteLocalAudio(isOpenMic);
            roomUser.setAudioOn(isOpenMic);
            if (isOpenVideo) {
                anchorView.setSeatUser(index, previewView, roomUser, rtcController.getResolution());
                setLocalVideoEnabled(true);
            } else {
                anchorView.addSeatUser(index, previewView, roomUser);
                setLocalVideoEnabled(false);
            }
            switchVideo(isUp);

        } else {
            downMic(index);
        }
    }

    private void onUpCountDown(MrUpCountDown mrUpCountDown) {
        // The same message starts the seat cash countdown and updates per-seat counts.
        anchorView.startCashCountdown(mrUpCountDown.getNCountDown());
        anchorView.updateCashCounts(mrUpCountDown);
    }

    private void onUpMicListChanged(List<RoomUser> roomUsers) {
        // Finding the current user in the queue disables the up button, shows the waiting icon and
        // restarts the 60-second wait; each duplicate entry restarts it again.
        for (int i = 0; i < roomUsers.size(); i++) {
            if (roomUsers.get(i).getIdx() == User.get().getIdx()) {
                upRoomIcon.setEnabled(false);
                upRoomIcon.setImageResource(R.drawable.upmic_wait);
                startUpMicCountdown();
            }
        }

        // The remind dot shows when the queue is non-empty, the manager icon is visible and the
        // user's level is not 130; it is always hidden while the queue dialog is open.
        if (roomUsers.size() > 0 && maoliaoIcon.getVisibility() == View.VISIBLE && User.get().getLevel() != 130) {
            upMicRemindIcon.setVisibility(View.VISIBLE);
        } else {
            upMicRemindIcon.setVisibility(View.GONE);
        }
        if (upperWheatDialog != null && upperWheatDialog.isShowing()) {
            upMicRemindIcon.setVisibility(View.GONE);
        }
    }

    private void onAudioVolumes(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        // Only speakers with volume above 0 update their seat indicator; silent entries are
        // skipped.
        for (IRtcEngineEventHandler.AudioVolumeInfo info : speakers) {
            if (info.volume > 0) {
                anchorView.updateVolumeIndicator(info.uid, info.volume);
            }
        }
    }

    private void onAdminSelected(ChatRoomFollowInfo.RoomAdminBean bean) {
        setSeatIndex(bean.getUseridx());
    }

    private void refreshAnchorVideo(int uid) {
        // A joining remote uid changes its seat to the video or audio look from bShowVideo, only
        // when that user holds a seat whose view is visible.
        RoomUser anchor = roomViewModel.getAnchorWithId(uid);
        if (anchor != null && anchorView.isSeatVisible(anchor.getnIndex())) {
            anchorView.setSeatType(anchor.nIndex, anchor.bShowVideo);
        }
    }

    private void onAnchorOffline(int uid) {
        RoomUser anchor = roomViewModel.getAnchorWithId(uid);
        if (anchor != null) {
            anchorView.refreshSeat(anchor.getnIndex());
        }
    }

    private void handleMicChange(VideoChatDownMic videoChatDownMic) {
        // An up message for the current user re-enables the button with the adjust icon, ends the
        // wait and seats the user with the mic open; the cast expects up messages to be
        // VideoChatUpMic. For another user going up, the seat shows video or audio with no local
        // view.
        if (videoChatDownMic.isUp()) {
            if (videoChatDownMic.getToUseridx() == User.get().getIdx()) {
                upRoomIcon.setEnabled(true);
                upRoomIcon.setImageResource(R.drawable.adjustment);
                if (upMicCountdown != null) {
                    upMicCountdown.dispose();
                }
                upMicWithVideo(videoChatDownMic.getIndex(), videoChatDownMic.isUp(), ((VideoChatUpMic) videoChatDownMic).isShowVideo(), true);
            } else if (videoChatDownMic instanceof VideoChatUpMic) {
                RoomUser otherUser = roomViewModel.getAnchorWithId(videoChatDownMic.getToUseridx());
                if (otherUser != null) {
                    otherUser.setAudioOn(true);
                    VideoChatUpMic videoChatUpMic = (VideoChatUpMic) videoChatDownMic;
                    if (videoChatUpMic.isShowVideo()) {
                        anchorView.setSeatUser(otherUser.getnIndex(), null, otherUser, null);
                    } else {
                        anchorView.addSeatUser(otherUser.getnIndex(), null, otherUser);
                    }
                }
            }

        } else {
            // Going down: the current user leaves the seat, gets the normal up icon back and the
            // beauty panel is reset; for anyone else only the seat is cleared.
            if (videoChatDownMic.getToUseridx() == User.get().getIdx()) {

                handleBackPressed();

                upRoomIcon.setEnabled(true);
                upRoomIcon.setImageResource(R.drawable.iv_up_room);
                downMic(videoChatDownMic.getIndex());
                beautySettingView.setStatue(true);
            } else {
                anchorView.clearSeat(videoChatDownMic.getIndex());
            }
        }
    }

    private void downMic(int index) {
        // Video is switched off and capture paused before the seat is cleared; previewView is
        // dropped and captureUpMicState makes a new one on the next up.
        switchVideo(false);
        rtcController.pause();
        anchorView.clearSeat(index);

        previewView = null;
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        // The seat views are only changed on the UI thread, so each RTC callback posts its work
        // there and returns early when the fragment has no activity.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> onAudioVolumes(speakers));
    }

    @Override
    public void onUserJoined(int uid) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> refreshAnchorVideo(uid));
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> onAnchorOffline(uid));
    }

    @Override
    public void onGiftReceived(Gift mSendGiftMsg) {
        sendGiftToAll(mSendGiftMsg);
    }

    private void sendGiftToAll(Gift mSendGiftMsg) {
        // The selection is copied into a new list before sending; with no selected user nothing is
        // sent. The quick-send view is taken from the helper after each send.
        ArrayList<RoomUser> toGiftUsers = new ArrayList<>();
        toGiftUsers.addAll(RoomManager.getInstance().getSelectedUsers());
        if (toGiftUsers.isEmpty()) {
            return;
        }
        giftSendHelper.sendFromPanel(0, mSendGiftMsg, toGiftUsers, giftPanelView);
        quickSendGiftView = giftSendHelper.getQuickSendGift();
    }

    private void resetGiftChannel() {
        // Reads the gift channel's screen y into screenY; it runs 100 ms after each send
        // (onGiftSent).
        screenY = ViewLayoutUtils.getScreenY(giftChannelLayout);
    }

    @Override
    public void setGiftChannelLayout(GiftChannelLayout layout) {
        // screenY is measured before initSbLayout so the new SB layout gets it.
        giftChannelLayout = layout;
        screenY = ViewLayoutUtils.getScreenY(layout);
        initSbLayout();
    }

    @Override
    public void onCountUpdate(int page) {
        showUserCard();
    }

    private void syncSeats() {
        // Merges a full seat snapshot from the view model into the seat grid's data, matched by
        // position; the seat data must be at least as long as the snapshot. A seat that became
        // empty while holding the current user takes that user down. Occupied seats are redrawn as
        // audio for bShowVideo 0 or video for 1.
        seatInfoList = anchorView.getDataList();
        List<RoomUser> newAnchorList = roomViewModel.getAnchorList();

        for (int i = 0; i < newAnchorList.size(); i++) {
            RoomUser user = newAnchorList.get(i);
            RoomUser oldUser = seatInfoList.get(i).getUser();
            if (user.getIdx() == 0 && oldUser.getIdx() == User.get().getIdx()) {
                downMic(i);
            }
            seatInfoList.get(i).setUser(user);
            if (user.bShowVideo == 0 && user.getIdx() != 0) {
                anchorView.addSeatUser(user.nIndex, null, user);

            } else if (user.bShowVideo == 1 && user.getIdx() != 0) {
                anchorView.setSeatUser(user.nIndex, null, user, null);

            }
            // For the current user's seat: the adjust icon returns, local video follows the beauty
            // panel mode and the seat shows the user's mic state. If the seat view isn't visible
            // yet, a running capture is paused and upMicWithVideo seats the user again; then the
            // chosen video mode goes to the server with code 30029.
            if (user.getIdx() == User.get().getIdx()) {
                upRoomIcon.setEnabled(true);
                upRoomIcon.setImageResource(R.drawable.adjustment);
                setLocalVideoEnabled(beautySettingView.getViewType());
                boolean isMicOn = user.isAudioOn();
                user.setAudioOn(isMicOn);
                anchorView.setSeatAudio(i, isMicOn);
                if (!anchorView.isSeatVisible(user.getnIndex())) {
                    if (rtcController.isRunning()) {
                        rtcController.pause();
                    }
                    upMicWithVideo(user.nIndex, true, beautySettingView.getViewType(), isMicOn);
                } else {
                    muteLocalAudio(isMicOn);
                }
                BaseSocket.getInstance().sendMsg(30029, user.nIndex, beautySettingView.getViewType() ? 1 : 0);
            }
        }
        // Seat positions are read later by updateSeatLocations and used as gift animation targets.
        anchorView.refreshTopCashSeat();

        // Seat positions are read 500 ms later so the updated seat views have been measured
        // first.
        anchorView.postDelayed(this::updateSeatLocations, 500);
    }

    private void updateSeatLocations() {
        //获取主播座位的位置
        for (int i = 0; i < seatInfoList.size(); i++) {
            View view = anchorView.findSeatView(i);
            if (view == null) {
                continue;
            }
            int[] mLocation = new int[2];
            view.getLocationOnScreen(mLocation);
            seatInfoList.get(i).setXLocation(mLocation[0]);
            seatInfoList.get(i).setYLocation(mLocation[1]);
            seatInfoList.get(i).setWidth(view.getWidth());
            seatInfoList.get(i).setHeight(view.getHeight());
        }
    }

    private void onNewPublicMessage(Object o) {
        // Event 5 only tells the public message list that a new message arrived, and only once
        // that list exists.
        if (publicMessageManager != null) {
            publicMessageManager.onNewMessage();
        }
    }

    private void refreshOnlineUsers() {
        // Posted 300 ms after the current user's own list event, so it reads the room user list at
        // that later time.
        onlineUserBar.getAdapter().updateUsers(roomViewModel.getRoomUserList(), totalNum);
    }

    private void handleDelayedEnter(Object o) {
        enterEffectHelper.handleEnterInfo(o);
    }

    private void updateGiftCount(String giftCount) {
        // The string must hold a decimal long, or parseLong throws NumberFormatException; the
        // panel gets the parsed number, the send helper the raw string. Example: "1200" gives
        // 1200.
        long sendScore = Long.parseLong(giftCount);
        if (giftPanelView != null) {
            giftPanelView.setCash(sendScore);
        }
        if (giftSendHelper != null) {
            giftSendHelper.setScore(giftCount);
        }
    }

    public void showGiftEffect(Gift gift, LuckyBag luckyBag, MrJoinHands mrJoinHands, boolean local) {

        // The target idx comes from the first non-null of gift, luckyBag or mrJoinHands, checked
        // in that order; with all three null nothing happens.
        int toIndex = 0;
        VideoChatSeatInfo toSeat = null;
        boolean sendSelf = false;
        if (gift != null) {
            toIndex = gift.getToUserIdx();
            // seatInfoList is null until the first seat snapshot, and then an empty list is walked
            // so toSeat stays null; a target idx of 0 or below never matches a seat.
            for (VideoChatSeatInfo seatInfo : seatInfoList != null ? seatInfoList : new ArrayList<VideoChatSeatInfo>()) {
                if (gift.getToUserIdx() > 0 && gift.getToUserIdx() == seatInfo.getIdx()) {
                    toSeat = seatInfo;
                    break;
                }
            }
            // sendSelf marks gifts to the current user, which play even when the effects switch is
            // off; local gifts get no chat line because the caller shows them already.
            sendSelf = gift.getToUserIdx() == User.get().getIdx();
            if (!local) {
                addChat(new Chat(gift));
            }
        } else if (luckyBag != null) {
            toIndex = luckyBag.getFromUser().getIdx();
        } else if (mrJoinHands != null) {
            toIndex = mrJoinHands.getAnchorIdx();
        } else {
            return;
        }

        // isAnchor tells the animation whether the target holds a seat.
        boolean isAnchor = roomViewModel.getAnchorWithId(toIndex) != null;

        FragmentManager fragmentManager = getParentFragmentManager();
        // The effect plays when the room isn't live, when the gift is to the current user, or when
        // the room_effects_switch setting is on, which it is by default.
        if (!roomViewModel.isLive() || sendSelf || KvStore.getBoolean("room_effects_switch", true)) {
            // An existing animation fragment queues the new effect; otherwise a new one is added
            // under main_container with the class name as tag, so later effects find it.
            Fragment fragment = fragmentManager.findFragmentByTag(GiftAnimationFragment.class.getSimpleName());
            if (fragment instanceof GiftAnimationFragment) {
                GiftAnimationFragment animationFragment = (GiftAnimationFragment) fragment;
                animationFragment.enqueueGift(gift, luckyBag, isAnchor, toSeat, mrJoinHands);
            } else {
                GiftAnimationFragment animationFragment = GiftAnimationFragment.newInstance(gift, luckyBag, isAnchor, toSeat, mrJoinHands);
                animationFragment.setLuckyBagListener(new LuckyBagCallback(this));

                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(R.id.main_container, animationFragment, GiftAnimationFragment.class.getSimpleName());
                transaction.commit();
            }

        }
    }

    @Override
    protected void setupVideoView(AgoraTextureView remoteVideoView, int uid) {
        // Only users who hold a seat get a remote renderer. A user with phone type 1 in the room
        // list gets render mode 1, everyone else mode 2, and the seat shows the remote view as
        // video or audio from bShowVideo.
        RoomUser roomUser = roomViewModel.getAnchorWithId(uid);
        if (roomUser != null) {
            RoomUser userInfo = roomViewModel.findRoomUserById(uid);
            int renderMode = userInfo != null && userInfo.getPhoneType() == 1 ? 1 : 2;
            getRtcEngine().setRemoteVideoRenderer(uid, remoteVideoView);
            getRtcEngine().setRemoteRenderMode(uid, 1, renderMode);
            if (roomUser.bShowVideo == 1) {
                anchorView.setSeatUser(roomUser.getnIndex(), remoteVideoView, roomUser, null);
            } else if (roomUser.bShowVideo == 0) {
                anchorView.addSeatUser(roomUser.getnIndex(), remoteVideoView, roomUser);

            }
        }
    }

    @Override
    public void initBeautyPanel() {
        // The beauty panel drives rtcController directly; its mode changes set isVideoOn.
        beautySettingView.setBeautyInfoCallBack(rtcController);
        beautySettingView.setVodieModelSelectListerner(new BeautySettingView.VideoModelSelectListener() {

            @Override
            public void onModeChanged(boolean enable) {
                isVideoOn = enable;
            }

            @Override
            public void onMicToggled(boolean isMicOn, RoomUser user) {
                // A real seat user (idx above 0) sends code 30021 with the current user's idx
                // twice. For a blank user the preview is torn down and the up-mic request goes out
                // for the pending seat, isMicOn choosing the start flag.
                if (user.getIdx() > 0) {
                    BaseSocket.getInstance().sendMsg(30021, User.get().getIdx(), User.get().getIdx(), 0);
                } else {
                    rtcController.pause();
                    beautySettingView.removeSurfaceView();
                    previewView = null;
                    requestUpMic(pendingSeatIndex, isMicOn, user);
                }
            }
        });
    }

    private void requestUpMic(int seatIndex, boolean isStart, RoomUser user) {
        // A full seat grid stops here with a toast before anything is sent.
        if (!anchorView.hasEmptySeat()) {
            ToastUtil.showToast(R.string.no_empty_mic);
            return;
        }
        // The toast depends on the current led: 100 or 50 get one message, anyone else the apply
        // message; 50 is the value handleAdminChange gives managers.
        if (User.get().getLed() == 100 || User.get().getLed() == 50) {
            ToastUtil.showToast(R.string.upping_mic);
        } else {
            ToastUtil.showToast(R.string.apply_for_mic);
        }
        // Code 30015 carries the user's idx twice, the seat index (-1 when none was picked), 1 or
        // 0 from isStart, and an empty string limited to 32.
        BaseSocket.getInstance().sendMsg(30015, User.get().getIdx(), User.get().getIdx(), seatIndex, isStart ? 1 : 0, 0, new LengthLimitedString("", 32), 0);
    }

    private void releaseRoom() {
        // After leaving on the socket, clears the active and entered flags that event 30003 sets,
        // the view-model data, the anchor info and the shared seat data.
        BaseSocket.getInstance().exitRoom(1);
        AppHolder.getInstance().setVideoRoomActive(false);
        roomViewModel.clearRoomData();
        AppHolder.getInstance().setRoomEntered(false);
        AppHolder.getInstance().setAnchor(null);
        AppHolder.getInstance().setAnchorIdx(0);

        VideoChatSeatManager.getInstance().clear();
    }

    private void captureUpMicState() {
        // Each call makes a new preview view; downMic drops it again.
        previewView = createPreviewView();
    }

    @Override
    public void onUserDemoted(RoomUser roomUser) {
        // Hides private chat, makes the user the gift target and calls showGiftPanel, which
        // toggles, so an already open panel closes instead; onUserSelected takes the same path.
        if (privateChatManager != null) {
            privateChatManager.hide();
        }
        RoomManager.getInstance().selectUser(roomUser);

        showGiftPanel();

        dismissDialogs();
    }

    @Override
    public void onUserSelected(RoomUser roomUser) {
        onUserDemoted(roomUser);
    }

    public void onGiftSenderClick(Gift giftMessage) {
        if (giftMessage == null) {
            return;
        }

        // Opens the sender's user card, or shows a toast when the sender is no longer in the room
        // list.
        RoomUser roomUser = roomViewModel.findRoomUserById(giftMessage.getFromUserIdx());
        if (roomUser == null) {
            ToastUtil.showText(getString(R.string.user_leave));
        } else {
            setSeatIndex(roomUser.getIdx());
        }
    }

    @Override
    public void onGiftSelected(Gift gift) {
        if (gift == null) {
            return;
        }
        // Shown once: the stored flag is set to false before the dialog opens, so later selections
        // skip it.
        if (KvStore.getBoolean("FollowGiftTipDF", true)) {
            KvStore.putBoolean("FollowGiftTipDF", false);
            FollowGiftTipDialog dialog = FollowGiftTipDialog.newInstance(gift);
            dialog.setListener(this);
            dialog.showDialog(getChildFragmentManager());
        }
    }

    public void showInterceptGiftTip(Gift gift) {
        if (gift == null) {
            return;
        }
        // Same one-time rule as the follow tip, with its own stored flag.
        if (KvStore.getBoolean("InterceptGiftTipDF", true)) {
            KvStore.putBoolean("InterceptGiftTipDF", false);
            InterceptGiftTipDialog dialog = InterceptGiftTipDialog.newInstance(gift);
            dialog.setListener(this);
            dialog.showDialog(getChildFragmentManager());
        }
    }

    private kotlin.Unit inflateLuckyBag(LuckyBag luckyBag) {
        // The lucky bag layout is inflated from its stub on first use; when no stub and no layout
        // exist the bag is not shown.
        if (luckBagLayout == null) {
            ViewStub stub = rootView.findViewById(R.id.barrage_luck_bag);
            if (stub != null) {
                luckBagLayout = (BarrageLuckBagLayout) stub.inflate();
            }
        }
        if (luckBagLayout != null) {
            luckBagLayout.showLuckBagBarrage(luckyBag);
        }
        return null;
    }

    public kotlin.Unit showLuckBagPanel(LuckyBag luckyBag) {
        inflateLuckyBag(luckyBag);
        return null;
    }

    @Override
    public void setSeatIndex(int idx) {
        // With the gift panel open and the user in the room list, the user only becomes the gift
        // target.
        RoomUser roomUser = roomViewModel.findRoomUserById(idx);
        if (giftPanelView != null && giftPanelView.isPanelVisible() && roomUser != null) {
            RoomManager.getInstance().selectUser(roomUser);
            giftPanelView.refreshRoomHeader();
            return;
        }

        // Otherwise a user card opens for the idx unless one is already showing; the card gets the
        // room user list.
        if (userCardDialog != null && userCardDialog.isShowing()) {
            return;
        }

        userCardDialog = UserCardDialog.newInstance(idx, false, roomViewModel.getRoomUserList());
        userCardDialog.setListener(this);
        userCardDialog.showDialog(getChildFragmentManager());
    }

    @Override
    public void onStateUpdate(int idx) {
        setSeatIndex(idx);
    }

    private void onRewardText(String msg) {
        if (taskIconAnimator != null) {
            taskIconAnimator.start();
        }
    }

    @Override
    public RoomUser getCurrentSeatUser() {
        // The chat target is set by onUserAdded and onUserMuted.
        return chatTargetUser;
    }

    @Override
    public void onUserAdded(RoomUser user) {
        // Calls the RoomUser overload of onUserJoined, not the RTC uid overload, to start an @
        // input, then stores the user as chat target.
        onUserJoined(user);
        chatTargetUser = user;
    }

    @Override
    public void onUsersCleared() {
        AtEditText editText = rootView.findViewById(R.id.edit_input);
        if (editText == null) {
            return;
        }
        // Strips every @ from the input while keeping the names after them. Example: "@Ann hi"
        // becomes "Ann hi".
        Editable editable = editText.getText();
        Objects.requireNonNull(editable);
        editText.setText(editable.toString().replace("@", ""));
    }

    @Override
    public void onUserMuted(RoomUser user) {
        AtEditText editText = rootView.findViewById(R.id.edit_input);
        if (editText == null) {
            return;
        }
        // Stores the user as chat target, focuses the input and inserts an @ mention for them.
        chatTargetUser = user;
        editText.requestFocus();
        editText.insertAt(user);
    }

    @Override
    public void onUserJoined(RoomUser user) {
        // The bottom buttons give way to the input box, an @ input starts for the user and the
        // user card closes.
        if (privateChatManager != null) {
            privateChatManager.hide();
        }
        bottomButtonLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        chatInputPresenter.startAtInput(user);
        dismissDialogs();
    }

    @Override
    public void onUserRoleChanged(RoomUser user, int position) {
        // Hides the private chat panel, then shows the user popup at the given position through
        // onUserPositionChanged.
        privateChatManager.setPanelVisibility(View.GONE);
        onUserPositionChanged(user, position);
    }

    @Override
    public void onCancel() {
        // Tourists must log in first. Users still to be prompted to bind a phone get the
        // first-recharge dialog. H5 channels open the web page. Everyone else gets the native dialog.
        if (User.get().isTourist()) {
            showPlatformBind();
        } else if (shouldPromptBind()) {
            new FirstRechargeDialog().showDialog(getChildFragmentManager());
        } else if (AppChannelUtils.isH5Recharge()) {
            startActivity(RechargeH5Activity.createIntent(getActivity()));
        } else {
            RechargeDialog.newInstance(getActivity()).showDialog(getChildFragmentManager());
        }
    }

    public void addChat(Chat chat) {
        // Only chats the view model accepts go on to event 5; rejected ones stop here.
        if (roomViewModel.addChat(chat)) {
            performSeatAction(5, chat);
        }
    }

    public void showEmoji(Emoji emojiMsg) {
        // The sender may be missing from the room list; nothing is added when EmojiManager returns
        // no chat.
        RoomUser sendUser = roomViewModel.findRoomUserById(emojiMsg.getFromIdx());
        Chat chat = EmojiManager.getInstance().toChat(emojiMsg, sendUser);
        if (chat != null) {
            addChat(chat);
        }
    }

    private void handleChatMessage(Chat chat) {
        int type = chat.getType();
        User self = User.get();
        // Type 273 goes to private chat. Messages from users in UserListManager are dropped.
        // Sender 0 is labelled as system and addressed to the current user; another sender is
        // filled in from the room list or dropped if absent; a message from the current user needs
        // both ends in the room list.
        if (type == 273) {
            if (UserListManager.getInstance().containsUser(chat.getFromUserIdx())) {
                return;
            }
            if (chat.getFromUserIdx() == 0) {
                chat.setFromUserName(getString(R.string.system_name));
                chat.setToUserIdx(self.getIdx());
            } else if (chat.getFromUserIdx() != self.getIdx()) {
                RoomUser fromUser = roomViewModel.findRoomUserById(chat.getFromUserIdx());
                if (fromUser == null) {
                    return;
                }
                chat.setFromUserName(fromUser.getNickname());
                chat.setFromHead(fromUser.getPhoto());
                chat.setFromSex(fromUser.getSex());
                chat.setFromLevel(fromUser.getLevel());
                chat.setFromGrandLevel(fromUser.getGrandLevel());
            } else {
                chat.setFromHead(User.get().getPhoto());
                RoomUser toUser = roomViewModel.findRoomUserById(chat.getToUserIdx());
                if (toUser == null) {
                    return;
                }
                chat.setToUserName(toUser.getNickname());
                chat.setToHead(toUser.getPhoto());
                chat.setToSex(toUser.getSex());
                chat.setToLevel(toUser.getLevel());
                chat.setFromGrandLevel(toUser.getGrandLevel());
                RoomUser fromUser = roomViewModel.findRoomUserById(chat.getFromUserIdx());
                if (fromUser == null) {
                    return;
                }
                chat.setFromUserName(fromUser.getNickname());
                chat.setFromHead(fromUser.getPhoto());
                chat.setFromSex(fromUser.getSex());
                chat.setFromLevel(fromUser.getLevel());
                chat.setFromGrandLevel(fromUser.getGrandLevel());
            }
            performSeatAction(7, chat);
            return;
        }
        // Type 272 gets the sender's name, levels, potential and star level, or is dropped when
        // the sender left; it then goes to public chat.
        if (type == 272) {
            RoomUser fromUser = roomViewModel.findRoomUserById(chat.getFromUserIdx());
            if (fromUser == null) {
                return;
            }
            chat.setFromUserName(fromUser.getNickname());
            chat.setFromLevel(fromUser.getLevel());
            chat.setFromGrandLevel(fromUser.getGrandLevel());
            chat.setPotential(fromUser.getPotential());
            chat.setStarLevel(fromUser.getStarLevel());
        }
        // Type 278 becomes the watch reward banner; every other type goes to public chat.
        if (type == 278) {
            performSeatAction(11, chat);
        } else {
            addChat(chat);
        }
    }

    private void subscribeRoomData() {
        // Loads the mount list once, tied to the fragment's lifecycle through RxLife; errors are
        // only printed.
        addEventHandler(ApiService.getMountList().as(RxLife.asOnMain(this)).subscribe(configList -> updateMountList(configList), Throwable::printStackTrace));
    }

    private void updateMountList(List<MountInfo> configList) {

        mountInfoList.clear();
        mountInfoList.addAll(configList);
        MountRecords.getInstance().setMounts(mountInfoList);
    }

    @Override
    public void onUserPositionChanged(RoomUser roomUser, int position) {
        // Hides private chat, shows the user popup at the position and closes any user card.
        privateChatManager.setPanelVisibility(View.GONE);
        showUserPopup(roomUser, position);

        dismissDialogs();
    }

    @Override
    public void performSeatAction(int type, Object o) {
        // The type selects the event and o carries its payload, cast to the type that case
        // expects; a wrong payload type throws ClassCastException except where an instanceof guard
        // returns early. Unknown types do nothing.
        switch (type) {
            case 30038:
                // After refreshing the manager icon and VIP count, its payload must also be a
                // RoomUser or null for case 3.
                updateMaoliaoVisibility();
                onlineNumView.setText(getString(R.string.vip_online, roomViewModel.getVipRoomUserList().size()));
                // 继续执行用户列表刷新
            case 3: {
                // Case 3 gets null from a removal (30026). For the current user the list refresh
                // is posted 300 ms later; for others it runs at once. The payload user also gets
                // the mount entry, and the VIP count is shown when the VIP list exists.
                RoomUser user = (RoomUser) o;
                if (onlineUserBar != null) {
                    if (user != null && user.getIdx() == User.get().getIdx()) {
                        rootView.postDelayed(this::refreshOnlineUsers, 300L);
                    } else {
                        onlineUserBar.getAdapter().updateUsers(roomViewModel.getRoomUserList(), totalNum);
                    }
                }
                showMountsEnter(user);
                if (roomViewModel.getVipRoomUserList() != null) {
                    onlineNumView.setText(getString(R.string.vip_online, roomViewModel.getVipRoomUserList().size()));
                }
                return;
            }
            case 5:
                onNewPublicMessage(o);
                return;
            case 7:
                privateChatManager.addMessage((Chat) o);
                return;
            case 11:
                if (!(o instanceof Chat)) {
                    return;
                }
                showRoomWatchReward(((Chat) o).getContent());
                return;
            case 13: {
                RoomUser user = (RoomUser) o;
                ViewStub stub = rootView.findViewById(R.id.vs_full_enter);
                enterEffectHelper.showEnterView(stub, user, publicMessageManager);
                return;
            }
            case 15:
                if (!(o instanceof String)) {
                    return;
                }
                privateChatManager.showTip((String) o);
                return;
            case 33: {
                // 33 places the chat area between the seats and the bottom bar.
                chatFullScreen = false;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatTopLayout.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, R.id.chat_room_anchor_view);
                lp.addRule(RelativeLayout.ABOVE, R.id.layout_bottom);
                chatTopLayout.setLayoutParams(lp);
                return;
            }
            case 34: {
                // 34 removes the below rule (an anchor of 0 clears it) and fixes a 100 dp height
                // above the bottom bar.
                chatFullScreen = true;
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) chatTopLayout.getLayoutParams();
                lp.addRule(RelativeLayout.BELOW, 0);
                lp.addRule(RelativeLayout.ABOVE, R.id.layout_bottom);
                lp.height = DisplayUtil.dp2px(100.0F);
                chatTopLayout.setLayoutParams(lp);
                return;
            }
            case 1070:
                handleAdminChange((VideoChatOperateAdmin) o);
                return;
            case 1071: {
                ChatRoomNotice notice = (ChatRoomNotice) o;
                // Posting the notice to the LiveData lets showRoomNotice turn it into a chat line;
                // setValue must run on the main thread.
                roomViewModel.getChatRoomNoticeMutableLiveData().setValue(notice);
                return;
            }
            case 1072: {
                MrRoomSetting setting = (MrRoomSetting) o;
                // Settings are applied only while the room is marked active by a successful 30003.
                if (AppHolder.getInstance().isVideoRoomActive()) {
                    roomViewModel.setMrRoomSetting(setting);
                }
                return;
            }
            case 10001:
                RoomManager.getInstance().selectUser((RoomUser) o);
                showGiftPanel();
                return;
            case 20011:
                if (!(o instanceof String)) {
                    return;
                }
                updateGiftCount((String) o);
                return;
            case 20014: {
                LuckyWin win = (LuckyWin) o;
                giftControlLayout.showLuckyWin(win);
                return;
            }
            case 20039: {
                Barrage barrage = (Barrage) o;
                // Barrages tied to a game (id above 0 or a game name) are not shown here.
                if (barrage != null && (barrage.getGameId() > 0 || TextCheckUtil.hasText(barrage.getGameName()))) {
                    return;
                }
                barrageHandler.showBarrage(barrage, publicMessageManager);
                return;
            }
            case 20700:
            case 30024000: {
                Gift gift = (Gift) o;
                RoomUser fromUser = roomViewModel.findRoomUserById(gift.getFromUserIdx());
                RoomUser toUser = roomViewModel.findRoomUserById(gift.getToUserIdx());
                Anchor anchor = roomViewModel.getAnchor();
                // Both gift codes need sender, receiver and anchor known, or the gift is dropped.
                // 20700 marks a package gift; SVGA gifts play as a full effect, the rest go to the
                // gift strip.
                if (fromUser != null && toUser != null && anchor != null) {
                    gift.setFromName(fromUser.getNickname());
                    gift.setFromLevel(fromUser.getLevel());
                    gift.setFromGrandLevel(fromUser.getGrandLevel());
                    gift.setHeadUrl(fromUser.getPhoto());
                    gift.setToName(toUser.getNickname());
                    if (type == 20700) {
                        gift.setPackageGift(true);
                    }
                    if (gift.isSvgaGift()) {
                        showGiftOrBag(gift, null, null);
                        return;
                    }
                    giftControlLayout.addGift(gift);
                }
                return;
            }
            case 20701:
                if (!(o instanceof UpdateProp)) {
                    return;
                }
                applyProp((UpdateProp) o);
                return;
            case 20822: {
                FreeShotBarrage barrage = (FreeShotBarrage) o;
                // Type 1 updates fsbLeft, type 2 the secondary index and any other type the
                // primary index from the broadcast count; the input hint is refreshed after each.
                if (barrage.getType() == 1) {
                    fsbLeft = barrage.getFSBLeft();
                } else if (barrage.getType() == 2) {
                    IndexHolder.getInstance().setSecondaryIndex(barrage.getFSBLeft());
                } else {
                    IndexHolder.getInstance().setPrimaryIndex(barrage.getBroadcastFsbLeft());
                }
                if (chatInputPresenter != null) {
                    chatInputPresenter.refreshHint();
                }
                return;
            }
            case 20910:
                showEmoji((Emoji) o);
                return;
            case 30000:
                refreshShareRemind();
                return;
            case 30003: {
                EnterRoomResult result = (EnterRoomResult) o;
                int ret = result.getRet();
                // ret 1 marks the room active and entered; 2 or 4 show the error and close the
                // activity; any other value only shows the error.
                if (ret == 1) {
                    AppHolder.getInstance().setVideoRoomActive(true);
                    AppHolder.getInstance().setRoomEntered(true);
                } else if (ret == 2 || ret == 4) {
                    ToastUtil.showText(result.getSzError());
                    getActivity().finish();
                } else {
                    ToastUtil.showText(result.getSzError());
                }
                return;
            }
            case 30004: {
                ChatVideoInfo info = (ChatVideoInfo) o;
                // The view model rebuilds its anchor list from the snapshot, and the channel id is
                // kept for the RTC engine.
                roomViewModel.initAnchorList(info);
                channelName = roomViewModel.getChannelId();
                // seatInfoList stays null only until the first seat snapshot, because syncSeats
                // assigns it. So the RTC engine and encoder are set up once, and before syncSeats
                // runs. A later 30004 only resyncs the seats, and a null channel id never starts
                // the engine.
                if (seatInfoList == null && channelName != null) {
                    startRtcThread();
                    setupVideoProfile(roomViewModel.getFrame(), roomViewModel.getBitrate());
                }
                syncSeats();
                // isReady turns true once the first snapshot has been applied.
                isReady = true;
                return;
            }
            case 30006:
                // The current user's own entry is handled 300 ms later; other users' entries at
                // once.
                if (o instanceof RoomUser && ((RoomUser) o).getIdx() == User.get().getIdx()) {
                    rootView.postDelayed(() -> handleDelayedEnter(o), 300L);
                    return;
                }
                enterEffectHelper.handleEnterInfo(o);
                return;
            case 30007:
                // A new user is stored, then handled as case 3 for the list refresh and mount
                // entry.
                roomViewModel.addRoomUser((RoomUser) o);
                performSeatAction(3, o);
                return;
            case 30008:
                roomViewModel.getmTotalNum().setValue((Integer) o);
                return;
            case 30016:
                roomViewModel.setUpMicList((List) o);
                return;
            case 30017: {
                MrCancelUpPhone phone = (MrCancelUpPhone) o;
                // For the current user, the up button is re-enabled 200 ms later, the icon resets
                // at once and the 60-second wait stops.
                roomViewModel.setCancleUpMicUser(phone);
                if (User.get().getIdx() == phone.getNUserIdx()) {
                    upRoomIcon.postDelayed(this::enableUpMicButton, 200L);
                    upRoomIcon.setImageResource(R.drawable.iv_up_room);
                    if (upMicCountdown != null) {
                        upMicCountdown.dispose();
                    }
                }
                return;
            }
            case 30018: {
                VideoChatDownMic mic = (VideoChatUpMic) o;
                // An invite is shown only when it is addressed to the current user, that user is
                // in the room list and the inviter is known; it carries the seat index.
                if (mic.getToUseridx() == User.get().getIdx()
                        && roomViewModel.findRoomUserById(mic.getToUseridx()) != null) {
                    RoomUser inviter = roomViewModel.findRoomUserById(mic.getFromIdx());
                    if (inviter == null) {
                        return;
                    }
                    showInviteMicDialog(inviter, mic.getIndex());
                }
                return;
            }
            case 30019: {
                VideoChatUpMic mic = (VideoChatUpMic) o;
                roomViewModel.userUpPhone(mic);
                roomViewModel.setCancleUpMicUser(mic);
                return;
            }
            case 30020:
                onSwitchAudio((VideoChatSwitchAudio) o);
                return;
            case 30021:
                roomViewModel.userUpPhone((VideoChatDownMic) o);
                return;
            case 30022:
                roomViewModel.setReceiveTime((MrUpCountDown) o);
                return;
            case 30023:
                handleChatMessage((Chat) o);
                return;
            case 30024: {
                Gift gift = (Gift) o;
                roomViewModel.addReceiveGift(gift, roomViewModel.roomType);
                return;
            }
            case 30025: {
                MrReCountDown down = (MrReCountDown) o;
                roomViewModel.setUpCountDown(down.getNCountDown());
                return;
            }
            case 30026: {
                int userIdx = (Integer) o;
                if (roomViewModel.removeRoomUser(userIdx)) {
                    performSeatAction(3, null);
                }
                return;
            }
            case 30027:
                roomViewModel.setUpMicUser((RoomUser) o);
                return;
            case 30029: {
                MrSwitchVideo video = (MrSwitchVideo) o;
                // nIndex must be a valid seat position. The seat's stored flag and look follow the
                // status, and local video follows it when the seat holds the current user.
                int status = video.getStatus();
                int nIndex = video.getNIndex();
                VideoChatSeatInfo info = anchorView.getDataList().get(nIndex);
                info.getUser().setbShowVideo(status);
                anchorView.setSeatType(nIndex, status);
                if (info.getUser().getIdx() == User.get().getIdx()) {
                    setLocalVideoEnabled(status == 1);
                }
                return;
            }
            case 30030: {
                LuckyBag bag = (LuckyBag) o;
                showGiftOrBag(null, bag, null);
                // The sender's own gift panel is paused after their lucky bag goes out.
                if (User.get().getIdx() == bag.getFromUser().getIdx()) {
                    giftPanelView.onPause();
                }
                return;
            }
            case 30031:
                showGiftOrBag(null, null, (MrJoinHands) o);
                return;
            case 30032: {
                MrTopPhotos photos = (MrTopPhotos) o;
                anchorView.updateTopPhotos(photos);
                return;
            }
            case 30033:
                getActivity().finish();
                return;
            case 30035: {
                TgMrRoomInfo info = (TgMrRoomInfo) o;
                // The room type and gift id change only when the event names this room's id.
                if (info.getNRoomId() == roomViewModel.getRoomId()) {
                    roomViewModel.setMutiPlayRoomType(info.getNRoomType(), info.getNGiftId());
                }
                return;
            }
            case 30036: {
                TgMrFreeUpPhone phone = (TgMrFreeUpPhone) o;
                // The free up-mic count is stored only when it belongs to the current user.
                if (phone.getNUseridx() == User.get().getIdx()) {
                    roomViewModel.setFreeCount(phone.getNCount());
                }
                return;
            }
            case 30037: {
                TgMrUserCountdown countdown = (TgMrUserCountdown) o;
                // The user countdown starts on the seat grid 200 ms after the event.
                anchorView.postDelayed(() -> anchorView.startCountdown(countdown), 200L);
                return;
            }
            case 10001000: {
                MrUpCountDown down = (MrUpCountDown) o;
                roomViewModel.initUpCountDown(down);
                return;
            }
            case 30005000:
                roomViewModel.initChatRoomUserList((List) o);
                return;
            default:
                return;
        }
    }

    @Override
    public void onClick(View v) {
        // Every click first passes the shared double-click guard.
        if (ClickUtil.isFastDoubleClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.chat_room_anchor_view:
            case R.id.rl_play:
                hideSoftInput();
                hideGiftPanel();
                handleBackPressed();
                break;
            case R.id.iv_private_talk:
                privateChatManager.setPanelVisibility(View.GONE);
                showUserCard();
                break;

            case R.id.iv_public_talk:
                openInputBox();
                break;
            case R.id.iv_share:
                shareDialog = new ShareDialog(6, roomViewModel.getRoomId());
                showShareDialog(shareDialog);
                break;
            case R.id.iv_gift:
                showGiftPanel();
                break;
            case R.id.iv_up_room:
                // In room type 1, a non-manager without a seat must confirm the free up-mic dialog
                // first; everyone else goes straight to the permission flow.
                if (!User.get().isManager()
                        && roomViewModel.getMutiPlayRoomType() == 1
                        && roomViewModel.getAnchorWithId(User.get().getIdx()) == null) {

                    FreeUpMicDialog dialog = FreeUpMicDialog.newInstance();
                    dialog.setListener(new FreeUpMicDialog.Listener() {
                        @Override
                        public void onPrimary() {
                            dialog.dismiss();
                            resetAndCheckPermissions();
                        }

                        @Override
                        public void onSecondary() {

                        }
                    });
                    dialog.showDialog(getChildFragmentManager());

                } else {
                    resetAndCheckPermissions();
                }
                break;

            case R.id.soft_inputLayout:
                hideSoftInput();
                break;
            case R.id.rl_anchor_info:
                dismissDialogs();
                break;
            case R.id.tv_follow:
                roomViewModel.followChatRoom();
                break;
            case R.id.ll_online_vip:
                hideGiftPanel();
                handleBackPressed();
                // The current user's invisible bits set all four fields of roomHideInfo, which
                // goes with the room id, the user and totalNum to the VIP seat dialog; nothing
                // opens when the user isn't in the room list.
                RoomUser roomUser = roomViewModel.findRoomUserById(User.get().getIdx());
                if (roomUser != null) {
                    int invisible = roomUser.getInvisible();
                    boolean isAllEnter = VisibilityBits.isAllEnterHidden(invisible);
                    boolean isAllRoom = VisibilityBits.isAllRoomHidden(invisible);
                    boolean isSelfEnter = VisibilityBits.isSelfEnterHidden(invisible);
                    boolean isSelfRoom = VisibilityBits.isSelfRoomHidden(invisible);
                    roomHideInfo.setAllEnterState(isAllEnter);
                    roomHideInfo.setAllRoomState(isAllRoom);
                    roomHideInfo.setSelfEnterState(isSelfEnter);
                    roomHideInfo.setSelfRoomState(isSelfRoom);
                    Bundle bundle = new Bundle();
                    bundle.putInt("room_id", roomViewModel.getRoomId());
                    bundle.putSerializable("event_hide_state", roomHideInfo);
                    bundle.putParcelable("room_user", roomUser);
                    bundle.putInt("totalNum", totalNum);
                    VipSeatDialogFragment vipSeatDialogFragment = VipSeatDialogFragment.newInstance(bundle);
                    vipSeatDialogFragment.setSeatActionListener(this);
                    vipSeatDialogFragment.showDialog(getChildFragmentManager());
                }
                break;

            case R.id.iv_close:
                if (getActivity() != null) {
                    // Runs the activity's back handling and then finishes it.
                    getActivity().onBackPressed();
                    getActivity().finish();
                }
                break;

            case R.id.unread_message:
                publicMessageManager.scrollToLatest();
                break;
            case R.id.ll_chat_top:
                hideGiftPanel();
                handleBackPressed();

                // Opens the chat-top web page for the current user; its up-mic button uses the
                // same room-type gate as the up-room icon.
                WebBottomDialog dialog = WebBottomDialog.newInstance(ApiConfig.getUrl(ApiConfig.CHAT_TOP) + "?useridx=" + User.get().getIdx() + "&roomid=" + roomViewModel.getRoomId(), 3);
                dialog.showDialog(getChildFragmentManager());
                dialog.setActionListener(new WebBottomDialog.ActionListener() {
                    @Override
                    public void onUpMic() {
                        if (!User.get().isManager()
                                && roomViewModel.getMutiPlayRoomType() == 1
                                && roomViewModel.getAnchorWithId(User.get().getIdx()) == null) {

                            FreeUpMicDialog dialog = FreeUpMicDialog.newInstance();
                            dialog.setListener(new FreeUpMicDialog.Listener() {
                                @Override
                                public void onPrimary() {
                                    dialog.dismiss();
                                    pendingUpMicUser = new RoomUser();
                                    pendingSeatIndex = -1;
                                    checkPermissionsAndUp();
                                }

                                @Override
                                public void onSecondary() {

                                }
                            });
                            dialog.showDialog(getChildFragmentManager());

                        } else {
                            pendingUpMicUser = new RoomUser();
                            pendingSeatIndex = -1;
                            checkPermissionsAndUp();
                        }
                    }

                    @Override
                    public void onSendGift() {
                        showGiftPanel();
                    }
                });
                break;
            case R.id.iv_my_task:
                openMyTask();
                break;
            case R.id.ll_room_public:
                hideGiftPanel();
                handleBackPressed();
                if (isAdded()) {
                    ChatRoomNoticeDialog.newInstance().showDialog(getParentFragmentManager());
                }
                break;
            case R.id.iv_player_head:
                // For users where isManagerVoiceNoSuper is true, the settings screen opens with
                // the countdown (0 without follow info), led, name, notice ("" without one),
                // picture, room and server ids, under request code 4096. Others get the admin
                // list, where a pick opens that admin's card.
                if (User.get().isManagerVoiceNoSuper()) {
                    ChatRoomFollowInfo chatRoomFollowInfo = roomViewModel.getRoomFollowInfo().getValue();
                    int countDown = 0;
                    if (chatRoomFollowInfo != null) {
                        countDown = chatRoomFollowInfo.getCountdown();
                    }

                    AbstractRoomNotice notice = roomViewModel.getChatRoomNoticeMutableLiveData().getValue();
                    String noticeString = "";
                    if (notice != null) {
                        noticeString = notice.getNotice();
                    }
                    RoomNotice roomNotice = new RoomNotice(noticeString);

                    MyMultiRoom myMultiRoom = new MyMultiRoom(countDown, User.get().getLed(), roomViewModel.getRoomName(), roomNotice,
                            roomViewModel.getRoomPic(), roomViewModel.getRoomId(),
                            roomViewModel.getServerId(), User.get().getIdx());
                    Intent intent = new Intent(getActivity(), RoomSettingActivity.class);
                    intent.putExtra("LIVEROOM_MANAGE_RACTIVITY_DATA", myMultiRoom);
                    startActivityForResult(intent, 4096);
                } else {
                    handleBackPressed();
                    hideGiftPanel();
                    AdminSelectDialog manageSelectDialog = AdminSelectDialog.newInstance();
                    manageSelectDialog.setOnAdminSelectListener(this::onAdminSelected);
                    manageSelectDialog.showDialog(getChildFragmentManager());
                }
                break;
            case R.id.maoliao_sd:
                // Opening the queue dialog hides the remind dot, and onUpMicListChanged keeps it
                // hidden while the dialog shows.
                upperWheatDialog = UpperWheatDialog.newInstance();
                upperWheatDialog.showDialog(getChildFragmentManager());
                upMicRemindIcon.setVisibility(View.GONE);
                break;
        }
    }

    private void dismissPanels(Set<FansManager.Fan> fans) {
        // Runs on every fan-set change: seats, gift panel and private chat each refresh when they
        // exist.
        if (anchorView != null) {
            anchorView.refreshBlockedStates();
        }
        if (giftPanelView != null) {
            giftPanelView.refreshFollowState();
        }
        if (privateChatManager != null) {
            privateChatManager.onFansChanged();
        }
    }

    private void dismissDialogs() {
        // Dismisses with state loss allowed and forgets the dialog, so setSeatIndex can open a new
        // card.
        if (userCardDialog != null) {
            userCardDialog.dismissAllowingStateLoss();
            userCardDialog = null;
        }
    }

    @Override
    public int getSeatIndex() {
        // Returns the headcount stored by updatePeopleCount.
        return totalNum;
    }

    private void enableUpMicButton() {
        upRoomIcon.setEnabled(true);
    }

    /**
     * 处理管理员更改
     */
    private void handleAdminChange(VideoChatOperateAdmin adminModel) {
        // Without a view model the change is posted on EventBus as it is, and the method stops.
        if (roomViewModel == null) {
            EventBus.getDefault().post(adminModel);
            return;
        }

        RoomUser roomUser = roomViewModel.findRoomUserById(adminModel.getToUserIDx());
        if (roomUser != null) {
            // The target's led becomes 50 when made manager, otherwise 0. If it already has that
            // value the method returns, before the seated copy is touched.
            int led = adminModel.isManager() ? 50 : 0;
            if (roomUser.getLed() == led) {
                return;
            }
            roomUser.setLed(led);
            // For the current user, the global led follows, losing manager rights clears the
            // up-mic user, a toast tells the change and manager controls refresh; when the current
            // user made the change, the toast names the target.
            if (roomUser.getIdx() == User.get().getIdx()) {
                User.get().setLed(adminModel.isManager() ? 50 : 0);
                int tip;
                if (adminModel.isManager()) {
                    tip = R.string.mutli_room_manager;
                } else {
                    roomViewModel.clearUpMicUser();
                    tip = R.string.mutli_room_cancel_manager;

                }
                ToastUtil.showToast(tip);
                updateManagerControls();
            } else if (User.get().getIdx() == adminModel.getFromUserIDx()) {
                RoomUser manager = roomViewModel.findRoomUserById(adminModel.getToUserIDx());
                if (manager != null) {
                    int format = adminModel.isManager() ? R.string.mutli_manager : R.string.mutli_cancel_manager;
                    ToastUtil.showText(AppHolder.getInstance().getString(format, manager.getNickname()));
                } else {
                    int tip;
                    if (adminModel.isManager()) {
                        tip = R.string.mutli_set_ok;
                    } else {
                        tip = R.string.mutli_cancel_ok;
                    }
                    ToastUtil.showToast(tip);
                }
            }
        }
        // The seated copy of the target gets the same led as the room-list copy.
        RoomUser anchor = roomViewModel.findAnchorById(adminModel.getToUserIDx());
        if (anchor != null) {
            int led = adminModel.isManager() ? 50 : 0;
            anchor.setLed(led);
        }
    }

    private void updateManagerControls() {
        List<RoomUser> upMicList = roomViewModel.getUpMicList().getValue();

        // Managers see the manager icon, plus the remind dot when the queue is non-empty; others
        // see neither.
        if (User.get().isManager()) {
            maoliaoIcon.setVisibility(View.VISIBLE);

            if (upMicList != null && upMicList.size() > 0) {
                upMicRemindIcon.setVisibility(View.VISIBLE);
            } else {
                upMicRemindIcon.setVisibility(View.GONE);
            }
        } else {
            maoliaoIcon.setVisibility(View.GONE);
            upMicRemindIcon.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHideState model) {
        int index = model.getIndex();
        // Index 0 sets the self-room state, 1 self-enter, 2 all-room, and any other value
        // all-enter; only that one field changes.
        if (index == 0) {
            roomHideInfo.setSelfRoomState(model.isSelfRoomState());
        } else if (index == 1) {
            roomHideInfo.setSelfEnterState(model.isSelfEnterState());
        } else if (index == 2) {
            roomHideInfo.setAllRoomState(model.isAllRoomState());
        } else {
            roomHideInfo.setAllEnterState(model.isAllEnterState());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> map) {
        if (map.containsKey(Room.ShowGiftRain)) {
            // The gift rain layout inflates from its stub on first use, even if the payload turns
            // out to be null.
            ViewStub stub = rootView.findViewById(R.id.vs_gift_rain);
            if (stub != null) {
                giftRainLayout = (GiftRainLayout) stub.inflate();
            }
            if (giftRainLayout == null) {
                return;
            }
            GiftRain rain = (GiftRain) map.get(Room.ShowGiftRain);
            File file = FileUtils.getCacheDir(getActivity(), "gift");
            if (rain != null) {
                // The icon is read from the cached gift folder as <giftId>.png.
                String iconPath = file.getAbsolutePath() + File.separator + rain.getGiftId() + ".png";
                giftRainLayout.setGiftIcon(iconPath);
                giftRainLayout.start();
            }
        }
    }

    private void applyProp(UpdateProp updateProp) {
        // The prop goes to PropManager and, when the panel exists, to the gift panel too.
        PropManager.getPropManager(getActivity()).updateProp(updateProp);
        if (giftPanelView != null) {
            giftPanelView.updateProp(updateProp);
        }
    }

    //点击防止余震带来的连续点击问题
    private boolean checkClickInterval() {
        long now = System.currentTimeMillis();
        // Accepts a click more than 500 ms after the last accepted one and records it; rejected
        // clicks don't move the window. Example: accepted at 1000 ms, a click at 1300 fails (300),
        // one at 1600 passes (600).
        if ((now - lastClickTime) > 500) {
            lastClickTime = now;
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showConfirm(String returnMessage, DialogInterface.OnClickListener listener) {
        if (getActivity() != null) {
            // Shown in the activity's fragment manager rather than this fragment's child manager.
            ConfirmDialog confirmDialog = ConfirmDialog.newInstance(R.string.transport, returnMessage, 0,
                    R.string.transport_go);
            confirmDialog.setOnClickListener(listener);
            confirmDialog.showDialog(getActivity().getSupportFragmentManager());
        }
    }

    private void requestFromSeat(RoomUser roomUser, int index, Long aLong) throws Exception {
        // Runs 100 ms after an up-chat tap. Managers, rooms not of type 1 and users already seated
        // store the tapped seat and user and go to permissions; everyone else must confirm the
        // free up-mic dialog first.
        if (User.get().isManager()
                || roomViewModel.getMutiPlayRoomType() != 1
                || roomViewModel.getAnchorWithId(User.get().getIdx()) != null) {
            pendingUpMicUser = roomUser;
            pendingSeatIndex = index;
            checkPermissionsAndUp();
            return;
        }
        FreeUpMicDialog dialog = FreeUpMicDialog.newInstance();
        dialog.setListener(new FreeUpMicDialog.Listener() {
            @Override
            public void onPrimary() {
                dialog.dismiss();
                pendingUpMicUser = roomUser;
                pendingSeatIndex = index;
                checkPermissionsAndUp();
            }

            @Override
            public void onSecondary() {

            }
        });
        dialog.showDialog(getChildFragmentManager());
    }

    @Override
    public int getSeatStatus() {
        // Returns the count stored from the last type-1 barrage update.
        return fsbLeft;
    }

    @Override
    public void onUserLeft(RoomUser user) {
    }

    @Override
    public void onVisibilityChanged(boolean followed) {
    }

    @Override
    public void onFailed() {
    }
}
