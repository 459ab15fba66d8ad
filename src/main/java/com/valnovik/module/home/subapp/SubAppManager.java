package com.valnovik.module.home.subapp;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.BaseSubAppConfig;
import com.valnovik.base.ReLoginConfig;
import com.valnovik.base.util.EncryptUtils;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.component.statistics.click.WorkBenchClickStatistics;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.bean.ScanCommitBean;
import com.valnovik.http.business.bean.WorkbenchBean;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.model.HXYApiModel;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.R;
import com.valnovik.module.home.bean.SubAppCacheBean;
import com.valnovik.module.home.constant.SubApp;
import com.valnovik.module.login.bean.IAMLoginBean;
import com.valnovik.module.login.bean.OauthCache;
import com.valnovik.module.web.ui.FunctionsWebActivity;
import com.valnovik.wechat.WechatMiniProgram;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Process-wide singleton reached through getInstance; all opening paths share its fields.
 */
public class SubAppManager {
    /**
     * Created lazily on the first getInstance call, with a double check under the class lock.
     */
    private static SubAppManager mSubAppManager;
    private final String TAG = SubAppManager.class.getSimpleName();

    /**
     * Created on the first IAMAuth open and reused after that.
     */
    private HXYApiModel hxyApiModel;
    /**
     * Created on the first OAuth open and reused after that.
     */
    private MpLoginApiModel mpLoginApiModel;
    /**
     * Built in the constructor; used for integration, workbench, tag and offline-update requests.
     */
    private OpenApiModel openApiModel;

    /**
     * Taken from the IAMClientId key of the current entry's extra JSON in setExtraInfo and reset
     * to null on each call; read by the IAM code request and by saveIAMInfo.
     */
    private String iamClientId;
    /**
     * The entry currently being opened; the offline success callback replaces it with the entry it
     * is given before the URL is built.
     */
    private WorkbenchList workbenchBean;
    /**
     * Caller parameters appended as query parameters after the extra JSON keys; null means none.
     */
    private Map<String, Object> params;
    /**
     * True for online H5 and false for offline H5; passed to the web config as the progress-bar
     * switch.
     */
    private boolean showProgress;

    /**
     * One-shot switch: when false, the next openSubApp that passes the tips and entry checks skips
     * the click statistic and sets it back to true; lookup failures also set it back.
     */
    private boolean isRecordClickEvent = true;
    /**
     * One-shot switch: when false, the next call to either reportEvent overload sends nothing and
     * sets it back to true.
     */
    private boolean isReport = true;

    /**
     * 集成配置id：subscribeDetail
     */
    private static String integrateConfigId;
    /**
     * Title passed to openConfigSubApp; reportEvent only adds it to the event when
     * integrateConfigId is TaskDetail.
     */
    private String title;

    /**
     * Only the IAM and OAuth models are left for lazy creation.
     */
    private SubAppManager() {
        openApiModel = new OpenApiModel();
    }

    /**
     * 当前场景无需上报数据打开子应用
     */
    public SubAppManager setReportStatus(boolean report) {
        // Only suppresses the next report, because reportEvent resets the flag; the singleton is
        // returned so a call can be chained into an open method.
        isReport = report;
        return mSubAppManager;
    }

    /**
     * The first check skips locking once the instance exists; the second check stops two threads
     * that both passed the first check from creating two instances.
     */
    public static SubAppManager getInstance() {
        if (mSubAppManager == null) {
            synchronized (SubAppManager.class) {
                if (mSubAppManager == null) {
                    mSubAppManager = new SubAppManager();
                }
            }
        }
        return mSubAppManager;
    }

