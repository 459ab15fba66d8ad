/*
 * Shows a GIF favorite on the detail screen with the image provider's layout and binding, changing
 * only where the picture is loaded from.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.net.Uri;

import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;

import io.rong.message.GIFMessage;

/**
 * A GIF favorite, shown (and played) whole.
 */
public class GifImageMessageFavoritesProvider extends ImageMessageFavoritesProvider {

    public GifImageMessageFavoritesProvider(Context context) {
        super(context);
    }

    @Override
    protected Uri uriOf(UIFavoritesInfo uiFavoritesInfo) {
        GIFMessage gif = (GIFMessage) uiFavoritesInfo.getMessage().getContent();
        // GIFMessage is read through getLocalPath rather than getLocalUri, so the parent's lookup
        // is replaced; with no local path the media URL is loaded.
        return gif.getLocalPath() != null ? gif.getLocalPath() : gif.getMediaUrl();
    }
}
