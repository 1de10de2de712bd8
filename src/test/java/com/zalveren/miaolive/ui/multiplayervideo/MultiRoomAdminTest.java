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
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stubserver.StubServer;
import stubserver.Wire;

/** Issue 20 F4: a manager's seat operations in the multi-player video room 41001 against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiRoomAdminTest {
    private static final int ROOM = 41001;
    private StubServer server;
    private ActivityController<RoomActivity> controller;
    private RoomActivity room;
    private View anchors;
    private Socket bob;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        resetClicks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    @After
    public void tearDown() throws Exception {
        if (bob != null) bob.close();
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

    private static void tap(View v) throws Exception {
        resetClicks();
        assertTrue("tapped", v.performClick());
    }

    /** Alice, made a manager of the room on the server, enters it as a tap in the Party tab does. */
    private void enterAsManager() throws Exception {
        server.sockets().room(ROOM).admins.put(10001, 50);
        TestApp.login("alice", "alice123");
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

    /** Bob in the room from another phone: the server's socket spoken directly. */
    private void bobJoins() throws Exception {
        bob = new Socket("127.0.0.1", server.socketPort());
        InputStream in = bob.getInputStream();
        Thread drain = new Thread(() -> {
            try {
                while (in.read(new byte[4096]) >= 0) ;
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        call("login", "bob", "bob123", 0);
        call("enterRoom", ROOM, 3, 1, "");
        assertTrue("bob in", TestApp.waitFor(() -> server.roomMembers(ROOM).contains(10002)));
    }

    private void call(String name, Object... args) throws Exception {
        byte[] frame = Wire.callback(name, args);
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(4, Wire.CMD_CALL);
        bob.getOutputStream().write(frame);
    }

    /** F4: Bob asks for a seat; the manager opens the request list and agrees: Bob sits on a seat on the server. */
    @Test
    public void approvesSeatRequest() throws Exception {
        enterAsManager();
        bobJoins();
        bob.getOutputStream().write(Wire.frame(30015, Wire.pack(10002, 10002, -1, 1, 0, new byte[32], 0)));
        assertTrue("queued", TestApp.waitFor(() -> server.sockets().room(ROOM).queue.contains(10002)));
        View requests = room.findViewById(R.id.maoliao_sd);
        assertTrue("manager button", TestApp.waitFor(requests::isShown));
        tap(requests);
        assertTrue("request listed", TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree) != null));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree));
        assertTrue("seated", TestApp.waitFor(() -> {
            synchronized (server.sockets().room(ROOM)) {
                return java.util.Arrays.stream(server.sockets().room(ROOM).seats).anyMatch(s -> s == 10002);
            }
        }));
        assertTrue("request done", server.sockets().room(ROOM).queue.isEmpty());
    }
}
