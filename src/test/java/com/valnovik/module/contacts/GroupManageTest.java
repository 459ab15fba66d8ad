package com.valnovik.module.contacts;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.valnovik.base.util.ServerSetting;
import com.valnovik.easy.AppHost;
import com.valnovik.easy.AppTestRunner;
import com.valnovik.infra.Infra;

import cn.rongcloud.bean.MuteTypeAction;
import cn.rongcloud.contact.R;
import cn.rongcloud.group.GroupJoinApprovalListActivity;
import cn.rongcloud.group.GroupManagementActivity;
import cn.rongcloud.group.GroupMemberListActivity;
import cn.rongcloud.group.GroupMemberMuteListActivity;
import cn.rongcloud.group.GroupMuteActivity;
import cn.rongcloud.group.GroupNoticeActivity;
import cn.rongcloud.group.search.activities.GroupMemberListEditActivity;
import cn.rongcloud.group.search.activities.GroupMemberSelectedRemovedActivity;
import cn.rongcloud.group.search.activities.GroupTransferManagerActivity;
import cn.rongcloud.rce.kit.Chat;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.search.SearchBarView;
import cn.rongcloud.widget.ListItemSwitchButton;

import io.rong.imkit.IMCenter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.StubServer;
import stubserver.routes.InfraRoutes;

/**
 * The group screens of the group's manager (zhangsan, of g1 with lisi and wangwu): what the group
 * chat's detail page opens, the picked list of a meeting's member picker, the join approvals;
 * each reached by taps from the main screen, against the stand-in server.
 */
@RunWith(AppTestRunner.class)
public class GroupManageTest {

    /** The main screen, brought up by the first way in of a test. */
    private Activity main;

    @Before
    public void setUp() {
        StubServer.get().reset();
        SignIn.rce("zhangsan");
        Screens.forgetLastTap();
    }

    @After
    public void tearDown() {
        RongIMClient.getInstance().logout();
    }

    private static Map<String, Object> group(String id) {
        for (Object g : Infra.copy("infra", "groups")) {
            if (id.equals(Infra.map(g).get("id"))) {
                return Infra.map(g);
            }
        }
        return null;
    }

    /**
     * The group chat's detail page: the main screen's Contacts tab, 我的群组, the group's chat, its
     * title-bar detail button.
     */
    private Activity detail() {
        if (main == null) {
            main = Screens.main();
        }
        Screens.forgetLastTap();
        Activity detail = Chat.details(Chat.groupChat(main, "项目协作群"));
        AppHost.settle(1000);
        return detail;
    }

    /** The detail page's remove button (the last of its member row, shown to the manager) opens the member picker. */
    private Activity removeMembers() {
        Activity detail = detail();
        ViewGroup row = detail.findViewById(cn.rongcloud.rce.kit.R.id.groupMemberContainer);
        Infra.until(() -> Screens.texts(detail).contains("群成员(3)"));
        row.getChildAt(row.getChildCount() - 1).performClick();
        return Screens.next(detail);
    }

    /** What a tap on the view of the screen opens. */
    private static Activity tapOpens(Activity screen, int view) {
        Screens.forgetLastTap();
        screen.findViewById(view).performClick();
        AppHost.settle(500);
        return Screens.next(screen);
    }

    /** The group management page, from the detail page's row that only the manager sees. */
    private Activity management() {
        return tapOpens(detail(), R.id.groupManagement);
    }

