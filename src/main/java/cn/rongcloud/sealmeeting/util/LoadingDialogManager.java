/*
 * init() dismisses the shared dialog if it is showing, then forgets it, so the single instance
 * holds no dialog afterwards.
 */
package cn.rongcloud.sealmeeting.util;

import android.app.Dialog;

/**
 * 会议页面共用的加载框，同一时间只有一个。
 */
public class LoadingDialogManager {
    private static final LoadingDialogManager INSTANCE = new LoadingDialogManager();

    private Dialog dialog;

    public static LoadingDialogManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
    }
}
