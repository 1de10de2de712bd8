package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * Effect layer (broken-screen layer) that sits directly above the gift channel: it is given the
 * gift channel's screen Y and moves its bottom edge there; release hides it again.
 */
public class SbLayout extends RelativeLayout {

    private int screenY = -1;

    public SbLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(int screenY) {
        setScreenY(screenY);
        setVisibility(VISIBLE);
    }

    public void setState(int screenY) {
        show(screenY);
    }

    public void setScreenY(int screenY) {
        this.screenY = screenY;
        post(this::placeAboveChannel);
    }

    private void placeAboveChannel() {
        if (screenY < 0 || getHeight() == 0) return;
        int[] location = new int[2];
        getLocationOnScreen(location);
        int currentBottom = location[1] - (int) getTranslationY() + getHeight();
        setTranslationY(screenY - currentBottom);
    }

    public void release() {
        screenY = -1;
        setTranslationY(0);
        removeAllViews();
        setVisibility(GONE);
    }
}
