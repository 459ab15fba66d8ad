package com.huawei.hwmconf.presentation.view.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenApi;
import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.hwmbiz.MeetingCloud;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogStyle;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.ConfUIState;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.presentation.dependency.inmeeting.BuildInMenuType;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IMenuAction;
import com.huawei.hwmconf.presentation.dependency.menu.BaseConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenu;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.InviteMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MicMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.MoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ParticipantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.ShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.ConfSettingMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.InviteMoreMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.NetworkCheckMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.more.OpenOrCloseRecordMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ContantMenu;
import com.huawei.hwmconf.presentation.dependency.menu.buildin.participant.more.ParticipantShareMenu;
import com.huawei.hwmconf.presentation.dependency.menu.v2.IToolbarMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.share.model.ShareTypeEnum;
import com.huawei.hwmconf.presentation.interactor.InMeetingHelperImpl;
import com.huawei.hwmconf.presentation.util.RecordUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.floatwindow.ShowHideFloatWindowHandle;
import com.huawei.hwmconf.sdk.model.call.entity.CallInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.ConfEndInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the meeting SDK's meeting screen (vendor AAR, not served). There is no media; the
 * screen shows the conference (or call) the SDK is in, with the hooks the app registered in the
 * SDK config: the title bar it may fill, its watermark, its join link, and its toolbar and "more"
 * menus (from the ToolBarMenuProxy strategy, else the IConfMenuHandle, else built-in ones).
 * Invite asks the add-attendees handle, share asks the share handle, the record menu opens the
 * the app's recording panel, the app's own menus go to onClickCustomMenu. Leave / end / hang
 * up go through the open API; the screen closes when the SDK reports the conference ended.
 */
public class InMeetingActivity extends Activity implements InMeetingView {
    private static final List<WeakReference<InMeetingActivity>> OPEN = new ArrayList<>();

    private InMeetingHelperImpl inMeetingHelper;

    private ShowHideFloatWindowHandle floatWindowHandle;

    private TextView recordState;

    private ConfInfo confInfo;

