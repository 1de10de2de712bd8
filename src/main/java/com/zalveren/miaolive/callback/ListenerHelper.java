/*
 * Holds a static notifyValue that takes a ModeChangeListener and an int; its body is empty.
 */
package com.zalveren.miaolive.callback;

public final class ListenerHelper {
    public static void notifyValue(ModeChangeListener valueListener, int value) {
    }
}
