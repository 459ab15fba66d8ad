package com.huawei.hwmfoundation;

import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.hwmlogger.HCLog;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.schedulers.Schedulers;

import org.json.JSONObject;

/**
 * Stand-in for the meeting SDK's Foundation (vendor AAR, not served): the app id of the SDK
 * config, a background scheduler, and a usage-tracking sink that only logs.
 */
public class Foundation {
    private static final UTHandle UT_HANDLE = new UTHandle();
    private static final ThreadHandle THREAD_HANDLE = new ThreadHandle();

    public static String getAppid() {
        return HWMSdk.getSdkConfig() == null ? null : HWMSdk.getSdkConfig().getAppId();
    }

    public static UTHandle getUTHandle() {
        return UT_HANDLE;
    }

    public static ThreadHandle getThreadHandle() {
        return THREAD_HANDLE;
    }

    public static class UTHandle {
        public void addUTUiUserClick(String page, String control, JSONObject extra) {
            HCLog.i("UT", "click " + page + "/" + control + (extra == null ? "" : " " + extra));
        }

        public void addUTFuncInterrupt(String func, int errorCode, String errorDesc) {
            HCLog.i("UT", "interrupt " + func + " " + errorCode + " " + errorDesc);
        }
    }

    public static class ThreadHandle {
        public Scheduler getSubThreadSchedule() {
            return Schedulers.io();
        }
    }
}
