/*
 * Lists the group's members for a single choice; a tap opens a confirmation sheet, and only its
 * confirm button starts the transfer. The transfer runs through the group task while a loading
 * dialog is shown. Its callback, on the UI thread, either closes the screen with a result or
 * leaves it open with a toast.
 */
package cn.rongcloud.group.search.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.widget.LoadingDialog;

import com.valnovik.base.dialog.BottomConfirmDialog;

/**
 * Picks the member who becomes the group's manager (the group id comes as Const.TARGET_ID). After
 * the confirmed transfer the screen returns RESULT_OK with "group_owner_transfer_success".
 */
public class GroupTransferManagerActivity extends GroupMemberListActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateActionBar(false, null, null, getString(R.string.rce_group_manager_transfer));
    }

    @Override
    public void onGroupMemberItemClick(String memberId) {
        GroupMemberInfo member = getMemberInfoById(memberId);
        // Display name fallback: alias, then nickname, then plain name; a member not found in the
        // list shows as its raw id.
        String name = member == null ? memberId
                : !TextUtils.isEmpty(member.getAlias()) ? member.getAlias()
                : !TextUtils.isEmpty(member.getNickName()) ? member.getNickName() : member.getName();
        BottomConfirmDialog dialog = new BottomConfirmDialog();
        dialog.setTip(getString(R.string.rce_group_manager_transfer_confirm, name));
        dialog.setConfirmText(R.string.rce_confirm);
        dialog.setOnConfirmClickListener(() -> transfer(memberId));
        dialog.show(getSupportFragmentManager(), "BottomConfirmDialogTransferManager");
    }

    private void transfer(String memberId) {
        // Shown before the request and dismissed in both the success and the failure callback.
        LoadingDialog loadingDialog = LoadingDialog.create(this).show();
        GroupTask.getInstance().transferGroupManager(getTargetId(), memberId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                loadingDialog.dismiss();
                Intent intent = new Intent();
                intent.putExtra("group_owner_transfer_success", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode code) {
                // After the base handling runs, a failure only dismisses the dialog and shows the
                // error code's message. The screen stays open so another member can be chosen.
                super.onFalseOnUiThread(code);
                loadingDialog.dismiss();
                Toast.makeText(GroupTransferManagerActivity.this, code.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
