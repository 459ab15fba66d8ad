/*
 * Exposes the meeting module through the router's MeetingService interface by forwarding each call
 * to the MeetingManager singleton or, for user state, to MeetingSdkManager. The overloads that
 * take a RouterCallback wrap the SDK's callbacks and turn each outcome into a RouterResult before
 * handing it to the router callback. The class has no fields, so login flags, meeting state and
 * SDK setup all live in the managers it calls. It adds no ordering checks of its own; sequencing
 * such as initialising before logging in is left to MeetingManager.
 */
package com.valnovik.module.meeting;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;

import com.elvishew.xlog.XLog;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmbiz.eventbus.LoginResult;
import com.huawei.hwmconf.sdk.model.conf.entity.AttendeeModel;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.huawei.hwmfoundation.utils.GsonUtil;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.module.meeting.receiver.EasyMeetingReceiver;

import java.util.ArrayList;
import java.util.List;

public class HWMeetingServiceImpl implements MeetingService {

    /**
     * Intentionally empty, so nothing is set up here; meeting setup happens only through
     * initMeeting.
     */
    @Override
    public void init(Context context) {

    }

    @Override
    public void initMeeting(Application application) {
        MeetingManager.getInstance().init(application);
    }


    /**
     * This overload gives the caller no result; use the callback overload to learn whether login
     * succeeded.
     */
    @Override
    public void loginByAppId(Application application, String serverAddress, String portal, String appId, String userName) {
        MeetingManager.getInstance().loginByAppId(application, serverAddress, portal, appId, userName);
    }

    @Override
    public void loginByAppId(Application application, String serverAddress, String portal, String appId, String userName, RouterCallback<String> callback) {
        // A login failure joins the code and text into the message, so code 401 with text "denied"
        // becomes "401-denied"; data stays unset.
        MeetingManager.getInstance().loginByAppId(application,serverAddress, portal, appId, userName, new HwmCallback<LoginResult>() {
            @Override
            public void onFailed(int i, String s) {
                RouterResult result = new RouterResult();
                result.status = false;
                result.message = i + "-" + s;
                if (callback != null) {
                    callback.callback(result);
                }
            }

            @Override
            public void onSuccess(LoginResult loginResult) {
                // A null login result is logged but still reported as a success, just without a
                // message.
                if(loginResult == null){
                    XLog.e("loginResult == null");
                }
                RouterResult result = new RouterResult();
                result.status = true;

                // The message carries the third-party account only when the SDK supplies one;
                // otherwise it stays unset.
                if(loginResult != null && loginResult.getThirdAccount() != null){
                    result.message = loginResult.getThirdAccount();
                }

                // Callers may pass a null callback, in which case the outcome is silently dropped.
                if (callback != null) {
                    callback.callback(result);
                }
            }
        });
    }

    @Override
    public boolean getLogin() {
        return MeetingManager.getInstance().getLogin();
    }

    @Override
    public void setLogin(boolean login) {
        MeetingManager.getInstance().setLogin(login);
    }

    @Override
    public void startCall(Application application, boolean isAudioOn, String uri, String callName) {
        MeetingManager.getInstance().startCall(application, isAudioOn, uri, callName);
    }

    @Override
    public void startCall(Application application, boolean isAudioOn, String uri, String callName, RouterCallback<String> callback) {
        // Call results use a different layout from login: on failure the text goes in message and
        // the numeric code in data as a string, so code 5 becomes "5".
        MeetingManager.getInstance().startCall(application, isAudioOn, uri, callName, new HwmCancelableCallBack<Void>() {
            @Override
            public void onSuccess(Void v) {
                RouterResult result = new RouterResult();
                result.status = true;
                if (callback != null) {
                    callback.callback(result);
                }
            }

            @Override
            public void onFailed(int i, String s) {
                RouterResult result = new RouterResult();
                result.status = false;
                result.message = s;
                result.data = i + "";
                if (callback != null) {
                    callback.callback(result);
                }
            }

            // Cancellation is reported as a failure with a fixed message and data marker, which
            // lets callers tell it apart from SDK error codes in data.
            @Override
            public void onCancel() {
                RouterResult result = new RouterResult();
                result.status = false;
                result.message = "取消";
                result.data = "cancale";
                if (callback != null) {
                    callback.callback(result);
                }
            }
        });
    }

    @Override
    public void logout(Application application) {
        MeetingManager.getInstance().logout(application);
    }

    @Override
    public void createMeeting(Application application, boolean isVideo, String confSubject, boolean hasPassword, List<String> attendeeList) {
        // Passing a null callback sends this call down the manager overload without a callback in
        // the branch below.
        createMeeting(application, isVideo, confSubject, hasPassword, attendeeList, null);
    }

