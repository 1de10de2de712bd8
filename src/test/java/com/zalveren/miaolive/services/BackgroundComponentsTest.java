/*
 * Feeds a push of msgtype 999 through GTMessageService and checks that it starts PingService with
 * the host in the ip extra and posts no notification. The started intent is then used to run
 * PingService itself. The test first waits for the log tag the service writes when pinging begins.
 * Only if an executable ping is on PATH does it also wait for today's app log file under the temp
 * directory to hold that text with the host. waitFor polls every 50 ms for up to 60 seconds.
 */
package com.zalveren.miaolive.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.Base64;

import com.igexin.sdk.message.GTTransmitMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.function.BooleanSupplier;

/** A remote "ping" push starts the ping service for the given host. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class BackgroundComponentsTest {

    @Test
    public void pingPushStartsPingOfTheHost() {
        String other = "{\"other\":{\"msgtype\":999,\"logType\":1,\"pingIp\":\"127.0.0.1\"}}";
        String push = "{\"title\":\"t\",\"content\":\"c\",\"custom_content\":\""
                + Base64.encodeToString(other.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP) + "\"}";
        GTTransmitMessage message = new GTTransmitMessage();
        message.setPayload(push.getBytes(StandardCharsets.UTF_8));

        GTMessageService receiver = Robolectric.buildService(GTMessageService.class).create().get();
        receiver.onReceiveMessageData(receiver, message);

        // Takes the earliest service start recorded on the application, which is the one the push
        // caused.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(PingService.class.getName(), started.getComponent().getClassName());
        assertEquals("127.0.0.1", started.getStringExtra("ip"));
        // No notification for this kind of push.
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication().getSystemService(
                android.app.NotificationManager.class)).size());

        // The service pings on its worker thread (a ping program is needed on the machine).
        ShadowLog.clear();
        // Replays the captured intent with no flags and start id 1.
        Robolectric.buildService(PingService.class, started).create().startCommand(0, 1);
        assertTrue(waitForLog("开始ping"));
        // Its result goes to the app log, where a ping program exists (none on some build machines).
        boolean pingInstalled = Arrays.stream(System.getenv("PATH").split(File.pathSeparator))
                .anyMatch(dir -> new File(dir, "ping").canExecute());
        if (pingInstalled) {
            // The file sits in a logan_v1 folder under java.io.tmpdir and is named after today's
            // date in yyyy-MM-dd form.
            File log = new File(new File(System.getProperty("java.io.tmpdir"), "logan_v1"),
                    new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
            assertTrue(waitFor(() -> log.exists() && read(log).contains("开始ping 127.0.0.1")));
        }
    }

    private static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file reads as empty, so the wait simply keeps polling.
            return "";
        }
    }

    private static boolean waitFor(BooleanSupplier condition) {
        for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; ) {
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a failure instead of polling on.
                return false;
            }
        }
        return false;
    }

    private static boolean waitForLog(String tag) {
        // Compares against each entry's tag exactly, not against its message.
        return waitFor(() -> ShadowLog.getLogs().stream().anyMatch(l -> tag.equals(l.tag)));
    }
}
