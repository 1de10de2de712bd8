// Stand-in for the native beauty camera engine (obfuscated in the code as d.w.b.b_2), which needs a
// licence from the server's config. No licence is valid for this stand-in and it makes none: the
// camera is never opened, no frame is processed, and the texture listener is never called. Settings
// are accepted and dropped.
package camera.beauty.effect.core;

import android.app.Activity;
import android.opengl.GLSurfaceView;
import android.util.Log;

public class BeautyCameraEngine {

    private static final String TAG = "BeautyCameraEngine";

    /** Receives each processed camera frame as a GL texture. */
    public interface OnTextureAvailableListener {
        void onTextureAvailable(int textureId);
    }

    private boolean licensed;
    private OnTextureAvailableListener textureListener;

    public BeautyCameraEngine(Activity activity, GLSurfaceView surfaceView, int captureWidth, int captureHeight,
                              int maxRate, int frameRate) {
    }

    /** Checks the licence; this stand-in accepts none. Returns whether it was accepted. */
    public boolean setLicense(String license) {
        licensed = false;
        Log.w(TAG, "licence not accepted: the beauty engine is not available here");
        return licensed;
    }

    public void setOnTextureAvailableListener(OnTextureAvailableListener listener) {
        this.textureListener = listener;
    }

    /** Would open the camera and start processing; without an accepted licence nothing starts. */
    public void startCapture() {
        Log.w(TAG, "capture not started: no licensed beauty engine");
    }

    public void pause() {
    }

    public void resume() {
    }

    /** Would process and deliver one frame; nothing is captured, so nothing is delivered. */
    public void requestRender() {
    }

    public void setBeautyParam(int type, float value) {
    }

    public void setFilterStrength(float strength) {
    }

    public void setFilterStyle(String filterMode) {
    }
}
