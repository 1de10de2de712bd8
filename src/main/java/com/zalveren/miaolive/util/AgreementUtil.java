package com.zalveren.miaolive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

import java.util.Map;

/**
 * Opens links: a link that names a room (query keys roomId, serviceId and userIdx) opens that
 * room, any other link opens in {@link WebActivity}. Also builds the app's H5 links and sets up
 * its web views.
 */
public class AgreementUtil {

    /** The screen a link names, or null when it is an ordinary web page. */
    public static Intent getJumpIntent(String url, Context context) {
        Uri uri = Uri.parse(url);
        if (uri.isOpaque()) return null;
        String roomId = uri.getQueryParameter("roomId");
        String serviceId = uri.getQueryParameter("serviceId");
        String userIdx = uri.getQueryParameter("userIdx");
        if (roomId == null || serviceId == null || userIdx == null) return null;
        try {
            Anchor anchor = new Anchor();
            anchor.setRoomId(Integer.parseInt(roomId));
            anchor.setServerId(Integer.parseInt(serviceId));
            anchor.setUserIdx(Integer.parseInt(userIdx));
            return anchor.isLegal() ? RoomActivity.createAnchorIntent(context, anchor) : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static void openUrl(Context context, String url) {
        openUrlWithTitle(context, url, 0, "");
    }

    /** type: where the link was tapped (0 in general, a banner slot from 1 on). */
    public static void openUrl(Context context, String url, int type) {
        openUrlWithTitle(context, url, type, "");
    }

    public static void openWebUrl(Context context, String url, int type) {
        openUrl(context, url, type);
    }

    public static void openLink(Context context, String url, int type) {
        openUrl(context, url, type);
    }

    /** Popup contents are a link. */
    public static void openContents(Context context, String contents) {
        openUrl(context, contents);
    }

    public static void openUrlWithTitle(Context context, String url, int type, String title) {
        Intent intent = getJumpIntent(url, context);
        if (intent == null) {
            intent = WebActivity.createIntent(context, url, title);
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showUserAgreement(Activity activity) {
        WebActivity.startWithType(activity, "web_user_agreement");
    }

    /** The token the H5 pages authenticate with. */
    public static String getToken() {
        return BaseSocket.getInstance().getWebToken();
    }

    /** An account-host page with the given query parameters. */
    public static String buildUrl(String path, Map<String, Object> params) {
        StringBuilder url = new StringBuilder(ApiConfig.accountUrl(path));
        char separator = path.contains("?") ? '&' : '?';
        for (Map.Entry<String, Object> param : params.entrySet()) {
            url.append(separator).append(param.getKey()).append('=')
                    .append(Uri.encode(String.valueOf(param.getValue())));
            separator = '&';
        }
        return url.toString();
    }

    /** An H5 page of the logged-in user. */
    public static String buildWebUrl(String path) {
        return ApiConfig.getH5Url(path) + (path.contains("?") ? "&" : "?") + "useridx=" + User.get().getIdx();
    }

    /** Scripts and DOM storage on, pages fitted to the view's width. */
    @SuppressWarnings("deprecation")
    public static void configureWebView(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    public static void initWebSettings(WebView webView) {
        configureWebView(webView);
    }

    public static void initWebView(WebView webView) {
        configureWebView(webView);
    }

    public static void setup(WebView webView) {
        configureWebView(webView);
    }
}
