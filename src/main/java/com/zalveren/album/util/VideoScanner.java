package com.zalveren.album.util;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Environment;

import java.io.File;

/**
 * Asks the media scanner to index the camera folder, so videos recorded just before the picker
 * opened are found; release disconnects from the scanner.
 */
public class VideoScanner implements MediaScannerConnection.MediaScannerConnectionClient {

    private MediaScannerConnection connection;

    public VideoScanner(Context context) {
        connection = new MediaScannerConnection(context.getApplicationContext(), this);
        connection.connect();
    }

    @Override
    public void onMediaScannerConnected() {
        File camera = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File[] files = camera.listFiles();
        if (files == null || connection == null) return;
        for (File file : files) {
            connection.scanFile(file.getAbsolutePath(), null);
        }
    }

    @Override
    public void onScanCompleted(String path, android.net.Uri uri) {
    }

    public void release() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
