/*
 * Turns single taps on the SDK's WebView into performClick calls, so an OnClickListener set on the
 * view fires on taps. Every touch is sent to the view's own onTouchEvent, which gives events to
 * the GestureDetector first.
 */
package com.zalveren.miaolive.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.tencent.smtt.sdk.WebView;

public class ClickWebView extends WebView {

    private GestureDetector gestureDetector;

    public ClickWebView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClickWebView(Context context, AttributeSet attrs, int dsfAttr) {
        super(context, attrs, dsfAttr);
        initGesture(context);
    }

    private void initGesture(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
    }

    GestureDetector.SimpleOnGestureListener gestureListener =
            new GestureDetector.SimpleOnGestureListener() {

                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    performClick();
                    return true;
                }
            };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the detector handles the event, as on a single tap, the WebView's own handling of
        // it is skipped.
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Always intercepting means touches never reach child views and all go through this view's
        // onTouchEvent.
        return true;
    }
}
