package cn.rongcloud.searchx;

/**
 * 可由 Activity 的搜索框驱动的搜索 Fragment。
 */
public interface SearchSupportFragment {
    void search(String keyword);

    void resetSearch();

    String searchHint();
}
