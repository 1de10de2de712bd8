/*
 * Robolectric tests drive the account security screen and the account closing flow against a stub
 * server that each test starts fresh and stops afterwards. After logging in through
 * SettingsTest.login, the first two tests reach the security screen from settings with
 * accountSafe, act on its views, and check both what the screen shows (toasts, the top fragment,
 * dialogs) and what the server stored for user 10001. The main looper is paused, so posted work
 * only runs when a step idles it or polls with TestApp.waitFor before asserting.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.dialog.EditPasswordFragment;
import com.zalveren.miaolive.ui.dialog.ForgetPasswordFragment;
import com.zalveren.miaolive.ui.logout.AccountLogoutFragment;
import com.zalveren.miaolive.ui.logout.LogoutCheckingFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Account security and closing the account against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountSafeTest {
    /**
     * One server per test; tests read its store to see what the app sent it.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Started before any activity is built, so the app's first requests already reach it.
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Opens settings, taps account safe and takes the activity that tap started from the shadow.
     */
    private Activity accountSafe() throws Exception {
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.account_safe).performClick();
        Activity safe = TestApp.next(settings);
        assertTrue(safe instanceof AccountSafeActivity);
        // Runs the security screen's posted work so callers find its views and fragments in place.
        shadowOf(Looper.getMainLooper()).idle();
        return safe;
    }

    /**
     * Fills all three fields and taps submit, so each call is one complete submission of the
     * change form.
     */
    private void typePasswords(Activity safe, String current, String fresh, String confirm) {
        ((EditText) safe.findViewById(R.id.edit_current_password)).setText(current);
        ((EditText) safe.findViewById(R.id.edit_new_password)).setText(fresh);
        ((EditText) safe.findViewById(R.id.edit_confirm_password)).setText(confirm);
        safe.findViewById(R.id.submit_bt).performClick();
    }

    @Test
    public void changePassword() throws Exception {
        SettingsTest.login();
        Activity safe = accountSafe();
        safe.findViewById(R.id.edit_password).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "forgot" opens the reset form on top; back returns to the change form
        safe.findViewById(R.id.tv_forget).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        FragmentManager fragments = ((FragmentActivity) safe).getSupportFragmentManager();
        // The last entry of getFragments is taken as the fragment on top.
        assertTrue(fragments.getFragments().get(fragments.getFragments().size() - 1) instanceof ForgetPasswordFragment);
        // Back pops only the reset form; the change form and its toolbar title must come back.
        safe.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(fragments.getFragments().get(fragments.getFragments().size() - 1) instanceof EditPasswordFragment);
        assertEquals(safe.getString(R.string.edit_password), ((TextView) safe.findViewById(R.id.toolbarTitle)).getText().toString());


        // the checks of the form: new and confirmation differ, new equals the current one
        typePasswords(safe, "alice123", "secret99", "secret98");
        // These two checks answer with a toast at once, so no wait is needed before reading it.
        assertEquals(safe.getString(R.string.pwd_not_same), ShadowToast.getTextOfLatestToast());
        typePasswords(safe, "alice123", "alice123", "alice123");
        assertEquals(safe.getString(R.string.both_are_same), ShadowToast.getTextOfLatestToast());
        // the server refuses a wrong current password
        typePasswords(safe, "wrong1", "secret99", "secret99");
        // The server's refusal comes back asynchronously, hence the poll; the stored password must
        // still be the old one.
        assertTrue(TestApp.waitFor(() -> safe.getString(R.string.old_pwd_error).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("alice123", server.store().user(10001).password);

        typePasswords(safe, "alice123", "secret99", "secret99");
        assertTrue(TestApp.waitFor(() -> safe.getString(R.string.tip_password_changed).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("secret99", server.store().user(10001).password);
        // After a successful change the form has left the back stack.
        assertEquals(0, ((FragmentActivity) safe).getSupportFragmentManager().getBackStackEntryCount());

        // the next cold start logs in with the saved, changed password
        User.get().clear();
        // With the user cleared, the splash screen logs in on its own; reaching home as 10001
        // proves the saved password was updated to secret99.
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertTrue(TestApp.waitFor(splash::isFinishing));
        assertTrue(TestApp.next(splash) instanceof HomeActivity);
        assertEquals(10001, User.get().getIdx());
    }

    @Test
    public void closeAccountAppliesAndThenShowsTheReview() throws Exception {
        SettingsTest.login();
        Activity safe = accountSafe();
        safe.findViewById(R.id.account_logout).performClick();
        FragmentActivity logout = (FragmentActivity) TestApp.next(safe);
        assertTrue(logout instanceof AccountLogoutActivity);
        assertTrue(TestApp.waitFor(() -> logout.findViewById(R.id.action_button) != null));

        logout.findViewById(R.id.action_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The confirm dialog is found by its title text.
        AlertDialog confirm = TestApp.question(logout.getString(R.string.logout_title));
        assertNotNull(confirm);
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming has the server mark the account as closing, and the screen swaps to the
        // checking fragment, looked up by its class name tag.
        assertTrue(TestApp.waitFor(() -> logout.getSupportFragmentManager()
                .findFragmentByTag(LogoutCheckingFragment.class.getSimpleName()) != null));
        assertTrue(server.store().user(10001).closing);

        // opening it again goes straight to the review page
        FragmentActivity again = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        assertTrue(TestApp.waitFor(() -> again.getSupportFragmentManager()
                .findFragmentByTag(LogoutCheckingFragment.class.getSimpleName()) != null));
        assertNotNull(again);

        // the review ends at the next login: the app is told the account is closed and logs out
        SettingsTest.login();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.action_button) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.action_button).performClick();
        assertFalse(User.get().isLogin());
        assertTrue(TestApp.waitFor(() -> !server.onlineUsers().contains(10001)));
        assertTrue(server.store().user(10001).closed);
    }

    /** With the server out of reach, closing the account shows the message screen. */
    @Test
    public void closeAccountWithoutServerShowsTheMessage() throws Exception {
        SettingsTest.login();
        // Stopped before the screen is built, so its first request fails and the message fragment
        // is shown instead.
        server.stop();
        FragmentActivity logout = Robolectric.buildActivity(AccountLogoutActivity.class).setup().get();
        assertTrue(TestApp.waitFor(() -> logout.getSupportFragmentManager()
                .findFragmentByTag(AccountLogoutFragment.class.getSimpleName()) != null));
    }
}
