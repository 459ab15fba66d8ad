package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;

/**
 * Asks whether to send a favorite shown as a picture and a line of text (a location, a link); a
 * "drawable://<id>" picture or none shows the default picture.
 */
public class ImageTextPromptDialog extends FavoritesPromptDialog {
    private static final String DRAWABLE_SCHEME = "drawable://";
    private final String mImageUrl;
    private final String mText;
    private int defaultImageRes;

    public ImageTextPromptDialog(Context context, String imageUrl, String text) {
        super(context);
        this.mImageUrl = imageUrl;
        this.mText = text;
    }

    public static ImageTextPromptDialog newInstance(Context context, String imageUrl, String text) {
        return new ImageTextPromptDialog(context, imageUrl, text);
    }

    public void setDefaultImageRes(int defaultImageRes) {
        this.defaultImageRes = defaultImageRes;
    }

    @Override
    protected void bindPreview(View layout) {
        FavAsyncImageView image = layout.findViewById(R.id.popup_dialog_image);
        if (TextUtils.isEmpty(mImageUrl) || mImageUrl.startsWith(DRAWABLE_SCHEME)) {
            image.setImageResource(defaultImageRes);
        } else {
            image.setResource(Uri.parse(mImageUrl));
        }
        ((TextView) layout.findViewById(R.id.popup_dialog_text)).setText(mText);
    }
}
