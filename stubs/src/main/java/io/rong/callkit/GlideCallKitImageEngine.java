/*
 * Stand-in for the IM SDK call kit's portrait loader (io.rong.callkit.GlideCallKitImageEngine).
 */
package io.rong.callkit;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideCallKitImageEngine {

    public void loadPortrait(Context context, Uri portraitUri, int defaultResId, ImageView imageView) {
        Glide.with(context).load(portraitUri).placeholder(defaultResId).into(imageView);
    }
}
