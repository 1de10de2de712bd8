/*
 * Hosts a live room's anchor list, top bar and preview underneath a RoomFragment overlay, which it
 * creates as a child and forwards every room event to. The shared roomViewModel supplies the
 * anchor list, the watched anchor id and the live state. dispatchMessage, switchToAnchor and the
 * slide layout's callbacks read these to decide whether the preview player plays another anchor's
 * stream or a guide animation shows. A delayed runnable arms an exit confirmation once a viewer
 * has stayed three minutes without following, and the close button then reads it. When the count
 * animator finishes, onAction either finishes the activity or enters the room over the socket.
 */
package com.zalveren.miaolive.room;

import android.annotation.SuppressLint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.callback.ActionListener;
import com.zalveren.miaolive.databinding.AnchorListBinding;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.manager.FansManager;
import com.zalveren.miaolive.manager.WeekStarManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.InviteLiveInfo;
import com.zalveren.miaolive.model.Room;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.model.event.EventExitRoom;
import com.zalveren.miaolive.model.event.PlatformAccountBind;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.adapter.RoomUserAdapter;
import com.zalveren.miaolive.ui.dialog.ExitFollowDialog;
import com.zalveren.miaolive.ui.fragment.LiveRoomFragment;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.view.AnchorView;
import com.zalveren.miaolive.ui.view.HorizontalSlideLayout;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ClickUtil;
import com.zalveren.miaolive.util.KeyboardUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.TimeUtil;
import com.zalveren.miaolive.util.ToastUtil;
import com.zalveren.miaolive.util.UrlUtils;

