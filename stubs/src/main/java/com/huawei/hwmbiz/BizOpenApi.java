/*
 * Each call checks login, host and parameters, changes the in-memory MeetingCloud, and answers the
 * callback on the main thread through succeed or fail. Booking, editing and cancelling also push
 * the conference list again. Sub-cycle calls answer through NativeSDK.deliver instead.
 */
package com.huawei.hwmbiz;

import android.text.TextUtils;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenApi;
import com.huawei.hwmconf.sdk.model.conf.entity.BookConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.BookCycleConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfType;
import com.huawei.hwmconf.sdk.model.conf.entity.EditConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.EditCycleConfParam;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingIdType;
import com.huawei.hwmconf.sdk.model.conf.entity.MeetingType;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.ConfRole;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.ModifySubCycleConfParam;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.VmrInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting SDK's business open API (vendor AAR, not served): the logged-in user's
 * booked conferences and meeting room, kept by the {@link MeetingCloud}. Only the host may edit or
 * cancel a conference. Every change of the user's conferences is pushed to the config's
 * BizNotificationHandler (onConfListChanged), as getConfList does.
 */
public class BizOpenApi {
    private String avatarPath;

    public void getConfList() {
        String account = account();
        if (account == null) {
            return;
        }
        List<ConfBaseInfo> list = new ArrayList<>();
        for (MeetingCloud.Conf conf : MeetingCloud.getInstance().listFor(account)) {
            list.add(conf.info);
        }
        BizNotificationHandler handler = handler();
        if (handler != null) {
            // The list is built on the caller's thread, and the handler gets it on the main
            // thread; notifyInConf, by contrast, calls its handler on the caller's thread.
            HwmContext.getInstance().runOnMainThread(() -> handler.onConfListChanged(list));
        }
    }

    public void notifyConfListChanged() {
        getConfList();
    }

    public void notifyInConf(boolean isChairMan, List<AttendeeInfo> attendees) {
        BizNotificationHandler handler = handler();
        if (handler != null) {
            handler.onIsSelfChairManChanged(isChairMan);
            handler.onAttendeeListChanged(attendees);
        }
    }

    public void bookConf(BookConfParam param, HwmCallback<ConfInfo> callback) {
        book(param, null, callback);
    }

    public void bookCycleConf(BookCycleConfParam param, HwmCallback<ConfInfo> callback) {
        if (param.getBookConfParam() == null || param.getCycleConfParam() == null) {
            fail(callback, SDKERR.SDKERR_PARAM_ERROR);
            return;
        }
        book(param.getBookConfParam(), param, callback);
    }

    /**
     * A conference from the param's start (seconds since the epoch) for its duration (minutes),
     * in the user's own meeting room when the param names it.
     */
    private void book(BookConfParam param, BookCycleConfParam cycle, HwmCallback<ConfInfo> callback) {
        String account = account();
        SDKERR check = account == null ? SDKERR.SDKERR_NOT_LOGIN : SDKERR.SDKERR_SUCCESS;
        if (check == SDKERR.SDKERR_SUCCESS && (TextUtils.isEmpty(param.getConfSubject()) || param.getDuration() <= 0)) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        String vmrId = null;
        if (check == SDKERR.SDKERR_SUCCESS && param.isVmrIdFlag()) {
            vmrId = room(account).getVmrId();
            // A vmrId given in the param must equal the user's room id, while an empty one takes
            // the room.
            if (!TextUtils.isEmpty(param.getVmrId()) && !param.getVmrId().equals(vmrId)) {
                check = SDKERR.SDKERR_PARAM_ERROR;
            }
        }
        if (check != SDKERR.SDKERR_SUCCESS) {
            fail(callback, check);
            return;
        }
        // The end is the start plus the duration in minutes times 60, so a start of 1000 with 30
        // minutes gives an end of 2800.
        MeetingCloud.Conf conf = MeetingCloud.getInstance().book(param.getConfSubject(), param.getStartTime(),
                param.getStartTime() + param.getDuration() * 60L, param.getConfType() != MeetingType.CONF_AUDIO,
                param.isNeedConfPwd(), account, name(), vmrId, param.getAttendees());
        if (cycle != null) {
            conf.cycleConfParam = cycle.getCycleConfParam();
        }
        notifyConfListChanged();
        succeed(callback, conf.info);
    }

