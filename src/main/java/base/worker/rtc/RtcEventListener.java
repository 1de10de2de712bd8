package base.worker.rtc;

import base.worker.rtc.event.AudioEventListener;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Engine events as RtcEventHandler passes them to the registered listeners. Every method has a
 * default, so a listener overrides only what it uses; the audio-session events of
 * AudioEventListener map onto the matching methods here.
 */
public interface RtcEventListener extends AudioEventListener {

    default void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    /** The engine's form, with the time since joining; passes on to {@link #onUserJoined(int)}. */
    default void onUserJoined(int uid, int elapsed) {
        onUserJoined(uid);
    }

    default void onUserJoined(int uid) {
        RtcEventListenerDefaults.onUserJoined(this, uid);
    }

    default void onUserOffline(int uid, int reason) {
        RtcEventListenerDefaults.onUserOffline(this, uid, reason);
    }

    default void onUserMuteAudio(int uid, boolean muted) {
        RtcEventListenerDefaults.onUserMuteAudio(this, uid, muted);
    }

    default void onUserMuteVideo(int uid, boolean muted) {
        RtcEventListenerDefaults.onUserMuteVideo(this, uid, muted);
    }

    default void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        RtcEventListenerDefaults.onAudioVolumeIndication(this, speakers, totalVolume);
    }

    default void onAudioVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
    }

    default void onRemoteVideoDecoded(int uid) {
    }

    default void onLocalStateChanged(int state, int reason) {
    }

    default void onRemoteStateChanged(int state, int reason) {
    }

    default void onStateChanged(int state) {
    }

    default void onError(int err) {
    }

    default void onRtcEvent(int event) {
    }

    @Override
    default void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers) {
        onAudioVolumeIndication(speakers);
    }

    @Override
    default void onRemoteAudioMuted(int uid, boolean muted) {
        onUserMuteAudio(uid, muted);
    }

    @Override
    default void onRemoteUserJoined(int uid) {
        onUserJoined(uid);
    }

    @Override
    default void onRemoteUserOffline(int uid, int reason) {
        onUserOffline(uid, reason);
    }
}
