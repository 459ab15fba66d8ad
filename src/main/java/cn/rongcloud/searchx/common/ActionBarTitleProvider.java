package cn.rongcloud.searchx.common;

/**
 * 位于搜索栈顶时，给 Activity 标题栏提供标题的界面。
 */
public interface ActionBarTitleProvider {
    String getTitle();
}
