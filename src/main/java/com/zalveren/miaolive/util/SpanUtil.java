/*
 * Each builder wraps the text in a new SpannableString and marks one range. The string-colour
 * forms parse the colour and delegate to colorSpan with exclusive bounds, adding a size span on
 * top when asked.
 */
package com.zalveren.miaolive.util;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * Texts with one coloured (and sized) range.
 */
public class SpanUtil {

    /** [start, end) in color (a "#RRGGBB" string) and size px. */
    public static SpannableString buildSizeColorSpan(String text, int start, int end, String color, int size) {
        SpannableString span = getColorSpan(text, start, end, color);
        // Uses the same range as the colour span, so both styles cover exactly [start, end).
        span.setSpan(new AbsoluteSizeSpan(size), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static SpannableString colorSizeSpan(String text, int start, int end, String color, int size) {
        return buildSizeColorSpan(text, start, end, color, size);
    }

    /** [start, end) in color (a "#RRGGBB" string). */
    public static SpannableString getColorSpan(String text, int start, int end, String color) {
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        return colorSpan(text, start, end, Color.parseColor(color), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static SpannableString colorSpan(String text, int start, int end, int color, int flags) {
        SpannableString span = new SpannableString(text);
        // Indices outside the text make setSpan throw. The flags decide whether text inserted at
        // the range edges takes the colour.
        span.setSpan(new ForegroundColorSpan(color), start, end, flags);
        return span;
    }
}
