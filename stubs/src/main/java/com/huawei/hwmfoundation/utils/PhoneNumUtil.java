package com.huawei.hwmfoundation.utils;

/**
 * Stand-in for the meeting SDK's PhoneNumUtil (vendor AAR, not served): a phone number is an
 * optional plus and 3 to 20 digits.
 */
public class PhoneNumUtil {
    public static boolean checkFormat(String number) {
        return number != null && number.matches("\\+?\\d{3,20}");
    }
}
