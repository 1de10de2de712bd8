/*
 * Abstract base for a live room fragment that answers user-list, gift, chat-input, lottery and PK
 * callbacks on top of LiveRoomFragment2. Gift sending works through RoomManager's shared gift
 * target: showGiftPanel, onGiftSelected, onGiftSent and GiftPanelListener set it, and sendGift
 * reads it back when handing the gift to the effect controller. The input row is built lazily by
 * initInputViews the first time it is needed, and mountsController must be present by then because
 * binding uses it without a check. Guard data for the watched anchor is fetched by
 * updateGuardEntry and lands in loadGuardInfo or onGuardError on the main thread.
 */
package com.zalveren.miaolive.room;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.callback.RoomUserListener;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.BarrageLimit;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GuardListInfo;
import com.zalveren.miaolive.model.LotteryDrawModel;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.PkUserContributionActivity;
import com.zalveren.miaolive.ui.activity.RechargeH5Activity;
import com.zalveren.miaolive.ui.dialog.BindPhoneDialog;
import com.zalveren.miaolive.ui.dialog.FollowGiftTipDialog;
import com.zalveren.miaolive.ui.dialog.InterceptGiftTipDialog;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.dialog.RechargeDialog;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDialog;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDrawManager;
import com.zalveren.miaolive.ui.gift.GiftPanelView;
import com.zalveren.miaolive.ui.view.ChatPopup;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ToastUtil;

import rxhttp.wrapper.param.RxHttp;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.HashMap;

