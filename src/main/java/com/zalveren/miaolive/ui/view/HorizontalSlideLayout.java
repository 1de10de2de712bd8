/*
 * Slides every child left by translating it with -offset, where offset runs from 0 (closed) to
 * slideWidth (opened). onInterceptTouchEvent takes a horizontal drag away from the children, and
 * onTouchEvent then moves offset directly. On release it animates to the nearer end, and
 * toggleSlide animates to the other end. opened is set when an animation starts, so the state
 * callback fires at the start of the motion, not when it finishes.
 */
package com.zalveren.miaolive.ui.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Layer that slides its children sideways: closed, the children sit where the layout puts them;
 * opened, they are shifted left by the slide width (60% of the layout), uncovering the panel on the
 * right. Every step reports each child's new left edge to the listener.
 */
public class HorizontalSlideLayout extends FrameLayout {

    public static final int STATE_CLOSED = 0;
    public static final int STATE_OPENED = 1;

    private final int touchSlop;
    private OnSlideListener listener;
    /**
     * Current left shift of the children in pixels, kept between 0 and slideWidth by drags and
     * animations.
     */
    private float offset;
    private float downX, downY, downOffset;
    private boolean dragging;
    private boolean opened;
    private ValueAnimator animator;

    public HorizontalSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlideListener(OnSlideListener listener) {
        this.listener = listener;
    }

    public boolean isOpened() {
        return opened;
    }

    public void resetSlide() {
        opened = false;
        moveTo(0);
        notifyState();
    }

    public void toggleSlide() {
        animateTo(!opened);
    }

    private float slideWidth() {
        // This is read at each use, so after a resize the open width follows the new width: a 500
        // px layout opens by 300 px.
        return getWidth() * 0.6f;
    }

    private void moveTo(float newOffset) {
        // diff is the step in offset. Children move the opposite way, so -diff is reported as
        // their horizontal change; offset going from 100 to 130 reports -30.
        int diff = (int) (newOffset - offset);
        offset = newOffset;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setTranslationX(-offset);
            if (listener != null) {
                listener.onSlide(child, (int) child.getX(), -diff, child.getTop(), 0);
            }
        }
    }

    private void animateTo(boolean open) {
        opened = open;
        // The running animation is cancelled so two animators never drive offset at once; the new
        // one starts from wherever offset stopped.
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, open ? slideWidth() : 0);
        animator.setDuration(250);
        animator.addUpdateListener(a -> moveTo((float) a.getAnimatedValue()));
        animator.start();
        notifyState();
    }

    private void notifyState() {
        if (listener != null) listener.onSlideStateChanged(opened ? STATE_OPENED : STATE_CLOSED);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downOffset = offset;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Only a move past the touch slop that is more horizontal than vertical takes the
                // gesture; vertical moves still reach the children.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    if (animator != null) animator.cancel();
                    // downOffset is rebased on the offset where a cancelled animation stopped, so
                    // the drag continues from the visible position.
                    downOffset = offset;
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) return super.onTouchEvent(event);
        // Dragging left raises offset: with downOffset 0, a 50 px move to the left gives a target
        // of 50. The result is clamped to 0..slideWidth.
        float target = Math.max(0, Math.min(slideWidth(), downOffset - (event.getX() - downX)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(target);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Past half the slide width it opens, otherwise it closes; with a 500 px width the
                // slide is 300 px, so a target of 160 opens.
                animateTo(target > slideWidth() / 2);
                break;
        }
        return true;
    }

    public interface OnSlideListener {
        void onSlideStateChanged(int status);

        void onSlide(View child, int currentLeft, int diffX, int currentTop, int diffY);
    }
}
