/*
 * Runs a single chat screen. It reads the target id and conversation type from the launching
 * intent, embeds a ChatFragment for the message list, and fills a custom action bar with the
 * title, the group member count and buttons suited to the type. Group and private headers first
 * show cached or fallback data and then refresh from the server, feeding results into
 * updateGroupUI or the staff lambdas; these also toggle maskView, which covers the input area.
 * EventBus subscriptions, a group dismiss observer and a typing listener keep the header and mask
 * current. The typing listener is set in onResume and cleared in onPause. initChat writes to
 * actionBarTitle, so the action bar views from onCreateActionBar must already be assigned when
 * onCreate reaches it.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.route.RceUserServiceImpl;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.PresenceTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.conference.LibCallContext;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.PresenceNotificationMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.LoginStatus;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.net.RceErrorConsumer;
import cn.rongcloud.widget.PromptDialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.http.business.bean.WorkbenchList;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.viewmodel.MessageViewModel;
import io.rong.imkit.feature.mention.IMentionedInputListener;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.feature.publicservice.PublicServiceManager;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.model.PublicServiceProfile;
import io.rong.imlib.typingmessage.TypingStatus;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天页面
 */
public class ChatActivity extends BaseActivity implements View.OnClickListener, OnChangeListener {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private static final int REQUEST_CODE_CHAT_DETAIL = 21;
    private static final int REQUEST_CODE_MULTI_CALL_MEMBERS = 32;
    private static final int REQUEST_CODE_CHOOSE_MEMBER = 51;
    /**
     * Compared against resultCode, not requestCode: a child screen returning 82 makes this screen
     * leave message edit mode, whatever the request was.
     */
    private static final int RESULT_QUIT_EDITMODE = 82;

    private View actionBarLayout;
    private TextView actionBarTitle;
    private TextView actionBarTitleSuffix;        // 群组人数
    private ImageButton actionBarImgBack;
    private ImageButton actionBarImgCall;        // 会议按钮
    private ImageButton actionBarImgOption;    // 右上角选项按钮
    private TextView tvCancel;// 退出编辑按钮

    /**
     * Parsed once in onCreate from the type extra, and read by nearly every branch below.
     */
    private Conversation.ConversationType conversationType;
    private String targetId;
    /**
     * Last known display name. The typing indicator overwrites the title text and restores this
     * value when typing stops.
     */
    private String title;
    /**
     * Assigned only in updateGroupUI. hseJoinMeeting and the option button depend on it being
     * non-null.
     */
    private GroupInfo groupInfo;
    /**
     * Set by the private-chat loaders. It stays null for the file transfer robot and for
     * non-private chats, which turns off the alias lookup in onResume and the unsubscribe in
     * onDestroy.
     */
    private StaffInfo staffInfo;
    private TextView maskView;                 //群组遮罩
    /**
     * Presence states for the current target, keyed by platform, so each platform keeps only its
     * newest status.
     */
    private HashMap<String, LoginStatus> loginStatusCache;
    /**
     * Null until the fragment reports its view is created. The RESULT_QUIT_EDITMODE branch of
     * onActivityResult relies on it being set by then.
     */
    private MessageViewModel messageViewModel;
    private ChatFragment conversationFragment;
    /**
     * Kept as a field so onDestroy can remove the same instance it added.
     */
    private GroupTask.GroupActionObserver groupActionObserver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Drops the support library's saved fragment state before super.onCreate. A recreated
        // activity therefore does not restore the previous ChatFragment, because initChat always
        // adds a new one into the same container.
        if (savedInstanceState != null) {
            savedInstanceState.putParcelable("android:support:fragments", null);
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_chat);

        // When the main activity flag is not set, the whole app is restarted and this screen
        // closes before any setup.
        if (!BaseActivity.isMainActivityCreate) {
            AppUtils.relaunchApp(true);
            finish();
            return;
        }

        KeyboardUtils.hideSoftInput(this);
        Intent intent = getIntent();
        targetId = intent.getStringExtra(Const.TARGET_ID);
        // Without a target id, or with no type extra, the screen closes before initChat, so no
        // listeners or observers are registered.
        if (TextUtils.isEmpty(targetId)) {
            finish();
            return;
        }
        String conversationTypeStr = intent.getStringExtra(Const.CHAT_CONVERSATION_TYPE);
        if (conversationTypeStr == null) {
            finish();
            return;
        }

