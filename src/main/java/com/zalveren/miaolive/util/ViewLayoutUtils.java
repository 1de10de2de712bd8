/*
 * Small view-geometry helpers: growing a view's height by the status bar height and reading its
 * screen y.
 */
package com.zalveren.miaolive.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class ViewLayoutUtils {

    public static void addStatusBarHeight(View view, Activity activity) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Adds to the current height, so each call grows the view again.
        params.height += DisplayUtil.getStatusBarHeight();
        view.setLayoutParams(params);
    }

    public static int getScreenY(View view) {
        if (view == null) {
            return 0;
        }
        int[] pos = new int[2];
        view.getLocationOnScreen(pos);
        return pos[1];
    }
}