    /**
     * 通过扫码打开子应用或集成
     */
    public void scanOpenSubApp(ScanCommitBean.DataBean bean) {
        // A scan result with no message cannot name a target, so the user sees the open-failed
        // toast.
        if (bean == null || bean.ownParam == null || bean.ownParam.message == null) {
            Log.d(TAG, "scanOpenSubApp: " + bean);
            ToastUtils.showLong(R.string.workbench_open_fail);
            return;
        }
        ScanCommitBean.MessageBean message = bean.ownParam.message;
        // Integration and workbench scans carry an id that is resolved to a configured entry;
        // every other type is opened from an entry built here from the message fields.
        if (TextUtils.equals(message.type, "integration") ||
                TextUtils.equals(message.type, "workbench")) {
            scanOpenIntegrationOrSubApp(message);
            return;
        }
        // Scan opens are not counted as workbench clicks.
        isRecordClickEvent = false;
        WorkbenchList workbenchList = new WorkbenchList();
        workbenchList.name = message.widgetname;
        workbenchList.entry = message.widgeturl;
        // SubApp.getByValue maps this configType to the opening branch in openSubApp.
        workbenchList.configType = "M01";
        // The content is serialized with Gson and parsed again with org.json so keys can be added;
        // with null content the object starts empty.
        String content = bean.content == null ? "" : GsonUtils.toJson(bean.content);
        JSONObject jsonObject = new JSONObject();
        try {
            if (!TextUtils.isEmpty(content)) {
                jsonObject = new JSONObject(content);
            }
            // authenticationExt ALL makes setExtraInfo store MP and IAM info rather than append
            // the key. If the content is not valid JSON, the exception skips this put and the
            // empty object is kept.
            jsonObject.put("authenticationExt", "ALL");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // IAM scans carry the client id inside extra; setExtraInfo pulls it out into iamClientId
        // and keeps it out of the URL.
        if (message.useIAM) {
            workbenchList.authentication = "IAMAuth";
            try {
                jsonObject.put("IAMClientId", message.clientid);
            } catch (Exception e) {
                Log.e(TAG, "scanOpenSubApp: " + e.getMessage());
            }
        } else {
            workbenchList.authentication = "OAuth";
        }
        workbenchList.extra = jsonObject.toString();
        // The native title bar is shown only for the H5 type, and the client API switch is written
        // as "0" by savaClientApi.
        workbenchList.showNativeHeader = "H5".equals(message.type);
        workbenchList.androidImmersiveEnabled = false;
        workbenchList.clientApiEnabled = "0";
        Log.d(TAG, "scanOpenSubApp: " + workbenchList.toString());
        openSubApp(workbenchList);
    }

    /**
     * 扫码打开子应用或集成
     */
    private void scanOpenIntegrationOrSubApp(ScanCommitBean.MessageBean message) {
        HashMap<String, Object> extra = new HashMap<>();
        try {
            // For these types widgeturl holds a JSON object of extra parameters, not a URL. A
            // parse failure leaves the empty map, so the open continues without extras.
            if(!TextUtils.isEmpty(message.widgeturl)){
                extra = JSON.parseObject(message.widgeturl, HashMap.class);
            }
        } catch (Exception e) {
            Log.e(TAG, "scanOpenIntegrationOrSubApp: " + e.getMessage());
        }
        if (TextUtils.equals(message.type, "integration")) {
            // Integration ids outside BaseSubAppConfig's id list are ignored silently, with no
            // toast.
            if (BaseSubAppConfig.Id.getIdList().contains(message.widgetid)) {
                openConfigSubApp(message.widgetid, "", extra);
            }
            return;
        }

        // Workbench scans look the id up remotely and pass the parsed extras on as URL parameters.
        if (TextUtils.equals(message.type, "workbench")) {
            queryWorkbenchInfoById(message.widgetid, extra);
        }
    }

    /**
     * 通过Id查询工作台数据
     */
    public void queryWorkbenchInfoById(String id, HashMap<String, Object> extra) {
        // The request takes a list of ids under "ids". A list of one is sent here, and the first
        // returned entry is opened with extra as its params.
        List<String> idList = new ArrayList<>();
        idList.add(id);
        Map<String, Object> params = new HashMap<>();
        params.put("ids", idList);
        openApiModel.getWorkbenchListByIds(params)
                .subscribe(workbenchList -> {
                    // A null or empty result means the id has no workbench entry.
                    if (workbenchList == null || workbenchList.size() <= 0) {
                        // 工作台不存在
                        ToastUtils.showShort(R.string.workbench_query_error);
                        return;
                    }
                    openSubApp(workbenchList.get(0), extra);
                }, throwable -> {
                    Log.e(TAG, "queryWorkbenchInfo: " + throwable.getMessage());
                    ToastUtils.showShort(R.string.workbench_query_error);
                });
    }

    /**
     * 配置打开子应用或集成
     */
    public void openConfigSubApp(String integrateConfigId) {
        // Short forms of the full openConfigSubApp, passing an empty title and null for any
        // missing params or listener.
        openConfigSubApp(integrateConfigId, "", null, null);
    }

    /**
     * 配置打开子应用或集成，并携带Url参数
     */
    public void openConfigSubApp(String integrateConfigId, Map<String, Object> params) {
        openConfigSubApp(integrateConfigId, "", params, null);
    }

    /**
     * 配置打开子应用或集成，并携带打开成功回调
     */
    public void openConfigSubApp(String integrateConfigId, OnOpenedListener onOpenedListener) {
        openConfigSubApp(integrateConfigId, "", null, onOpenedListener);
    }

    /**
     * 配置打开子应用或集成，并携带Url参数
     *
     * @param title   标题名称，用于集成时做统计用
     */
    public void openConfigSubApp(String integrateConfigId, String title, Map<String, Object> params) {
        openConfigSubApp(integrateConfigId, title, params, null);
    }

    /**
     * 配置打开子应用或集成，并携带Url参数和打开成功回调
     *
     * @param title   标题名称，用于集成时做统计用
     */
    public void openConfigSubApp(String integrateConfigId, String title, Map<String, Object> params, OnOpenedListener onOpenedListener) {
        // The id is stored statically so reportEvent can choose the event for subscribeDetail and
        // TaskDetail, and goMainWeb clears it after reporting. Config opens skip the click
        // statistic.
        SubAppManager.integrateConfigId = integrateConfigId;
        this.title = title;
        isRecordClickEvent = false;
        // The locally cached integration list is used first. Only when parsing it gives null is
        // the list fetched and cached; a cached list that lacks the id is not refetched and ends
        // in the not-configured toast.
        String subAppListString = LocalStoreUtils.getSubAppList();
        List<WorkbenchList> subAppList = JSON.parseArray(subAppListString, WorkbenchList.class);
        if (subAppList == null) {
            queryIntegratedConfigSubApp(integrateConfigId, params, onOpenedListener);
            return;
        }
        openConfigSubApp(integrateConfigId, subAppList, params, onOpenedListener);
    }

    /**
     * 查询配置子应用或集成
     */
    private void queryIntegratedConfigSubApp(String integrateConfigId, Map<String, Object> params, OnOpenedListener onOpenedListener) {
        openApiModel.getIntegrationList()
                .subscribe(integrationList -> {
                    // An empty list counts as no configuration, so the one-shot state is reset
                    // because no open will consume it.
                    if (integrationList == null || integrationList.size() == 0) {
                        ToastUtils.showLong(R.string.workbench_no_integrated_config);
                        isRecordClickEvent = true;
                        SubAppManager.integrateConfigId = "";
                        return;
                    }
                    // The fetched list is cached so later config opens can skip this request.
                    LocalStoreUtils.saveSubAppList(JSON.toJSONString(integrationList));
                    openConfigSubApp(integrateConfigId, integrationList, params, onOpenedListener);
                }, throwable -> {
                    ToastUtils.showLong(R.string.workbench_no_integrated_config);
                });
    }

    /**
     * 打开子应用或集成
     */
    public void openConfigSubApp(String integrateConfigId, List<WorkbenchList> list, Map<String, Object> params, OnOpenedListener onOpenedListener) {
        WorkbenchList workbenchList = null;
        // A linear search returns the first entry whose id equals integrateConfigId; the id must
        // not be null because equals is called on it.
        for (WorkbenchList bean : list) {
            if (integrateConfigId.equals(bean.id)) {
                workbenchList = bean;
                break;
            }
        }
        if (workbenchList == null) {
            ToastUtils.showLong(R.string.workbench_no_integrated_config);
            isRecordClickEvent = true;
            SubAppManager.integrateConfigId = "";
            return;
        }
        // An entry that is present but not authorized shows its own tip, or the default one when
        // it has none, and the pending state is reset.
        if (!workbenchList.authorized) {
            if (!TextUtils.isEmpty(workbenchList.unauthorizedTips)) {
                ToastUtils.showShort(workbenchList.unauthorizedTips);
            } else {
                ToastUtils.showLong(R.string.workbench_no_authorized_tips);
            }
            isRecordClickEvent = true;
            SubAppManager.integrateConfigId = "";
            return;
        }
        openSubApp(workbenchList, params, onOpenedListener);
    }

    /**
     * 打开子应用或集成
     */
    public void openSubApp(WorkbenchList workbenchList) {
        openSubApp(workbenchList, null);
    }

    /**
     * 通过标签打开已配置的子应用
     */
    public void openSubApp(String tags, Map<String, Object> params) {
        // The tag search returns groups; the first entry of the first group is opened. An empty
        // result returns silently, while a group with no entries shows the query-error toast.
        openApiModel.getWorkbenchSearchTagList(tags)
                .subscribe(workbenchBeans -> {
                    if (workbenchBeans == null || workbenchBeans.size() <= 0) {
                        // 工作台不存在
                        return;
                    }
                    WorkbenchBean workbenchBean = workbenchBeans.get(0);
                    if (workbenchBean == null || workbenchBean.list == null || workbenchBean.list.size() <= 0) {
                        ToastUtils.showLong(R.string.workbench_query_error);
                        return;
                    }
                    openSubApp(workbenchBean.list.get(0), params);
                }, throwable -> {
                    ToastUtils.showLong(R.string.workbench_query_error);
                });
    }

    /**
     * 打开子应用或集成
     */
    public void openSubApp(WorkbenchList workbenchList, Map<String, Object> params) {
        openSubApp(workbenchList, params, null);
    }

    public void openSubApp(WorkbenchList workbenchList, Map<String, Object> params, OnOpenedListener onOpenedListener) {
        // Cleared on every open, before any checks.
        MMKVUtils.encode("ProcessH5Sign", false);
        // Stored on the singleton because the authentication and offline callbacks read them later
        // rather than taking them as arguments.
        this.workbenchBean = workbenchList;
        this.params = params;
        // An entry with tips enabled is never opened; only its tip is shown, or the missing-tip
        // message when it is empty.
        if (workbenchList.enableTips) {
            if (TextUtils.isEmpty(workbenchList.tips)) {
                ToastUtils.showLong(R.string.workbench_no_tips_config);
                return;
            }
            ToastUtils.showLong(workbenchList.tips);
            return;
        }
        if (TextUtils.isEmpty(workbenchList.entry)) {
            ToastUtils.showLong(R.string.workbench_no_entry_config);
            return;
        }

        // APP审批流详情页签名算法参数清除传参
        MMKVUtils.remove("ApprovalH5Sign");
        MMKVUtils.remove("ApprovalH5Data");
        // Each branch below closes the indicator: the native branches right away, the online and
        // offline paths in goMainWeb, doFinally or onFail.
        loading(true);
        if (isRecordClickEvent) {
            WorkBenchClickStatistics.click(workbenchList.name, workbenchList.iconUrl);
        } else {
            isRecordClickEvent = true;
        }
        String entry = workbenchList.entry;
        // A configType that SubApp does not know returns here.
        SubApp subApp = SubApp.getByValue(workbenchList.configType);
        // 通过configType区分应用类型
        if (subApp == null) {
            return;
        }

        switch (subApp) {
            case ONLINE_H5: // 在线包应用
                // Online pages get the web progress bar; offline pages load from a local package
                // and do not.
                showProgress = true;
                openOnLineSubApp();
                break;
            case OFFLINE_H5: // 离线应用
                showProgress = false;
                openOffLineSubApp(onOpenedListener);
                break;
            case NATIVE_APP:  // 原生app
            case OTHER_APP:
            case OTHER_H5: // 其他应用
                loading(false);
                try {
                    // The entry is used as a URI for an ACTION_VIEW intent. NEW_TASK is needed
                    // because the application context, not an activity, starts it; if nothing can
                    // handle the intent, the app-not-exist toast is shown.
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(entry));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApp().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showShort(R.string.app_not_exist);
                }
                // Non-web opens are reported under the key "module##" plus the entry id, with the
                // entry URL as the parameter.
                reportEvent("module##" + workbenchList.id, workbenchList.name, entry);
                break;
            // RN apps only close the loading indicator here.
            case RN_APP: // RN应用
                loading(false);
                break;
            case WECHAT_APP:
                loading(false);
                WechatMiniProgram.startUp(entry);
                reportEvent("module##" + workbenchList.id, workbenchList.name, entry);
                break;
        }
    }

