package com.zalveren.miaolive.util;

/**
 * Text checks for room messages.
 */
public class TextCheckUtil {

    /** Whether the text is non-null and not empty. */
    public static boolean hasText(CharSequence text) {
        return CommonUtils.isNotEmpty(text);
    }
}
