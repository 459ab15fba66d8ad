package com.valnovik.webcomponent.wechat;

import android.text.TextUtils;
import android.util.Base64;

/**
 * Decodes the Base64 images that pages send for share thumbnails.
 */
public class Base64Utils {

    /**
     * Null for empty text; a "data:image/...;base64," prefix is dropped first.
     */
    public static byte[] base64ToByte(String base64) {
        if (TextUtils.isEmpty(base64)) {
            return null;
        }
        int comma = base64.indexOf(',');
        if (base64.startsWith("data:") && comma > 0) {
            base64 = base64.substring(comma + 1);
        }
        return Base64.decode(base64, Base64.DEFAULT);
    }
}
