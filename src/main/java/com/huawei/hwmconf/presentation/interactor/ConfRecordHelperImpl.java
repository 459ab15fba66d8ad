/*
 * Drives the in-meeting recording flow by listening to SDK conference-manager, conference-state
 * and conference-control callbacks. Incoming local and cloud recording requests from attendees are
 * queued and shown one at a time to a host or co-host, who accepts or rejects them. It also opens
 * the record control panel and runs cloud record start, pause, resume and stop under one shared
 * in-flight flag. It lets an attendee ask the host to start cloud recording, sets the local record
 * mode, and shows attendees a recording notice once per conference. addListener must run before
 * callbacks can arrive and removeListener on teardown; per-conference state is split between
 * fields here and ConfRecordInfoCache, keyed by mConfId.
 */
package com.huawei.hwmconf.presentation.interactor;

import static com.huawei.hwmsdk.enums.AnswerType.ANSWER_TYPE_ACCEPT;
import static com.huawei.hwmsdk.enums.AnswerType.ANSWER_TYPE_REJECT;
import static com.huawei.hwmsdk.enums.ClientRecordMode.ALLOW_ALL_ATTENDEE;
import static com.huawei.hwmsdk.enums.ClientRecordMode.ALLOW_ONLY_CHAIR;
import static com.huawei.hwmsdk.enums.ClientRecordMode.ALLOW_PART_ATTENDEE;
import static com.huawei.hwmsdk.enums.CloudRecordType.CLOUD_RECORD_CONTINUE;
import static com.huawei.hwmsdk.enums.CloudRecordType.CLOUD_RECORD_PAUSE;
import static com.huawei.hwmsdk.enums.CloudRecordType.CLOUD_RECORD_START;
import static com.huawei.hwmsdk.enums.CloudRecordType.CLOUD_RECORD_STOP;
import static com.huawei.hwmsdk.enums.SDKERR.SDK_CONFCTRL_E_ERR_NO_COHOST_AND_CHAIRMAN;
import static com.huawei.hwmsdk.enums.SDKERR.SDK_CONFCTRL_E_ERR_UNSUPPORT_COHOST_AND_CHAIRMAN;

import android.app.Activity;
import android.app.Dialog;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.Toast;

import com.huawei.conflogic.HwmConfOnRecordWhenEndConf;
import com.huawei.hwmcommonui.ui.popup.container.ContainerPopupBuilder;
import com.huawei.hwmcommonui.ui.popup.dialog.base.ButtonParams;
import com.huawei.hwmcommonui.ui.popup.dialog.checkbox.CheckboxDialog;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogItemCallBack;
import com.huawei.hwmcommonui.ui.popup.dialog.popuplayout.PopupDialogStyle;
import com.huawei.hwmcommonui.ui.popup.popupwindows.PopWindowItem;
import com.huawei.hwmconf.presentation.ConfUI;
import com.huawei.hwmconf.presentation.cache.ConfRecordInfoCache;
import com.huawei.hwmconf.presentation.error.ErrorMessageFactory;
import com.huawei.hwmconf.presentation.eventbus.RecordControlPanelEvent;
import com.huawei.hwmconf.presentation.model.RecordRequestModel;
import com.huawei.hwmconf.presentation.router.ConfRouter;
import com.huawei.hwmconf.presentation.util.RecordUtils;
import com.huawei.hwmconf.presentation.view.InMeetingView;
import com.huawei.hwmconf.presentation.view.component.record.RecordStatusView;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.Foundation;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmmobileconfui.R;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.AdminType;
import com.huawei.hwmsdk.enums.AnswerType;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.JoinStatusType;
import com.huawei.hwmsdk.enums.RecordType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AnswerParam;
import com.huawei.hwmsdk.model.param.CorpConfigParam;
import com.huawei.hwmsdk.model.param.RecordRequestParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.CloudRecordInfo;
import com.huawei.hwmsdk.model.result.ConfConnectedInfo;
import com.huawei.hwmsdk.model.result.ConfEndInfo;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;
import com.huawei.hwmsdk.model.result.LocalRecordInfo;
import com.huawei.hwmsdk.model.result.MeetingInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance is bound to a single InMeetingView; the view reference is final but may be null,
 * which is why the dialog and popup entry points check it first.
 */
public class ConfRecordHelperImpl implements ConfRecordHelper {

    static final String TAG = ConfRecordHelperImpl.class.getSimpleName();

    final InMeetingView mInMeetingView;

    /**
     * FIFO queue of pending permission requests; only the head is ever shown. Entries leave after
     * an answer, when the requester is no longer found, or in bulk when this user cannot handle
     * requests. Cloud entries are also purged whenever cloud recording is not stopped.
     */
    private final List<RecordRequestModel> mRecordRequests = new ArrayList<>();

    /**
     * Type of the request dialog currently on screen, set to null by that dialog's dismiss
     * listener; it lets a cloud-request dialog be closed once cloud recording is under way without
     * touching a local-request dialog.
     */
    private RecordType mRequestRecordDialogType;

    private Dialog mRequestRecordDialog;

    /**
     * True while a request dialog awaits an answer; it keeps handleRecordRequest from stacking a
     * second dialog for the next queued entry.
     */
    private boolean mIsHandlingRecordRequest;

    /**
     * Taken from the dialog checkbox; once true, later cloud requests are dropped without a dialog
     * until resetRecordRequestStatus clears it.
     */
    private boolean mIsCloudRecordRequestNotRemind;

    /**
     * Local-request counterpart of the cloud flag: once checked in a dialog, later local
     * permission requests are removed silently for the rest of the conference.
     */
    private boolean mIsLocalRecordRequestNotRemind;

    /**
     * Shared in-flight guard for operateCloudRecord and requestStartCloudRecord: while either call
     * is pending, another tap on any of them is ignored, and each SDK callback clears it.
     */
    boolean isOperatingCloudRecord;

    private Dialog mRequestCloudRecordToHostDialog;

    private Dialog mStartRecordPromptDialog;

    private Dialog mStopRecordPromptDialog;

    /**
     * Keeps the start-record confirmation to one showing per conference; it is set as soon as the
     * prompt opens, even if the user cancels, and cleared in resetRecordRequestStatus.
     */
    private boolean mHasStartCloudRecordPromptShown = false;

    /**
     * Join route read from ConfRouter on connect and in addListener; an anonymous join makes
     * conference end drop this conference's entry from ConfRecordInfoCache.
     */
    private String joinConfType;

    /**
     * Key for every ConfRecordInfoCache confirmation; set on connect or from meeting info in
     * addListener, and cleared when the conference ends.
     */
    String mConfId;

    private Dialog mReceiveRecordPromptDialog;

    /**
     * Popup that hosts the record control panel; rebuilt on every onClickRecord, dismissed before
     * any dialog the panel opens, and dropped on configuration change.
     */
    private ContainerPopupBuilder recordStatusViewController;

