/*
 * Routes an incoming intent's URI. On the app's own custom scheme, it dispatches by host to the
 * auth login screen or to an in-app web page. Any other scheme is tried as a room link, which is
 * opened only for a logged-in user. Afterwards, on the matching channel and whether or not a URI
 * was present, it starts the install-referrer check and asks the Facebook SDK for a deferred app
 * link, opening it when it is an http(s) URL.
 */
package com.zalveren.miaolive.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.applinks.AppLinkData;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.AuthLoginActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;

public class DeepLinkHandler {

    /**
     * Needs the roomId, serviceId and userIdx query parameters. A missing one gives null, and
     * parseInt then throws NumberFormatException. That case, a non-numeric value, or an anchor
     * failing isLegal all return false without starting anything.
     */
    private static boolean handleAppRoomLink(Activity activity, Intent intent) {
        final Uri data = intent.getData();
        if (data != null && User.get().isLogin()) {
            try {
                Anchor anchor = new Anchor();
                anchor.setRoomId(Integer.parseInt(data.getQueryParameter("roomId")));
                anchor.setServerId(Integer.parseInt(data.getQueryParameter("serviceId")));
                anchor.setUserIdx(Integer.parseInt(data.getQueryParameter("userIdx")));
                if (anchor.isLegal()) {
                    activity.startActivity(RoomActivity.createAnchorIntent(activity, anchor));
                    return true;
                } else {
                    return false;
                }
            } catch (NumberFormatException e) {
                return false;
            }
        }
        return false;
    }

    public static void handleDeepLink(Activity activity, Intent intent) {
        Uri data = intent.getData();
        if (data != null) {
            String scheme = data.getScheme();
            if (TextUtils.equals(scheme, "bfirelive")) {
                // A null host maps to the empty string so the string switch cannot throw; unknown
                // hosts do nothing.
                switch (data.getHost() != null ? data.getHost() : "") {
                    // Both hosts hand the whole URI to the login screen, which reads its own
                    // parameters.
                    case "livehelper":
                    case "auth":
                        Intent authIntent = new Intent(activity, AuthLoginActivity.class);
                        authIntent.setData(data);
                        activity.startActivity(authIntent);
                        break;
                    case "web":
                        String url = data.getQueryParameter("url");
                        if (url != null) {
                            AgreementUtil.openUrl(activity, url);
                        }
                        break;
                }
            } else {
                // The boolean result is ignored; a link that fails the checks is simply dropped.
                handleAppRoomLink(activity, intent);
            }
        }
        if (AppChannelUtils.isBfireliveChannel()) {
            InstallReferrerHelper.INSTANCE.startReferrerCheck(activity);
            // The callback arrives asynchronously; the startsWith check accepts both http and
            // https targets.
            AppLinkData.fetchDeferredAppLinkData(activity, appLinkData -> {
                if (appLinkData != null) {
                    Uri uri = appLinkData.getTargetUri();
                    if (uri != null && uri.toString().startsWith("http")) {
                        AgreementUtil.openUrl(activity, uri.toString());
                    }
                }
            });
        }
    }
}
