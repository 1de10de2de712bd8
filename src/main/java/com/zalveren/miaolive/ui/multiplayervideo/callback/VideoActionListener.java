/*
 * Callback pair with two no-argument methods for opening and closing.
 */
package com.zalveren.miaolive.ui.multiplayervideo.callback;

public interface VideoActionListener {
    void onOpen();

    void onClose();
}
