/*
 * Shows a short-video favorite as its thumbnail and duration. A tap hands the video to any app
 * that handles video through an ACTION_VIEW intent. bindView and onItemClick both cast the
 * favorite's content to SightMessage, so the content must be one.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.widget.FavAsyncImageView;
import cn.rongcloud.rce.lib.log.RceLog;

import io.rong.message.SightMessage;

/**
 * A short-video favorite: its first frame and length; a tap plays it in the device's player.
 */
public class SightMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    public SightMessageFavoritesProvider(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.rce_favorites_detail_sight, parent, false);
    }

    @Override
    public void bindView(View view, UIFavoritesInfo uiFavoritesInfo) {
        // The duration is shown with a trailing double-quote mark, so a duration of 15 reads as
        // 15".
        SightMessage sight = (SightMessage) uiFavoritesInfo.getMessage().getContent();
        ((FavAsyncImageView) view.findViewById(R.id.rce_favorites_item_image)).setResource(sight.getThumbUri());
        ((TextView) view.findViewById(R.id.rce_favorites_item_sight_duration)).setText(sight.getDuration() + "\"");
    }

    @Override
    public void onItemClick(View view, UIFavoritesInfo uiFavoritesInfo) {
        SightMessage sight = (SightMessage) uiFavoritesInfo.getMessage().getContent();
        // The downloaded copy is preferred; a video that is not on the device is handed over as
        // its media URL.
        Uri uri = sight.getLocalPath() != null ? sight.getLocalPath() : sight.getMediaUrl();
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "video/*");
        // Grants the receiving player read access to the uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            RceLog.e("SightMessageFavoritesProvider", "no player for " + uri);
        }
    }
}