    @Override
    public void createMeeting(Application application, boolean isVideo, String confSubject, boolean hasPassword, List<String> attendeeList, RouterCallback<String> callback) {
        // A null attendee list stays null rather than becoming empty, while an empty list yields
        // an empty model list; the manager receives whichever it is.
        List<AttendeeModel> attendeeModelList = null;
        if (attendeeList != null) {
            attendeeModelList = new ArrayList<>();
            // Each id becomes an AttendeeModel with only its third-party user id set, and input
            // order is preserved.
            for (int index = 0; index < attendeeList.size(); index++) {
                AttendeeModel model = new AttendeeModel();
                model.setThirdUserId(attendeeList.get(index));
                attendeeModelList.add(model);
            }
        }
        if (callback == null) {
            MeetingManager.getInstance().createMeeting(application, isVideo, confSubject, hasPassword, attendeeModelList);
        } else {
            MeetingManager.getInstance().createMeeting(application, isVideo, confSubject, hasPassword, attendeeModelList, new HwmCancelableCallBack<ConfInfo>() {
                @Override
                public void onSuccess(ConfInfo confInfo) {
                    RouterResult result = new RouterResult();
                    result.status = true;
                    // On success the whole ConfInfo is serialised to JSON with GsonUtil, so the
                    // router side gets a string rather than the SDK type.
                    result.data = GsonUtil.toJson(confInfo);
                    if (callback != null) {
                        callback.callback(result);
                    }
                }

                @Override
                public void onFailed(int i, String s) {
                    RouterResult result = new RouterResult();
                    result.status = false;
                    result.message = s;
                    result.data = i + "";
                    if (callback != null) {
                        callback.callback(result);
                    }
                }

                // Handled the same way as a cancelled call, so both operations report cancellation
                // identically.
                @Override
                public void onCancel() {
                    RouterResult result = new RouterResult();
                    result.status = false;
                    result.message = "取消";
                    result.data = "cancale";
                    if (callback != null) {
                        callback.callback(result);
                    }
                }
            });
        }

    }

    @Override
    public void createMeetingView(Context application) {
        // These view methods only open a screen through the manager and report nothing back.
        MeetingManager.getInstance().goCreateMeetingView(application);
    }

    @Override
    public void joinMeetingView(Context application) {
        MeetingManager.getInstance().goJoinMeetingView(application);
    }

    @Override
    public void bookMeetingView(Context application) {
        MeetingManager.getInstance().goBookMeetingView(application);
    }

    @Override
    public void joinMeeting(Application application, String confId, String confPwd, String chairmanPwd, boolean isVideo, boolean isAudio) {
        MeetingManager.getInstance().joinMeeting(application, confId, confPwd, chairmanPwd, isVideo, isAudio);
    }

    @Override
    public void bookMeetingView(FragmentActivity context) {
        // Unlike the Context overload, this one calls the manager's bookMeetingView rather than
        // goBookMeetingView.
        MeetingManager.getInstance().bookMeetingView(context);
    }

    @Override
    public void sendLoginStatusNotice(boolean status) {
        MeetingManager.getInstance().sendLoginStatusNotice(status);
    }

    @Override
    public void sendSchemeJoinMeetingNotice(String url) {
        MeetingManager.getInstance().sendSchemeJoinMeetingNotice(url);
    }

    @Override
    public void refreshMeetingList() {
        MeetingManager.getInstance().refreshMeetingList();
    }

    @Override
    public BroadcastReceiver registerMeetingReceiver(Context context) {
        // A new receiver is created on every call, so calling this twice registers two independent
        // receivers.
        EasyMeetingReceiver fileReceiver = new EasyMeetingReceiver();
        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        // Action names are prefixed with the app package name. Senders must build the same
        // "<package>/com.valnovik.hwmeeting.MEETING" string or the receiver never fires.
        intentFilter.addAction(context.getPackageName() + "/com.valnovik.hwmeeting.MEETING");
        // Call broadcasts use the same package-name prefix as meeting broadcasts.
        intentFilter.addAction(context.getPackageName() + "/com.valnovik.hwmeeting.CALL");
        // Registration uses the caller's context and nothing is stored here, so the caller must
        // keep the returned receiver to unregister it later.
        context.registerReceiver(fileReceiver, intentFilter);
        return fileReceiver;
    }

    @Override
    public void meetingShare(String meetingUrl) {
        MeetingManager.getInstance().meetingShare(meetingUrl);
    }

    @Override
    public boolean getUserMeetingIdleStatus() {
        // The state is read fresh from the SDK manager on every call and never cached.
        HWMUserState meetingUserState = MeetingSdkManager.getMeetingUserState();
        // Returns true only when the SDK reports HWM_STATE_IN_CONF; a null state or any other
        // state yields false.
        if (meetingUserState != null && meetingUserState == HWMUserState.HWM_STATE_IN_CONF) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getUserCallIdleStatus() {
        HWMUserState meetingUserState = MeetingSdkManager.getMeetingUserState();
        // Same pattern as the conference check, but true only for HWM_STATE_IN_CALL, so being in a
        // conference alone returns false here.
        if (meetingUserState != null && meetingUserState == HWMUserState.HWM_STATE_IN_CALL) {
            return true;
        }
        return false;
    }

    @Override
    public boolean getAuthorizationState(String authority) {
        // The authority string is passed through unchanged; its meaning and the result are defined
        // by MeetingManager.
        return MeetingManager.getInstance().getAuthorizationState(authority);
    }

    @Override
    public String getAuthorizationTips(String authority) {
        return MeetingManager.getInstance().getAuthorizationTips(authority);
    }
}
