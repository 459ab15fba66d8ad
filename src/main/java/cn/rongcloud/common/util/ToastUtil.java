/*
 * Shows short toasts through a context kept in a static field. init must run first; until then
 * every show call does nothing.
 */
package cn.rongcloud.common.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts of the libraries, on the context they were set up with.
 */
public class ToastUtil {

    private static Context context;

    public static void init(Context context) {
        // Keeps the application context rather than the one passed in, so an activity given to
        // init is not held for the life of the process.
        ToastUtil.context = context.getApplicationContext();
    }

    public static void showToast(String text) {
        if (context != null) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showToast(int resId) {
        if (context != null) {
            Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same as showToast with a string.
     */
    public static void showShort(String text) {
        showToast(text);
    }
}
