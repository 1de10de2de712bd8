// Stand-in for the Baidu location SDK (com.baidu.location), not served here (native upstream). Its
// only source is the platform's last known location (LocationManager, GPS then network provider):
// start() and requestLocation() answer every registered listener, on the main thread, with that
// location, or with a BDLocation that has no fix (TypeCriteriaException) when there is none or
// location is not allowed, so callers take their no-location path.
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CopyOnWriteArrayList;

public class LocationClient {

    private final CopyOnWriteArrayList<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private boolean started;

    public LocationClient(Context context) {
        this.context = context;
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

    /** Answers with the last known location; returns 0 (request accepted) while started, 1 (not started) otherwise. */
    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.post(() -> {
            BDLocation result = lastKnown();
            for (BDAbstractLocationListener l : listeners) {
                l.onReceiveLocation(result);
            }
        });
        return 0;
    }

    private BDLocation lastKnown() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (gps != null) {
                return new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude());
            }
            Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (network != null) {
                return new BDLocation(BDLocation.TypeNetWorkLocation, network.getLatitude(), network.getLongitude());
            }
        } catch (SecurityException notAllowed) {
            // location not allowed: no fix
        }
        return new BDLocation();
    }
}
