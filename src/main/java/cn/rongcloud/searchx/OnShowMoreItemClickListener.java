/*
 * It has a single abstract method, so a lambda can implement it.
 */
package cn.rongcloud.searchx;

/**
 * 汇总结果中某个模块的“查看更多”被点击。
 */
public interface OnShowMoreItemClickListener {
    void onShowMoreItemClick(SearchableModule searchableModule);
}
