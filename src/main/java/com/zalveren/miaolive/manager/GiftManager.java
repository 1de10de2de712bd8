/*
 * Keeps the in-memory gift catalogue and tab lists, downloads gift icons and zipped large-gift
 * assets into disk cache folders, and groups gifts under tabs for display. refresh fetches the app
 * config, and applyAppConfig passes it to checkGiftVersion, which requests the gift list when the
 * server version is newer or local data is missing. applyGiftList then replaces the lists and may
 * start an icon download thread, while downloadBigGifts queues one GiftZipTask per missing archive
 * on the shared pool. Stored versions in KvStore and lastRefreshTime decide whether work is
 * repeated, and reset clears both before refreshing. The grouping methods read the shared gift and
 * tab fields, and some overwrite them.
 */
package com.zalveren.miaolive.manager;

import android.content.Context;
import android.net.Uri;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.db.ChatDatabase;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.BigGiftConfig;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftList;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.model.PwdRoomGiftTime;
import com.zalveren.miaolive.model.User;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.util.CommonUtils;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.IoUtils;
import com.zalveren.miaolive.util.KvStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * One process-wide instance comes from getInstance; its lists start empty, so lookups find nothing
 * until a gift list has been applied.
 */
public class GiftManager {

    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully built
     * instance.
     */
    private static volatile GiftManager instance;
    private final Context context;
    private final ThreadPoolExecutor executor;
    private List<Gift> gifts = new ArrayList<>();// The collection of gifts
    private List<HomeTab> tabs = new ArrayList<>();// The collection of Tab
    private List<HomeTab> jyTabs = new ArrayList<>();// The collection of special Tab for JY Program
    private List<HomeTab> voiceTabs = new ArrayList<>();// The collection of voice Tab Program
    private PwdRoomGiftTime pwdRoomGiftTime;
    /**
     * Set once in the constructor; while they are still empty, getGiftDir and getBigGiftDir fall
     * back to the disk cache path, which is what happens during those constructor calls.
     */
    private final String giftDir, bigGiftDir;
    /**
     * Time of the last config request in milliseconds; 0 lets the next refresh through at once.
     */
    private volatile long lastRefreshTime = 0;

