/*
 * Opens workbench sub-applications as web pages. The app id is looked up in cached system-config
 * and integration lists, and each list is fetched and cached when absent. Authorization and entry
 * are checked, then a URL with query parameters is built and the web activity is launched. The
 * single shared instance keeps launch state in fields (title, url, sysCode, params,
 * workConfigBean, workAuthType, workbenchBean, iamClientId) that later asynchronous steps read, so
 * that state lasts until the next launch overwrites it. The auth flag picks how the URL is
 * completed: an IAM code request, an OAuth token request, or a direct launch. Each successful
 * launch records a statistics event and approval data in key-value storage.
 */
package com.valnovik.module.home.subapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.valnovik.base.ReLoginConfig;
import com.valnovik.base.util.EncryptUtils;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.ApprovalBean;
import com.valnovik.http.business.bean.HomeWorkConfigBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.model.HXYApiModel;
import com.valnovik.http.business.model.HomeWorkApiModel;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.R;
import com.valnovik.module.home.constant.SubApp;
import com.valnovik.module.login.bean.IAMLoginBean;
import com.valnovik.module.login.bean.OauthCache;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

/**
 * 工作台模块管理类
 */
public class WorkSubAppManager {

    /**
     * 日志Tag
     */
    private final String TAG = WorkSubAppManager.class.getSimpleName();

    /**
     * Single shared instance, built lazily by getInstance.
     */
    private static WorkSubAppManager mSubAppManager;

    /**
     * 工作台入口类型 0:穿透接入
     */
    private int type = 0;

    /**
     * 穿透接入-应用标题
     */
    private String title;

    /**
     * 穿透接入-应用入口链接
     */
    private String url;

    /**
     * 穿透接入-应用系统标识
     */
    private String sysCode;

    /**
     * 穿透接入-应用携带参数
     */
    private Map<String,Object> params;

    /**
     * 穿透接入-应用认证方式
     */
    private String workAuthType;


    /**
     * 穿透接入-应用归属系统信息
     */
    private HomeWorkConfigBean workConfigBean;

    /**
     * 当前打开的工作台应用
     */
    private WorkbenchList workbenchBean;

    /**
     * Built in the constructor and reused by queryIntegratedConfigSubApp to fetch the integration
     * list.
     */
    private OpenApiModel openApiModel;

    /**
     * 是否展示加载动画
     */
    private boolean showProgress;

    /**
     * IAM客户端id
     */
    private String iamClientId;

    /**
     * Mp登录接口
     */
    private MpLoginApiModel mpLoginApiModel;

    /**
     * Private so instances come only from getInstance.
     */
    private WorkSubAppManager() {
        openApiModel = new OpenApiModel();
    }

    /**
     * Checks for null again inside the class lock, so a thread that waited on the lock returns the
     * instance an earlier thread built.
     */
    public static WorkSubAppManager getInstance() {
        if (mSubAppManager == null) {
            synchronized (WorkSubAppManager.class) {
                if (mSubAppManager == null) {
                    mSubAppManager = new WorkSubAppManager();
                }
            }
        }
        return mSubAppManager;
    }

    /**
     * 打开集成穿透配置应用
     *
     * @param appId
     * @param configId
     */
    public void openWorkSubApp(String appId,String configId, Map<String,Object> params) {
        // Hands the request to SubAppManager and reads or writes none of this class's fields.
        SubAppManager.getInstance().openConfigSubApp(appId,configId,params);
    }

    /**
     * 打开集成穿透配置应用
     *
     * @param appId
     */
    public void openWorkH5SubApp(String appId,String appTitle,String appUrl, String appSysCode, Map<String,Object> appParamsMap) {
        // Stores the launch inputs in fields first, because the network callbacks and the later
        // URL and event steps read url, params, title and sysCode from here rather than from
        // arguments.
        type = 0;
        title = appTitle;
        url = appUrl;
        sysCode = appSysCode;
        params = appParamsMap;

        // A null parse result means nothing is cached; getWorkConfigList then fetches, caches and
        // repeats the sysCode match.
        List<HomeWorkConfigBean> allWorkConfigList = JSON.parseArray(LocalStoreUtils.getWorkConfigList(),
                HomeWorkConfigBean.class);
        if(allWorkConfigList == null) {
            getWorkConfigList(appId,sysCode);
            return;
        }
        // Cleared so a config matched on an earlier launch cannot carry over; the loop keeps the
        // first config whose sysCode equals the requested one.
        workConfigBean = null;
        for(HomeWorkConfigBean configBean : allWorkConfigList) {
            if(sysCode.equals(configBean.sysCode)) {
                workConfigBean = configBean;
                workAuthType = workConfigBean.authFlag;
                break;
            }
        }
        // No system matches the sysCode, so the launch stops without any message.
        if(workConfigBean == null) {
            return;
        }
        openConfigSubApp(appId,appParamsMap);
    }


