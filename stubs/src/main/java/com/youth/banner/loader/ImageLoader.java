/*
 * Stand-in for Banner 1.4's com.youth.banner.loader.ImageLoader (not served): an
 * ImageLoaderInterface whose views are plain ImageViews.
 */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        return new ImageView(context);
    }
}
