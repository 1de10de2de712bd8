/*
 * Horizontal scroll row that reveals a delete button by swiping and, on release, snaps fully open
 * or shut depending on how far it was dragged, reporting drags and openings to a listener. The
 * child with id tv_delete is found in the first measure pass, and its width, read on each layout
 * change, becomes the open distance.
 */
package com.zalveren.miaolive.ui.view.recyclerviewItemTouch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import com.malai.bfirelive.R;

public class SlidingButtonView extends HorizontalScrollView {


    private TextView deleteView;
    private Boolean isOpen = false;
    private Boolean deleteInited = false;
    private int menuWidth;
    private SlidingButtonListener listener;
    private boolean canTouch = true;

    /**
     * Snaps to the nearer end: with menuWidth 200, a scrollX of 100 opens the menu and 99 closes
     * it. Opening calls the listener, which must already be set.
     */
    public void settleMenu() {
        int scrollX = getScrollX();
        if (scrollX >= menuWidth / 2) {
            smoothScrollTo(menuWidth, 0);
            isOpen = true;
            listener.onMenuOpened(this);
        } else {
            smoothScrollTo(0, 0);
            isOpen = false;
        }
    }

    public void closeMenu() {
        if (!isOpen) return;
        smoothScrollTo(0, 0);
        isOpen = false;
    }

    public boolean isCanTouch() {
        return canTouch;
    }

    public void setCanTouch(boolean canTouch) {
        this.canTouch = canTouch;
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Each layout change resets the row to closed and re-reads the menu width; onMeasure has
        // already found deleteView by then. With touch disabled the width is 0.
        if (changed) {
            scrollTo(0, 0);
            if (isCanTouch()) {
                menuWidth = deleteView.getWidth();
            } else {
                menuWidth = 0;
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!deleteInited) {
            deleteView = findViewById(R.id.tv_delete);
            deleteInited = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false leaves the gesture unhandled, so it can go to the parent.
        if (!canTouch) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                listener.onSlidingStart(this);
                break;
            // Release and cancel are consumed without calling the base class, so settleMenu alone
            // picks the final position; down and move notify the listener, then fall through to
            // the base scrolling.
            case MotionEvent.ACTION_UP:
                settleMenu();
                return true;
            case MotionEvent.ACTION_CANCEL:
                settleMenu();
                return true;
            case MotionEvent.ACTION_MOVE:
                listener.onSlidingStart(this);
                break;
        }
        return super.onTouchEvent(event);
    }

    public void setSlidingButtonListener(SlidingButtonListener listener) {
        this.listener = listener;
    }

    public interface SlidingButtonListener {
        void onMenuOpened(SlidingButtonView view);

        void onSlidingStart(SlidingButtonView view);

    }
}
