/*
 * Extends the base mic message with an audio flag at offset 12, a ret code at 16 and a 256-byte
 * rtmp_flv string at 20, all read by ModelParseUtil.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import struct.codec.annotation.StructField;

public class VoiceUpMic extends VideoChatDownMic {


    // 是否开启音频
    @StructField(index = 3)
    private int isAudioOpen;
    @StructField(index = 4)
    private int ret;
    @StructField(index = 5, length = 256)
    private String rtmp_flv;


    public void setIsAudioOpen(int isAudioOpen) {
        this.isAudioOpen = isAudioOpen;
    }

    /**
     * Returns the raw int; nothing here decides which values mean the audio is open.
     */
    public int getIsAudioOpen() {
        return isAudioOpen;
    }

    public void setRet(int ret) {
        this.ret = ret;
    }

    public int getRet() {
        return ret;
    }

    public void setRtmp_flv(String rtmp_flv) {
        this.rtmp_flv = rtmp_flv;
    }

    public String getRtmp_flv() {
        return rtmp_flv;
    }

}
