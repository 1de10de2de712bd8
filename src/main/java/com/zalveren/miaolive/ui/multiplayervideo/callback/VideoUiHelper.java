/*
 * Holds two static methods, each taking a MultiplayGiftListener.
 */
package com.zalveren.miaolive.ui.multiplayervideo.callback;

public final class VideoUiHelper {
    public static void showPanel(MultiplayGiftListener fragment) {

    }

    public static void dismissPanel(MultiplayGiftListener listener) {

    }
}
