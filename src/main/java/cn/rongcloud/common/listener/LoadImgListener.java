package cn.rongcloud.common.listener;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.transition.Transition;

/**
 * Told when an image has loaded (as a bitmap) or failed.
 */
public interface LoadImgListener {
    void onCompleted(Bitmap resource, Transition<? super Bitmap> transition);

    void onFailed(Drawable errorDrawable);
}
