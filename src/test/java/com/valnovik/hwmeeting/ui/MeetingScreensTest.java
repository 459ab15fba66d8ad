package com.valnovik.hwmeeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.rce.kit.Chat;

import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.hwmeeting.Meetings;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.custom.MyCustomNotifyHandler;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.weight.ListItemTextView;
import com.valnovik.infra.Infra;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.login.Login;

import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import stubserver.StubServer;

@RunWith(AppTestRunner.class)
public class MeetingScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.get().reset();
        // the meeting home asks for the phone state first; the user has granted it
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aQuickMeetingIsCreatedAndEndedByItsHost() {
        Activity main = Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity create = Meetings.fromFastMenu(main, "快速会议", CreateMeetingActivity.class);
        ListItemTextView count = create.findViewById(R.id.litv_meeting_person_number);
        Infra.until(() -> "1人".equals(String.valueOf(count.getDetail())));

        create.findViewById(R.id.btn_create_meeting).performClick();

        Infra.until(create::isFinishing);
        Infra.until(() -> Meetings.toasted(app.getString(R.string.create_meeting_success)));
        Activity meeting = inMeeting();
        assertTrue(MMKVUtils.contain(MyCustomNotifyHandler.MEETING_CONFINFO_KEY));
        click(meeting, app.getString(com.huawei.hwmmobileconfui.R.string.hwmconf_end_conf));
        Infra.until(() -> MeetingSdkManager.getMeetingUserState() == HWMUserState.HWM_STATE_IDLE);
        assertFalse(MMKVUtils.contain(MyCustomNotifyHandler.MEETING_CONFINFO_KEY));
    }

    @Test
    public void aGuestJoinsByIdAndPasswordIsKeptInHistoryAndLeaves() {
        Activity main = Meetings.mainScreen(Login.signIn("zhaoliu"));
        // the meeting home lists the meetings, which gives the gateway's their ids; the host shares one
        Meetings.meetingHome().findViewById(R.id.imgBtn_close).performClick();
        Map<String, Object> booked = Meetings.booked("项目周例会");
        Activity join = Meetings.fromFastMenu(main, "加入会议", JoinMeetingActivity.class);
        EditText id = join.findViewById(R.id.et_meeting_id);

        id.setText("000000000");
        join.findViewById(R.id.btn_join_meeting).performClick();
        Infra.until(() -> Meetings.toasted("会议不存在"));

        id.setText((String) booked.get("conferenceID"));
        join.findViewById(R.id.btn_join_meeting).performClick();
        AlertDialog dialog = Infra.until(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.et_meeting_pwd)).setText("x" + booked.get("guestPwd"));
        dialog.findViewById(R.id.btn_sure).performClick();
        AlertDialog retry = Infra.until(() -> ShadowDialog.getLatestDialog() != dialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        assertTrue(((TextView) retry.findViewById(R.id.tv_error)).getText().length() > 0);
        ((EditText) retry.findViewById(R.id.et_meeting_pwd)).setText((String) booked.get("guestPwd"));
        retry.findViewById(R.id.btn_sure).performClick();

        Infra.until(join::isFinishing);
        Activity meeting = inMeeting();
        List<Object> history = Infra.until(() -> Infra.list(Infra.map(Infra.data("meetings"), "joinHistory").get("zhaoliu")));
        assertEquals(booked.get("conferenceID"), Infra.map(history.get(0)).get("meetingId"));
        click(meeting, app.getString(com.huawei.hwmmobileconfui.R.string.hwmconf_pop_item_leave_conf));
        Infra.until(() -> MeetingSdkManager.getMeetingUserState() == HWMUserState.HWM_STATE_IDLE);
        assertFalse(MMKVUtils.contain(MyCustomNotifyHandler.MEETING_CONFINFO_KEY));
    }

    @Test
    public void aPasswordTypedForOneMeetingIsNotSentWithTheNextIdTyped() {
        Activity main = Meetings.mainScreen(Login.signIn("zhaoliu"));
        Meetings.meetingHome().findViewById(R.id.imgBtn_close).performClick();
        Map<String, Object> locked = Meetings.booked("项目周例会");
        Map<String, Object> invited = Meetings.booked("预算评审");
        Activity join = Meetings.fromFastMenu(main, "加入会议", JoinMeetingActivity.class);
        EditText id = join.findViewById(R.id.et_meeting_id);
        id.setText((String) locked.get("conferenceID"));
        join.findViewById(R.id.btn_join_meeting).performClick();
        AlertDialog dialog = Infra.until(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        ((EditText) dialog.findViewById(R.id.et_meeting_pwd)).setText("x" + locked.get("guestPwd"));
        dialog.findViewById(R.id.btn_sure).performClick();
        AlertDialog retry = Infra.until(() -> ShadowDialog.getLatestDialog() != dialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null);
        retry.findViewById(R.id.btn_cancel).performClick();

        // the user is invited to this one, which needs no password
        id.setText((String) invited.get("conferenceID"));
        join.findViewById(R.id.btn_join_meeting).performClick();

        Infra.until(join::isFinishing);
        inMeeting();
    }

    @Test
    public void aBookedMeetingNeedsASubjectAndIsKeptByTheGateway() {
        Activity main = Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity choice = Meetings.fromFastMenu(main, "预约会议", BookChoiceMeetingActivity.class);
        AppHost.tap(choice, "云会议");
        Activity book = AppHost.followTo(choice, BookMeetingActivity.class);

        book.findViewById(R.id.tv_title_right).performClick();
        Infra.until(() -> Meetings.toasted("请输入会议主题！！"));

        ((EditText) book.findViewById(R.id.et_meeting_subject)).setText("季度复盘");
        AppHost.settle(1000);
        book.findViewById(R.id.tv_title_right).performClick();

        Infra.until(book::isFinishing);
        Infra.until(() -> Meetings.toasted(app.getString(R.string.book_meeting_success)));
        Map<String, Object> booked = Meetings.booked("季度复盘");
        assertNotNull(booked.get("conferenceID"));
        assertEquals("zhangsan", booked.get("hostAccount"));
    }

    @Test
    public void aMeetingBookedInThePersonalRoomIsHeldThereWithTheTypedPassword() throws Exception {
        Activity main = Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity choice = Meetings.fromFastMenu(main, "预约会议", BookChoiceMeetingActivity.class);
        AppHost.tap(choice, "云会议");
        Activity book = AppHost.followTo(choice, BookMeetingActivity.class);
        CompoundButton personal = book.findViewById(R.id.sc_personal);
        Infra.until(() -> personal.getText().toString().matches(".* \\d+"));
        personal.performClick();
        book.findViewById(R.id.sc_need_password).performClick();
        book.findViewById(R.id.litv_password).performClick();
        AlertDialog pwd = Infra.until(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        ((EditText) shadowOf(pwd).getView()).setText("135790");
        pwd.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) book.findViewById(R.id.et_meeting_subject)).setText("个人会议室例会");
        AppHost.settle(1000);
        book.findViewById(R.id.tv_title_right).performClick();

        Infra.until(book::isFinishing);
        Map<String, Object> booked = Meetings.booked("个人会议室例会");
        assertTrue(personal.getText().toString(), personal.getText().toString().endsWith(" " + booked.get("vmrID")));
        assertEquals("135790", booked.get("guestPwd"));
        // the server is told the host's link, not the guests'
        String told = null;
        for (StubServer.Request r : StubServer.get().requests()) {
            told = r.path.endsWith("/v2/meeting/create") ? r.text() : told;
        }
        assertEquals(booked.get("chairJoinUri"), new JSONObject(told).getString("chairJoinUri"));
    }

    @Test
    public void theBookScreenOutlivesARotationWithItsReminderListOpen() {
        Activity main = Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity choice = Meetings.fromFastMenu(main, "预约会议", BookChoiceMeetingActivity.class);
        AppHost.tap(choice, "云会议");
        Activity book = AppHost.followTo(choice, BookMeetingActivity.class);
        book.findViewById(R.id.lin_remind).performClick();
        AppHost.settle(500);

        book.recreate(); // as a rotation does
        AppHost.settle(500);

        BookMeetingActivity again = null;
        for (Activity a : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED)) {
            again = a instanceof BookMeetingActivity && a != book ? (BookMeetingActivity) a : again;
        }
        assertNotNull(again);
        // the reminder list closes with the choices it edited
        assertNull(again.getSupportFragmentManager().findFragmentByTag("会议提醒弹框"));
    }

    @Test
    public void aMeetingBookedInAnotherTimeZoneIsBookedAtTheDayAndTimeShown() throws Exception {
        Activity main = Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity choice = Meetings.fromFastMenu(main, "预约会议", BookChoiceMeetingActivity.class);
        AppHost.tap(choice, "云会议");
        Activity book = AppHost.followTo(choice, BookMeetingActivity.class);
        // the meeting is held in UTC+8, not in the device's zone (UTC here)
        book.findViewById(R.id.litv_meeting_setting).performClick();
        Activity senior = AppHost.followTo(book, SeniorSettingActivity.class);
        senior.findViewById(R.id.litv_timezone).performClick();
        AppHost.settle(500);
        Chat.choose("GMT+08:00");
        senior.findViewById(R.id.tv_title_right).performClick();
        AppHost.settle(500);
        String shown = ((TextView) book.findViewById(R.id.tv_start_date)).getText() + " "
                + ((TextView) book.findViewById(R.id.tv_start_time)).getText();

        ((EditText) book.findViewById(R.id.et_meeting_subject)).setText("跨时区评审");
        book.findViewById(R.id.tv_title_right).performClick();

        Infra.until(book::isFinishing);
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        Date start = gmt.parse((String) Meetings.booked("跨时区评审").get("startTime"));
        SimpleDateFormat day = new SimpleDateFormat("MM月dd日"), time = new SimpleDateFormat("HH:mm");
        day.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        time.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        assertTrue(shown, shown.startsWith(day.format(start) + " ") && shown.endsWith(" " + time.format(start)));
    }

    @Test
    public void aMeetingLinkIsJoinedFromTheMeetingHomeWhichListsTheUsersMeetings() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity home = Meetings.meetingHome();

        Infra.until(() -> AppHost.texts(home).contains("项目周例会"));
        Map<String, Object> booked = Meetings.booked("项目周例会");
        // the system opens the app's link at its splash, which hands the link to the meeting home
        AppHost.start(new Intent(Intent.ACTION_VIEW, Uri.parse("easyplus://app/meeting?confId=" + booked.get("conferenceID"))));
        // the splash opens the main screen again; the meeting screen the SDK opened comes after it
        AppHost.start(Infra.until(() -> {
            Intent next = shadowOf(app).getNextStartedActivity();
            return next != null && InMeetingActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        }));
        assertEquals(HWMUserState.HWM_STATE_IN_CONF, MeetingSdkManager.getMeetingUserState());
    }

    @Test
    public void anInvitedUserJoinsFromTheMeetingDetailWithoutPassword() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity detail = Meetings.detail("项目周例会");
        // the whole detail shows, down to its host
        Infra.until(() -> AppHost.texts(detail).contains("李四"));

        detail.findViewById(R.id.btn_join_meeting).performClick();

        inMeeting();
        assertEquals(HWMUserState.HWM_STATE_IN_CONF, MeetingSdkManager.getMeetingUserState());
    }

    /** The meeting screen the SDK opened. */
    private Activity inMeeting() {
        Intent next = Infra.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(InMeetingActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    private static void click(Activity activity, String text) {
        View view = Meetings.find(activity.getWindow().getDecorView(), text);
        assertNotNull(text, view);
        view.performClick();
    }

}
