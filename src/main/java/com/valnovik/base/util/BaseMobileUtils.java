/*
 * Turns a phone-number string that separates several numbers with mixed separators into one
 * separator, and can split it into a list.
 */
package com.valnovik.base.util;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class BaseMobileUtils {

    public static String replace(String mobile) {
        return replace(mobile, "/");
    }

    /**
     * Rewrites "?", "、" and "," as target; for example "123,456、789" with "/" becomes
     * "123/456/789". Null or empty input returns null, not an empty string.
     */
    public static String replace(String mobile, String target) {
        if (!TextUtils.isEmpty(mobile)) {
            String temp = mobile;
            temp = temp.replace("?", target);
            temp = temp.replace("、", target);
            temp = temp.replace(",", target);
            return temp;
        }
        return null;
    }

    public static List<String> replaceToList(String mobile) {
        String temp = replace(mobile);
        if (temp == null) {
            return null;
        } else {
            List<String> mobiles;
            // The split branch gives a fixed-size list, while the single-number branch gives a
            // mutable one. split also drops trailing empty parts, so "123/" gives ["123"].
            if (temp.contains("/")) {
                mobiles = Arrays.asList(temp.split("/"));
            } else {
                mobiles = new ArrayList<>();
                mobiles.add(temp);
            }
            return mobiles;
        }
    }
}
