/*
 * Connects the app's login flow to the RongCloud IM SDK through one shared IMTask instance. onInit
 * runs once: it configures and starts the SDK, then installs listeners for received messages,
 * connection status, user info, conversation-list gestures, and message sending and receiving.
 * Connection changes go to EventBus and to registered ConnectStateObserver instances on the UI
 * thread, and a rejected token triggers a token refresh and a reconnect. Incoming messages pass
 * through the registered ReceiveMessageRouter list, and outgoing messages pass through the
 * SendMessageRouter chain. The TaskDispatcher hooks connect with a token on login and log the SDK
 * out on relogin, logout or inactivity.
 */
package cn.rongcloud.rce.lib;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.config.model.RongIMInfo;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.UpdateStatusMessage;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.GsonBaseInfo;
import cn.rongcloud.rce.lib.net.HttpClientHelper;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.blankj.utilcode.util.ToastUtils;

import io.rong.common.CountDownTimer;
import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.ConversationListBehaviorListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.model.NewOptionsInfo;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.widget.dialog.NewOptionsPopupDialog;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MentionedInfo;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs as one of the dispatcher's tasks. It holds the observer and router lists that the SDK
 * callbacks read, and they are created in onInit.
 */
public class IMTask extends ITask {

    /**
     * The holder class is loaded on the first getInstance call, so the instance is built lazily,
     * and the JVM's class initialisation makes that build happen once even across threads.
     */
    private static class SingleTonHolder {
        private static IMTask sIns = new IMTask();
    }

    public static IMTask getInstance() {
        return SingleTonHolder.sIns;
    }

    /**
     * Both static handles stay null until onInit assigns them near its end, so code that reads
     * them must run after onInit.
     */
    public static RongIM IMKitApi;
    public static RongIMClient IMLibApi;
    /**
     * Created only in onInit, so observers added earlier are silently dropped by
     * addConnectStateObserver's null check.
     */
    private List<ConnectStateObserver> connectStateObservers;
    private ConversationClickObserver conversationClickObserver;
    /**
     * Also created only in onInit, and the add/remove methods have no null check, so they need
     * onInit to have run first.
     */
    private ArrayList<ReceiveMessageRouter> mReceiveMessageRouters;
    /**
     * Created at construction, unlike the other lists, so send routers can be registered at any
     * time, and the interceptor reads them in insertion order.
     */
    private ArrayList<SendMessageRouter> mSendMessageRouters = new ArrayList<>();
    private CountDownTimer countDownTimer;
    private Context mContext;

    private IMTask() {
    }

