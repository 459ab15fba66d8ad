/*
 * Opens the shared search screen with FavoritesAllSearchModule as its searchable module, so that
 * module supplies the search and its results.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import cn.rongcloud.rce.kit.ui.favorites.module.FavoritesAllSearchModule;
import cn.rongcloud.searchx.SimpleSearchActivity;

/**
 * 收藏搜索：在全部收藏（文字、文件、位置）中搜索。
 */
public class FavoritesSearchCenterActivity extends SimpleSearchActivity {

    @Override
    protected Class<?> getSearchableModuleClass() {
        return FavoritesAllSearchModule.class;
    }
}
