/*
 * A lazily created singleton that keeps only the application context, so holding it for the life
 * of the process does not pin an activity. clearCache empties the internal and external cache
 * folders but keeps the folders themselves.
 */
package com.zalveren.miaolive.manager;

import android.content.Context;

import com.zalveren.miaolive.util.FileUtils;

import java.io.File;

/**
 * The app's cached files (internal and external cache folders).
 */
public class CacheManager {

    private static CacheManager instance;

    private final Context context;

    private CacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized CacheManager getInstance(Context context) {
        if (instance == null) {
            instance = new CacheManager(context);
        }
        return instance;
    }

    /** Deletes everything in the cache folders. */
    public void clearCache() {
        clearFolder(context.getCacheDir());
        clearFolder(context.getExternalCacheDir());
    }

    private static void clearFolder(File folder) {
        // The external cache folder can be null, and listFiles returns null on an I/O error;
        // either case skips quietly.
        if (folder == null) return;
        File[] files = folder.listFiles();
        if (files == null) return;
        for (File file : files) {
            FileUtils.deleteRecursively(file);
        }
    }
}
