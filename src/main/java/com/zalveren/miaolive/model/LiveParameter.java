/*
 * Keeps one shared copy of the anchor's capture settings for the whole process. The socket
 * callback overwrites it through init, and readers reach it through getInstance.
 */
package com.zalveren.miaolive.model;

import com.zalveren.miaolive.util.ByteUtils;

/**
 * The anchor's capture settings (socket callback onNotifyVideoInfo), one per process. Layout:
 * captureWidth int 0, captureHeight 4, maxRate 8, frame 12.
 */
public class LiveParameter {
    private int captureWidth;
    private int captureHeight;
    private int maxRate;
    private int frame;

    /**
     * Created eagerly when the class loads; until init runs, all four values are 0.
     */
    private static final LiveParameter instance = new LiveParameter();

    public static LiveParameter getInstance() {
        return instance;
    }

    /**
     * Each call replaces all four values with the ints at offsets 0, 4, 8 and 12, so the buffer
     * must hold at least 16 bytes.
     */
    public void init(byte[] buffer) {
        captureWidth = ByteUtils.readInt(buffer, 0);
        captureHeight = ByteUtils.readInt(buffer, 4);
        maxRate = ByteUtils.readInt(buffer, 8);
        frame = ByteUtils.readInt(buffer, 12);
    }

    public int getCaptureWidth() {
        return captureWidth;
    }

    public int getCaptureHeight() {
        return captureHeight;
    }

    public int getMaxRate() {
        return maxRate;
    }

    public int getFrame() {
        return frame;
    }
}
