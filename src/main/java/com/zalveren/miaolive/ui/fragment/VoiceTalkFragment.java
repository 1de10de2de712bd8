/*
 * Shows a voice room's seat grid and connects three sources of updates: room socket messages, the
 * activity-scoped RoomViewModel's LiveData, and a child RtcAudioFragment that carries the audio.
 * onRoomMessage turns typed messages into changes on RoomUser objects. refreshSeat then copies
 * those changes into seatList, VideoChatSeatManager and the adapter. The LiveData observers pass
 * mute, local-voice and up-mic changes on to voiceFragment, and RTC volume callbacks are posted to
 * a Handler before they mark seats as talking. seatList is indexed by seat, and several methods
 * also treat that index as the RecyclerView child position.
 */
package com.zalveren.miaolive.ui.fragment;

import android.Manifest;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.GridLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.malai.bfirelive.R;
import com.zalveren.miaolive.databinding.TouchListBinding;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.model.ChatRoomFollowInfo;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.rtc.RtcAudioFragment;
import com.zalveren.miaolive.ui.adapter2.VideoSeatAdapter;
import com.zalveren.miaolive.ui.voice.listener.OnRoomUserClickListener;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatDownMic;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSeatInfo;
import com.zalveren.miaolive.ui.multiplayervideo.model.VideoChatSwitchAudio;
import com.zalveren.miaolive.ui.multiplayervideo.model.VoiceUpMic;
import com.zalveren.miaolive.ui.multiplayervideo.VideoChatSeatManager;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.GiftAnimationFragment;
import com.zalveren.miaolive.ui.view.CircleImageView;
import com.zalveren.miaolive.ui.view.TouchRecyclerView;
import com.zalveren.miaolive.ui.voiceroom.model.BossSeatInfo;
import com.zalveren.miaolive.ui.voiceroom.model.Emoji;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.ui.voiceroom.model.TakeEvent;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceGiftCount;
import com.zalveren.miaolive.ui.voiceroom.model.VoiceStreamInfo;
import com.zalveren.miaolive.ui.voiceroom.view.VoiceTalkView;
import com.zalveren.miaolive.util.AppLog;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.DisplayUtil;
import com.zalveren.miaolive.util.ImageUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.ToastUtil;

import base.fragment.BaseFragment;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.request.ForwardScope;
import com.permissionx.guolindev.request.ExplainScope;
import base.worker.rtc.RtcEventListener;
import socket.packet.field.LengthLimitedString;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.graphics.Blur;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements RtcEventListener so the RtcAudioFragment built in showVoiceFragment can report volume
 * and mute callbacks here. Each of them is posted to handler before it touches views or seatList.
 */
public class VoiceTalkFragment extends BaseFragment implements RtcEventListener {

    private TouchListBinding binding;

    /**
     * Holds one entry per anchor, in the order of viewModel.getAnchorList(). The same instance is
     * handed to VideoChatSeatManager and VideoSeatAdapter, so clearing or editing it changes what
     * both of them see.
     */
    private final List<VideoChatSeatInfo> seatList = new ArrayList<>();

    /**
     * Stays null until the first 31004 message runs showVoiceFragment; every LiveData observer
     * below returns early while it is null.
     */
    private RtcAudioFragment voiceFragment;

    /**
     * Set in onCreate and applied to the seat grid's layout params in onViewCreated.
     */
    private int topMargin;

    private VideoSeatAdapter seatAdapter;

    private RoomViewModel viewModel;
    /**
     * Names the action to replay once record permission is granted: 2 is set by a seat click and 3
     * by a TakeEvent. seatPosition and selectedSeat keep the click arguments for the replay of
     * action 2.
     */
    private int pendingAction;
    private int seatPosition;
    private VideoChatSeatInfo selectedSeat;
    /**
     * The no-argument Handler uses the looper of the thread that constructs the fragment, and RTC
     * callbacks are moved onto that thread through it.
     */
    private final Handler handler = new Handler();
    /**
     * URL of the last background that Glide delivered. It is set only on success, so an empty URL
     * or a failed load is tried again on the next follow-info change.
     */
    private String roomPic = "";
    private OnRoomUserClickListener seatClickListener;

    /**
     * Every observer is bound to the view lifecycle owner, so it stops after onDestroyView. For
     * that reason this must run only once the view exists.
     */
    private void observeViewModel() {
        viewModel.getEnableRemoteUserMicVoice().observe(getViewLifecycleOwner(), this::onRemoteAudioSwitch);
        viewModel.getMuteLiveData().observe(getViewLifecycleOwner(), this::onMuteLive);
        viewModel.getMuteRoomVoiceLiveData().observe(getViewLifecycleOwner(), this::onMuteRoomVoice);
        viewModel.getEnableLocalVoice().observe(getViewLifecycleOwner(), this::onLocalVoiceEnabled);
        viewModel.isUpLiveDataVoice().observe(getViewLifecycleOwner(), this::onUpMicChanged);
        viewModel.getRoomFollowInfo().observe(getViewLifecycleOwner(), this::onRoomFollowInfoChanged);
    }

