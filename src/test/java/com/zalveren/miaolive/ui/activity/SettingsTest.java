/*
 * Robolectric tests drive the settings screens against a stub server that is started before each
 * test and stopped after it, then check what each change reaches: the server's stored user, the
 * local user, KvStore keys, toasts, dialogs and started activities. The `login` helper clears the
 * cached user, logs alice in through LoginController and waits until her id is set. The `open`
 * helper taps a row and returns the next activity. The main looper is paused, so asynchronous
 * results are only asserted after idling it or inside `TestApp.waitFor`.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.manager.LoginController;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.debug.MiaoDebugActivity;
import com.zalveren.miaolive.ui.view.FontAdjustView;
import com.zalveren.miaolive.util.ApiConfig;
import com.zalveren.miaolive.util.AppChannelUtils;
import com.zalveren.miaolive.util.KvStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import stubserver.StubServer;

/** Settings screens against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsTest {
    /**
     * A fresh stub server for each test; the tests read and preset its stored users, for example
     * `store().user(10001)`.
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

    private SettingActivity settings() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    /**
     * Under the paused looper, work posted by the click would not run on its own, so the looper is
     * idled before `TestApp.next` is asked for the activity that was started.
     */
    private Activity open(Activity from, int rowId) throws Exception {
        from.findViewById(rowId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return TestApp.next(from);
    }

    /** Logs alice in: LoginController sends the login form's request over the socket to stubs/server. */
    static void login() throws Exception {
        User.get().clear(); // the user of an earlier login in this JVM
        Activity form = Robolectric.buildActivity(LoginActivity.class).setup().get();
        LoginController.attach(form).login("alice", "alice123", 0);
        // 10001 is alice's id in the server's store, the same id the tests use in
        // `store().user(10001)`.
        assertTrue(TestApp.waitFor(() -> User.get().getIdx() == 10001));
    }

    @Test
    public void liveNoticeToggleReachesTheServer() throws Exception {
        login();
        SettingActivity activity = settings();
        CompoundButton live = activity.findViewById(R.id.notify_live);
        assertFalse(live.isChecked());
        // The row click flips the switch at once, but the server and the local user update only
        // after the request is answered, hence the wait.
        activity.findViewById(R.id.rl_notify_live).performClick();
        assertTrue(live.isChecked());
        assertTrue(TestApp.waitFor(() -> server.store().user(10001).notifyLive && User.get().isNotifyLive()));
        activity.findViewById(R.id.rl_notify_live).performClick();
        assertTrue(TestApp.waitFor(() -> !server.store().user(10001).notifyLive && !User.get().isNotifyLive()));
    }

    /** A new login takes the switches the server keeps, and the settings show them. */
    @Test
    public void switchesShowTheServersValuesAfterLogin() throws Exception {
        // The server values are set before login so that the login answer carries them to the
        // local user.
        server.store().user(10001).notifyLive = true;
        server.store().user(10001).roomHide = 1;
        login();
        assertTrue(TestApp.waitFor(() -> User.get().isNotifyLive() && User.get().getRoomHideState() == 1));
        assertTrue(((CompoundButton) settings().findViewById(R.id.notify_live)).isChecked());
        Activity hide = Robolectric.buildActivity(UserHideSettingActivity.class).setup().get();
        // With roomHide at 1 and enterHide left untouched, only the second switch is checked.
        assertTrue(((CompoundButton) hide.findViewById(R.id.second_switch)).isChecked());
        assertFalse(((CompoundButton) hide.findViewById(R.id.first_switch)).isChecked());
    }

    @Test
    public void entryEffectChoiceIsSentWhenLeaving() throws Exception {
        login();
        // alice guards nobody: the settings list keeps the entry hidden
        SettingActivity activity = settings();
        TestApp.undeliveredAnswers(server, "/Guard/GetGuardList");
        assertEquals(View.GONE, activity.findViewById(R.id.effect_setting).getVisibility());

        org.robolectric.android.controller.ActivityController<EffectSettingActivity> effect =
                Robolectric.buildActivity(EffectSettingActivity.class).setup();
        // The VIP effect starts out selected; choosing "unable" moves the selection and hides the
        // effect list.
        assertTrue(effect.get().findViewById(R.id.iv_vip_select).isSelected());
        effect.get().findViewById(R.id.unable_layout).performClick();
        assertTrue(effect.get().findViewById(R.id.iv_unable_select).isSelected());
        assertFalse(effect.get().findViewById(R.id.iv_vip_select).isSelected());
        assertEquals(View.GONE, effect.get().findViewById(R.id.layout_effect).getVisibility());
        // The choice is stored and sent only as the screen pauses and stops: value 1 goes to
        // `login_effect_set` and to the server's `entryEffect`.
        effect.pause().stop();
        assertEquals(1, KvStore.getInt("login_effect_set", 0));
        assertTrue(TestApp.waitFor(() -> server.store().user(10001).entryEffect == 1));
    }

    @Test
    public void hideSettingsSendBothStates() throws Exception {
        login();
        Activity hide = Robolectric.buildActivity(UserHideSettingActivity.class).setup().get();
        CompoundButton enter = hide.findViewById(R.id.first_switch);
        CompoundButton room = hide.findViewById(R.id.second_switch);
        // Each switch sends its own state while the other keeps its value: room hide becomes 1
        // with enter hide still 0, then enter hide becomes 1 with room hide still 1.
        room.performClick();
        assertTrue(TestApp.waitFor(() -> server.store().user(10001).roomHide == 1 && User.get().getRoomHideState() == 1));
        assertEquals(0, server.store().user(10001).enterHide);
        enter.performClick();
        assertTrue(TestApp.waitFor(() -> server.store().user(10001).enterHide == 1 && User.get().getEnterHideState() == 1));
        assertEquals(1, server.store().user(10001).roomHide);
    }

    @Test
    public void messageFilterClearCacheAndRate() throws Exception {
        // The file sits in a subfolder of the cache dir, so the test can see that clearing the
        // cache removes the folder as well as the file.
        File cached = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "img/a.jpg");
        cached.getParentFile().mkdirs();
        assertTrue(cached.createNewFile());
        SettingActivity activity = settings();

        activity.findViewById(R.id.rl_message_filter).performClick();
        assertTrue(((CompoundButton) activity.findViewById(R.id.message_filter)).isChecked());
        assertTrue(KvStore.getBoolean("message_filter", false));

        activity.findViewById(R.id.clear_cache_layout).performClick();
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());

        // no store app on this device: the app says so instead of opening one
        activity.findViewById(R.id.vote_layout).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(activity.getString(R.string.no_app_store), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updateCheckOfTheStoreChannelSaysUpToDate() throws Exception {
        SettingActivity activity = settings();
        activity.findViewById(R.id.check_update_layout).performClick();
        // With the default channel the check ends in the "already the latest version" toast, and
        // no fragment is added to the screen.
        assertTrue(TestApp.waitFor(() -> "已经是最新版本".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(activity.getSupportFragmentManager().getFragments().isEmpty());
    }

    /** The test channel checks for updates; the server's newer version is offered. */
    @Test
    public void updateCheckOfTheTestChannelOffersTheNewerVersion() throws Exception {
        // The channel is static and outlives the test in this JVM, so `finally` puts back the
        // empty default for later tests.
        AppChannelUtils.channel = "alpha";
        try {
            SettingActivity activity = settings();
            activity.findViewById(R.id.check_update_layout).performClick();
            assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && TestApp.withText(
                    ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Version 1.0.9: faster rooms") != null));
        } finally {
            AppChannelUtils.channel = "";
        }
    }

    @Test
    public void fontSizeIsStoredAndKeptForTheNextVisit() throws Exception {
        Activity font = open(settings(), R.id.font_size);
        assertTrue(font instanceof FontAdjustActivity);
        SeekBar bar = (SeekBar) ((FontAdjustView) font.findViewById(R.id.font_adjust)).getChildAt(1);
        // One right-arrow key moves the bar one step; that position is stored as size 16, and a
        // fresh visit reads 16 back as progress 2.
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(16, KvStore.getInt("font_size_new", -1));

        Activity again = Robolectric.buildActivity(FontAdjustActivity.class).setup().get();
        assertEquals(2, ((SeekBar) ((FontAdjustView) again.findViewById(R.id.font_adjust)).getChildAt(1)).getProgress());
    }

    @Test
    public void aboutOpensTheUserAgreement() throws Exception {
        Activity about = open(settings(), R.id.about_layout);
        assertTrue(about instanceof AboutActivity);
        Activity web = open(about, R.id.user_agreement_layout);
        assertTrue(web instanceof WebActivity);
        // The privacy page URL is built by `ApiConfig.accountUrl`, and it points at the stub
        // server's HTTP port.
        assertEquals(ApiConfig.accountUrl("/about/privacy"), ((WebActivity) web).webView.getUrl());
        assertTrue(((WebActivity) web).webView.getUrl().contains(":" + server.httpPort() + "/"));
    }

    @Test
    public void fiveTapsOpenDebugToolsWhichSetTheTestServer() throws Exception {
        // The paused main clock is moved ten seconds ahead before the taps start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        Activity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        View icon = about.findViewById(R.id.about_iv);
        // Four taps on the icon open nothing; the fifth opens the debug tools.
        for (int i = 0; i < 4; i++) icon.performClick();
        assertNull(shadowOf(about).getNextStartedActivity());
        icon.performClick();
        Activity debug = TestApp.next(about);
        assertTrue(debug instanceof MiaoDebugActivity);
        shadowOf(Looper.getMainLooper()).idle();

        PreferenceFragmentCompat fragment = (PreferenceFragmentCompat) ((FragmentActivity) debug)
                .getSupportFragmentManager().findFragmentById(R.id.frame_debug);
        Preference pref = fragment.findPreference("preference_open_test");
        // The summary shows "测试" (test) with the stub server's host and socket port, which the
        // test setup has configured.
        assertEquals("测试/127.0.0.1/" + server.socketPort(), String.valueOf(pref.getSummary()));
        pref.performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_test_ip)).setText("10.0.2.2");
        ((EditText) dialog.findViewById(R.id.et_test_Port)).setText("9000");
        ((SwitchCompat) dialog.findViewById(R.id.sw_test)).setChecked(false);
        // Here the negative button is the one that keeps the edits: the new host and port are
        // saved and the test switch is turned off.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("10.0.2.2", KvStore.getString("test_ip", null));
        assertEquals(9000, KvStore.getInt("test_port", 0));
        assertFalse(KvStore.getBoolean("open_test", true));
        // With the test server turned off, the summary falls back to "正式" (production) and no
        // longer shows a host or port.
        assertEquals("正式", String.valueOf(pref.getSummary()));
    }
}
