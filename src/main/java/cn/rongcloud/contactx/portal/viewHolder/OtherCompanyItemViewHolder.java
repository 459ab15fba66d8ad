/*
 * Row for the "other companies" entry: update sets its title text, and a tap calls the listener.
 * The callback carries no data, so the receiver decides what to open.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.OnOtherCompanyItemClickListener;

/**
 * The "other companies" entry; a tap opens the list of other companies.
 */
public class OtherCompanyItemViewHolder extends BaseItemViewHolder<String> {
    private final TextView title;
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;

    public OtherCompanyItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.rce_title);
        // Taps are dropped while no listener is set. The listener is read at tap time, so setting
        // it later still works.
        itemView.setOnClickListener(v -> {
            if (onOtherCompanyItemClickListener != null) {
                onOtherCompanyItemClickListener.onOtherCompanyItemClick();
            }
        });
    }

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener listener) {
        this.onOtherCompanyItemClickListener = listener;
    }

    @Override
    public void update(String text) {
        title.setText(text);
    }
}
