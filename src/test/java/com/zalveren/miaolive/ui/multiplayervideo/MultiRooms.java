package com.zalveren.miaolive.ui.multiplayervideo;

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

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import stubserver.StubServer;
import stubserver.Wire;

/** The set-up the multi room tests share: the stub server, the room 41001 entered as from the Party tab, a second user. */
final class MultiRooms {
    static final int ROOM = 41001;
    final StubServer server;
    ActivityController<RoomActivity> controller;
    RoomActivity room;
    View anchors;
    private Socket peer;

    /** Starts the stub server; camera and microphone granted. Call in @Before. */
    MultiRooms() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
    }

    /** Call in @After. */
    void close() throws Exception {
        if (peer != null) peer.close();
        TestApp.leave(controller, server);
    }

    /** Logs in and enters the room as a tap on it in the Party tab does. */
    RoomActivity enter(String uid, String pwd) throws Exception {
        TestApp.login(uid, pwd);
        int idx = server.store().findUser(uid).idx;
        controller = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createMultiplayIntent(
                RuntimeEnvironment.getApplication(), ROOM, 3, "Video party", ""));
        room = controller.setup().get();
        anchors = room.findViewById(R.id.chat_room_anchor_view);
        // in the room on the server, its seats on screen, and the room's users (with the user's role there) known
        assertTrue("entered", TestApp.waitFor(() -> server.roomMembers(ROOM).contains(idx) && seats() != null
                && seats().getChildCount() > 0 && new androidx.lifecycle.ViewModelProvider(room)
                .get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class).findRoomUserById(idx) != null));
        return room;
    }

    /** The seats' list on screen. */
    RecyclerView seats() {
        return anchors.findViewById(R.id.list_view);
    }

    /** The seats as the server holds them (user ids, 0 for an empty seat). */
    int[] seatsOnServer() {
        synchronized (server.sockets().room(ROOM)) {
            return server.sockets().room(ROOM).seats.clone();
        }
    }

    /** Another user in the room from another phone: the server's socket spoken directly. */
    void peerJoins(String uid, String pwd) throws Exception {
        peer = new Socket("127.0.0.1", server.socketPort());
        InputStream in = peer.getInputStream();
        Thread drain = new Thread(() -> {
            try {
                while (in.read(new byte[4096]) >= 0) ;
            } catch (Exception ignored) {
            }
        });
        drain.setDaemon(true);
        drain.start();
        peerCall("login", uid, pwd, 0);
        peerCall("enterRoom", ROOM, 3, 1, "");
        int idx = server.store().findUser(uid).idx;
        assertTrue("peer in", TestApp.waitFor(() -> server.roomMembers(ROOM).contains(idx)));
    }

    /** A named call from the other user's phone. */
    void peerCall(String name, Object... args) throws Exception {
        byte[] frame = Wire.callback(name, args);
        ByteBuffer.wrap(frame).order(ByteOrder.LITTLE_ENDIAN).putInt(4, Wire.CMD_CALL);
        peer.getOutputStream().write(frame);
    }

    /** The other user leaves the room. */
    void peerLeaves() throws Exception {
        peerCall("exitRoom", 1);
    }

    /** A numbered message from the other user's phone. */
    void peerSend(int cmd, byte[] payload) throws Exception {
        peer.getOutputStream().write(Wire.frame(cmd, payload));
    }

    /** The seat view at position i on screen. */
    View seat(int i) {
        RecyclerView.ViewHolder holder = seats().findViewHolderForAdapterPosition(i);
        return holder == null || !TestApp.bound(holder.itemView) ? null : holder.itemView;
    }

    /** The first fragment of the type, searched through the fragment's and its children's managers. */
    static <T extends androidx.fragment.app.Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> type) {
        for (androidx.fragment.app.Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager(), type);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Waits for a fragment of the type to show its view in the room, and returns the view. */
    View shown(Class<? extends androidx.fragment.app.Fragment> type) throws Exception {
        assertTrue(type.getSimpleName(), TestApp.waitFor(() -> find(room.getSupportFragmentManager(), type) != null
                && find(room.getSupportFragmentManager(), type).getView() != null));
        return find(room.getSupportFragmentManager(), type).getView();
    }

    /** Whether v or a view in it shows text. */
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
