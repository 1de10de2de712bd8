// Stand-in for the Tencent LiteAV player SDK (com.tencent.rtmp), ARM-only native code that can't load
// here. The player plays nothing: startPlay returns -1 (not started), isPlaying() stays false and no
// play event is raised, so the caller keeps showing its loading/cover state.
package com.tencent.rtmp;

import android.content.Context;
import android.util.Log;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_FLV = 1;

    private static final String TAG = "TXLivePlayer";

    private TXCloudVideoView playerView;
    private ITXLivePlayListener listener;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public int startPlay(String playUrl, int playType) {
        Log.w(TAG, "not played (no live player here): " + playUrl);
        return -1;
    }

    public int stopPlay(boolean isNeedClearLastImg) {
        return 0;
    }

    public void pause() {
    }

    public void resume() {
    }

    public boolean isPlaying() {
        return false;
    }
}
