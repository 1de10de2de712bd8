package com.zalveren.miaolive.callback;

import com.opensource.svgaplayer.SVGACallback;

/**
 * Supplies empty onPause, onStep and onRepeat, so a subclass overrides only the SVGACallback methods it
 * uses.
 */
public abstract class SvgaCallbackAdapter implements SVGACallback {
    @Override
    public void onPause() {
    }

    @Override
    public void onStep(int frame, double percentage) {

    }

    @Override
    public void onRepeat() {
    }
}
