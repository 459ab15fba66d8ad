/*
 * Builds and keeps current the list of private-chat targets in a waiting-room chat screen.
 * Attaching a view registers conference-state and conference-manager callbacks with the native SDK
 * and builds the list once. After that, each waiting-list, host, chat-permission or manager-list
 * notification rebuilds it, until detaching removes both callbacks. Hosts and co-hosts get an
 * all-staff entry followed by the waiting attendees, while a waiting participant gets the
 * waiting-room managers. Entries failing the permission check are dropped before the result goes
 * to processAudience.
 */
package com.huawei.hwmchat.presenter;

import com.huawei.cloudlink.permission.R;
import com.huawei.hwmchat.model.WaitingRoomChatModel;
import com.huawei.hwmchat.util.PrivateChatManager;
import com.huawei.hwmconf.sdk.util.ConfRoleUtil;
import com.huawei.hwmconf.sdk.util.Utils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.callback.simple.ConfMgrNotifyCallback;
import com.huawei.hwmsdk.callback.simple.ConfStateNotifyCallback;
import com.huawei.hwmsdk.enums.ChatPermission;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.AttendeeList;
import com.huawei.hwmsdk.model.result.WaitingRoomManagerList;

import java.util.ArrayList;
import java.util.List;

/**
 * 候会聊天列表处理
 */
public class WaitingRoomPrivateListPresenter extends BaseListPresenter {
    private static final String TAG = WaitingRoomPrivateListPresenter.class.getSimpleName();

    /**
     * Both callbacks are held in final fields so that the instance added in onAttachView is the
     * same one removed in onDetachView.
     */
    private final ConfStateNotifyCallback mConfStateNotifyCallback = new ConfStateNotifyCallback() {
        /**
         * 候会人员列表变化
         * @param attendeeList 候会人员列表
         */
        @Override
        public void onWaitingListChanged(AttendeeList attendeeList) {
            HCLog.i(TAG, " onWaitingListChanged size: " + attendeeList.getAttendeeSize());
            updateList();
        }

        @Override
        public void onConfHasHostChanged(boolean isHasHost) {
            HCLog.i(TAG, " handleHasHostChanged hasHost: " + isHasHost);
            updateList();
        }

        @Override
        public void onChatPermissionChanged(ChatPermission eChatPermission) {
            // A permission change is logged here. The list is rebuilt.
            HCLog.i(TAG, " onChatPermissionChanged: " + eChatPermission);
            updateList();
        }
    };

    private final ConfMgrNotifyCallback mConfMgrNotifyCallback = new ConfMgrNotifyCallback() {
        /**
         * 候会管理员列表变化通知
         * @param  notify 管理员列表信息
         */
        @Override
        public void onWaitingRoomManagerListChangedNotify(WaitingRoomManagerList notify) {
            HCLog.i(TAG, " onWaitingRoomManagerListChanged: " + (notify == null ? -1 : notify.getManagerCount()));
            updateList();
        }
    };

    @Override
    protected String getTag() { return TAG; }

    @Override
    protected void onAttachView() {
        NativeSDK.getConfStateApi().addConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfMgrApi().addConfMgrNotifyCallback(mConfMgrNotifyCallback);

        updateList();
    }

    @Override
    protected void onDetachView() {
        // Both removals mirror the registrations in onAttachView; a callback left registered would
        // keep calling updateList after the view is gone.
        NativeSDK.getConfStateApi().removeConfStateNotifyCallback(mConfStateNotifyCallback);
        NativeSDK.getConfMgrApi().removeConfMgrNotifyCallback(mConfMgrNotifyCallback);
    }

    private void updateList() {
        HCLog.i(TAG, " updateWaitingList.");
        // The list is rebuilt from scratch on every call, so no result carries over between
        // notifications.
        List<AttendeeInfo> list = new ArrayList<>();
        //主持或联席
        if (ConfRoleUtil.isHostOrCoHostSelf()) {
            //全员
            list.add(0, PrivateChatManager.INSTANCE.getWaitingRoomAllStaff());
            //候会人员列表
            List<AttendeeInfo> waitingList = NativeSDK.getConfStateApi().getWaitingList();
            // A null waiting list counts as no waiting attendees, so a host still gets the single
            // all-staff entry.
            if (waitingList != null) {
                list.addAll(waitingList);
            }
        } else if (ConfRoleUtil.isWaitingRoleSelf()) {
            //候会人员
            list.addAll(new WaitingRoomChatModel().getWaitingRoomManagerList());
        }
        // For a host this list always holds the all-staff entry, so the page closes here only for
        // a waiting participant with no managers or for a user with neither role.
        if (list.isEmpty()) {
            // 列表都为空时，关闭聊天界面
            closePage();
            return;
        }
        //过滤离会人员
        List<AttendeeInfo> newList = new ArrayList<>();
        for (AttendeeInfo info : list) {
            // Filtering runs after the emptiness check, so a list whose entries all fail here
            // still reaches processAudience, only empty.
            if (PrivateChatManager.INSTANCE.isValidityTargetInPermission(info)) {
                newList.add(info);
            }
        }
        processAudience(newList);

        //检索空白处理
        if (newList.isEmpty() && ConfRoleUtil.isWaitingRoleSelf()) {//候会方仅显示在此提示
            // Only a waiting participant gets this hint; an empty filtered list for a host sets no
            // hint here.
            String emptyText = Utils.getResContext().getString(R.string.hwmconf_dm_unable_host);
            setEmptyResultHint(emptyText);
        }
    }
}
