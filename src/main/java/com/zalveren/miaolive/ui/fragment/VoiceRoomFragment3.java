/*
 * Runs the voice-room screen on top of VoiceRoomFragment. Socket and room events arrive as (type,
 * data) pairs in performSeatAction, which sends each one to the shared RoomViewModel, the socket,
 * dialogs or views such as the gift panel, chat list, seat list and mic buttons. Several cases
 * only write LiveData; the observers registered in initData then redraw the follow button, mic
 * button, people count, waiting list and notices. Taps reach onClick and the listener callbacks,
 * which open user cards, the gift panel or confirmations. onCreate must run with arguments to bind
 * roomModel and presenter, and onDestroy leaves the room and resets global room state.
 */
package com.zalveren.miaolive.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.manager.EmojiManager;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.IndexHolder;
import com.zalveren.miaolive.manager.MountRecords;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.manager.UserListManager;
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
import com.zalveren.miaolive.ui.chat.PrivateChatManager;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.BindPhoneDialog;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog2;
import com.zalveren.miaolive.ui.dialog.FollowGiftTipDialog;
import com.zalveren.miaolive.ui.dialog.InterceptGiftDialog;
import com.zalveren.miaolive.ui.dialog.RechargeDialog;
import com.zalveren.miaolive.ui.dialog.RoomCardDialog;
import com.zalveren.miaolive.ui.dialog.TaskListFragment;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.dialog.WebBottomDialog;
import com.zalveren.miaolive.ui.vipseat.VipSeatDialogFragment;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatSeatManager;
import com.zalveren.miaolive.ui.multiplayervideo.callback.VideoActionListener;
import com.zalveren.miaolive.ui.multiplayervideo.model.EnterRoomResult;
import com.zalveren.miaolive.ui.multiplayervideo.model.MrCancelUpPhone;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatDownMic;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatOperateAdmin;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;
import com.zalveren.miaolive.ui.multiplayervideo.model.VoiceUpMic;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.voiceroom.manager.VoiceRoomSettingActivity;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;
import com.zalveren.miaolive.ui.voiceroom.model.MyVoiceRoom;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.model.TakeEvent;
import com.zalveren.miaolive.ui.voiceroom.model.UpMicType;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceAdminInvite;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceRoomNotice;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceStreamInfo;
import com.zalveren.miaolive.ui.voiceroom.model.VrRoomSetting;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.StringUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.VisibilityBits;
import com.zalveren.miaolive.util.ViewLayoutUtils;

import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ExplainScope;
import com.permissionx.guolindev.request.ForwardScope;
import socket.packet.field.LengthLimitedString;

import com.rxjava.rxlife.RxLife;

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
 * Most of the screen state lives in fields inherited from VoiceRoomFragment, such as roomModel,
 * giftPanel, giftPanelHelper, liveEventHelper, seatIndex, viewIndex and talkEnabled. This subclass
 * gives them their voice-room behaviour, so a change to how the base class sets them up affects
 * every handler here.
 */
public class VoiceRoomFragment3 extends VoiceRoomFragment {

    /**
     * Holds the user's four hide switches. The VIP seat click seeds all four from the invisible
     * bit field. EventHideState events then change one switch at a time. The same instance is
     * passed to VipSeatDialogFragment as a serializable argument.
     */
    private final RoomHideInfo hideInfo = new RoomHideInfo();

    /**
     * The list object stays the same for the fragment's life. Each load clears it and refills it,
     * then hands it to MountRecords.
     */
    private final ArrayList<MountInfo> mountList = new ArrayList<>();
    /**
     * Stays null until sendGiftToUsers runs with a non-empty user list. onQuickGiftChanged skips
     * the gift update while it is null.
     */
    private QuickSendGift quickSendGift;
    /**
     * Created in onCreate only when arguments exist. Cases 13 and 31009000 call it without a null
     * check, so they rely on that setup.
     */
    private EnterMessageHandler presenter;
    /**
     * The password entry shown for enter result 3. It is created and added only while this field
     * is null, and result 1 removes it from the parent fragment manager if it is added.
     */
    private VoicePasswordDialog softInputFragment;

    /**
     * Called on every change to the fans LiveData. The fan set itself is not read; it only
     * triggers a follow-state refresh on the gift panel and a popup refresh on the helper, and
     * each is skipped while null.
     */
    private void hidePanels(Set<FansManager.Fan> fans) {
        if (giftPanel != null) {
            giftPanel.refreshFollowState();
        }
        if (giftPanelHelper != null) {
            giftPanelHelper.refreshPopup();
        }
    }


    /**
     * Does something only when the current user holds a seat, that is, when findAnchorById finds
     * them. It flips talkEnabled, updates the icon and writes the mute LiveData as the inverse, so
     * talkEnabled true writes false. The VideoChatSwitchAudio status comes from the seat record's
     * isAudioOn (1 or 0), not from the new talkEnabled. It carries the seat index and user id to
     * observers of getEnableRemoteUserMicVoice.
     */
    private void toggleAudio() {
        RoomUser anchor = roomModel.findAnchorById(User.get().getIdx());
        if (anchor != null) {
            talkEnabled = !talkEnabled;
            setVoiceIcon(talkEnabled);
            roomModel.getMuteLiveData().setValue(!talkEnabled);
            VideoChatSwitchAudio videoChatSwitchAudio = new VideoChatSwitchAudio();
            videoChatSwitchAudio.setStatus(anchor.isAudioOn() ? 1 : 0);
            videoChatSwitchAudio.setIndex(anchor.getnIndex());
            videoChatSwitchAudio.setUserid(anchor.getIdx());
            roomModel.getEnableRemoteUserMicVoice().setValue(videoChatSwitchAudio);
        }
    }

    /**
     * Copies RoomManager's users into a new list and sends the gift from the panel to all of them
     * with a first argument of 0. With no users, nothing is sent and quickSendGift keeps its old
     * value.
     */
    private void sendGiftToUsers(Gift gift) {
        ArrayList<RoomUser> users = new ArrayList<>();
        users.addAll(RoomManager.getInstance().getUsers());
        if (!users.isEmpty()) {
            quickSendHelper.sendGiftFromPanel(0, gift, users, giftPanel);
            quickSendGift = quickSendHelper.getQuickSendGift();
        }
    }

    /**
     * Reuses the mountList object, so MountRecords receives the same reference after every reload.
     */
    private void updateMounts(List<MountInfo> mountInfos) {
        mountList.clear();
        mountList.addAll(mountInfos);
        MountRecords.getInstance().setMounts(mountList);
    }

    /**
     * Handler for case 5, which addChatMessage raises after the model accepts a chat. The argument
     * is not used; it only tells the chat adapter that a message arrived.
     */
    private void refreshUnreadMessages(Object object) {
        if (chatAdapter != null) {
            chatAdapter.onNewMessage();
        }
    }

    /**
     * roomId must be a decimal number string. Long.parseLong throws NumberFormatException before
     * either panel is touched. For example, "10086" gives setCash(10086L), while continueQuickSend
     * still receives the original string.
     */
    private void updateGiftPanelRoom(String roomId) {
        long sellerId = Long.parseLong(roomId);
        if (giftPanel != null) {
            giftPanel.setCash(sellerId);
        }
        if (quickSendHelper != null) {
            quickSendHelper.continueQuickSend(roomId);
        }
    }

    /**
     * PropManager is updated first, so its data is current before the gift panel, if present,
     * redraws from the same UpdateProp.
     */
    private void updateProp(UpdateProp props) {
        PropManager.getPropManager(getActivity()).updateProp(props);
        if (giftPanel != null) {
            giftPanel.updateProp(props);
        }
    }


    /**
     * Sends socket message 31022 that echoes the invite back: sender id, receiver id, nickname and
     * server name each wrapped in a 64-limited LengthLimitedString, the invite's led, and the
     * reply value. The dialog in case 31022 passes 0 from its positive button and 1 from its
     * negative button.
     */
    private void sendAdminInviteReply(VoiceAdminInvite adminInvite, int led) {
        BaseSocket.getInstance().sendMsg(31022, adminInvite.getFromUserid(),
                adminInvite.getToUserid(), new LengthLimitedString(adminInvite.getFromNickName(), 64),
                new LengthLimitedString(adminInvite.getServerName(), 64), adminInvite.getLed(), led);
    }

