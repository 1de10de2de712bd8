/*
 * Probes hardware by using it: the camera by opening and orienting it, the microphone by starting
 * a recording. The device is released on every path, and any Exception yields false.
 */
package com.zalveren.miaolive.util;

import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

public class DeviceCheck {
    @SuppressWarnings("deprecation")
    public static boolean hasCamera() {
        Camera camera = null;
        try {
            // Failure to open, for example while another app holds the camera, throws a
            // RuntimeException that the first catch turns into false.
            camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
            camera.setDisplayOrientation(90);
        } catch (Exception e) {
            if (camera != null)
                camera.release();
            return false;
        } catch (Throwable e) {
            if (camera != null)
                camera.release();
            throw e;
        }
        camera.release();
        return true;
    }


    @SuppressWarnings("deprecation")
    public static boolean hasMicrophone() {
        AudioRecord recorder = null;
        int recordingState;
        try {
            int sampleRate = 22050;
            // An unsupported setting makes getMinBufferSize return a negative code, which the
            // AudioRecord constructor rejects with an exception, giving false.
            int bufferSize = AudioRecord.getMinBufferSize(sampleRate,
                    AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT);
            recorder = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    sampleRate, AudioFormat.CHANNEL_CONFIGURATION_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, bufferSize);
            recorder.startRecording();
            recordingState = recorder.getRecordingState();
        } catch (Exception e) {
            if (recorder != null)
                recorder.release();
            return false;
        } catch (Throwable e) {
            if (recorder != null)
                recorder.release();
            throw e;
        }
        // Starting can fail without throwing, so the state is checked before true is reported.
        if (recordingState != AudioRecord.RECORDSTATE_RECORDING) {
            recorder.release();
            return false;
        }

        recorder.release();
        return true;
    }

    public static boolean canRecordAudio() {
        return hasMicrophone();
    }

    public static boolean canUseCamera() {
        return hasCamera();
    }
}
