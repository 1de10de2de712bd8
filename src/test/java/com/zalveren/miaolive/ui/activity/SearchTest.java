package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.StubServer;

/** Searching users and anchors from the home screen against stubs/server. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SearchTest {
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

    /** The home screen's search button opens SearchActivity; the system search hands it the keyword. */
    private ActivityController<SearchActivity> openSearch() throws Exception {
        TestApp.login("alice", "alice123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        View search = home.findViewById(R.id.iv_search);
        assertTrue(TestApp.waitFor(() -> search != null || home.findViewById(R.id.iv_search) != null));
        home.findViewById(R.id.iv_search).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(SearchActivity.class, started).setup();
    }

    /** With nobody live the server has no suggestions to give (106); the search page takes that answer. */
    @Test
    public void noLiveAnchorIsAnsweredWithoutSuggestions() throws Exception {
        for (stubserver.Store.User anchor : server.store().anchors()) server.store().endLive(anchor);
        openSearch();
        assertEquals("[]", String.valueOf(TestApp.undeliveredAnswers(server, "/Room/GetRandomAnchor")));
    }

    private static void submit(ActivityController<SearchActivity> search, String keyword) {
        search.newIntent(new Intent(Intent.ACTION_SEARCH).putExtra(SearchManager.QUERY, keyword));
    }

    /**
     * The search page suggests the live anchors; a keyword finds the matching user, whose live
     * badge opens the room they are live in and whose row opens their profile.
     */
    @Test
    public void keywordFindsAnchorAndOpensRoomOrProfile() throws Exception {
        ActivityController<SearchActivity> controller = openSearch();
        SearchActivity search = controller.get();
        RecyclerView suggested = search.findViewById(R.id.main_list);
        assertTrue(TestApp.waitFor(() -> suggested.getAdapter().getItemCount() == 3));

        submit(controller, "lun");
        RecyclerView results = search.findViewById(R.id.top_list);
        assertTrue(TestApp.waitFor(() -> results.getChildCount() == 1));
        View row = results.getChildAt(0);
        assertEquals("Luna", ((TextView) row.findViewById(R.id.id_view)).getText().toString());

        while (shadowOf(search).getNextStartedActivity() != null) ;
        row.findViewById(R.id.name_view).performClick();
        Intent[] room = new Intent[1];
        assertTrue(TestApp.waitFor(() -> (room[0] = shadowOf(search).getNextStartedActivity()) != null));
        assertEquals(RoomActivity.class.getName(), room[0].getComponent().getClassName());
        assertEquals(30001, ((Anchor) room[0].getParcelableExtra("enter_room")).getRoomId());

        TestApp.resetClicks(); // past the fast-click guard
        row.performClick();
        Intent profile = shadowOf(search).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), profile.getComponent().getClassName());
    }

    /**
     * The suggestions come nearest first (here from Porto: Max, then Luna and Nora in Lisbon), each anchor in
     * one cell, whose tap opens that anchor's room.
     */
    @Test
    public void suggestedAnchorsShowOnceEach() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        Location porto = new Location(LocationManager.GPS_PROVIDER);
        porto.setLatitude(41.15);
        porto.setLongitude(-8.61);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, porto);
        SearchActivity search = openSearch().get();
        RecyclerView suggested = search.findViewById(R.id.main_list);
        assertTrue(TestApp.waitFor(() -> suggested.getChildCount() == 3));

        List<Integer> opened = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            TestApp.resetClicks(); // past the fast-click guard
            while (shadowOf(search).getNextStartedActivity() != null) ;
            suggested.findViewHolderForAdapterPosition(i).itemView.performClick();
            opened.add(((Anchor) shadowOf(search).getNextStartedActivity().getParcelableExtra("enter_room")).getUserIdx());
        }
        assertEquals(Arrays.asList(20002, 20001, 20003), opened);
    }

    /** A keyword that found someone is offered again on the next search page; "clear history" forgets it. */
    @Test
    public void searchHistoryIsOfferedAndCleared() throws Exception {
        ActivityController<SearchActivity> controller = openSearch();
        submit(controller, "lun");
        RecyclerView results = controller.get().findViewById(R.id.top_list);
        assertTrue(TestApp.waitFor(() -> results.getChildCount() == 1));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class).setup().get();
        View history = again.findViewById(R.id.bottom_bar);
        assertTrue(TestApp.waitFor(() -> TestApp.withText(history, "lun") != null));
        TestApp.tap(again.findViewById(R.id.search_user_delete));
        assertEquals(View.GONE, history.getVisibility());
        assertEquals("", com.zalveren.miaolive.util.KvStore.getString("10001", ""));
    }

    /** A keyword nobody matches (server code 106) shows the no-result view instead of the list. */
    @Test
    public void noMatchShowsEmptyView() throws Exception {
        ActivityController<SearchActivity> controller = openSearch();
        submit(controller, "nobody-here");
        View list = controller.get().findViewById(R.id.top_list);
        assertTrue(TestApp.waitFor(() -> list.getVisibility() == View.GONE));
        assertEquals(View.VISIBLE, controller.get().findViewById(R.id.empty_layout).getVisibility());
    }
}
