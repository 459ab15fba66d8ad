/*
 * Holds one row of a search result list, which is a result with its module, plus flags and text
 * for divider, category-label or show-more rows.
 */
package cn.rongcloud.searchx;

/**
 * 搜索条目包装类
 */
public class ItemValueWrapper {
    public String categoryText;
    public boolean isDivider;
    public boolean isCategoryLabel;
    public boolean isShowMore;
    public String showMoreText;
    public SearchableModule module;
    public Object resultItem;

    public ItemValueWrapper(SearchableModule module, Object resultItem) {
        this.module = module;
        this.resultItem = resultItem;
    }
}
