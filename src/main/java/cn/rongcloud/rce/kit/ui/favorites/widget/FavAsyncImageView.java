package cn.rongcloud.rce.kit.ui.favorites.widget;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.rongcloud.rce.kit.R;

import com.bumptech.glide.Glide;

/**
 * An image that loads a favorite's picture (a local or remote uri) by itself.
 */
public class FavAsyncImageView extends AppCompatImageView {

    public FavAsyncImageView(Context context) {
        super(context);
    }

    public FavAsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResource(Uri uri) {
        Glide.with(this).load(uri).placeholder(R.drawable.rce_picture_placeholder).into(this);
    }
}
