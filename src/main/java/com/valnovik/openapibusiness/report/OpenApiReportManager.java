/*
 * Wraps the shared ReportManager for this app. init configures it with the app id and token as
 * request headers, and the other methods report user, error and device data for the current
 * account. A report mode string kept in shared preferences decides whether device data is sent at
 * app start and whether offline data is flushed when the app returns to the foreground.
 */
package com.valnovik.openapibusiness.report;

import android.util.Log;

import com.blankj.utilcode.util.Utils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.reportdatalib.bean.report.Error;
import com.valnovik.component.reportdatalib.bean.report.User;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OpenApiReportManager {

    private static OpenApiReportManager openApiReportManager;
    private static final String REPORT_MODE ="REPORT_MODE";
    private ReportManager reportManager;

    private OpenApiReportManager() {
    }

    public static OpenApiReportManager getInstance() {
        if (openApiReportManager == null) {
            openApiReportManager = new OpenApiReportManager();
        }
        return openApiReportManager;
    }

    /**
     * Must run before any reporting method, since those call methods on reportManager, which stays
     * null until this runs.
     */
    public void init(String appId, String token,String cacheFilePrefix){

        Map<String,Object> map = new HashMap<>();
        map.put("data-application", appId);
        map.put("data-authorization", token);
        reportManager = ReportManager
                .getInstances()
                .setAppId(appId)
                .setHeaderMap(map)
                .init();
    }


    public void reportUserInfo(String userId, List<User> users){
        reportManager.reportUserInfo(userId, users);
    }

    public void reportErrorInfo(List<Error> errors){
        reportManager.reportErrorInfo(LocalStoreUtils.getCurrentAccount(), errors);
    }

    public void onAppStarted(){
       if(isAppStartMode()){
           reportManager.reportDeviceInfo(LocalStoreUtils.getCurrentAccount());
       }
    }

    public void onForeground(){
        if(isForegroundMode()){
            // Offline data is sent before device info. Any exception is logged and swallowed, so a
            // failure in the first step skips the second.
            try{
                reportManager.reportOfflineData();
                reportManager.reportDeviceInfo(LocalStoreUtils.getCurrentAccount());
            }catch (Exception e){
                Log.d("Report", "onForeground: " + e.getMessage());
            }
        }
    }

    /**
     * Each mode check is a substring test on the stored string, so one stored string can switch on
     * several modes at once.
     */
    public boolean isForegroundMode(){
        if(getReportMode().contains(OpenApiReportType.FOREGRROUND)){
            return true;
        }
        return false;
    }

    public boolean isRealTimeMode(){
        if(getReportMode().contains(OpenApiReportType.REAL_TIME)){
            return true;
        }
        return false;
    }

    public boolean isAppStartMode(){
        if(getReportMode().contains(OpenApiReportType.APP_START)){
            return true;
        }
        return false;
    }


    public String  getReportMode(){
        // Defaults to APP_START when nothing has been saved, so without a saved mode onAppStarted
        // reports device info.
        return (String) SPUtil.getParam(Utils.getApp(), REPORT_MODE, OpenApiReportType.APP_START);
    }

    public void setReportMode(String mode){
        SPUtil.setParam(Utils.getApp(), REPORT_MODE, mode);
    }
}
