package com.zalveren.miaolive.ui.fragment;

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
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stubserver.StubServer;
import stubserver.Wire;

/** Issue 19: the voice room jobs E2-E6 against stubs/server (room 40001, owner Max 20002). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomJobsTest {
    private static final int ROOM = 40001;
    private StubServer server;
    private RoomActivity room;
    private org.robolectric.android.controller.ActivityController<RoomActivity> controller;
    private RecyclerView seats;
    private Socket owner;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        java.lang.reflect.Field last = com.zalveren.miaolive.util.ClickUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        last.setLong(null, -1);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        if (owner != null) owner.close();
        if (controller != null) controller.pause().stop().destroy();
        server.stop();
        // EventBus's main-thread poster stays stuck when a test ends with its message still queued: deliver it
        Thread.sleep(200);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Logs in and enters the voice room as a tap on it in the Voice tab does (E1). */
    private void enter(String uid, String pwd) throws Exception {
        TestApp.login(uid, pwd);
        controller = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createVoiceIntent(
                RuntimeEnvironment.getApplication(), ROOM, 3, "Chill talk", ""));
        room = controller.setup().get();
        seats = room.findViewById(R.id.touch_recycler_view);
        boolean ok = TestApp.waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getItemCount() == 8
                && seats.getChildCount() > 1);
        assertTrue("entered " + seats.getChildCount() + " " + seats.getWidth() + "x" + seats.getHeight() + " " + seats.isShown()
                + " " + (seats.getAdapter() == null ? -1 : seats.getAdapter().getItemCount()) + " " + server.roomMembers(ROOM), ok);
    }

    /** The room's owner Max in the room from another phone: the server's socket spoken directly. */
    private void ownerJoins() throws Exception {
        owner = new Socket("127.0.0.1", server.socketPort());
        InputStream in = owner.getInputStream();
        Thread drain = new Thread(() -> {
            try {
                while (in.read(new byte[4096]) >= 0) ;
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        call("login", "max", "max123", 0);
        call("enterRoom", ROOM, 3, 2, "");
        assertTrue(TestApp.waitFor(() -> server.roomMembers(ROOM).contains(20002)));
    }

    private void call(String name, Object... args) throws Exception {
        byte[] frame = Wire.callback(name, args);
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(4, Wire.CMD_CALL);
        owner.getOutputStream().write(frame);
    }

    private void ownerSends(int cmd, Object... values) throws Exception {
        owner.getOutputStream().write(Wire.frame(cmd, Wire.pack(values)));
    }

    private int[] seatsOnServer() {
        synchronized (server.sockets().room(ROOM)) {
            return server.sockets().room(ROOM).seats.clone();
        }
    }

    /** E2: a tap on a free seat takes it; the mic button then leaves it again. */
    @Test
    public void takeAndLeaveSeat() throws Exception {
        enter("alice", "alice123");
        seats.getChildAt(2).findViewById(R.id.iv_seat).performClick();
        assertTrue("on seat 2", TestApp.waitFor(() -> seatsOnServer()[2] == 10001));
        assertTrue("seat shows Alice", TestApp.waitFor(() -> showsText(seats.getChildAt(2), "Alice")));
        room.findViewById(R.id.iv_up_room).performClick();
        assertTrue("left", TestApp.waitFor(() -> seatsOnServer()[2] == 0));
    }

    /** E2: the mic button asks for the mic; the owner agrees and the user is on the first free seat. */
    @Test
    public void requestMicOwnerAgrees() throws Exception {
        enter("alice", "alice123");
        ownerJoins();
        room.findViewById(R.id.iv_up_room).performClick();
        assertTrue("asked", TestApp.waitFor(() -> server.sockets().room(ROOM).queue.contains(10001)));
        ownerSends(31016, 20002, 10001, -1, 1, 0, new byte[32], 0);
        assertTrue("seated", TestApp.waitFor(() -> seatsOnServer()[0] == 10001 && showsText(seats.getChildAt(0), "Alice")));
        assertTrue("request done", server.sockets().room(ROOM).queue.isEmpty());
    }

    /** E2: the owner invites the user to be a manager; the user agrees in the dialog and is one on the server. */
    @Test
    public void answerManagerInvitation() throws Exception {
        enter("alice", "alice123");
        ownerJoins();
        ownerSends(1075, ROOM, 3, 20002, 10001, 1, 50);
        assertTrue("invited", TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("manager", TestApp.waitFor(() -> server.sockets().room(ROOM).admins.getOrDefault(10001, 0) == 50
                && com.zalveren.miaolive.model.User.get().getLed() == 50));
    }

    /** E3: a manager of the room taps a free seat and locks it in the seat sheet. */
    @Test
    public void managerLocksSeat() throws Exception {
        server.sockets().room(ROOM).admins.put(10001, 50);
        enter("alice", "alice123");
        seats.getChildAt(3).findViewById(R.id.iv_seat).performClick();
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_close_seat) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_close_seat).performClick();
        assertTrue("locked", TestApp.waitFor(() -> server.sockets().room(ROOM).locked.contains(3)));
    }

    /** E3: a listener's tap on a locked seat is refused with a tip, the seat stays free. */
    @Test
    public void lockedSeatRefused() throws Exception {
        enter("alice", "alice123");
        ownerJoins();
        ownerSends(31027, 4, 1);
        assertTrue(TestApp.waitFor(() -> server.sockets().room(ROOM).locked.contains(4)));
        String tip = room.getString(R.string.voice_mic_locked_tip);
        assertTrue("seat shown locked", TestApp.waitFor(() -> {
            seats.getChildAt(4).findViewById(R.id.iv_seat).performClick();
            return tip.equals(ShadowToast.getTextOfLatestToast());
        }));
        assertEquals(0, seatsOnServer()[4]);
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