    private void openConfigSubApp(String appId,Map<String,Object> params) {
        // Same cache-or-fetch pattern as the config list, this time for the sub-app list.
        List<WorkbenchList> subAppList = JSON.parseArray(LocalStoreUtils.getSubAppList(), WorkbenchList.class);
        if(subAppList == null) {
            queryIntegratedConfigSubApp(appId);
            return;
        }
        WorkbenchList tempApp = null;
        for (WorkbenchList subApp : subAppList) {
            if (appId.equals(subApp.id)) {
                tempApp = subApp;
                break;
            }
        }
        // An unknown id and an unauthorized app both stop here; the app's own unauthorizedTips is
        // preferred over the generic resource text.
        if (tempApp == null||!tempApp.authorized) {
            if(tempApp != null && !TextUtils.isEmpty(tempApp.unauthorizedTips)) {
                ToastUtils.showShort(tempApp.unauthorizedTips);
            } else {
                ToastUtils.showLong(R.string.workbench_no_authorized_tips);
            }
            return;
        }
        // A non-empty url given to openWorkH5SubApp replaces the configured entry on this freshly
        // parsed object only, so the cached list keeps the original entry.
        if (!TextUtils.isEmpty(url)) {
            tempApp.entry = url;
        }
        openSubApp(tempApp, params);
    }


    private void getWorkConfigList(String appId,String appSysCode) {
        new HomeWorkApiModel().getHomeWorkConfigList().subscribe(
                homeWorkConfigBeans -> {
                    LocalStoreUtils.saveWorkConfigList(JSON.toJSONString(homeWorkConfigBeans));
                    workConfigBean = null;
                    // As on the cached path, a missing sysCode match stops here. Network errors
                    // show a toast.
                    for(HomeWorkConfigBean configBean : homeWorkConfigBeans) {
                        if(appSysCode.equals(configBean.sysCode)) {
                            workConfigBean = configBean;
                            workAuthType = workConfigBean.authFlag;
                            break;
                        }
                    }
                    if(workConfigBean == null) {
                        return;
                    }
                    // Uses the params field, which holds the map stored by openWorkH5SubApp unless
                    // another launch changed it before the response arrived.
                    openConfigSubApp(appId,params);
                },
                error -> ToastUtils.showShort(R.string.workbench_no_integrated_config)
        );
    }

    private void queryIntegratedConfigSubApp(String subAppId) {
        openApiModel.getIntegrationList()
                .subscribe(subAppList -> {
                    // A null list is logged and dropped without caching, so the next launch
                    // fetches again.
                    if (subAppList == null) {
                        Log.d(TAG, "queryIntegratedConfigSubApp: 配置数组空");
                        return;
                    }
                    // Cached before the entry override below, so the stored list keeps the
                    // configured entry.
                    LocalStoreUtils.saveSubAppList(JSON.toJSONString(subAppList));
                    WorkbenchList tempApp = null;
                    for (WorkbenchList subApp : subAppList) {
                        if (subAppId.equals(subApp.id)) {
                            tempApp = subApp;
                            break;
                        }
                    }
                    // Unlike the cached path, an unknown id only logs and shows no toast.
                    if (tempApp == null) {
                        Log.d(TAG, "queryIntegratedConfigSubApp: 应用配置不存在");
                        return;
                    }
                    if (!tempApp.authorized) {
                        if (!TextUtils.isEmpty(tempApp.unauthorizedTips)) {
                            ToastUtils.showShort(tempApp.unauthorizedTips);
                        } else {
                            ToastUtils.showLong(R.string.workbench_no_authorized_tips);
                        }
                        return;
                    }
                    if (!TextUtils.isEmpty(url)) {
                        tempApp.entry = url;
                    }
                    openSubApp(tempApp, params);
                }, error -> {
                    ToastUtils.showShort(R.string.workbench_no_integrated_config);
                });
    }