    public void editConf(EditConfParam param, HwmCallback<Integer> callback) {
        MeetingCloud.Conf conf = MeetingCloud.getInstance().find(param.getConfId());
        SDKERR check = checkHost(conf);
        if (check == SDKERR.SDKERR_SUCCESS && (TextUtils.isEmpty(param.getConfSubject()) || param.getDuration() <= 0)) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        if (check != SDKERR.SDKERR_SUCCESS) {
            fail(callback, check);
            return;
        }
        boolean isVideo = param.getConfType() != MeetingType.CONF_AUDIO;
        synchronized (MeetingCloud.getInstance()) {
            conf.info.setConfSubject(param.getConfSubject()).setConfStartTime(param.getStartTime())
                    .setConfEndTime(param.getStartTime() + param.getDuration() * 60L).setMediaType(isVideo ? 1 : 0);
            conf.info.setConfType(isVideo ? ConfType.CONF_VIDEO : ConfType.CONF_AUDIO).setIsVideo(isVideo);
            if (!param.isNeedConfPwd()) {
                conf.info.setConfPwd("");
            }
            if (param.getAttendees() != null) {
                conf.attendees.clear();
                conf.attendees.addAll(param.getAttendees());
            }
        }
        notifyConfListChanged();
        succeed(callback, 0);
    }