    /**
     * Shorthand that updates both the seat's VoiceTalkView and its seatList talking flag.
     */
    private void setSeatTalking(int userId, boolean isTalk) {
        setTalking(userId, isTalk, false);
    }

    /**
     * A uid of 0 is mapped to the local user's idx. Talking is forced off for a locked seat, for
     * audio that is off, and for a user not on mic: a locked user with volume 40 still shows as
     * silent. The seat's nIndex is used as the RecyclerView child position. If that child is not
     * laid out, neither the view nor seatList changes. With isMuteLiveByMySelf set, only the model
     * flag is written.
     */
    private void setTalking(int uid, boolean isTalk, boolean isMuteLiveByMySelf) {
        int userIdx = uid == 0 ? User.get().getIdx() : uid;
        RoomUser user = viewModel.getAnchorWithId(userIdx);
        if (null == user) return;
        int nIndex = user.getnIndex();
        if (user.isLock() || !user.isAudioOn() || !user.isTalk()) {
            isTalk = false;
        }
        View childView = binding.touchRecyclerView.getChildAt(nIndex);
        if (null != childView) {
            if (!isMuteLiveByMySelf) {
                VoiceTalkView voiceTalkView = childView.findViewById(R.id.vt_guest);
                voiceTalkView.setTalking(isTalk);
            }
            if (CommonUtils.isListNotEmpty(seatList)) {
                seatList.get(nIndex).setTalking(isTalk ? 1 : 0);
            }
        }
    }

    /**
     * Skips the reload when the picture matches the last one that loaded successfully.
     */
    private void onRoomFollowInfoChanged(ChatRoomFollowInfo chatRoomFollowInfo) {
        if (!TextUtils.equals(roomPic, chatRoomFollowInfo.getRoomPic())) {
            loadRoomBackground(chatRoomFollowInfo.getRoomPic());
        }
    }

    /**
     * An empty report clears the talking state on every occupied seat (idx > 0). Otherwise only
     * the reported uids change: volume 30 marks a seat as talking, while 25 does not. Seats absent
     * from a non-empty report keep their current state.
     */
    private void handleAudioVolume(IRtcEngineEventHandler.AudioVolumeInfo[] audioVolumeInfos) {
        if (audioVolumeInfos.length == 0) {
            for (VideoChatSeatInfo seatInfo : seatList) {
                if (seatInfo.getIdx() > 0) {
                    setSeatTalking(seatInfo.getIdx(), false);
                }
            }
        } else {
            for (IRtcEngineEventHandler.AudioVolumeInfo audioVolumeInfo : audioVolumeInfos) {
                setSeatTalking(audioVolumeInfo.uid, audioVolumeInfo.volume > 25);
            }
        }
    }

    /**
     * Reconciles a changed seat occupant. An idx of 0 is filled in from whoever holds the same
     * seat index. When the user is the local user, the up-mic LiveData is corrected as well. Every
     * non-null call ends in refreshSeat.
     */
    private void updateMicState(RoomUser user) {
        if (user == null) {
            return;
        }
        if (user.getIdx() == 0) {
            RoomUser roomUser = viewModel.getAnchorWithPhoneNo(user.getnIndex());
            if (roomUser != null) {
                user.setIdx(roomUser.getIdx());
            }
        }
        if (user.getIdx() == User.get().getIdx()) {
            VideoChatDownMic voiceUpMicPrevious = viewModel.isUpLiveDataVoice().getValue();
            // 判断上麦是否处理完成
            if (voiceUpMicPrevious == null) {
                // With no earlier up-mic state, a new one is built from this user's idx, seat and
                // talk flag so that the branches below have an object to publish.
                voiceUpMicPrevious = new VoiceUpMic();
                voiceUpMicPrevious.setToUseridx(user.getIdx());
                voiceUpMicPrevious.setUp(user.isTalk());
                voiceUpMicPrevious.setIndex(user.nIndex);
            }
            // A locked seat always publishes a down state, whatever the current talk flag is.
            if (user.isLock()) {
                // 被禁用设置为下麦
                voiceUpMicPrevious.setUp(false);
                ((MutableLiveData) viewModel.isUpLiveDataVoice()).setValue(voiceUpMicPrevious);
            } else {
                // 之前 isTalk 还是正常上麦或者是 被禁麦
                VoiceUpMic isUpLiveDataVoice = viewModel.isUpLiveDataVoice().getValue();
                // An unset up-mic value counts as false.
                boolean isBanMic = isUpLiveDataVoice != null ? isUpLiveDataVoice.isUp() : false;
                // 关闭本地音频，上麦状态发生改变时设置为下麦
                viewModel.getEnableLocalVoice().setValue(false);
                // A down state is published only when the previous up flag differs from isTalk.
                // For example, a previous up=true with isTalk=false publishes up=false, and
                // onUpMicChanged then takes the RTC fragment out of up mode.
                if (isBanMic != user.isTalk()) {
                    voiceUpMicPrevious.setUp(false);
                    ((MutableLiveData) viewModel.isUpLiveDataVoice()).setValue(voiceUpMicPrevious);
                }
            }
        }
        refreshSeat(user);
    }

