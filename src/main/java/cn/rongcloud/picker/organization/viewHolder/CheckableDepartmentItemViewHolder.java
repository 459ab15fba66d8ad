/*
 * Row in the picker for a department, showing its portrait, name and member count with a check
 * icon. The constructor routes clicks on the row container and on the check icon to onClick, which
 * tells them apart by view id. A container click opens the department through
 * OnOrganizationItemClickListener. A check icon click reports the target state from isToCheck
 * through OnCheckDepartItemListener. update stores the bound member, so clicks before any bind, or
 * with no listener set, do nothing.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.picker.OnCheckDepartItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;

public class CheckableDepartmentItemViewHolder extends CheckableItemViewHolder<OrganizationMemberInfo> implements
    View.OnClickListener {


  private ImageView portrait;
  private TextView name;
  private TextView desc;
  private RelativeLayout rlContainer;
  private OnOrganizationItemClickListener onOrganizationItemClickListener;
  private OnCheckDepartItemListener onCheckDepartItemListener;
  private OrganizationMemberInfo organizationMemberInfo;

  public CheckableDepartmentItemViewHolder(View itemView) {
    super(itemView);
    portrait = itemView.findViewById(R.id.depart_portrait);
    name = itemView.findViewById(R.id.depart_name);
    desc = itemView.findViewById(R.id.depart_desc);
    // checkStatusImageView comes from the base class; onClick recognises it by R.id.check_iv.
    checkStatusImageView.setOnClickListener(this);
    rlContainer = (RelativeLayout) itemView.findViewById(R.id.rl_container);
    rlContainer.setOnClickListener(this);
  }

  public void setOnCheckDepartItemListener(
      OnCheckDepartItemListener onCheckDepartItemListener) {
    this.onCheckDepartItemListener = onCheckDepartItemListener;
  }

  public void setOnOrganizationItemClickListener(
      OnOrganizationItemClickListener onOrganizationItemClickListener) {
    this.onOrganizationItemClickListener = onOrganizationItemClickListener;
  }


  @Override
  public void update(OrganizationMemberInfo orgMemberInfo, CheckStatus status) {
    super.update(orgMemberInfo, status);
    // Stored so onClick and getBindItemId act on the member currently shown after the holder is
    // recycled.
    this.organizationMemberInfo = orgMemberInfo;
    RceGlideManager.getInstance().loadPortrait(orgMemberInfo.getPortraitUrl(), this.portrait,
        R.drawable.contact_depart_header);
    this.name.setText(orgMemberInfo.getName());

    // Counts of 0 and 1 use the singular string and anything else uses the plural one, so 5
    // members fill the plural format with 5.
    if (orgMemberInfo.getMemberCount() == 0 || orgMemberInfo.getMemberCount() == 1) {
      this.desc.setText(
          String.format(itemView.getContext().getString(R.string.rce_member_count),
              orgMemberInfo.getMemberCount()));
    } else {
      this.desc.setText(
          String.format(itemView.getContext().getString(R.string.rce_member_count_plural),
              orgMemberInfo.getMemberCount()));
    }
  }


  @Override
  public void onClick(View v) {
    if (v.getId() == R.id.rl_container) {
      if (onOrganizationItemClickListener != null && organizationMemberInfo != null) {
        onOrganizationItemClickListener.onDepartItemClick(
            organizationMemberInfo.getId(), organizationMemberInfo.getName());
      }
    } else if (v.getId() == R.id.check_iv) {
      if (onCheckDepartItemListener != null && organizationMemberInfo != null) {
        onCheckDepartItemListener.onCheckDepart(
            organizationMemberInfo.getId(),
            isToCheck(), getAdapterPosition());
      }
    }

  }

  @Override
  public String getBindItemId() {
    // Empty string until a member has been bound.
    return organizationMemberInfo != null ? organizationMemberInfo.getId() : "";
  }


  @Override
  protected boolean isToCheck() {
    // A checked row asks to be unchecked, and any other status asks to be checked.
    return checkStatus != CheckStatus.CHECKED;
  }
}
