/*
 * Image engine for the picture selector that loads each image URL into its view with Glide.
 */
package com.valnovik.component.pictureselector;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.luck.picture.lib.engine.ImageEngine;

/**
 * Shows the picker's images with Glide.
 */
public class GlideEngine implements ImageEngine {

    /**
     * One shared instance serves every caller; the class has no fields, so sharing it carries no
     * state between pickers.
     */
    private static final GlideEngine INSTANCE = new GlideEngine();

    public static GlideEngine createGlideEngine() {
        return INSTANCE;
    }

    @Override
    public void loadImage(Context context, String url, ImageView imageView) {
        // Glide.with(context) ties the load to the context's lifecycle, so the load stops when
        // that activity is destroyed.
        Glide.with(context).load(url).into(imageView);
    }
}
