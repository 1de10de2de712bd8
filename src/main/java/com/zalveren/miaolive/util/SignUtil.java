package com.zalveren.miaolive.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Signatures sent with requests: the MD5 of the text as upper-case hex (callers that need lower case convert it).
 * Returns null when the text is null.
 */
public class SignUtil {

    public static String sign(String text) {
        if (text == null) {
            return null;
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(String.format("%02X", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The password in the form the socket login sends for login type 0 (see LoginController), so a web game gets the
     * same credential the socket got.
     */
    public static String encrypt(String password) {
        return sign(password);
    }
}
