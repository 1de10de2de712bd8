// Stand-in for the Baidu location SDK (com.baidu.location), not served here (native upstream). It
// has no location source: start() and requestLocation() answer every registered listener, on the
// main thread, with a BDLocation that has no fix (TypeCriteriaException), so callers take their
// no-location path.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final CopyOnWriteArrayList<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        started = true;
        requestLocation();
    }

    public void stop() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }

    /** Answers with "no fix"; returns 0 (request accepted) while started, 1 (not started) otherwise. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(() -> {
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(new BDLocation());
            }
        });
        return 0;
    }
}
