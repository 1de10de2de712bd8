/*
 * Builds the video albums in one pass over a media-store query of videos with a size above zero,
 * newest added first. Each row whose file exists becomes one Video that is added to both its
 * bucket's album and the all album, so the two lists share objects and keep newest-first order.
 * The LinkedHashMap keeps bucket albums in the order their first, that is newest, video appeared;
 * the result is the all album followed by them.
 */
package com.zalveren.album.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.malai.bfirelive.R;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's videos from the media store, newest first, into one album per folder
 * (bucket), after an "all videos" album (id -1). Files that no longer exist are skipped. Runs on
 * a background thread.
 */
public final class VideoAlbumLoader {

    public static final int ALL_ALBUM_ID = -1;

    private VideoAlbumLoader() {
    }

    public static List<VideoAlbum> load(Context context) {
        VideoAlbum all = new VideoAlbum();
        all.setId(ALL_ALBUM_ID);
        Map<Integer, VideoAlbum> buckets = new LinkedHashMap<>();
        // The cursor getters below read by position, 0 to 4, in this order; reordering the columns
        // means changing those indexes.
        String[] projection = {
                MediaStore.Video.Media._ID,
                MediaStore.Video.Media.DATA,
                MediaStore.Video.Media.DURATION,
                MediaStore.Video.Media.BUCKET_ID,
                MediaStore.Video.Media.BUCKET_DISPLAY_NAME};
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection, MediaStore.Video.Media.SIZE + ">0", null,
                MediaStore.Video.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(1);
                if (path == null || !new File(path).exists()) continue;
                Video video = new Video(cursor.getInt(0), path, cursor.getLong(2));
                int bucketId = cursor.getInt(3);
                VideoAlbum album = buckets.get(bucketId);
                if (album == null) {
                    album = new VideoAlbum();
                    album.setId(bucketId);
                    album.setName(cursor.getString(4));
                    buckets.put(bucketId, album);
                }
                album.getVideos().add(video);
                all.getVideos().add(video);
            }
        }
        // Set even when no rows were read or the cursor is null, so the result always holds at
        // least the all album, possibly empty.
        all.setName(context.getString(R.string.album_all_videos));
        List<VideoAlbum> albums = new ArrayList<>();
        albums.add(all);
        albums.addAll(buckets.values());
        return albums;
    }
}
