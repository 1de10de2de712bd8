/*
 * Plays one raw sound resource at a time through a single static MediaPlayer shared by all
 * callers. The completion and error handlers release that player and clear the field.
 */
package com.zalveren.miaolive.util;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * 播放Raw音效 SoundPlayer
 */

public class SoundPlayer {

    private static MediaPlayer player;

    public static void play(Context context, boolean loop, int soundResId, final OnCompleteListener listener) {
        try {
            // A player that is still playing is stopped, reset and released; an idle one is only
            // dropped from the field.
            if (player != null) {
                if (player.isPlaying()) {
                    player.stop();
                    player.reset();
                    player.release();
                }
                player = null;
            }

            // create returns null when the resource cannot be prepared; the next call then throws,
            // and the catch branch runs.
            player = MediaPlayer.create(context, soundResId);
            player.setLooping(loop);
            player.setOnErrorListener((mp, what, extra) -> {
                player.reset();
                player.release();
                player = null;
                return false;
            });
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            // The listener runs after the field is cleared, so a callback that calls play again
            // starts with no player.
            player.setOnCompletionListener(mp -> {
                player.reset();
                player.release();
                player = null;
                if (listener != null) {
                    listener.onComplete();
                }
            });
            player.start();
        } catch (Exception e) {
            releaseIfPlaying();
        }

    }

    /**
     * Unlike stop, this releases without stopping or resetting. It does nothing when there is no
     * player or it is not playing.
     */
    public static void releaseIfPlaying() {
        if (player != null && player.isPlaying()) {
            player.release();
            player = null;
        }
    }

    public static void stop() {
        if (player != null && player.isPlaying()) {
            player.stop();
            player.reset();
            player.release();
            player = null;
        }
    }

    public interface OnCompleteListener {
        void onComplete();
    }
}
