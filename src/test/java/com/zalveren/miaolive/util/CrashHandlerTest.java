package com.zalveren.miaolive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

/** An uncaught crash is written to the crash folder and the app log, then the process ends. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class CrashHandlerTest {

    /** Turns the process exit the handler ends with into an exception the test can catch. */
    private static final class NoExit extends SecurityException {
    }

    @Test
    public void uncaughtCrashIsSavedThenTheAppEnds() throws Exception {
        // The app (AppHolder.onCreate) installed the handler.
        Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
        assertTrue(handler instanceof CrashHandler);
        File crashDir = FileUtils.getDiskCacheDir(RuntimeEnvironment.getApplication(), "crash");

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new NoExit();
            }
        });
        try {
            handler.uncaughtException(Thread.currentThread(),
                    new IllegalStateException("boom", new ArithmeticException("divide by zero")));
            fail("the app should have exited");
        } catch (NoExit expected) {
            // ApkUtils.exitApp: the process is killed, then the VM exits.
        } finally {
            System.setSecurityManager(before);
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));

        File[] files = crashDir.listFiles();
        assertNotNull(files);
        assertEquals(1, files.length);
        assertTrue(files[0].getName().matches("crash-\\d{4}-\\d{2}-\\d{2}-\\d{2}-\\d{2}-\\d{2}\\.txt"));
        String report = new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8);
        assertTrue(report.contains("MODEL="));
        assertTrue(report.contains("java.lang.IllegalStateException: boom"));
        assertTrue(report.contains("java.lang.ArithmeticException: divide by zero"));
        // The same report went to the app log (today's Logan file).
        File log = new File(new File(System.getProperty("java.io.tmpdir"), "logan_v1"),
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.US).format(new java.util.Date()));
        assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("boom"));
    }
}
