/*
 * Single-select contact picker. When a staff row is tapped, it fetches that staff member from the
 * server and returns them to the caller as a UserInfo under Const.CONTACT with RESULT_OK.
 */
package cn.rongcloud.contact;

import android.content.Intent;
import android.net.Uri;

import cn.rongcloud.common.Const;
import cn.rongcloud.picker.portal.ContactSinglePickActivity;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.rong.imlib.model.UserInfo;

/** 单选联系人 */
public class ContactCardSinglePickActivity extends ContactSinglePickActivity {
  @Override
  public void onStaffItemClick(String staffInfo) {
    UserTask.getInstance()
        .getStaffInfoFromSer(
            staffInfo,
            new SimpleResultCallback<StaffInfo>() {
              @Override
              public void onSuccessOnUiThread(StaffInfo staffInfo) {
                String portraitUrl = staffInfo.getPortraitUrl();
                // A missing portrait URL becomes a Uri parsed from an empty string rather than
                // null. Only the success path is overridden, so a failed fetch leaves the picker
                // open with no result set.
                UserInfo info =
                    new UserInfo(
                        staffInfo.getId(),
                        staffInfo.getName(),
                        Uri.parse(portraitUrl == null ? "" : portraitUrl));
                Intent intent = new Intent();
                intent.putExtra(Const.CONTACT, info);
                setResult(RESULT_OK, intent);
                finish();
              }
            });
  }
}
