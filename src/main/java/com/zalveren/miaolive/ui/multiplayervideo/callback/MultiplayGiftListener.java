package com.zalveren.miaolive.ui.multiplayervideo.callback;

import com.zalveren.miaolive.model.Gift;

/**
 * Gift flow callbacks. The two gift methods receive the Gift involved.
 */
public interface MultiplayGiftListener {

    void onEnd();

    void onFailed();

    void onReady();

    void onCancel();

    /** The panel was closed without Send (the gift it showed then): nothing is sent and nothing is asked. */
    default void onPanelHidden(Gift gift) {
    }

    void onGiftReceived(Gift gift);
}
