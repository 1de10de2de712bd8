package com.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical layout whose last child (the list) is as tall as the layout itself. Scrolling the
 * list first scrolls the children above it (the header) out of sight, and brings them back once
 * the list is back at its top. Scrolls of the list are reported to the {@link OnScrollListener}.
 */
public class StickyLayout extends LinearLayout {

    public interface OnScrollListener {
        void onScrolled(RecyclerView recyclerView, int state);
    }

    private OnScrollListener onScrollListener;

    public StickyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnScrollListener(OnScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) return;
        View content = getChildAt(getChildCount() - 1);
        int height = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
        content.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), content.getLayoutParams().width),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    /** How far the header can scroll: the top of the last child. */
    private int getHeaderHeight() {
        return getChildCount() < 2 ? 0 : getChildAt(getChildCount() - 1).getTop() - getPaddingTop();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        int max = getHeaderHeight();
        boolean hideHeader = dy > 0 && getScrollY() < max;
        boolean showHeader = dy < 0 && getScrollY() > 0 && !target.canScrollVertically(-1);
        if (hideHeader || showHeader) {
            int to = Math.max(0, Math.min(max, getScrollY() + dy));
            consumed[1] = to - getScrollY();
            scrollTo(0, to);
        }
        notifyScroll(target);
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        notifyScroll(target);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        notifyScroll(child);
    }

    private void notifyScroll(View target) {
        if (onScrollListener != null && target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            onScrollListener.onScrolled(recyclerView, recyclerView.getScrollState());
        }
    }
}