    private void setAppendWorkBeanchInfo() {
        setAppendWorkBeanchInfo(null);
    }

    /**
     * Builds the final URL from the current workbenchBean and runs its authentication branch;
     * savaClientApi runs first so the client API setting is stored before the page opens.
     */
    private void setAppendWorkBeanchInfo(OnOpenedListener onOpenedListener) {
        savaClientApi();
        String entry = workbenchBean.entry;
        if (entry.contains("#")) {
            entry = Uri.encode(entry, "/:?&=");
        }
        Uri.Builder uriBuilder = Uri.parse(entry).buildUpon();
        // The workbench id and name are always appended first, before the extra keys and the
        // caller's params.
        uriBuilder.appendQueryParameter("workAppId", workbenchBean.id);
        uriBuilder.appendQueryParameter("workAppName", workbenchBean.name);
        uriBuilder = setExtraInfo(uriBuilder);
        String authentication = workbenchBean.authentication;
        // Requested on every H5 open, whatever the authentication type.
        OARepository.getInstance().getOAUserInfo(null);
        // MPAuth stores MP info and then goes on to open directly, since it does not return.
        if (TextUtils.equals(authentication, "MPAuth")) {
            saveMPInfo();
        }

        // OAuth and IAM open only after their requests succeed, and they call goMainWeb without
        // the listener, so onOpened fires only for the direct paths below.
        if (TextUtils.equals(authentication, "OAuth")) {
            getOAuthAndGoMainWeb(uriBuilder);
            return;
        }

        if (TextUtils.equals(authentication, "IAMAuth")) {
            getIamCodeAndGoMainWeb(uriBuilder);
            return;
        }

        if (TextUtils.equals(authentication, "UserAuth")) {
            String account = LocalStoreUtils.getCurrentAccount();
            // The current account and the current time in milliseconds are each encrypted by the
            // des.js asset script through EncryptUtils. The encrypted account is sent as both
            // email and thirdName.
            String thirdName = EncryptUtils.getEncryptDes("strEnc", ResourceUtils.readAssets2String("des.js"), account, "DES_KEY_1", "DES_KEY_2", "DES_KEY_3");
            String thirdToken = EncryptUtils.getEncryptDes("strEnc", ResourceUtils.readAssets2String("des.js"), System.currentTimeMillis() + "", "DES_KEY_1", "DES_KEY_2", "DES_KEY_3");
            uriBuilder.appendQueryParameter("email", thirdName);
            uriBuilder.appendQueryParameter("thirdName", thirdName);
            uriBuilder.appendQueryParameter("thirdToken", thirdToken);
        }
        // UserAuth, MPAuth and any other or empty authentication value open directly.
        goMainWeb(uriBuilder, onOpenedListener);
    }

