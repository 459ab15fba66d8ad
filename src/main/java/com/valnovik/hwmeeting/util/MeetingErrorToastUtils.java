/*
 * Shows an error message as a toast, keeping only the text after a ".:" marker when present.
 */
package com.valnovik.hwmeeting.util;

import android.text.TextUtils;

import com.valnovik.hwmeeting.demo.utils.DemoUtil;

public class MeetingErrorToastUtils {
    public static void showErrorToast(String errorMsg) {
        if (TextUtils.isEmpty(errorMsg)) {
            return;
        }
        if (errorMsg.contains(".:")) {
            // Only the second piece is shown; anything after a further split point is dropped.
            String[] errorArr = TextUtils.split(errorMsg, ".:");
            if (errorArr.length > 1) {
                errorMsg = errorArr[1];
            }
        }
        DemoUtil.showToast(errorMsg);
    }


}
