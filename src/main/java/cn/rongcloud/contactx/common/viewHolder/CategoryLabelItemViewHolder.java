/*
 * Row that shows a category title. The TextView is found once in the constructor, and each update
 * only sets its text.
 */
package cn.rongcloud.contactx.common.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.contact.R;

/**
 * A category title row.
 */
public class CategoryLabelItemViewHolder extends BaseItemViewHolder<String> {
    private final TextView categoryTextView;

    public CategoryLabelItemViewHolder(View itemView) {
        super(itemView);
        // A recycled row reuses this lookup and just receives new text.
        categoryTextView = itemView.findViewById(R.id.rce_category);
    }

    @Override
    public void update(String category) {
        categoryTextView.setText(category);
    }
}