    /**
     * Runs after a full permission grant. Action 2 sends the stored seat click again, action 3
     * sends an up-mic request with index -1, and any other value does nothing. Action 2 relies on
     * selectedSeat, which onSeatItemClick sets at the same time.
     */
    private void performPendingAction() {
        if (pendingAction == 2) {
            if (seatClickListener != null) {
                seatClickListener.onUserClick(selectedSeat.getUser(), seatPosition);
            }
        } else if (pendingAction == 3) {
            sendUpMicRequest(-1);
        }
    }

    /**
     * Records the new audio flag on the user and stamps the event with that user's idx. Publishing
     * the event makes onRemoteAudioSwitch mute or unmute that uid in RTC. The seat view and the
     * seatList entry change only when the child at the seat index exists.
     */
    private void applyRemoteAudioSwitch(RoomUser user, VideoChatSwitchAudio data) {
        if (null == user) return;

        int seat = user.getnIndex();
        user.setAudioOn(data.isOpenAudio());
        data.setUserid(user.getIdx());
        viewModel.getEnableRemoteUserMicVoice().setValue(data);
        View childView = binding.touchRecyclerView.getChildAt(seat);
        if (null != childView) {
            VoiceTalkView voiceTalkView = childView.findViewById(R.id.vt_guest);
            voiceTalkView.setOtherMute(data.isOpenAudio());
            seatList.get(seat).setUser(user);
        }
    }


    /**
     * Plays the emoji on the first seat whose occupant sent it, then stops. When that occupant's
     * child view is not laid out, the search moves on to later seats.
     */
    private void showSeatEmoji(Emoji emoji) {
        for (int i = 0; i < seatList.size(); i++) {
            VideoChatSeatInfo videoChatSeatInfo = seatList.get(i);
            RoomUser user = videoChatSeatInfo.getUser();
            if (user.getIdx() == emoji.getFromIdx()) {
                View childView = binding.touchRecyclerView.getChildAt(user.getnIndex());
                if (null != childView) {
                    VoiceTalkView voiceTalkView = childView.findViewById(R.id.vt_guest);
                    voiceTalkView.playEmoji(emoji);
                    return;
                }
            }
        }
    }