    /**
     * 在线包打开
     */
    private void openOnLineSubApp() {
        // Online packages need no download step, so the URL is built and opened at once.
        setAppendWorkBeanchInfo();
    }

    /**
     * 离线包打开
     */
    private void openOffLineSubApp(OnOpenedListener onOpenedListener) {

        // The cached package record and the update request parameters both come from SubAppConfig
        // by the entry's subappId.
        SubAppCacheBean subAppCacheBean = SubAppConfig.getSubAppCacheBean(workbenchBean.subappId);
        Map<String, Object> zipUpdateParam = SubAppConfig.getSubAppUpdateParam(workbenchBean.subappId, subAppCacheBean);

        OffLineSubAppManager offLineSubAppManager = OffLineSubAppManager.getInstance();
        // The listener sits on the shared OffLineSubAppManager and is replaced on each offline
        // open, so only the latest open's callbacks run.
        offLineSubAppManager.setSubAppListener(new OffLineSubAppManager.SubAppListener() {
            @Override
            public void onSuccess(WorkbenchList workbenchList, boolean isUpdateSuccess) {
                // The entry given back by the offline manager becomes the current one, so its
                // entry is the one used for the URL.
                workbenchBean = workbenchList;
                setAppendWorkBeanchInfo(onOpenedListener);
            }

            @Override
            public void onFail(String errorMsg) {
                loading(false);
                // The cached package for this subappId is cleared on failure, so it is not opened
                // from that cache again.
                SubAppConfig.cleartSubAppCache(workbenchBean.subappId);
                ToastUtils.showLong(R.string.workbench_open_fail);
                XLog.e("SubAppManager onFail: " + errorMsg);
                EasyStatisticsManager.onEvent("local_sub_app_error", errorMsg);
            }
        });

        // Whether the update check succeeds or fails, checkUpdateOrCache is called; on failure it
        // gets null for the update info together with the cached record.
        openApiModel.getSubAppIdUpdateInfo(zipUpdateParam)
                .doOnSubscribe(disposable -> {

                })
                .subscribe(subAppIdUpdateInfoBean -> {
                    offLineSubAppManager.checkUpdateOrCache(workbenchBean, subAppIdUpdateInfoBean, subAppCacheBean);
                }, throwable -> {
                    offLineSubAppManager.checkUpdateOrCache(workbenchBean, null, subAppCacheBean);
                });
    }

