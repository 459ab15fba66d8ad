/*
 * A group management screen that lets the user turn owner-only operation and join verification on
 * or off, and opens mute settings, manager transfer and group dismissal. The group id is read from
 * the launch intent in onCreate and passed to every server call. Each switch change goes to
 * GroupTask, and on failure the switch is set back. Transfer and dismissal finish the screen with
 * result extras for the caller. The screen is registered on EventBus from onCreate until it is
 * destroyed, so it can react when someone else becomes the group manager.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.group.search.activities.GroupTransferManagerActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.util.Utils;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;
import cn.rongcloud.widget.PromptDialog;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.util.LoadingUtils;

import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群管理界面
 */
public class GroupManagementActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = GroupManagementActivity.class.getSimpleName();
    private ListItemSwitchButton groupOwnerOnlySwitchButton;
    private ListItemSwitchButton groupValidationSwitch;
    private ListItemTextView livGroupMute;
    private ListItemTextView livGroupManageTransfer;
    private TextView livGroupDismiss;
    private String groupId;
    /**
     * Set to true only when an owner-only change succeeds; onActivityResult reads it after a
     * manager transfer to decide whether to return a result.
     */
    private boolean ownerOnly;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_module_activity_group_management);
        ImmersionBar.with(this).statusBarColor(R.color.c_F7F7F7).init();
        // Registering here, before any request starts, ensures that GroupInfoUpdateEvent posts
        // arriving while this screen is open reach onEventMainThread.
        EventBus.getDefault().register(this);
        // Every GroupTask call below uses this id.
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        initViews();
    }

    private void initViews() {
        groupOwnerOnlySwitchButton = findViewById(R.id.groupOwnerOnly);
        groupValidationSwitch = findViewById(R.id.groupJoinValidation);
        livGroupMute = findViewById(R.id.groupMute);
        livGroupManageTransfer = findViewById(R.id.groupManagerTransfer);
        livGroupDismiss = findViewById(R.id.groupDismiss);

        groupOwnerOnlySwitchButton.setSwitchButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoadingUtils.showDialog(GroupManagementActivity.this, true);
                // This is read inside the click handler, so it holds the switch state the user
                // just chose, and that value is sent to the server.
                boolean originStatus = groupOwnerOnlySwitchButton.isChecked();
                GroupTask.getInstance().setOperationGroupOwnerOnly(groupId, originStatus, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        ownerOnly = true;
                        LoadingUtils.showDialog(GroupManagementActivity.this, false);
                    }

                    @Override
                    public void onFalseOnUiThread(RceErrorCode code) {
                        super.onFalseOnUiThread(code);
                        // On failure the switch is set to the opposite of the value that was sent,
                        // which undoes the user's toggle.
                        groupOwnerOnlySwitchButton.setChecked(!originStatus);
                        LoadingUtils.showDialog(GroupManagementActivity.this, false);
                    }
                });
            }
        });

        livGroupMute.setOnClickListener(this);
        livGroupManageTransfer.setOnClickListener(this);
        livGroupDismiss.setOnClickListener(this);
        // This field is set by an instance initializer, which runs before onCreate, so it is
        // already non-null here.
        groupValidationSwitch.setSwitchButtonClickListener(groupValidationClickListener);
        // This loads the current settings, so both switches show the group's stored state rather
        // than the layout default.
        setGroupJoinButtonStatus();
    }

    /**
     * The switch state decides the request: checked sends VERIFY_ON and unchecked sends
     * VERIFY_OFF.
     */
    View.OnClickListener groupValidationClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            GroupTask.GroupJoinVerify groupJoinVerify;
            if (groupValidationSwitch.isChecked()) {
                groupJoinVerify = GroupTask.GroupJoinVerify.VERIFY_ON;
            } else {
                groupJoinVerify = GroupTask.GroupJoinVerify.VERIFY_OFF;
            }
            setGroupJoinVerifyStatus(groupId, groupJoinVerify);
        }
    };

    /**
     * Shows a loading dialog and sends the new join-verify mode for the group. On success it hides
     * the dialog. On failure it sets the switch back and shows an error toast.
     */
    private void setGroupJoinVerifyStatus(String groupId, GroupTask.GroupJoinVerify groupJoinVerify) {
        LoadingUtils.showDialog(this, true);
        GroupTask.getInstance().updateGroupPermission(groupId, groupJoinVerify, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                LoadingUtils.showDialog(GroupManagementActivity.this, false);
                // The approval list is queried only when verification is being turned off.
                if (groupJoinVerify == GroupTask.GroupJoinVerify.VERIFY_OFF) {
                    //关闭的时候查询是否还有未处理的记录，如果没有则删除消息栏中审核通知的消息
                    GroupTask.getInstance().getGroupJoinApprovalList(new SimpleResultCallback<List<GroupJoinApprovalInfo>>() {
                        @Override
                        public void onSuccessOnUiThread(List<GroupJoinApprovalInfo> groupJoinApprovalInfos) {
                            // The robot conversation is cleared only when the list is null or
                            // empty, so requests that still need review keep their notice.
                            if (groupJoinApprovalInfos == null || groupJoinApprovalInfos.size() == 0) {
                                IMTask.IMKitApi.clearMessages(
                                        Conversation.ConversationType.PRIVATE,
                                        FeatureConfigManager.getInstance().getApprovalRobotId(),
                                        null
                                );
                            }
                        }
                    });
                }
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode code) {
                super.onFalseOnUiThread(code);
                // If VERIFY_ON failed, this gives false. If VERIFY_OFF failed, this gives true. In
                // both cases the switch returns to its state before the click.
                groupValidationSwitch.setChecked(groupJoinVerify != GroupTask.GroupJoinVerify.VERIFY_ON);
                LoadingUtils.showDialog(GroupManagementActivity.this, false);
                ToastUtils.showShort(R.string.base_api_error);
            }
        });
    }


    /**
     * Sets the switches in two passes. The locally cached group info sets both switches. The
     * server copy, shown under a loading dialog, then sets only the owner-only switch whenever it
     * arrives. The setCheckedImmediately calls change the state without going through the click
     * listeners, so no update request is sent.
     */
    private void setGroupJoinButtonStatus() {
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                if (GroupTask.getInstance().checkIfManagerOnlyEnabled(groupInfo)) {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(true);
                } else {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(false);
                }
                // Any join-verify value other than VERIFY_ON shows the switch as off.
                if (groupInfo.getJoinVerify() == GroupTask.GroupJoinVerify.VERIFY_ON) {
                    groupValidationSwitch.setCheckedImmediately(true);
                } else {
                    groupValidationSwitch.setCheckedImmediately(false);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                super.onFailOnUiThread(code);
            }

        });
        LoadingUtils.showDialog(this, true);
        // No join-verify value is read from the server response, so the validation switch keeps
        // the value from the cached info.
        GroupTask.getInstance().getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                LoadingUtils.showDialog(GroupManagementActivity.this, false);
                if (GroupTask.getInstance().checkIfManagerOnlyEnabled(groupInfo)) {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(true);
                } else {
                    groupOwnerOnlySwitchButton.setCheckedImmediately(false);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode code) {
                super.onFailOnUiThread(code);
                LoadingUtils.showDialog(GroupManagementActivity.this, false);
                ToastUtils.showShort(R.string.base_api_error);
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Hides the option button and sets the title and background colour to match the status bar
     * colour set in onCreate.
     */
    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getResources().getString(R.string.rce_group_management));
        actionBar.setActionBarBackColor(getResources().getColor(R.color.c_F7F7F7));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Request code 92 is the one used when GroupTransferManagerActivity is started in
            // onClick.
            if (requestCode == 92) {
                if (data != null && data.getBooleanExtra("group_owner_transfer_success", false)) {
                    // The caller gets RESULT_OK with both extras only if owner-only was switched
                    // on successfully during this visit. Otherwise the screen closes without
                    // setting a result.
                    if (ownerOnly) {
                        Intent intent = new Intent();
                        intent.putExtra("group_owner_transfer_success", true);
                        intent.putExtra("group_owner_only", ownerOnly);
                        setResult(RESULT_OK, intent);
                    }
                    // Unregistering before finish stops any GroupInfoUpdateEvent that follows the
                    // transfer from opening a prompt on a closing screen.
                    EventBus.getDefault().unregister(this);
                    finish();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.groupMute) {
            Intent intent = new Intent(this, GroupMuteActivity.class);
            intent.putExtra(Const.GROUP_ID, groupId);
            startActivity(intent);
        } else if (view.getId() == R.id.groupManagerTransfer) {
            Intent intent = new Intent(this, GroupTransferManagerActivity.class);
            intent.putExtra(Const.TARGET_ID, groupId);
            // This activity uses the TARGET_ID key rather than GROUP_ID, and 92 matches the check
            // in onActivityResult.
            startActivityForResult(intent, 92);
        } else if (view.getId() == R.id.groupDismiss) {
            BottomConfirmDialog dialog = new BottomConfirmDialog();
            dialog.setTip(R.string.rce_group_dismiss_confirm);
            dialog.setConfirmText(R.string.rce_dismiss_this_group_dialog);
            dialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
            dialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
            // The group is deleted only after this confirmation, never when the row is first
            // tapped.
            dialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
                @Override
                public void onClick() {
                    dismissGroup();
                }
            });

            dialog.show(getSupportFragmentManager(), "BottomConfirmDialogDismissGroup");
        }
    }

    /**
     * Checks the network first, so when offline it shows a toast and sends no request. Otherwise
     * it deletes the group while a loading dialog shows. On success it returns RESULT_OK with
     * group_dismiss_success and finishes. On failure it stays open with a toast.
     */
    private void dismissGroup() {
        if (!Utils.isNetWorkAvailable(this)) {
            Toast.makeText(this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
            return;
        }
        LoadingDialog loadingDialog = LoadingDialog.create(this);
        loadingDialog.show();
        GroupTask.getInstance().deleteGroup(groupId, new BooleanResultCallback() {
            @Override
            public void onTrueOnUiThread() {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(GroupManagementActivity.this, getString(R.string.rce_group_dismiss_success), Toast.LENGTH_SHORT).show();
                Intent intent = new Intent();
                intent.putExtra("group_dismiss_success", true);
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onFalseOnUiThread(RceErrorCode code) {
                super.onFalseOnUiThread(code);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                Toast.makeText(GroupManagementActivity.this, getString(R.string.rce_group_dismiss_fail), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Ends the registration started in onCreate.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Delivered on the main thread, so the dialog can be shown directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoUpdateEvent event) {
        GroupInfo groupInfo = event.getGroupInfo();
        if (event.isGroupManagerChanged()) {
            String currentUserId = IMTask.IMKitApi.getCurrentUserId();
            // The prompt shows only when the manager changed to someone other than the current
            // user, which means this user has lost management rights.
            if (!currentUserId.equals(groupInfo.getManagerId())) {
                PromptDialog promptDialog = PromptDialog.newInstance(this, getString(R.string.rce_group_owner_transfer_success));
                promptDialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {

                    @Override
                    public void onNegativeButtonClicked() {
                    }

                    @Override
                    public void onPositiveButtonClicked() {
                        finish();
                    }
                });
                // The prompt cannot be cancelled and its negative button does nothing, so the only
                // way to leave it is the positive button, which finishes the screen.
                promptDialog.disableCancel();
                promptDialog.setCancelable(false);
                promptDialog.show();
            }
        }
    }
}
