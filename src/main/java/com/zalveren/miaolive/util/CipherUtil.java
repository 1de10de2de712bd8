package com.zalveren.miaolive.util;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES with the caller's key (the callers pass 32-byte keys, so AES-256), ECB mode, PKCS5 padding. The encrypted
 * request bodies, the stored passwords and the push web token all use it; the backend decrypts with the same
 * scheme. Returns null when the key or the data cannot be used.
 */
public class CipherUtil {
    private static final CipherUtil INSTANCE = new CipherUtil();

    public static CipherUtil getInstance() {
        return INSTANCE;
    }

    public byte[] encrypt(byte[] key, byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] decrypt(byte[] key, byte[] data) {
        if (key == null || data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }

    public byte[] encrypt(byte[] key, String text) {
        return text == null ? null : encrypt(key, text.getBytes(StandardCharsets.UTF_8));
    }

    public byte[] encryptText(byte[] key, String text) {
        return encrypt(key, text);
    }
}
