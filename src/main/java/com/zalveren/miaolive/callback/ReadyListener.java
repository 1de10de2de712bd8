/*
 * Callback pair with no arguments, onReady and onReset, for readiness and reset.
 */
package com.zalveren.miaolive.callback;

public interface ReadyListener {
    void onReady();

    void onReset();
}
