package com.zalveren.miaolive.ui.multiplayervideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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


import stubserver.StubServer;

/** Issue 20: the multi-player video room against stubs/server (room 41001, owner Nora 20003). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiRoomJobsTest {
    private static final int ROOM = 41001;
    private StubServer server;
    private ActivityController<RoomActivity> controller;
    private RoomActivity room;
    private View anchors;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        java.lang.reflect.Field last = com.zalveren.miaolive.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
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

    private int[] seatsOnServer() {
        synchronized (server.sockets().room(ROOM)) {
            return server.sockets().room(ROOM).seats.clone();
        }
    }

    /** F1 seats: the room shows the server's four seats, the first one the host's. */
    @Test
    public void showsTheRoomsSeats() throws Exception {
        enter("alice", "alice123");
        assertEquals(seatsOnServer().length, seats().getAdapter().getItemCount());
        assertTrue(showsText(seats().getChildAt(0), room.getString(R.string.host)));
    }

    static boolean showsText(View v, String text) {
        if (v instanceof TextView && v.isShown() && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
