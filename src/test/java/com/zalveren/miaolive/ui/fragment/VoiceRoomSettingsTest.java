/*
 * Drives the voice room's settings, notice, room card and rank screens through the app against the
 * stub server, using the room entered by the shared set-up. Each test first seeds server state,
 * such as a manager entry or room flags, then enters as alice (idx 10001) and taps into a screen.
 * It then waits for both the server's stored room and the visible views to reflect the action.
 * Lookups go through the VoiceRoomFragment3 chat screen and its child fragment manager, where
 * dialogs such as the room card and the web panel are attached.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

/** Voice room settings, emoji, card and notice against stubs/server (room 40001, owner Max 20002). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomSettingsTest extends VoiceRooms {
    /** A manager opens the settings, which show the room's guest mode, auto mic and counter (not its managers); turns the counter on. */
    @Test
    public void managerTurnsGiftCounterOn() throws Exception {
        // Makes alice (10001) a manager of the room before she enters, so the settings open in
        // their manager form.
        server.sockets().room(ROOM).admins.put(10001, 50);
        // guest and autoUp are set to 1 on the server so the boss and auto-up switches must load
        // checked; giftSum is left unset, which is why the counter starts off.
        server.store().seatRoom(ROOM).guest = 1;
        server.store().seatRoom(ROOM).autoUp = 1;
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_player_head).performClick();
        android.app.Activity settings = TestApp.next(room);
        CompoundButton boss = settings.findViewById(R.id.switch_boss), auto = settings.findViewById(R.id.switch_auto_up);
        CompoundButton counter = settings.findViewById(R.id.switch_counter);
        // The switches and room name fill in only after the server answers, so they are polled
        // rather than read once.
        assertTrue("shows the room", TestApp.waitFor(() -> boss.isChecked() && auto.isChecked()
                && showsText(settings.findViewById(R.id.room_name_text), "Chill talk")));
        assertFalse(counter.isChecked());
        assertFalse("no managers row for a manager", settings.findViewById(R.id.layout_manager).isShown());
        // The click goes to the row layout, not the switch itself; the test passes only once the
        // server stores giftSum 1 and the switch shows it.
        settings.findViewById(R.id.layout_switch_counter).performClick();
        assertTrue("counter on", TestApp.waitFor(() -> server.store().seatRoom(ROOM).giftSum == 1 && counter.isChecked()));
    }

    /** The manager writes the room notice (one without a title is refused); the room's chat shows it. */
    @Test
    public void managerSetsNotice() throws Exception {
        server.sockets().room(ROOM).admins.put(10001, 50);
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_player_head).performClick();
        android.app.Activity settings = TestApp.next(room);
        settings.findViewById(R.id.layout_notice).performClick();
        // The intent is only peeked, not consumed, so the same intent can be matched when the edit
        // screen's result is handed back below.
        android.content.Intent ask = shadowOf(settings).peekNextStartedActivity();
        android.app.Activity edit = TestApp.next(settings);
        ((TextView) edit.findViewById(R.id.et_title)).setText("Be kind"); // the binding's etContent
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        // A save with only the content filled is rejected with the room_edit_content toast.
        assertEquals(edit.getString(R.string.room_edit_content), ShadowToast.getTextOfLatestToast());
        ((TextView) ((ViewGroup) edit.findViewById(R.id.et_title).getParent()).getChildAt(0)).setText("Rules");
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        // Robolectric does not route activity results itself, so the edit screen's result code and
        // intent are delivered to the settings screen by hand.
        shadowOf(settings).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue("set", TestApp.waitFor(() -> "Be kind".equals(server.store().seatRoom(ROOM).notice)
                && "Rules".equals(server.store().seatRoom(ROOM).noticeTitle)));
        // The chat shows title and content joined by a newline; showsText matches by substring.
        assertTrue("shown", TestApp.waitFor(() -> showsText(chatUi(), "Rules\nBe kind")));
    }

    /** A listener who enters the room gets its notice: the notice dialog shows its title and content. */
    @Test
    public void noticeShownOnEntry() throws Exception {
        // The title is written under the store's monitor before alice enters, so the notice she
        // gets already carries it; the content asserted below is not set by this test and comes
        // from the store as it stands.
        synchronized (server.store()) {
            server.store().seatRoom(ROOM).noticeTitle = "House rules";
        }
        enter("alice", "alice123");
        chatUi().findViewById(R.id.ll_room_public).performClick();
        // The dialog's view can still be null right after it is added, so the check waits for both
        // the fragment and its view.
        assertTrue("notice", TestApp.waitFor(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof VoiceRoomNoticeDialog && f.getView() != null && showsText(f.getView(), "House rules")
                        && showsText(f.getView(), "Take a seat and say hi"))));
    }

    /** A listener taps the room head and the room card shows the room from /VoiceRoom/GetRoomInfo. */
    @Test
    public void roomCardShowsRoom() throws Exception {
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_player_head).performClick();
        assertTrue("card", TestApp.waitFor(() -> {
            // The card is a child fragment of the chat screen, so it is found through that
            // fragment's child manager, not the activity's.
            androidx.fragment.app.Fragment card = room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3")
                    .getChildFragmentManager().findFragmentByTag("RoomCardDialog");
            // "IDX:40001" is the room id as the card prints it.
            return card != null && card.getView() != null && showsText(card.getView(), "Chill talk")
                    && showsText(card.getView(), "IDX:40001");
        }));
    }

    /** The rank entry of the room head opens this room's rank page in the bottom web panel. */
    @Test
    public void rankShowsRoomRank() throws Exception {
        enter("alice", "alice123");
        chatUi().findViewById(R.id.ll_chat_top).performClick();
        androidx.fragment.app.FragmentManager fm = room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3").getChildFragmentManager();
        assertTrue("panel", TestApp.waitFor(() -> fm.findFragmentByTag("WebBottomDialog") != null
                && fm.findFragmentByTag("WebBottomDialog").getView() != null));
        // The panel's view must exist before its web view can be read, hence the wait above.
        com.tencent.smtt.sdk.WebView web = ((com.zalveren.miaolive.ui.dialog.WebBottomDialog) fm.findFragmentByTag("WebBottomDialog")).getWebView();
        // The expected URL adds alice's idx 10001 and the room id 40001 as query parameters to the
        // rank path.
        assertEquals(com.zalveren.miaolive.util.ApiConfig.accountUrl("/H5/Ranking/VoiceRoomRank") + "?useridx=10001&roomid=40001", web.getUrl());
    }
}