    /** Taps the confirm button of the screen's bottom dialog with that tag. */
    private static void confirm(Activity activity, String tag) {
        DialogFragment dialog = (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
        dialog.requireView().findViewById(R.id.tv_confirm).performClick();
        AppHost.settle(1000);
    }

    /** Taps the switch of a settings row. */
    private static void toggle(Activity activity, int row) {
        ((ViewGroup) activity.findViewById(row)).getChildAt(1).performClick();
        AppHost.settle(1000);
    }

    @Test
    public void theManagerPublishesANoticeThatTheNoticePageThenShows() {
        Activity notice = tapOpens(detail(), R.id.itv_group_announcement);
        assertTrue(notice instanceof GroupNoticeActivity);
        assertTrue(Screens.texts(notice).contains("暂无群公告"));

        Screens.tap(notice, "发布群公告");
        Activity edit = Screens.next(notice);
        ((EditText) edit.findViewById(R.id.editText_notice)).setText("周五晚上发版");
        Screens.tap(edit, "发布");
        confirm(edit, "BottomConfirmDialog");

        Infra.until(() -> Infra.map(Infra.data("chatmore").get("groupNotices")).get("g1"));
        assertEquals("周五晚上发版", Infra.map(Infra.data("chatmore").get("groupNotices"), "g1").get("content"));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertTrue(edit.isFinishing());

        Activity again = tapOpens(detail(), R.id.itv_group_announcement);
        assertTrue(Screens.texts(again).containsAll(List.of("周五晚上发版", "张三", "清空")));
    }

    @Test
    public void aNoticeFromSomeoneNoLongerManagerIsRefusedWithItsMessage() {
        Activity notice = tapOpens(detail(), R.id.itv_group_announcement);
        Screens.tap(notice, "发布群公告");
        Activity edit = Screens.next(notice);
        ((EditText) edit.findViewById(R.id.editText_notice)).setText("周五晚上发版");
        group("g1").put("manager_id", "lisi");
        Screens.tap(edit, "发布");
        confirm(edit, "BottomConfirmDialog");

        Infra.until(edit::isFinishing);
        assertEquals("只有群主和管理员可以编辑群公告", Screens.toast());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(edit).getResultCode());
        assertFalse(Infra.map(Infra.data("chatmore").get("groupNotices")).containsKey("g1"));
    }

    @Test
    public void muteAllThenWhitelistAMember() {
        Activity mute = tapOpens(management(), R.id.groupMute);
        assertTrue(mute instanceof GroupMuteActivity);
        toggle(mute, R.id.groupAllMute);
        Infra.until(() -> Integer.valueOf(1).equals(group("g1").get("mute_status")));
        assertEquals(View.VISIBLE, mute.findViewById(R.id.layoutWhiteList).getVisibility());

        ((ViewGroup) mute.findViewById(R.id.whiteListContainer)).getChildAt(0).performClick();
        Activity pick = Screens.next(mute);
        assertTrue(pick instanceof GroupMemberMuteListActivity);
        assertEquals(MuteTypeAction.SET_WHITE.ordinal(), pick.getIntent().getIntExtra("muteTypeAction", -1));
        assertFalse(Screens.texts(pick).contains("张三"));
        // only the manager, who is not listed, has the tag
        assertFalse(Screens.texts(pick).contains("群主"));
        Screens.tap(pick, "李四");
        Screens.tap(pick, "确定(1)");

        Infra.until(() -> Infra.map(group("g1")).get("member_mute"));
        assertEquals(2, Infra.map(group("g1"), "member_mute").get("lisi"));
        assertTrue(pick.isFinishing());
        AppHost.settle(2000);
        // The mute page rebuilds its whitelist row: one portrait, then add and remove.
        assertEquals(3, ((ViewGroup) mute.findViewById(R.id.whiteListContainer)).getChildCount());
    }

    @Test
    public void theMemberListPutsTheManagerFirstWithTheTag() {
        group("g1").put("manager_id", "wangwu");
        Activity list = tapOpens(detail(), R.id.moreGroupMember);
        assertTrue(list instanceof GroupMemberListActivity);
        AppHost.settle(1000);

        List<String> texts = Screens.texts(list);
        assertTrue(texts.indexOf("王五") < texts.indexOf("张三"));
        assertTrue(texts.indexOf("张三") < texts.indexOf("李四"));
        assertTrue(texts.indexOf("王五") < texts.indexOf("群主") && texts.indexOf("群主") < texts.indexOf("张三"));
        assertEquals(1, texts.stream().filter("群主"::equals).count());
    }

