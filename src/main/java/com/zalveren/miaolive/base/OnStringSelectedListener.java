/*
 * Callback that receives a selected string as its only argument.
 */
package com.zalveren.miaolive.base;

public interface OnStringSelectedListener {
    void onStringSelected(String text);
}