    /**
     * Called from onDestroy. It tells the socket to leave first, then resets the AppHolder flags,
     * the model data, the anchor and the seat manager, so nothing left over reaches the next room.
     */
    private void exitRoomAndClear() {
        BaseSocket.getInstance().exitRoom(2);
        AppHolder.getInstance().setVideoRoomActive(false);
        roomModel.clearRoomData();
        AppHolder.getInstance().setRoomEntered(false);
        AppHolder.getInstance().setAnchor(null);
        AppHolder.getInstance().setAnchorIdx(0);
        VideoChatSeatManager.getInstance().clear(); // 数据清空
    }

    /**
     * true shows the open-voice icon and false shows the closed one. It changes only the image,
     * not talkEnabled.
     */
    private void setVoiceIcon(boolean bool) {
        voiceButton.setImageResource(bool ? R.drawable.icon_voice_open_btn : R.drawable.icon_voice_close_btn);
    }


    /**
     * dismissAllowingStateLoss lets this run after the state is saved. Nulling the field lets
     * setSeatIndex open a fresh card, because that method refuses while a card is showing.
     */
    private void dismissCurrentDialog() {
        if (liveEventHelper != null) {
            liveEventHelper.dismissAllowingStateLoss();
            liveEventHelper = null;
        }
    }

    /**
     * Scans anchorList for an entry whose idx matches the current user. It returns null for a null
     * item, an empty list or no match. For example, seat ids 5 and 9 with own id 9 return the
     * second entry.
     */
    private RoomUser findSelfInStreamInfo(VoiceStreamInfo item) {
        if (item == null || !CommonUtils.isListNotEmpty(item.anchorList)) {
            return null;
        }
        for (RoomUser anchor : item.anchorList) {
            if (anchor.getIdx() == User.get().getIdx()) {
                return anchor;
            }
        }
        return null;
    }


