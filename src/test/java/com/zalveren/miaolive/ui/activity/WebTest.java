/*
 * Drives WebActivity pages through their JavaScript bridge under Robolectric, each test against
 * its own stub server. Both tests reach a page from the about screen's agreement row, call bridge
 * methods directly as the page's script would, and idle the paused main looper so posted work runs
 * before asserting: one opens a further page, downloads an APK after a confirm dialog and closes,
 * the other opens a game from the local server.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** In-app web pages and their JS bridge against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WebTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static JsInjection bridge(WebActivity web) {
        // The interface is looked up by the name "android" on the shadowed platform WebView behind
        // the page's view.
        return (JsInjection) shadowOf((android.webkit.WebView) web.webView.getView()).getJavascriptInterface("android");
    }

    @Test
    public void pageOpensAnotherPageDownloadsAnApkAndCloses() throws Exception {
        // a page the user reaches: the agreement page of the about screen
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.user_agreement_layout).performClick();
        WebActivity page = (WebActivity) TestApp.next(about);

        String other = ApiConfig.accountUrl("/H5/active.html");
        // openview starts a new WebActivity rather than loading into this one; the idle lets that
        // start happen.
        bridge(page).openview(other);
        shadowOf(Looper.getMainLooper()).idle();
        WebActivity opened = (WebActivity) TestApp.next(page);
        assertEquals(other, opened.webView.getUrl());

        String apk = ApiConfig.accountUrl("/game/third.apk");
        bridge(opened).downloadApk(apk, "Game");
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        // The download goes through the dialog's positive button, after which the tip toast shows
        // and exactly one DownloadManager request, for the same URL, is recorded.
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(opened.getString(R.string.download_tip), ShadowToast.getTextOfLatestToast());
        ShadowDownloadManager downloads = shadowOf((DownloadManager) opened.getSystemService(Context.DOWNLOAD_SERVICE));
        assertEquals(1, downloads.getRequestCount());
        assertEquals(apk, shadowOf(downloads.getRequest(0)).getUri().toString());

        // closeview(0) finishes the page the bridge belongs to.
        bridge(opened).closeview(0);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(opened.isFinishing());
    }

    /** A game a page opens through the bridge loads from the test server, which serves it as a page. */
    @Test
    public void gameFromBridgeLoadsFromTestServer() throws Exception {
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.user_agreement_layout).performClick();
        WebActivity page = (WebActivity) TestApp.next(about);
        bridge(page).showGame(7);
        shadowOf(Looper.getMainLooper()).idle();
        WebActivity game = (WebActivity) TestApp.next(page);
        String url = game.webView.getUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:" + server.httpPort() + "/?gameid=7&"));
        assertTrue(url, TestApp.servesPage(url));
    }
}
