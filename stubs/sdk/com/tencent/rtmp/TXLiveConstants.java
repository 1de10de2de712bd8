// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), ARM-only native code that can't
// load here: the player event codes.
package com.tencent.rtmp;

public class TXLiveConstants {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
}
