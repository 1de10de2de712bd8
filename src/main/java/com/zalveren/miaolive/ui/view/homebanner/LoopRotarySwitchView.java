/*
 * Lays the children of a RelativeLayout on a circle by giving each one an X translation and a
 * scale from one shared angle in degrees. onLayout collects the children, and placeViews turns the
 * angle into positions, stacking order and the selected index. animateTo, dragging and the
 * auto-rotation runnable only change that angle. Item i is in front when angle + 360 * i / count
 * is a multiple of 360.
 */
package com.zalveren.miaolive.ui.view.homebanner;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Carousel that places its children on a horizontal circle of the given radius: the child in front
 * is full size, the others shrink towards the back by the scale factor. Dragging turns the circle,
 * and on release it settles on the nearest child; auto rotation turns it one item per interval in
 * the scroll direction. Tapping the front child reports a click, tapping another one turns it to
 * the front.
 */
public class LoopRotarySwitchView extends RelativeLayout {

    public enum ScrollDirection {
        left, right
    }

    public interface OnItemClickListener {
        void onItemClick(int position, View view);
    }

    public interface OnItemSelectedListener {
        void selected(int position, View view);
    }

    /**
     * Children in index order, rebuilt by onLayout whenever the child count changes; this index is
     * the position reported to listeners.
     */
    private final List<View> views = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private float radius = 200;
    private float scale = 0.5f;
    /**
     * Not bounded: it can pass 360 or go negative, and currentItem reduces it modulo the item
     * count.
     */
    private float angle;
    private boolean autoRotation;
    private long rotationInterval = 3000;
    private ScrollDirection scrollDirection = ScrollDirection.left;
    private OnItemClickListener itemClickListener;
    private OnItemSelectedListener itemSelectedListener;
    private float downX, downAngle;
    private boolean dragging;
    /**
     * Starts at -1 so the first placeViews always reports a selection.
     */
    private int selectedItem = -1;

    private final Runnable rotateRunnable = new Runnable() {
        @Override
        public void run() {
            // Ends the chain without reposting once auto rotation is off or there are no children.
            if (!autoRotation || views.isEmpty()) return;
            float step = 360f / views.size();
            // With 5 items the step is 72 degrees; left subtracts it, which brings the next higher
            // index to the front.
            animateTo(angle + (scrollDirection == ScrollDirection.left ? -step : step));
            handler.postDelayed(this, rotationInterval);
        }
    };

    public LoopRotarySwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public LoopRotarySwitchView setRadius(int radius) {
        this.radius = radius;
        requestLayout();
        return this;
    }

    public LoopRotarySwitchView setScale(float scale) {
        this.scale = scale;
        return this;
    }

    public LoopRotarySwitchView setAutoRotation(boolean autoRotation) {
        this.autoRotation = autoRotation;
        // Removing first keeps a single pending rotation even when this is called repeatedly.
        handler.removeCallbacks(rotateRunnable);
        if (autoRotation) handler.postDelayed(rotateRunnable, rotationInterval);
        return this;
    }

    public LoopRotarySwitchView setScrollDirection(ScrollDirection direction) {
        this.scrollDirection = direction;
        return this;
    }

    public LoopRotarySwitchView setRotationInterval(long interval) {
        this.rotationInterval = interval;
        return this;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.itemSelectedListener = listener;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each child gets a click listener bound to its index, replacing any click listener it
        // had.
        if (views.size() != getChildCount()) {
            views.clear();
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                final int position = i;
                views.add(child);
                child.setOnClickListener(v -> onChildClick(position, v));
            }
            placeViews();
        } else if (changed) {
            placeViews();
        }
    }

    private void onChildClick(int position, View view) {
        if (position == currentItem()) {
            if (itemClickListener != null) itemClickListener.onItemClick(position, view);
        } else {
            float target = -position * 360f / views.size();
            // Moves the target to the copy nearest the current angle: with 4 items, angle -350 and
            // position 1, target -90 becomes -450, a 100 degree turn instead of 260.
            target += Math.round((angle - target) / 360f) * 360f;
            animateTo(target);
        }
    }

    private int currentItem() {
        if (views.isEmpty()) return -1;
        float step = 360f / views.size();
        // Rounding picks the item nearest the front, and Java's % keeps the sign, so a negative
        // result is shifted into range: angle 100 with 4 items gives round(-1.11) = -1, then 3.
        int index = Math.round(-angle / step) % views.size();
        return index < 0 ? index + views.size() : index;
    }

    private void placeViews() {
        int count = views.size();
        if (count == 0) return;
        List<View> order = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            View child = views.get(i);
            double rad = Math.toRadians(angle + 360f * i / count);
            // Depth is 1 in front, 0.5 at the sides and 0 at the back; with scale 0.5 the child
            // scale is then 1, 0.75 and 0.5.
            float depth = (float) ((Math.cos(rad) + 1) / 2);
            float childScale = scale + (1 - scale) * depth;
            child.setTranslationX((float) (Math.sin(rad) * radius));
            child.setScaleX(childScale);
            child.setScaleY(childScale);
            // The tag holds the depth for the sort below, replacing any tag the child had.
            child.setTag(depth);
            order.add(child);
        }
        Collections.sort(order, (a, b) -> Float.compare((Float) a.getTag(), (Float) b.getTag()));
        // Sorted back to front, so the frontmost child is brought forward last and drawn on top.
        for (View child : order) child.bringToFront();
        int current = currentItem();
        if (current != selectedItem) {
            selectedItem = current;
            if (itemSelectedListener != null) itemSelectedListener.selected(current, views.get(current));
        }
    }

    /**
     * Each call starts its own 300 ms animator from the current angle; every frame re-places the
     * children and may fire the selection listener.
     */
    private void animateTo(float target) {
        ValueAnimator animator = ValueAnimator.ofFloat(angle, target);
        animator.setDuration(300);
        animator.addUpdateListener(a -> {
            angle = (float) a.getAnimatedValue();
            placeViews();
        });
        animator.start();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downAngle = angle;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a horizontal move past the touch slop becomes a drag; shorter moves leave
                // taps to the children, and the parent is then kept from taking the gesture.
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    handler.removeCallbacks(rotateRunnable);
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) return super.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Drag distance over the radius, scaled to degrees: 100 px with radius 200 turns
                // 28.65 degrees; max(radius, 1) keeps a zero radius from dividing by zero.
                angle = downAngle + (event.getX() - downX) / Math.max(radius, 1) * 57.3f;
                placeViews();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (!views.isEmpty()) {
                    float step = 360f / views.size();
                    // Snaps to the nearest multiple of the step, so the nearest item ends in
                    // front.
                    animateTo(Math.round(angle / step) * step);
                }
                // Auto rotation was paused when the drag began and resumes one interval after
                // release.
                if (autoRotation) handler.postDelayed(rotateRunnable, rotationInterval);
                break;
        }
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(rotateRunnable);
    }
}
