/*
 * Records the screen to a video file as a started service. onStartCommand reads the capture
 * permission result and recording settings from the intent, then builds a MediaProjection, a
 * MediaRecorder, and a virtual display that mirrors the screen into the recorder's input surface,
 * and starts recording. Stopping the service, or the system ending the projection, runs onDestroy,
 * which releases the display, recorder and projection in that order. The intent must carry a valid
 * projection result and a videoPath that has a parent folder.
 */
package com.zalveren.miaolive.util;

import android.annotation.TargetApi;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.IBinder;

import java.io.File;
import java.io.IOException;

public class ScreenRecordService extends Service {

    private MediaProjection mediaProjection;
    private MediaRecorder mediaRecorder;
    private VirtualDisplay virtualDisplay;
    private AudioManager audioManager;

    private int resultCode;
    private int density;
    private int width;
    private int height;
    private Intent resultData;
    private boolean quality;
    private boolean audio;
    private String videoPath;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private MediaProjection createMediaProjection() {
        MediaProjectionManager manager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        return manager.getMediaProjection(resultCode, resultData);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private MediaRecorder createMediaRecorder() {
        // Setup follows MediaRecorder's required order: sources, then output format, then file,
        // size and encoders, then prepare.
        MediaRecorder mediaRecorder = new MediaRecorder();
        try {
            if (audio) {
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            }
            mediaRecorder.setVideoSource(MediaRecorder.VideoSource.SURFACE);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            // getParentFile is null for a bare file name, which would throw here; a missing folder
            // is created.
            File file = new File(videoPath).getParentFile();
            if (!file.exists()) {
                file.mkdirs();
            }
            mediaRecorder.setOutputFile(videoPath);
            mediaRecorder.setVideoSize(width, height);
            mediaRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            if (audio) {
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // Bit rate scales with pixel count. At the default 720x1280, quality true gives
            // 921,600 bit/s at 30 fps and false gives 4,608,000 bit/s at 60 fps.
            if (quality) {
                mediaRecorder.setVideoEncodingBitRate(1 * width * height);
                mediaRecorder.setVideoFrameRate(30);
            } else {
                mediaRecorder.setVideoEncodingBitRate(5 * width * height);
                mediaRecorder.setVideoFrameRate(60);
            }
            // Unmutes the microphone before recording starts, so the audio track is not silent.
            audioManager.setMicrophoneMute(false);
            mediaRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            mediaRecorder.release();
            return null;
        }
        return mediaRecorder;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private VirtualDisplay createVirtualDisplay() {
        // The display's output goes straight into the recorder's surface, so the recorder must
        // already be prepared.
        return mediaProjection.createVirtualDisplay("ScreenRecordingService", width, height, density, DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, mediaRecorder.getSurface(), null, null);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The display is released first, so nothing draws into the recorder's surface while it
        // stops.
        if (virtualDisplay != null) {
            virtualDisplay.release();
            virtualDisplay = null;
        }
        if (mediaRecorder != null) {
            // Cleared so that stopping does not report errors to an old listener.
            mediaRecorder.setOnErrorListener(null);
            try {
                // stop throws a RuntimeException when too little was recorded, for example right
                // after start; that is logged and cleanup continues.
                mediaRecorder.stop();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            mediaRecorder.reset();
            mediaRecorder.release();
            mediaRecorder = null;
        }
        if (mediaProjection != null) {
            mediaProjection.stop();
            mediaProjection = null;
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        this.audioManager = am;

        // Defaults are 720x1280 at density 1, with quality and audio on.
        this.resultCode = intent.getIntExtra("code", -1);
        this.resultData = intent.getParcelableExtra("data");
        this.width = intent.getIntExtra("width", 720);
        this.height = intent.getIntExtra("height", 1280);
        this.density = intent.getIntExtra("density", 1);
        this.videoPath = intent.getStringExtra("videoPath");
        this.quality = intent.getBooleanExtra("quality", true);
        this.audio = intent.getBooleanExtra("audio", true);

        mediaProjection = createMediaProjection();
        // Since Android 14 capture needs a projection callback first; a stop from the system ends the service.
        mediaProjection.registerCallback(new MediaProjection.Callback() {
            @Override
            public void onStop() {
                stopSelf();
            }
        }, null);
        mediaRecorder = createMediaRecorder();
        // Without a recorder there is nothing to record, so the service stops.
        if (mediaRecorder == null) {
            stopSelf();
            return Service.START_NOT_STICKY;
        }
        // The display is created only after the recorder is prepared, and recording starts last.
        virtualDisplay = createVirtualDisplay();
        mediaRecorder.start();
        // NOT_STICKY: the system does not recreate the service after its process is killed.
        return Service.START_NOT_STICKY;
    }

}
