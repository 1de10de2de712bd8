package com.zalveren.miaolive.ui.dialog;

import static org.junit.Assert.assertEquals;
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
import com.zalveren.miaolive.model.Anchor;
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

/** The home screen's tabs against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class HomeTabsTest {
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

    private HomeActivity home() throws Exception {
        TestApp.login("alice", "alice123");
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The page of the home tab pager showing the given fragment class, once it is there. */
    private static <T extends Fragment> T page(HomeActivity home, Class<T> cls) throws Exception {
        Object[] found = new Object[1];
        TestApp.waitFor(() -> {
            for (Fragment f : home.getSupportFragmentManager().getFragments()) {
                for (Fragment c : f.getChildFragmentManager().getFragments()) {
                    if (cls.isInstance(c) && c.getView() != null) found[0] = c;
                }
            }
            return found[0] != null;
        });
        assertNotNull(cls.getSimpleName(), found[0]);
        return cls.cast(found[0]);
    }

    /** Taps the view and returns the activity intent that the tap started. */
    static Intent started(android.app.Activity from, View view) {
        while (shadowOf(from).getNextStartedActivity() != null) ;
        view.performClick();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        return intent;
    }

    /** The row at this adapter position, scrolled into view. */
    static View item(RecyclerView list, int position) throws Exception {
        list.scrollToPosition(position);
        assertTrue(TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(position) != null));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static boolean showsText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The Hot tab lists the live anchors, top first; tapping an anchor opens its room. */
    @Test
    public void hotTabListsAnchorsAndOpensRoom() throws Exception {
        HomeActivity home = home();
        HotAnchorFragment hot = page(home, HotAnchorFragment.class);
        RecyclerView list = hot.getView().findViewById(R.id.sticky_list);
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        assertTrue(showsText(list.getChildAt(0), "Luna"));


        Intent room = started(home, list.getChildAt(0));
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(20001, ((Anchor) room.getParcelableExtra("enter_room")).getUserIdx());
    }

    /** Selects the home tab with this name and returns the list of its page once it shows the given text. */
    private static RecyclerView openTab(HomeActivity home, String name, int listId, String shown) throws Exception {
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertTrue(TestApp.waitFor(() -> tabs.getTabCount() > 0));
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (name.contentEquals(tabs.getTabAt(i).getText())) tabs.getTabAt(i).view.performClick();
        }
        androidx.viewpager.widget.ViewPager pager = home.findViewById(R.id.view_pager);
        RecyclerView[] list = new RecyclerView[1];
        TestApp.waitFor(() -> {
            Fragment page = ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
            list[0] = page.getView() == null ? null : page.getView().findViewById(listId);
            return list[0] != null && showsText(list[0], shown);
        });
        assertNotNull(name, list[0]);
        assertTrue(name + " shows " + shown, showsText(list[0], shown));
        return list[0];
    }

    /** A category tab ("New", tab 3) lists only the live anchors tagged with it; a tap opens the room. */
    @Test
    public void categoryTabListsItsAnchors() throws Exception {
        HomeActivity home = home();
        RecyclerView list = openTab(home, "New", R.id.recycler_view, "Luna");
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(showsText(list, "Max"));
        Intent room = started(home, list.getChildAt(1));
        assertEquals(20002, ((Anchor) room.getParcelableExtra("enter_room")).getUserIdx());
        assertEquals(0, room.getIntExtra("room_type", -1));
    }

    /** The "Party" tab (101) lists the multi-player video rooms, in sight; a tap opens one as a multi room. */
    @Test
    public void partyTabListsMultiRooms() throws Exception {
        HomeActivity home = home();
        RecyclerView list = openTab(home, "Party", R.id.rvList, "Video party");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue("row inside the page", list.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
        Intent room = started(home, list.getChildAt(0));
        assertEquals(1, room.getIntExtra("room_type", -1));
        assertEquals(41001, ((Anchor) room.getParcelableExtra("enter_room")).getMultiplay().getRoomid());
    }

    /** The "Voice" tab (102) lists the voice rooms, in sight; a tap opens one as a voice room. */
    @Test
    public void voiceTabListsVoiceRooms() throws Exception {
        HomeActivity home = home();
        RecyclerView list = openTab(home, "Voice", R.id.recycler_view, "Chill talk");
        assertEquals(1, list.getAdapter().getItemCount());
        assertTrue("row inside the page", list.getChildAt(0).getGlobalVisibleRect(new android.graphics.Rect()));
        Intent room = started(home, list.getChildAt(0));
        assertEquals(2, room.getIntExtra("room_type", -1));
        assertEquals(40001, ((Anchor) room.getParcelableExtra("enter_room")).getVoiceItem().getRoomId());
    }

    /** The home banner shows the server's home ads; a room ad opens the room, a link ad its web page. */
    @Test
    public void homeBannerOpensRoomOrLink() throws Exception {
        HomeActivity home = home();
        com.zalveren.miaolive.ui.view.viewpager2banner.ViewPager2Banner banner = home.findViewById(R.id.banner);
        assertTrue(TestApp.waitFor(() -> banner.getVisibility() == View.VISIBLE));
        RecyclerView pages = (RecyclerView) banner.getViewPager().getChildAt(0);
        assertTrue(TestApp.waitFor(() -> pages.getChildCount() > 0));
        Intent web = started(home, pages.getChildAt(0).findViewById(R.id.banner_image));
        assertEquals(com.zalveren.miaolive.ui.activity.WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.toUri(0), web.toUri(0).contains("welcome.html"));

        banner.getViewPager().setCurrentItem(1, false);
        assertTrue("page laid out", TestApp.waitFor(() -> pages.getLayoutManager().findViewByPosition(1) != null));
        Intent room = started(home, pages.getLayoutManager().findViewByPosition(1).findViewById(R.id.banner_image));
        assertEquals(30001, ((Anchor) room.getParcelableExtra("enter_room")).getRoomId());
    }

    /**
     * The "Nearby" tab asks for a location fix once location is allowed; the location stand-in reports
     * the device's last known location (here Porto), and the tab lists the live anchors nearest first.
     */
    @Test
    public void nearbyTabListsAnchorsNearTheDevice() throws Exception {
        RecyclerView list = nearbyList();
        assertTrue(showsText(item(list, 0), "Max"));
    }

    /** A long city is shortened in Nearby's two-column rows, so the viewer count keeps its place in the row. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // text measured as drawn
    public void nearbyRowKeepsCountForLongCity() throws Exception {
        server.store().user(20002).room.city = "Villeurbanne";
        View max = item(nearbyList(), 0);
        TextView count = max.findViewById(R.id.tv_view_num);
        assertEquals("1", count.getText().toString());
        int[] at = new int[2];
        count.getLocationInWindow(at);
        int[] row = new int[2];
        max.getLocationInWindow(row);
        assertTrue(count.getWidth() > 0 && at[0] + count.getWidth() <= row[0] + max.getWidth());
    }

    /** Opens the Nearby tab as Alice at Porto and returns its list once it shows the three live anchors. */
    private RecyclerView nearbyList() throws Exception {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        android.location.Location porto = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        porto.setLatitude(41.15);
        porto.setLongitude(-8.61);
        shadowOf((android.location.LocationManager) org.robolectric.RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.LOCATION_SERVICE)).setLastKnownLocation(android.location.LocationManager.GPS_PROVIDER, porto);
        HomeActivity home = home();
        com.google.android.material.tabs.TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertTrue(TestApp.waitFor(() -> tabs.getTabCount() == 5));
        tabs.getTabAt(1).view.performClick();
        LocationListFragment nearby = page(home, LocationListFragment.class);
        RecyclerView list = nearby.getView().findViewById(R.id.sticky_list);
        assertTrue(TestApp.waitFor(() -> list.getAdapter().getItemCount() == 3 && list.getChildCount() > 0));
        assertEquals(View.VISIBLE, nearby.getView().findViewById(R.id.main_container).getVisibility());
        return list;
    }

    /** The list under root whose adapter is of the given class. */
    static RecyclerView list(View root, Class<?> adapter) {
        if (root instanceof RecyclerView && adapter.isInstance(((RecyclerView) root).getAdapter())) return (RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) root).getChildAt(i), adapter);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The discovery tab lists the running activities and the rankings; each opens its web page. */
    @Test
    public void discoveryListsActivitiesAndRankings() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_tab_discovery).performClick();
        TestApp.waitFor(() -> home.getSupportFragmentManager().findFragmentByTag("home_tab_1") != null);
        View root = home.getSupportFragmentManager().findFragmentByTag("home_tab_1").getView();
        RecyclerView activities = list(root, com.zalveren.miaolive.ui.adapter.CampaignAdapter.class);
        assertTrue(TestApp.waitFor(() -> activities.getAdapter().getItemCount() == 2 && activities.getChildCount() > 0));
        assertTrue(showsText(activities, "Welcome"));
        Intent web = started(home, activities.getChildAt(0));
        assertTrue(web.toUri(0), web.toUri(0).contains("active.html"));

        RecyclerView ranks = list(root, com.zalveren.miaolive.ui.adapter.FindRankAdapter.class);
        assertEquals(5, ranks.getChildCount());
        assertTrue(showsText(ranks.getChildAt(0), home.getString(R.string.find_star)));
        Intent rank = started(home, ranks.getChildAt(0));
        assertTrue(rank.toUri(0), rank.toUri(0).contains("StarRank") && rank.toUri(0).contains("useridx%3D10001"));
    }

    /** The follow tab lists the followed anchors, live ones first; live opens the room, offline the profile. */
    @Test
    public void followTabListsFollowedAnchors() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.home_tab_follow).performClick();
        FollowAnchorFragment follow = pageOf(home, FollowAnchorFragment.class);
        RecyclerView anchors = list(follow.getView(), com.zalveren.miaolive.ui.adapter.FollowAnchorAdapter.class);
        assertTrue(TestApp.waitFor(() -> showsText(anchors, "Luna")));
        assertTrue(showsText(item(anchors, anchors.getAdapter().getItemCount() - 1), "Otto"));
        Intent room = started(home, item(anchors, 0));
        assertEquals(30001, ((Anchor) room.getParcelableExtra("enter_room")).getRoomId());
        TestApp.resetClicks(); // past the fast-click guard
        Intent profile = started(home, item(anchors, anchors.getAdapter().getItemCount() - 1));
        assertEquals(com.zalveren.miaolive.ui.activity.UserCenterActivity.class.getName(), profile.getComponent().getClassName());
    }

    /** A fragment of this class anywhere under the home screen, once it has a view. */
    private static <T extends Fragment> T pageOf(HomeActivity home, Class<T> cls) throws Exception {
        Object[] found = new Object[1];
        TestApp.waitFor(() -> {
            java.util.ArrayDeque<Fragment> all = new java.util.ArrayDeque<>(home.getSupportFragmentManager().getFragments());
            while (!all.isEmpty()) {
                Fragment f = all.poll();
                if (cls.isInstance(f) && f.getView() != null) found[0] = f;
                all.addAll(f.getChildFragmentManager().getFragments());
            }
            return found[0] != null;
        });
        assertNotNull(cls.getSimpleName(), found[0]);
        return cls.cast(found[0]);
    }
}
