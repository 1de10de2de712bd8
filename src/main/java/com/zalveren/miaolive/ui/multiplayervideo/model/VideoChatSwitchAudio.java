/*
 * Carries an audio on/off switch for one slot. ModelParseUtil fills index and status from an
 * 8-byte message, while userid has no StructField and ModelParseUtil never sets it, so it stays 0
 * until setUserid is called.
 */
package com.zalveren.miaolive.ui.multiplayervideo.model;

import struct.codec.annotation.StructField;

/**
 * 开关音频
 **/

public class VideoChatSwitchAudio {

    /**
     * 索引
     */
    @StructField(index = 1)
    private int index;
    /**
     * 0音频关闭 1代表音频开启
     */
    @StructField(index = 2)
    private int status;

    /**
     * 对应房间的用户idx
     */
    private int userid;

    public VideoChatSwitchAudio() {
    }

    public VideoChatSwitchAudio(int index, int status) {
        this.index = index;
        this.status = status;
    }

    public int getIndex() {
        return index;
    }

    public int getStatus() {
        return status;
    }

    public int getUserid() {
        return userid;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }

    /**
     * Only status 1 counts as open; 0 and any other value give false.
     */
    public boolean isOpenAudio(){
        return status==1;
    }

}
