/*
 * Loads call-screen portraits with Glide, showing defaultResId both while the image loads and when
 * the load fails.
 */
package cn.rongcloud.rce.kit.provider;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import io.rong.callkit.GlideCallKitImageEngine;

public class RceCallKitImageEngineAdapter extends GlideCallKitImageEngine {

    @Override
    public void loadPortrait(Context context, Uri portraitUri, int defaultResId, ImageView imageView) {
        Glide.with(context)
                .load(portraitUri)
                .error(defaultResId)
                .placeholder(defaultResId)
                .into(imageView);
    }
}
