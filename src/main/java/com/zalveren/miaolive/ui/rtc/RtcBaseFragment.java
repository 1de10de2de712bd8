/*
 * Base for the video fragments. onCreate starts a worker thread that wraps the RtcEngine and
 * blocks until it is ready. onDestroy first calls the subclass's onRtcTeardown, then stops and
 * joins that thread. The engine helpers reach the engine through the thread, so they assume it is
 * running, between onCreate and onDestroy.
 */
package com.zalveren.miaolive.ui.rtc;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import base.worker.rtc.RtcEventHandler;
import base.worker.rtc.RtcWorkerThread;

import io.agora.rtc.RtcEngine;

/**
 * Owns an RtcWorkerThread held in a static field and shared by every subclass. It is started in
 * onCreate and released in onDestroy.
 */
public abstract class RtcBaseFragment extends Fragment {

    private static RtcWorkerThread rtcThread;

    /**
     * Blocks until the worker ends. An interrupt is only printed and the field is still cleared,
     * so a later startRtcThread builds a new thread.
     */
    public synchronized void releaseRtcThread() {
        rtcThread.exit();
        try {
            rtcThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        rtcThread = null;
    }

    protected final RtcEventHandler getRtcConfig() {
        return getRtcThread().getEventHandler();
    }

    public Application getHostApplication() {
        return getActivity().getApplication();
    }

    public synchronized RtcWorkerThread getRtcThread() {
        return rtcThread;
    }

    public synchronized void startRtcThread() {
        // Only the first caller creates the thread; later instances reuse it until it is released.
        if (rtcThread == null) {
            rtcThread = new RtcWorkerThread(getHostApplication());
            rtcThread.start();
            // Blocks here, so code after super.onCreate in subclasses runs once waitForReady
            // returns.
            rtcThread.waitForReady();
        }
    }

    public void muteLocalAudio(boolean muted) {
        getRtcEngine().muteLocalAudioStream(!muted);
    }

    protected RtcEngine getRtcEngine() {
        return getRtcThread().getRtcEngine();
    }

    public void enableVolumeIndication(boolean enable) {
        if (enable) {
            // Reports come every 1000 ms with smoothing 3 and local voice detection. An interval
            // of 0 turns reports off.
            getRtcEngine().enableAudioVolumeIndication(1000, 3, true);
        } else {
            getRtcEngine().enableAudioVolumeIndication(0, 3, false);
        }
    }

    public void setLocalVideoEnabled(boolean enable) {
        getRtcEngine().enableLocalVideo(enable);
    }

    public void setAudienceRole() {
        getRtcEngine().setClientRole(2);
    }

    public void setBroadcasterRole() {
        getRtcEngine().setClientRole(1);
    }

    protected final RtcWorkerThread getRtcThreadHolder() {
        return getRtcThread();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startRtcThread();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when another instance has already released the shared thread, so onRtcTeardown
        // and the release run once per thread.
        if (getRtcThreadHolder() != null) {
            onRtcTeardown();
            releaseRtcThread();
        }
    }

    protected abstract void onRtcTeardown();
}
