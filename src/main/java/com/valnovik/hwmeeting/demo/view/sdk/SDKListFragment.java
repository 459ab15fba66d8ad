/*
 * Top-level menu of SDK demo actions, built from two parallel lists: titles, and the dialog
 * fragment class each title opens. getItems zips them into ApiPageModel rows for the base list.
 * handleItemClick first matches four titles by text (logout, SSO login, set avatar, user state)
 * and runs their actions directly; for any other title it instantiates and shows that row's
 * fragment class. Setting an avatar runs a chain: storage permission check or request, a
 * single-image picker, then an upload through the biz SDK. Avatar upload and logout show and hide
 * the host activity's loading indicator, which requires the host to be a MeetingDemoActivity.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.clpermission.CLEasyPermission;
import com.huawei.clpermission.CLGrantResult;
import com.huawei.clpermission.CLPermissionHelper;
import com.huawei.clpermission.CLPermissionRequestListener;
import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmbiz.eventbus.LogoutResult;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.utils.DeviceUtil;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmediapicker.R;
import com.huawei.hwmmediapicker.callback.HwmMediaPickerCallback;
import com.huawei.hwmmediapicker.media.MediaModel;
import com.huawei.hwmmediapicker.mediapicker.ImagePicker;
import com.huawei.hwmmediapicker.mediapicker.base.BaseDialogBuilder;
import com.valnovik.hwmeeting.demo.model.ApiPageModel;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.FragmentContainerActivity;
import com.valnovik.hwmeeting.demo.view.MeetingDemoActivity;
import com.valnovik.hwmeeting.demo.view.base.BaseListFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SDKListFragment extends BaseListFragment {
    public static final String TAG = SDKListFragment.class.getSimpleName();

    /**
     * Request code sent with the storage permission request made before opening the avatar picker.
     */
    private static final int PICKER_REQUEST_CODE = 13434;

    /**
     * Position i here pairs with position i in fragments; both lists currently hold 15 entries.
     */
    private List<String> titles = Arrays.asList( "服务器设置",
            "登录", "AppId登录", "SSO登录", "预约会议",
            "预约周期会议", "创建会议", "加入会议", "呼叫", "会议列表", "云会议室列表", "来电通知",
            "用户状态", "设置头像", "登出");

    /**
     * The null entries sit at exactly the four titles that handleItemClick handles by name (SSO
     * login, user state, set avatar, logout). Every other class must be a DialogFragment with a
     * public no-argument constructor, because it is created by reflection and then cast.
     */
    private List<Class> fragments = Arrays.asList(ServerSettingFragment.class,
            NormalLoginFragment.class,
            AppIdLoginFragment.class,
            null,
            BookMeetingFragment.class,
            BookCycleMeetingFragment.class,
            CreateMeetingFragment.class,
            JoinMeetingFragment.class,
            CallFragment.class,
            ListMeetingFragment.class,
            ListVmrIdFragment.class,
            IncomingNotificationFragment.class,
            null,
            null,
            null);

    @Override
    public List<ApiPageModel> getItems() {
        List<ApiPageModel> result = new ArrayList<>();
        // Iterates over the length of titles, so fragments must be at least as long or get throws
        // IndexOutOfBoundsException; for example, index 10 pairs the cloud meeting room list title
        // with ListVmrIdFragment.
        for (int i = 0; i < titles.size(); i++) {
            ApiPageModel m = new ApiPageModel();
            m.name = titles.get(i);
            m.page = fragments.get(i);
            result.add(m);
        }
        return result;
    }


    @Override
    public void handleItemClick(int position, ApiPageModel item) {
        // Dispatch goes by the title text at the position, not by item.page, so renaming a title
        // changes which branch runs; the named titles never reach the reflection branch, and SSO
        // login opens FragmentContainerActivity instead of a dialog.
        if (titles.get(position).equals("登出")) {
            // 登出功能
            logout();
        } else if (titles.get(position).equals("SSO登录")) {
            // 跳转到SSO登录界面
            startActivity(new Intent(getActivity(), FragmentContainerActivity.class));
        } else if (titles.get(position).equals("设置头像")) {
            showPictureActivity();
        } else if (titles.get(position).equals("用户状态")) {
            getHWMUserState();
        } else {
            if (item.page != null) {
                try {
                    // Class.newInstance calls the no-argument constructor; an
                    // InstantiationException or IllegalAccessException is logged and nothing is
                    // shown.
                    DialogFragment fragment = (DialogFragment) item.page.newInstance();
                    if (!fragment.isAdded()) {
                        fragment.show(getActivity().getSupportFragmentManager(), null);
                    }
                } catch (java.lang.InstantiationException | IllegalAccessException e) {
                    Log.e(TAG, e.getMessage());
                }
            } else {
                // Reached only for a title whose fragments entry is null and that has no named
                // branch; with the current lists no title takes this path.
                Log.e(TAG, "not found page");
            }
        }
    }

    public void getHWMUserState() {
        // Reads the current user state synchronously from the open API and shows its description
        // as a toast.
        DemoUtil.showToast("user state: " + HWMSdk.getOpenApi(HWMBizSdk.getApplication()).getHWMUserState().getDescription());
    }

    public void showPictureActivity() {
        // Goes straight to the picker when storage permission is already held; otherwise the
        // picker opens only from the grant callback in requestPermission.
        if (permissionsGranted()) {
            doShowPictureActivity();
        } else {
            requestPermission("STORAGE_PERMISSION", PICKER_REQUEST_CODE);
        }
    }


    private boolean permissionsGranted() {
        return CLPermissionHelper.hasPermissionWithType(getActivity(), "STORAGE_PERMISSION");
    }

    private void requestPermission(String permissionType, int requestCode) {
        // Converts the permission type name into platform permission strings; the same array is
        // reused by retryPermission to check for a permanent denial.
        String[] permissions = CLPermissionHelper.convertPermissionType2Perm(getContext(), permissionType);
        CLEasyPermission.with(getActivity()).addPermissions(permissions).setRequestCode(requestCode)
                .request(new CLPermissionRequestListener() {
                    @Override
                    public void onCancel(String errorDescribe) {
                        HCLog.e(TAG, "request Permission onCancel :" + errorDescribe);
                    }

                    @Override
                    public void onGrant(Map<String, CLGrantResult> resultMap, int requestCode) {
                        // Rechecks the permission type instead of reading resultMap, so the picker
                        // opens only if storage access is actually held at this point.
                        if (permissionsGranted()) {
                            doShowPictureActivity();
                        } else {
                            // The denial toast is always shown here; the dialog that leads to
                            // settings appears only when retryPermission finds a permanent denial.
                            retryPermission(permissions);
                            DemoUtil.showToast("permission denied!");
                        }
                    }
                });
    }

    private void retryPermission(String[] permissions) {
        List<String> perms = Arrays.asList(permissions);
        // An ordinary denial produces no dialog and leaves only the toast, so the next tap on the
        // menu item asks for the permission again.
        if (CLPermissionHelper.somePermissionPermanentlyDenied(getActivity(), perms)) {

            // The message is the app label followed by the picker library's rationale text with
            // the storage permission name inserted. Cancel simply closes the dialog; confirm
            // closes it and opens this app's system details page, where the permission can be
            // granted by hand.
            new BaseDialogBuilder(getActivity())
                    .setMessage(getAppName(getActivity().getApplicationContext()) + String.format(DemoUtil.getResContext().getString(R.string.mediapicker_launcher_permission_rationale),
                            DemoUtil.getResContext().getString(R.string.mediapicker_launcher_permission_storage)))
                    .setMessageSize(14)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .addAction(DemoUtil.getResContext().getString(R.string.mediapicker_cancel_text), R.style.mediapicker_ClBtnBlueNoBg, null)
                    .addAction(DemoUtil.getResContext().getString(R.string.mediapicker_confirm), R.style.mediapicker_ClBtnBlueNoBg, (dialog, button, position) -> {
                        dialog.dismiss();
                        DeviceUtil.showInstalledAppDetails(getActivity(), getActivity().getPackageName());
                    })
                    .show();
        }
    }

    /**
     * Returns the label of the given context's package as a String, or null when the package
     * manager cannot find that package.
     */
    public static String getAppName(Context context) {
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(packageManager.getApplicationLabel(packageInfo.applicationInfo));
        } catch (PackageManager.NameNotFoundException ex) {
            Log.e(TAG, "getAppName exception");
            return null;
        }
    }

    private void doShowPictureActivity() {
        // Opens the picker for images only, with a maximum of one item, and takes the completion
        // button text from the permission library's resources.
        new ImagePicker.Builder(getActivity())
                .setContainVideo(false)
                .setMaxLimit(1)
                .setRightBtnText(DemoUtil.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_complete))
                .setCompleteListener(new HwmMediaPickerCallback<List<MediaModel>>() {
                    @Override
                    public void onSuccess(List<MediaModel> data) {
                        // An empty selection does nothing; only the first item's path is uploaded.
                        if (data.size() > 0) {
                            uploadAvatar(data.get(0).getPath());
                        }
                    }

                    @Override
                    public void onFailed(int errorCode, String description) {
                        HCLog.i(TAG, "ImagePicker onFailed" + errorCode + " " + description);
                    }
                }).build().start();
    }


    private void uploadAvatar(String localPath) {
        // The cast requires the host activity to be a MeetingDemoActivity; the null check covers a
        // fragment that is already detached when the upload starts.
        if (getActivity() != null) {
            ((MeetingDemoActivity) getActivity()).showLoading();
        }
        // Both callbacks dismiss the loading indicator before they show their toast, so the
        // indicator shown above is cleared on success and on failure alike.
        HWMBizSdk.getBizOpenApi().uploadSelfAvatar(localPath, new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                if (getActivity() != null) {
                    ((MeetingDemoActivity) getActivity()).dismissLoading();
                }
                DemoUtil.showToast("设置头像成功！");
            }

            @Override
            public void onFailed(int errorCode, String description) {
                HCLog.i(TAG, "uploadSelfAvatar onFailed" + errorCode + " " + description);
                if (getActivity() != null) {
                    ((MeetingDemoActivity) getActivity()).dismissLoading();
                }
                // Prefers the SDK's own description; an empty or null description falls back to
                // the generic failure text.
                if (!TextUtils.isEmpty(description)) {
                    DemoUtil.showToast(description);
                } else {
                    DemoUtil.showToast("设置头像失败！");
                }
            }
        });
    }

    /**
     * Logs out through the open API and wraps the call in the host activity's loading indicator,
     * which both callbacks dismiss.
     */
    private void logout() {
        if (getActivity() != null) {
            ((MeetingDemoActivity) getActivity()).showLoading();
        }
        HWMSdk.getOpenApi(getActivity().getApplication()).logout(new HwmCallback<LogoutResult>() {
            @Override
            public void onSuccess(LogoutResult data) {
                if (getActivity() != null) {
                    ((MeetingDemoActivity) getActivity()).dismissLoading();
                }
                // A success with no result data gets its own toast; otherwise the toast lists the
                // user UUID, account and third-party account from the result.
                if (data == null) {
                    DemoUtil.showToast("登出成功但未获取到回调信息");
                } else {
                    DemoUtil.showToast("登出成功:" + data.getUserUuid() + "; account：" + data.getAccount() + "; thirdAccount：" + data.getThirdAccount());
                }

            }

            @Override
            public void onFailed(int errorCode, String description) {
                HCLog.i(TAG, "logout onFailed" + errorCode + " " + description);
                if (getActivity() != null) {
                    ((MeetingDemoActivity) getActivity()).dismissLoading();
                }
                // The failure toast includes both the numeric error code and the SDK's
                // description.
                DemoUtil.showToast("登出失败 : " + errorCode + "; " + description);
            }
        });
    }
}