import base.fragment.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class LiveRoomFragment3 extends BaseFragment implements ActionListener,
        View.OnClickListener {

    /**
     * Data-bound views of the inflated layout; they are assigned in onCreateView and read by
     * almost every other method.
     */
    private AnchorListBinding binding;
    private HorizontalSlideLayout slideLayout;
    private RoomUserAdapter anchorAdapter;
    /**
     * The overlay child fragment, added under top_layer_layout in onCreateView; room events, panel
     * hiding and room switches are routed through it.
     */
    private RoomFragment topFragment;
    private RoomViewModel roomViewModel;
    /**
     * Set by setFinishOnExit; when true, onAction finishes the activity instead of entering the
     * room.
     */
    private boolean exitOnFinish;
    /**
     * Looked up lazily in the parent of this fragment's root view on the first slide of the
     * FrameLayout child, then cached; while it is not found it stays null and the lookup repeats
     * on the next slide.
     */
    private View svgaView;
    /**
     * The anchor whose stream the preview player was last started on. showAnchorPreview compares
     * it by reference to avoid restarting the same stream, and every place that resets the player
     * sets it to null so the next call plays again.
     */
    private RoomUser currentAnchor;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; it carries guideRunnable.
     */
    private final Handler handler = new Handler();
    /**
     * Armed by allowExitConfirm after the guide delay and cleared by resetGuideTimer; while true,
     * the close button may show the follow dialog before exiting.
     */
    private boolean exitConfirmNeeded;

    /**
     * Closes the DialogFragment children of this host (dismissAllowingStateLoss); other children stay.
     */
    public void dismissChildFragments() {
        for (androidx.fragment.app.Fragment fragment : getChildFragmentManager().getFragments()) {
            if (fragment instanceof androidx.fragment.app.DialogFragment) {
                ((androidx.fragment.app.DialogFragment) fragment).dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // roomViewModel is fetched only when arguments exist; the rest of the fragment reads it
        // directly as the source of the anchor list, the watched id and the live state.
        Bundle bundle = getArguments();
        if (bundle == null) return;
        roomViewModel = getActivityViewModel(RoomViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.main_fragment, container, false);
        binding.setClickHandler(this);

        // The adapter starts from the current anchor list and watched id; its mic-order listener
        // calls switchToAnchor and its report listener calls inviteViceOwner.
        anchorAdapter = new RoomUserAdapter(getActivity(), roomViewModel.getAnchorList(), roomViewModel.getWatchAnchorId(), roomViewModel);
        anchorAdapter.setMicOrderListener(this::switchToAnchor);
        anchorAdapter.setReportListener(this::inviteViceOwner);

        binding.anchorList.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.anchorList.setVerticalFadingEdgeEnabled(true);
        binding.anchorList.setFadingEdgeLength(100);
        binding.anchorList.setAdapter(anchorAdapter);

        // On KITKAT and later the top bar and the count icon are pushed down by the status bar
        // height; += keeps the margin already set in the layout and adds to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            int statusBarHeight = DisplayUtil.getStatusBarHeight();
            ViewGroup.MarginLayoutParams topBarLayoutParams = (ViewGroup.MarginLayoutParams) binding.topBar.getLayoutParams();
            topBarLayoutParams.topMargin += statusBarHeight;
            binding.topBar.setLayoutParams(topBarLayoutParams);

            ViewGroup.MarginLayoutParams bindingLayoutParams = (ViewGroup.MarginLayoutParams) binding.countIcon.getLayoutParams();
            bindingLayoutParams.topMargin += statusBarHeight;
            binding.countIcon.setLayoutParams(bindingLayoutParams);
        }

        // Fills the id text and the date row for the watched anchor; it needs roomViewModel and
        // the inflated top bar.
        updateDateView();

        // The overlay gets the same arguments as this fragment and is tagged with its simple class
        // name; commitAllowingStateLoss lets the add go through after state was saved, at the cost
        // of the add being lost if the state is restored.
        topFragment = new RoomFragment();
        topFragment.setArguments(getArguments());
        getChildFragmentManager().beginTransaction().add(R.id.top_layer_layout, topFragment, RoomFragment.class.getSimpleName()).commitAllowingStateLoss();
        slideLayout = binding.getRoot().findViewById(R.id.main_root);
        slideLayout.setOnSlideListener(new HorizontalSlideLayout.OnSlideListener() {
            @Override
            public void onSlideStateChanged(int status) {

            }

            // Sliding the RecyclerView child swaps the overlay's room user list against the top
            // bar, count icon and preview. With the slide layer closed, the overlay hides its
            // users and the preview is re-evaluated; with it open, the overlay shows users and the
            // preview and guide are hidden. Sliding the FrameLayout child drags the svga view to
            // the same left offset.
            @Override
            public void onSlide(View child, int currentLeft, int diffX, int currentTop, int diffY) {
                if (child instanceof RecyclerView) {
                    RoomFragment fragment = topFragment;
                    if (!isSlideOpen()) {
                        fragment.setRoomUserVisible(false);
                        setTopBarVisibility(View.VISIBLE);
                        setCountVisibility(View.VISIBLE);
                        showAnchorPreview(roomViewModel.getPublicAnchor());
                    } else {
                        fragment.setRoomUserVisible(true);
                        setTopBarVisibility(View.GONE);
                        setCountVisibility(View.GONE);
                        hideAnchorViews();
                    }
                } else if (child instanceof FrameLayout) {

                    if (svgaView == null) {
                        // getView returns null once the view is destroyed, so the slide is ignored
                        // then.
                        View rootView = getView();
                        if (rootView == null) {
                            return;
                        }
                        ViewGroup fragmentParent = (ViewGroup) rootView.getParent();
                        svgaView = fragmentParent.findViewById(R.id.rl_svga);
                    }
                    if (svgaView == null) {
                        return;
                    }
                    svgaView.setX(currentLeft);
                }
            }
        });

        // onAction is this fragment's ActionListener callback for the count animator; the
        // countdown only starts when the room is live.
        binding.countAnimator.setListener(this);
        if (roomViewModel.isLive()) {
            binding.countAnimator.setVisibility(View.VISIBLE);
            binding.countAnimator.startCountDown();
        }


        AnchorView gsySurfaceView = binding.previewLayout.anchorView;
        if (gsySurfaceView != null) {
            // When the preview player reports it is off screen, the guide animation takes its
            // place.
            gsySurfaceView.setOnOutScreenListener(this::showGuideAnimation);
        }
        // Arms the exit-confirmation timer for the anchor watched at creation.
        resetGuideTimer();

        return binding.getRoot();
    }

    private void showGuideAnimation() {
        ImageView guideView = binding.guideImage;
        if (guideView == null) {
            return;
        }
        guideView.setVisibility(View.VISIBLE);
        // The guide image's drawable must be an AnimationDrawable, otherwise this cast throws
        // ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) binding.guideImage.getDrawable();
        animationDrawable.start();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Removing every queued callback keeps guideRunnable from running after the view is
            // gone.
            handler.removeCallbacksAndMessages(null);
        }
        topFragment.stopTaskAnimation();
    }

    @Override
    public void onDetach() {
        KeyboardUtils.hideKeyboard(getActivity());
        super.onDetach();
    }

    /**
     * Local handling runs first, then every event, including ones no case matches, goes on to the
     * overlay's handleRoomEvent; without an attached activity neither happens.
     */
    public void dispatchMessage(int event, Object object) {
        RoomFragment fragment = topFragment;

        if (getActivity() == null) {
            return;
        }

        switch (event) {
            // 16 resets the timer, slide, id text, preview player and adapter through
            // refreshRoomView.
            case 16:
                refreshRoomView();
                break;
            // 40 re-evaluates the preview and then shares 4's steps: the adapter marks the watched
            // anchor and, while a preview anchor is set, the online count is refreshed.
            case 40:
                showAnchorPreview(roomViewModel.getPublicAnchor());
                // fall through
            case 4:
                anchorAdapter.setAnchorIdx(roomViewModel.getWatchAnchorId());

                if (currentAnchor != null) {
                    updateOnlineCount();
                }
                break;
            case 33:
                hideAnchorViews();
                break;
            case 34:
                // previewBlocked must be cleared before showAnchorPreview, which returns early
                // while it is set; the overlay's sticker editor is hidden as well.
                fragment.previewBlocked = false;
                fragment.hideStickerEdit();
                showAnchorPreview(roomViewModel.getPublicAnchor());
                break;
            default:
                break;

        }

        if (fragment != null) {
            fragment.handleRoomEvent(event, object);
        }

    }

    protected void resetGuideTimer() {

        // Cleared first so a new room never inherits the previous one's armed confirmation.
        exitConfirmNeeded = false;

        boolean notRemindLogoutFollowAnchorToday = KvStore.getBoolean("logout_not_remind_follow_anchor_today", false);
        long todayStamp = KvStore.getLong("logout_not_remind_follow_anchor_today_time", 0L);
        boolean sameDay = TimeUtil.isToday(todayStamp);

        // The "not remind today" flag only counts when its stored timestamp falls on today; on
        // another day the guide is armed again.
        if (notRemindLogoutFollowAnchorToday && sameDay) {
            return;
        }

        // Drops a pending guide before deciding whether to post a new one; it is not re-posted for
        // the user's own room, for no watched anchor (-1), when the user already follows, or when
        // guide_room is off.
        handler.removeCallbacks(guideRunnable);

        int anchorId = roomViewModel.getWatchAnchorId();
        if (anchorId == User.get().getIdx()) {
            return;
        }

        if (anchorId == -1) {
            return;
        }

        boolean isFans = FansManager.getInstance().isFan(anchorId);
        if (isFans) {
            return;
        }

        boolean needGuideExit = KvStore.getBoolean("guide_room", false);
        if (!needGuideExit) {
            return;
        }

        // 180000 ms is three minutes.
        handler.postDelayed(guideRunnable, 180000);

    }

    /**
     * Held as a field so the same Runnable instance is posted and later removed; a new method
     * reference each time would not match the posted one in removeCallbacks.
     */
    protected Runnable guideRunnable = this::allowExitConfirm;

    /**
     * Re-checks when the timer fires: nothing is armed if the watched anchor is no longer in the
     * room user list or the user has become a fan during the wait.
     */
    private void allowExitConfirm() {

        Room room = roomViewModel;
        RoomUser anchor = room.findRoomUserById(room.getWatchAnchorId());
        if (anchor == null) {
            return;
        }

        boolean isFans = FansManager.getInstance().isFan(anchor.getIdx());
        if (isFans) {
            return;
        }

        exitConfirmNeeded = true;

    }


    /**
     * Counts only the anchors before the first one whose online value is 0; e.g. online values 1,
     * 1, 0, 1 end the loop at i = 2, so x_people_online is formatted with 2.
     */
    private void updateOnlineCount() {
        ArrayList<RoomUser> anchors = roomViewModel.getAnchorList();
        int anchorCount = anchors.size();
        for (int i = 0; i < anchorCount; i++) {
            RoomUser anchor = anchors.get(i);
            if (anchor.getOnline() == 0) {
                anchorCount = i;
                break;
            }
        }

        binding.previewLayout.onlineCount.setText(getString(R.string.x_people_online, anchorCount));
    }

    /**
     * The slide is reset and the views hidden before currentAnchor is cleared and the player
     * reset, so the next showAnchorPreview starts a stream instead of matching the old anchor. The
     * adapter then gets the new watched id with true as its second argument.
     */
    private void refreshRoomView() {
        resetGuideTimer();
        slideLayout.resetSlide();

        int anchorIdx = roomViewModel.getWatchAnchorId();
        updateIdText(anchorIdx);
        hideAnchorViews();

        currentAnchor = null;
        AnchorView liveView = binding.previewLayout.anchorView;
        if (liveView != null) {
            liveView.pausePlay();
            liveView.reset();
        }

        if (anchorAdapter != null) {
            anchorAdapter.updateAnchorIdx(anchorIdx, true);
        }

    }


    public boolean isSlideOpen() {
        // False before onCreateView assigns slideLayout.
        return slideLayout != null && slideLayout.isOpened();
    }

    public RoomFragment getTopFragment() {
        return topFragment;
    }

    /**
     * Returns the same overlay as getTopFragment.
     */
    public RoomFragment getChildTopFragment() {
        return topFragment;
    }

    public void pauseTopFragment() {
        if (topFragment != null) {
            topFragment.hideInputDialog();
        }
    }

    public void updateIdText(int anchorIdx) {
        // Skipped once detached, since getString needs an attached context.
        if (getActivity() == null) {
            return;
        }

        if (binding.idxText != null) {
            // The id text uses a channel-specific format string when isMoreinChannel is true.
            if (AppChannelUtils.isMoreinChannel()) {
                binding.idxText.setText(getString(R.string.cat_idx_morein, anchorIdx));
            } else {
                binding.idxText.setText(getString(R.string.cat_idx, anchorIdx));
            }
        }
    }

    public void updateDateView() {
        int anchorIdx = roomViewModel.getWatchAnchorId();
        updateIdText(anchorIdx);
        TextView dateView = binding.topBar.findViewById(R.id.tv_date);
        View topFrameLayout = binding.topBar;

        // The date is hidden while the room is live or the anchor is a live manager. Otherwise the
        // top bar follows the slide state, and the date shows today in the default locale.
        boolean remote = roomViewModel.isLive();
        if (remote || roomViewModel.getAnchor().isLiveManager()) {
            dateView.setVisibility(View.GONE);
        } else {
            if (isSlideOpen()) {
                topFrameLayout.setVisibility(View.GONE);
            } else {
                topFrameLayout.setVisibility(View.VISIBLE);
            }
            dateView.setVisibility(View.VISIBLE);
            String pattern = "yyyy.MM.dd";
            @SuppressLint("SimpleDateFormat")
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            String date = sdf.format(new Date(System.currentTimeMillis()));
            dateView.setText(date);
        }
    }

    public void setTopBarVisibility(int visibility) {
        View topBar = binding.topBar;
        // An unchanged visibility is a no-op; with no watched anchor (-1) the bar is forced GONE
        // whatever was requested.
        if (topBar.getVisibility() == visibility) {
            return;
        }
        if (roomViewModel.getWatchAnchorId() == -1) {
            topBar.setVisibility(View.GONE);
        } else {
            topBar.setVisibility(visibility);
        }
    }

    public void hideAnchorViews() {
        AnchorView previewView = binding.previewLayout.anchorView;
        if (previewView != null) {
            previewView.setVisibility(View.GONE);
        }
        ImageView guideView = binding.guideImage;
        if (guideView != null) {
            guideView.setVisibility(View.GONE);
        }
    }

    /**
     * Chooses between the other anchor's stream preview and the guide animation. Nothing changes
     * while the slide layer is open, while the overlay blocks the preview, or while
     * LiveRoomFragment2.layoutMode is not -1. A live room always gets the guide.
     */
    public void showAnchorPreview(RoomUser publicAnchor) {
        AnchorListBinding anchorListBinding = binding;
        AnchorView previewView = anchorListBinding.previewLayout.anchorView;
        ImageView guideView = anchorListBinding.guideImage;
        if (isSlideOpen()) {
            return;
        }
        if (topFragment.previewBlocked) {
            return;
        }
        if (LiveRoomFragment2.layoutMode != -1) {
            return;
        }

        boolean live = roomViewModel.isLive();
        if (live) {
            if (previewView != null) {
                previewView.setVisibility(View.GONE);
            }
            if (guideView != null) {
                guideView.setVisibility(View.VISIBLE);
                AnimationDrawable animationDrawable = (AnimationDrawable) guideView.getDrawable();
                animationDrawable.start();
            }
            return;
        }

        // 有可预览的其他主播时显示预览，否则显示引导动画
        if (publicAnchor != null && publicAnchor.getIdx() != roomViewModel.getWatchAnchorId()
                && (previewView == null || !previewView.isOutOfScreen())
                && !AppChannelUtils.isInChannelsAndEnabled("M10221")) {

            if (guideView != null) {
                guideView.setVisibility(View.GONE);
                AnimationDrawable animationDrawable = (AnimationDrawable) guideView.getDrawable();
                animationDrawable.stop();
            }

            if (previewView != null) {
                previewView.setVisibility(View.VISIBLE);
            }


            // Same object as last time: the stream already plays, so play and the online count
            // refresh are skipped.
            if (currentAnchor == publicAnchor) return;
            currentAnchor = publicAnchor;

            String flv = publicAnchor.getLiveFlv();
            // The flv address gets the flag true from buildMediaUrlWithFlag before it goes to the
            // player together with the anchor photo.
            String realFlvUrl = UrlUtils.buildMediaUrlWithFlag(flv, true);
            if (previewView != null) {
                previewView.play(realFlvUrl, publicAnchor.getPhoto());
            }
            updateOnlineCount();
            return;
        }

        // No preview candidate: the player is paused and hidden, and currentAnchor is cleared so a
        // later candidate, even the same anchor, starts a fresh play.
        if (previewView != null) {
            previewView.pausePlay();
            previewView.setVisibility(View.GONE);
        }
        currentAnchor = null;
        if (guideView != null) {
            guideView.setVisibility(View.VISIBLE);
            AnimationDrawable animationDrawable = (AnimationDrawable) guideView.getDrawable();
            animationDrawable.start();
        }

    }

    public boolean isBindPanelVisible() {
        // setFinishOnExit uses this to decide whether the running countdown must be stopped.
        return binding.countAnimator != null && binding.countAnimator.getVisibility() == View.VISIBLE;
    }

    public void stopTopFragment() {
        if (topFragment != null) {
            topFragment.dismissCurrentDialog();
        }
    }

    /**
     * With exitOnFinish set, the activity finishes and nothing else runs. Otherwise the animator
     * is hidden, and entry continues only if a LiveRoomFragment is found by tag in the parent
     * manager and allows it. Any live type other than 2 enters the anchor's room by room and
     * server id; type 2 replies to the invite from that fragment's InviteLiveInfo. Early returns
     * skip the stream release at the end.
     */
    @Override
    public void onAction() {
        if (exitOnFinish && getActivity() != null) {
            getActivity().finish();
            return;
        }
        binding.countAnimator.setVisibility(View.GONE);

        if (getActivity() == null) {
            return;
        }
        LiveRoomFragment liveRoomFragment = (LiveRoomFragment) getParentFragmentManager().findFragmentByTag(LiveRoomFragment.class.getSimpleName());
        if (liveRoomFragment == null) {
            return;
        }
        boolean canEnter = liveRoomFragment.canEnterRoom();
        if (!canEnter) {
            return;
        }
        boolean entersAnchorRoom = roomViewModel.getLiveType() != 2;
        if (entersAnchorRoom) {
            Anchor anchor = roomViewModel.getAnchor();
            BaseSocket.getInstance().enterRoom(anchor.getRoomId(), anchor.getServerId());
        } else {
            if (getActivity() == null) {
                return;
            }
            InviteLiveInfo info = liveRoomFragment.getInviteLiveInfo();
            if (info == null) {
                return;
            }
            // getBytes without a charset encodes the live key in the platform default charset,
            // which is UTF-8 on Android.
            BaseSocket.getInstance().replyUpPhone(info.getInviteIdx(), info.getInviteType(), 1, info.getLiveId(), info.getLiveKey().getBytes());
        }

        // The stream fragment is looked up in the activity's manager, not the parent one.
        LiveStreamFragment streamFragment = (LiveStreamFragment) getActivity().getSupportFragmentManager().findFragmentByTag(LiveStreamFragment.class.getSimpleName());
        if (streamFragment != null) {
            streamFragment.releaseStream();
        }
    }


    public void setFinishOnExit(boolean exit) {
        exitOnFinish = exit;
        // Setting exit while the countdown panel shows also calls setStop(true) on the animator;
        // the flag itself is read in onAction.
        if (exit && isBindPanelVisible()) {
            binding.countAnimator.setStop(true);
        }
    }

    /**
     * A bottom panel of the room opened (mode as in LiveRoomFragment2.switchPanelMode): the top bar
     * and the count icon make way for it.
     */
    public void setPanelMode(int mode) {
        setTopBarVisibility(View.GONE);
        setCountVisibility(View.GONE);
    }

    /**
     * The panel closed: the top bar and the count icon come back unless the slide layer is open.
     */
    public void resetPanel() {
        if (isSlideOpen()) return;
        setTopBarVisibility(View.VISIBLE);
        setCountVisibility(View.VISIBLE);
    }

    public void setCountVisibility(int visibility) {
        ImageView countView = binding.countIcon;
        if (countView.getVisibility() == visibility) {
            return;
        }
        countView.setVisibility(visibility);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any branch runs.
        if (ClickUtil.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_close:
                // While a PK is going on and its countdown has not ended, the close button only
                // shows a toast.
                if (AppHolder.getInstance().isPkOngoing() && !AppHolder.getInstance().isPkCountdownEnded()) {
                    ToastUtil.show(R.string.connecting);
                } else {
                    // With the confirmation armed, a missing anchor exits at once. Otherwise the
                    // follow dialog shows only if the fragment is added, the user is not a fan and
                    // the anchor's stored exit time is not today, and the dialog's exit listener
                    // then calls exitRoom. Every other path reaches exitRoom directly.
                    if (exitConfirmNeeded) {

                        Room room = roomViewModel;
                        RoomUser anchor = room.findRoomUserById(room.getWatchAnchorId());
                        if (anchor == null) {
                            exitRoom();
                            return;
                        }

                        boolean isFans = FansManager.getInstance().isFan(anchor.getIdx());
                        long onExitRoomTime = ChatDatabase.getInstance(getContext()).getExitRoomTime(anchor.getIdx());
                        boolean shouldPopup = isAdded() && !isFans && !TimeUtil.isToday(onExitRoomTime);
                        if (shouldPopup) {
                            ExitFollowDialog exitFollowDialog = ExitFollowDialog.newInstance(anchor);
                            exitFollowDialog.showDialog(getParentFragmentManager());
                            exitFollowDialog.setExitListener(this::exitRoom);
                            return;
                        }

                    }

                    exitRoom();
                }
                break;
            case R.id.layout_preview:
                // Switches to the anchor being previewed; switchToAnchor ignores null.
                switchToAnchor(roomViewModel.getPublicAnchor());
                break;
            case R.id.ll_online_count:
            case R.id.iv_private_anchor:
                // Both the online count and the private anchor icon open or close the slide layer.
                slideLayout.toggleSlide();
                break;
            case R.id.tv_userIdx:
                // Copies the watched anchor id as decimal text; the toast only appears when
                // copyToClipboard reports success.
                String anchorId = String.valueOf(roomViewModel.getWatchAnchorId());
                boolean success = DisplayUtil.copyToClipboard(getActivity(), anchorId);
                if (success) {
                    ToastUtil.show(R.string.copy_idx_success);
                }
                break;
        }
    }

    private void inviteViceOwner(RoomUser anchor) {

        // The server call is sent only while the anchor is still in the room user list; otherwise
        // a user-left toast shows.
        RoomUser roomUser = roomViewModel.findRoomUserById(anchor.getIdx());
        if (roomUser == null) {
            ToastUtil.showMessage(getContext(), getResources().getString(R.string.user_leave));
            return;
        }

        BaseSocket.getInstance().operateViceOwner(anchor.getIdx(), 1);
    }

    public void refreshAnchorPreview() {
        showAnchorPreview(roomViewModel.getPublicAnchor());
    }

    /**
     * AppHolder and the adapter get the new id first; then the overlay switches room, hides its PK
     * panel and updates stickers, and the login check flag is reset. For a public-mic anchor the
     * player is reset and currentAnchor cleared, so the following showAnchorPreview starts over.
     * The id text and date are refreshed after that.
     */
    public void switchToAnchor(RoomUser roomUser) {

        if (roomUser == null) {
            return;
        }

        int idx = roomUser.getIdx();
        AppHolder.getInstance().setAnchorIdx(idx);
        //设置被观看的靓播id
        anchorAdapter.setAnchorIdx(idx);
        topFragment.trySwitchRoom(roomUser);
        topFragment.hidePkPanel();
        AppHolder.getInstance().setLoginChecked(false);
        topFragment.updateStickerVisibility(idx);

        if (roomUser.isPublicMic()) {
            currentAnchor = null;
            AnchorView anchorListLive = binding.previewLayout.anchorView;
            if (anchorListLive != null) {
                anchorListLive.pausePlay();
                anchorListLive.reset();
            }
        }
        showAnchorPreview(roomViewModel.getPublicAnchor());

        updateDateView();
        boolean hasWeekStar = WeekStarManager.getInstance().hasWeekStar(idx);
        if (hasWeekStar) {
            // Sent through dispatchMessage so the top fragment handles it, since this switch has no
            // case for it.
            dispatchMessage(26, null);
        }

    }

    public void onHidePreview(int reason) {
        // Hides the preview player and guide whatever reason is given.
        hideAnchorViews();
    }


    public void showPlatformBindDialog() {
        // The dialog is added to the activity's fragment manager with flagRoom true; its click
        // posts a PlatformAccountBind event on the default EventBus. getActivity must be non-null
        // here.
        TouristBindDialog dialog = new TouristBindDialog();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Bundle bundle = new Bundle();
        bundle.putBoolean("flagRoom", true);
        dialog.setArguments(bundle);
        transaction.add(dialog, TouristBindDialog.class.getSimpleName());
        transaction.commitAllowingStateLoss();
        dialog.setClickListener(v -> org.greenrobot.eventbus.EventBus.getDefault().post(new PlatformAccountBind()));


    }

    private void exitRoom() {
        // Leaving is requested only by posting EventExitRoom on the default EventBus; this
        // fragment finishes nothing itself.
        org.greenrobot.eventbus.EventBus.getDefault().post(new EventExitRoom());
    }


}
