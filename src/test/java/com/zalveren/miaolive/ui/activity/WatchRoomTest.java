package com.zalveren.miaolive.ui.activity;

import static com.zalveren.miaolive.TestApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.model.Anchor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;

import stubserver.StubServer;

/** Watching a live room (swipe, user card actions, ...) against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WatchRoomTest {
    private StubServer server;
    private org.robolectric.android.controller.ActivityController<RoomActivity> roomScreen;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
    }

    @After
    public void tearDown() throws Exception {
        TestApp.leave(roomScreen, server);
    }

    private static Anchor anchor(int roomId, int idx) {
        Anchor a = new Anchor();
        a.setRoomId(roomId);
        a.setServerId(1);
        a.setUserIdx(idx);
        return a;
    }

    /** Enters a live room as alice, the way the hot list opens it (with the list's anchors to swipe through). */
    private RoomActivity enterRoom(int roomId, int anchorIdx) throws Exception {
        TestApp.login("alice", "alice123");
        Intent intent = RoomActivity.createAnchorIntent(RuntimeEnvironment.getApplication(), anchor(roomId, anchorIdx));
        ArrayList<Anchor> list = new ArrayList<>();
        list.add(anchor(30001, 20001));
        list.add(anchor(30002, 20002));
        intent.putParcelableArrayListExtra("follow_list", list);
        roomScreen = Robolectric.buildActivity(RoomActivity.class, intent).setup();
        RoomActivity room = roomScreen.get();
        assertTrue(TestApp.waitFor(() -> server.roomMembers(roomId).contains(10001)
                && room.getLiveFragment().getRoomFragment().getTopFragment() != null
                && ((TextView) room.findViewById(R.id.tv_followCount)).getText().toString().contains("2")));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return room;
    }

    private static Fragment topFragment(RoomActivity room) {
        return room.getLiveFragment().getRoomFragment().getTopFragment();
    }

    /** The view of the dialog fragment shown under the tag, once it has one. */
    private static View dialogView(androidx.fragment.app.FragmentManager fm, String tag) throws InterruptedException {
        assertTrue(TestApp.waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null));
        return fm.findFragmentByTag(tag).getView();
    }

    /** The user looks before the next tap (the double-tap guard). */
    private static void pause() {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
    }

    /** A drag of the finger along the view, from y0 to y1. */
    private static void drag(View v, float y0, float y1) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
        for (int i = 1; i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x, y1, 0));
    }

    /** Swiping up in Luna's room leaves it and enters the next room of the list (Max's). */
    @Test
    public void swipeToNextRoom() throws Exception {
        RoomActivity room = enterRoom(30001, 20001);
        View root = room.findViewById(R.id.room_root);
        drag(root, root.getHeight() * 0.8f, root.getHeight() * 0.2f);
        assertTrue(TestApp.waitFor(() -> server.roomMembers(30002).contains(10001)
                && !server.roomMembers(30001).contains(10001)));
        assertTrue(TestApp.waitFor(() -> "Max".contentEquals(((TextView) room.findViewById(R.id.tv_nickname)).getText())));
    }

    /**
     * The card's @ button starts a chat line addressed to the user, which reaches the room; entering the room and
     * the card's loads (guards, where the user is live) leave no server answer as an error that no subscriber takes.
     */
    @Test
    public void userCardAt() throws Exception {
        RoomActivity room = enterRoom(30002, 20002);
        topFragment(room).getView().findViewById(R.id.iv_player_head).performClick();
        Fragment top = topFragment(room);
        assertTrue(TestApp.waitFor(() -> top.getChildFragmentManager().findFragmentByTag("UserCardDialog") != null
                && top.getChildFragmentManager().findFragmentByTag("UserCardDialog").getView() != null));
        View card = top.getChildFragmentManager().findFragmentByTag("UserCardDialog").getView();
        assertTrue(card.isShown());
        // the user reads the card, its guards answered, before the @ tap closes it
        assertEquals("[]", String.valueOf(TestApp.undeliveredAnswers(server, "/Guard/GetGuardList")));
        // Max has no guard: the card's guard entry opens his guard page
        org.robolectric.Shadows.shadowOf(room).clearNextStartedActivities();
        card.findViewById(R.id.rl_guard_layout).performClick();
        assertEquals("web_iron_fans", org.robolectric.Shadows.shadowOf(room).getNextStartedActivity().getStringExtra("web_type"));
        card.findViewById(R.id.tv_at).performClick();
        EditText input = room.findViewById(R.id.edit_input);
        assertTrue(TestApp.waitFor(() -> input.getText().toString().contains("@Max")));
        input.append("hi");
        room.findViewById(R.id.bt_send).performClick();
        assertTrue(TestApp.waitFor(() -> !server.chats(30002).isEmpty()));
        assertTrue(server.chats(30002).get(0).toString().contains("@Max"));
        assertEquals("[]", String.valueOf(TestApp.undeliveredAnswers(server, "/UserInfo/MyWard")));
    }

    /** "Report" in the card's manage menu opens the report screen; the chosen reason reaches the server. */
    @Test
    public void reportUser() throws Exception {
        RoomActivity room = enterRoom(30002, 20002);
        topFragment(room).getView().findViewById(R.id.iv_player_head).performClick();
        View card = dialogView(topFragment(room).getChildFragmentManager(), "UserCardDialog");
        card.findViewById(R.id.iv_police_seal).performClick();
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = menu.getListView();
        assertTrue(TestApp.waitFor(() -> items.getChildCount() > 0));
        int at = -1;
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if ("Report".contentEquals(String.valueOf(items.getAdapter().getItem(i)))) at = i;
        }
        items.performItemClick(items.getChildAt(at), at, at);
        ReportActivity report = (ReportActivity) TestApp.next(room);
        android.widget.ListView reasons = findList(report.getWindow().getDecorView());
        android.widget.Button ok = (android.widget.Button) withText(report.getWindow().getDecorView(), "OK");
        ok.performClick();
        assertEquals("Please choose an option", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        reasons.performItemClick(reasons.getChildAt(2), 2, 2);
        pause();
        ok.performClick();
        assertTrue(TestApp.waitFor(report::isFinishing));
        assertEquals("10001 Harassment or abuse", server.store().reports.get(0)[0] + " " + server.store().reports.get(0)[1]);
    }

    private static android.widget.ListView findList(View v) {
        if (v instanceof android.widget.ListView) return (android.widget.ListView) v;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.widget.ListView l = findList(((android.view.ViewGroup) v).getChildAt(i));
                if (l != null) return l;
            }
        }
        return null;
    }

    /** The share panel copies the room's share link from the server; Line, not installed here, says so. */
    @Test
    public void shareRoom() throws Exception {
        RoomActivity room = enterRoom(30001, 20001);
        topFragment(room).getView().findViewById(R.id.iv_share).performClick();
        View panel = dialogView(topFragment(room).getChildFragmentManager(), "ShareDialog");
        pause();
        withText(panel, room.getString(R.string.line_name)).performClick();
        assertEquals(room.getString(R.string.not_line), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        pause();
        withText(panel, room.getString(R.string.copylink)).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) room.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertTrue(String.valueOf(clip.getPrimaryClip().getItemAt(0).getText())
                .contains("/H5/share.html?Idx=30001&UserIdx=20001&shareuseridx=10001&serverid=1&sharetype=copy"));
    }

    /** The first room of the day shows the server's daily guide page over the room. */
    @Test
    public void dailyGuide() throws Exception {
        // a new day: the app last showed the guides yesterday
        com.zalveren.miaolive.util.KvStore.putString("room_guide_day", "");
        com.zalveren.miaolive.util.KvStore.putLong("request_buy_guide_today", System.currentTimeMillis() - 86_400_000L);
        RoomActivity room = enterRoom(30001, 20001);
        com.zalveren.miaolive.ui.dialog.WebDialogFragment[] guide = new com.zalveren.miaolive.ui.dialog.WebDialogFragment[1];
        assertTrue(TestApp.waitFor(() -> {
            for (Fragment f : room.getSupportFragmentManager().getFragments()) {
                if (f instanceof com.zalveren.miaolive.ui.dialog.WebDialogFragment && f.getView() != null) guide[0] = (com.zalveren.miaolive.ui.dialog.WebDialogFragment) f;
            }
            return guide[0] != null;
        }));
        String url = ((com.tencent.smtt.sdk.WebView) guide[0].getView()).getUrl();
        assertTrue(url, url.contains("/H5/guide.html?useridx=10001&token=") && url.contains("&roomid=30001"));
    }

    /** A later room of the day has no guide (the server answers without a link): the room goes on, no error left undelivered. */
    @Test
    public void noGuideLaterInTheDay() throws Exception {
        com.zalveren.miaolive.util.KvStore.putLong("request_buy_guide_today", System.currentTimeMillis() - 86_400_000L);
        server.store().guideDays.put(10001, java.time.LocalDate.now());
        enterRoom(30001, 20001);
        assertEquals("[]", String.valueOf(TestApp.undeliveredAnswers(server, "/Room/UserGuide")));
    }

    /** The shown fragment of the class anywhere under the manager, or null. */
    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.getView() != null) return (T) f;
            T inner = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (inner != null) return inner;
        }
        return null;
    }

    /** Enters the voice room "Chill talk" (40001) as alice. */
    private RoomActivity enterVoiceRoom() throws Exception {
        TestApp.login("alice", "alice123");
        roomScreen = Robolectric.buildActivity(RoomActivity.class,
                RoomActivity.createEnterIntent(RuntimeEnvironment.getApplication(), 40001, 1, 0, 2)).setup();
        RoomActivity room = roomScreen.get();
        // the online count opens the VIP seats once the room's user list holds alice
        assertTrue(TestApp.waitFor(() -> server.roomMembers(40001).contains(10001) && room.findViewById(R.id.ll_online_vip) != null
                && new androidx.lifecycle.ViewModelProvider(room).get(
                        com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class).findRoomUserById(10001) != null));
        pause();
        return room;
    }

    /** The online count of a voice room opens the VIP seats and the audience, where alice is listed. */
    @Test
    public void roomAudience() throws Exception {
        RoomActivity room = enterVoiceRoom();
        room.findViewById(R.id.ll_online_vip).performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.vipseat.VipSeatDialogFragment.class) != null));
        View dialog = find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.vipseat.VipSeatDialogFragment.class).getView();
        ((androidx.viewpager.widget.ViewPager) dialog.findViewById(R.id.view_pager)).setCurrentItem(1);
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.vipseat.AudienceListFragment.class) != null
                && withText(find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.vipseat.AudienceListFragment.class).getView(), "Alice") != null));
        // a tap on a user's row opens the user's card
        View row = withText(find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.vipseat.AudienceListFragment.class).getView(), "Alice");
        while (!(row.getParent() instanceof androidx.recyclerview.widget.RecyclerView)) row = (View) row.getParent();
        TestApp.tap(row);
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.dialog.UserCardDialog.class) != null));
        // Alice is not live: the card's online lookup is refused (106), which the card takes
        assertEquals("[]", String.valueOf(TestApp.undeliveredAnswers(server, "/Room/GetOnlineUserInfo")));
    }

    /** The voice room's ranking bar opens the room's ranking page in the bottom panel. */
    @Test
    public void roomRanking() throws Exception {
        RoomActivity room = enterVoiceRoom();
        room.findViewById(R.id.ll_chat_top).performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.dialog.WebBottomDialog.class) != null));
        com.tencent.smtt.sdk.WebView web = find(room.getSupportFragmentManager(), com.zalveren.miaolive.ui.dialog.WebBottomDialog.class).getWebView();
        assertTrue(TestApp.waitFor(() -> String.valueOf(web.getUrl())
                .endsWith("/H5/Ranking/VoiceRoomRank?useridx=10001&roomid=40001")));
    }

    /** A luxury gift with an animation, sent in the room, plays its animation over the room, which then goes away. */
    @Test
    public void bigGiftAnimation() throws Exception {
        // the gift catalog as on a fresh install (an earlier test's catalog points at its own, stopped server)
        com.zalveren.miaolive.manager.GiftManager gifts = com.zalveren.miaolive.manager.GiftManager.getInstance(RuntimeEnvironment.getApplication());
        gifts.reset();
        assertTrue(TestApp.waitFor(() -> gifts.getGiftById(5) != null
                && gifts.getGiftById(5).getGiftCartoon().contains(":" + server.httpPort() + "/")));
        RoomActivity room = enterRoom(30001, 20001);
        int[] played = new int[1];
        Fragment[] layer = new Fragment[1];
        room.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new androidx.fragment.app.FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentViewCreated(androidx.fragment.app.FragmentManager fm, Fragment f, View v, android.os.Bundle saved) {
                if (!(f instanceof com.zalveren.miaolive.ui.dialog.GiftAnimFragment)) return;
                layer[0] = f;
                com.opensource.svgaplayer.SVGAImageView svga = (com.opensource.svgaplayer.SVGAImageView) v;
                com.opensource.svgaplayer.SVGACallback inner = svga.getCallback();
                svga.setCallback(new com.opensource.svgaplayer.SVGACallback() {
                    public void onPause() { }
                    public void onFinished() { played[0]++; inner.onFinished(); }
                    public void onRepeat() { }
                    public void onStep(int frame, double percentage) { }
                });
            }
        }, false);
        TestApp.tap(topFragment(room).getView().findViewById(R.id.iv_gift));
        View panel = topFragment(room).getView().findViewById(R.id.gift_tab_viewpager);
        com.google.android.material.tabs.TabLayout tabs = panel.findViewById(R.id.tab_layout);
        assertTrue(TestApp.waitFor(() -> tabs.getTabCount() == 3));
        assertEquals("Luxury", String.valueOf(tabs.getTabAt(2).getText()));
        TestApp.tap(tabs.getTabAt(2).view);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Castle") != null));
        TestApp.tap((View) withText(panel, "Castle").getParent());
        TestApp.tap(topFragment(room).getView().findViewById(R.id.gift_send));
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == 0 && played[0] == 1));
        assertTrue(TestApp.waitFor(() -> !layer[0].isAdded()));
    }
}
