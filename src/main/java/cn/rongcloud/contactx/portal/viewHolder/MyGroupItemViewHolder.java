/*
 * Row for the "my groups" entry. Its content is fixed by the layout, so update ignores its value.
 * A tap is forwarded to the listener when one is set and otherwise does nothing.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;

import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.OnMyGroupItemClickListener;

/**
 * The "my groups" entry; a tap opens the group list.
 */
public class MyGroupItemViewHolder extends BaseItemViewHolder<Object> {
    private OnMyGroupItemClickListener onMyGroupItemClickListener;

    public MyGroupItemViewHolder(View itemView) {
        super(itemView);
        // The listener is read at tap time, so it can be set after construction.
        itemView.setOnClickListener(v -> {
            if (onMyGroupItemClickListener != null) {
                onMyGroupItemClickListener.onMyGroupItemClick();
            }
        });
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener listener) {
        this.onMyGroupItemClickListener = listener;
    }

    @Override
    public void update(Object value) {
    }
}
