/*
 * Stand-in for PictureSelector's com.luck.picture.lib.engine.ImageEngine (not served): the app's
 * image loader, used to show a picked image.
 */
package com.luck.picture.lib.engine;

import android.content.Context;
import android.widget.ImageView;

public interface ImageEngine {

    void loadImage(Context context, String url, ImageView imageView);
}
