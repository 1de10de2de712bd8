package com.zalveren.miaolive.ui.activity;

import static com.zalveren.miaolive.TestApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import android.widget.PopupWindow;
import com.zalveren.miaolive.model.RoomFunctionInfo;
import com.zalveren.miaolive.ui.JsInjection;
import com.zalveren.miaolive.ui.dialog.MagicBoxDialog;
import com.zalveren.miaolive.ui.dialog.MountDialogFragment;
import com.zalveren.miaolive.ui.dialog.PrivateChatDialog;
import com.zalveren.miaolive.ui.dialog.RoomFunctionDialog;
import com.zalveren.miaolive.ui.dialog.TaskListFragment;
import com.zalveren.miaolive.ui.fansgroup.FansGroupDialog;
import com.zalveren.miaolive.ui.guard.GuardBuyDialog;
import com.zalveren.miaolive.ui.guard.GuardSeatDialog;
import com.zalveren.miaolive.ui.roomgame.RoomGameDialog;
import com.zalveren.miaolive.ui.roomgame.RoomGameListFragment;
import com.zalveren.miaolive.ui.view.BarrageControlLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/** Acting in a live room (barrage, speech input, private chat, guard, fans group, tasks, more-menu, games, mounts). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class InRoomTest {
    private StubServer server;
    private RoomActivity room;
    private org.robolectric.android.controller.ActivityController<HomeActivity> home;
    private org.robolectric.android.controller.ActivityController<RoomActivity> roomController;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
    }

    @After
    public void tearDown() {
        // a home screen left registered would take the next test's login notices
        if (home != null) home.pause().stop().destroy();
        // so is a room left open (its room events, such as private lines, would be taken twice)
        if (roomController != null) roomController.pause().stop().destroy();
        server.stop();
    }

    /** Enters Luna's live room (30001) as the user and waits until the room has taken the server's lists. */
    private View enterRoom(String uid, String pwd) throws Exception {
        TestApp.login(uid, pwd);
        // the room's chat input takes its quick phrases from the app config when it is made
        assertTrue(TestApp.waitFor(() -> com.zalveren.miaolive.manager.ConfigManager.getInstance().getSpeakContents().size() == 4));
        android.content.Context app = RuntimeEnvironment.getApplication();
        roomController = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createEnterIntent(app, 30001, 1, 20001, 0)).setup();
        room = roomController.get();
        assertTrue(TestApp.waitFor(() -> room.getLiveFragment().getRoomFragment().getTopFragment() != null
                && String.valueOf(((TextView) room.findViewById(R.id.tv_followCount)).getText()).contains("2")));
        // the more-menu and the cards read the room's user list, which comes in its own message, and the switch config
        assertTrue("the room's users came", TestApp.waitFor(
                () -> room.getLiveFragment().getRoomFragment().getTopFragment() != null && roomHasAnchor()
                        && com.zalveren.miaolive.manager.ConfigManager.getInstance().getSwitchConfig(
                                com.zalveren.miaolive.model.SwitchId.MAGIC_GAME_BOX) != null));
        pause(600);
        return room.getLiveFragment().getRoomFragment().getTopFragment().getView();
    }

    private static boolean roomHasAnchor() {
        try {
            java.lang.reflect.Field users = com.zalveren.miaolive.model.Room.class.getDeclaredField("roomUserList");
            users.setAccessible(true);
            java.util.List<?> list = (java.util.List<?>) users.get(null);
            return list != null && list.stream().anyMatch(u -> ((com.zalveren.miaolive.model.RoomUser) u).getIdx() == 20001);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static void pause(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Taps a view and lets the double-tap guard forget the tap. */
    private static void tap(View v) throws Exception {
        TestApp.tap(v);
        pause(600);
    }

    /** The first added fragment of the class anywhere under the activity, or null. */
    private <T extends Fragment> T shown(Class<T> cls) {
        return find(room.getSupportFragmentManager(), cls);
    }

    private static <T extends Fragment> T find(FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded()) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** Opens the chat input bar and types the text. */
    private EditText type(String text) throws Exception {
        tap(room.findViewById(R.id.iv_public_talk));
        EditText input = room.findViewById(R.id.edit_input);
        input.setText(text);
        return input;
    }

    private static void touch(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        pause(100);
    }

    /** With the barrage switch on, a line goes out as a paid room barrage and crosses the barrage track. */
    @Test
    public void sendBarrage() throws Exception {
        View top = enterRoom("alice", "alice123");
        long before = server.balance(10001);
        // the rows cross the track in a few seconds and leave it: note each row as it enters
        List<String> rows = new ArrayList<>();
        ((ViewGroup) top.findViewById(R.id.vs_barrage_control_layout).getParent()).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View track) {
                if (track instanceof BarrageControlLayout) ((ViewGroup) track).setOnHierarchyChangeListener(this);
                if (parent instanceof BarrageControlLayout) rows.add(String.valueOf(((TextView) track).getText()));
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        type("fly high");
        touch(room.findViewById(R.id.ss_switch));
        room.findViewById(R.id.bt_send).performClick();
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == before - 1 && !rows.isEmpty()));
        assertEquals("10001->20001: @Luna\uff0cfly high", server.chats(30001).get(0).toString());
        assertEquals(List.of("Alice: @Luna\uff0cfly high"), rows);
    }

    /** The horn (server-wide) costs 100 coins; with 200 coins bob's third try is refused and the server says so. */
    @Test
    public void serverWideBroadcastNeedsCoins() throws Exception {
        enterRoom("bob", "bob123");
        type("hear me");
        touch(room.findViewById(R.id.ss_switch));
        tap(room.findViewById(R.id.bt_room_horn));
        for (int i = 0; i < 3; i++) {
            ((EditText) room.findViewById(R.id.edit_input)).setText("hear me " + i);
            room.findViewById(R.id.bt_send).performClick();
            pause(300);
        }
        assertTrue(TestApp.waitFor(() -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, server.balance(10002));
    }

    /** A wormhole reaches the other users online as a wormhole (the way into alice's room), not as a horn line. */
    @Test
    public void wormholeReachesOthers() throws Exception {
        enterRoom("alice", "alice123");
        Peer bob = new Peer(server, "bob", "bob123", 30002);
        long before = server.balance(10001);
        type("come over");
        touch(room.findViewById(R.id.ss_switch));
        tap(room.findViewById(R.id.bt_room_horn));
        tap(room.findViewById(R.id.bt_room_horn));
        room.findViewById(R.id.bt_send).performClick();
        assertTrue(TestApp.waitFor(() -> bob.got("onNotifyRecvFireworkWormhole")));
        assertEquals(before - 50, server.balance(10001));
        assertTrue(!bob.got("onNotifyFullServerMsg"));
    }

    /** The chat input shows the server's quick phrases; a tap on one sends it as the user's chat line. */
    @Test
    public void quickPhrase() throws Exception {
        enterRoom("alice", "alice123");
        tap(room.findViewById(R.id.iv_public_talk));
        View phrase = withText(room.findViewById(R.id.flow_layout_more), "Great show!");
        assertNotNull(phrase);
        tap(phrase);
        assertTrue(TestApp.waitFor(() -> !server.chats(30001).isEmpty()));
        assertEquals("10001->20001: @Luna\uff0cGreat show!", server.chats(30001).get(0).toString());
    }

    /** Holding the voice button asks for the microphone, and the speech stand-in's honest failure is shown; nothing is sent. */
    @Test
    public void voiceToTextSaysUnavailable() throws Exception {
        enterRoom("alice", "alice123");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        tap(room.findViewById(R.id.iv_public_talk));
        tap(room.findViewById(R.id.iv_keyboard));
        View record = room.findViewById(R.id.record_button);
        assertEquals(View.VISIBLE, record.getVisibility());
        record.performLongClick();
        assertTrue(TestApp.waitFor(() -> "speech recognition is not available".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(server.chats(30001).isEmpty());
    }

    /** The private-talk button opens the chat list, the anchor's row first; its chat button opens the private chat, whose line goes to the anchor as a private room chat. */
    @Test
    public void privateChatWithAnchor() throws Exception {
        View top = enterRoom("alice", "alice123");
        tap(top.findViewById(R.id.iv_private_talk));
        PrivateChatDialog list = shown(PrivateChatDialog.class);
        assertNotNull(list);
        View anchorRow = ((RecyclerView) list.getView().findViewById(R.id.rc_list_message)).getChildAt(0);
        assertNotNull(withText(anchorRow, "Luna"));
        tap(anchorRow.findViewById(R.id.tv_gochat));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup content = (ViewGroup) popup.getContentView();
        assertNotNull(withText(content, "Chat with Luna"));
        ((com.zalveren.miaolive.ui.view.ChatPopup) popup).getInputEdit().setText("psst");
        tap(withText(content, "Send"));
        assertTrue(TestApp.waitFor(() -> !server.chats(30001).isEmpty()));
        assertEquals("10001->20001: psst", server.chats(30001).get(0).toString());
        assertEquals(1, ((RecyclerView) content.findViewById(R.id.rc_list_message)).getAdapter().getItemCount());
    }

    /** Bob, in the room, writes Alice a private line, which her chat list keeps. */
    private Peer bobWritesAlice() throws Exception {
        Peer bob = new Peer(server, "bob", "bob123", 30001);
        bob.call("chat", 10001, 1, "hi alice".getBytes(), 0);
        assertTrue(TestApp.waitFor(() -> com.zalveren.miaolive.db.ChatDatabase.getInstance(room).getChatList().stream().anyMatch(u -> u.getIdx() == 10002)));
        return bob;
    }

    /** A private line from a user whose chat isn't open is listed with an unread count and shown when his chat opens; his next line shows at once. */
    @Test
    public void privateLineKeptUntilChatOpens() throws Exception {
        View top = enterRoom("alice", "alice123");
        Peer bob = bobWritesAlice();
        tap(top.findViewById(R.id.iv_private_talk));
        View bobRow = ((RecyclerView) shown(PrivateChatDialog.class).getView().findViewById(R.id.rc_list_message)).getChildAt(1);
        assertNotNull(withText(bobRow, "Bob"));
        assertEquals("1", String.valueOf(((TextView) bobRow.findViewById(R.id.tv_count)).getText()));
        tap(bobRow.findViewById(R.id.cl_content));
        ViewGroup content = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertNotNull(withText(content, "Chat with Bob"));
        assertNotNull(withText(content, "hi alice"));
        bob.call("chat", 10001, 1, "still there?".getBytes(), 0);
        assertTrue(TestApp.waitFor(() -> withText(content, "still there?") != null));
    }

    /** In the private chat the user's own lines stand on the other side from Bob's, as the chat runs and when it opens again on the kept lines. */
    @Test
    public void ownPrivateLinesToldApart() throws Exception {
        View top = enterRoom("alice", "alice123");
        bobWritesAlice();
        for (int i = 0; i < 2; i++) {
            tap(top.findViewById(R.id.iv_private_talk));
            tap(((RecyclerView) shown(PrivateChatDialog.class).getView().findViewById(R.id.rc_list_message)).getChildAt(1).findViewById(R.id.cl_content));
            PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            if (i == 0) {
                ((com.zalveren.miaolive.ui.view.ChatPopup) popup).getInputEdit().setText("hi bob");
                tap(withText(popup.getContentView(), "Send"));
            }
            TextView mine = (TextView) withText(popup.getContentView(), "hi bob"), his = (TextView) withText(popup.getContentView(), "hi alice");
            assertTrue(mine.getLayout().getLineLeft(0) > his.getLayout().getLineLeft(0));
            popup.dismiss();
        }
    }

    /** Carol writes, then Max; Alice answers Carol in her chat: the kept list, read again, puts Carol first. */
    @Test
    public void answeredChatListedFirst() throws Exception {
        View top = enterRoom("alice", "alice123");
        com.zalveren.miaolive.db.ChatDatabase db = com.zalveren.miaolive.db.ChatDatabase.getInstance(room);
        new Peer(server, "carol", "carol123", 30001).call("chat", 10001, 1, "hi alice".getBytes(), 0);
        assertTrue(TestApp.waitFor(() -> db.getChatList().stream().anyMatch(u -> u.getIdx() == 10003)));
        new Peer(server, "max", "max123", 30001).call("chat", 10001, 1, "hello".getBytes(), 0);
        assertTrue(TestApp.waitFor(() -> db.getChatList().get(0).getIdx() == 20002));
        tap(top.findViewById(R.id.iv_private_talk));
        RecyclerView rows = shown(PrivateChatDialog.class).getView().findViewById(R.id.rc_list_message);
        rows.scrollToPosition(2);
        pause(100);
        View carolRow = rows.findViewHolderForAdapterPosition(2).itemView; // under Luna's and Max's
        assertNotNull(withText(carolRow, "Carol"));
        tap(carolRow.findViewById(R.id.cl_content));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((com.zalveren.miaolive.ui.view.ChatPopup) popup).getInputEdit().setText("hi carol");
        tap(withText(popup.getContentView(), "Send"));
        java.lang.reflect.Field kept = db.getClass().getDeclaredField("roomUsers");
        kept.setAccessible(true);
        kept.set(db, null);
        assertEquals(10003, db.getChatList().get(0).getIdx());
    }

    /** With Bob, Carol and Max writing Alice, her private chat list shows the anchor's row and all three at once. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void chatListShowsSeveralConversations() throws Exception {
        View top = enterRoom("alice", "alice123");
        bobWritesAlice();
        new Peer(server, "carol", "carol123", 30001).call("chat", 10001, 1, "hi alice".getBytes(), 0);
        new Peer(server, "max", "max123", 30001).call("chat", 10001, 1, "hello".getBytes(), 0);
        assertTrue(TestApp.waitFor(() -> com.zalveren.miaolive.db.ChatDatabase.getInstance(room).getChatList().size() == 3));
        tap(top.findViewById(R.id.iv_private_talk));
        RecyclerView rows = shown(PrivateChatDialog.class).getView().findViewById(R.id.rc_list_message);
        assertEquals(4, rows.getChildCount());
        for (int i = 0; i < 4; i++) assertTrue(i + ": " + texts(rows), rows.getChildAt(i).getBottom() <= rows.getHeight());
    }

    /** The Messages button's chat list, closed, gives the room back its chat list and bottom bar. */
    @Test
    public void privateTalkListClosesBackToRoom() throws Exception {
        View top = enterRoom("alice", "alice123");
        tap(top.findViewById(R.id.iv_private_talk));
        PrivateChatDialog list = shown(PrivateChatDialog.class);
        assertNotNull(list);
        assertFalse(top.findViewById(R.id.layout_bottom).isShown());
        list.getDialog().cancel();
        assertTrue(TestApp.waitFor(() -> top.findViewById(R.id.layout_bottom).isShown() && top.findViewById(R.id.recycler_message).isShown()));
    }

    /** An anchor with the lottery privilege (Max) finds the lottery in another room's more-menu; it opens the create-lottery form. */
    @Test
    public void lotteryFromMoreMenu() throws Exception {
        RoomFunctionDialog menu = openMoreMenu(enterRoom("max", "max123"));
        clickItem(menu, 5);
        assertEquals(DrawLotteryActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
    }

    /** The guard seat area lists the anchor's guards from the server; the more-menu's guard entry opens the buy page for this anchor. */
    @Test
    public void guardSeatsAndBuyPage() throws Exception {
        View top = enterRoom("max", "max123");
        tap(top.findViewById(R.id.fl_guard_seat));
        GuardSeatDialog seats = shown(GuardSeatDialog.class);
        assertNotNull(seats);
        assertTrue(TestApp.waitFor(() -> "Guard seats (1)".contentEquals(((TextView) seats.getView().findViewById(R.id.tv_head)).getText())));
        seats.dismiss();
        RoomFunctionDialog menu = openMoreMenu(top);
        clickItem(menu, 3);
        GuardBuyDialog buy = shown(GuardBuyDialog.class);
        assertNotNull(buy);
        String url = ((com.tencent.smtt.sdk.WebView) buy.getView().findViewById(R.id.webView)).getUrl();
        assertTrue(url, url.contains("/H5/guard/buy") && url.contains("useridx=20002") && url.contains("toUseridx=20001"));
    }

    /** A guard ending within a day is announced at login; renewing it from the reminder pays the rank's price. */
    @Test
    public void renewGuard() throws Exception {
        long before = openGuardReminder(100000);
        assertTrue(server.balance(10003) + " " + ShadowToast.getTextOfLatestToast(), TestApp.waitFor(() -> server.balance(10003) == before - 300
                && "You now guard Alice as Silver guard".equals(ShadowToast.getTextOfLatestToast())));
    }

    /** With too few coins the renewal is refused and the server's reason is shown. */
    @Test
    public void renewGuardNeedsCoins() throws Exception {
        openGuardReminder(100);
        assertTrue(TestApp.waitFor(() -> "Not enough coins".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(100, server.balance(10003));
    }

    /** Logs carol (whose guard of alice ends in 12 hours) in with the given coins, opens home and taps renew on the reminder. */
    private long openGuardReminder(long cash) throws Exception {
        server.store().user(10003).cash = cash;
        TestApp.login("carol", "carol123");
        home = Robolectric.buildActivity(HomeActivity.class).setup();
        assertTrue(TestApp.waitFor(() -> home.get().getSupportFragmentManager().findFragmentByTag("GuardRemindDialog") != null));
        pause(600);
        tap(home.get().getSupportFragmentManager().findFragmentByTag("GuardRemindDialog").getView().findViewById(R.id.tv_open_guard));
        return cash;
    }

    /** The fans-group badge opens the fans-group page; its join request (page bridge) pays the gift on the server after the user confirms. */
    @Test
    public void joinFansGroup() throws Exception {
        View top = enterRoom("alice", "alice123");
        long before = server.balance(10001);
        tap(top.findViewById(R.id.ll_fans_group));
        FansGroupDialog fans = shown(FansGroupDialog.class);
        assertNotNull(fans);
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) fans.getView().findViewById(R.id.webView)).getView();
        assertTrue(web.getUrl().contains("touseridx=20001"));
        ((JsInjection) shadowOf(web).getJavascriptInterface("android")).openFansGroup(2);
        pause(300);
        View ask = shown(com.zalveren.miaolive.ui.view.CustomAlertDialog.class).getView();
        tap(withText(ask, room.getString(R.string.ok)));
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == before - 10));
    }

    /** The task icon lists the day's tasks; the task done on entering the room pays its reward when claimed. */
    @Test
    public void claimDailyTask() throws Exception {
        View top = enterRoom("alice", "alice123");
        long before = server.balance(10001);
        tap(top.findViewById(R.id.iv_my_task));
        TaskListFragment tasks = shown(TaskListFragment.class);
        assertNotNull(tasks);
        RecyclerView list = (RecyclerView) tasks.getView();
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        View enter = taskRow(list, "Enter a live room");
        View claim = withText((View) enter.getParent(), "Get");
        assertNotNull(texts(list), claim);
        tap(claim);
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == before + 20
                && "You got 20 coins".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(TestApp.waitFor(() -> withText((View) taskRow(list, "Enter a live room").getParent(), "Claimed") != null));
    }

    /** The task list's daily sign-in row pays once, then shows as done; signing in again the same day is refused. */
    @Test
    public void signInOnce() throws Exception {
        View top = enterRoom("alice", "alice123");
        long before = server.balance(10001);
        tap(top.findViewById(R.id.iv_my_task));
        RecyclerView list = (RecyclerView) shown(TaskListFragment.class).getView();
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        View sign = withText((View) taskRow(list, "Daily sign-in").getParent(), "Get");
        assertNotNull(texts(list), sign);
        tap(sign);
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == before + 10
                && "You got 10 coins".equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(TestApp.waitFor(() -> withText((View) taskRow(list, "Daily sign-in").getParent(), "Claimed") != null));
        com.zalveren.miaolive.net.BaseSocket.getInstance().userSign();
        assertTrue(TestApp.waitFor(() -> "Already signed in today".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(before + 10, server.balance(10001));
    }

    /** A viewer without a room of their own gets the room's functions in the more-menu too, but no lottery. */
    @Test
    public void viewerMoreMenu() throws Exception {
        RoomFunctionDialog menu = openMoreMenu(enterRoom("alice", "alice123"));
        // without the lottery privilege, no lottery entry
        assertThrows(AssertionError.class, () -> clickItem(menu, 5));
    }

    /** The more-menu's sheet is white under its dark-grey labels (its container is transparent, over the dark room). */
    @Test
    public void moreMenuHasItsBackground() throws Exception {
        RoomFunctionDialog menu = openMoreMenu(enterRoom("alice", "alice123"));
        assertTrue(menu.getView().getBackground() instanceof android.graphics.drawable.ColorDrawable);
        assertEquals(android.graphics.Color.WHITE, ((android.graphics.drawable.ColorDrawable) menu.getView().getBackground()).getColor());
    }

    /**
     * A super admin (level 130) opens "Super admin" on the anchor's card: the kit, on its background, labels each
     * line and fills the anchor's live time and the server's addresses from the server's answers.
     */
    @Test
    public void superAdminKitShowsLabelledLines() throws Exception {
        server.store().user(10001).level = 130;
        View top = enterRoom("alice", "alice123");
        tap(top.findViewById(R.id.iv_player_head));
        com.zalveren.miaolive.ui.dialog.UserCardDialog card = shown(com.zalveren.miaolive.ui.dialog.UserCardDialog.class);
        card.onContextItemSelected(new org.robolectric.fakes.RoboMenuItem(R.id.superkit));
        pause(300);
        View kit = shown(com.zalveren.miaolive.ui.dialog.SuperTubeKitDialog.class).getView();
        assertNotNull(kit.getBackground());
        assertNotNull(withText(kit, "Anchor ID: 20001"));
        ViewGroup lines = (ViewGroup) kit;
        assertTrue(TestApp.waitFor(() -> String.valueOf(((TextView) lines.getChildAt(2)).getText()).matches("Live time: \\d+s / \\d+s")
                && ("Addresses: " + com.zalveren.miaolive.util.KvStore.getString("test_ip", "") + ":" + server.socketPort() + "\n").contentEquals(((TextView) lines.getChildAt(4)).getText())));
    }

    /** The more-menu lists the room's functions from the room check; the magic box opens the gift-package page from the test server. */
    @Test
    public void moreMenuMagicBox() throws Exception {
        View top = enterRoom("max", "max123");
        RoomFunctionDialog menu = openMoreMenu(top);
        clickItem(menu, 1);
        MagicBoxDialog box = shown(MagicBoxDialog.class);
        assertNotNull(box);
        assertEquals(com.zalveren.miaolive.util.ApiConfig.accountUrl("/Active/GiftPackage/index.aspx"), box.getUrl());
        assertTrue(TestApp.servesPage(box.getUrl()));
    }

    /** The game button lists the server's room games; a game opens in the bottom web panel with the user and room. */
    @Test
    public void playRoomGame() throws Exception {
        View top = enterRoom("alice", "alice123");
        tap(top.findViewById(R.id.iv_room_game));
        RoomGameListFragment games = shown(RoomGameListFragment.class);
        assertNotNull(games);
        RecyclerView list = (RecyclerView) games.getView();
        assertTrue(TestApp.waitFor(() -> list.getChildCount() == 1));
        tap(list.getChildAt(0));
        RoomGameDialog game = shown(RoomGameDialog.class);
        assertNotNull(game);
        assertTrue(game.getUrl(), game.getUrl().contains("/game/wheel.html") && game.getUrl().contains("useridx=10001")
                && game.getUrl().contains("roomidx=30001"));
    }

    /** The mount store page opens for the user; its preview request shows the mount's animation dialog. */
    @Test
    public void mountStorePreview() throws Exception {
        TestApp.login("alice", "alice123");
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("web_type", "web_mount");
        WebActivity store = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertTrue(store.webView.getUrl().contains("/H5/Mount/index?token="));
        android.webkit.WebView web = (android.webkit.WebView) store.webView.getView();
        ((JsInjection) shadowOf(web).getJavascriptInterface("android")).previewDriving(0, "http://127.0.0.1:" + server.httpPort() + "/svga/mount1.svga", 7);
        pause(300);
        assertNotNull(store.getSupportFragmentManager().findFragmentByTag(MountDialogFragment.class.getSimpleName()));
    }

    /** Opens the room's more-menu and waits for its function grid (filled from the room check). */
    private RoomFunctionDialog openMoreMenu(View top) throws Exception {
        tap(top.findViewById(R.id.maoliao_sd));
        RoomFunctionDialog menu = shown(RoomFunctionDialog.class);
        assertNotNull(menu);
        RecyclerView grid = menu.getView().findViewById(R.id.recycler_view);
        assertTrue(String.valueOf(grid.getAdapter().getItemCount()), TestApp.waitFor(() -> grid.getChildCount() > 0));
        return menu;
    }

    /** Taps the grid entry of the function type. */
    private static void clickItem(RoomFunctionDialog menu, int type) throws Exception {
        java.lang.reflect.Field f = RoomFunctionDialog.class.getDeclaredField("functions");
        f.setAccessible(true);
        java.util.List<?> items = (java.util.List<?>) f.get(menu);
        RecyclerView grid = menu.getView().findViewById(R.id.recycler_view);
        StringBuilder types = new StringBuilder();
        for (int i = 0; i < items.size(); i++) {
            types.append(((RoomFunctionInfo) items.get(i)).type).append(' ');
            if (((RoomFunctionInfo) items.get(i)).type == type) {
                tap(grid.getChildAt(i));
                return;
            }
        }
        throw new AssertionError("no function " + type + " among " + types);
    }

    /** The shown task name in the task list, scrolled to as the user does (a task row takes the list's height). */
    private static View taskRow(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount() && withText(list, name) == null; i++) {
            list.scrollToPosition(i);
            pause(300);
        }
        return withText(list, name);
    }

    /** All texts under root, for failure messages. */
    private static String texts(View root) {
        if (root instanceof TextView) return "[" + ((TextView) root).getText() + (root.isShown() ? "" : " hidden") + "]";
        StringBuilder b = new StringBuilder();
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) b.append(texts(((ViewGroup) root).getChildAt(i)));
        }
        return b.toString();
    }
}
