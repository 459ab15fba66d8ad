package cn.rongcloud.rce.kit.ui.favorites.adapter;

import cn.rongcloud.searchx.SearchResultAdapter;
import cn.rongcloud.searchx.SearchResultSupportFragment;

/** The favorites result screen's adapter: the search result adapter, rows from its fragment. */
public class FavoritesSearchResultAdapter extends SearchResultAdapter {

    public FavoritesSearchResultAdapter(SearchResultSupportFragment fragment) {
        super(fragment);
    }
}