    /**
     * A null user returns here. Case 31026 passes null into case 3 after a removal, so no effect
     * plays. The anchor id handed to the view is 0 when the model has no anchor.
     */
    private void showMountsEnter(RoomUser user) {
        if (user == null)
            return;
        // Users whose second or fourth visibility flag is set get no entry effect.
        if (VisibilityBits.isSecondOrFourthFlag(user.getLevel(), user.getInvisible()))
            return;
        // An inflated ViewStub leaves the hierarchy, so the lookup finds it only on the first
        // call. Later calls reuse mountsEnterView.
        if (mountsEnterView == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_mounts_enter);
            if (viewStub != null) {
                mountsEnterView = (ShowMountsEnterView) viewStub.inflate();
            }
        }
        mountsEnterView.addUser(user, roomModel.getAnchor() == null ? 0 : roomModel.getAnchor().getUserIdx());
    }

    /**
     * Stores uid under "uid". Without arguments, onCreate returns early and roomModel and
     * presenter stay null.
     */
    public static VoiceRoomFragment3 newInstance(int uid) {
        VoiceRoomFragment3 fragment = new VoiceRoomFragment3();
        Bundle args = new Bundle();
        args.putInt("uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Routes every item click on the room user list to onUserItemClick.
     */
    @Override
    protected void initPresenter() {
        roomUserController.onRoomEvent((group, view, item, position) ->
                onUserItemClick(group, view, item, position));
    }

    /**
     * A null item opens the user list dialog. That check comes before the fast-click guard, so it
     * is not debounced. A real user opens the watch view and then their card through setSeatIndex.
     */
    private void onUserItemClick(ViewGroup group, View view, Object item, int position) {
        RoomUser user = (RoomUser) item;
        if (user == null) {
            showUserListDialog();
            return;
        }
        if (ClickUtil.isFastClick()) {
            return;
        }
        showWatchAnchor();
        setSeatIndex(user.getIdx());
    }

    /**
     * The stub inflates only on the first tip; later calls reuse tipLayout. Removing the pending
     * hide before posting a new one restarts the 10000 ms window. Two tips 4 s apart keep the
     * layout visible until 10 s after the second one.
     */
    private void showRewardTip(String content) {
        ViewStub viewStub = rootView.findViewById(R.id.vs_room_watch_reward);
        if (viewStub != null) {
            tipLayout = (LinearLayout) viewStub.inflate();
        }
        if (tipLayout == null) {
            return;
        }
        tipLayout.setVisibility(View.VISIBLE);
        TextView textView = tipLayout.findViewById(R.id.tv_reward);
        textView.setText(content);
        if (handlerRef.get() != null) {
            handlerRef.get().removeCallbacks(hideTipRunnable);
            handlerRef.get().postDelayed(hideTipRunnable, 10000);
        }
    }

    /**
     * RxLife binds the request to this fragment and delivers on the main thread. Errors are only
     * printed, so mountList keeps its previous contents.
     */
    private void loadMountList() {
        addDisposables(ApiService.getMountList()
                .as(RxLife.asOnMain(this))
                .subscribe(this::updateMounts, Throwable::printStackTrace));
    }

    /**
     * Added through the child fragment manager with commitAllowingStateLoss. The dismiss callback
     * refreshes myTaskHelper when the list closes.
     */
    private void showMyTaskDialog() {
        TaskListFragment dialog = new TaskListFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(dialog, TaskListFragment.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        dialog.addDismissCallback(s -> dismissRoomDialog(s));
    }

    /**
     * The string from the dismiss callback is not used; any dismissal triggers a refresh.
     */
    private void dismissRoomDialog(String s) {
        myTaskHelper.refresh();
    }

    /**
     * Without a model, the operation is reposted on EventBus and nothing else runs. Otherwise the
     * room user's led becomes the operation's led when isManager is true and 0 when it is false.
     * An unchanged led returns early, which also skips the seat update at the end. When the target
     * is the current user, User's own led changes, removal clears the up-mic user and shows a
     * toast chosen by led 90 or not, and the up-list visibility refreshes. When the current user
     * is the sender, a removal shows a toast that names the target.
     */
    private void handleAdminOperate(VideoChatOperateAdmin op) {
        // 拿到房间的用户，不是主播
        if (roomModel == null) {
            EventBus.getDefault().post(op);
            return;
        }
        RoomUser user = roomModel.findRoomUserById(op.getToUserIDx());
        if (user != null) {
            // For example, isManager true with led 50 gives 50. isManager false gives 0 whatever
            // led the operation carries.
            int led = op.isManager() ? op.getLed() : 0;
            if (user.getLed() == led) {
                return;
            }
            user.setLed(led);
            if (user.getIdx() == User.get().getIdx()) {
                //前面刷新本地自己的权限
                User.get().setLed(op.isManager() ? op.getLed() : 0);
                if (!op.isManager()) {
                    roomModel.clearUpMicUser();
                    ToastUtil.showToast(op.getLed() == 90 ? R.string.mutli_room_cancel_own : R.string.mutli_room_cancel_manager);
                }
                updateUpListVisibility();
            } else if (User.get().getIdx() == op.getFromUserIDx()) {
                RoomUser toUser = roomModel.findRoomUserById(op.getToUserIDx());
                if (toUser == null) {
                    if (!op.isManager()) {
                        ToastUtil.showToast(R.string.mutli_cancel_ok);//取消管理/房主
                    }
                } else {
                    if (op.getLed() == 90) {
                        if (!op.isManager()) {
                            ToastUtil.showToast(AppHolder.getInstance().getString(R.string.mutli_cancel_own, toUser.getNickname()));
                        }
                    } else if (op.getLed() == 50) {
                        if (!op.isManager()) {
                            ToastUtil.showToast(AppHolder.getInstance().getString(R.string.mutli_cancel_manager, toUser.getNickname()));
                        }
                    }
                }
            }
        }
        // The seat record is updated separately from the room user, so seated users also show the
        // new role in seat views.
        RoomUser anchor = roomModel.findAnchorById(op.getToUserIDx());
        if (anchor != null) {
            // Only op 1 with led 50 or 90 keeps that value; every other pair gives 0. For example,
            // op 1 with led 90 gives 90, op 0 with led 90 gives 0, and op 1 with led 70 gives 0.
            int managerStatus = op.getOp() == 1 && op.getLed() == 50 ? 50 : 0;
            managerStatus = op.getOp() == 1 && op.getLed() == 90 ? 90 : managerStatus;
            anchor.setLed(managerStatus);
        }
    }

    /**
     * A null dialog is ignored. Otherwise it shows in the child fragment manager.
     */
    private void showShareDialog(ShareDialog shareDialog) {
        if (shareDialog == null) {
            return;
        }
        shareDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Sorts incoming chat by type. 273 fills in names and photos and goes to giftPanelHelper
     * through case 7. 272 gets sender details and then joins the chat list. 278 becomes a reward
     * tip through case 11. Any other type is added to the chat list unchanged.
     */
    private void handleChatMessage(Chat chat) {
        int type = chat.getType();
        User user = User.get();
        // A 273 message is dropped outright when UserListManager contains its sender id.
        if (type == 273) {
            if (UserListManager.getInstance().containsUser(chat.getFromUserIdx())) {
                return;
            }
            // Sender id 0 is labelled with the system name and addressed to the current user, with
            // no room lookup.
            if (chat.getFromUserIdx() == 0) {
                chat.setFromUserName(getString(R.string.system_name));
                chat.setToUserIdx(user.getIdx());
            } else {
                // For the current user's own messages, the target must be in the room list or the
                // message is dropped. The sender details are then overwritten from the room list
                // entry, which must also exist.
                if (chat.getFromUserIdx() == user.getIdx()) {
                    chat.setFromHead(User.get().getPhoto());
                    RoomUser toUser = roomModel.findRoomUserById(chat.getToUserIdx());
                    if (toUser == null) {
                        return;
                    }
                    chat.setToUserName(toUser.getNickname());
                    chat.setToHead(toUser.getPhoto());
                    chat.setToSex(toUser.getSex());
                    chat.setToLevel(toUser.getLevel());
                    chat.setFromGrandLevel(toUser.getGrandLevel());
                    RoomUser roomUser = roomModel.findRoomUserById(chat.getFromUserIdx());
                    if (roomUser == null) {
                        return;
                    }
                    chat.setFromUserName(roomUser.getNickname());
                    chat.setFromHead(roomUser.getPhoto());
                    chat.setFromSex(roomUser.getSex());
                    chat.setFromLevel(roomUser.getLevel());
                    chat.setFromGrandLevel(roomUser.getGrandLevel());
                } else {
                    RoomUser roomUser = roomModel.findRoomUserById(chat.getFromUserIdx());
                    if (roomUser == null) {
                        return;
                    }
                    chat.setFromUserName(roomUser.getNickname());
                    chat.setFromHead(roomUser.getPhoto());
                    chat.setFromSex(roomUser.getSex());
                    chat.setFromLevel(roomUser.getLevel());
                    chat.setFromGrandLevel(roomUser.getGrandLevel());
                }
            }
            // Case 7 hands the filled chat to giftPanelHelper.onNewChat. A 273 message never
            // reaches the public chat list.
            performSeatAction(7, chat);
            return;
        }

        // A 272 message from a sender who is not in the room list is dropped. Otherwise it gains
        // level, potential and star level before falling through to addChatMessage below.
        if (type == 272) {
            RoomUser roomUser = roomModel.findRoomUserById(chat.getFromUserIdx());
            if (roomUser == null) {
                return;
            }
            chat.setFromUserName(roomUser.getNickname());
            chat.setFromLevel(roomUser.getLevel());
            chat.setFromGrandLevel(roomUser.getGrandLevel());
            chat.setPotential(roomUser.getPotential());
            chat.setStarLevel(roomUser.getStarLevel());
        }

        if (type == 278) {
            performSeatAction(11, chat);
        } else {
            addChatMessage(chat);
        }
    }

    /**
     * Reads the current value of the up-state LiveData. A null value, when nothing has been posted
     * yet, counts as not on mic.
     */
    private boolean isSelfOnMic() {
        VideoChatDownMic downMic = roomModel.isUpLiveDataVoice().getValue();
        return downMic != null && downMic.isUp();
    }

    /**
     * Asks for RECORD_AUDIO through PermissionX, with a rationale dialog and a settings dialog for
     * permanent denial. toggleAudio runs only when every requested permission is granted.
     */
    public void requestRecordPermission() {
        PermissionX.init(this)
                .permissions("android.permission.RECORD_AUDIO")
                .onExplainRequestReason((s, list) -> onAudioPermissionRationale(s, list))
                .onForwardToSettings((s, list) -> onPermissionDenied(s, list))
                .request((allGranted, grantedList, deniedList) -> onPermissionResult(allGranted, grantedList, deniedList));
    }


    /**
     * adjustBottomMargin(4) runs on both branches. When showing in mode 0 and the user is not
     * waiting for a mic, the gift target becomes the current user if they are in the room list.
     * Then the panel shows and the model records that it is visible. Hiding goes through
     * hideGiftPanel.
     */
    protected void toggleGiftPanel() {
        adjustBottomMargin(4);
        if (giftPanel.getVisibility() == View.VISIBLE) {
            hideGiftPanel();
        } else {
            if (RoomManager.getInstance().getMode() == 0 && !roomModel.isHavaUpMic()) {
                RoomUser sender = roomModel.findRoomUserById(User.get().getIdx());
                if (sender != null) {
                    RoomManager.getInstance().setCurrentUser(sender);
                }
            }
            giftPanel.showPanel();
            roomModel.setGiftPanelShow(true);
            giftPanel.refreshRoomHeader();
        }
    }

    /**
     * The stub inflates once. When the stub is already gone and sbLayout was never set, the method
     * returns without applying a state.
     */
    private void initSbLayout() {
        ViewStub viewStub = rootView.findViewById(R.id.vs_sb_layout);
        if (viewStub != null) {
            sbLayout = (SbLayout) viewStub.inflate();
        }
        if (sbLayout == null) {
            return;
        }
        sbLayout.setState(pendingState);
    }

    /**
     * getIndexAnchor returns a negative value when the user holds no seat; in that case nothing is
     * sent. Otherwise message 31018 carries the own id twice and the seat index.
     */
    private void requestDownMic() {
        int index = roomModel.getIndexAnchor(User.get().getIdx());
        if (index >= 0) {
            BaseSocket.getInstance().sendMsg(31018, User.get().getIdx(), User.get().getIdx(), index);
        }
    }

    /**
     * Shown when PermissionX reports that a rationale is needed, with ok and cancel labels.
     */
    private void onAudioPermissionRationale(ExplainScope scope, List<String> rationaleList) {
        scope.showRequestReasonDialog(rationaleList,
                getString(R.string.permission_audio_record),
                getString(R.string.ok), getString(R.string.cancel));
    }

    /**
     * Shown when the permission can only be granted in system settings.
     */
    private void onPermissionDenied(ForwardScope request, List<String> deniedList) {
        request.showForwardToSettingsDialog(deniedList,
                getString(R.string.permission_setting),
                getString(R.string.ok), getString(R.string.cancel));
    }

    /**
     * Only allGranted matters; the two lists are not read.
     */
    private void onPermissionResult(boolean allGranted, List<String> grantedList, List<String> deniedList) {
        if (allGranted) {
            toggleAudio();
        } else {
            ToastUtil.showToast(R.string.no_permission);
        }
    }

    /**
     * Callback for the kick confirmation's positive button. The dialog and which arguments are not
     * used; it kicks the user by id and closes the open user card.
     */
    private void kickUser(RoomUser seatUser, DialogInterface dialog, int which) {
        BaseSocket.getInstance().kickOutUser(seatUser.getIdx());
        dismissCurrentDialog();
    }

    /**
     * emptySeatCount starts at 1 and drops to 0 when any seat has a nonzero user idx, so it stays
     * 1 only when every seat is empty or the list is empty. For example, ids 0, 0, 0 give 1, and
     * 0, 42, 0 give 0. In mode 0 or 1, with all seats empty and no up-mic, the gift target falls
     * back to the current user. The panel always receives the full seat list.
     */
    private void onSeatListChanged(List<VideoChatSeatInfo> seats) {
        if (giftPanel == null)
            return;
        int emptySeatCount = 1;
        for (VideoChatSeatInfo seat : seats) {
            if (seat.getUser().getIdx() != 0) {
                emptySeatCount = 0;
            }
        }
        if ((RoomManager.getInstance().getMode() == 0 || RoomManager.getInstance().getMode() == 1) && !roomModel.isHavaUpMic() && emptySeatCount == 1) {
            RoomUser sender = roomModel.findRoomUserById(User.get().getIdx());
            if (sender != null) {
                RoomManager.getInstance().setCurrentUser(sender);
            }
            giftPanel.refreshRoomHeader();
        }
        giftPanel.setAnchorList(seats);
    }

    /**
     * The total count is also stored in seatIndex. That field is what getSeatIndex returns, what
     * the user list adapter receives and what the VIP seat dialog gets as "totalNum".
     */
    private void updateRoomPeopleCount(Integer totalCount) {
        seatIndex = totalCount;
        onlineNumView.setText(getString(R.string.room_people, StringUtil.formatCount(getActivity(), totalCount)));
    }

    /**
     * followState 1 hides the follow button, and any other value shows it with the follow text and
     * background. Room picture and name are copied only when non-null, so a partial update keeps
     * the old values.
     */
    private void updateFollowInfo(ChatRoomFollowInfo followInfo) {
        if (followInfo.followState == 1) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            followView.setText(R.string.user_dialog_follow);
            followView.setBackgroundResource(R.drawable.bg_room_head_follow);
        }
        if (followInfo.getRoomPic() != null) {
            roomModel.setRoomPic(followInfo.getRoomPic());
            anchorHeadView.setImage(followInfo.getRoomPic());
        }
        if (followInfo.getRoomName() != null) {
            roomModel.setRoomName(followInfo.getRoomName());
        }
    }

    /**
     * DOWN resets the up button, hides the voice button and forces talkEnabled false, so the next
     * voice tap turns talking on. UP and WAIT change only the icon; cases 31017 and 31004 make the
     * voice button visible.
     */
    private void updateMicState(UpMicType upMicType) {
        switch (upMicType) {
            case DOWN:
                upRoomButton.setImageResource(R.drawable.iv_up_room);
                voiceButton.setVisibility(View.GONE);
                talkEnabled = false;
                setVoiceIcon(false);
                break;
            case UP:
                upRoomButton.setImageResource(R.drawable.iv_down_room);
                break;
            case WAIT:
                upRoomButton.setImageResource(R.drawable.iv_wait_room);
                break;
            default:
                break;
        }
    }

    /**
     * If the current user is in the waiting list and not yet on mic, WAIT is posted. postValue
     * delivers it later on the main thread. Only managers see the count, and a null or empty list
     * shows "0".
     */
    private void updateUpMicList(List<RoomUser> list) {
        if (!CommonUtils.isListEmpty(list)) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).getIdx() == User.get().getIdx()) {
                    if (!isSelfOnMic()) {
                        roomModel.getUserIsInPhoneList().postValue(UpMicType.WAIT);
                    }
                }
            }
        }
        if (User.get().isManagerVoice()) {
            upListNumView.setText(CommonUtils.isListEmpty(list) ? "0" : "" + list.size());
        }
    }

    /**
     * A null notice is skipped. Otherwise it becomes a type 289 chat whose content is title,
     * newline, notice. For example, title "Rules" and notice "Be kind" give "Rules\nBe kind".
     */
    private void showRoomNotice(VoiceRoomNotice notice) {
        if (notice != null) {
            Chat chat = new Chat();
            chat.setType(289);
            chat.setContent(notice.getTitle() + "\n" + notice.getNotice());
            addChatMessage(chat);
        }
    }

    /**
     * Picking an admin from the room card opens that admin's user card.
     */
    private void onAdminSelected(ChatRoomFollowInfo.RoomAdminBean admin) {
        setSeatIndex(admin.getUseridx());
    }

    /**
     * Re-reads the gift channel's screen y into pendingState, the value initSbLayout applies to
     * sbLayout.
     */
    private void refreshPendingState() {
        pendingState = ViewLayoutUtils.getScreenY(giftChannelLayout);
    }

    /**
     * Opens the card of the first user in RoomManager's list. An empty list or a null first entry
     * does nothing.
     */
    private void showFirstUserCard() {
        ArrayList<RoomUser> users = RoomManager.getInstance().getUsers();
        if (!users.isEmpty()) {
            RoomUser user = users.get(0);
            if (user != null) {
                setSeatIndex(user.getIdx());
            }
        }
    }

    /**
     * Used for the 300 ms delayed redraw that case 3 schedules for the current user's own entry.
     */
    private void refreshRoomUserList() {
        roomUserAdapter.updateUsers(roomModel.getRoomUserList(), seatIndex);
    }

    /**
     * Target of the 300 ms timer in case 31009000. The tick value is not used.
     */
    private void handleDelayedEnter(Object object, Long tick) throws Exception {
        presenter.handleEnterInfo(object);
    }

    /**
     * onUserJoined closes the card and opens @ input before selectedUser is set.
     * getCurrentSeatUser then returns this user.
     */
    @Override
    public void onUserAdded(RoomUser item) {
        onUserJoined(item);
        selectedUser = item;
    }

    @Override
    public void onUsersCleared() {
        AtEditText editText = rootView.findViewById(R.id.edit_input);
        if (editText == null) {
            return;
        }
        Editable editable = editText.getText();
        Objects.requireNonNull(editable);
        editText.setText(editable.toString().replace("@", ""));
    }

    /**
     * The sender may be missing from the room list, so user can be null. A null chat from
     * EmojiManager adds nothing.
     */
    public void sendEmoji(Emoji emoji) {
        RoomUser user = roomModel.findRoomUserById(emoji.getFromIdx());
        Chat chat = EmojiManager.getInstance().buildEmojiChat(emoji, user);
        if (chat != null) {
            addChatMessage(chat);
        }

    }

    /**
     * Only chats that the model accepts, where addChat returns true, raise case 5 to notify the
     * chat adapter.
     */
    public void addChatMessage(Chat chat) {
        if (roomModel.addChat(chat)) {
            performSeatAction(5, chat);
        }
    }

    /**
     * Same path as onUserDemoted: that user becomes the gift target and the gift panel toggles.
     */
    @Override
    public void onUserSelected(RoomUser user) {
        onUserDemoted(user);
    }

    /**
     * Opens the user card for userIdx. While the gift panel is visible and the user is in the
     * room, only the panel header refreshes. While a card is already showing, nothing happens.
     * Otherwise a new UserCardDialog replaces liveEventHelper, with this fragment as its listener.
     */
    @Override
    public void setSeatIndex(int userIdx) {
        RoomUser user = roomModel.findRoomUserById(userIdx);
        if (giftPanel != null && giftPanel.isPanelVisible() && user != null) {
            giftPanel.refreshRoomHeader();
            return;
        }
        if (liveEventHelper != null && liveEventHelper.isShowing()) {
            return;
        }
        (liveEventHelper = UserCardDialog.newInstance(userIdx, false, roomModel.getRoomUserList())).setListener(this);
        liveEventHelper.showDialog(getChildFragmentManager());
    }

    /**
     * Asks before leaving the mic. The positive callback only dismisses. onNegativeClick hides the
     * gift panel and sends the down-mic request.
     */
    @Override
    public void onReady() {
        final ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getString(R.string.down_mic_confirm), getString(R.string.ok), getString(R.string.cancel));
        dialog.setListener(new ConfirmDialog2.ConfirmCallback() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                dialog.dismiss();
                hideGiftPanel();
                requestDownMic();
            }
        });
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Returns the stored total head count, not a seat position; see updateRoomPeopleCount.
     */
    @Override
    public int getSeatIndex() {
        return seatIndex;
    }

    /**
     * Switches the bottom bar to text input with user pre-filled as an @ mention, sets the model's
     * talk-input flag and closes the user card.
     */
    @Override
    public void onUserJoined(RoomUser user) {
        if (giftPanelHelper != null) {
            giftPanelHelper.dismissAll();
        }
        bottomButtonLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        roomModel.setTalkInput(true);
        inputController.startAtInput(user);
        dismissCurrentDialog();
    }

    /**
     * Shows the bottom buttons and hides the gift panel in that order.
     */
    public void hideInputs() {
        showBottomButtons();
        hideGiftPanel();
    }

    /**
     * Central dispatcher for numbered room events. data is cast per type, so a wrong payload
     * throws ClassCastException; only cases 11, 15, 20011, 20701 and 31009000 check the type
     * first. Some paths re-enter this method: 31009 and 31026 reuse case 3, addChatMessage raises
     * 5, and handleChatMessage raises 7 or 11.
     */
    @Override
    public void performSeatAction(int type, Object data) {
        switch (type) {
            // Has no break, so after updating the up-list visibility and the VIP online count it
            // continues into case 3 with the same data cast to RoomUser.
            case 31005:
                updateUpListVisibility();
                onlineNumView.setText(getString(R.string.vip_online, roomModel.getVipRoomUserList().size()));
                // falls through to the user list refresh
            // 用户进出
            case 3: {
                // data is null when case 31026 forwards a removal. Then the list redraws at once
                // and showMountsEnter returns early.
                RoomUser item = (RoomUser) data;
                if (roomUserAdapter != null) {
                    // The current user's own entry redraws after 300 ms through handler, while
                    // other users redraw at once.
                    if (item != null && item.getIdx() == User.get().getIdx()) {
                        handler.postDelayed(() -> refreshRoomUserList(), 300);
                    } else {
                        roomUserAdapter.updateUsers(roomModel.getRoomUserList(), seatIndex);
                    }
                }
                showMountsEnter(item);
                if (roomModel.getVipRoomUserList() != null) {
                    onlineNumView.setText(getString(R.string.vip_online, roomModel.getVipRoomUserList().size()));
                }
                break;
            }
            // Raised by addChatMessage after the model stores a chat.
            case 5:
                refreshUnreadMessages(data);
                break;
            // The 273 chat messages filled in by handleChatMessage.
            case 7:
                giftPanelHelper.onNewChat((Chat) data);
                break;
            // Non-Chat data is ignored; chats become the reward tip banner.
            case 11:
                if (!(data instanceof Chat)) {
                    return;
                }
                showRewardTip(((Chat) data).getContent());
                break;
            // Passes the stub for the full-screen entry effect to presenter, which needs onCreate
            // to have set it.
            case 13: {
                RoomUser fullUser = (RoomUser) data;
                ViewStub viewStub = rootView.findViewById(R.id.vs_full_enter);
                presenter.showEnterView(viewStub, fullUser, chatAdapter);
                break;
            }
            // Only String data is sent through giftPanelHelper.
            case 15:
                if (!(data instanceof String)) {
                    return;
                }
                giftPanelHelper.sendMessage((String) data);
                break;
            // Keyboard open turns auto-scroll on and records the state in the model; case 34 below
            // reverses both.
            case 33:
                autoScroll = true;
                roomModel.setOpenKeyBoard(true);
                break;
            case 34:
                autoScroll = false;
                roomModel.setOpenKeyBoard(false);
                break;
            // Sets the gift target before toggling, so if the panel is already visible this hides
            // it instead.
            case 10001:
                RoomManager.getInstance().setCurrentUser((RoomUser) data);
                toggleGiftPanel();
                break;
            case 20011:
                if (!(data instanceof String)) {
                    return;
                }
                updateGiftPanelRoom((String) data);
                break;
            case 20014: {
                LuckyWin luckyNum = (LuckyWin) data;
                giftControlLayout.showLuckyWin(luckyNum);
                break;
            }
            // Barrages tied to a game, with a positive game id or a non-empty game name, are
            // dropped. Anything else, null included, goes to barrageController.
            case 20039: {
                Barrage barrage = (Barrage) data;
                if (barrage != null && (barrage.getGameId() > 0 || CommonUtils.isNotEmpty(barrage.getGameName()))) {
                    return;
                }
                barrageController.showBarrage(barrage, chatAdapter);
                break;
            }
            // The instanceof check drops any other payload without error.
            case 20701:
                if (data instanceof UpdateProp) {
                    updateProp((UpdateProp) data);
                }
                break;
            // Type 1 stores the remaining count in viewIndex, which getSeatStatus returns. Type 2
            // stores it as the secondary index. Any other type stores the broadcast count as the
            // primary index. The input hint then refreshes to show the new counts.
            case 20822: {
                FreeShotBarrage anchorFreeShot = (FreeShotBarrage) data;
                if (anchorFreeShot.getType() == 1) {
                    viewIndex = anchorFreeShot.getFSBLeft();
                } else if (anchorFreeShot.getType() == 2) {
                    IndexHolder.getInstance().setSecondaryIndex(anchorFreeShot.getFSBLeft());
                } else {
                    IndexHolder.getInstance().setPrimaryIndex(anchorFreeShot.getBroadcastFsbLeft());
                }
                if (inputController != null) {
                    inputController.refreshHint();
                }
                break;
            }
            case 20910:
                sendEmoji((Emoji) data);
                break;
            case 30000:
                updateShareRemind();
                break;
            // Adds the user to the model first, then reuses case 3 to redraw the list and play the
            // entry effect.
            case 31009:
                roomModel.addRoomUser((RoomUser) data);
                performSeatAction(3, data);
                break;
            // Writing the total LiveData triggers updateRoomPeopleCount through its observer.
            case 31010:
                roomModel.getmTotalNum().setValue((Integer) data);
                break;
            // Redraws only when removeRoomUser reports that something was removed. Null is
            // forwarded so no entry effect plays.
            case 31026: {
                int userIdx = (Integer) data;
                if (roomModel.removeRoomUser(userIdx)) {
                    performSeatAction(3, null);
                }
                break;
            }
            case 31029:
                if (getActivity() != null) {
                    getActivity().finish();
                }
                break;
            // Unchecked cast; the payload must be a List of RoomUser.
            case 31005000:
                roomModel.initVoiceRoomUserList((List<RoomUser>) data);
                break;
            // The current user's own enter info waits 300 ms on an Rx timer bound to this
            // fragment's lifecycle. Every other user's enter info is handled at once.
            case 31009000:
                if (data instanceof RoomUser && ((RoomUser) data).getIdx() == User.get().getIdx()) {
                    addDisposables(io.reactivex.Observable.timer(300, TimeUnit.MILLISECONDS)
                            .as(RxLife.asOnMain(this))
                            .subscribe(tick -> handleDelayedEnter(data, tick)));
                } else {
                    presenter.handleEnterInfo(data);
                }
                break;

            // Both codes need the sender, the receiver and an anchor, or the gift is dropped.
            // Names, levels and photo come from the room list. 20700 also marks the gift as a
            // package gift. SVGA gifts are not animated here.
            case 20700:
            case 31023000: {
                Gift gift = (Gift) data;

                RoomUser sendUser = roomModel.findRoomUserById(gift.getFromUserIdx());
                RoomUser toUser = roomModel.findRoomUserById(gift.getToUserIdx());
                Anchor anchor = roomModel.getAnchor();
                if (sendUser == null || toUser == null || anchor == null) {
                    return;
                }
                gift.setFromName(sendUser.getNickname());
                gift.setFromLevel(sendUser.getLevel());
                gift.setFromGrandLevel(sendUser.getGrandLevel());
                gift.setHeadUrl(sendUser.getPhoto());
                gift.setToName(toUser.getNickname());
                if (type == 20700) {
                    gift.setPackageGift(true);
                }
                Log.e("yy_team", "updateRoomUI: " + gift.isSvgaGift() +":"+ gift.getGiftCartoon());
                if (!gift.isSvgaGift()) {
                    giftControlLayout.showGiftAnimation(gift);
                }
                break;
            }

            // Only an up-mic aimed at the current user shows the voice button and posts UP.
            case 31017: {
                VoiceUpMic voiceUpMic = (VoiceUpMic) data;
                if (voiceUpMic.getToUseridx() == User.get().getIdx()) {
                    voiceButton.setVisibility(View.VISIBLE);
                    roomModel.getUserIsInPhoneList().postValue(UpMicType.UP);
                }
                break;
            }

            // Only a down-mic aimed at the current user posts DOWN, which resets the buttons in
            // updateMicState.
            case 31018: {
                VoiceUpMic upMic = (VoiceUpMic) data;
                if (upMic.getToUseridx() == User.get().getIdx()) {
                    roomModel.getUserIsInPhoneList().postValue(UpMicType.DOWN);
                }
                break;
            }

            // 房主或者管理 取消用户上麦信息
            case 31019: {
                // The cancellation is stored in the model. When it targets the current user, the
                // up button returns to its idle icon.
                MrCancelUpPhone mrCancelUpPhone = (MrCancelUpPhone) data;
                roomModel.setCancleUpMicUser(mrCancelUpPhone);
                if (User.get().getIdx() == mrCancelUpPhone.getNUserIdx()) {
                    upRoomButton.setImageResource(R.drawable.iv_up_room);
                }
                break;
            }

            // 申请上麦列表
            case 31020: {
                // Unchecked cast. The observer registered in initData hands the new list to
                // updateUpMicList.
                List<RoomUser> users = (List<RoomUser>) data;
                roomModel.setUpMicList(users);
                break;
            }

            // 房主或管理员 取消/添加 帮助 主播上麦 用户信息
            case 31021: {
                RoomUser roomUser = (RoomUser) data;
                roomModel.setUpMicUser(roomUser);
                break;
            }

            // An empty nickname or server name is replaced by a single space before formatting.
            // Led 90 selects the first role label and any other led selects the second. The labels
            // are passed as the positive and negative texts, which reply 0 and 1 respectively.
            case 31022: {
                VoiceAdminInvite adminInvite = (VoiceAdminInvite) data;
                String nickName = CommonUtils.isNotEmpty(adminInvite.getFromNickName()) ? adminInvite.getFromNickName() : " ";
                String serverName = CommonUtils.isNotEmpty(adminInvite.getServerName()) ? adminInvite.getServerName() : " ";
                String reason = adminInvite.getLed() == 90 ? "副室主" : "房间管理员";
                final ConfirmDialog2 dialog = ConfirmDialog2.newInstance(getResources().getString(R.string.voice_manager_invite, nickName, serverName, reason), "拒绝", "同意");
                dialog.showDialog(getChildFragmentManager());
                dialog.setListener(new ConfirmDialog2.ConfirmCallback() {
                    @Override
                    public void onPositiveClick() {
                        sendAdminInviteReply(adminInvite, 0);
                        dialog.dismiss();
                    }

                    @Override
                    public void onNegativeClick() {
                        sendAdminInviteReply(adminInvite, 1);
                        dialog.dismiss();
                    }
                });
                break;
            }

            // Records the received gift under the model's current room type.
            case 31023: {
                Gift gift = (Gift) data;
                roomModel.addReceiveGift(gift, roomModel.roomType);
                break;
            }

            // Result 1 marks the room active and entered, shows the guide and removes the password
            // fragment if it is added. Results 2 and 4 show the error and close the activity.
            // Result 3 adds the password fragment into soft_inputLayout only when none has been
            // created yet. Result 6 and any other value only show the error.
            case 31003: {
                EnterRoomResult enterResult = (EnterRoomResult) data;
                switch (enterResult.getRet()) {
                    case 1:
                        AppHolder.getInstance().setVideoRoomActive(true);
                        AppHolder.getInstance().setRoomEntered(true);
                        // 进房引导提示
                        showVoiceGuide();
                        // 进房成功
                        if (softInputFragment != null && softInputFragment.isAdded()) {
                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            transaction.remove(softInputFragment);
                            transaction.commit();
                        }
                        break;
                    case 2:
                    case 4:
                        ToastUtil.showToast(enterResult.getSzError());
                        getActivity().finish();
                        break;
                    case 3:
                        if (softInputFragment == null) {
                            softInputFragment = VoicePasswordDialog.newInstance();
                            FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
                            transaction.add(R.id.soft_inputLayout, softInputFragment, VoicePasswordDialog.class.getSimpleName());
                            transaction.commit();
                        }
                        break;
                    case 6:
                        ToastUtil.showToast(enterResult.getSzError());
                        break;
                    default:
                        ToastUtil.showToast(enterResult.getSzError());
                        break;
                }
                break;
            }

            // 多人房 上麦下麦消息
            case 31004: {
                // When the current user is among the seat holders, talkEnabled mirrors their audio
                // state and UP is posted. Otherwise only the voice button hides; no DOWN is posted
                // here.
                RoomUser user = findSelfInStreamInfo((VoiceStreamInfo) data);
                if (user != null) {
                    voiceButton.setVisibility(View.VISIBLE);
                    talkEnabled = user.isAudioOn();
                    roomModel.getUserIsInPhoneList().postValue(UpMicType.UP);
                } else {
                    voiceButton.setVisibility(View.GONE);
                }
                break;
            }

            // See handleChatMessage for how each chat type is routed.
            case 31006:
                handleChatMessage((Chat) data);
                break;

            // 设置房间 房间信息修改之后 通知到房内的用户
            case 1074: {
                // Only type 1, a room name change, is handled. The follow info LiveData is set
                // again so its observer redraws the header with the new name.
                VrRoomSetting vrRoomSetting = (VrRoomSetting) data;
                if (vrRoomSetting.getType() == 1) {
                    String roomName = vrRoomSetting.getRoomName();
                    ChatRoomFollowInfo followInfo = roomModel.getRoomFollowInfo().getValue();
                    if (followInfo != null) {
                        followInfo.setRoomName(roomName);
                    }
                    roomModel.getRoomFollowInfo().setValue(followInfo);
                    roomModel.setRoomName(roomName);
                }
                break;
            }

            case 1075:// 取消管理/房主
                handleAdminOperate((VideoChatOperateAdmin) data);
                break;
            // 设置公告信息
            case 1073: {
                // Setting this LiveData makes showRoomNotice add the notice to the chat list.
                VoiceRoomNotice voiceNotice = (VoiceRoomNotice) data;
                roomModel.getVoiceNoticeLiveData().setValue(voiceNotice);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onUserMuted(RoomUser user) {
        // Without an input field, nothing changes, not even selectedUser. Otherwise the input
        // takes focus and an @ mention for user is inserted.
        AtEditText editText = rootView.findViewById(R.id.edit_input);
        if (editText == null) {
            return;
        }
        selectedUser = user;
        editText.requestFocus();
        editText.insertAt(user);
    }

    @Override
    public void onUserRoleChanged(RoomUser user, int viewIndex) {
        // Sets the helper's count visibility, then opens the gift panel through
        // onUserPositionChanged.
        giftPanelHelper.setCountVisibility(8);
        onUserPositionChanged(user, viewIndex);
    }

    public void onQuickGiftChanged(Gift gift) {
        // The quick-send gift is updated only when one exists. The gift channel's y is read 100 ms
        // later so the layout has settled first.
        if (quickSendGift != null) {
            quickSendGift.updateGift(gift);
        }
        if (giftChannelLayout != null) {
            giftChannelLayout.postDelayed(() -> refreshPendingState(), 100);
        }
    }

    @Override
    public void onEnd() {
        // Hides the panel, then opens the first user's card after 240 ms. The card is skipped when
        // the handler reference has been cleared.
        hideGiftPanel();
        if (handlerRef.get() != null) {
            handlerRef.get().postDelayed(() -> showFirstUserCard(), 240);
        }
    }

    @Override
    public void onGiftSelected(Gift gift) {
        // One-time tip: the KvStore flag defaults to true and is set false before the dialog
        // shows, so the tip appears only once for that store.
        if (gift == null) {
            return;
        }
        if (KvStore.getBoolean("FollowGiftTipDF", true)) {
            KvStore.putBoolean("FollowGiftTipDF", false);
            FollowGiftTipDialog dialog = FollowGiftTipDialog.newInstance(gift);
            dialog.setListener(this);
            dialog.showDialog(getChildFragmentManager());
        }

    }

    @Override
    public void onCountUpdate(int newCount) {
        // The new count is not used; any update reopens the watch view.
        showWatchAnchor();
    }

    @Override
    public void onStateUpdate(int state) {
        // state is passed on as a user id, which opens that user's card.
        setSeatIndex(state);
    }

    /**
     * 踢人
     */
    @Override
    public void onUserPromoted(RoomUser seatUser) {
        // If the user has already left the room list, a toast reports it. Otherwise a confirmation
        // is shown, and its positive button kicks the user through kickUser.
        if (roomModel.findRoomUserById(seatUser.getIdx()) == null) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.user_leave));
            return;
        }

        if (getActivity() != null) {
            new AlertDialog.Builder(getActivity())
                    .setMessage(getResources().getString(R.string.kick_out_confirm))
                    .setNegativeButton(R.string.cancel, null)
                    .setPositiveButton(R.string.ok, (dialog, which) -> kickUser(seatUser, dialog, which)).show();
        }
    }

    @Override
    public void onGiftSent(Gift gift) {
        // Same once-only KvStore pattern as onGiftSelected, under a separate key.
        if (gift == null) {
            return;
        }
        if (KvStore.getBoolean("InterceptGiftTipDF", true)) {
            KvStore.putBoolean("InterceptGiftTipDF", false);
            InterceptGiftDialog dialog = InterceptGiftDialog.newInstance(gift);
            dialog.setListener(this);
            dialog.showDialog(getChildFragmentManager());
        }
    }

    @Override
    public void onCancel() {
        // Checks run in order: tourists are asked to bind an account, users who still need a phone
        // get the bind-phone dialog, and everyone else reaches recharge. That is the H5 page on
        // one channel and the dialog on the others.
        if (User.get().isTourist()) {
            showAccountBindDialog();
        } else if (needBindPhone()) {
            new BindPhoneDialog().showDialog(getChildFragmentManager());
        } else {
            if (AppChannelUtils.isBfireliveChannel()) {
                startActivity(RechargeH5Activity.getRechargeIntent(getActivity()));
            } else {
                RechargeDialog.newInstance(getActivity()).showDialog(getChildFragmentManager());
            }
        }
    }

    @Override
    public void onGiftReceived(Gift gift) {
        // Sends the chosen gift to every user currently held by RoomManager.
        sendGiftToUsers(gift);
    }

    @Override
    public void refreshSeats() {
        // Writes mute true while the user holds a seat and is talking. dismissDialog below writes
        // false under the same condition, so the pair brackets whatever calls them.
        if (roomModel.findAnchorById(User.get().getIdx()) != null && talkEnabled) {
            roomModel.getMuteLiveData().setValue(true);
        }
    }

    @Override
    public void dismissDialog() {
        if (roomModel.findAnchorById(User.get().getIdx()) != null && talkEnabled) {
            roomModel.getMuteLiveData().setValue(false);
        }
    }

    /**
     * Returns the count stored by case 20822 with type 1.
     */
    @Override
    public int getSeatStatus() {
        return viewIndex;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat clicks are dropped for every view before the switch.
        if (ClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_close:
                // While on mic, leaving needs confirmation. The negative callback closes the
                // activity and the positive one only dismisses. Off mic, the activity closes at
                // once.
                if (isSelfOnMic()) {
                    final ConfirmDialog2 dialog = ConfirmDialog2.newInstance(
                            getString(R.string.exit_voice_room_tip), getString(R.string.ok), getString(R.string.cancel));
                    dialog.setListener(new ConfirmDialog2.ConfirmCallback() {
                        @Override
                        public void onPositiveClick() {
                            dialog.dismiss();
                        }

                        @Override
                        public void onNegativeClick() {
                            if (getActivity() != null) {
                                getActivity().finish();
                            }
                        }
                    });
                    dialog.showDialog(getChildFragmentManager());

                } else {
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }

                break;

//          豪华座位选择
            case R.id.ll_online_vip:
                // Unpacks the invisible bit field: the first flag is all-enter, the second
                // all-room, the fourth self-enter and the third self-room. These are stored in
                // hideInfo and passed with the room id, the user and the total head count to the
                // VIP seat dialog. Nothing opens when the user is not in the room list.
                RoomUser user = roomModel.findRoomUserById(User.get().getIdx());
                if (user != null) {
                    int invisible = user.getInvisible();
                    boolean ifAllEnter = VisibilityBits.isFirstFlag(invisible);
                    boolean ifAllRoom = VisibilityBits.isSecondFlag(invisible);
                    boolean ifSelfEnter = VisibilityBits.isFourthFlag(invisible);
                    boolean ifSelfRoom = VisibilityBits.isThirdFlag(invisible);
                    hideInfo.setAllEnterState(ifAllEnter);
                    hideInfo.setAllRoomState(ifAllRoom);
                    hideInfo.setSelfEnterState(ifSelfEnter);
                    hideInfo.setSelfRoomState(ifSelfRoom);
                    Bundle args = new Bundle();
                    args.putInt("room_id", roomModel.getRoomId());
                    args.putSerializable("event_hide_state", hideInfo);
                    args.putParcelable("room_user", user);
                    args.putInt("totalNum", seatIndex);
                    final VipSeatDialogFragment fragment = VipSeatDialogFragment.newInstance(args);
                    fragment.setSeatActionListener(this);
                    fragment.showDialog(getChildFragmentManager());
                }
                break;

            case R.id.iv_my_task:
                showMyTaskDialog();
                break;

            case R.id.tv_userIdx:
                // Copies the watched anchor id as text and shows a toast only when the copy
                // reports success.
                String myId = String.valueOf(roomModel.getWatchAnchorId());
                if (DisplayUtil.copyToClipboard(getActivity(), myId)) {
                    ToastUtil.showToast(R.string.copy_idx_success);
                }
                break;

            case R.id.rl_anchor_info:
                showUserListDialog();
                break;

            case R.id.ll_chat_top:
                // The rank page URL adds useridx and roomid as query parameters. Opening the page
                // posts TakeEvent, and closing it toggles the gift panel.
                String rankUrl = ApiConfig.accountUrl(ApiConfig.voiceRoomRankPath) + "?useridx=" + User.get().getIdx() + "&roomid=" + roomModel.getRoomId();
                WebBottomDialog bottomDialog = WebBottomDialog.newInstance(rankUrl, 3);
                bottomDialog.showDialog(getChildFragmentManager());
                bottomDialog.setListener(new VideoActionListener() {
                    @Override
                    public void onOpen() {
                        EventBus.getDefault().post(new TakeEvent());
                    }

                    @Override
                    public void onClose() {
                        toggleGiftPanel();
                    }
                });

                break;

            case R.id.ll_room_public:
                // Shown only while the fragment is attached, through the parent fragment manager.
                if (isAdded()) {
                    VoiceRoomNoticeDialog.newInstance().showDialog(getParentFragmentManager());
                }
                break;

            case R.id.up_list_num:
                // The waiting-list dialog is created once and reused on later taps.
                if (sidePanelHelper == null) {
                    sidePanelHelper = UpperWheatVoiceDialog.newInstance();
                }
                sidePanelHelper.showDialog(getChildFragmentManager());
                break;

            case R.id.unread_message:
                chatAdapter.scrollToLatest();
                break;
            case R.id.iv_gift:
                toggleGiftPanel();
                break;
            case R.id.iv_share:
                // The new share dialog is kept in mountsController as well as shown.
                showShareDialog(mountsController = new ShareDialog(7, roomModel.getRoomId()));
                break;
            case R.id.iv_public_talk:
                switchToTalk();
                break;
            case R.id.iv_private_talk:
                giftPanelHelper.setCountVisibility(8);
                showWatchAnchor();
                break;
            case R.id.iv_player_head:
                // Managers other than super managers open room settings with a MyVoiceRoom built
                // from the model and their own led. Everyone else gets the room card, after the
                // gift panel hides.
                if (User.get().isManagerVoiceNoSuper()) {
                    MyVoiceRoom myRoom = new MyVoiceRoom(User.get().getLed(), roomModel.getRoomName(),
                            roomModel.getRoomPic(), roomModel.getRoomId(), roomModel.getServerId(), User.get().getIdx());
                    Intent intent = new Intent(getActivity(), VoiceRoomSettingActivity.class);
                    intent.putExtra("LIVEROOM_MANAGE_RACTIVITY_DATA", myRoom);
                    startActivity(intent);
                } else {
                    hideGiftPanel();
                    RoomCardDialog theDialog = RoomCardDialog.create();
                    theDialog.setAdminClickListener(this::onAdminSelected);
                    theDialog.showDialog(getChildFragmentManager());
                }
                break;
            case R.id.voice_btn:
                requestRecordPermission();
                break;
            case R.id.iv_up_room:
                // Users in the up-mic list see the waiting list. Users holding no seat post
                // TakeEvent. Users holding a seat send the down-mic request.
                RoomUser up_user = roomModel.findAnchorById(User.get().getIdx());
                if (roomModel.isUpMicUser(User.get().getIdx())) {
                    if (sidePanelHelper == null) {
                        sidePanelHelper = UpperWheatVoiceDialog.newInstance();
                    }
                    sidePanelHelper.showDialog(getChildFragmentManager());
                } else {
                    if (up_user == null) {
                        EventBus.getDefault().post(new TakeEvent());
                    } else {
                        requestDownMic();
                    }

                }
                break;
            // Tapping outside the input restores the bottom buttons.
            case R.id.soft_inputLayout:
                showBottomButtons();
                break;
            case R.id.tv_follow:
                roomModel.followChatRoom();
                break;
            // Tapping the play area restores the buttons and hides the gift panel.
            case R.id.rl_play:
                showBottomButtons();
                hideGiftPanel();
                break;

            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, mode, roomModel and presenter stay unset, and most handlers here
        // would then fail on the null model.
        if (getArguments() == null) {
            return;
        }

        // The ViewModel is scoped to the activity, so other fragments of the same activity share
        // this room state.
        RoomManager.getInstance().setMode(2);
        roomModel = new ViewModelProvider(requireActivity()).get(RoomViewModel.class);
        presenter = new EnterMessageHandler(getActivity(), roomModel, this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the entry effects and task animation before leaving the room, so neither keeps
        // running against cleared data.
        if (mountsEnterView != null) {
            mountsEnterView.reset();
            mountsEnterView.removeAllViews();
        }
        if (myTaskHelper != null) {
            myTaskHelper.stopAnimation();
        }
        exitRoomAndClear();

    }

    /**
     * Index 0 sets self-room, 1 self-enter and 2 all-room; any other index sets all-enter. Each
     * event changes only one switch of hideInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventHideState state) {

        int seatEnterWatchType = state.getIndex();
        if (seatEnterWatchType == 0) {
            hideInfo.setSelfRoomState(state.isSelfRoomState());
        } else if (seatEnterWatchType == 1) {
            hideInfo.setSelfEnterState(state.isSelfEnterState());
        } else if (seatEnterWatchType == 2) {
            hideInfo.setAllRoomState(state.isAllRoomState());
        } else {
            hideInfo.setAllEnterState(state.isAllEnterState());
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Requests the follow state, which arrives through the follow info observer, and starts
        // loading mounts.
        roomModel.getFollowState();
        loadMountList();
    }

    @Override
    public void onUserDemoted(RoomUser user) {
        // The local copy reads the field once before the null check. The user then becomes the
        // gift target, the panel toggles and the card closes.
        PrivateChatManager giftPanelHelper = this.giftPanelHelper;
        if (giftPanelHelper != null) {
            giftPanelHelper.dismissAll();
        }
        RoomManager.getInstance().setCurrentUser(user);
        toggleGiftPanel();
        dismissCurrentDialog();
    }

    @Override
    public void showConfirm(String msg, DialogInterface.OnClickListener listener) {
        // Uses the activity's fragment manager rather than the child one, so the dialog does not
        // depend on this fragment's child fragments. Nothing shows while detached.
        if (getActivity() != null) {
            ConfirmDialog theDialog = ConfirmDialog.newInstance(R.string.transport, msg, 0,
                    R.string.transport_go);
            theDialog.setOnClickListener(listener);
            theDialog.showDialog(getActivity().getSupportFragmentManager());
        }
    }

    public void onGiftSenderClick(Gift gift) {
        // The sender must still be in the room list; otherwise a toast reports that they left.
        if (gift == null) {
            return;
        }
        RoomUser roomUser = roomModel.findRoomUserById(gift.getFromUserIdx());
        if (roomUser == null) {
            ToastUtil.showToast(getString(R.string.user_leave));
        } else {
            setSeatIndex(roomUser.getIdx());
        }
    }

    @Override
    protected void initData() {
        // Every observer except the up-mic list is bound to the view lifecycle. The up-mic list is
        // bound to the fragment, so it outlives a destroyed view.
        VideoChatSeatManager.getInstance().getSeatLiveData().observe(getViewLifecycleOwner(), seats -> onSeatListChanged(seats));
        roomModel.getmTotalNum().observe(getViewLifecycleOwner(), totalCount -> updateRoomPeopleCount(totalCount));
        FansManager.getInstance().getFansLiveData().observe(getViewLifecycleOwner(), fans -> hidePanels(fans));

        roomModel.getRoomFollowInfo().observe(getViewLifecycleOwner(), followInfo -> updateFollowInfo(followInfo));

        roomModel.getUserIsInPhoneList().observe(getViewLifecycleOwner(), upMicType -> updateMicState(upMicType));

        roomModel.getUpMicList().observe(this, list -> updateUpMicList(list));

        roomModel.getVoiceNoticeLiveData().observe(getViewLifecycleOwner(), notice -> showRoomNotice(notice));

    }

    @Override
    public RoomUser getCurrentSeatUser() {
        // Set by onUserAdded and onUserMuted.
        return selectedUser;
    }

    @Override
    public void setGiftChannel(GiftChannelLayout giftChannelLayout) {
        // Stores the channel, records its screen y and then inflates the sb layout, which reads
        // that y.
        this.giftChannelLayout = giftChannelLayout;
        pendingState = ViewLayoutUtils.getScreenY(giftChannelLayout);
        initSbLayout();
    }

    @Override
    public void onUserPositionChanged(RoomUser user, int roleStatus) {
        giftPanelHelper.setCountVisibility(8);
        showGiftPanel(user, roleStatus);
        dismissCurrentDialog();
    }

    @Override
    public void onUserRemoved(RoomUser user) {
        // Forwards to onUserLeft, which does nothing here.
        onUserLeft(user);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Map<String, Object> map) {
        // The gift rain layout inflates once from its stub. Its icon path is the gift cache
        // directory plus the gift id and ".png"; for example, id 12 gives ".../gift/12.png". A
        // null GiftRain leaves the layout inflated but not started.
        if (map.containsKey(Room.ShowGiftRain)) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_gift_rain);
            if (viewStub != null) {
                giftRainLayout = (GiftRainLayout) viewStub.inflate();
            }
            if (giftRainLayout == null) {
                return;
            }
            GiftRain giftRain = (GiftRain) map.get(Room.ShowGiftRain);
            File giftDir = FileUtils.getDiskCacheDir(getActivity(), "gift");
            if (giftRain != null) {
                String iconPath = giftDir.getAbsolutePath() + File.separator + giftRain.getGiftId() + ".png";
                giftRainLayout.setGiftIcon(iconPath);
                giftRainLayout.start();
            }
        }
    }

    /**
     * Does nothing, so removals routed through onUserRemoved have no effect in this room.
     */
    @Override
    public void onUserLeft(RoomUser seatUser) {
    }

    @Override
    public void onVisibilityChanged(boolean enabled) {
    }

    @Override
    public void onFailed() {
    }
}
