package com.huawei.hwmsdk.jni;

import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfCtrlNotifyCallback;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ClientRecordMode;
import com.huawei.hwmsdk.enums.CloudRecordState;
import com.huawei.hwmsdk.enums.CloudRecordType;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.AnswerParam;
import com.huawei.hwmsdk.model.result.GrantAttendRecordResult;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the meeting SDK's native conference control (vendor AAR, not served): recording
 * control on the in-memory conference state. Only a host or co-host may operate the cloud
 * recording or set who records locally; results come back through the SDK's CallbackManager.
 */
public class IHwmConfCtrl {
    private static final IHwmConfCtrl INSTANCE = new IHwmConfCtrl();

    private final List<ConfCtrlNotifyCallback> callbacks = new CopyOnWriteArrayList<>();

    public static IHwmConfCtrl getInstance() {
        return INSTANCE;
    }

    /**
     * No listeners, as at SDK init.
     */
    public void reset() {
        callbacks.clear();
    }

    public void addConfCtrlNotifyCallback(ConfCtrlNotifyCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeConfCtrlNotifyCallback(ConfCtrlNotifyCallback callback) {
        callbacks.remove(callback);
    }

    public void operateCloudRecord(CloudRecordType type, SdkCallback<Boolean> callback) {
        SDKERR check = checkHost();
        if (check != SDKERR.SDKERR_SUCCESS) {
            NativeSDK.deliver("operateCloudRecord", callback, check, null);
            return;
        }
        switch (type) {
            case CLOUD_RECORD_START:
            case CLOUD_RECORD_CONTINUE:
                IHwmConfState.getInstance().setCloudRecordState(CloudRecordState.CLOUD_RECORD_RUNNING);
                break;
            case CLOUD_RECORD_PAUSE:
                IHwmConfState.getInstance().setCloudRecordState(CloudRecordState.CLOUD_RECORD_SUSPEND);
                break;
            default:
                IHwmConfState.getInstance().setCloudRecordState(CloudRecordState.CLOUD_RECORD_STOPPED);
                break;
        }
        NativeSDK.deliver("operateCloudRecord", callback, SDKERR.SDKERR_SUCCESS, true);
    }

    public void requestStartCloudRecord(SdkCallback<Void> callback) {
        SDKERR result;
        if (!IHwmConfMgr.getInstance().isInConf()) {
            result = SDKERR.SDKERR_NOT_IN_CONF;
        } else if (!IHwmConfState.getInstance().hasHostOtherThanSelf()) {
            result = SDKERR.SDK_CONFCTRL_E_ERR_NO_COHOST_AND_CHAIRMAN;
        } else {
            result = SDKERR.SDKERR_SUCCESS;
        }
        NativeSDK.deliver("requestStartCloudRecord", callback, result, null);
    }

    public void setLocalRecordMode(ClientRecordMode mode, SdkCallback<ClientRecordMode> callback) {
        SDKERR check = checkHost();
        if (check == SDKERR.SDKERR_SUCCESS) {
            IHwmConfState.getInstance().setClientRecordMode(mode);
        }
        NativeSDK.deliver("setLocalRecordMode", callback, check, mode);
    }

    public void localRecordGrantAttendee(int userId, boolean isAllow, SdkCallback<GrantAttendRecordResult> callback) {
        SDKERR check = checkHost();
        if (check == SDKERR.SDKERR_SUCCESS && IHwmConfState.getInstance().getAttendeeByUserId(userId) == null) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        NativeSDK.deliver("localRecordGrantAttendee", callback, check,
                new GrantAttendRecordResult().setUserId(userId).setIsAllow(isAllow));
    }

    public SDKERR answerStartCloudRecordRequest(AnswerParam param) {
        return answer(param);
    }

    public SDKERR answerLocalRecordPermissionRequest(AnswerParam param) {
        return answer(param);
    }

    private SDKERR answer(AnswerParam param) {
        if (param == null || IHwmConfState.getInstance().getAttendeeByUserId(param.getUserId()) == null) {
            return SDKERR.SDKERR_PARAM_ERROR;
        }
        return checkHost();
    }

    private SDKERR checkHost() {
        if (!IHwmConfMgr.getInstance().isInConf()) {
            return SDKERR.SDKERR_NOT_IN_CONF;
        }
        ConfRole role = IHwmConfState.getInstance().getSelfRole();
        return role == ConfRole.ROLE_HOST || role == ConfRole.ROLE_COHOST ? SDKERR.SDKERR_SUCCESS : SDKERR.SDKERR_NO_PERMISSION;
    }
}
