/*
 * Shows one department or organization entry by name and reports taps, with the bound entry's id
 * and name, to the listener. The caller controls the divider through the isLast flag.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.ContactDepartItemInfo;

/**
 * An organization or department entry; a tap opens it. The last entry of a run has no divider.
 */
public class OrganizationItemViewHolder extends BaseItemViewHolder<ContactDepartItemInfo> {
    private final TextView title;
    private final View divider;
    private ContactDepartItemInfo departItemInfo;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;

    public OrganizationItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(R.id.rce_title);
        divider = itemView.findViewById(R.id.view_divider_depart);
        itemView.setOnClickListener(v -> {
            // Nothing is reported until update has bound an entry, so taps on an unbound row are
            // ignored.
            if (onOrganizationItemClickListener != null && departItemInfo != null) {
                onOrganizationItemClickListener.onDepartItemClick(departItemInfo.id, departItemInfo.name);
            }
        });
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener listener) {
        this.onOrganizationItemClickListener = listener;
    }

    @Override
    public void update(ContactDepartItemInfo departItemInfo) {
        // Without position information the row is treated as last, so its divider is hidden.
        update(departItemInfo, true);
    }

    public void update(ContactDepartItemInfo departItemInfo, boolean isLast) {
        this.departItemInfo = departItemInfo;
        title.setText(departItemInfo.name);
        divider.setVisibility(isLast ? View.GONE : View.VISIBLE);
    }
}
