package com.zalveren.miaolive.util;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

/**
 * Status bar, navigation bar and size settings of activity and dialog windows.
 */
public class WindowUtils {

    private static WindowInsetsControllerCompat controller(Window window) {
        return new WindowInsetsControllerCompat(window, window.getDecorView());
    }

    /** Toolbar screens: dark status bar icons over the light toolbar. */
    public static void applyToActivity(Activity activity) {
        controller(activity.getWindow()).setAppearanceLightStatusBars(true);
    }

    public static void applyStyle(Activity activity) {
        applyToActivity(activity);
    }

    /** Content laid out under the status bar. */
    public static void initStatusBar(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /** Room screens draw under the status bar. */
    public static void applyToWindow(Window window) {
        initStatusBar(window);
    }

    /** Content laid out under the navigation bar. */
    public static void initNavigationBar(Window window) {
        WindowCompat.setDecorFitsSystemWindows(window, false);
    }

    /** Hides the status bar. */
    public static void setFullScreen(Window window) {
        controller(window).hide(WindowInsetsCompat.Type.statusBars());
    }

    /** Hides the navigation bar; a swipe shows it for a moment. */
    public static void hideNavigationBar(Window window) {
        WindowInsetsControllerCompat controller = controller(window);
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(WindowInsetsCompat.Type.navigationBars());
    }

    /** Shows the status and navigation bars again. */
    public static void restoreSystemUi(Window window) {
        controller(window).show(WindowInsetsCompat.Type.systemBars());
    }

    /** A dialog window without its own background. */
    public static void prepareWindow(Window window) {
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /** A dialog window as wide as the screen, as tall as its content. */
    public static void fitWindow(Window window) {
        setSize(window, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static void setGravity(Window window, int gravity) {
        window.setGravity(gravity);
    }

    public static void setSize(Window window, int width, int height) {
        window.setLayout(width, height);
    }
}
