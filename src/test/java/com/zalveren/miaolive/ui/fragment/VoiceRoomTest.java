/*
 * Covers entering a voice room from the home screen's Voice tab and the room's follow button, each
 * test with its own stub server. The list test goes through the full path: login, home activity,
 * tab switch, tap on the first room row, then a RoomActivity built from the intent that tap
 * started. The follow tests build the room activity straight from RoomActivity.createVoiceIntent.
 * Every test checks both the server's state and what the screen shows.
 */
package com.zalveren.miaolive.ui.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.ui.activity.HomeActivity;
import com.zalveren.miaolive.ui.activity.RoomActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;

import stubserver.StubServer;

/** Voice rooms against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class VoiceRoomTest {
    /**
     * A fresh stub server per test, started in setUp and stopped in tearDown.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
        // Click state kept by TestApp is cleared so taps from a previous test have no effect on
        // this one.
        TestApp.resetClicks();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A tap on a room of the Voice tab enters it: the server has the user in it and the screen shows the room. */
    @Test
    public void enterVoiceRoomFromList() throws Exception {
        TestApp.login("alice", "alice123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tab_layout);
        // Tabs are filled in asynchronously; looping over them before this would find none.
        assertTrue(TestApp.waitFor(() -> tabs.getTabCount() > 0));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // getText returns a CharSequence, so contentEquals is used to compare it with "Voice".
            if ("Voice".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.view_pager);
        // A one-element array lets the lambda below hand the list it found back out, since a
        // lambda can only capture effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(TestApp.waitFor(() -> {
            Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            list[0] = page.getView() == null ? null : page.getView().findViewById(R.id.recycler_view);
            return list[0] != null && showsText(list[0], "Chill talk");
        }));
        while (shadowOf(home).getNextStartedActivity() != null) ;
        TestApp.tap(list[0].getChildAt(0));
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);

        // Robolectric does not launch the started activity, so the test builds RoomActivity from
        // the captured intent.
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        assertTrue("in room on server", TestApp.waitFor(() -> server.roomMembers(40001).contains(10001)));
        View root = room.getWindow().getDecorView();
        assertTrue("shows room name", TestApp.waitFor(() -> showsText(root, "Chill talk")));
        RecyclerView seats = room.findViewById(R.id.touch_recycler_view);
        // The seat grid is complete when its adapter holds 8 items.
        assertTrue("shows the 8 seats", TestApp.waitFor(() -> seats.getAdapter() != null && seats.getAdapter().getItemCount() == 8));
    }

    /** The follow button of a voice room follows the room on the server, and the room then shows as followed. */
    @Test
    public void followVoiceRoom() throws Exception {
        TestApp.login("alice", "alice123");
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createVoiceIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), 40001, 3, "Chill talk", "")).setup().get();
        View follow = room.findViewById(R.id.tv_follow);
        assertTrue(TestApp.waitFor(() -> server.roomMembers(40001).contains(10001) && follow.isShown()));
        TestApp.tap(follow);
        // Passes only once the server records the follow and the button is GONE, not just
        // invisible.
        assertTrue(TestApp.waitFor(() -> server.store().followsRoom(10001, 40001) && follow.getVisibility() == View.GONE));
    }

    /** The room's owner (Max) in her own room is not offered Follow in the header. */
    @Test
    public void ownerNotOfferedFollow() throws Exception {
        TestApp.login("max", "max123");
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, RoomActivity.createVoiceIntent(
                org.robolectric.RuntimeEnvironment.getApplication(), 40001, 3, "Chill talk", "")).setup().get();
        com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel model =
                new androidx.lifecycle.ViewModelProvider(room).get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class);
        // Waiting for the follow info to load matters: before it arrives the button could be
        // hidden for that reason alone, and the assertion below would prove nothing.
        assertTrue(TestApp.waitFor(() -> server.roomMembers(40001).contains(20002) && model.getRoomFollowInfo().getValue() != null));
        assertFalse(room.findViewById(R.id.tv_follow).isShown());
    }

    /**
     * Unlike VoiceRooms.showsText, this version needs the whole text to be equal, not merely to
     * contain the string.
     */
    private static boolean showsText(View v, String text) {
        // Only shown TextViews count, so text in hidden views never matches.
        if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) return true;
        // Walks the view tree depth first and returns true at the first match.
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}
