/*
 * Shows a picture favorite on the detail screen. newView inflates a layout whose root is a
 * FavAsyncImageView, and bindView passes it the uri chosen by uriOf, which subclasses override for
 * other picture kinds.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;

import io.rong.message.ImageMessage;

/**
 * A picture favorite, shown whole (the local copy when there is one).
 */
public class ImageMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    public ImageMessageFavoritesProvider(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        // bindView casts the root view itself, so this layout's root must be a FavAsyncImageView.
        return LayoutInflater.from(context).inflate(R.layout.rce_favorites_detail_image, parent, false);
    }

    @Override
    public void bindView(View view, UIFavoritesInfo uiFavoritesInfo) {
        ((FavAsyncImageView) view).setResource(uriOf(uiFavoritesInfo));
    }

    /**
     * The favorite's content must be an ImageMessage. A local uri wins; otherwise the remote media
     * URL is loaded.
     */
    protected Uri uriOf(UIFavoritesInfo uiFavoritesInfo) {
        ImageMessage image = (ImageMessage) uiFavoritesInfo.getMessage().getContent();
        return image.getLocalUri() != null ? image.getLocalUri() : image.getMediaUrl();
    }
}
