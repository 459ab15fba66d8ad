/*
 * Receives business notifications from the meeting SDK and passes conference-list updates on to
 * registered IConfListUpdate listeners; the other notifications are only logged. Listeners are
 * held in a static list, so registrations are shared by every instance of this handler and last
 * until removed.
 */
package com.valnovik.hwmeeting.demo.dependency;

import android.util.Log;

import com.huawei.hwmbiz.BizNotificationHandler;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.AttendeeInfo;
import com.huawei.hwmsdk.model.result.ConfIncomingInfo;
import com.valnovik.hwmeeting.demo.view.sdk.IConfListUpdate;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CustomBizNotficationHandle implements BizNotificationHandler {

    private static final String TAG = CustomBizNotficationHandle.class.getSimpleName();

    /**
     * CopyOnWriteArrayList lets listeners register or unregister from any thread, even during
     * dispatch, because each loop walks a snapshot of the list. It allows duplicates: a listener
     * added twice is notified twice, and one remove drops only one copy.
     */
    private static CopyOnWriteArrayList<IConfListUpdate> mConfListUpdates = new CopyOnWriteArrayList<>();

    public static void registerConfListUpdateListener(IConfListUpdate confListUpdate){
        mConfListUpdates.add(confListUpdate);
    }

    public static void removeConfListUpdateListener(IConfListUpdate confListUpdate){
        mConfListUpdates.remove(confListUpdate);
    }

    @Override
    public void onConfListChanged(List<ConfBaseInfo> confInfoList) {
        // A null list is logged as count 0 but still passed to the listeners unchanged.
        HCLog.i(TAG, "onConfListChanged List<ConfBaseInfo> count is " + (confInfoList == null ? 0 : confInfoList.size()));
        for (IConfListUpdate confListUpdate : mConfListUpdates) {
            try {
                confListUpdate.onConfListUpdateNotify(confInfoList);
            }catch (RuntimeException e){
                Log.e("onConfListChanged", e.toString());
            }
        }

    }

    @Override
    public void onSelfShareStateChanged(boolean isSharing) {

    }

    @Override
    public void onIsSelfChairManChanged(boolean isChairMan) {
        HCLog.i(TAG, "onIsSelfChairManChanged " + isChairMan);
    }

    @Override
    public void onAttendeeListChanged(List<AttendeeInfo> attendeeInfoList) {
        HCLog.i(TAG, "onAttendeeListChanged attendeeInfoList count is " + (attendeeInfoList == null ? 0 : attendeeInfoList.size()));
    }

    @Override
    public void onRecordPermissionChanged(boolean hasPermission) {
        HCLog.i(TAG, "onRecordPermissionChanged" + hasPermission);
    }

    @Override
    public void onBookConfSmsPermissionChanged(boolean hasPermission) {
        HCLog.i(TAG, "onBookConfSmsPermissionChanged" + hasPermission);
    }

    @Override
    public void onAIConfRecordStateChanged(int aIConfRecordState) {
        HCLog.i(TAG, "onAIConfRecordStateChanged" + aIConfRecordState);
    }

    @Override
    public void onRecordTypeChanged(int recordType) {
        HCLog.i(TAG, "onRecordTypeChanged" + recordType);
    }

    @Override
    public void onConfIncomingNotify(ConfIncomingInfo confIncomingInfo) {
        // A non-null incoming notice is only logged; null is logged as an error.
        if (confIncomingInfo != null) {
            HCLog.i(TAG, "onRecordTypeChanged" + confIncomingInfo);


        } else {
            HCLog.e(TAG, "confIncomingInfo is null");
        }
    }
}
