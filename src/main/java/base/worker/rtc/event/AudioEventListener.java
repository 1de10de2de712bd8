package base.worker.rtc.event;

import io.agora.rtc.IRtcEngineEventHandler;

/**
 * Events of an audio-only RTC session, as RtcAudioFragment forwards them from its engine.
 */
public interface AudioEventListener {

    void onVolumeIndication(IRtcEngineEventHandler.AudioVolumeInfo[] speakers);

    void onRemoteAudioMuted(int uid, boolean muted);

    void onRemoteUserJoined(int uid);

    void onRemoteUserOffline(int uid, int reason);
}
