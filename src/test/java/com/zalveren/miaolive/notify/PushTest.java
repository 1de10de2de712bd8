/*
 * Drives the push receiver with pass-through payloads and inspects the notification it posts. push
 * builds the JSON the receiver reads, with the custom part Base64-encoded on one line. It hands
 * this to a freshly created GTMessageService and reads the notification with id 10001 from the
 * shadow NotificationManager. The test checks each result before sending the next push. It logs in
 * first, so a web link to the app's own host can carry a token.
 */
package com.zalveren.miaolive.notify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.util.Base64;

import com.igexin.sdk.message.GTTransmitMessage;
import com.zalveren.miaolive.TestApp;
import com.zalveren.miaolive.services.GTMessageService;
import com.zalveren.miaolive.ui.activity.RoomActivity;
import com.zalveren.miaolive.ui.activity.WebActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import java.nio.charset.StandardCharsets;

import stubserver.StubServer;

/** A Getui pass-through push is shown as a notification that opens a room or a web page. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PushTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestApp.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }


    private static Notification push(String other) {
        String json = "{\"title\":\"Luna is live\",\"content\":\"Come and watch\",\"custom_content\":\""
                + Base64.encodeToString(other.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}";
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(json.getBytes(StandardCharsets.UTF_8));
        // A new service per push, built through Robolectric so it is a working context when passed
        // as onReceiveMessageData's first argument.
        GTMessageService receiver = Robolectric.buildService(GTMessageService.class).create().get();
        receiver.onReceiveMessageData(receiver, message);
        NotificationManager manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // Null when nothing was posted under that id.
        return shadowOf(manager).getNotification(10001);
    }

    @Test
    public void pushOpensRoomOrWebPage() throws Exception {
        TestApp.login("alice", "alice123");

        // msgtype 1 with a room id, server id and user index yields a notification whose intent
        // targets RoomActivity.
        Notification room = push("{\"other\":{\"msgtype\":1,\"roomid\":30001,\"serverid\":1,\"useridx\":20001}}");
        assertEquals("Luna is live", shadowOf(room).getContentTitle().toString());
        Intent open = shadowOf(room.contentIntent).getSavedIntent();
        assertEquals(RoomActivity.class.getName(), open.getComponent().getClassName());

        // msgtype 2 with an address without a scheme, on the stub server's HTTP port, opens
        // WebActivity, and the URL gains a token query.
        Notification web = push("{\"other\":{\"msgtype\":2,\"http\":\"127.0.0.1:" + server.httpPort() + "/H5/news.html\"}}");
        Intent page = shadowOf(web.contentIntent).getSavedIntent();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("web_url").contains("/H5/news.html?token="));

        // the login information goes to the app's own hosts only
        Notification other = push("{\"other\":{\"msgtype\":2,\"http\":\"news.other.example/H5/news.html\"}}");
        assertEquals("https://news.other.example/H5/news.html",
                shadowOf(other.contentIntent).getSavedIntent().getStringExtra("web_url"));
    }
}
