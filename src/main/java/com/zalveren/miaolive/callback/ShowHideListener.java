/*
 * Callback pair with no arguments, onShow and onHide, for show and hide transitions.
 */
package com.zalveren.miaolive.callback;

public interface ShowHideListener {

    void onShow();

    void onHide();
}
