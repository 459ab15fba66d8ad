/*
 * Search result staff row that adds a right-side icon. Clicking the icon opens StaffDetailActivity
 * for that staff member in select mode. The staff id reaches the click through the icon's view
 * tag, which update sets, and all other clicks go to the parent's check handling.
 */
package cn.rongcloud.picker.organization.viewHolder;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class SearchCheckStaffItemViewHolder extends CheckableStaffItemViewHolder {

  private ImageView rightIcon;

  public SearchCheckStaffItemViewHolder(View view) {
    super(view);
    rightIcon = view.findViewById(R.id.rce_right_icon);
    rightIcon.setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {
    // The tag is read for every clicked view, but only the right icon's tag is set in this class.
    String id = (String) v.getTag();
    if (v.getId() == R.id.rce_right_icon) {
      Intent intent = new Intent(v.getContext(), StaffDetailActivity.class);
      intent.putExtra(Const.IS_SELECT, true);
      intent.putExtra(Const.USER_ID, id);
      v.getContext().startActivity(intent);
    } else {
      super.onClick(v);
    }
  }

  @Override
  public void update(StaffInfo staffInfo, CheckStatus status) {
    super.update(staffInfo, status);
    // The tag is refreshed on every bind so a recycled row opens the staff member it now shows.
    rightIcon.setTag(staffInfo.getId());
  }
}
