/*
 * Conversation-list screen built on the IM kit's list fragment, with a login-status header bar
 * above the list. In onViewCreated it registers click, connect-state and conversation-state
 * observers on the shared IMTask and ConversationTask singletons; onDestroyView removes them and
 * drops the EventBus registration made in onCreateView. Whenever the client is connected it
 * fetches each conversation's mute and pin flags from the server and writes any that differ from
 * the local list back through the IM SDK after a short delay. It also replays a recently stored
 * offline-push tap, sends some conversation clicks to custom screens, and reacts to EventBus
 * events by reloading the list or clearing unread counts.
 */
package cn.rongcloud.rce.kit.ui.chat;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import cn.rongcloud.group.GroupJoinApprovalListActivity;
import cn.rongcloud.rce.kit.ui.widget.LoginStatusBar;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.ConversationTask;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.model.ConversationInfo;
import cn.rongcloud.rce.lib.model.Event;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.mmkv.MMKVUtils;

import io.rong.imkit.RongIM;
import io.rong.imkit.conversationlist.ConversationListAdapter;
import io.rong.imkit.conversationlist.ConversationListFragment;
import io.rong.imkit.conversationlist.model.BaseUiConversation;
import io.rong.imkit.conversationlist.model.GatheredConversation;
import io.rong.imkit.conversationlist.viewmodel.ConversationListViewModel;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 会话列表页
 */
public class ChatsFragment extends ConversationListFragment implements Observer<List<BaseUiConversation>> {
    private final String TAG = getClass().getSimpleName();

    /**
     * Obtained in onViewCreated and used only by the update-list event, which reloads
     * conversations through it.
     */
    private ConversationListViewModel mConversationListViewModel;
    /**
     * Set on the first call to dealOfflinePushClick, so stored push info is handled at most once
     * per fragment instance, even if its view is created again.
     */
    private boolean dealOfflineNotification = false;

    /**
     * Static, so it is shared by every instance: set true at the end of onViewCreated and false in
     * onDestroyView, so it reflects whichever instance changed it last.
     */
    public static boolean isCreate = false;

    //会话列表头部提示条，用来提示登录的端类型
    private LoginStatusBar loginStatusBar;
    /**
     * Resolved through ARouter on the first click of the matching service conversation, then
     * reused.
     */
    private SubAppService subAppService;
    /**
     * Delay in milliseconds before each mute or pin write; the timers below use it as both total
     * time and tick interval, so onFinish runs once after about 300 ms.
     */
    private final int ITEM_CONVERSATION_STATUS_TIME = 300;

    /**
     * Records an analytics event only for APP_PUBLIC_SERVICE conversations: target "abc" is logged
     * under the key "assistant##abc", with the conversation title as the value.
     */
    private void statisticConversationClick(Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.APP_PUBLIC_SERVICE) {
            EasyStatisticsManager.onEvent("assistant##" + conversation.getTargetId(), conversation.getConversationTitle());
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered here and unregistered at the end of onDestroyView, so the @Subscribe methods
        // below only receive events while the view exists.
        EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        addHeaderView();
        // Scoped to this fragment, so it is discarded together with the fragment.
        mConversationListViewModel = new ViewModelProvider(this).get(ConversationListViewModel.class);
        //注册点击监听器
        IMTask imTask = IMTask.getInstance();
        if (imTask != null) {
            imTask.addConversationClickObserver(conversationClickObserver);
            imTask.addConnectStateObserver(connectStateObserver);
        } else {
            RceLog.e(TAG, "imTask addConversationClickObserver but imTask or conversationClickObserver is null");
        }
        //注册会话状态监听器
        ConversationTask conversationTask = ConversationTask.getInstance();
        if (conversationTask != null) {
            conversationTask.addConversationStateChangedObserver(conversationStateChangedObserver);
            // Only asks the server for conversation state when already connected; otherwise
            // connectStateObserver makes the same request once a CONNECTED status arrives.
            if (RongIM.getInstance().getCurrentConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                requestConversationListState(conversationTask);
            } else {
                Log.e(TAG, "onViewCreated: request conversation list state,but im not connect");
            }
        } else {
            RceLog.e(TAG, " conversationTask addConversationStateChangedObserver but conversationTask or conversationStateChangedObserver is null");
        }
        updateNotifyStatus();
        isCreate = true;
        // Runs after the observers are in place, so a conversation opened from a push tap is
        // started with the click and state listeners already registered.
        dealOfflinePushClick();
    }

