/*
 * Appends a media-mode query flag to a stream URL. Type 1 adds only-video and type 2 adds
 * only-audio; 0 or any other value returns the URL unchanged. isCache is passed along but never
 * read.
 */
package com.zalveren.miaolive.util;

public class UrlUtils {

    public static String buildMediaUrl(String url, boolean isCache, int mediaType) {
        // An empty URL returns "" before any flag is added; a null URL throws at isEmpty.
        if (url.isEmpty()) {
            return "";
        }
        if (mediaType == 0) {
            return url;
        } else if (mediaType == 1) {
            url += "?only-video=1";
        } else if (mediaType == 2) {
            url += "?only-audio=1";
        }
        return url;
    }

    public static String buildMediaUrlWithFlag(String url, boolean videoOnly) {
        return buildMediaUrlWithMode(url, true, videoOnly);
    }

    public static String buildMediaUrlWithMode(String url, boolean isCache, boolean videoOnly) {
        // true maps to type 1 and false to type 0, so audio-only (type 2) is reachable only
        // through buildMediaUrl directly.
        int mediaType = videoOnly ? 1 : 0;
        return buildMediaUrl(url, isCache, mediaType);
    }
}
