/*
 * Builds an android.resource URI string from a resource id of this app.
 */
package com.valnovik.base.util;

import android.content.ContentResolver;
import android.content.Context;

/**
 * 资源 Uri
 */
public class BaseUriUtils {

    /**
     * 资源 id 转为 "android.resource://包名/资源id"
     */
    public static String res2UriStr(Context context, int resId) {
        return ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + resId;
    }
}
