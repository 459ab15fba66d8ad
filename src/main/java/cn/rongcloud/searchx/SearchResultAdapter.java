/*
 * Every RecyclerView hook forwards to the SearchResultSupportFragment given at construction. The
 * adapter stores no items, so the count, view types, holder creation and binding all come from
 * that object.
 */
package cn.rongcloud.searchx;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索结果列表的 adapter，条目的类型、创建和绑定都交给所在的结果界面。
 */
public class SearchResultAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every hook dereferences this field, so it must not be null.
     */
    private final SearchResultSupportFragment fragment;

    public SearchResultAdapter(SearchResultSupportFragment fragment) {
        this.fragment = fragment;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return fragment.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        fragment.onBindViewHolder(holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return fragment.getItemViewType(position);
    }

    @Override
    public int getItemCount() {
        // RecyclerView reads the count only when it lays out or is notified. When the fragment's
        // data changes, the adapter's notify methods must still be called.
        return fragment.getItemCount();
    }
}
