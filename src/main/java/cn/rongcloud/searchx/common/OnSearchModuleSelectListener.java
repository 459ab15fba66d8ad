/*
 * A single callback that hands over both the clicked view and the chosen module, so the receiver
 * can act on either.
 */
package cn.rongcloud.searchx.common;

import android.view.View;

import cn.rongcloud.searchx.SearchableModule;

/**
 * 搜索门户中选中了某个搜索分类。
 */
public interface OnSearchModuleSelectListener {
    void onSearchModuleSelected(View view, SearchableModule module);
}
