package com.zalveren.miaolive.ui.multiplayervideo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;


import stubserver.StubServer;

/** Issue 20 seats (F2-F6): the multi-player video room against stubs/server (room 41001, owner Nora 20003). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiRoomSeatsTest {
    private static final int ROOM = 41001;
    private StubServer server;
    private ActivityController<RoomActivity> controller;
    private RoomActivity room;
    private View anchors;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        resetClicks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // EventBus's main-thread poster stays stuck when a test ends with its message still queued: deliver it
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static void resetClicks() throws Exception {
        java.lang.reflect.Field last = com.zalveren.miaolive.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
    }

    /** A tap as the user makes it, not dropped as a double tap of the one before. */
    private static void tap(View v) throws Exception {
        resetClicks();
        assertTrue("tapped", v.performClick());
    }

    /** Logs in and enters the room as a tap on it in the Party tab does (F1). */
    private void enter(String uid, String pwd) throws Exception {
        TestApp.login(uid, pwd);
        controller = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createMultiplayIntent(
                RuntimeEnvironment.getApplication(), ROOM, 3, "Video party", ""));
        room = controller.setup().get();
        anchors = room.findViewById(R.id.chat_room_anchor_view);
        assertTrue("entered", TestApp.waitFor(() -> server.roomMembers(ROOM).contains(10001) && seats() != null
                && seats().getChildCount() > 0));
    }

    private RecyclerView seats() {
        return anchors.findViewById(R.id.list_view);
    }

    /** F2: "up" then the preview panel's up button asks the room for a seat: the server queues the request. */
    @Test
    public void appliesForASeat() throws Exception {
        enter("alice", "alice123");
        tap(room.findViewById(R.id.iv_up_room));
        View panel = room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(() -> panel.isShown()));
        tap(panel.findViewById(R.id.tv_up));
        assertTrue("queued", TestApp.waitFor(() -> server.sockets().room(ROOM).queue.contains(10001)));
    }

    /** F2 rule: with every seat taken the request is not sent, the user is told so. */
    @Test
    public void noRequestWhenAllSeatsAreTaken() throws Exception {
        server.sockets().room(ROOM).seats = new int[]{20003, 20001, 20002, 10002};
        enter("alice", "alice123");
        tap(room.findViewById(R.id.iv_up_room));
        View panel = room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(() -> panel.isShown()));
        tap(panel.findViewById(R.id.tv_up));
        assertTrue(TestApp.waitFor(() -> room.getString(R.string.no_empty_mic).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.sockets().room(ROOM).queue.isEmpty());
    }
}
