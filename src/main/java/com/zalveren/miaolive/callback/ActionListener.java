/*
 * Callback interface with a single no-argument onAction method.
 */
package com.zalveren.miaolive.callback;

public interface ActionListener {
    void onAction();
}
