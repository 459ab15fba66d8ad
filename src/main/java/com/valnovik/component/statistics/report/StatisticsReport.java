/*
 * Builds event, activity and error records and routes each one either to a listener set through
 * setReprotImpl or, when none is set, to ReportManager storage or Bugly, depending on switches
 * read from EasyStatisticsManager. Every record is tagged with the user name held in MMKV. When
 * local storage throws, the failure itself is turned into an Error record and passed to
 * ReportManager's reportErrorInfo. The listener and the switches are shared static state, so a
 * listener set at any time redirects every later call.
 */
package com.valnovik.component.statistics.report;

import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.reportdatalib.bean.report.Active;
import com.valnovik.component.reportdatalib.bean.report.Error;
import com.valnovik.component.reportdatalib.bean.report.Event;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.component.statistics.EventIdConfig;
import com.valnovik.mmkv.MMKVUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 统计上报
 */
public class StatisticsReport {

    /**
     * While non-null, this listener receives every report and the built-in storage and Bugly paths
     * are skipped entirely.
     */
    private static IReport iReprot;

    /**
     * Event的上报
     */
    public static void reportEvent(String eventId) {
        // The id doubles as the name, so the map lookup below runs only when the id itself is
        // empty.
        reportEvent(eventId, eventId, "");
    }

    public static void reportEvent(String eventId, String eventDetail) {
        reportEvent(eventId, eventId, eventDetail);
    }

    /**
     * For example, reportEvent("login", "", "x") looks up the name of "login" in EventIdConfig,
     * while a non-empty name is kept as given.
     */
    public static void reportEvent(String eventId, String eventName, String eventDetail) {
        if (TextUtils.isEmpty(eventName)) {
            eventName = EventIdConfig.getEventNameMap().get(eventId);
        }
        // The user name is read once and reused for both the record and the storage call.
        String userId = getUserName();
        Event event = new Event();
        event.setUserName(userId);
        event.setEventId(eventId);
        event.setEventName(eventName);
        event.setCreateTime(TimeUtils.getNowString());
        event.setEventDetail(eventDetail);

        Log.i("Statistics", "上报Event start: " + event.toString() + " \ndetail:" + eventDetail + " \ntime:" + getSimpleTime(System.currentTimeMillis() + ""));

        // The listener receives only the resolved name; the id, detail, user and time built above
        // are not passed to it.
        if (iReprot != null) {
            iReprot.reportEvent(eventName);
        } else {
            // With the switch off and no listener, the event is only logged and then dropped.
            if (EasyStatisticsManager.getInstance().isReportEvent()) {
                List<Event> eventList = new ArrayList<>();
                eventList.add(event);
                try {
                    ReportManager.getInstances().storageEventInfo(userId, eventList);
                    Log.i("Statistics", "上报Event end: " + eventName);
                } catch (Exception e) {
                    XLog.e("reportDatabaseException:" + e.toString());
                    List<Error> list = new ArrayList<>();
                    Error error = new Error();
                    error.setErrorTime(TimeUtils.getNowString());
                    error.setErrorInfo(e.toString());
                    error.setErrorDetailInfo(Log.getStackTraceString(e));
                    list.add(error);
                    ReportManager.getInstances().reportErrorInfo(userId, list);
                }
            }
        }
    }

    /**
     * Active的上报
     */
    public static void reportActive(String activeId, String activeName, String activeDetail) {
        String userId = getUserName();
        Active active = new Active(activeId, activeName, activeDetail);
        Log.i("Statistics", "上报Active start: " + active.toString());

        // Unlike events, the listener gets the id, name and detail unchanged.
        if (iReprot != null) {
            iReprot.reportActive(activeId, activeName, activeDetail);
        } else {
            // Follows the same store-or-report-failure path as events, gated by its own switch.
            if (EasyStatisticsManager.getInstance().isReportActive()) {
                List<Active> activeList = new ArrayList<>();
                activeList.add(active);
                try {
                    ReportManager.getInstances().storageActiveInfo(userId, activeList);
                    Log.i("Statistics", "上报Active end: " + active.toString());
                } catch (Exception e) {
                    XLog.e("reportDatabaseException:" + e.toString());
                    List<Error> list = new ArrayList<>();
                    Error error = new Error();
                    error.setErrorTime(TimeUtils.getNowString());
                    error.setErrorInfo(e.toString());
                    error.setErrorDetailInfo(Log.getStackTraceString(e));
                    list.add(error);
                    ReportManager.getInstances().reportErrorInfo(userId, list);
                }
            }
        }
    }

    /**
     * Error的上报
     */
    public static void reportError(String errorInfo, String errorDetailInfo) {
        // The text becomes the exception message, which reportErrorToSelf later stores as the
        // error info.
        reportError(new Exception(errorInfo), errorDetailInfo);
    }

    public static void reportError(Exception exception) {
        reportError(exception, "");
    }

    public static void reportError(Exception exception, String errorDetailInfo) {
        XLog.e(StatisticsReport.class.getSimpleName(), "reportError errorInfo：" + exception.getMessage());
        if (iReprot != null) {
            iReprot.reportError(exception);
        } else {
            // The Bugly and local-store switches are independent, so one error can go to both, to
            // one, or to neither.
            if (EasyStatisticsManager.getInstance().isReportErrorToBugly()) {
                // 作为已捕获的异常上报至 Bugly
                reportErrorToBugly(exception);
            }
            if (EasyStatisticsManager.getInstance().isReportErrorToSelf()) {
                reportErrorToSelf(exception.getMessage(), errorDetailInfo);
            }
        }
    }

    /**
     * 上报至腾讯 Bugly
     */
    private static void reportErrorToBugly(Exception exception) {
        CrashReport.postCatchedException(exception);
    }

    /**
     * 存储至自己的上报库，失败时上报存储异常
     */
    private static void reportErrorToSelf(String errorInfo, String errorDetailInfo) {
        List<Error> errorList = new ArrayList<>();
        Error error = new Error();
        error.setErrorTime(TimeUtils.getNowString());
        error.setErrorInfo(errorInfo);
        error.setErrorDetailInfo(errorDetailInfo);
        errorList.add(error);
        // If storing fails, the storage exception replaces the original error in the
        // reportErrorInfo call, so the original info is not sent on that path.
        try {
            ReportManager.getInstances().storageErrorInfo(getUserName(), errorList);
        } catch (Exception e) {
            List<Error> errorList1 = new ArrayList<>();
            Error error1 = new Error();
            error1.setErrorTime(TimeUtils.getNowString());
            error1.setErrorInfo(e.toString());
            error1.setErrorDetailInfo(Log.getStackTraceString(e));
            errorList1.add(error1);
            ReportManager.getInstances().reportErrorInfo(getUserName(), errorList1);
        }
    }

    /**
     * 将时间戳转换为时间
     */
    public static String getSimpleTime(String time) {
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The string must hold epoch milliseconds, or Long.valueOf throws NumberFormatException;
        // for example "1000" formats as one second past midnight, 1970-01-01, in the device's
        // default time zone.
        String times = sdr.format(Long.valueOf(time));
        return times;
    }

    private static String getUserName() {
        // Each call reads MMKV again, so a changed user name applies to the next report.
        return MMKVUtils.decodeString("hxyUserName");
    }

    /**
     * Passing null restores the built-in storage and Bugly handling.
     */
    public static void setReprotImpl(IReport listener) {
        iReprot = listener;
    }

}