    /**
     * 保存支持授权的API
     */
    private void savaClientApi() {
        // Writes a JSON object with clientApiEnabled and clientApis to the public_Info store under
        // public_ClientApis_ plus the entry id. For id 42 with both fields null, the key is
        // public_ClientApis_42 and the value holds clientApiEnabled "0" and an empty clientApis
        // list.
        Map<String, Object> map = new HashMap<>();
        String clientApiEnabled = TextUtils.isEmpty(workbenchBean.clientApiEnabled) ? "0" : workbenchBean.clientApiEnabled;
        map.put("clientApiEnabled", clientApiEnabled);
        List<String> clientApis = new ArrayList<>();
        map.put("clientApis", workbenchBean.clientApis == null ? clientApis : workbenchBean.clientApis);
        String key = "public_ClientApis_" + workbenchBean.id;
        String share = "public_Info";
        String value = com.alibaba.fastjson.JSONObject.toJSONString(map);
        MMKVUtils.encode(share, key, value);
        Log.d(TAG, "savaClientApi key：" + key + "\nvalue：" + value);
    }

    private Uri.Builder setExtraInfo(Uri.Builder uriBuilder) {

        String extra = workbenchBean.extra;
        // Reset on each build so a client id from an earlier entry is never reused.
        iamClientId = null;
        if (!TextUtils.isEmpty(extra)) {
            try {
                JSONObject jsonObject = new JSONObject(extra);
                // The client id is taken out before the loop, so it is not appended to the URL and
                // saveIAMInfo, called from the loop, already sees the current value.
                if (jsonObject.has("IAMClientId")) {
                    iamClientId = jsonObject.getString("IAMClientId");
                    jsonObject.remove("IAMClientId");
                }
                Iterator<String> keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Each value is turned into a string, so nested objects and arrays are
                    // appended as their JSON text.
                    String value = jsonObject.get(key).toString();
                    // authenticationExt is a control key and is never appended; only the value ALL
                    // triggers saving MP and IAM info.
                    if (TextUtils.equals("authenticationExt", key)) {
                        if (TextUtils.equals(value, "ALL")) {
                            saveMPInfoAndIAMInfo();
                        }
                        continue;
                    }
                    uriBuilder.appendQueryParameter(key, value);
                }
            } catch (JSONException e) {
                // On a parse error, keys after the failing point are skipped, but the caller's
                // params are still appended.
                e.printStackTrace();
            }
        }