    /**
     * The order of steps matters: server settings come before RongIM.init, the listeners are
     * installed next, and the observer and router lists and the static SDK handles are assigned
     * near the end.
     */
    @Override
    public void onInit(Context context, TaskDispatcher dispatcher) {
        super.onInit(context, dispatcher);
        this.mContext = context;

        // The navigation, media and statistics servers are overridden only when the config
        // supplies a non-empty value, so an empty config keeps the SDK defaults.
        RongIMInfo rongIMInfo = FeatureConfigManager.getInstance().getRongIMInfo();
        if (!TextUtils.isEmpty(rongIMInfo.getNaviServer())) {
            RongIMClient.setServerInfo(rongIMInfo.getNaviServer(), rongIMInfo.getMediaServer());
        }
        if (!TextUtils.isEmpty(rongIMInfo.getStatsServer())) {
            RongIMClient.setStatisticDomain(rongIMInfo.getStatsServer());
        }
        RongIMClient.getInstance().setReconnectKickEnable(false);
        RongIM.init(MultiDexApp.getApp(), rongIMInfo.getAppKey());

        RLog.e(HttpClientHelper.class.getSimpleName(), "RongIM初始化");
        // A login restored from the cache posts SyncStartEvent once its token is cached.
        if (!EventBus.getDefault().isRegistered(this)) {
            // EventBus throws when the same subscriber registers twice, so this check lets onInit
            // run again without failing.
            EventBus.getDefault().register(this);
        }
        // Every router is called even after one returns true, and any true marks the message as
        // processed. For example, routers returning false then true give true, and the mention
        // check is then skipped.
        RongIM.addOnReceiveMessageListener(new RongIMClient.OnReceiveMessageWrapperListener() {
            @Override
            public boolean onReceived(final Message message, int i, boolean b, boolean b1) {
                RceLog.d(TAG, "onReceive:" + message.getObjectName());
                boolean isProcess = false;
                for (ReceiveMessageRouter router : mReceiveMessageRouters) {
                    if (router.onReceived(message, i, b, b1)) {
                        isProcess = true;
                    }
                }
                if (!isProcess) {
                    // handleMentionedMessage returns false on every path, so when no router
                    // handles the message the listener reports false.
                    isProcess = handleMentionedMessage(message);
                }

                RceLog.d(TAG, "onReceive isProcess:" + isProcess);
                return isProcess;
            }
        });
        // Each status change is posted to EventBus at once, and the observers are called later on
        // the UI thread. The status then picks one follow-up: a token refresh, a relogin, or a
        // connect-success report.
        RongIM.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(final ConnectionStatus connectionStatus) {
                RceLog.d(TAG, "onChanged : " + connectionStatus);
                EventBus.getDefault().post(new Event.IMConnectionStatusChangeEvent(connectionStatus));
                // The observer list is read when the Runnable runs, so an observer added or
                // removed before then changes who gets this status.
                dispatcher.getUiHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        for (ConnectStateObserver observer : connectStateObservers) {
                            observer.onChanged(connectionStatus);
                        }
                    }
                });
                // For a rejected token the flow is: refresh it through AuthTask, cache the new
                // token first so resumeConnect reuses it, then reconnect. Both outcomes of that
                // reconnect are sent back to the dispatcher.
                if (connectionStatus.equals(ConnectionStatus.TOKEN_INCORRECT)) {
                    AuthTask.getInstance().refreshToken(new SimpleResultCallback<String>() {
                        @Override
                        public void onSuccessOnUiThread(final String token) {
                            CacheTask.getInstance().cacheToken(token);
                            RongIM.connect(token, new RongIMClient.ConnectCallback() {
                                @Override
                                public void onSuccess(String s) {
                                    dispatcher.connectSuccess(s);
                                }

                                @Override
                                public void onError(RongIMClient.ConnectionErrorCode e) {
                                    Log.e(TAG, "connectChange refresh connect onError: " + e);
                                    // This branch only logs. A rejected refreshed token falls
                                    // through to the else branch below like any other non-blocked
                                    // error.
                                    if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT)) {
                                        Log.e(TAG, "onError: RC_CONN_TOKEN_INCORRECT");
                                    }
                                    if (e.equals(RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED)) {
                                        // 服务端验证该帐户已经被屏蔽了，无法正常提供服务。
                                        dispatcher.connectFail(e);
                                    } else {
                                        // For any error except a blocked account, the connection
                                        // still counts as successful when the SDK reports a
                                        // non-empty current user id. A null or empty id reports
                                        // the error instead.
                                        String uid = RongIMClient.getInstance().getCurrentUserId();
                                        if (uid != null && !uid.isEmpty()) {
                                            dispatcher.connectSuccess(uid);
                                        } else {
                                            dispatcher.connectFail(e);
                                        }
                                    }
                                }

                                @Override
                                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                                }
                            });
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                            super.onFailOnUiThread(rceErrorCode);
                            // Only USER_NEED_LOGIN is turned into a kicked-offline status event,
                            // so listeners of that event handle it the same way as a login from
                            // another device. Other refresh errors stop after the superclass
                            // handler.
                            if (rceErrorCode == RceErrorCode.USER_NEED_LOGIN) {
                                EventBus.getDefault().post(new Event.IMConnectionStatusChangeEvent(ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT));
                            }
                        }
                    });
                } else if (connectionStatus.equals(ConnectionStatus.CONN_USER_BLOCKED)) {
                    // A blocked account arriving as a status goes to relogin with the
                    // account-disabled type. The same block arriving as a connect error goes
                    // through connectFail instead.
                    dispatcher.reLogin(ReLoginType.TYPE_ACCOUNT_DISABLE);
                } else if (connectionStatus.equals(ConnectionStatus.CONNECTED)) {
                    // A CONNECTED status reports success with whatever user id the SDK currently
                    // holds.
                    dispatcher.connectSuccess(RongIMClient.getInstance().getCurrentUserId());
                }
            }
        });

        // The provider always returns null and fills the SDK's user cache later through
        // refreshUserInfoCache, once the asynchronous lookup finishes on the UI thread.
        RongUserInfoManager.getInstance().setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(final String userID) {
                RceLog.e("IMTask", "setUserInfoProvider 用户数据");
                if (TextUtils.isEmpty(userID)) {
                    // An empty id throws instead of returning null, so any caller that asks with
                    // an empty id gets an exception.
                    throw new RuntimeException("userId can't be null");
                }
                // The file-transfer robot is looked up as a robot user. Its portrait falls back to
                // an avatar generated from its name and id, and it gets no alias.
                if (userID.equals(FeatureConfigManager.getInstance().getFileTransferRobotId())) {
                    UserTask.getInstance().getRobotUserInfo(
                            FeatureConfigManager.getInstance().getFileTransferRobotId(),
                            new SimpleResultCallback<UserBasicInfo>() {
                                @Override
                                public void onSuccessOnUiThread(UserBasicInfo basicInfo) {
                                    Uri uri = TextUtils.isEmpty(basicInfo.getPortraitUrl()) ?
                                            Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(
                                                    basicInfo.getName(), basicInfo.getId())) :
                                            Uri.parse(basicInfo.getPortraitUrl());
                                    String name = basicInfo.getName();
                                    UserInfo userInfo = new UserInfo(userID, name, uri);
                                    RongIM.getInstance().refreshUserInfoCache(userInfo);
                                }
                            });
                }else {
                    UserTask.getInstance().getStaffInfo(userID, new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo staffInfo) {
                            // Only the approval robot skips both the generated avatar and the
                            // isolation check. With no portrait URL it gets an empty Uri.
                            boolean isRobot = staffInfo.getId().equals(FeatureConfigManager.getInstance().getApprovalRobotId());
                            Uri uri;
                            String contactAlias = "";
                            if (isRobot) {
                                uri = Uri.parse(TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? "" : staffInfo.getPortraitUrl());
                            } else {
                                if (TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                                    uri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(staffInfo));
                                } else {
                                    uri = Uri.parse(staffInfo.getPortraitUrl());
                                    RceLog.d(IMTask.class.getSimpleName(), "Scheme: " + uri.getScheme());
                                    RceLog.d(IMTask.class.getSimpleName(), "Host: " + uri.getHost());
                                    RceLog.d(IMTask.class.getSimpleName(), "Port: " + uri.getPort());
                                    // The URL is replaced by the isolation result only when the
                                    // result is not intercepted. An intercepted result keeps the
                                    // original portrait URL.
                                    NetIsolationUtil.IsolationResult result = NetIsolationUtil.isIMIsolationDetection(uri.toString());
                                    if (!result.isIntercept()) {
                                        uri = Uri.parse(result.getUrl());
                                    }
                                }
                            }
                            UserInfo userInfo = new UserInfo(userID, staffInfo.getName(), uri);
                            // A null alias becomes the empty string, so setAlias always receives a
                            // non-null value.
                            if (staffInfo.getContactAlias() != null) {
                                contactAlias = staffInfo.getContactAlias();
                            }
                            userInfo.setAlias(contactAlias);
                            RceLog.d(IMTask.class.getSimpleName(), "portraitUrl: " + uri.toString());
                            RongIM.getInstance().refreshUserInfoCache(userInfo);
                        }
                    });
                }
                return null;
            }
        }, true);

        // The same three conversation types are passed to both the kit and the feature config, so
        // read receipts stay consistent between them.
        Conversation.ConversationType[] readTypes = {Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP, Conversation.ConversationType.ENCRYPTED};
        RongIM.getInstance().setReadReceiptConversationTypeList(readTypes);
        RongIM.getInstance().enableNewComingMessageIcon(true);
        RongIM.getInstance().enableUnreadMessageIcon(true);
        RongConfigCenter.featureConfig().enableReference(true);
        RongConfigCenter.featureConfig().enableReadReceipt(readTypes);
        // The portrait-click and click callbacks defer to the single ConversationClickObserver
        // when one is set. They return false when none is set, which leaves the kit's own handling
        // in place.
        RongConfigCenter.conversationListConfig().setBehaviorListener(new ConversationListBehaviorListener() {
            @Override
            public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                if (conversationClickObserver != null) {
                    return conversationClickObserver.onConversationPortraitClick(context, conversationType, targetId);
                }
                return false;
            }

            @Override
            public boolean onConversationPortraitLongClick(Context context, Conversation.ConversationType conversationType, String targetId) {
                // A long press on a portrait is never handled here.
                return false;
            }

            @Override
            public boolean onConversationLongClick(Context context, View view, final BaseUiConversation uiConversation) {
                // The menu's state, such as pinned, muted or gathered, is read once when the menu
                // opens. The option handlers use these captured values, not the state at click
                // time.
                final Conversation conversation = uiConversation.mCore;
                final String targetId = conversation.getTargetId();
                final Conversation.ConversationType conversationType = conversation.getConversationType();
                final boolean isTop = conversation.isTop();
                final boolean isGather = uiConversation instanceof GatheredConversation;
                final boolean isMute = conversation.getNotificationStatus() == Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;

                String[] titles;
                int[] ids;

                // Gathered and encrypted conversations get a one-item menu, so only case 0 can be
                // chosen for them. Other conversations get three items, and their indexes match
                // the switch below: 0 toggles pinning, 1 toggles mute, 2 deletes.
                if (isGather || (conversation.getConversationType().equals(Conversation.ConversationType.ENCRYPTED))) {
                    titles = new String[]{context.getResources().getString(R.string.rc_conversation_list_dialog_remove)};
                    ids = new int[]{
                            R.drawable.rc_msg_delete
                    };
                } else {
                    String restoreTop = context.getResources().getString(context.getResources().
                            getIdentifier("rce_conversation_list_dialog_cancel_top", "string", context.getPackageName()));
                    String setTop = context.getResources().getString(context.getResources().
                            getIdentifier("rce_conversation_list_dialog_set_top", "string", context.getPackageName()));
                    String deleteConversation = context.getResources().getString(context.getResources().
                            getIdentifier("rce_conversation_list_dialog_remove", "string", context.getPackageName()));

                    titles = new String[]{
                            isTop ? restoreTop : setTop,
                            isMute ? context.getString(R.string.rce_cancel_notify_mute) : context.getString(R.string.rce_notify_mute),
                            deleteConversation
                    };
                    ids = new int[]{
                            isTop ? R.drawable.rc_msg_cancel_topping : R.drawable.rc_msg_topping,
                            isMute ? R.drawable.rc_cancel_do_not_disturb : R.drawable.rc_do_not_disturb,
                            R.drawable.rc_msg_delete
                    };
                }

                List<NewOptionsInfo> optionsList = new ArrayList<>();
                NewOptionsInfo optionsInfo;
                // The titles and ids arrays are built with equal lengths in both branches, which
                // keeps titles[i] paired with ids[i].
                for (int i = 0; i < titles.length; i++) {
                    optionsInfo = new NewOptionsInfo();
                    optionsInfo.optionName = titles[i];
                    optionsInfo.imgId = ids[i];
                    optionsList.add(optionsInfo);
                }
                NewOptionsPopupDialog.newInstance(context, optionsList)
                        .setOptionsPopupDialogListener(new NewOptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                // Case 0 depends on the conversation. Encrypted: remove it, then
                                // sync its read status up to its sent time. Gathered: remove every
                                // conversation of that type. Otherwise: toggle pinning.
                                switch (which) {
                                    case 0:
                                        if (conversation.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)) {
                                            IMCenter.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean b) {
                                                    if (b) {
                                                        RongIMClient.getInstance().syncConversationReadStatus(conversation.getConversationType(),
                                                                conversation.getTargetId(), conversation.getSentTime(), null);
                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            });
                                        } else if (isGather) {
                                            // The list is fetched filtered by the gathered
                                            // conversation's type, and each entry is removed
                                            // without a callback, so single failures go
                                            // unreported.
                                            RongIM.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
                                                @Override
                                                public void onSuccess(List<Conversation> conversations) {
                                                    if (conversations != null && conversations.size() > 0) {
                                                        for (Conversation conversation : conversations) {
                                                            IMCenter.getInstance().removeConversation(conversation.getConversationType(), conversation.getTargetId(), null);
                                                        }
                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {

                                                }
                                            }, conversation.getConversationType());
                                        } else {
                                            // 置顶
                                            setConversationToTopForRCE(conversation, !isTop, new BooleanResultCallback() {
                                                @Override
                                                public void onTrueOnUiThread() {
                                                    // The server-side pin has been accepted at this
                                                    // point, and setItemTopStatus applies the same value
                                                    // to the local conversation after a short delay.
                                                    setItemTopStatus(conversation.getConversationType(), conversation.getTargetId(), !isTop);
                                                }

                                                @Override
                                                public void onFalseOnUiThread(RceErrorCode errorCode) {
                                                    super.onFalseOnUiThread(errorCode);
                                                    ToastUtils.showShort("设置失败");
                                                }
                                            });
                                        }
                                        break;
                                    // isMute is the state when the menu opened, and
                                    // switchConversationNotifyStatus sets the opposite state.
                                    case 1:
                                        // 消息免打扰
                                        switchConversationNotifyStatus(isMute, targetId, conversationType);
                                        break;
                                    case 2:
                                        // 删除：先取消置顶，再移除会话
                                        setConversationToTopForRCE(conversation, false, new BooleanResultCallback() {
                                            @Override
                                            public void onTrueOnUiThread() {
                                                // Deletion continues only on a true result from the
                                                // server-side unpin. Then the local pin is cleared,
                                                // the conversation is removed, and its read status
                                                // is synced, each step waiting for the one before it
                                                // to succeed.
                                                RongIM.getInstance().setConversationToTop(conversation.getConversationType(), conversation.getTargetId(), false, false, new RongIMClient.ResultCallback<Boolean>() {
                                                    @Override
                                                    public void onSuccess(Boolean aBoolean) {
                                                        IMTask.getInstance().removeConversation(
                                                                conversation.getConversationType(),
                                                                conversation.getTargetId(), new RongIMClient.ResultCallback<Boolean>() {
                                                                    @Override
                                                                    public void onSuccess(Boolean aBoolean) {
                                                                        if (aBoolean) {
                                                                            // The read status is synced only when removal
                                                                            // reports true. It uses the conversation's sent time
                                                                            // from when the menu opened.
                                                                            RongIMClient.getInstance().syncConversationReadStatus(
                                                                                    conversation.getConversationType(), conversation.getTargetId(),
                                                                                    conversation.getSentTime(), null
                                                                            );
                                                                        }
                                                                    }

                                                                    @Override
                                                                    public void onError(RongIMClient.ErrorCode errorCode) {

                                                                    }
                                                                });
                                                    }

                                                    @Override
                                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                                        ToastUtils.showShort(errorCode.msg);
                                                    }
                                                });
                                            }
                                        });
                                        break;
                                }
                            }
                        })
                        .show();
                // Returning true tells the kit that the long press was handled, so it shows no
                // menu of its own.
                return true;
            }

            @Override
            public boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation) {
                if (conversationClickObserver != null) {
                    return conversationClickObserver.onConversationClick(context, view, baseUiConversation);
                }
                return false;
            }
        });
        // The observer and router lists and the static SDK handles are assigned here, after the
        // listeners above are installed.
        connectStateObservers = new ArrayList<>();
        IMKitApi = RongIM.getInstance();
        IMLibApi = RongIMClient.getInstance();
        mReceiveMessageRouters = new ArrayList<>();
        // UpdateStatusMessage is registered as a custom message type so the SDK can parse it.
        RongIMClient.registerMessageType(UpdateStatusMessage.class);
        IMLibApi.setRLogLevel(5);

        // Installs the message interceptor, which reads mSendMessageRouters each time a message is
        // sent.
        setSendMessageListener();
        IMCenter.getInstance().addMessageEventListener(new MessageEventListener() {
            @Override
            public void onSendMediaMessage(SendMediaEvent sendMediaEvent) {

            }

            @Override
            public void onSendMessage(SendEvent sendEvent) {
                // A send that fails with the sensitive-word block has its stored status set to
                // READ, and that status is saved through IMCenter. No other event or error code is
                // acted on.
                if (sendEvent.getEvent() == 2) {
                    if (sendEvent.getCode() == RongIMClient.ErrorCode.RC_MSG_BLOCKED_SENSITIVE_WORD) {
                        sendEvent.getMessage().setSentStatus(Message.SentStatus.READ);
                        IMCenter.getInstance().setMessageSentStatus(sendEvent.getMessage(), null);
                    }
                }
            }

            @Override
            public void onInsertMessage(InsertEvent insertEvent) {

            }

            @Override
            public void onDeleteMessage(DeleteEvent deleteEvent) {

            }

            @Override
            public void onClearMessages(ClearEvent clearEvent) {

            }

            @Override
            public void onDownloadMessage(DownloadEvent downloadEvent) {

            }

            @Override
            public void onRecallEvent(RecallEvent recallEvent) {

            }

            @Override
            public void onRefreshEvent(RefreshEvent refreshEvent) {

            }
        });
    }

    /**
     * 设置会话的免打扰状态
     */
    private void switchConversationNotifyStatus(boolean isMute, final String targetId, final Conversation.ConversationType conversationType) {
        // The new status is the opposite of isMute. For example, isMute true gives NOTIFY and
        // false gives DO_NOT_DISTURB.
        final Conversation.ConversationNotificationStatus notificationStatus =
                isMute ? Conversation.ConversationNotificationStatus.NOTIFY : Conversation.ConversationNotificationStatus.DO_NOT_DISTURB;

        // On success an update event asks the conversation list to refresh. On failure the SDK's
        // error message is shown as a toast.
        RongIM.getInstance().setConversationNotificationStatus(conversationType, targetId,
                notificationStatus, new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                    @Override
                    public void onSuccess(Conversation.ConversationNotificationStatus conversationNotificationStatus) {
                        EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.OnUpdateConversationListEvent());
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        ToastUtils.showShort(errorCode.getMessage());
                    }
                });
    }

    /**
     * When the conversation-status feature is on, the server-side pin goes through
     * ConversationTask. When it is off, the callback is told success directly, so callers go on to
     * their local steps as if the server step passed.
     */
    private void setConversationToTopForRCE(Conversation conversation, boolean isTop, BooleanResultCallback conversationStatue) {
        if (FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus()) {
            ConversationTask.getInstance().setConversationTop(conversation.getConversationType(), conversation.getTargetId(), isTop, conversationStatue);
        } else {
            // A null callback is allowed when the feature is off. When it is on, the callback is
            // passed to ConversationTask unchanged.
            if (conversationStatue != null) {
                conversationStatue.onSuccess(true);
            }
        }
    }

    private void setItemTopStatus(final io.rong.imlib.model.Conversation.ConversationType conversationType, final String targetId, final boolean isCheck) {
        // A timer whose tick interval equals its length fires onFinish once after 300 ms, and
        // onTick does nothing. It is created from the UI-thread callback, and onFinish runs on
        // that thread's looper.
        new android.os.CountDownTimer(300L, 300L) {// 延时 300ms 后再设置置顶
            @Override
            public void onTick(long millisUntilFinished) {

            }

            @Override
            public void onFinish() {
                RceLog.d("setConversationToTop," + "targetId:" + targetId, "isCheck:" + isCheck + " value: start");
                // This sets the local pin on the conversation with the new value. On success the
                // conversation is fetched again, and either result of that fetch is only logged.
                RongIM.getInstance().setConversationToTop(conversationType, targetId, isCheck, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean value) {
                        RceLog.d("setConversationToTopSuccess," + "targetId:" + targetId, "isCheck:" + isCheck + " value:" + value);
                        RongIM.getInstance().getConversation(conversationType, targetId, new RongIMClient.ResultCallback<io.rong.imlib.model.Conversation>() {
                            @Override
                            public void onSuccess(io.rong.imlib.model.Conversation conversation) {
                                RceLog.d("setConversationToTopSuccess," + "targetId:" + targetId, "isCheck:" + isCheck + " value:");
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode errorCode) {
                                RceLog.d("setConversationToTopSuccess," + "targetId:" + targetId, "isCheck:" + isCheck + " value:");
                            }
                        });
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // A failed local pin shows a toast and logs the error code. The
                        // server-side pin set earlier is left as it is.
                        ToastUtils.showShort("设置失败");
                        RceLog.d("setConversationToTopFailed," + "targetId:" + targetId, "isCheck:" + isCheck + " value:" + errorCode);
                    }
                });
            }
        }.start();
    }

    /**
     * The connect callback is null, so the result of this connection reaches the app only through
     * the connection status listener installed in onInit.
     */
    @Override
    public void onLoginSuccess(String token, StaffInfo currentUserInfo) {
        RceLog.i(TAG, "onLoginSuccess, do connect");
        RongIM.connect(token, null);
    }


    /**
     * Relogin, logout and inactivity all do the same thing: they log the SDK out.
     */
    @Override
    public void onReLogin(ReLoginType type) {
        RceLog.d(TAG, "onReLogin");
        RongIM.getInstance().logout();
    }

    @Override
    public void onLogout() {
        RceLog.d(TAG, "onLogout");
        RongIM.getInstance().logout();
    }

    @Override
    public void onInactive() {
        RceLog.d(TAG, "onInactive");
        RongIM.getInstance().logout();
    }

    /**
     * Only a blocked account is handled here: login is failed with USER_BLOCKED and every cache is
     * cleared. Other connect errors are ignored by this task.
     */
    @Override
    public void onConnectFail(RongIMClient.ConnectionErrorCode errorCode) {
        if (errorCode.equals(RongIMClient.ConnectionErrorCode.RC_CONN_USER_BLOCKED)) {
            taskDispatcher.loginFail(RceErrorCode.USER_BLOCKED, null);
            CacheTask.getInstance().clearAllCache();
        }
    }

    /**
     * Delivered on the main thread because the subscription asks for ThreadMode.MAIN, and it
     * reconnects with the cached token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(cn.rongcloud.rce.lib.model.Event.SyncStartEvent event) {
        resumeConnect();
    }

    /**
     * Reconnects with the last cached token, which the token-refresh path updates before it
     * reconnects. The result again arrives only through the status listener.
     */
    public void resumeConnect() {
        RongIM.connect(CacheTask.getInstance().getToken(), null);
    }

    /**
     * Does nothing before onInit creates the list, so observers added that early never receive a
     * status.
     */
    public void addConnectStateObserver(ConnectStateObserver connectStateObserver) {
        if (connectStateObservers != null)
            connectStateObservers.add(connectStateObserver);
    }

    public void removeConnectStateObserver(ConnectStateObserver connectStateObserver) {
        if (connectStateObservers != null) {
            connectStateObservers.remove(connectStateObserver);
        }
    }

    /**
     * Routers are called in insertion order, and the same router added twice is called twice.
     */
    public void addReceiveMessageRouter(ReceiveMessageRouter receiveMessageRouter) {
        mReceiveMessageRouters.add(receiveMessageRouter);
    }

    public void removeReceiveMessageRouter(ReceiveMessageRouter receiveMessageRouter) {
        mReceiveMessageRouters.remove(receiveMessageRouter);
    }

    /**
     * The order of addition sets the order of the chain in interceptOnSendMessage, because each
     * router receives the message returned by the one before it.
     */
    public void addSendMessageRouter(SendMessageRouter sendMessageRouter) {
        mSendMessageRouters.add(sendMessageRouter);
    }

    public void removeSendMessageRouter(SendMessageRouter sendMessageRouter) {
        mSendMessageRouters.remove(sendMessageRouter);
    }

    public void removeConversation(Conversation.ConversationType conversationType, String targetId, RongIMClient.ResultCallback<Boolean> callback) {
        IMCenter.getInstance().removeConversation(conversationType, targetId, callback);
    }

    /**
     * Returning true marks the message as processed. All routers are still called for every
     * message.
     */
    public interface ReceiveMessageRouter {
        boolean onReceived(Message message, int i, boolean b, boolean b1);
    }

    /**
     * onSend returns the message for the next router, or null to stop the send. onSent returns
     * true to intercept, and then the routers after it are not called.
     */
    public interface SendMessageRouter {
        Message onSend(Message message);

        boolean onSent(Message message);
    }

    /**
     * Called on the UI thread through the dispatcher's handler, after the matching EventBus status
     * event has been posted.
     */
    public interface ConnectStateObserver extends ITaskObserver {
        void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus);
    }

    /**
     * The single observer set here decides portrait taps and conversation taps, and returning
     * false leaves the kit's default handling in place.
     */
    public interface ConversationClickObserver extends ITaskObserver {
        boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId);
        boolean onConversationClick(Context context, View view, BaseUiConversation baseUiConversation);
    }

    public void removeAllEncryptedConversaion(final HttpClientHelper.Callback<GsonBaseInfo> callback) {
    }

    /**
     * 判断当前用户是不是被封
     */
    public boolean isAccountBlocked() {
        // Logs the SDK's current status before comparing it, so the log shows the value the result
        // was based on.
        RceLog.i("RongIMClient", "isAccountBlocked-status:" + RongIMClient.getInstance().getCurrentConnectionStatus());
        return RongIMClient.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONN_USER_BLOCKED);
    }

    /**
     * Only one click observer is kept, so adding another replaces the previous one.
     */
    public void addConversationClickObserver(ConversationClickObserver conversationClickObserver) {
        this.conversationClickObserver = conversationClickObserver;
    }

    /**
     * Clears the observer whatever argument is passed, including when it is not the registered
     * one.
     */
    public void removeConversationClickObserver(ConversationClickObserver conversationClickObserver) {
        this.conversationClickObserver = null;
    }


    private boolean handleMentionedMessage(Message message) {
        if (message.getContent().getMentionedInfo() != null) {
            MentionedInfo mentionedInfo = message.getContent().getMentionedInfo();
            if (mentionedInfo.getType().equals(MentionedInfo.MentionedType.ALL)) {
                // @所有人消息，暂不处理
            } else if (mentionedInfo.getType().equals(MentionedInfo.MentionedType.PART)) {
                List<String> userList = mentionedInfo.getMentionedUserIdList();
                if (userList != null && userList.contains(RongIMClient.getInstance().getCurrentUserId())) {
                    // @自己的消息，暂不处理
                }
            }
        }
        return false;
    }

    /**
     * set message interceptor for received and sent messages
     */
    private void setSendMessageListener() {
        // The received-message interceptor deals only with group member change notices, and the
        // send interceptors run the router chain. Returning true stops the kit from handling that
        // message any further.
        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptReceivedMessage(Message message, int i, boolean b, boolean b1) {
                MessageContent contect = message.getContent();
                if (contect instanceof GroupMemberChangedNotifyMessage) {
                    GroupMemberChangedNotifyMessage groupMemberChangedNotifyMessage = (GroupMemberChangedNotifyMessage) contect;
                    GroupMemberChangedNotifyMessage.GroupActionType actionType = groupMemberChangedNotifyMessage.getActionType();
                    // Only quit and kick actions are filtered, and only when both the target list
                    // and the operator id are present. Otherwise the notice is kept.
                    if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_QUIT || actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_KICK) {
                        List<String> targetIds = groupMemberChangedNotifyMessage.getTargetUserIds();
                        String operatorId = groupMemberChangedNotifyMessage.getOperatorId();

                        if (targetIds != null && operatorId != null) {
                            // A missing manager id becomes the empty string so the comparison
                            // below does not fail.
                            String managerId = GroupTask.getInstance().getGroupManagerId(groupMemberChangedNotifyMessage.getGroupId());
                            if (managerId == null) {
                                managerId = "";
                            }
                            String currentId = RongIM.getInstance().getCurrentUserId();
                            boolean isInTargetId = false;
                            // The notice concerns the current user when they are the operator, the
                            // group manager, or one of the targets. For example, if A kicks B and
                            // the current user C is neither manager nor target, the notice is
                            // dropped.
                            if (operatorId.equals(currentId) || managerId.equals(currentId)) {
                                isInTargetId = true;
                            }

                            for (String id : targetIds) {// 自己是否在变动的成员中
                                if (id.equals(currentId)) {
                                    isInTargetId = true;
                                    break;
                                }
                            }

                            if (!isInTargetId) { // 变动与自己无关，删除这条通知消息
                                final Message[] messages = {message};
                                // The dropped notice is also deleted on the server. Only after
                                // that succeeds are up to three history messages of the group
                                // fetched.
                                RongIM.getInstance().deleteRemoteMessages(message.getConversationType(), message.getTargetId(), messages, new RongIMClient.OperationCallback() {
                                    @Override
                                    public void onSuccess() {
                                        IMLibApi.getHistoryMessages(Conversation.ConversationType.GROUP, message.getTargetId(), -1, 3, new RongIMClient.ResultCallback<List<Message>>() {
                                            @Override
                                            public void onSuccess(List<Message> messages) {
                                                // An empty history means the notice was the only
                                                // message, so the group conversation is removed.
                                                // Otherwise an event carrying the group id and the
                                                // notice's message id is posted.
                                                if (messages == null || messages.size() == 0) {
                                                    IMTask.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                                                } else {
                                                    EventBus.getDefault().post(new cn.rongcloud.rce.lib.model.Event.GroupMemberChangeEvent(
                                                            message.getTargetId(), message.getMessageId()));
                                                }
                                            }

                                            @Override
                                            public void onError(RongIMClient.ErrorCode errorCode) {
                                                RceLog.e(TAG, errorCode.getMessage());
                                            }
                                        });
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        RceLog.e(TAG, errorCode.getMessage());
                                    }
                                });
                                // The notice is intercepted at once, before the asynchronous
                                // deletion finishes.
                                return true;
                            }
                        }
                    } else if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_UNSUPPORT) {
                        // Unsupported actions remove the group conversation and are always
                        // intercepted.
                        IMTask.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean interceptOnSendMessage(Message message) {
                // A null from onSend stops the send, including a null from the last router. Each
                // returned message goes only to the next router, never back to the kit.
                for (SendMessageRouter router : mSendMessageRouters) {
                    // With routers R1 and R2, if R1 returns null, this check stops the loop before
                    // R2 is called. If only R2 returns null, the check after the loop catches it.
                    // With no routers, a non-null message is never intercepted.
                    if (message == null) {
                        return true;
                    }
                    message = router.onSend(message);
                }
                return message == null;

            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                // The first router that returns true intercepts the message, and the routers after
                // it are not called.
                for (SendMessageRouter router : mSendMessageRouters) {
                    if (router.onSent(message)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * is staff
     */
    private boolean isStaff(StaffInfo staffInfo) {
        // Returns false for a null StaffInfo, and true only when the user type is STAFF.
        return staffInfo != null && staffInfo.getUserType() == UserType.STAFF;
    }
}
