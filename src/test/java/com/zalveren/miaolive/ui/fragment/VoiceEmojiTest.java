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

/** Issue 19, E5: sending an animated expression in voice room 40001 against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceEmojiTest {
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
    /** E5: alice opens the emoji panel from the chat bar, taps an expression and the room's chat shows it. */
    @Test
    public void sendsExpression() throws Exception {
        assertTrue(send(0) != null);
    }

    /** A dice (type 2) plays the animation at the index the server rolled (content), not the first one. */
    @Test
    public void diceShowsRolledFace() throws Exception {
        View shown = send(1);
        java.lang.reflect.Field f = shown.getClass().getDeclaredField("currentEmoji");
        f.setAccessible(true);
        com.zalveren.miaolive.ui.voiceroom.model.Emoji emoji = (com.zalveren.miaolive.ui.voiceroom.model.Emoji) f.get(shown);
        assertEquals(2, emoji.getEmoId());
        assertTrue(emoji.getEmojiSvga(), emoji.getEmojiSvga().endsWith("/svga/dice" + (emoji.getNums()[0] + 1) + ".svga"));
    }

    /** Enters the room as alice, taps expression `pos` in the emoji panel; returns the chat's emoji view showing it. */
    private View send(int pos) throws Exception {
        enter("alice", "alice123");
        chatUi().findViewById(R.id.iv_emoji).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        androidx.fragment.app.Fragment panel = room.getSupportFragmentManager().findFragmentByTag("EmojiPanelDialog");
        androidx.viewpager.widget.ViewPager pager = panel.requireView().findViewById(R.id.emoji_viewpager);
        assertTrue("panel", TestApp.waitFor(() -> pager.getChildCount() > 0 && showsText(pager, "Smile")));
        ((RecyclerView) pager.getChildAt(0)).getChildAt(pos).performClick();
        View[] shown = new View[1];
        assertTrue("shown", TestApp.waitFor(() -> (shown[0] = find(chatUi(), R.id.emoji_view)) != null));
        return shown[0];
    }

    /** The voice room's chat screen (VoiceRoomFragment3). */
    private View chatUi() {
        return room.getSupportFragmentManager().findFragmentByTag("VoiceRoomFragment3").requireView();
    }

    private static View find(View v, int id) {
        if (v.getId() == id && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    private static boolean showsText(View v, String text) {
        return VoiceRoomSettingsTest.showsText(v, text);
    }
}