        // appendQueryParameter adds and never replaces, so a key present in both extra and params
        // appears twice in the URL.
        if (params != null) {
            for (String key : params.keySet()) {
                uriBuilder.appendQueryParameter(key, String.valueOf(params.get(key)));
            }
        }
        return uriBuilder;
    }

    /**
     * Asks for an IAM code with the stored login info and iamClientId, appends it as "code", and
     * opens the page.
     */
    private void getIamCodeAndGoMainWeb(Uri.Builder builder) {
        if (hxyApiModel == null) {
            hxyApiModel = new HXYApiModel();
        }
        String iamLoginInfo = LocalStoreUtils.getIAMLoginInfo();
        // Without stored IAM login info or a client id no request is made; the loading indicator
        // is closed here because doFinally is never reached.
        if (TextUtils.isEmpty(iamLoginInfo)) {
            ToastUtils.showLong(R.string.iam_cache_error);
            loading(false);
            return;
        }
        if (TextUtils.isEmpty(iamClientId)) {
            ToastUtils.showLong(R.string.iam_clientId_error);
            loading(false);
            return;
        }
        IAMLoginBean iamLoginBean = JSON.parseObject(iamLoginInfo, IAMLoginBean.class);
        Map<String, Object> params = getIAMEncryptParams(iamLoginBean);
        hxyApiModel.getIAMCode(params)
                .doOnSubscribe(disposable -> {

                })
                .doFinally(() -> {
                    // Closes the indicator after both success and error.
                    loading(false);
                })
                .subscribe(IAMBaseBean -> {
                    if (IAMBaseBean == null || !IAMBaseBean.isSuccess() || TextUtils.isEmpty(IAMBaseBean.data)) {
                        // A failed status means the IAM session is no longer usable, so the login
                        // screen opens with the reLogin flag and the IAM code-fail type, clearing
                        // the task stack.
                        if (TextUtils.equals(IAMBaseBean.status, "failed")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("reLogin", true);
                            bundle.putString(ReLoginConfig.RE_LOGIN_TYPE, ReLoginConfig.IAM_REQUEST_CODE_FAIL);
                            RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            return;
                        }
                        ToastUtils.showLong(R.string.iam_code_error);
                        return;
                    }
                    builder.appendQueryParameter("code", IAMBaseBean.data);
                    goMainWeb(builder);
                }, throwable -> {
                    ToastUtils.showLong(R.string.iam_code_error);
                });
    }

    /**
     * The encrypted header and usk are computed once and kept in MMKV; later calls reuse the
     * stored values without reading iamLoginBean's fields again.
     */
    private Map<String, Object> getIAMEncryptParams(IAMLoginBean iamLoginBean) {
        String header;
        String usk;
        if (MMKVUtils.contain("iamDesEncryptHeader")) {
            header = MMKVUtils.decodeString("iamDesEncryptHeader");
        } else {
            header = EncryptUtils.getEncryptDes(iamLoginBean.headerAuthorization);
            MMKVUtils.encode("iamDesEncryptHeader", header);
        }
        if (MMKVUtils.contain("iamDesEncryptUsk")) {
            usk = MMKVUtils.decodeString("iamDesEncryptUsk");
        } else {
            usk = EncryptUtils.getEncryptDes(iamLoginBean.usk);
            MMKVUtils.encode("iamDesEncryptUsk", usk);
        }
        Map<String, Object> params = new HashMap<>();
        // The request body takes the encrypted bearer token, the encrypted usk and the current
        // iamClientId.
        params.put("bearerToken", header);
        params.put("usk", usk);
        params.put("clientId", iamClientId);
        return params;
    }

    /**
     * 获取 OAuth Token 并保存
     */
    private void getOAuthAndGoMainWeb(Uri.Builder uriBuilder) {
        // Exchanges the stored access token for OAuth info, caches it under hxyOauthInfo, and
        // opens the page with its access_token as the token parameter.
        if (mpLoginApiModel == null) {
            mpLoginApiModel = new MpLoginApiModel();
        }
        Map<String, Object> params = new HashMap<>();
        String token = LocalStoreUtils.getAccessToken();
        params.put("token", token);
        mpLoginApiModel.getOauthInfo(params)
                .doOnSubscribe(disposable -> {

                })
                .doFinally(() -> {
                    loading(false);
                })
                .subscribe(IAMBaseBean -> {
                    // A response without an access token ends with the error toast, and the page
                    // does not open.
                    if (IAMBaseBean.oauth == null
                            || TextUtils.isEmpty(IAMBaseBean.oauth.access_token)) {

                        ToastUtils.showLong(R.string.get_oauth_error);
                        return;
                    }

                    MMKVUtils.encode("hxyOauthInfo", com.alibaba.fastjson.JSON.toJSONString(new OauthCache(IAMBaseBean.oauth)));
                    uriBuilder.appendQueryParameter("token", IAMBaseBean.oauth.access_token);
                    goMainWeb(uriBuilder);

                }, throwable -> {
                    ToastUtils.showLong(R.string.get_oauth_error);
                });
    }

    /**
     * 进入WebView页面
     */
    private void goMainWeb(Uri.Builder uriBuilder) {
        goMainWeb(uriBuilder, null);
    }

    /**
     * 进入WebView页面
     */
    private void goMainWeb(Uri.Builder uriBuilder, OnOpenedListener onOpenedListener) {
        // Closes the indicator on the direct paths; for the OAuth and IAM paths it has already
        // been closed or will be.
        loading(false);
        // 添加防止缓存关键字
        uriBuilder.appendQueryParameter("_t", System.currentTimeMillis() + "");
        String url = uriBuilder.build().toString();
        // getPath returns the decoded path, so an encoded '#' from setAppendWorkBeanchInfo shows
        // up here as '#', and only the first %23 in the string is restored.
        if (uriBuilder.build().getPath().contains("#")) {
            // 路径含有#时，还原被编码的第一个#
            url = uriBuilder.toString().replaceFirst("%23", "#");
        }
        // The page opens from the application context, with its title, title bar, progress bar and
        // status bar taken from the current entry, and the first window named index.
        WebViewManager.getWebConfig()
                .setTitle(workbenchBean.name)
                .setShowTitleBar(workbenchBean.showNativeHeader)
                .setShowProgress(showProgress)
                .setUrl(url)
                .setWindowName("index") //默认第一页名称为index
                .setHideStatusBar(workbenchBean.androidImmersiveEnabled)
                .goCommonWeb(Utils.getApp(), FunctionsWebActivity.class);

        // onOpened fires once the web activity has been requested, not when the page has loaded.
        if (onOpenedListener != null) {
            onOpenedListener.onOpened();
        }
        LogUtil.d(TAG, url);
        reportEvent(url);
        // Cleared after reporting so the id only affects the event of this open.
        integrateConfigId = "";
    }

    /**
     * Reports a web open: subscribeDetail sends its own action event, and anything else sends
     * "module##" plus the entry id with a JSON parameter holding the URL, plus title and sysCode
     * OA for TaskDetail.
     */
    private void reportEvent(String url) {
        if (!isReport) {
            isReport = true;
            return;
        }
        if (TextUtils.equals(integrateConfigId, "subscribeDetail")) {
            EasyStatisticsManager.onEvent("action##subscribe_details");
        } else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                if (TextUtils.equals(integrateConfigId, "TaskDetail")) {
                    try {
                        jsonObject.put("title", title);
                        jsonObject.put("sysCode", "OA");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {

            }
            EasyStatisticsManager.onEvent("module##" + workbenchBean.id, workbenchBean.name, jsonObject.toString());
        }
    }

    /**
     * Reports non-web opens with the key, name and parameter as given, under the same one-shot
     * isReport rule.
     */
    private void reportEvent(String url, String title, String params) {
        if (!isReport) {
            isReport = true;
            return;
        }
        EasyStatisticsManager.onEvent(url, title, params);
    }

    /**
     * Used when extra sets authenticationExt to ALL.
     */
    private void saveMPInfoAndIAMInfo() {
        saveMPInfo();
        saveIAMInfo();
    }

    /**
     * 保存MP信息
     */
    private void saveMPInfo() {
        // Stores the MP app id, authorization, access token and refresh token as one JSON object
        // under public_MPAuth in the public_Info store.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("data-application", MPApiConfig.getAppId());
            jsonObject.put("data-authorization", MPApiConfig.getAuthorization());
            jsonObject.put("data-accessToken", LocalStoreUtils.getAccessToken());
            jsonObject.put("data-refreshToken", LocalStoreUtils.getRefreshToken());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MMKVUtils.encode("public_Info", "public_MPAuth", jsonObject.toString());
    }

    /**
     * 保存IAM信息
     */
    private void saveIAMInfo() {
        // Without stored IAM login info nothing is written. Otherwise the login JSON plus
        // IAMClientId is stored under public_IAMAuth; a null client id removes that key, because
        // org.json's put with null removes the mapping.
        String iamLoginInfo = LocalStoreUtils.getIAMLoginInfo();
        if (TextUtils.isEmpty(iamLoginInfo)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(iamLoginInfo);
            jsonObject.put("IAMClientId", iamClientId);
            MMKVUtils.encode("public_Info", "public_IAMAuth", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * loading
     */
    private void loading(boolean isLoading) {
        // The top activity must be a FragmentActivity; if it is not, or there is none, the
        // exception is caught and logged, and no indicator is shown or hidden.
        try {
            LoadingUtils.loading((FragmentActivity) ActivityUtils.getTopActivity(), isLoading);
        } catch (Exception e) {
            Log.d(TAG, "loading: " + e.getMessage());
        }
    }

    /**
     * Called after the web page launch on the direct authentication paths only.
     */
    public interface OnOpenedListener {
        void onOpened();
    }
}
