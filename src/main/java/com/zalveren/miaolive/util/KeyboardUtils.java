/*
 * Static helpers that show or hide the soft keyboard for an activity or a single EditText,
 * optionally after a delay, and that lock an EditText against the text-selection menu. Every
 * method taking an EditText except configureNoSelectionInput returns quietly on null.
 */
package com.zalveren.miaolive.util;

import android.app.Activity;
import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public class KeyboardUtils {

    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Without a focused view there is no window token to hide from, so nothing happens;
            // any exception is logged and swallowed.
            if (activity.getCurrentFocus() != null) {
                imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboardFor(EditText editText) {
        if (editText == null) return;
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

    public static void hideKeyboardDelayed(EditText editText, int delay) {
        if (editText == null) return;
        // delay is in milliseconds; the call runs later from the view's message queue.
        editText.postDelayed(() -> hideKeyboardFor(editText), delay);
    }

    public static void showKeyboard(EditText editText) {
        if (editText == null) return;
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_IMPLICIT is a soft request, which the system may decline.
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void showKeyboardDelayed(EditText editText, int delay) {
        if (editText == null) return;
        editText.postDelayed(() -> showKeyboard(editText), delay);
    }

    public static void configureNoSelectionInput(EditText editText) {
        editText.setCustomSelectionActionModeCallback(new ActionMode.Callback() {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                // Returning false here stops the copy/paste action mode from starting.
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode) {
            }
        });
        // Replaces any IME options set earlier; the flag keeps the full-screen extracted editor
        // from appearing.
        editText.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        // A long press would otherwise start a selection.
        editText.setLongClickable(false);
    }
}
