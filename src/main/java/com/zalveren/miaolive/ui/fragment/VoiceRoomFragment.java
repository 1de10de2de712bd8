/*
 * Base screen for a voice chat room: it inflates one layout, finds and wires its views, and routes
 * clicks, chat taps, gift panels, guides and dialogs through a shared RoomViewModel. onViewCreated
 * sets the fixed start order: top margin, initViews, then the subclass hooks initData and
 * initPresenter, then the event bus registration and the quick-send helper. roomModel must already
 * be set by a subclass before onViewCreated runs, because initViews reads it. Seat and microphone
 * callbacks are not handled here; each one passes this fragment to a static dialog or UI helper.
 */
package com.zalveren.miaolive.ui.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.callback.GiftSelectListener;
import com.zalveren.miaolive.callback.GiftSendListener;
import com.zalveren.miaolive.callback.RoomUserActionListener;
import com.zalveren.miaolive.callback.RoomUserHelper;
import com.zalveren.miaolive.callback.RoomUserListener;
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
import com.zalveren.miaolive.ui.chat.ActiveBannerController;
import com.zalveren.miaolive.ui.chat.BarrageEventHandler;
import com.zalveren.miaolive.ui.chat.ChatInputPresenter;
import com.zalveren.miaolive.ui.chat.GiftSendHelper;
import com.zalveren.miaolive.ui.chat.OnlineUserBar;
import com.zalveren.miaolive.ui.chat.PrivateChatManager;
import com.zalveren.miaolive.ui.chat.PublicMessageManager;
import com.zalveren.miaolive.ui.chat.TaskIconAnimator;
import com.zalveren.miaolive.ui.dialog.BaseDialogFragment;
import com.zalveren.miaolive.ui.dialog.GuideSequenceDialog;
import com.zalveren.miaolive.ui.dialog.SelectChatDialogFragment;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.gift.ChatGiftPanelView;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatCallback;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatDialogs;
import com.zalveren.miaolive.ui.multiplayervideo.callback.MultiplayGiftListener;
import com.zalveren.miaolive.ui.multiplayervideo.callback.VideoUiHelper;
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
import com.zalveren.miaolive.ui.voiceroom.view.VoiceRoomSoftInputLayout;
import com.zalveren.miaolive.util.AgreementUtil;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.RoomGuideHelper;
import com.zalveren.miaolive.util.TimeUtil;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implementing the listener interfaces lets the helpers and adapters built in initViews call
 * straight back into this fragment, and several of those callbacks only open dialogs.
 */
