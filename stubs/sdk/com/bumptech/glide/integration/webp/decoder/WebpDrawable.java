// Stand-in for GlideWebpDecoder's WebpDrawable (com.bumptech.glide.integration.webp.decoder), whose
// native decoder can't load here. No decoder is registered with Glide, so loads "as WebpDrawable"
// fail through the request listener's onLoadFailed; this class is only the drawable type. It draws
// nothing; start() runs no frames and reports the animation ended at once.
package com.bumptech.glide.integration.webp.decoder;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;

import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import java.util.ArrayList;
import java.util.List;

public class WebpDrawable extends Drawable implements Animatable, Animatable2Compat {

    private final List<AnimationCallback> callbacks = new ArrayList<>();
    private int loopCount;
    private boolean running;

    public void setLoopCount(int loopCount) {
        this.loopCount = loopCount;
    }

    @Override
    public void start() {
        if (running) {
            return;
        }
        running = true;
        for (AnimationCallback c : new ArrayList<>(callbacks)) {
            c.onAnimationStart(this);
        }
        stop();
    }

    @Override
    public void stop() {
        if (!running) {
            return;
        }
        running = false;
        for (AnimationCallback c : new ArrayList<>(callbacks)) {
            c.onAnimationEnd(this);
        }
    }

    @Override
    public boolean isRunning() {
        return running;
    }

    @Override
    public void registerAnimationCallback(AnimationCallback animationCallback) {
        if (animationCallback != null && !callbacks.contains(animationCallback)) {
            callbacks.add(animationCallback);
        }
    }

    @Override
    public boolean unregisterAnimationCallback(AnimationCallback animationCallback) {
        return callbacks.remove(animationCallback);
    }

    @Override
    public void clearAnimationCallbacks() {
        callbacks.clear();
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    @SuppressWarnings("deprecation")
    public int getOpacity() {
        return PixelFormat.TRANSPARENT;
    }
}
