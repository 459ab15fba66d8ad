/*
 * Keeps one LoadingDialog in static fields and hands it to four helpers, each of which switches it
 * to loading, success, failure or cancelled. The cached dialog is rebuilt whenever the Context
 * passed in is a different object or the previous dialog was dismissed.
 */
package com.valnovik.hwmeeting.util;

import android.content.Context;
import android.content.DialogInterface;

import com.valnovik.hwmeeting.weight.LoadingDialog;

public class MeetingLoadingUtils {
    /**
     * One dialog shared across all callers. It is created with the caller's Context and
     * reused for that same Context until dismissed.
     */
    private static LoadingDialog loadingDialog;
    private static Context loadingContext;

    private static LoadingDialog initLoading(Context context) {
        if(loadingDialog == null || loadingContext != context){
            loadingContext = context;
            loadingDialog = new LoadingDialog(context);
            loadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Only the cached dialog clears the cache, so a dismiss from an older dialog
                    // that was replaced for another Context leaves the newer dialog in place.
                    if (dialog == loadingDialog) {
                        loadingDialog = null;
                    }
                }
            });
        }
        return loadingDialog;
    }

    public static void loading(Context context) {
        initLoading(context).loading();
    }

    public static void loadingSuccess(Context context) {
        initLoading(context).loadSuccess();
    }

    public static void loadingFail(Context context) {
        initLoading(context).loadFail();
    }

    public static void loadingCancel(Context context) {
        initLoading(context).cancel();
    }
}
