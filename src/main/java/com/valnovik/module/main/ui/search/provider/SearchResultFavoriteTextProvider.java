/*
 * Renders a favorited text message in the search results and opens the favorites detail screen
 * when tapped. After the parent draws the header, convert decodes the stored content bytes into a
 * TextMessage, saves the rebuilt message on the bean and shows the text, highlighting the keyword
 * where it occurs.
 */
package com.valnovik.module.main.ui.search.provider;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.activity.FavoritesDetailActivity;
import cn.rongcloud.rce.lib.utils.SearchUtils;
import cn.rongcloud.searchx.common.StyledTextView;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultFavoriteBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;

import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

public class SearchResultFavoriteTextProvider extends SearchResultFavoriteProvider {


    public SearchResultFavoriteTextProvider(BaseViewModel viewModel) {
        super(viewModel);
    }

    @Override
    public void convert(BaseViewHolder holder, SearchResultFavoriteBean data) {
        Message msg = renderMessage(data);
        TextMessage message = (TextMessage) FavoritesUtils.renderByteToMessageContent(
                context, msg,
                data.getFavoritesInfo().getType(),
                data.getFavoritesInfo().getFavoritesContentInfo().getContent().getBytes());
        msg.setContent(message);
        data.setMessage(msg);

        // A null range means the keyword was not found, and only in that case is emoji processing
        // applied. A highlighted row shows the raw text, with the match styled up to one past the
        // range's end.
        SearchUtils.Range contentRange = SearchUtils.rangeOfKeyword(message.getContent(), data.getKeyWord());

        StyledTextView content = holder.getView(R.id.favorites_item_text_content);

        if (contentRange != null) {
            content.setTextAndStyle(message.getContent(), contentRange.getStart(), contentRange.getEnd() + 1);
        } else {
             content.setText(AndroidEmoji.ensure1(message.getContent()), TextView.BufferType.SPANNABLE);
        }
    }

    @Override
    public int getItemViewType() {
        return R.layout.search_result_favorite_text_item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.search_result_favorite_text_item;
    }

    @Override
    public void onItemClick(Context context, SearchResultMultiBean data, int position) {
        if(!(data.item instanceof SearchResultFavoriteBean))
            return;
        SearchResultFavoriteBean favoritesInfo = (SearchResultFavoriteBean) data.item;
        // The activity is started without the NEW_TASK flag, so the given context is used to start
        // it as is.
        Intent intent = new Intent(context, FavoritesDetailActivity.class);
        intent.putExtra("item_data", mapperTo(favoritesInfo));
        context.startActivity(intent);
    }
}
