package com.zalveren.miaolive.ui.activity;

import static com.zalveren.miaolive.TestApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.dialog.PkVictorDialog;
import com.zalveren.miaolive.ui.view.GiftRainLayout;
import com.zalveren.miaolive.ui.view.ShowMountsEnterView;
import com.opensource.svgaplayer.SVGADrawable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** PK result and room animations driven by the server's messages, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomAnimationsTest {
    private StubServer server;
    /** The room entered; a room left open would take the next test's room messages. */
    private org.robolectric.android.controller.ActivityController<RoomActivity> roomController;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
    }

    @After
    public void tearDown() {
        if (roomController != null) roomController.pause().stop().destroy();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        server.stop();
    }

    private RoomActivity enterRoom(int roomId, int anchorIdx) throws Exception {
        roomController = TestApp.enterLiveRoom(server, roomId, anchorIdx, 10001);
        return roomController.get();
    }

    private static Fragment top(RoomActivity room) {
        return room.getLiveFragment().getRoomFragment().getTopFragment();
    }

    /** When the PK time is up Alice, in winning Luna's room, sees the punishment countdown and Luna's victory. */
    @Test
    public void pkEndsWithVictoryAndPunishment() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        Peer luna = new Peer(server, "luna", "luna123", 30001);
        Peer max = new Peer(server, "max", "max123", 30002);
        luna.call("pkInvite", 20002, 30002);
        assertTrue(TestApp.waitFor(() -> max.got(20600)));
        max.call("pkInviteRespond", 20001, 30001, 1, "", "", "", "", 1L);
        assertTrue(TestApp.waitFor(() -> top(room).requireView().findViewById(R.id.tv_my_gift_total) != null));
        TestApp.tap(top(room).requireView().findViewById(R.id.iv_gift)); // not dropped as a fast second tap
        View panel = top(room).requireView().findViewById(R.id.gift_tab_viewpager);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Heart") != null));
        ((View) withText(panel, "Heart").getParent()).performClick();
        top(room).requireView().findViewById(R.id.gift_send).performClick();
        TextView mine = top(room).requireView().findViewById(R.id.tv_my_gift_total);
        assertTrue(TestApp.waitFor(() -> "10".contentEquals(mine.getText())));
        server.endPkTime(20001);
        TextView time = top(room).requireView().findViewById(R.id.pk_time);
        assertTrue(TestApp.waitFor(() -> time.getText().toString().startsWith("Punish time")
                && top(room).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof PkVictorDialog && f.getView() != null)));
        View victor = top(room).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PkVictorDialog).findFirst().get().requireView();
        assertEquals(room.getString(R.string.pk_success_title), ((TextView) victor.findViewById(R.id.title_text)).getText().toString());
        assertEquals("Luna", ((TextView) victor.findViewById(R.id.nick_name_text)).getText().toString());
        // Max's side lost: he gets his own result
        assertTrue(max.got(20623));
        // Alice only watches: her button closes the result
        TestApp.tap(victor.findViewById(R.id.bt_ok));
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().findFragmentByTag("PkVictorDialog") == null));
        // the punishment list (the winner's next step) closes by its close button alone
        new com.zalveren.miaolive.ui.dialog.PkPunishDialog().showDialog(top(room).getChildFragmentManager());
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().findFragmentByTag("PkPunishDialog") != null
                && top(room).getChildFragmentManager().findFragmentByTag("PkPunishDialog").getView() != null));
        TestApp.tap(top(room).getChildFragmentManager().findFragmentByTag("PkPunishDialog").requireView().findViewById(R.id.close_punish_iv));
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().findFragmentByTag("PkPunishDialog") == null));
    }

    /** Alice sends a Cake (a gift-rain gift): the room's gift rain starts. */
    @Test
    public void giftRain() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        TestApp.tap(top(room).requireView().findViewById(R.id.iv_gift)); // not dropped as a fast second tap
        View panel = top(room).requireView().findViewById(R.id.gift_tab_viewpager);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Cake") != null));
        ((View) withText(panel, "Cake").getParent()).performClick();
        top(room).requireView().findViewById(R.id.gift_send).performClick();
        assertTrue(TestApp.waitFor(() -> {
            GiftRainLayout rain = rain(top(room).requireView());
            return rain != null && rain.isShown();
        }));
    }

    /** Carol bought a mount in the mount store; when she enters Luna's room, Alice's room shows her riding in on it. */
    @Test
    public void mountEntry() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        // what the mount store page asks when Carol buys the Scooter
        java.net.HttpURLConnection buy = (java.net.HttpURLConnection) new java.net.URL("http://127.0.0.1:"
                + server.httpPort() + "/Mount/BuyMount?useridx=10003&mountid=1").openConnection();
        assertEquals(200, buy.getResponseCode());
        assertEquals(1, server.store().user(10003).mount);
        new Peer(server, "carol", "carol123", 30001);
        // the entry shows for as long as its animation plays: run the room's work one task at a time (a loaded
        // machine takes its time to bring Carol in, wait 3 s and fetch the mount's animation)
        ShowMountsEnterView[] entry = new ShowMountsEnterView[1];
        org.robolectric.shadows.ShadowLooper main = org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper());
        for (long end = System.currentTimeMillis() + 60000; System.currentTimeMillis() < end; ) {
            entry[0] = find(top(room).requireView(), ShowMountsEnterView.class);
            if (entry[0] != null && entry[0].getVisibility() == View.VISIBLE) break;
            if (main.isIdle()) Thread.sleep(10); else main.runOneTask();
        }
        assertTrue(entry[0] != null && entry[0].getVisibility() == View.VISIBLE);
        assertTrue(((TextView) entry[0].findViewById(R.id.tv_name)).getText().toString().startsWith("Carol"));
        SVGADrawable ride = (SVGADrawable) ((android.widget.ImageView) entry[0].findViewById(R.id.iv_mounts)).getDrawable();
        assertTrue(ride.getVideoItem().getSource().endsWith("/svga/mount1.svga"));
    }

    private static <T extends View> T find(View root, Class<T> cls) {
        if (cls.isInstance(root)) return cls.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) return v;
            }
        }
        return null;
    }

    private static GiftRainLayout rain(View root) {
        if (root instanceof GiftRainLayout) return (GiftRainLayout) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                GiftRainLayout r = rain(((ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }
}