        // Upper-cases with Locale.US so that, for example, "group" maps to GROUP on any device
        // locale. A name that matches no enum constant makes valueOf throw
        // IllegalArgumentException.
        conversationType = Conversation.ConversationType.valueOf(conversationTypeStr.toUpperCase(Locale.US));
        initChat();
        // Records push notification clicks only on first creation; onNewIntent does not call this.
        if (getIntent() != null) {
            uploadPushEvent(getIntent());
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The same target keeps this screen as is. A different target, including a missing one,
        // finishes this screen and opens a new one with the new extras.
        String tempTargetId = intent.getStringExtra(Const.TARGET_ID);
        if (!targetId.equals(tempTargetId)) {
            //目标会话不同时，关闭当前页面并重新打开
            finish();
            // Uses the application context because this activity has just been asked to finish.
            RouterManager.goActivity(getApplicationContext(), ChatActivity.class, intent.getExtras());
        }
    }

    private void initChat() {
        // Paired with the unregister in onDestroy, and required for the @Subscribe handlers below
        // to receive events.
        EventBus.getDefault().register(this);
        maskView = findViewById(R.id.maskView);
        loginStatusCache = new HashMap<>();

        // The fragment receives the numeric value of the type, not the enum name.
        conversationFragment = ChatFragment.newInstance(conversationType.getValue(), targetId);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.chatFragment, conversationFragment);
        // commitAllowingStateLoss avoids an IllegalStateException if the state has already been
        // saved when this runs.
        transaction.commitAllowingStateLoss();

        // Starts the async header loads; their callbacks later write into actionBarTitle and the
        // other header views.
        dispatcherConversationType(conversationType);

