package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Room container that switches to the next (swipe up) or previous (swipe down) anchor of the list
 * it was given, wrapping around at both ends. screenMode 1 means the room is in full-screen mode.
 */
public class RoomSlideLayout extends FrameLayout {

    public static int screenMode;

    private final int touchSlop;
    private final List<Object> anchors = new ArrayList<>();
    private int anchorIndex;
    private OnSlideListener listener;
    private float downX, downY;
    private boolean sliding;

    public RoomSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAnchors(List<?> anchors) {
        this.anchors.clear();
        if (anchors != null) this.anchors.addAll(anchors);
    }

    public void setAnchorIndex(int anchorIndex) {
        this.anchorIndex = Math.max(anchorIndex, 0);
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    /**
     * Drops a slide in progress and puts the room back in place.
     */
    public void closeSlide() {
        sliding = false;
        setTranslationY(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                sliding = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(ev.getX() - downX) * 2
                        && anchors.size() > 1 && (listener == null || listener.canSlide())) {
                    sliding = true;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // a drag that starts where no child takes the touch comes here from its first event on
        if (!sliding && !onInterceptTouchEvent(event)) {
            return event.getActionMasked() == MotionEvent.ACTION_DOWN || super.onTouchEvent(event);
        }
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setTranslationY(dy / 3);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                closeSlide();
                if (Math.abs(dy) > getHeight() / 6f && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int size = anchors.size();
                    anchorIndex = dy < 0 ? (anchorIndex + 1) % size : (anchorIndex - 1 + size) % size;
                    if (listener != null) listener.onSlideChanged(anchorIndex);
                }
                return true;
        }
        return true;
    }

    public interface OnSlideListener {
        boolean canSlide();

        void onSlideChanged(int index);
    }
}
