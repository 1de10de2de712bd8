/*
 * Checks AppHolder's activity stack under Robolectric. It stacks a plain activity, the login
 * screen and two more plain activities, then calls the two close methods and checks which
 * activities are finishing. Each test gets a fresh stub server, which is stopped afterwards.
 */
package com.zalveren.miaolive;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.zalveren.miaolive.ui.activity.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** AppHolder's activity stack, as logout (LoginController) and leaving a room close the screens above. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ActivityStackTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // startServer also points the app's test-server settings at this server's socket port.
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void closingAboveLoginFinishesOnlyTheScreensOverItAndAllWithoutIt() {
        AppHolder app = AppHolder.getInstance();
        Activity below = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityController<LoginActivity> login = Robolectric.buildActivity(LoginActivity.class).setup();
        Activity above = Robolectric.buildActivity(Activity.class).setup().get();
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        // The stack follows setup order, so the last activity built is the current one.
        assertSame(top, app.getCurrentActivity());

        app.closeActivitiesAboveRoom(); // no room open: nothing closes
        assertFalse(top.isFinishing());

        // Only the two activities built after the login screen finish; the login screen and the
        // one below it stay.
        app.closeActivitiesAboveLogin();
        assertTrue(above.isFinishing());
        assertTrue(top.isFinishing());
        assertFalse(login.get().isFinishing());
        assertFalse(below.isFinishing());

        // Once the login screen is destroyed, the next call has no login screen to stop at.
        login.pause().stop().destroy();
        app.closeActivitiesAboveLogin(); // no login screen: everything closes
        assertTrue(below.isFinishing());
    }
}
