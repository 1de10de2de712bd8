// Stand-in for the Agora RTC SDK 3.x (io.agora.rtc), whose native engine can't load here. The
// engine joins no channel, captures, plays and publishes nothing: every call that would act returns
// Constants.ERR_NOT_SUPPORTED (-4) and is logged once, and no event is ever raised.
package io.agora.rtc;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSink;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.VideoCanvas;

import java.util.HashSet;
import java.util.Set;

public abstract class RtcEngine {

    private static final String TAG = "RtcEngine";
    private static RtcEngine instance;

    /** Creates the (single) engine; the app id is kept but not checked against any service. */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler)
            throws Exception {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
        if (instance == null) {
            // The app id and the handler are never stored, so no callback can reach the handler,
            // whereas the library engine reports joins, errors and volumes through it.
            instance = new StandInEngine();
        }
        return instance;
    }

    public static synchronized void destroy() {
        // This only drops the stored reference; the library's destroy also releases the native
        // engine and its resources.
        instance = null;
    }

    /** A plain SurfaceView: nothing is ever rendered into it. */
    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public abstract int setParameters(String parameters);

    public abstract int setChannelProfile(int profile);

    public abstract int setClientRole(int role);

    public abstract int setAudioProfile(int profile, int scenario);

    public abstract int setVideoProfile(int width, int height, int frameRate, int bitrate);

    public abstract int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad);

    public abstract int joinChannel(String token, String channelName, String optionalInfo, int optionalUid);

    public abstract int leaveChannel();

    public abstract int enableVideo();

    public abstract int enableLocalAudio(boolean enabled);

    public abstract int enableLocalVideo(boolean enabled);

    public abstract int muteLocalAudioStream(boolean muted);

    public abstract int muteAllRemoteAudioStreams(boolean muted);

    public abstract int muteRemoteAudioStream(int uid, boolean muted);

    public abstract int setupRemoteVideo(VideoCanvas remote);

    public abstract int setRemoteRenderMode(int uid, int renderMode, int mirrorMode);

    public abstract int setRemoteVideoRenderer(int uid, IVideoSink render);

    public abstract boolean setVideoSource(IVideoSource source);

    public abstract int addPublishStreamUrl(String url, boolean transcodingEnabled);

    public abstract int removePublishStreamUrl(String url);

    public abstract int setLiveTranscoding(LiveTranscoding transcoding);

    private static final class StandInEngine extends RtcEngine {

        private final Set<String> logged = new HashSet<>();

        private int notDone(String call) {
            synchronized (logged) {
                // Each method name is logged only on its first call; later calls still return -4
                // but write nothing.
                if (logged.add(call)) {
                    Log.w(TAG, "stand-in engine: " + call + " not done (no RTC engine here)");
                }
            }
            return Constants.ERR_NOT_SUPPORTED;
        }

        @Override
        public int setParameters(String parameters) {
            return notDone("setParameters");
        }

        @Override
        public int setChannelProfile(int profile) {
            return notDone("setChannelProfile");
        }

        @Override
        public int setClientRole(int role) {
            return notDone("setClientRole");
        }

        @Override
        public int setAudioProfile(int profile, int scenario) {
            return notDone("setAudioProfile");
        }

        @Override
        public int setVideoProfile(int width, int height, int frameRate, int bitrate) {
            return notDone("setVideoProfile");
        }

        @Override
        public int enableAudioVolumeIndication(int interval, int smooth, boolean reportVad) {
            return notDone("enableAudioVolumeIndication");
        }

        @Override
        public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
            return notDone("joinChannel");
        }

        @Override
        public int leaveChannel() {
            return notDone("leaveChannel");
        }

        @Override
        public int enableVideo() {
            return notDone("enableVideo");
        }

        @Override
        public int enableLocalAudio(boolean enabled) {
            return notDone("enableLocalAudio");
        }

        @Override
        public int enableLocalVideo(boolean enabled) {
            return notDone("enableLocalVideo");
        }

        @Override
        public int muteLocalAudioStream(boolean muted) {
            return notDone("muteLocalAudioStream");
        }

        @Override
        public int muteAllRemoteAudioStreams(boolean muted) {
            return notDone("muteAllRemoteAudioStreams");
        }

        @Override
        public int muteRemoteAudioStream(int uid, boolean muted) {
            return notDone("muteRemoteAudioStream");
        }

        @Override
        public int setupRemoteVideo(VideoCanvas remote) {
            return notDone("setupRemoteVideo");
        }

        @Override
        public int setRemoteRenderMode(int uid, int renderMode, int mirrorMode) {
            return notDone("setRemoteRenderMode");
        }

        @Override
        public int setRemoteVideoRenderer(int uid, IVideoSink render) {
            return notDone("setRemoteVideoRenderer");
        }

        @Override
        public boolean setVideoSource(IVideoSource source) {
            notDone("setVideoSource");
            // This call returns a boolean, so it reports failure as false instead of -4; the
            // library engine returns true once it accepts the source.
            return false;
        }

        @Override
        public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
            return notDone("addPublishStreamUrl");
        }

        @Override
        public int removePublishStreamUrl(String url) {
            return notDone("removePublishStreamUrl");
        }

        @Override
        public int setLiveTranscoding(LiveTranscoding transcoding) {
            return notDone("setLiveTranscoding");
        }
    }
}
