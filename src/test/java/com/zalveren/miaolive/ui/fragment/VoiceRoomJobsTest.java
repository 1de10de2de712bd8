package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Wire;

/** The voice room jobs against stubs/server (room 40001, owner Max 20002). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomJobsTest extends VoiceRooms {
    /** A tap on a free seat takes it; the mic button then leaves it again. */
    @Test
    public void takeAndLeaveSeat() throws Exception {
        enter("alice", "alice123");
        TestApp.tap(seats.getChildAt(2).findViewById(R.id.iv_seat));
        assertTrue("on seat 2", TestApp.waitFor(() -> seatsOnServer()[2] == 10001));
        assertTrue("seat shows Alice", TestApp.waitFor(() -> showsText(seats.getChildAt(2), "Alice")));
        room.findViewById(R.id.iv_up_room).performClick();
        assertTrue("left", TestApp.waitFor(() -> seatsOnServer()[2] == 0));
    }

    /** A tap on the room's background closes the chat input that the chat button opened. */
    @Test
    public void backgroundTapClosesInput() throws Exception {
        enter("alice", "alice123");
        View bar = chatUi().findViewById(R.id.rl_bottom_button);
        TestApp.tap(room.findViewById(R.id.iv_public_talk));
        assertTrue("input open", TestApp.waitFor(() -> bar.getVisibility() == View.GONE));
        TestApp.tap(room.findViewById(R.id.constraint));
        assertTrue("input closed", TestApp.waitFor(() -> bar.getVisibility() == View.VISIBLE));
    }

    /** Users entering one after another: each entry line takes the place of the one before it, the room keeps running. */
    @Test
    public void usersEnterOneAfterAnother() throws Exception {
        enter("alice", "alice123");
        joins("bob", "bob123");
        java.net.Socket bob = owner;
        joins("carol", "carol123");
        RecyclerView chat = chatUi().findViewById(R.id.recycler_message);
        try {
            assertTrue("Carol's entry shown", TestApp.waitFor(() -> showsText(chat, "Carol")));
            assertTrue(!room.isFinishing());
        } finally {
            bob.close();
        }
    }

    /** The mic button asks for the mic; the owner agrees and the user is on the first free seat. */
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

    /** A manager opens the mic queue and agrees to a listener's request there: the listener is on a seat. */
    @Test
    public void managerAgreesInQueue() throws Exception {
        server.sockets().room(ROOM).admins.put(10001, 50);
        enter("alice", "alice123");
        joins("bob", "bob123");
        ownerSends(31016, 10002, 10002, -1, 1, 0, new byte[32], 0);
        assertTrue("queue shown", TestApp.waitFor(() -> find(chatUi(), R.id.up_list_num) != null));
        TestApp.tap(find(chatUi(), R.id.up_list_num));
        androidx.fragment.app.FragmentManager fm = room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3").getChildFragmentManager();
        assertTrue("request listed", TestApp.waitFor(() -> fm.findFragmentByTag("UpperWheatVoiceDialog") != null
                && fm.findFragmentByTag("UpperWheatVoiceDialog").getView() != null && showsText(fm.findFragmentByTag("UpperWheatVoiceDialog").getView(), "Bob")));
        TestApp.tap(find(fm.findFragmentByTag("UpperWheatVoiceDialog").getView(), R.id.bt_agree));
        assertTrue("seated", TestApp.waitFor(() -> java.util.Arrays.stream(seatsOnServer()).anyMatch(s -> s == 10002)
                && server.sockets().room(ROOM).queue.isEmpty()));
    }

    /** A user of level 30 entering the room gets the full-screen entry, his name and its words inside the window. */
    @Test
    public void highLevelUserEntryShown() throws Exception {
        enter("alice", "alice123");
        server.store().user(20002).level = 30;
        ownerJoins();
        View window = room.getWindow().getDecorView();
        assertTrue("entry shown", TestApp.waitFor(() -> find(window, R.id.tv_inName) != null));
        TextView name = (TextView) find(window, R.id.tv_inName);
        assertEquals("Max", name.getText().toString());
        int[] at = new int[2];
        name.getLocationInWindow(at);
        assertTrue("inside the window", name.getWidth() > 0 && at[1] > 0 && at[1] + name.getHeight() < window.getHeight());
        assertTrue(showsText(window, room.getString(R.string.enter_room)));
    }

    /** In a room without a notice (its chat empty), two users of level 30 enter one after the other: the second one's full-screen entry follows the first one's. */
    @Test
    public void highLevelEntriesFollowEachOther() throws Exception {
        server.store().seatRoom(ROOM).notice = "";
        enter("alice", "alice123");
        server.store().user(20002).level = 30;
        server.store().user(10002).level = 30;
        ownerJoins();
        java.net.Socket max = owner;
        View window = room.getWindow().getDecorView();
        try {
            assertTrue("Max shown", TestApp.waitFor(() -> find(window, R.id.tv_inName) != null
                    && "Max".contentEquals(((TextView) find(window, R.id.tv_inName)).getText())));
            joins("bob", "bob123");
            assertTrue("Bob shown", TestApp.waitFor(() -> find(window, R.id.tv_inName) != null
                    && "Bob".contentEquals(((TextView) find(window, R.id.tv_inName)).getText())));
        } finally {
            max.close();
        }
    }

    /** The entry of a level without an effect of its own (33) ends after its time, so later entries can show. */
    @Test
    public void entryWithoutLevelEffectEnds() throws Exception {
        enter("alice", "alice123");
        server.store().user(20002).level = 33;
        ownerJoins();
        View window = room.getWindow().getDecorView();
        assertTrue("entry shown", TestApp.waitFor(() -> find(window, R.id.tv_inName) != null));
        View entry = find(window, R.id.tv_inName);
        while (!(entry instanceof com.zalveren.miaolive.ui.view.ShowFullEnterView)) entry = (View) entry.getParent();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
        assertTrue("ended", !((com.zalveren.miaolive.ui.view.ShowFullEnterView) entry).isShowing());
    }

    /** The owner invites the user to be a manager; the user agrees in the dialog and is one on the server. */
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

    /** A manager of the room taps a free seat and locks it in the seat sheet. */
    @Test
    public void managerLocksSeat() throws Exception {
        server.sockets().room(ROOM).admins.put(10001, 50);
        enter("alice", "alice123");
        TestApp.tap(seats.getChildAt(3).findViewById(R.id.iv_seat));
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bottom_close_seat) != null));
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_close_seat).performClick();
        assertTrue("locked", TestApp.waitFor(() -> server.sockets().room(ROOM).locked.contains(3)));
    }

    /** A listener's tap on a locked seat is refused with a tip, the seat stays free. */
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

    /** A tap on a user's head in the room's user list opens one card, his. */
    @Test
    public void headTapOpensOneCard() throws Exception {
        joins("bob", "bob123");
        enter("alice", "alice123");
        com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel model =
                new androidx.lifecycle.ViewModelProvider(room).get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class);
        RecyclerView heads = chatUi().findViewById(R.id.recycler_room_user);
        int[] bob = {-1};
        assertTrue("Bob's head", TestApp.waitFor(() -> (bob[0] = model.getRoomUserList().indexOf(model.findRoomUserById(10002))) >= 0
                && heads.findViewHolderForAdapterPosition(bob[0]) != null));
        TestApp.tap(heads.findViewHolderForAdapterPosition(bob[0]).itemView);
        androidx.fragment.app.FragmentManager fm = room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3").getChildFragmentManager();
        assertTrue("Bob's card", TestApp.waitFor(() -> fm.findFragmentByTag("UserCardDialog") != null
                && fm.findFragmentByTag("UserCardDialog").getView() != null && showsText(fm.findFragmentByTag("UserCardDialog").getView(), "Bob")));
        assertEquals(1, fm.getFragments().stream().filter(f -> f instanceof com.zalveren.miaolive.ui.dialog.UserCardDialog).count());
    }

    /** The owner opens a listener's card, kicks him in its manage sheet; the server has him out of the room. */
    @Test
    public void ownerKicksUser() throws Exception {
        View sheet = manageSheet(10002);
        sheet.findViewById(R.id.kick_out).performClick();
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue("kicked", TestApp.waitFor(() -> server.sockets().room(ROOM).kicked.contains(10002)
                && !server.roomMembers(ROOM).contains(10002)));
    }

    /** A user who left while his sheet was open is not kicked: the owner is told he left. */
    @Test
    public void kickRefusedWhenUserLeft() throws Exception {
        View sheet = manageSheet(10002);
        owner.close();
        com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel model =
                new androidx.lifecycle.ViewModelProvider(room).get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class);
        assertTrue("left", TestApp.waitFor(() -> model.findRoomUserById(10002) == null));
        sheet.findViewById(R.id.kick_out).performClick();
        assertEquals(room.getString(R.string.user_leave), ShadowToast.getTextOfLatestToast());
        assertTrue(server.sockets().room(ROOM).kicked.isEmpty());
    }

    /** The kicked user's own room screen leaves the room and closes. */
    @Test
    public void kickedUserLeaves() throws Exception {
        enter("alice", "alice123");
        ownerJoins();
        call("kickOutUser", 10001);
        assertTrue(TestApp.waitFor(() -> room.isFinishing() && !server.roomMembers(ROOM).contains(10001)));
    }

    /** The owner stops a listener chatting from the manage sheet; the server has him blocked. */
    @Test
    public void ownerBlocksChat() throws Exception {
        manageSheet(10002).findViewById(R.id.block).performClick();
        assertTrue("blocked", TestApp.waitFor(() -> server.sockets().room(ROOM).blocked.contains(10002)));
    }

    /** The owner switches the audio of a user's seat off from the manage sheet. */
    @Test
    public void ownerMutesSeat() throws Exception {
        View sheet = manageSheet(10002, 1);
        TextView mic = sheet.findViewById(R.id.bottom_open_mic);
        assertEquals(room.getString(R.string.voice_close_voice), mic.getText().toString());
        mic.performClick();
        assertTrue("muted", TestApp.waitFor(() -> server.sockets().room(ROOM).muted.contains(1)));
    }

    /** The owner makes a listener manager (he agrees on his phone), then takes the role back. */
    @Test
    public void ownerSetsAndUnsetsManager() throws Exception {
        View sheet = manageSheet(10002);
        sheet.findViewById(R.id.bottom_handle_manager).performClick();
        assertTrue("invited", TestApp.waitFor(() -> received.contains(31022)));
        ownerSends(31022, new Wire.Struct(144).i32(0, 20002).i32(4, 10002).i32(136, 50).i32(140, 0).bytes);
        assertTrue("manager", TestApp.waitFor(() -> server.sockets().room(ROOM).admins.getOrDefault(10002, 0) == 50));
        TextView manager = openSheet(10002).findViewById(R.id.bottom_handle_manager);
        assertTrue(TestApp.waitFor(() -> room.getString(R.string.chat_cancel_manager).contentEquals(manager.getText())));
        manager.performClick();
        assertTrue("no manager", TestApp.waitFor(() -> !server.sockets().room(ROOM).admins.containsKey(10002)));
    }

    /** Bob is in the room (on `seat` if given) when Max enters it on the app; returns Bob's manage sheet there. */
    private View manageSheet(int idx, int... seat) throws Exception {
        joins("bob", "bob123");
        if (seat.length > 0) {
            ownerSends(31016, idx, idx, seat[0], 0, 1, new byte[32], 0);
            assertTrue(TestApp.waitFor(() -> seatsOnServer()[seat[0]] == idx));
        }
        enter("max", "max123");
        return openSheet(idx);
    }

    /** The user says something in the room; a tap on his chat line opens his card, its manage button the sheet. */
    private View openSheet(int idx) throws Exception {
        String line = "hi from " + idx + " " + System.nanoTime();
        ownerSends(31006, idx, 0, 0, new byte[32], line.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        RecyclerView chats = chatUi().findViewById(R.id.recycler_message);
        View[] shown = new View[1];
        assertTrue("chat line", TestApp.waitFor(() -> {
            for (int i = 0; i < chats.getChildCount(); i++) {
                if (showsText(chats.getChildAt(i), line)) shown[0] = chats.getChildAt(i);
            }
            return shown[0] != null;
        }));
        shown[0].performClick();
        androidx.fragment.app.FragmentManager fm = room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3").getChildFragmentManager();
        assertTrue("card", TestApp.waitFor(() -> fm.findFragmentByTag("UserCardDialog") != null
                && fm.findFragmentByTag("UserCardDialog").getView() != null));
        androidx.fragment.app.Fragment card = fm.findFragmentByTag("UserCardDialog");
        card.requireView().findViewById(R.id.iv_police_seal).performClick();
        assertTrue("sheet", TestApp.waitFor(() -> card.getChildFragmentManager().findFragmentByTag("BottomHandleDialog") != null
                && card.getChildFragmentManager().findFragmentByTag("BottomHandleDialog").getView() != null));
        return card.getChildFragmentManager().findFragmentByTag("BottomHandleDialog").requireView();
    }
}
