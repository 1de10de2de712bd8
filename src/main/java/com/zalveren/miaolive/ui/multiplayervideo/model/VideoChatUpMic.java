/*
 * Extends the base mic message with show-video, ret and two fixed-width strings, which
 * ModelParseUtil reads at offsets 12, 16, 20 and 52.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import struct.codec.annotation.StructField;

public class VideoChatUpMic extends VideoChatDownMic {

    @StructField(index = 3)
    private int showVideo;
    @StructField(index = 4)
    private int ret;
    @StructField(index = 5, length = 32)
    private String RTMP_key;
    @StructField(index = 6, length = 4)
    private String RTMP_pid;

    /**
     * Has package access, so only code in this package, such as ModelParseUtil, can set it.
     */
    void setShowVideo(int showVideo) {
        this.showVideo = showVideo;
    }

    /**
     * Only a value of 1 means shown.
     */
    public boolean isShowVideo() {
        return showVideo == 1;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return ret;
    }

    public void setRTMP_key(String RTMP_key) {
        this.RTMP_key = RTMP_key;
    }

    public String getRTMP_key() {
        return RTMP_key;
    }

    public void setRTMP_pid(String RTMP_pid) {
        this.RTMP_pid = RTMP_pid;
    }

    public String getRTMP_pid() {
        return RTMP_pid;
    }
}
