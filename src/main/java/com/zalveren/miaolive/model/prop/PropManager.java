/*
 * Keeps the app's gift and tab lists in one shared instance, fetched from ApiService, and caches
 * gift icons and big-gift assets in two disk cache folders. initGiftData fetches the app config,
 * and downloadGiftIcon then fetches the package, replaces giftList and tabList, and downloads
 * icons on a background thread. The "prop_version" and "big_prop_version" values in KvStore record
 * which config versions are already on disk, and clearGift resets them. updateProp and
 * updatePropItem edit counts in the live giftList that the getters and the map builders read.
 */
package com.zalveren.miaolive.model.prop;

import android.content.Context;

import com.malai.bfirelive.R;
import com.zalveren.miaolive.model.AppConfig;
import com.zalveren.miaolive.model.BigGiftConfig;
import com.zalveren.miaolive.model.Gift;
import com.zalveren.miaolive.model.GiftList;
import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.net.ApiService;
import com.zalveren.miaolive.util.FileUtils;
import com.zalveren.miaolive.util.IoUtils;
import com.zalveren.miaolive.util.KvStore;
import com.zalveren.miaolive.util.CommonUtils;

import rxhttp.wrapper.param.RxHttp;
import rxhttp.wrapper.parse.DownloadParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PropManager {

    /**
     * Created lazily in getPropManager; volatile so a thread that sees it non-null also sees a
     * fully built object.
     */
    private static volatile PropManager giftManager;

    private Context context;

    private ThreadPoolExecutor threadPool;

    private String giftPath;

    private String bigGiftPath;

    /**
     * Set to true by updatePropItem; nothing in this class sets it back.
     */
    public static boolean update;

    /**
     * Replaced wholesale in the getMyPackage callback; getters return this same list, so callers
     * also see edits made by updateProp and updatePropItem.
     */
    private List<Gift> giftList = new ArrayList<>();

    private List<HomeTab> tabList = new ArrayList<>();

    private volatile long lastFetchTime = 0;

    private PropManager(Context context) {
        // Keeps the application context, so the long-lived instance does not hold on to an
        // Activity.
        this.context = context.getApplicationContext();
        // giftPath is still null here, so this stores the "prop" cache folder; later calls return
        // the stored value.
        giftPath = getGiftPath();
        bigGiftPath = getBigGiftPath();
        int NUMBER_OF_CORES = Runtime.getRuntime().availableProcessors();
        // Clamps the pool size to 2–8 threads: 1 core gives 2, 4 cores give 4, and 16 cores give
        // 8.
        int COR_POOL_SIZE = Math.max(2, Math.min(NUMBER_OF_CORES, 8));
        // The queue is unbounded, so extra downloads wait instead of being rejected; with core
        // timeout allowed, all threads end after 30 idle seconds.
        threadPool = new ThreadPoolExecutor(COR_POOL_SIZE, COR_POOL_SIZE, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>());
        threadPool.allowCoreThreadTimeOut(true);

    }

    /**
     * Returns true only on HTTP 200 when IoUtils.writeToPath reports success; any exception is
     * printed and gives false. Only a 3-second connect timeout is set here.
     */
    private boolean downFile(String url, String path) {
        InputStream inputStream = null;
        boolean downFile = false;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(3000);
            conn.setRequestMethod("GET");
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                downFile = IoUtils.writeToPath(inputStream, path);
            }
            conn.disconnect();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The stream is closed here whether or not an exception was thrown.
            IoUtils.closeQuietly(inputStream);
        }
        return downFile;
    }

    private void downloadBigGift(BigGiftConfig config) {
        File bigDir = new File(bigGiftPath);
        String[] range = config.getGiftRange();
        // Counts the folder as filled when it holds two files per range entry plus one; for 3
        // entries, that means at least 7 files.
        boolean downloaded = bigDir.exists() && bigDir.listFiles().length >= range.length * 2 + 1;

        int version = KvStore.getInt("big_prop_version", 0);

        // Returns early only when the config is not newer and the folder is already filled.
        if (config.getVersion() <= version && downloaded) {
            return;
        }

        String url = config.getConfig();
        // The name is taken before the version query is added, so the saved file has no "?" part,
        // while the URL differs for each version.
        String fileName = url.substring(url.lastIndexOf("/") + 1);
        url += "?" + config.getVersion();
        File file = new File(bigDir, fileName);
        // The config file is fetched again when the version rises or the local copy is missing.
        if ((config.getVersion() > version) || !file.exists()) {
            threadPool.execute(new DownFileRunnable(url, file.getAbsolutePath()));
        }

        // Range entries that already exist are kept even on a new version; only missing ones are
        // fetched from config.getPath() + name.
        for (String s : range) {
            File filePath = new File(bigGiftPath, s);
            if (!filePath.exists()) {
                threadPool.execute(new DownFileRunnable(config.getPath() + s, filePath.getAbsolutePath()));
            }
        }

        // Stored right after queuing, before the queued downloads finish.
        KvStore.putInt("big_prop_version", config.getVersion());

    }

    private void downloadGiftIcon(AppConfig appConfig) {
        int giftVer = appConfig.getGiftVer();
        String path = getGiftPath();
        File giftFolder = new File(path);
        boolean downloaded = giftFolder.exists()
                && giftFolder.length() > 0
                && giftFolder.listFiles().length > 0; // 当前目录是否存在礼物文件
        int curGiftVer = KvStore.getInt("prop_version", 0);

        // Skips the network only if all four hold: no newer version, icons present, and both lists
        // already loaded.
        if (giftVer <= curGiftVer && downloaded && giftList.size() != 0 && tabList.size() != 0) {
            return;
        }
        ApiService.getMyPackage().subscribe((GiftList propGift) -> {
            giftList = propGift.getGiftList();
            for (int i = 0; i < giftList.size(); i++) {
                // Any gift with a nonzero count is marked as a package gift.
                if (giftList.get(i).getNum() != 0) {
                    giftList.get(i).setPackageGift(true);
                }
            }
            tabList = propGift.getTabList();
            // The lists are refreshed regardless, but icons are downloaded only when the version
            // is newer or the folder is empty.
            if (giftVer <= curGiftVer && downloaded) {
                return;
            }
            new Thread() {
                @Override
                public void run() {
                    // Iterates over a copy, so another fetch replacing giftList or updateProp
                    // removing entries does not disturb this loop.
                    for (Gift gift : new ArrayList<>(giftList)) {
                        String path = getGiftPath()+"/" + gift.getGiftId() + ".png";
                        downFile(gift.getIcon(), path);
                    }
                    // The version is saved only once the non-empty icon files cover every gift.
                    // For example, 9 files for 10 gifts saves nothing, so the next call tries
                    // again.
                    if (getGiftFileNum() < giftList.size()) {
                        return;
                    }
                    KvStore.putInt("prop_version", giftVer);
                }
            }.start();
        }, Throwable::printStackTrace);
    }

    /**
     * Counts only non-directory files with data; returns 0 when the folder is missing or empty.
     */
    private int getGiftFileNum() {
        int count = 0;
        File file = new File(getGiftPath());
        if (!file.exists() || file.length() == 0) return 0;
        File[] files = file.listFiles();
        if (files == null || files.length == 0) return 0;
        for (File f : files) {
            if (!f.isDirectory() && f.length() > 0) {
                count++;
            }
        }
        return count;
    }

    public LinkedHashMap<HomeTab, List<Gift>> getGiftMap() {
        return getGiftMap(tabList, giftList);
    }


    /**
     * Puts each gift under the first tab, in tabList order, whose id is in the gift's tab ids.
     * Gifts with no match are dropped, and tabs appear in the order they first get a gift. For
     * example, with tabs [5, 2], a gift with tab ids [2, 5] goes under 5. Returns null if either
     * list is null.
     */
    public static LinkedHashMap<HomeTab, List<Gift>> getGiftMap(List<HomeTab> tabList, List<Gift> giftList) {
        if (tabList == null  ||  giftList == null){
            return null;
        }
        LinkedHashMap<HomeTab, List<Gift>> map = new LinkedHashMap<>();
        for (Gift gift : giftList) {
            for (HomeTab tab : tabList) {
                if (!gift.getTabIds().contains(tab.getTabid())) {
                    continue;
                }
                List<Gift> gifts = map.get(tab);
                if (gifts == null) {
                    gifts = new ArrayList<>();
                    map.put(tab, gifts);
                }
                gifts.add(gift);
                break;
            }
        }
        return map;
    }

    public LinkedHashMap<HomeTab, List<Gift>> getGiftMapTo1v1() {
        return getGiftMapTo1v1(tabList, giftList);
    }

    public static LinkedHashMap<HomeTab, List<Gift>> getGiftMapTo1v1(List<HomeTab> tabList, List<Gift> giftList) {
        if (tabList == null  ||  giftList == null){
            return null;
        }
        LinkedHashMap<HomeTab, List<Gift>> map = new LinkedHashMap<>();
        for (Gift gift : giftList) {
            // Same grouping as getGiftMap, except gifts with id 102 or 107, and red gifts, are
            // left out.
            if (gift.getGiftId() == 102 || gift.getGiftId() == 107 || gift.isRedGift()) {
                continue;
            }

            for (HomeTab tab : tabList) {
                if (!gift.getTabIds().contains(tab.getTabid())) {
                    continue;
                }
                List<Gift> gifts = map.get(tab);
                if (gifts == null) {
                    gifts = new ArrayList<>();
                    map.put(tab, gifts);
                }
                gifts.add(gift);
                break;
            }
        }
        return map;
    }

    /**
     * The context is used only by the first call, which creates the instance.
     */
    public static PropManager getPropManager(Context context) {
        if (giftManager == null) {
            synchronized (PropManager.class) {
                if (giftManager == null) {
                    giftManager = new PropManager(context);
                }
            }

        }
        return giftManager;
    }

    /**
     * Zeroing both versions makes the next fetch treat the server config as newer, so the icons
     * are downloaded again.
     */
    public void clearGift() {
        lastFetchTime = 0;
        KvStore.putInt("prop_version", 0);
        KvStore.putInt("big_prop_version", 0);
        initGiftData();
    }

    public List<HomeTab> getTabList() {
        return tabList;
    }

    public String getBigGiftPath() {
        if (CommonUtils.isNotEmpty(bigGiftPath)) {
            return bigGiftPath;
        }
        // Fallback used before bigGiftPath is assigned in the constructor.
        return FileUtils.getDiskCacheDir(context, "big_prop_gift").getAbsolutePath();
    }


    /**
     * Linear search that returns the first gift with this id, or null.
     */
    public Gift getGiftWithId(int giftId) {
        for (Gift gift : giftList) {
            if (gift.getGiftId() == giftId) {
                return gift;
            }
        }
        return null;
    }

    /**
     * Builds the same path that downloadGiftIcon writes to; the file may not exist yet.
     */
    public String getGiftFile(int id) {
        return getGiftPath() + "/" + id + ".png";
    }

    public List<Gift> getGiftList() {
        return giftList;
    }

    public String getGiftPath() {
        if (CommonUtils.isNotEmpty(giftPath)) {
            return giftPath;
        }
        return FileUtils.getDiskCacheDir(context, "prop").getAbsolutePath();
    }

    public void initGiftData() {
        // Returns at once; the lists change later, when the config and package requests complete.
        ApiService.getAppConfig()
                .subscribe(this::downloadGiftIcon, Throwable::printStackTrace);
    }

    /**
     * True only if the gift is known and one of its tab ids belongs to a tab whose name equals the
     * localized "extravagant" string.
     */
    public boolean isExtravagantGift(int giftId) {
        Gift gift = getGiftWithId(giftId);
        if (gift == null) {
            return false;
        }
        for (HomeTab tab : tabList) {
            if (tab.getTabName().equals(context.getString(R.string.extravagant))) {
                if (gift.getTabIds().contains(tab.getTabid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For each gift, the first item with the same id sets its count. A new count of 0 removes the
     * gift, and i steps back so the next gift, which has moved into this index, is still checked.
     * For example, removing index 3 makes the loop continue at the former index 4. Ids not in
     * giftList are ignored.
     */
    public void updateProp(UpdateProp updateProp) {
        if (giftList == null) return;
        for (int i = 0; i < giftList.size(); i++) {
            int index = -1;
            Gift gift = giftList.get(i);
            for (int j = 0; j < updateProp.getPropItemModels().size(); j++) {
                if (gift.getGiftId() != updateProp.getPropItemModels().get(j).getId()) {
                    continue;
                }
                gift.setNum(updateProp.getPropItemModels().get(j).getNum());
                if (gift.getNum() == 0) {
                    index = i;
                }
                if (index >= 0) {
                    giftList.remove(index);
                    i--;
                }
                break;
            }
        }
    }

    /**
     * Adds the received number to a gift already in the list, for example 3 + 2 = 5. An unknown id
     * triggers a full refetch instead.
     */
    public void updatePropItem(PropGift.PropModel propModel) {
        update = true;
        boolean existInPackage = false;
        if (giftList != null) {
            for (int i = 0; i < giftList.size(); i++) {
                Gift gift = giftList.get(i);
                if (gift.getGiftId() == propModel.getId()) {
                    gift.setNum(gift.getNum() + propModel.getNumber());
                    existInPackage = true;
                    break;
                }
            }
        }
        if (!existInPackage) {
            initGiftData();
        }
    }

    /**
     * Each instance downloads one URL to one path using RxHttp and is queued on threadPool by
     * downloadBigGift.
     */
    private class DownFileRunnable implements Runnable {

        private String url;
        private String destPath;

        DownFileRunnable(String url, String destPath) {
            this.url = url;
            this.destPath = destPath;
        }

        @Override
        public void run() {
            // Downloads the file and unpacks it into the big gift folder when it is a zip archive.
            RxHttp.get(url)
                    .asParser(new DownloadParser(destPath))
                    .doOnNext(path -> {
                        // The suffix of the path emitted after the download decides this, so
                        // non-zip files stay at destPath as they are.
                        if (!path.endsWith(".zip")) {
                            return;
                        }
                        FileUtils.unzip(path, bigGiftPath + "/");
                    }).subscribe(path -> { }, Throwable::printStackTrace);
        }
    }


}