        // Closes the chat as soon as GroupTask reports a group dismissal.
        groupActionObserver = new GroupTask.GroupActionObserver() {
            @Override
            public void onDismissed(GroupNotifyMessage message) {
                ChatActivity.this.finish();
            }
        };
        GroupTask.getInstance().addGroupActionObserver(groupActionObserver);
        // Registers this activity so the fragment calls back into onConversationViewCreated once
        // its view exists.
        conversationFragment.setConversationViewCreated(this);
        //此回调中，@全体成员UI显示
        RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
            @Override
            public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                return true;
            }
        });

    }

    @Override
    public void onConversationViewCreated() {
        // Scoped to the fragment so it is the same MessageViewModel instance the fragment uses. It
        // is observed with the fragment's view lifecycle, which only exists after the view is
        // created.
        messageViewModel = new ViewModelProvider(conversationFragment).get(MessageViewModel.class);
        // Edit mode true hides the option and back buttons and shows Cancel; false reverses this.
        messageViewModel.IsEditStatusLiveData().observe(conversationFragment.getViewLifecycleOwner(), aBoolean -> {
            if (actionBarImgOption != null) {
                actionBarImgOption.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
            }

            tvCancel.setVisibility(aBoolean ? View.VISIBLE : View.GONE);
            actionBarImgBack.setVisibility(aBoolean ? View.GONE : View.VISIBLE);

            // The call button's tag is only a Boolean once hseJoinMeeting has run. Only a true tag
            // lets edit mode hide and restore the button, so the button stays hidden for groups
            // outside the meeting list.
            Object tag = actionBarImgCall.getTag();
            if (tag instanceof Boolean && (Boolean) tag) {
                actionBarImgCall.setVisibility(aBoolean ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        // Inflates the custom bar and caches its views. The call button gets no listener here;
        // hseJoinMeeting attaches it.
        actionBarLayout = actionBar.setActionBar(R.layout.rce_actionbar_chat);
        actionBarTitle = actionBarLayout.findViewById(R.id.tv_chat_title);
        actionBarTitleSuffix = actionBarLayout.findViewById(R.id.tv_chat_title_suffix);
        actionBarImgBack = actionBarLayout.findViewById(R.id.imgbtn_chat_back);
        actionBarImgCall = actionBarLayout.findViewById(R.id.imgBtn_actionbar_conference_call);
        actionBarImgOption = actionBarLayout.findViewById(R.id.imgbtn_chat_option);
        tvCancel = actionBarLayout.findViewById(R.id.tv_cancel);

        // Back and Cancel share one onClick path, where the fragment may consume the press first.
        actionBarImgBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        actionBarImgOption.setOnClickListener(this);
    }

    /**
     * Shows the call button only for group chats listed in the cached workbench entry with id
     * "meeting-hse". It reads the group id list, meeting id and meeting code from that entry's
     * extra JSON. A tap then either shows a tip or joins the meeting.
     */
    private void hseJoinMeeting() {
        if (groupInfo != null && conversationType == Conversation.ConversationType.GROUP && actionBarImgCall != null) {
            //从缓存获取工作台列表，只筛选出需要的数据
            String cachedData = LocalStoreUtils.getSubAppList();
            WorkbenchList workbenchList = null;
            // The sub-app list comes from local storage, not the network, so it reflects the last
            // cached workbench data.
            List<WorkbenchList> workbenchLists = JSON.parseArray(cachedData, WorkbenchList.class);
            for (WorkbenchList listItem : workbenchLists) {
                if (TextUtils.equals(listItem.id, "meeting-hse")) {
                    workbenchList = listItem;
                    break;
                }
            }

            // With no matching entry, the button is hidden and its tag is left unchanged.
            if (workbenchList == null) {
                actionBarImgCall.setVisibility(View.GONE);
                return;
            }
            String extra = workbenchList.extra;
            boolean enableTips = workbenchList.enableTips;
            String defaultTips = "请联系管理员配置~";
            // Rule: with enableTips true, the entry's tips text is used, or the default prompt if
            // it is empty. With enableTips false the tip is empty, which lets a tap go on to join.
            if (enableTips) {
                defaultTips = TextUtils.isEmpty(workbenchList.tips) ? defaultTips : workbenchList.tips;
            }else {
                defaultTips ="";
            }

            String groupId = "";
            String meetingId = "";
            String meetingPassword = "";

            // Absent keys leave their values as empty strings. Malformed JSON is printed and
            // leaves all three empty; an empty groupId then splits into no ids, which hides the
            // button.
            try {
                JSONObject jsonObject = new JSONObject(extra);
                if (jsonObject.has("groupId")) {
                    groupId = jsonObject.getString("groupId");
                }
                if (jsonObject.has("meetingId")) {
                    meetingId = jsonObject.getString("meetingId");
                }
                if (jsonObject.has("meetingCode")) {
                    meetingPassword = jsonObject.getString("meetingCode");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            String closeTips = "";

            // Unauthorized entries always carry a tip and never join. Example: authorized true,
            // enableTips false gives closeTips "" and a tap joins; authorized true, enableTips
            // true with empty tips gives the default prompt as a toast.
            if (!workbenchList.authorized) {
                closeTips = TextUtils.isEmpty(workbenchList.unauthorizedTips) ? "请联系管理员配置~" : workbenchList.unauthorizedTips;
            }else {
                closeTips = defaultTips;
            }

            //判断chatActivity打开的聊天窗，是否在后台配置的会议群组内
            List<String> groupIdList = Arrays.asList(TextUtils.split(groupId, ","));
            if (groupIdList.contains(groupInfo.getId())) {
                actionBarImgCall.setVisibility(View.VISIBLE);
                // The true tag lets the edit-mode observer restore the button after editing ends.
                actionBarImgCall.setTag(true);
                // Copies into effectively final locals so the click lambda can capture them.
                String finalCloseTips = closeTips;
                String finalMeetingId = meetingId;
                String finalMeetingPassword = meetingPassword;
                // Global debouncing drops repeated taps inside ClickUtils' shared debounce window,
                // so a double tap does not join twice.
                ClickUtils.applyGlobalDebouncing(actionBarImgCall, view -> {
                    if (!TextUtils.isEmpty(finalCloseTips)) {
                        ToastUtils.showLong(finalCloseTips);
                        return;
                    }
                    // Looks up the user service by ARouter path and fetches the current staff as
                    // JSON. The callback parses it and passes the staff name as the display name
                    // when joining through the meeting service.
                    RceUserServiceImpl service = (RceUserServiceImpl) ARouter.getInstance().build("/rceKit/UserService").navigation();
                    service.getCurrentStaffInfo(new RouterCallback<String>() {
                        @Override
                        public void callback(RouterResult<String> result) {
                            StaffInfo info = GsonUtils.fromJson(result.data, StaffInfo.class);
                            MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
                            meetingService.joinMeeting(getApplication(), finalMeetingId, finalMeetingPassword, info.getName(), false, false);
                        }
                    });
                });
            } else {
                //当前群组不在配置的会议群组内
                actionBarImgCall.setVisibility(View.GONE);
                actionBarImgCall.setTag(false);
            }
        }
    }


    /**
     * 属性加载：[conversationType][title][targetId]
     *
     * @param conversationType 会话类型
     */
    private void dispatcherConversationType(Conversation.ConversationType conversationType) {

        // Group and private types load their headers asynchronously, public services fetch their
        // info, and the system type gets a fixed title.
        if (conversationType == Conversation.ConversationType.GROUP) {
            setGroupConversationInfo(null);
        } else if (conversationType == Conversation.ConversationType.PRIVATE) {
            setPrivateConversationInfo();
        } else if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE
                || conversationType == Conversation.ConversationType.PUBLIC_SERVICE) {
            // On success, sets the title, pushes the service's menu into the input extension, and
            // hides the extension when the menu info has both input and menu disabled. A null info
            // changes nothing.
            PublicServiceTask.getInstance().getPublicServiceInfo(targetId, new SimpleResultCallback<PublicServiceInfo>() {
                @Override
                public void onSuccessOnUiThread(PublicServiceInfo publicServiceInfo) {
                    if (publicServiceInfo != null) {
                        actionBarTitle.setText(publicServiceInfo.getName());
                        PublicServiceProfile publicServiceProfile = PublicServiceTask.getInstance().transferToProfile(publicServiceInfo);
                        PublicServiceManager.getInstance().getExtensionModule().updateMenu(publicServiceProfile);
                        if (publicServiceInfo.getMenuInfo() != null && !publicServiceInfo.getMenuInfo().isInputEnable() && !publicServiceInfo.getMenuInfo().isMenuEnable()) {
                            conversationFragment.hideRongExtension();
                        }
                    }
                }
            });
        } else if (conversationType == Conversation.ConversationType.SYSTEM) {
            actionBarTitle.setText(R.string.rc_gathered_conversation_system_title);
        } else {
            // Any other type is only logged, leaving the title empty.
            RceLog.e(TAG, "dispatcherConversationType,type:" + conversationType);
        }
    }

    /**
     * 属性加载：[title][targetId][groupInfo]
     *
     * @param groupInfo 群组信息
     */
    private void setGroupConversationInfo(GroupInfo groupInfo) {
        // Always reloads, whatever the caller passes: cache first for a quick display, then
        // doFinally starts the server refresh once the cache stream ends or fails. As a result,
        // updateGroupUI may run twice.
        if (conversationType == Conversation.ConversationType.GROUP) {
            GroupTask.getInstance().getGroupInfoFromCache(targetId)
                .doFinally(() -> refreshGroupInfoFromServer(targetId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateGroupUI, e -> XLog.e("ChatActivity setGroupConversationInfo", e));
        }
    }

    /**
     * The server result goes through the same updateGroupUI path; errors are only logged.
     */
    private void refreshGroupInfoFromServer(String targetId) {
        GroupTask.getInstance().refreshGroupInfoFromServer(targetId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::updateGroupUI,
                e -> XLog.e("ChatActivity refreshGroupInfoAndMembersFromServer", e));
    }

    /**
     * Success shows the option button. GROUP_MEMBER_NOT_FOUND, or an error value of 10655, hides
     * it and shows an empty mask. Any other error leaves the header as it is.
     */
    private void refreshGroupMembersFromServer(String targetId) {
        GroupTask.getInstance().refreshGroupMembersFromServer(targetId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(members -> actionBarImgOption.setVisibility(View.VISIBLE), new RceErrorConsumer() {
                @Override
                public void accept(RceErrorCode rceErrorCode, Throwable throwable) {
                    if (rceErrorCode == RceErrorCode.GROUP_MEMBER_NOT_FOUND ||
                        (rceErrorCode != null && rceErrorCode.getValue() == 10655)) {
                        RceLog.d(TAG, "getGroupMemberFromServer: GROUP_MEMBER_NOT_FOUND: " + "isInGroup: " + false);
                        actionBarImgOption.setVisibility(View.GONE);
                        maskView.setVisibility(View.VISIBLE);
                        maskView.setText("");
                    }
                }
            });
    }

    /**
     * A null result is ignored. Otherwise the header, cached groupInfo, mask and meeting button
     * are all rebuilt from this one object.
     */
    private void updateGroupUI(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        actionBarTitle.setText(groupInfo.getName());
        title = groupInfo.getName();

        this.groupInfo = groupInfo;
        if (groupInfo.getMemberCnt() != null) {
            // Formats the member count into rce_group_num; for example, 12 members fill the
            // string's placeholder with 12.
            String peopleCount = getString(R.string.rce_group_num, groupInfo.getMemberCnt());
            actionBarTitleSuffix.setText(peopleCount);
            actionBarTitleSuffix.setVisibility(View.VISIBLE);
        } else {
            actionBarTitleSuffix.setText("");
            actionBarTitleSuffix.setVisibility(View.GONE);
        }

        // The mask set here can then be overridden: DISMISS forces it visible, and for NORMAL
        // groups the member refresh error path may show it too.
        if (shouldShowMaskView(groupInfo)) {
            maskView.setVisibility(View.VISIBLE);
        } else {
            maskView.setVisibility(View.GONE);
        }
        // getGroupStatus must be non-null here because equals is called on it. Statuses other than
        // DISMISS and NORMAL leave the option button unchanged.
        if (groupInfo.getGroupStatus().equals(GroupTask.GroupStatus.DISMISS)) {
            RceLog.d(TAG, "groupStatus dismiss");
            //群解散，隐藏选项按钮并显示遮罩
            actionBarImgOption.setVisibility(View.GONE);
            maskView.setVisibility(View.VISIBLE);
            maskView.setText("");
        } else if (groupInfo.getGroupStatus().equals(GroupTask.GroupStatus.NORMAL)) {
            RceLog.d(TAG, "groupStatus normal");
            // Every NORMAL group update triggers another member request, so the option button
            // appears only after the server confirms membership.
            refreshGroupMembersFromServer(targetId);
        }
        // Runs after this.groupInfo is assigned, since hseJoinMeeting returns early when it is
        // null.
        hseJoinMeeting();
    }

    /**
     * 属性加载：[title][targetId][staffInfo]
     */
    private void setPrivateConversationInfo() {
        // The file transfer robot gets a fixed title and no staff lookup, so staffInfo stays null
        // for it.
        if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId)) {
            actionBarTitle.setText(R.string.rce_file_transfer);
        } else {
            // Server first, falling back to cache on error; doFinally then refreshes from the
            // server once more. A deleted staff shows the mask, and nothing here hides it again.
            UserTask.getInstance().getStaffInfoFromServer(targetId)
                .onErrorResumeNext(UserTask.getInstance().getStaffInfoFromCache(targetId))
                .doFinally(() -> refreshStaffInfoFromServer(targetId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staffInfo -> {
                    ChatActivity.this.staffInfo = staffInfo;
                    actionBarTitle.setText(staffInfo.getName());
                    title = staffInfo.getName();
                    if (staffInfo.isDeleted()) {
                        maskView.setVisibility(View.VISIBLE);
                    }
                }, e -> XLog.e("ChatActivity setPrivateConversationInfo", e));
        }
    }

    /**
     * Same updates as the initial load; errors are only printed.
     */
    private void refreshStaffInfoFromServer(String targetId) {
        UserTask.getInstance().refreshStaffInfoFromServer(targetId)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(staffInfo -> {
                this.staffInfo = staffInfo;
                actionBarTitle.setText(staffInfo.getName());
                title = staffInfo.getName();
                if (staffInfo.isDeleted()) {
                    maskView.setVisibility(View.VISIBLE);
                }
            }, Throwable::printStackTrace);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The typing listener is a single global RongIMClient listener, so it is replaced on each
        // resume and cleared in onPause.
        if (conversationType == Conversation.ConversationType.PRIVATE) {
            RongIMClient.setTypingStatusListener(new RongIMClient.TypingStatusListener() {
                @Override
                public void onTypingStatusChanged(Conversation.ConversationType type, String targetId, Collection<TypingStatus> typingStatusSet) {
                    // Ignores typing events for any conversation other than this one.
                    boolean isCurConversation = type.equals(conversationType) && targetId.equals(ChatActivity.this.targetId);
                    if (isCurConversation) {
                        // Posts to the UI handler because the title view must be touched on the
                        // main thread.
                        TaskManager.getInstance().getUiHandler().post(new Runnable() {
                            @Override
                            public void run() {
                                // An empty set means typing stopped, so the stored title comes
                                // back. Only the first status is inspected; content types other
                                // than text or voice leave the title as it is.
                                int count = typingStatusSet.size();
                                if (count > 0) {
                                    String currentType = typingStatusSet.iterator().next().getTypingContentType();
                                    // Compares the typing content type with the MessageTag values
                                    // declared on TextMessage and VoiceMessage.
                                    MessageTag txtMessageTag = TextMessage.class.getAnnotation(MessageTag.class);
                                    MessageTag voiceMessageTag = VoiceMessage.class.getAnnotation(MessageTag.class);
                                    if (currentType.equals(txtMessageTag.value())) {
                                        actionBarTitle.setText(getString(R.string.rce_typing));
                                    } else if (currentType.equals(voiceMessageTag.value())) {
                                        actionBarTitle.setText(getString(R.string.rce_speaking));
                                    }
                                } else {
                                    actionBarTitle.setText(title);
                                }
                            }
                        });
                    }
                }
            });

            // On return, prefers the name in RongUserInfoManager's user info, but only once a
            // title has already been loaded.
            if (staffInfo != null && !TextUtils.isEmpty(staffInfo.getId())) {
                UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(staffInfo.getId());
                if (userInfo != null && title != null) {
                    if (!TextUtils.isEmpty(userInfo.getName())) {
                        title = userInfo.getName();
                    }
                    if (!TextUtils.isEmpty(title)) {
                        actionBarTitle.setText(title);
                    }
                }
            }
        } else if (conversationType == Conversation.ConversationType.GROUP) {

            // Posted 500 ms later on the title view; it replaces the no-op mention listener from
            // initChat. The result comes back as REQUEST_CODE_CHOOSE_MEMBER.
            actionBarTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //此回调中，显示@全体成员页面
                    RongMentionManager.getInstance().setMentionedInputListener(new IMentionedInputListener() {
                        @Override
                        public boolean onMentionedInput(Conversation.ConversationType conversationType, String targetId) {
                            Intent intent = new Intent(ChatActivity.this, ChatMentionActivity.class);
                            intent.putExtra(Const.TARGET_ID, targetId);
                            startActivityForResult(intent, REQUEST_CODE_CHOOSE_MEMBER);
                            return true;
                        }
                    });
                }
            }, 500);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        //退出移除 im 提供的TypingStatusListener 参数传 null
        RongIMClient.setTypingStatusListener(null);
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        // The fragment's onBackPressed returning true means it consumed the press, for example to
        // leave edit mode. Only when it returns false does the screen finish.
        if (viewId == R.id.imgbtn_chat_back || viewId == R.id.tv_cancel) {//退出编辑模式
            if (conversationFragment != null && !conversationFragment.onBackPressed()) {
                finish();
            }
        } else if (viewId == R.id.imgbtn_chat_option) {
            // For private chats, the name passed to the detail screen is the contact alias if set,
            // otherwise the staff name. For groups it is the group name, and for any other case it
            // is empty.
            Intent chatDetailIntent = getChatDetailIntent();
            chatDetailIntent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
            chatDetailIntent.putExtra(Const.TARGET_ID, targetId);
            String chatName = "";
            if (staffInfo != null && conversationType == Conversation.ConversationType.PRIVATE) {
                if (!TextUtils.isEmpty(staffInfo.getContactAlias())) {
                    chatName = staffInfo.getContactAlias();
                } else {
                    chatName = staffInfo.getName();
                }

            } else if (groupInfo != null && conversationType == Conversation.ConversationType.GROUP) {
                chatName = groupInfo.getName();
            }
            chatDetailIntent.putExtra(Const.NAME, chatName);
            startActivityForResult(chatDetailIntent, REQUEST_CODE_CHAT_DETAIL);
        }
    }

    /**
     * Maps the type to its detail screen. SYSTEM and any unlisted type fall through to the private
     * detail screen.
     */
    private Intent getChatDetailIntent() {
        Intent intent = new Intent();
        switch (conversationType) {
            case GROUP:
                intent.setClass(this, GroupChatDetailActivity.class);
                break;
            case PUBLIC_SERVICE:
            case APP_PUBLIC_SERVICE:
                intent.setClass(this, PublicServiceChatDetailActivity.class);
                break;
            case PRIVATE:
            default:
                intent.setClass(this, PrivateChatDetailActivity.class);
                break;
        }
        return intent;
    }

    /**
     * 处理多人通话选人、会话详情、@成员选择的返回结果
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            // Extracting the parcelable list sits in a try, so bad extras are logged instead of
            // crashing. A null list starts no call.
            if (requestCode == REQUEST_CODE_MULTI_CALL_MEMBERS) {
                ArrayList<StaffInfo> list = null;
                try {
                    list = data.getParcelableArrayListExtra("selectedContacts");
                } catch (Exception e) {
                    RceLog.d(TAG, "security audit－invalid data may cause a denial of service");
                }
                ArrayList<String> callMembers = new ArrayList<>();
                if (list != null) {
                    for (StaffInfo contactInfo : list) {
                        callMembers.add(contactInfo.getId());
                    }
                    LibCallContext.startMultiCall(ChatActivity.this, callMembers, 1);
                }
            } else if (requestCode == REQUEST_CODE_CHAT_DETAIL) {
                // A non-empty returned title replaces the stored one. The member count defaults to
                // -1 when the extra is absent, and the suffix is shown in either case.
                if (data != null) {
                    String title = data.getStringExtra(Const.TITLE);
                    int memberCount = data.getIntExtra(Const.MEMBER_COUNT, -1);
                    if (!TextUtils.isEmpty(title)) {
                        this.title = title;
                        actionBarTitle.setText(title);
                    }
                    String peopleCount = getString(R.string.rce_group_num, memberCount);
                    actionBarTitleSuffix.setVisibility(View.VISIBLE);
                    actionBarTitleSuffix.setText(peopleCount);
                } else {
                    // A RESULT_OK with no data also finishes this chat.
                    finish();
                }
            } else if (requestCode == REQUEST_CODE_CHOOSE_MEMBER) {

                // The all-members choice is inserted as a mention with user id "ALL" and the
                // localized label. Otherwise the chosen user is read from the extras, and parcel
                // errors are only logged.
                boolean isAllBlack = data.getBooleanExtra(Const.ALL_MEMBER, false);
                if (isAllBlack) {
                    UserInfo allMember = new UserInfo("ALL", getString(R.string.rce_mention_all_member), Uri.parse(""));
                    RongMentionManager.getInstance().mentionMember(allMember);
                } else {
                    try {
                        UserInfo user = data.getParcelableExtra(Const.USER_INFO);
                        RongMentionManager.getInstance().mentionMember(user);
                    } catch (Exception e) {
                        RceLog.d(TAG, "security audit－invalid data may cause a denial of service");
                    }

                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_QUIT_EDITMODE) {
            // Edit mode is left regardless of which request produced this result code.
            messageViewModel.quitEditMode();
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PresenceNotificationMessage msg) {
        // Only presence updates for the current target are kept. The message title is used as the
        // platform key, and the value is parsed into a LOGIN_STATUS.
        if (msg.getTargetId().equals(targetId)) {
            LoginStatus loginStatus = new LoginStatus(msg.getTitle(), LoginStatus.LOGIN_STATUS.fromString(msg.getValue()), msg.getUpdateDt());
            loginStatusCache.put(loginStatus.getPlatform(), loginStatus);
            ChatHelper.filterLoginState(loginStatusCache);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventStartToWebViewAc(Event.StartToWebViewAcEvent event) {
        // Menu events without an item are ignored. Otherwise the item's URL opens in
        // RceWebViewActivity.
        if (event.getPublicServiceMenuItem() == null) {
            return;
        }
        Intent intent = new Intent(this, RceWebViewActivity.class);
        intent.putExtra(Const.URL, event.getPublicServiceMenuItem().getUrl());
        startActivity(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventGroupInfoUpdate(Event.GroupInfoUpdateEvent event) {
        GroupInfo groupInfo = event.getGroupInfo();
        // Only updates for this group trigger a reload, which goes through the cache and then the
        // server.
        if (targetId.equals(groupInfo.getId())) {
            setGroupConversationInfo(groupInfo);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupChatForbiddenWords event) {
        // The isDestroyed check covers events delivered around teardown, since unregistering
        // happens only after super.onDestroy.
        if (!isDestroyed()) {
            if (maskView != null) {
                maskView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 圈子名称被编辑后，更新
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.GroupUpdateNameEvent event) {
        RceLog.i(TAG, "ChatActivity-onEventMainThread-ReceiveGroupNameChange:" + event.toString());
        // The rename applies only to this group and only when the new name is non-empty.
        if (targetId != null && targetId.equals(event.groupId) && event.getName() != null && !event.getName().isEmpty()) {
            title = event.getName();
            actionBarTitle.setText(event.getName());
        }
    }


    /**
     * 备注修改，单聊一定设置备注
     *
     * @param event event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.AliasChangedEvent event) {
        // Applies to every non-group conversation. An empty alias is ignored, so clearing an alias
        // keeps the old title.
        if (!conversationType.equals(Conversation.ConversationType.GROUP)) {
            String alias = event.getAlias();
            if (!TextUtils.isEmpty(alias)) {
                title = alias;
                actionBarTitle.setText(alias);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.PublicServiceDisabledEvent event) {
        if (event.getTargetId().equals(targetId)) {
            // Only a disabled app public service shows the dialog. It cannot be cancelled; the
            // positive button clears this conversation's messages and closes the screen, while the
            // negative button does nothing.
            if (!event.getEnable() && conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)) {
                PromptDialog dialog = PromptDialog.newInstance(this, getString(R.string.rce_pubic_service_disabled));
                dialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                    @Override
                    public void onPositiveButtonClicked() {
                        RongIM.getInstance().clearMessages(Conversation.ConversationType.APP_PUBLIC_SERVICE, event.getTargetId(), null);
                        finish();
                    }

                    @Override
                    public void onNegativeButtonClicked() {
                    }
                });
                dialog.disableCancel();
                dialog.setCancelable(false);
                dialog.show();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupTask.GroupMuteEvent event) {
        // The current user's member record is read from the local DB. It is only consulted in the
        // OPEN and CLOSE branches.
        GroupNotifyMessage groupNotifyMessage = event.getGroupNotifyMessage();
        String userId = IMTask.IMKitApi.getCurrentUserId();
        GroupMemberInfo currentUser = GroupTask.getInstance().getGroupMemberFromDb(event.getGroupId(), userId);
        if (targetId.equals(event.getGroupId())) {
            // Mute actions performed by the current user are skipped here.
            if (!event.getGroupNotifyMessage().getOperatorId().equals(IMTask.IMKitApi.getCurrentUserId())) {
                switch (groupNotifyMessage.getActionType()) {
                    // Group-wide mute: whitelisted members keep their input and everyone else is
                    // masked. When it is lifted, only blacklisted members stay masked.
                    case ACTION_MUTE_OPEN:
                        if (currentUser.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
                            maskView.setVisibility(View.GONE);
                        } else {
                            maskView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ACTION_MUTE_CLOSE:
                        if (currentUser.getMemberMuteStatus() == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                            maskView.setVisibility(View.VISIBLE);
                        } else {
                            maskView.setVisibility(View.GONE);
                        }
                        break;
                    // Per-user add or remove changes the mask only when the current user is among
                    // the target ids.
                    case ACTION_MUTE_ADD:
                        if (groupNotifyMessage.getTargetUserIds().contains(userId)) {
                            maskView.setVisibility(View.VISIBLE);
                        }
                        break;
                    case ACTION_MUTE_REMOVE:
                        if (groupNotifyMessage.getTargetUserIds().contains(userId)) {
                            maskView.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 文件消息click通知关闭当前界面
     *
     * @param finishEvent 关闭页面事件
     */
    @Subscribe
    public void onFileMessageRecordClick(com.valnovik.base.event.Event.OnFinishActivityEvent finishEvent) {
        // No thread mode is given, so this runs on the posting thread. Any OnFinishActivityEvent
        // closes this chat.
        finish();
    }

    /**
     * 是否显示输入框遮罩
     *
     * @param groupInfo 群组信息
     * @return true 显示遮罩（不能发言） false 不显示（能发言）
     */
    private boolean shouldShowMaskView(GroupInfo groupInfo) {

        // Without group info, input is masked by default.
        if (groupInfo == null) {
            return true;
        }

        boolean isInWhitelist = false;
        String userId = RongIM.getInstance().getCurrentUserId();
        GroupTask.GroupMuteStatus muteStatus = groupInfo.getGroupMuteStatus();
        List<GroupMemberInfo> groupMemberInfoList = groupInfo.getMembers();

        // Defaults to NORMAL when the user is not listed; if the user appears more than once, the
        // last matching entry wins.
        GroupTask.GroupMemberMuteStatus memberMuteStatus = GroupTask.GroupMemberMuteStatus.NORMAL;
        if (groupMemberInfoList != null) {
            for (GroupMemberInfo groupMemberInfo : groupMemberInfoList) {
                if (userId.equals(groupMemberInfo.getMemberId())) {
                    memberMuteStatus = groupMemberInfo.getMemberMuteStatus();
                }
            }
        }

        // Despite its name, isInWhitelist ends up true when the user is muted. Example: group
        // MUTE_ON with member NORMAL gives true; with member MUTE_WHITELIST it gives false.
        if (muteStatus == GroupTask.GroupMuteStatus.MUTE_ON && memberMuteStatus != GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST) {
            isInWhitelist = true;
        }

        // A blacklisted member is muted even when the group mute is off.
        if (memberMuteStatus == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
            isInWhitelist = true;
        }
        //群主或管理员在被禁言可发言
        return !groupInfo.getManagerId().equals(userId) && isInWhitelist;
    }


    private static final String SCHEME_IS_FROM_PUSH = "isFromPush";


    /**
     * Only rong: scheme URIs whose isFromPush query parameter equals "true" are reported to
     * RongPushClient.
     */
    private void uploadPushEvent(Intent intent) {
        if (intent.getData() != null && intent.getData().getScheme() != null
                && intent.getData().getScheme().equals("rong")) {
            if (intent.getData().getQueryParameter(SCHEME_IS_FROM_PUSH) != null
                    && intent.getData().getQueryParameter(SCHEME_IS_FROM_PUSH).equals("true")) {

                /*
                 *判断是否是从rong://调起的该Activity，如果是收集会话中华为通知栏点击事件
                 */
                RongPushClient.recordHWNotificationEvent(intent);
            }
        }
    }

    private void unSubscribeLoginStatus() {
        // Robots and chats whose staffInfo never loaded are skipped, so no unsubscribe is sent for
        // them.
        if (staffInfo != null && conversationType == Conversation.ConversationType.PRIVATE &&
            staffInfo.getUserType() != UserType.ROBOT) {
            // 退出界面，取消订阅好友在离线状态
            PresenceTask.getInstance().unsubscribeLoginStatus(targetId);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // When the fragment consumes back, true is returned and the default handling is skipped.
        // Otherwise finish() is called and the event still reaches super.onKeyDown.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (conversationFragment != null && !conversationFragment.onBackPressed()) {
                finish();
            } else {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleanup runs after super.onDestroy: presence unsubscribe, EventBus unregister, then the
        // group observer is removed so GroupTask drops its reference to this activity.
        unSubscribeLoginStatus();
        EventBus.getDefault().unregister(this);
        if (groupActionObserver != null) {
            GroupTask.getInstance().removeGroupActionObserver(groupActionObserver);
        }
    }
}
