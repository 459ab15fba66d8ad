/*
 * Limits favorites search to location messages and provides a row that shows the location's POI
 * text, with the searched keyword coloured through setText.
 */
package cn.rongcloud.rce.kit.ui.favorites.module;

import android.content.Context;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;

import io.rong.imlib.location.message.LocationMessage;

/** Favorites search of locations. */
public class LocationMessageSearchModule extends FavoritesSimpleSearchModule {

    @Override
    public String getSearchType() {
        // Passed by the parent module as the single type to searchFavoriteByType.
        return "RC:LBSMsg";
    }

    public static class LocationFavoritesSearchViewHolder extends BaseSearchViewHolder<UIFavoritesInfo> {
        public LocationFavoritesSearchViewHolder(Context context, View itemView) {
            super(context, itemView);
        }

        @Override
        protected void bindContent(UIFavoritesInfo info) {
            // Content of any other type leaves the POI view as it was; update has already set the
            // source name and date.
            if (info.getMessage().getContent() instanceof LocationMessage) {
                setText(R.id.rce_favorites_item_location_poi, ((LocationMessage) info.getMessage().getContent()).getPoi(), info);
            }
        }
    }
}
