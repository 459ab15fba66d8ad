/*
 * Row for the "my friends" entry. Its content is fixed by the layout, so update ignores its value.
 * A tap is forwarded to the listener when one is set and otherwise does nothing.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;

import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.OnMyFriendItemClickListener;

/**
 * The "my friends" entry; a tap opens the friend list.
 */
public class MyFriendItemViewHolder extends BaseItemViewHolder<Object> {
    private OnMyFriendItemClickListener onMyFriendItemClickListener;

    public MyFriendItemViewHolder(View itemView) {
        super(itemView);
        // The listener is read at tap time, so it can be set after construction.
        itemView.setOnClickListener(v -> {
            if (onMyFriendItemClickListener != null) {
                onMyFriendItemClickListener.onMyFriendItemClick();
            }
        });
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener listener) {
        this.onMyFriendItemClickListener = listener;
    }

    @Override
    public void update(Object value) {
    }
}
