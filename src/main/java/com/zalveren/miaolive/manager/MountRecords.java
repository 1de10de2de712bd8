/*
 * Keeps, per room user and mount, the time the mount was last recorded, and enforces a 15-minute
 * cooldown before another user's mount may show again. Timestamps live in memory and in a
 * Java-serialized map in a private app file. Entries older than the cooldown are dropped whenever
 * the file is read. setMounts supplies the catalogue that findMount searches.
 */
package com.zalveren.miaolive.manager;

import android.content.Context;

import com.zalveren.miaolive.AppHolder;
import com.zalveren.miaolive.model.MountInfo;
import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.IoUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class MountRecords {
    /**
     * 1000 * 60 * 15 = 900000 ms, or 15 minutes; used both as the cooldown and as the age after
     * which stored entries are dropped.
     */
    private long expiryMillis = 1000 * 60 * 15;
    private List<MountInfo> mounts;
    private HashMap<String, Long> mountTimes;
    private Context context;

    private static volatile MountRecords instance;

    public MountRecords() {
        mountTimes = new HashMap<>();
        context = AppHolder.getInstance();
        mountTimes.putAll(loadRecords());
    }

    /**
     * Only the file name from getDiskCacheDir is used, so openFileInput reads from the app's
     * private files directory. Any failure, including a missing file, yields an empty map.
     */
    private HashMap<String, Long> loadRecords() {
        FileInputStream input = null;
        try {
            File file = FileUtils.getDiskCacheDir(context, "mounts");
            input = context.openFileInput(file.getName());
            if (input != null) {
                ObjectInputStream objectInputStream = new ObjectInputStream(input);
                HashMap<String, Long> result = (HashMap<String, Long>) objectInputStream.readObject();
                Long now = System.currentTimeMillis();
                Iterator<Map.Entry<String, Long>> iterator = result.entrySet().iterator();
                while (iterator.hasNext()) {
                    if (iterator.next().getValue() + expiryMillis < now) {
                        iterator.remove();
                    }
                }
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(input);
        }
        return new HashMap<>();
    }

    public static MountRecords getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new MountRecords();
                }
            }
        }
        return instance;
    }

    public void recordMount(RoomUser user, int mountId) {
        // The key is the user index followed by the mount id as text, so index 12 and mount 3 give
        // "123".
        String key = "" + user.getIdx() + mountId;
        long now = System.currentTimeMillis();
        mountTimes.put(key, now);
        saveRecord(key, now);
    }

    /**
     * Returns an empty MountInfo instead of null when the catalogue is unset or has no match, so
     * callers need no null check.
     */
    public MountInfo findMount(int mountId) {
        if(mounts == null) return new MountInfo();
        for (MountInfo m : mounts) {
            if (m.getMountid() == mountId) {
                return m;
            }
        }
        return new MountInfo();
    }

    /**
     * The current user can always mount. For others, a key recorded at time T allows mounting
     * again from T + 900000 ms, and a key never recorded uses 0, so it is allowed at once.
     */
    public boolean canMount(RoomUser roomUser, int mountId) {
        if (roomUser.getIdx() == User.get().getIdx()) return true;
        String key = "" + roomUser.getIdx() + mountId;
        Long prev = mountTimes.containsKey(key) ? mountTimes.get(key) : 0L;
        Long coldDown = prev + expiryMillis;
        Long now = System.currentTimeMillis();
        return coldDown <= now;
    }

    /**
     * Rereads the file, which drops expired entries, adds the key, and rewrites the whole map; the
     * in-memory map is not refreshed from it. Failures are only printed, and the value put in
     * memory by recordMount still counts until the app restarts.
     */
    public void saveRecord(String key, long val) {
        File file = FileUtils.getDiskCacheDir(context, "mounts");
        FileOutputStream output;
        try {
            HashMap<String, Long> mounts = loadRecords();
            mounts.put(key, val);
            output = context.openFileOutput(file.getName(), Context.MODE_PRIVATE);
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(
                    output);
            objectOutputStream.writeObject(mounts);
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setMounts(List<MountInfo> mounts) {
        this.mounts = mounts;
    }
}
