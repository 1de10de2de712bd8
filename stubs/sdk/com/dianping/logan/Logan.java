// Stand-in for Logan (com.dianping.logan), whose native writer is not served here: a small working
// replacement that writes the log to a plain local file, one per day, under <java.io.tmpdir>/logan_v1
// (the app's cache directory on a device). w() appends a line (time, type, thread, text), f()
// flushes. Uploading is not done here: s() answers its callback with status -1 and no data.
package com.dianping.logan;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Logan {

    private static final String TAG = "Logan";
    private static BufferedWriter writer;
    private static String writerDay;

    private Logan() {
    }

    /** Appends one log line of the given type. */
    public static synchronized void w(String log, int type) {
        long now = System.currentTimeMillis();
        try {
            BufferedWriter out = writerFor(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(now)));
            out.write(now + "\t" + type + "\t" + Thread.currentThread().getName() + "\t" + log);
            out.newLine();
        } catch (IOException e) {
            Log.e(TAG, "can't write log", e);
        }
    }

    /** Writes what is buffered out to the file. */
    public static synchronized void f() {
        if (writer != null) {
            try {
                writer.flush();
            } catch (IOException e) {
                Log.e(TAG, "can't flush log", e);
            }
        }
    }

    /** Would upload the log of the given day; nothing is sent here, so the callback gets -1. */
    public static void s(String url, String date, String appId, String unionId, String deviceId,
                         String buildVersion, String appVersion, SendLogCallback callback) {
        f();
        Log.w(TAG, "log not uploaded (no upload here)");
        if (callback != null) {
            callback.onLogUpload(-1, null);
        }
    }

    private static BufferedWriter writerFor(String day) throws IOException {
        if (writer == null || !day.equals(writerDay)) {
            if (writer != null) {
                writer.close();
            }
            File dir = new File(System.getProperty("java.io.tmpdir"), "logan_v1");
            if (!dir.isDirectory() && !dir.mkdirs()) {
                throw new IOException("can't create " + dir);
            }
            writer = new BufferedWriter(new OutputStreamWriter(
                    new FileOutputStream(new File(dir, day), true), StandardCharsets.UTF_8));
            writerDay = day;
        }
        return writer;
    }
}