public abstract class VoiceRoomFragment extends BaseFragment
        implements
        PrivateChatManager.Listener,
        RoomUserActionListener,
        GiftChannelLayout.CurrentListener,
        GiftSelectListener,
        GiftSendListener,
        View.OnClickListener,
        MultiplayGiftListener,
        VideoChatCallback,
        RoomUserListener {

    public boolean autoScroll = false;
    /**
     * A Handler built with no arguments uses the looper of the thread that constructs the
     * fragment; its queue is cleared in onDestroyView.
     */
    protected Handler handler = new Handler();
    protected View rootView;
    protected View topLayout;
    protected RelativeLayout anchorInfoLayout;
    protected RoomViewModel roomModel;
    protected CircleImageView anchorHeadView;
    protected RelativeLayout playLayout;
    //底部聊天栏
    protected ConstraintLayout bottomButtonLayout;
    protected View inputView;
    protected VoiceRoomSoftInputLayout softInputLayout;
    protected ChatInputPresenter inputController;
    //底部礼物打赏
    protected ImageView giftButton;

    private ImageView shareRemindIcon;
    //任务标识
    protected ImageView myTaskButton;
    protected TaskIconAnimator myTaskHelper;
    //房间人数
    protected TextView onlineNumView;
    //公仓聊天
    protected LinearLayout publicLayout;
    protected PublicMessageManager chatAdapter;
    protected ImageView publicTalkButton;
    protected TextView unreadMessageView;
    //选用中的用户
    protected RoomUser selectedUser;
    protected int viewIndex;
    protected int pendingState;
    //管理员、房管
    protected TextView upListNumView;
    //座位聊天
    protected LinearLayout chatTopLayout;
    protected RecyclerView messageRecycler;
    //底部Room用户列表
    protected OnlineUserBar roomUserController;
    protected RoomUserHeadAdapter roomUserAdapter;
    protected RecyclerView roomUserRecycler;
    protected ImageView voiceButton;
    //聊天
    protected PrivateChatManager giftPanelHelper;
    protected ChatGiftPanelView giftPanel;
    protected LinearLayout tipLayout;
    Runnable hideTipRunnable = () -> hideTip();

    protected ImageView privateTalkButton;
    protected boolean talkEnabled;
    //用户信息
    protected UserCardDialog liveEventHelper;
    //动效礼物
    protected SbLayout sbLayout;
    protected GiftRainLayout giftRainLayout;
    protected GiftChannelLayout giftChannelLayout;
    protected GiftControlLayout giftControlLayout;
    //快速送礼
    protected ViewStub quickSendStub;
    protected GiftSendHelper quickSendHelper;
    //提示
    protected GuideSequenceDialog voiceGuideDialog;

    protected BarrageEventHandler barrageController;
    protected ImageView upRoomButton;
    protected UpperWheatVoiceDialog sidePanelHelper;
    protected ShowMountsEnterView mountsEnterView;
    //分享引导回调
    protected ShareDialog mountsController;
    protected TextView followCountView;


    protected TextView nicknameView;

    protected TextView transferView;
    //关注
    protected TextView followView;

    protected ImageView upMicRemindIcon;

    protected int seatIndex;
    /**
     * Static, so the value is shared by every instance of every subclass; -1 means no gift target
     * position, and setBottomMargin gives it the 20dp default.
     */
    public static int selectedIndex = -1;

    /**
     * One of two format strings is chosen by the app channel check, and the room id is passed as
     * the format argument.
     */
    private void showUserIndex(int idx) {
        ((TextView) rootView.findViewById(R.id.tv_userIdx)).setText(AppChannelUtils.isGrapeChannel() ? getString(R.string.cat_idx_morein, idx) : getString(R.string.cat_idx, idx));
    }

    /**
     * Formats today's date as a four-digit year, month and day separated by dots; this runs only
     * once per view creation, so the text does not roll over at midnight.
     */
    private void showDate() {
        ((TextView) rootView.findViewById(R.id.tv_date)).setText(new SimpleDateFormat("yyyy.MM.dd").format(new Date(System.currentTimeMillis())));
    }

    /**
     * The position indexes roomModel's public chat list directly, which is the same list passed to
     * PublicMessageManager, so both must stay in step or the wrong Chat is read.
     */
    private void onChatItemClick(int position) {
        Chat chat = roomModel.getPublicChatList().get(position);
        //红包消息
        if (chat.getType() == 281) {
            // The red-packet index is sent to the socket, and the method returns before any sender
            // lookup.
            final int idx = chat.getRedPacketIndex();
            BaseSocket.getInstance().getRedPackageResult(idx);
            return;
        } else if (chat.getType() == 274) {
            //链接或房间跳转消息
            String url = chat.getLinkUrl();
            // A non-empty link URL takes priority; the room id is only tried when the URL is
            // empty, and when both are unset the tap does nothing.
            int roomId = chat.getRoomId();
            if (!TextUtils.isEmpty(url)) {
                AgreementUtil.openWebUrl(getContext(), url, 0);
            } else if (roomId != 0) {
                // Moving to another room is refused while the model reports a live state or when
                // the target room is the one already open.
                if (roomModel.isLive()) {
                    ToastUtil.showToastRes(R.string.live_no_skip);
                    return;
                }
                if (roomId == roomModel.getAnchor().getRoomId()) {
                    ToastUtil.showToastRes(R.string.live_already_in);
                    return;
                }

                // Only the positive button acts; it builds an Anchor from the chat's room, server
                // and user ids, and whatever subscribes to EventChangeRoom performs the switch.
                DialogInterface.OnClickListener listener = (dialog, which) -> {
                    switch (which) {
                        case DialogInterface.BUTTON_POSITIVE:
                            Anchor anchor = new Anchor();
                            anchor.setRoomId(roomId);
                            anchor.setServerId(chat.getServerId());
                            anchor.setUserIdx(chat.getUserIdx());
                            EventBus.getDefault().post(new EventChangeRoom(anchor));
                            break;
                        case DialogInterface.BUTTON_NEGATIVE:
                        default:
                            break;
                    }
                };
                // The confirm text is filled in with the sender's nickname.
                showConfirm(getString(R.string.transport_msg, chat.getNickname()), listener);
            }
            return;
        }

        // A sender index of 0 means there is no user to act on, so system-style lines are ignored.
        if (chat.getFromUserIdx() == 0) return;
        // The sender must still be in the room's user list; if the lookup returns null the user
        // has left, and a toast is shown instead.
        RoomUser user = roomModel.findRoomUserById(chat.getFromUserIdx());
        if (user == null) {
            ToastUtil.showToast(getContext(), getResources().getString(R.string.user_leave));
            return;
        }
        // A GONE bottom bar means text input mode is active, so the tap becomes an @-mention: the
        // voice record button is hidden, the text field is cleared and focused, and the user is
        // inserted as a mention.
        if (bottomButtonLayout.getVisibility() == View.GONE) {
            AudioRecordButton btn = inputView.findViewById(R.id.record_button);
            AtEditText edit = inputView.findViewById(R.id.edit_input);
            if (btn != null) {
                btn.setVisibility(View.GONE);
            }
            if (edit != null) {
                edit.setVisibility(View.VISIBLE);
                edit.setText("");
                edit.requestFocus();
                edit.insertAt(user);
            }
            // Remembered so later input handling can know who was mentioned.
            selectedUser = user;
        } else {
            // In button mode the sender's user index is passed to setSeatIndex, which opens the
            // seat dialog for that index.
            setSeatIndex(user.getIdx());
        }
    }

    private void onAdapterItemClick(ViewGroup parent, View view, Object item, int position) {
        onChatItemClick(position);
    }

    /**
     * Lazily creates the gift/private chat helper at most once; it needs the fragment's root view,
     * so it does nothing before the view exists.
     */
    private void ensureGiftPanel() {
        if (getView() == null) return;
        if (giftPanelHelper != null) return;
        giftPanelHelper = new PrivateChatManager(2, getView(), getActivity(), getChildFragmentManager(), this);
    }

    /**
     * Quick-message taps from the soft input layout go through the same send path as typed text.
     */
    private void sendFastMessage(String trim) {
        inputController.sendInput(trim);
    }

    /**
     * The reverse of showBottomButtons: it swaps the button bar for the input view and records
     * talk mode in the model before focusing the field.
     */
    private void enableTalkInput() {
        bottomButtonLayout.setVisibility(View.GONE);
        inputView.setVisibility(View.VISIBLE);
        roomModel.setTalkInput(true);
        inputController.focusInput();
    }

    private void initActivityEntry() {
        ViewStub viewStub = rootView.findViewById(R.id.room_act_new);
        // The banner controller is not kept in a field; loadRoomActives starts its work right
        // after it is created.
        ActiveBannerController activeBannerController = new ActiveBannerController(viewStub, roomModel, getActivity(), false);
        activeBannerController.loadRoomActives();
    }

    private void setRoomName(String name) {
        nicknameView.setText(name);
    }

    private void hideTip() {
        // tipLayout is never assigned in this class, so a null check guards calls made before a
        // subclass sets it.
        if (tipLayout == null) return;
        tipLayout.setVisibility(View.GONE);
    }

    /**
     * 引导关闭后，非游客当天首次显示用户引导
     */
    private void openRoomPlayer(String videoUrl) {
        if (!User.get().isTourist() && TimeUtil.isFirstToday()) {
            RoomGuideHelper.showUserGuide(getActivity(), roomModel.getRoomId(), 2);
        }
    }

    /**
     * 顶部布局加上状态栏高度
     */
    private void adjustTopMargin() {
        RelativeLayout linearLayout = rootView.findViewById(R.id.linearLayout_top);
        // Status bar height is added on KitKat and later; "+=" relies on a freshly inflated layout
        // each time, since a second call on the same view would add the height twice.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight();
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) linearLayout.getLayoutParams();
            layoutParams.topMargin += statusBarHeight;
            linearLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Uses the activity's fragment manager rather than the child one, so the dialog belongs to the
     * activity.
     */
    public void showAccountBindDialog() {
        if (getActivity() != null) {
            TouristBindDialog touristBindDialog = new TouristBindDialog();
            FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
            Bundle bundle = new Bundle();
            // The "flagRoom" argument set to true is read by TouristBindDialog.
            bundle.putBoolean("flagRoom", true);
            touristBindDialog.setArguments(bundle);
            transaction.add(touristBindDialog, TouristBindDialog.class.getSimpleName());
            // commitAllowingStateLoss lets the transaction go through even after the activity has
            // saved its state, at the cost of losing it on restore.
            transaction.commitAllowingStateLoss();
            // The bind click is passed on as a PlatformAccountBind event instead of being handled
            // here.
            touristBindDialog.setClickListener(view -> EventBus.getDefault().post(new PlatformAccountBind()));
        }
    }

    protected void resetGiftMargin() {
        // Clears the shared static position and brings the gift container back to its default
        // margin.
        selectedIndex = -1;
        setBottomMargin(selectedIndex);
    }

    protected void setBottomMargin(int selectedPosition) {
        // Position 4 lifts the gift container to 110dp above the bottom; any other value,
        // including -1, gives 20dp. For example, setBottomMargin(4) sets a bottom margin of
        // dpToPx(110).
        int giftPadding = selectedPosition == 4 ? 110 : 20;
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) giftControlLayout.getLayoutParams();
        layoutParams.bottomMargin = DisplayUtil.dpToPx(giftPadding);
        giftControlLayout.setLayoutParams(layoutParams);
    }

    protected void showUserListDialog() {
        // The bottom bar is restored and the gift panel closed before the dialog opens, so neither
        // overlaps it.
        showBottomButtons();
        hideGiftPanel();
        // A dialog that is already showing under the same tag is reused, which stops repeated taps
        // from stacking copies.
        BaseDialogFragment fragment = (SelectChatDialogFragment) getChildFragmentManager().findFragmentByTag(SelectChatDialogFragment.class.getSimpleName());
        if (fragment != null && fragment.isShowing()) {
            return;
        }
        // The current seatIndex and the model's room user list go to the picker, and this fragment
        // receives its selection.
        SelectChatDialogFragment dialog = SelectChatDialogFragment.newInstance(roomModel, roomModel.getRoomUserList(), seatIndex, true);
        dialog.setListener(this);
        dialog.showDialog(getChildFragmentManager());
    }

    /**
     * Returns true only when a visible panel was closed, so callers can tell if the event was
     * used; the margin is reset either way.
     */
    boolean hideGiftPanel() {
        resetGiftMargin();
        if (giftPanel != null && giftPanel.getVisibility() == View.VISIBLE) {
            giftPanel.hidePanel();
            roomModel.setGiftPanelShow(false);
            return true;
        }
        return false;
    }

    /**
     * Leaves text input mode: the button bar comes back, the input view is hidden, the talk flag
     * is cleared and the soft input layout is reset.
     */
    void showBottomButtons() {
        bottomButtonLayout.setVisibility(View.VISIBLE);
        inputView.setVisibility(View.GONE);
        roomModel.setTalkInput(false);
        hideSoftInput();
    }

    void hideSoftInput() {
        softInputLayout.reset();
    }

    protected void adjustBottomMargin(int layoutMargin) {
        setBottomMargin(layoutMargin);
    }

    /**
     * Must run after roomModel and myTaskHelper exist; it builds the public chat list, the online
     * user bar, the input presenter and the barrage controller from the model's lists.
     */
    protected void initViews() {
        ImageView closeButton = rootView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        ImageView shareButton = rootView.findViewById(R.id.iv_share);
        shareRemindIcon = rootView.findViewById(R.id.iv_share_remind);
        shareButton.setOnClickListener(this);
        topLayout = rootView.findViewById(R.id.linearLayout_top);
        anchorInfoLayout = rootView.findViewById(R.id.rl_anchor_info);
        anchorInfoLayout.setOnClickListener(this);
        anchorHeadView = rootView.findViewById(R.id.iv_player_head);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        nicknameView.setSelected(true);
        anchorHeadView.setOnClickListener(this);
        softInputLayout = rootView.findViewById(R.id.soft_inputLayout);

        transferView = rootView.findViewById(R.id.tv_transfer);

        playLayout = rootView.findViewById(R.id.rl_play);
        giftPanel = rootView.findViewById(R.id.gift_panel);
        giftButton = rootView.findViewById(R.id.iv_gift);
        giftButton.setOnClickListener(this);
        giftPanel.setOnGiftListener(this);
        quickSendStub = rootView.findViewById(R.id.vs_quick_send_gift);
        upRoomButton = rootView.findViewById(R.id.iv_up_room);
        upRoomButton.setOnClickListener(this);
        //底部用户列表
        roomUserRecycler = rootView.findViewById(R.id.recycler_room_user);
        // The adapter comes from OnlineUserBar, which is built on the model's room user list.
        roomUserController = new OnlineUserBar(getActivity(), roomUserRecycler, roomModel.getRoomUserList());
        roomUserAdapter = roomUserController.getAdapter();
        //top
        followView = rootView.findViewById(R.id.tv_follow);
        followView.setOnClickListener(this);

        chatTopLayout = rootView.findViewById(R.id.ll_chat_top);
        chatTopLayout.setOnClickListener(this);

        LinearLayout onlineVipLayout = rootView.findViewById(R.id.ll_online_vip);
        onlineVipLayout.setOnClickListener(this);
        onlineNumView = rootView.findViewById(R.id.tv_online_num);
        //公聊
        messageRecycler = rootView.findViewById(R.id.recycler_message);
        unreadMessageView = rootView.findViewById(R.id.unread_message);
        // Unread count view and chat list are given to one manager, so new messages and the unread
        // badge are handled together.
        chatAdapter = new PublicMessageManager(getActivity(), messageRecycler, unreadMessageView, roomModel.getPublicChatList(), roomModel);
        unreadMessageView.setOnClickListener(this);
        // Item taps are routed through onAdapterItemClick to onChatItemClick using only the
        // position.
        chatAdapter.setItemClickListener((parent, view, item, position) -> onAdapterItemClick(parent, view, item, position));
        publicTalkButton = rootView.findViewById(R.id.iv_public_talk);
        publicTalkButton.setOnClickListener(this);
        //底部
        bottomButtonLayout = rootView.findViewById(R.id.rl_bottom_button);
        inputView = rootView.findViewById(R.id.vs_input);
        inputController = new ChatInputPresenter(roomModel);
        // transferView is passed in, so the presenter can drive that view along with the input.
        inputController.bind(getActivity(), inputView, softInputLayout, transferView);
        softInputLayout.setFasterMsgInterface(this::sendFastMessage);
        privateTalkButton = rootView.findViewById(R.id.iv_private_talk);
        privateTalkButton.setOnClickListener(this);
        // Reached during onViewCreated, when getView() already returns the inflated root, so the
        // helper is created here.
        ensureGiftPanel();

        giftControlLayout = rootView.findViewById(R.id.rl_gift_container);
        giftControlLayout.setOnCurrentListener(this);
        myTaskButton = rootView.findViewById(R.id.iv_my_task);
        myTaskButton.setOnClickListener(this);
        // myTaskHelper is created in onCreate, which is why onCreate must run before the view is
        // set up.
        myTaskHelper.setTaskIcon(myTaskButton);
        myTaskHelper.refreshTaskIcon();

        followCountView = rootView.findViewById(R.id.tv_followCount);

        voiceButton = rootView.findViewById(R.id.voice_btn);
        voiceButton.setOnClickListener(this);

        upListNumView = rootView.findViewById(R.id.up_list_num);
        upMicRemindIcon = rootView.findViewById(R.id.iv_upmic_remind);
        upListNumView.setOnClickListener(this);

        publicLayout = rootView.findViewById(R.id.ll_room_public);
        publicLayout.setOnClickListener(this);

        ViewStub barrageStub = rootView.findViewById(R.id.vs_barrage_control_layout);
        barrageController = new BarrageEventHandler(getActivity(), this, barrageStub, roomModel);
        showDate();
        anchorHeadView.setImage(roomModel.getRoomPic());
        //首次进入，设置房间名字
        roomModel.getRoomNameLiveData().observe(getViewLifecycleOwner(), name -> setRoomName(name));
        // The room id is what the index label shows.
        showUserIndex(roomModel.getRoomId());
        updateShareRemind();
        initActivityEntry();
    }

    protected WeakReference<Handler> handlerRef;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // handlerRef is only a weak reference to the handler field, which still holds the handler
        // strongly while the fragment lives.
        handlerRef = new WeakReference<>(handler);
        myTaskHelper = new TaskIconAnimator(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        rootView = inflater.inflate(R.layout.fragment_voice_room, container, false);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering here pairs with the registration in onViewCreated, so a new view can
        // register again without a duplicate registration.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Passing null removes every pending callback and message, so nothing queued can touch
        // views after they are destroyed.
        if (handler != null) handler.removeCallbacksAndMessages(null);
    }

    protected abstract void initPresenter();

    protected abstract void initData();

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Order matters: the views must exist before initData fills them, and the presenter is
        // created after both; event bus delivery starts only once all of them are ready.
        super.onViewCreated(view, savedInstanceState);
        adjustTopMargin();
        initViews();
        initData();
        initPresenter();
        EventBus.getDefault().register(this);
        // Created last because it needs quickSendStub, which initViews finds.
        quickSendHelper = new GiftSendHelper(this, getActivity(), roomModel, quickSendStub);
    }

    /**
     * The up-list count view is shown only to users that the manager check accepts, and it is
     * hidden for everyone else.
     */
    public void updateUpListVisibility() {
        if (User.get().isManagerVoiceNoSuper()) {
            upListNumView.setVisibility(View.VISIBLE);
        } else {
            upListNumView.setVisibility(View.GONE);
        }
    }

    /**
     * True when the user has no phone bound and the channel check does not exempt this build.
     */
    boolean needBindPhone() {
        return !User.get().isBindPhone() && !AppChannelUtils.isMainOrAllowed();
    }

    @SuppressLint("RtlHardcoded")
    public void showVoiceGuide() {
        if (getActivity() == null) return;
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        //定义高亮的View集合
        boolean showVoiceGuide = KvStore.getBoolean("sp_voice_guide", false);
        // The guide is shown at most once per install, since the stored flag is set right after it
        // opens, and at most once per fragment while voiceGuideDialog is held.
        if (!showVoiceGuide && voiceGuideDialog == null) {
            ArrayList<View> tipViewList = new ArrayList<>();
            ArrayList<View> highLightList = new ArrayList<>();

            //构造提示的View集合
            View tip1View = View.inflate(getContext(), R.layout.view_voice_guide1, null);
            tipViewList.add(tip1View);

            View tip2View = View.inflate(getContext(), R.layout.view_voice_guide2, null);
            tipViewList.add(tip2View);

            View tip3View = View.inflate(getContext(), R.layout.view_voice_guide3, null);
            tipViewList.add(tip3View);

            highLightList.add(upRoomButton);
            highLightList.add(publicTalkButton);
            highLightList.add(giftButton);

            voiceGuideDialog = new GuideSequenceDialog();
            // Tips and highlighted views are matched by index: the first tip goes with the up-room
            // button, the second with public talk, and the third with the gift button.
            voiceGuideDialog.setGuideViews(tipViewList, highLightList);
            voiceGuideDialog.showDialog(getParentFragmentManager());
            // When the guide is dismissed, openRoomPlayer may show the user guide for today.
            voiceGuideDialog.addDismissCallback(data -> {
                openRoomPlayer(data);
            });
            // Written as soon as the guide is shown, so closing the app mid-guide still counts as
            // seen.
            KvStore.putBoolean("sp_voice_guide", true);
        }
    }

    /**
     * The helper is created if needed, then it opens the user dialog for the anchor being watched.
     */
    void showWatchAnchor() {
        ensureGiftPanel();
        RoomUser watchUser = null;
        // When the watched anchor is the current user, no lookup is done and null is passed, so
        // the dialog is not aimed at oneself.
        if (roomModel.getWatchAnchorId() != User.get().getIdx()) {
            watchUser = roomModel.findRoomUserById(roomModel.getWatchAnchorId());
        }
        giftPanelHelper.showUserDialog(watchUser, false);
    }

    void showGiftPanel(RoomUser user, int giveIdx) {
        ensureGiftPanel();
        // A second request while the popup is already open is ignored rather than replacing the
        // target.
        if (giftPanelHelper.isPopupShowing()) return;
        giftPanelHelper.showPopup(user, giveIdx);
    }

    void switchToTalk() {
        enableTalkInput();
    }

    void updateShareRemind() {
        ShareTask task = ShareTaskManager.getInstance().getShareTask();
        // The remind icon shows while a share task has shares left, for example 1 of 3 shared; at
        // 3 of 3, or with no task, it is hidden.
        if (task != null && task.getSharedCount() < task.getTotalCount()) {
            shareRemindIcon.setVisibility(View.VISIBLE);
        } else {
            shareRemindIcon.setVisibility(View.GONE);
        }
        // The mounts share dialog, when one exists, is refreshed from the same share task.
        if (mountsController != null) {
            mountsController.updateShareTask();
        }
    }

    //Call Listener
    @Override
    public void onLeaveRoom() {
        // The callbacks from here on pass this fragment to static helpers in VideoChatDialogs,
        // VideoUiHelper or RoomUserHelper and do no work themselves; each one opens the dialog or
        // panel its helper name shows.
        VideoChatDialogs.showLeaveDialog(this);
    }

    @Override
    public void setSeatIndex(int index) {
        // The index is passed on unchanged; onChatItemClick calls this with a user index.
        VideoChatDialogs.showSeatDialog(this, index);
    }

    @Override
    public void onReady() {
        VideoUiHelper.dismissPanel(this);
    }

    @Override
    public void performSeatAction(int seatIndex, Object anchor) {
        VideoChatDialogs.showSeatActionDialog(this, seatIndex, anchor);
    }

    @Override
    public void showConfirm(String content, DialogInterface.OnClickListener listener) {
        VideoChatDialogs.showConfirmDialog(this, content, listener);
    }

    @Override
    public void onCleared() {
        // RoomUserHelper.dispatchUser is given this fragment, which it receives as the
        // RoomUserListener.
        RoomUserHelper.dispatchUser(this);
    }

    @Override
    public void onEnd() {
        VideoUiHelper.showPanel(this);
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
    public void onUpMic() {
        VideoChatDialogs.showKickDialog(this);
    }
}
