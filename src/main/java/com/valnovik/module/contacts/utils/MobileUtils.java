/*
 * Normalizes multi-entry contact strings by rewriting question marks, ideographic commas and
 * commas to one separator, and can then split them into a list.
 */
package com.valnovik.module.contacts.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MobileUtils {

    public static String replace(String contact) {
        return replace(contact, "/");
    }

    public static String replace(String contact, String target) {
        // Null or empty input yields null, and replaceToList hands that null straight back to its
        // caller.
        if (!TextUtils.isEmpty(contact)) {
            contact = contact.replace("?", target).replace("、", target).replace(",", target);
        } else {
            contact = null;
        }
        return contact;
    }

    public static List<String> replaceToList(String contact) {
        contact = replace(contact);

        if (contact == null) {
            return null;
        }

        List<String> list;

        // Example: "a,b" becomes "a/b" and splits to [a, b]; the list from Arrays.asList is
        // fixed-size, unlike the single-entry ArrayList.
        if (contact.contains("/")) {
            list = Arrays.asList(contact.split("/"));
        } else {
            list = new ArrayList<>();
            list.add(contact);
        }

        return list;
    }
}
