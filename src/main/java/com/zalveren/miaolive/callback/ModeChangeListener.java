/*
 * Reports a page mode as an int and a fullscreen toggle as a boolean.
 */
package com.zalveren.miaolive.callback;

public interface ModeChangeListener {
    void onPageChanged(int mode);

    void onFullscreenChanged(boolean full);
}