    private GiftManager(Context context) {
        // Only the application context is kept, so the singleton holds no short-lived context.
        this.context = context.getApplicationContext();
        giftDir = getGiftDir();
        bigGiftDir = getBigGiftDir();
        final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
        // Pool size is the CPU count clamped to 2..8, e.g. 4 cores give 4 threads, 16 give 8, and
        // 1 gives 2.
        final int CORE_POOL_SIZE = Math.max(2, Math.min(CPU_COUNT, 8));
        // Core and maximum sizes are equal and the queue is unbounded, so extra zip tasks wait in
        // the queue instead of adding threads.
        executor = new ThreadPoolExecutor(CORE_POOL_SIZE, CORE_POOL_SIZE, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>(), new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                return new Thread(r, "gift-threadPool");
            }
        });
        // Idle threads end after 30 seconds, so the pool keeps no threads between downloads.
        executor.allowCoreThreadTimeOut(true);
    }

    /**
     * Runs as the gift-list subscriber; the version pair and icon availability come from
     * checkGiftVersion.
     */
    private void applyGiftList(int latestVer, int currentVer, boolean available, GiftList giftList) throws Exception {
        gifts = giftList.getGiftList();
        tabs = giftList.getTabList();
        jyTabs = giftList.getJyTabList();
        voiceTabs = giftList.getVoiceTabList();

        // Download the gift icons only on a version update or when the local icons are missing.
        if (latestVer > currentVer || !available) {
            // Icons are fetched one after another on a new thread rather than the pool, and each
            // overwrites any file with the same gift id.
            new Thread() {
                @Override
                public void run() {
                    for (Gift gift : gifts) {
                        String path = getGiftDir() + "/" + gift.getGiftId() + ".png";
                        downloadFile(gift.getIcon(), path);
                    }

                    // Counts non-empty files in the gift folder; e.g. 40 gifts with 38 icons
                    // written leave the stored version unchanged, so the next check downloads
                    // again.
                    if (countGiftFiles() >= gifts.size()) {
                        // Only record the version once every gift icon is on disk.
                        KvStore.putInt("gift_version", latestVer);
                    }
                }
            }.start();
        }
    }

    /**
     * Wrapped in fromCallable by getPwdRoomGiftTime to serve the cached value as an Observable.
     */
    private PwdRoomGiftTime cachedPwdRoomGiftTime() throws Exception {
        return pwdRoomGiftTime;
    }

    /**
     * Config handler used by refresh: checks the small-gift version first, then the large-gift
     * assets.
     */
    private void applyAppConfig(AppConfig appConfig) throws Exception {
        checkGiftVersion(appConfig);

        BigGiftConfig bigGift = appConfig.getBigGift();
        downloadBigGifts(bigGift);
    }

    /**
     * Prepends a tab with id -100 that holds clones of recently sent gifts in database order, and
     * returns the same map object with that tab first, or null when there are no tabs.
     */
    private LinkedHashMap<HomeTab, List<Gift>> addOftenUseTab(LinkedHashMap<HomeTab, List<Gift>> map) {
        // Often used gifts
        List<Gift> list = new ArrayList<>();
        List<Integer> recentGifts = ChatDatabase.getInstance(context).getRecentGiftIds(User.get().getIdx());
        if (recentGifts.size() > 0) {
            for (int i = 0; i < recentGifts.size(); i++) {
                int giftId = recentGifts.get(i);

                for (int j = 0; j < gifts.size(); j++) {
                    Gift gift = gifts.get(j);
                    if (gift != null && giftId == gift.getGiftId()) {
                        // The clone, not the catalogue gift, is tagged -100, so catalogue gifts
                        // keep their own tab id; the static grouping methods skip gifts tagged
                        // -100.
                        gift = gift.clone();
                        gift.setTabid(-100);
                        if (!list.contains(gift)) {
                            list.add(gift);
                        }
                        // Stops at the first catalogue gift with this id.
                        break;
                    }
                }
            }
        }

        HomeTab userTab = new HomeTab(-100, context.getString(R.string.tab_often_use));
        // Add the often-used tab only once.
        if (CommonUtils.isListNotEmpty(tabs) && tabs.get(0).getTabid() != userTab.getTabid()) {
            tabs.add(0, userTab);
        }
        LinkedHashMap<HomeTab, List<Gift>> newMap = new LinkedHashMap<>();
        // With an empty tab list there is no often-used tab to key on, so null is returned.
        if (!CommonUtils.isListNotEmpty(tabs)) return null;
        newMap.put(tabs.get(0), list);
        // A LinkedHashMap keeps insertion order, so building a new map is what puts the often-used
        // entry first; the caller's map is then refilled in that order.
        newMap.putAll(map);
        map.clear();
        map.putAll(newMap);
        return map;
    }

    /**
     * Writes the response body to filePath only on HTTP 200; any other code leaves the file
     * untouched, and IO errors are printed rather than thrown.
     */
    private void downloadFile(String urlPath, String filePath) {
        InputStream inputStream = null;
        try {
            URL url = new URL(urlPath);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            int code = conn.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                IoUtils.writeToPath(inputStream, filePath);
            }
            conn.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(inputStream);
        }
    }

    /**
     * Queues a GiftZipTask for each archive in the range that is not already on disk, then stores
     * the new version at once, before the queued downloads finish.
     */
    private void downloadBigGifts(BigGiftConfig bigGiftConfig) {
        File directory = new File(bigGiftDir);

        String[] giftRange = bigGiftConfig.getGiftRange();
        // Download when:
        // 1. Need version update
        // 2. No version update but gift files are missing
        boolean complete = directory.exists() && directory.listFiles().length >= giftRange.length * 2 + 1;
        int currentVer = KvStore.getInt("big_gift_version", 0);
        int latestVer = bigGiftConfig.getVersion();
        if (latestVer <= currentVer && complete) { // both conditions are not met.
            return;
        }
        for (String zipName : giftRange) {
            // Check every file in the range
            File file = new File(bigGiftDir, zipName);
            // Archives already on disk are kept, so a version bump only fetches names not yet
            // present.
            if (file.exists()) continue;
            String urlPath = bigGiftConfig.getPath() + zipName;
            executor.execute(new GiftZipTask(urlPath, file.getAbsolutePath()));
        }
        KvStore.putInt("big_gift_version", latestVer);
    }

    /**
     * Requests the gift list when the server version is newer, the icon folder is missing or
     * empty, or the in-memory gift or tab list is empty.
     */
    private void checkGiftVersion(AppConfig appConfig) {
        String giftDir = getGiftDir();
        File file = new File(giftDir);
        boolean available = file.exists() && file.length() > 0 && file.listFiles().length > 0;
        int currentVer = KvStore.getInt("gift_version", 0);
        int latestVer = appConfig.getGiftVer();
        // If the files do not exist, the gift list must still be updated.
        if (latestVer > currentVer || !available || (gifts.size() == 0 || tabs.size() == 0)) {
            boolean finalAvailable = available;
            ApiService.getGiftList().subscribe(
                    giftList -> applyGiftList(latestVer, currentVer, finalAvailable, giftList),
                    Throwable::printStackTrace
            );
        }
    }

    /**
     * Counts non-empty regular files in the gift folder and returns 0 when the folder is missing
     * or lists nothing.
     */
    private int countGiftFiles() {
        int count = 0;
        File file = new File(getGiftDir());
        if (file.exists() && file.length() != 0) {
            File[] files = file.listFiles();
            if (files == null || files.length == 0) return count;
            for (File giftFile : files) {
                if (!giftFile.isDirectory() && giftFile.length() > 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Double-checked locking: the first context passed builds the instance, and contexts passed
     * later are ignored.
     */
    public static GiftManager getInstance(Context context) {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager(context);
                }
            }
        }
        return instance;
    }

    public static GiftManager getGiftManager(Context context) {
        return getInstance(context);
    }

    /**
     * Groups gifts of type 0 that are not often-used copies under the first tab, in tab order,
     * whose id they list, skipping tab -100; tabs without gifts get no entry, and no shared field
     * is changed.
     */
    public static LinkedHashMap<HomeTab, List<Gift>> groupGiftsByTab(List<HomeTab> tabs, List<Gift> gifts) {
        if (tabs == null || gifts == null) {
            return null;
        }
        LinkedHashMap<HomeTab, List<Gift>> map = new LinkedHashMap<>();
        for (Gift gift : gifts) {
            if (gift.getTabid() == -100 || gift.getGiftType() != 0) continue; // filters not eligible single gift types
            for (HomeTab tab : tabs) {
                if (gift.getTabIds().contains(tab.getTabid()) && tab.getTabid() != -100) {
                    List<Gift> list = map.get(tab);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(tab, list);
                    }
                    list.add(gift);
                    break; // Put each gift in its first matching tab only.
                }
            }
        }
        return map;
    }

    /**
     * Groups like groupGiftsByTab but keeps gifts of every type and drops three fixed gift ids
     * instead.
     */
    public static LinkedHashMap<HomeTab, List<Gift>> groupGiftsByTabExcludingSpecial(List<HomeTab> tabs, List<Gift> gifts) {
        if (tabs == null || gifts == null) {
            return null;
        }
        LinkedHashMap<HomeTab, List<Gift>> map = new LinkedHashMap<>();
        for (Gift gift : gifts) {
            if (gift.getTabid() == -100) continue; // skips often-used copies
            int giftId = gift.getGiftId();
            if (giftId == 102 || giftId == 107 || giftId == 30) continue; // filters special gift
            for (HomeTab tab : tabs) {
                if (gift.getTabIds().contains(tab.getTabid()) && tab.getTabid() != -100) {
                    List<Gift> list = map.get(tab);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(tab, list);
                    }
                    list.add(gift);
                    break; // Put each gift in its first matching tab only.
                }
            }
        }
        return map;
    }

    /**
     * With containsUserTab the shared list itself is returned, so a caller's changes reach the
     * manager; otherwise a new list without tab -100 is built.
     */
    public List<HomeTab> getTabs(boolean containsUserTab) {
        if (containsUserTab) {
            return tabs;
        } else {
            List<HomeTab> list = new ArrayList<>();
            for (HomeTab tab : tabs) {
                if (tab.getTabid() != -100) {
                    list.add(tab);
                }
            }
            return list;
        }
    }

    /**
     * Returns early when under 300 seconds have passed and both the icons and the large-gift
     * folder exist; e.g. 120 s after a refresh with files present it returns, while a missing
     * folder forces a request at once.
     */
    public void refresh() {
        // Update after 300 seconds  OR  when gift files are missing
        File bigGiftDir = new File(this.bigGiftDir);
        boolean available = countGiftFiles() != 0 && (bigGiftDir.exists() && bigGiftDir.length() > 0);
        boolean refreshing = (System.currentTimeMillis() - lastRefreshTime) / 1000 < 300 && available;
        if (refreshing) return;
        // Stamped before the request, so calls made while it is in flight are throttled, and a
        // failed request still counts.
        lastRefreshTime = System.currentTimeMillis();
        ApiService.getAppConfig().subscribe(
                this::applyAppConfig,
                Throwable::printStackTrace
        );
    }

    /**
     * Finds tabs by comparing the displayed name with a string resource, then checks whether the
     * gift lists that tab's id; an unknown gift id gives false.
     */
    public boolean isExtravagantGift(int giftId) {
        Gift realGift = getGiftById(giftId);
        if (realGift == null) return false;
        for (HomeTab tab : tabs) {
            if (tab.getTabName().equals(context.getString(R.string.extravagant))) {
                if (realGift.getTabIds().contains(tab.getTabid())) return true;
            }
        }
        return false;
    }

    public boolean isGlobalGift(int giftId) {
        return isExtravagantGift(giftId);
    }

    public void setPwdRoomGiftTime(PwdRoomGiftTime pwdRoomGiftTime) {
        this.pwdRoomGiftTime = pwdRoomGiftTime;
    }

    /**
     * Zeroing both stored versions and the timestamp makes the following refresh request and
     * download everything again.
     */
    public void reset() {
        lastRefreshTime = 0;
        KvStore.putInt("gift_version", 0);
        KvStore.putInt("big_gift_version", 0);
        refresh();
    }

    public String getBigGiftDir() {
        return CommonUtils.isNotEmpty(bigGiftDir) ? bigGiftDir :
                FileUtils.getDiskCacheDir(context, "big_gift").getAbsolutePath();
    }

    public String getGiftPath(int giftId) {
        return getGiftDir() + "/" + giftId + ".png";
    }

    public List<Gift> getGifts() {
        return gifts;
    }

    public LinkedHashMap<HomeTab, List<Gift>> getGiftTabMap() {
        return getGiftsByTab(tabs, gifts);
    }

    /**
     * Unlike the static grouping, this stores the given lists in the shared fields, adds each gift
     * to every tab it lists so one gift can appear in several tabs, and finishes with
     * addOftenUseTab.
     */
    public LinkedHashMap<HomeTab, List<Gift>> getGiftsByTab(List<HomeTab> tabs, List<Gift> gifts) {
        if (tabs == null || gifts == null) {
            return null;
        }
        this.tabs = tabs;
        this.gifts = gifts;
        LinkedHashMap<HomeTab, List<Gift>> map = new LinkedHashMap<>();
        for (HomeTab tab : tabs) {
            for (Gift gift : gifts) {
                if (gift.getTabIds().contains(tab.getTabid())) {

                    List<Gift> list = map.get(tab);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(tab, list);
                    }

                    list.add(gift);
                }
            }
        }
        return addOftenUseTab(map);
    }

    /**
     * Type 1 uses jyTabs and type 2 uses voiceTabs; any other type returns null.
     */
    public LinkedHashMap<HomeTab, List<Gift>> getGiftsByType(int type) {
        if (type == 1) return getGiftsByTabList(gifts, jyTabs, type);
        if (type == 2) return getGiftsByTabList(gifts, voiceTabs, type);
        return null;
    }

    /**
     * Stores the gifts and, for types 1 and 2, the tab list in the matching field, then adds each
     * gift under every tab it lists, without an often-used tab.
     */
    public LinkedHashMap<HomeTab, List<Gift>> getGiftsByTabList(List<Gift> gifts, List<HomeTab> tabs, int type) {
        if (gifts == null || tabs == null) {
            return null;
        }

        this.gifts = gifts;
        if (type == 1) {
            this.jyTabs = tabs;
        }

        if (type == 2) {
            this.voiceTabs = tabs;
        }

        LinkedHashMap<HomeTab, List<Gift>> map = new LinkedHashMap<>();
        for (HomeTab tab : tabs) {
            for (Gift gift : gifts) {
                if (gift.getTabIds().contains(tab.getTabid())) {

                    List<Gift> list = map.get(tab);
                    if (list == null) {
                        list = new ArrayList<>();
                        map.put(tab, list);
                    }

                    list.add(gift);
                }
            }
        }
        return map;
    }

    public LinkedHashMap<HomeTab, List<Gift>> getTypedGiftMap() {
        return groupGiftsByTab(tabs, gifts);
    }

    public LinkedHashMap<HomeTab, List<Gift>> getTypedGiftMapExcludingSpecial() {
        return groupGiftsByTabExcludingSpecial(tabs, gifts);
    }

    /**
     * getGiftPath and getGiftUri append '/', the id and '.png' to this folder, e.g. id 12 gives a
     * path ending in /12.png, which is the same name applyGiftList writes.
     */
    public String getGiftDir() {
        return CommonUtils.isNotEmpty(giftDir) ? giftDir :
                FileUtils.getDiskCacheDir(context, "gift").getAbsolutePath();
    }

    /**
     * The URI can point to a file that is not written yet while icons are still downloading.
     */
    public Uri getGiftUri(int giftId) {
        return Uri.parse("file://" + getGiftPath(giftId));
    }

    /**
     * Linear search by id that returns the first match, or null.
     */
    public Gift getGiftById(int giftId) {
        for (Gift gift : gifts) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Serves the cached value when one is set; otherwise it requests the value from the server and
     * caches each emitted value through setPwdRoomGiftTime.
     */
    public io.reactivex.Observable<PwdRoomGiftTime> getPwdRoomGiftTime() {
        if (pwdRoomGiftTime != null) {
            return io.reactivex.Observable.fromCallable(
                    this::cachedPwdRoomGiftTime
            );
        } else {
            return ApiService.getPwdRoomConfig().doOnNext(
                    this::setPwdRoomGiftTime
            );
        }
    }

    /**
     * Downloads one archive to filePath and, when the path ends in .zip, extracts it into the
     * large-gift folder.
     */
    private class GiftZipTask implements Runnable {
        private final String url, filePath;

        GiftZipTask(String url, String filePath) {
            this.url = url;
            this.filePath = filePath;
        }

        private void unpackZip(String path) throws Exception {
            if (!path.endsWith(".zip")) return;
            FileUtils.unzip(path, bigGiftDir + "/");
        }

        @Override
        public void run() {
            // The downloaded path goes to unpackZip; download and extraction errors are printed,
            // and the emitted value is otherwise discarded.
            rxhttp.wrapper.param.RxHttp.get(url)
                    .asParser(new rxhttp.wrapper.parse.DownloadParser(filePath))
                    .doOnNext(this::unpackZip)
                    .subscribe(path -> { }, Throwable::printStackTrace);
        }
    }
}
