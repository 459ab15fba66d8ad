package cn.rongcloud.searchx.common;

/**
 * 先于 Activity 处理返回的界面，返回 true 表示已处理。onBackPressed 为系统返回键，onBackClick 为标题栏返回按钮。
 */
public interface OnBackPressedListener {
    boolean onBackPressed();

    boolean onBackClick();
}
