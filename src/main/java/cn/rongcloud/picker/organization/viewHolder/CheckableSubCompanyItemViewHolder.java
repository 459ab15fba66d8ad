/*
 * Binds one sub-company row in a pick list and splits its taps in two. A tap on the check icon
 * reports a check or uncheck of the whole sub-company, together with the row's adapter position.
 * Any other tap on the row container opens the sub-company by id and name. The
 * OrganizationMemberInfo from update is kept so that onClick and getBindItemId can use it. Both
 * listeners are set after construction and may be null.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

/**
 * Row for a sub-company. Tapping the row opens it; tapping the check icon checks all of it.
 */
public class CheckableSubCompanyItemViewHolder extends CheckableItemViewHolder<OrganizationMemberInfo> implements View.OnClickListener {
    private final ImageView portrait;
    private final TextView name;
    private final TextView desc;
    private OnSubCompanyItemClickListener onSubCompanyItemClickListener;
    private OnCheckSubCompanyItemListener onCheckSubCompanyItemListener;
    /**
     * This stays null until update runs, so a tap before the first bind does nothing and
     * getBindItemId gives an empty string.
     */
    private OrganizationMemberInfo organizationMemberInfo;

    public CheckableSubCompanyItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.depart_portrait);
        name = itemView.findViewById(R.id.depart_name);
        desc = itemView.findViewById(R.id.depart_desc);
        // Both views route to the same onClick, which tells them apart by view id; check_iv is the
        // icon the base class looked up.
        checkStatusImageView.setOnClickListener(this);
        itemView.findViewById(R.id.rl_container).setOnClickListener(this);
    }

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    public void setOnCheckOrganizationMemberListener(OnCheckSubCompanyItemListener onCheckSubCompanyItemListener) {
        this.onCheckSubCompanyItemListener = onCheckSubCompanyItemListener;
    }

    @Override
    public void update(OrganizationMemberInfo orgMemberInfo, CheckStatus status) {
        // super.update stores the status and draws the icon, and isToCheck later reads that stored
        // status.
        super.update(orgMemberInfo, status);
        organizationMemberInfo = orgMemberInfo;
        RceGlideManager.getInstance().loadPortrait(orgMemberInfo.getPortraitUrl(), portrait, R.drawable.contact_depart_header);
        name.setText(orgMemberInfo.getName());
        // The second line is the sub-company's member count, formatted into the rce_member_count
        // string.
        desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), orgMemberInfo.getMemberCount()));
    }

    @Override
    public void onClick(View v) {
        if (organizationMemberInfo == null) {
            return;
        }
        if (v.getId() == R.id.check_iv) {
            if (onCheckSubCompanyItemListener != null) {
                // isToCheck is true for every status except CHECKED, including PART_CHECKED,
                // UN_CHECKABLE and DISABLED. So a partly checked sub-company is reported as a
                // check of the whole of it.
                onCheckSubCompanyItemListener.onCheckSubCompany(organizationMemberInfo.getId(), isToCheck(), getAdapterPosition());
            }
        } else if (onSubCompanyItemClickListener != null) {
            onSubCompanyItemClickListener.onSubCompanyItemClick(organizationMemberInfo.getId(), organizationMemberInfo.getName());
        }
    }

    @Override
    public String getBindItemId() {
        // Before the first bind this returns an empty string, the same default as the base class.
        return organizationMemberInfo != null ? organizationMemberInfo.getId() : "";
    }
}
