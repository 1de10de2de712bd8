/*
 * Compares the window's visible frame with the root view height on every global layout pass, and
 * reports only switches between open and closed. The constructor registers both callbacks, and the
 * layout callback is removed when the lifecycle is destroyed.
 */
package com.zalveren.miaolive.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

/**
 * Tells when the soft keyboard opens or closes over a view's window, until the lifecycle is
 * destroyed. The keyboard counts as open when it covers more than a quarter of the screen.
 */
public class SoftKeyboardWatcher implements ViewTreeObserver.OnGlobalLayoutListener, DefaultLifecycleObserver {

    public interface KeyboardListener {
        void onKeyboardChanged(boolean visible, int keyboardHeight);
    }

    private final View view;
    private KeyboardListener listener;
    /**
     * Starts false, so layouts with the keyboard closed report nothing until it first opens.
     */
    private boolean visible;

    public SoftKeyboardWatcher(View view, Lifecycle lifecycle) {
        this.view = view;
        view.getViewTreeObserver().addOnGlobalLayoutListener(this);
        lifecycle.addObserver(this);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public void setOnKeyboardChangeListener(KeyboardListener listener) {
        setKeyboardListener(listener);
    }

    @Override
    public void onGlobalLayout() {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        int screenHeight = view.getRootView().getHeight();
        int keyboardHeight = screenHeight - frame.bottom;
        // For example, a root height of 2000 and a frame bottom of 1200 give 800, which is above
        // 500, so the keyboard counts as open with height 800.
        boolean nowVisible = keyboardHeight > screenHeight / 4;
        if (nowVisible != visible) {
            visible = nowVisible;
            if (listener != null) {
                // A close always reports height 0, not the last measured gap.
                listener.onKeyboardChanged(visible, nowVisible ? keyboardHeight : 0);
            }
        }
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }
}
