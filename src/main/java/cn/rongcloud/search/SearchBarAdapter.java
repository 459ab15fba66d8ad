/*
 * All three callbacks have empty bodies, so an anonymous subclass can override just one, such as
 * onClearButtonClick, and leave the rest inert.
 */
package cn.rongcloud.search;

/**
 * 只关心部分搜索框回调时使用，其余回调不做处理。
 */
public class SearchBarAdapter implements SearchBarListener {

    @Override
    public void onSearchStart(String keywords) {
    }

    @Override
    public void onSoftSearchKeyClick(String keyword) {
    }

    @Override
    public void onClearButtonClick() {
    }
}
