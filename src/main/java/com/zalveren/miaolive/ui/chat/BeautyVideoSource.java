/*
 * Captures camera frames through a beauty camera engine and exposes them as a texture-based custom
 * video source. Calling setSurfaceView starts everything: it builds the engine from LiveParameter
 * settings, forwards each processed texture to the frame consumer, restores saved beauty settings
 * after a short delay, and hands the video source to the host. The IVideoSource lifecycle
 * callbacks set the consumer and the started flag that pushTextureFrame checks, so frames are
 * dropped until the consumer has initialized and started. Each beauty change is applied to the
 * engine and saved under the beauty_params key.
 */
package com.zalveren.miaolive.ui.chat;

import android.opengl.GLSurfaceView;

import androidx.fragment.app.FragmentActivity;

import com.zalveren.miaolive.callback.BeautyTypeListener;
import com.zalveren.miaolive.manager.ConfigManager;
import com.zalveren.miaolive.model.AnchorBeautyType;
import com.zalveren.miaolive.model.LiveParameter;
import com.zalveren.miaolive.util.JsonUtil;
import com.zalveren.miaolive.util.KvStore;

import camera.beauty.effect.core.VideoSourceHost;
import camera.beauty.effect.core.BeautyCameraEngine;

import io.agora.rtc.mediaio.IVideoFrameConsumer;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.mediaio.MediaIO;

import java.util.HashMap;

/**
 * 美颜 Video Source
 * 使用美颜引擎 SDK 进行自定义视频采集 + 美颜处理
 */
public class BeautyVideoSource implements BeautyTypeListener {

    /**
     * Static, so values from setResolution are shared by every instance; only setResolution and
     * getResolution use them, and the engine is sized from LiveParameter instead.
     */
    private static int captureWidth = 1280, captureHeight = 720;

    private final boolean initialized = true;
    /**
     * Starts true, so renderFrame does nothing until resume is called.
     */
    private boolean paused = true;
    /**
     * Set and cleared by the video source's onStart and onStop, and read on each texture callback.
     */
    private boolean sourceStarted = false;

    private IVideoFrameConsumer frameConsumer;

    private GLSurfaceView surfaceView;
    private final FragmentActivity activity;
    private final VideoSourceHost callback;
    private BeautyCameraEngine beautyEngine;

    private AnchorBeautyType beautyType;

    public BeautyVideoSource(FragmentActivity activity, VideoSourceHost callback) {
        this.activity = activity;
        this.callback = callback;
    }

    /**
     * Sends one texture with a fixed 720 by 1280 size, 180 rotation and wall-clock timestamp;
     * frames before onStart or after onDispose are dropped.
     */
    private void pushTextureFrame(float[] matrix, int textureId) {
        if (sourceStarted && frameConsumer != null) {
            frameConsumer.consumeTextureFrame(textureId, MediaIO.PixelFormat.TEXTURE_2D.intValue(), 720, 1280, 180, System.currentTimeMillis(), matrix);
        }
    }

    /**
     * Falls back to a default AnchorBeautyType when nothing was restored; going through
     * onBeautyTypeChanged also saves the settings again.
     */
    private void applyBeauty() {

        if (beautyType == null) {
            beautyType = new AnchorBeautyType();
        }
        onBeautyTypeChanged(beautyType);
    }

    /**
     * With a null host the source is built but never registered.
     */
    private void registerVideoSource() {
        IVideoSource videoSource = new IVideoSource() {

            @Override
            public boolean onInitialize(IVideoFrameConsumer iVideoFrameConsumer) {
                frameConsumer = iVideoFrameConsumer;
                return true;
            }

            @Override
            public boolean onStart() {
                sourceStarted = true;
                return true;
            }

            @Override
            public void onStop() {
                sourceStarted = false;
            }

            @Override
            public void onDispose() {
                frameConsumer = null;
            }

            @Override
            public int getBufferType() {
                return MediaIO.BufferType.TEXTURE.intValue();
            }


        };
        if (callback != null) {
            callback.setVideoSource(videoSource);
        }
    }

    /**
     * Needs surfaceView set first, since the engine renders into it and it schedules the delayed
     * apply. A frame rate of 0 becomes 20, e.g. 0 gives 20 and 25 stays 25.
     */
    private void startCapture() {
        LiveParameter parameter = LiveParameter.getInstance();

        beautyEngine =
                new BeautyCameraEngine(activity, surfaceView, parameter.getCaptureWidth(), parameter.getCaptureHeight(), parameter
                        .getMaxRate(), parameter.getFrame() == 0 ? 20 : parameter.getFrame());
        beautyEngine.setLicense(ConfigManager.getInstance().getSenseMeLicense());

        // 单位矩阵，作为纹理帧的变换矩阵
        float[] matrix = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};
        beautyEngine.setOnTextureAvailableListener(textureId -> pushTextureFrame(matrix, textureId));
        beautyEngine.startCapture();

        // Restores what onBeautyTypeChanged saved; a null result is replaced with defaults in
        // applyBeauty.
        beautyType = JsonUtil.fromJson(KvStore.getString("beauty_params", ""), AnchorBeautyType.class);

        surfaceView.postDelayed(() -> applyBeauty(), 500);

        registerVideoSource();
    }

    public void pause() {
        if (beautyEngine != null) {
            beautyEngine.pause();
        }
        paused = true;
    }

    public void resume() {
        if (beautyEngine != null) {
            beautyEngine.resume();
        }
        paused = false;
    }

    /**
     * Reflects only pause and resume calls, not whether capture or the source has started.
     */
    public boolean isRunning() {
        return !paused;
    }

    public Integer[] getResolution() {
        return new Integer[]{captureWidth, captureHeight};
    }

    public boolean isSupported() {
        return initialized;
    }

    public void renderFrame() {
        if (paused || beautyEngine == null) {
            return;
        }
        beautyEngine.requestRender();
    }


    public void setResolution(int width, int height) {
        captureWidth = width;
        captureHeight = height;
    }

    /**
     * Starts capture at once; a second call builds and registers another engine and video source.
     */
    public void setSurfaceView(GLSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
        startCapture();
    }

    /**
     * Requires beautyEngine, so it works only after setSurfaceView. Each parameter id in the map
     * is pushed, then filter strength and style, and the whole object is stored as JSON for the
     * next startCapture.
     */
    @Override
    public void onBeautyTypeChanged(AnchorBeautyType bombBeauty) {

        HashMap<Integer, Float> beautyArray = bombBeauty.getBeautyArray();
        for (int type : beautyArray.keySet()) {
            beautyEngine.setBeautyParam(type, beautyArray.get(type));
        }
        beautyEngine.setFilterStrength(bombBeauty.getFilterValue());
        beautyEngine.setFilterStyle(bombBeauty.getFilterMode());
        beautyType = bombBeauty;
        KvStore.putString("beauty_params", JsonUtil.toJson(bombBeauty));
    }
}
