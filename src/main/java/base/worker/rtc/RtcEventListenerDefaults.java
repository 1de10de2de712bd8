package base.worker.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * The default handling of RtcEventListener's events, callable from a listener that overrides a
 * method and still wants the default. Only the volume report has one: it is passed on without the
 * total volume; the other events need no handling by default.
 */
public final class RtcEventListenerDefaults {

    private RtcEventListenerDefaults() {
    }

    public static void onAudioVolumeIndication(RtcEventListener listener,
                                               IRtcEngineEventHandler.AudioVolumeInfo[] speakers, int totalVolume) {
        listener.onAudioVolumeIndication(speakers);
    }

    public static void onUserJoined(RtcEventListener listener, int uid) {
    }

    public static void onUserOffline(RtcEventListener listener, int uid, int reason) {
    }

    public static void onUserMuteAudio(RtcEventListener listener, int uid, boolean muted) {
    }

    public static void onUserMuteVideo(RtcEventListener listener, int uid, boolean muted) {
    }
}
