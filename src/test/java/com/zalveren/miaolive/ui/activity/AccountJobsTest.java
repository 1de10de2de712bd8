package com.zalveren.miaolive.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.model.Anchor;
import com.zalveren.miaolive.model.User;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Deep links, authorising a partner app, the region code picker. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountJobsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static Activity link(String uri) {
        return Robolectric.buildActivity(SchemeActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse(uri))).setup().get();
    }

    /** Follows the activities each one started until one of the given class is reached. */
    private static Activity reach(Activity start, Class<?> target) throws Exception {
        Activity[] current = {start};
        TestApp.waitFor(() -> {
            try {
                Activity next = TestApp.next(current[0]);
                if (next != null) current[0] = next;
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            return target.isInstance(current[0]);
        });
        assertEquals(target, current[0].getClass());
        return current[0];
    }

    /** A room link opens the app; it logs in with the remembered account and home enters the room. */
    @Test
    public void roomLinkEntersRoomAfterLogin() throws Exception {
        TestApp.login("alice", "alice123"); // the account the app remembers
        User.get().clear(); // the app is opened anew: nobody is logged in yet
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity scheme = link("bfirelive://room?roomId=30001&serviceId=1&userIdx=20001");
        Activity home = reach(scheme, HomeActivity.class);
        assertTrue(TestApp.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null));
        Intent room = shadowOf(home).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        Anchor anchor = room.getParcelableExtra("enter_room");
        assertEquals(30001, anchor.getRoomId());
        assertEquals(20001, anchor.getUserIdx());
    }

    /** A room's web link (http, on the app's host) while logged in opens the room at once; other web links are not the app's. */
    @Test
    public void webRoomLinkOpensRoomWhenLoggedIn() throws Exception {
        TestApp.login("alice", "alice123");
        Application app = RuntimeEnvironment.getApplication();
        Intent news = new Intent(Intent.ACTION_VIEW, Uri.parse("https://news.othersite.example/today"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertTrue(app.getPackageManager().queryIntentActivities(news, 0).isEmpty());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://live.liveapp.example"
                + "/H5/share.html?roomId=30001&serviceId=1&userIdx=20001")).addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SchemeActivity.class.getName(), app.getPackageManager().resolveActivity(view, 0).activityInfo.name);
        shadowOf(app).clearNextStartedActivities();
        Activity scheme = Robolectric.buildActivity(SchemeActivity.class, view).setup().get();
        Intent room = shadowOf(scheme).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(30001, ((Anchor) room.getParcelableExtra("enter_room")).getRoomId());
    }

    /** An auth link opened while logged out reaches the partner page once the remembered account logged in. */
    @Test
    public void authLinkWhileLoggedOutReachesPartnerPage() throws Exception {
        TestApp.login("alice", "alice123");
        User.get().clear();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Activity home = reach(link("bfirelive://auth?callbackUrl=" + Uri.encode("partnerapp://authorized")
                + "&referrer=com.partner.app"), HomeActivity.class);
        Intent auth = shadowOf(home).getNextStartedActivity();
        assertEquals(AuthLoginActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals("com.partner.app", auth.getData().getQueryParameter("referrer"));
    }

    /** A partner app's auth link; the user confirms and the partner gets the token the server issued. */
    @Test
    public void partnerAppGetsTokenForUser() throws Exception {
        TestApp.login("alice", "alice123");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // Robolectric's package manager holds no app icons; the screen shows this app's own.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(R.mipmap.ic_launcher));
        Activity scheme = link("bfirelive://auth?callbackUrl=" + Uri.encode("partnerapp://authorized") + "&referrer=com.partner.app");
        Activity auth = TestApp.next(scheme);
        assertTrue(auth instanceof AuthLoginActivity);
        assertEquals("Alice", ((TextView) auth.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals("10001", ((TextView) auth.findViewById(R.id.tv_idx)).getText().toString());
        auth.findViewById(R.id.helper_btn_login).performClick();
        assertTrue(TestApp.waitFor(auth::isFinishing));
        Intent back = shadowOf(auth).getNextStartedActivity();
        assertEquals("com.partner.app", back.getPackage());
        Uri answer = back.getData();
        assertEquals("partnerapp", answer.getScheme());
        String[] issued = server.store().partnerTokens.get(answer.getQueryParameter("token"));
        assertNotNull(issued);
        assertEquals("10001", issued[1]);
        assertEquals(issued[0], answer.getQueryParameter("appId"));

        // a web callback address gets no token
        Activity web = TestApp.next(link("bfirelive://auth?callbackUrl=" + Uri.encode("https://partner.example/cb")));
        web.findViewById(R.id.helper_btn_login).performClick();
        assertTrue(TestApp.waitFor(web::isFinishing));
        assertNull(shadowOf(web).getNextStartedActivity());
    }

    /**
     * The reset form's region code opens the picker; the picked code is shown and decides the
     * phone check (a +86 number must be a mainland mobile, others only non-empty).
     */
    @Test
    public void pickedRegionCodeSetsPhoneRule() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.login_phone).performClick();
        TestApp.waitFor(() -> login.findViewById(R.id.country_code_text) != null);
        ((EditText) login.findViewById(R.id.phone_edit)).setText("5550001");
        login.findViewById(R.id.send_code_button).performClick();
        assertEquals(login.getString(R.string.phone_format_error), ShadowToast.getTextOfLatestToast());

        login.findViewById(R.id.country_code_text).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(login).peekNextStartedActivityForResult();
        SelectGloalRoamingActivity roam = (SelectGloalRoamingActivity) TestApp.next(login);
        RecyclerView list = roam.findViewById(R.id.rv);
        list.scrollToPosition(7); // after the seven pinned codes, by name: Hong Kong +852 first
        TestApp.waitFor(() -> list.findViewHolderForAdapterPosition(7) != null);
        list.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertTrue(roam.isFinishing());
        shadowOf(login).receiveResult(pick.intent, shadowOf(roam).getResultCode(), shadowOf(roam).getResultIntent());
        TestApp.waitFor(() -> "+852".contentEquals(((TextView) login.findViewById(R.id.country_code_text)).getText()));
        assertEquals("+852", ((TextView) login.findViewById(R.id.country_code_text)).getText().toString());

        ShadowToast.reset();
        login.findViewById(R.id.send_code_button).performClick();
        assertTrue(TestApp.waitFor(() -> server.store().smsCodes.containsKey("5550001")));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** A letter of the picker's A-Z bar brings that letter's regions to the top: "H", then the top row picks Hong Kong's +852. */
    @Test
    public void regionPickerIndexBarJumpsToLetter() throws Exception {
        SelectGloalRoamingActivity roam = Robolectric.buildActivity(SelectGloalRoamingActivity.class).setup().get();
        android.view.View bar = roam.findViewById(R.id.indexBar);
        RecyclerView list = roam.findViewById(R.id.rv);
        float y = bar.getHeight() * 7.5f / 27; // "H", the 8th of A-Z and #
        long t = android.os.SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, bar.getWidth() / 2f, y, 0));
        bar.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, bar.getWidth() / 2f, y, 0));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        int top = ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition();
        list.findViewHolderForAdapterPosition(top).itemView.performClick();
        assertEquals("+852", shadowOf(roam).getResultIntent().getStringExtra("data"));
    }
}
