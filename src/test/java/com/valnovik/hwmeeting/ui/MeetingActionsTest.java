package com.valnovik.hwmeeting.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.util.timezone.TimeZoneUtil;
import com.valnovik.component.router.RouterPath;
import com.valnovik.custommessage.call.EasyCallCommon;
import com.valnovik.custommessage.call.EasyCallEndMessage;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.hwmeeting.Meetings;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.weight.ListItemTextView;
import com.valnovik.infra.Infra;
import com.valnovik.module.login.Login;
import com.valnovik.module.meeting.ui.MyMeetingDemoActivity;

import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;

/** Share, edit and cancel of a booked meeting, the meeting screen's hooks, calls told to IM, the demo screen. */
@RunWith(AppTestRunner.class)
public class MeetingActionsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubServer.get().reset();
        // the meeting home asks for the phone state first; the user has granted it
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @Test
    public void aBookedMeetingIsSharedByCopyingItsGuestLink() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity detail = Meetings.detail("预算评审");

        menu(detail, R.id.tv_invite_members);
        click(latestPopup().getContentView(), "复制链接");

        ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        String text = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        assertTrue(text, text.contains("预算评审"));
        assertTrue(text, text.contains("https://mobile.corp.example/EasyMeeting/#/j/"));
    }

    @Test
    public void aBookedMeetingIsSharedToAChatAsItsCard() {
        Chat.signIn("zhangsan");
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, "lisi", "lisi",
                new Message.ReceivedStatus(0), TextMessage.obtain("在吗"), System.currentTimeMillis(), null);
        Activity detail = Meetings.detail("项目周例会");

        menu(detail, R.id.tv_invite_members);
        click(latestPopup().getContentView(), "分享到聊天");
        Activity picker = AppHost.start(Infra.until(() -> shadowOf(app).getNextStartedActivity()));
        assertTrue(picker instanceof ForwardSelectNewActivity);
        AppHost.tap(picker.getWindow().getDecorView(), "李四");
        ShadowDialog.getLatestDialog().findViewById(cn.rongcloud.rce.kit.R.id.rce_forward_dialog_send).performClick();

        EasyMeetingMessage card = (EasyMeetingMessage) Infra.until(() -> Chat.history("lisi").get(0).getContent());
        assertEquals("项目周例会", card.confSubject);
        // a video meeting
        assertEquals("1", card.confType);
    }

    @Test
    public void theHostEditsTheSubjectOfABookedMeeting() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity detail = Meetings.detail("预算评审");
        Map<String, Object> booked = Meetings.booked("预算评审");

        menu(detail, R.id.tv_edit_meeting);
        // "edit this time" is for a cycle meeting only
        assertEquals(View.GONE, latestPopup().getContentView().findViewById(R.id.tv_edit_this_time_meeting).getVisibility());
        Activity edit = AppHost.start(Infra.until(() -> shadowOf(detail).getNextStartedActivity()));
        ((EditText) edit.findViewById(R.id.et_meeting_subject)).setText("预算评审（二）");
        edit.findViewById(R.id.tv_title_right).performClick();

        Infra.until(edit::isFinishing);
        assertEquals("预算评审（二）", meeting(booked.get("conferenceID")).get("subject"));
    }

    @Test
    public void theHostBooksAWeeklyMeetingAndMovesTheEndOfItsCycle() {
        Activity main = Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity choice = Meetings.fromFastMenu(main, "预约会议", BookChoiceMeetingActivity.class);
        AppHost.tap(choice, "云会议");
        Activity book = AppHost.followTo(choice, BookMeetingActivity.class);
        ((EditText) book.findViewById(R.id.et_meeting_subject)).setText("周期例会");
        book.findViewById(R.id.sc_cycle_meeting).performClick();
        String end = String.valueOf(((ListItemTextView) book.findViewById(R.id.litv_cycle_end_time)).getDetail());
        AppHost.settle(1000);
        book.findViewById(R.id.tv_title_right).performClick();
        Infra.until(book::isFinishing);
        assertEquals(end, Infra.map(Meetings.booked("周期例会").get("cycleParams")).get("endDate"));

        Activity detail = Meetings.detail("周期例会");
        Object confId = Meetings.booked("周期例会").get("conferenceID");
        menu(detail, R.id.tv_edit_meeting);
        Activity edit = AppHost.start(Infra.until(() -> shadowOf(detail).getNextStartedActivity()));
        ListItemTextView cycleEnd = edit.findViewById(R.id.litv_cycle_end_time);
        cycleEnd.performClick();
        // a year later in the date picker
        View picker = Infra.until(ShadowDialog::getLatestDialog).getWindow().getDecorView();
        NumberPicker year = (NumberPicker) AppHost.showing(picker, end.substring(0, 4)).get(0).getParent();
        year.setValue(year.getValue() + 1);
        AppHost.tap(picker, app.getString(android.R.string.ok));
        String moved = String.valueOf(cycleEnd.getDetail());
        edit.findViewById(R.id.tv_title_right).performClick();

        Infra.until(edit::isFinishing);
        assertEquals(moved, Infra.map(meeting(confId).get("cycleParams")).get("endDate"));
        assertTrue(moved, moved.startsWith(String.valueOf(year.getValue())));
    }

    @Test
    public void anInviteeNoLongerInTheOrganizationStaysInTheMeetingTheHostEdits() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        synchronized (StubServer.get()) {
            for (Object o : Infra.list(Infra.data("meetings").get("meetings"))) {
                if ("预算评审".equals(Infra.map(o).get("subject"))) {
                    // the second invitee has since left: the contacts no longer know 周九
                    Map<String, Object> invitee = Infra.map(Infra.list(Infra.map(o).get("attendees")).get(1));
                    invitee.put("accountId", "zhoujiu");
                    invitee.put("name", "周九");
                }
            }
        }
        Activity detail = Meetings.detail("预算评审");
        Map<String, Object> booked = Meetings.booked("预算评审");
        menu(detail, R.id.tv_edit_meeting);
        Activity edit = AppHost.start(Infra.until(() -> shadowOf(detail).getNextStartedActivity()));
        ListItemTextView count = edit.findViewById(R.id.litv_meeting_person_number);
        Infra.until(() -> "2人".equals(String.valueOf(count.getDetail())));

        edit.findViewById(R.id.tv_title_right).performClick();

        Infra.until(edit::isFinishing);
        assertTrue(String.valueOf(meeting(booked.get("conferenceID")).get("attendees")).contains("zhoujiu"));
    }

    @Test
    public void theHostMovesABookedMeetingToAnotherTimeZoneAtTheTimeShown() throws Exception {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity detail = Meetings.detail("预算评审");
        Map<String, Object> booked = Meetings.booked("预算评审");
        menu(detail, R.id.tv_edit_meeting);
        Activity edit = AppHost.start(Infra.until(() -> shadowOf(detail).getNextStartedActivity()));

        edit.findViewById(R.id.litv_meeting_setting).performClick();
        Activity settings = AppHost.start(Infra.until(() -> shadowOf(edit).getNextStartedActivity()));
        settings.findViewById(R.id.litv_timezone).performClick();
        // three hours east of the device's zone
        int zone = (TimeZoneUtil.getInstance().getDefaultTimeZonePos() + 3) % TimeZoneUtil.getInstance().getTimezoneNames().size();
        shadowOf(Infra.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog ? (AlertDialog) ShadowDialog.getLatestDialog() : null)).clickOnItem(zone);
        settings.findViewById(R.id.tv_title_right).performClick();
        String shown = ((TextView) edit.findViewById(R.id.tv_start_time)).getText().toString();
        edit.findViewById(R.id.tv_title_right).performClick();

        Infra.until(edit::isFinishing);
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        SimpleDateFormat clock = new SimpleDateFormat("HH:mm");
        clock.setTimeZone(TimeZone.getTimeZone(TimeZoneUtil.getInstance().getTimeZoneByPos(zone)));
        assertEquals(shown, clock.format(gmt.parse((String) meeting(booked.get("conferenceID")).get("startTime"))));
    }

    @Test
    public void theHostCancelsABookedMeeting() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity detail = Meetings.detail("预算评审");
        Map<String, Object> booked = Meetings.booked("预算评审");

        menu(detail, R.id.tv_cancel_meeting);
        AlertDialog dialog = Infra.until(() -> (AlertDialog) ShadowDialog.getLatestDialog());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Infra.until(detail::isFinishing);
        assertEquals("Cancelled", meeting(booked.get("conferenceID")).get("conferenceState"));
    }

    @Test
    public void theMeetingScreenHasTheWatermarkAndSharesThroughTheApp() {
        Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity detail = Meetings.detail("预算评审");
        detail.findViewById(R.id.btn_join_meeting).performClick();
        Activity meeting = inMeeting(app);
        assertNotNull(((android.view.ViewGroup) meeting.findViewById(android.R.id.content)).getChildAt(0).getBackground());

        click(meeting.getWindow().getDecorView(), app.getString(com.huawei.hwmmobileconfui.R.string.hwmconf_menu_share));

        Infra.until(() -> Meetings.find(latestPopup().getContentView(), "分享到聊天"));
    }

    @Test
    public void anEndedCallIsToldToTheCalleeInIm() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.BLUETOOTH_CONNECT);
        Activity main = Meetings.mainScreen(Login.signIn("zhangsan"));
        Activity chat = chatFromContacts(main, "王五", "信息技术部", "运维处");
        Chat.plugin(chat, "音视频通话");
        Chat.choose("语音通话");
        Activity call = inMeeting(app);
        click(call.getWindow().getDecorView(), app.getString(com.huawei.hwmmobileconfui.R.string.hwmconf_menu_hangup));

        EasyCallEndMessage message = Infra.until(() -> callEnd("wangwu"));
        assertEquals(EasyCallCommon.CallDisconnectedReason.HANGUP, message.getReason());
    }

    @Test
    public void theDemoScreenLogsInByTheTypedAppUser() {
        Login.signIn("lisi");
        ARouter.getInstance().build(RouterPath.Meeting.MANAGER_MEETING_DEMO).navigation(app);
        Intent next = Infra.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(MyMeetingDemoActivity.class.getName(), next.getComponent().getClassName());
        Activity demo = AppHost.start(next);

        ((EditText) demo.findViewById(R.id.et_appid)).setText("lisi");
        demo.findViewById(R.id.bt_login_appid).performClick();

        // the manager's flag outlives an earlier test's app: the SDK of this one says who signed in
        Infra.until(() -> "lisi".equals(HWMSdk.getOpenApi(app).getLoginAccount()) && Meetings.service().getLogin());
    }

    /** Opens the detail's more menu and taps the item. */
    private static void menu(Activity detail, int item) {
        detail.findViewById(R.id.iv_more_right).performClick();
        latestPopup().getContentView().findViewById(item).performClick();
    }

    /**
     * On the main screen's Contacts tab, 本公司, then down its departments to the colleague's, and
     * the chat button of the colleague's row; gives the chat.
     */
    private static Activity chatFromContacts(Activity main, String name, String... departments) {
        Chat.tab(main, com.valnovik.module.main.R.id.tiiv_contact);
        AppHost.tap(main, "本公司");
        Activity members = Chat.started();
        for (String department : departments) {
            AppHost.tap(members, department);
        }
        Chat.row(members, name).findViewById(com.valnovik.module.contacts.R.id.iv_chat).performClick();
        return Chat.started();
    }

    private static PopupWindow latestPopup() {
        return Infra.until(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /** Clicks the view showing the text, or the nearest parent that takes clicks. */
    private static void click(View root, String text) {
        AppHost.settle(200);
        View view = Meetings.find(root, text);
        assertNotNull(text, view);
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static Activity inMeeting(Application app) {
        Intent next = Infra.until(() -> shadowOf(app).getNextStartedActivity());
        assertEquals(InMeetingActivity.class.getName(), next.getComponent().getClassName());
        return AppHost.start(next);
    }

    private static Map<String, Object> meeting(Object confId) {
        for (Object o : Infra.list(Infra.data("meetings").get("meetings"))) {
            Map<String, Object> m = Infra.map(o);
            if (confId.equals(m.get("conferenceID"))) {
                return m;
            }
        }
        return null;
    }

    /** The call-end message in the private chat with the user. */
    private static EasyCallEndMessage callEnd(String targetId) {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, targetId, -1, 10,
                new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.set(messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                    }
                });
        for (Message message : Infra.until(out::get)) {
            if (message.getContent() instanceof EasyCallEndMessage) {
                return (EasyCallEndMessage) message.getContent();
            }
        }
        return null;
    }
}
