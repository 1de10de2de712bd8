package com.zalveren.album.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Intents to open media in other apps.
 */
public final class IntentUtils {

    private IntentUtils() {
    }

    /** Plays a video file in a player app; a content uri of the media store avoids a file provider. */
    public static Intent createVideoIntent(Context context, String videoPath) {
        Uri uri = Uri.fromFile(new File(videoPath));
        android.database.Cursor cursor = context.getContentResolver().query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Video.Media._ID}, MediaStore.Video.Media.DATA + "=?", new String[]{videoPath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                uri = Uri.withAppendedPath(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, String.valueOf(cursor.getLong(0)));
            }
            cursor.close();
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        return intent;
    }
}
