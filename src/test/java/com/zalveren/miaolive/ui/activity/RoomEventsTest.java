package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.SwitchId;
import com.zalveren.miaolive.ui.dialog.RoomFunctionDialog;
import com.zalveren.miaolive.ui.dialog.UserCardDialog;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.ui.redactive.RedPacketActiveDialogFragment;
import com.zalveren.miaolive.ui.redactive.RedPacketCoverDialog;
import com.zalveren.miaolive.ui.redactive.RedPacketReceiveDialog;
import com.zalveren.miaolive.ui.dialog.RedPacketRankDialog;
import com.zalveren.miaolive.ui.dialog.SendRedPacketDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;
import stubserver.StubServer;
import stubserver.Wire;

/** Room events (red packets, room management, fireworks) in a live room, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomEventsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        TestApp.resetClicks();
    }

    @After
    public void tearDown() throws Exception {
        // the room hears the peers leave just before the end: let the main thread take those events, or the
        // app-wide EventBus keeps waiting for a main-thread message of this test and drops the next test's login
        for (int i = 0; i < 10; i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        server.stop();
    }

    /** Logs in as uid and enters the live room, waiting until the room has taken the server's lists. */
    private RoomActivity enterRoom(String uid, String pwd, int roomId, int anchorIdx, int myIdx) throws Exception {
        TestApp.login(uid, pwd);
        android.content.Context app = RuntimeEnvironment.getApplication();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createEnterIntent(app, roomId, 1, anchorIdx, 0)).setup().get();
        assertTrue(TestApp.waitFor(() -> server.roomMembers(roomId).contains(myIdx)
                && room.getLiveFragment().getRoomFragment().getTopFragment() != null
                && ConfigManager.getInstance().getSwitchConfig(SwitchId.RED_PACKET_PRICE) != null
                && new androidx.lifecycle.ViewModelProvider(room).get(RoomViewModel.class).findAnchorById(anchorIdx) != null));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        return room;
    }

    private RoomActivity enterRoom() throws Exception {
        return enterRoom("alice", "alice123", 30001, 20001, 10001);
    }

    private static Fragment topFragment(RoomActivity room) {
        return room.getLiveFragment().getRoomFragment().getTopFragment();
    }

    /** The send-red-packet dialog over the room, the amount typed and "launch" tapped. */
    private static void sendRedPacket(RoomActivity room, String amount) throws Exception {
        SendRedPacketDialog dialog = new SendRedPacketDialog();
        dialog.show(room.getSupportFragmentManager(), "send_red_packet");
        TestApp.waitFor(() -> dialog.getView() != null);
        ((EditText) dialog.getView().findViewById(R.id.packet)).setText(amount);
        dialog.getView().findViewById(R.id.launch_packet).performClick();
    }

    /** A red packet under the minimum is refused; one above it is paid on the server and rains in the room. */
    @Test
    public void sendRedPacket() throws Exception {
        RoomActivity room = enterRoom();
        long before = server.balance(10001);
        sendRedPacket(room, "5");
        assertEquals(room.getString(R.string.packet_not_enough_tip, 10), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.store().redPackets.size());
        sendRedPacket(room, "50");
        // the rain over the room grabs a share of it and leaves a red-packet line in the public chat
        assertTrue(TestApp.waitFor(() -> chatRow(room, room.getString(R.string.packet_message, "Alice")) != null));
        Store.RedPacket r = server.store().redPackets.get(1);
        assertEquals(10001, r.useridx);
        assertEquals(50, r.redCash);
        assertEquals(before - 50 + r.grabs.get(10001), server.balance(10001));
    }

    /** Bob's red packet rains over Alice's room; her grab is in the ranking the chat line opens. */
    @Test
    public void grabRedPacketRain() throws Exception {
        try (Peer bob = new Peer(server.socketPort(), "bob", "bob123")) {
            bob.call("enterRoom", 30001, 1, 0);
            assertTrue(TestApp.waitFor(() -> server.roomMembers(30001).contains(10002)));
            RoomActivity room = enterRoom();
            bob.call("sendRedPackage", 100);
            String line = room.getString(R.string.packet_message, "Bob");
            assertTrue(TestApp.waitFor(() -> chatRow(room, line) != null));
            int grabbed = server.store().redPackets.get(1).grabs.get(10001);
            chatRow(room, line).performClick();
            assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), RedPacketRankDialog.class) != null));
            View ranks = find(room.getSupportFragmentManager(), RedPacketRankDialog.class).getView();
            assertEquals(room.getString(R.string.coin_num, grabbed),
                    String.valueOf(((TextView) ranks.findViewById(R.id.coin_num)).getText()));
            assertEquals("Bob", String.valueOf(((TextView) ranks.findViewById(R.id.user_name)).getText()));
        }
    }

    /** A timed red packet set up from the more-menu shows on the room; its cover opens it and the thank-you gift is paid. */
    @Test
    public void redPacketActivity() throws Exception {
        // max has a room of his own (the more-menu needs one) but no coins yet
        server.store().user(20002).cash = 20000;
        RoomActivity room = enterRoom("max", "max123", 30001, 20001, 20002);
        View top = topFragment(room).getView();
        top.findViewById(R.id.maoliao_sd).performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), RoomFunctionDialog.class) != null));
        RecyclerView grid = find(room.getSupportFragmentManager(), RoomFunctionDialog.class).getView().findViewById(R.id.recycler_view);
        // the menu's last entry: max, who may also create lotteries, scrolls to it
        assertTrue(TestApp.waitFor(() -> {
            grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
            return row(grid, room.getString(R.string.red_active_send)) != null;
        }));
        row(grid, room.getString(R.string.red_active_send)).performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), RedPacketActiveDialogFragment.class) != null));
        View form = find(room.getSupportFragmentManager(), RedPacketActiveDialogFragment.class).getView();
        // at first opening, with both fields empty, Send is grey
        assertFalse(form.findViewById(R.id.tv_send).isEnabled());
        EditText amount = form.findViewById(R.id.input_amount).findViewById(R.id.et_input);
        amount.setText("5000");
        // under 10000 coins the form says so and cannot be sent
        assertEquals(room.getString(R.string.red_active_error_1), String.valueOf(((TextView) form.findViewById(R.id.input_amount)
                .findViewById(R.id.tv_hint_msg)).getText()));
        assertFalse(form.findViewById(R.id.tv_send).isEnabled());
        // an amount past the int range is over the top, not a crash
        amount.setText("12345678901");
        assertEquals(room.getString(R.string.red_active_error_2), String.valueOf(((TextView) form.findViewById(R.id.input_amount)
                .findViewById(R.id.tv_hint_msg)).getText()));
        amount.setText("10000");
        ((EditText) form.findViewById(R.id.input_count).findViewById(R.id.et_input)).setText("10");
        form.findViewById(R.id.tv_start).performClick();
        form.findViewById(R.id.tv_rule_no).performClick();
        form.findViewById(R.id.tv_send).performClick();
        assertTrue(TestApp.waitFor(() -> server.balance(20002) == 10000 && entry(top, "Max") != null));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        entry(top, "Max").performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), RedPacketCoverDialog.class) != null));
        find(room.getSupportFragmentManager(), RedPacketCoverDialog.class).getView().findViewById(R.id.image_icon3).performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), RedPacketReceiveDialog.class) != null));
        int grabbed = server.store().redPackets.get(1).grabs.get(20002);
        View received = find(room.getSupportFragmentManager(), RedPacketReceiveDialog.class).getView();
        assertEquals(String.valueOf(grabbed), String.valueOf(((TextView) received.findViewById(R.id.count_text)).getText()));
        long luna = server.store().user(20001).received;
        received.findViewById(R.id.action_button).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().user(20001).received == luna + 1));
        assertEquals(10000 + grabbed - 1, server.balance(20002));
    }

    /** Max's followers-only packet "in 3 minutes" opens for nobody before its time, then for Alice (a follower of Luna), not for Max. */
    @Test
    public void redPacketRuleAndDelay() throws Exception {
        server.store().user(20002).cash = 20000;
        server.store().switches.put("3", "999"); // the thank-you gift set on the server is not in the gift list
        try (Peer max = new Peer(server.socketPort(), "max", "max123")) {
            max.call("enterRoom", 30001, 1, 0);
            RoomActivity room = enterRoom();
            View top = topFragment(room).getView();
            // as the form sends it: max, 10000 coins, 10 packets, in 180 s, rule 1 (followers), Luna's room
            max.out.write(Wire.frame(20911, Wire.pack(20002, 10000, 10, 180, 1, 20001)));
            assertTrue(TestApp.waitFor(() -> entry(top, "Max") != null));
            View early = openActivityPacket(room, top);
            assertTrue(withText(early, room.getString(R.string.packet_sorry)) != null);
            assertTrue(server.store().redPackets.get(1).grabs.isEmpty());
            early.findViewById(R.id.badge_view).performClick();
            server.openRedPacket(2); // its 3 minutes are up
            max.out.write(Wire.frame(20913, Wire.pack(20002, 2L)));
            assertEquals(0, Wire.readInt(max.next(20913), 16));
            View received = openActivityPacket(room, top);
            int grabbed = server.store().redPackets.get(1).grabs.get(10001);
            assertEquals(String.valueOf(grabbed), String.valueOf(((TextView) received.findViewById(R.id.count_text)).getText()));
            assertFalse(server.store().redPackets.get(1).grabs.containsKey(20002));
        }
    }

    /** Taps the room's red-packet entry and the cover's open button; returns the receive dialog's view. */
    private static View openActivityPacket(RoomActivity room, View top) throws Exception {
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        entry(top, "Max").performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), RedPacketCoverDialog.class) != null));
        find(room.getSupportFragmentManager(), RedPacketCoverDialog.class).getView().findViewById(R.id.image_icon3).performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), RedPacketReceiveDialog.class) != null));
        return find(room.getSupportFragmentManager(), RedPacketReceiveDialog.class).getView();
    }

    /** The anchor makes Alice vice-owner; from Bob's card her manage menu kicks him out of the room. */
    @Test
    public void viceOwnerKicksUser() throws Exception {
        try (Peer luna = new Peer(server.socketPort(), "luna", "luna123"); Peer bob = new Peer(server.socketPort(), "bob", "bob123")) {
            luna.call("enterRoom", 30001, 1, 0);
            bob.call("enterRoom", 30001, 1, 0);
            assertTrue(TestApp.waitFor(() -> server.roomMembers(30001).contains(10002)));
            RoomActivity room = enterRoom();
            bob.call("chat", 20001, 0, "hi all".getBytes(java.nio.charset.StandardCharsets.UTF_8), 0);
            assertTrue(TestApp.waitFor(() -> chatRow(room, "hi all") != null));
            luna.call("operateViceOwner", 10001, 1);
            assertTrue(TestApp.waitFor(() -> User.get().getLed() == 60));
            assertEquals(room.getString(R.string.become_room_controll), ShadowToast.getTextOfLatestToast());
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
            chatRow(room, "hi all").performClick();
            assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), UserCardDialog.class) != null));
            find(room.getSupportFragmentManager(), UserCardDialog.class).getView().findViewById(R.id.iv_police_seal).performClick();
            chooseMenuItem("Kick out");
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(TestApp.waitFor(() -> server.sockets().room(30001).kicked.contains(10002)
                    && !server.roomMembers(30001).contains(10002)
                    && new androidx.lifecycle.ViewModelProvider(room).get(RoomViewModel.class).findRoomUserById(10002) == null));
        }
    }

    /** The anchor kicks Alice out; her room closes and says who did it. */
    @Test
    public void kickedUserIsToldWhoKicked() throws Exception {
        try (Peer luna = new Peer(server.socketPort(), "luna", "luna123")) {
            luna.call("enterRoom", 30001, 1, 0);
            RoomActivity room = enterRoom();
            luna.call("kickOutUser", 10001);
            assertTrue(TestApp.waitFor(room::isFinishing));
            assertEquals(room.getString(R.string.out_home, "Luna(idx:20001)"), ShadowToast.getTextOfLatestToast());
        }
    }

    /** C-area manage menu: Otto, live in his own room, mutes Bob from his card, then kicks him out. */
    @Test
    public void ownerMutesAndKicksViewer() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.login("otto", "otto123");
        android.app.Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_go_live).performClick();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        String previewTag = com.zalveren.miaolive.room.LivePreviewFragment.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag) != null
                && room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag).getView() != null));
        room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag).requireView().findViewById(R.id.start).performClick();
        assertTrue(TestApp.waitFor(() -> server.roomMembers(30004).contains(20004) && room.getLiveFragment().getRoomFragment() != null
                && topFragment(room) != null && topFragment(room).getView() != null));
        try (Peer bob = new Peer(server.socketPort(), "bob", "bob123")) {
            bob.call("enterRoom", 30004, 2, 0);
            bob.call("chat", 20004, 0, "hello Otto".getBytes(java.nio.charset.StandardCharsets.UTF_8), 0);
            assertTrue(TestApp.waitFor(() -> chatRow(room, "hello Otto") != null));
            for (String item : new String[]{"Mute in chat", "Kick out"}) {
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
                chatRow(room, "hello Otto").performClick();
                assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), UserCardDialog.class) != null));
                find(room.getSupportFragmentManager(), UserCardDialog.class).getView().findViewById(R.id.iv_police_seal).performClick();
                chooseMenuItem(item);
            }
            ((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
            assertTrue(TestApp.waitFor(() -> server.sockets().room(30004).blocked.contains(10002)
                    && server.sockets().room(30004).kicked.contains(10002)));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(room.getLiveFragment());
        }
    }

    /** Luna opens her live room; Bob enters and says hi; she opens his card's manage menu and chooses item. */
    private RoomActivity lunaChoosesOnBobsCard(Peer bob, String item) throws Exception {
        RoomActivity room = enterRoom("luna", "luna123", 30001, 20001, 20001);
        bob.call("enterRoom", 30001, 1, 0);
        bob.call("chat", 20001, 0, "hi all".getBytes(java.nio.charset.StandardCharsets.UTF_8), 0);
        assertTrue(TestApp.waitFor(() -> chatRow(room, "hi all") != null));
        chatRow(room, "hi all").performClick();
        assertTrue(TestApp.waitFor(() -> find(room.getSupportFragmentManager(), UserCardDialog.class) != null));
        find(room.getSupportFragmentManager(), UserCardDialog.class).getView().findViewById(R.id.iv_police_seal).performClick();
        chooseMenuItem(item);
        return room;
    }

    /** Luna mutes Bob from his card in her live room; his later public line reaches nobody there. */
    @Test
    public void mutedViewerReachesNoOne() throws Exception {
        try (Peer bob = new Peer(server.socketPort(), "bob", "bob123")) {
            RoomActivity room = lunaChoosesOnBobsCard(bob, "Mute in chat");
            assertTrue(TestApp.waitFor(() -> server.sockets().room(30001).blocked.contains(10002)));
            bob.call("chat", 20001, 0, "still here".getBytes(java.nio.charset.StandardCharsets.UTF_8), 0);
            // his leaving, sent after the line, reaches the room after it would have
            bob.call("exitRoom");
            assertTrue(TestApp.waitFor(() -> new androidx.lifecycle.ViewModelProvider(room).get(RoomViewModel.class).findRoomUserById(10002) == null));
            assertTrue(chatRow(room, "still here") == null);
        }
    }

    /** The room's owner makes Bob vice owner from his card's manage menu; her toast says it is done. */
    @Test
    public void ownerMakesViceOwner() throws Exception {
        try (Peer bob = new Peer(server.socketPort(), "bob", "bob123")) {
            RoomActivity room = lunaChoosesOnBobsCard(bob, RuntimeEnvironment.getApplication().getString(R.string.menu_vice_owner));
            assertTrue(TestApp.waitFor(() -> server.store().managers(30001).containsKey(10002)
                    && room.getString(R.string.vice_owner_made).equals(ShadowToast.getTextOfLatestToast())));
        }
    }

    /** The anchor's admin list shows the vice-owner she set; dismissing her there removes her on the server. */
    @Test
    public void dismissManager() throws Exception {
        try (Peer luna = new Peer(server.socketPort(), "luna", "luna123")) {
            luna.call("enterRoom", 30001, 1, 0);
            luna.call("operateViceOwner", 10001, 1);
            assertTrue(TestApp.waitFor(() -> server.store().managers(30001).containsKey(10001)));
        }
        TestApp.login("luna", "luna123");
        SettingManagerActivity admins = Robolectric.buildActivity(SettingManagerActivity.class).setup().get();
        RecyclerView rows = admins.findViewById(R.id.recyclerView);
        assertTrue(TestApp.waitFor(() -> row(rows, "Alice") != null));
        row(rows, "Alice").findViewById(R.id.room_layout).performLongClick();
        chooseMenuItem("Remove manager");
        assertTrue(TestApp.waitFor(() -> rows.getAdapter().getItemCount() == 0));
        assertEquals(admins.getString(R.string.dismiss_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.store().managers(30001).isEmpty());
    }

    /** Sharing the room (through Line) brings an invite red packet from the anchor; opening it pays its coins. */
    @Test
    public void inviteRedPacket() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .installPackage(newPackage("jp.naver.line.android"));
        RoomActivity room = enterRoom();
        long before = server.balance(10001);
        topFragment(room).getView().findViewById(R.id.iv_share).performClick();
        assertTrue(TestApp.waitFor(() -> find(topFragment(room).getChildFragmentManager(), com.zalveren.miaolive.ui.view.ShareDialog.class) != null));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        withText(find(topFragment(room).getChildFragmentManager(), com.zalveren.miaolive.ui.view.ShareDialog.class).getView(),
                room.getString(R.string.line_name)).performClick();
        String tag = com.zalveren.miaolive.ui.dialog.SplitRedPacketDialog.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) != null
                && room.getSupportFragmentManager().findFragmentByTag(tag).getView() != null));
        View packet = room.getSupportFragmentManager().findFragmentByTag(tag).getView();
        assertEquals("20", String.valueOf(((TextView) packet.findViewById(R.id.tv_money)).getText()));
        assertEquals(room.getString(R.string.red_message1, "Luna"), String.valueOf(((TextView) packet.findViewById(R.id.tv_message)).getText()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        packet.findViewById(R.id.btn_ok).performClick();
        // it opens (the coins drop) and closes; the server paid the sharer and knows who opened it
        assertTrue(TestApp.waitFor(() -> packet.findViewById(R.id.rl_sdAnim).getVisibility() == View.VISIBLE));
        assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(tag) == null));
        Store.RedPacket opened = server.sockets().invitePackets.keySet().stream().map(server.store()::redPacket)
                .filter(r -> r.grabs.containsKey(10001)).findFirst().get();
        assertEquals(20001, opened.useridx);
        assertEquals(Integer.valueOf(20), opened.grabs.get(10001));
        assertEquals(before + 20, server.balance(10001));
    }

    /** A Fireworks gift lights the firecracker; the firework goes off, leaves a box, and the box pays a share of its coins. */
    @Test
    public void fireworkBox() throws Exception {
        // the firework's sound plays for 100 ms (the media player of the test environment knows no lengths)
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(source -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(100, 0));
        RoomActivity room = enterRoom();
        View top = topFragment(room).getView();
        TestApp.tap(top.findViewById(R.id.iv_gift)); // not dropped as a fast second tap
        View panel = top.findViewById(R.id.gift_tab_viewpager);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Fireworks") != null));
        ((View) withText(panel, "Fireworks").getParent()).performClick();
        top.findViewById(R.id.gift_send).performClick();
        assertTrue(TestApp.waitFor(() -> top.findViewById(R.id.rl_firework_box) != null && top.findViewById(R.id.rl_firework_box).isShown()));
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
        View box = top.findViewById(R.id.rl_firework_box);
        box.performClick();
        // the line joins the room's chat (shown again once the gift panel, still open, closes)
        java.util.List<com.zalveren.miaolive.model.Chat> chats = new androidx.lifecycle.ViewModelProvider(room).get(RoomViewModel.class).getPublicChatList();
        assertTrue(TestApp.waitFor(() -> !box.isShown() && chats.stream().anyMatch(c -> String.valueOf(c.getContent()).contains("coins from the Fireworks"))));
        Store.RedPacket opened = server.sockets().fireworks.get(1);
        int got = opened.grabs.get(10001);
        assertEquals(5000 - 1000 + got, server.balance(10001));
        assertTrue(chats.stream().anyMatch(c -> String.valueOf(c.getContent()).contains("You got " + got + " coins")));
    }

    private static android.content.pm.PackageInfo newPackage(String name) {
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        info.applicationInfo = new android.content.pm.ApplicationInfo();
        info.applicationInfo.packageName = name;
        return info;
    }

    /** Taps the item with the title in the context menu shown last. */
    private static void chooseMenuItem(String title) {
        android.app.AlertDialog menu = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        android.widget.ListView items = menu.getListView();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            CharSequence t = ((android.view.MenuItem) items.getAdapter().getItem(i)).getTitle();
            titles.append(t).append(' ');
            if (title.contentEquals(t)) {
                items.performItemClick(null, i, i);
                org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no menu item " + title + " among " + titles);
    }

    /** The red-packet entry the room shows over its top layer for the sender's name, or null. */
    private static View entry(View top, String sender) {
        for (int i = 0; i < ((ViewGroup) top).getChildCount(); i++) {
            View v = ((ViewGroup) top).getChildAt(i);
            if (v instanceof TextView && v.isShown() && sender.contentEquals(((TextView) v).getText())) return v;
        }
        return null;
    }

    /** The first added fragment of the class anywhere under the fragment manager, or null. */
    private static <T extends Fragment> T find(androidx.fragment.app.FragmentManager fm, Class<T> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f) && f.isAdded() && f.getView() != null) return cls.cast(f);
            T inner = find(f.getChildFragmentManager(), cls);
            if (inner != null) return inner;
        }
        return null;
    }

    /** The item of the list showing the text, or null. */
    private static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The row of the room's public chat showing the text (the list laid out as on screen), or null. */
    private static View chatRow(RoomActivity room, String text) {
        RecyclerView list = topFragment(room).getView().findViewById(R.id.recycler_message);
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 400);
        return row(list, text);
    }

    /** Another user's client: a plain socket speaking the app's wire format to the stub server. */
    private static final class Peer implements AutoCloseable {
        final java.net.Socket socket;
        final java.io.DataInputStream in;
        final java.io.OutputStream out;

        Peer(int port, String account, String password) throws Exception {
            socket = new java.net.Socket("127.0.0.1", port);
            socket.setSoTimeout(10000);
            in = new java.io.DataInputStream(socket.getInputStream());
            out = socket.getOutputStream();
            call("login", account, password, 0);
            next(Wire.CMD_CALLBACK);
        }

        void call(String name, Object... args) throws Exception {
            byte[] frame = Wire.callback(name, args);
            java.nio.ByteBuffer.wrap(frame).order(java.nio.ByteOrder.LITTLE_ENDIAN).putInt(4, Wire.CMD_CALL);
            out.write(frame);
            out.flush();
        }

        /** Payload of the next frame with this command. */
        byte[] next(int cmd) throws Exception {
            byte[] head = new byte[8];
            while (true) {
                in.readFully(head);
                java.nio.ByteBuffer h = java.nio.ByteBuffer.wrap(head).order(java.nio.ByteOrder.LITTLE_ENDIAN);
                byte[] payload = new byte[h.getInt() - 4];
                int got = h.getInt();
                in.readFully(payload);
                if (got == cmd) return payload;
            }
        }

        @Override
        public void close() throws Exception {
            socket.close();
        }
    }

    /** The first shown view under root whose text contains the text (or its row), or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && root.isShown() && String.valueOf(((TextView) root).getText()).contains(text)) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }
}