    /**
     * Reads the JSON left under "offlinePushInfo", opens that conversation if the tap is recent
     * enough, and otherwise does nothing.
     */
    private void dealOfflinePushClick() {
        if (dealOfflineNotification) {
            return;
        }
        dealOfflineNotification = true;
        String offlinePushInfo = MMKVUtils.decodeString("offlinePushInfo");
        // The key is removed before parsing, so bad or expired info is dropped rather than retried
        // on a later view.
        MMKVUtils.remove("offlinePushInfo");
        XLog.i("dealOfflinePushClick offlinePushInfo %s", offlinePushInfo);
        if (TextUtils.isEmpty(offlinePushInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(offlinePushInfo);
            long timeStamp = jsonObject.getLong("timestamp");
            // Taps older than 30 seconds are ignored: with a timestamp of 1,000,000 and a current
            // time of 1,030,001, the sum 1,030,000 is smaller, so it returns; at exactly 30,000 ms
            // old the conversation still opens.
            if (timeStamp + 30000 < System.currentTimeMillis()) {
                XLog.i("dealOfflinePushClick offlinePushInfo time out");
                return;
            }
            String targetId = jsonObject.getString("targetId");
            int conversationType = jsonObject.getInt("conversationType");
            // Stays null when the JSON has no "targetUserName" key, and null is then passed on as
            // the title.
            String targetUserName = null;
            if (jsonObject.has("targetUserName")) {
                targetUserName = jsonObject.getString("targetUserName");
            }
            // The stored integer is used as a position in ConversationType.values(), so it follows
            // enum declaration order; a position outside the array throws and is caught below.
            RongIM.getInstance().startConversation(getContext(), Conversation.ConversationType.values()[conversationType], targetId, targetUserName);
        } catch (Exception e) {
            // A missing required key, a malformed string or a bad type index all end here and are
            // only logged.
            XLog.e("dealOfflinePushClick", e);
        }
    }

    /**
     * Builds the header bar from the login statuses AuthTask holds now; later changes come from
     * LoginStatusEvent and connect-state updates.
     */
    private void addHeaderView() {
        loginStatusBar = new LoginStatusBar(requireContext());
        loginStatusBar.initLoginState(AuthTask.getInstance().getLoginStatuses());
        ViewGroup.LayoutParams layoutParams = loginStatusBar.getLayoutParams();
        // Forces full width while keeping any height already set, and falls back to wrap_content
        // height when the bar has no params.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        loginStatusBar.setLayoutParams(layoutParams);
        // Calls the parent's addHeaderView(View), not this no-argument method.
        addHeaderView(loginStatusBar);
    }

    /**
     * Captured in onResolveAdapter and null until the parent resolves its adapter, which is why
     * the methods using it check for null first.
     */
    private ConversationListAdapter conversationListAdapter;

    /**
     * Scrolls the list to the first conversation, in adapter order, that has unread messages and
     * is not set to do-not-disturb; it does nothing if there is none or the list cannot scroll.
     */
    public void focusUnreadItem() {
        XLog.i("ChatsFragment focusUnreadItem start");
        if (conversationListAdapter == null || mList == null) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) mList.getLayoutManager();
        int itemCount = conversationListAdapter.getDataSize();
        XLog.i("ChatsFragment focusUnreadItem itemCount %d", itemCount);
        if (layoutManager == null || !layoutManager.canScrollVertically() || itemCount <= 0) {
            return;
        }
        for (int i = 0; i < itemCount; i++) {
            BaseUiConversation item = conversationListAdapter.getItem(i);
            boolean noDisturb = item.mCore.getNotificationStatus()
                    .equals(Conversation.ConversationNotificationStatus.DO_NOT_DISTURB);
            int unreadMessageCount = item.mCore.getUnreadMessageCount();
            XLog.i("ChatsFragment focusUnreadItem noDisturb %b unreadMessageCount %d",
                    noDisturb, unreadMessageCount);
            //跳过免打扰会话及没有未读消息的会话
            if (noDisturb || unreadMessageCount <= 0) {
                continue;
            }
            // The break means only the first matching item is used, even when later items also
            // have unread messages.
            moveToPosition(layoutManager, i);
            break;
        }
    }