    /**
     * Scales the bitmap down to a square 60 dp on each side, which is 180×180 px at density 3, and
     * applies a stack blur of radius 10. The blurred drawable ends up as the root background.
     */
    private void applyBlurBackground(Bitmap bitmap) {
        int blending = DisplayUtil.dp2px(60.0F);
        binding.rootLayout.setBackground(new BitmapDrawable(getResources(),
                bitmap));
        Bitmap blurBitmap = Blur.onStackBlur(ImageUtils.scaleBitmap
                (bitmap, blending, blending), 10);
        BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), blurBitmap);
        binding.rootLayout.setBackground(bitmapDrawable);
    }

    /**
     * An empty Bundle is still set, because onCreate returns early when the arguments are null.
     * That would leave viewModel unset and make onRoomMessage ignore everything.
     */
    public static VoiceTalkFragment newInstance() {
        VoiceTalkFragment fragment = new VoiceTalkFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Looks up VoiceRoomFragment3 by its simple class name as the tag in the activity's fragment
     * manager and hides its inputs. Nothing happens when that fragment is absent.
     */
    private void showRoomInfoFragment() {
        Fragment fragment = getActivity().getSupportFragmentManager().findFragmentByTag(VoiceRoomFragment3.class.getSimpleName());
        if (null != fragment && fragment instanceof VoiceRoomFragment3) {
            VoiceRoomFragment3 voiceRoomFragment3 = (VoiceRoomFragment3) fragment;
            voiceRoomFragment3.hideInputs();
        }
    }

    /**
     * Polls every 100 ms until the grid has at least seatList.size() - 1 children (8 children for
     * 9 seats). It then stores each avatar's on-screen position and size on that seat's
     * VideoChatSeatInfo, and showSvgaGift hands these objects to GiftAnimationFragment. It stops
     * at the first missing child.
     */
    private void updateSeatPositions() {
        TouchRecyclerView recyclerView = binding.touchRecyclerView;
        if (recyclerView.getChildCount() < seatList.size() - 1) {
            recyclerView.postDelayed(this::updateSeatPositions, 100);
            return;
        }
        for (int i = 0; i < seatList.size(); i++) {
            View childView = binding.touchRecyclerView.getChildAt(i);
            if (null == childView) return;

            int[] location = new int[2];
            CircleImageView ivSeat = childView.findViewById(R.id.iv_seat);
            ivSeat.getLocationOnScreen(location);
            seatList.get(i).setXLocation(location[0]);
            seatList.get(i).setYLocation(location[1]);
            seatList.get(i).setWidth(ivSeat.getWidth());
            seatList.get(i).setHeight(ivSeat.getHeight());
        }
    }

    /**
     * Publishes a status-0 event for each occupied anchor whose audio is off, so
     * onRemoteAudioSwitch mutes that uid. setValue dispatches synchronously to active observers,
     * so each event is handled in turn; an inactive observer would later receive only the last
     * one.
     */
    private void syncAnchorAudioStates() {
        List<RoomUser> anchors = viewModel.getAnchorList();
        if (!CommonUtils.isListNotEmpty(anchors)) return;

        for (RoomUser anchor : anchors) {
            if (anchor.getIdx() > 0 && !anchor.isAudioOn()) {
                VideoChatSwitchAudio data = new VideoChatSwitchAudio();
                data.setUserid(anchor.getIdx());
                data.setIndex(anchor.getnIndex());
                data.setStatus(0);
                viewModel.getEnableRemoteUserMicVoice().setValue(data);
            }
        }
    }

    /**
     * Rebuilds seatList from the current anchors and installs a new adapter. An empty anchor list
     * leaves the previous seats and adapter in place.
     */
    private void setupSeatList() {
        TouchRecyclerView touchRecyclerView = binding.touchRecyclerView;
        touchRecyclerView.setRoomViewModel(viewModel);

        List<RoomUser> anchors = viewModel.getAnchorList();
        if (!CommonUtils.isListNotEmpty(anchors)) return;

        seatList.clear();

        for (RoomUser anchor : anchors) {
            seatList.add(new VideoChatSeatInfo(anchor));
        }
        VideoChatSeatManager.getInstance().setSeatList(seatList);

        // Four columns, where position 0 takes the full row. With 9 seats, seat 0 sits alone on
        // the first row and seats 1–8 fill two rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 4 : 1;
            }
        });
        touchRecyclerView.setLayoutManager(gridLayoutManager);
        seatAdapter = new VideoSeatAdapter(seatList);
        touchRecyclerView.setAdapter(seatAdapter);
        // Measurement waits 500 ms so the first layout pass can create child views;
        // updateSeatPositions keeps retrying after that if it needs to.
        touchRecyclerView.postDelayed(this::updateSeatPositions, 500);
        seatAdapter.setClickListener((adapter, view, seatInfo, seat) -> onSeatItemClick(adapter, view, seatInfo, seat));
    }


    /**
     * PermissionX calls this when the request can no longer be shown, offering the system settings
     * page instead.
     */
    private void showPermissionRationale(ForwardScope request, List permission) {
        request.showForwardToSettingsDialog(permission, getString(R.string.permission_setting), getString(R.string.ok), getString(R.string.cancel));
    }

    /**
     * A full grant replays pendingAction. Any denial only shows a toast, and the stored action
     * stays in place for the next grant.
     */
    private void onPermissionResult(boolean isAllGranted, List granted, List denied) {
        if (isAllGranted) {
            performPendingAction();
        } else {
            ToastUtil.showToast(R.string.no_permission);
        }
    }

    /**
     * Shown by PermissionX before it asks again for a permission that was refused.
     */
    private void showAudioRecordRationale(ExplainScope scope, List permission) {
        scope.showRequestReasonDialog(permission, getString(R.string.permission_audio_record), getString(R.string.ok), getString(R.string.cancel));
    }

    /**
     * Stores the click so it can be replayed as action 2. Occupied seats (idx ≠ 0) go straight to
     * the listener. An empty seat goes to the listener when the current up flag is true. Otherwise
     * it goes only when record permission is already held; if not, a request starts and
     * onPermissionResult replays the click.
     */
    private void onSeatItemClick(ViewGroup adapter, View view, VideoChatSeatInfo seatInfo, int seat) {
        pendingAction = 2;
        seatPosition = seat;
        selectedSeat = seatInfo;

        VoiceUpMic isUpLiveDataVoice = viewModel.isUpLiveDataVoice().getValue();

        boolean isBanMic = isUpLiveDataVoice != null ? isUpLiveDataVoice.isUp() : false;

        if (seatInfo.getIdx() != 0) {
            if (seatClickListener != null) {
                seatClickListener.onUserClick(seatInfo.getUser(), seat);
            }
        } else {
            if (isBanMic) {
                if (seatClickListener != null) {
                    seatClickListener.onUserClick(seatInfo.getUser(), seat);
                }
            } else if (checkRecordPermission()) {
                if (seatClickListener != null) {
                    seatClickListener.onUserClick(seatInfo.getUser(), seat);
                }
            }
        }
    }

    /**
     * Data-binding click handler. A click on either the container or the seat list hides the room
     * fragment's inputs.
     */
    private void onClick(View view) {
        final int id = view.getId();
        if (id == R.id.constraint || id == R.id.rv_seat) {
            showRoomInfoFragment();
        }
    }

    /**
     * Status 0 mutes that uid's remote stream, and any other status unmutes it.
     */
    private void onRemoteAudioSwitch(VideoChatSwitchAudio data) {
        if (data == null || voiceFragment == null) return;
        Log.e("yy_team", "liveData: " + data.getUserid() + "：" + data.getStatus());
        voiceFragment.muteRemoteAudio(data.getUserid(), data.getStatus() == 0);
    }

    /**
     * When unmuting while local voice is disabled, local voice is enabled first, which runs
     * onLocalVoiceEnabled synchronously. Up state true is published on every call. When muting,
     * the local seat's talking indicator is also cleared.
     */
    private void onMuteLive(Boolean isCloseMyVoice) {
        if (isCloseMyVoice == null) return;
        if (voiceFragment == null) return;

        boolean enableLocalVoice = viewModel.getEnableLocalVoice().getValue() != null ? viewModel.getEnableLocalVoice().getValue() : false;
        if (!isCloseMyVoice && !enableLocalVoice) {
            viewModel.getEnableLocalVoice().setValue(true);
        }

        // Publishing up=true makes onUpMicChanged put the RTC fragment into up mode before the
        // local mute is applied.
        VideoChatDownMic isUpLiveDataVoice = new VoiceUpMic();
        isUpLiveDataVoice.setUp(true);
        ((MutableLiveData) viewModel.isUpLiveDataVoice()).setValue(isUpLiveDataVoice);

        voiceFragment.muteLocalAudio(isCloseMyVoice);

        if (isCloseMyVoice) {
            setSeatTalking(User.get().getIdx(), false);
        }
    }

    private void onMuteRoomVoice(Boolean muteAll) {
        if (null == muteAll || null == voiceFragment) return;
        voiceFragment.muteAllRemoteAudio(muteAll);
    }

    /**
     * Passes the value to enableLocalAudio. It then clears only the local seat's model talking
     * flag, since the third argument skips the view.
     */
    private void onLocalVoiceEnabled(Boolean closeMyVoice) {
        if (null == closeMyVoice || null == voiceFragment) return;
        voiceFragment.enableLocalAudio(closeMyVoice);
        setTalking(User.get().getIdx(), false, true);
    }

    private void onUpMicChanged(VoiceUpMic voiceUpMic) {
        if (null == voiceUpMic || null == voiceFragment) return;
        voiceFragment.setUpMode(voiceUpMic.isUp());
    }

    /**
     * A null listener is allowed: every call site checks it first.
     */
    public void setSeatClickListener(OnRoomUserClickListener seatClickListener) {
        this.seatClickListener = seatClickListener;
    }

    /**
     * Matches the recipient to a seat only for a positive idx, so seatInfo can stay null. The gift
     * is always added to chat. Only while viewModel.isLive() is set, a gift to someone else is
     * dropped when the "room_effects_switch" setting (default true) is off. An existing
     * GiftAnimationFragment queues the gift; otherwise a new one is added to main_container.
     */
    public void showSvgaGift(Gift gift) {
        if (gift != null) {
            int toAnchorIndex = gift.getToUserIdx();
            VideoChatSeatInfo seatInfo = null;

            for (VideoChatSeatInfo si : seatList) {
                if (gift.getToUserIdx() > 0 && gift.getToUserIdx() == si.getIdx()) {
                    seatInfo = si;
                    break;
                }
            }

            boolean toSelf = gift.getToUserIdx() == User.get().getIdx() ? true : false;

            Chat chat = new Chat(gift);
            addChatMessage(chat);
            boolean isAnchor = viewModel.getAnchorWithId(toAnchorIndex) != null;

            FragmentManager fm = getParentFragmentManager();
            if (viewModel.isLive()) {

                if (!toSelf && !KvStore.getBoolean("room_effects_switch", true))
                    return;
            }

            // Reuses the animation fragment by its tag so that gifts queue in one fragment rather
            // than stacking several.
            Fragment fragment = fm.findFragmentByTag(GiftAnimationFragment.class.getSimpleName());
            if (fragment instanceof GiftAnimationFragment) {
                GiftAnimationFragment animationFragment = (GiftAnimationFragment) fragment;
                animationFragment.enqueueGift(gift, null, isAnchor, seatInfo, null);
            } else {
                GiftAnimationFragment animationFragment = GiftAnimationFragment.newInstance(gift, null, isAnchor, seatInfo, null);

                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.add(R.id.main_container, animationFragment, GiftAnimationFragment.class.getSimpleName());
                fragmentTransaction.commit();
            }
        }
    }

    /**
     * Sets each occupied seat's gift counter from its user's cash count, using the seatList
     * position as the child position. Seats with no user or with idx ≤ 0 are skipped.
     */
    public void refreshGiftCounters() {
        for (int i = 0; i < seatList.size(); i++) {
            VideoChatSeatInfo videoChatSeatInfo = seatList.get(i);
            RoomUser user = videoChatSeatInfo.getUser();
            if (null == user) continue;
            if (user.getIdx() > 0) {
                View childView = binding.touchRecyclerView.getChildAt(i);
                if (null != childView) {
                    VoiceTalkView voiceTalkView = childView.findViewById(R.id.vt_guest);
                    voiceTalkView.setGiftCounter(user.getCashCount());
                }
            }
        }
    }

    /**
     * Sends the request at once only when permission is already held. Otherwise the started
     * request completes through onPermissionResult, which acts on pendingAction.
     */
    public void retryMicUp() {
        if (checkRecordPermission()) {
            sendUpMicRequest(-1);
        }
    }

    /**
     * Resolves the seat's user through getAnchorWithPhoneNo, using the seat index carried in the
     * event; an unknown seat is ignored.
     */
    public void onSwitchAudio(VideoChatSwitchAudio data) {
        RoomUser user = viewModel.getAnchorWithPhoneNo(data.getIndex());
        if (user != null) {
            applyRemoteAudioSwitch(user, data);
        }
    }

    /**
     * Dispatches a room message by type and casts object to the payload type each case expects.
     * Nothing is handled until onCreate has set viewModel.
     */
    public void onRoomMessage(int type, Object object) {
        if (viewModel == null) return;
        switch (type) {
            // The order matters: the anchors and seat grid come first, the RTC fragment is created
            // only once, and syncAnchorAudioStates runs last so voiceFragment exists when its
            // observer receives the mute events.
            case 31004:
                VoiceStreamInfo info = (VoiceStreamInfo) object;
                this.viewModel.initAnchorList(info);
                setupSeatList();
                if (voiceFragment == null) {
                    showVoiceFragment();
                }
                this.syncAnchorAudioStates();
                break;
            // Places the user on the given seat as talking, with audio on only when isAudioOpen is
            // 1. Boss fields are copied from the seat's current holder. If that holder's audio is
            // off, the newcomer is muted in RTC too. setCancleUpMicUser runs even when the user is
            // not found.
            case 31017:
                RoomUser roomUserUpMic = viewModel.findRoomUserById(((VoiceUpMic) object).getToUseridx());
                RoomUser anchorForNIndex = viewModel.getAnchorWithPhoneNo(((VoiceUpMic) object).getIndex());
                if (roomUserUpMic != null) {
                    roomUserUpMic.setnIndex(((VoiceUpMic) object).getIndex());
                    roomUserUpMic.setTalk(true);
                    roomUserUpMic.setAudioOn
                            (((VoiceUpMic) object).getIsAudioOpen() == 1);
                    if (anchorForNIndex != null) {
                        roomUserUpMic.setBossIndex(anchorForNIndex.getBossIndex());
                        roomUserUpMic.setBossSvgaUrl(anchorForNIndex.getBossSvgaUrl());
                        roomUserUpMic.setBossStatus(anchorForNIndex.getBossStatus());
                        if (!anchorForNIndex.isAudioOn()) {
                            VideoChatSwitchAudio data = new VideoChatSwitchAudio();
                            data.setUserid(roomUserUpMic.getIdx());
                            data.setIndex(((VoiceUpMic) object).getIndex());
                            data.setStatus(0);
                            viewModel.getEnableRemoteUserMicVoice().setValue(data);
                        }
                    }
                    updateMicState(roomUserUpMic);
                }
                this.viewModel.setCancleUpMicUser((VoiceUpMic) object);
                break;
            // Only users found among the anchors are taken off; refreshSeat then replaces the seat
            // with a placeholder because isTalk is false.
            case 31018:
                RoomUser roomUserMicDown = viewModel.findAnchorById(((VoiceUpMic) object).getToUseridx());
                if (roomUserMicDown != null) {
                    roomUserMicDown.setTalk(false);
                    updateMicState(roomUserMicDown);
                }
                break;
            // Status 1 locks the seat. Status 0 unlocks it, turns audio on and, when the local
            // user holds the seat, sends 31025 with the seat index and 1. Other status values only
            // unlock.
            case 31027:
                VideoChatSwitchAudio dataSwitch = (VideoChatSwitchAudio) object;
                RoomUser userSwitch = viewModel.getAnchorWithPhoneNo(dataSwitch.getIndex());
                if (userSwitch == null) break;
                userSwitch.setLock(dataSwitch.getStatus() == 1);
                if (dataSwitch.getStatus() == 0) {
                    userSwitch.setAudioOn(true);
                    if (userSwitch.getIdx() == User.get().getIdx()) {
                        BaseSocket.getInstance().sendMsg(
                                31025,
                                dataSwitch.getIndex(),
                                1);
                    }
                }
                updateMicState(userSwitch);
                break;
            case 31025:
                onSwitchAudio((VideoChatSwitchAudio) object);
                break;
            // Fills in sender and recipient details from the room users, and marks type 20700 as a
            // package gift. The gift is dropped when the sender, recipient or anchor is missing,
            // and only svga gifts are animated.
            case 20700:
            case 31023000:
                Gift gifts = (Gift) object;
                RoomUser fromUser = viewModel.findRoomUserById(gifts.getFromUserIdx());
                RoomUser toUser = viewModel.findRoomUserById(gifts.getToUserIdx());
                Anchor anchor = viewModel.getAnchor();
                if (fromUser != null && toUser != null && anchor != null) {
                    gifts.setFromName(fromUser.getNickname());
                    gifts.setFromLevel(fromUser.getLevel());
                    gifts.setFromGrandLevel(fromUser.getGrandLevel());
                    gifts.setHeadUrl(fromUser.getPhoto());
                    gifts.setToName(toUser.getNickname());
                    if (type == 20700) {
                        gifts.setPackageGift
                                (true);
                    }
                    if (gifts.isSvgaGift()) {
                        showSvgaGift(gifts);
                    }
                }
                break;
            // An unknown user returns at once; with no code after the switch, this has the same
            // effect as break.
            case 31015:
                VoiceGiftCount giftCount = (VoiceGiftCount) object;
                RoomUser roomUserCount = viewModel.getAnchorWithId(giftCount.getUserIdx());
                if (roomUserCount == null) return;
                roomUserCount.setCashCount(giftCount.getCash());
                refreshSeat(roomUserCount);
                break;
            case 31014:
                refreshGiftCounters();
                break;
            // First resets the boss fields on every seat whose boss status is 1, then applies the
            // new state to the list position equal to the info's index. For example, index 2 with
            // show state 1 leaves only seat 2 with status 1. The loop relies on the anchor list
            // and seatList having the same order and size.
            case 31013:
                BossSeatInfo bossSeatInfo = (BossSeatInfo) object;
                Log.e("jdoe BossSeatInfo", bossSeatInfo.getIndex() + ":" + bossSeatInfo.getShowState() + ":" + bossSeatInfo.getSvgaUrl());
                for (int i = 0; i < this.viewModel.getAnchorList().size(); i++) {
                    RoomUser roomUserItem = this.viewModel.getAnchorList().get(i);
                    if (roomUserItem.getBossStatus() == 1) {
                        roomUserItem.setBossStatus(0);
                        roomUserItem.setBossSvgaUrl("");
                        roomUserItem.setBossIndex(0);
                        seatList.get(i).setUser(roomUserItem);
                    }
                    if (i == bossSeatInfo.getIndex()) {
                        roomUserItem.setBossStatus(bossSeatInfo.getShowState());
                        roomUserItem.setBossSvgaUrl(bossSeatInfo.getSvgaUrl());
                        roomUserItem.setBossIndex(bossSeatInfo.getIndex());
                        seatList.get(i).setUser(roomUserItem);
                    }
                }
                seatAdapter.notifyDataSetChanged();
                break;
            // Emojis are shown only for senders who are anchors.
            case 20910:
                Emoji emoji = (Emoji) object;
                RoomUser user = viewModel.getAnchorWithId(emoji.getFromIdx());
                if (user != null) {
                    showSeatEmoji(emoji);
                }
                break;
        }

    }
    /**
     * Saves the user to the view model, then updates every seat whose occupant has the same
     * nIndex. The previous occupant's cash count is carried over. A user who is not talking is
     * replaced by a placeholder RoomUser that keeps the seat index, lock, audio and boss fields.
     * The manager is synced, the talking flag is reset, and the item is redrawn with a payload.
     */
    public void refreshSeat(RoomUser user) {
        viewModel.updateAnchorList(user);
        for (int i = 0; i < seatList.size(); i++) {
            int index = seatList.get(i).getUser().getnIndex();
            if (index == user.getnIndex()) {
                user.setCashCount(seatList.get(i).getUser().getCashCount());
                if (!user.isTalk()) {
                    seatList.get(i).setUser(new RoomUser(user.nIndex, user.isLock(), user.isAudioOn(), user.getBossStatus(), user.getBossSvgaUrl(), user.getBossIndex()));
                } else {
                    seatList.get(i).setUser(user);
                }
                VideoChatSeatManager.getInstance().updateSeatUser(index, seatList.get(i).getUser());
                seatList.get(i).setTalking(0);
                seatAdapter.notifyItemChanged(i, seatList.get(i));
            }
        }
    }

    /**
     * Sends message 31016 with the local idx as both user fields, the given seat index and an
     * empty 32-length string; every caller in this class passes -1.
     */
    public void sendUpMicRequest(int index) {
        //上麦操作
        BaseSocket.getInstance().sendMsg(
                31016,
                User.get().getIdx(),
                User.get().getIdx(),
                index,
                0,
                1,
                new LengthLimitedString("", 32),
                0);
    }


    /**
     * Dispatches the chat again through onRoomMessage with type 5, but only when the view model
     * accepts it.
     */
    public void addChatMessage(Chat chat) {
        if (viewModel.addChat(chat)) {
            onRoomMessage(5, chat);
        }
    }

    /**
     * Without a context nothing happens. An empty URL blurs the bundled fallback drawable and
     * leaves roomPic unchanged. Otherwise Glide loads a screen-sized, center-cropped bitmap tied
     * to this fragment's lifecycle.
     */
    protected void loadRoomBackground(String pic) {
        Context context = getContext();
        if (null == context) return;
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int screenHeight = DisplayUtil.getScreenHeight(context);

        if (TextUtils.isEmpty(pic)) {
            applyBlurBackground(BitmapFactory.decodeResource(getResources(), R.drawable.icon_voice_load_fail));
        } else {
            Glide.with(this)
                    .asBitmap()
                    .load(pic)
                    .apply(RequestOptions.overrideOf(screenWidth, screenHeight).centerCrop())
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap bitmap, Transition<? super Bitmap> transition) {
                            applyBlurBackground(bitmap);
                            roomPic = pic;
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable errorDrawable) {
                        }
                    });
        }
    }

    /**
     * Returns true only when RECORD_AUDIO is already granted. Otherwise it starts an asynchronous
     * request and returns false, and the outcome arrives in onPermissionResult.
     */
    public boolean checkRecordPermission() {
        if (PermissionX.isGranted(getActivity(), Manifest.permission.RECORD_AUDIO)) {
            return true;
        } else {
            PermissionX.init(this).permissions(Manifest.permission.RECORD_AUDIO)
                    .onExplainRequestReason(this::showAudioRecordRationale)
                    .onForwardToSettings(this::showPermissionRationale)
                    .request(this::onPermissionResult);
        }
        return false;
    }

    /**
     * Empties the seat list shared with the adapter and the manager, and destroys the RTC engine
     * when the child fragment exists.
     */
    public void clearSeats() {
        seatList.clear();
        if (voiceFragment != null) {
            voiceFragment.destroyRtcEngine();
        }
    }

    /**
     * Only logs the callback on the handler's thread, with no change to seats.
     */
    @Override
    public void onUserMuteAudio(int speaker, boolean enabled) {
        handler.post(() -> {
            AppLog.error("ssssssss onUserMuteAudio", (enabled ? "静音" : "打开") + speaker);
        });
    }

    /**
     * The current up flag is passed into the RTC fragment when it is created.
     * commitNowAllowingStateLoss adds it synchronously to the constraint container, so
     * voiceFragment is usable as soon as this returns.
     */
    public void showVoiceFragment() {
        VoiceUpMic mic = viewModel.isUpLiveDataVoice().getValue();
        boolean isBanMic = mic != null ? mic.isUp() : false;
        voiceFragment = RtcAudioFragment.newInstance(viewModel.getChannelId(), User.get().getIdx(), false, isBanMic);
        voiceFragment.setEventListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.constraint, voiceFragment, voiceFragment.getClass().getSimpleName()).commitNowAllowingStateLoss();
    }

    /**
     * Agora reports volume on its own callback thread, so the work is posted before any views
     * change.
     */
    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        handler.post(() -> handleAudioVolume(speakers));
    }

    /**
     * Without arguments it returns before viewModel is set. topMargin is the status bar height
     * plus 80 dp: a 72 px status bar at density 3 gives 72 + 240 = 312 px.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (null == getArguments()) return;
        viewModel = getActivityViewModel(RoomViewModel.class);
        int statusBarHeight = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            statusBarHeight = DisplayUtil.getStatusBarHeight();
        }
        topMargin = statusBarHeight + DisplayUtil.dp2px(80.0F);
    }

    /**
     * The EventBus registration made here is undone in onDestroyView, so the two stay paired with
     * the view lifecycle.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_voice_talk, container,
                false);
        registerEventBus();
        return binding.getRoot();
    }

    /**
     * Unregisters from EventBus and tears down the seats and the RTC engine together with the
     * view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        clearSeats();
    }

    /**
     * A TakeEvent stores action 3, so that a permission grant still results in an up-mic request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TakeEvent takeEvent) {
        pendingAction = 3;
        retryMicUp();
    }

    /**
     * Applies the top margin, binds the click handler and loads the stored room picture when one
     * is set. Observers are attached last, after the view is ready; this assumes onCreate set
     * viewModel, which newInstance's arguments ensure.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) binding.touchRecyclerView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        binding.setClickHandler(this::onClick);
        binding.touchRecyclerView.setLayoutParams(layoutParams);
        if (null != viewModel.getRoomPic()) {
            loadRoomBackground(viewModel.getRoomPic());
        }
        observeViewModel();
    }

    /**
     * Generic RTC events are accepted and ignored.
     */
    @Override
    public void onRtcEvent(int event) {
    }

}
