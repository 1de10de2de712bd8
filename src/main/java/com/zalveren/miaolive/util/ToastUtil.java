/*
 * Shows a toast from any thread. Every public variant funnels into the private toast(Context,
 * CharSequence, int), which takes the application context and either shows the toast at once when
 * already on the main looper or posts it to a handler bound to the main looper. Resource variants
 * resolve their text through AppHolder's instance first. Variants without a context use that same
 * instance.
 */
package com.zalveren.miaolive.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zalveren.miaolive.AppHolder;

/**
 * Toasts from any thread, shown on the main thread with the application context. The variants
 * differ only in name: text or string resource, optionally a context, and a flag for a long
 * toast. Each returns true, so an error handler can return it as "handled".
 */
public class ToastUtil {

    /**
     * Created once when the class loads and bound explicitly to the main looper, so it posts to
     * the main thread even if the class is first loaded on a background thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean toast(Context context, CharSequence text, int duration) {
        // Only the application context reaches Toast.makeText, so neither the toast nor the posted
        // runnable refers to the context that was passed in.
        Context appContext = context.getApplicationContext();
        // On the main thread the toast is shown synchronously. From any other thread it is queued,
        // and true is returned before it appears.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(appContext, text, duration).show();
        } else {
            MAIN.post(() -> Toast.makeText(appContext, text, duration).show());
        }
        // Always true, whether or not the toast has been shown yet.
        return true;
    }

    private static boolean toast(int resId, int duration) {
        // The text is resolved on the calling thread, so an unknown resId throws here rather than
        // inside the posted runnable.
        return toast(AppHolder.getInstance(), AppHolder.getInstance().getText(resId), duration);
    }

    public static boolean show(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showToast(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showError(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showRes(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showResId(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showResource(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showShort(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showTextRes(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showToastRes(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean showMessageRes(int resId) {
        return toast(resId, Toast.LENGTH_SHORT);
    }

    public static boolean show(CharSequence text) {
        return toast(AppHolder.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static boolean showToast(CharSequence text) {
        return toast(AppHolder.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static boolean showMessage(CharSequence text) {
        return toast(AppHolder.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static boolean showText(CharSequence text) {
        return toast(AppHolder.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static boolean showTextToast(CharSequence text) {
        return toast(AppHolder.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static boolean showError(CharSequence text) {
        return toast(AppHolder.getInstance(), text, Toast.LENGTH_SHORT);
    }

    public static boolean show(Context context, CharSequence text) {
        return toast(context, text, Toast.LENGTH_SHORT);
    }

    public static boolean showToast(Context context, CharSequence text) {
        return toast(context, text, Toast.LENGTH_SHORT);
    }

    public static boolean showMessage(Context context, CharSequence text) {
        return toast(context, text, Toast.LENGTH_SHORT);
    }

    /** longDuration: show the toast for the long duration. */
    public static boolean showText(CharSequence text, boolean longDuration) {
        return toast(AppHolder.getInstance(), text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }

    /**
     * Picks the duration the same way as showText(CharSequence, boolean), with the text read from
     * the string resource.
     */
    public static boolean showResource(int resId, boolean longDuration) {
        return toast(resId, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
    }
}
