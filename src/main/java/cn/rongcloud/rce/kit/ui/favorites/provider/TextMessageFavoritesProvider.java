/*
 * Shows a text favorite on the detail screen. The inflated layout's root is itself a TextView, and
 * bindView puts the whole TextMessage content into it.
 */
package cn.rongcloud.rce.kit.ui.favorites.provider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;

import io.rong.message.TextMessage;

/**
 * A text favorite: its whole text, selectable.
 */
public class TextMessageFavoritesProvider extends SimpleFavoritesDetailProvider {

    public TextMessageFavoritesProvider(Context context) {
        super(context);
    }

    @Override
    public View newView(Context context, ViewGroup parent) {
        // bindView casts the root view to TextView, so this layout's root must be that TextView
        // and not a container around it.
        return LayoutInflater.from(context).inflate(R.layout.rce_favorites_detail_text, parent, false);
    }

    @Override
    public void bindView(View view, UIFavoritesInfo uiFavoritesInfo) {
        ((TextView) view).setText(((TextMessage) uiFavoritesInfo.getMessage().getContent()).getContent());
    }
}
