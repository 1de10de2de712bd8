/*
 * Installs a process-wide uncaught-exception handler that, for a non-null exception once a context
 * is set, gathers the app version and every static field of Build into a shared map. It writes
 * that map and the stack traces to the log and to a timestamped text file under the "crash" cache
 * directory, then exits the app. init must run first: until then context is null, handleException
 * returns false and the crash is passed to whatever handler was installed before. The map lives on
 * the single instance and is never cleared, so later collections overwrite entries key by key.
 */
package com.zalveren.miaolive.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.malai.bfirelive.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    /**
     * Eagerly created singleton; the constructor is private, so getInstance is the only way to
     * reach it.
     */
    private static final CrashHandler instance = new CrashHandler();

    //系统默认的UncaughtException处理类
    private Thread.UncaughtExceptionHandler defaultHandler;
    /**
     * Key=value lines written at the top of each crash report, filled only by collectDeviceInfo.
     */
    private final Map<String, String> deviceInfo = new HashMap<>();
    private Context context;
    /**
     * Yields file names such as crash-yyyy-MM-dd-HH-mm-ss.txt, with one-second resolution.
     */
    private final DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.CHINA);
    private File crashDir;

    private CrashHandler() {
    }

    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * Returns true only when a report was produced; false makes uncaughtException hand the crash
     * to the previous handler instead of exiting.
     */
    private boolean handleException(Throwable ex) {
        if (ex == null || context == null) {
            return false;
        }
        collectDeviceInfo(context);
        saveCrashToFile(ex);
        return true;
    }

    /**
     * Returns the written file name, or null when the crash directory cannot be created; a write
     * error is only logged, and the name is still returned.
     */
    private String saveCrashToFile(Throwable throwable) {
        FileOutputStream fos = null;
        String fileName = null;
        StringBuilder stringBuilder = new StringBuilder();
        for (Map.Entry<String, String> entry : deviceInfo.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            stringBuilder.append(key).append("=").append(value).append("\n");
        }
        Writer writer = new StringWriter();
        PrintWriter printWriter = new PrintWriter(writer);
        throwable.printStackTrace(printWriter);
        // After the top-level trace, each cause in the chain is printed again as its own full
        // trace.
        Throwable cause = throwable.getCause();
        while (cause != null) {
            cause.printStackTrace(printWriter);
            cause = cause.getCause();
        }
        printWriter.close();
        stringBuilder.append(writer.toString());
        // Logging happens before any file work, so the report reaches the log even when the
        // directory or file cannot be written.
        LogUtils.logException(stringBuilder.toString());
        try {
            crashDir = FileUtils.getDiskCacheDir(context, "crash");
            if (!crashDir.exists()) {
                if (!crashDir.mkdirs()) {
                    return null;
                }
            }
            fileName =
                    "crash-" + dateFormat.format(new Date()) + ".txt";
            File file = new File(crashDir, fileName);
            fos = new FileOutputStream(file);
            fos.write(stringBuilder.toString().getBytes());
        } catch (Exception e) {
            AppLog.error("CrashHandler", "Error while writing file...", e);
        } finally {
            IoUtils.closeQuietly(fos);
        }
        return fileName;
    }

    /**
     * Shows the crash tip, then blocks the crashing thread for one second so the toast can appear
     * before the process exits; an interrupt only cuts the wait short.
     */
    private void waitForToast() {
        try {
            ToastUtil.show(R.string.crash_tip);
            Thread.sleep(1000);
        } catch (InterruptedException ignore) {
        }
    }

    /**
     * A missing package is logged and skipped, and the device fields are still collected. Build
     * fields are static, so get(null) reads them. A field whose value is null makes toString
     * throw, which is caught per field, so one bad field does not stop the rest.
     */
    public void collectDeviceInfo(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo("com.malai.bfirelive",
                    PackageManager.GET_ACTIVITIES);
            if (packageInfo != null) {
                String versionName = packageInfo.versionName;
                String versionCode = packageInfo.versionCode + "";
                deviceInfo.put("versionName", versionName);
                deviceInfo.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            AppLog.error("CrashHandler", "Error while collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                deviceInfo.put(field.getName(), field.get(null).toString());
                AppLog.debug("CrashHandler", field.getName() + " : " + field.get(null));
            } catch (Exception e) {
                AppLog.error("CrashHandler", "Error while collect crash info", e);
            }
        }
    }

    /**
     * The previous default handler is saved before this one replaces it, so crashes that
     * handleException declines can still be passed on.
     */
    public void init(Context context) {
        this.context = context;
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * After a handled crash, only the "alpha" channel waits for the toast, and the app exits
     * without calling the previous handler.
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (handleException(ex)) {
            if (AppChannelUtils.isChannelIn("alpha")) {
                waitForToast();
            }
            ApkUtils.exitApp();
        } else if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
