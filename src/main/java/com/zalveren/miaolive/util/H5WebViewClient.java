/*
 * Routes navigation inside the app's SDK WebView pages. A web URL loads in place unless a tourist
 * opens a page marked guestLayer=true while a listener is set, or AgreementUtil maps the URL to an
 * in-app screen. Any other scheme goes to an outside app, with a fixed web page as the fallback
 * for three known schemes. Each page start also reports its menuType query value to
 * onMenuTypeChanged, for subclasses.
 */
package com.zalveren.miaolive.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.zalveren.miaolive.model.User;

public class H5WebViewClient extends WebViewClient {

    private Context context;
    private GuestLayerListener guestLayerListener;

    public H5WebViewClient(Context context) {
        this(context, null);
    }

    public H5WebViewClient(Context context, GuestLayerListener guestLayerListener) {
        this.context = context;
        this.guestLayerListener = guestLayerListener;
    }

    private void openExternalScheme(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String h5Url;
        // Maps three recognised app schemes to a fixed web page. An unknown scheme gets an empty
        // string, and nothing opens.
        if (url.startsWith("taobao://shop.m.store.example")) {
            h5Url = "https://shop.store.example";
        } else if (url.startsWith("weixin://")) {
            h5Url = "https://weixin.qq.com";
        } else if (url.startsWith("mqqwpa://")) {
            h5Url = "https://im.qq.com";
        } else {
            h5Url = "";
        }
        if (TextUtils.isEmpty(h5Url)) return;
        intent.setData(Uri.parse(h5Url));
        context.startActivity(intent);
    }

    /**
     * Gives the base class's default; shouldOverrideUrlLoading calls it for web URLs, so a
     * subclass can change that default here.
     */
    public boolean superShouldOverrideUrl(WebView webView, String url){
        return super.shouldOverrideUrlLoading(webView, url);
    };

    @Override
    public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
        super.onPageStarted(webView, url, bitmap);
        String menuType;
        // The prefix also covers https. Non-web URLs and pages without the parameter both report
        // "1".
        if (url.startsWith("http")) {
            Uri uri = Uri.parse(url);
            menuType = uri.getQueryParameter("menuType");
            menuType = menuType == null ? "1" : menuType;
        } else {
            menuType = "1";
        }
        onMenuTypeChanged(menuType);
    }

    public void onMenuTypeChanged(String menuType) {

    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        if (TextUtils.isEmpty(url)) {
            return super.shouldOverrideUrlLoading(webView, url);
        }
        if (url.startsWith("http")) {
            // Only the literal value true counts. The tourist check runs only when a listener
            // exists, and a non-tourist falls through to normal loading.
            boolean guestLayer = TextUtils.equals("true", Uri.parse(url).getQueryParameter("guestLayer"));
            if (guestLayerListener != null && guestLayer) {
                if (User.get().isTourist()) {
                    guestLayerListener.onGuestLayerRequested();
                    return true;
                }
            }
            Intent intent;
            if ((intent = AgreementUtil.getJumpIntent(url, context)) != null) {
                context.startActivity(intent);
                return true;
            }
            return superShouldOverrideUrl(webView, url);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Clearing component and selector makes the system choose the target from the URI and the
        // BROWSABLE category alone.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // With no installed handler, fall back to the web page for the scheme. Both branches
        // return true, so the WebView never loads a non-web scheme itself.
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            openExternalScheme(url);
        } else {
            context.startActivity(intent);
        }
        return true;
    }

    public interface GuestLayerListener {
        void onGuestLayerRequested();
    }
}
