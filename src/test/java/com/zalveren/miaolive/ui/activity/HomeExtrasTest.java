package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.databinding.HomeBannerBinding;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.BaseSocket;
import com.zalveren.miaolive.ui.dialog.SuggestFollowDialog;
import com.zalveren.miaolive.ui.dialog.TouristBindDialog;
import com.zalveren.miaolive.ui.dialog.TouristDialog;
import com.zalveren.miaolive.ui.dialog.HotAnchorFragment;
import com.zalveren.miaolive.ui.view.homeBarrage.HomeBarrageControlLayout;
import com.zalveren.miaolive.util.KvStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;

import stubserver.StubServer;
import stubserver.Wire;

/** Guest account, suggested follows, game centre and the Hot tab's barrage. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeExtrasTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private HomeActivity home() throws Exception {
        TestApp.login("alice", "alice123");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** A fragment of this class anywhere under the activity, once it has a view. */
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentActivity host, Class<T> cls) throws Exception {
        Object[] found = new Object[1];
        TestApp.waitFor(() -> {
            ArrayDeque<Fragment> all = new ArrayDeque<>(host.getSupportFragmentManager().getFragments());
            while (!all.isEmpty()) {
                Fragment f = all.poll();
                if (cls.isInstance(f) && f.getView() != null) found[0] = f;
                all.addAll(f.getChildFragmentManager().getFragments());
            }
            return found[0] != null;
        });
        assertNotNull(cls.getSimpleName(), found[0]);
        return cls.cast(found[0]);
    }

    /** Another user's client on the stub server's socket. */
    private static void call(OutputStream out, String name, Object... args) throws Exception {
        byte[] frame = Wire.callback(name, args);
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(4, Wire.CMD_CALL);
        out.write(frame);
        out.flush();
    }

    /** Home barrage: chat in the room of the first hot anchor runs as a barrage over that anchor's preview. */
    @Test
    public void roomChatRunsOverHotPreview() throws Exception {
        HomeActivity home = home();
        HotAnchorFragment hot = find(home, HotAnchorFragment.class);
        HomeBannerBinding binding = DataBindingUtil.getBinding(hot.requireView());
        HomeBarrageControlLayout lanes = binding.tabOne.barrageView;
        assertTrue(TestApp.waitFor(() -> binding.rotarySwitch.getVisibility() == View.VISIBLE));
        long shown = System.currentTimeMillis() + 2000; // the previews' report (1061) reaches the server
        TestApp.waitFor(() -> System.currentTimeMillis() > shown);
        // frames only as the test's clock moves, so the 24 s run of the barrage doesn't pass in one idle
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        try (Socket bob = new Socket("127.0.0.1", server.socketPort())) {
            call(bob.getOutputStream(), "login", "bob", "bob123", 0);
            call(bob.getOutputStream(), "enterRoom", 30001, 1, 0);
            Thread.sleep(300);
            call(bob.getOutputStream(), "chat", 0, 0, "Hello Luna".getBytes(StandardCharsets.UTF_8), 0);
            assertTrue(TestApp.waitFor(() -> Text.shows(lanes, "Hello Luna")));
        }
    }

    /** A new account, registered through the phone form with the SMS code the server sent; returns its first home screen. */
    private HomeActivity newUserHome() throws Exception {
        server.store().smsCodes.put("13800138222", "4321");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        PhoneActivity.start(login, "register", "13800138222", "+86", null);
        PhoneActivity form = (PhoneActivity) TestApp.next(login);
        ((EditText) form.findViewById(R.id.captcha)).setText("4321");
        ((EditText) form.findViewById(R.id.password)).setText("secret12");
        form.findViewById(R.id.nextOrDone).performClick();
        assertTrue(TestApp.waitFor(() -> form.findViewById(R.id.nick) != null));
        ((EditText) form.findViewById(R.id.nick)).setText("Newbie");
        form.findViewById(R.id.done).performClick();
        assertTrue(TestApp.waitFor(form::isFinishing));
        return (HomeActivity) TestApp.next(form);
    }

    /**
     * The offer's anchors, once the fresh batch it asks for at once has replaced the ones it was given (its call
     * ended, then one more turn of the main thread to take the answer): taps before that are lost.
     */
    private RecyclerView anchors(SuggestFollowDialog suggest) throws InterruptedException {
        RecyclerView anchors = suggest.requireView().findViewById(R.id.recyclerView);
        int[] settled = {0};
        assertTrue(TestApp.waitFor(() -> anchors.getChildCount() > 1 && server.answered("/Room/GetRecAnchor") >= 2
                && rxhttp.wrapper.param.RxHttp.getOkHttpClient().dispatcher().runningCallsCount() == 0 && ++settled[0] > 1));
        return anchors;
    }

    /** A new user's first home visit offers anchors to follow; following them follows all but the one tapped off. */
    @Test
    public void newUserFollowsSuggestedAnchors() throws Exception {
        HomeActivity home = newUserHome();
        int me = server.store().findUser("13800138222").idx;

        SuggestFollowDialog suggest = find(home, SuggestFollowDialog.class);
        RecyclerView anchors = anchors(suggest);
        anchors.findViewHolderForAdapterPosition(0).itemView.performClick(); // Luna: not this one
        suggest.requireView().findViewById(R.id.btn_follow).performClick();
        assertTrue(TestApp.waitFor(() -> home.getString(R.string.follow_success).equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(server.store().isFollowing(me, 20001));
        assertTrue(server.store().isFollowing(me, 20002) && server.store().isFollowing(me, 20003));
        assertFalse(suggest.isAdded());
    }

    /** With every suggestion tapped off the button only enters: the offer closes and nobody is followed. */
    @Test
    public void allSuggestionsTappedOffFollowsNobody() throws Exception {
        HomeActivity home = newUserHome();
        int me = server.store().findUser("13800138222").idx;
        SuggestFollowDialog suggest = find(home, SuggestFollowDialog.class);
        RecyclerView anchors = anchors(suggest);
        for (int i = 0; i < anchors.getAdapter().getItemCount(); i++) {
            anchors.scrollToPosition(i);
            int position = i;
            assertTrue(TestApp.waitFor(() -> anchors.findViewHolderForAdapterPosition(position) != null));
            anchors.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        TextView button = suggest.requireView().findViewById(R.id.btn_follow);
        assertEquals(home.getString(R.string.direct_enter), button.getText().toString());
        button.performClick();
        assertTrue(TestApp.waitFor(() -> !suggest.isAdded()));
        assertFalse(server.store().isFollowing(me, 20001) || server.store().isFollowing(me, 20002));
    }

    /** The server's game-center entry shows the home game icon; a tap opens the game center with the user's idx and token. */
    @Test
    public void gameCenterOpensFromHome() throws Exception {
        HomeActivity home = home();
        View game = home.findViewById(R.id.iv_game);
        assertTrue(TestApp.waitFor(() -> game.getVisibility() == View.VISIBLE));
        game.performClick();
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Game center", web.getStringExtra("web_title"));
        assertTrue(web.getStringExtra("web_url"), web.getStringExtra("web_url").startsWith(
                "http://127.0.0.1:" + server.httpPort() + "/games/center.html" + "?useridx=10001&token=" + BaseSocket.getInstance().getToken()));
        WebGameActivity page = Robolectric.buildActivity(WebGameActivity.class, web).setup().get();
        assertEquals(web.getStringExtra("web_url"), page.webView.getUrl());
    }

    /** The discovery tab's game header opens the game center page as well. */
    @Test
    public void gameCenterOpensFromDiscovery() throws Exception {
        HomeActivity home = home();
        assertTrue(TestApp.waitFor(() -> home.findViewById(R.id.iv_game).getVisibility() == View.VISIBLE));
        home.findViewById(R.id.home_tab_discovery).performClick();
        com.zalveren.miaolive.ui.dialog.DiscoveryFragment discovery = find(home, com.zalveren.miaolive.ui.dialog.DiscoveryFragment.class);
        View header = discovery.requireView().findViewById(R.id.happy_game_layout);
        assertEquals(View.VISIBLE, header.getVisibility());
        while (shadowOf(home).getNextStartedActivity() != null) ;
        TestApp.tap(header);
        Intent web = shadowOf(home).getNextStartedActivity();
        assertEquals(WebGameActivity.class.getName(), web.getComponent().getClassName());
        WebGameActivity page = Robolectric.buildActivity(WebGameActivity.class, web).setup().get();
        assertTrue(page.webView.getUrl(), page.webView.getUrl().contains("/games/center.html?useridx=10001"));
    }

    /** A first install, no account saved: the launcher logs in as a guest and reaches home. */
    private static HomeActivity guestAtHome() throws Exception {
        ChatDatabase saved = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (SimpleUser last = saved.getLastLogin(); last != null; last = saved.getLastLogin()) {
            saved.deleteLogin(last.getIdx()); // the app's process state outlives a test here
        }
        KvStore.putBoolean("tourist_first_install", true);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestApp.waitFor(() -> splash.isFinishing() && User.get().isTourist()));
        return (HomeActivity) TestApp.next(splash);
    }

    /**
     * A first install starts as a guest; home asks the guest to log in with a real account, and "log in" ends the
     * guest session and shows the login form.
     */
    @Test
    public void guestPromptLeadsToRealLogin() throws Exception {
        HomeActivity home = guestAtHome();
        int guest = User.get().getIdx();
        assertTrue(server.onlineUsers().contains(guest));
        TouristDialog prompt = find(home, TouristDialog.class);
        prompt.requireView().findViewById(R.id.home_tourist_login).performClick();
        Activity loggedOut = TestApp.next(home);
        assertTrue(TestApp.next(loggedOut) instanceof LoginActivity);
        assertTrue(TestApp.waitFor(() -> !server.onlineUsers().contains(guest)));
    }

    /**
     * The guest binds a Twitter account from the settings' logout; the account stays the guest's, while the guest
     * of another device keeps its own.
     */
    @Test
    public void guestBindsTwitterAndKeepsAccount() throws Exception {
        guestAtHome();
        int guest = User.get().getIdx();
        int other = TestApp.guestOnAnotherDevice(server);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        TouristBindDialog bind = find(settings, TouristBindDialog.class);
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        shadowOf(settings.getPackageManager()).installPackage(twitter);
        TestApp.tap(bind.requireView().findViewById(R.id.rl_twitter));
        ShadowActivity.IntentForResult signIn = shadowOf(settings).getNextStartedActivityForResult();
        shadowOf(settings).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("tk", "tw-bind").putExtra("ts", "secret").putExtra("screen_name", "binder"));
        assertTrue(TestApp.waitFor(() -> User.get().isLogin() && !User.get().isTourist() && User.get().getIdx() == guest
                && server.onlineUsers().contains(guest)));
        assertEquals("twitter:tw-bind", server.store().user(guest).provider);
        assertNull(server.store().findUser("twitter:tw-bind"));
        assertTrue(server.store().user(other).tourist);
        assertNull(server.store().user(other).provider);
    }

    static final class Text {
        static boolean shows(android.view.View v, String text) {
            if (v instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) v).getText())) return true;
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                    if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
                }
            }
            return false;
        }
    }
}
