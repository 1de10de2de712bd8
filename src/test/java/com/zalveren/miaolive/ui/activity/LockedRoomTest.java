package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.ui.view.CustomAlertDialog;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** Entering Nora's locked room 30003 (seed: entry gift 10 x Cake at 50 coins). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LockedRoomTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Enters the locked room as the user and taps "Add time" on the entry-gift dialog the room shows. */
    private RoomActivity enterAndPay(String uid, String pwd, int idx) throws Exception {
        RoomActivity room = enter(uid, pwd, idx);
        View view = lockDialog(room).getView();
        assertNotNull(find(view, "Send this gift to enter the room"));
        assertNotNull(find(view, "500"));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        find(view, "Add time").performClick();
        return room;
    }

    /** Enters the locked room as the user; returns once the user is in it and the room's lock was asked (40001) and shown. */
    private RoomActivity enter(String uid, String pwd, int idx) throws Exception {
        TestApp.login(uid, pwd);
        // the gift catalog the app already holds on entering a room (loaded on an earlier room visit)
        GiftManager gifts = GiftManager.getInstance(RuntimeEnvironment.getApplication());
        gifts.reset();
        assertTrue(TestApp.waitFor(() -> gifts.getGiftById(3) != null));
        Anchor a = new Anchor();
        a.setRoomId(30003);
        a.setServerId(2);
        a.setUserIdx(20003);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createAnchorIntent(RuntimeEnvironment.getApplication(), a)).setup().get();
        assertTrue(TestApp.waitFor(() -> server.roomMembers(30003).contains(idx) && lockDialog(room) != null
                && lockDialog(room).getView() != null));
        return room;
    }

    private static CustomAlertDialog lockDialog(RoomActivity room) {
        for (Fragment f : room.getLiveFragment().getChildFragmentManager().getFragments()) {
            if (f instanceof CustomAlertDialog && f.isAdded()) return (CustomAlertDialog) f;
        }
        return null;
    }

    /** The first shown TextView under root with the text, or null. */
    private static View find(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                View v = find(((android.view.ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** Alice (5000 coins) pays the entry gift: the server moves 500 coins to Nora and sends the play URL, the dialog goes. */
    @Test
    public void payEntryGift() throws Exception {
        RoomActivity room = enterAndPay("alice", "alice123", 10001);
        assertTrue(TestApp.waitFor(() -> lockDialog(room) == null));
        assertEquals(4500, server.store().user(10001).cash);
        assertEquals(500, server.store().user(20003).cash);
        assertTrue(new androidx.lifecycle.ViewModelProvider(room).get(RoomViewModel.class).getAnchor().getFlv()
                .endsWith("/live/20003.flv"));
    }

    /** Bob (200 coins) can't pay: nothing is charged and the dialog stays. */
    @Test
    public void notEnoughCoinsKeepsRoomLocked() throws Exception {
        RoomActivity room = enterAndPay("bob", "bob123", 10002);
        Thread.sleep(1000);
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(200, server.store().user(10002).cash);
        assertEquals(0, server.store().user(20003).cash);
        assertNotNull(lockDialog(room));
    }

    /** A viewer who paid the entry gift before asks for the locked stream (40001) and gets it without the dialog. */
    @Test
    public void paidViewerGetsLockedStream() throws Exception {
        server.sockets().room(30003).paid.add(10001);
        TestApp.login("alice", "alice123");
        Anchor a = new Anchor();
        a.setRoomId(30003);
        a.setServerId(2);
        a.setUserIdx(20003);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createAnchorIntent(RuntimeEnvironment.getApplication(), a)).setup().get();
        RoomViewModel model = new androidx.lifecycle.ViewModelProvider(room).get(RoomViewModel.class);
        assertTrue(TestApp.waitFor(() -> String.valueOf(model.getAnchor().getFlv()).endsWith("/live/20003.flv")));
        assertEquals(null, lockDialog(room));
        assertEquals(5000, server.store().user(10001).cash);
    }

    /** The entry-gift locks (RoomPriceRes) the app's socket layer parsed for the room. */
    public static class LockCatcher {
        final java.util.List<com.zalveren.miaolive.model.RoomPriceRes> locks = new java.util.concurrent.CopyOnWriteArrayList<>();

        @org.greenrobot.eventbus.Subscribe
        public void onEvent(com.zalveren.miaolive.model.event.EventRoomMessage message) {
            if (message.getMsgType() == 262146) locks.add((com.zalveren.miaolive.model.RoomPriceRes) message.getMsgContent());
        }
    }

    /** A gift-time room (5 minutes of lock left) asks a viewer for its entry gift with the time its lock has left. */
    @Test
    public void giftTimeLockHasTimeLeft() throws Exception {
        server.store().user(20003).room.lockEnd = System.currentTimeMillis() + 300_000;
        LockCatcher catcher = new LockCatcher();
        org.greenrobot.eventbus.EventBus.getDefault().register(catcher);
        try {
            enter("bob", "bob123", 10002);
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(catcher);
        }
        int left = catcher.locks.get(0).endTime;
        assertTrue(String.valueOf(left), left > 280 && left <= 300);
    }

    /** The fragment under the tag in the activity or any of its fragments, or null. */
    private static Fragment byTag(androidx.fragment.app.FragmentManager fm, String tag) {
        if (fm.findFragmentByTag(tag) != null) return fm.findFragmentByTag(tag);
        for (Fragment f : fm.getFragments()) {
            Fragment found = f.isAdded() ? byTag(f.getChildFragmentManager(), tag) : null;
            if (found != null) return found;
        }
        return null;
    }

    /** Types the four digits into the password boxes and taps confirm. */
    private static void typePassword(View dialog, String pwd) {
        android.view.ViewGroup boxes = dialog.findViewById(com.malai.bfirelive.R.id.vp_view);
        java.util.List<android.widget.EditText> edits = new java.util.ArrayList<>();
        collect(boxes, edits);
        for (int i = 0; i < 4; i++) edits.get(i).setText(pwd.substring(i, i + 1));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        dialog.findViewById(com.malai.bfirelive.R.id.tv_sure).performClick();
    }

    private static void collect(View v, java.util.List<android.widget.EditText> out) {
        if (v instanceof android.widget.EditText) out.add((android.widget.EditText) v);
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) collect(((android.view.ViewGroup) v).getChildAt(i), out);
        }
    }

    /** A password voice room (owner Max set 1234): entering asks for it; a wrong one keeps the user out with a message, the right one lets in. */
    @Test
    public void passwordVoiceRoom() throws Exception {
        server.store().seatRoom(40001).pwd = "1234";
        TestApp.login("alice", "alice123");
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createVoiceIntent(
                RuntimeEnvironment.getApplication(), 40001, 3, "Chill talk", "")).setup().get();
        String tag = "VoicePasswordDialog";
        assertTrue(TestApp.waitFor(() -> byTag(room.getSupportFragmentManager(), tag) != null
                && byTag(room.getSupportFragmentManager(), tag).getView() != null));
        View dialog = byTag(room.getSupportFragmentManager(), tag).getView();
        typePassword(dialog, "1111");
        assertTrue(TestApp.waitFor(() -> "Wrong password".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
        assertTrue(!server.roomMembers(40001).contains(10001) && byTag(room.getSupportFragmentManager(), tag) != null);
        typePassword(dialog, "1234");
        assertTrue(TestApp.waitFor(() -> server.roomMembers(40001).contains(10001)
                && byTag(room.getSupportFragmentManager(), tag) == null));
    }
}
