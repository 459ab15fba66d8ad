package cn.rongcloud.contactx.common.viewHolder;

import android.view.View;

/**
 * A divider (or notice) row that shows nothing of its own.
 */
public class DividerItemViewHolder extends BaseItemViewHolder<Object> {

    public DividerItemViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void update(Object value) {
    }
}
