package cn.rongcloud.rce.kit.ui.util;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Locale;

/**
 * Which links the in-app web view can't show itself.
 */
public class UrlExtendHelper {

    /**
     * A link to a PDF file (by its path), shown by the PDF viewer.
     */
    public static boolean isPdf(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String path = Uri.parse(url).getPath();
        return path != null && path.toLowerCase(Locale.US).endsWith(".pdf");
    }

    /**
     * A link that is not http(s) (a store, mail, phone or app scheme), handed to another app.
     */
    public static boolean needExternalHandle(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String scheme = Uri.parse(url).getScheme();
        return scheme != null && !"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)
                && !"file".equalsIgnoreCase(scheme);
    }
}
