package com.valnovik.component.router.meeting;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.valnovik.component.router.RouterCallback;

import java.util.List;

/**
 * 会议接口
 */
public interface MeetingService extends IProvider {

    /**
     * 通过appId登录会议
     */
    void loginByAppId(Application app, String appId, String userId, String userName, String token);

    /**
     * 设置登录状态
     *
     * @param isLogin
     */
    void setLogin(boolean isLogin);

    /**
     * 获取登录状态
     *
     * @return
     */
    boolean getLogin();

    /**
     * 获取授权状态
     *
     * @return
     */
    boolean getAuthorizationState(String type);

    /**
     * 获取授权失败提示语
     * @return
     */
    String getAuthorizationTips(String type);

    /**
     * 通过appId登录会议
     *
     * @param application
     * @param appId
     * @param userId
     * @param userName
     * @param token
     * @param callback 回调
     */
    void loginByAppId(Application application, String appId, String userId, String userName, String token, RouterCallback<String> callback);

    /**
     * 初始会议SDK
     */
    void initMeeting(Application app);

    /**
     * 注册会议扫码接收器
     */
    BroadcastReceiver registerMeetingReceiver(Context context);

    /**
     * 注销
     */
    void logout(Application application);

    /**
     * 预定会议列表
     *
     * @param activity
     */
    void bookMeetingView(FragmentActivity activity);

    /**
     * 预定会议列表
     *
     * @param context
     */
    void bookMeetingView(Context context);

    /**
     * 创建会议
     */
    void createMeetingView(Context context);

    /**
     * 加入会议
     */
    void joinMeetingView(Context context);

    /**
     * 分享会议信息
     */
    void meetingShare(String fragmentTag);

    /**
     * 刷新会议列表
     */
    void refreshMeetingList();


    /**
     * 加入会议
     *
     * @param confId      会议号
     * @param anomousName 匿名加入时的名称
     * @param audioOn     是否打开音频
     * @param videoOn     是否打开视频
     */
    void joinMeeting(Application application, String confId, String confPwd, String anomousName, boolean audioOn, boolean videoOn);

    /**
     * 创建会议
     *
     * @param audioOn   是否打开语音
     * @param confName  会议主题
     * @param not_email 是否通过邮件发送会议信息
     * @param mlist     被邀请人邮箱列表
     */
    void createMeeting(Application application, boolean audioOn, String confName, boolean not_email, List<String> mlist);


    /**
     * @param application
     * @param audioOn
     * @param userId
     * @param userName
     */
    void startCall(Application application, boolean audioOn, String userId, String userName);

    /**
     * Idle check for calls, separate from the meeting check below. It can be tested before
     * startCall.
     */
    boolean getUserCallIdleStatus();

    /**
     * @param application
     * @param audioOn
     * @param userId
     * @param userName
     * @param callback
     */
    void startCall(Application application, boolean audioOn, String userId, String userName, RouterCallback<String> callback);

    /**
     * Idle check for meetings, kept apart from the call state above.
     */
    boolean getUserMeetingIdleStatus();

    /**
     * @param application
     * @param audioOn
     * @param confName
     * @param not_email
     * @param userIds
     * @param callback
     */
    void createMeeting(Application application, boolean audioOn, String confName, boolean not_email, List<String> userIds, RouterCallback<String> callback);

    /**
     * @param isLogin
     */
    void sendLoginStatusNotice(boolean isLogin);

    /**
     * Takes only a meeting id as text, with no password or display name.
     */
    void sendSchemeJoinMeetingNotice(String meetingId);

}
