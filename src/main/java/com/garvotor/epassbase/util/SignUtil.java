package com.garvotor.epassbase.util;

import com.garvotor.epassbase.otp.TOTPUtils;

import java.nio.charset.StandardCharsets;

/**
 * Signs an aux-auth request: a one-time code keyed by the request's own fields, valid for one
 * minute.
 */
public class SignUtil {

    public static String generateMyTOTP(String str) {
        byte[] key = str.getBytes(StandardCharsets.UTF_8);
        return TOTPUtils.generateTOTP(key, System.currentTimeMillis() / 1000 / 60, 8);
    }
}
