package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** Liking the anchor and a user's card in a live room, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RoomActionsTest {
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
        TestApp.login("alice", "alice123");
        return TestApp.enterLiveRoom(server, roomId, anchorIdx, 10001).get();
    }

    private static View top(RoomActivity room) {
        return room.getLiveFragment().getRoomFragment().getTopFragment().getView();
    }

    /** A tap on the video area floats a heart and the like reaches the server. */
    @Test
    public void likeAnchor() throws Exception {
        RoomActivity room = enterRoom(30001, 20001);
        ViewGroup hearts = top(room).findViewById(R.id.favorLayout);
        int before = hearts.getChildCount();
        top(room).findViewById(R.id.rl_play).performClick();
        assertEquals(before + 1, hearts.getChildCount());
        assertTrue(TestApp.waitFor(() -> server.sockets().room(30001).likes == 1));
        // a second tap in the same five-second window: its end sends that one like, not the first again
        TestApp.tap(top(room).findViewById(R.id.rl_play));
        assertTrue(TestApp.waitFor(() -> server.sockets().room(30001).likes > 1));
        assertEquals(2, server.sockets().room(30001).likes);
    }

    /** Tapping the anchor's head opens the user card with their name. */
    @Test
    public void userCard() throws Exception {
        RoomActivity room = enterRoom(30002, 20002);
        top(room).findViewById(R.id.iv_player_head).performClick();
        Fragment top = room.getLiveFragment().getRoomFragment().getTopFragment();
        assertTrue(TestApp.waitFor(() -> top.getChildFragmentManager().findFragmentByTag("UserCardDialog") != null
                && top.getChildFragmentManager().findFragmentByTag("UserCardDialog").getView() != null
                && "Max".contentEquals(((TextView) top.getChildFragmentManager().findFragmentByTag("UserCardDialog")
                        .getView().findViewById(R.id.user_nick)).getText())));
    }
}
