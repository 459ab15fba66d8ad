/*
 * Final step of creating a group: it gathers the members, lets the user name the group and upload
 * a portrait, then creates the group. onCreate builds the parallel member lists from the current
 * user, the "userInfos" parcelable extra and the "selectedContacts" JSON array. It then starts
 * assembling a default portrait from those members. Tapping the portrait runs UploadPortraitUtil:
 * results come back through onActivityResult, and the upload listener stores the URL.
 * finishCreateGroup checks or generates the name and calls createGroup. If no portrait was
 * uploaded, the assembled portrait file is then stored locally for the new group. The upload URI
 * and portrait URL are kept across recreation through saved state.
 */
package cn.rongcloud.rce.kit.ui.group;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.databinding.RceActivitySetGroupNameBinding;
import cn.rongcloud.rce.kit.ui.util.UploadPortraitUtil;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.widget.LoadingDialog;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.common.util.KeyBoardUtils;
import com.valnovik.component.statistics.EasyStatisticsManager;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.extension.component.emoticon.AndroidEmoji;
import io.rong.imkit.utils.PermissionCheckUtil;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SetGroupInfoActivity extends BaseBaseActivity {
    /**
     * Saved-state key for the pending upload file URI, restored into uploadPortrait in onCreate.
     */
    public static final String UPLOAD_URI = "UPLOAD_URI";
    public static final String GROUP_PORTRAIT_URI = "GROUP_PORTRAIT_URI";
    /**
     * Request code used when camera and storage permissions are missing at the moment the portrait
     * is tapped.
     */
    public static final int REQUEST_CODE_PERMISSION_CAMERA_STORAGE = 101;
    /**
     * Character limit used only when building a default group name.
     */
    private static final int GROUP_NAME_MAX_CHARACTER_COUNT = 16;
    private RceActivitySetGroupNameBinding binding;
    /**
     * Parallel to selectedIds: same members in the same order, with the current user first.
     * Entries are appended as given, with no duplicate check.
     */
    private final List<UserInfo> selectedUserInfo = new ArrayList<>();
    private final List<String> selectedIds = new ArrayList<>();
    /**
     * URL of the uploaded portrait. When it is empty at creation time, the assembled default
     * portrait is stored instead; TextUtils.isEmpty treats null and empty alike.
     */
    private String groupPortraitUrl = "";
    private Bitmap groupPortraitBitmap;
    /**
     * Written directly in the assembly callback, while the view updates there are posted to the UI
     * handler. It is read later in the create-success callback, hence volatile.
     */
    private volatile String groupPortraitUrlAssembled;
    private UploadPortraitUtil uploadPortrait;
    private String groupName;
    private LoadingDialog updatePortraitLoading;
    /**
     * Stops a second tap from starting a second createGroup. It is cleared when the name is
     * rejected or creation fails, and stays set on success because the activity finishes.
     */
    private boolean isCreatingGroup = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.rce_activity_set_group_name);
        isCreatingGroup = false;
        binding.titleBar.setOnBackClick(v -> {
            KeyboardUtils.hideSoftInput(SetGroupInfoActivity.this);
            SetGroupInfoActivity.this.finish();
        });
        // Focuses the name field and opens the keyboard so the user can type straight away.
        binding.editGroupName.getCwtContent().setFocusable(true);
        binding.editGroupName.getCwtContent().setFocusableInTouchMode(true);
        binding.editGroupName.getCwtContent().requestFocus();
        KeyBoardUtils.openKeybord(binding.editGroupName, this);
        initUploadPortrait();
        // After recreation, restores the upload target so a photo result arriving now still
        // reaches the right file, and restores any uploaded portrait URL.
        if (savedInstanceState != null) {
            String uploadUri = savedInstanceState.getString(UPLOAD_URI);
            if (!TextUtils.isEmpty(uploadUri)) {
                uploadPortrait.setUploadFileUri(Uri.parse(uploadUri));
            }
            groupPortraitUrl = savedInstanceState.getString(GROUP_PORTRAIT_URI);
        }
        //把自己加入不同来源
        StaffInfo mySelfInfo = CacheTask.getInstance().getCurrentStaffInfo();
        // Falls back to getMyStaffInfo when there is no current staff info; the result is then
        // used without a null check.
        if(mySelfInfo == null){
            mySelfInfo = CacheTask.getInstance().getMyStaffInfo();
        }
        // Added first, so the current user leads both the default name and the assembled portrait.
        UserInfo mySelf = new UserInfo(mySelfInfo.getId(), mySelfInfo.getName(), null);
        if (!TextUtils.isEmpty(mySelfInfo.getPortraitUrl())) {
            mySelf.setPortraitUri(Uri.parse(mySelfInfo.getPortraitUrl()));
        }
        selectedUserInfo.add(mySelf);
        selectedIds.add(mySelfInfo.getId());
        //IM加入
        List<UserInfo> userInfoList = getIntent().getParcelableArrayListExtra("userInfos");
        if (userInfoList != null) {
            for (UserInfo userInfo : userInfoList) {
                selectedUserInfo.add(userInfo);
                selectedIds.add(userInfo.getUserId());
            }
        }
        //通讯录加入
        String selectedContact = getIntent().getStringExtra("selectedContacts");
        if (!TextUtils.isEmpty(selectedContact)) {
            // Each array entry is read by the keys id, name and portrait_url; an empty
            // portrait_url leaves the user's portrait null.
            JSONArray usersJson = JSON.parseArray(selectedContact);
            for (int i = 0; i < usersJson.size(); i++) {
                JSONObject userJson = usersJson.getJSONObject(i);
                String userId = userJson.getString("id");
                String name = userJson.getString("name");
                String portraitUrl = userJson.getString("portrait_url");
                UserInfo user = new UserInfo(userId, name, null);
                if (!TextUtils.isEmpty(portraitUrl)) {
                    user.setPortraitUri(Uri.parse(portraitUrl));
                }
                selectedUserInfo.add(user);
                selectedIds.add(userId);
            }
        }

        // Must run after all members are collected, because the portrait is assembled from
        // selectedUserInfo.
        generateDefaultGroupPortrait();
        binding.btCreateGroup.setOnClickListener(v->{
            KeyboardUtils.hideSoftInput(binding.editGroupName);
            finishCreateGroup(v);
        });
        addLayoutListener(binding.llContentContainer, binding.btCreateGroup);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only non-empty values are saved, so after restore both may still be null.
        Uri uploadUri = uploadPortrait.getUploadFileUri();
        if (uploadUri != null && !TextUtils.isEmpty(uploadUri.toString())) {
            outState.putString(UPLOAD_URI, uploadUri.toString());
        }
        if (!TextUtils.isEmpty(groupPortraitUrl)) {
            outState.putString(GROUP_PORTRAIT_URI, groupPortraitUrl);
        }
        super.onSaveInstanceState(outState);
    }


    /**
     * On every layout pass, measures how much of the root view lies below the visible window frame
     * and treats more than 100 px as the keyboard being shown. For example, a root of 2000 px with
     * rect.bottom 1200 gives 800, so main is only invalidated. Otherwise main is scrolled back to
     * its origin.
     */
    private void addLayoutListener(final LinearLayout main, final View scroll) {
        main.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        Rect rect = new Rect();
                        main.getWindowVisibleDisplayFrame(rect);
                        int mainInvisibleHeight = main.getRootView().getHeight() - rect.bottom;
                        if (mainInvisibleHeight > 100) {
                            int[] location = new int[2];
                            scroll.getLocationInWindow(location);
                            main.invalidate();
                        } else {

                            main.scrollTo(0, 0);
                        }
                    }
                });
    }


    private void initUploadPortrait(){
        uploadPortrait = new UploadPortraitUtil(this);
        binding.addGroupPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo file is named from a short MD5 of selectedIds, so the name depends on
                // the member set.
                uploadPortrait.getPhotoUtils()
                        .setName(Utils.shortMD5(selectedIds));
                String[] permissions = new String[]{
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                };
                // If camera or storage permission is missing, this tap only requests it and the
                // photo dialog is not shown.
                if (!PermissionCheckUtil.checkPermissions(SetGroupInfoActivity.this, permissions)) {
                    PermissionCheckUtil.requestPermissions(SetGroupInfoActivity.this, permissions, REQUEST_CODE_PERMISSION_CAMERA_STORAGE);
                } else {
                    uploadPortrait.showPhotoDialog();
                }
            }
        });
        uploadPortrait
                .setUploadPortraitListener(new UploadPortraitUtil.onUploadPortraitListener() {
                    @Override
                    public void onUploadSuccess(String filePath, String type) {
                        // The uploaded path becomes the URL passed to createGroup, and
                        // updatePortrait shows it.
                        groupPortraitUrl = filePath;
                        updatePortrait();
                    }

                    @Override
                    public void onUploadFailed(RceErrorCode error) {
                        // The loading dialog exists only if onActivityResult saw request 2 with
                        // RESULT_OK, hence the null check.
                        if (updatePortraitLoading != null) {
                            updatePortraitLoading.dismiss();
                        }
                        Toast.makeText(SetGroupInfoActivity.this, getString(R.string.rce_network_error), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    private void updatePortrait(){
        // Resizes the add-portrait view to a centered square of the rce_dimen_size_75 dimension
        // and loads the uploaded URL into it. It then closes the upload loading dialog opened in
        // onActivityResult.
        int size = (int) getResources().getDimension(R.dimen.rce_dimen_size_75);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(size,
                size);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        binding.addGroupPortrait.setLayoutParams(params);
        RceGlideManager.getInstance()
                .loadPortrait(groupPortraitUrl, binding.addGroupPortrait);
        if(updatePortraitLoading != null) {
            updatePortraitLoading.dismiss();
        }
    }

    public void finishCreateGroup(View view){
        if(isCreatingGroup){
            return;
        }
        isCreatingGroup = true;
        // The name is trimmed, then passed through AndroidEmoji.ensure1 before the length check.
        groupName = binding.editGroupName.getText()
                .trim();
        groupName = AndroidEmoji.ensure1(groupName)
                .toString();
        // An empty name is accepted and generated later, but a name of exactly one UTF-16 unit is
        // rejected. For example, "A" shows the length error and clears the guard.
        if(!TextUtils.isEmpty(groupName) && groupName.length() < 2){
            Toast.makeText(this, R.string.rce_group_name_length_error, Toast.LENGTH_SHORT).show();
            isCreatingGroup = false;
            return;
        }
        LoadingDialog loading = LoadingDialog.create(this);
        loading.show();
        if (TextUtils.isEmpty(groupName)) { //自动生成群名称
            generateDefaultGroupName();
        }

        // groupPortraitUrl is empty here unless an upload succeeded.
        GroupTask.getInstance()
                .createGroup(groupName, groupPortraitUrl, selectedIds, new SimpleResultCallback<String>(){

                    @Override
                    public void onSuccessOnUiThread(String groupId) {
                        loading.dismiss();
                        // With no uploaded portrait, the default portrait assembled in onCreate is
                        // saved locally for the new group id.
                        if (TextUtils.isEmpty(groupPortraitUrl)) {
                            GroupTask.getInstance()
                                    .updateLocalGroupPortrait(groupId, groupPortraitUrlAssembled);
                        }
                        RongIM.getInstance().startConversation(SetGroupInfoActivity.this, Conversation.ConversationType.GROUP,groupId,groupName);
                        EasyStatisticsManager.onEvent("im##add_create_group");
                        SetGroupInfoActivity.this.finish();
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        // Error value 10645 gets a message that the group cannot exceed 500
                        // members; every other error gets a generic creation-failed message.
                        if(errorCode.getValue()==10645)
                        {
                            ToastUtils.showShort("群成员总数不能超过500人");
                        }
                        else {
                            ToastUtils.showShort("创建群组失败");
                        }
                        loading.dismiss();
                        // Clears the guard so the user can tap create again after a failure.
                        isCreatingGroup = false;
                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 2 with RESULT_OK shows an uploading dialog before forwarding; updatePortrait or
        // onUploadFailed dismisses it. Requests 3 and 4 are forwarded without a dialog, and any
        // other code is ignored.
        switch (requestCode) {
            case 2:
                if (resultCode == RESULT_OK) {
                    updatePortraitLoading = LoadingDialog.create(this)
                            .setDetailLabel(getString(R.string.rce_upload_avatar_loading))
                            .show();
                }
                uploadPortrait.getPhotoUtils()
                        .onActivityResult(this, requestCode, resultCode, data);
                break;
            case 3:
            case 4:
                uploadPortrait.getPhotoUtils()
                        .onActivityResult(this, requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch that reaches the activity while a view has focus hides the keyboard. The event
        // counts as consumed only if hideSoftInputFromWindow reports that it hid the keyboard.
        if (getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(
                    INPUT_METHOD_SERVICE);
            return inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    0);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Frees the assembled default portrait shown in groupPortrait; the isRecycled check avoids
        // recycling it twice.
        if (groupPortraitBitmap != null && !groupPortraitBitmap.isRecycled()) {
            groupPortraitBitmap.recycle();
        }
        super.onDestroy();
    }

    private void generateDefaultGroupPortrait() {
        float size = getResources()
                .getDimension(R.dimen.rce_dimen_size_75);
        // Assembles a square avatar of the rce_dimen_size_75 size from selectedUserInfo. The
        // bitmap is shown through the UI handler, and the file URI is kept for use after creation.
        PortraitUtils.getInstance().assembleAvatar("", (int)size, new PortraitUtils.CreatePortraitCallback() {
            @Override
            public void onCreated(Bitmap bitmap, File file) {
                TaskManager.getInstance()
                        .getUiHandler()
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                groupPortraitBitmap = bitmap;
                                binding.groupPortrait.setImageBitmap(bitmap);
                            }
                        });
                groupPortraitUrlAssembled = Uri.fromFile(file)
                        .toString();
            }

            // On failure nothing is shown, and groupPortraitUrlAssembled stays unset.
            @Override
            public void onError() {

            }
        }, selectedUserInfo);
    }

    /**
     * Called only when groupName is empty. Empty names and names over 16 characters are skipped,
     * while other names are appended with "、". The loop stops before a name would take the total
     * past 16, or once the total reaches 16. For example, names of 5, 3 and 11 characters give
     * lengths 6, then 10, and 10 + 11 = 21 stops the loop. The trailing separator is then removed,
     * leaving 9.
     */
    private void generateDefaultGroupName() {
        for(UserInfo userInfo : selectedUserInfo){
            if(!TextUtils.isEmpty(userInfo.getName()) && userInfo.getName().length() <= GROUP_NAME_MAX_CHARACTER_COUNT){
                if(groupName.length() + userInfo.getName().length() > GROUP_NAME_MAX_CHARACTER_COUNT){
                    break;
                }else{
                    groupName+=userInfo.getName() + "、";
                    if(groupName.length() >= GROUP_NAME_MAX_CHARACTER_COUNT){
                        break;
                    }
                }
            }
        }
        // The separator after the last appended name is removed, so the name stays within 16
        // characters even when the loop stopped at 17.
        if(groupName.endsWith("、")){
            groupName = groupName.substring(0, groupName.length()-1);
        }
    }
}
