/*
 * Opens the system chooser for picking any openable file.
 */
package com.valnovik.common.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 系统意图
 */
public class SystemIntentUtil {

    /**
     * 打开系统文件选择，结果回到 activity 的 onActivityResult(requestCode)
     */
    public static void chooseFile(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        // CATEGORY_OPENABLE limits results to content that can be opened as a stream.
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        // A null title gives the chooser its default title. The picked file arrives in
        // onActivityResult with this requestCode.
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
