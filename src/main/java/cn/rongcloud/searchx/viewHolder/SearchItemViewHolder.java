/*
 * A single result row. Its three views are found once and exposed as public fields, so modules can
 * set the portrait themselves; update sets the title, highlighting a range when one is given, and
 * the detail line.
 */
package cn.rongcloud.searchx.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.common.StyledTextView;

/**
 * 搜索模块的一条结果：头像、高亮关键字的标题和一行说明。
 */
public class SearchItemViewHolder extends RecyclerView.ViewHolder {
    public final ImageView portraitImageView;
    public final StyledTextView titleTextView;
    public final TextView detailTextView;

    public SearchItemViewHolder(View itemView) {
        super(itemView);
        portraitImageView = itemView.findViewById(R.id.rce_portrait);
        titleTextView = itemView.findViewById(R.id.rce_title);
        detailTextView = itemView.findViewById(R.id.rce_detail);
    }

    /**
     * 标题中 [start, end) 高亮，start 为负时不高亮；说明为空时隐藏。
     */
    public void update(String title, int start, int end, CharSequence detail) {
        if (start >= 0) {
            // e.g. "Alice" with start 0 and end 2 highlights "Al"; modules pass -1, -1 when there
            // is no range, as ConversationSearchModule does.
            titleTextView.setTextAndStyle(title, start, end);
        } else {
            titleTextView.setText(title);
        }
        detailTextView.setText(detail);
        // A null or empty detail hides the line, so rows without detail leave no blank gap.
        detailTextView.setVisibility(detail == null || detail.length() == 0 ? View.GONE : View.VISIBLE);
    }
}
