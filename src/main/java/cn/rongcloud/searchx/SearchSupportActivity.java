package cn.rongcloud.searchx;

/**
 * 承载搜索界面的 Activity：由搜索 Fragment 更新其上的搜索框或标题。
 */
public interface SearchSupportActivity {
    void updateActionBar(boolean show, String title, String hint, String action);
}
