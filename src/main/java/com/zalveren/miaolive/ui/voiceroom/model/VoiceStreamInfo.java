package com.zalveren.miaolive.ui.voiceroom.model;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.multiplayervideo.model.ChatVideoInfo;

import java.util.List;

/**
 * The voice-room seat list: the server name is the RTC channel the seats talk in.
 */
public class VoiceStreamInfo extends ChatVideoInfo {

    public VoiceStreamInfo(String serverName, List<RoomUser> anchorList) {
        this.channel = serverName;
        this.anchorList = anchorList;
    }
}
