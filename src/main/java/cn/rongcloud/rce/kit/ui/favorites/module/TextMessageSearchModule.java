/*
 * Limits favorites search to text messages and provides a row that shows the message text, with
 * the searched keyword coloured through setText.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;

import io.rong.message.TextMessage;

/** Favorites search of text messages. */
public class TextMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public String getSearchType() {
        // Passed by the parent module as the single type to searchFavoriteByType.
        return "RC:TxtMsg";
    }

    public static class TextFavoritesSearchViewHolder extends BaseSearchViewHolder<UIFavoritesInfo> {
        public TextFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void bindContent(UIFavoritesInfo info) {
            // Content of any other type leaves the text view as it was; update has already set the
            // source name and date.
            if (info.getMessage().getContent() instanceof TextMessage) {
                setText(R.id.rce_favorites_item_text_content, ((TextMessage) info.getMessage().getContent()).getContent(), info);
            }
        }
    }
}
