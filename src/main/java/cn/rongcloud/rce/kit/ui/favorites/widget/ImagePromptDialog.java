/*
 * Confirms sending a favorite picture, loading the uri given at construction into the prompt's
 * image view.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import cn.rongcloud.rce.kit.R;

/**
 * Asks whether to send a favorite picture, showing it.
 */
public class ImagePromptDialog extends FavoritesPromptDialog {
    private final Uri mUri;

    public ImagePromptDialog(Context context, Uri uri) {
        super(context);
        this.mUri = uri;
    }

    public static ImagePromptDialog newInstance(Context context, Uri uri) {
        return new ImagePromptDialog(context, uri);
    }

    @Override
    protected void bindPreview(View layout) {
        ((FavAsyncImageView) layout.findViewById(R.id.popup_dialog_image)).setResource(mUri);
        // The shared layout's text line is hidden, so the prompt shows only the picture and the
        // buttons.
        layout.findViewById(R.id.popup_dialog_text).setVisibility(View.GONE);
    }
}
