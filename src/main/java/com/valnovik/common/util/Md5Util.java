/*
 * Hashes a string's UTF-8 bytes with MD5 and formats the 16-byte digest as hexadecimal.
 */
package com.valnovik.common.util;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 摘要
 */
public class Md5Util {

    /**
     * 32 位小写十六进制摘要
     */
    public static String md5(String text) {
        try {
            // A null text throws NullPointerException at getBytes.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xff turns a negative byte into 0–255, and %02x keeps the leading
                // zero, so byte 0x0a gives "0a". Sixteen bytes always give 32 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Java platforms are required to provide MD5, so this path is treated as unreachable
            // and rethrown unchecked.
            throw new IllegalStateException(e);
        }
    }
}
