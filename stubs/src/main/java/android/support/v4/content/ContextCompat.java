/*
 * Stand-in for the support library's android.support.v4.content.ContextCompat (not served; the app is on AndroidX). The served
 * SmartRefreshLayout 2.0.6 is built against the support library and names it; forwards to AndroidX.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int getColor(Context context, int id) {
        return androidx.core.content.ContextCompat.getColor(context, id);
    }
}
