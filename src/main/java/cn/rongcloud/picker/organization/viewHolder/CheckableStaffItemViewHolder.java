/*
 * Row in the picker for a staff member. Both the whole row and the check icon report to
 * OnCheckStaffItemListener, with the target state from isToCheck and the row position. update
 * shows the contact alias in place of the name when one is set, and loads the portrait from its
 * URL, or from the staff id when there is no URL. It also dims disabled rows. The view fields are
 * protected so subclasses can extend the row.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class CheckableStaffItemViewHolder extends CheckableItemViewHolder<StaffInfo> implements
    View.OnClickListener {


  private StaffInfo staffInfo;
  protected ImageView portrait;
  protected TextView name;
  protected TextView tvDuty;
  private OnCheckStaffItemListener onCheckStaffItemListener;

  public CheckableStaffItemViewHolder(View itemView) {
    super(itemView);
    portrait = itemView.findViewById(R.id.staff_portrait);
    name = itemView.findViewById(R.id.staff_name);
    tvDuty = itemView.findViewById(R.id.tv_duty);
    itemView.setOnClickListener(this);
    checkStatusImageView.setOnClickListener(this);
  }

  public void setOnCheckStaffItemListener(
      OnCheckStaffItemListener onCheckStaffItemListener) {
    this.onCheckStaffItemListener = onCheckStaffItemListener;
  }

  @Override
  public void update(StaffInfo staffInfo, CheckStatus status) {
    super.update(staffInfo, status);
    this.staffInfo = staffInfo;
    String portraitUri = staffInfo.getPortraitUrl();
    // A non-empty alias wins over the real name.
    if (TextUtils.isEmpty(staffInfo.getContactAlias())) {
      name.setText(staffInfo.getName());
    } else {
      name.setText(staffInfo.getContactAlias());
    }
    // With no portrait URL, the staff id is handed to loadPortrait in place of a URL.
    if (TextUtils.isEmpty(portraitUri)) {
      RceGlideManager.getInstance()
          .loadPortrait(staffInfo.getId(), portrait, R.drawable.rce_default_portrait);
    } else {
      RceGlideManager.getInstance()
          .loadPortrait(portraitUri, portrait, R.drawable.rce_default_portrait);
    }
    // Disabled rows draw at half opacity (image alpha 128 of 255, text 0.5); the else branch
    // restores full opacity because recycled holders keep the previous values.
    if (checkStatus == CheckStatus.DISABLED) {
      portrait.setImageAlpha(128);
      name.setAlpha(0.5f);
    } else {
      portrait.setImageAlpha(255);
      name.setAlpha(1);
    }
    tvDuty.setText(staffInfo.getDuty_name());
  }


  @Override
  public void onClick(View v) {
    // Row and icon clicks give the same callback; it needs staffInfo to be bound first.
    if (onCheckStaffItemListener != null) {
      onCheckStaffItemListener.onCheckStaff(staffInfo.getId(),
          isToCheck(), getAdapterPosition());
    }

  }

  @Override
  public String getBindItemId() {
    // Empty string until a staff member has been bound.
    return staffInfo != null ? staffInfo.getId() : "";
  }
}
