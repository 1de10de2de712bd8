package base.worker.rtc;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import camera.beauty.effect.core.VideoSourceHost;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.mediaio.IVideoSource;

/**
 * Owns the RtcEngine: creates it on this thread (app id from the manifest meta-data "AGORA"), then
 * keeps running until exit(). Channel and role calls go to the engine; engine events reach the
 * listeners registered on getEventHandler(). As a VideoSourceHost it hands the beauty camera's
 * video source to the engine.
 */
public class RtcWorkerThread extends Thread implements VideoSourceHost {

    private static final String TAG = "RtcWorkerThread";

    private final Context context;
    private final RtcEventHandler eventHandler = new RtcEventHandler();
    private final Object lock = new Object();
    private RtcEngine rtcEngine;
    private boolean ready;
    private boolean exiting;

    public RtcWorkerThread(Context context) {
        super(TAG);
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** The manifest meta-data value under key, or null when there is none. */
    @SuppressWarnings("deprecation")
    public static String getMetaValue(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "no application info", e);
        }
        return null;
    }

    @Override
    public void run() {
        try {
            rtcEngine = RtcEngine.create(context, getMetaValue(context, "AGORA"), eventHandler);
        } catch (Exception e) {
            throw new RuntimeException("NEED TO check rtc sdk init fatal error\n" + Log.getStackTraceString(e));
        } finally {
            synchronized (lock) {
                ready = true;
                lock.notifyAll();
            }
        }
        synchronized (lock) {
            while (!exiting) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    break;
                }
            }
        }
        RtcEngine.destroy();
        rtcEngine = null;
    }

    /** Blocks until the engine has been created (or its creation failed). */
    public void waitForReady() {
        synchronized (lock) {
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }
    }

    /** Lets the thread end; the engine is destroyed on the way out. */
    public void exit() {
        synchronized (lock) {
            exiting = true;
            lock.notifyAll();
        }
    }

    public RtcEngine getRtcEngine() {
        return rtcEngine;
    }

    public RtcEventHandler getEventHandler() {
        return eventHandler;
    }

    /** Live-broadcast channel with video, in the given client role (1 broadcaster, 2 audience). */
    public void configEngine(int role) {
        rtcEngine.setChannelProfile(1);
        rtcEngine.enableVideo();
        rtcEngine.setClientRole(role);
    }

    public void setClientRole(int role) {
        rtcEngine.setClientRole(role);
    }

    /** Joins without a token, under the given uid. */
    public void joinChannel(String channel, int uid) {
        rtcEngine.joinChannel(null, channel, "", uid);
    }

    public void leaveChannel(String channel) {
        rtcEngine.leaveChannel();
    }

    @Override
    public void setVideoSource(IVideoSource source) {
        rtcEngine.setVideoSource(source);
    }
}
