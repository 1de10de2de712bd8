/*
 * Bottom sheet of actions on one room user, opened with a user index and an optional voice index.
 * onCreate reads the arguments, resolves the voice index through the RoomViewModel when -1 was
 * passed, and takes the user from the anchor list or the room user list. onViewCreated then shows
 * or hides each button based on the viewer's led and level, the room type and the target's state.
 * It also stores the 0 or 1 action value each button will send. onClick checks again that the
 * target is still present, then sends the matching socket message or starts a screen, and
 * dismisses the sheet in most branches.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.base.BaseBottomSheetDialogFragment;
import com.zalveren.miaolive.databinding.MultiTextBinding;
import com.zalveren.miaolive.manager.UserListManager;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.UserInfo;
import com.zalveren.miaolive.model.event.EventRoomMessage;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.net.callback.OnError;
import com.zalveren.miaolive.ui.activity.ReportActivity;
import com.zalveren.miaolive.ui.dialog.SealDialogFragment;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class BottomHandleDialog extends BaseBottomSheetDialogFragment {
    private MultiTextBinding binding;
    /**
     * True only when userIdx is above 0 and the view model lists it as an anchor; it decides which
     * list roomUser comes from.
     */
    private boolean isAnchor;
    /**
     * Starts as UserListManager's containsUser result and is flipped by toggleSeal.
     */
    private boolean isSeal;
    /**
     * May be null; when set, it runs before the kick-out and send-message actions.
     */
    private ActionListener listener;
    private FragmentActivity mActivity;
    /**
     * Sent with the mute message: 0 when the target's audio is on, 1 when it is off; set by
     * updateVoiceButton.
     */
    private int muteAction;
    /**
     * 0 when the target's led is 90, otherwise 1; set in onViewCreated.
     */
    private int ownAction;
    private RoomUser roomUser;
    private RoomViewModel viewModel;
    private int userIdx;
    /**
     * Comes from the arguments, or from the view model's getIndexAnchor when -1 was passed.
     */
    private int voiceIndex;
    /**
     * 0 when the anchor at voiceIndex is locked, 1 otherwise; set by updateLockButton.
     */
    private int lockAction;
    /**
     * 0 when the anchor at voiceIndex has audio on, 1 otherwise; set by updateAnchorVoiceButton.
     */
    private int openMicAction;
    private UserInfo userInfo;
    /**
     * 0 when the target's led is 50, otherwise 1; only set when the manager button is shown.
     */
    private int managerAction;

    public interface ActionListener {
        void run();
    }

    public static BottomHandleDialog newInstance(int idx, UserInfo userInfo, int voiceIndex) {
        return newInstanceFull(idx, userInfo, voiceIndex, false);
    }

    /**
     * Every factory goes through here; onCreate reads the index, UserInfo and voice index back
     * from these keys.
     */
    public static BottomHandleDialog newInstanceFull(int idx, UserInfo userInfo, int voiceIndex, boolean userCard) {
        BottomHandleDialog bottomHandleDialog = new BottomHandleDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("dialog_idx", idx);
        bundle.putSerializable("dialog_userInfo", userInfo);
        bundle.putInt("voice_index", voiceIndex);
        bundle.putBoolean("user_card", userCard);
        bottomHandleDialog.setArguments(bundle);
        return bottomHandleDialog;
    }

    public static BottomHandleDialog newUserCardInstance(int idx, UserInfo userInfo, boolean userCard) {
        // Passing -1 as the voice index makes onCreate look it up from the view model.
        return newInstanceFull(idx, userInfo, -1, userCard);
    }

    private void fetchUserInfo(int idx) {
        // Only fetched when the arguments carried no UserInfo; toggleSeal needs the result before
        // it can add the user. Falls back to platform 1 when no roomUser is known.
        if (this.userInfo != null) {
            return;
        }
        RoomUser roomUser = this.roomUser;
        // errors are ignored silently
        ApiService.getUserInfo(idx, roomUser != null ? roomUser.getPlatform() : 1).as(RxLife.as(this))
                .subscribe(info -> setUserInfo(info), (OnError) throwable -> false);
    }

    private boolean isAnchorPresent() {
        // Checks the view model at click time, not the state captured in onCreate; shows a toast
        // and returns false when the user is no longer among the anchors.
        if (this.viewModel.findAnchorById(this.userIdx) == null) {
            ToastUtil.showToast(R.string.user_leave_mic);
            return false;
        }
        return true;
    }

    private boolean isRoomUserPresent() {
        // Same check as isAnchorPresent, against the room user list and with its own toast.
        if (this.viewModel.findRoomUserById(this.userIdx) == null) {
            ToastUtil.showToast(R.string.user_leave);
            return false;
        }
        return true;
    }

    private void onKickOutConfirmed(DialogInterface dialog, int which) {
        // The listener runs first; the kick-out then uses roomUser's idx, not userIdx.
        ActionListener actionListener = this.listener;
        if (actionListener != null) {
            actionListener.run();
        }
        BaseSocket.getInstance().kickOutUser(this.roomUser.getIdx());
    }

    private void toggleSeal() {
        // Removes the user when sealed and adds userInfo otherwise. If userInfo has not arrived
        // yet, the method returns before flipping, so isSeal stays the same and no toast appears.
        // Example: isSeal false with userInfo present adds the user, sets isSeal true and shows
        // seal_success.
        if (this.isSeal) {
            UserListManager.getInstance().removeUser(this.userIdx);
        } else {
            UserInfo userInfo = this.userInfo;
            if (userInfo == null) {
                return;
            }
            UserListManager.getInstance().addUser(this.userInfo);
        }
        boolean sealed = !this.isSeal;
        this.isSeal = sealed;
        ToastUtil.showToast(sealed ? R.string.seal_success : R.string.already_dispelling);
    }

    private void updateVoiceButton() {
        // 0 is View.VISIBLE and 8 is View.GONE: the button shows only in room type 1 for an anchor
        // target. With no roomUser, the label and muteAction stay unchanged.
        this.binding.bottomHandleMute.setVisibility((this.viewModel.roomType == 1 && this.isAnchor) ? 0 : 8);
        RoomUser roomUser = this.roomUser;
        if (roomUser != null) {
            if (roomUser.isAudioOn()) {
                this.muteAction = 0;
                this.binding.bottomHandleMute.setText(R.string.chat_close_voice);
                return;
            }
            this.muteAction = 1;
            this.binding.bottomHandleMute.setText(R.string.chat_open_voice);
        }
    }

    private void showSealDialog() {
        SealDialogFragment sealDialogFragment = new SealDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("seal_idx", this.userIdx);
        // The dialog gets the current sealed state, and on confirmation it calls back into
        // toggleSeal.
        bundle.putBoolean("seal_is_seal", this.isSeal);
        sealDialogFragment.setArguments(bundle);
        sealDialogFragment.show(getParentFragmentManager(), "dialog_seal_fragment");
        // The callback is set after show(), which works because the fragment transaction runs
        // asynchronously, before any user input.
        sealDialogFragment.setCallback(() -> toggleSeal());
    }

    // the manager takes the empty seat on behalf of himself
    private void sendSeatInvite() {
        // The current user's idx is sent as both sender and target. The other arguments match
        // onClick's room type 2 invite for non-anchors, including flag 0.
        BaseSocket.getInstance().sendMsg(31016, Integer.valueOf(User.get().getIdx()), Integer.valueOf(User.get().getIdx()), Integer.valueOf(this.voiceIndex), 0, 1, new byte[32], 1);
        dismissAllowingStateLoss();
    }

    public void setActionListener(ActionListener actionListener) {
        this.listener = actionListener;
    }

    /**
     * Dispatches on view id. Most paths reach the final dismiss. The early returns skip it: the
     * seat invite dismisses itself, and after the phone type 5 toast the sheet stays open.
     */
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.kick_out) {
            if (getActivity() != null && isRoomUserPresent()) {
                // The confirmation uses the activity as its context, so it outlives the dismissal
                // of this sheet at the end of onClick.
                new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.kick_out_confirm)).setNegativeButton(R.string.cancel, null).setPositiveButton(R.string.ok, (dialog, which) -> onKickOutConfirmed(dialog, which)).show();
            }
        } else if (id == R.id.bottom_close_seat) {
            // lockAction and openMicAction below were chosen in onViewCreated from the anchor at
            // voiceIndex.
            BaseSocket.getInstance().sendMsg(31027, Integer.valueOf(this.voiceIndex), Integer.valueOf(this.lockAction));
        } else if (id == R.id.bottom_open_mic) {
            BaseSocket.getInstance().sendMsg(31025, Integer.valueOf(this.voiceIndex), Integer.valueOf(this.openMicAction));
        } else if (id == R.id.block) {
            if (isRoomUserPresent()) {
                BaseSocket.getInstance().blockChat(this.userIdx);
                dismissAllowingStateLoss();
            }
        } else {
            switch (id) {
                case R.id.bottom_handle_invite:
                    // A roomUser with idx 0 only occurs when onViewCreated created a blank one for
                    // room type 2, so this path handles a seat with no user.
                    if (this.viewModel.roomType == 2 && this.roomUser.getIdx() == 0 && User.get().isManagerVoiceNoSuper()) {
                        sendSeatInvite();
                        return;
                    }
                    if (!isRoomUserPresent()) {
                        break;
                    }
                    // Anchor targets get a three-int message (30021, or 31018 in room type 2), and
                    // only while they are still listed as anchors. Others get an invite of 30015
                    // with flag 1, or 31016 with flag 0 in room type 2.
                    if (this.isAnchor) {
                        int msgType = 30021;
                        if (this.viewModel.roomType == 2) {
                            msgType = 31018;
                        }
                        if (!isAnchorPresent()) {
                            break;
                        }
                        BaseSocket.getInstance().sendMsg(msgType, Integer.valueOf(User.get().getIdx()), Integer.valueOf(this.userIdx), Integer.valueOf(this.voiceIndex));
                    } else {
                        int inviteFlag = 1;
                        int msgType = 30015;
                        if (this.viewModel.roomType == 2) {
                            msgType = 31016;
                            inviteFlag = 0;
                        }
                        BaseSocket.getInstance().sendMsg(msgType, Integer.valueOf(User.get().getIdx()), Integer.valueOf(this.userIdx), Integer.valueOf(this.voiceIndex), Integer.valueOf(inviteFlag), 1, new byte[32], 1);
                    }
                    break;
                case R.id.bottom_handle_manager:
                    // Targets with phone type 5 cannot be changed here; the early return keeps the
                    // sheet open after the toast.
                    if (this.roomUser.getPhoneType() == 5) {
                        ToastUtil.showText(getString(R.string.char_room_admin_limit));
                        return;
                    }
                    // Room type 1 sends 1070 without a trailing value. Room type 2 sends 1075 with
                    // 50, the same led value onViewCreated compared to choose managerAction. Other
                    // room types send nothing.
                    int roomType = this.viewModel.roomType;
                    if (roomType == 1) {
                        BaseSocket.getInstance().sendMsg(1070, Integer.valueOf(this.viewModel.getRoomId()), Integer.valueOf(this.viewModel.getServerId()), Integer.valueOf(User.get().getIdx()), Integer.valueOf(this.userIdx), Integer.valueOf(this.managerAction));
                    } else if (roomType == 2) {
                        BaseSocket.getInstance().sendMsg(1075, Integer.valueOf(this.viewModel.getRoomId()), Integer.valueOf(this.viewModel.getServerId()), Integer.valueOf(User.get().getIdx()), Integer.valueOf(this.userIdx), Integer.valueOf(this.managerAction), 50);
                    }
                    break;
                case R.id.bottom_handle_mute:
                    // Both checks must pass: the user is still in the room and still listed as an
                    // anchor.
                    if (!isRoomUserPresent() || !isAnchorPresent()) {
                        break;
                    }
                    BaseSocket baseSocket = BaseSocket.getInstance();
                    // 31025 in room type 2, the same type the open-mic button sends; 30020
                    // otherwise.
                    int muteMsgType = 31025;
                    if (this.viewModel.roomType != 2) {
                        muteMsgType = 30020;
                    }
                    baseSocket.sendMsg(muteMsgType, Integer.valueOf(this.voiceIndex), Integer.valueOf(this.muteAction));
                    break;
                case R.id.bottom_handle_own:
                    if (this.roomUser.getPhoneType() == 5) {
                        ToastUtil.showText(getString(R.string.char_room_admin_limit));
                        return;
                    }
                    // 1075 again, now with 90, the led value onViewCreated compared to choose
                    // ownAction.
                    BaseSocket.getInstance().sendMsg(1075, Integer.valueOf(this.viewModel.getRoomId()), Integer.valueOf(this.viewModel.getServerId()), Integer.valueOf(User.get().getIdx()), Integer.valueOf(this.userIdx), Integer.valueOf(this.ownAction), 90);
                    break;
                case R.id.bottom_handle_report:
                    this.mActivity.startActivity(new Intent(this.mActivity, ReportActivity.class));
                    break;
                case R.id.bottom_handle_seal:
                    showSealDialog();
                    break;
                case R.id.bottom_handle_send:
                    if (!isRoomUserPresent()) {
                        break;
                    }
                    ActionListener actionListener = this.listener;
                    if (actionListener != null) {
                        actionListener.run();
                    }
                    // The listener runs first; the event with code 10001 then hands the target
                    // RoomUser to EventBus subscribers.
                    EventBus.getDefault().post(new EventRoomMessage(10001, this.roomUser));
                    break;
            }
        }
        dismissAllowingStateLoss();
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.mActivity = new WeakReference<>(getActivity()).get();
        Bundle arguments = getArguments();
        boolean anchor = false;
        if (arguments != null) {
            // Defaults to 0 when absent; 0 never counts as an anchor because of the idx > 0 check
            // below.
            this.userIdx = arguments.getInt("dialog_idx", 0);
            this.userInfo = (UserInfo) arguments.getSerializable("dialog_userInfo");
            this.viewModel = getViewModel(RoomViewModel.class);
            this.voiceIndex = arguments.getInt("voice_index", -1);
            int index = this.voiceIndex;
            if (index == -1) {
                index = this.viewModel.getIndexAnchor(this.userIdx);
            }
            this.voiceIndex = index;
            int idx = this.userIdx;
            // findAnchorById runs again below to assign roomUser, so both calls must see the same
            // list for isAnchor and roomUser to agree.
            if (idx > 0 && this.viewModel.findAnchorById(idx) != null) {
                anchor = true;
            }
            this.isAnchor = anchor;
            if (this.isAnchor) {
                this.roomUser = this.viewModel.findAnchorById(this.userIdx);
            } else {
                this.roomUser = this.viewModel.findRoomUserById(this.userIdx);
            }
            RoomUser findRoomUserById = this.viewModel.findRoomUserById(this.userIdx);
            // roomUser is non-null whenever this lookup succeeds, and its led is taken from the
            // room user list even when roomUser came from the anchor list.
            if (findRoomUserById != null) {
                this.roomUser.setLed(findRoomUserById.getLed());
            }
        }
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.binding = DataBindingUtil.inflate(layoutInflater, R.layout.chat_bottom_handle, viewGroup, false);
        // Every button in the layout routes through onClick, which branches on the view id.
        this.binding.setClickListener(this::onClick);
        return this.binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onViewCreated(View view, Bundle bundle) {
        // In room type 2, with isManagerVoiceNoSuper, a blank RoomUser lets the sheet open for a
        // seat with no user.
        if (this.roomUser == null && this.viewModel.roomType == 2 && User.get().isManagerVoiceNoSuper()) {
            this.roomUser = new RoomUser();
        }
        // Otherwise the target has left: show a toast and close before any binding work, which
        // needs roomUser.
        if (this.roomUser == null) {
            ToastUtil.showToast(R.string.user_leave);
            dismissAllowingStateLoss();
            return;
        }
        this.isSeal = UserListManager.getInstance().containsUser(this.userIdx);
        // idx 0 or below hides seal and report. Sealed users get the dispelling label, and others
        // fetch UserInfo so sealing can add them.
        if (this.roomUser.getIdx() <= 0) {
            this.binding.bottomHandleSeal.setVisibility(View.GONE);
            this.binding.bottomHandleReport.setVisibility(View.GONE);
        } else if (this.isSeal) {
            this.binding.bottomHandleSeal.setText(R.string.dispelling);
        } else {
            this.binding.bottomHandleSeal.setText(R.string.seal);
            fetchUserInfo(this.userIdx);
        }
        User user = User.get();
        int led = user.getLed();
        int targetLed = this.roomUser.getLed();
        // Invite shows only for room type 1 with isManagerNoSuper or room type 2 with
        // isManagerVoiceNoSuper. When it shows, its label follows anchor state and the mute button
        // is refreshed.
        if ((this.viewModel.roomType != 1 || !User.get().isManagerNoSuper()) && (this.viewModel.roomType != 2 || !User.get().isManagerVoiceNoSuper())) {
            this.binding.bottomHandleInvite.setVisibility(View.GONE);
        } else {
            this.binding.bottomHandleInvite.setVisibility(View.VISIBLE);
            if (this.isAnchor) {
                this.binding.bottomHandleInvite.setText(this.viewModel.roomType == 1 ? R.string.chat_downmic : R.string.down_mic_voice);
            } else if (this.viewModel.roomType == 2 && User.get().isManagerVoiceNoSuper()) {
                if (this.roomUser.getIdx() != 0) {
                    this.binding.bottomHandleInvite.setText(R.string.invite_mic_voice);
                } else {
                    this.binding.bottomHandleInvite.setText(R.string.invite);
                }
            } else {
                this.binding.bottomHandleInvite.setText(this.viewModel.roomType == 1 ? R.string.invite_mic : R.string.invite_mic_voice);
            }
            updateVoiceButton();
        }
        if (this.isAnchor) {
            this.binding.bottomHandleSend.setVisibility(View.VISIBLE);
        } else {
            this.binding.bottomHandleSend.setVisibility(View.GONE);
        }
        // The manager button needs the viewer's led to be 100 or 90, a target level above 0, and a
        // viewer level other than 130. Example: target led 50 gives action 0 with the cancel
        // label; led 60 gives action 1.
        if ((led == 100 || led == 90) && this.roomUser.getLevel() > 0 && User.get().getLevel() != 130) {
            this.binding.bottomHandleManager.setVisibility(View.VISIBLE);
            if (targetLed == 50) {
                this.managerAction = 0;
                this.binding.bottomHandleManager.setText(R.string.chat_cancel_manager);
            } else {
                this.managerAction = 1;
                this.binding.bottomHandleManager.setText(R.string.chat_do_manager);
            }
        }
        // The own button also needs led 100 and room type 2. Target led 90 gives action 0; any
        // other value gives 1.
        if (led == 100 && User.get().getLevel() != 130 && this.roomUser.getLevel() > 0 && this.viewModel.roomType == 2) {
            this.binding.bottomHandleOwn.setVisibility(View.VISIBLE);
            if (targetLed == 90) {
                this.ownAction = 0;
                this.binding.bottomHandleOwn.setText(R.string.chat_cancel_own);
            } else {
                this.ownAction = 1;
                this.binding.bottomHandleOwn.setText(R.string.chat_do_own);
            }
        }
        // Kick-out and block show for a target with idx above 0 when one of these holds: led 100
        // on someone else; led 60 on a target whose led is not 100 or 60; led 50 outside room type
        // 2 on a target whose led is not 100, 60 or 50; or viewer level 130. Example: a led 60
        // viewer and a target with led 50 shows both.
        if (this.roomUser.getIdx() > 0 && ((led == 100 && this.userIdx != user.getIdx()) || (led == 60 && targetLed != 100 && targetLed != 60) || (led == 50 && targetLed != 100 && targetLed != 60 && targetLed != 50 && this.viewModel.roomType != 2) || User.get().getLevel() == 130)) {
            this.binding.kickOut.setVisibility(View.VISIBLE);
            this.binding.block.setVisibility(View.VISIBLE);
        }
        updateAnchorVoiceButton();
        updateLockButton();
    }

    private void setUserInfo(UserInfo userInfo) throws Exception {
        this.userInfo = userInfo;
    }

    private void updateAnchorVoiceButton() {
        // Shown only for room type 2 with isManagerVoiceNoSuper. Its state comes from the anchor
        // at voiceIndex, not roomUser, so it reflects the seat even when opened on a blank user.
        this.binding.bottomOpenMic.setVisibility((this.viewModel.roomType == 2 && User.get().isManagerVoiceNoSuper()) ? 0 : 8);
        RoomUser anchorWithPhoneNo = this.viewModel.getAnchorWithPhoneNo(this.voiceIndex);
        if (anchorWithPhoneNo != null) {
            if (anchorWithPhoneNo.isAudioOn()) {
                this.openMicAction = 0;
                this.binding.bottomOpenMic.setText(R.string.voice_close_voice);
                return;
            }
            this.openMicAction = 1;
            this.binding.bottomOpenMic.setText(R.string.chat_open_voice);
        }
    }

    private void updateLockButton() {
        // Same visibility rule and same anchor lookup as the open-mic button; the lock state
        // decides the label and lockAction.
        this.binding.bottomCloseSeat.setVisibility((this.viewModel.roomType == 2 && User.get().isManagerVoiceNoSuper()) ? 0 : 8);
        RoomUser anchorWithPhoneNo = this.viewModel.getAnchorWithPhoneNo(this.voiceIndex);
        if (anchorWithPhoneNo != null) {
            if (anchorWithPhoneNo.isLock()) {
                this.lockAction = 0;
                this.binding.bottomCloseSeat.setText(R.string.unlock);
                return;
            }
            this.lockAction = 1;
            this.binding.bottomCloseSeat.setText(R.string.lock_mic);
        }
    }
}
