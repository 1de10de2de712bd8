/*
 * Plays a live FLV stream in a circular video view with a cover picture stacked on top, and hides
 * the cover once the player reports that playback has begun. play compares the processed url with
 * currentUrl to choose between resuming, starting a new stream or leaving the player alone. stop
 * and onDestroy both clear currentUrl, so the next play starts the stream afresh.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.zalveren.miaolive.util.StringUtil;

/**
 * Round live preview of a home-page anchor: the anchor's picture is shown until the stream's
 * first frames play in the circular video view under it. Playing the same url again only resumes.
 */
public class HomeVideoCircularView extends FrameLayout {

    private final TXLivePlayer player;
    private final PhotoView coverView;
    private String currentUrl;

    public HomeVideoCircularView(Context context, AttributeSet attrs) {
        super(context, attrs);
        VideoCircularView videoView = new VideoCircularView(context, null);
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        coverView = new PhotoView(context, null);
        // The cover is added after the video view, so it draws above the video until it is hidden.
        addView(coverView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        player = new TXLivePlayer(context);
        player.setPlayerView(videoView);
        player.setPlayListener(new ITXLivePlayListener() {
            @Override
            public void onPlayEvent(int event, Bundle param) {
                // Only the begin event is handled; after it the cover stays hidden until play or
                // stop shows it again.
                if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
                    coverView.setVisibility(GONE);
                }
            }

            @Override
            public void onNetStatus(Bundle status) {
            }
        });
    }

    public void play(String url, String coverUrl) {
        coverView.setImage(coverUrl);
        // The cover comes back unless the same url is already playing, so calling play(u) twice
        // while the stream runs leaves it hidden.
        if (TextUtils.isEmpty(url) || !TextUtils.equals(StringUtil.processUrl(url), currentUrl) || !player.isPlaying()) {
            coverView.setVisibility(VISIBLE);
        }
        if (TextUtils.isEmpty(url)) {
            stop();
            return;
        }
        String playUrl = StringUtil.processUrl(url);
        // Same url while paused resumes instead of restarting; same url while playing matches
        // neither branch, so nothing is restarted.
        if (TextUtils.equals(playUrl, currentUrl) && !player.isPlaying()) {
            player.resume();
        } else if (!TextUtils.equals(playUrl, currentUrl)) {
            player.startPlay(playUrl, TXLivePlayer.PLAY_TYPE_LIVE_FLV);
        }
        currentUrl = playUrl;
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    public void stop() {
        player.stopPlay(false);
        currentUrl = null;
        coverView.setVisibility(VISIBLE);
    }

    public void onDestroy() {
        player.stopPlay(true);
        // Detaching the listener means no late begin event can reach the cover after destruction.
        player.setPlayListener(null);
        currentUrl = null;
    }
}
