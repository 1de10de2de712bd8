/*
 * Keeps one app-wide location client whose single registered callback, dispatcher, first records a
 * fix in lastLocation and then forwards the raw result to whichever listener was stored last. init
 * must create the client before startLocation or requestLocation can start or re-request it.
 * startLocation calls init itself, while requestLocation does not. All readers share lastLocation,
 * so every getter sees the same most recent fix.
 */
package com.zalveren.miaolive.util;

import android.content.Context;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;

/**
 * One shared location client. Each result with a fix (GPS, network or offline) is kept as the
 * last location; every result is then passed to the listener set last (null clears it). Until a
 * fix arrives, getLocation, getLastLocation and lastPosition return null.
 */
public final class LocationUtils {

    private static LocationClient client;
    private static BDAbstractLocationListener listener;
    private static LocationInfo lastLocation;

    /**
     * Registered on the client exactly once, in init. Swapping the caller's listener never touches
     * the client's registrations.
     */
    private static final BDAbstractLocationListener dispatcher = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                int type = location.getLocType();
                if (type == BDLocation.TypeGpsLocation || type == BDLocation.TypeNetWorkLocation
                        || type == BDLocation.TypeOffLineLocation) {
                    // Results of any other type leave the previous fix in place, but they are
                    // still forwarded below.
                    lastLocation = new LocationInfo(location.getLatitude(), location.getLongitude());
                }
            }
            // Read once into a local, so a concurrent change to listener cannot null it between
            // the check and the call.
            BDAbstractLocationListener current = listener;
            if (current != null) {
                current.onReceiveLocation(location);
            }
        }
    };

    private LocationUtils() {
    }

    /**
     * Synchronized, so two first calls cannot both create and register a client. Later calls, or a
     * null context, do nothing.
     */
    public static synchronized void init(Context context) {
        if (client == null && context != null) {
            client = new LocationClient(context.getApplicationContext());
            client.registerLocationListener(dispatcher);
        }
    }

    public static void startLocation(Context context) {
        init(context);
        if (client == null) return;
        // A started client is asked for a fresh result; a stopped one is started. Either way,
        // results arrive through dispatcher.
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    /**
     * The listener is stored even when the client is still null, but then nothing is requested
     * until startLocation runs.
     */
    public static void requestLocation(BDAbstractLocationListener locationListener) {
        listener = locationListener;
        if (client == null) return;
        if (client.isStarted()) {
            client.requestLocation();
        } else {
            client.start();
        }
    }

    public static void setListener(BDAbstractLocationListener locationListener) {
        listener = locationListener;
    }

    public static void setLocationListener(BDAbstractLocationListener locationListener) {
        listener = locationListener;
    }

    public static LocationInfo getLocation() {
        return lastLocation;
    }

    public static LocationInfo getLastLocation() {
        return lastLocation;
    }

    public static Position lastPosition() {
        LocationInfo location = lastLocation;
        // Position takes longitude first, so the arguments are in the opposite order to
        // LocationInfo's constructor.
        return location == null ? null : new Position(location.getLongitude(), location.getLatitude());
    }

    public static class LocationInfo {
        private final double latitude;
        private final double longitude;

        public LocationInfo(double latitude, double longitude) {
            this.latitude = latitude;
            this.longitude = longitude;
        }

        public double getLatitude() {
            return latitude;
        }

        public double getLongitude() {
            return longitude;
        }
    }

    public static class Position {
        private final double lng;
        private final double lat;

        public Position(double lng, double lat) {
            this.lng = lng;
            this.lat = lat;
        }

        public double lng() {
            return lng;
        }

        public double lat() {
            return lat;
        }
    }
}
