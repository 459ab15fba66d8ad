/*
 * Base for search modules. onInit stores the SearchManager and Context that subclasses use to
 * report results and format strings. The generic onCreateViewHolder inflates the layout whose id
 * is the view type and passes the view to the subclass's overload. Rows are clickable and not
 * long-clickable unless a subclass overrides this, and cancel and deinit do nothing here.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.SearchableModule;

import java.util.List;

/**
 * 搜索模块的基类：记住 SearchManager，以 viewType（布局 id）填充条目视图，默认可点击、不可长按。
 */
public abstract class SimpleSearchModule<T> implements SearchableModule<T> {
    protected SearchManager searchManager;
    protected Context context;
    /**
     * An opaque value held only for callers of setAttachTag and getAttachTag; this class never
     * reads it itself.
     */
    private long attachTag;

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        this.searchManager = searchManager;
        this.context = context;
    }

    @Override
    public void onDeInit() {
    }

    @Override
    public void cancelSearch() {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType, List searchResult) {
        // Passing false for attachToRoot leaves adding the view to the RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Hands the inflated view to the abstract overload that subclasses implement.
        return onCreateViewHolder(view, viewType, searchResult);
    }

    public abstract RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<T> resultList);

    @Override
    public boolean enableItemClick(T resultItem) {
        return true;
    }

    @Override
    public boolean enableItemLongClick(T resultItem) {
        return false;
    }

    @Override
    public void onItemLongClick(Context context, T resultItem) {
    }

    @Override
    public long getAttachTag() {
        return attachTag;
    }

    @Override
    public void setAttachTag(long attachTag) {
        this.attachTag = attachTag;
    }
}
