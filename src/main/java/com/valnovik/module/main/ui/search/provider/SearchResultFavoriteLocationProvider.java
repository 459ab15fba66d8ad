/*
 * Renders a favorited location in the search results and opens it in a map preview when tapped.
 * The parent's convert draws the shared favorite header and then calls the convert here. This
 * convert rebuilds a message, decodes the stored content bytes into a LocationMessage and stores
 * that message on the bean. onItemClick later reads the content back from the bean, so a tap
 * depends on the row having been bound first.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.content.Intent;

import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesAMapPreviewActivity;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultFavoriteBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.imlib.location.message.LocationMessage;
import io.rong.imlib.model.Message;

public class SearchResultFavoriteLocationProvider extends SearchResultFavoriteProvider {


    public SearchResultFavoriteLocationProvider(BaseViewModel mViewModel) {
        super(mViewModel);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultFavoriteBean data) {
        Message msg = renderMessage(data);
        LocationMessage message = (LocationMessage) FavoritesUtils.renderByteToMessageContent(
                context, msg,
                data.getFavoritesInfo().getType(),
                data.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        msg.setContent(message);
        data.setMessage(msg);

        // The keyword is highlighted inside the POI text. The range's end is moved one past its
        // last index before it is passed as the style end, and a null range means no match, so the
        // text is shown plain.
        SearchUtils.Range addressRange = SearchUtils.rangeOfKeyword(message.getPoi(), data.getKeyWord());
        StyledTextView address = holder.getView(R.id.rce_favorites_item_nearby_name);
        String locationText = message.getPoi();
        if (addressRange != null) {
            address.setTextAndStyle(locationText, addressRange.getStart(), addressRange.getEnd() + 1);
        } else {
            address.setText(locationText);
        }
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        try {
            if (!(data.item instanceof SearchResultFavoriteBean))
                return;
            SearchResultFavoriteBean favoritesInfo = (SearchResultFavoriteBean) data.item;

            Intent intent = new Intent(context, FavoritesAMapPreviewActivity.class);
            // The message content read here was set in convert, and the mapped bean goes along as
            // the item_data extra.
            intent.putExtra("location", favoritesInfo.getMessage().getContent());
            intent.putExtra("item_data", mapperTo(favoritesInfo));
            // NEW_TASK lets the activity be started from a context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_favorite_location_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_favorite_location_item;
    }
}
