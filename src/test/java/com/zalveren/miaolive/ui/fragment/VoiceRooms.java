/*
 * Gives voice room tests one shared set-up: a stub server per test, the RECORD_AUDIO permission,
 * and entry into room 40001 through RoomActivity. A second user can be added on a raw socket to
 * the server, with a daemon thread that records the id of each frame it receives. Helpers send
 * calls or framed commands on that socket, take a snapshot of the server's seats, and search views
 * by id or text. tearDown closes that socket before leaving the room through the kept activity
 * controller.
 */
package com.zalveren.miaolive.ui.fragment;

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
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stubserver.StubServer;
import stubserver.Wire;

/** Set-up shared by the voice room tests: stubs/server, voice room 40001 (owner Max 20002) entered, a second user. */
public abstract class VoiceRooms {
    static final int ROOM = 40001;
    StubServer server;
    RoomActivity room;
    /**
     * Kept so tearDown can hand it to TestApp.leave and end the activity.
     */
    org.robolectric.android.controller.ActivityController<RoomActivity> controller;
    RecyclerView seats;
    /** The other user in the room (see joins), spoken to on the server's socket directly. */
    Socket owner;
    /** The message ids that user got. */
    final java.util.List<Integer> received = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
        // Granted before any test enters a room.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void tearDown() throws Exception {
        // Closing the socket makes the reader's blocking read throw, which ends its loop.
        if (owner != null) owner.close();
        TestApp.leave(controller, server);
    }

    /** Logs in and enters the voice room as a tap on it in the Voice tab does. */
    void enter(String uid, String pwd) throws Exception {
        TestApp.login(uid, pwd);
        controller = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createVoiceIntent(
                RuntimeEnvironment.getApplication(), ROOM, 3, "Chill talk", ""));
        room = controller.setup().get();
        seats = room.findViewById(R.id.touch_recycler_view);
        // Besides the adapter holding 8 items, more than one child must be laid out, so the seats
        // are on screen and not only in the adapter.
        boolean ok = TestApp.waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getItemCount() == 8
                && seats.getChildCount() > 1);
        // The message carries the child count and the server's member list to show how far entry
        // got.
        assertTrue("entered " + seats.getChildCount() + " " + server.roomMembers(ROOM), ok);
    }

    /** The room's owner Max in the room from another phone. */
    void ownerJoins() throws Exception {
        joins("max", "max123");
    }

    /** Another user in the room from another phone: the server's socket spoken directly. */
    void joins(String uid, String pwd) throws Exception {
        // Whichever user joins, the socket is held in owner; a second call to joins replaces the
        // earlier socket.
        owner = new Socket("127.0.0.1", server.socketPort());
        java.io.DataInputStream in = new java.io.DataInputStream(owner.getInputStream());
        Thread reader = new Thread(() -> {
            try {
                while (true) {
                    byte[] head = new byte[8];
                    // Each frame starts with an 8-byte little-endian header: a length, then a
                    // message id.
                    in.readFully(head);
                    ByteBuffer b = ByteBuffer.wrap(head).order(ByteOrder.LITTLE_ENDIAN);
                    // The length counts the id field plus the body, so length minus 4 bytes
                    // remain; with length 12 and id 7, 8 bytes are skipped and 7 is recorded.
                    in.readFully(new byte[b.getInt() - 4]);
                    received.add(b.getInt());
                }
            } catch (Exception ignored) {
            }
        });
        // A daemon thread does not keep the test JVM alive if the socket stays open.
        reader.setDaemon(true);
        reader.start();
        call("login", uid, pwd, 0);
        // Sent after login on the same socket; the join is confirmed only when the server lists
        // the user's idx among the room's members.
        call("enterRoom", ROOM, 3, 2, "");
        int idx = server.store().findUser(uid).idx;
        assertTrue(TestApp.waitFor(() -> server.roomMembers(ROOM).contains(idx)));
    }

    void call(String name, Object... args) throws Exception {
        byte[] frame = Wire.callback(name, args);
        // The header's second int, at byte offset 4, is overwritten with CMD_CALL, marking the
        // callback frame as a call to the server.
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(4, Wire.CMD_CALL);
        owner.getOutputStream().write(frame);
    }

    void ownerSends(int cmd, Object... values) throws Exception {
        owner.getOutputStream().write(Wire.frame(cmd, Wire.pack(values)));
    }

    int[] seatsOnServer() {
        // The clone is taken while holding the room's monitor, so callers get a snapshot that
        // later server changes will not alter.
        synchronized (server.sockets().room(ROOM)) {
            return server.sockets().room(ROOM).seats.clone();
        }
    }

    /** The voice room's chat screen (VoiceRoomFragment3) with the room head and bottom bar. */
    View chatUi() {
        // requireView throws if the chat fragment has no view yet.
        return room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3").requireView();
    }

    /**
     * Returns the first shown view with the id in depth-first order, or null.
     */
    static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    static boolean showsText(View v, String text) {
        // Matches by substring; String.valueOf turns a null text into "null" instead of throwing.
        if (v instanceof TextView && v.isShown() && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
