package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.googleRecharge.GoogleRechargeActivity;
import com.zalveren.miaolive.room.LivePreviewFragment;
import com.zalveren.miaolive.ui.dialog.EndLiveFragment;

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

import stubserver.StubServer;

/** System-message red dots, Google Play recharge and customer service. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ServiceAndBillingTest {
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

    /** The system messages the server pushes after login, before home is open, raise the messages tab's red dot once home opens. */
    @Test
    public void newSystemMessagesRaiseRedDot() throws Exception {
        // the app's process state outlives a test here: none of the last test's messages or flags
        ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).deleteSystemMessagesByType(2);
        com.zalveren.miaolive.util.KvStore.putBoolean("system_reddot", false);
        TestApp.login("alice", "alice123");
        assertTrue(TestApp.waitFor(() -> !ChatDatabase.getInstance(RuntimeEnvironment.getApplication()).getSystemMessages().isEmpty()));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_tab_dot).getVisibility());
    }

    /**
     * The store screen shows the balance, then checks for Play services before it asks billing and
     * the server for products; Robolectric has no Play services, so the screen says the service is
     * unavailable and lists no product.
     */
    @Test
    public void storeWithoutPlayServicesSaysUnavailable() throws Exception {
        TestApp.login("alice", "alice123");
        GoogleRechargeActivity store = Robolectric.buildActivity(GoogleRechargeActivity.class).setup().get();
        assertEquals("5000", ((TextView) store.findViewById(R.id.coin_num)).getText().toString());
        assertTrue(TestApp.waitFor(() -> store.getString(R.string.serviceUnabailble).equals(ShadowToast.getTextOfLatestToast())));
        RecyclerView products = store.findViewById(R.id.money_recycler_view);
        assertEquals(0, products.getAdapter().getItemCount());
    }

    /**
     * Customer service opens only from the anchor's own end-of-live screen (the me-tab row 7 is never
     * added to the menu): going live, ending it, then the screen's service button leaves the room and
     * opens the service page.
     */
    @Test
    public void customerServiceFromEndOfLive() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        TestApp.login("otto", "otto123");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TestApp.tap(home.findViewById(R.id.home_go_live));
        RoomActivity room = (RoomActivity) TestApp.next(home);
        String previewTag = LivePreviewFragment.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag) != null
                && room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag).getView() != null));
        TestApp.tap(room.getLiveFragment().getChildFragmentManager().findFragmentByTag(previewTag).getView().findViewById(R.id.start));
        // the app is live (its room screen made anew) once it has asked the stream pusher to push
        assertTrue(TestApp.waitFor(() -> server.store().user(20004).room.live && server.roomMembers(30004).contains(20004)
                && org.robolectric.shadows.ShadowLog.getLogsForTag("LiveStreamer").stream().anyMatch(l -> l.msg.startsWith("push not started"))
                && new androidx.lifecycle.ViewModelProvider(room).get(com.zalveren.miaolive.ui.voiceroom.model.RoomViewModel.class).isLive()
                && room.getLiveFragment().getRoomFragment().getTopFragment() != null));
        TestApp.tap(room.getLiveFragment().getRoomFragment().getView().findViewById(R.id.iv_close));
        String question = room.getString(R.string.live_end_live);
        assertTrue(TestApp.waitFor(() -> TestApp.question(question) != null));
        TestApp.question(question).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        String endTag = EndLiveFragment.class.getSimpleName();
        assertTrue(TestApp.waitFor(() -> room.getSupportFragmentManager().findFragmentByTag(endTag) != null
                && room.getSupportFragmentManager().findFragmentByTag(endTag).getView() != null));
        while (shadowOf(room).getNextStartedActivity() != null) ;
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestApp.tap(room.getSupportFragmentManager().findFragmentByTag(endTag).getView().findViewById(R.id.upgrade_anchor));
        Intent service = shadowOf(room).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), service.getComponent().getClassName());
        assertTrue(service.toUri(0), service.toUri(0).contains("kefu"));
        assertTrue(TestApp.waitFor(() -> !server.roomMembers(30004).contains(20004)));
    }
}
