/*
 * Drives the Party tab of the home screen against a stub server that is started fresh for each
 * test and stopped after it. The test logs in, taps the Party tab, and waits for the room list to
 * show "Video party". It then taps the first row and builds the room screen from the intent that
 * tap produced, because Robolectric only records started activities. The test passes once the
 * server lists the user in room 41001 and a seat list is found under the room's anchor view. Both
 * helpers walk a view tree depth-first.
 */
package com.zalveren.miaolive.ui.multiplayervideo;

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

/** The multi-player video room, against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class MultiRoomTest {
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

    /**
     * Checks v itself and then every descendant; any TextView whose text contains the string
     * matches, so partial text counts.
     */
    private static boolean showsText(View v, String text) {
        if (v instanceof TextView && String.valueOf(((TextView) v).getText()).contains(text)) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /**
     * Pre-order search: v is returned as soon as it is a RecyclerView, without looking inside it;
     * otherwise the first one among the descendants in child order, or null when there is none.
     */
    private static View firstList(View v) {
        if (v instanceof RecyclerView) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = firstList(((ViewGroup) v).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A tap on the Party tab's room enters the multi room: the server has alice in it, the screen its seats. */
    @Test
    public void enterMultiRoomFromList() throws Exception {
        TestApp.login("alice", "alice123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertTrue(TestApp.waitFor(() -> tabs.getTabCount() > 0));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Tab text is a CharSequence, hence contentEquals; every tab titled Party is clicked,
            // and if there is none, nothing is.
            if ("Party".contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.view_pager);
        // A one-element array lets the lambda below hand out the list it finds, since lambdas
        // capture only effectively final locals.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(TestApp.waitFor(() -> {
            Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            // A page's view is null until its fragment has been created, so the condition stays
            // false until then.
            list[0] = page.getView() == null ? null : page.getView().findViewById(R.id.rvList);
            return list[0] != null && showsText(list[0], "Video party");
        }));
        TestApp.tap(list[0].getChildAt(0));
        // Robolectric records the started intent instead of opening the activity, so the room
        // screen is built from that intent below.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertNotNull(intent);

        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
        assertTrue("joined", TestApp.waitFor(() -> server.roomMembers(41001).contains(10001)));
        View anchor = room.findViewById(R.id.chat_room_anchor_view);
        RecyclerView[] seats = new RecyclerView[1];
        // The wait ends only when a RecyclerView with a non-empty adapter sits under the anchor
        // view; its boolean is not asserted, and the check after it covers only that a list was
        // found.
        TestApp.waitFor(() -> {
            seats[0] = (RecyclerView) firstList(anchor);
            return seats[0] != null && seats[0].getAdapter() != null && seats[0].getAdapter().getItemCount() > 0;
        });
        assertNotNull("seats", seats[0]);
    }
}
