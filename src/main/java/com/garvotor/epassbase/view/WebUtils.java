package com.garvotor.epassbase.view;

import android.app.Activity;
import android.content.Intent;

/**
 * Opens an Epass H5 page in the SDK's WebActivity; its result comes back under requestCode.
 */
public class WebUtils {

    public static void gotoWebPage(Activity activity, String url, int requestCode) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra(WebActivity.INTO_PAGE_URL, url);
        activity.startActivityForResult(intent, requestCode);
    }
}