    public ConfRecordHelperImpl(InMeetingView inMeetingView) {
        HCLog.i(TAG, " new ConfRecordHelperImpl : " + this);
        mInMeetingView = inMeetingView;
    }

    /**
     * Conference lifecycle hooks: connect resets the per-conference cache flags and captures the
     * id, end tears down request state and may announce that host recording was still running.
     */
    private final ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        @Override
        public void onConfConnectedNotify(ConfConnectedInfo info) {
            // A fresh connection starts with neither a self-started recording nor a pending host
            // reminder, so values left from an earlier conference cannot suppress or trigger
            // prompts.
            ConfRecordInfoCache.getInstance().setStartCloudRecordBySelf(false);
            ConfRecordInfoCache.getInstance().setNeedRemindHostToObtainRecordFile(false);
            if (info != null) {
                HCLog.i(TAG, " onConfConnectedNotify confId: " + info.getConfId() + " vmrConfId:" + info.getVmrConfId());
                mConfId = info.getConfId();
            }
            joinConfType = ConfRouter.getJoinConfType();
        }

        // Tears down per-conference state in order: cache flag, optional cache removal, id and
        // route, request queue and dialogs, then the reminder event.
        @Override
        public void onConfEndedNotify(SDKERR reason, String attendeeDesc, ConfEndInfo info) {
            HCLog.i(TAG, " onConfEndedNotify: " + reason + " joinConfType:" + joinConfType);
            ConfRecordInfoCache.getInstance().setStartCloudRecordBySelf(false);
            // Only anonymous joins drop this conference's cached confirmations here; for other
            // routes the entries are left in place.
            if (ConfRouter.ACTION_ANONYMOUS_JOIN_CONF.equals(joinConfType)) {
                ConfRecordInfoCache.getInstance().remove(mConfId);
            }
            mConfId = "";
            joinConfType = "";
            // Empties the queue and closes the request dialogs so nothing from the ended
            // conference carries into the next one.
            resetRecordRequestStatus();
            // Within this class the flag is written by saveRecordStatus, which sets it true only
            // while the local user is host and cloud recording is on, so the event goes out just
            // for a host who left recording running.
            if (ConfRecordInfoCache.getInstance().isNeedRemindHostToObtainRecordFile()) {
                HwmConfOnRecordWhenEndConf event = new HwmConfOnRecordWhenEndConf();
                event.param = new HwmConfOnRecordWhenEndConf.Param();
                event.param.isCreator = 1;
                // Subscribers receive the param object, with isCreator set to 1, rather than the
                // wrapping event.
                EventBus.getDefault().post(event.param);
            }
            ConfRecordInfoCache.getInstance().setStartCloudRecordBySelf(false);
        }
    };

    // 会议状态回调
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        // The recording indicator is refreshed on every change, but the attendee notice is only
        // considered while local recording is active.
        @Override
        public void onConfLocalRecordChanged(LocalRecordInfo localRecordInfo) {
            HCLog.i(TAG, " onConfLocalRecordChanged LocalRecordState: " + (localRecordInfo != null ? localRecordInfo.getLocalRecordState() : "localRecordInfo is null"));
            if (null != mInMeetingView) {
                mInMeetingView.setRecordingView();
            }
            if (RecordUtils.isLocalRecording()) {
                handleOnConfRecordChanged();
            }
        }

        // Besides refreshing the indicator and the notice, a cloud state change re-runs the
        // request queue so pending cloud requests are purged once recording runs, and refreshes
        // the host reminder flag.
        @Override
        public void onConfCloudRecordChanged(CloudRecordInfo cloudRecordInfo) {
            HCLog.i(TAG, " onConfCloudRecordChanged CloudRecordState: " + (cloudRecordInfo != null ? cloudRecordInfo.getCloudRecordState() : "cloudRecordInfo is null"));
            if (null != mInMeetingView) {
                mInMeetingView.setRecordingView();
            }
            if (RecordUtils.isCloudRecording()) {
                handleOnConfRecordChanged();
            }
            handleRecordRequest();
            saveRecordStatus();
        }

        @Override
        public void onJoinStatusChanged(JoinStatusType joinStatus) {
            HCLog.i(TAG, " onJoinStatusChanged joinStatus : " + joinStatus);
            // 进入等候室时关闭录制相关弹框
            if (joinStatus == JoinStatusType.JOIN_STATUS_WAITINGROOM) {
                dismissDialog(mStartRecordPromptDialog);
                dismissDialog(mReceiveRecordPromptDialog);
                dismissDialog(mRequestRecordDialog);
                // Cleared with the dismissal so the queue does not wait on a dialog that is gone;
                // the handleRecordRequest call below then empties the queue, because
                // canHandleRecordRequest returns false in the waiting room.
                mIsHandlingRecordRequest = false;
                dismissDialog(mRequestCloudRecordToHostDialog);
                if (recordStatusViewController != null) {
                    recordStatusViewController.dismiss();
                }
            }
            handleRecordRequest();
        }

        // A role change can grant or revoke request handling: becoming host or co-host lets queued
        // requests show, losing it clears the queue. It also re-evaluates the notice, whose
        // wording depends on the host role, and the host reminder flag.
        @Override
        public void onSelfRoleChanged(ConfRole confRole) {
            HCLog.i(TAG, " onSelfRoleChanged confRole : " + confRole);
            if (RecordUtils.isCloudOrLocalRecording()) {
                handleOnConfRecordChanged();
            }
            handleRecordRequest();
            saveRecordStatus();
        }

        @Override
        public void onSelfAllowSpeakChanged(boolean allowSpeak) {
            // A muted audience member is skipped by handleOnConfRecordChanged, so when speaking is
            // allowed again during recording the notice gets another chance.
            if (allowSpeak && ConfRoleUtil.isAudienceSelf() && RecordUtils.isCloudOrLocalRecording()) {
                handleOnConfRecordChanged();
            }
        }
    };

    // 会议控制回调
    private final ConfCtrlNotifyCallback mConfCtrlNotifyCallback = new ConfCtrlNotifyCallback() {

        @Override
        public void onLocalRecordPermissionRequestNotify(RecordRequestParam param) {
            // 收到本地录制权限申请后，弹出对话框提醒
            if (param == null) {
                HCLog.e(TAG, " onLocalRecordPermissionRequestNotify param is null ");
                return;
            }

            // 可能非UI线程，需要抛到UI线程
            HwmContext.getInstance().runOnMainThread(() -> {
                HCLog.i(TAG, " onLocalRecordPermissionRequestNotify userId : " + param.getUserId()
                    + " , isHandlingRecordRequest : " + mIsHandlingRecordRequest);
                // Appending on the main thread keeps these notifications from touching the queue
                // and dialog state elsewhere; repeated requests from one user are queued again,
                // not merged.
                mRecordRequests.add(new RecordRequestModel(param.getUserId(), RecordType.RECORD_TYPE_LOCAL));
                handleRecordRequest();
            });
        }

        @Override
        public void onStartCloudRecordRequestNotify(RecordRequestParam recordRequestParam) {
            // 收到开启云录制申请后，弹出对话框提醒
            if (recordRequestParam == null) {
                HCLog.e(TAG, " onStartCloudRecordRequestNotify param is null ");
                return;
            }

            // 可能非UI线程，需要抛到UI线程
            HwmContext.getInstance().runOnMainThread(() -> {
                HCLog.i(TAG, " onStartCloudRecordRequestNotify userId : " + recordRequestParam.getUserId()
                    + " , isHandlingRecordRequest : " + mIsHandlingRecordRequest);
                mRecordRequests.add(new RecordRequestModel(recordRequestParam.getUserId(), RecordType.RECORD_TYPE_CLOUD));
                handleRecordRequest();
            });
        }

        @Override
        public void onAnswerStartCloudRecordRequestNotify(AnswerParam answerParam) {
            // 仅在请求被拒绝时提示
            if (answerParam == null || answerParam.getAnswerType() != AnswerType.ANSWER_TYPE_REJECT) {
                return;
            }
            String rejectContent = Utils.getResContext().getString(R.string.hwmconf_cloudrecord_request_is_rejected);
            mInMeetingView.showToast(rejectContent, Toast.LENGTH_SHORT, Gravity.CENTER);
        }
    };

    /**
     * True only for a host or co-host who is in the conference, not in the waiting room, and has a
     * live activity to host the dialog. Example: a co-host in the waiting room gets false, so
     * handleRecordRequest clears every queued request.
     */
    private boolean canHandleRecordRequest() {
        // 主持人或联席主持人才允许处理录制申请
        ConfRole selfRole = NativeSDK.getConfStateApi().getSelfRole();
        boolean isInConf = NativeSDK.getConfMgrApi().isInConf();
        HCLog.i(TAG, " checkCanHandleRecordRequest selfRole : " + selfRole + " , isInConf : " + isInConf);
        if ((selfRole == ConfRole.ROLE_HOST || selfRole == ConfRole.ROLE_COHOST) && isInConf) {
            if (NativeSDK.getConfStateApi().getJoinStatus() == JoinStatusType.JOIN_STATUS_WAITINGROOM) {
                HCLog.i(TAG, " canHandleRecordRequest in waiting room ");
                return false;
            }
            if (mInMeetingView != null && mInMeetingView.getActivity() != null) {
                return true;
            }
            HCLog.e(TAG, " checkCanHandleRecordRequest activity not exists ");
            return false;
        }
        return false;
    }

    /**
     * Single driver of the request queue, called after every enqueue, answer and relevant state
     * change. It prunes the queue, closes the dialog when nothing is left, and otherwise shows the
     * head request unless a dialog is already open.
     */
    private void handleRecordRequest() {
        HCLog.i(TAG, " enter handleRecordRequest recordRequests size : " + mRecordRequests.size() + " , isHandlingRecordRequest : " + mIsHandlingRecordRequest);
        // 无权处理录制申请时，清除所有录制申请请求
        if (!canHandleRecordRequest()) {
            mRecordRequests.clear();
        }

        // Pruning runs before the empty check, so a queue holding only cloud requests during cloud
        // recording ends with the dialog dismissed and the handling flag reset.
        removeCloudRecordRequestsIfIsCloudRecording();

        if (mRecordRequests.isEmpty()) {
            dismissDialog(mRequestRecordDialog);
            mIsHandlingRecordRequest = false;
            return;
        }

        // The head stays queued while its dialog is up; answering it removes it and calls back
        // here for the next one.
        if (mIsHandlingRecordRequest) {
            return;
        }

        RecordRequestModel recordRequest = mRecordRequests.get(0);

        HCLog.i(TAG, " handleRecordRequest recordRequest : " + recordRequest);

        AttendeeInfo attendeeInfo = NativeSDK.getConfStateApi().getAttendeeByUserId(recordRequest.getUserId());
        if (attendeeInfo == null) {
            HCLog.e(TAG, " handleRecordRequest attendeeInfo is null ");
            // A requester who is no longer found is dropped and the method recurses to try the new
            // head; each level removes one entry, so the depth is bounded by the queue length.
            mRecordRequests.remove(recordRequest);
            handleRecordRequest();
            return;
        }

        // Unlike a missing attendee, a missing view or activity leaves the request queued for a
        // later call.
        if (mInMeetingView == null) {
            HCLog.e(TAG, " handleRecordRequest mInMeetingView is null ");
            return;
        }

        if (mInMeetingView.getActivity() == null) {
            HCLog.i(TAG, " handleRecordRequest activity is null ");
            return;
        }

        // Any type other than local is handled as a cloud request.
        if (recordRequest.getRecordType() == RecordType.RECORD_TYPE_LOCAL) {
            handleLocalRecordRequest(recordRequest, attendeeInfo);
        } else {
            handleCloudRecordRequest(recordRequest, attendeeInfo);
        }
    }

    /**
     * Only the host, not a co-host, is flagged; the flag decides whether onConfEndedNotify posts
     * the end-of-conference event.
     */
    private void saveRecordStatus() {
        boolean isRecord = ConfRoleUtil.isHostSelf() && RecordUtils.isCloudRecording();
        ConfRecordInfoCache.getInstance().setNeedRemindHostToObtainRecordFile(isRecord);
    }

    /**
     * Once cloud recording is in any state other than CLOUD_RECORD_STOPPED, cloud requests are
     * removed and an open cloud-request dialog is closed.
     */
    private void removeCloudRecordRequestsIfIsCloudRecording() {
        CloudRecordState cloudRecordState = getCloudRecordState();
        HCLog.i(TAG, " removeCloudRecordRequestsIfIsCloudRecording cloudRecordState : " + cloudRecordState);
        if (cloudRecordState != CloudRecordState.CLOUD_RECORD_STOPPED) {
            // Walking backwards keeps indices valid during removal: for [cloud, local, cloud], i=2
            // removes a cloud entry, i=1 keeps local, i=0 removes the other, leaving [local].
            for (int i = mRecordRequests.size() - 1; i >= 0; --i) {
                if (mRecordRequests.get(i).getRecordType() == RecordType.RECORD_TYPE_CLOUD) {
                    mRecordRequests.remove(i);
                }
            }
            if (mRequestRecordDialogType == RecordType.RECORD_TYPE_CLOUD) {
                dismissDialog(mRequestRecordDialog);
                // Freeing the flag lets the next pass show a remaining local request.
                mIsHandlingRecordRequest = false;
            }
        }
    }

    /**
     * With the no-remind flag set, the head is answered with a null answer, which removes it
     * without any SDK call; otherwise the handling flag is set and a checkbox dialog is shown, so
     * the queue waits for the answer.
     */
    private void handleCloudRecordRequest(final RecordRequestModel recordRequest, AttendeeInfo attendeeInfo) {
        HCLog.i(TAG, " handleCloudRecordRequest mIsCloudRecordRequestNotRemind : " + mIsCloudRecordRequestNotRemind);
        if (mIsCloudRecordRequestNotRemind) {
            handleCloudRecordRequestInner(null, recordRequest, null);
        } else {
            mIsHandlingRecordRequest = true;
            // Any earlier request dialog is closed first so only the newest one stays referenced
            // in mRequestRecordDialog.
            dismissDialog(mRequestRecordDialog);
            mRequestRecordDialogType = RecordType.RECORD_TYPE_CLOUD;
            mRequestRecordDialog = ConfUI.getiBaseDailogHandle().showCheckBoxDialog(Utils.getResContext().
                            getString(R.string.hwmconf_cloudrecord_request_title),
                    Utils.getResContext().getString(R.string.hwmconf_recv_request_start_cloudrecord, attendeeInfo.getName()),
                    Utils.getResContext().getString(R.string.hwmconf_nolonger_recv_request), -1,
                    false, Utils.getResContext().getString(R.string.hwmconf_reject),
                    Utils.getResContext().getString(R.string.hwmconf_do_start), (dialog, button, which) -> {
                        handleCloudRecordRequestInner(dialog, recordRequest, ANSWER_TYPE_REJECT);
                        addUTUiUserClick("rec_cloud_record_request", "button_cancel");
                        addUTUiUserClick("rec_cloud_record_request", "check_box", mIsCloudRecordRequestNotRemind);
                    },
                    (dialog, button, which) -> {
                        handleCloudRecordRequestInner(dialog, recordRequest, ANSWER_TYPE_ACCEPT);
                        addUTUiUserClick("rec_cloud_record_request", "button_ok");
                        addUTUiUserClick("rec_cloud_record_request", "check_box", mIsCloudRecordRequestNotRemind);
                    }, mInMeetingView.getActivity());
            // The type is cleared however the dialog closes, whether by a button or by
            // dismissDialog.
            mRequestRecordDialog.setOnDismissListener(dialog -> mRequestRecordDialogType = null);
        }
    }

    /**
     * Local-permission counterpart of handleCloudRecordRequest with its own title, accept label
     * and no-remind flag; answers go through handleLocalRecordRequestInner.
     */
    private void handleLocalRecordRequest(final RecordRequestModel recordRequest, AttendeeInfo attendeeInfo) {
        HCLog.i(TAG, " handleLocalRecordRequest mIsLocalRecordRequestNotRemind : " + mIsLocalRecordRequestNotRemind);
        if (mIsLocalRecordRequestNotRemind) {
            handleLocalRecordRequestInner(null, recordRequest, null);
        } else {
            mIsHandlingRecordRequest = true;
            dismissDialog(mRequestRecordDialog);
            mRequestRecordDialogType = RecordType.RECORD_TYPE_LOCAL;
            mRequestRecordDialog = ConfUI.getiBaseDailogHandle().showCheckBoxDialog(Utils.getResContext().
                            getString(R.string.hwmconf_request_localrecord_permisson_title),
                    Utils.getResContext().getString(R.string.hwmconf_recv_request_localrecord_permission, attendeeInfo.getName()),
                    Utils.getResContext().getString(R.string.hwmconf_nolonger_recv_request), -1,
                    false, Utils.getResContext().getString(R.string.hwmconf_reject),
                    Utils.getResContext().getString(R.string.hwmconf_agree_request),
                    (dialog, button, which) -> {
                        handleLocalRecordRequestInner(dialog, recordRequest, ANSWER_TYPE_REJECT);
                        addUTUiUserClick("rec_local_record_request", "button_cancel");
                        addUTUiUserClick("rec_local_record_request", "check_box", mIsLocalRecordRequestNotRemind);
                    }, (dialog, button, which) -> {
                        handleLocalRecordRequestInner(dialog, recordRequest, ANSWER_TYPE_ACCEPT);
                        addUTUiUserClick("rec_local_record_request", "button_ok");
                        addUTUiUserClick("rec_local_record_request", "check_box", mIsLocalRecordRequestNotRemind);
                    }, mInMeetingView.getActivity());
            mRequestRecordDialog.setOnDismissListener(dialog -> mRequestRecordDialogType = null);
        }
    }

    /**
     * Accepting starts cloud recording through handleOperateCloudRecord instead of sending an
     * answer; only a rejection is sent back with answerStartCloudRecordRequest, and a null answer
     * makes no SDK call.
     */
    private void handleCloudRecordRequestInner(Dialog dialog, RecordRequestModel recordRequest, AnswerType answerType) {
        HCLog.i(TAG, " handleCloudRecordRequestInner dialog : " + dialog + " , userId : " + recordRequest.getUserId() + " , answerType : " + answerType);
        if (dialog instanceof CheckboxDialog) {
            dialog.dismiss();
            // The checkbox is read only from a real dialog answer, so the silent path leaves the
            // no-remind flag as it was.
            mIsCloudRecordRequestNotRemind = ((CheckboxDialog) dialog).isChecked();
        }

        if (ANSWER_TYPE_ACCEPT == answerType) {
            handleOperateCloudRecord(CLOUD_RECORD_START);
        } else if (null != answerType) {
            AnswerParam answerParam = new AnswerParam();
            answerParam.setUserId(recordRequest.getUserId());
            answerParam.setAnswerType(answerType);
            NativeSDK.getConfCtrlApi().answerStartCloudRecordRequest(answerParam);
        }

        // Removal, flag reset and the recursive call run whatever the answer, so the queue moves
        // on; if a cloud operation is still pending, the guard in handleOperateCloudRecord ignores
        // the start.
        mRecordRequests.remove(recordRequest);
        mIsHandlingRecordRequest = false;
        handleRecordRequest();
    }

    /**
     * Both answers go through localRecordGrantAttendee with a boolean; a rejection additionally
     * sends answerLocalRecordPermissionRequest, but only after the grant call succeeds. A null
     * answer skips the SDK entirely.
     */
    private void handleLocalRecordRequestInner(Dialog dialog, final RecordRequestModel recordRequest, final AnswerType answerType) {
        HCLog.i(TAG, " handleLocalRecordRequestInner dialog : " + dialog + " , userId : " + recordRequest.getUserId() + " , answerType : " + answerType);
        if (dialog instanceof CheckboxDialog) {
            dialog.dismiss();
            mIsLocalRecordRequestNotRemind = ((CheckboxDialog) dialog).isChecked();
        }

        if (null != answerType) {
            NativeSDK.getConfCtrlApi().localRecordGrantAttendee(recordRequest.getUserId(), answerType == ANSWER_TYPE_ACCEPT,
                    new SdkCallback<GrantAttendRecordResult>() {
                        @Override
                        public void onFailed(SDKERR error) {
                            HCLog.e(TAG, " handleLocalRecordPermResult onFailed error : " + error);
                        }

                        @Override
                        public void onSuccess(GrantAttendRecordResult result) {
                            HCLog.i(TAG, " handleLocalRecordPermResult onSuccess answerType : " + answerType);
                            if (answerType == ANSWER_TYPE_REJECT) {
                                AnswerParam answerParam = new AnswerParam();
                                answerParam.setUserId(recordRequest.getUserId());
                                answerParam.setAnswerType(answerType);
                                NativeSDK.getConfCtrlApi().answerLocalRecordPermissionRequest(answerParam);
                            }
                        }
                    });
        }
        // The queue moves on at once, without waiting for the asynchronous grant result; a failure
        // is only logged.
        mRecordRequests.remove(recordRequest);
        mIsHandlingRecordRequest = false;

        handleRecordRequest();
    }

    /**
     * Falls back to CLOUD_RECORD_STOPPED when the SDK has no cloud record info, so callers treat
     * an unknown state as stopped.
     */
    @Override
    public CloudRecordState getCloudRecordState() {
        CloudRecordState cloudRecordState = CloudRecordState.CLOUD_RECORD_STOPPED;
        CloudRecordInfo cloudRecordInfo = NativeSDK.getConfStateApi().getConfCloudRecord();
        if (cloudRecordInfo != null) {
            cloudRecordState = cloudRecordInfo.getCloudRecordState();
        }
        return cloudRecordState;
    }

    /**
     * Restores per-conference request state: both no-remind choices, the start prompt flag, the
     * queue, both request dialogs, the dialog type and the handling flag. The prompt dialogs held
     * in other fields are not touched here.
     */
    @Override
    public void resetRecordRequestStatus() {
        HCLog.i(TAG, " resetRecordRequestStatus ");
        mHasStartCloudRecordPromptShown = false;
        mIsLocalRecordRequestNotRemind = false;
        mIsCloudRecordRequestNotRemind = false;
        mRecordRequests.clear();
        dismissDialog(mRequestRecordDialog);
        dismissDialog(mRequestCloudRecordToHostDialog);
        mRequestRecordDialogType = null;
        mIsHandlingRecordRequest = false;
    }

    /**
     * Seeds mConfId and the join route from current SDK state so they are set even if no connect
     * notification follows, then registers with EventBus and all three SDK callback groups. Pair
     * each call with removeListener.
     */
    @Override
    public void addListener() {
        MeetingInfo meetingInfo = NativeSDK.getConfStateApi().getMeetingInfo();
        if (null != meetingInfo) {
            mConfId = meetingInfo.getConfId();
        } else {
            HCLog.e(TAG, " meetingInfo is null!");
        }
        joinConfType = ConfRouter.getJoinConfType();
        // This registration delivers RecordControlPanelEvent to subscriberRecordControlPanelEvent;
        // EventBus throws if the same object is registered twice without unregistering.
        EventBus.getDefault().register(this);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().addConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
    }

    /**
     * Undoes each registration made in addListener; dialogs and queued requests are not cleared
     * here.
     */
    @Override
    public void removeListener() {
        EventBus.getDefault().unregister(this);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfCtrlApi().removeConfCtrlNotifyCallback(mConfCtrlNotifyCallback);
    }

    /**
     * Delivered on the main thread; only events with isShow true open the panel.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void subscriberRecordControlPanelEvent(RecordControlPanelEvent event) {
        HCLog.i(TAG, " handleRecordControlPanelEvent.");
        if (event != null && event.isShow()) {
            onClickRecord();
        }
    }

    /**
     * Builds a new RecordStatusView and popup on each call, laid out for the orientation in the
     * current resource configuration. The listener maps each panel button to a cloud record
     * operation, a request to the host, or the local permission chooser, and reports the click.
     */
    @Override
    public void onClickRecord() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onClickRecord mInMeetingView is null ");
            return;
        }
        if (mInMeetingView.getActivity() == null) {
            HCLog.e(TAG, " onClickRecord mInMeetingView getActivity is null ");
            return;
        }
        boolean isLandScape = Utils.getResContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RecordStatusView recordStatusView = new RecordStatusView(mInMeetingView.getActivity());
        recordStatusView.setListener(new RecordStatusView.RecordStatusListener() {
            @Override
            public void onStartCloudRecordClick() {
                onClickCloudRecordControlBtn(CLOUD_RECORD_START);
                addUTUiUserClick("record_control_panel", "start_record");
            }

            @Override
            public void onResumeCloudRecordClick() {
                onClickCloudRecordControlBtn(CLOUD_RECORD_CONTINUE);
                addUTUiUserClick("record_control_panel", "continue_record");
            }

            @Override
            public void onPauseCloudRecordClick() {
                onClickCloudRecordControlBtn(CLOUD_RECORD_PAUSE);
                addUTUiUserClick("record_control_panel", "pause_record");
            }

            @Override
            public void onStopCloudRecordClick() {
                onClickCloudRecordControlBtn(CLOUD_RECORD_STOP);
                addUTUiUserClick("record_control_panel", "stop_record");
            }

            @Override
            public void onRequestCloudRecordClick() {
                onClickRequestCloudRecord();
                addUTUiUserClick("record_control_panel", "request_start_record");
            }

            @Override
            public void onGrantLocalRecordClick() {
                onClickGrantLocalRecord();
                addUTUiUserClick("record_control_panel", "record_permission_settings");
            }
        });
        // The controller is kept in a field so later dialogs, the waiting room and configuration
        // changes can close it.
        recordStatusViewController = new ContainerPopupBuilder(mInMeetingView.getActivity(), recordStatusView);
        recordStatusViewController.setEnableTouchEvent(true);
        recordStatusViewController.setLandscape(isLandScape);
        recordStatusViewController.show();
    }

    /**
     * Start may pass through a one-time confirmation, stop always asks for confirmation, and pause
     * or resume go straight to the SDK. Example: with confirmation enabled, the first start shows
     * the prompt and a later start in the same conference calls
     * handleStartRecordPromptDialogApprove directly.
     */
    private void onClickCloudRecordControlBtn(CloudRecordType cloudRecordType) {
        if (cloudRecordType == CLOUD_RECORD_START) {
            // 判断录制前提示
            if (!mHasStartCloudRecordPromptShown && ConfUI.isEnableConfConfirmRecord()) {
                showStartRecordPromptDialog();
            } else {
                handleStartRecordPromptDialogApprove();
            }
        } else if (cloudRecordType == CLOUD_RECORD_STOP) {
            // 判断停止录制前提示
            showStopRecordPromptDialog();
        } else {
            handleOperateCloudRecord(cloudRecordType);
        }
    }

    /**
     * Asks the host to start cloud recording; the panel and any earlier request dialog are closed
     * before the confirmation opens.
     */
    private void onClickRequestCloudRecord() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onClickRequestCloudRecord mInMeetingView is null ");
            return;
        }
        Activity inMeetingActivity = mInMeetingView.getActivity();
        if (null == inMeetingActivity) {
            HCLog.e(TAG, " onClickRequestCloudRecord inMeetingActivity is null ");
            return;
        }
        if (recordStatusViewController != null) {
            recordStatusViewController.dismiss();
        }
        dismissDialog(mRequestCloudRecordToHostDialog);
        String title = Utils.getResContext().getString(R.string.hwmconf_request_host_start_cloudrecord);
        String reserveText = Utils.getResContext().getString(R.string.hwmconf_only_host_start_cloudrecord);
        String cancelText = Utils.getResContext().getString(R.string.hwmconf_app_cancel);
        String okText = Utils.getResContext().getString(R.string.hwmconf_send_request);
        mRequestCloudRecordToHostDialog = ConfUI.getiBaseDailogHandle().twoButtonAlertDialog(title, reserveText, cancelText,
                new ButtonParams.OnDialogButtonClick() {
                    @Override
                    public void onClick(Dialog dialog, Button button, int buttonStyle) {
                        dialog.dismiss();
                        addUTUiUserClick("request_cloud_record", "button_cancel");
                    }
                },
                okText,
                new ButtonParams.OnDialogButtonClick() {
                    @Override
                    public void onClick(Dialog dialog, Button button, int buttonStyle) {
                        // Shares isOperatingCloudRecord with handleOperateCloudRecord, so a tap
                        // while a request or record operation is pending does nothing and leaves
                        // the dialog open.
                        if (isOperatingCloudRecord) {
                            return;
                        }
                        isOperatingCloudRecord = true;
                        NativeSDK.getConfCtrlApi().requestStartCloudRecord(new SdkCallback<Void>() {
                            @Override
                            public void onFailed(SDKERR error) {
                                isOperatingCloudRecord = false;
                                HCLog.e(TAG, " onClickRequestCloudRecord requestStartCloudRecord error : " + error);
                                String content = Utils.getResContext().getString(R.string.hwmconf_operation_failed);
                                // Two SDK errors get specific messages; any other failure shows
                                // the generic operation-failed text.
                                if (error == SDK_CONFCTRL_E_ERR_NO_COHOST_AND_CHAIRMAN) {
                                    content = Utils.getResContext().getString(R.string.hwmconf_nohost);
                                } else if (error == SDK_CONFCTRL_E_ERR_UNSUPPORT_COHOST_AND_CHAIRMAN) {
                                    content = Utils.getResContext().getString(R.string.hwmconf_no_support_to_recv);
                                }
                                mInMeetingView.showToast(content, Toast.LENGTH_LONG, Gravity.CENTER);
                            }

                            @Override
                            public void onSuccess(Void result) {
                                isOperatingCloudRecord = false;
                                HCLog.i(TAG, " onClickRequestCloudRecord requestStartCloudRecord success ");
                                String content = Utils.getResContext().getString(R.string.hwmconf_request_is_sended);
                                mInMeetingView.showToast(content, Toast.LENGTH_LONG, Gravity.CENTER);
                            }
                        });
                        // Dismissal and the confirmation entry happen right after sending, before
                        // the result arrives; the entry makes handleOnConfRecordChanged skip the
                        // recording notice for this conference even if the request fails.
                        dialog.dismiss();
                        ConfRecordInfoCache.getInstance().addRecordingNotifyConfirm(mConfId);
                        addUTUiUserClick("request_cloud_record", "button_ok");
                    }
                }, inMeetingActivity);
    }

    /**
     * Closes the panel and opens the local record mode chooser; returns early without a view or
     * activity.
     */
    @Override
    public void onClickGrantLocalRecord() {
        if (mInMeetingView == null) {
            HCLog.e(TAG, " onClickGrantLocalRecord mInMeetingView is null ");
            return;
        }
        if (mInMeetingView.getActivity() == null) {
            HCLog.e(TAG, " onClickGrantLocalRecord mInMeetingView getActivity is null ");
            return;
        }
        if (recordStatusViewController != null) {
            recordStatusViewController.dismiss();
        }
        switchRecordPermissionChange();
    }

    /**
     * Drops the panel on rotation instead of relaying it out; the next onClickRecord builds a
     * fresh one for the new orientation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (recordStatusViewController == null) {
            return;
        }
        recordStatusViewController.clear();
        recordStatusViewController = null;
    }

    /**
     * Decides whether to show the recording notice; the guards run in order and any one stops it.
     * Example: a muted audience member, with confirmation enabled and no saved confirmation for
     * this conference, gets nothing until speaking is allowed.
     */
    private void handleOnConfRecordChanged() {
        // 开关关闭不提示
        if (!ConfUI.isEnableConfConfirmRecord()) {
            HCLog.i(TAG, " handleOnConfRecordChanged isEnableConfConfirmRecord: false.");
            return;
        }
        // 自行开始录制的不提示
        if (ConfRecordInfoCache.getInstance().isStartCloudRecordBySelf()) {
            HCLog.i(TAG, " handleOnConfRecordChanged isStartCloudRecordBySelf.");
            return;
        }

        // 未入会不提示
        if (!NativeSDK.getConfMgrApi().isInConf()) {
            HCLog.i(TAG, " handleOnConfRecordChanged not in conf now.");
            return;
        }

        // 记录被提示过，不再提示
        if (ConfRecordInfoCache.getInstance().containsRecordingNotifyConfirm(mConfId)) {
            HCLog.i(TAG, " start record is already Prompted in current conf.");
            return;
        }

        // 听众禁言后不提示
        if (!NativeSDK.getConfStateApi().getSelfAllowSpeak() && ConfRoleUtil.isAudienceSelf()) {
            HCLog.i(TAG, " is Audience Self and not Allow Speak.");
            return;
        }

        // The host gets the notice without a leave option; co-hosts and other attendees get leave
        // or acknowledge.
        showReceiveRecordPromptDialog(NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST);
    }

    /**
     * Confirms stopping cloud recording. The dialog is built once and later reshown with show(),
     * so its text and listeners are fixed at first creation.
     */
    private void showStopRecordPromptDialog() {
        if (mInMeetingView == null) {
            return;
        }
        HCLog.i(TAG, " onClickStopRecord, need showStopRecordPromptDialog ");
        if (recordStatusViewController != null) {
            recordStatusViewController.dismiss();
        }
        if (mStopRecordPromptDialog != null) {
            mStopRecordPromptDialog.show();
            return;
        }
        String title = Utils.getResContext().getString(R.string.hwmconf_prompt);
        String content = Utils.getResContext().getString(R.string.hwmconf_tips_self_end_record);
        String cancel = Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str);
        String ok = Utils.getResContext().getString(R.string.hwmconf_stop_recording);
        ButtonParams.OnDialogButtonClick noClickListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                dismissDialog(dialog);
            }
        };
        ButtonParams.OnDialogButtonClick yesClickListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                dismissDialog(dialog);
                handleOperateCloudRecord(CloudRecordType.CLOUD_RECORD_STOP);
            }
        };
        mStopRecordPromptDialog = mInMeetingView.showTitleDialog(title, content, cancel,
                noClickListener, ok, yesClickListener);
    }

    /**
     * Confirms the first cloud record start in a conference; like the stop prompt, the dialog is
     * built once and reshown later.
     */
    private void showStartRecordPromptDialog() {
        if (mInMeetingView == null) {
            return;
        }

        HCLog.i(TAG, " onClickStartRecord, need showStartRecordDialog ");
        // Set before the dialog appears, so cancelling still counts and the next start skips the
        // prompt.
        mHasStartCloudRecordPromptShown = true;
        if (recordStatusViewController != null) {
            recordStatusViewController.dismiss();
        }
        if (mStartRecordPromptDialog != null) {
            mStartRecordPromptDialog.show();
            return;
        }
        String title = Utils.getResContext().getString(R.string.hwmconf_record_confirm_title);
        String content = Utils.getResContext().getString(R.string.hwmconf_record_confirm_content);
        String cancel = Utils.getResContext().getString(R.string.hwmconf_dialog_cancle_btn_str);
        String ok = Utils.getResContext().getString(R.string.hwmconf_record_confirm_start);
        ButtonParams.OnDialogButtonClick noClickListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                dismissDialog(dialog);
                addUTUiUserClick("dialog_record", "dialog_record_disagree_self");
            }
        };
        ButtonParams.OnDialogButtonClick yesClickListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                dismissDialog(dialog);
                handleStartRecordPromptDialogApprove();
            }
        };
        mStartRecordPromptDialog = mInMeetingView.showTitleDialog(title, content, cancel,
                noClickListener, ok, yesClickListener);
    }

    /**
     * Stores the start confirmation for this conference id in ConfRecordInfoCache, then starts
     * cloud recording.
     */
    final void handleStartRecordPromptDialogApprove() {
        ConfRecordInfoCache.getInstance().addStartRecordingConfirm(mConfId);
        handleOperateCloudRecord(CloudRecordType.CLOUD_RECORD_START);
        addUTUiUserClick("dialog_record", "dialog_record_agree_self");
    }

    /**
     * Sends one cloud record operation at a time under isOperatingCloudRecord, which both
     * callbacks clear. On success a start shows a toast and marks recording as self-started, so
     * handleOnConfRecordChanged shows this user no notice; a stop clears that mark.
     */
    final void handleOperateCloudRecord(CloudRecordType cloudRecordType) {
        if (isOperatingCloudRecord) {
            return;
        }
        isOperatingCloudRecord = true;
        NativeSDK.getConfCtrlApi().operateCloudRecord(cloudRecordType, new SdkCallback<Boolean>() {
            @Override
            public void onFailed(SDKERR error) {
                HCLog.e(TAG, "operateCloudRecord failed: " + error);
                if (mInMeetingView != null) {
                    String errorMessage = ErrorMessageFactory.create(error);
                    // A scheduling failure picks one of two resource messages: the admin wording
                    // when the corporate config reports ADMIN_DEFAULT or ADMIN_NORMAL, otherwise
                    // the other; a missing config counts as non-admin.
                    if (error == SDKERR.CMS_RECORD_SHEDULE_FAIL) {
                        CorpConfigParam info = NativeSDK.getLoginApi().getCorpConfigInfo();
                        boolean isAdmin = null != info &&
                                (info.getAdminType() == AdminType.ADMIN_DEFAULT || info.getAdminType() == AdminType.ADMIN_NORMAL);
                        errorMessage = Utils.getResContext().getString(isAdmin ? com.huawei.cloudlink.permission.R.string.hwmconf_insufficient_recording_resources :
                                com.huawei.cloudlink.permission.R.string.hwmconf_insufficient_record_resources);
                    }
                    // An empty message, including an empty result from ErrorMessageFactory, falls
                    // back to the common record-failure text.
                    errorMessage = TextUtils.isEmpty(errorMessage) ? Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_record_failed_common_tips) : errorMessage;
                    mInMeetingView.showToast(errorMessage, 2000, Gravity.CENTER);
                }
                isOperatingCloudRecord = false;
            }

            @Override
            public void onSuccess(Boolean result) {
                // The self-started mark shares its condition with the toast, so it is set only
                // when a view exists; the stop branch runs regardless of the view.
                if (mInMeetingView != null && CLOUD_RECORD_START == cloudRecordType) {
                    mInMeetingView.showToast(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_tips_start_record),
                            2000, Gravity.CENTER);
                    ConfRecordInfoCache.getInstance().setStartCloudRecordBySelf(true);
                } else if (CLOUD_RECORD_STOP == cloudRecordType) {
                    ConfRecordInfoCache.getInstance().setStartCloudRecordBySelf(false);
                }
                isOperatingCloudRecord = false;
            }
        });
    }

    /**
     * Shows the recording notice, replacing one still open. The content is two localized parts
     * joined by the platform line separator, in host or attendee wording.
     */
    private void showReceiveRecordPromptDialog(boolean isCreator) {
        if (mInMeetingView == null) {
            return;
        }

        HCLog.i(TAG, " start showReceiveRecordPromptDialog, isRoleHost:" + isCreator);
        if (mReceiveRecordPromptDialog != null) {
            mReceiveRecordPromptDialog.dismiss();
        }

        String title = Utils.getResContext().getString(R.string.hwmconf_recording_notify_confirm_title);
        StringBuilder sb = new StringBuilder();
        sb.append(Utils.getResContext().
                getString(isCreator ? R.string.hwmconf_recording_notify_confirm_content_host_p1 :
                        R.string.hwmconf_recording_notify_confirm_content_p1))
                .append(System.lineSeparator())
                .append(Utils.getResContext().
                        getString(isCreator ? R.string.hwmconf_recording_notify_confirm_content_host_p2 :
                                R.string.hwmconf_recording_notify_confirm_content_p2));
        String content = sb.toString();
        String cancel = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_pop_item_leave_conf);
        String ok = Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_conflict_i_know);
        ButtonParams.OnDialogButtonClick noClickListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                dismissDialog(dialog);
                addUTUiUserClick("dialog_record", "dialog_record_disagree_other");
                // Declining leaves the conference without storing a confirmation, so a later
                // return may show the notice again.
                leaveConf();
            }
        };
        ButtonParams.OnDialogButtonClick yesClickListener = new ButtonParams.OnDialogButtonClick() {
            @Override
            public void onClick(Dialog dialog, Button button, int which) {
                dismissDialog(dialog);
                // Acknowledging stores the confirmation under mConfId so handleOnConfRecordChanged
                // does not repeat the notice in this conference.
                ConfRecordInfoCache.getInstance().addRecordingNotifyConfirm(mConfId);
                addUTUiUserClick("dialog_record", "dialog_record_agree_other");
            }
        };
        if (isCreator) {
            mReceiveRecordPromptDialog = mInMeetingView.showAlertDialog(title, content, ok,
                    Gravity.LEFT, yesClickListener);
        } else {
            mReceiveRecordPromptDialog = mInMeetingView.showTitleDialog(title, content, cancel,
                    noClickListener, ok, yesClickListener);
        }
    }

    /**
     * Delegates to the view's leave action; without a view nothing happens.
     */
    final void leaveConf() {
        if (mInMeetingView != null) {
            mInMeetingView.clickLeaveConf();
        }
    }

    /**
     * Null-tolerant dismiss for the stored dialogs, each of which stays null until its dialog is
     * first created.
     */
    final void  dismissDialog(Dialog dialog) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    /**
     * Reports a UI click to the UT handle with no extra data.
     */
    final void addUTUiUserClick(String page, String control) {
        Foundation.getUTHandle().addUTUiUserClick(page, control, null);
    }

    /**
     * Same report with a status field of "1" or "0" for the checkbox state; a JSON failure only
     * logs and skips the report.
     */
    private void addUTUiUserClick(String page, String control, boolean status) {
        try {
            Foundation.getUTHandle().addUTUiUserClick(page, control,
                    new JSONObject().put("status", status ? "1" : "0"));
        } catch (JSONException e) {
            HCLog.e(TAG, "json exception");
        }
    }

    /**
     * Opens a masked popup listing the three local record modes, with a title and a cancel footer;
     * a tapped item goes to handleRecordPermissionItemClicked. Without a view nothing is shown.
     */
    private void switchRecordPermissionChange() {
        PopupDialogItemCallBack listener;

        if (mInMeetingView != null) {
            List<PopWindowItem> itemDataList = getAllowRecordItemList();
            PopupDialogStyle popupDialogStyle = new PopupDialogStyle();
            popupDialogStyle.setShowMask(true);
            popupDialogStyle.setmWidth(-1);
            popupDialogStyle.setmHeight(-1);
            popupDialogStyle.setBackgroundRes(R.color.hwmconf_white);
            popupDialogStyle.setEnableTouchEvent(false);

            popupDialogStyle.setHasHeadLayout(true);
            popupDialogStyle.setHasTitleLayout(true);
            popupDialogStyle.setTitleTextStr(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_allow_record));
            popupDialogStyle.setHasFootLayout(true);
            popupDialogStyle.setFootTextStr(Utils.getResContext().getString(com.huawei.cloudlink.permission.R.string.hwmconf_cancel_text));

            popupDialogStyle.setHasRootLayout(false);
            listener = (clickedItem, position) -> handleRecordPermissionItemClicked(clickedItem);
            mInMeetingView.showPopupLayout(popupDialogStyle, itemDataList, listener);
        }
    }

    /**
     * Builds the three mode items in fixed order and colors the one matching the current mode
     * blue. Example: with ALLOW_ALL_ATTENDEE active, the second item turns blue and the others
     * keep the gray set in getRecordPopWindowItem.
     */
    private List<PopWindowItem> getAllowRecordItemList() {
        ClientRecordMode clientRecordMode = NativeSDK.getConfStateApi().getConfLocalRecord().getClientRecMode();
        List<PopWindowItem> recordList = new ArrayList<>();
        recordList.add(getRecordPopWindowItem(R.string.hwmconf_record_onlyone, ALLOW_ONLY_CHAIR));
        recordList.add(getRecordPopWindowItem(R.string.hwmconf_record_everyone, ALLOW_ALL_ATTENDEE));
        recordList.add(getRecordPopWindowItem(R.string.hwmconf_record_partuser, ALLOW_PART_ATTENDEE));

        for (PopWindowItem item : recordList) {
            // Matching is by enum name, because getRecordPopWindowItem stores
            // clientRecordMode.name() as the item type.
            if (item != null && item.getPopWindowItemType().equals(clientRecordMode.name())) {
                item.setTextColor(R.color.hwmconf_color_blue_007DFF);
            }
        }

        return recordList;
    }

    /**
     * The item type is the enum name, which handleRecordPermissionItemClicked turns back into a
     * ClientRecordMode with valueOf; the item id comes from RecordUtils.
     */
    private PopWindowItem getRecordPopWindowItem(int titleId, ClientRecordMode clientRecordMode) {
        PopWindowItem item = new PopWindowItem(Utils.getApp(), Utils.getResContext().getString(titleId),
                RecordUtils.getLocalRecordPopWindowItemId(clientRecordMode));
        item.setTextColor(R.color.hwmconf_color_gray_333333);
        item.setPopWindowItemType(clientRecordMode.name());
        item.setHasItemIcon(false);
        return item;
    }

    /**
     * Picks the result text before the call: the only-chair text by default, replaced for the
     * all-attendee or part-attendee modes. The toast appears only after setLocalRecordMode
     * succeeds, and for part-attendee mode the participant screen is then opened through
     * goRouteParticipantActivity.
     */
    final void handleRecordPermissionItemClicked(PopWindowItem clickedItem) {
        ClientRecordMode type = ClientRecordMode.valueOf(clickedItem.getPopWindowItemType());
        HCLog.i(TAG, " onItemClicked type: " + type);
        // 设置新的录制权限
        String toastComtentTemp = Utils.getResContext().getString(R.string.hwmconf_record_onlyone_result);
        if (type == ALLOW_ALL_ATTENDEE) {
            toastComtentTemp = Utils.getResContext().getString(R.string.hwmconf_record_everyone_result);
        } else if (type == ALLOW_PART_ATTENDEE) {
            toastComtentTemp = Utils.getResContext().getString(R.string.hwmconf_grant_single_rocod_permission_in_list);
        }
        final String toastComtent = toastComtentTemp;
        NativeSDK.getConfCtrlApi().setLocalRecordMode(type, new SdkCallback<ClientRecordMode>() {
            @Override
            public void onFailed(SDKERR error) {
                // A failure is only logged; the user sees no toast.
                HCLog.i(TAG, "local record mode failed retCode: " + error);
            }

            @Override
            public void onSuccess(ClientRecordMode result) {
                HCLog.i(TAG, "local record mode success");
                if (mInMeetingView == null) {
                    HCLog.e(TAG, "handleRecordPermissionItemClicked mInMeetingView is null!");
                    return;
                }
                mInMeetingView.showToast(toastComtent, 2000, Gravity.CENTER);
                if (type == ALLOW_PART_ATTENDEE) {
                    mInMeetingView.goRouteParticipantActivity();
                }
            }
        });
    }
}
