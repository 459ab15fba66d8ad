/*
 * Wraps Glide for the libraries: URL checks, preloading into Glide's cache, and loading into an
 * ImageView with an optional placeholder, error image and listener. loadImg needs init first;
 * loadImgBase does not, since it takes its context from the view.
 */
package cn.rongcloud.common.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

/**
 * Image loading of the libraries, on Glide.
 */
public class GlideManager {

    private static final GlideManager INSTANCE = new GlideManager();

    private Context context;

    public static GlideManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        // The application context, so the singleton holds no screen.
        this.context = context.getApplicationContext();
    }

    public boolean isHttpStart(String url) {
        return url != null && (url.startsWith("http://") || url.startsWith("https://"));
    }

    public boolean isUrl(String url) {
        return isHttpStart(url) || (url != null && (url.startsWith("file://") || url.startsWith("content://")));
    }

    /** Fetches an image into Glide's cache. */
    public void loadImg(String url) {
        // Before init, or for an empty url, nothing is fetched.
        if (context != null && !TextUtils.isEmpty(url)) {
            Glide.with(context).load(url).preload();
        }
    }

    /** Loads into a view, with a placeholder and error image when not 0. */
    public void loadImgBase(GlideLoadInfo info, ImageView imageView, int placeholder, int error, RequestListener<Drawable> listener) {
        // Tied to the view, so the load stops with its screen.
        RequestBuilder<Drawable> builder = Glide.with(imageView).load(info.getModel());
        // 0 means none here, since no resource has id 0.
        if (placeholder != 0) {
            builder = builder.placeholder(placeholder);
        }
        if (error != 0) {
            builder = builder.error(error);
        }
        // The given listener replaces any earlier one on this request.
        builder.listener(listener).into(imageView);
    }
}
