/*
 * Implements the meeting service contract by passing every call unchanged to a delegate created in
 * init, so callers depend only on the interface. init must run first, because the delegate field
 * starts null and every other method dereferences it. Results, return values and exceptions come
 * back from the delegate as they are.
 */
package com.valnovik.module.meeting;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.meeting.MeetingService;

import java.util.List;

public class MeetingServiceProxy implements MeetingService {
    /**
     * Null until init; any method called before init throws NullPointerException.
     */
    MeetingService meetingService;
    Context mContext;

    @Override
    public void init(Context context) {
        this.mContext = context;
        // Each init call replaces the delegate with a fresh instance. Because that class keeps no
        // fields, nothing held in it is lost, and MeetingManager's singleton state is left
        // untouched.
        meetingService = new HWMeetingServiceImpl();
    }

    @Override
    public void initMeeting(Application application) {
        meetingService.initMeeting(application);
    }

    @Override
    public void loginByAppId(Application application, String serverAddress, String portal, String appId, String userName) {
        meetingService.loginByAppId(application, serverAddress, portal, appId, userName);
    }

    @Override
    public void loginByAppId(Application application, String serverAddress, String portal, String appId, String userName, RouterCallback<String> callback) {
        // The callback is passed through, so it receives the RouterResult the delegate builds.
        meetingService.loginByAppId(application, serverAddress, portal, appId, userName, callback);
    }

    @Override
    public boolean getLogin() {
        return meetingService.getLogin();
    }

    @Override
    public void setLogin(boolean login) {
        meetingService.setLogin(login);
    }

    @Override
    public void startCall(Application application, boolean isAudioOn, String uri, String callName) {
        meetingService.startCall(application, isAudioOn, uri, callName);
    }

    @Override
    public void startCall(Application application, boolean isAudioOn, String uri, String callName, RouterCallback<String> callback) {
        meetingService.startCall(application, isAudioOn, uri, callName, callback);
    }

    @Override    
    public void logout(Application application) {
        meetingService.logout(application);
    }



    @Override
    public void createMeeting(Application application, boolean isVideo, String confSubject, boolean hasPassword, List<String> attendeeList) {
        // isVideo is passed on as given; the delegate's no-callback overload is what then forwards
        // true.
        meetingService.createMeeting(application, isVideo, confSubject, hasPassword, attendeeList);
    }

    @Override
    public void createMeeting(Application application, boolean isVideo, String confSubject, boolean hasPassword, List<String> attendeeList, RouterCallback<String> callback) {
        meetingService.createMeeting(application, isVideo, confSubject, hasPassword, attendeeList, callback);
    }

    @Override
    public void createMeetingView(Context context) {
        meetingService.createMeetingView(context);
    }

    @Override
    public void joinMeetingView(Context context) {
        meetingService.joinMeetingView(context);
    }

    @Override
    public void bookMeetingView(Context context) {
        meetingService.bookMeetingView(context);
    }

    @Override
    public void joinMeeting(Application application, String confId, String confPwd, String chairmanPwd, boolean isVideo, boolean isAudio) {

        // Passwords and flags reach MeetingManager.joinMeeting unchanged; neither layer validates
        // them.
        meetingService.joinMeeting(application, confId, confPwd, chairmanPwd, isVideo, isAudio);
    }

    @Override
    public void bookMeetingView(FragmentActivity context) {

        // The declared type FragmentActivity keeps the delegate's FragmentActivity overload
        // selected rather than the Context one.
        meetingService.bookMeetingView(context);
    }

    @Override
    public void sendLoginStatusNotice(boolean status) {

        meetingService.sendLoginStatusNotice(status);
    }

    @Override
    public void sendSchemeJoinMeetingNotice(String url) {

        meetingService.sendSchemeJoinMeetingNotice(url);
    }

    @Override
    public void refreshMeetingList() {

        meetingService.refreshMeetingList();
    }

    @Override
    public BroadcastReceiver registerMeetingReceiver(Context context) {
        // The delegate registers a new receiver each time; the caller owns the returned receiver
        // and must unregister it.
        return meetingService.registerMeetingReceiver(context);
    }

    @Override
    public void meetingShare(String meetingUrl) {
        meetingService.meetingShare(meetingUrl);
    }

    @Override
    public boolean getUserMeetingIdleStatus() {
        // True only while the SDK reports the user in a conference.
        return meetingService.getUserMeetingIdleStatus();
    }

    @Override
    public boolean getUserCallIdleStatus() {
        // True only while the SDK reports the user in a call.
        return meetingService.getUserCallIdleStatus();
    }

    @Override
    public boolean getAuthorizationState(String authority) {
        return meetingService.getAuthorizationState(authority);
    }

    @Override
    public String getAuthorizationTips(String authority) {
        return meetingService.getAuthorizationTips(authority);
    }
}
