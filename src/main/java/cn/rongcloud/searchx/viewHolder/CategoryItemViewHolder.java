/*
 * The header row for one module in the combined results; tv_label is found once in the constructor
 * and update sets it to the caller's text.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.SearchableModule;

/**
 * 汇总结果中一个模块的分类标题，如“联系人 (5)”。
 */
public class CategoryItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView labelTextView;

    public CategoryItemViewHolder(View itemView) {
        super(itemView);
        labelTextView = itemView.findViewById(R.id.tv_label);
    }

    public void update(SearchableModule module, String categoryText) {
        labelTextView.setText(categoryText);
    }
}
