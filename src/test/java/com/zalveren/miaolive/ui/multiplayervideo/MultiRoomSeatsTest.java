package com.zalveren.miaolive.ui.multiplayervideo;

import static com.zalveren.miaolive.TestApp.tap;
import static com.zalveren.miaolive.ui.multiplayervideo.MultiRooms.ROOM;
import static com.zalveren.miaolive.ui.multiplayervideo.MultiRooms.showsText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.multiplayervideo.fragment.InviteMicDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Wire;

/** Seats: the multi-player video room against stubs/server (room 41001, owner Nora 20003). */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiRoomSeatsTest {
    private MultiRooms m;

    @Before
    public void setUp() throws Exception {
        m = new MultiRooms();
    }

    @After
    public void tearDown() throws Exception {
        m.close();
    }

    /** "up" then the preview panel's up button asks the room for a seat: the server queues the request. */
    @Test
    public void appliesForASeat() throws Exception {
        m.enter("alice", "alice123");
        tap(m.room.findViewById(R.id.iv_up_room));
        View panel = m.room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(panel::isShown));
        tap(panel.findViewById(R.id.tv_up));
        assertTrue("queued", TestApp.waitFor(() -> m.server.sockets().room(ROOM).queue.contains(10001)));
    }

    /** Rule: with every seat taken the request is not sent, the user is told so. */
    @Test
    public void noRequestWhenAllSeatsAreTaken() throws Exception {
        m.server.sockets().room(ROOM).seats = new int[]{20003, 20001, 20002, 10002};
        m.enter("alice", "alice123");
        tap(m.room.findViewById(R.id.iv_up_room));
        View panel = m.room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(panel::isShown));
        tap(panel.findViewById(R.id.tv_up));
        assertTrue(TestApp.waitFor(() -> m.room.getString(R.string.no_empty_mic).equals(ShadowToast.getTextOfLatestToast())));
        assertTrue(m.server.sockets().room(ROOM).queue.isEmpty());
    }

    /** A manager taps "take seat" on the free seat 3 (the grid's second row): its preview opens, and its button seats her there. */
    @Test
    public void takesTappedSeat() throws Exception {
        m.server.sockets().room(ROOM).admins.put(10001, 50);
        m.enter("alice", "alice123");
        assertTrue("seat 3 shown", TestApp.waitFor(() -> m.seat(3) != null && m.seat(3).isShown()));
        tap(m.seat(3).findViewById(R.id.iv_up_chat));
        View panel = m.room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(panel::isShown));
        tap(panel.findViewById(R.id.tv_up));
        assertTrue(TestApp.waitFor(() -> m.seatsOnServer()[3] == 10001 && showsText(m.seat(3), "Alice")));
    }

    /** Nora, the owner, invites Alice to seat 2; the seat waits for her answer; she answers with her camera: it closes, she is there. */
    @Test
    public void answersSeatInvitation() throws Exception {
        m.peerJoins("nora", "nora123");
        m.enter("alice", "alice123");
        m.peerSend(30015, Wire.pack(20003, 10001, 2, 1, 1, new byte[32], 1));
        View invitation = m.shown(InviteMicDialog.class);
        assertEquals(0, m.seatsOnServer()[2]);
        tap(invitation.findViewById(R.id.first_mic_button));
        assertTrue(TestApp.waitFor(() -> MultiRooms.find(m.room.getSupportFragmentManager(), InviteMicDialog.class) == null
                && m.seatsOnServer()[2] == 10001 && m.seat(2) != null && showsText(m.seat(2), "Alice")));
    }

    /** An invitation from a user's sheet (BottomHandleDialog) names no seat (-1): Alice's answer seats her on a free one. */
    @Test
    public void answersInvitationWithoutSeat() throws Exception {
        m.peerJoins("nora", "nora123");
        m.enter("alice", "alice123");
        m.peerSend(30015, Wire.pack(20003, 10001, -1, 1, 1, new byte[32], 1));
        tap(m.shown(InviteMicDialog.class).findViewById(R.id.first_mic_button));
        assertTrue(TestApp.waitFor(() -> java.util.Arrays.stream(m.seatsOnServer()).anyMatch(s -> s == 10001)));
    }

    /** Nora, the owner, enters; Bob asks for a seat; she opens the request list, which shows his request. */
    private android.app.Dialog bobsRequest() throws Exception {
        m.enter("nora", "nora123");
        m.peerJoins("bob", "bob123");
        m.peerSend(30015, Wire.pack(10002, 10002, -1, 1, 0, new byte[32], 0));
        View requests = m.room.findViewById(R.id.maoliao_sd);
        assertTrue("manager button", TestApp.waitFor(requests::isShown));
        tap(requests);
        assertTrue("request listed", TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.bt_agree) != null));
        return ShadowDialog.getLatestDialog();
    }

    /** The rows of the request list. */
    private static int rows(android.app.Dialog requests) {
        return ((androidx.recyclerview.widget.RecyclerView) requests.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** Nora refuses Bob's request: it leaves her list and the server's queue. */
    @Test
    public void ownerRefusesRequest() throws Exception {
        android.app.Dialog requests = bobsRequest();
        tap(requests.findViewById(R.id.bt_noagree));
        assertTrue(TestApp.waitFor(() -> rows(requests) == 0 && m.server.sockets().room(ROOM).queue.isEmpty()));
    }

    /** Nora agrees to Bob's request: he is seated and his request leaves her list. */
    @Test
    public void seatedRequestLeavesList() throws Exception {
        android.app.Dialog requests = bobsRequest();
        tap(requests.findViewById(R.id.bt_agree));
        assertTrue(TestApp.waitFor(() -> java.util.Arrays.stream(m.seatsOnServer()).anyMatch(s -> s == 10002) && rows(requests) == 0));
    }

    /** Alice, on seat 1, enters; the adjust button opens her seat's panel. */
    private View seatPanel() throws Exception {
        m.server.sockets().room(ROOM).seats = new int[]{0, 10001, 0, 0};
        m.enter("alice", "alice123");
        assertTrue("on seat", TestApp.waitFor(() -> m.seat(1) != null && showsText(m.seat(1), "Alice")));
        tap(m.room.findViewById(R.id.iv_up_room));
        View panel = m.room.findViewById(R.id.beauty_setting_panel);
        assertTrue("panel", TestApp.waitFor(panel::isShown));
        return panel;
    }

    /** The bottom bar's seat button shows each of Alice's states, free, waiting (queued) and seated (Nora seats her), in white on its own colour. */
    @Test
    public void seatButtonShowsEachState() throws Exception {
        m.peerJoins("nora", "nora123");
        m.enter("alice", "alice123");
        android.widget.ImageView up = m.room.findViewById(R.id.iv_up_room);
        java.util.Set<Integer> grounds = new java.util.HashSet<>(java.util.List.of(ground(up)));
        tap(up);
        View panel = m.room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(panel::isShown));
        tap(panel.findViewById(R.id.tv_up));
        assertTrue(TestApp.waitFor(() -> org.robolectric.Shadows.shadowOf(up.getDrawable()).getCreatedFromResId() == R.drawable.upmic_wait));
        grounds.add(ground(up));
        m.peerSend(30015, Wire.pack(20003, 10001, 1, 1, 0, new byte[32], 1));
        assertTrue(TestApp.waitFor(() -> org.robolectric.Shadows.shadowOf(up.getDrawable()).getCreatedFromResId() == R.drawable.adjustment));
        grounds.add(ground(up));
        assertEquals(3, grounds.size());
    }

    /**
     * Alice asks; Bob asks while she waits (a second request list naming her); Bob, made a manager,
     * seats her: two minutes on (past the one-minute wait) her button still reads "Seat settings".
     */
    @Test
    public void seatButtonStaysAfterWait() throws Exception {
        m.peerJoins("bob", "bob123");
        m.enter("alice", "alice123");
        android.widget.ImageView up = m.room.findViewById(R.id.iv_up_room);
        tap(up);
        View panel = m.room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(panel::isShown));
        // the wait's one-minute countdown runs on the computation scheduler: a test clock, moved below
        io.reactivex.schedulers.TestScheduler clock = new io.reactivex.schedulers.TestScheduler();
        io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
        try {
            tap(panel.findViewById(R.id.tv_up));
            assertTrue(TestApp.waitFor(() -> org.robolectric.Shadows.shadowOf(up.getDrawable()).getCreatedFromResId() == R.drawable.upmic_wait));
            m.peerSend(30015, Wire.pack(10002, 10002, -1, 1, 0, new byte[32], 0));
            assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).queue.contains(10002)));
            m.server.sockets().room(ROOM).admins.put(10002, 50);
            m.peerSend(30015, Wire.pack(10002, 10001, 1, 1, 0, new byte[32], 1));
            assertTrue(TestApp.waitFor(() -> org.robolectric.Shadows.shadowOf(up.getDrawable()).getCreatedFromResId() == R.drawable.adjustment));
            clock.advanceTimeBy(2, java.util.concurrent.TimeUnit.MINUTES);
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMinutes(2));
            assertEquals(R.drawable.adjustment, org.robolectric.Shadows.shadowOf(up.getDrawable()).getCreatedFromResId());
        } finally {
            io.reactivex.plugins.RxJavaPlugins.setComputationSchedulerHandler(null);
        }
    }

    /** Nora, the owner, opens the queue with Bob's request: a panel, on which his row's name reads in contrast. */
    @Test
    public void queueIsAReadablePanel() throws Exception {
        bobsRequest();
        View queue = m.shown(com.zalveren.miaolive.ui.multiplayervideo.upmic.UpperWheatDialog.class);
        assertTrue(TestApp.waitFor(() -> showsText(queue, "Bob")));
        assertTrue("panel", queue.getBackground() instanceof android.graphics.drawable.ColorDrawable);
        int ground = ((android.graphics.drawable.ColorDrawable) queue.getBackground()).getColor();
        assertTrue(androidx.core.graphics.ColorUtils.calculateContrast(((TextView) queue.findViewById(R.id.tv_name)).getCurrentTextColor(), ground) > 4.5);
    }

    /** Nora, the owner, on seat 0, opens the queue and taps its button, which reads what it does. */
    private void startRound() throws Exception {
        tap(m.room.findViewById(R.id.maoliao_sd));
        TextView start = m.shown(com.zalveren.miaolive.ui.multiplayervideo.upmic.UpperWheatDialog.class).findViewById(R.id.follow_button);
        assertEquals(m.room.getString(R.string.room_start_countdown), String.valueOf(start.getText()));
        tap(start);
        assertTrue(TestApp.waitFor(() -> MultiRooms.find(m.room.getSupportFragmentManager(), com.zalveren.miaolive.ui.multiplayervideo.upmic.UpperWheatDialog.class) == null));
    }

    /** Seat i's count of the round, and whether it wears the crown. */
    private String count(int i) {
        return ((TextView) m.seat(i).findViewById(R.id.tv_love_number)).getText() + (m.seat(i).findViewById(R.id.iv_crown).isShown() ? " crown" : "");
    }

    /**
     * With the seat countdown set (one minute), Nora on seat 0 starts the round: the time left shows
     * above the seats; Alice's gifts to Bob (20 coins) and Carol (5) show on their seats, the crown on Bob's; a second
     * start sets the counts to 0; with the countdown off, a start shows no round.
     */
    @Test
    public void hostStartsSeatRound() throws Exception {
        m.server.store().seatRoom(ROOM).countdown = 1;
        m.server.sockets().room(ROOM).seats = new int[]{20003, 10002, 10003, 0};
        m.peerJoins("alice", "alice123");
        m.enter("nora", "nora123");
        View banner = m.anchors.findViewById(R.id.anchor_countdown);
        TextView left = banner.findViewById(R.id.empty_text);
        startRound();
        assertTrue(TestApp.waitFor(() -> banner.isShown() && String.valueOf(left.getText()).startsWith("00:5")));
        m.peerCall("sendGift", 10002, 2, 2, 0);
        m.peerCall("sendGift", 10003, 1, 5, 0);
        assertTrue(TestApp.waitFor(() -> count(1).equals("20 crown") && count(2).equals("5")));
        startRound();
        assertTrue(TestApp.waitFor(() -> count(1).equals("0") && count(2).equals("0") && banner.isShown()));
        m.server.store().seatRoom(ROOM).countdown = 0;
        startRound();
        assertTrue(TestApp.waitFor(() -> !banner.isShown() && m.server.sockets().room(ROOM).roundEndsAt == 0));
    }

    /** Nora, on seat 0, starts the round from her phone and gives Bob a gift (10 coins); Alice, entering after, sees the time left and Bob's count. */
    @Test
    public void laterUserSeesRound() throws Exception {
        m.server.store().seatRoom(ROOM).countdown = 1;
        m.server.sockets().room(ROOM).seats = new int[]{20003, 10002, 0, 0};
        m.peerJoins("nora", "nora123");
        m.peerSend(30025, Wire.pack(0));
        assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).roundEndsAt > 0));
        m.server.store().user(20003).cash = 10;
        m.peerCall("sendGift", 10002, 2, 1, 0);
        assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).roundCash[1] == 10));
        m.enter("alice", "alice123");
        View banner = m.anchors.findViewById(R.id.anchor_countdown);
        assertTrue(TestApp.waitFor(() -> banner.isShown() && m.seat(1) != null && count(1).equals("10 crown")));
    }

    /** The button picture's most frequent colour (its ground), once white (its word) is seen on it. */
    private static int ground(android.widget.ImageView button) {
        android.graphics.Bitmap b = ((android.graphics.drawable.BitmapDrawable) button.getDrawable()).getBitmap();
        java.util.Map<Integer, Long> colours = java.util.stream.IntStream.range(0, b.getWidth() * b.getHeight()).boxed()
                .collect(java.util.stream.Collectors.groupingBy(p -> b.getPixel(p % b.getWidth(), p / b.getWidth()), java.util.stream.Collectors.counting()));
        assertTrue(colours.containsKey(0xFFFFFFFF));
        return java.util.Collections.max(colours.entrySet(), java.util.Map.Entry.comparingByValue()).getKey();
    }

    /** On her seat Alice mutes herself: the server holds the seat muted, seat and button show it. */
    @Test
    public void mutesOwnSeat() throws Exception {
        View panel = seatPanel();
        TextView mute = panel.findViewById(R.id.value_text);
        tap(mute);
        assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).muted.contains(1)
                && m.seat(1).findViewById(R.id.iv_no_talk).isShown()
                && m.room.getString(R.string.close_mute).contentEquals(mute.getText())));
    }

    /** She switches her camera off: the server holds the seat without video, the seat shows her photo instead. */
    @Test
    public void switchesCameraOff() throws Exception {
        View panel = seatPanel();
        // a switch toggles on a tap without a click listener of its own
        panel.findViewById(R.id.enable_switch).performClick();
        assertTrue(TestApp.waitFor(() -> m.server.sockets().room(ROOM).noVideo.contains(1)
                && m.seat(1).findViewById(R.id.root_view2).isShown()
                && !m.seat(1).findViewById(R.id.include_status_3).isShown()));
    }

    /** She leaves her seat from the panel: the seat is free on the server and on screen. */
    @Test
    public void leavesSeat() throws Exception {
        View panel = seatPanel();
        tap(panel.findViewById(R.id.tv_up));
        assertTrue(TestApp.waitFor(() -> m.seatsOnServer()[1] == 0 && !showsText(m.seat(1), "Alice")));
    }

    /** Seat time: the owner set a seat time of one minute; Alice, a manager, takes a seat and it shows the time left. */
    @Test
    public void seatShowsTimeLeft() throws Exception {
        m.server.store().seatRoom(ROOM).countdown = 1;
        m.server.sockets().room(ROOM).admins.put(10001, 50);
        m.enter("alice", "alice123");
        tap(m.room.findViewById(R.id.iv_up_room));
        View panel = m.room.findViewById(R.id.beauty_setting_panel);
        assertTrue("preview", TestApp.waitFor(panel::isShown));
        tap(panel.findViewById(R.id.tv_up));
        assertTrue(TestApp.waitFor(() -> m.seatsOnServer()[0] == 10001 && m.seat(0).findViewById(R.id.tv_consum_time).isShown()
                && String.valueOf(((TextView) m.seat(0).findViewById(R.id.tv_consum_time)).getText()).startsWith("00:5")));
    }
}
