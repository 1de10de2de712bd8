package com.zalveren.miaolive.ui.multiplayervideo;

import static com.zalveren.miaolive.TestApp.tap;
import static com.zalveren.miaolive.ui.multiplayervideo.MultiRooms.ROOM;
import static com.zalveren.miaolive.ui.multiplayervideo.MultiRooms.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.databinding.UserCardBinding;
import com.zalveren.miaolive.ui.dialog.AdminSelectDialog;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.BottomHandleDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Wire;

/** A manager's seat operations in the multi-player video room 41001 against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiRoomAdminTest {
    private MultiRooms m;

    @Before
    public void setUp() throws Exception {
        m = new MultiRooms();
    }

    @After
    public void tearDown() throws Exception {
        m.close();
    }

    /** Alice, made a manager of the room on the server, enters it as a tap in the Party tab does. */
    private void enterAsManager() throws Exception {
        m.server.sockets().room(ROOM).admins.put(10001, 50);
        m.enter("alice", "alice123");
    }

    /** Bob sits on seat 1; Alice, a manager, enters and sees him there. */
    private void bobOnSeatManagerEnters() throws Exception {
        m.peerJoins("bob", "bob123");
        synchronized (m.server.sockets().room(ROOM)) {
            m.server.sockets().room(ROOM).seats[1] = 10002;
        }
        enterAsManager();
        assertTrue("Bob on seat 1", TestApp.waitFor(() -> m.seat(1) != null && showsText(m.seat(1), "Bob")));
    }

    /** A tap on Bob's seat opens his card; its manage button the seat sheet. */
    private View seatSheet() throws Exception {
        tap(m.seat(1).findViewById(R.id.tv_name));
        View card = m.shown(UserCardDialog.class);
        tap(card.findViewById(R.id.iv_police_seal));
        return m.shown(BottomHandleDialog.class);
    }

    /** Bob asks for a seat; the manager opens the request list and agrees: Bob sits on a seat on the server. */
    @Test
    public void approvesSeatRequest() throws Exception {
        enterAsManager();
        m.peerJoins("bob", "bob123");
        m.peerSend(30015, Wire.pack(10002, 10002, -1, 1, 0, new byte[32], 0));
        assertTrue("queued", TestApp.waitFor(() -> m.server.sockets().room(ROOM).queue.contains(10002)));
        View requests = m.room.findViewById(R.id.maoliao_sd);
        assertTrue("manager button", TestApp.waitFor(requests::isShown));
        tap(requests);
        assertTrue("request listed", TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree) != null));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree));
        assertTrue("seated", TestApp.waitFor(() -> java.util.Arrays.stream(m.seatsOnServer()).anyMatch(s -> s == 10002)));
        assertTrue("request done", m.server.sockets().room(ROOM).queue.isEmpty());
    }

    /** The manager takes Bob down from his seat: the seat is free on the server and on screen. */
    @Test
    public void forcesUserDown() throws Exception {
        bobOnSeatManagerEnters();
        TextView down = seatSheet().findViewById(R.id.bottom_handle_invite);
        assertEquals(m.room.getString(R.string.chat_downmic), down.getText().toString());
        tap(down);
        assertTrue(TestApp.waitFor(() -> m.seatsOnServer()[1] == 0 && !showsText(m.seat(1), "Bob")));
    }

    /** The manager mutes Bob's seat: the server holds it muted, the seat shows the muted mic. */
    @Test
    public void mutesSeat() throws Exception {
        bobOnSeatManagerEnters();
        tap(seatSheet().findViewById(R.id.bottom_handle_mute));
        assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).muted.contains(1)
                && m.seat(1).findViewById(R.id.iv_no_talk).isShown()));
    }

    /** The manager kicks Bob out after confirming: he is out of the room and off his seat. */
    @Test
    public void kicksUser() throws Exception {
        bobOnSeatManagerEnters();
        tap(seatSheet().findViewById(R.id.kick_out));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).kicked.contains(10002)
                && !m.server.roomMembers(ROOM).contains(10002) && m.seatsOnServer()[1] == 0));
    }

    /** Rule: Bob left his seat while the sheet was open: taking him down is refused with a tip. */
    @Test
    public void noForceDownOnceTheUserLeftTheSeat() throws Exception {
        bobOnSeatManagerEnters();
        View sheet = seatSheet();
        m.peerSend(30021, Wire.pack(10002, 10002, 0));
        assertTrue(TestApp.waitFor(() -> !showsText(m.seat(1), "Bob")));
        tap(sheet.findViewById(R.id.bottom_handle_invite));
        assertEquals(m.room.getString(R.string.user_leave_mic), ShadowToast.getTextOfLatestToast());
    }

    /** Rule: Bob left the room while the sheet was open: kicking him is refused with a tip. */
    @Test
    public void noKickOnceTheUserLeftTheRoom() throws Exception {
        bobOnSeatManagerEnters();
        View sheet = seatSheet();
        m.peerLeaves();
        assertTrue(TestApp.waitFor(() -> new androidx.lifecycle.ViewModelProvider(m.room)
                .get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class).findRoomUserById(10002) == null));
        tap(sheet.findViewById(R.id.kick_out));
        assertEquals(m.room.getString(R.string.user_leave), ShadowToast.getTextOfLatestToast());
        assertTrue(m.server.sockets().room(ROOM).kicked.isEmpty());
    }

    /** Admin list: the owner's list shows the room's managers; removing one there takes the role on the server. */
    @Test
    public void ownerRemovesManagerFromList() throws Exception {
        m.server.sockets().room(ROOM).admins.put(10002, 50);
        m.enter("nora", "nora123");
        // as the room settings' "managers" row opens it
        ChatRoomManagerListActivity list = Robolectric.buildActivity(ChatRoomManagerListActivity.class,
                new Intent(m.room, ChatRoomManagerListActivity.class).putExtra("roomId", ROOM).putExtra("roomType", 0)).setup().get();
        RecyclerView rows = list.findViewById(R.id.list_view);
        assertTrue("listed", TestApp.waitFor(() -> rows.getChildCount() == 1 && showsText(rows.getChildAt(0), "Bob")));
        tap(((UserCardBinding) DataBindingUtil.getBinding(rows.getChildAt(0))).textView1);
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog));
        // the button that removes is the one labelled OK
        android.widget.Button ok = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_NEGATIVE);
        assertEquals(list.getString(R.string.ok), String.valueOf(ok.getText()));
        ok.performClick();
        assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).admins.isEmpty() && rows.getAdapter().getItemCount() == 0));
    }

    /** A listener's tap on the room's head lists its managers as the server holds them; picking one opens the card. */
    @Test
    public void listenerPicksAManager() throws Exception {
        m.server.sockets().room(ROOM).admins.put(10002, 50);
        m.peerJoins("bob", "bob123");
        m.enter("alice", "alice123");
        tap(MultiRooms.find(m.room.getSupportFragmentManager(), com.zalveren.miaolive.ui.multiplayervideo.fragment.MultiRoomFragment.class)
                .getView().findViewById(R.id.iv_player_head));
        View admins = m.shown(AdminSelectDialog.class);
        assertTrue("listed", TestApp.waitFor(() -> showsText(admins, "Bob")));
        tap(((android.view.ViewGroup) admins).getChildAt(0));
        assertTrue("card", TestApp.waitFor(() -> {
            UserCardDialog card = MultiRooms.find(m.room.getSupportFragmentManager(), UserCardDialog.class);
            return card != null && card.getView() != null && showsText(card.getView(), "Bob");
        }));
    }
}
