/*
 * Marks a module that is opened from a result and has its own result-page title.
 */
package cn.rongcloud.searchx;

/**
 * 由某条搜索结果展开的下一级搜索，其结果页以 getTitle 为标题。
 */
public interface SubSearchableModule<ResultItemType> extends SearchableModule<ResultItemType> {
    String getTitle();
}
