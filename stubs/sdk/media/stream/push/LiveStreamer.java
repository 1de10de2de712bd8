// Stand-in for the native camera + RTMP stream pusher (media.stream.push), which needs a licence from
// the server's config. No licence is valid for this stand-in and it makes none: no camera preview
// starts, nothing is pushed, the frame rate stays 0. Calls are accepted and logged.
package media.stream.push;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.List;

public class LiveStreamer {

    private static final String TAG = "LiveStreamer";

    /** Pusher events: permission denial (2 = microphone, else camera) and stream events by type. */
    public interface StreamListener {
        void onPermissionDenied(int hr);

        void onStreamEvent(int type);
    }

    private StreamListener streamListener;

    public LiveStreamer(Activity activity, FrameLayout previewRoot, int captureWidth, int captureHeight,
                        int maxRate, int frameRate) {
    }

    public void setUserInfo(int userIdx, String nickName, String avatar, int platform, String channel) {
    }

    /** Checks the licence; this stand-in accepts none. Returns whether it was accepted. */
    public boolean setLicense(String license) {
        Log.w(TAG, "licence not accepted: no stream pusher here");
        return false;
    }

    public void setStreamListener(StreamListener listener) {
        this.streamListener = listener;
    }

    public void startPreview() {
        Log.w(TAG, "preview not started: no licensed camera pusher");
    }

    public void stopPreview() {
    }

    public boolean isPreviewReady() {
        return false;
    }

    public void restartCapture() {
    }

    public void startPush(String url) {
        Log.w(TAG, "push not started: no licensed stream pusher");
    }

    public void startPushWithAddresses(List<String> addresses) {
        Log.w(TAG, "push not started: no licensed stream pusher");
    }

    public void stopPush() {
    }

    public void releaseStream() {
    }

    public void release() {
    }

    public int getCurrentFps() {
        return 0;
    }

    public void setMute(boolean muted) {
    }

    public void switchCamera() {
    }

    public void setBeautyValue(int type, float value) {
    }

    public void setFilterValue(float value) {
    }

    public void setFilterMode(String mode) {
    }
}