    public void editCycleConf(EditCycleConfParam param, HwmCallback<Integer> callback) {
        if (param.getEditConfParam() == null || param.getCycleConfParam() == null) {
            fail(callback, SDKERR.SDKERR_PARAM_ERROR);
            return;
        }
        MeetingCloud.Conf conf = MeetingCloud.getInstance().find(param.getEditConfParam().getConfId());
        editConf(param.getEditConfParam(), new HwmCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                // The cycle param is stored only once editConf succeeds, on the Conf that was
                // looked up before the edit.
                conf.cycleConfParam = param.getCycleConfParam();
                callback.onSuccess(result);
            }

            @Override
            public void onFailed(int code, String description) {
                callback.onFailed(code, description);
            }
        });
    }

    public void editSubCycleConf(ModifySubCycleConfParam param, SdkCallback<Void> callback) {
        MeetingCloud.Conf conf = MeetingCloud.getInstance().find(param.getConfId());
        SDKERR check = checkHost(conf);
        if (check == SDKERR.SDKERR_SUCCESS && (conf.cycleConfParam == null || conf.cancelledSubConfIds.contains(param.getSubConfID())
                || param.getConfLen() <= 0)) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        NativeSDK.deliver("editSubCycleConf", callback, check, null);
    }

    public void cancelConf(String confId, HwmCallback<Integer> callback) {
        SDKERR check = checkHost(MeetingCloud.getInstance().find(confId));
        if (check != SDKERR.SDKERR_SUCCESS) {
            fail(callback, check);
            return;
        }
        MeetingCloud.getInstance().remove(confId);
        notifyConfListChanged();
        succeed(callback, 0);
    }

    public void cancelSubCycleConf(String confId, String subConfId, SdkCallback<Void> callback) {
        MeetingCloud.Conf conf = MeetingCloud.getInstance().find(confId);
        SDKERR check = checkHost(conf);
        if (check == SDKERR.SDKERR_SUCCESS && (conf.cycleConfParam == null || TextUtils.isEmpty(subConfId))) {
            check = SDKERR.SDKERR_PARAM_ERROR;
        }
        if (check == SDKERR.SDKERR_SUCCESS) {
            synchronized (MeetingCloud.getInstance()) {
                conf.cancelledSubConfIds.add(subConfId);
            }
        }
        NativeSDK.deliver("cancelSubCycleConf", callback, check, null);
    }

    /**
     * The user's meeting rooms: the personal room.
     */
    public void getVmrList(HwmCallback<List<VmrInfoModel>> callback) {
        String account = account();
        if (account == null) {
            fail(callback, SDKERR.SDKERR_NOT_LOGIN);
            return;
        }
        VmrInfo vmr = room(account);
        List<VmrInfoModel> list = new ArrayList<>();
        list.add(new VmrInfoModel().setVmrId(vmr.getVmrId()).setVmrConferenceId(vmr.getConfId()).setName(vmr.getName())
                .setGuestPwd(vmr.getGuestPwd()).setChairmanPwd(vmr.getHostPwd()).setType(MeetingIdType.PERSONAL_MEETING_ID)
                .setAllowGuestStartConf(vmr.getAllowGuestStartConf()));
        succeed(callback, list);
    }

    public void changeVmrInfo(ModifyVmrParam param, HwmCallback<Void> callback) {
        String account = account();
        if (account == null) {
            fail(callback, SDKERR.SDKERR_NOT_LOGIN);
            return;
        }
        VmrInfo vmr = room(account);
        if (!TextUtils.equals(param.getVmrId(), vmr.getVmrId())) {
            fail(callback, SDKERR.SDKERR_PARAM_ERROR);
            return;
        }
        synchronized (MeetingCloud.getInstance()) {
            if (!TextUtils.isEmpty(param.getSubject())) {
                vmr.setName(param.getSubject());
            }
            if (param.getHostPwd() != null) {
                vmr.setHostPwd(param.getHostPwd());
            }
            if (param.getGuestPwd() != null) {
                vmr.setGuestPwd(param.getGuestPwd());
            }
            // The guest-start flag is always overwritten, whereas the name and the passwords
            // change only when the param gives them.
            vmr.setAllowGuestStartConf(param.getAllowGuestStartConf());
        }
        succeed(callback, null);
    }

    public void uploadSelfAvatar(String localPath, HwmCallback<Void> callback) {
        if (account() == null) {
            fail(callback, SDKERR.SDKERR_NOT_LOGIN);
            return;
        }
        if (TextUtils.isEmpty(localPath) || !new File(localPath).isFile()) {
            fail(callback, SDKERR.SDKERR_PARAM_ERROR);
            return;
        }
        avatarPath = localPath;
        succeed(callback, null);
    }

    public boolean isSelfChairMan() {
        return NativeSDK.getConfMgrApi().isInConf() && NativeSDK.getConfStateApi().getSelfRole() == ConfRole.ROLE_HOST;
    }

    public boolean hasBookConfSmsPermission() {
        return false;
    }

    private SDKERR checkHost(MeetingCloud.Conf conf) {
        String account = account();
        if (account == null) {
            return SDKERR.SDKERR_NOT_LOGIN;
        }
        if (conf == null) {
            return SDKERR.CONF_E_NOT_EXIST;
        }
        // The checks come in this order: not logged in, then no such conference, then a caller who
        // is not the host.
        return account.equals(conf.hostAccount) ? SDKERR.SDKERR_SUCCESS : SDKERR.SDKERR_NO_PERMISSION;
    }

    private VmrInfo room(String account) {
        return MeetingCloud.getInstance().personalRoom(account, name());
    }

    private String account() {
        return HWMSdk.getSdkConfig() == null ? null : HWMSdk.getOpenApi(Utils.getApp()).getLoginAccount();
    }

    private String name() {
        return HWMSdk.getOpenApi(Utils.getApp()).getLoginName();
    }

    private BizNotificationHandler handler() {
        return HWMSdk.getSdkConfig() == null ? null : HWMSdk.getSdkConfig().getBizNotificationHandler();
    }

    private static <T> void succeed(HwmCallback<T> callback, T result) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> callback.onSuccess(result));
        }
    }

    private static void fail(HwmCallback<?> callback, SDKERR error) {
        if (callback != null) {
            HwmContext.getInstance().runOnMainThread(() -> callback.onFailed(error.getValue(), OpenApi.describe(error)));
        }
    }
}
