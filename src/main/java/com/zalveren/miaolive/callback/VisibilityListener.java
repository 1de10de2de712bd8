/*
 * Single callback passing a boolean that says whether something is now visible.
 */
package com.zalveren.miaolive.callback;

public interface VisibilityListener {

    void onVisibilityChanged(boolean isVisible);
}
