/*
 * Blocks single-space input in text fields.
 */
package com.zalveren.miaolive.util;

import android.text.InputFilter;
import android.text.Spanned;

public class SpaceInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

        // Returning an empty string drops the edit and null keeps it. Spaces inside longer pasted
        // text still pass.
        if (" ".equals(source)) {
            return "";// 不支持空格
        }
        return null;
    }
}
