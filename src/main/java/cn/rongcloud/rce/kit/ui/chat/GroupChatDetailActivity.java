/*
 * Drives the detail screen of a group conversation: it shows the group's name, portrait, admin, a
 * row of member avatars, the user's alias in the group and a favorite switch, and it lets
 * permitted users rename the group, change its portrait, invite or remove members, open management
 * and quit. onCreate wires LiveData observers on the view model and then requests group info. The
 * groupInfo result runs onGroupInfoChanged, which sets mGroupInfo and the admin and official flags
 * and only then asks for the member list, so the avatar row is drawn with those flags already set.
 * Sub-screens opened with request codes 30, 31, 32, 75 and 90 report back through
 * onActivityResult. The chatTitleChanged and memberCountChanged flags decide the result handed
 * back on exit. EventBus is registered in onCreate and unregistered in onDestroy, and its handlers
 * refresh or close the screen.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.group.ChangeGroupNameActivity;
import cn.rongcloud.group.GroupManagementActivity;
import cn.rongcloud.group.GroupMemberListActivity;
import cn.rongcloud.group.GroupNoticeActivity;
import cn.rongcloud.group.search.activities.GroupMemberListEditActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.QRCodeGenerateActivity;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.group.UpdateGroupAliasActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.kit.ui.widget.IconTextView;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.EmojiUtil;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.LoadingDialog;
import cn.rongcloud.widget.PromptDialog;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.gyf.immersionbar.ImmersionBar;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.valnovik.base.GlideEngine;
import com.valnovik.base.ImageFileCompressEngine;
import com.valnovik.base.ImageFileCropEngine;
import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.PortraitUtils;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.valnovik.component.router.RouterManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.imkit.RongIM;
import io.rong.imkit_source.utilities.RongUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatDetailActivity extends ChatDetailActivity
                    implements CompoundButton.OnCheckedChangeListener , View.OnClickListener {

    // 上传头像
    public final static String UPLOAD_URI = "UPLOAD_URI";
    private static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 101;
    // 获得上传头像权限的标志
    public final static String HAVE_UPLOAD_PORTRAIT_AUTHORITY = "HAVE_UPLOAD_PORTRAIT_AUTHORITY";
    // 群名称限制最大字符数
    private static final int LIV_GROUP_NAME_LIMIT = 12;
    private static final String TAG = GroupChatDetailActivity.class.getSimpleName();

    /**
     * Source of the loading status, existing member ids, invite outcome, member list and group
     * info that onCreate observes. It also holds the Rx subscriptions this activity creates, so
     * they can be disposed with it.
     */
    private GroupChatDetailViewModel groupChatDetailViewModel;

    private TextView livGroupMembers;
    private ListItemTextView livGroupName;
    private ListItemTextView livGroupAlias;
    private ListItemTextView layoutGroupManage;
    /**
     * 组名称文本控件。
     */
    private ListItemTextView userNameTextView;
    /**
     * 组名称子文本控件。
     */
    private TextView subNameTextView;
    private RelativeLayout livGroupQrcode;
    private ImageView groupPortraitImageView;
    private ListItemTextView livGroupAdmin;
    private IconTextView itvMessageSearch;
    private IconTextView itvGroupNotice;
    private ListItemSwitchButton saveToContact;
    private TextView btnQuitGroup;
    private TextView departmentType;
    private GroupInfo mGroupInfo;
    private String groupPortraitUrl;
    private String groupName;
    /**
     * True only when the group's manager id equals the cached current user id and the group type
     * is CUSTOM. setGroupManager sets it. updateGroupMemberListUI reads it to add the remove
     * button and to show one avatar fewer.
     */
    private boolean isAdministrator = false;
    /**
     * True for every group type other than CUSTOM. Such groups get no invite or remove buttons and
     * show up to six avatars.
     */
    private boolean isOfficialGroup;
    // 是否有上传头像权限
    private boolean haveUpdatePortraitAuthority = false;
    private LinearLayout groupMemberContainer;
    /**
     * Number of member avatars drawn in the row: 6 for official groups, 5 for custom groups and 4
     * when the user is the admin. The freed slots hold the invite and remove buttons.
     */
    private int displayGroupMemberCount;
    /**
     * First taken from group info, then overwritten by the size of the loaded member list. It is
     * passed to the QR screen and returned to the caller on exit.
     */
    private int memberCount;
    /**
     * Set when the rename screen returns a new name, so setBackResult hands the new title back to
     * the caller.
     */
    private boolean chatTitleChanged = false;
    /**
     * Set after members are added directly or removed. setBackResult then returns the updated
     * member count.
     */
    private boolean memberCountChanged = false;
    //加载等待
    private LoadingDialog updatePortraitLoading;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_group_chat_detail);

        ImmersionBar.with(this).statusBarColor(R.color.c_F7F7F7).init();

        // The view model is scoped to this activity, so observers registered below stay bound to
        // its lifecycle.
        groupChatDetailViewModel = new ViewModelProvider(this).get(GroupChatDetailViewModel.class);

        // Model

        groupChatDetailViewModel.loadingStatus.observe(this, (status) -> {
            LoadingUtils.showDialog(this, status);
        });

        // Fires after the invite button asks for the current member ids. Those ids go in as
        // disabledIds so existing members cannot be picked again. The picker's answer comes back
        // under request code 32.
        groupChatDetailViewModel.groupMemberIds.observe(this, (ids) -> {
            final Bundle bundle = new Bundle();
            bundle.putInt("pickMode", 2);
            bundle.putStringArrayList("disabledIds", ids);
            RouterManager.goRouterForResult(this, "/contacts/ContactsPickActivity", bundle, 32);
        });

        groupChatDetailViewModel.groupInviteInfo.observe(this, (info) -> {

            // A non-zero value means the invitations need approval, so the member list is
            // unchanged and only a toast is shown. Otherwise the new members are already in the
            // group, so the row is reloaded and the count is flagged for the result.
            if (info.getNeedJoniPermit() != 0) {
                ToastUtils.showShort(R.string.rce_group_add_member_invite_sent);
            } else {
                memberCountChanged = true;
                groupMemberContainer.removeAllViews();
                groupChatDetailViewModel.getGroupMemberList(targetId);
            }
        });

        // Each delivered list fully rebuilds the avatar row.
        groupChatDetailViewModel.groupMemberList.observe(this, (list) -> {
            updateGroupMemberListUI(list, true);
        });

        groupChatDetailViewModel.groupInfo.observe(this, (info -> {
            onGroupInfoChanged(info);
        }));


        // Registered before the views are looked up. The event handlers below touch those views,
        // and onDestroy unregisters.
        EventBus.getDefault().register(this);
        livGroupMembers = findViewById(R.id.moreGroupMember);
        livGroupName = findViewById(R.id.groupName);
        livGroupAlias = findViewById(R.id.myGroupAlias);
        layoutGroupManage = findViewById(R.id.groupManagement);
        userNameTextView = findViewById(R.id.tv_user_name);
        subNameTextView = findViewById(R.id.tv_sub_name);
        livGroupAdmin = findViewById(R.id.groupAdmin);
        livGroupQrcode = findViewById(R.id.groupQrcode);
        itvMessageSearch = findViewById(R.id.itv_msg_search);
        itvGroupNotice = findViewById(R.id.itv_group_announcement);
        departmentType = findViewById(R.id.departmentType);
        groupMemberContainer = findViewById(R.id.groupMemberContainer);
        groupPortraitImageView = findViewById(R.id.groupPortrait);
        btnQuitGroup = findViewById(R.id.btnQuitGroup);

        // Shows a count of 0 as a placeholder until the member list arrives and
        // updateGroupMemberListUI writes the real size.
        String groupMemberSize = String.format(getResources().getString(R.string.rce_group_members), 0);
        livGroupMembers.setText(groupMemberSize);
        livGroupMembers.setOnClickListener(this);
        itvMessageSearch.setOnClickListener(this);
        itvGroupNotice.setOnClickListener(this);
        livGroupQrcode.setOnClickListener(this);

        initCommonView();
        // Starts the chain groupInfo, then onGroupInfoChanged, then the member list request, then
        // updateGroupMemberListUI.
        groupChatDetailViewModel.getGroupInfo(targetId);
        initMyGroupAlias();
        Intent intent = getIntent();
        // Name passed by the caller, shown at once. onGroupInfoChanged replaces it when the server
        // returns a non-empty name.
        userNameTextView.setTitle(intent.getStringExtra(Const.NAME));

        saveToContact = findViewById(R.id.saveToContact);

        // The switch listener is attached only after setCheckedImmediately applies the stored
        // state. Loading the initial value therefore never reaches onCheckedChanged and never adds
        // or removes the favorite by itself.
        GroupTask.getInstance().isFavGroup(targetId, new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean isFavGroup) {
                saveToContact.setCheckedImmediately(isFavGroup);
                saveToContact.setSwitchButtonChangedListener(GroupChatDetailActivity.this);
            }
        });

    }


    /**
     * Applies fresh group info to the header and rows. An empty name keeps whatever title is
     * already shown. setGroupManager must run before the member list is requested, because drawing
     * the row reads the flags and mGroupInfo that it sets.
     */
    private void onGroupInfoChanged(GroupInfo info) {

        // 群名称
        if (!TextUtils.isEmpty(info.getName())) {
            groupName = info.getName();
            userNameTextView.setTitle(groupName, TextView.BufferType.SPANNABLE);
            // The header takes the full name, while the detail row shows it passed through
            // EmojiUtil.subName.
            livGroupName.setDetail(EmojiUtil.subName(groupName));
        }
        memberCount = info.getMemberCnt();
        // 群头像
        groupPortraitUrl = info.getPortraitUrl();
        PortraitUtils.loadGroup(groupPortraitImageView, groupPortraitUrl);
        // 群管理员

        setGroupManager(info);

        // 群管理
        if (!TextUtils.isEmpty(info.getManagerId()) && info.getManagerId().equals(RongIM.getInstance().getCurrentUserId()) && info.getType() == GroupInfo.GroupType.CUSTOM) {
            // The management entry appears only for the manager, compared with the RongIM current
            // user id, of a CUSTOM group. Taps go to onClick, which opens GroupManagementActivity
            // with request code 90.
            layoutGroupManage.setVisibility(View.VISIBLE);
            layoutGroupManage.setOnClickListener(this);
        } else {
            layoutGroupManage.setVisibility(View.GONE);
        }
        // The resulting list reaches the groupMemberList observer and redraws the avatar row.
        groupChatDetailViewModel.getGroupMemberListFromDbToServer(targetId);
    }


    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        String chatTitle = this.getResources().getString(R.string.rce_chat_title);
        actionBar.setMiddleTitle(chatTitle);
        actionBar.setActionBarBackColor(getResources().getColor(R.color.c_F7F7F7));
    }

    /**
     * 初始设置我的群昵称。
     */
    private void initMyGroupAlias() {

        // Asks the server for the user's nickname in this group first. On failure it falls back to
        // the locally stored member record. When neither yields a nickname, the row keeps its
        // default detail text.
        GroupTask.getInstance().getGroupMemberNickNameFromServer(targetId, RongIM.getInstance().getCurrentUserId(), new SimpleResultCallback<GroupSingleMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(GroupSingleMemberInfo result) {
                String nickname = GroupTask.getInstance().getGroupMemberNickName(null, result);
                if (!TextUtils.isEmpty(nickname)) {
                    livGroupAlias.setDetail(nickname);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                GroupMemberInfo member = GroupTask.getInstance().getGroupMemberFromDb(targetId, RongIM.getInstance().getCurrentUserId());
                if (member != null && !TextUtils.isEmpty(member.getNickName())) {
                    livGroupAlias.setDetail(member.getNickName());
                }
            }
        });
        // The alias row is clickable even before the nickname loads. onClick only opens the editor
        // when a local member record exists.
        livGroupAlias.setOnClickListener(this);
    }

    // 设置群权限
    private void initGroupAuthority(boolean authority) {
        // With authority, the group name row opens the rename screen through onClick, and both the
        // header and the portrait open the picker.
        if (authority) {
            livGroupName.setClickable(true);
            livGroupName.setOnClickListener(this);
            userNameTextView.setClickable(true);

            // 允许管理员或群主上传群头像
            userNameTextView.setOnClickListener(v -> selectGroupPortrait());
            groupPortraitImageView.setClickable(true);
            groupPortraitImageView.setOnClickListener(v -> selectGroupPortrait());
        } else {
            groupPortraitImageView.setClickable(false);
            livGroupName.setClickable(false);
            userNameTextView.setClickable(false);
        }
    }

    private void setGroupManager(GroupInfo info) {
        mGroupInfo = info;
        // 管理员是否设置为群主
        String manager = info.getManagerId();
        // For example, a CUSTOM group gives isCustomGroup true and isOfficialGroup false. Any
        // other type gives the reverse.
        boolean isCustomGroup = info.getType() == GroupInfo.GroupType.CUSTOM ? true : false;
        isOfficialGroup = !isCustomGroup;
        // With a manager id, both flags are true only when that id is the cached current user and
        // the group is CUSTOM. With no manager id, portrait authority is granted and
        // isAdministrator keeps its previous value.
        if (!TextUtils.isEmpty(manager)) {
            if (manager.equals(CacheTask.getInstance().getUserId()) && isCustomGroup) {
                isAdministrator = true;
                haveUpdatePortraitAuthority = true;
            } else {
                isAdministrator = false;
                haveUpdatePortraitAuthority = false;
            }
            // Looks up the manager's staff record and shows the contact alias when one is set,
            // otherwise the name. The subscription is handed to the view model so it is disposed
            // with it.
            Disposable disposable = UserTask.getInstance().getStaffInfo(manager).observeOn(AndroidSchedulers.mainThread()).subscribe(staffInfo -> {
                        livGroupAdmin.setDetail(TextUtils.isEmpty(staffInfo.getContactAlias()) ? staffInfo.getName() : staffInfo.getContactAlias());
                    },
                    throwable -> {
                        XLog.e("setGroupManager", throwable);
                    });
            groupChatDetailViewModel.addDisposable(disposable);
        } else {
            haveUpdatePortraitAuthority = true;
        }
        initGroupAuthority(haveUpdatePortraitAuthority);

        // 自定义群且为管理员则显示箭头
        if (!isOfficialGroup && isAdministrator && isCustomGroup) {
            // The edit arrows show only for the admin of a CUSTOM group, matching when the name
            // can be changed.
            livGroupName.setArrowVisibility(View.VISIBLE);
            userNameTextView.setArrowVisibility(View.VISIBLE);
        } else {
            livGroupName.setArrowVisibility(View.GONE);
            userNameTextView.setArrowVisibility(View.GONE);
        }
    }

    /**
     * 刷新群成员列表
     *
     * @param members    群成员列表
     * @param initButton 是否初始化按钮
     */
    private void updateGroupMemberListUI(List<GroupMemberInfo> members, boolean initButton) {
        groupMemberContainer.removeAllViews();

        int imageSize = (int) getResources().getDimension(R.dimen.dp40);
        int extantWidth = (int) getResources().getDimension(R.dimen.rce_dimen_size_15);
        // Spacing between icons. For example, with a 1080 px screen, extantWidth 45 px and
        // imageSize 120 px: (1080 - 180) / 6 = 150, and 150 - 120 = 30 px of left margin.
        int left = ((RongUtils.getScreenWidth() - (extantWidth * 4)) / 6) - imageSize;
        if (isOfficialGroup) {
            displayGroupMemberCount = 6;
        } else {
            // The invite button shows for the admin, or for anyone when manager-only mode is off
            // for this group.
            if (isAdministrator || !GroupTask.getInstance().checkIfManagerOnlyEnabled(mGroupInfo)) {
                LinearLayout.LayoutParams addAvatarMarginParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                addAvatarMarginParams.setMargins(left, 0, 0, 0);
                addInviteMemberView(addAvatarMarginParams);
            }

            displayGroupMemberCount = 5;
            if (isAdministrator) {
                displayGroupMemberCount = 4;
                LinearLayout.LayoutParams reduceAvatarMarginParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                reduceAvatarMarginParams.setMargins(left, 0, 0, 0);
                addRemoveMemberView(reduceAvatarMarginParams);
            }
        }

        // The header count uses the full list size, not the number of avatars drawn.
        String groupMemberSize = String.format(getResources().getString(R.string.rce_group_members), members.size());
        memberCount = members.size();
        livGroupMembers.setText(groupMemberSize);
        int count = 0;
        // Only the first displayGroupMemberCount sorted members get avatars. The loop stops after
        // seven iterations. For example, an admin in a 10-member group sees 4 avatars, then add,
        // then remove.
        for (GroupMemberInfo info : sortGroupMemberInfos(members)) {
            if (count < displayGroupMemberCount) {
                LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(imageSize, imageSize);
                // The first avatar has no left margin, so the row starts flush.
                if (count > 0) {
                    mParams.setMargins(left, 0, 0, 0);
                }
                addMemberView(info, count, mParams);
            }
            count++;
            if (count > 6) {
                break;
            }
        }
    }

    /**
     * Sorts the given list in place and returns the same list: the manager first, then ascending
     * by getOrder. It relies on mGroupInfo having been set by setGroupManager before any member
     * list arrives.
     */
    private List<GroupMemberInfo> sortGroupMemberInfos(List<GroupMemberInfo> res) {
        String managerId = mGroupInfo.getManagerId();
        Collections.sort(res, (o1, o2) -> {
            if (o1.getMemberId().equals(managerId)) {
                return -1;
            } else if (o2.getMemberId().equals(managerId)) {
                return 1;
            }
            // For two non-managers with orders 3 and 1, this returns 2, so the member with order 1
            // comes first.
            return o1.getOrder() - o2.getOrder();
        });
        return res;
    }

    /**
     * The tap does not open the picker directly. It asks the view model for the current member
     * ids, and the groupMemberIds observer then opens the contact picker.
     */
    private void addInviteMemberView(LinearLayout.LayoutParams params) {
        ImageView add = new ImageView(this);
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                groupChatDetailViewModel.getGroupMembersForInviteMember(targetId);
            }
        });
        add.setLayoutParams(params);
        add.setImageResource(R.drawable.rce_chat_setting_add);
        groupMemberContainer.addView(add);
    }

    /**
     * Opens the member list in selection mode with request code 30. On RESULT_OK, onActivityResult
     * reloads the member list.
     */
    private void addRemoveMemberView(LinearLayout.LayoutParams params) {
        // 壹个清除按钮
        ImageView remove = new ImageView(this);
        remove.setImageResource(R.drawable.rce_chat_setting_remove);
        remove.setLayoutParams(params);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(GroupChatDetailActivity.this, GroupMemberListEditActivity.class);
                intent.putExtra(Const.TARGET_ID, targetId);
                intent.putExtra(Const.IS_SELECT, true);
                startActivityForResult(intent, 30);
            }
        });
        groupMemberContainer.addView(remove);
    }


    /**
     * Adds one rounded avatar at the given index. It is tagged with the member id so the
     * StaffInfoUpdateEvent handler can find it and reload its portrait, and a tap opens that
     * member's staff detail.
     */
    private void addMemberView(GroupMemberInfo info, int index, LinearLayout.LayoutParams params) {
        RoundedImageView avatarView = new RoundedImageView(this);
        avatarView.setCornerRadius(SizeUtils.dp2px(12));
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        avatarView.setLayoutParams(params);
        avatarView.setTag(info.getMemberId());
        avatarView.setOnClickListener((v) -> {
            final Bundle bundle = new Bundle();
            bundle.putString(Const.USER_ID, info.getMemberId());
            RouterManager.goActivity(this, StaffDetailActivity.class, bundle);
        });
        groupMemberContainer.addView(avatarView, index);

        // Fetches the member's latest staff info for the portrait. On error the avatar is loaded
        // with an empty URL. The subscription is stored in the view model under the member id.
        Disposable disposable = UserTask.getInstance().refreshStaffInfo(info.getMemberId()).subscribe(staff -> {
            PortraitUtils.load(avatarView, staff.getPortraitUrl());
        }, throwable -> {
            PortraitUtils.load(avatarView, "");
        });
        groupChatDetailViewModel.addDisposable(info.getMemberId(), disposable);
    }


    /**
     * Requests camera and storage permissions. If any is not granted, nothing happens. Otherwise a
     * single-image gallery opens with crop and compress engines, returns on the first pick and
     * excludes GIFs.
     */
    private void selectGroupPortrait() {
        CompatPermissionUtils.permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .callback((allGranted, grantedList, deniedList, permanentlyDeniedList) -> {
                if (!allGranted) return;
                //选择
                PictureSelector.create(this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(GlideEngine.createGlideEngine())
                        .setCropEngine(new ImageFileCropEngine())
                        .setCompressEngine(new ImageFileCompressEngine())
                        .isPreviewFullScreenMode(false)
                        .setSelectionMode(1)
                        .isDirectReturnSingle(true)
                        .setImageSpanCount(3)
                        .isGif(false)
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(ArrayList<LocalMedia> result) {
                                // An empty or null result means nothing was picked, so the upload
                                // is skipped.
                                if (result == null || result.size() <= 0) {
                                    return;
                                }

                                LocalMedia selectData = result.get(0);
                                String cutUrl = selectData.getCutPath();
                                String compressUrl = selectData.getCompressPath();
                                // The cropped path becomes the large image and the compressed path
                                // the small one. Either may be null, and uploadFile requires the
                                // cropped one.
                                uploadFile(cutUrl == null ? null : Uri.parse(cutUrl), compressUrl == null ? null : Uri.parse(compressUrl));
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
            })
            .request();
    }

    /**
     * Uploads the cropped file first. On success it uploads the compressed file, and both URLs are
     * then passed to updateGroupPortrait. When the compressed file is missing, or its upload fails
     * or throws IllegalArgumentException, an empty small URL is passed instead. The loading dialog
     * stays open until updateGroupPortrait answers or the first upload fails.
     */
    final void uploadFile(final Uri uri, Uri compressUrl) {
        // Returns before showing the dialog, so there is nothing to dismiss when no cropped file
        // exists.
        if (uri == null || TextUtils.isEmpty(uri.getPath())) return;
        updatePortraitLoading = LoadingDialog.create(this).setDetailLabel(getString(R.string.rce_upload_avatar_loading)).show();
        final File file = new File(uri.getPath());
        ThemeTask.getInstance().uploadFile(file, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String largePortraitUri) {
                if (compressUrl == null || TextUtils.isEmpty(compressUrl.getPath())) {
                    updateGroupPortrait("", largePortraitUri);
                } else {
                    File compressFile = new File(compressUrl.getPath());
                    try {
                        ThemeTask.getInstance().uploadFile(compressFile, new SimpleResultCallback<String>() {
                            @Override
                            public void onSuccessOnUiThread(String result) {
                                updateGroupPortrait(result, largePortraitUri);
                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode errorCode) {
                                updateGroupPortrait("", largePortraitUri);
                            }
                        });
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                        updateGroupPortrait("", largePortraitUri);
                    }
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                // A failure of the first upload ends the flow. A network error and any other error
                // get different toasts.
                super.onFailOnUiThread(errorCode);
                if (updatePortraitLoading != null) updatePortraitLoading.dismiss();
                if (errorCode.getValue() == RceErrorCode.NETWORK_ERROR.getValue()) {
                    Toast.makeText(getApplicationContext(), getString(R.string.rce_network_error), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplicationContext(), getString(R.string.rce_upload_avatar_failure), Toast.LENGTH_SHORT).show();
                }
            }
        }
        );
    }

    /**
     * Only the compressed URL is sent to GroupTask. For display, the compressed URL is used when
     * non-empty, otherwise the large one. groupPortraitUrl follows what is shown, so the QR screen
     * gets the new portrait.
     */
    private void updateGroupPortrait(String compress, String large) {
        GroupTask.getInstance().updateGroupPortrait(targetId, compress,
                new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        if (!TextUtils.isEmpty(compress)) {
                            RceGlideManager.getInstance().loadPortrait(Uri.parse(compress), groupPortraitImageView);
                            groupPortraitUrl = compress;
                        } else if (!TextUtils.isEmpty(large)) {
                            RceGlideManager.getInstance().loadPortrait(Uri.parse(large), groupPortraitImageView);
                            groupPortraitUrl = large;
                        }

                        // The dialog is dismissed in both outcomes, ending the flow that
                        // uploadFile started.
                        if (updatePortraitLoading != null)
                            updatePortraitLoading.dismiss();
                    }

                    @Override
                    public void onFalseOnUiThread(RceErrorCode errorCode) {
                        if (updatePortraitLoading != null)
                            updatePortraitLoading.dismiss();
                    }
                });
    }


    /**
     * Adds the group to favorites when checked and removes it when unchecked. On success it posts
     * ContactMyGroupUpdateEvent so listeners of the user's groups can refresh, and shows a toast.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked){
            List<String> groupIds = new ArrayList<>();
            groupIds.add(targetId);
            GroupTask.getInstance().addFavGroup(groupIds, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    EventBus.getDefault().post(new Event.ContactMyGroupUpdateEvent());
                    Toast.makeText(GroupChatDetailActivity.this, R.string.rce_add_success, Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            GroupTask.getInstance().deleteFavGroup(targetId, new BooleanResultCallback() {
                @Override
                public void onTrueOnUiThread() {
                    EventBus.getDefault().post(new Event.ContactMyGroupUpdateEvent());
                    Toast.makeText(GroupChatDetailActivity.this, R.string.rce_remove_success, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * 弹框确认添加新群成员。
     *
     * @param staffIds
     */
    private void addGroupMembersWithPrompt(final List<String> staffIds) {
        // Shown when joining needs verification and the user is not the manager. Only the positive
        // button sends the invitations, and cancelling drops the selection.
        PromptDialog.newInstance(this, getString(R.string.rce_group_add_member_prompt))
                .setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {

                    @Override
                    public void onPositiveButtonClicked() {
                        addGroupMembers(staffIds);
                    }

                    @Override
                    public void onNegativeButtonClicked() {

                    }
                }).show();
    }

    /**
     * 添加新的群成员。
     *
     * @param staffIds
     */
    private void addGroupMembers(List<String> staffIds) {

        // The outcome comes back through the groupInviteInfo observer, which either toasts that
        // invites were sent or reloads the member list.
        groupChatDetailViewModel.inviteGroupMembers(targetId, staffIds);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String selectedStaffsStr;

        // Results that are not RESULT_OK are ignored here but still passed to the superclass.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // 群成员设置
                case 90:
                    if (data != null) {
                        // Dismissing the group closes this screen. A transfer that leaves the
                        // group owner-only reloads group info, which recomputes the admin flags
                        // and the buttons.
                        boolean isGroupDismiss = data.getBooleanExtra("group_dismiss_success", false);
                        boolean isGroupTransfer = data.getBooleanExtra("group_owner_transfer_success", false);
                        boolean isOwnerOnly = data.getBooleanExtra("group_owner_only", false);
                        if (isGroupDismiss) {
                            this.finish();
                        } else if (isGroupTransfer && isOwnerOnly) {
                            groupChatDetailViewModel.getGroupInfo(targetId);
                        }
                    }
                    break;
                case 32:
                    // selectedIds is a JSON array string. For example, ["a","b"] parses to a list
                    // of two staff ids.
                    selectedStaffsStr = data.getStringExtra("selectedIds");
                    if (!TextUtils.isEmpty(selectedStaffsStr)) {
                        List<String> staffIds = JSON.parseArray(selectedStaffsStr, String.class);
                        String managerId = GroupTask.getInstance().getGroupManagerId(targetId);
                        // The manager invites directly. Other users are asked to confirm first
                        // when join verification is on.
                        if (managerId.equals(RongIM.getInstance().getCurrentUserId())) {
                            addGroupMembers(staffIds);
                        } else {
                            GroupTask.GroupJoinVerify joinVerify = GroupTask.getInstance().getGroupJoinVerify(targetId);

                            if (joinVerify == GroupTask.GroupJoinVerify.VERIFY_ON) {
                                addGroupMembersWithPrompt(staffIds);
                            } else {
                                addGroupMembers(staffIds);
                            }
                        }
                    }
                    break;
                case 30:
                    // Members were removed in the edit screen, so the row is rebuilt from a fresh
                    // list and the count is flagged for the result.
                    memberCountChanged = true;
                    groupMemberContainer.removeAllViews();
                    groupChatDetailViewModel.getGroupMemberList(targetId);
                    break;
                // 显示群组名称。
                case 31:
                    String name = data.getStringExtra(Const.GROUP_NAME);
                    if (!TextUtils.isEmpty(name)) {
                        // Flagging the change makes setBackResult return the new title and count
                        // to the caller.
                        chatTitleChanged = true;
                        groupName = name;
                        userNameTextView.setTitle(groupName, TextView.BufferType.SPANNABLE);
                        livGroupName.setDetail(EmojiUtil.subName(groupName));
                    }
                    break;
                case 75:
                    String groupAlias = data.getStringExtra(Const.GROUP_ALIAS);
                    if (!TextUtils.isEmpty(groupAlias)) {
                        livGroupAlias.setDetail(groupAlias);
                    }else {
                        // An empty alias returned from the editor means it was cleared, so the
                        // unset label is shown.
                        livGroupAlias.setDetail(getResources().getString(R.string.rce_group_alias_unset));
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 退出该群。
     *
     * @param view
     */
    public void quitGroup(View view) {
        // Asks for confirmation in a bottom dialog. After leaving the group on the server, it
        // clears the local messages of this group conversation and finishes with RESULT_OK. If
        // clearing fails, the screen stays open.
        BottomConfirmDialog quitDialog = new BottomConfirmDialog();
        quitDialog.setTip(R.string.confirm_quit_group);
        quitDialog.setConfirmText(R.string.rce_confirm);
        quitDialog.setConfirmTextColor(getResources().getColor(R.color.c_F44A45));
        quitDialog.setConfirmTextBg(getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
        quitDialog.setOnConfirmClickListener(new BottomConfirmDialog.OnConfirmClickListener() {
            @Override
            public void onClick() {
                GroupTask.getInstance().quitGroup(targetId, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.GROUP, targetId, new RongIMClient.ResultCallback<Boolean>() {
                            @Override
                            public void onSuccess(Boolean aBoolean) {
                                GroupChatDetailActivity.this.setResult(RESULT_OK);
                                GroupChatDetailActivity.this.finish();
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {

                            }
                        });

                    }
                });
            }
        });
        quitDialog.show(getSupportFragmentManager(),"BottomConfirmDialogQuitGroup");
    }

    @Override
    protected void onDestroy() {
        // Matches the register call in onCreate, so no event reaches this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.moreGroupMember) {
            // Guards against opening the member list twice from a quick double tap.
            if (!Utils.isFastDoubleClick()) {
                Intent intent = new Intent(this, GroupMemberListActivity.class);
                intent.putExtra("groupId", targetId);
                startActivity(intent);
            }
        } else if (v.getId() == R.id.groupName) {
            // 修改群组名称。
            Intent intent = new Intent(this, ChangeGroupNameActivity.class);
            intent.putExtra(Const.GROUP_NAME, groupName);
            intent.putExtra(Const.TARGET_ID, targetId);
            startActivityForResult(intent, 31);

        } else if (v.getId() == R.id.itv_msg_search) {
            // Opens the search screen scoped to this conversation. The "from" value 6 and the
            // conversation type go along with the target id.
            Bundle bundle = new Bundle();
            bundle.putInt("from", 6);
            bundle.putString("targetId", targetId);
            bundle.putInt("conversationType", conversationType.getValue());
            RouterManager.goRouter("/main/SearchSingleActivity",bundle);
        } else if (v.getId() == R.id.itv_group_announcement) {
            // 群组公告
            Intent intent = new Intent(this, GroupNoticeActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            startActivity(intent);
        } else if (v.getId() == R.id.groupQrcode) {
            // The QR screen receives the values last stored by onGroupInfoChanged,
            // updateGroupMemberListUI, updateGroupPortrait or the rename result.
            Intent intent = new Intent(this, QRCodeGenerateActivity.class);
            intent.putExtra(Const.QR_CODE_TYPE, String.valueOf(QRCodeManager.QRCodeType.GROUP));
            intent.putExtra(Const.GROUP_NAME, groupName);
            intent.putExtra(Const.GROUP_MEMBER_SIZE , memberCount);
            intent.putExtra(Const.GROUP_PORTRAIT , groupPortraitUrl);
            intent.putExtra(Const.TARGET_ID , targetId);
            startActivity(intent);
        } else if (v.getId() == R.id.myGroupAlias) {
            Intent intent = new Intent(this, UpdateGroupAliasActivity.class);
            // The alias editor opens only when the local member record exists. A missing nickname
            // is passed as an empty alias.
            GroupMemberInfo member = GroupTask.getInstance().getGroupMemberFromDb(targetId, RongIM.getInstance().getCurrentUserId());
            if (member != null) {
                String alias = "";
                if (!TextUtils.isEmpty(member.getNickName())) {
                    alias = member.getNickName();
                }
                intent.putExtra(Const.GROUP_ALIAS, alias);
                intent.putExtra(Const.TARGET_ID, targetId);
                intent.putExtra(Const.USER_NAME, member.getName());
                startActivityForResult(intent, 75);
            }
        } else if (v.getId() == R.id.groupManagement) {
            Intent intent = new Intent(this, GroupManagementActivity.class);
            intent.putExtra(Const.GROUP_ID, targetId);
            startActivityForResult(intent, 90);
        } else if (v.getId() == R.id.iv_arrow) {
            selectGroupPortrait();
        }
        // Every click is also passed to the superclass, after the cases handled here.
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        // Sets the result before the superclass finishes the activity, so the caller receives it.
        this.setBackResult();
        super.onBackPressed();
    }

    @Override
    public void onBackClick() {
        this.setBackResult();
        super.onBackClick();
    }

    /**
     * Builds a result only when something changed. A renamed group returns TITLE and MEMBER_COUNT,
     * and a member change alone returns only MEMBER_COUNT. When nothing changed, no result is set
     * here.
     */
    private void setBackResult() {
        Intent result = null;
        if (chatTitleChanged) {
            result = new Intent();
            result.putExtra(Const.TITLE, this.groupName);
            result.putExtra(Const.MEMBER_COUNT, this.memberCount);
        }
        if (memberCountChanged) {
            if (result == null) {
                result = new Intent();
            }
            result.putExtra(Const.MEMBER_COUNT, this.memberCount);
        }
        if (result != null) {
            this.setResult(RESULT_OK, result);
        }
    }

    /**
     * Refetches group info only for updates to this group, which rebuilds the whole screen through
     * the groupInfo observer.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupInfoUpdateEvent groupUpdateEvent){
        if (TextUtils.isEmpty(targetId)){
            return;
        }

        GroupInfo updateGroup = groupUpdateEvent.getGroupInfo();
        if (updateGroup == null){
            return;
        }
        if (groupChatDetailViewModel!=null && targetId.equals(updateGroup.getId())) {
            groupChatDetailViewModel.getGroupInfo(targetId);
        }
    }

    /**
     * Closes this screen when an OnFinishActivityEvent is posted. No thread mode is given, so it
     * uses EventBus's default.
     */
    @Subscribe
    public void onFileMessageRecordClick(com.valnovik.base.event.Event.OnFinishActivityEvent finishActivityEvent){
        this.finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupUpdateNameEvent updateNameEvent) {
        // Only the header title is updated. groupName and the name row keep their previous values.
        if (targetId != null && targetId.equals(updateNameEvent.groupId)) {
            String name = updateNameEvent.getName();
            if (name != null && !name.isEmpty()) {
                userNameTextView.setTitle(name, TextView.BufferType.SPANNABLE);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.BackToConversationListEvent backToConversationListEvent) {
        this.finish();
    }

    /**
     * The admin row gets the staff name, not the contact alias. The avatar row is scanned from the
     * end, untagged buttons are skipped, and only the first avatar whose tag equals the staff id
     * has its portrait reloaded.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent staffInfoUpdateEvent) {
        StaffInfo member = staffInfoUpdateEvent.getStaffInfo();
        if (mGroupInfo != null && member.getId().equals(mGroupInfo.getManagerId())) {
            livGroupAdmin.setDetail(member.getName());
        }
        int count = groupMemberContainer.getChildCount();
        for (int i = count - 1; i >= 0; i--) {
            View child = groupMemberContainer.getChildAt(i);
            if (child.getTag() == null) {
                continue;
            }
            if (child.getTag().equals(member.getId())) {
                ImageView avatar = (ImageView) child;
                RceGlideManager.getInstance().loadPortrait(Uri.parse(member.getPortraitUrl()), avatar);
                break;
            }
        }
    }
}
