package cn.rongcloud.rce.kit.ui.favorites.module;

import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavoritesInfo;

import java.util.Collections;
import java.util.List;

/**
 * Favorites search of one message type: its result screen loads the favorites of that type, and a
 * search reports the matching favorites of that type as they come from FavoritesTask.
 */
public abstract class FavoritesSimpleSearchModule extends FavoritesAllSearchModule {

    public abstract String getSearchType();

    @Override
    public void search(final String keyword) {
        FavoritesTask.getInstance().searchFavoriteByType(keyword, Collections.singletonList(getSearchType()), new SimpleResultCallback<List<FavoritesInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavoritesInfo> list) {
                searchManager.onModuleSearchComplete(FavoritesSimpleSearchModule.this, keyword, list);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                searchManager.onModuleSearchComplete(FavoritesSimpleSearchModule.this, keyword, Collections.emptyList());
            }
        });
    }
}