    @Test
    public void theManagerRemovesAPickedMember() {
        Activity edit = removeMembers();
        AppHost.settle(1000);
        assertFalse(Screens.texts(edit).contains("张三"));

        Screens.tap(edit, "李四");
        Screens.tap(edit, "确定(1)");
        confirm(edit, "BottomConfirmDialogRemoveMember");

        Infra.until(() -> !Infra.list(group("g1").get("members")).contains("lisi"));
        assertEquals(List.of("zhangsan", "wangwu"), Infra.list(group("g1").get("members")));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
    }

    @Test
    public void aMemberFoundBySearchIsPickedForRemoval() {
        Activity edit = removeMembers();
        assertTrue(edit instanceof GroupMemberListEditActivity);
        edit.findViewById(R.id.v_gosearch).performClick();
        AppHost.settle(1000);
        ((SearchBarView) edit.findViewById(R.id.search_bar)).getEditText().setText("王");
        AppHost.settle(1000);

        ViewGroup results = (ViewGroup) ((FragmentActivity) edit).getSupportFragmentManager().findFragmentByTag("searchFragment").requireView();
        assertEquals(1, results.getChildCount());
        assertEquals("王五", ((TextView) results.getChildAt(0).findViewById(R.id.rce_title)).getText().toString());
        results.getChildAt(0).performClick();
        AppHost.settle(1000);
        assertTrue(Screens.texts(edit).contains("确定(1)"));
    }

    @Test
    public void theManagerHandsTheGroupToAMemberAndLeavesManagement() {
        Activity manage = management();
        Screens.tap(manage, "转让群主");
        Intent started = shadowOf(manage).peekNextStartedActivityForResult().intent;
        Activity transfer = Screens.next(manage);
        assertTrue(transfer instanceof GroupTransferManagerActivity);
        Screens.tap(transfer, "王五");
        confirm(transfer, "BottomConfirmDialogTransferManager");

        Infra.until(() -> "wangwu".equals(group("g1").get("manager_id")));
        assertEquals("wangwu", GroupTask.getInstance().getGroupManagerId("g1"));
        Intent result = shadowOf(transfer).getResultIntent();
        assertTrue(result.getBooleanExtra("group_owner_transfer_success", false));

        shadowOf(manage).receiveResult(started, Activity.RESULT_OK, result);
        assertTrue(manage.isFinishing());
    }

    @Test
    public void ownerOnlyIsKeptAndARefusedChangeShowsTheError() {
        Activity manage = management();
        toggle(manage, R.id.groupOwnerOnly);
        Infra.until(() -> Integer.valueOf(7).equals(group("g1").get("invite_member")));

        group("g1").put("manager_id", "lisi");
        toggle(manage, R.id.groupJoinValidation);
        assertEquals("网络请求失败，请稍后重试", Screens.toast());
        assertEquals(null, group("g1").get("join_verify"));
        assertFalse(((ListItemSwitchButton) manage.findViewById(R.id.groupJoinValidation)).isChecked());
    }

    @Test
    public void theManagerDismissesTheGroup() {
        Activity manage = management();
        Screens.tap(manage, "解散该群");
        confirm(manage, "BottomConfirmDialogDismissGroup");

        Infra.until(() -> group("g1") == null);
        assertTrue(shadowOf(manage).getResultIntent().getBooleanExtra("group_dismiss_success", false));
        assertTrue(manage.isFinishing());
    }

