/*
 * Provides the shared base for a multi-user video chat room screen. It inflates the room layout,
 * binds its views, and connects the click, gift, public chat, private chat, barrage and input
 * helpers. Subclasses supply the room layout, the beauty panel setup, any extra views and how the
 * gift panel opens. In onViewCreated the order is: top margin, bindViews, initRoomLayout,
 * initMultiRoomViews, EventBus registration, and last the GiftSendHelper. Seat video and mic
 * requests go out through BaseSocket.sendMsg. The gift panel, the beauty panel and the choice
 * between bottom buttons and the input box are shared view state that several methods switch
 * between.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.GiftSelectListener;
import com.zalveren.miaolive.callback.GiftSendListener;
import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.callback.RoomUserHelper;
import com.zalveren.miaolive.callback.RoomUserListener;
import com.zalveren.miaolive.manager.RoomManager;
import com.zalveren.miaolive.manager.ShareTaskManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.ShareTask;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventChangeRoom;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.RoomUserHeadAdapter;
import com.zalveren.miaolive.ui.chat.BarrageEventHandler;
import com.zalveren.miaolive.ui.chat.ChatInputPresenter;
import com.zalveren.miaolive.ui.chat.GiftSendHelper;
import com.zalveren.miaolive.ui.chat.OnlineUserBar;
import com.zalveren.miaolive.ui.chat.PrivateChatManager;
import com.zalveren.miaolive.ui.chat.PublicMessageManager;
import com.zalveren.miaolive.ui.chat.TaskIconAnimator;
import com.zalveren.miaolive.ui.dialog.ConfirmDialog2;
import com.zalveren.miaolive.ui.dialog.GuideSequenceDialog;
import com.zalveren.miaolive.ui.dialog.SelectChatDialogFragment;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.gift.ChatGiftPanelView;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatCallback;
import com.zalveren.miaolive.ui.multiplayervideo.callback.MultiplayGiftListener;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;
import com.zalveren.miaolive.ui.multiplayervideo.upmic.FreeUpMicDialog;
import com.zalveren.miaolive.ui.multiplayervideo.upmic.UpperWheatDialog;
import com.zalveren.miaolive.ui.multiplayervideo.view.BarrageLuckBagLayout;
import com.zalveren.miaolive.ui.multiplayervideo.view.BeautySettingView;
import com.zalveren.miaolive.ui.multiplayervideo.view.ChatRoomAnchorView;
import com.zalveren.miaolive.ui.multiplayervideo.view.ChatRoomSoftInputLayout;
import com.zalveren.miaolive.ui.view.AtEditText;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.GiftChannelLayout;
import com.zalveren.miaolive.ui.view.GiftControlLayout;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.SbLayout;
import com.zalveren.miaolive.ui.view.ShareDialog;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.zalveren.miaolive.ui.view.audiorecord.AudioRecordButton;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ImageUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.RoomGuideHelper;
import com.zalveren.miaolive.util.TimeUtil;
import com.zalveren.miaolive.util.ToastUtil;

import socket.packet.field.LengthLimitedString;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.genius.graphics.Blur;

import org.greenrobot.eventbus.EventBus;

//公共聊天室
public abstract class BaseMultiRoomFragment extends BaseVideoFragment implements
        PrivateChatManager.Listener, RoomUserActionListener, GiftChannelLayout.OnCurrentListener,
        GiftSelectListener, GiftSendListener, View.OnClickListener, MultiplayGiftListener,
        VideoChatCallback, RoomUserListener {

    /**
     * Built and bound to inputView in bindViews, so showInputMode and sendFasterMessage only work
     * once binding has run.
     */
    protected ChatInputPresenter chatInputPresenter;
    protected PublicMessageManager publicMessageManager;
    /**
     * Replaced for every new view by bindViews, which clears it and then calls
     * ensurePrivateChatManager.
     */
    protected PrivateChatManager privateChatManager;
    protected BarrageEventHandler barrageHandler;
    /**
     * Created last in onViewCreated, so it is still null while bindViews, initRoomLayout and
     * initMultiRoomViews run.
     */
    protected GiftSendHelper giftSendHelper;
    protected ChatRoomSoftInputLayout softInputLayout;
    protected BarrageLuckBagLayout luckBagLayout;
    protected SbLayout sbLayout;
    /**
     * Created in onCreate, before any view exists, so bindViews can hand it myTaskIcon straight
     * away.
     */
    protected TaskIconAnimator taskIconAnimator;

    /* 导航栏 */
    protected View topBarView;
    /**
     * Not assigned in this class, yet bindViews reads it at once, so it must be set before
     * onViewCreated runs.
     */
    protected RoomViewModel roomViewModel;
    protected RelativeLayout anchorInfoLayout;
    protected CircleImageView playerHeadView;
    protected TextView nicknameView;
    private ImageView shareRemindIcon;

    /* 主播信息 */
    protected LinearLayout chatTopLayout;
    protected OnlineUserBar onlineUserBar;
    protected RecyclerView userRecyclerView;
    protected RoomUserHeadAdapter headAdapter;
    protected ImageView privateTalkIcon, myTaskIcon;
    protected UpperWheatDialog upperWheatDialog;
    protected RelativeLayout playLayout;
    protected TextView followView, followCountView;
    /**
     * Passed unchanged to SelectChatDialogFragment as its selection mode.
     */
    protected int selectUserMode;
    protected int roomState;

    protected ShareDialog shareDialog;

    /* 订阅麦序 */
    protected List<VideoChatSeatInfo> seatInfoList;
    protected int micSeatIndex;
    protected boolean isReady;

    /* 聊天 */
    protected RecyclerView messageRecyclerView;
    protected TextView unreadMessageView, onlineNumView, transferView;

    /* 主播间 */
    protected GuideSequenceDialog guideDialog;
    protected ShowMountsEnterView mountsEnterView;

    /* 其他 */
    protected BeautySettingView beautySettingView;
    protected ChatGiftPanelView giftPanelView;
    protected UserCardDialog userCardDialog;
    protected FrameLayout bottomLayout;
    protected LinearLayout noticeLayout;
    protected ImageView maoliaoIcon;
    protected RoomUser chatTargetUser;
    protected LinearLayout publicRoomLayout;
    protected ViewStub quickSendStub;
    protected GiftChannelLayout giftChannelLayout;
    protected GiftRainLayout giftRainLayout;
    protected GiftControlLayout giftControlLayout;
    protected ImageView upRoomIcon, giftIcon, upMicRemindIcon;
    protected ConstraintLayout bottomButtonLayout;
    protected ChatRoomAnchorView anchorView;
    protected View inputView, rootView;
    /**
     * Starts true. sendSeatVideoAction writes the requested state before any confirm dialog is
     * shown.
     */
    protected boolean isVideoOn = true;
    /**
     * Static, so every instance shares it. resetBottomOffset writes -1, but applyBottomOffset and
     * onBottomOffsetChanged never write it.
     */
    public static int bottomOffsetState = -1;
    protected boolean isDataLoaded = false;
    /**
     * Set in onCreate to wrap mainHandler, so it can be read without holding the handler strongly.
     */
    protected WeakReference<Handler> handlerRef;
    /**
     * Created with the no-argument constructor, so it is tied to the looper of the thread that
     * builds the fragment. onDestroyView clears everything posted to it.
     */
    protected Handler mainHandler = new Handler();
    /**
     * Goes through hideNoticeLayout, so running it while noticeLayout is unset does nothing.
     */
    Runnable hideNoticeRunnable = () -> hideNoticeLayout();

    /**
     * Driven by the room name LiveData observer set up at the end of bindViews.
     */
    private void setNickname(final String text) {
        nicknameView.setText(text);
    }

    /**
     * Null-checked because bindViews never assigns noticeLayout.
     */
    private void hideNoticeLayout() {
        LinearLayout userLayout = noticeLayout;
        if (userLayout == null) return;
        userLayout.setVisibility(View.GONE);
    }
    /**
     * Uses only the first entry of RoomManager's user list. An empty list or a null first entry
     * leaves the seat selection as it was.
     */
    private void selectFirstUser() {
        ArrayList<RoomUser> userList = RoomManager.getInstance().getUserList();
        if (!userList.isEmpty()) {
            RoomUser roomUser = userList.get(0);
            if (roomUser != null)
                setSeatIndex(roomUser.getIdx());
        }
    }
    private void onGuideStep(int step, int extra) {
        switch (step) {
            case 0:
            default:
                break;
            case 1:
                showGiftPanel();
                break;
        }
    }

    /**
     * The dismiss text is ignored. Tourists never get the follow-up room guide, and other users
     * get it only when TimeUtil.isNewDay returns true.
     */
    private void onGuideDismissed(String s) {
        if (!User.get().isTourist() && TimeUtil.isNewDay()) {
            RoomGuideHelper.showRoomGuide(getActivity(), roomViewModel.getRoomId(), 1);
        }
    }


    /**
     * Chooses between asking first and sending at once. The FreeUpMicDialog is shown only for a
     * non-manager in a room of type 1 who is not already an anchor. Every other user sends message
     * 30018 directly. Both paths send the same fields: target user, own id, seat index, 1 or 0 for
     * open, then 1, an empty string limited to 32, and 0. For example, open=true on seat 2 sends
     * seat 2 with flag 1.
     */
    private void sendSeatVideoAction(RoomUser roomUser, int seatIdx, boolean open) {
        isVideoOn = open;
        if (!User.get().isManager() && roomViewModel.getMutiPlayRoomType() == 1 && roomViewModel.getAnchorWithId(User.get().getIdx()) == null) {
            final FreeUpMicDialog freeUpMicDialog = FreeUpMicDialog.newInstance();
            freeUpMicDialog.setListener(new FreeUpMicDialog.Listener() {
                @Override
                public void onPrimary() {
                    // The message goes out before dismiss, and the beauty panel's video mode
                    // follows only after a confirmed send. The secondary button leaves both
                    // untouched.
                    BaseSocket.getInstance().sendMsg(30018, roomUser.getIdx(), User.get().getIdx(), seatIdx, open ? 1 : 0, 1, new LengthLimitedString("", 32), 0);
                    freeUpMicDialog.dismiss();
                    beautySettingView.setVideoModelView(isVideoOn);
                }

                @Override
                public void onSecondary() {

                }
            });
            freeUpMicDialog.showDialog(getChildFragmentManager());
        } else {
            BaseSocket.getInstance().sendMsg(30018, roomUser.getIdx(), User.get().getIdx(), seatIdx, open ? 1 : 0, 1, new LengthLimitedString("", 32), 0);
            beautySettingView.setVideoModelView(isVideoOn);
        }
    }

    /**
     * Adds the status bar height to the top bar's existing top margin instead of replacing it.
     * Each run grows the margin, and it runs once per freshly inflated view. For example, a 10px
     * margin with a 60px status bar becomes 70px.
     */
    private void adjustTopMargin() {
        RelativeLayout layout = rootView.findViewById(R.id.linearLayout_top);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) layout.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            layout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Runs on every onResume, but returns early once the KvStore flag is set or a guide dialog
     * already exists, so the guide is shown at most once while the flag persists.
     */
    @SuppressLint("RtlHardcoded")
    private void showMultiGuide() {
        if (getActivity() == null) {
            return;
        }
        // The metrics are read before the guard, because the first page's image is placed relative
        // to the screen width.
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        if (KvStore.getBoolean("sp_multip_guide", false) || guideDialog != null) {
            return;
        }
        final ArrayList<View> views = new ArrayList<>();
        final View view1 = View.inflate(getContext(), R.layout.view_friendroom_guide1, null);
        ImageView iv = view1.findViewById(R.id.iv);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(iv.getLayoutParams());
        // The top margin is 60dp plus the full screen width in pixels, and the right margin is
        // 54dp. For example, on a 1080px-wide screen where 60dp converts to 180px, the top margin
        // is 1260px.
        layoutParams.setMargins(0, DisplayUtil.dp2px(60f) + metrics.widthPixels, DisplayUtil.dp2px(54f), 0);
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        iv.setLayoutParams(layoutParams);
        views.add(view1);
        final View view2 = View.inflate(getContext(), R.layout.view_friendroom_guide2, null);
        views.add(view2);

        guideDialog = new GuideSequenceDialog();
        guideDialog.setGuideViews(views);
        // Only step 1 triggers the subclass's showGiftPanel; every other step is ignored.
        guideDialog.setListener((step, extra) -> onGuideStep(step, extra));
        guideDialog.showDialog(getChildFragmentManager());
        // The dismiss callback is attached after showDialog, and it chains into onGuideDismissed.
        guideDialog.addDismissCallback(s -> onGuideDismissed(s));

        // The flag is written as soon as the dialog is shown, so leaving partway through still
        // counts as seen.
        KvStore.putBoolean("sp_multip_guide", true);
    }
    /**
     * Receives the room id from bindViews and formats it with one of two string resources, chosen
     * by the app channel.
     */
    private void setUserIndex(int userIdx) {
        final TextView tvUserIdx = rootView.findViewById(R.id.tv_userIdx);
        String text;
        if (AppChannelUtils.isMoreInChannel()) {
            text = getString(R.string.cat_idx_morein, userIdx);
        } else {
            text = getString(R.string.cat_idx, userIdx);
        }
        tvUserIdx.setText(text);
    }

    /**
     * SimpleDateFormat without a Locale formats with the device default locale and time zone,
     * giving the year, month and day separated by dots.
     */
    private void setCurrentDate() {
        final TextView tvDate = rootView.findViewById(R.id.tv_date);
        final SimpleDateFormat df = new SimpleDateFormat("yyyy.MM.dd");
        final String text = df.format(new Date(System.currentTimeMillis()));
        tvDate.setText(text);
    }

    /**
     * Sets the full bitmap first and then replaces it with a copy scaled down to a 60dp square and
     * stack-blurred with radius 10. Scaling first means the blur only works on that small square.
     */
    private void setBlurredBackground(Bitmap template) {
        int roundPx = DisplayUtil.dp2px(60f);
        playLayout.setBackground(new BitmapDrawable(getResources(), template));
        template = ImageUtils.scaleBitmap(template, roundPx, roundPx);
        template = Blur.onStackBlur(template, 10);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), template);
        playLayout.setBackground(bitmapDrawable);
    }

    /**
     * Handles a tap by chat type. Type 281 requests the result for the chat's red packet index.
     * Type 274 opens a link URL if one is present, or else offers to move to another room. Any
     * other type acts on the sender: it pre-fills a mention while the input box is open, or
     * selects that user's seat.
     */
    private void onPublicChatClicked(int position) {
        // The position comes from PublicMessageManager, which was given this same list in
        // bindViews, so the two indices line up.
        Chat chat = roomViewModel.getPublicChatList().get(position);

        if (chat.getType() == 281) {
            BaseSocket.getInstance().getRedPackageResult(chat.getRedPacketIndex());
        } else if (chat.getType() == 274) {
            String url = chat.getLinkUrl();
            int room = chat.getRoomId();
            if (!TextUtils.isEmpty(url)) {
                AgreementUtil.openUrl(getContext(), url, 0);
            } else if (room != 0) {
                // Switching rooms is refused while live, and refused again when the target is the
                // room already being watched.
                if (roomViewModel.isLive()) {
                    ToastUtil.show(R.string.live_no_skip);
                } else {
                    if (room == roomViewModel.getAnchor().getRoomId()) {
                        ToastUtil.show(R.string.live_already_in);
                        return;
                    }
                    // Only the positive button posts EventChangeRoom. The new Anchor carries just
                    // the room id, server id and user id taken from the chat.
                    showConfirm(getString(R.string.transport_msg, chat.getNickname()), (dialog, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Anchor anchor = new Anchor();
                            anchor.setRoomId(room);
                            anchor.setServerId(chat.getServerId());
                            anchor.setUserIdx(chat.getUserIdx());
                            EventBus.getDefault().post(new EventChangeRoom(anchor));
                        }
                    });
                }
            }
        } else {
            // A sender id of 0 has no user to act on, so the tap is ignored.
            if (chat.getFromUserIdx() == 0) return;
            RoomUser roomUser = roomViewModel.findRoomUserById(chat.getFromUserIdx());
            if (roomUser == null) {
                ToastUtil.showMessage(getContext(), getResources().getString(R.string.user_leave));
                return;
            }
            // The bottom buttons are GONE only while showInputMode has the input box open, so in
            // that case the tap becomes a mention instead of a seat selection.
            if (bottomButtonLayout.getVisibility() == View.GONE) {
                // The voice record button is hidden and the text field is shown and cleared first,
                // so the inserted mention is the only text.
                AudioRecordButton rbRecord = inputView.findViewById(R.id.record_button);
                AtEditText etInput = inputView.findViewById(R.id.edit_input);
                if (rbRecord != null) {
                    rbRecord.setVisibility(View.GONE);
                }
                if (etInput != null) {
                    etInput.setVisibility(View.VISIBLE);
                    etInput.setText("");
                    etInput.requestFocus();
                    etInput.insertAt(roomUser);
                }
                chatTargetUser = roomUser;
            } else {
                setSeatIndex(roomUser.getIdx());
            }
        }
    }

    /**
     * Creates the manager when there is none; bindViews drops the one made for an earlier view. It
     * does nothing while there is no view, and callers then use the field without a null check.
     */
    private void ensurePrivateChatManager() {
        if (getView() == null)
            return;
        if (privateChatManager != null)
            return;
        privateChatManager = new PrivateChatManager(1, getView(), getActivity(), getChildFragmentManager(), this);
    }

    /**
     * The inverse of showBottomButtons: it swaps the bottom bar for the input view and focuses the
     * text field.
     */
    private void showInputMode() {
        bottomButtonLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        chatInputPresenter.focusInput();
    }

    /**
     * Only the position is used; the group, view and item are dropped.
     */
    private void onMessageItemClick(ViewGroup viewGroup, View view, Object item, int position) {
        onPublicChatClicked(position);
    }

    /**
     * Quick messages from the soft input layout go through the same send path as typed text.
     */
    private void sendFasterMessage(String text) {
        chatInputPresenter.sendInput(text);
    }

    /**
     * Asks before leaving the mic. Here the positive button only closes the dialog. The negative
     * button closes it, hides the gift panel and sends message 30021 with the user's own id twice
     * and 0.
     */
    @Override
    public void onReady() {
        final ConfirmDialog2 confirmDialog = ConfirmDialog2.newInstance(
                getString(R.string.down_mic_confirm),
                getString(R.string.ok),
                getString(R.string.cancel));

        confirmDialog.setListener(new ConfirmDialog2.ConfirmCallback() {
            @Override
            public void onPositiveClick() {
                confirmDialog.dismiss();
            }

            @Override
            public void onNegativeClick() {
                confirmDialog.dismiss();
                hideGiftPanel();
                BaseSocket.getInstance().sendMsg(
                        30021,
                        User.get().getIdx(),
                        User.get().getIdx(),
                        0);
            }
        });
        confirmDialog.showDialog(getChildFragmentManager());
    }


    /**
     * Returns true only when no phone is bound and the channel is not exempt from binding.
     */
    boolean shouldPromptBind() {
        if (User.get().isBindPhone()) {
            return false;
        }
        return !AppChannelUtils.isBindPhoneExempt();
    }

    /**
     * Passes the dialog's open or closed choice into sendSeatVideoAction, with the same user and
     * seat.
     */
    void showInviteMicDialog(RoomUser roomUser, int seatIndex) {
        InviteMicDialog.newInstance(roomUser, seatIndex)
                .setListener(open -> sendSeatVideoAction(roomUser, seatIndex, open))
                .showDialog(getChildFragmentManager());
    }

    /**
     * Hands the watched anchor to the chat list only when that anchor is someone else. When the
     * user is watching their own room, or the anchor is not in the room list, null is passed.
     */
    void showUserCard() {
        ensurePrivateChatManager();
        RoomUser anchor = null;
        if (roomViewModel.getWatchAnchorId() != User.get().getIdx()) {
            anchor = roomViewModel.findRoomUserById(roomViewModel.getWatchAnchorId());
        }
        privateChatManager.showChatList(anchor, false);
    }

    /**
     * Returns without action while the private chat UI is already showing, so a second tap cannot
     * open another chat on top.
     */
    void showUserPopup(RoomUser roomUser, int seatIndex) {
        ensurePrivateChatManager();
        if (privateChatManager.isShowing()) return;
        privateChatManager.openChat(roomUser, seatIndex);
    }

    void openInputBox() {
        showInputMode();
    }

    /**
     * Shows the reminder dot while the share task is unfinished. For example, 1 of 3 shared shows
     * the dot, while 3 of 3 or no task hides it. An open share dialog is refreshed as well.
     */
    void refreshShareRemind() {
        ShareTask shareTask = ShareTaskManager.getInstance().getShareTask();
        if (shareTask != null && shareTask.getSharedCount() < shareTask.getTotalCount()) {
            shareRemindIcon.setVisibility(View.VISIBLE);
        } else {
            shareRemindIcon.setVisibility(View.GONE);
        }

        if (shareDialog != null) {
            shareDialog.updateShareTask();
        }
    }

    /**
     * Writes -1 to the shared static and applies it. Any value other than 4 gives the 20dp margin.
     */
    protected void resetBottomOffset() {
        bottomOffsetState = -1;
        applyBottomOffset(-1);
    }

    /**
     * State 4 gives a 180dp bottom margin for the gift control area, and every other state gives
     * 20dp. giftControlLayout must already be bound, which also applies to hideGiftPanel since it
     * calls resetBottomOffset.
     */
    protected void applyBottomOffset(int state) {
        int offset = (state == 4) ? 180 : 20;

        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) giftControlLayout.getLayoutParams();
        params.bottomMargin = DisplayUtil.dp2px(offset);
        giftControlLayout.setLayoutParams(params);
    }

    /**
     * 在线打开或者关闭麦克
     */
    void onSwitchAudio(VideoChatSwitchAudio action) {
        if (seatInfoList == null) {
            return;
        }
        // The action's index is used as given, so it must lie within seatInfoList, and that seat
        // must hold a user.
        VideoChatSeatInfo seatInfo = seatInfoList.get(action.getIndex());
        // For the user's own seat, local audio is muted or unmuted and the beauty panel status
        // follows. For any other seat, only the seat icon changes.
        if (seatInfo.getUser().getIdx() == User.get().getIdx()) {
            muteLocalAudio(action.isOpenAudio());
            anchorView.setSeatAudio(action.getIndex(), action.isOpenAudio());
            beautySettingView.setStatue(action.isOpenAudio());
        } else {
            anchorView.setSeatAudio(action.getIndex(), action.isOpenAudio());
        }
    }

    @Override
    public void onEnd() {
        hideGiftPanel();
        mainHandler.postDelayed(() -> {
            selectFirstUser();
        }, 240);
    }

    @Override
    public void onCleared() {
        RoomUserHelper.dispatchUser(this);
    }

    /**
     * Called from onViewCreated after bindViews and before initMultiRoomViews.
     */
    protected abstract void initRoomLayout();

    /**
     * Reached through guide step 1 in onGuideStep.
     */
    protected abstract void showGiftPanel();




    /**
     * Adds the dialog to the activity's fragment manager, not the child manager, with flagRoom set
     * to true. commitAllowingStateLoss lets the commit go through even after state has been saved.
     * A click on the dialog posts PlatformAccountBind.
     */
    public void showPlatformBind() {
        if (getActivity() != null) {
            TouristBindDialog touristBindDialog = new TouristBindDialog();
            FragmentTransaction fragmentTransaction =
                    getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            bundle.putBoolean("flagRoom", true);
            touristBindDialog.setArguments(bundle);
            fragmentTransaction.add(touristBindDialog, TouristBindDialog.class.getSimpleName());
            fragmentTransaction.commitAllowingStateLoss();
            touristBindDialog.setClickListener(v -> EventBus.getDefault().post(new PlatformAccountBind()));
        }
    }

    /**
     * Without a context, nothing happens. An empty URL uses the bundled load-fail drawable.
     * Otherwise Glide loads the image at screen size with center crop, and because
     * Glide.with(this) is used, the request follows the fragment's lifecycle. Only onResourceReady
     * is overridden, so a failed load leaves the background unchanged.
     */
    protected void loadBackground(String imgUrl) {
        if (getContext() == null) {
            return;
        }
        int width = DisplayUtil.getScreenWidth(getContext());
        int height = DisplayUtil.getScreenHeight(getContext());
        if (TextUtils.isEmpty(imgUrl)) {
            Bitmap template = BitmapFactory.decodeResource(getResources(), R.drawable.icon_voice_load_fail);
            setBlurredBackground(template);
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(imgUrl)
                    .apply(RequestOptions.overrideOf(width, height).centerCrop())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            setBlurredBackground(bitmap);
                        }
                    });
        }
    }

    /**
     * Returns the UI to the bottom buttons and closes the gift and beauty panels before opening
     * the dialog. If a dialog with the same tag is already showing, nothing new is opened.
     */
    protected void showSelectChatDialog() {
        showBottomButtons();
        hideGiftPanel();
        hideBeautyPanel();
        SelectChatDialogFragment exists =
                (SelectChatDialogFragment) getChildFragmentManager().findFragmentByTag(SelectChatDialogFragment.class.getSimpleName());
        if (exists != null && exists.isShowing()) {
            return;
        }
        SelectChatDialogFragment selectChatDialogFragment =
                SelectChatDialogFragment.newInstance(roomViewModel, roomViewModel.getRoomUserList(), selectUserMode, true);
        selectChatDialogFragment.setListener(this);
        selectChatDialogFragment.showDialog(getChildFragmentManager());
    }

    /**
     * Runs partway through bindViews, right after beautySettingView is found. Views bound later in
     * that method, such as anchorView and the chat managers, are still unset at this point.
     */
    protected abstract void initBeautyPanel();

    /**
     * The local preview is paused, taken out of the panel and dropped only when a preview exists
     * and the panel holds its surface. True means a visible panel was hidden.
     */
    protected Boolean hideBeautyPanel() {
        if (beautySettingView != null && beautySettingView.getVisibility() == View.VISIBLE) {
            beautySettingView.hideWithAnimation();
            if (previewView != null) {
                if (beautySettingView.getSurfaceCount() > 0) {
                    rtcController.pause();
                    beautySettingView.removeSurfaceView();
                    previewView = null;
                }
            }
            return true;
        }
        return false;

    }

    /**
     * The gift panel takes priority over the beauty panel. A true result means the back press was
     * consumed.
     */
    public boolean handleBackPressed() {
        if (giftPanelView != null && giftPanelView.getVisibility() == View.VISIBLE) {
            hideGiftPanel();
            return true;
        }
        if (beautySettingView != null && beautySettingView.getVisibility() == View.VISIBLE) {
            hideBeautyPanel();
            return true;
        }
        return false;
    }

    /**
     * The bottom offset is reset even when the panel is already hidden. The result is true only
     * when a visible panel was actually closed.
     */
    public boolean hideGiftPanel() {
        resetBottomOffset();
        if (giftPanelView != null && giftPanelView.getVisibility() == View.VISIBLE) {
            giftPanelView.hidePanel();
            roomViewModel.setGiftPanelShow(false);
            return true;
        }
        return false;
    }

    /**
     * The inverse of showInputMode: it restores the bottom buttons, hides the input view and
     * resets the soft input area.
     */
    void showBottomButtons() {
        bottomButtonLayout.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
        hideSoftInput();
    }

    void hideSoftInput() {
        softInputLayout.reset();
    }

    /**
     * Applies the offset for the given state without recording it in bottomOffsetState.
     */
    protected void onBottomOffsetChanged(int state) {
        applyBottomOffset(state);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The weak reference is made here so it exists before any view is created.
        handlerRef = new WeakReference<>(mainHandler);

        // 初始化动画
        taskIconAnimator = new TaskIconAnimator(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The room type is set on the RoomManager singleton before inflating. rootView is kept
        // because bindViews and the helpers look views up from it.
        RoomManager.getInstance().setRoomType(1);
        rootView = inflater.inflate(R.layout.fragment_chat_room, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The isRegistered check lets this run even if onViewCreated never reached registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        if (mainHandler != null) {
            // Passing null removes every pending callback and message, including the delayed
            // first-user selection posted by onEnd.
            mainHandler.removeCallbacksAndMessages(null);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, because showMultiGuide decides for itself whether to show
        // anything.
        showMultiGuide();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This must run before bindViews, on the fresh layout, since it adds to the margin rather
        // than setting it.
        adjustTopMargin();
        bindViews();
        onViewBindingDone();

        initRoomLayout();
        initMultiRoomViews();

        // Registers only after all views are bound, so events arrive with the views ready.
        // onDestroyView undoes this.
        EventBus.getDefault().register(this);
        giftSendHelper = new GiftSendHelper(this, getActivity(), roomViewModel, quickSendStub);
    }

    /**
     * Needs rootView and roomViewModel. Each findViewById result is used without a null check, so
     * the layout must contain every id looked up here.
     */
    protected void bindViews() {
        // 退出键
        ImageView close = rootView.findViewById(R.id.iv_close);
        close.setOnClickListener(this);

        ImageView shareImg = rootView.findViewById(R.id.iv_share);
        shareRemindIcon = rootView.findViewById(R.id.iv_share_remind);
        shareImg.setOnClickListener(this);


        topBarView = rootView.findViewById(R.id.linearLayout_top);
        // 主播信息
        anchorInfoLayout = rootView.findViewById(R.id.rl_anchor_info);
        anchorInfoLayout.setOnClickListener(this);
        playerHeadView = rootView.findViewById(R.id.iv_player_head);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        nicknameView.setSelected(true);
        playerHeadView.setOnClickListener(this);
        softInputLayout = rootView.findViewById(R.id.soft_inputLayout);

        transferView = rootView.findViewById(R.id.tv_transfer);

        playLayout = rootView.findViewById(R.id.rl_play);
        playLayout.setOnClickListener(this);


        giftPanelView = rootView.findViewById(R.id.gift_panel);
        giftIcon = rootView.findViewById(R.id.iv_gift);
        giftIcon.setOnClickListener(this);
        giftPanelView.setOnGiftListener(this);

        beautySettingView = rootView.findViewById(R.id.beauty_setting_panel);

        initBeautyPanel();

        quickSendStub = rootView.findViewById(R.id.vs_quick_send_gift);
        upRoomIcon = rootView.findViewById(R.id.iv_up_room);
        upRoomIcon.setOnClickListener(this); // 上麦

        anchorView = rootView.findViewById(R.id.chat_room_anchor_view);
        anchorView.setOnClickListener(this);

        userRecyclerView = rootView.findViewById(R.id.recycler_room_user);
        // The bar is given the model's room user list, and headAdapter is the adapter it creates
        // for it.
        onlineUserBar = new OnlineUserBar(getActivity(), userRecyclerView, roomViewModel.getRoomUserList()); // 房间在线用户列表
        headAdapter = onlineUserBar.getAdapter();

        followView = rootView.findViewById(R.id.tv_follow);
        followView.setOnClickListener(this);
        // 聊天区
        chatTopLayout = rootView.findViewById(R.id.ll_chat_top);
        chatTopLayout.setOnClickListener(this);
        rootView.findViewById(R.id.ll_online_vip).setOnClickListener(this);  // 在线人数部分的布局
        onlineNumView = rootView.findViewById(R.id.tv_online_num); // 在线人数

        // 公共聊天
        messageRecyclerView = rootView.findViewById(R.id.recycler_message);
        unreadMessageView = rootView.findViewById(R.id.unread_message);
        publicMessageManager = new PublicMessageManager(getActivity(), messageRecyclerView, unreadMessageView, roomViewModel.getPublicChatList(), roomViewModel);
        unreadMessageView.setOnClickListener(this);
        // Item clicks reach onMessageItemClick, which forwards only the position to
        // onPublicChatClicked.
        publicMessageManager.addMessage((group, itemView, item, position) -> {
            onMessageItemClick(group, itemView, item, position);
        });
        ImageView ivPublicTalk = rootView.findViewById(R.id.iv_public_talk);
        ivPublicTalk.setOnClickListener(this);

        bottomButtonLayout = rootView.findViewById(R.id.rl_bottom_button);
        inputView = rootView.findViewById(R.id.vs_input);

        // The presenter is bound to the input view, the soft input layout and the transfer text,
        // so all three must already be found.
        chatInputPresenter = new ChatInputPresenter(roomViewModel);
        chatInputPresenter.bind(getActivity(), inputView, softInputLayout, transferView);
        softInputLayout.setFasterMsgInterface(str -> {
            sendFasterMessage(str);
        });

        privateTalkIcon = rootView.findViewById(R.id.iv_private_talk);
        privateTalkIcon.setOnClickListener(this);
        // The manager is created anew here for each view, during binding, since getView() is
        // already set by onViewCreated.
        privateChatManager = null;
        ensurePrivateChatManager();


        // 礼物控制
        giftControlLayout = rootView.findViewById(R.id.rl_gift_container);
        giftControlLayout.setOnCurrentListener(this);

        // 任务
        myTaskIcon = rootView.findViewById(R.id.iv_my_task);
        myTaskIcon.setOnClickListener(this);
        taskIconAnimator.setTaskIcon(myTaskIcon);
        taskIconAnimator.refreshTaskIcon();

        followCountView = rootView.findViewById(R.id.tv_followCount);
        bottomLayout = rootView.findViewById(R.id.layout_bottom);

        maoliaoIcon = rootView.findViewById(R.id.maoliao_sd);
        upMicRemindIcon = rootView.findViewById(R.id.iv_upmic_remind);
        maoliaoIcon.setOnClickListener(this);

        publicRoomLayout = rootView.findViewById(R.id.ll_room_public);
        publicRoomLayout.setOnClickListener(this);

        ViewStub barrageLayout = rootView.findViewById(R.id.vs_barrage_control_layout);
        // Given the stub for the barrage control layout together with this fragment and the model.
        barrageHandler = new BarrageEventHandler(getActivity(), this, barrageLayout, roomViewModel);

        setCurrentDate();

        // The tag holds the same picture that is passed to setImage.
        playerHeadView.setTag(roomViewModel.getRoomPic());
        playerHeadView.setImage(roomViewModel.getRoomPic());

        // Tied to the view lifecycle owner, so the observer stops when the view is destroyed and a
        // new view registers its own.
        roomViewModel.getRoomNameLiveData().observe(getViewLifecycleOwner(), roomName -> {
            setNickname(roomName);
        });
        // The room id is what appears in the user index text.
        setUserIndex(roomViewModel.getRoomId());
        // Must come after shareRemindIcon is bound, which happens near the top of this method.
        refreshShareRemind();
    }

    protected abstract void initMultiRoomViews();

    private void onViewBindingDone() {
    }

    /**
     * Shows the icon only when User.isManagerNoSuper() is true and hides it otherwise.
     */
    public void updateMaoliaoVisibility() {
        if (User.get().isManagerNoSuper()) {
            maoliaoIcon.setVisibility(View.VISIBLE);
        } else {
            maoliaoIcon.setVisibility(View.GONE);
        }
    }
}
