/*
 * Collects analytics records (device, user, approval, error, activity, event and push data) and
 * either posts them at once through ReportRequestManager or caches them as ReportDataBean rows in
 * a greenDAO table for a later batch upload. One lazily created instance holds the request
 * settings. User id, email, user type, version code, cache limit and default user are static and
 * shared by every call. Each report or storage method builds a bean with initData, which adds app
 * and device details, then passes it to upload or insertData. Once the cache reaches cacheMaxSize
 * rows and the device is online, insertData calls reportOfflineData, which merges rows by user,
 * type and app version and posts one request per group.
 */
package com.valnovik.component.reportdatalib;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.XLog;
import com.valnovik.component.reportdatalib.bean.ReportAppInfoBean;
import com.valnovik.component.reportdatalib.bean.report.Active;
import com.valnovik.component.reportdatalib.bean.report.Approval;
import com.valnovik.component.reportdatalib.bean.report.Device;
import com.valnovik.component.reportdatalib.bean.report.Error;
import com.valnovik.component.reportdatalib.bean.report.Event;
import com.valnovik.component.reportdatalib.bean.report.Push;
import com.valnovik.component.reportdatalib.bean.report.ReportDataBean;
import com.valnovik.component.reportdatalib.bean.report.User;
import com.valnovik.component.reportdatalib.greendao.dao.DaoSession;
import com.valnovik.component.reportdatalib.util.GreendaoUtils;
import com.valnovik.component.reportdatalib.util.ReportDeviceUtil;
import com.valnovik.component.reportdatalib.util.ReportSystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReportManager {


    /**
     * Starts as the installed app's version code and is written into every bean; setVersionCode
     * overrides it for all records built afterwards.
     */
    private static int versionCode = AppUtils.getAppVersionCode();

    private static int userType;

    private static String email;

    private String TAG = getClass().getSimpleName();

    private static DaoSession daoSession;

    /**
     * Row count at which a new insert triggers reportOfflineData. With the default 50, the insert
     * that brings the table to 50 rows starts the batch upload, but only when the device is
     * online.
     */
    private static int cacheMaxSize = 50;

    /**
     * Fallback id used by initData and reportDeviceInfo when the caller passes a null or empty id.
     * Upload failures are also stored under this id, or under an empty id when it is unset.
     */
    private static String publicUserId;

    /**
     * The constructor registers this instance through setReportManager before keeping the returned
     * request manager.
     */
    private final ReportRequestManager reportRequestManager;

    private Context mContext = Utils.getApp();

    /**
     * Carries the base URL, app id, push registration id and header map handed to every post; the
     * push id is also copied into each Device.
     */
    private ReportAppInfoBean mAppInfoBean = new ReportAppInfoBean();

    /**
     * Volatile so that the double-checked locking in getInstances hands other threads a fully
     * constructed instance.
     */
    private volatile static ReportManager reportManager;

    //   todo   通常离线数据属于同一个用户，取最后一个用户数据做默认
    private static List<User> defaultUser;

    /**
     * Opens the greenDAO database before any insert or query can run, keeps its session in the
     * static daoSession, and links this instance with ReportRequestManager.
     */
    private ReportManager() {
        GreendaoUtils.getInstance().initGreenDao(mContext);
        daoSession = GreendaoUtils.getInstance().getDaoSession();
        reportRequestManager = ReportRequestManager.getInstance().setReportManager(this);
    }

    /**
     * Creates the instance at most once; the second null check inside the lock stops two threads
     * that both saw null from each building one.
     */
    public static ReportManager getInstances() {
        if (null == reportManager) {
            synchronized (ReportManager.class) {
                if (null == reportManager) {
                    reportManager = new ReportManager();
                }
            }
        }
        return reportManager;
    }

    /**
     * Each setter returns the shared instance so configuration calls can be chained after
     * getInstances.
     */
    public ReportManager setBaseUrl(String baseUrl) {
        mAppInfoBean.baseUrl = baseUrl;
        return reportManager;
    }

    public ReportManager setAppId(String appId) {
        mAppInfoBean.appId = appId;
        return reportManager;
    }

    public ReportManager setJpushId(String jPushId) {
        mAppInfoBean.jPushRegistrationID = jPushId;
        return reportManager;
    }

    public ReportManager setHeaderMap(Map<String, Object> headerMap) {
        mAppInfoBean.headerMap = headerMap;
        return reportManager;
    }

    /**
     * 默认离线数据最多保存50条。达到50条时随着下一条数据上报进行批量上报
     *
     * @param cacheMaxSize
     * @return
     */
    public ReportManager setCacheMaxSize(int cacheMaxSize) {
        // Writes the static field, so the new limit applies to every later insert; a value of 0 or
        // less makes each insert start a batch upload whenever the device is online.
        this.cacheMaxSize = cacheMaxSize;
        return reportManager;
    }

    /**
     * Used only where a caller passes no id, so a non-empty userId argument still takes
     * precedence.
     */
    public ReportManager setUserId(String userId) {
        this.publicUserId = userId;
        return reportManager;
    }

    public ReportManager setEmail(String email) {
        this.email = email;
        return reportManager;
    }

    public ReportManager setUserType(int userType) {
        this.userType = userType;
        return reportManager;
    }

    public ReportManager setVersionCode(int versionCode) {
        this.versionCode = versionCode;
        return reportManager;
    }

    /**
     * 设置默认用户，替换之前设置的默认用户
     *
     * @param defaultUserNote
     * @return
     */
    public ReportManager setDefaultUser(User defaultUserNote) {
        // Keeps a list of exactly one user and replaces any earlier one; upload and
        // reportOfflineData attach this list to beans whose user list is null or empty.
        if (defaultUser == null) {
            defaultUser = new ArrayList<>();
        } else {
            defaultUser.clear();
        }
        defaultUser.add(defaultUserNote);
        return reportManager;
    }

    /**
     * Does no setup of its own; the database and request wiring already happened in the
     * constructor when getInstances first ran.
     */
    public ReportManager init() {
        return reportManager;
    }


    /**
     * Fills the fields common to every record type. The infoType string chosen here is what
     * reportOfflineData later groups on and switches on.
     */
    private ReportDataBean initData(String userId, String infoType) {
        // An empty id becomes publicUserId, which may itself still be null if setUserId was never
        // called.
        if (TextUtils.isEmpty(userId)) {
            userId = publicUserId;
        }
        ReportDataBean reportDataBean = new ReportDataBean();
        reportDataBean.setAppId(mAppInfoBean.appId);
        reportDataBean.setAppName(AppUtils.getAppName());
        reportDataBean.setUserID(userId);
        // The same unique device id fills both the bean's deviceId and the Device token set below.
        reportDataBean.setDeviceId(DeviceUtils.getUniqueDeviceId());
        reportDataBean.setAppVersion(AppUtils.getAppVersionName());
        reportDataBean.setVersionCode(versionCode);
        // 数据类型 "Device"、"Active"、"Event"、"Approval"、"Push"、"User"、"Error"
        reportDataBean.setInfoType(infoType);
        reportDataBean.setEmail(email);
        reportDataBean.setUserType(userType);

        return getDeviceInfo(reportDataBean);
    }

    /**
     * 获取设备信息
     *
     * @return
     */
    private ReportDataBean getDeviceInfo(ReportDataBean reportDataBean) {
        Device device = new Device();
        device.setToken(DeviceUtils.getUniqueDeviceId());
        device.setDeviceName(ReportDeviceUtil.getDeviceName());
        device.setDeviceBrand(ReportSystemUtils.getDeviceBrand());
        device.setDeviceModel(ReportSystemUtils.getDeviceModel());
        device.setDeviceVersion(ReportSystemUtils.getSystemVersion());
        // One try covers all three lookups, so a failure in any of them overwrites all three with
        // the fallback values, including ones already read.
        try {
            // The IMEI is read only on API level 30 and above; on older systems the field stays
            // unset unless the catch block runs.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                device.setDeviceImei(ReportSystemUtils.getIMEI(mContext));
            }
            device.setDeviceNetwork(ReportSystemUtils.getNetworkType(mContext));
            device.setOperatorName(ReportSystemUtils.getNetOperator(mContext));
        } catch (Exception e) {
            device.setDeviceImei("");
            device.setDeviceNetwork("unknown");
            device.setOperatorName("无运营商");
        }
        device.setDevicelanguage(ReportSystemUtils.getSystemLanguage());
        device.setDeviceType(ReportSystemUtils.getDeviceSystem());
        device.setDeviceResolution(ReportSystemUtils.getResolutionPower());
        device.setRegistrationId(mAppInfoBean.jPushRegistrationID);
        // 设备平台 "00" 代表安卓
        device.setAppPlatform("00");
        // Passing true asks for an IPv4 address.
        device.setIp(NetworkUtils.getIPAddress(true));
        reportDataBean.setDeviceInfoBean(device);
        return reportDataBean;
    }


    /**
     * 上报设备信息
     */
    public void reportDeviceInfo(String userId) {
        if (TextUtils.isEmpty(userId)) {
            userId = publicUserId;
        }
        XLog.i(TAG + "上报Device");
        upload(initData(userId, "Device"));
    }

    /**
     * 缓存设备信息
     */
    public void storageDeviceInfo(ReportDataBean reportDataBean) {
        // Takes a ready-made bean instead of building one through initData, and stores it
        // unchanged.
        if (null == reportDataBean) {
            return;
        }
        XLog.i(TAG + "存储Device");
        insertData(reportDataBean);
    }


    /**
     * 上报审批
     *
     * @param approvalList
     */
    public void reportApprovalInfo(String userId, List<Approval> approvalList) {
        // Null or empty lists send nothing. The user, error and approval methods and
        // storagePushInfo check for empty lists the same way.
        if (approvalList == null || approvalList.size() == 0) {
            return;
        }
        XLog.i(TAG + "上报Approval");
        ReportDataBean reportDataBean = initData(userId, "Approval");
        reportDataBean.setApproval(approvalList);
        upload(reportDataBean);
    }


    /**
     * 缓存审批数据
     *
     * @param approvalList
     */
    public void storageApprovalInfo(String userId, List<Approval> approvalList) {
        if (approvalList == null || approvalList.size() == 0) {
            return;
        }
        XLog.i(TAG + "存储Approval");
        ReportDataBean reportDataBean = initData(userId, "Approval");
        reportDataBean.setApproval(approvalList);
        insertData(reportDataBean);
    }

    /**
     * 上报用户信息
     *
     * @param userList
     */
    public void reportUserInfo(String userId, List<User> userList) {
        if (userList == null || userList.size() == 0) {
            return;
        }
        XLog.i(TAG + "上报User");
        ReportDataBean reportDataBean = initData(userId, "User");
        reportDataBean.setUserList(userList);
        upload(reportDataBean);
    }


    /**
     * 缓存用户信息
     *
     * @param userList
     */
    public void storageUserInfo(String userId, List<User> userList) {
        if (userList == null || userList.size() == 0) {
            return;
        }
        XLog.i(TAG + "存储User");
        ReportDataBean reportDataBean = initData(userId, "User");
        reportDataBean.setUserList(userList);
        insertData(reportDataBean);
    }

    /**
     * 捕获错误日志
     *
     * @param errors
     */
    public void reportErrorInfo(String userId, List<Error> errors) {
        if (errors == null || errors.size() == 0) {
            return;
        }
        XLog.i(TAG + "上报Error");
        ReportDataBean reportDataBean = initData(userId, "Error");
        reportDataBean.setErrorList(errors);
        upload(reportDataBean);
    }


    /**
     * 缓存捕获错误日志
     *
     * @param errors
     */
    public void storageErrorInfo(String userId, List<Error> errors) {
        // Only null is rejected, so an empty list still becomes a stored Error row.
        if (null == errors) {
            return;
        }
        XLog.i(TAG + "存储Error");
        ReportDataBean reportDataBean = initData(userId, "Error");
        reportDataBean.setErrorList(errors);
        insertData(reportDataBean);
    }


    /**
     * 捕获错误日志出现异常 缓存
     *
     * @param errors
     */
    protected void storageRequestErrorInfo(String userId, List<Error> errors) {
        // Inserts through the session directly instead of through insertData, so recording an
        // upload failure never starts a batch upload of the cache.
        if (null == errors) {
            return;
        }
        XLog.i(TAG + "存储RequestError");
        ReportDataBean reportDataBean = initData(userId, "Error");
        reportDataBean.setErrorList(errors);
        try {
            daoSession.insert(reportDataBean);
            daoSession.clear();
            XLog.i(TAG + "新增数据成功" + reportDataBean.getInfoType());
        } catch (Exception e) {
            XLog.i(TAG + "新增数据异常：" + e.getMessage());
        }
    }


    /**
     * 上报活跃度信息
     */
    public void reportActiveInfo(String userId, List<Active> activeList) {
        // Only null is rejected here, as in the event and push report methods, so an empty list is
        // still passed to upload.
        if (null == activeList) {
            return;
        }
        XLog.i(TAG + "上报Active");
        ReportDataBean reportDataBean = initData(userId, "Active");
        reportDataBean.setActiveList(activeList);
        upload(reportDataBean);
    }

    /**
     * 缓存活跃度信息
     */
    public void storageActiveInfo(String userId, List<Active> activeList) {
        if (null == activeList) {
            return;
        }
        XLog.i(TAG + "存储Active");
        ReportDataBean reportDataBean = initData(userId, "Active");
        reportDataBean.setActiveList(activeList);
        insertData(reportDataBean);
    }


    /**
     * 上报事件信息
     */
    public void reportEventInfo(String userId, List<Event> eventList) {
        if (null == eventList) {
            return;
        }
        XLog.i(TAG + "上报Event");
        ReportDataBean reportDataBean = initData(userId, "Event");
        reportDataBean.setEventList(eventList);
        upload(reportDataBean);
    }

    /**
     * 缓存事件信息
     */
    public void storageEventInfo(String userId, List<Event> eventList) {
        if (null == eventList) {
            return;
        }
        XLog.i(TAG + "存储Event");
        ReportDataBean reportDataBean = initData(userId, "Event");
        reportDataBean.setEventList(eventList);
        insertData(reportDataBean);
    }


    /**
     * 上报推送信息
     */
    public void reportPushInfo(String userId, List<Push> pushList) {
        if (null == pushList) {
            return;
        }
        XLog.i(TAG + "上报Push");
        ReportDataBean reportDataBean = initData(userId, "Push");
        reportDataBean.setPushList(pushList);
        upload(reportDataBean);
    }

    /**
     * 缓存推送信息
     */
    public void storagePushInfo(String userId, List<Push> pusList) {
        if (null == pusList || pusList.size() == 0) {
            return;
        }
        XLog.i(TAG + "存储Push");
        ReportDataBean reportDataBean = initData(userId, "Push");
        reportDataBean.setPushList(pusList);
        insertData(reportDataBean);
    }


    /**
     * 上传离线数据
     */
    public void reportOfflineData() {
        try {
            // Maps each group key to the first row seen for it; later rows with the same key have
            // their lists appended to that row's lists.
            Map<String, ReportDataBean> offlineDataMap = new HashMap<>();
            List<ReportDataBean> reportDataBeans = selectAllReportData();
            if (null == reportDataBeans || reportDataBeans.size() <= 0) {
                XLog.i(TAG + "上报离线数据-本地无数据");
                return;
            } else {
                XLog.i(TAG + "上报离线数据-本地数据量" + reportDataBeans.size());
            }
            //todo 按照 userId、类型和版本做分类 单次减少请求量
            for (int i = 0; i < reportDataBeans.size(); i++) {
                ReportDataBean reportDataBean = reportDataBeans.get(i);
                // For cached rows (u1, Event, 1.0), (u1, Event, 1.0) and (u1, User, 1.0), the key
                // u1-Event-1.0 occurs twice and u1-User-1.0 once. That gives two posts, and the
                // Event post carries both rows' events. A null user id produces a key beginning
                // with "null".
                String offlineKey = reportDataBean.getUserID() + "-" + reportDataBean.getInfoType() + "-" + reportDataBean.getAppVersion();
                if (offlineDataMap.containsKey(offlineKey)) {
                    ReportDataBean reportDataBeanNew = offlineDataMap.get(offlineKey);
                    // Branches on the merged bean's type. A type with no branch here, such as
                    // Device, keeps only the first row's content for its key.
                    String infoType = reportDataBeanNew.getInfoType();
                    if (TextUtils.equals(infoType, "User")) {
                        List<User> users = reportDataBeanNew.getUserList();
                        if (null == users) {
                            users = new ArrayList<>();
                        }
                        // A later row whose list is null makes addAll throw, and that exception
                        // reaches the outer catch.
                        users.addAll(reportDataBean.getUserList());
                        reportDataBeanNew.setUserList(users);
                    } else if (TextUtils.equals(infoType, "Error")) {
                        List<Error> errors = reportDataBeanNew.getErrorList();
                        if (null == errors) {
                            errors = new ArrayList<>();
                        }
                        errors.addAll(reportDataBean.getErrorList());
                        reportDataBeanNew.setErrorList(errors);
                    } else if (TextUtils.equals(infoType, "Event")) {
                        List<Event> events = reportDataBeanNew.getEventList();
                        if (null == events) {
                            events = new ArrayList<>();
                        }
                        events.addAll(reportDataBean.getEventList());
                        reportDataBeanNew.setEventList(events);
                    } else if (TextUtils.equals(infoType, "Approval")) {
                        List<Approval> approvals = reportDataBeanNew.getApproval();
                        if (null == approvals) {
                            approvals = new ArrayList<>();
                        }
                        approvals.addAll(reportDataBean.getApproval());
                        reportDataBeanNew.setApproval(approvals);
                    } else if (TextUtils.equals(infoType, "Active")) {
                        List<Active> actives = reportDataBeanNew.getActiveList();
                        if (null == actives) {
                            actives = new ArrayList<>();
                        }
                        actives.addAll(reportDataBean.getActiveList());
                        reportDataBeanNew.setActiveList(actives);
                    } else if (TextUtils.equals(infoType, "Push")) {
                        List<Push> pushes = reportDataBeanNew.getPushList();
                        if (null == pushes) {
                            pushes = new ArrayList<>();
                        }
                        pushes.addAll(reportDataBean.getPushList());
                        reportDataBeanNew.setPushList(pushes);
                    }
                } else {
                    offlineDataMap.put(offlineKey, reportDataBean);
                }
            }

            Set<String> keySet = offlineDataMap.keySet();
            for (String key : keySet) {
                ReportDataBean reportDataBean = offlineDataMap.get(key);
                // Groups without users get the default user list before posting, the same way
                // upload handles single records.
                if ((reportDataBean.getUserList() == null || reportDataBean.getUserList().size() == 0) && defaultUser != null) {
                    reportDataBean.setUserList(defaultUser);
                }
                // Each group becomes a separate request through uploadOfflineData.
                uploadOfflineData(reportDataBean);
            }
        } catch (Exception e) {
            // Any failure while reading, merging or sending clears the whole cache, so the rows
            // present at that point are not retried.
            XLog.i(TAG + "上报离线数据异常：" + e.getMessage());
            deleteData();
        }
    }


    /**
     * 上报数据
     *
     * @param reportDataBean
     */
    private void upload(ReportDataBean reportDataBean) {
        try {
            // When offline the bean is dropped rather than cached; a caller that needs it kept
            // must use a storage method instead.
            if (!NetworkUtils.isConnected()) {
                return;
            }
            if ((reportDataBean.getUserList() == null || reportDataBean.getUserList().size() == 0) && defaultUser != null) {
                reportDataBean.setUserList(defaultUser);
            }
            // An exception thrown here is turned into a single Error record and stored under
            // publicUserId, or under an empty id when none is set.
            reportRequestManager.post(mAppInfoBean, reportDataBean);
        } catch (Exception e) {
            List<Error> errors = new ArrayList<>();
            Error error = new Error();
            error.setErrorInfo(e.getMessage());
            error.setErrorTime(TimeUtils.getNowString());
            error.setErrorDetailInfo(Log.getStackTraceString(e));
            errors.add(error);
            /**
             * 存储数据上报失败异常
             */
            storageRequestErrorInfo(TextUtils.isEmpty(publicUserId) ? "" : publicUserId, errors);
        }
    }

    /**
     * 上报离线数据
     *
     * @param reportDataBean
     */
    private void uploadOfflineData(ReportDataBean reportDataBean) {
        try {
            // Offline groups are skipped, and this method removes no rows, so their data stays in
            // the table.
            if (!NetworkUtils.isConnected()) {
                return;
            }
            reportRequestManager.postOfflineData(mAppInfoBean, reportDataBean);
        } catch (Exception e) {
            List<Error> errors = new ArrayList<>();
            Error error = new Error();
            error.setErrorInfo(e.getMessage());
            error.setErrorTime(TimeUtils.getNowString());
            error.setErrorDetailInfo(Log.getStackTraceString(e));
            errors.add(error);
            /**
             * 存储数据上报失败异常
             */
            storageRequestErrorInfo(TextUtils.isEmpty(publicUserId) ? "" : publicUserId, errors);
        }
    }

    /**
     * 插入离线数据
     *
     * @param reportDataBean
     */
    private void insertData(ReportDataBean reportDataBean) {
        // Every storage method goes through this overload, so each of their inserts may start a
        // batch upload.
        insertData(reportDataBean, true);
    }

    /**
     * 插入离线数据
     *
     * @param reportDataBean
     */
    private void insertData(ReportDataBean reportDataBean, boolean isReport) {
        try {
            daoSession.insert(reportDataBean);
            // Counts by loading every row, and the count includes the row just inserted, so with
            // cacheMaxSize 50 the 50th insert triggers reportOfflineData.
            List<ReportDataBean> reportDataBeans = selectAllReportData();
            if (isReport && reportDataBeans.size() >= cacheMaxSize) {
                if (NetworkUtils.isConnected()) {
                    reportOfflineData();
                }
            }
            // Clears the session's identity scope so that later loads build fresh entities instead
            // of returning objects still held in memory.
            daoSession.clear();
            XLog.i(TAG + "新增数据成功" + reportDataBean.getInfoType());
        } catch (Exception e) {
            XLog.i(TAG + "新增数据异常：" + e.getMessage());
        }
    }


    /**
     * 删除所有离线数据
     */
    public void deleteData() {
        try {
            // Removes every cached row of every type and user.
            daoSession.deleteAll(ReportDataBean.class);
            daoSession.clear();
            XLog.i(TAG + "删除数据库数据成功");
        } catch (Exception e) {
            XLog.i(TAG + "删除数据库数据异常：" + e.getMessage());
        }

    }


    /**
     * 查询全部数据
     */
    public List<ReportDataBean> selectAllReportData() {
        List<ReportDataBean> reportDataBeans;
        try {
            // The result is never null: a failed load deletes all cached rows and returns an empty
            // list, which reportOfflineData treats as having nothing to send.
            reportDataBeans = daoSession.loadAll(ReportDataBean.class);
            daoSession.clear();
            XLog.i(TAG + "查询全部数据成功" + reportDataBeans.size());
        } catch (Exception e) {
            XLog.i(TAG + "查询全部数据错误：" + e.getMessage());
            deleteData();
            reportDataBeans = new ArrayList<>();
        }
        return reportDataBeans;
    }


    /**
     * 上报异常 离线化
     */
    public void storageError(ReportDataBean reportDataBean) {
        XLog.i(TAG + "上报数据失败：" + reportDataBean.getInfoType());
        // Passing false means storing a failed record here never starts another batch upload.
        insertData(reportDataBean, false);
    }


}