    private final ConfMgrNotifyCallback confMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfEndedNotify(SDKERR reason, String attendeeDesc, ConfEndInfo info) {
            finish();
        }
    };

    /**
     * Closes every meeting screen (the call or conference is over).
     */
    public static void finishAll() {
        for (WeakReference<InMeetingActivity> ref : new ArrayList<>(OPEN)) {
            InMeetingActivity activity = ref.get();
            if (activity != null) {
                activity.finish();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        OpenApi api = HWMSdk.getOpenApi(this);
        confInfo = api.getActiveConf();
        CallInfo call = api.getActiveCall();
        if (confInfo == null && call == null) {
            finish();
            return;
        }
        OPEN.add(new WeakReference<>(this));
        OpenSDKConfig config = HWMSdk.getSdkConfig();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        if (config.getWatermarkHandle() != null) {
            Bitmap watermark = config.getWatermarkHandle().getWatermarkBitMap(this);
            if (watermark != null) {
                BitmapDrawable drawable = new BitmapDrawable(getResources(), watermark);
                drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                root.setBackground(drawable);
            }
        }
        if (confInfo != null) {
            showConf(root, config);
        } else {
            showCall(root, call, config);
        }
        setContentView(root);
    }

    private void showConf(LinearLayout root, OpenSDKConfig config) {
        TitleBar titleBar = new TitleBar();
        root.addView(titleBar);
        if (config.getConfTitlePopwindowHandle() != null) {
            config.getConfTitlePopwindowHandle().buildConfTitleBarPopwindow(titleBar);
        }
        TextView link = new TextView(this);
        link.setText(config.getConfLinkHandle() != null ? config.getConfLinkHandle().buildConfLink(confInfo) : confInfo.getConfGuestUri());
        root.addView(link);
        recordState = new TextView(this);
        root.addView(recordState);
        root.addView(toolbar(toolbarMenus(false, confInfo.isVideo(), config)));
        Button leave = button(getString(R.string.hwmconf_pop_item_leave_conf), v -> clickLeaveConf());
        root.addView(leave);
        if (NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST) {
            root.addView(button(getString(R.string.hwmconf_end_conf), v -> HWMSdk.getOpenApi(this).endConf(null)));
        }
        inMeetingHelper = new InMeetingHelperImpl(this);
        inMeetingHelper.getConfRecordHelper().addListener();
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(confMgrNotifyCallback);
        floatWindowHandle = new ShowHideFloatWindowHandle();
        floatWindowHandle.init();
        ConfUIState.getInstance().setLatestInMeetingActivity(this);
        setRecordingView();
    }

    private void showCall(LinearLayout root, CallInfo call, OpenSDKConfig config) {
        TextView peer = new TextView(this);
        peer.setText(TextUtils.isEmpty(call.getPeerInfo().getPeerName()) ? call.getPeerInfo().getPeerNumber()
                : call.getPeerInfo().getPeerName());
        root.addView(peer);
        root.addView(toolbar(toolbarMenus(true, call.getCallType() == 1, config)));
        root.addView(button(getString(R.string.hwmconf_menu_hangup), v -> HWMSdk.getOpenApi(this).endCall()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OPEN.removeIf(ref -> ref.get() == null || ref.get() == this);
        if (inMeetingHelper != null) {
            inMeetingHelper.getConfRecordHelper().removeListener();
            NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(confMgrNotifyCallback);
            floatWindowHandle.release();
            ConfUIState.getInstance().removeInMeetingActivityRef(this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        IAddAttendeesHandle handle = HWMSdk.getSdkConfig().getAddAttendeesHandle();
        if (handle != null) {
            handle.onActivityResult(requestCode, resultCode, data);
        }
    }

    // ---------------- menus ----------------

    private List<IConfMenu> toolbarMenus(boolean isCall, boolean isVideo, OpenSDKConfig config) {
        IToolbarMenuStrategy strategy = config.getToolBarMenuProxy() == null ? null
                : config.getToolBarMenuProxy().getStrategy(isCall, isVideo);
        if (strategy != null) {
            return strategy.buildMenuItems();
        }
        IConfMenuHandle handle = config.getConfMenuHandle();
        if (handle != null) {
            return isCall && !isVideo ? handle.buildAudioCallMenuItems() : handle.buildAudioConfAndVideoMenuItems(!isVideo);
        }
        return new ArrayList<>(Arrays.asList(new MicMenu(), new InviteMenu(), new ShareMenu(), new MoreMenu()));
    }

    private List<IConfMenu> moreMenus() {
        OpenSDKConfig config = HWMSdk.getSdkConfig();
        boolean isCall = confInfo == null;
        boolean isVideo = isCall ? HWMSdk.getOpenApi(this).getActiveCall() != null
                && HWMSdk.getOpenApi(this).getActiveCall().getCallType() == 1 : confInfo.isVideo();
        IToolbarMenuStrategy strategy = config.getToolBarMenuProxy() == null ? null
                : config.getToolBarMenuProxy().getStrategy(isCall, isVideo);
        List<IConfMenu> menus = null;
        if (strategy != null) {
            menus = strategy.buildMoreMenuItems();
        } else if (config.getConfMenuHandle() != null) {
            menus = isCall ? config.getConfMenuHandle().buildVideoCallMoreMenuItems() : config.getConfMenuHandle().buildConfMoreMenuItems();
        }
        return menus != null ? menus : new ArrayList<>(Arrays.asList(new OpenOrCloseRecordMenu(), new NetworkCheckMenu()));
    }

    private LinearLayout toolbar(List<IConfMenu> menus) {
        LinearLayout bar = new LinearLayout(this);
        if (menus != null) {
            for (IConfMenu menu : menus) {
                bar.addView(button(getString(menu.getTextRes()), v -> onMenuClick(menu)));
            }
        }
        return bar;
    }

    private void onMenuClick(IConfMenu menu) {
        if (menu instanceof InviteMenu || menu instanceof InviteMoreMenu || menu instanceof ParticipantMenu
                || menu instanceof ContantMenu) {
            addAttendees();
        } else if (menu instanceof ShareMenu || menu instanceof ParticipantShareMenu) {
            if (HWMSdk.getSdkConfig().getShareHandle() != null && confInfo != null) {
                HWMSdk.getSdkConfig().getShareHandle().buildShareItems(this, confInfo, ShareTypeEnum.SHARE_IN_CONF);
            }
        } else if (menu instanceof MoreMenu) {
            List<IConfMenu> more = moreMenus();
            String[] texts = new String[more.size()];
            for (int i = 0; i < texts.length; i++) {
                texts[i] = getString(more.get(i).getTextRes());
            }
            new AlertDialog.Builder(this).setItems(texts, (d, which) -> onMenuClick(more.get(which))).show();
        } else if (menu instanceof OpenOrCloseRecordMenu) {
            if (inMeetingHelper != null) {
                inMeetingHelper.getConfRecordHelper().onClickRecord();
            }
        } else if (menu instanceof ConfSettingMenu) {
            startActivity(new Intent(this, ConfSettingActivity.class));
        } else if (menu instanceof NetworkCheckMenu) {
            startActivity(new Intent(this, NetworkDetectionActivity.class));
        } else if (!(menu instanceof BaseConfMenu) && HWMSdk.getSdkConfig().getConfMenuHandle() != null) {
            HWMSdk.getSdkConfig().getConfMenuHandle().onClickCustomMenu(menu.getId(), confInfo);
        }
    }

    /**
     * Asks the app's add-attendees handle; the attendees it picks are invited (kept with the
     * conference by the meeting service).
     */
    private void addAttendees() {
        IAddAttendeesHandle handle = HWMSdk.getSdkConfig().getAddAttendeesHandle();
        MeetingCloud.Conf conf = confInfo == null ? null : MeetingCloud.getInstance().find(confInfo.getConfId());
        if (handle == null || conf == null) {
            return;
        }
        boolean isHost = NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
        handle.doAddAttendees(this, new ArrayList<>(conf.attendees), conf.info.getConfId(), isHost,
                new HwmCallback<List<AttendeeModel>>() {
                    @Override
                    public void onSuccess(List<AttendeeModel> added) {
                        synchronized (MeetingCloud.getInstance()) {
                            conf.attendees.addAll(added);
                        }
                    }

                    @Override
                    public void onFailed(int code, String description) {
                        showToast(description, Toast.LENGTH_SHORT, 0);
                    }
                });
    }

    private Button button(String text, View.OnClickListener listener) {
        Button button = new Button(this);
        button.setText(text);
        button.setOnClickListener(listener);
        return button;
    }

    // ---------------- InMeetingView ----------------

    @Override
    public Activity getActivity() {
        return isFinishing() ? null : this;
    }

    @Override
    public void setRecordingView() {
        if (recordState != null) {
            recordState.setText(RecordUtils.isCloudRecording() ? getString(R.string.hwmconf_record_tip) : "");
        }
    }

    @Override
    public void showToast(String text, int duration, int gravity) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        Toast toast = Toast.makeText(this, text, duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (gravity != 0) {
            toast.setGravity(gravity, 0, 0);
        }
        toast.show();
    }

    @Override
    public Dialog showTitleDialog(String title, String content, String cancelText, ButtonParams.OnDialogButtonClick cancelListener,
                                  String okText, ButtonParams.OnDialogButtonClick okListener) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(content).create();
        setButton(dialog, DialogInterface.BUTTON_NEGATIVE, cancelText, cancelListener);
        setButton(dialog, DialogInterface.BUTTON_POSITIVE, okText, okListener);
        dialog.show();
        return dialog;
    }

    @Override
    public Dialog showAlertDialog(String title, String content, String okText, int gravity, ButtonParams.OnDialogButtonClick okListener) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(content).create();
        setButton(dialog, DialogInterface.BUTTON_POSITIVE, okText, okListener);
        dialog.show();
        return dialog;
    }

    private static void setButton(AlertDialog dialog, int which, String text, ButtonParams.OnDialogButtonClick listener) {
        dialog.setButton(which, text, (d, w) -> {
            if (listener != null) {
                listener.onClick(dialog, dialog.getButton(which), which);
            }
        });
    }

    @Override
    public void showPopupLayout(PopupDialogStyle style, List<PopWindowItem> items, PopupDialogItemCallBack callBack) {
        String[] texts = new String[items.size()];
        for (int i = 0; i < texts.length; i++) {
            texts[i] = items.get(i).getText();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setItems(texts, (d, which) -> callBack.onItemClick(items.get(which), which));
        if (style.isHasTitleLayout()) {
            builder.setTitle(style.getTitleTextStr());
        }
        if (style.isHasFootLayout()) {
            builder.setNegativeButton(style.getFootTextStr(), null);
        }
        builder.show();
    }

    @Override
    public void clickLeaveConf() {
        HWMSdk.getOpenApi(this).leaveConf(null);
    }

    @Override
    public void goRouteParticipantActivity() {
        startActivity(new Intent(this, ParticipantActivity.class));
    }

    /**
     * The title bar: subject, conference id and password. The app may add views to it; the
     * password row is its built-in part.
     */
    private class TitleBar extends LinearLayout implements IMenuAction {
        private final TextView passwordRow;

        TitleBar() {
            super(InMeetingActivity.this);
            setOrientation(VERTICAL);
            TextView subject = new TextView(getContext());
            subject.setText(confInfo.getConfSubject());
            addView(subject);
            passwordRow = new TextView(getContext());
            passwordRow.setText(getString(R.string.hwmconf_conf_id_and_pwd, confInfo.getConfId(),
                    NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST ? confInfo.getConfChairPwd() : confInfo.getConfPwd()));
            addView(passwordRow);
        }

        @Override
        public View findView(BuildInMenuType type) {
            return type == BuildInMenuType.CONF_TITLE_PWD_LAYOUT ? passwordRow : null;
        }
    }
}
