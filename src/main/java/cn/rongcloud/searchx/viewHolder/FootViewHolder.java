/*
 * The footer row after a page of results: update shows the tip text when more results remain and
 * removes it otherwise, and records the hidden state for isFadeTips.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;

/**
 * 分页结果末尾的加载提示：还有下一页时显示，没有时隐去（fadeTips）。
 */
public class FootViewHolder extends RecyclerView.ViewHolder {
    private final TextView tipsTextView;
    private boolean fadeTips;

    public FootViewHolder(View itemView) {
        super(itemView);
        tipsTextView = itemView.findViewById(R.id.tv_tips);
    }

    public void update(boolean hasMore) {
        fadeTips = !hasMore;
        // GONE rather than INVISIBLE, so a footer with nothing to show takes up no space.
        tipsTextView.setVisibility(hasMore ? View.VISIBLE : View.GONE);
    }

    public boolean isFadeTips() {
        return fadeTips;
    }
}
