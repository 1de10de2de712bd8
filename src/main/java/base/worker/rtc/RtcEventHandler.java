/*
 * Fans out engine callbacks to a list of RtcEventListener objects, mostly with the same arguments;
 * a few events are reshaped to the listener's shorter methods. Registration may happen on any
 * thread while the engine delivers on its own.
 */
package base.worker.rtc;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The engine's event handler: passes each engine event on to every registered RtcEventListener,
 * on the engine's callback thread.
 */
public class RtcEventHandler extends IRtcEngineEventHandler {

    /**
     * Iteration runs over a snapshot, so a listener can add or remove listeners, even from inside
     * a callback, without a ConcurrentModificationException; the cost is a full copy on each
     * change.
     */
    private final CopyOnWriteArrayList<RtcEventListener> listeners = new CopyOnWriteArrayList<>();

    public void addListener(RtcEventListener listener) {
        // Adding the same listener twice keeps one entry, so it gets each event once.
        listeners.addIfAbsent(listener);
    }

    public void removeListener(RtcEventListener listener) {
        listeners.remove(listener);
    }

    public void addRtcListener(RtcEventListener listener) {
        addListener(listener);
    }

    public void removeRtcListener(RtcEventListener listener) {
        removeListener(listener);
    }

    @Override
    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
        for (RtcEventListener l : listeners) {
            l.onJoinChannelSuccess(channel, uid, elapsed);
        }
    }

    @Override
    public void onUserJoined(int uid, int elapsed) {
        for (RtcEventListener l : listeners) {
            l.onUserJoined(uid, elapsed);
        }
    }

    @Override
    public void onUserOffline(int uid, int reason) {
        for (RtcEventListener l : listeners) {
            l.onUserOffline(uid, reason);
        }
    }

    @Override
    public void onError(int err) {
        for (RtcEventListener l : listeners) {
            l.onError(err);
        }
    }

    @Override
    public void onAudioVolumeIndication(AudioVolumeInfo[] speakers, int totalVolume) {
        for (RtcEventListener l : listeners) {
            l.onAudioVolumeIndication(speakers, totalVolume);
        }
    }

    @Override
    public void onUserMuteAudio(int uid, boolean muted) {
        for (RtcEventListener l : listeners) {
            l.onUserMuteAudio(uid, muted);
        }
    }

    @Override
    public void onUserMuteVideo(int uid, boolean muted) {
        for (RtcEventListener l : listeners) {
            l.onUserMuteVideo(uid, muted);
        }
    }

    /**
     * Only the uid is passed on; the frame size and elapsed time are dropped.
     */
    @Override
    public void onFirstRemoteVideoDecoded(int uid, int width, int height, int elapsed) {
        for (RtcEventListener l : listeners) {
            l.onRemoteVideoDecoded(uid);
        }
    }

    /**
     * The engine's error code arrives in the listener's reason parameter.
     */
    @Override
    public void onLocalAudioStateChanged(int state, int error) {
        for (RtcEventListener l : listeners) {
            l.onLocalStateChanged(state, error);
        }
    }

    /**
     * The listener gets state and reason only, so it cannot tell which remote user changed.
     */
    @Override
    public void onRemoteAudioStateChanged(int uid, int state, int reason, int elapsed) {
        for (RtcEventListener l : listeners) {
            l.onRemoteStateChanged(state, reason);
        }
    }

    /**
     * The reason of the connection change is dropped.
     */
    @Override
    public void onConnectionStateChanged(int state, int reason) {
        for (RtcEventListener l : listeners) {
            l.onStateChanged(state);
        }
    }
}
