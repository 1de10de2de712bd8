package com.zalveren.miaolive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.SimpleUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.SettingActivity;
import com.zalveren.miaolive.ui.activity.SplashActivity;
import com.zalveren.miaolive.ui.dialog.DiscoveryFragment;
import com.zalveren.miaolive.ui.dialog.FollowAnchorFragment;
import com.zalveren.miaolive.ui.dialog.FollowFragment;
import com.zalveren.miaolive.ui.dialog.HomeFragment;
import com.zalveren.miaolive.ui.dialog.HotAnchorFragment;
import com.zalveren.miaolive.ui.dialog.MeFragment;
import com.zalveren.miaolive.ui.dialog.PopupDialog;
import com.zalveren.miaolive.ui.dialog.SplashAdDialogFragment;
import com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner;
import com.zalveren.miaolive.ui.view.LoginEditView;
import com.zalveren.miaolive.util.KvStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The launcher, the login form and the home screen against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() throws Exception {
        // the requests the screens still have in flight get their answers before the server stops
        long settled = System.currentTimeMillis() + 1000;
        TestApp.waitFor(() -> System.currentTimeMillis() > settled);
        server.stop();
    }

    private Activity[] current = new Activity[1];

    private Activity reach(Activity start, Class<?> target) throws Exception {
        current[0] = start;
        TestApp.waitFor(() -> {
            try {
                Activity next = TestApp.next(current[0]);
                if (next != null) current[0] = next;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return target.isInstance(current[0]);
        });
        return current[0];
    }

    private static Activity typeLogin(Activity login, String account, String password) {
        ((LoginEditView) login.findViewById(R.id.login_account)).loginEdit.setText(account);
        ((LoginEditView) login.findViewById(R.id.login_password)).loginEdit.setText(password);
        login.findViewById(R.id.login_button).performClick();
        return login;
    }

    private static Fragment shownTab(Activity home) {
        for (Fragment f : ((FragmentActivity) home).getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /**
     * With no saved account after an earlier login (a first install starts as a guest), then the launcher opens
     * the login form; account and password reach home.
     */
    @Test
    public void accountLoginReachesHome() throws Exception {
        ChatDatabase saved = ChatDatabase.getInstance(RuntimeEnvironment.getApplication());
        for (SimpleUser last = saved.getLastLogin(); last != null; last = saved.getLastLogin()) {
            saved.deleteLogin(last.getIdx()); // logged out: the app's process state outlives a test here
        }
        KvStore.putBoolean("tourist_first_install", false);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Activity login = reach(splash, LoginActivity.class);
        assertTrue(login instanceof LoginActivity);
        typeLogin(login, "alice", "alice123");
        Activity home = reach(login, HomeActivity.class);
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(server.onlineUsers().contains(10001));
    }

    /** A wrong password shows the server's message, the login form stays and the next form does not offer it. */
    @Test
    public void wrongPasswordStaysOnLogin() throws Exception {
        Activity login = typeLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "alice", "nope");
        assertTrue(TestApp.waitFor(() -> "Wrong account or password".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals(null, TestApp.next(login));
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertNotEquals("nope", ((LoginEditView) again.findViewById(R.id.login_password)).loginEdit.getText().toString());
    }

    /** A login with "remember" unticked leaves no password for the next form, also for an account saved before. */
    @Test
    public void loginWithoutRememberForgetsSavedPassword() throws Exception {
        reach(typeLogin(Robolectric.buildActivity(LoginActivity.class).setup().get(), "alice", "alice123"), HomeActivity.class);
        Activity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("alice123", ((LoginEditView) again.findViewById(R.id.login_password)).loginEdit.getText().toString());
        ((CheckBox) again.findViewById(R.id.login_remember)).setChecked(false);
        reach(typeLogin(again, "alice", "alice123"), HomeActivity.class);
        Activity next = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("alice", ((LoginEditView) next.findViewById(R.id.login_account)).loginEdit.getText().toString());
        assertEquals("", ((LoginEditView) next.findViewById(R.id.login_password)).loginEdit.getText().toString());
    }

    /** With the account the last login saved, the launcher logs in again and shows the hot tab with the server's anchors. */
    @Test
    public void coldStartWithSavedAccountShowsHotAnchors() throws Exception {
        TestApp.login("alice", "alice123");
        Activity home = reach(Robolectric.buildActivity(SplashActivity.class).setup().get(), HomeActivity.class);
        assertTrue(home instanceof HomeActivity);
        assertTrue(shownTab(home) instanceof HomeFragment);
        ViewPager tabs = shownTab(home).requireView().findViewById(R.id.view_pager);
        assertTrue(TestApp.waitFor(() -> tabs.getAdapter() != null));
        Fragment hot = ((FragmentPagerAdapter) tabs.getAdapter()).getItem(tabs.getCurrentItem());
        assertTrue(hot instanceof HotAnchorFragment);
        RecyclerView list = hot.requireView().findViewById(R.id.sticky_list);
        // the server has three live anchors (seed: Luna, Max, Nora)
        assertTrue(TestApp.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() >= 3));
    }

    /**
     * The launcher shows the server's start-up ad; the tapped ad closes it and waits for the hot tab,
     * which enters the ad's room once home is open; home shows the server's popup for carol.
     */
    @Test
    public void startupAdOpensItsRoomAndHomeShowsPopup() throws Exception {
        TestApp.login("carol", "carol123");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        String adTag = SplashAdDialogFragment.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> splash.getSupportFragmentManager().findFragmentByTag(adTag) != null
                && splash.getSupportFragmentManager().findFragmentByTag(adTag).getView() != null));
        RecyclerView pages = (RecyclerView) ((ViewPager2Banner) splash.getSupportFragmentManager().findFragmentByTag(adTag)
                .requireView().findViewById(R.id.splash_ad)).getViewPager().getChildAt(0);
        assertTrue(TestApp.waitFor(() -> pages.getChildCount() > 0));
        pages.getChildAt(0).findViewById(R.id.banner_image).performClick();
        assertEquals(30001, ((AppHolder) splash.getApplication()).getAdInfo().getRoomId());
        HomeActivity home = (HomeActivity) reach(splash, HomeActivity.class);
        assertTrue(TestApp.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag(PopupDialog.class.getSimpleName()) != null));
        Intent[] room = new Intent[1];
        assertTrue(TestApp.waitFor(() -> (room[0] = shadowOf(home).getNextStartedActivity()) != null));
        assertEquals(30001, ((Anchor) room[0].getParcelableExtra("enter_room")).getRoomId());
        assertNull(((AppHolder) splash.getApplication()).getAdInfo());
        ChatDatabase.getInstance(home).deleteLogin(10003); // the app's process state outlives a test here
    }

    /** Each bottom tab of the home screen opens its page. */
    @Test
    public void bottomTabsOpenTheirPages() throws Exception {
        TestApp.login("alice", "alice123");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        int[] tabs = {R.id.home_tab_discovery, R.id.home_tab_follow, R.id.home_tab_me, R.id.home_tab_home};
        Class<?>[] pages = {DiscoveryFragment.class, FollowFragment.class, MeFragment.class, HomeFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            Class<?> page = pages[i];
            home.findViewById(tabs[i]).performClick();
            assertTrue(page.getSimpleName(), TestApp.waitFor(() -> page.isInstance(shownTab(home))));
            assertTrue(home.findViewById(tabs[i]).isSelected());
        }
    }

    /** The follow tab, opened and recreated before its page was laid out, comes back with its page. */
    @Test
    public void followTabRecreatedBeforeLayoutKeepsItsPage() throws Exception {
        TestApp.login("alice", "alice123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        controller.get().findViewById(R.id.home_tab_follow).performClick();
        controller.recreate();
        Fragment follow = controller.get().getSupportFragmentManager().findFragmentByTag("home_tab_2");
        ViewPager pager = follow.getView().findViewById(R.id.pager);
        assertTrue(((FragmentPagerAdapter) pager.getAdapter()).getItem(0) instanceof FollowAnchorFragment);
    }

    /** Logout in the settings asks first, then ends the server session, forgets the saved account and shows the login form. */
    @Test
    public void logoutFromSettingsReturnsToLogin() throws Exception {
        TestApp.login("alice", "alice123");
        assertTrue(server.onlineUsers().contains(10001));
        Activity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.logout).performClick();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Activity login = reach(settings, LoginActivity.class);
        assertTrue(login instanceof LoginActivity);
        assertTrue(TestApp.waitFor(() -> !server.onlineUsers().contains(10001)));
        assertNull(ChatDatabase.getInstance(login).getLastLogin());
        assertFalse(User.get().isLogin());
    }
}
