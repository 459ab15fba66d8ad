/*
 * Shows one group's announcement. It first fills the page from the local database and then
 * overwrites it with the server copy, switching between an empty layout and a notice layout. In
 * the empty state the action-bar right text means create and opens the editor. In the notice state
 * it means clear: after a confirmation it clears the notice on the server, and the re-edit button
 * opens the editor prefilled with the current text. Mute rules and, for custom groups, the
 * manager-only setting decide whether these controls are shown. The status methods write to
 * rightText, so they rely on onCreateActionBar having assigned it before initGroupNotice runs.
 */
package cn.rongcloud.group;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.base.BaseActivity;
import cn.rongcloud.common.Const;
import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupNoticeInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.util.Utils;

import com.valnovik.base.dialog.BottomConfirmDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 群公告页
 */
public class GroupNoticeActivity extends BaseActivity {

    private LinearLayout linearEmpty;
    private LinearLayout linearNoticeContainer;
    private Button btnReEdit;
    /**
     * Read from the launching Intent in onCreate; every database lookup, server call and editor
     * Intent on this page uses it.
     */
    private String groupId;

    private ImageView ivAvatar;
    private TextView tvName;
    private TextView tvPublishTime;
    private TextView tvNoticeContent;
    /**
     * Bound in onCreateActionBar rather than initView; its label and click action are replaced
     * each time the page switches between empty and notice state.
     */
    private TextView rightText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_notice);
        // Views must be bound first, because initGroupNotice may switch layouts synchronously from
        // the database result.
        initView();
        groupId = getIntent().getStringExtra(Const.GROUP_ID);
        initGroupNotice();
        initMuteStatus();
    }


    /**
     * 根据禁言状态和群设置控制公告按钮的显示
     */
    private void initMuteStatus() {
        GroupTask.GroupMemberMuteStatus muteStatus = GroupTask.getInstance()
                .getGroupMemberFromDb(groupId, IMTask.IMKitApi.getCurrentUserId()).getMemberMuteStatus();
        GroupTask.getInstance().getGroupInfo(groupId, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo result) {
                GroupTask.GroupMuteStatus isMuteStatus = result.getGroupMuteStatus();

                // Mute rules can only hide the controls here; for a non-custom group nothing later
                // shows them again, so they keep their layout visibility unless muting hides them.
                if(!isNoticeButtonVisible(result)){
                    btnReEdit.setVisibility(View.GONE);
                    rightText.setVisibility(View.GONE);
                }

                // Custom groups add the manager-only rule. It is applied to the cached info now
                // and again when syncGroupInfoFromServer delivers the server copy, so a stale
                // cache is corrected.
                if (result.getType() == GroupInfo.GroupType.CUSTOM) {
                    setNoticeButtonVisibleIfManagerOnlyEnabled(result);
                    syncGroupInfoFromServer();
                }
            }
        });
    }

    private void syncGroupInfoFromServer() {
        // The second argument is passed as null; the result is used only to re-run the
        // manager-only visibility check.
        GroupTask.getInstance().getGroupInfoFromServer(groupId, null, new SimpleResultCallback<GroupInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupInfo groupInfo) {
                setNoticeButtonVisibleIfManagerOnlyEnabled(groupInfo);
            }
        });
    }

    /**
     * 全员禁言时仅群主和白名单成员可见，黑名单成员始终不可见
     */
    private boolean isNoticeButtonVisible(GroupInfo groupInfo) {
        GroupTask.GroupMemberMuteStatus muteStatus = GroupTask.getInstance()
                .getGroupMemberFromDb(groupId, IMTask.IMKitApi.getCurrentUserId()).getMemberMuteStatus();
        // Example: if the group is MUTE_ON, the user is not its manager and is not whitelisted,
        // isVisible is false. If the group is not muted but the user is MUTE_BLACKLIST, isVisible
        // is true but the method still returns false.
        boolean isVisible = groupInfo.getGroupMuteStatus()!= GroupTask.GroupMuteStatus.MUTE_ON
                ||groupInfo.getManagerId().equals(IMTask.IMKitApi.getCurrentUserId())
                ||muteStatus.equals(GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST);
        return isVisible && !muteStatus.equals(GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST);
    }

    private void setNoticeButtonVisibleIfManagerOnlyEnabled(GroupInfo groupInfo) {
        // The manager always gets both controls. For anyone else, manager-only mode hides them.
        // Otherwise they are shown only when the mute rules allow it, and if the mute rules forbid
        // it the current visibility is left unchanged.
        if(!groupInfo.getManagerId().equals(CacheTask.getInstance().getUserId()) ){
            boolean ifOpenAdmin = GroupTask.getInstance().checkIfManagerOnlyEnabled(groupInfo);
            if(ifOpenAdmin){
                rightText.setVisibility(View.GONE);
                btnReEdit.setVisibility(View.GONE);
            }else if(isNoticeButtonVisible(groupInfo)){
                rightText.setVisibility(View.VISIBLE);
                btnReEdit.setVisibility(View.VISIBLE);
            }
        }else {
            rightText.setVisibility(View.VISIBLE);
            btnReEdit.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 初始化群公告，先从数据库加载数据，同时从网络同步最新数据
     */
    private void initGroupNotice() {
        // A null result means no cached notice, so the empty layout is shown until the server
        // answers.
        GroupNoticeInfo info = GroupTask.getInstance().getGroupNoticeFromDb(groupId);
        if (info == null) {
            setEmptyStatus();
        } else {
            setNoticeStatus(info);
        }
        // Runs whether or not the cache had a notice, so the server copy replaces the cached one
        // when it arrives.
        updateNoticeFromServer();
    }

    /**
     * 从服务端获取最新群公告
     */
    private void updateNoticeFromServer() {
        GroupTask.getInstance().getGroupNotice(groupId, new SimpleResultCallback<GroupNoticeInfo>() {

            @Override
            public void onSuccessOnUiThread(GroupNoticeInfo noticeInfo) {
                setNoticeStatus(noticeInfo);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                // Only a not-found error empties the page; other errors leave whatever the
                // database result showed.
                if (RceErrorCode.GROUP_NOTICE_NOT_FOUND.equals(errorCode)) {
                    setEmptyStatus();
                }
            }
        });
    }

    /**
     * 无群公告时的处理
     */
    private void setEmptyStatus() {
        linearEmpty.setVisibility(View.VISIBLE);
        linearNoticeContainer.setVisibility(View.GONE);
        // Without a notice the right text means create. Its Intent carries only the group id, so
        // the editor opens blank.
        rightText.setText(getString(R.string.rce_group_notice_create));
        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupNoticeActivity.this, GroupNoticeEditActivity.class);
                intent.putExtra(Const.GROUP_ID, groupId);
                // Request code 91 is matched in onActivityResult to close this page after a
                // successful publish.
                startActivityForResult(intent, 91);
            }
        });
    }

    /**
     * 有群公告时的处理
     */
    private void setNoticeStatus(GroupNoticeInfo info) {
        linearEmpty.setVisibility(View.GONE);
        linearNoticeContainer.setVisibility(View.VISIBLE);
        // The creator's name and portrait fill in asynchronously, while the time and content below
        // are set at once.
        UserTask.getInstance().getStaffInfo(info.getCreatorId(), new SimpleResultCallback<StaffInfo>() {
            @Override
            public void onSuccessOnUiThread(StaffInfo result) {
                // Shows the creator's display name inside this group, resolved from the cache by
                // group id and staff id.
                tvName.setText(GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(groupId, result.getId(), result.getName()));
                // An empty portrait URL falls back to loading by user id with the default portrait
                // drawable.
                if (!TextUtils.isEmpty(result.getPortraitUrl())) {
                    RceGlideManager.getInstance().loadPortrait(Uri.parse(result.getPortraitUrl()), ivAvatar);
                } else {
                    RceGlideManager.getInstance().loadPortrait(result.getId(), ivAvatar, R.drawable.rc_default_portrait);
                }
            }
        });

        // getCreateTime is treated as epoch milliseconds and formatted to minute precision in the
        // device's default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
        tvPublishTime.setText(formatter.format(new Date(info.getCreateTime())));
        tvNoticeContent.setText(info.getContent());

        btnReEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupNoticeActivity.this, GroupNoticeEditActivity.class);
                intent.putExtra(Const.GROUP_ID, groupId);
                // Passes the text currently displayed, so the editor opens prefilled with it.
                intent.putExtra(Const.GROUP_NOTICE, tvNoticeContent.getText().toString());
                startActivityForResult(intent, 91);
            }
        });

        // In the notice state the right text means clear; the listener below replaces the create
        // listener set by setEmptyStatus.
        rightText.setText(getString(R.string.rce_group_notice_clear));

        rightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing needs an explicit confirmation, shown with a red confirm button.
                BottomConfirmDialog confirmDialog = new BottomConfirmDialog();
                confirmDialog.setTip(R.string.rce_group_confirm_clear_notice);
                confirmDialog.setConfirmText(R.string.rce_confirm);
                confirmDialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
                confirmDialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
                confirmDialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
                    @Override
                    public void onClick() {
                        clearNotice();
                    }
                });
                confirmDialog.show(getSupportFragmentManager(),"BottomConfirmDialog");
            }
        });
    }

    private void clearNotice() {
        // The network is checked locally first; when offline, only a toast is shown and no request
        // is sent.
        if (!Utils.isNetWorkAvailable(this)) {
            Toast.makeText(GroupNoticeActivity.this, R.string.rce_tips_net_work_error, Toast.LENGTH_SHORT).show();
        } else
            GroupTask.getInstance().clearGroupNotice(groupId, new BooleanResultCallback() {

                @Override
                public void onTrueOnUiThread() {
                    Toast.makeText(GroupNoticeActivity.this, getString(R.string.rce_group_notice_clear_success), Toast.LENGTH_SHORT).show();
                    // On success the page flips back to the empty state, which also turns the
                    // right text back into create.
                    setEmptyStatus();
                }

                @Override
                public void onFalseOnUiThread(RceErrorCode errorCode) {
                    super.onFalseOnUiThread(errorCode);
                    // A manager-only rejection gets its own message; every other error shows the
                    // generic clear-failed toast.
                    if(RceErrorCode.GROUP_OPERATION_MANAGER_ONLY.equals(errorCode)) {
                        Toast.makeText(GroupNoticeActivity.this, getString(R.string.rce_group_manager_only_operate_notice), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(GroupNoticeActivity.this, getString(R.string.rce_group_notice_clear_fail), Toast.LENGTH_SHORT).show();
                    }
                }
            });
    }

    private void initView() {
        linearEmpty = (LinearLayout) findViewById(R.id.linear_group_notice_empty);
        linearNoticeContainer = (LinearLayout) findViewById(R.id.rce_group_notice_container);
        btnReEdit = (Button) findViewById(R.id.btn_group_notice_reedit);
        ivAvatar = (ImageView) findViewById(R.id.rce_group_notice_portrait);
        tvName = (TextView) findViewById(R.id.rce_group_notice_name);
        tvPublishTime = (TextView) findViewById(R.id.rce_group_notice_time);
        tvNoticeContent = (TextView) findViewById(R.id.rce_group_notice_content);
        // Lets long notice text scroll inside its TextView.
        tvNoticeContent.setMovementMethod(new ScrollingMovementMethod());
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        View view = actionBar.setActionBar(R.layout.rce_actionbar_group);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_nav_group_title);
        tvTitle.setText(getString(R.string.rce_group_notice));
        View btnBack = view.findViewById(R.id.imgbtn_nav_group_back);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The status methods later replace this control's text and listener depending on whether a
        // notice exists.
        rightText = (TextView)view.findViewById(R.id.tv_right_text);
        rightText.setText(getString(R.string.rce_group_notice_create));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful publish from the editor closes this page instead of reloading it; a
        // cancelled editor leaves the page open.
        if (requestCode == 91 && resultCode == RESULT_OK) {
            finish();
        }
    }
}
