/*
 * Base for fragments that watch a video channel over the RTC layer. joinRoom registers the
 * fragment as an RTC listener. When both the arguments and channelName are present, it also joins
 * as client role 2 with the uid taken from the arguments. setupVideoProfile applies a 480x480
 * profile and then joins. When a remote user joins, the callback moves to the UI thread and builds
 * a texture view that subclasses place through setupVideoView. Teardown leaves channelName and
 * unregisters the listener, and onDestroyView clears any event subscriptions.
 */
package com.zalveren.miaolive.ui.multiplayervideo.fragment;

import android.app.Application;
import android.os.Bundle;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.ui.rtc.RtcListenerFragment;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import io.agora.rtc.mediaio.AgoraTextureView;
import io.agora.rtc.mediaio.MediaIO;

public abstract class BaseVideoFragment extends RtcListenerFragment {
    protected String channelName;
    protected CompositeDisposable eventDisposables;

    private void setupRemoteVideo(int uid) {
        // Does nothing without an RTC thread holder; otherwise the view is set up for I420 frames
        // delivered as byte arrays before the subclass places it.
        if (getRtcThreadHolder() != null) {
            AgoraTextureView agoraTextureView = new AgoraTextureView(getActivity());
            agoraTextureView.setBufferType(MediaIO.BufferType.BYTE_ARRAY);
            agoraTextureView.setPixelFormat(MediaIO.PixelFormat.I420);
            setupVideoView(agoraTextureView, uid);
        }
    }

    @Override
    public void onLocalStateChanged(int state, int reason) {
    }

    @Override
    public void onRemoteStateChanged(int state, int reason) {
    }

    @Override
    public void onUserJoined(int uid) {
        // Views must be created on the UI thread, so the setup is posted there instead of running
        // on the callback's thread.
        getActivity().runOnUiThread(() -> setupRemoteVideo(uid));
    }

    @Override
    protected void onRtcTeardown() {
        // Leaves the channel named by channelName, the same field joinRoom used to join.
        getRtcThreadHolder().leaveChannel(this.channelName);
        getRtcConfig().removeRtcListener(this);
    }

    protected abstract void setupVideoView(AgoraTextureView textureView, int uid);

    @Override
    public Application getHostApplication() {
        return AppHolder.getInstance();
    }

    @Override
    protected int[] getVideoSize() {
        return new int[]{320, 240};
    }

    /**
     * eventDisposables is created on first use; onDestroyView clears it only when it exists.
     */
    protected void addEventHandler(Disposable disposable) {
        if (this.eventDisposables == null) {
            this.eventDisposables = new CompositeDisposable();
        }
        this.eventDisposables.add(disposable);
    }

    protected void joinRoom() {
        getRtcConfig().addRtcListener(this);
        Bundle arguments = getArguments();
        // The listener is added even when the join is skipped, so the removal in onRtcTeardown
        // still has a matching registration; uid falls back to 0 if the key is absent.
        if (arguments != null && this.channelName != null) {
            int uid = arguments.getInt("uid");
            getRtcThreadHolder().setClientRole(2);
            getRtcThreadHolder().joinChannel(this.channelName, uid);
        }
    }

    protected void setupVideoProfile(int frameRate, int bitrate) {
        // The profile is set before joining, so the 480x480 size with the caller's frame rate and
        // bitrate is already in place when the channel starts.
        getRtcThreadHolder().getRtcEngine().setVideoProfile(480, 480, frameRate, bitrate);
        joinRoom();
    }

    void switchVideo(boolean broadcast) {
        if (broadcast) {
            setBroadcasterRole();
        } else {
            setAudienceRole();
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        CompositeDisposable compositeDisposable = this.eventDisposables;
        // clear() disposes the current subscriptions but keeps the container usable, so handlers
        // added after the view is recreated still work.
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
