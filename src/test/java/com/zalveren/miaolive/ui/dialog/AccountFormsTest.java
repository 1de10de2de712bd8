/*
 * Runs the login screen's account forms under Robolectric against a stub server started per test,
 * reading and changing its Store directly to set up users and check results. Each test taps
 * through the real screens, waits for server-driven outcomes with TestApp.waitFor, and checks
 * toasts, started activities and the stored user; readSms supplies the code the server recorded
 * for a phone, and wrong gives one that differs from it. With the looper paused, posted work runs
 * only when idled, and three taps follow a one-second idle to pass the screens' fast-click guard.
 */
package com.zalveren.miaolive.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.LoginActivity;
import com.zalveren.miaolive.ui.activity.PhoneActivity;
import com.zalveren.miaolive.ui.view.LoginEditView;
import com.zalveren.miaolive.util.GtAuthHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import stubserver.StubServer;
import stubserver.Store;

/** The account forms of the login screen (reset by SMS, phone register, other logins, blocked notice). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountFormsTest {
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

    /** The SMS code the server sent once the captcha step (the Geetest stand-in) passed with its challenge. */
    private String readSms(String phone) throws Exception {
        // Fails the test if the server never records a code for the phone; the code is read only
        // once it exists.
        assertTrue(TestApp.waitFor(() -> server.store().smsCodes.containsKey(phone)));
        return server.store().smsCodes.get(phone);
    }

    private static String wrong(String code) {
        // Gives a code that can never match the real one: any code other than "0000" yields
        // "0000", and "0000" yields "1111".
        return "0000".equals(code) ? "1111" : "0000";
    }

    /** The login screen's phone entry resets the password with the SMS code the server sent. */
    @Test
    public void resetPasswordBySmsCode() throws Exception {
        Store.User alice = server.store().findUser("alice");
        // Alice gets the number the reset form is filled with, so the entered phone belongs to her
        // account.
        alice.phone = "13800138000";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone).performClick();
        TestApp.waitFor(() -> login.findViewById(R.id.phone_edit) != null);
        // The wait's result is not asserted; the form is taken from the container the phone entry
        // filled.
        ForgetPasswordFragment form = (ForgetPasswordFragment) login.getSupportFragmentManager().findFragmentById(R.id.container);
        ((EditText) form.getView().findViewById(R.id.phone_edit)).setText("13800138000");
        form.getView().findViewById(R.id.send_code_button).performClick();
        String code = readSms("13800138000");

        ((EditText) form.getView().findViewById(R.id.code_edit)).setText(wrong(code));
        ((EditText) form.getView().findViewById(R.id.edit_text)).setText("newpass1");
        form.getView().findViewById(R.id.confirm_button).performClick();
        assertTrue(TestApp.waitFor(() -> login.getString(R.string.ver_code_error).equals(ShadowToast.getTextOfLatestToast())));
        // A wrong code leaves the stored password as it was.
        assertEquals("alice123", alice.password);

        ((EditText) form.getView().findViewById(R.id.code_edit)).setText(code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click guard
        form.getView().findViewById(R.id.confirm_button).performClick();
        assertTrue(TestApp.waitFor(() -> login.getString(R.string.password_set_success).equals(ShadowToast.getTextOfLatestToast())));
        assertEquals("newpass1", alice.password);
        // The wait's result is not checked here; the assert below does that once the form has had
        // time to leave.
        TestApp.waitFor(() -> !form.isAdded());
        assertFalse(form.isAdded());
    }

    /**
     * The login form's register entry takes the number and sends the code; a wrong code gets the server's
     * message, then code and password, nickname and gender: the server makes the account and the app logs in.
     */
    @Test
    public void registerWithPhoneAndSmsCode() throws Exception {
        String phone = "13800138111";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_register).performClick();
        AlertDialog number = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) number.findViewById(androidx.appcompat.R.id.custom)).getChildAt(0)).setText(phone);
        number.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String code = readSms(phone);
        // The next screen is awaited before it is taken; the code was already read from the
        // server's record.
        assertTrue(TestApp.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null));
        PhoneActivity activity = (PhoneActivity) TestApp.next(login);

        ((EditText) activity.findViewById(R.id.captcha)).setText(wrong(code));
        ((EditText) activity.findViewById(R.id.password)).setText("secret12");
        activity.findViewById(R.id.nextOrDone).performClick();
        assertTrue(TestApp.waitFor(() -> "Wrong code".equals(ShadowToast.getTextOfLatestToast())));
        // No nickname field means the form stayed on its first step after the wrong code.
        assertNull(activity.findViewById(R.id.nick));

        ((EditText) activity.findViewById(R.id.captcha)).setText(code);
        activity.findViewById(R.id.nextOrDone).performClick();
        assertTrue(TestApp.waitFor(() -> activity.findViewById(R.id.nick) != null));
        // done stays disabled until a nickname is entered.
        assertFalse("done before a nickname", activity.findViewById(R.id.done).isEnabled());
        ((EditText) activity.findViewById(R.id.nick)).setText("Newbie");
        activity.findViewById(R.id.male).performClick();
        activity.findViewById(R.id.done).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().findUser(phone) != null));
        Store.User user = server.store().findUser(phone);
        assertEquals("Newbie", user.nickname);
        // Tapping male stores gender 1.
        assertEquals(1, user.gender);
        assertEquals("secret12", user.password);
        assertTrue(TestApp.waitFor(() -> activity.isFinishing()));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The other-login list; without the Twitter app its sign-in fails at once, with it a sign-in reaches home as
     * its own account (a guest on another device keeps its own).
     */
    @Test
    public void otherLoginWithoutProviderApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_other).performClick();
        TestApp.waitFor(() -> login.findViewById(R.id.rl_twitter) != null);
        // The Google row is not shown in this list.
        assertTrue(login.findViewById(R.id.rl_google).getVisibility() != View.VISIBLE);
        login.findViewById(R.id.rl_twitter).performClick();
        assertTrue(TestApp.waitFor(() -> login.getString(R.string.auth_fail).equals(ShadowToast.getTextOfLatestToast())));
        // A failed sign-in starts no screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        // With the Twitter app present, backing out of its sign-in screen reaches the list as a cancel.
        PackageInfo twitter = new PackageInfo();
        twitter.packageName = "com.twitter.android";
        // Installing a package under the provider's name makes its app count as present for the
        // next tap.
        shadowOf(app.getPackageManager()).installPackage(twitter);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the fast-click guard
        login.findViewById(R.id.rl_twitter).performClick();
        // The tap now starts the provider's sign-in screen for a result; answering RESULT_CANCELED
        // with no data models backing out.
        ShadowActivity.IntentForResult signIn = shadowOf(login).getNextStartedActivityForResult();
        assertEquals("com.twitter.android", signIn.intent.getComponent().getPackageName());
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null);
        assertTrue(TestApp.waitFor(() -> login.getString(R.string.auth_canceled).equals(ShadowToast.getTextOfLatestToast())));

        // signed in: the server's session for the Twitter account, and on to home as the account login does
        int guest = TestApp.guestOnAnotherDevice(server);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        login.findViewById(R.id.rl_twitter).performClick();
        signIn = shadowOf(login).getNextStartedActivityForResult();
        shadowOf(login).receiveResult(signIn.intent, Activity.RESULT_OK,
                new Intent().putExtra("tk", "tw-token").putExtra("ts", "tw-secret").putExtra("screen_name", "tweeter"));
        assertTrue(TestApp.waitFor(login::isFinishing));
        Intent home = shadowOf(login).getNextStartedActivity();
        // Screens started before home, such as the provider's sign-in, are skipped until the home
        // intent, or null, is reached.
        while (home != null && !HomeActivity.class.getName().equals(home.getComponent().getClassName())) {
            home = shadowOf(login).getNextStartedActivity(); // the Twitter screens before
        }
        assertNotNull(home);
        assertTrue(server.onlineUsers().contains(server.store().findUser("twitter:tw-token").idx));
        assertTrue(server.store().user(guest).tourist);
    }

    /** A blocked account's login gets the server's notice, shown on the login screen. */
    @Test
    public void blockedAccountSeesNotice() throws Exception {
        // Bob's blockNotice holds the text the login must show.
        server.store().findUser("bob").blockNotice = "Blocked for spam";
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((LoginEditView) login.findViewById(R.id.login_account)).loginEdit.setText("bob");
        ((LoginEditView) login.findViewById(R.id.login_password)).loginEdit.setText("bob123");
        login.findViewById(R.id.login_button).performClick();
        Application app = RuntimeEnvironment.getApplication();
        // The blocked start is recorded on the application, not on the login activity, so it is
        // awaited there.
        assertTrue(TestApp.waitFor(() -> shadowOf(app).peekNextStartedActivity() != null));
        // A fresh LoginActivity built from that intent is what shows the notice dialog.
        Activity blocked = Robolectric.buildActivity(LoginActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Blocked for spam", ((TextView) dialog.findViewById(R.id.bl_title)).getText().toString());
        // A blocked login leaves nobody online on the server.
        assertTrue(server.onlineUsers().isEmpty());
        dialog.findViewById(R.id.bl_know).performClick();
        TestApp.waitFor(() -> !dialog.isShowing());
        assertFalse(dialog.isShowing());
        // After the notice is dismissed the login form is still there.
        assertNotNull(blocked.findViewById(R.id.login_account));
    }
}