    /**
     * 打开模块化子应用
     *
     * @param bean 工作台Bean
     * @param appendMap 携带参数集合
     */
    public void openSubApp(WorkbenchList bean, Map<String,Object> appendMap) {
        // Kept in fields because setAppendWorkBeanchInfo, goMainWeb and reportEvent read the bean
        // and params from here.
        workbenchBean = bean;
        params = appendMap;
        // enableTips blocks the launch: the tip is shown, or only a log line is written when the
        // tip is empty.
        if (bean.enableTips) {
            if (TextUtils.isEmpty(bean.tips)) {
                Log.d(TAG, "openSubApp: 应用暂未启用 请联系管理员");
            } else {
                ToastUtils.showLong(bean.tips);
            }
            return;
        }
        // Without an entry there is no URL to build, so the user gets a toast and nothing opens.
        if (TextUtils.isEmpty(bean.entry)) {
            ToastUtils.showLong(R.string.workbench_no_entry_config);
            Log.d(TAG, "openSubApp: 请检查应用入口配置");
            return;
        }
        // Maps the system's auth flag onto the bean: IAM gives IAMAuth and takes the client id
        // from the matched config, OAUTH gives OAuth, BFF gives MPAuth. An empty or other flag
        // keeps the bean's own authentication. When openSubApp is called directly, it uses
        // whatever workAuthType and workConfigBean the last openWorkH5SubApp left behind.
        if (!TextUtils.isEmpty(workAuthType)) {
            if (TextUtils.equals(workAuthType, "IAM")) {
                workbenchBean.authentication = "IAMAuth";
                if (workConfigBean != null) {
                    iamClientId = workConfigBean.clientid;
                }
            } else if (TextUtils.equals(workAuthType, "OAUTH")) {
                workbenchBean.authentication = "OAuth";
            } else if(TextUtils.equals(workAuthType,"BFF")) {
                workbenchBean.authentication = "MPAuth";
            }
        }
        // type is only ever 0 in this class. So every openSubApp call rewrites configType to "M01".
        // The entry is kept as checked above.
        if (type == 0) {
            // type == 0 穿透接入
            workbenchBean.configType = "M01";
        }
        // Clears the previous launch's approval marker and data; reportEvent writes them again
        // only when a page actually opens.
        MMKVUtils.remove("ApprovalH5Sign");
        MMKVUtils.remove("ApprovalH5Data");
        // Each auth path hides this loading dialog again, either in goMainWeb or in its own error
        // and finally handlers.
        loading(true);
        String url = bean.entry;
        // The configType is looked up in SubApp, and only the ONLINE_H5 case leads on to a launch.
        SubApp subApp = SubApp.getByValue(bean.configType);
        if (subApp != null) {
            switch (subApp) {
                case ONLINE_H5:
                    showProgress = true;
                    openOnLineSubApp();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds the launch URL from the entry, app identifiers, extras and caller params, then
     * completes it according to the bean's authentication.
     */
    private void setAppendWorkBeanchInfo() {
        /*
          设置公共参数数据缓存
         */
        savaClientApi();
        /*
          解决url中#号问题
         */
        String workBenchUrl = workbenchBean.entry;
        if (workBenchUrl.contains("#")) {
            workBenchUrl = Uri.encode(workBenchUrl, "/:?&=");
        }
        Uri.Builder builder = Uri.parse(workBenchUrl).buildUpon();
        /*
          添加工作台标识传递下级
         */
        builder.appendQueryParameter("workAppId", workbenchBean.id);
        builder.appendQueryParameter("workAppName", workbenchBean.name);

        /*
         添加其他 携带参数下级
         */
        builder = setExtraInfo(builder);

        /*
          根据穿透配置选择认证方式
         */
        String authentication = workbenchBean.authentication;
        // 查询OA用户信息
        OARepository.getInstance().getOAUserInfo(null);
        // MPAuth stores the MP headers for the page and then goes on to the final else branch,
        // which opens the page directly.
        if (TextUtils.equals(authentication, "MPAuth")) {
            saveMPInfo();
        }
        if (TextUtils.equals(authentication, "OAuth")) {
            getOAuthAndGoMainWeb(builder);
        } else if (TextUtils.equals(authentication, "IAMAuth")) {
            getIamCodeAndGoMainWeb(builder);
        } else if (TextUtils.equals(authentication, "UserAuth")) {
            String userName = LocalStoreUtils.getCurrentAccount();
            String desEncrypt = EncryptUtils.getEncryptDes("strEnc", ResourceUtils.readAssets2String("des.js"),
                    userName, "weaver", "ecology", "sinochem");
            builder.appendQueryParameter("email", desEncrypt);
            goMainWeb(builder);
        } else {
            goMainWeb(builder);
        }

    }

    /**
     * 打开在线H5应用
     *
     */
    private void openOnLineSubApp() {
        setAppendWorkBeanchInfo();
    }

    /**
     * Stores the app's client-API switch, "0" when empty, and its API list, an empty list when
     * null, under a per-app key in the public_Info store; for app id 42 the key is
     * public_ClientApis_42.
     */
    private void savaClientApi() {
        HashMap<String,Object> hashMap = new HashMap<>();
        hashMap.put("clientApiEnabled",!TextUtils.isEmpty(workbenchBean.clientApiEnabled)?workbenchBean.clientApiEnabled:"0");
        hashMap.put("clientApis",workbenchBean.clientApis != null?workbenchBean.clientApis:new ArrayList<>());
        MMKVUtils.encode("public_Info","public_ClientApis_" + workbenchBean.id, JSONObject.toJSONString(hashMap));
        Log.d(TAG,"savaClientApi key：" + "public_ClientApis_" + workbenchBean.id + "\nvalue：" + JSONObject.toJSONString(hashMap));
    }

    /**
     * Appends the bean's extra JSON as query parameters, then the caller's params. IAMClientId is
     * removed first so it never reaches the URL. authenticationExt is not appended, and its value
     * ALL saves both the MP and the IAM info. For example, {"a":1,"authenticationExt":"ALL"} adds
     * only a=1. Malformed extra JSON is printed and skipped, and the launch goes on.
     */
    private Uri.Builder setExtraInfo(Uri.Builder builder) {
        /*
          添加工作台扩展携带参数
         */
        String extra = workbenchBean.extra;
        if (!TextUtils.isEmpty(extra)) {
            try {
                org.json.JSONObject jsonObject = new org.json.JSONObject(extra);
                if (jsonObject.has("IAMClientId"))
                    jsonObject.remove("IAMClientId");
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    String value = jsonObject.get(key).toString();
                    if (TextUtils.equals("authenticationExt", key)) {
                        if (TextUtils.equals(value, "ALL")) {
                            saveMPInfoAndIAMInfo();
                        }
                    } else {
                        builder.appendQueryParameter(key, value);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        /*
          添加传递附加参数
         */
        if(params != null) {
            for(String key : params.keySet()) {
                builder.appendQueryParameter(key,String.valueOf(params.get(key)));
            }
        }
        return builder;
    }

    /**
     * Created on first use by getIamCodeAndGoMainWeb.
     */
    private HXYApiModel hxyApiModel;

    /**
     * 获取统一临时凭证
     * @param builder
     */
    private void getIamCodeAndGoMainWeb(Uri.Builder builder) {
        if (hxyApiModel == null) {
            hxyApiModel = new HXYApiModel();
        }
        String iamLoginInfo = LocalStoreUtils.getIAMLoginInfo();
        // Both a cached IAM login and a client id from the matched config are required; if either
        // is missing, the user gets a toast, the loading dialog is hidden and nothing opens.
        if (!TextUtils.isEmpty(iamLoginInfo)) {
            if (TextUtils.isEmpty(iamClientId)) {
                ToastUtils.showLong(R.string.iam_clientId_error);
                loading(false);
                return;
            }

            IAMLoginBean mIamLoginBean = JSON.parseObject(iamLoginInfo, IAMLoginBean.class);
            hxyApiModel.getIAMCode(getIAMEncryptParams(mIamLoginBean))
                    .doOnSubscribe(disposable -> {
                    })
                    .doFinally(() -> {
                        loading(false);
                    }).subscribe(iamBaseBean -> {
                // Only a successful response with non-empty data gives a code to pass to the page.
                if (iamBaseBean != null && iamBaseBean.isSuccess() && iamBaseBean.data != null && !TextUtils.isEmpty(iamBaseBean.data)) {
                    builder.appendQueryParameter("code", iamBaseBean.data);
                    goMainWeb(builder);
                } else {
                    // A "failed" status sends the user to a fresh login that clears the task
                    // stack, and any other failure only shows a toast.
                    if(TextUtils.equals(iamBaseBean.status,"failed")) {
                        Bundle extras = new Bundle();
                        extras.putBoolean("reLogin", true);
                        extras.putString(ReLoginConfig.RE_LOGIN_TYPE, ReLoginConfig.IAM_REQUEST_CODE_FAIL);
                        RouterManager.goLogin(extras, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    } else {
                        ToastUtils.showLong(R.string.iam_code_error);
                    }
                }
            }, err -> {
                ToastUtils.showLong(R.string.iam_code_error);
            });
        } else {
            ToastUtils.showLong(R.string.iam_cache_error);
            loading(false);
        }
    }

    /**
     * 获取iam参数
     * @param mIamLoginBean
     * @return
     */
    private Map<String, Object> getIAMEncryptParams(IAMLoginBean mIamLoginBean) {
        // The encrypted header and usk are computed once and stored in MMKV; later calls reuse the
        // stored values and do not read mIamLoginBean again.
        String header;
        if (MMKVUtils.contain("iamDesEncryptHeader")) {
            header = MMKVUtils.decodeString("iamDesEncryptHeader");
        } else {
            header = EncryptUtils.getEncryptDes(mIamLoginBean.headerAuthorization);
            MMKVUtils.encode("iamDesEncryptHeader", header);
        }

        String usk;
        if (MMKVUtils.contain("iamDesEncryptUsk")) {
            usk = MMKVUtils.decodeString("iamDesEncryptUsk");
        } else {
            usk = EncryptUtils.getEncryptDes(mIamLoginBean.usk);
            MMKVUtils.encode("iamDesEncryptUsk", usk);
        }

        Map<String, Object> param = new HashMap<>();
        param.put("bearerToken", header);
        param.put("usk", usk);
        param.put("clientId", iamClientId);
        return param;
    }

    /**
     * 获取OAuth认证信息
     * @param builder
     */
    private void getOAuthAndGoMainWeb(Uri.Builder builder) {
        if (mpLoginApiModel == null) {
            mpLoginApiModel = new MpLoginApiModel();
        }

        Map<String, Object> map = new HashMap<>();
        // The OAuth exchange is made with the currently stored access token.
        map.put("token", LocalStoreUtils.getAccessToken());
        mpLoginApiModel.getOauthInfo(map)
                .doOnSubscribe(disposable -> {
                })
                .doFinally(() -> {
                    loading(false);
                }).subscribe(bean -> {
            // A usable token is cached as an OauthCache under hxyOauthInfo and added to the URL as
            // token; a missing token or a request error only shows a toast.
            if (bean.oauth != null && !TextUtils.isEmpty(bean.oauth.access_token)) {
                MMKVUtils.encode("hxyOauthInfo", JSON.toJSONString(new OauthCache(bean.oauth)));
                builder.appendQueryParameter("token", bean.oauth.access_token);
                goMainWeb(builder);
            } else {
                ToastUtils.showLong(R.string.get_oauth_error);
            }
        }, err -> ToastUtils.showLong(R.string.get_oauth_error));
    }

    private void goMainWeb(Uri.Builder builder) {
        // Hides the loading dialog for the direct paths that open without a network request.
        loading(false);
        // The current time in milliseconds makes each launch URL distinct.
        builder.appendQueryParameter("_t", "" + System.currentTimeMillis());
        String finalUrl = builder.build().toString();
        if(builder.build().getPath().contains("#")) {
            finalUrl = builder.toString().replaceFirst("%23",  "#" );
        }
        WebViewManager.getWebConfig()
                .setTitle(workbenchBean.name)
                .setShowTitleBar(workbenchBean.showNativeHeader)
                .setShowProgress(showProgress)
                .setUrl(finalUrl)
                .setWindowName("index")
                .setHideStatusBar(false)
                .goCommonWeb(Utils.getApp(), FunctionsWebActivity.class);
        // 链接中含认证凭证，日志仅记录应用标识
        LogUtil.d(TAG, "goMainWeb: " + workbenchBean.id);
        // Runs only after the page has been started, so statistics and approval data are written
        // only for launches that reach the web activity.
        reportEvent(finalUrl);
    }

    /**
     * 上报事件
     * @param url
     */
    private void reportEvent(String url) {
        // title and sysCode come from the last openWorkH5SubApp call, not from the bean being
        // opened.
        org.json.JSONObject eventJson = new org.json.JSONObject();
        try {
            eventJson.put("title", title);
            eventJson.put("sysCode", sysCode);
            eventJson.put("url", url);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event id is "module##" followed by the app id, and the app name is the label.
        EasyStatisticsManager.onEvent("module##" + workbenchBean.id, workbenchBean.name, eventJson.toString());
        /*
        审批H5信息添加
         */
        MMKVUtils.encode("ApprovalH5Sign", true);
        ApprovalBean appApprovalBean = new ApprovalBean();
        // strTaskSrc from the caller's params becomes the source only when sysCode is empty; for
        // example, sysCode "" with strTaskSrc "X" gives source "X", and sysCode "S" gives "S"
        // whatever the params hold.
        if(params != null && params.containsKey("strTaskSrc") && TextUtils.isEmpty(sysCode)) {
            appApprovalBean.source = this.params.get("strTaskSrc").toString();
        } else {
            appApprovalBean.source = sysCode;
        }
        appApprovalBean.type = "审批H5";
        appApprovalBean.status = "success";
        appApprovalBean.detail = new HashMap<>();
        appApprovalBean.detail.put("url",url);
        String approvalH5Json = JSON.toJSONString(appApprovalBean);
        MMKVUtils.encode("ApprovalH5Data",approvalH5Json);
        LogUtils.dTag(getClass().getSimpleName(), "ApprovalH5Data source: " + appApprovalBean.source);
    }

    /**
     * 保存mp、iam相关信息
     */
    private void saveMPInfoAndIAMInfo() {
        saveMPInfo();
        saveIAMInfo();
    }

    /**
     * 保存mp-token信息，不校验过期时间
     */
    private void saveMPInfo() {
        // Four header values are stored together under public_MPAuth in the public_Info store; as
        // the method comment says, token expiry is not checked.
        org.json.JSONObject headerAuthorization = new org.json.JSONObject();
        try {
            headerAuthorization.put("data-application", MPApiConfig.getAppId());
            headerAuthorization.put("data-authorization", MPApiConfig.getAuthorization());
            headerAuthorization.put("data-accessToken", LocalStoreUtils.getAccessToken());
            headerAuthorization.put("data-refreshToken", LocalStoreUtils.getRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MMKVUtils.encode("public_Info","public_MPAuth",headerAuthorization.toString());
    }

    /**
     * 保存iam相关信息
     */
    private void saveIAMInfo() {
        // Nothing is written when no IAM login is cached; otherwise the login JSON is stored
        // together with the current iamClientId.
        String iamLoginInfo = LocalStoreUtils.getIAMLoginInfo();
        if (!TextUtils.isEmpty(iamLoginInfo)) {
            try {
                org.json.JSONObject headerAuthorization = new org.json.JSONObject(iamLoginInfo);
                headerAuthorization.put("IAMClientId",iamClientId);
                MMKVUtils.encode("public_Info","public_IAMAuth", headerAuthorization.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 对话框loading
     *
     * @param isShow loading动画是否展示
     */
    private void loading(boolean isShow) {
        // Any exception from this call, such as a top activity that is not a FragmentActivity, is
        // only logged, so the dialog is simply not shown or hidden.
        try {
            LoadingUtils.loading((FragmentActivity) ActivityUtils.getTopActivity(), isShow);
        } catch (Exception e) {
            Log.d(TAG, "loading: " + e.getMessage());
        }
    }
}
