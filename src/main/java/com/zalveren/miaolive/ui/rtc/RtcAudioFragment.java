/*
 * Runs a voice-only Agora channel. onCreate reads the anchor flag, creates and configures the
 * RtcEngine, then joins the channel named in the arguments as broadcaster or audience. Engine
 * callbacks are forwarded to the AudioEventListener set by the host. Join and offline events are
 * posted to the UI thread first, while volume and remote-mute events are passed on from the thread
 * that calls them. The public control methods do nothing once the engine is gone. onDestroyView
 * leaves the channel and destroys the engine.
 */
package com.zalveren.miaolive.ui.rtc;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.util.AppLog;

import base.worker.rtc.RtcWorkerThread;
import base.worker.rtc.event.AudioEventListener;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;

public class RtcAudioFragment extends Fragment {

    private RtcEngine rtcEngine;

    /**
     * May be null or set late. Each callback checks it before use, so events that arrive before
     * setEventListener are dropped.
     */
    protected AudioEventListener eventListener;
    /**
     * Read from the arguments in onCreate before initRtcEngine, which uses it to pick the anchor's
     * capture settings.
     */
    private boolean isAnchor = false;

    /**
     * channelId and uid are passed to joinChannel. isUp picks the broadcaster role (true) or the
     * audience role (false) at join time.
     */
    public static RtcAudioFragment newInstance(String channelId, int uid, boolean isAnchor, boolean isUp) {
        RtcAudioFragment rtcAudioFragment = new RtcAudioFragment();
        Bundle bundle = new Bundle();
        bundle.putString("channelId", channelId);
        bundle.putInt("uid", uid);
        bundle.putBoolean("isAnchor", isAnchor);
        bundle.putBoolean("isUp", isUp);
        rtcAudioFragment.setArguments(bundle);
        return rtcAudioFragment;
    }

    /**
     * Built as a field initializer, so it already exists when onCreate passes it to
     * RtcEngine.create.
     */
    private final IRtcEngineEventHandler eventHandler = new IRtcEngineEventHandler() {

        @Override
        public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
            if (eventListener == null) {
                return;
            }
            eventListener.onVolumeIndication(speakers);
        }

        @Override
        public void onLocalAudioStateChanged(int state, int error) {
            AppLog.error("yxk local", state == 2 ? "播放" : "静音");
        }

        @Override
        public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
            if (eventListener == null) {
                return;
            }
            AppLog.error("yxk remote", "reason:" + reason);
            // Only reasons 5 and 6 change the mute state: 5 reports the user as muted and 6 as
            // unmuted. Any other reason is only logged.
            if (reason == 5) {
                eventListener.onRemoteAudioMuted(uid, true);
            }
            if (reason == 6) {
                eventListener.onRemoteAudioMuted(uid, false);
            }
        }


        @Override
        public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        }

        @Override
        public void onUserJoined(final int uid, int elapsed) {
            // uid小于10000的用户不处理
            if (uid < 10000) {
                return ;
            }
            // getActivity returns null once the fragment is detached, and the event is then
            // dropped.
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            if (eventListener != null) {
                // The listener is checked again inside runUserJoinedUi because it can change
                // before the posted task runs.
                activity.runOnUiThread(() -> runUserJoinedUi(uid));
            }
        }

        @Override
        public void onUserOffline(final int uid, final int reason) {
            if (uid < 10000) {
                return ;
            }
            Activity activity = getActivity();
            if (activity == null) {
                return;
            }
            // Unlike onUserJoined, this posts even without a listener; runUserOfflineUi does the
            // null check.
            activity.runOnUiThread(() -> runUserOfflineUi(uid, reason));
        }


    };

    private void runUserJoinedUi(int uid) {
        if (eventListener == null) {
            return;
        }
        eventListener.onRemoteUserJoined(uid);

    }

    private void runUserOfflineUi(int uid, int reason) {
        if (eventListener == null) {
            return;
        }
        eventListener.onRemoteUserOffline(uid, reason);
    }

    private void initRtcEngine() {
        try {
            // The app id is looked up under the name AGORA through RtcWorkerThread.getMetaValue.
            rtcEngine = RtcEngine.create(AppHolder.getInstance(),
                    RtcWorkerThread.getMetaValue(getContext(), "AGORA"), eventHandler);
        } catch (Exception e) {
            // A failure to create the engine becomes a crash that carries the stack trace, so the
            // code below never runs on a null engine.
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        }
        rtcEngine.setAudioProfile(4,3);
        rtcEngine.setChannelProfile(1);
        // Volume reports come every 1000 ms with smoothing 3 and no local voice detection; they
        // drive onAudioVolumeIndication.
        rtcEngine.enableAudioVolumeIndication(1000, 3, false);
        // Only the anchor gets these capture parameters; other users keep the engine defaults.
        if (isAnchor) {
            rtcEngine.setParameters("{\"che.audio.enable.aec\":false}");//回音消除
            rtcEngine.setParameters("{\"che.audio.enable.ns\":false}");//噪声抑制
            rtcEngine.setParameters("{\"che.audio.enable.agc\":false}");//自动增益控制
            rtcEngine.setParameters("{\"che.audio.stereo.capture\":true}"); //Enable stereo

        }
    }

    private void joinChannel() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The role is set before joining, so the user enters the channel already as
            // broadcaster or audience. A missing isUp means audience.
            setUpMode(bundle.getBoolean("isUp", false));
            String channelId = bundle.getString("channelId");
            int uid = bundle.getInt("uid");
            if (rtcEngine != null) {
                // No token is passed, and a missing uid argument gives 0.
                rtcEngine.joinChannel(null, channelId, "Extra Optional Data", uid);
            }
        }
    }

    private void leaveChannel() {
        if (rtcEngine != null) {
            rtcEngine.leaveChannel();
        }
    }

    private void setAudienceRole() {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(2);
        }
    }

    private void setBroadcasterRole() {
        if (rtcEngine != null) {
            rtcEngine.setClientRole(1);
        }
    }

    public void enableLocalAudio(boolean enable) {
        if (rtcEngine != null) {
            rtcEngine.enableLocalAudio(enable);
        }
    }

    public void muteAllRemoteAudio(boolean muted) {//是否接收所有房间里的声音
        if (rtcEngine != null) {
            rtcEngine.muteAllRemoteAudioStreams(muted);
        }
    }

    public void muteLocalAudio(boolean muted) {//静音
        if (rtcEngine != null) {
            rtcEngine.muteLocalAudioStream(muted);
        }
    }

    public void muteRemoteAudio(int uid, boolean muted) {
        if (rtcEngine != null) {
            rtcEngine.muteRemoteAudioStream(uid, muted);
        }
    }

    /**
     * Leaves the channel, then destroys the engine through the static RtcEngine.destroy and clears
     * the field. After that, every control method is a no-op and a second call does nothing.
     */
    public void destroyRtcEngine() {
        if (rtcEngine != null) {
            leaveChannel();
            RtcEngine.destroy();
            rtcEngine = null;
        }
    }

    public void setUpMode(boolean isUp) {
        if (isUp) {
            setBroadcasterRole();
        } else {
            setAudienceRole();
        }
    }

    public void setEventListener(AudioEventListener eventListener) {
        this.eventListener = eventListener;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isAnchor = getArguments().getBoolean("isAnchor");
        }
        // The engine is created and the channel joined in onCreate, before the view is created.
        initRtcEngine();
        joinChannel();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Teardown is tied to the view, not the fragment. After onDestroyView the engine is gone
        // while the fragment may still exist, and onCreate does not run again if only the view is
        // recreated.
        destroyRtcEngine();
    }

}
