package cn.rongcloud.rce.kit.ui.group;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupJoinApprovalInfo;
import cn.rongcloud.rce.lib.model.GroupJoinStatusInfo;
import cn.rongcloud.rce.lib.model.JoinInfo;
import cn.rongcloud.rce.lib.net.RceErrorConsumer;

import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnovik.base.util.PortraitUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.activity.PicturePagerActivity;

import java.util.List;

public class JoinGroupStatusActivity extends BaseActivity implements View.OnClickListener {

    public static final String INTENT_JOIN_RESULT = "INTENT_JOIN_RESULT";

    /**
     * Result code passed to setResult after a successful join, just before the group chat is
     * opened and this screen finishes.
     */
    public static final int JOIN_SUCCESS = 7;
    private TextView findFailedView;
    private LinearLayout findSuccessView;
    private RoundedImageView groupHeadView;
    private TextView groupNameView;
    private TextView groupMemberCount;
    private Button statusButton;
    /**
     * True when the group's join verification is VERIFY_ON. It is set on the first load and again
     * after joining, and changeButton uses it to choose between the apply and join labels.
     */
    private boolean isVerify;
    private String sharerId;
    private String groupId;
    /**
     * Group as loaded in onCreate; checkJoinStatus reads its creator id, so it must be assigned
     * before checkJoinStatus runs.
     */
    private GroupInfo mGroupInfo;
    /**
     * Subscription to the initial group load, disposed in onDestroy so the handlers do not touch
     * views after the activity is gone.
     */
    private Disposable groupInfoDispose;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_group_join_status_activity);

        initView();
        String encodeString;

        // For a deep link, the whole link string is prefixed with "key=" before it goes to the
        // same QRCodeManager parsers that receive the extra.
        if (getIntent().getData() != null
                && getIntent().getData().toString().startsWith("rce://group/join")) {
            //外链二维码
            encodeString = "key=" + getIntent().getData().toString();
        } else {
            encodeString = getIntent().getStringExtra(INTENT_JOIN_RESULT);
        }
        // Neither the link nor the extra gave a payload, so there is no group to show.
        if (TextUtils.isEmpty(encodeString)) {
            finish();
            return;
        }
        groupId = QRCodeManager.getGroupIdByEncodeString(encodeString);
        sharerId = QRCodeManager.getSharerIdByEncodeString(encodeString);

        // Results are observed on the main thread, so both the success and error handlers below
        // update views directly.
        groupInfoDispose =  GroupTask.getInstance()
                .refreshGroupInfoFromServer1(groupId)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(groupInfo -> {
                   mGroupInfo = groupInfo;
                   // A dismissed group shows the failure text and returns before the click
                   // listener is attached, so the button stays inert.
                   if (groupInfo.getGroupStatus() == GroupTask.GroupStatus.DISMISS) {
                       findFailedView.setVisibility(View.VISIBLE);
                       findSuccessView.setVisibility(View.GONE);
                       return;
                   }
                   PortraitUtils.loadGroup(groupHeadView, groupInfo.getPortraitUrl());
                   isVerify = GroupTask.GroupJoinVerify.VERIFY_ON == groupInfo.getJoinVerify();
                   groupNameView.setText(groupInfo.getName());
                   groupMemberCount.setText(String.format(getString(R.string.rce_group_has_members), groupInfo.getMemberCnt().toString()));
                   // Called only after mGroupInfo is assigned above, because checkJoinStatus
                   // compares the sharer with its creator id.
                   checkJoinStatus();
                   statusButton.setOnClickListener(this);
               }, new RceErrorConsumer(){
                   @Override
                   public void accept(RceErrorCode error, Throwable throwable) {
                       // Only GROUP_NOT_FOUND switches to the failure view; any other error leaves
                       // the layout as inflated with no click listener.
                       if (RceErrorCode.GROUP_NOT_FOUND == error) {
                           findFailedView.setVisibility(View.VISIBLE);
                           findSuccessView.setVisibility(View.GONE);
                       }
                   }
               });
    }

    private void initView(){
        findFailedView = (TextView) findViewById(R.id.rce_join_failed);
        findSuccessView = (LinearLayout) findViewById(R.id.rce_join_success);
        groupHeadView = findViewById(R.id.rce_join_group_head);
        groupNameView = findViewById(R.id.rce_join_group_name);
        groupMemberCount = findViewById(R.id.rce_join_group_number);
        statusButton = findViewById(R.id.rce_join_status);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setMiddleTitle(getString(R.string.rce_join_the_group));
        actionBar.setOptionVisible(View.GONE);
    }

    /**
     * The group may have changed since the invitation was made, so it is fetched again and the
     * dismiss and invite-permission checks are repeated before joining.
     */
    @Override
    public void onClick(View v) {
        //扫码前，群状态可能发生了变化,这里需要重新同步下群信息
        GroupTask.getInstance()
                .getGroupInfoFromServer(groupId, null, false,
                        new Callback<GroupInfo>() {
                            @Override
                            public void onSuccess(GroupInfo groupInfo) {
                                //群变化了
                                if (groupInfo.getGroupStatus() == GroupTask.GroupStatus.DISMISS) {
                                    TaskManager.getInstance().getUiHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(JoinGroupStatusActivity.this, R.string.rce_dismiss_group_prompt, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    });
                                    return;
                                }

                                // Joining proceeds when the invite permission level equals 7 or
                                // the sharer is the group's manager. For example, level 0 with a
                                // sharer who is not the manager shows the manager-only toast and
                                // never calls joinGroup.
                                if (groupInfo.getPermissionLevelForInviteMember() != 7
                                        && !sharerId.equals(groupInfo.getManagerId())) {
                                    TaskManager.getInstance().getUiHandler().post(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(JoinGroupStatusActivity.this, R.string.rce_group_manager_only_invite, Toast.LENGTH_SHORT)
                                                    .show();
                                        }
                                    });
                                    return;
                                }

                                //群没有变化，快速进入状态下。走加群流程
                                GroupTask.getInstance()
                                        .joinGroup(groupId,
                                                getJoinInfoString(sharerId),
                                                new BooleanResultCallback(){
                                                    @Override
                                                    public void onTrueOnUiThread() {
                                                        // isVerify is recomputed from the freshly fetched
                                                        // group, so changeButton picks the current label.
                                                        isVerify = GroupTask.GroupJoinVerify.VERIFY_ON == groupInfo.getJoinVerify();
                                                        // With verification on and an invitation not from
                                                        // the creator, the button turns disabled with the
                                                        // applied label. Otherwise the group chat opens,
                                                        // JOIN_SUCCESS is returned and the screen closes.
                                                        if (isVerify && !sharerId.equals(groupInfo.getCreatorId())) {
                                                            changeButton(false);
                                                        } else {
                                                            IMTask.IMKitApi.startGroupChat(JoinGroupStatusActivity.this, groupId, groupInfo.getName());
                                                            setResult(JOIN_SUCCESS, new Intent(JoinGroupStatusActivity.this, PicturePagerActivity.class));
                                                            finish();
                                                        }
                                                    }

                                                    @Override
                                                    public void onFalseOnUiThread(RceErrorCode errorCode) {
                                                        super.onFalseOnUiThread(errorCode);
                                                        // Beyond the superclass handling, only
                                                        // GROUP_STAFF_NOT_IN_GROUP gets its own toast.
                                                        if(errorCode== RceErrorCode.GROUP_STAFF_NOT_IN_GROUP){
                                                            Toast.makeText(JoinGroupStatusActivity.this, R.string.rce_current_staff_not_in_group, Toast.LENGTH_SHORT).show();
                                                        }
                                                    }
                                                });

                            }

                            // A failed refetch is silent and leaves the button as it was.
                            @Override
                            public void onFail(RceErrorCode errorCode) {
                            }

                        });
    }

    /**
     * Only the first entry's receiver status counts: PENDING_APPROVAL disables the button, and
     * APPROVED enables it with a label based on isVerify. An empty list or any other status falls
     * through to the sharer check below.
     */
    private void checkJoinStatus(){
        GroupTask.getInstance()
                .getGroupJoinStatus(groupId, new Callback<List<GroupJoinStatusInfo>>() {
                    @Override
                    public void onSuccess(List<GroupJoinStatusInfo> data) {
                        if(data.size() > 0){
                            GroupJoinApprovalInfo.GroupJoinApprovalStatus status = data.get(0)
                                    .getReceiverStatus();
                            if(status.equals(GroupJoinApprovalInfo.GroupJoinApprovalStatus.PENDING_APPROVAL)){
                                changeButton(false);
                                return;
                            }
                            if(status.equals(GroupJoinApprovalInfo.GroupJoinApprovalStatus.APPROVED)){
                                changeButton(true);
                                return;
                            }
                        }
                        // An invitation from the creator always shows the plain join label, even
                        // with verification on. This matches onClick, where a creator's invitation
                        // skips the applied state.
                        if(sharerId.equals(mGroupInfo.getCreatorId())){
                            TaskManager.getInstance().getUiHandler().post(new Runnable() {
                                @Override
                                public void run() {
                                    statusButton.setText(R.string.rce_join_the_group);
                                    statusButton.setEnabled(true);
                                }
                            });
                        }else{
                            changeButton(true);
                        }
                    }

                    @Override
                    public void onFail(RceErrorCode errorCode){
                        // If the status cannot be read, the button is enabled so the user can
                        // still try to join.
                        changeButton(true);
                    }

                });
    }

    /**
     * Sets the button from the flag: enabled gives the apply label when isVerify is true and the
     * join label otherwise, and disabled always gives the applied label. The update is posted to
     * TaskManager's UI handler, so the Callback methods can call it directly.
     */
    private void changeButton(final boolean enable){
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                if(enable){
                    statusButton.setEnabled(true);
                    if(isVerify){
                        statusButton.setText(R.string.rce_join_group_apply);
                    }else{
                        statusButton.setText(R.string.rce_join_the_group);
                    }
                }else{
                    statusButton.setEnabled(false);
                    statusButton.setText(R.string.rce_join_group_applied);
                }
            }
        });
    }

    /**
     * 入群时本地保存构建的info
     * @param operatorId 操作者id
     * @return 构建的info
     */
    private String getJoinInfoString(String operatorId){
        // The sharer is recorded as the operator with type SCANNER, then serialized with Gson into
        // the string joinGroup receives.
        JoinInfo info = new JoinInfo();
        info.setOperatorId(operatorId);
        info.setType(JoinInfo.ActionType.SCANNER);
        return new Gson().toJson(info);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null when onCreate finished early because there was no payload.
        if (groupInfoDispose != null) {
            groupInfoDispose.dispose();
        }
    }
}
