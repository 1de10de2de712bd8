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

    void onGiftSelected(Gift gift);

    void onGiftReceived(Gift gift);
}
