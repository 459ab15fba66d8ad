/*
 * Builds and normalizes URL strings: it resolves a relative link against a page URL, checks
 * whether a link has a scheme, and percent-encodes a URI.
 */
package com.valnovik.module.web.util;

import android.net.Uri;

public class UrlUtil {
    public static Uri encodeUrl(Uri url)
    {
        // The second argument of Uri.encode lists characters left unencoded, so separators such as
        // "/", ":", "?", "&" and "=" keep the URL's structure.
        return Uri.parse(Uri.encode(url.toString(), "/:?&="));
    }

    public static String makeUrl(String absoluteUrl, String relative)
    {
        if (relative == null || relative.length() == 0 || absoluteUrl == null || absoluteUrl.length() == 0) return null;
        String url = correctFilePath(relative);
        // Links with a scheme or a leading "/" come back unresolved.
        if (uriHasSchema(url)||url.startsWith("/")) return url;
        int pos, count;
        count = 0;
        // Each pass drops the first "../" found and all text before it, counting how many
        // directory levels to climb.
        for (pos = url.indexOf("../"); pos != -1; pos = url.indexOf("../"))
        {
            count++;
            url = url.substring(pos + 3, url.length());
        }
        int root = absoluteUrl.indexOf("://");
        if (root != -1 && absoluteUrl.indexOf('/', root + 3) == -1) absoluteUrl = absoluteUrl + "/";
        pos = absoluteUrl.lastIndexOf('/');
        while (count >= 0)
        {
            absoluteUrl = absoluteUrl.substring(0, pos);
            pos = absoluteUrl.lastIndexOf('/');
            count--;
            if (pos == -1) break;
        }
        url = absoluteUrl + "/" + url;
        return url;
    }

    private static String correctFilePath(String url)
    {
        url = url.trim();
        String[] keys = new String[]{
                "'",
                "\""
        };
        for (int i = 0; i < keys.length; i++)
        {
            String key = keys[i];
            if (url.startsWith(key))
            {
                url = url.substring(1);
            }
            if (url.endsWith(key))
            {
                url = url.substring(0, url.length() - 1);
            }
        }
        return url;
    }

    public static boolean uriHasSchema(String url) {
        if (url == null || url.length() == 0) return false;
        int pos = url.indexOf('?');
        // Only text before the first "?" is parsed, unless "?" is at index 0.
        Uri uri = Uri.parse(pos > 0 ? url.substring(0, pos) : url);
        if (uri == null || (uri.getScheme() == null)) return false;
        return true;
    }
}
