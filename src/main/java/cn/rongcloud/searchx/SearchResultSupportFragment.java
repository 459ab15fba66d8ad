/*
 * SearchResultAdapter calls the first four methods straight through as its own hooks. setKeyword
 * and getKeyword pass the current search text in and out.
 */
package cn.rongcloud.searchx;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 搜索结果界面：SearchResultAdapter 的条目由它提供。
 */
public interface SearchResultSupportFragment {
    RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

    int getItemViewType(int position);

    int getItemCount();

    void setKeyword(String keyword);

    String getKeyword();
}
