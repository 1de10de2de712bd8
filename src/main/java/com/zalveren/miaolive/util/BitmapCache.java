/*
 * Holds one process-wide LRU cache of bitmaps keyed by string, reached through a singleton that is
 * created lazily.
 */
package com.zalveren.miaolive.util;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.zalveren.miaolive.manager.ShareTaskManager;

public class BitmapCache {
    private static volatile BitmapCache instance;
    /**
     * sizeOf counts bytes (rowBytes times height), so the limit is 2 MiB. Eight 256 by 256
     * ARGB_8888 bitmaps of 262144 bytes each fill it.
     */
    private LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(2 * 1024 * 1024){
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getRowBytes()*value.getHeight();
        }
    };

    private BitmapCache(){}

    public static BitmapCache getInstance(){
        if (instance==null){
            synchronized (ShareTaskManager.class){
                if (instance==null){
                    instance = new BitmapCache();
                }
            }
        }
        return instance;
    }


    public Bitmap get(String key){
        return cache.get(key);
    }

    public void put(String key,Bitmap bitmap){
        // The first bitmap stored under a key wins: an existing entry is kept, and a null bitmap
        // is ignored.
        if (get(key)==null&&bitmap!=null){
            cache.put(key,bitmap);
        }
    }

}
