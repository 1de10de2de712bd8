/*
 * Adds pause and resume of the video source, driven by the fragment lifecycle. Engine listener
 * callbacks are routed to the shared defaults in RtcEventListenerDefaults, while errors and join
 * success are ignored.
 */
package com.zalveren.miaolive.ui.rtc;

import base.worker.rtc.RtcEventListener;
import base.worker.rtc.RtcEventListenerDefaults;

import io.agora.rtc.IRtcEngineEventHandler;

public abstract class RtcListenerFragment extends RtcPreviewFragment implements RtcEventListener {

    private boolean isStopped = false;

    /**
     * Subclasses set this to false to keep the video source running while the fragment is paused.
     */
    protected boolean isPausable = true;

    @Override
    public void onPause() {
        super.onPause();
        // Pause and resume both require isPausable, so a subclass that clears it neither pauses
        // nor resumes the source.
        if (isPausable && rtcController != null) {
            rtcController.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume is also held back by isStopped, which pause leaves untouched.
        if (!isStopped && isPausable && rtcController != null) {
            rtcController.resume();
        }
    }

    @Override
    public void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        RtcEventListenerDefaults.onAudioVolumeIndication(this, speakers, totalVolume);
    }

    @Override
    public void onUserJoined(int uid) {
        RtcEventListenerDefaults.onUserJoined(this, uid);
    }

    @Override
    public
    void onUserMuteAudio(int uid, boolean muted) {
        RtcEventListenerDefaults.onUserMuteAudio(this, uid, muted);
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        RtcEventListenerDefaults.onUserMuteVideo(this, uid, muted);
    }

    @Override
    public void onError(int err) {
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    @Override
    public void onUserOffline(int uid, int status) {
        RtcEventListenerDefaults.onUserOffline(this, uid, status);
    }
}
