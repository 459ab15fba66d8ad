/*
 * Base for modules that show results a page at a time and end the list with a loading footer. A
 * subclass's search sets searchWord and totalSearchResultCount, fetches from pageOffset, and calls
 * onSearchComplete, which hands the list to the SearchManager. The row count adds one footer row
 * to any non-empty list, view types are layout ids, and onBindViewHolder sends the footer to
 * FootViewHolder and every other row to the subclass's bind.
 */
package cn.rongcloud.searchx.modules;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.searchx.viewHolder.SearchItemViewHolder;

import java.util.List;

/**
 * 分页搜索的模块：每次搜索取 pageSize 条（从 pageOffset 起），总数另行统计；结果末尾带加载提示。
 */
public abstract class PagedSearchModule<T> extends SimpleSearchModule<T> {
    /**
     * Rows per page; changeOffset advances pageOffset by this amount, e.g. 0, 20, 40.
     */
    protected int pageSize = 20;
    protected int pageOffset;
    /**
     * Filled in by subclasses and returned as the total whatever list is passed in.
     */
    protected int totalSearchResultCount;
    protected String searchWord;

    protected abstract void bind(SearchItemViewHolder holder, T item);

    /**
     * Passes this module along so the manager knows whose results have arrived.
     */
    protected void onSearchComplete(String keyword, List<T> results) {
        searchManager.onModuleSearchComplete(this, keyword, results);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<T> resultList) {
        // The view type is also the layout id that SimpleSearchModule inflated, so comparing it to
        // the footer layout picks the holder.
        if (viewType == R.layout.rce_searchx_item_foot) {
            return new FootViewHolder(view);
        }
        return new SearchItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, T item, boolean hasMore) {
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).update(hasMore);
        } else {
            bind((SearchItemViewHolder) holder, item);
        }
    }

    /**
     * position 为 1 表示列表末尾的加载提示。
     */
    @Override
    public int getItemViewType(T item, int position) {
        return position == 1 ? R.layout.rce_searchx_item_foot : R.layout.rce_searchx_item_result;
    }

    @Override
    public int getItemCount(List<T> searchResult) {
        // Adds the footer row, e.g. 5 results give 6 rows; an empty or null list gives 0, so no
        // footer is shown.
        return searchResult == null || searchResult.isEmpty() ? 0 : searchResult.size() + 1;
    }

    @Override
    public int getTotalSearchResultCount(List<T> searchResult) {
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchWord;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public void changeOffset() {
        pageOffset += pageSize;
    }
}
