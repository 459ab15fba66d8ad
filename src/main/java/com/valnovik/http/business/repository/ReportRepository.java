package com.valnovik.http.business.repository;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.component.reportdatalib.ReportManager;
import com.valnovik.component.reportdatalib.bean.report.Approval;
import com.valnovik.component.reportdatalib.bean.report.Error;
import com.valnovik.component.reportdatalib.bean.report.Event;
import com.valnovik.component.reportdatalib.bean.report.User;
import com.valnovik.component.router.RceUserService;
import com.valnovik.http.business.BuildConfig;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.ApprovalBean;
import com.valnovik.http.business.bean.HttpBusinessStaffBean;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.openapibusiness.report.OpenApiReportType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportRepository {

    private static ReportManager reportManager;

    /* 上报模式缓存key */
    private static final String REPORT_MODE = "REPORT_MODE";

    private ReportRepository() {
        String reportBaseUrl = MPApiConfig.getInstance().getMpReportApi() + "report/data";
        Map<String, Object> headerMap = new HashMap<>();
        headerMap.put("data-application", MPApiConfig.getAppId());
        headerMap.put("data-authorization", MPApiConfig.getAuthorization());
        reportManager = ReportManager.getInstances()
                .setBaseUrl(reportBaseUrl)
                .setAppId(MPApiConfig.getAppId())
                .setHeaderMap(headerMap)
                .setJpushId("1231321")
                .setCacheMaxSize(50)
                .setUserId(LocalStoreUtils.getCurrentAccount())
                .setVersionCode(230621001)
                .init();
        // 上报模块初始化之后，设置用户信息
        setUserInfo();
    }

    private static class Holder {
        private static final ReportRepository INSTANCE = new ReportRepository();
    }

    public static ReportRepository getInstance() {
        return Holder.INSTANCE;
    }

    /* 设置上报用户信息 */
    public void setUserInfo() {
        RceUserService rceUserService = (RceUserService) ARouter.getInstance()
                .build("/rceKit/UserService")
                .navigation();
        try {
            String staffInfoStr = rceUserService.getCurrentStaffInfoFromCache();
            if (TextUtils.isEmpty(staffInfoStr)) {
                return;
            }
            HttpBusinessStaffBean httpBusinessStaffBean = JSON.parseObject(staffInfoStr,
                    HttpBusinessStaffBean.class);
            reportManager.setUserId(httpBusinessStaffBean.id);
            reportManager.setEmail(httpBusinessStaffBean.email);
            reportManager.setUserType(httpBusinessStaffBean.int_p2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /* 重新登录 */
    public void reportReLogin(String eventName, String eventDetail) {
        Event event = new Event();
        event.setUserName(LocalStoreUtils.getAccount());
        event.setEventId("relogin");
        event.setEventName(eventName);
        if (TextUtils.isEmpty(eventDetail)) {
            event.setEventDetail("Android客户端重新登陆事件");
        } else {
            event.setEventDetail(eventDetail);
        }
        event.setCreateTime(TimeUtils.getNowString());
        List<Event> list = new ArrayList<>();
        list.add(event);
        XLog.d("reLogin：" + JSON.toJSONString(list));
        reportManager.reportEventInfo(LocalStoreUtils.getAccount(), list);
    }

    /* 审批上报 */
    public void reportApproval(String approvalJson) {
        ApprovalBean approvalBean = GsonUtils.fromJson(approvalJson, ApprovalBean.class);
        if (approvalBean == null) {
            return;
        }
        if (approvalBean.detail == null) {
            approvalBean.detail = new HashMap<>();
        }
        // 审批表单上报OA用户ID
        OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
            @Override
            public void onSuccess(OAUserInfoBean oaUserInfo) {
                approvalBean.detail.put("oaUserId", oaUserInfo.uid);
            }

            @Override
            public void onFail(String error) {
                approvalBean.detail.put("oaUserId", "");
            }
        });
        // 审批表单上报用户名
        approvalBean.detail.put("userName", LocalStoreUtils.getCurrentAccount());
        // 添加额外参数
        approvalBean.detail.put("accessToken", LocalStoreUtils.getAccessToken());
        approvalBean.detail.put("refreshToken", LocalStoreUtils.getRefreshToken());
        approvalBean.detail.put("time", TimeUtils.getNowString());
        String jsonStr = JSON.toJSONString(approvalBean);
        Log.d(getClass().getSimpleName(), "reportApproval");
        List<Approval> params = new ArrayList<>();
        params.add(GsonUtils.fromJson(jsonStr, Approval.class));
        try {
            reportManager.reportApprovalInfo(LocalStoreUtils.getAccount(), params);
        } catch (Exception e) {
            reportManager.storageApprovalInfo(LocalStoreUtils.getAccount(), params);
        }
    }

    /* 上报用户信息 */
    private void reportUserInfo(String userId, LoginCombineBean.RceResultBean rceResultBean) {
        RceUserService rceUserService = (RceUserService) ARouter.getInstance().build(
                "/rceKit/UserService").navigation();
        String staffInfoStr = rceUserService.getCurrentStaffInfoFromCache();
        if (TextUtils.isEmpty(staffInfoStr)) {
            return;
        }
        HttpBusinessStaffBean httpBusinessStaffBean = JSON.parseObject(staffInfoStr, HttpBusinessStaffBean.class);
        if (TextUtils.isEmpty(userId) || httpBusinessStaffBean == null) {
            // 没有获取到用户信息，上报设备信息
            reportManager.reportDeviceInfo(LocalStoreUtils.getCurrentAccount());
            return;
        }
        User user = new User();
        user.setUserId(userId);
        user.setUsername(userId);
        user.setRealname(httpBusinessStaffBean.name);
        user.setDepartName(httpBusinessStaffBean.depart_name);
        user.setOrgPath(getOrgPath(httpBusinessStaffBean.extra));
        user.setQyName(httpBusinessStaffBean.vchar_p3);
        user.setUserLoginMode("password");
        if (rceResultBean != null) {
            user.setUserLoginTime(TimeUtils.millis2String(rceResultBean.login_time));
        }
        Map<String, Object> userDetails = new HashMap<>();
        userDetails.put("staff", httpBusinessStaffBean);
        userDetails.put("iam", JSON.parse(LocalStoreUtils.getIAMLoginInfo()));
        userDetails.put("oauthToken", LocalStoreUtils.getOAuthToken());
        userDetails.put("accessToken", LocalStoreUtils.getAccessToken());
        userDetails.put("refreshToken", LocalStoreUtils.getRefreshToken());
        /* 上报热修复版本号 */
        userDetails.put("hotfixVersionName", BuildConfig.VERSION_NAME_EASY);
        userDetails.put("hotfixBuild", BuildConfig.VERSION_CODE_EASY);
        user.setUserDetails(userDetails);
        List<User> userList = new ArrayList<>();
        userList.add(user);
        reportManager.reportUserInfo(userId, userList);
        reportManager.setDefaultUser(user);
    }

    private String getOrgPath(String orgs) {
        List<ContactsMemberBean.OrgsBean> orgsBeans = JSON.parseArray(orgs, ContactsMemberBean.OrgsBean.class);
        String orgPath = "";
        if (orgsBeans == null || orgsBeans.size() == 0) {
            return orgPath;
        }
        int index = 0;
        for (int i = 0; i < orgsBeans.size(); i++) {
            if (orgsBeans.get(i).master) {
                index = i;
                break;
            }
        }
        for (int i = 0; i < orgsBeans.get(index).path.size(); i++) {
            ContactsMemberBean.PathBean pathBean = orgsBeans.get(index).path.get(i);
            orgPath = orgPath + (i == 0 ? pathBean.name : "/" + pathBean.name);
        }
        return orgPath;
    }

    private void reportErrorInfo(List<Error> errors) {
        reportManager.reportErrorInfo(LocalStoreUtils.getCurrentAccount(), errors);
    }

    /* 登录上报用户信息 */
    public void onUserLogin(String userId, LoginCombineBean.RceResultBean rceResultBean) {
        reportUserInfo(userId, rceResultBean);
    }

    public void onAppStarted() {
        onAppStarted(null, null);
    }

    /* 应用启动上报离线和用户信息 */
    public void onAppStarted(String userId, LoginCombineBean.RceResultBean rceResultBean) {
        if (isAppStartMode()) {
            reportOfflineData();
            reportUserInfo(userId, rceResultBean);
        }
    }

    /* 上报离线数据 */
    public void reportOfflineData() {
        try {
            reportManager.reportOfflineData();
        } catch (Exception e) {
            XLog.e("reportDatabaseException:" + e.toString());
            List<Error> errors = new ArrayList<>();
            Error error = new Error();
            error.setErrorTime(TimeUtils.getNowString());
            error.setErrorInfo(e.toString());
            error.setErrorDetailInfo(Log.getStackTraceString(e));
            errors.add(error);
            reportErrorInfo(errors);
        }

    }

    /* 后台到前台上报用户信息 */
    public void onBackToForeground() {
        if (isForegroundMode()) {
            String userName = LocalStoreUtils.getCurrentAccount();
            LoginCombineBean.RceBean rceBean = JSON.parseObject(LocalStoreUtils.getRCELoginInfo(),
                    LoginCombineBean.RceBean.class);
            if (!TextUtils.isEmpty(userName) && rceBean != null && rceBean.result != null) {
                reportUserInfo(userName, rceBean.result);
            }
        }
    }

    /* 前台到后台上报离线数据 */
    public void onForegroundToBack() {
        if (isForegroundMode()) {
            reportOfflineData();
        }
    }

    /* 是否为前后台上报数据 */
    public boolean isForegroundMode() {
        return getReportMode().contains(OpenApiReportType.FOREGRROUND);
    }

    /* 是否为实时上报模式 */
    public boolean isRealTimeMode() {
        return getReportMode().contains(OpenApiReportType.REAL_TIME);
    }

    /* 是否为应用启动模式 */
    public boolean isAppStartMode() {
        // 应用启动上报模式默认启动
        return getReportMode().contains(OpenApiReportType.APP_START);
    }

    /* 获取模式 */
    public String getReportMode() {
        String reportMode = (String) SPUtil.getParam(Utils.getApp(), REPORT_MODE, OpenApiReportType.APP_START);
        return reportMode;
    }

    /* 设置模式 */
    public void setReportMode(String reportMode) {
        SPUtil.setParam(Utils.getApp(), REPORT_MODE, reportMode);
    }

}
