/*
 * Checks connectivity two ways: whether the device reports a usable active network, and whether a
 * host name resolves through DNS within five seconds. The DNS lookup runs on its own thread, so a
 * slow lookup blocks the caller no longer than the timeout.
 */
package com.zalveren.miaolive.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class NetworkUtils {

    /**
     * 判断域名能否在5秒内解析成功
     */
    public static boolean isHostReachable(String host) {
        if (host.contains("http://")) {
            host = host.replaceAll("http://", "");
        }
        boolean reachable = false;
        try {
            HostResolver resolver = new HostResolver(host);
            Thread thread = new Thread(resolver);
            thread.start();
            // join returns after 5000 ms even if the lookup is still running; that thread is left
            // to finish on its own.
            thread.join(5000);
            InetAddress addr = resolver.getResolvedAddress();
            // No address yet, a failed lookup and a timeout all give false.
            reachable = addr != null;
        } catch (Exception ignored) {
        }
        return reachable;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connMgr == null) {
            return false;
        }
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        boolean result = false;
        if (networkInfo != null) {
            // Both flags must be true; no active network gives false.
            result = networkInfo.isConnected() && networkInfo.isAvailable();
        }
        return result;
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    private static class HostResolver implements Runnable {

        private InetAddress resolvedAddress;
        private final String host;

        public HostResolver(String host) {
            this.host = host;
        }

        /**
         * Both accessors are synchronized, so the address written on the lookup thread is visible
         * to the calling thread.
         */
        public synchronized InetAddress getResolvedAddress() {
            return resolvedAddress;
        }

        public synchronized void setResolvedAddress(InetAddress resolvedAddress) {
            this.resolvedAddress = resolvedAddress;
            AppLog.debug("dnsprobe", resolvedAddress.toString());
        }

        @Override
        public void run() {
            InetAddress iAddr;
            try {
                // A failed lookup leaves resolvedAddress null, which the caller reads as
                // unreachable.
                iAddr = InetAddress.getByName(host);
                setResolvedAddress(iAddr);
            } catch (UnknownHostException ignored) {
            }
        }
    }
}
