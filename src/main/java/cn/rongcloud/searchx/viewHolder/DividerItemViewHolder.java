/*
 * A separator row with no views to bind; the constructor only passes the view on to RecyclerView.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 汇总结果中模块之间的分隔条。
 */
public class DividerItemViewHolder extends RecyclerView.ViewHolder {

    public DividerItemViewHolder(View itemView) {
        super(itemView);
    }
}
