/*
 * Static helpers for the album screens: disposing RxJava subscriptions, formatting the current
 * time with a pattern, and showing toasts.
 */
package com.zalveren.album;

import android.content.Context;
import android.widget.Toast;

import io.reactivex.disposables.Disposable;

import java.text.SimpleDateFormat;
import java.util.Date;

class AlbumUtils {

    /**
     * Null or empty input is accepted, and null or already disposed entries are skipped, so this
     * can run from any cleanup path without checks.
     */
    static void disposeAll(Disposable... disposables) {
        if (disposables == null || disposables.length == 0) {
            return;
        }
        for (Disposable disposable : disposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    static SimpleDateFormat createDateFormat(String format) {
        return new SimpleDateFormat(format);
    }

    /**
     * A new formatter is built on each call, using the default locale.
     */
    static String formatNow(String pattern) {
        return createDateFormat(pattern).format(new Date());
    }

    static void showShortToast(Context context, CharSequence message) {
        showToast(context, message, false);
    }

    static void showToast(Context context, CharSequence message, boolean longDuration) {
        Toast.makeText(context, message, longDuration
                ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }
}
