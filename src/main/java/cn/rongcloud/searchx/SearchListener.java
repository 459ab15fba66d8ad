/*
 * Eight callbacks cover one search: start, reset, results per module, overall completion and
 * completion of all modules, sub-searches, and later updates or removals within a module. Results
 * arrive as List<?>, untyped.
 */
package cn.rongcloud.searchx;

import java.util.List;

/**
 * 搜索过程回调，由 SearchManager 转给当前显示搜索结果的界面。
 */
public interface SearchListener {
    void onSearchStart(String keyword);

    void onResetSearch();

    void onModuleSearchComplete(SearchableModule module, String keyword, List<?> results);

    void onSearchComplete(String keyword);

    void onAllModulesSearchComplete(String keyword);

    void onStartSubSearch(SearchableModule parentModule, SearchableModule subModule, String keyword);

    void onModuleSearchResultUpdate(SearchableModule module);

    void onModuleSearchResultRemoved(SearchableModule module, Object item);
}