public abstract class RoomBaseFragment extends LiveRoomFragment2
        implements View.OnClickListener, QuickSendGift.CountDownListener, RoomUserListener {

     protected BarrageLimit barrageLimit;
    /**
     * Holds the most recent dialog built by showLotteryDialog; it is replaced on each call.
     */
    protected LotteryDialog lotteryFragment;

    /**
     * Looked up in initInputViews and handed to mountsController.bind together with the input
     * container.
     */
    protected TextView transferText;


    /**
     * Sends the kick over the socket and then closes the gift panel; the dialog arguments come
     * from the confirm button's click lambda.
     */
    private void kickUser(RoomUser user, DialogInterface dialogInterface, int which) {
        BaseSocket.getInstance().kickOutUser(user.getIdx());
        dismissGiftPanel();
    }

    /**
     * A null result or an empty list shows the default guard head. Otherwise the first entry's
     * user idx is written into selectedTab, which updateGuardEntry had reset to 0, and that
     * entry's small picture is shown.
     */
    private void loadGuardInfo(GuardListInfo info) throws Exception {
        if (info == null
                || info.getResult() == null
                || info.getResult().size() <= 0) {
            avatarView.setImageResource(R.drawable.guard_head_default);
            return;
        }
        selectedTab = info.getResult().get(0).getUseridx();
        avatarView.setImage(info.getResult().get(0).getSmallpic());
    }

    /**
     * The error's message is read as a numeric status code, and a message that is not a number
     * returns at once. Status 106 resets the avatar to the default head, and every path returns
     * false.
     */
    boolean onGuardError(Throwable throwable) throws Exception {
        int statusCode;
        try {
            statusCode = Integer.parseInt(throwable.getLocalizedMessage());
        } catch (NumberFormatException e) {
            return false;
        }
        if (statusCode == 106) {
            avatarView.setImageResource(R.drawable.guard_head_default);
        }
        return false;
    }


    /**
     * Runs 100 ms after a quick gift is picked, through the postDelayed call in
     * onQuickGiftSelected.
     */
    private void refreshGiftChannel() {
        updateGiftChannelY(giftChannelLayout);
    }

    /**
     * Sends a quick chat message through the input controller.
     */
    private void sendFasterMessage(String input) {
        mountsController.sendInput(input);
    }

    /**
     * Users no longer found in the room only get a toast. Otherwise a confirm dialog asks first,
     * and the kick is sent only from its OK button.
     */
    @Override
    public void onUserPromoted(RoomUser user) {
        if (roomViewModel.findRoomUserById(user.getIdx()) == null) {
            ToastUtil.show(getContext(), getResources().getString(R.string.user_leave));
            return;
        }
        new AlertDialog.Builder(getActivity()).setMessage(getResources().getString(R.string.kick_out_confirm))
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> kickUser(user, dialogInterface, i)).show();

    }

    @Override
    public void onUserDemoted(RoomUser user) {
        // showGiftPanel stores the user as the gift target before dismissGiftPanel runs, so the
        // target outlives the panel.
        showGiftPanel(user);
        dismissGiftPanel();
    }

    @Override
    public void onUserSelected(RoomUser user) {
        onUserDemoted(user);
    }

    /**
     * Hides the name text and the gift panel, then shows the user card after closing the gift
     * panel.
     */
    @Override
    public void onUserPositionChanged(RoomUser user, int newRole) {
        nameText.setVisibility(View.GONE);
        dismissGiftPanel();
        // The card is skipped only when a follow gift exists and its chat popup is already
        // showing.
        if (!hasFollowGift() || !chatController.getPopup().isShowing()) {
            closeGiftPanel();
            showUserPanel(user, newRole);
        }
    }

    @Override
    public void onUserRemoved(RoomUser user) {
        onUserLeft(user);
    }

    /**
     * Acts only when the @ input already exists. The user then becomes watchUser and goes through
     * onUserJoined, which starts an @ mention for them.
     */
    @Override
    public void onUserMuted(RoomUser user) {
        if (atEditText == null) {
            return;
        }
        watchUser = user;
        onUserJoined(user);
    }

    /**
     * Closes both panels, shows the input row in place of the bottom buttons and starts an @
     * mention for the user.
     */
    @Override
    public void onUserJoined(RoomUser user) {
        dismissGiftPanel();
        dismissUserPanel();

        // initInputViews fills linearContainer from rootView, and the visibility call below relies
        // on that.
        if (linearContainer == null) {
            initInputViews();
        }

        linearContainer.setVisibility(View.VISIBLE);
        bottomButtonLayout.setVisibility(View.GONE);

        if (mountsController != null) {
            mountsController.startAtInput(user);
        }


        watchUser = user;
    }

    public void onReset() {
    }

    /**
     * Same path as onUserMuted but without the check for an existing input field, because
     * onUserJoined builds the input views when they are missing.
     */
    @Override
    public void onUserAdded(RoomUser user) {
        watchUser = user;
        onUserJoined(user);
    }

    @Override
    public void onUserRoleChanged(RoomUser user, int newRole) {
        if (nameText != null) {
            nameText.setVisibility(View.GONE);
        }

        onUserPositionChanged(user, newRole);
    }

    /**
     * onUserRemoved also lands here. The vice-owner operation with 1 is sent over the socket only
     * for a user still found in the room view model.
     */
    @Override
    public void onUserLeft(RoomUser user) {
        if (roomViewModel.findRoomUserById(user.getIdx()) == null) {
            ToastUtil.show(getContext(), getResources().getString(R.string.user_leave));
            return;
        }
        BaseSocket.getInstance().operateViceOwner(user.getIdx(), 1);
    }

    @Override
    public void onUsersCleared() {
        if (atEditText == null) {
            return;
        }
        // Strips every "@" from the input, so "@Ann hi" becomes "Ann hi".
        String raw = atEditText.getText().toString().replace("@", "");
        atEditText.setText(raw);
    }

    @Override
    public void onCancel() {
        // Tourists leave through dismissChildFragments and never reach the phone binding or
        // recharge steps.
        if (User.get().isTourist()) {
            getRoomHostFragment().dismissChildFragments();
        } else {
            // Binding comes first: an unbound phone on a channel that requires it opens the bind
            // dialog and stops there.
            if (needsPhoneBinding()) {
                new BindPhoneDialog().show(getChildFragmentManager());
                return;
            }
            // The channel setting chooses between the web recharge page and the in-app recharge
            // dialog.
            if (AppChannelUtils.isH5RechargeEnabled()) {
                startActivity(RechargeH5Activity.getRechargeIntent(getActivity()));
            } else {
                RechargeDialog.newInstance(getActivity()).show(getChildFragmentManager());
            }
        }
    }

    @Override
    public void onAgainClick() {
        // isPkSender chooses between the invite's "to" fields and its "from" fields. All six values
        // come from the same side, with two empty strings passed between them.
        boolean isTo = AppHolder.getInstance().isPkSender();
        BaseSocket.getInstance().pkRepeatInvite(isTo ? pkInvite.getnToUserIdx() : pkInvite.getnFromUserIdx(),
                isTo ? pkInvite.getnToRoomId() : pkInvite.getnFromRoomId(),
                isTo ? pkInvite.getnToNickName() : pkInvite.getnFromNickName(),
                "", "",
                isTo ? pkInvite.getnToPortrait() : pkInvite.getnFromPortrait(),
                isTo ? pkInvite.getnToServerId() : pkInvite.getnFromServerId());
    }

    @Override
    public void onContributionClick(int roomId, int fromIdx, long serverId) {
        PkUserContributionActivity.start(getActivity(), roomId, fromIdx, serverId);
    }


    /**
     * Records the user as gift target. A panel that is already visible only refreshes its header;
     * otherwise the two-argument overload opens it.
     */
    public void showGiftPanel(RoomUser user) {
        dismissUserPanel();
        RoomManager.getInstance().setGiftTarget(user);
        GiftPanelView giftPanel = this.giftPanel;
        if (giftPanel != null && giftPanel.isPanelVisible()) {
            giftPanel.refreshRoomHeader();
        } else {
            showGiftPanel(null, false);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The chat popup is closed only when a follow gift exists; otherwise nothing happens.
     */
    protected void dismissUserPanel() {
        if (hasFollowGift()) {
            ChatPopup popup = chatController.getPopup();
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
    }

    public void showUserPanel(RoomUser user, int currentRole) {
        if (chatController != null) {
            chatController.dismissDialog();
        }
        showUserCard(user, currentRole);
    }

    /**
     * Saves the channel layout's on-screen top edge into pageHeight; getLocationOnScreen fills
     * index 0 with x and index 1 with y. A null layout leaves pageHeight unchanged.
     */
    protected void updateGiftChannelY(GiftChannelLayout channelLayout) {
        if (channelLayout == null) {
            return;
        }
        int[] location = new int[2];
        channelLayout.getLocationOnScreen(location);
        pageHeight = location[1];
    }


    @Override
    public void onFailed() {
        setPropRemindVisible(false);
    }

    @Override
    public void onAction(int action) {
        // 273 opens the font size popup, 274 the sticker panel and 275 the live room panel. 272
        // opens chat input, and any other code resets the room views.
        switch (action) {
            case 273:
                showFontSizePopup();
                break;
            case 274:
                showStickerPanel();
                break;
            case 275:
                // The LiveRoomFragment is looked up by its simple class name in the parent
                // fragment's parent manager, so it is reached only when it was added under that
                // tag.
                LiveRoomFragment liveRoomFragment = (LiveRoomFragment) getParentFragment()
                        .getParentFragmentManager()
                        .findFragmentByTag(LiveRoomFragment.class.getSimpleName());
                if (liveRoomFragment != null) {
                    liveRoomFragment.showPanel();
                }
                break;
            case 272:
                layoutMode = -1;
                publicMessageRecycler.setVisibility(View.VISIBLE);
                // The unread badge shows only for a positive count; with 3 unread it shows the num
                // string formatted with 3.
                if (unreadCount > 0) {
                    countText.setText(getString(R.string.num, unreadCount));
                    countText.setVisibility(View.VISIBLE);
                }
                bottomContainer.setVisibility(View.VISIBLE);

                if (linearContainer == null) {
                    initInputViews();
                }
                // initInputViews may find no vs_input view, so the check runs again, and the
                // method returns before touching the input row.
                if (linearContainer == null) {
                    return;
                }
                if (mountsController != null) {
                    atEditText = mountsController.getInputEdit();
                }
                linearContainer.setVisibility(View.VISIBLE);
                bottomButtonLayout.setVisibility(View.GONE);
                // Focus and the delayed keyboard, shown after 100 ms, apply only when the input
                // field exists and is visible.
                if (atEditText != null && atEditText.getVisibility() == View.VISIBLE) {
                    atEditText.requestFocus();
                    KeyboardUtils.showKeyboardDelayed(atEditText, 100);
                }
                break;
            default:
                resetRoomViews();
                break;
        }
    }

    /**
     * Binds the input container, soft input layout and transfer text to mountsController, then
     * sends quick messages from the soft input layout through sendFasterMessage.
     */
    protected void initInputViews() {
        linearContainer = rootView.findViewById(R.id.vs_input);

        transferText = rootView.findViewById(R.id.tv_transfer);
        mountsController.bind(getActivity(), linearContainer, softInputLayout, transferText);

        softInputLayout.setFasterMsgInterface(this::sendFasterMessage);
    }

    /**
     * Refreshes the lottery manager and opens nothing when its map is empty. Otherwise the map and
     * tab go in as serializable arguments, and GiftPanelListener sends the dialog's gift and chat
     * actions back to this fragment.
     */
    protected void showLotteryDialog(int selectedTab) {
        LotteryDrawManager.getInstance().refresh();
        HashMap<Integer, LotteryDrawModel> roomLotteryMap = LotteryDrawManager.getInstance().getLotteryMap();
        if (roomLotteryMap.size() == 0) {
            return;
        }
        lotteryFragment = new LotteryDialog();
        Bundle args = new Bundle();
        args.putSerializable("data", roomLotteryMap);
        args.putSerializable("tab", selectedTab);
        lotteryFragment.setArguments(args);
        lotteryFragment.setLotteryListener(new GiftPanelListener(this));
        lotteryFragment.show(getChildFragmentManager());
    }

    @Override
    public void onDismissed() {
    }

    @Override
    public void onQuickGiftSelected(Gift gift) {
        // Each step is guarded, so a missing quick-send view or channel layout skips only that
        // step.
        if (quickSendGift != null) {
            quickSendGift.setGift(gift);
        }
        if (giftChannelLayout != null) {
            giftChannelLayout.postDelayed(this::refreshGiftChannel, 100);
        }
        resetRoomViews();
    }

    /**
     * The stored flag defaults to true, so the first selection shows the tip dialog and clears the
     * flag. Later selections send a follow-hot-gift request for the watched anchor, or return if
     * that anchor is not found.
     */
    @Override
    public void onGiftSelected(Gift gift) {
        if (gift == null) return;
        if (KvStore.getBoolean("FollowGiftTipDF", true)) {
            KvStore.putBoolean("FollowGiftTipDF", false);
            FollowGiftTipDialog purchaseGiftDialog = FollowGiftTipDialog.newInstance(gift);
            purchaseGiftDialog.setListener(this);
            purchaseGiftDialog.show(getChildFragmentManager());
        } else {
            RoomUser user = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
            if (user == null) {
                return;
            }
            RoomManager.getInstance().setGiftTarget(user);
            BaseSocket.getInstance().followHotGift(user.getIdx(), gift.getGiftId(), 9,gift.getGiftType());
        }
    }

    /**
     * Only the watched anchor's id has any effect. The hint is hidden, and the pending
     * anchorWatchTask removed, for a fan, for the user's own id or when the room anchor is a live
     * manager; otherwise the hint is shown.
     */
    protected void updateWatchAnchorHint(int anchorId) {
        if (roomViewModel == null || titleView == null) {
            return;
        }
        if (anchorId == roomViewModel.getWatchAnchorId()) {
            if (FansManager.getInstance().isFan(anchorId)
                    || User.get().getIdx() == anchorId
                    || roomViewModel.getAnchor().isLiveManager()) {
                handler.removeCallbacks(anchorWatchTask);
                titleView.setVisibility(View.GONE);
            } else {
                titleView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirrors onGiftSelected with its own one-time flag, the intercept tip dialog and an
     * intercept-hot-gift request.
     */
    @Override
    public void onGiftSent(Gift gift) {
        if (gift == null) return;
        if (KvStore.getBoolean("InterceptGiftTipDF", true)) {
            KvStore.putBoolean("InterceptGiftTipDF", false);
            InterceptGiftTipDialog purchaseGiftDialog = InterceptGiftTipDialog.newInstance(gift);
            purchaseGiftDialog.setListener(this);
            purchaseGiftDialog.show(getChildFragmentManager());
        } else {
            RoomUser user = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
            if (user == null) {
                return;
            }
            RoomManager.getInstance().setGiftTarget(user);
            BaseSocket.getInstance().interceptHotGift(user.getIdx(), gift.getGiftId(), 9,gift.getGiftType());
        }
    }

    @Override
    public void onGiftReceived(Gift gift) {
        sendGiftOnce(gift);
    }

    /**
     * The gift goes to whatever target RoomManager holds, so callers set it first. Nothing is sent
     * when giftEffectController is null, and quickSendGift is refreshed from the controller after
     * each send.
     */
    public void sendGift(int count, Gift gift) {
        RoomManager.getInstance().getGiftTarget();
        if (giftEffectController != null) {
            giftEffectController.sendGiftFromPanel(count, gift, RoomManager.getInstance().getGiftTarget(), giftPanel);
            quickSendGift = giftEffectController.getQuickSendGift();
        }
    }

    public void sendGiftOnce(Gift gift) {
        sendGift(0, gift);
    }


    /**
     * A bound phone never needs binding; otherwise binding is needed unless the channel check
     * passes.
     */
    private boolean needsPhoneBinding() {
        if (User.get().isBindPhone()) {
            return false;
        }
        return !AppChannelUtils.isMainOrAllowed();
    }

    /**
     * Nothing happens when the watched anchor is not in the room. The top container shows only
     * when the anchor's star level is above zero and the anchor-type check passes.
     */
    protected void updateGuardEntry() {
        RoomUser anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId());
        if (anchor != null) {
            if (anchor.getStarLevel() > 0 && anchor.isMiaoliveAnchor()) {
                topContainer.setVisibility(View.VISIBLE);
            } else {
                topContainer.setVisibility(View.GONE);
            }
            selectedTab = 0;
            // Requests guard list type 3 for the watched anchor and delivers the result on the
            // main thread. RxLife ties the request to this fragment's lifecycle.
            RxHttp.get(ApiConfig.accountUrl("/Guard/GetGuardList"))
                    .add("type", 3)
                    .add("useridx", roomViewModel.getWatchAnchorId())
                    .asResponse(GuardListInfo.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(com.rxjava.rxlife.RxLife.as(this))
                    .subscribe(this::loadGuardInfo, this::onGuardError);
        }
    }

    @Override
    public void onOtherAnchorClick(int otherAnchorId) {
        openOtherAnchorRoom(otherAnchorId);
    }

    /**
     * Looks up where the other PK anchor is live and moves this room there, as a chat room jump
     * does. An anchor who is live here cannot leave the room.
     */
    private void openOtherAnchorRoom(int anchorIdx) {
        if (roomViewModel.isLive()) {
            ToastUtil.showRes(R.string.live_no_skip);
            return;
        }
        ApiService.getOnlineUserInfoByUser(anchorIdx)
                .as(com.rxjava.rxlife.RxLife.asOnMain(this))
                .subscribe(online -> {
                    // Only the stream address, room id, user idx and server id are copied into the
                    // Anchor posted with the change-room event.
                    Anchor anchor = new Anchor();
                    anchor.setFlv(online.getFlv());
                    anchor.setRoomId(online.getRoomId());
                    anchor.setUserIdx(online.getUserIdx());
                    anchor.setServerId(online.getServerId());
                    EventBus.getDefault().post(new EventChangeRoom(anchor));
                }, DefaultErrorHandler.INSTANCE);
    }
}
