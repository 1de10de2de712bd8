package com.zalveren.miaolive.ui.activity;

import static com.zalveren.miaolive.TestApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.model.Chat;
import com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.util.List;

import stubserver.StubServer;

/** Watching a live room and acting in it, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LiveRoomTest {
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

    /** Enters Luna's live room (30001) as alice and waits until the room has taken the server's lists. */
    private RoomActivity enterRoom() throws Exception {
        return enterRoom(30001, 20001);
    }

    private RoomActivity enterRoom(int roomId, int anchorIdx) throws Exception {
        TestApp.login("alice", "alice123");
        return TestApp.enterLiveRoom(server, roomId, anchorIdx, 10001).get();
    }

    /** The room screen's top layer (RoomFragment), where the room's views are. */
    private static View top(RoomActivity room) {
        return room.getLiveFragment().getRoomFragment().getTopFragment().getView();
    }

    private static String text(Activity a, int id) {
        return String.valueOf(((TextView) a.findViewById(id)).getText());
    }

    /** Entering a live room joins it on the server and shows the anchor and the audience count. */
    @Test
    public void enterLiveRoom() throws Exception {
        RoomActivity room = enterRoom();
        RecyclerView anchors = room.findViewById(R.id.anchor_list);
        assertEquals(1, anchors.getAdapter().getItemCount());
        assertEquals("Luna", text(room, R.id.tv_nickname));
        assertEquals(room.getString(R.string.room_people, "2"), text(room, R.id.tv_followCount));
    }

    /** A public chat line goes to the server and comes back into the room's message list. */
    @Test
    public void publicChat() throws Exception {
        RoomActivity room = enterRoom();
        RecyclerView list = top(room).findViewById(R.id.recycler_message);
        int before = list.getAdapter().getItemCount();
        room.findViewById(R.id.iv_public_talk).performClick();
        ((EditText) room.findViewById(R.id.edit_input)).setText("hello all");
        room.findViewById(R.id.bt_send).performClick();
        assertTrue(TestApp.waitFor(() -> !server.chats(30001).isEmpty()));
        assertEquals("10001->20001: @Luna\uff0chello all", server.chats(30001).get(0).toString());
        List<Chat> chats = new ViewModelProvider(room).get(RoomViewModel.class).getPublicChatList();
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() > before
                && chats.stream().anyMatch(c -> "@Luna\uff0chello all".equals(c.getContent()))));
    }

    /** A gift chosen in the gift panel is paid on the server and comes back into the room's gift bar. */
    @Test
    public void sendGift() throws Exception {
        RoomActivity room = enterRoom();
        long before = server.balance(10001);
        TestApp.tap(top(room).findViewById(R.id.iv_gift)); // not dropped as a fast second tap
        View panel = top(room).findViewById(R.id.gift_tab_viewpager);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Heart") != null));
        ((View) withText(panel, "Heart").getParent()).performClick();
        top(room).findViewById(R.id.gift_send).performClick();
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == before - 10));
        // the bar shows the gift for a few seconds, then slides out keeping its text
        ViewGroup bars = top(room).findViewById(R.id.rl_gift_container);
        assertTrue(TestApp.waitFor(() -> "Alice\nHeart".equals(String.valueOf(((TextView)
                ((ViewGroup) bars.getChildAt(0)).getChildAt(1)).getText()))));
    }

    /** A Heart dearer than alice's 5 coins is refused, and the room asks Not now / Recharge. */
    @Test
    public void giftWithoutCoinsAsksToRecharge() throws Exception {
        server.store().user(10001).cash = 5;
        RoomActivity room = enterRoom();
        TestApp.tap(top(room).findViewById(R.id.iv_gift));
        View panel = top(room).findViewById(R.id.gift_tab_viewpager);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Heart") != null));
        TestApp.tap((View) withText(panel, "Heart").getParent());
        TestApp.tap(top(room).findViewById(R.id.gift_send));
        assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().getFragments().stream().anyMatch(f ->
                f instanceof com.zalveren.miaolive.ui.view.CustomAlertDialog && f.getView() != null
                        && withText(f.getView(), room.getString(R.string.live_no_enough_currency)) != null
                        && withText(f.getView(), room.getString(R.string.live_go_charge)) != null)));
        assertEquals(5, server.balance(10001));
    }

    /** Seven Roses sent at once show on the room's gift bar as x7, the count sent. */
    @Test
    public void giftBarShowsCountSent() throws Exception {
        RoomActivity room = enterRoom();
        new Peer(server, "bob", "bob123", 30001).call("sendGift", 20001, 1, 7, 0);
        ViewGroup bars = top(room).findViewById(R.id.rl_gift_container);
        assertTrue(TestApp.waitFor(() -> withText(bars, "Bob\nRose") != null));
        assertEquals("x7", String.valueOf(((TextView) ((ViewGroup) withText(bars, "Bob\nRose").getParent()).getChildAt(3)).getText()));
    }

    /** The backpack tab lists alice's item from the server (one Star); sent from there, it leaves the backpack, not her coins. */
    @Test
    public void sendGiftFromBackpack() throws Exception {
        RoomActivity room = enterRoom();
        long before = server.balance(10001);
        TestApp.tap(top(room).findViewById(R.id.iv_gift)); // not dropped as a fast second tap
        View panel = top(room).findViewById(R.id.gift_tab_viewpager);
        TestApp.tap(panel.findViewById(R.id.tv_package));
        View pack = panel.findViewById(R.id.root_view_pager2);
        assertTrue(TestApp.waitFor(() -> withText(pack, "Star") != null));
        top(room).findViewById(R.id.gift_send).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().backpack(10001).isEmpty() && withText(pack, "Star") == null));
        assertEquals(before, server.balance(10001));
    }

    /** The gift panel opened and the gift chosen there sent (Heart, tapped first when choose); returns once the server has been paid. */
    private void sendHeart(RoomActivity room, boolean choose, long balance) throws Exception {
        assertTrue(TestApp.waitFor(() -> top(room).findViewById(R.id.iv_gift).isShown()));
        TestApp.tap(top(room).findViewById(R.id.iv_gift));
        View panel = top(room).findViewById(R.id.gift_tab_viewpager);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Heart") != null));
        if (choose) TestApp.tap((View) withText(panel, "Heart").getParent());
        TestApp.tap(top(room).findViewById(R.id.gift_send));
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == balance));
    }

    /** The room's chat list and bottom bar are shown again, the gift panel gone. */
    private static boolean roomViewsBack(RoomActivity room) {
        return top(room).findViewById(R.id.recycler_message).isShown() && top(room).findViewById(R.id.layout_bottom).isShown()
                && !top(room).findViewById(R.id.gift_send).isShown();
    }

    /**
     * A tap on the video closes the gift panel and gives the room back its chat and bottom bar; a chat line and a
     * second gift then go out.
     */
    @Test
    public void closeGiftPanelThenChatAndGiftAgain() throws Exception {
        RoomActivity room = enterRoom();
        long before = server.balance(10001);
        sendHeart(room, true, before - 10);
        TestApp.tap(top(room).findViewById(R.id.rl_play));
        assertTrue(TestApp.waitFor(() -> roomViewsBack(room)));
        TestApp.tap(room.findViewById(R.id.iv_public_talk));
        ((EditText) room.findViewById(R.id.edit_input)).setText("again");
        TestApp.tap(room.findViewById(R.id.bt_send));
        assertTrue(TestApp.waitFor(() -> !server.chats(30001).isEmpty()));
        // a tap on the video closes the chat input
        TestApp.tap(top(room).findViewById(R.id.rl_play));
        sendHeart(room, false, before - 20);
        TestApp.tap(top(room).findViewById(R.id.rl_play));
        assertTrue(TestApp.waitFor(() -> roomViewsBack(room)));
    }

    /** The gift panel, Heart picked, closed three times without Send: nothing is sent and nothing is asked. */
    @Test
    public void closingGiftPanelSendsNothing() throws Exception {
        com.zalveren.miaolive.util.KvStore.putBoolean("FollowGiftTipDF", true);
        RoomActivity room = enterRoom();
        long before = server.balance(10001);
        for (int i = 0; i < 3; i++) {
            TestApp.tap(top(room).findViewById(R.id.iv_gift));
            View panel = top(room).findViewById(R.id.gift_tab_viewpager);
            assertTrue(TestApp.waitFor(() -> withText(panel, "Heart") != null && panel.isShown()));
            TestApp.tap((View) withText(panel, "Heart").getParent());
            TestApp.tap(top(room).findViewById(R.id.rl_play));
            assertTrue(TestApp.waitFor(() -> roomViewsBack(room)));
        }
        assertTrue(org.robolectric.shadows.ShadowDialog.getShownDialogs().stream().noneMatch(android.app.Dialog::isShowing));
        assertEquals(before, server.balance(10001));
    }

    /** The room's follow-send button (inflated from its stub), or null. */
    private static View followSend(View root) {
        if (root instanceof com.zalveren.miaolive.ui.view.FollowSendGift) return root;
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = followSend(((ViewGroup) root).getChildAt(i));
            if (v != null) return v;
        }
        return null;
    }

    /**
     * Bob's Heart brings alice's room the follow-send button (Heart, one sent); its tap asks the one-time tip, and
     * answered with Send gift, nine Hearts go to Luna.
     */
    @Test
    public void followAnotherViewersGift() throws Exception {
        com.zalveren.miaolive.util.KvStore.putBoolean("FollowGiftTipDF", true);
        RoomActivity room = enterRoom();
        long before = server.balance(10001);
        long received = server.store().user(20001).received;
        new Peer(server, "bob", "bob123", 30001).call("sendGift", 20001, 2, 1, 0);
        assertTrue(TestApp.waitFor(() -> followSend(top(room)) != null && followSend(top(room)).isShown()
                && withText(followSend(top(room)), "1") != null));
        TestApp.tap(followSend(top(room)));
        assertTrue(TestApp.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing()));
        TestApp.tap(((androidx.appcompat.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                .getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertTrue(TestApp.waitFor(() -> server.balance(10001) == before - 90));
        assertEquals(received + 100, server.store().user(20001).received);
    }

    /** One Send of a backpack item of which alice holds three sends the one shown on it (X1), not her stock. */
    @Test
    public void backpackSendsOneOfItsStock() throws Exception {
        synchronized (server.store()) {
            server.store().backpacks.get(10001).put(201, 3);
        }
        RoomActivity room = enterRoom();
        TestApp.tap(top(room).findViewById(R.id.iv_gift)); // not dropped as a fast second tap
        View panel = top(room).findViewById(R.id.gift_tab_viewpager);
        TestApp.tap(panel.findViewById(R.id.tv_package));
        View pack = panel.findViewById(R.id.root_view_pager2);
        assertTrue(TestApp.waitFor(() -> withText(pack, "Star") != null && withText(pack, "X1") != null));
        TestApp.tap(top(room).findViewById(R.id.gift_send));
        assertTrue(TestApp.waitFor(() -> server.store().backpack(10001).get(201) != 3));
        assertEquals(Integer.valueOf(2), server.store().backpack(10001).get(201));
    }

    /**
     * Entering shows the gift button's guide (one step: a tap closes it); the first gift panel brings its own, where
     * each tap shows the next step and the tap after the last one closes it.
     */
    @Test
    public void giftGuides() throws Exception {
        // a user new to rooms: neither guide seen yet (the flags outlive a test)
        com.zalveren.miaolive.util.KvStore.putBoolean("room_gift_open_guide", true);
        com.zalveren.miaolive.util.KvStore.putBoolean("room_gift_PANEL_guide", true);
        RoomActivity room = enterRoom();
        androidx.fragment.app.FragmentManager fm = room.getLiveFragment().getRoomFragment().getTopFragment().getChildFragmentManager();
        TestApp.tap(guide(fm));
        assertTrue(TestApp.waitFor(() -> fm.findFragmentByTag("GuideSequenceDialog") == null));
        TestApp.tap(top(room).findViewById(R.id.iv_gift));
        ViewGroup steps = guide(fm);
        View first = steps.getChildAt(0);
        TestApp.tap(steps);
        assertTrue(steps.getChildCount() == 1 && steps.getChildAt(0) != first);
        TestApp.tap(steps);
        assertTrue(TestApp.waitFor(() -> fm.findFragmentByTag("GuideSequenceDialog") == null));
    }

    /** The shown guide's step frame, once it is up. */
    private static ViewGroup guide(androidx.fragment.app.FragmentManager fm) throws InterruptedException {
        assertTrue(TestApp.waitFor(() -> fm.findFragmentByTag("GuideSequenceDialog") != null
                && fm.findFragmentByTag("GuideSequenceDialog").getView() != null));
        return (ViewGroup) fm.findFragmentByTag("GuideSequenceDialog").getView();
    }

    /** Luna, whom alice follows (the login loads whom she follows), gets no Follow in her room's header. */
    @Test
    public void followedAnchorOffersNoFollow() throws Exception {
        RoomActivity room = enterRoom();
        assertTrue(TestApp.waitFor(() -> top(room).findViewById(R.id.tv_follow).getVisibility() == View.GONE));
    }

    /** After Alice, Max, who follows nobody, logs in on the same phone: Luna's header offers him Follow. */
    @Test
    public void nextUserFollowingNobodyGetsFollow() throws Exception {
        TestApp.login("alice", "alice123");
        TestApp.login("max", "max123");
        RoomActivity room = TestApp.enterLiveRoom(server, 30001, 20001, 20002).get();
        assertTrue(TestApp.waitFor(() -> top(room).findViewById(R.id.tv_follow).getVisibility() == View.VISIBLE));
    }

    /** The follow button in the room header follows the anchor (Max, not followed yet) on the server. */
    @Test
    public void followAnchor() throws Exception {
        RoomActivity room = enterRoom(30002, 20002);
        assertTrue(!server.following(10001).contains(20002));
        top(room).findViewById(R.id.tv_follow).performClick();
        assertTrue(TestApp.waitFor(() -> server.following(10001).contains(20002)));
    }

    /** When the watched anchor (Max, not followed yet) ends the live, the end screen's Follow follows him on the server. */
    @Test
    public void followFromWatchEnd() throws Exception {
        RoomActivity room = enterRoom(30002, 20002);
        new Peer(server, "max", "max123", 30002).call("downPhone");
        assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag("EndLiveFragment")
                instanceof com.zalveren.miaolive.ui.dialog.WatchEndFragment
                && room.getSupportFragmentManager().findFragmentByTag("EndLiveFragment").getView() != null));
        TestApp.tap(room.getSupportFragmentManager().findFragmentByTag("EndLiveFragment").getView().findViewById(R.id.tv_follow));
        assertTrue(TestApp.waitFor(() -> server.following(10001).contains(20002)));
    }

    /** The room's Close, and the watch-end screen's Leave when the anchor (Max) ends, close the room screen too. */
    @Test
    public void closeAndWatchEndLeaveCloseTheRoom() throws Exception {
        RoomActivity room = enterRoom();
        TestApp.tap(room.getLiveFragment().getRoomFragment().getView().findViewById(R.id.iv_close));
        assertTrue(TestApp.waitFor(() -> room.isFinishing() && !server.roomMembers(30001).contains(10001)));
        RoomActivity second = TestApp.enterLiveRoom(server, 30002, 20002, 10001).get();
        new Peer(server, "max", "max123", 30002).call("downPhone");
        assertTrue(TestApp.waitFor(() -> second.getSupportFragmentManager().findFragmentByTag("EndLiveFragment") != null
                && second.getSupportFragmentManager().findFragmentByTag("EndLiveFragment").getView() != null));
        TestApp.tap(second.getSupportFragmentManager().findFragmentByTag("EndLiveFragment").getView().findViewById(R.id.btn_back));
        assertTrue(TestApp.waitFor(second::isFinishing));
    }
}