    /** Asks to join the group as another staff member, the way a scanned group code does. */
    private static void requestToJoin(String staffId, String groupId) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(ServerSetting.url("https://im.example:1443/api/groups/" + groupId + "/join")).openConnection();
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.setRequestProperty("Cookie", InfraRoutes.rceCookie(StubServer.get(), staffId).split(";")[0]);
        try (OutputStream out = c.getOutputStream()) {
            out.write("{}".getBytes(StandardCharsets.UTF_8));
        }
        assertEquals(200, c.getResponseCode());
    }

    @Test
    public void withJoinValidationOnTheManagerApprovesARequest() throws IOException {
        Activity manage = management();
        toggle(manage, R.id.groupJoinValidation);
        Infra.until(() -> Integer.valueOf(1).equals(group("g1").get("join_verify")));

        requestToJoin("zhaoliu", "g1");
        assertFalse(Infra.list(group("g1").get("members")).contains("zhaoliu"));

        approvalRobotTellsOfZhaoliu();
        Activity approvals = approvals();
        assertTrue(approvals instanceof GroupJoinApprovalListActivity);
        AppHost.settle(1000);
        assertTrue(Screens.texts(approvals).contains("赵六 申请加入 项目协作群"));
        Screens.tap(approvals, "同意");

        Infra.until(() -> Infra.list(group("g1").get("members")).contains("zhaoliu"));
        assertTrue(Screens.texts(approvals).contains("已同意"));
    }

    /** The approval robot tells the manager of zhaoliu's request (a message of its conversation). */
    private static void approvalRobotTellsOfZhaoliu() {
        String robot = FeatureConfigManager.getInstance().getApprovalRobotId();
        IMCenter.getInstance().insertIncomingMessage(Conversation.ConversationType.PRIVATE, robot, robot, new Message.ReceivedStatus(0),
                TextMessage.obtain("赵六申请加入项目协作群"), System.currentTimeMillis(), null);
        AppHost.settle(500);
    }

    /** The join approvals: the approval robot's conversation on the main screen's Chats tab opens the list. */
    private Activity approvals() {
        Screens.forgetLastTap();
        Chat.tab(main, com.valnovik.module.main.R.id.tiiv_chat);
        Infra.until(() -> Screens.texts(main).contains("赵六申请加入项目协作群"));
        Chat.row(main, "赵六申请加入项目协作群").performClick();
        return Screens.started();
    }

    /** With all muted, adds the member to the mute page's whitelist: its add button, the name, 确定(1). */
    private static void whitelist(Activity mute, String name) {
        Screens.forgetLastTap();
        ((ViewGroup) mute.findViewById(R.id.whiteListContainer)).getChildAt(0).performClick();
        Activity pick = Screens.next(mute);
        Screens.tap(pick, name);
        Screens.tap(pick, "确定(1)");
        AppHost.settle(2000);
    }

    @Test
    public void theRemoveButtonListsOnlyWhitelistedMembersAndPutsThemBack() {
        Activity mute = tapOpens(management(), R.id.groupMute);
        toggle(mute, R.id.groupAllMute);
        Infra.until(() -> Integer.valueOf(1).equals(group("g1").get("mute_status")));
        whitelist(mute, "李四");
        Infra.until(() -> Infra.map(group("g1")).get("member_mute"));
        Screens.forgetLastTap();

        ViewGroup row = mute.findViewById(R.id.whiteListContainer);
        row.getChildAt(row.getChildCount() - 1).performClick();
        Activity pick = Screens.next(mute);
        assertEquals(MuteTypeAction.SET_WHITE_TO_NORMAL.ordinal(), pick.getIntent().getIntExtra("muteTypeAction", -1));
        assertTrue(Screens.texts(pick).contains("李四"));
        assertFalse(Screens.texts(pick).contains("王五"));
        Screens.tap(pick, "李四");
        Screens.tap(pick, "确定(1)");

        Infra.until(() -> !Infra.map(group("g1"), "member_mute").containsKey("lisi"));
    }

    @Test
    public void aBlacklistedMemberReadsTheNoticeButCannotEditIt() {
        // lisi, now the manager, has muted zhangsan (1: blacklisted); the group chat and its detail page fetch it
        group("g1").put("manager_id", "lisi");
        group("g1").put("member_mute", new HashMap<>(Map.of("zhangsan", 1)));

        Activity notice = tapOpens(detail(), R.id.itv_group_announcement);
        AppHost.settle(1000);
        assertTrue(Screens.texts(notice).contains("暂无群公告"));
        assertFalse(Screens.texts(notice).contains("发布群公告"));
    }

    @Test
    @Config(qualifiers = "h720dp") // a phone's height: the picker lists all three members
    public void uncheckedPicksOfAConferenceGoBackAsRemoved() {
        Activity picker = meetingPicker();
        Infra.until(() -> Screens.texts(picker).containsAll(List.of("李四", "王五")));
        pick(picker, "李四");
        pick(picker, "王五");
        // the picked number opens the picked list once their staff cards have come
        picker.findViewById(cn.rongcloud.rce.kit.R.id.rce_conference_selected_number).performClick();
        Activity picked = Screens.next(picker);
        assertTrue(picked instanceof GroupMemberSelectedRemovedActivity);
        AppHost.settle(1000);
        assertTrue(Screens.texts(picked).containsAll(List.of("李四", "王五", "已选择 2 人")));

        Screens.tap(picked, "李四");
        assertTrue(Screens.texts(picked).contains("已选择 1 人"));
        Screens.tap(picked, "确定(1)");

        assertEquals(Activity.RESULT_OK, shadowOf(picked).getResultCode());
        assertEquals(List.of("lisi"), shadowOf(picked).getResultIntent().getStringArrayListExtra("remove"));
    }

    /**
     * The member picker of a meeting from the group chat's input bar: the plugin 音视频会议, then
     * 语音通话 (the user has allowed the microphone and the phone).
     */
    private Activity meetingPicker() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.BLUETOOTH_CONNECT);
        if (main == null) {
            main = Screens.main();
        }
        Activity chat = Chat.groupChat(main, "项目协作群");
        Chat.plugin(chat, "音视频会议");
        Chat.choose("语音通话");
        return Screens.started();
    }

    /** Taps the row of the picker's member list that shows the name. */
    private static void pick(Activity picker, String name) {
        ListView list = picker.findViewById(cn.rongcloud.rce.kit.R.id.rce_list_view_select_member);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppHost.texts(list.getChildAt(i)).contains(name)) {
                list.performItemClick(list.getChildAt(i), list.getFirstVisiblePosition() + i, 0);
                AppHost.settle(1000);
                return;
            }
        }
        throw new AssertionError("no " + name + " in " + Screens.texts(picker));
    }

    private static int approvalChatSize() {
        AtomicReference<List<Message>> out = new AtomicReference<>();
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE,
                FeatureConfigManager.getInstance().getApprovalRobotId(), -1, 20, new RongIMClient.ResultCallback<List<Message>>() {
                    @Override
                    public void onSuccess(List<Message> messages) {
                        out.set(messages == null ? new ArrayList<>() : messages);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        throw new AssertionError(e.toString());
                    }
                });
        return Infra.until(out::get).size();
    }

    @Test
    public void turningJoinValidationOffClearsTheApprovalChatOnlyWhenNothingIsPending() throws IOException {
        group("g1").put("join_verify", 1);
        requestToJoin("zhaoliu", "g1");
        approvalRobotTellsOfZhaoliu();
        Activity manage = management();

        toggle(manage, R.id.groupJoinValidation);
        Infra.until(() -> Integer.valueOf(0).equals(group("g1").get("join_verify")));
        AppHost.settle(1000);
        assertEquals(1, approvalChatSize());

        Activity approvals = approvals();
        AppHost.settle(1000);
        Screens.tap(approvals, "拒绝");
        Infra.until(() -> Screens.texts(approvals).contains("已拒绝"));
        Screens.forgetLastTap();
        toggle(manage, R.id.groupJoinValidation);
        Infra.until(() -> Integer.valueOf(1).equals(group("g1").get("join_verify")));
        toggle(manage, R.id.groupJoinValidation);
        Infra.until(() -> approvalChatSize() == 0);
    }
}
