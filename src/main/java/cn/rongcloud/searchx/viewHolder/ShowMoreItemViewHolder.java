/*
 * The "show more" row of the combined results: update records which module the row belongs to and
 * its text, and the click listener set in the constructor passes that module to the
 * OnShowMoreItemClickListener, which decides what to open.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.OnShowMoreItemClickListener;
import cn.rongcloud.searchx.SearchableModule;

/**
 * 汇总结果中的“查看更多”，点击后进入该模块的全部结果。
 */
public class ShowMoreItemViewHolder extends RecyclerView.ViewHolder {
    private final TextView showMoreTextView;
    private OnShowMoreItemClickListener onShowMoreItemClickListener;
    private SearchableModule module;

    public ShowMoreItemViewHolder(View itemView) {
        super(itemView);
        showMoreTextView = itemView.findViewById(R.id.tv_show_more);
        // Attached once per holder; it reads module at click time, so rebinding the row to another
        // module needs only update.
        itemView.setOnClickListener(v -> {
            // Clicks that come before a listener has been set are ignored.
            if (onShowMoreItemClickListener != null) {
                onShowMoreItemClickListener.onShowMoreItemClick(module);
            }
        });
    }

    public void setOnShowMoreItemClickListener(OnShowMoreItemClickListener onShowMoreItemClickListener) {
        this.onShowMoreItemClickListener = onShowMoreItemClickListener;
    }

    public void update(SearchableModule module, String showMoreText) {
        this.module = module;
        showMoreTextView.setText(showMoreText);
    }
}
