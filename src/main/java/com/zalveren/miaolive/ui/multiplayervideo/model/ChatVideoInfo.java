package com.zalveren.miaolive.ui.multiplayervideo.model;

import com.zalveren.miaolive.model.RoomUser;

import java.util.List;

/**
 * Stream settings of a multi-player room (frame rate, bitrate, RTC channel) and its seat anchors.
 */
public class ChatVideoInfo {
    public int frame;
    public int bitrate;
    public String channel;
    public List<RoomUser> anchorList;
}
