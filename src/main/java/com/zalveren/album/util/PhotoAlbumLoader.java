package com.zalveren.album.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.malai.bfirelive.R;
import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images from the media store, newest first, into albums by folder
 * (bucket). The first album is "all photos" (id -1, named after the given name or "All photos"
 * when null); the camera folder is the default album. Files that no longer exist are
 * skipped. Runs on a background thread.
 */
public final class PhotoAlbumLoader {

    public static final int ALL_ALBUM_ID = -1;

    private PhotoAlbumLoader() {
    }

    public static List<PhotoAlbum> load(Context context, String allName) {
        PhotoAlbum all = new PhotoAlbum();
        all.setId(ALL_ALBUM_ID);
        all.setAll(true);
        all.setName(allName);
        Map<Integer, PhotoAlbum> buckets = new LinkedHashMap<>();
        String[] projection = {
                MediaStore.Images.Media.DATA,
                MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Images.Media.SIZE + ">0", null,
                MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path == null || !new File(path).exists()) continue;
                int bucketId = cursor.getInt(1);
                String bucketName = cursor.getString(2);
                PhotoAlbum album = buckets.get(bucketId);
                if (album == null) {
                    album = new PhotoAlbum();
                    album.setId(bucketId);
                    album.setName(bucketName);
                    album.setDefault("Camera".equalsIgnoreCase(bucketName));
                    buckets.put(bucketId, album);
                }
                PhotoItem item = new PhotoItem(path);
                album.addItem(album.getCount(), item);
                all.addItem(all.getCount(), item);
            }
        }
        List<PhotoAlbum> albums = new ArrayList<>();
        if (all.getName() == null) {
            all.setName(context.getString(R.string.album_all_photos));
        }
        albums.add(all);
        albums.addAll(buckets.values());
        return albums;
    }
}
