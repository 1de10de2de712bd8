/*
 * Runs the shared panel and dialog layer of a live room screen: the gift panel, user cards, the
 * follow and intercept gift bars, the PK overlay, guides, timed prompts and menus. Opening a panel
 * goes through switchPanelMode, which records the mode, moves the gift control bar and hides the
 * chat list, bottom bar and quick-send gift. Closing goes back through resetRoomViews, which
 * undoes those steps and clears shareDialog. Heavy views are inflated from ViewStubs on first use
 * and then cached in fields, so later calls only update them. Timed prompts run as Runnables on
 * the inherited handler and are removed before each reschedule, and child dialogs that must not
 * stack are first looked up by their class-name tag.
 */
package com.zalveren.miaolive.room;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentTransaction;

import com.malai.bfirelive.R;
import com.rxjava.rxlife.RxLife;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.base.OnStringSelectedListener;
import com.zalveren.miaolive.callback.GiftSelectListener;
import com.zalveren.miaolive.callback.GiftSendListener;
import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.callback.RoomUserHelper;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.GiftManager2;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.manager.SelectedGiftManager;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.MountInfo;
import com.zalveren.miaolive.model.PkContribution;
import com.zalveren.miaolive.model.PkCrit;
import com.zalveren.miaolive.model.PkEnd;
import com.zalveren.miaolive.model.PkInvite;
import com.zalveren.miaolive.model.PkVictor;
import com.zalveren.miaolive.model.RoomHideInfo;
import com.zalveren.miaolive.model.RoomTurnInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventLive;
import com.zalveren.miaolive.ui.chat.PrivateChatManager;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.BeautyDialog;
import com.zalveren.miaolive.ui.dialog.FollowUserDialog;
import com.zalveren.miaolive.ui.dialog.GuideSequenceDialog;
import com.zalveren.miaolive.ui.dialog.PkPunishDialog;
import com.zalveren.miaolive.ui.dialog.PkVictorDialog;
import com.zalveren.miaolive.ui.dialog.StickerTemplateFragment;
import com.zalveren.miaolive.ui.dialog.TaskListFragment;
import com.zalveren.miaolive.ui.dialog.TouristGuideDialog;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.dialog.WebDialogFragment;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDrawManager;
import com.zalveren.miaolive.ui.lottery2.LotteryDrawDialog;
import com.zalveren.miaolive.ui.roomgame.RoomGameDialog;
import com.zalveren.miaolive.ui.roomgame.RoomGameListFragment;
import com.zalveren.miaolive.ui.gift.GiftPanelView;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatCallback;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatDialogs;
import com.zalveren.miaolive.ui.multiplayervideo.callback.MultiplayGiftListener;
import com.zalveren.miaolive.ui.multiplayervideo.callback.VideoUiHelper;
import com.zalveren.miaolive.ui.view.ChatPopup;
import com.zalveren.miaolive.ui.view.FollowSendGift;
import com.zalveren.miaolive.ui.view.FontAdjustPopup;
import com.zalveren.miaolive.ui.view.InterceptSendGift;
import com.zalveren.miaolive.ui.view.LiveControllerPopup;
import com.zalveren.miaolive.ui.view.PkLayout;
import com.zalveren.miaolive.ui.view.QuickSendGift;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.TimeUtil;
import com.zalveren.miaolive.util.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;

