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

import java.net.Socket;

import stubserver.StubServer;

/** Issue 19: voice room settings, emoji, card and notice (E4-E6) against stubs/server (room 40001, owner Max 20002). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomSettingsTest {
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

    /** E4: a manager taps the room head, opens the settings and turns the gift counter on. */
    @Test
    public void managerTurnsGiftCounterOn() throws Exception {
        server.sockets().room(ROOM).admins.put(10001, 50);
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_player_head).performClick();
        android.app.Activity settings = TestApp.next(room);
        settings.findViewById(R.id.layout_switch_counter).performClick();
        assertTrue("counter on", TestApp.waitFor(() -> server.store().seatRoom(ROOM).giftSum == 1));
    }

    /** E4: the manager writes the room notice (one without a title is refused); the room's chat shows it. */
    @Test
    public void managerSetsNotice() throws Exception {
        server.sockets().room(ROOM).admins.put(10001, 50);
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_player_head).performClick();
        android.app.Activity settings = TestApp.next(room);
        settings.findViewById(R.id.layout_notice).performClick();
        android.content.Intent ask = shadowOf(settings).peekNextStartedActivity();
        android.app.Activity edit = TestApp.next(settings);
        ((TextView) edit.findViewById(R.id.et_title)).setText("Be kind"); // the binding's etContent
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        assertEquals(edit.getString(R.string.room_edit_content), ShadowToast.getTextOfLatestToast());
        ((TextView) ((ViewGroup) edit.findViewById(R.id.et_title).getParent()).getChildAt(0)).setText("Rules");
        shadowOf(edit).clickMenuItem(R.id.menu_eidt_save);
        shadowOf(settings).receiveResult(ask, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertTrue("set", TestApp.waitFor(() -> "Be kind".equals(server.store().seatRoom(ROOM).notice)));
        assertTrue("shown", TestApp.waitFor(() -> showsText(chatUi(), "Rules\nBe kind")));
    }

    /** E6: a listener taps the room head and the room card shows the room from /VoiceRoom/GetRoomInfo. */
    @Test
    public void roomCardShowsRoom() throws Exception {
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_player_head).performClick();
        assertTrue("card", TestApp.waitFor(() -> {
            androidx.fragment.app.Fragment card = room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3")
                    .getChildFragmentManager().findFragmentByTag("RoomCardDialog");
            return card != null && card.getView() != null && showsText(card.getView(), "Chill talk")
                    && showsText(card.getView(), "IDX:40001");
        }));
    }

    /** The voice room's chat screen (VoiceRoomFragment3) with the room head. */
    private View chatUi() {
        return room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3").requireView();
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
