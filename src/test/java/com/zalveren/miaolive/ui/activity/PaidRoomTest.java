/*
 * Robolectric tests drive the app's paid go-live flow against a local stub server and check the
 * resulting room state in the server's store. Each test starts a fresh server and logs in.
 * goLivePaid taps through home, the room preview, a tab and its gift page, then the photo picker
 * result and submit. It returns the room once the store shows the anchor's room live with an entry
 * gift. The small finders (preview, page, addTime, countdown) return null until their fragment or
 * view exists, so they are safe to poll inside TestApp.waitFor.
 */
package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.malai.bfirelive.R;
import com.zalveren.album.entity.PhotoItem;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.room.GiftSelectFragment;
import com.zalveren.miaolive.room.LivePreviewFragment;
import com.zalveren.miaolive.ui.roomdialog.giftime.AddTimeDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;

import stubserver.StubServer;
import stubserver.Store;

/** Gift time: an anchor goes live with an entry gift, a lock time and a cover; extending the time. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PaidRoomTest {
    /**
     * Fresh per test: created in setUp and stopped in tearDown, so store edits made by one test
     * never reach the next.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Clears click state kept by TestApp, so a tap recorded in an earlier test cannot affect
        // this one.
        TestApp.resetClicks();
        // Granted up front so going live and opening the camera or album never stop at a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Otto (whose room has a password) opens go-live, picks the password-live page, chooses 10 x Cake for 5 minutes,
     * uploads a cover and starts: returns the room screen once the server has his room live and locked.
     */
    private RoomActivity goLivePaid() throws Exception {
        // The flow under test needs a password on the anchor's room, so one is set in the store
        // before logging in.
        server.store().user(20004).room.pwd = "2468";
        login("otto", "otto123");
        // Go-live is only started once the fetched user reports real-name authentication.
        assertTrue(TestApp.waitFor(() -> com.zalveren.miaolive.model.User.get().getRealNameAuth() != null
                && com.zalveren.miaolive.model.User.get().getRealNameAuth().isRealNameAuth()));
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_go_live).performClick();
        // The home tap only queues an intent; it is taken from the shadow and launched by hand as
        // the room screen.
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertTrue(TestApp.waitFor(() -> preview(room) != null && preview(room).getView() != null));
        ((TabLayout) preview(room).getView().findViewById(R.id.tab_layout)).getTabAt(2).view.performClick();
        FragmentManager pages = preview(room).getChildFragmentManager();
        // Waits until the time spinner has more than 2 entries, since the next step selects index
        // 2.
        assertTrue(TestApp.waitFor(() -> page(pages) != null
                && ((Spinner) page(pages).findViewById(R.id.time_spinner)).getCount() > 2));
        // Time index 2 and type index 1 are the choices the tests later see on the server as a
        // 5-minute lock (300,000 ms) and 10 of gift 3.
        View page = page(pages);
        ((Spinner) page.findViewById(R.id.time_spinner)).setSelection(2);
        ((Spinner) page.findViewById(R.id.type_spinner)).setSelection(1);
        look();
        page.findViewById(R.id.reset_button).performClick();
        // Tapping the reset button starts the photo picker for a result; the test answers it in
        // place of a real album.
        assertTrue(TestApp.waitFor(() -> shadowOf(room).peekNextStartedActivityForResult() != null));
        Intent pick = shadowOf(room).peekNextStartedActivityForResult().intent;
        shadowOf(room).receiveResult(pick, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList",
                new ArrayList<>(Collections.singletonList(new PhotoItem(picture())))));
        // The button text switching to the "selected" string shows the picked cover was accepted
        // before submitting.
        assertTrue(TestApp.waitFor(() -> room.getString(R.string.selected)
                .contentEquals(((TextView) page.findViewById(R.id.reset_button)).getText())));
        look();
        page.findViewById(R.id.submit_button).performClick();
        // Both conditions are awaited, because the room can turn live in the store before its
        // entry gift is saved.
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.live && server.store().user(20004).room.entryGift != 0));
        return room;
    }

    /** The room goes live locked with the chosen gift, time and cover; the anchor sees the lock countdown. */
    @Test
    public void goLiveWithEntryGift() throws Exception {
        RoomActivity room = goLivePaid();
        Store.Room r = server.store().user(20004).room;
        assertEquals(3, r.entryGift);
        assertEquals(10, r.entryCount);
        assertTrue(r.cover.contains("/upload/"));
        // 300,000 ms is the 5-minute lock; the 280,000 lower bound leaves 20 s for the flow, so
        // 297,500 passes and 275,000 fails.
        long left = r.lockEnd - System.currentTimeMillis();
        assertTrue(left > 280_000 && left <= 300_000);
        TextView time = countdown(room);
        // With just under 5 minutes left, the mm:ss countdown must read 04:xx.
        assertTrue(TestApp.waitFor(() -> time.getVisibility() == View.VISIBLE && time.getText().toString().startsWith("04:")));
    }

    /** Under 5 minutes left the anchor is offered more time; adding the default 30 minutes extends the lock. */
    @Test
    public void addTimeToGiftRoom() throws Exception {
        RoomActivity room = goLivePaid();
        assertTrue(TestApp.waitFor(() -> addTime(room) != null));
        look();
        addTime(room).getView().findViewById(R.id.btn_ok).performClick();
        // 30 minutes added to roughly 5 left gives about 35 minutes; more than 2,000,000 ms (about
        // 33 minutes) proves the extension reached the server.
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.lockEnd - System.currentTimeMillis() > 2_000_000));
        TextView time = countdown(room);
        // About 35 minutes minus the seconds already elapsed reads 34:xx.
        assertTrue(TestApp.waitFor(() -> time.getText().toString().startsWith("34:")));
        // The dialog must close after confirming.
        assertEquals(null, addTime(room));
    }

    /** A gift-time room whose time ran out lets a viewer in free: no entry-gift dialog, nothing charged. */
    @Test
    public void giftTimeOverEntersFree() throws Exception {
        // Sets the lock one second in the past, so the gift time is already over when the viewer
        // arrives.
        server.store().user(20003).room.lockEnd = System.currentTimeMillis() - 1000;
        login("alice", "alice123");
        com.zalveren.miaolive.model.Anchor a = new com.zalveren.miaolive.model.Anchor();
        a.setRoomId(30003);
        a.setServerId(2);
        a.setUserIdx(20003);
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createAnchorIntent(RuntimeEnvironment.getApplication(), a)).setup().get();
        // Joining is awaited on the server side as viewer 10001 appearing in room 30003's members.
        assertTrue(TestApp.waitFor(() -> server.roomMembers(30003).contains(10001)));
        // A real one-second pause lets a late entry-gift dialog appear before the fragments are
        // checked.
        Thread.sleep(1000);
        look();
        for (Fragment f : room.getLiveFragment().getChildFragmentManager().getFragments()) {
            assertTrue(!(f instanceof com.zalveren.miaolive.ui.view.CustomAlertDialog));
        }
        // Any charge would lower this balance, so an unchanged 5000 means nothing was paid.
        assertEquals(5000, server.store().user(10001).cash);
    }

    /** Logs in; the app holds the gift catalogue (loaded on an earlier room visit). */
    private static void login(String uid, String pwd) throws Exception {
        TestApp.login(uid, pwd);
        GiftManager gifts = GiftManager.getInstance(RuntimeEnvironment.getApplication());
        // Clears the cached catalogue and waits for gift 3 to reload, because the paid room uses
        // that gift.
        gifts.reset();
        assertTrue(TestApp.waitFor(() -> gifts.getGiftById(3) != null));
    }

    private static Fragment preview(RoomActivity room) {
        return room.getLiveFragment().getChildFragmentManager().findFragmentByTag(LivePreviewFragment.class.getSimpleName());
    }

    private static View page(FragmentManager pages) {
        for (Fragment f : pages.getFragments()) {
            // Only a page with a created view counts, so callers can use the result at once.
            if (f instanceof GiftSelectFragment && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static Fragment addTime(RoomActivity room) {
        for (Fragment f : room.getSupportFragmentManager().getFragments()) {
            if (f instanceof AddTimeDialog && f.getView() != null) return f;
        }
        return null;
    }

    private static TextView countdown(RoomActivity room) {
        // Assumes the room fragment's view exists; callers only reach this after the room is live.
        return room.getLiveFragment().getRoomFragment().getView().findViewById(R.id.tv_lock_room_time);
    }

    /** A small picture in the album (the file the photo picker hands back). */
    private static String picture() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 PNG is written to the cache directory and its path returned, so the picker
            // result points at a real image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The user reads the screen before the next tap (the double-tap guard). */
    private static void look() {
        // The main looper is paused, so its clock is moved on by 1100 ms; the next tap then falls
        // outside the guard window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }
}