    /**
     * Chooses how to scroll based on where item i sits relative to the visible window.
     */
    private void moveToPosition(LinearLayoutManager manager, int i) {
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        XLog.i("ChatsFragment moveToPosition firstVisiblePosition %d lastVisiblePosition %d i %d",
                firstItem, lastItem, i);
        if (i < firstItem) {
            // Item is above the screen: smooth-scroll until it comes into view.
            mList.smoothScrollToPosition(i);
        } else if (i <= lastItem) {
            // Item is on screen: its view is child i minus firstItem. With firstItem 3 and i 5
            // that is child 2, and if its top is 240 px the list smooth-scrolls 240 px so the item
            // reaches the top.
            int top = mList.getChildAt(i - firstItem).getTop();
            mList.smoothScrollBy(0, top);
        } else {
            // Item is below the screen: jump there without animation and place it at offset 0, the
            // top edge.
            manager.scrollToPositionWithOffset(i, 0);
        }
    }

    /**
     * Reads the server-side push receive flag and forwards it to DevicesManagerTask; called at
     * view creation and again on each reconnect.
     */
    private void updateNotifyStatus() {
        // 获取推送接收状态，并同步到设备通知状态
        RongIMClient.getInstance().getPushReceiveStatus(new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                DevicesManagerTask.getInstance().updateNotifyStatus(aBoolean);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // 除推送配置未开启外的错误，默认开启推送接收
                if (errorCode != RongIMClient.ErrorCode.RC_PUSHSETTING_CONFIG_NOT_OPEN) {
                    RongIMClient.getInstance().setPushReceiveStatus(true, null);
                    DevicesManagerTask.getInstance().updateNotifyStatus(true);
                }
            }
        });
    }

    /**
     * Used as a one-shot observer: it pushes the list into the adapter and then detaches itself,
     * so each update event leads to a single adapter refresh.
     */
    @Override
    public void onChanged(List<BaseUiConversation> baseUiConversations) {
        RceLog.d(TAG, "conversation list onChanged.");
        conversationListAdapter.setDataCollection(baseUiConversations);
        mConversationListViewModel.getConversationListLiveData().removeObserver(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventUpdateConversationList(Event.OnUpdateConversationListEvent event) {
        RceLog.d(TAG, "receive update list event");

        // Starts a reload through the view model; the result arrives through the LiveData observed
        // on the next line.
        mConversationListViewModel.getConversationList(false, false);
        // observeForever is not tied to the lifecycle, so removal in onChanged is what detaches
        // it; if the LiveData already holds a list, that list is delivered as soon as this
        // registers.
        mConversationListViewModel.getConversationListLiveData().observeForever(this);
    }

    /**
     * Receives conversation info that ConversationTask pushes and applies it with the same logic
     * as the server fetch.
     */
    ConversationTask.ConversationStateChangedObserver conversationStateChangedObserver = new ConversationTask.ConversationStateChangedObserver() {
        @Override
        public void onChanged(List<ConversationInfo> conversationInfoList) {
            updateConversationStatus(conversationInfoList);
        }
    };

    /**
     * Fetches every conversation's state from the server, but only when the conversation-status
     * feature is enabled; results come back on the UI thread.
     */
    private void requestConversationListState(ConversationTask conversationTask) {
        Log.e(TAG, "requestConversationListState: start request,task:" + conversationTask);
        if (conversationTask != null && FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus()) {
            conversationTask.getConversationInfoListFromServer(null, new SimpleResultCallback<List<ConversationInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<ConversationInfo> conversationInfos) {
                    updateConversationStatus(conversationInfos);
                }
            });
        }
    }

    /**
     * For each server entry it finds the local conversation with the same targetId and schedules a
     * mute write and a pin write for whatever differs; with no local match, both are written.
     */
    private void updateConversationStatus(List<ConversationInfo> conversationInfoList) {
        Log.e(TAG, "update conversation status, conversation info size:" + (conversationInfoList == null ? null : conversationInfoList.size()));
        //获取配置文件的值，不一致再更新
        boolean isOpenConversationStatus = FeatureConfigManager.getInstance().getConversationSetting().isConversationStatus();
        // The feature flag is checked again here because lists pushed through the observer skip
        // the check in requestConversationListState.
        if (conversationInfoList == null || conversationInfoList.size() <= 0 || !isOpenConversationStatus) {
            return;
        }
        for (int i = 0; i < conversationInfoList.size(); i++) {
            ConversationInfo conversationInfo = conversationInfoList.get(i);
            if (conversationInfo == null) {
                continue;
            }
            Conversation conversationObj = null;
            if (conversationListAdapter != null) {
                List<BaseUiConversation> conversationList = conversationListAdapter.getData();
                if (conversationList != null && conversationList.size() > 0) {
                    // Matched on targetId alone, taking the first hit; conversation type is not
                    // compared.
                    for (BaseUiConversation baseUiConversation : conversationList) {
                        //根据targetId，获取会话详情，和本地会话进行对比
                        if (baseUiConversation != null && baseUiConversation.mCore != null && !TextUtils.isEmpty(baseUiConversation.mCore.getTargetId())) {
                            Conversation conversation = baseUiConversation.mCore;
                            if (conversation.getTargetId().equals(conversationInfo.getTargetId())) {
                                conversationObj = conversation;
                                break;
                            }
                        }
                    }
                }
            }
            //获取会话类型id，会话消息免打扰，会话置顶
            Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(conversationInfo.getConversationType());
            // Server mute maps to DO_NOT_DISTURB, otherwise NOTIFY. For example, server mute=true
            // and top=false against local NOTIFY and top=false writes only DO_NOT_DISTURB.
            Conversation.ConversationNotificationStatus status = conversationInfo.isMute() ?
                    Conversation.ConversationNotificationStatus.DO_NOT_DISTURB : Conversation.ConversationNotificationStatus.NOTIFY;
            boolean isNeedChangeNotificationStatus = true;
            boolean isNeedChangeTop = true;
            if (conversationObj != null) {
                if (status == conversationObj.getNotificationStatus()) {
                    Log.e(TAG, "NotificationStatus is the same as that in the Conversation,targetId:" + conversationObj.getTargetId());
                    isNeedChangeNotificationStatus = false;
                }
                if (conversationInfo.isTop() == conversationObj.isTop()) {
                    //如果本地的会话置顶状态，和服务器获取的会话状态相同，则不需要更新置顶状态
                    Log.e(TAG, "The top status is the same as that in the Conversation,targetId:" + conversationObj.getTargetId());
                    isNeedChangeTop = false;
                }
            }
            if (isNeedChangeNotificationStatus) {
                Log.e(TAG, "set conversation notification status，targetId：" + conversationInfo.getTargetId() + "，status：" + status);
                setItemNotificationStatus(conversationType, conversationInfo.getTargetId(), status);
            }
            if (isNeedChangeTop) {
                Log.e(TAG, "set conversation top status，targetId：" + conversationInfo.getTargetId() + "，isTop：" + conversationInfo.isTop());
                setItemTopStatus(conversationType, conversationInfo.getTargetId(), conversationInfo.isTop());
            }
        }
    }

    /**
     * Waits ITEM_CONVERSATION_STATUS_TIME, then sets the notification status through RongIM.
     */
    private void setItemNotificationStatus(
            final Conversation.ConversationType conversationType,
            final String targetId,
            final Conversation.ConversationNotificationStatus notificationStatus) {
        new CountDownTimer(ITEM_CONVERSATION_STATUS_TIME, ITEM_CONVERSATION_STATUS_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setNotificationStatus onFinish,value:"
                        + notificationStatus + ",targetId:" + targetId);
                RongIM.getInstance().setConversationNotificationStatus(
                        conversationType,
                        targetId,
                        notificationStatus,
                        new RongIMClient.ResultCallback<Conversation.ConversationNotificationStatus>() {
                            @Override
                            public void onSuccess(Conversation.ConversationNotificationStatus status) {
                                Log.e(TAG, "setNotificationStatus onSuccess,value:"
                                        + notificationStatus + ",targetId:" + targetId);
                            }

                            @Override
                            public void onError(RongIMClient.ErrorCode e) {
                                Log.e(TAG, "setNotificationStatus onError: " + e + ",targetId:" + targetId);
                                // On a sync failure it reschedules itself with the same arguments;
                                // there is no retry count, so this repeats every 300 ms or so for
                                // as long as that error returns. Other errors are only logged.
                                if (e == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                                    setItemNotificationStatus(conversationType, targetId, notificationStatus);
                                }
                            }
                        });
            }
        }.start();
    }

    /**
     * Same delayed-write pattern as setItemNotificationStatus, but for the pin (top) flag.
     */
    private void setItemTopStatus(
            final Conversation.ConversationType conversationType,
            final String targetId,
            final boolean isTop) {
        new CountDownTimer(ITEM_CONVERSATION_STATUS_TIME, ITEM_CONVERSATION_STATUS_TIME) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                Log.e(TAG, "setTop onFinish,value:" + isTop + ",targetId:" + targetId);
                RongIM.getInstance().setConversationToTop(conversationType, targetId, isTop, true, new RongIMClient.ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        Log.e(TAG, "setTop onSuccess,value:" + isTop + ",targetId:" + targetId);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        Log.e(TAG, "setTop onError: " + e + ",targetId:" + targetId);
                        // Retried under the same rule as the notification status: only
                        // RC_SETTING_SYNC_FAILED triggers another delayed attempt.
                        if (e == RongIMClient.ErrorCode.RC_SETTING_SYNC_FAILED) {
                            setItemTopStatus(conversationType, targetId, isTop);
                        }
                    }
                });
            }
        }.start();

    }

    /**
     * Returns true for the two conversations it opens itself and false for all others.
     */
    IMTask.ConversationClickObserver conversationClickObserver = new IMTask.ConversationClickObserver() {
        @Override
        public boolean onConversationClick(Context context, View view, BaseUiConversation uiConversation) {
            statisticConversationClick(uiConversation.mCore);
            Conversation.ConversationType conversationType = uiConversation.mCore.getConversationType();
            String targetId = uiConversation.mCore.getTargetId();
            // The private chat with the configured approval robot opens the group-join approval
            // list instead of a chat.
            if (conversationType == Conversation.ConversationType.PRIVATE && targetId.equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                Intent intent = new Intent(context, GroupJoinApprovalListActivity.class);
                intent.putExtra("targetId", uiConversation.mCore.getTargetId());
                startActivity(intent);
                return true;
            }
            // One specific public-service target opens a sub-app through SubAppService rather than
            // a conversation.
            if (conversationType == Conversation.ConversationType.APP_PUBLIC_SERVICE && "7oDxvgaoTYgo7d01vb7FGQ".equals(targetId)) {
                if (subAppService == null) {
                    subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
                }
                subAppService.openSubApp("huaXiaoMiConversation", null);
                return true;
            }
            return false;
        }

        // Always returns true: approval robot, then gathered conversation, then a plain
        // conversation screen, checked in that order.
        @Override
        public boolean onConversationPortraitClick(Context context, Conversation.ConversationType conversationType, String targetId) {
            RceLog.e(TAG, "click portrait event,route to conversation activity,targetId:" + targetId);
            if (conversationType == Conversation.ConversationType.PRIVATE && targetId.equals(FeatureConfigManager.getInstance().getApprovalRobotId())) {
                Intent intent = new Intent(context, GroupJoinApprovalListActivity.class);
                intent.putExtra("targetId", targetId);
                startActivity(intent);
                return true;
            }
            if (mAdapter != null && mAdapter.getData() != null && mAdapter.getData().size() > 0) {
                for (BaseUiConversation baseUiConversation : mAdapter.getData()) {
                    if (baseUiConversation != null && baseUiConversation.mCore != null && !TextUtils.isEmpty(baseUiConversation.mCore.getTargetId())) {
                        // A gathered item with this targetId opens the sub-list for the
                        // conversation type, titled with that item's conversation title.
                        if (baseUiConversation.mCore.getTargetId().equals(targetId) && baseUiConversation instanceof GatheredConversation) {
                            RouteUtils.routeToSubConversationListActivity(context, conversationType, baseUiConversation.mCore.getConversationTitle());
                            return true;
                        }
                    }
                }
            }
            RouteUtils.routeToConversationActivity(context, conversationType, targetId);
            return true;
        }
    };

    /**
     * Forwards each status to the header bar; on CONNECTED it re-syncs the push receive flag and
     * re-fetches conversation state, so state missed while offline is caught up.
     */
    IMTask.ConnectStateObserver connectStateObserver = new IMTask.ConnectStateObserver() {
        @Override
        public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
            if (loginStatusBar != null) {
                loginStatusBar.onConnectStatusChanged(status);
            }
            if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                updateNotifyStatus();
                Log.e(TAG, "connectStateObserver: connect success,start request conversation list state.");
                ConversationTask conversationTask = ConversationTask.getInstance();
                if (conversationTask != null) {
                    requestConversationListState(conversationTask);
                }
            }
        }
    };

    @Override
    protected ConversationListAdapter onResolveAdapter() {
        conversationListAdapter = super.onResolveAdapter();
        return conversationListAdapter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared before the observers are detached. Only the click, connect-state and
        // conversation-state observers are removed here.
        isCreate = false;
        IMTask imTask = IMTask.getInstance();
        if (imTask != null && conversationClickObserver != null) {
            imTask.removeConversationClickObserver(conversationClickObserver);
            imTask.removeConnectStateObserver(connectStateObserver);
        } else {
            RceLog.e(TAG, "removeConversationClickObserver but imTask or conversationClickObserver is null");
        }
        ConversationTask conversationTask = ConversationTask.getInstance();
        if (conversationTask != null) {
            conversationTask.removeConversationStateChangedObserver(conversationStateChangedObserver);
        } else {
            RceLog.e(TAG, " conversationTask removeConversationStateChangedObserver but conversationTask or conversationStateChangedObserver is null");
        }
        // Unregistered last, pairing with the registration in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.LoginStatusEvent event) {
        if (loginStatusBar != null) {
            loginStatusBar.initLoginState(event.getEntityList());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventReceivedGroupJoinVerifyNotify(Event.OnReceivedGroupJoinVerifyNotifyEvent event) {
        if (event.getGroupJoinVerifyNotifyMessage() == null) {
            return;
        }
        //执行清除未读，则清空入群申请审核的未读消息
        if (event.getGroupJoinVerifyNotifyMessage().getActionType() == GroupJoinVerifyNotifyMessage.GroupReceiverActionType.CLEAR_UNREAD) {
            String targetId = FeatureConfigManager.getInstance().getApprovalRobotId();
            RongIM.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, targetId, new RongIMClient.ResultCallback<Integer>() {
                @Override
                public void onSuccess(Integer integer) {
                    //获取到会话的未读后，如果未读数大于0，则清除未读状态
                    if (integer != null && integer > 0) {
                        // Cleared only when the count is positive, which avoids a clear call on an
                        // already-read conversation; errors from the count lookup are ignored.
                        RongIM.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, targetId, null);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode e) {
                }
            });

        }

    }
}
