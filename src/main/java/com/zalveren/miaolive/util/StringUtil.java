package com.zalveren.miaolive.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

/**
 * Text helpers: names read from the socket, counts and coins shown in short form (10000 and more
 * as "1.2w"), times, phone numbers and two-part styled texts.
 */
public class StringUtil {

    // ---- names and texts ----

    /** A socket string: the bytes up to the first 0, as UTF-8. */
    public static String bytesToString(byte[] bytes) {
        if (bytes == null) return "";
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) end++;
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    /** null becomes "", surrounding blanks are dropped. */
    public static String normalize(String text) {
        return text == null ? "" : text.trim();
    }

    public static String normalizeString(String text) {
        return normalize(text);
    }

    public static String clean(String text) {
        return normalize(text);
    }

    public static String format(String text) {
        return normalize(text);
    }

    public static String filter(String text) {
        return normalize(text);
    }

    public static String formatNickname(String text) {
        return normalize(text);
    }

    public static String decodeName(String text) {
        return normalize(text);
    }

    public static String cleanName(String text) {
        return decode(normalize(text));
    }

    /** URL-encodes (UTF-8). */
    public static String encode(String text) {
        if (text == null) return "";
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** URL-decodes (UTF-8); text that is not valid URL encoding is returned as it is. */
    public static String decode(String text) {
        if (text == null) return "";
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }

    /** Turns the HTML entities of a chat text back into characters. */
    public static String unescape(String text) {
        if (text == null) return "";
        return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"")
                .replace("&#39;", "'").replace("&amp;", "&");
    }

    /** Drops control characters (line breaks included) from a text about to be sent. */
    public static String sanitize(String text) {
        return text == null ? "" : text.replaceAll("\\p{Cntrl}", "");
    }

    public static String filterInvalidString(String text) {
        return sanitize(text);
    }

    /** The first max characters. */
    public static String truncate(String text, int max) {
        if (text == null) return "";
        return text.length() > max ? text.substring(0, max) : text;
    }

    /** The first max characters followed by "..." when the text is longer. */
    public static String ellipsize(String text, int max) {
        if (text == null) return "";
        return text.length() > max ? text.substring(0, max) + "..." : text;
    }

    public static boolean isNotEmpty(String text) {
        return !TextUtils.isEmpty(text);
    }

    // ---- URLs ----

    public static String formatUrl(String url) {
        return normalize(url);
    }

    public static String processUrl(String url) {
        return normalize(url);
    }

    public static String normalizeUrl(String url) {
        return normalize(url);
    }

    /** A storage key for a text: its MD5 as hex. */
    public static String toKey(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(normalize(text).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            return String.valueOf(normalize(text).hashCode());
        }
    }

    // ---- numbers ----

    /** Below 10000 as it is, above as ten-thousands with one decimal, e.g. 12345 -> "1.2w". */
    public static String formatNumber(long count) {
        if (Math.abs(count) < 10000) return String.valueOf(count);
        return formatDecimal(count / 10000f) + "w";
    }

    public static String formatNumber(Context context, long count) {
        return formatNumber(count);
    }

    public static String formatCount(Context context, long count) {
        return formatNumber(count);
    }

    public static String formatNum(Context context, long count) {
        return formatNumber(count);
    }

    public static String formatAmount(Context context, long amount) {
        return formatNumber(amount);
    }

    public static String formatCash(Context context, int cash) {
        return formatNumber(cash);
    }

    public static String formatCash(Context context, long cash) {
        return formatNumber(cash);
    }

    public static String formatCashCount(Context context, int cash) {
        return formatNumber(cash);
    }

    public static String formatCashCount(Context context, long cash) {
        return formatNumber(cash);
    }

    public static String formatTotal(Context context, int total) {
        return formatNumber(total);
    }

    public static String formatTotal(Context context, long total) {
        return formatNumber(total);
    }

    public static String convertIntLive(Context context, long count) {
        return formatNumber(count);
    }

    public static String formatCoin(long coin) {
        return formatNumber(coin);
    }

    /** A count already given in ten-thousands, e.g. 12 -> "12w". */
    public static String formatTenThousand(int tenThousands) {
        return tenThousands + "w";
    }

    /** One decimal at most: 1.5 -> "1.5", 2.0 -> "2". */
    public static String formatDecimal(float value) {
        String text = String.format(Locale.ENGLISH, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }

    public static String formatFloat(float value) {
        return formatDecimal(value);
    }

    /** The share of increase in currentCoin as a whole percentage, e.g. 20 of 50 -> "40". */
    public static String formatPercent(float currentCoin, float increase) {
        if (currentCoin == 0) return "0";
        return String.valueOf(Math.round(increase * 100 / currentCoin));
    }

    // ---- times ----

    /** Seconds as "mm:ss", written into buffer (which the caller empties first). */
    public static String formatTime(long seconds, StringBuffer buffer) {
        long minutes = seconds / 60;
        long rest = seconds % 60;
        if (minutes < 10) buffer.append('0');
        buffer.append(minutes).append(':');
        if (rest < 10) buffer.append('0');
        buffer.append(rest);
        return buffer.toString();
    }

    public static String getTime(long seconds, StringBuffer buffer) {
        return formatTime(seconds, buffer);
    }

    // ---- phone numbers and digits ----

    /** Digits only, and at least one. */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isPureNumber(String text) {
        return isNumeric(text);
    }

    public static boolean isAllDigits(String text) {
        return isNumeric(text);
    }

    /** An 11-digit mainland mobile number starting with 1. */
    public static boolean isPhoneNumber(String text) {
        return text != null && text.matches("1\\d{10}");
    }

    public static boolean isValidPhone(String text) {
        return isPhoneNumber(text);
    }

    public static boolean isChinaMobile(String text) {
        return isPhoneNumber(text);
    }

    /** Hides the middle four digits of an 11-digit number: 13800138000 -> "138****8000". */
    public static String formatPhone(String phone) {
        return CommonUtils.maskPhone(phone);
    }

    // ---- styled texts ----

    /**
     * Shows text with [0, start) in headSize sp and headColor and [start, end) in tailSize sp and
     * tailColor.
     */
    public static void setSpannableText(TextView view, String text, int start, int headSize, int headColor,
                                        int tailSize, int tailColor) {
        SpannableString span = new SpannableString(text);
        span.setSpan(new AbsoluteSizeSpan(headSize, true), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(headColor), 0, start, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(tailSize, true), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new ForegroundColorSpan(tailColor), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    public static void setSpanText(TextView view, String text, int start, int headSize, int headColor,
                                   int tailSize, int tailColor) {
        setSpannableText(view, text, start, headSize, headColor, tailSize, tailColor);
    }
}
