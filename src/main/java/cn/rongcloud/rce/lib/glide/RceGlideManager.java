/*
 * Loads portraits into image views with Glide through one shared instance. Text that is empty or
 * looks like a URI (contains "://" or starts with "/") is loaded at once. Any other text is taken
 * as a user id: its staff info is fetched through UserTask, and the portrait URL, or a generated
 * default, is loaded on the UI thread. Every load passes through load(), where the router may
 * rewrite HTTP URLs, and into() adds rounding and the placeholder.
 */
package cn.rongcloud.rce.lib.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Portraits: a URL or URI is loaded (after the loading router had its say on the URL, e.g. the
 * network-isolation rewrite); any other text is a user id, whose portrait, or generated default
 * portrait, is looked up first. The placeholder shows meanwhile and on failure.
 */
public class RceGlideManager {

    /** May rewrite a URL before it is loaded. */
    public interface OnRceLoadingRouter {
        String onRceLoadingBefore(String url);
    }

    private static final RceGlideManager INSTANCE = new RceGlideManager();

    /**
     * Null means URLs are loaded as given; once set, it applies to every later load.
     */
    private OnRceLoadingRouter router;

    public static RceGlideManager getInstance() {
        return INSTANCE;
    }

    public void setOnRceLoadingRouter(OnRceLoadingRouter router) {
        this.router = router;
    }

    public void loadPortrait(String urlOrId, ImageView imageView) {
        loadPortrait(urlOrId, imageView, 0);
    }

    public void loadPortrait(Uri uri, ImageView imageView) {
        loadPortrait(uri == null ? null : uri.toString(), imageView, 0);
    }

    public void loadPortrait(Uri uri, ImageView imageView, int placeholder) {
        loadPortrait(uri == null ? null : uri.toString(), imageView, placeholder);
    }

    public void loadPortrait(String urlOrId, ImageView imageView, int placeholder) {
        loadPortrait(urlOrId, imageView, placeholder, 0);
    }

    /** As above, with the corners rounded by radius dp (0: square). */
    public void loadPortrait(String urlOrId, ImageView imageView, int placeholder, int radius) {
        if (TextUtils.isEmpty(urlOrId) || isUri(urlOrId)) {
            into(load(Glide.with(imageView).asDrawable(), urlOrId), placeholder, radius).into(imageView);
            return;
        }
        // The placeholder shows while the staff lookup runs, since the callback comes later.
        if (placeholder != 0) {
            imageView.setImageResource(placeholder);
        }
        UserTask.getInstance().getStaffInfo(urlOrId, new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo staffInfo) {
                // An unknown user gives a null URL, which fails into the placeholder; a user
                // without a portrait URL gets a generated default avatar.
                String url = staffInfo == null ? null
                        : TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? DefaultPortraitGenerate.generateDefaultAvatar(staffInfo)
                        : staffInfo.getPortraitUrl();
                into(load(Glide.with(imageView).asDrawable(), url), placeholder, radius).into(imageView);
            }
        });
    }

    public void loadPortrait(String url, LoadImgListener listener) {
        // Uses the application context, so the request is not tied to any screen's lifecycle; no
        // placeholder or rounding applies, and clearing is ignored.
        load(Glide.with(Utils.getApp()).asBitmap(), url).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onCompleted(resource, transition);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                listener.onFailed(errorDrawable);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }

    private <T> RequestBuilder<T> load(RequestBuilder<T> builder, String url) {
        // Only URLs that GlideManager reports as starting with http are passed to the router; ids,
        // file paths and null go to Glide unchanged.
        if (router != null && GlideManager.getInstance().isHttpStart(url)) {
            url = router.onRceLoadingBefore(url);
        }
        return builder.load(url);
    }

    private static RequestBuilder<Drawable> into(RequestBuilder<Drawable> builder, int placeholder, int radius) {
        if (radius > 0) {
            // radius is given in dp and converted to pixels; e.g. 4 dp becomes 12 px at a density
            // of 3.
            builder = builder.transform(new RoundedCorners(SizeUtils.dp2px(radius)));
        }
        // The placeholder doubles as the error image; 0 sets neither.
        return placeholder == 0 ? builder : builder.placeholder(placeholder).error(placeholder);
    }

    private static boolean isUri(String text) {
        return text.contains("://") || text.startsWith("/");
    }
}
