/*
 * Exercises the wallet paths of the me tab under Robolectric, each test against its own stub
 * server. meTab logs alice in and hosts the tab, menu taps a list row by its visible title and
 * returns the screen it started, and bridge fetches the page's "android" JavaScript interface so a
 * test can play the page's side of a call. With the looper paused, posted work runs only when a
 * test idles the main looper.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.base.PageFactory;
import com.zalveren.miaolive.util.ApiConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** Wallet jobs from the me tab against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WalletTest {
    /**
     * Assigned anew in setUp for every test, so no server state carries from one test to the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Logs alice in and shows the me tab (the home screen's tab 3). */
    private FragmentActivity meTab() throws Exception {
        SettingsTest.login();
        // A plain FragmentActivity hosts the tab; commitNow attaches the fragment at once, so its
        // views are searchable right after.
        FragmentActivity home = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        home.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, PageFactory.getInstance().createTabFragment()).commitNow();
        // The cash layout appearing shows the tab has built its content.
        assertTrue(TestApp.waitFor(() -> home.findViewById(R.id.user_cash_layout) != null));
        return home;
    }

    /** Taps the me-tab menu row with the given title and returns the screen it opened. */
    private Activity menu(FragmentActivity home, int title) throws Exception {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        String text = home.getString(title);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Scrolling binds the row at i, and the idle runs the paused layout pass, so the
            // holder lookup below finds it.
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idle();
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            // The first row whose text views hold the exact title is tapped, and idle runs the
            // click's posted work before the started screen is read.
            if (containsText(row, text)) {
                row.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return TestApp.next(home);
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static boolean containsText(View v, String text) {
        // contentEquals compares the whole text, so a title shown only inside longer text does not
        // match.
        if (v instanceof TextView) return text.contentEquals(((TextView) v).getText());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (containsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    private static JsInjection bridge(WebActivity web) {
        return (JsInjection) shadowOf((android.webkit.WebView) web.webView.getView()).getJavascriptInterface("android");
    }

    @Test
    public void cashierOpensWithTheUserAndHandsPaymentToTheStore() throws Exception {
        // from an H5 page (here the VIP page) that sends the user to recharge
        FragmentActivity home = meTab();
        home.findViewById(R.id.iv_very_vip).performClick();
        WebActivity vip = (WebActivity) TestApp.next(home);
        // Plays the VIP page's recharge request through the bridge, as the page's script would.
        bridge(vip).goRecharge();
        Activity cashier = TestApp.next(vip);
        assertTrue(cashier instanceof RechargeH5Activity);
        String url = ((WebActivity) cashier).webView.getUrl();
        // The cashier URL must carry alice's index, 10001, then a token whose value is not
        // checked.
        assertTrue(url, url.startsWith(ApiConfig.payApiUrl("/Pay/Recharge") + "?useridx=10001&token="));

        // the cashier page asks to pay: the store screen opens
        bridge((WebActivity) cashier).onPay("0.99", "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GoogleRechargeActivity.class.getName(),
                shadowOf(cashier).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void vipPageAndItsMemberLink() throws Exception {
        FragmentActivity home = meTab();
        home.findViewById(R.id.iv_very_vip).performClick();
        WebActivity vip = (WebActivity) TestApp.next(home);
        // The VIP page opens with menuType=3; memberHandle then reloads the same activity with
        // inroom=1 and userStatus=0 instead of starting a new one.
        assertTrue(vip.webView.getUrl().startsWith(ApiConfig.accountUrl("/vip/index.html") + "?useridx=10001&menuType=3"));
        bridge(vip).memberHandle();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(ApiConfig.accountUrl("/vip/index.html") + "?useridx=10001&inroom=1&userStatus=0", vip.webView.getUrl());
    }

    @Test
    public void incomePageAndItsExchangePage() throws Exception {
        FragmentActivity home = meTab();
        WebActivity income = (WebActivity) menu(home, R.string.income_manager);
        assertEquals(ApiConfig.getH5Url("/#/pages/revenueManagement/revenueManagement") + "?useridx=10001", income.webView.getUrl());
        // babyView with an empty argument moves the income page to the exchange page; its chkcode
        // value is not checked, only the URL's start and end.
        bridge(income).babyView("");
        shadowOf(Looper.getMainLooper()).idle();
        String url = income.webView.getUrl();
        assertTrue(url, url.startsWith(ApiConfig.accountUrl("/Pay/ExChange") + "?useridx=10001&chkcode="));
        assertTrue(url, url.endsWith("&menuType=0&apiversion=1"));
    }

    @Test
    public void familyPageOfAMember() throws Exception {
        FragmentActivity home = meTab();
        WebActivity family = (WebActivity) menu(home, R.string.family_manager);
        assertEquals(ApiConfig.getH5Url("/#/pages/anchor/anchor") + "?useridx=10001", family.webView.getUrl());
        assertFalse(family.isFinishing());
    }

    /** The family, income and fans-group pages ("/#/pages/...") open a page of the server. */
    @Test
    public void h5PagesOpenAPage() throws Exception {
        FragmentActivity home = meTab();
        // menu is called on the same home for each title, each time returning the screen that row
        // started.
        for (int title : new int[]{R.string.family_manager, R.string.income_manager, R.string.my_fans_group}) {
            String url = ((WebActivity) menu(home, title)).webView.getUrl();
            assertTrue(url, url.startsWith(ApiConfig.getH5Url("/#/pages/")));
            // TestApp.servesPage must hold for the URL, tying each route to a page the stub server
            // has.
            assertTrue(url, TestApp.servesPage(url));
        }
    }
}
