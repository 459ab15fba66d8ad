/*
 * Merges one module's search results into the shared merged list, keeping modules in descending
 * priority by placing each block after all higher-priority entries. In summary mode (mode 0) a
 * block is a category label, a capped number of items, an optional show-more row and a divider;
 * otherwise it is every result item. The adapter is then told exactly which range was inserted.
 */
package cn.rongcloud.rce.kit.ui.search;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.module.FavoritesAllSearchModule;
import cn.rongcloud.searchx.ItemValueWrapper;
import cn.rongcloud.searchx.SearchResultSummaryFragment;
import cn.rongcloud.searchx.SearchableModule;

import java.util.List;

public class SearchResultSummaryFragment2 extends SearchResultSummaryFragment {
    @Override
    public void onModuleSearchComplete(SearchableModule module, String keyword, List<?> result) {
        // getString and getActivity below need an attached fragment, so late callbacks are
        // dropped.
        if (!isAdded()) {
            return;
        }
        // A null result counts as zero, so an empty search only refreshes the empty view and
        // inserts nothing.
        final int resultCount = (result == null) ? 0 : result.size();
        if (resultCount < 1) {
            updateEmptyView(keyword);
            return;
        }

        // The list is kept in descending priority. The insertion point is just after the last
        // higher-priority entry whose next entry is equal or lower. Example: priorities [5,5,3] with a new
        // module of priority 4 give i=1 and startPos=2. With no match, the block goes to the top.
        int startPos = 0;
        for (int i = 0; i < mergedSearchResult.size(); i++) {
            if (mergedSearchResult.get(i).module.getPriority() > module.getPriority()) {
                // 找到插入点.
                if (i == mergedSearchResult.size() - 1
                        || mergedSearchResult.get(i + 1).module.getPriority() <= module.getPriority()) {
                    startPos = i + 1;
                    break;
                }
            }
        }
        int insertPos = startPos;
        // The label's count comes from the module rather than result.size(), so it can differ from
        // the number of items passed in.
        int totalResult = module.getTotalSearchResultCount(result);
        // 0 为摘要模式
        if (mode == 0) {
            // 添加 分类 标题 .
            ItemValueWrapper wrapper = new ItemValueWrapper(module, null);
            wrapper.isCategoryLabel = true;
            wrapper.categoryText =
                    getString(R.string.rce_search_category_label,
                            module.getCategoryName(getActivity()), totalResult);
            mergedSearchResult.add(insertPos++, wrapper);

            // Example: five results with a cap of three insert a label, three items, a show-more
            // row and a divider, which is six rows.
            int maxResult2Show = 3;
            if (module instanceof FavoritesAllSearchModule) {//全部收藏只展示1条
                maxResult2Show = 1;
            }

            for (int i1 = 0; i1 < resultCount && i1 < maxResult2Show; i1++) {
                wrapper = new ItemValueWrapper(module, result.get(i1));
                mergedSearchResult.add(insertPos++, wrapper);
            }
            // 更多
            if (resultCount > maxResult2Show) {
                wrapper = new ItemValueWrapper(module, null);
                wrapper.isShowMore = true;
                wrapper.showMoreText = getString(R.string.rce_search_show_more,
                        module.getCategoryName(getActivity()));
                mergedSearchResult.add(insertPos++, wrapper);
            }
            // 添加分隔线隔离下一个 subList .
            wrapper = new ItemValueWrapper(module, null);
            wrapper.isDivider = true;
            mergedSearchResult.add(insertPos++, wrapper);
        } else {
            for (int i1 = 0; i1 < resultCount; i1++) {
                ItemValueWrapper wrapper = new ItemValueWrapper(module, result.get(i1));
                mergedSearchResult.add(insertPos++, wrapper);
            }
        }
        // insertPos was advanced once per add, so insertPos minus startPos is the exact number of
        // rows inserted.
        searchResultAdapter.notifyItemRangeInserted(startPos, insertPos - startPos);
        updateEmptyView(keyword);
    }
}
