package com.zalveren.miaolive.ui.activity;

import static com.zalveren.miaolive.TestApp.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.manager.GiftManager;
import com.zalveren.miaolive.ui.dialog.lottery.GiftLotteryFragment;
import com.zalveren.miaolive.ui.dialog.lottery.PublicChatLotteryFragment;
import com.zalveren.miaolive.ui.dialog.lottery.RechargeLotteryFragment;
import com.zalveren.miaolive.ui.dialog.lottery.InteractLotteryFragment;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDialog;
import com.zalveren.miaolive.ui.dialog.lottery.LotteryDrawManager;
import com.zalveren.miaolive.ui.lottery.LotteryListActivity;
import com.zalveren.miaolive.ui.lottery2.LotteryDrawDialog;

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

import stubserver.Store;
import stubserver.StubServer;

/** Lotteries, PK and co-hosting in live rooms, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class LotteryPkTest {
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

    private RoomActivity enterRoom(int roomId, int anchorIdx) throws Exception {
        return TestApp.enterLiveRoom(server, roomId, anchorIdx, 10001).get();
    }

    private static Fragment top(RoomActivity room) {
        return room.getLiveFragment().getRoomFragment().getTopFragment();
    }

    /** The first RecyclerView under root, or null. */
    private static RecyclerView list(View root) {
        if (root instanceof RecyclerView) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView r = list(((ViewGroup) root).getChildAt(i));
                if (r != null) return r;
            }
        }
        return null;
    }

    /** The room's running lottery shows on the banner; the chat phrase joins it; the draw shows the winners. */
    @Test
    public void joinRoomLotteryAndSeeResult() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        View banner = top(room).requireView().findViewById(R.id.lottery_banner);
        assertTrue(TestApp.waitFor(() -> banner.isShown() && list(banner).getChildCount() > 0));
        TestApp.tap(list(banner).getChildAt(0));
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LotteryDialog)));
        // the seeded lottery's condition: say "I want it" in the public chat
        room.findViewById(R.id.iv_public_talk).performClick();
        ((EditText) room.findViewById(R.id.edit_input)).setText("I want it");
        room.findViewById(R.id.bt_send).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().lottery(1).joined.contains(10001)
                && LotteryDrawManager.getInstance().isJoined(1)));
        server.drawLottery(1);
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LotteryDrawDialog && f.getView() != null)));
    }

    /** On a device in a half-hour zone the banner counts down the lottery's own minutes. */
    @Test
    public void bannerCountdownInHalfHourZone() throws Exception {
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        java.util.TimeZone.setDefault(java.util.TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            TestApp.login("alice", "alice123");
            RoomActivity room = enterRoom(30001, 20001);
            View banner = top(room).requireView().findViewById(R.id.lottery_banner);
            assertTrue(TestApp.waitFor(() -> banner.isShown() && list(banner).getChildCount() > 0));
            LotteryDrawManager lotteries = LotteryDrawManager.getInstance();
            long left = lotteries.getRemainSeconds(lotteries.getLotteryMap().keySet().iterator().next());
            String shown = ((TextView) list(banner).getChildAt(0).findViewById(R.id.message_view)).getText().toString();
            long seconds = Long.parseLong(shown.substring(0, 2)) * 60 + Long.parseLong(shown.substring(3, 5));
            assertTrue(shown + " for " + left + " s", Math.abs(seconds - left % 3600) < 60);
        } finally {
            java.util.TimeZone.setDefault(zone);
        }
    }

    /**
     * Two at once: Luna's room lottery and a site-wide one run together; the banner's dialog offers both and
     * Alice joins each; the room lottery's draw shows under the room's tab, and the site's lottery stays on the banner.
     */
    @Test
    public void roomAndSiteLotteriesTogether() throws Exception {
        Store.Lottery site = siteLottery();
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        LotteryDrawManager lotteries = LotteryDrawManager.getInstance();
        View banner = top(room).requireView().findViewById(R.id.lottery_banner);
        assertTrue(TestApp.waitFor(() -> lotteries.getLotteryMap().size() == 2 && banner.isShown() && list(banner).getChildCount() > 0));
        for (int joined = 1; joined <= 2; joined++) {
            TestApp.tap(list(banner).getChildAt(0));
            assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().getFragments().stream()
                    .anyMatch(f -> f instanceof LotteryDialog && f.getView() != null)));
            View dialog = top(room).getChildFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof LotteryDialog).findFirst().get().requireView();
            TestApp.tap(withText(dialog, room.getString(R.string.lottery_say_phrase)));
            int count = joined;
            assertTrue(TestApp.waitFor(() -> (lotteries.isJoined(1) ? 1 : 0) + (lotteries.isJoined(2) ? 1 : 0) == count));
        }
        assertTrue(site.joined.contains(10001) && server.store().lottery(1).joined.contains(10001));
        server.drawLottery(1);
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LotteryDrawDialog && f.getView() != null)));
        View result = top(room).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LotteryDrawDialog).findFirst().get().requireView();
        assertTrue(result.findViewById(R.id.follow_view).isShown() && !result.findViewById(R.id.name_view).isShown());
        assertTrue(TestApp.waitFor(() -> lotteries.getLotteryMap().containsKey(2) && list(banner).getAdapter().getItemCount() == 1));
    }

    /** A site-wide lottery (id 2, on the chat phrase "Me too", 10 minutes left) running besides Luna's room lottery. */
    private Store.Lottery siteLottery() {
        Store.Lottery site = new Store.Lottery();
        site.id = 2;
        site.lotName = "Site draw";
        site.rewardType = site.rewardCount = site.condition = 1;
        site.chatContent = "Me too";
        site.endsAt = System.currentTimeMillis() + 600_000;
        synchronized (server.store()) {
            server.store().lotteries.add(site);
        }
        return site;
    }

    /** The showing lottery draw dialog that lists this winner, or null. */
    private static View drawWith(RoomActivity room, String winner) {
        return top(room).getChildFragmentManager().getFragments().stream().filter(f -> f instanceof LotteryDrawDialog
                && f.getView() != null && withText(f.getView(), winner) != null).map(Fragment::getView).findFirst().orElse(null);
    }

    /** The site-wide lottery (Carol wins) is drawn first, Luna's room lottery (Bob wins) second: each draw shows its own winners. */
    @Test
    public void eachDrawShowsItsOwnWinners() throws Exception {
        siteLottery().joined.add(10003);
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        assertTrue(TestApp.waitFor(() -> LotteryDrawManager.getInstance().getLotteryMap().size() == 2));
        server.drawLottery(2);
        assertTrue(TestApp.waitFor(() -> drawWith(room, "Carol") != null));
        TestApp.tap(drawWith(room, "Carol").findViewById(R.id.avatar_view));
        server.drawLottery(1);
        assertTrue(TestApp.waitFor(() -> drawWith(room, "Bob") != null));
        assertTrue(drawWith(room, "Bob").findViewById(R.id.follow_view).isShown() && drawWith(room, "Carol") == null);
    }

    /**
     * Luna's room lottery (30 s left) is on the banner; the site-wide one is drawn; the card goes on
     * counting the room lottery's time down, and goes when its time is up.
     */
    @Test
    public void bannerCountsDownAndDropsLottery() throws Exception {
        siteLottery();
        server.store().lottery(1).endsAt = System.currentTimeMillis() + 30_000;
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        View banner = top(room).requireView().findViewById(R.id.lottery_banner);
        assertTrue(TestApp.waitFor(() -> LotteryDrawManager.getInstance().getLotteryMap().size() == 2 && list(banner).getChildCount() > 0));
        server.drawLottery(2);
        assertTrue(TestApp.waitFor(() -> !LotteryDrawManager.getInstance().getLotteryMap().containsKey(2) && list(banner).getChildCount() > 0));
        java.util.function.IntSupplier shown = () -> shown(banner);
        assertTrue(TestApp.waitFor(() -> shown.getAsInt() > 0 && shown.getAsInt() < 29));
        int first = shown.getAsInt();
        assertTrue(TestApp.waitFor(() -> shown.getAsInt() > 0 && shown.getAsInt() < first));
        assertTrue(TestApp.waitFor(() -> list(banner).getAdapter().getItemCount() == 0));
    }

    /** The seconds the banner's first card shows (mm:ss), -1 for none. */
    private static int shown(View banner) {
        String t = ((TextView) list(banner).getChildAt(0).findViewById(R.id.tv_lottery_count)).getText().toString();
        return t.isEmpty() ? -1 : Integer.parseInt(t.substring(0, 2)) * 60 + Integer.parseInt(t.substring(3));
    }

    /**
     * Alice sees the draw in Luna's room, leaves it and enters Max's, where his room lottery runs;
     * she joins it there, and its banner card goes on counting down.
     */
    @Test
    public void nextRoomBannerCountsAfterJoin() throws Exception {
        siteLottery().roomId = 30002;
        TestApp.login("alice", "alice123");
        org.robolectric.android.controller.ActivityController<RoomActivity> first = TestApp.enterLiveRoom(server, 30001, 20001, 10001);
        server.drawLottery(1);
        assertTrue(TestApp.waitFor(() -> drawWith(first.get(), "Bob") != null));
        first.pause().stop().destroy();
        RoomActivity room = enterRoom(30002, 20002);
        View banner = top(room).requireView().findViewById(R.id.lottery_banner);
        assertTrue(TestApp.waitFor(() -> list(banner).getChildCount() > 0 && shown(banner) > 0));
        room.findViewById(R.id.iv_public_talk).performClick();
        ((EditText) room.findViewById(R.id.edit_input)).setText("Me too");
        room.findViewById(R.id.bt_send).performClick();
        assertTrue(TestApp.waitFor(() -> LotteryDrawManager.getInstance().isJoined(1)));
        idle(1000);
        int before = shown(banner);
        assertTrue(TestApp.waitFor(() -> shown(banner) > 0 && shown(banner) < before));
    }

    /** The lottery dialog opened from the banner and closed (back) opens nothing: no recharge page or dialog. */
    @Test
    public void closingLotteryDialogOpensNothing() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        View banner = top(room).requireView().findViewById(R.id.lottery_banner);
        assertTrue(TestApp.waitFor(() -> banner.isShown() && list(banner).getChildCount() > 0));
        java.util.List<Fragment> before = new java.util.ArrayList<>(top(room).getChildFragmentManager().getFragments());
        while (org.robolectric.Shadows.shadowOf(room).getNextStartedActivity() != null) ;
        TestApp.tap(list(banner).getChildAt(0));
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LotteryDialog && f.getView() != null)));
        ((LotteryDialog) top(room).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LotteryDialog).findFirst().get()).getDialog().cancel();
        idle(1000);
        assertEquals(before, top(room).getChildFragmentManager().getFragments());
        assertEquals(null, org.robolectric.Shadows.shadowOf(room).getNextStartedActivity());
    }

    /** The create-lottery form of the anchor logged in, once it has looked up her room (Luna's 30001). */
    private static DrawLotteryActivity lotteryForm() throws Exception {
        DrawLotteryActivity create = Robolectric.buildActivity(DrawLotteryActivity.class).setup().get();
        java.lang.reflect.Field roomId = DrawLotteryActivity.class.getDeclaredField("roomId");
        roomId.setAccessible(true);
        assertTrue("the form looked up the anchor's room", TestApp.waitFor(() -> {
            try { return roomId.getInt(create) == 30001; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        }));
        return create;
    }

    private static View tab(DrawLotteryActivity create, Class<? extends Fragment> cls) {
        return create.getSupportFragmentManager().getFragments().stream().filter(cls::isInstance).findFirst().get().requireView();
    }

    /** The anchor fills the create-lottery form (interact tab, public-chat phrase); the server opens it in her room. */
    @Test
    public void anchorCreatesLottery() throws Exception {
        server.store().addCash(20001, 1000);
        TestApp.login("luna", "luna123");
        DrawLotteryActivity create = lotteryForm();
        View interact = tab(create, InteractLotteryFragment.class);
        ((EditText) create.findViewById(R.id.name_input)).setText("Quick draw");
        // a price past the int range is kept to the balance, as any price above it is
        ((EditText) create.findViewById(R.id.price_input)).setText("99999999999");
        assertEquals(String.valueOf(com.zalveren.miaolive.model.User.get().getCash()),
                ((EditText) create.findViewById(R.id.price_input)).getText().toString());
        ((EditText) create.findViewById(R.id.price_input)).setText("50");
        ((EditText) create.findViewById(R.id.count_input)).setText("2");
        // no phrase yet: the form says so and sends nothing
        interact.findViewById(R.id.btn_send_lottery).performClick();
        assertEquals("\u8bf7\u586b\u5199\u516c\u804a\u5185\u5bb9", ShadowToast.getTextOfLatestToast());
        ((EditText) interact.findViewById(R.id.et_input)).setText("Me please");
        interact.findViewById(R.id.btn_send_lottery).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().lotteries.size() == 2 && create.isFinishing()));
        Store.Lottery made = server.store().lotteries.get(1);
        assertEquals("Quick draw/Me please/30001/50x2", made.lotName + "/" + made.chatContent + "/" + made.roomId
                + "/" + made.rewardAmount + "x" + made.rewardCount);
    }

    /**
     * The other three tabs: a 500x lottery on a gift picked in the gift panel, one on sending 3 of a gift, one on
     * recharging 200 coins; the server stores each with its own values.
     */
    @Test
    public void anchorCreatesEachLotteryType() throws Exception {
        server.store().addCash(20001, 1000);
        TestApp.login("luna", "luna123");
        GiftManager gifts = GiftManager.getInstance(RuntimeEnvironment.getApplication());
        gifts.refresh(); // as the room does, where the anchor opens the form
        assertTrue(TestApp.waitFor(() -> !gifts.getGifts().isEmpty()));
        for (int type = 0; type < 3; type++) {
            DrawLotteryActivity create = lotteryForm();
            View tab = tab(create, new Class[]{GiftLotteryFragment.class, PublicChatLotteryFragment.class, RechargeLotteryFragment.class}[type]);
            ((EditText) create.findViewById(R.id.name_input)).setText("Draw " + type);
            ((EditText) create.findViewById(R.id.price_input)).setText("20");
            ((EditText) create.findViewById(R.id.count_input)).setText("1");
            if (type < 2) {
                tab.findViewById(type == 0 ? R.id.tvGiftName : R.id.toSend).performClick();
                View panel = create.findViewById(type == 0 ? R.id.right_gift_panel : R.id.left_gift_panel);
                String gift = type == 0 ? "Cake" : "Heart";
                assertTrue(TestApp.waitFor(() -> withText(panel, gift) != null));
                ((View) withText(panel, gift).getParent()).performClick();
            }
            if (type > 0) {
                ((EditText) tab.findViewById(type == 1 ? R.id.et_gift_num : R.id.et_recher)).setText(type == 1 ? "3" : "200");
            }
            int before = server.store().lotteries.size();
            tab.findViewById(R.id.btn_send_lottery).performClick();
            assertTrue(TestApp.waitFor(() -> server.store().lotteries.size() == before + 1 && create.isFinishing()));
        }
        StringBuilder made = new StringBuilder();
        for (Store.Lottery l : server.store().lotteries.subList(1, 4)) {
            made.append(l.lotName).append(':').append(l.condition).append('/').append(l.subCondition).append('/')
                    .append(l.giftName).append('x').append(l.giftNum).append('/').append(l.depositCoin).append(' ');
        }
        assertEquals("Draw 0:2/1/Cakex0/0 Draw 1:2/2/Heartx3/0 Draw 2:3/0/x0/200 ", made.toString());
    }

    /**
     * Luna's coin lottery (20 coins x 2) on sending Heart x2 is paid from her coins; Alice in her room sends
     * Roses, then a single Heart: neither joins it.
     */
    @Test
    public void giftLotteryWantsItsGiftAndCreatorPays() throws Exception {
        server.store().addCash(20001, 1000);
        TestApp.login("luna", "luna123");
        GiftManager gifts = GiftManager.getInstance(RuntimeEnvironment.getApplication());
        gifts.refresh();
        assertTrue(TestApp.waitFor(() -> !gifts.getGifts().isEmpty()));
        DrawLotteryActivity create = lotteryForm();
        View tab = tab(create, PublicChatLotteryFragment.class);
        ((EditText) create.findViewById(R.id.name_input)).setText("Hearts");
        ((EditText) create.findViewById(R.id.price_input)).setText("20");
        ((EditText) create.findViewById(R.id.count_input)).setText("2");
        tab.findViewById(R.id.toSend).performClick();
        View formPanel = create.findViewById(R.id.left_gift_panel);
        assertTrue(TestApp.waitFor(() -> withText(formPanel, "Heart") != null));
        ((View) withText(formPanel, "Heart").getParent()).performClick();
        ((EditText) tab.findViewById(R.id.et_gift_num)).setText("2");
        tab.findViewById(R.id.btn_send_lottery).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().lotteries.size() == 2 && create.isFinishing()));
        assertEquals(1000 - 40, server.balance(20001));
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        TestApp.tap(top(room).requireView().findViewById(R.id.iv_gift));
        View panel = top(room).requireView().findViewById(R.id.gift_tab_viewpager);
        for (String gift : new String[]{"Rose", "Heart"}) {
            assertTrue(TestApp.waitFor(() -> withText(panel, gift) != null));
            ((View) withText(panel, gift).getParent()).performClick();
            long cash = server.balance(10001);
            TestApp.tap(top(room).requireView().findViewById(R.id.gift_send));
            // paid once the gift before it has been handled
            assertTrue(TestApp.waitFor(() -> server.balance(10001) < cash));
        }
        assertTrue(server.store().lotteries.get(1).joined.isEmpty());
    }

    /** The gift tab's gift name opens the gift panel over a mask; tapping the mask closes both. */
    @Test
    public void giftPanelClosedByItsMask() throws Exception {
        TestApp.login("luna", "luna123");
        DrawLotteryActivity create = lotteryForm();
        TestApp.tap(tab(create, GiftLotteryFragment.class).findViewById(R.id.tvGiftName));
        View panel = create.findViewById(R.id.right_gift_panel);
        View mask = create.findViewById(R.id.mask_view);
        assertTrue(panel.isShown() && mask.isShown());
        TestApp.tap(mask);
        assertTrue(!panel.isShown() && !mask.isShown());
    }

    /**
     * Range 2: Max (allowed site-wide lotteries) creates one on the chat phrase; Bob in Nora's room is told at
     * once, Alice entering Luna's room sees it; her lottery dialog shows its name and phrase and its button says the
     * phrase: both join it from their own rooms.
     */
    @Test
    public void siteWideLotteryJoinedFromTwoRooms() throws Exception {
        server.store().addCash(20002, 1000);
        Peer bob = new Peer(server, "bob", "bob123", 30003);
        TestApp.login("max", "max123");
        DrawLotteryActivity create = Robolectric.buildActivity(DrawLotteryActivity.class).setup().get();
        java.lang.reflect.Field roomId = DrawLotteryActivity.class.getDeclaredField("roomId");
        roomId.setAccessible(true);
        assertTrue(TestApp.waitFor(() -> {
            try { return roomId.getInt(create) == 30002; } catch (IllegalAccessException e) { throw new AssertionError(e); }
        }));
        View interact = tab(create, InteractLotteryFragment.class);
        ((EditText) create.findViewById(R.id.name_input)).setText("Site draw");
        ((EditText) create.findViewById(R.id.price_input)).setText("30");
        ((EditText) create.findViewById(R.id.count_input)).setText("1");
        ((EditText) interact.findViewById(R.id.et_input)).setText("Me too");
        interact.findViewById(R.id.btn_send_lottery).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().lotteries.size() == 2 && create.isFinishing()));
        Store.Lottery site = server.store().lotteries.get(1);
        assertEquals(0, site.roomId);
        assertTrue(TestApp.waitFor(() -> bob.got(20801)));
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        assertTrue(TestApp.waitFor(() -> LotteryDrawManager.getInstance().getLotteryMap().containsKey(2)));
        View banner = top(room).requireView().findViewById(R.id.lottery_banner);
        assertTrue(TestApp.waitFor(() -> banner.isShown() && list(banner).getChildCount() > 0));
        TestApp.tap(list(banner).getChildAt(0));
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof LotteryDialog && f.getView() != null)));
        View dialog = top(room).getChildFragmentManager().getFragments().stream()
                .filter(f -> f instanceof LotteryDialog).findFirst().get().requireView();
        assertTrue(withText(dialog, "Site draw") != null && withText(dialog, "Say in the public chat: Me too") != null);
        TestApp.tap(withText(dialog, room.getString(R.string.lottery_say_phrase)));
        assertTrue(TestApp.waitFor(() -> site.joined.contains(10001) && LotteryDrawManager.getInstance().isJoined(2)));
        bob.call("chat", 20003, 0, "Me too".getBytes(java.nio.charset.StandardCharsets.UTF_8), 0);
        assertTrue(TestApp.waitFor(() -> site.joined.contains(10002)));
    }

    private static void idle(long ms) throws InterruptedException {
        for (long t = 0; t < ms; t += 100) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Luna invites Max to a PK and he accepts; Alice in Luna's room sees the PK bar, her gift scores, the end hides it. */
    @Test
    public void pkBetweenAnchorsInRoom() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        Peer luna = new Peer(server, "luna", "luna123", 30001);
        Peer max = new Peer(server, "max", "max123", 30002);
        luna.call("pkInvite", 20002, 30002);
        assertTrue(TestApp.waitFor(() -> max.got(20600)));
        max.call("pkInviteRespond", 20001, 30001, 1, "", "", "", "", 1L);
        assertTrue(TestApp.waitFor(() -> top(room).requireView().findViewById(R.id.tv_my_anchor) != null
                && "Luna".contentEquals(((TextView) top(room).requireView().findViewById(R.id.tv_my_anchor)).getText())));
        // Alice's gift to Luna counts for her side
        TestApp.tap(top(room).requireView().findViewById(R.id.iv_gift)); // not dropped as a fast second tap
        View panel = top(room).requireView().findViewById(R.id.gift_tab_viewpager);
        assertTrue(TestApp.waitFor(() -> withText(panel, "Heart") != null));
        ((View) withText(panel, "Heart").getParent()).performClick();
        top(room).requireView().findViewById(R.id.gift_send).performClick();
        TextView mine = top(room).requireView().findViewById(R.id.tv_my_gift_total);
        assertTrue(TestApp.waitFor(() -> "10".contentEquals(mine.getText())));
        luna.call("endPk", 20001, 20002, 30002, 0, 1L);
        assertTrue(TestApp.waitFor(() -> "0".contentEquals(mine.getText())));
    }

    /** Otto, given coins and following Luna, goes live; the PK list offers her to him. */
    private RoomActivity ottoLiveFollowingLuna() throws Exception {
        synchronized (server.store()) {
            server.store().user(20004).received = 100;
            server.store().follow(20004, 20001, true);
        }
        return ottoLive();
    }

    /** Otto, live, taps PK and invites Luna from the opponents list; returns her. */
    private Peer ottoInvitesLuna(RoomActivity room) throws Exception {
        Peer luna = new Peer(server, "luna", "luna123", 30001);
        assertTrue(TestApp.waitFor(() -> top(room) != null && top(room).getView() != null));
        TestApp.tap(top(room).requireView().findViewById(R.id.iv_pk));
        String listTag = com.zalveren.miaolive.ui.dialog.PkFollowAnchorDialog.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().findFragmentByTag(listTag) != null
                && top(room).getChildFragmentManager().findFragmentByTag(listTag).getView() != null
                && withText(top(room).getChildFragmentManager().findFragmentByTag(listTag).requireView(), "Luna") != null));
        View opponents = top(room).getChildFragmentManager().findFragmentByTag(listTag).requireView().findViewById(R.id.pk_recycleView);
        TestApp.tap(((RecyclerView) opponents).getChildAt(0));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.waitFor(() -> luna.got(20600)));
        return luna;
    }

    /** Otto accepts the PK invitation his screen shows. */
    private static void acceptInvitation(RoomActivity room) throws Exception {
        String inviteTag = com.zalveren.miaolive.ui.dialog.PkInviteDialog.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(inviteTag) != null
                && room.getSupportFragmentManager().findFragmentByTag(inviteTag).getView() != null));
        TestApp.tap(room.getSupportFragmentManager().findFragmentByTag(inviteTag).requireView().findViewById(R.id.accept_pk_bt));
    }

    /** Otto logs in, taps go-live on home and starts on the preview; returns once his room is live. */
    private RoomActivity ottoLive() throws Exception {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CAMERA,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        TestApp.login("otto", "otto123");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_go_live).performClick();
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class,
                org.robolectric.Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        String previewTag = com.zalveren.miaolive.room.LivePreviewFragment.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag) != null
                && room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag).getView() != null));
        room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag).requireView().findViewById(R.id.start).performClick();
        com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel model = new androidx.lifecycle.ViewModelProvider(room)
                .get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class);
        // live, with his own record among the room's anchors and the PK switch read (what his PK button asks for)
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.live && room.getLiveFragment().getRoomFragment() != null
                && model.isLive() && model.findAnchorById(model.getWatchAnchorId()) != null
                && com.zalveren.miaolive.manager.ConfigManager.getInstance().getSwitchConfig(com.zalveren.miaolive.model.SwitchId.ROOM_PK) != null));
        return room;
    }

    /**
     * Otto is live; Luna invites him to a PK; his invitation's accept button starts it: his PK live shows, the PK
     * bar's time box under his fans group button.
     */
    @Test
    public void pkInvitationAccepted() throws Exception {
        RoomActivity room = ottoLive();
        try {
            Peer luna = new Peer(server, "luna", "luna123", 30001);
            luna.call("pkInvite", 20004, 30004);
            acceptInvitation(room);
            String pkTag = com.zalveren.miaolive.room.PkLiveFragment.class.getSimpleName();
            assertTrue(TestApp.waitFor(() -> luna.got(20602) && room.getSupportFragmentManager().findFragmentByTag(pkTag) != null
                    && room.getSupportFragmentManager().findFragmentByTag(pkTag).getView() != null));
            // his PK bar's time box lies under the fans group button, not over it
            View time = top(room).requireView().findViewById(R.id.pk_time);
            assertTrue(TestApp.waitFor(() -> time != null && time.isShown() && time.getWidth() > 0));
            assertTrue(top(room).requireView().findViewById(R.id.ll_fans_group).isShown());
            assertTrue(onScreen(time).top >= onScreen(top(room).requireView().findViewById(R.id.ll_fans_group)).bottom);
        } finally {
            // the room screen outlives the test; its room fragment must not answer the next test's socket events
            org.greenrobot.eventbus.EventBus.getDefault().unregister(room.getLiveFragment());
        }
    }

    /** Luna asks Otto, live, for a re-match; he accepts it and the PK starts again, with no word that it was declined. */
    @Test
    public void repeatPkInvitationAccepted() throws Exception {
        RoomActivity room = ottoLive();
        try {
            Peer luna = new Peer(server, "luna", "luna123", 30001);
            luna.call("pkRepeatInvite", 20004, 30004);
            acceptInvitation(room);
            assertTrue(TestApp.waitFor(() -> luna.got(20613)));
            idle(500);
            assertNotEquals(room.getString(R.string.pk_refuse), ShadowToast.getTextOfLatestToast());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(room.getLiveFragment());
        }
    }

    /** Otto wins his PK with Luna (Alice's gift): his result's button shows its whole word "Choose the punishment". */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void pkWinnerSeesWholePunishButton() throws Exception {
        RoomActivity room = ottoLive();
        try {
            Peer luna = new Peer(server, "luna", "luna123", 30001);
            luna.call("pkInvite", 20004, 30004);
            acceptInvitation(room);
            assertTrue(TestApp.waitFor(() -> luna.got(20602)));
            new Peer(server, "alice", "alice123", 30004).call("sendGift", 20004, 2, 3, 0);
            TextView mine = top(room).requireView().findViewById(R.id.tv_my_gift_total);
            assertTrue(TestApp.waitFor(() -> "30".contentEquals(mine.getText())));
            server.endPkTime(20004);
            String tag = com.zalveren.miaolive.ui.dialog.PkVictorDialog.class.getSimpleName();
            assertTrue(TestApp.waitFor(() -> top(room).getChildFragmentManager().findFragmentByTag(tag) != null
                    && top(room).getChildFragmentManager().findFragmentByTag(tag).requireView().getHeight() > 0));
            TextView button = top(room).getChildFragmentManager().findFragmentByTag(tag).requireView().findViewById(R.id.bt_ok);
            assertEquals(room.getString(R.string.go_punish), button.getText().toString());
            assertTrue(button.getLayout().getHeight() <= button.getHeight() - button.getTotalPaddingTop() - button.getTotalPaddingBottom());
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(room.getLiveFragment());
        }
    }

    private static android.graphics.Rect onScreen(View v) {
        int[] xy = new int[2];
        v.getLocationOnScreen(xy);
        return new android.graphics.Rect(xy[0], xy[1], xy[0] + v.getWidth(), xy[1] + v.getHeight());
    }

    /**
     * Otto (who has coins and follows Luna) is live and taps PK: the opponents list shows Luna; he invites
     * her, she accepts, his PK live shows.
     */
    @Test
    public void anchorStartsPk() throws Exception {
        RoomActivity room = ottoLiveFollowingLuna();
        try {
            Peer luna = ottoInvitesLuna(room);
            luna.call("pkInviteRespond", 20004, 30004, 1, "", "", "", "", 1L);
            String pkTag = com.zalveren.miaolive.room.PkLiveFragment.class.getSimpleName();
            assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(pkTag) != null
                    && room.getSupportFragmentManager().findFragmentByTag(pkTag).getView() != null));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(room.getLiveFragment());
        }
    }

    /** Otto, live, invites Luna to a PK from his PK list; she declines, and he is told so. */
    @Test
    public void declinedPkInvitationToldToInviter() throws Exception {
        RoomActivity room = ottoLiveFollowingLuna();
        try {
            Peer luna = ottoInvitesLuna(room);
            luna.call("pkInviteRespond", 20004, 30004, 2, "", "", "", "", 1L);
            assertTrue(TestApp.waitFor(() -> room.getString(R.string.pk_refuse).equals(ShadowToast.getTextOfLatestToast())));
        } finally {
            org.greenrobot.eventbus.EventBus.getDefault().unregister(room.getLiveFragment());
        }
    }

    /** Luna takes Bob up on the mic and he leaves it; her invite to Alice asks first and wants real-name auth. */
    @Test
    public void upOnMicWithAnchor() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = enterRoom(30001, 20001);
        Peer luna = new Peer(server, "luna", "luna123", 30001);
        Peer bob = new Peer(server, "bob", "bob123", 30001);
        RecyclerView anchors = room.findViewById(R.id.anchor_list);
        assertTrue(TestApp.waitFor(() -> server.roomMembers(30001).contains(10002)));
        // a reply to no invite changes nothing
        bob.call("replyUpPhone", 20001, 0, 1, 0, new byte[32]);
        idle(500);
        luna.call("inviteUpPhone", 10002, 0, 0, new byte[32]);
        assertTrue(TestApp.waitFor(() -> bob.got("onRecvUpMicRequest")));
        assertEquals(1, anchors.getAdapter().getItemCount());
        bob.call("replyUpPhone", 20001, 0, 1, 0, new byte[32]);
        assertTrue(TestApp.waitFor(() -> anchors.getAdapter().getItemCount() == 2));
        bob.call("downPhone");
        assertTrue(TestApp.waitFor(() -> anchors.getAdapter().getItemCount() == 1));
        luna.call("inviteUpPhone", 10001, 0, 0, new byte[32]);
        assertTrue(TestApp.waitFor(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog
                && ShadowDialog.getLatestDialog().isShowing()));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f.getClass().getSimpleName().equals("RealNameDialog"))));
    }

    /** Discovery → ongoing lotteries → tapping one enters its room. */
    @Test
    public void browseLotteriesAndJumpToRoom() throws Exception {
        TestApp.login("alice", "alice123");
        Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_tab_discovery).performClick();
        assertTrue(TestApp.waitFor(() -> home.findViewById(R.id.bottom_bg) != null));
        home.findViewById(R.id.bottom_bg).performClick();
        Activity lotteries = TestApp.next(home);
        assertTrue(lotteries instanceof LotteryListActivity);
        RecyclerView rooms = lotteries.findViewById(R.id.list_view);
        assertTrue(TestApp.waitFor(() -> rooms.getChildCount() == 1));
        TestApp.tap(rooms.getChildAt(0));
        android.content.Intent[] enter = new android.content.Intent[1];
        assertTrue(TestApp.waitFor(() -> {
            android.content.Intent next = org.robolectric.Shadows.shadowOf(lotteries).getNextStartedActivity();
            if (next != null && RoomActivity.class.getName().equals(next.getComponent().getClassName())) enter[0] = next;
            return enter[0] != null;
        }));
        Robolectric.buildActivity(RoomActivity.class, enter[0]).setup();
        assertTrue(TestApp.waitFor(() -> server.roomMembers(30001).contains(10001)));
    }

    /** A won prize is listed in the prize centre; tapping it claims it on the server. */
    @Test
    public void claimPrize() throws Exception {
        Store.Lottery lottery = server.store().lottery(1);
        synchronized (server.store()) {
            lottery.joined.add(10001);
        }
        server.drawLottery(1);
        TestApp.login("alice", "alice123");
        long before = server.balance(10001);
        Activity center = Robolectric.buildActivity(LotteryCenterActivity.class).setup().get();
        RecyclerView prizes = center.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitFor(() -> prizes.getChildCount() == 1));
        TestApp.tap(prizes.getChildAt(0));
        assertTrue(TestApp.waitFor(() -> lottery.claimed.contains(10001) && prizes.getAdapter().getItemCount() == 0));
        assertEquals(before + 100, server.balance(10001));
    }

    /**
     * The prize shows until when it may be claimed; its claim button claims it, the result's button closes the
     * result, the records list the prize as claimed on its draw's date.
     */
    @Test
    public void claimWithButtonThenRecords() throws Exception {
        Store.Lottery lottery = server.store().lottery(1);
        synchronized (server.store()) {
            lottery.joined.add(10001);
        }
        server.drawLottery(1);
        TestApp.login("alice", "alice123");
        Activity center = Robolectric.buildActivity(LotteryCenterActivity.class).setup().get();
        RecyclerView prizes = center.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitFor(() -> prizes.getChildCount() == 1));
        java.text.SimpleDateFormat time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        assertTrue(withText(prizes.getChildAt(0), center.getString(R.string.lottery_limit_time,
                time.format(lottery.drawnAt + Store.CLAIM_DAYS * 86_400_000L))) != null);
        TestApp.tap(prizes.getChildAt(0).findViewById(R.id.claim_view));
        assertTrue(TestApp.waitFor(() -> lottery.claimed.contains(10001) && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()));
        android.app.Dialog result = ShadowDialog.getLatestDialog();
        TestApp.tap(withText(result.getWindow().getDecorView(), center.getString(R.string.ok)));
        assertTrue(TestApp.waitFor(() -> !result.isShowing()));
        Activity records = Robolectric.buildActivity(LotteryRecordActivity.class).setup().get();
        RecyclerView rows = records.findViewById(R.id.recycler_view);
        assertTrue(TestApp.waitFor(() -> rows.getChildCount() == 1
                && withText(rows.getChildAt(0), records.getString(R.string.prize_get)) != null
                && withText(rows.getChildAt(0), time.format(lottery.drawnAt)) != null));
    }

    /** The anchor's own lotteries with their state. */
    @Test
    public void myLotteries() throws Exception {
        TestApp.login("luna", "luna123");
        Activity mine = Robolectric.buildActivity(MyLotteryManagerActivity.class).setup().get();
        RecyclerView rows = list(mine.findViewById(android.R.id.content));
        assertTrue(TestApp.waitFor(() -> rows.getChildCount() == 1));
        assertEquals("Evening draw", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("Running", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_status)).getText().toString());
        // a row opens its lottery's detail
        TestApp.tap(rows.getChildAt(0));
        Activity detail = TestApp.next(mine);
        assertTrue(detail instanceof LotteryDetailActivity);
        View content = detail.findViewById(R.id.content);
        assertTrue(TestApp.waitFor(() -> withText(content, "Evening draw") != null
                && withText(content, "Say in the public chat: I want it") != null));
    }
}