public abstract class LiveRoomFragment2 extends BaseRoomFragment
        implements MultiplayGiftListener,
        RoomUserActionListener,
        LiveControllerPopup.OnActionListener,
        GiftSelectListener,
        GiftSendListener,
        PkLayout.PkListener,
        OnStringSelectedListener,
        VideoChatCallback,
        PrivateChatManager.Listener {
    /**
     * Static, so the current panel mode is shared by every instance of this class. -1 means no
     * panel; switchPanelMode and resetRoomViews are the main writers.
     */
    public static int layoutMode = -1;
    /**
     * -1 means no room mode is pending; resetRoomMode sets it back to -1 when the task list
     * closes.
     */
    protected int pendingRoomMode = -1;
    protected int selectedTab = 0;
    protected ArrayList<MountInfo> mountList = new ArrayList<>();
    protected RoomHideInfo hideInfo = new RoomHideInfo();
    protected long roomEnterTime;
    protected List<RoomTurnInfo> turnInfoList = new ArrayList<>();
    protected String roomPopUrl;
    protected UserCardDialog giftDialog;
    protected int roomStatus;
    protected LiveControllerPopup moreMenu;
    protected FontAdjustPopup fontSizePopup;
    protected QuickSendGift quickSendGift;

    protected FollowSendGift followSendGift;
    protected InterceptSendGift interceptSendGift;
    protected GuideSequenceDialog guideDialog;
    protected GiftPanelView giftPanel;
    protected int pendingPanelId;

    protected PkLayout pkLayout;

    /**
     * 未读消息数
     */
    protected int unreadCount;
    protected int lastSeatIndex;
    /**
     * Kept in fields so the same Runnable instance that was posted can be handed to
     * removeCallbacks before rescheduling.
     */
    protected Runnable anchorWatchTask = this::showWatchAnchorDialog;
    protected Runnable touristGuideTask = this::showTouristGuide;

    /**
     * Shown only outside picture-in-picture. The time is stored only when the dialog is actually
     * shown, so a skipped guide is still due the next time scheduleTouristGuide runs.
     */
    private void showTouristGuide() {
        if (!isInPictureInPicture) {
            TouristGuideDialog.newInstance().showDialog(getChildFragmentManager());
            KvStore.putLong("tourist_guide_time", System.currentTimeMillis());
        }
    }

    /**
     * Runs when a chat popup opened by showUserCard closes: the popup's receiver is unregistered,
     * the room views come back and the keyboard is hidden after 100 ms.
     */
    private void onTipDismissed(ChatPopup chatPopup) {
        chatPopup.unregisterReceiver();
        resetRoomViews();
        KeyboardUtils.hideKeyboardDelayed(atEditText, 100);
    }

    /**
     * Fires from the 30-second timer in checkRoomPopup. The flag is read again because it may have
     * been cleared during the wait. It is then cleared and today's date is stored under "<user
     * idx>_<url>", the same key checkRoomPopup compares, so the popup is not scheduled again
     * today. The Long tick is not used.
     */
    private void showRoomPopup(String roomPopUrl, Long aLong) throws Exception {
        if (User.get().isRoomShowPopup()) {
            User.get().setRoomShowPopup(false);
            KvStore.putString(User.get().getIdx() + "_" + roomPopUrl, TimeUtil.getTodayString());
            showRoomNotice(roomPopUrl, 3);
        }
    }

    private void refreshGuide() {
        showGuideCardDialog();
    }

    /**
     * Dismiss callback of the task list opened by showRoomOpenDialog; the tag argument is not
     * used.
     */
    private void resetRoomMode(String tag) {
        resetRoomViews();
        pendingRoomMode = -1;
        updateDailyTaskIcon();
    }

    private void onSubDialogClosed(String tag) {
        resetRoomViews();
    }

    private void onStickerClosed(String tag) {
        resetRoomViews();
    }

    /**
     * Reuses a RoomGameDialog already attached under its class-name tag, re-showing its Dialog if
     * it is only hidden and otherwise showing it afresh. The game list is then closed so the two
     * are not open together.
     */
    private void showGameDialog() {
        RoomGameDialog gameDialog = (RoomGameDialog) findChildFragmentByTag(RoomGameDialog.class.getSimpleName());
        if (gameDialog == null) gameDialog = RoomGameDialog.newInstance();
        if (gameDialog.isAdded() && gameDialog.getDialog() != null) {
            gameDialog.getDialog().show();
        } else {
            gameDialog.showDialog(getChildFragmentManager());
        }
        dismissGameDialog();
    }

    /**
     * Returns while any WebDialogFragment is already attached under this tag, so repeated notices
     * do not stack.
     */
    private void showRoomNotice(String url, int type) {
        if (getChildFragmentManager().findFragmentByTag(WebDialogFragment.class.getSimpleName()) != null)
            return;

        WebDialogFragment dialogFragment = WebDialogFragment.newInstance(url, type);
        dialogFragment.show(getChildFragmentManager(), WebDialogFragment.class.getSimpleName());
    }

    private void dismissGameDialog() {
        BaseDialogFragment dialogFragment = (RoomGameListFragment) findChildFragmentByTag(RoomGameListFragment.class.getSimpleName());
        if (dialogFragment != null) {
            dialogFragment.dismiss();
        }
    }

    private void dismissGuideDialog() {
        if (guideDialog != null) {
            guideDialog.dismiss();
            guideDialog = null;
        }
    }

    /**
     * Dismiss listener of the font popup; it undoes the 100 dp chat offset and the hidden bottom
     * bar set by showFontSizePopup. layoutMode is reset in every case, but the layout is touched
     * only in a live room, the only case where showFontSizePopup opens.
     */
    private void restoreBottomLayout() {
        layoutMode = -1;
        if (!roomViewModel.isLive()) return;
        if (fontSizePopup != null && fontSizePopup.isShowing()) {
            fontSizePopup.dismiss();
        }
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) publicMessageRecycler.getLayoutParams());
        params.bottomMargin = DisplayUtil.dpToPx(0);
        publicMessageRecycler.setLayoutParams(params);
        bottomContainer.setVisibility(View.VISIBLE);

    }

    /**
     * Body of anchorWatchTask. The checks run again when the task fires because the anchor may
     * have left or been followed during the two-minute wait; nothing is shown in
     * picture-in-picture.
     */
    private void showWatchAnchorDialog() {
        RoomUser user = roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId());
        if (user == null) return;
        boolean isFan = FansManager.getInstance().isFan(user.getIdx());
        if (isFan) return;
        if (!isInPictureInPicture) {
            FollowUserDialog.newInstance(user).showDialog(getChildFragmentManager());
        }
    }

    /**
     * Opens the gift panel with no effect and no release step; showGiftPanel picks the recipient.
     */
    @Override
    public void onLeaveRoom() {
        showGiftPanel(null, false);
    }

    /**
     * While the gift panel is open and the id resolves to a room user, that user is added to the
     * panel's selected recipients instead of opening a card. Otherwise a new UserCardDialog gets
     * the current room user list and this fragment as listener, unless one is already showing.
     */
    @Override
    public void setSeatIndex(int seat) {
        RoomUser user = roomViewModel.findRoomUserById(seat);
        if (giftPanel != null && giftPanel.isPanelVisible() && user != null) {
            RoomManager.getInstance().addSelectedUser(user);
            giftPanel.refreshRoomHeader();
            return;
        }
        if (giftDialog != null && giftDialog.isShowing()) return;
        giftDialog = UserCardDialog.newInstance(seat, false, roomViewModel.getRoomUserList());
        giftDialog.setListener(this);
        giftDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Mode 7 has no case in adjustBottomMargin, so the gift control bar sits at the 20 dp default
     * while the other views stay hidden.
     */
    public void resetToDefaultPanel() {
        switchPanelMode(7);
    }

    protected void updatePkEnergyBar(Object data) {
        if (pkLayout == null) return;
        pkLayout.updateEnergyBar(data);

    }

    protected void updatePkContribution(PkContribution result) {
        if (pkLayout == null) return;
        pkLayout.updateContribution(result);
    }

    /**
     * Opens the card of the user with this idx, the same way setSeatIndex does.
     */
    protected void showUserCard(int userIdx) {
        setSeatIndex(userIdx);
    }

    /**
     * Opens a chat popup for the user at this seat when a chat controller exists and ties its
     * dismissal to onTipDismissed. The mode switches to 3 even when no popup was opened.
     */
    protected void showUserCard(RoomUser roomUser, int seatIndex) {
        if (chatController != null) {
            ChatPopup chatPopup = chatController.showPopup(roomUser, seatIndex);
            chatPopup.setOnDismissListener(() -> onTipDismissed(chatPopup));
        }
        switchPanelMode(3);
    }

    /**
     * The popup is scheduled only when the user flag is set, the URL starts with "http" and the
     * date stored for "<user idx>_<url>" is not today. The 30-second timer is bound to this
     * fragment's lifecycle through RxLife.
     */
    protected void checkRoomPopup() {
        String roomPopUrl = User.get().getRoomPopUrl();
        String shownDate = KvStore.getString(User.get().getIdx() + "_" + roomPopUrl, "");
        if (User.get().isRoomShowPopup() && !TextUtils.equals(TimeUtil.getTodayString(), shownDate) && roomPopUrl.startsWith("http")) {
            Observable.timer(30L, TimeUnit.SECONDS)
                    .as(RxLife.as(this))
                    .subscribe(aLong -> showRoomPopup(roomPopUrl, aLong));
        }
    }

    /**
     * 显示跟进送礼
     */
    protected void showFollowGift(int giftTypeId) {
        // Reuses the view once it exists. On the first call the ViewStub is inflated, which
        // replaces the stub in the layout, so the result must be cached in followSendGift.
        if (followSendGift != null) {
            followSendGift.show(giftTypeId);
            return;
        }
        ViewStub viewStub = rootView.findViewById(R.id.vs_follow_send_gift);
        followSendGift = (FollowSendGift) viewStub.inflate();
        followSendGift.setFollowGiftListener(this);
        followSendGift.show(giftTypeId);
    }

    /**
     * 观看主播两分钟后提示关注
     */
    protected void scheduleWatchAnchorTask() {
        // Removing first means a second call restarts the two-minute wait instead of queuing
        // another prompt. No task is posted in one's own room, when no anchor is watched (-1), or
        // when the anchor is already followed.
        handler.removeCallbacks(anchorWatchTask);
        int watchAnchorId = roomViewModel.getWatchAnchorId();
        if (watchAnchorId == User.get().getIdx() || watchAnchorId == -1 || FansManager.getInstance().isFan(watchAnchorId))
            return;
        // 2 * 60 * 1000 = 120000 ms.
        handler.postDelayed(anchorWatchTask, 2 * 60 * 1000);
    }

    /**
     * 显示字体调整弹框
     */
    protected void showFontSizePopup() {
        // Opens only in a live room. The popup is built once, and the size saved under
        // "font_size_new" is applied then, with -1 meaning nothing saved. Each change is saved
        // again and pushed to both the message adapter and the list.
        if (!roomViewModel.isLive()) return;
        if (fontSizePopup == null) {
            fontSizePopup = new FontAdjustPopup(getActivity()) {
                @Override
                public void onFontSizeChanged(int size) {
                    KvStore.putInt("font_size_new", size);
                    publicMessageAdapter.setTextSize(size);
                    publicMessageAdapter.notifyDataSetChanged();
                    publicMessageRecycler.setFontSize(size);
                }
            };
            fontSizePopup.setOnDismissListener(this::restoreBottomLayout);
            int fontSize = KvStore.getInt("font_size_new", -1);
            if (fontSize != -1) {
                fontSizePopup.setFontSize(fontSize);
            }
        }
        fontSizePopup.showAtBottom(rootView);

        //调整聊天列表的位置
        RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) publicMessageRecycler.getLayoutParams());
        params.bottomMargin = DisplayUtil.dpToPx(100);
        publicMessageRecycler.setLayoutParams(params);
        publicMessageRecycler.setVisibility(View.VISIBLE);
        bottomContainer.setVisibility(View.INVISIBLE);
        if (quickSendGift != null) {
            quickSendGift.setVisibility(View.GONE);
        }
    }

    /**
     * 显示礼物面板
     */
    protected void showGiftPanel(Gift gift, boolean needRelease) {
        // With no selected users, the watched anchor is picked and added to the selection, using
        // the current user's own id when the watch id is -1. Otherwise the first selected user is
        // the recipient. Without a recipient the panel is not opened.
        RoomUser anchor;
        if (RoomManager.getInstance().getSelectedUsers().size() == 0) {
            anchor = roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId() == -1 ? User.get().getIdx() : roomViewModel.getWatchAnchorId());
            if (anchor != null) {
                RoomManager.getInstance().addSelectedUser(anchor);
            }
        } else {
            anchor = RoomManager.getInstance().getSelectedUsers().get(0);
        }
        if (anchor == null) return;

        // If the panel was never inflated and the stub cannot be found, the call returns without
        // opening anything.
        if (giftPanel == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_gift_panel);
            if (viewStub != null) {
                giftPanel = (GiftPanelView) viewStub.inflate();
                giftPanel.setOnGiftListener(this);
            } else {
                return;
            }
        }
        // Everything below runs only while the panel is hidden, so a call while it is open does
        // not replay the gift effect, the release or the guide.
        if (!giftPanel.isPanelVisible()) {
            switchPanelMode(4);
            giftPanel.refreshRoomHeader();
            giftPanel.showPanel();
            roomViewModel.setGiftPanelShow(true);
            if (gift != null) {
                giftPanel.playGiftEffect(gift);
            }
            if (needRelease) {
                giftPanel.release();
            }
            showGuide(1);
        }
    }

    /**
     * Any open guide is closed first. Guides appear only when the room is not live. Types 1 and 2
     * each read a KvStore flag that defaults to true and then clear it, so each shows only the
     * first time.
     */
    public void showGuide(int guideType) {
        dismissGuideDialog();
        if (!roomViewModel.isLive() && guideDialog == null) {
            ArrayList<View> views = new ArrayList<>();
            if (guideType == 1) {
                if (!KvStore.getBoolean("room_gift_PANEL_guide", true))
                    return;
                views.add(View.inflate(getContext(), R.layout.view_guide_gift_panel_item, null));
                views.add(View.inflate(getContext(), R.layout.view_guide_gift_panel_btn, null));
                KvStore.putBoolean("room_gift_PANEL_guide", false);
            } else if (guideType == 2) {
                if (!KvStore.getBoolean("room_gift_open_guide", true))
                    return;
                views.add(View.inflate(getContext(), R.layout.view_guide_gift_btn, null));
                KvStore.putBoolean("room_gift_open_guide", false);
            }
            guideDialog = new GuideSequenceDialog();
            guideDialog.setGuideViews(views);
            guideDialog.showDialog(getChildFragmentManager());
        }
    }

    /**
     * 显示打断连送
     */
    protected void showInterceptGift(int giftTypeId) {
        // A visible follow bar is hidden first so the two bars do not show together. The intercept
        // view is then inflated once and reused in the same way as followSendGift.
        if (followSendGift != null && followSendGift.getVisibility() == View.VISIBLE) {
            followSendGift.setShown(false);
        }
        if (interceptSendGift != null) {
            interceptSendGift.onGiftReceived(giftTypeId);
            return;
        }
        ViewStub viewStub = rootView.findViewById(R.id.vs_intercept_send_gift);
        interceptSendGift = (InterceptSendGift) viewStub.inflate();
        interceptSendGift.setSectionGiftListener(this);
        interceptSendGift.onGiftReceived(giftTypeId);
    }

    /**
     * The sticker entry is updated on every call, even while the menu is open. It is visible only
     * when the watched anchor has a star level above 0.
     */
    protected void showMorePopup() {
        if (moreMenu == null) {
            moreMenu = new LiveControllerPopup(getActivity());
            moreMenu.setListener(this);
        }

        if (roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId()) != null && roomViewModel.findAnchorById(roomViewModel.getWatchAnchorId()).getStarLevel() > 0) {
            moreMenu.setStickerVisibility(View.VISIBLE);
        } else {
            moreMenu.setStickerVisibility(View.GONE);
        }

        // Returning here keeps an already open menu from switching the panel mode again.
        if (moreMenu.isShowing()) return;
        hideSoftInput();
        moreMenu.showAtLocation(rootView, Gravity.BOTTOM);
        switchPanelMode(1);
    }

    /**
     * Passes the last result from LotteryDrawManager as the serializable "data" argument.
     */
    protected void showRankDialog() {
        LotteryDrawDialog dialog = new LotteryDrawDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", LotteryDrawManager.getInstance().getLastResult());
        dialog.setArguments(bundle);
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * The layout is inflated once. Its top margin is set only on that first inflation and only
     * when AppHolder reports the room is not live. Example: on a 1920 px screen, 1920 * 0.21875 =
     * 420 px, minus 56 dp (168 px at density 3) gives 252 px for pkType 1, or 420 - 90 = 330 px
     * for other types.
     */
    protected void showPkInvite(PkInvite invite, int pkType) {
        if (pkLayout == null) {
            ViewStub viewStub = rootView.findViewById(R.id.vs_pk_room_layout);
            pkLayout = (PkLayout) viewStub.inflate();
            //调整位置、
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) pkLayout.getLayoutParams();
            if (!AppHolder.getInstance().isRoomLive()) {
                if (pkType == 1) {
                    layoutParams.topMargin = (int) (DisplayUtil.getScreenHeight(getActivity()) * 0.21875 - DisplayUtil.dpToPx(56));
                } else {
                    layoutParams.topMargin = (int) (DisplayUtil.getScreenHeight(getActivity()) * 0.21875 - DisplayUtil.dpToPx(30));
                }
            }
            pkLayout.setPkListener(this);
        }
        // An invite is ignored while a PK is already on screen, unless its reset value is
        // non-zero.
        if (invite.getResetPk() == 0 && pkLayout.isPkShowing()) return;
        pkLayout.showPkInvite(invite);
    }

    /**
     * At most one PkPunishDialog is attached at a time. The victory dialog's listener also opens
     * it, through refreshGuide.
     */
    protected void showGuideCardDialog() {
        String tag = PkPunishDialog.class.getSimpleName();
        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        new PkPunishDialog().showDialog(getChildFragmentManager());
    }

    protected void showPkEnd(PkEnd end) {
        if (pkLayout == null) return;
        pkLayout.showEnd(end);
    }

    /**
     * Uses the same single-instance rule by tag as showGuideCardDialog.
     */
    protected void showPkVictory(PkVictor pkVictor) {
        String tag = PkVictorDialog.class.getSimpleName();
        if (getChildFragmentManager().findFragmentByTag(tag) != null) {
            return;
        }
        PkVictorDialog victorDialog = PkVictorDialog.newInstance(pkVictor);
        victorDialog.setListener(this::refreshGuide);
        victorDialog.showDialog(getChildFragmentManager());
    }

    /**
     * Opens the chat controller's user dialog for the watched anchor; mode 2 is set only when that
     * anchor is found in the room.
     */
    protected void updateUserCard() {
        RoomUser user = roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId());
        if (user == null) return;
        if (chatController != null) {
            chatController.showUserDialog(user, roomViewModel.isLive());
        }
        switchPanelMode(2);
    }

    /**
     * While a game runs, the game dialog is brought back; otherwise a fresh game list opens.
     */
    protected void showGameOrStore() {
        boolean isPlaying = roomViewModel.getRoomRunningGame() != null;
        if (isPlaying) {
            showGameDialog();
        } else {
            RoomGameListFragment fragment = RoomGameListFragment.newInstance();
            fragment.showDialog(getChildFragmentManager());
        }
    }

    /**
     * Added by a plain transaction under its class-name tag rather than shown as a dialog. Its
     * dismiss callback, resetRoomMode, restores the room and clears pendingRoomMode.
     */
    protected void showRoomOpenDialog() {
        TaskListFragment taskList = new TaskListFragment();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(taskList, TaskListFragment.class.getSimpleName());
        transaction.commit();
        taskList.addDismissCallback(this::resetRoomMode);
        switchPanelMode(5);
    }

    protected void showLuckyDialog(ShareDialog dialog) {
        if (dialog == null) return;
        dialog.showDialog(getChildFragmentManager());
        dialog.addDismissCallback(this::onSubDialogClosed);
        // Stored as shareDialog so dismissCurrentDialog can close it. resetRoomViews clears
        // the reference.
        shareDialog = dialog;
        switchPanelMode(6);
    }

    public void dismissCurrentDialog() {
        ShareDialog shareDialog = this.shareDialog;
        if (shareDialog != null && shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    /**
     * Blocked with a toast while a PK runs, and skipped when the fragment is not added, since it
     * uses the parent fragment manager. Opening it counts as seeing the sticker reminder:
     * "sticker_first_remind" is cleared and both reminder dots are hidden.
     */
    protected void showStickerPanel() {
        if (AppHolder.getInstance().isPkOngoing()) {
            ToastUtil.showToast(R.string.pk_ing_cannot_use_sticker);
            return;
        }
        if (!isAdded()) return;

        StickerTemplateFragment taskList = new StickerTemplateFragment();
        taskList.showDialog(getParentFragmentManager());
        taskList.addDismissCallback(this::onStickerClosed);
        KvStore.putBoolean("sticker_first_remind", false);
        if (moreMenu != null) {
            moreMenu.setStickerRemindVisibility(View.INVISIBLE);
        }
        rootView.findViewById(R.id.iv_more_remind).setVisibility(View.GONE);
    }

    /**
     * Closes the user card dialog, hides the chat popup's keyboard when a popup exists and cancels
     * any speech recognition in progress.
     */
    public void releaseGiftResources() {
        dismissGiftPanel();
        if (hasFollowGift()) {
            KeyboardUtils.hideKeyboardFor(chatController.getPopup().getInputEdit());
        }
        if (audioRecordButton != null) {
            audioRecordButton.cancelRecognition();
        }
    }

    /**
     * Only tourists are prompted, and only if no guide time was recorded today. Each call restarts
     * the 30000 ms delay.
     */
    protected void scheduleTouristGuide() {
        handler.removeCallbacks(touristGuideTask);
        long lastGuideTime = KvStore.getLong("tourist_guide_time", 0);
        if (User.get().isTourist() && !TimeUtil.isToday(lastGuideTime)) {
            handler.postDelayed(touristGuideTask, 30000);
        }
    }

    /**
     * Closes giftDialog, the UserCardDialog from setSeatIndex, not the gift panel. The state-loss
     * variant lets it run after the fragment state has been saved.
     */
    protected void dismissGiftPanel() {
        if (giftDialog != null) {
            giftDialog.dismissAllowingStateLoss();
            giftDialog = null;
        }
    }

    /**
     * Reverses switchPanelMode: mode -1, a 20 dp gift bar margin, a host panel reset and the
     * hidden views shown again. The unread badge returns only when unreadCount > 0, and the
     * quick-send gift only while its progress is above 0. A VIP entry view that is mid-display is
     * made visible again; otherwise showNextVip is called.
     */
    protected void resetRoomViews() {
        layoutMode = -1;
        adjustBottomMargin(layoutMode);

        getRoomHostFragment().resetPanel();

        if (fullEnterView != null) {
            if (fullEnterView.isShowing()) {
                fullEnterView.setVisibility(View.VISIBLE);
            } else {
                fullEnterView.showNextVip();
            }
        }

        publicMessageRecycler.setVisibility(View.VISIBLE);
        if (unreadCount > 0) {
            countText.setText(getString(R.string.num, unreadCount));
            countText.setVisibility(View.VISIBLE);
        }

        if (quickSendGift != null && quickSendGift.getCurrentProgress() > 0) {
            quickSendGift.setVisibility(View.VISIBLE);
        }

        bottomContainer.setVisibility(View.VISIBLE);

        shareDialog = null;
    }

    public void hidePkPanel() {
        if (pkLayout == null) return;
        pkLayout.clear(false);
    }

    protected void updatePkCrit(PkCrit pkCrit) {
        if (pkLayout == null) return;
        pkLayout.onCrit(pkCrit);

    }

    protected void setPkVisible(boolean visible) {
        if (pkLayout == null) return;
        pkLayout.setAgainHidden(visible);
    }

    /**
     * Hides the keyboard only when it is up, then closes the gift panel, which also resets the
     * room views if the panel was open.
     */
    public void dismissAllPanels() {
        if (isKeyboardShown) {
            KeyboardUtils.hideKeyboardFor(atEditText);
        }
        closeGiftPanel();
    }

    protected void updateFollowCount(int count) {
        if (followSendGift != null) followSendGift.updateCount(count);
    }

    /**
     * Bottom margin in dp by mode: 2, 3 and 5 give 70, 4 gives 110, 6 gives 40, and any other
     * value, including -1, 1 and 7, keeps 20. For example, switchPanelMode(4) lifts the gift
     * control bar 110 dp.
     */
    protected void adjustBottomMargin(int layoutMode) {
        int margin = 20;
        switch (layoutMode) {
            case 2:
            case 3:
                margin = 70;
                break;

            case 5:
                margin = 70;
                break;

            case 4:
                margin = 110;
                break;

            case 6:
                margin = 40;
                break;
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) giftControlLayout.getLayoutParams();
        marginLayoutParams.bottomMargin = DisplayUtil.dpToPx(margin);
        giftControlLayout.setLayoutParams(marginLayoutParams);
    }

    /**
     * Only the BeautyDialog class name restores the room views; any other string is ignored.
     */
    @Override
    public void onStringSelected(String s) {
        if (BeautyDialog.class.getSimpleName().equals(s)) {
            resetRoomViews();
        }
    }

    /**
     * Returns true only when it actually hid the panel, so a caller can treat the action as
     * consumed. Hiding it gives the room back its views (resetRoomViews), as closing a panel does.
     */
    public boolean closeGiftPanel() {
        if (giftPanel != null && giftPanel.isPanelVisible()) {
            giftPanel.hidePanel();
            roomViewModel.setGiftPanelShow(false);
            resetRoomViews();
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the page leaves the user's view, the keyboard and gift panel are closed so they are not
     * left open on a hidden page.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            dismissAllPanels();
        }
    }

    /**
     * 移除打断连送并显示跟进送礼
     */
    protected void showInterceptOrFollow(int giftTypeId) {
        // Tells the intercept bar the gift is gone. Nothing more happens while any gift is still
        // selected or when the gift list is empty; otherwise the follow bar is inflated on first
        // use or shown again.
        if (interceptSendGift != null) {
            interceptSendGift.onGiftRemoved(giftTypeId);
        }
        if (!CommonUtils.isListEmpty(SelectedGiftManager.getInstance().getGifts())) return;
        List<Gift> giftList = GiftManager2.getInstance().getGifts();

        if (!CommonUtils.isListEmpty(giftList)) {
            if (followSendGift == null) {
                ViewStub viewStub = rootView.findViewById(R.id.vs_follow_send_gift);
                followSendGift = (FollowSendGift) viewStub.inflate();
                followSendGift.setFollowGiftListener(this);
                for (Gift gift : giftList) {
                    followSendGift.show(giftTypeId);
                }
            } else {
                followSendGift.setShown(true);
            }
        }
    }

    /**
     * The host fragment is told the mode so it can lay out its panel. The views hidden here are
     * the ones resetRoomViews shows again. The chat list and bottom bar use INVISIBLE, so they
     * keep their layout space.
     */
    protected void switchPanelMode(int mode) {
        adjustBottomMargin(mode);
        layoutMode = mode;
        getRoomHostFragment().setPanelMode(mode);
        if (fullEnterView != null && fullEnterView.isShowing()) {
            fullEnterView.setVisibility(View.GONE);
        }
        publicMessageRecycler.setVisibility(View.INVISIBLE);
        countText.setVisibility(View.GONE);
        bottomContainer.setVisibility(View.INVISIBLE);
        if (quickSendGift != null) {
            quickSendGift.setVisibility(View.GONE);
        }
    }

    /**
     * Nothing happens if the menu was never created. Otherwise its mute state is reset, and with
     * closePK an EventLive of 273 with true is posted on the default EventBus.
     */
    protected void dismissControllerPopup(boolean closePK) {
        if (moreMenu == null) return;
        moreMenu.resetMuteState();
        if (closePK) EventBus.getDefault().post(new EventLive(273, true));
    }

    /**
     * True when a chat controller exists and has a popup; releaseGiftResources checks this before
     * reading the popup's input field.
     */
    protected boolean hasFollowGift() {
        return chatController != null && chatController.getPopup() != null;
    }

    /**
     * The video chat callbacks from here on only forward to VideoUiHelper, VideoChatDialogs or
     * RoomUserHelper, passing this fragment.
     */
    @Override
    public void onReady() {
        VideoUiHelper.dismissPanel(this);
    }

    @Override
    public void onEnd() {
        VideoUiHelper.showPanel(this);
    }

    @Override
    public void performSeatAction(int seatIndex, Object user) {
        VideoChatDialogs.showSeatActionDialog(this, seatIndex, user);
    }

    @Override
    public void onCleared() {
        RoomUserHelper.dispatchUser(this);
    }

    @Override
    public void refreshSeats() {
        VideoChatDialogs.showUpMicDialog(this);
    }

    @Override
    public void dismissDialog() {
        VideoChatDialogs.showDownMicDialog(this);
    }

    @Override
    public void showConfirm(String content, DialogInterface.OnClickListener positive) {
        VideoChatDialogs.showConfirmDialog(this, content, positive);
    }

    /**
     * 空实现，子类可重写
     */
    protected void updateExtraViews() {
    }

    @Override
    public void onUpMic() {
        VideoChatDialogs.showKickDialog(this);
    }
}
