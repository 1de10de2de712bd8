/*
 * Wraps a FontAdjustView in a full-width PopupWindow and registers itself as that view's listener,
 * so slider moves reach the subclass's onFontSizeChanged.
 */
package com.zalveren.miaolive.ui.view;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * The font-size slider as a popup along the bottom of a room; the room decides what a new size
 * does by overriding onFontSizeChanged.
 */
public abstract class FontAdjustPopup extends PopupWindow implements FontAdjustView.FontSizeChangeListener {

    private final FontAdjustView adjustView;

    public FontAdjustPopup(Activity activity) {
        super(activity);
        adjustView = new FontAdjustView(activity, null);
        adjustView.setBackgroundColor(Color.WHITE);
        adjustView.setOnFontChangeListener(this);
        setContentView(adjustView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // With a background drawable set, outside touches enabled and focus taken, a tap outside
        // the popup dismisses it.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
        setFocusable(true);
    }

    public void setFontSize(int size) {
        // This moves the slider without calling onFontSizeChanged, because FontAdjustView reports
        // only user moves.
        adjustView.setFontSize(size);
    }

    public void showAtBottom(View parent) {
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }
}
