/*
 * Runs the main screen's startup network work: each public method starts one RxJava request
 * through an API model or repository, and its result is cached in local storage, posted to
 * tabDrawableList, or turned into a jump to the login screen with the task cleared. Subscriptions
 * from most methods are passed to addDisposable, and onCleared also cancels the client updater and
 * shuts down the single-thread executor used by refreshIAMToken. Tab icons flow from getTabBarList
 * to downloadTabBarImage, which stages files in a download folder, swaps that folder in as tab,
 * and then calls updateTabBarImage to build one StateListDrawable per icon. Meeting login and
 * receiver registration go through a service looked up by ARouter path.
 */
package com.valnovik.module.main.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.ReLoginConfig;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.manager.SPDataManager;
import com.valnovik.base.util.EncryptUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.common.util.ToastUtil;
import com.valnovik.component.log.LogUtil;
import com.valnovik.component.router.RouterCallback;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterResult;
import com.valnovik.component.router.TinkerUpdateService;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.component.updater.DefaultUpdateListener;
import com.valnovik.component.updater.DefaultUpdater2;
import com.valnovik.http.business.bean.AppConfigBean;
import com.valnovik.http.business.bean.DeviceInstructBean;
import com.valnovik.http.business.bean.DeviceUploadFileBean;
import com.valnovik.http.business.bean.MpApiResult;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.bean.OAuthCheckBean;
import com.valnovik.http.business.bean.OauthBean;
import com.valnovik.http.business.bean.TabBarBean;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.exception.OpenApiException;
import com.valnovik.http.business.model.HXYApiModel;
import com.valnovik.http.business.model.HomeWorkApiModel;
import com.valnovik.http.business.model.MpBffApiModel;
import com.valnovik.http.business.model.MpLoginApiModel;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.login.bean.IAMLoginBean;
import com.valnovik.module.main.R;
import com.valnovik.module.web.util.LogUtils;
import com.valnovik.xhttp.Downloader;
import com.valnovik.xhttp.response.DownloadInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class MainViewModel extends BaseViewModel {
    /**
     * Set by updateTabBarImage with setValue, so it must be written on the main thread; holds one
     * drawable per file in the selected-tab folder, in icon order starting at 1.
     */
    public final MutableLiveData<List<StateListDrawable>> tabDrawableList = new MutableLiveData<>();
    /**
     * One worker thread, so refreshIAMToken's encryption and MMKV access run off the caller's
     * thread and one task at a time; after onCleared shuts it down, submit rejects new tasks.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    private final OpenApiModel openApiModel = new OpenApiModel();
    private final HXYApiModel hxyApiModel = new HXYApiModel();
    private final MpLoginApiModel mpLoginApiModel = new MpLoginApiModel();
    private final MpBffApiModel mpBffApiModel = new MpBffApiModel();
    /**
     * Created anew on each getWorkConfigList call rather than at construction.
     */
    private HomeWorkApiModel homeWorkApiModel;
    /**
     * Set by registerMeetingReceiver and read by unRegisterMeetingReceiver; stays null if the
     * meeting service lookup returns null.
     */
    BroadcastReceiver meetingBroadcastReceiver;

    /**
     * Kept so onCleared can cancel a client update started by checkUpdate; replaced each time
     * checkUpdate reaches the client-update branch.
     */
    private DefaultUpdater2 defaultUpdater;

    public MainViewModel(@NonNull Application application) {
        super(application);
    }

    //消息通道查询获取
    public void getInstructList() {
        Map<String, Object> queryMap = new HashMap<>();
        queryMap.put("appId", "YOUR_OPEN_APP_ID");
        queryMap.put("deviceId", DeviceUtils.getUniqueDeviceId());
        // The instruction list is handled two seconds after it arrives, and only failures of the
        // query itself reach the error handler below.
        addDisposable(openApiModel.getInstructList(queryMap)     //例如：获取最新日志
                .delay(2, TimeUnit.SECONDS)
                .subscribe(deviceInstructBeans -> {
                    for (DeviceInstructBean bean : deviceInstructBeans) {
                        // Instructions with a null or empty list are skipped; for a log
                        // instruction only the first list entry is answered, so one upload covers
                        // the whole bean.
                        if (bean.list != null && bean.list.size() != 0) {
                            if (bean.isLog()) {
                                LogUtils.getLog(getApplication(), new LogUtils.LogCallBack() {
                                    @Override
                                    public void onSuccess(String fileAbsolutePath) {
                                        // The collected log's path and the first entry go to
                                        // deviceUploadFileAndFeedBack, which uploads the file and
                                        // then reports back.
                                        deviceUploadFileAndFeedBack(fileAbsolutePath, bean.list.get(0));
                                    }

                                    @Override
                                    public void onFail(String exceptionMsg) {
                                        XLog.e("获取日志失败：" + exceptionMsg);
                                    }
                                });
                            }
                        }
                    }
                }, throwable -> {
                    // A failed query is only logged and is not retried here.
                    XLog.e("查询指令接口" + throwable.getMessage());
                }));
    }

    //上传文件并且获取后，反馈给后台
    final void deviceUploadFileAndFeedBack(String fileAbsolutePath, DeviceInstructBean.ListBean instructBean) {
        // Wraps the log as a single form-data part named file; the file must still exist when the
        // request body is written.
        File file = new File(fileAbsolutePath);
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        MultipartBody.Builder bodyBuilder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        bodyBuilder.addFormDataPart("file", file.getName(), fileBody);
        List<MultipartBody.Part> multipartParts = bodyBuilder.build().parts();

        // Upload and feedback are chained, so the feedback request runs only after the upload has
        // returned, and then three seconds later.
        openApiModel.deviceUploadFile(multipartParts)
                .delay(3, TimeUnit.SECONDS)
                .flatMap((Function<DeviceUploadFileBean, ObservableSource<MpApiResult>>) deviceUploadFileBean -> {
                    // Because the file is removed before the feedback call, a failing feedback
                    // request leaves no local log to send again.
                    FileUtils.delete(fileAbsolutePath); //日志上传完成后，删除
                    Map<String, Object> map = new HashMap<>();
                    map.put("appId", "YOUR_OPEN_APP_ID");
                    map.put("id", instructBean.id);
                    map.put("deviceId", instructBean.deviceId);
                    map.put("reportTime", TimeUtils.getNowString());
                    // With no returned URL the feedback is still sent, only without logFileUrl.
                    if (deviceUploadFileBean.files != null && deviceUploadFileBean.files.size() >= 1) {
                        //返回的日志地址取第一个
                        map.put("logFileUrl", deviceUploadFileBean.files.get(0));

                    }

                    return openApiModel.deviceLogFeedBack(map);
                })
                .subscribe(baseApiEntity -> {
                    XLog.d("deviceUploadFileAndFeedBack: " + baseApiEntity.message);
                }, throwable -> {
                    XLog.e("deviceUploadFileAndFeedBack：" + throwable.getMessage());
                });

    }

    //校验oauth
    public void checkOAuthToken() {
        // One-element array lets the token from the first request reach the subscriber; it is
        // written only in flatMap, before the check runs.
        final String[] s = new String[1];
        Map<String, Object> map = new HashMap<>();
        map.put("token", LocalStoreUtils.getAccessToken());
        Observable<OauthBean> oauthInfo = mpLoginApiModel.getOauthInfo(map);
        oauthInfo.flatMap(new Function<OauthBean, ObservableSource<OAuthCheckBean>>() {

                    @Override
                    public ObservableSource<OAuthCheckBean> apply(@NonNull OauthBean oauthBeanResult) throws Exception {
                        // An empty token ends the chain with no emission, so neither the re-login
                        // branch nor the save branch runs.
                        if (TextUtils.isEmpty(oauthBeanResult.oauth.access_token)) {
                            return Observable.empty();
                        }
                        s[0] = oauthBeanResult.oauth.access_token;
                        return mpBffApiModel.checkOAuth(s[0]);
                    }
                })
                .observeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(oAuthCheckBeanMpApiResult -> {
                    // A ret of 401 sends the user to login with the rejected token as detail, e.g.
                    // {"oauth":"<token>"}; any other result, including a null one, saves the
                    // token.
                    if (oAuthCheckBeanMpApiResult != null && oAuthCheckBeanMpApiResult.ret == 401) {
                        XLog.d(oAuthCheckBeanMpApiResult.toString());
                        Map<String, String> map1 = new HashMap<>();
                        map1.put("oauth", s[0]);
                        goLogin(true, oAuthCheckBeanMpApiResult.msg, ReLoginConfig.OAUTH_VERIFICATION_FAIL, JSON.toJSONString(map1));
                    } else {
                        //保存oauth
                        LocalStoreUtils.saveOAuthToken(s[0]);
                    }
                }, throwable -> XLog.e("checkOAuthToken", throwable));
    }

    /**
     * 获取应用配置信息
     */
    public void getAppConfig() {
        Map<String, Object> map = new HashMap<>();
        map.put("application", "YOUR_OPEN_APP_ID");
        addDisposable(openApiModel.getAppConfig(map)
                .subscribe(appConfigBean -> {
                    // An appEnabled of "0" ends the session: the server's closeTip, or
                    // main_close_tip when it is empty, is shown on the login screen.
                    if ("0".equals(appConfigBean.appEnabled)) {
                        String msg = appConfigBean.closeTip;
                        if(TextUtils.isEmpty(appConfigBean.closeTip)){
                            msg = getApplication().getString(R.string.main_close_tip);
                        }
                        goLogin(true, msg);
                    } else {
                        // Otherwise the whole config is cached as JSON, its report mode goes to
                        // ReportRepository, and handleGrayModle may restart the app.
                        LocalStoreUtils.setMpConfigInfo(JSON.toJSONString(appConfigBean));
                        ReportRepository.getInstance().setReportMode(appConfigBean.reportMode);
                        handleGrayModle(appConfigBean);
                    }
                }, throwable -> {
                    // Only an OpenApiException with one of three codes forces re-login with both
                    // stored tokens as detail; other codes of that type are dropped without
                    // logging, and any other error is only logged.
                    if (throwable instanceof OpenApiException) {
                        int code = ((OpenApiException) throwable).code;
                        if (code == 9004 || code == 9100 || code == 9001) {
                            String msg = throwable.getMessage();
                            Map<String, String> map1 = new HashMap<>();
                            map1.put("accessToken", LocalStoreUtils.getAccessToken());
                            map1.put("refreshToken", LocalStoreUtils.getRefreshToken());
                            goLogin(true, msg, ReLoginConfig.MP_TOKEN_EXPIRE, JSON.toJSONString(map1));
                        }
                    } else {
                        XLog.e("getAppConfig", throwable);
                    }
                }));
    }

    /**
     * 跳转到登录页面
     */
    public void goLogin(boolean reLogin, String tips, String type, String reLoginDetail) {
        // Null or empty tips, type and detail are left out of the bundle rather than stored, and
        // the login route opens as a new task that clears the current one.
        Bundle bundle = new Bundle();
        bundle.putBoolean("reLogin", reLogin);
        if (!TextUtils.isEmpty(type)) {
            bundle.putString(ReLoginConfig.RE_LOGIN_TYPE, type);
        }
        if (!TextUtils.isEmpty(reLoginDetail)) {
            bundle.putString(ReLoginConfig.RE_LOGIN_DETAIL, reLoginDetail);
        }
        if (!TextUtils.isEmpty(tips)) {
            bundle.putString("tips", tips);
        }
        RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    /**
     * Passes an empty detail, which the four-argument form leaves out.
     */
    public void goLogin(boolean reLogin, String tips, String type) {
        goLogin(reLogin, tips, type, "");
    }

    /**
     * Passes an empty type and detail, so only reLogin and tips reach the bundle.
     */
    public void goLogin(boolean reLogin, String tips) {
        goLogin(reLogin, tips, "");
    }


    /**
     * Compares the stored gray-mode flag with silenceEnabled, where only "1" means on; on a change
     * the new flag is saved before the relaunch, so the restarted app reads equal values and does
     * not relaunch again.
     */
    private void handleGrayModle(AppConfigBean bean) {
        LogUtil.log("AppConfigBean:" + GsonUtils.toJson(bean));
        boolean oldSilenceEnable = SPDataManager.getInstance().getGrayMode(getApplication());
        boolean newSilenceEnable = TextUtils.equals("1", bean.silenceEnabled);
        LogUtil.log("oldSilenceEnable:" + oldSilenceEnable + " newSilenceEnable:" + newSilenceEnable);
        if (oldSilenceEnable != newSilenceEnable) {
            SPDataManager.getInstance().saveGrayMode(getApplication(), newSilenceEnable);
            AppUtils.relaunchApp();
        }
    }

    /**
     * 获取oa推送过来的集成连接
     */
    public void getIntegrationList() {
        // Caches the integration list as JSON; on failure the earlier cache is left as it was.
        addDisposable(openApiModel.getIntegrationList()
                .subscribe(integrationInfoBeans -> {
                            LocalStoreUtils.saveSubAppList(JSON.toJSONString(integrationInfoBeans));
                        },
                        throwable -> XLog.e("SubAppServiceImpl openSubApp %s", throwable.getMessage())));
    }

    /**
     * 获取工作配置信息
     */
    public void getWorkConfigList() {
        homeWorkApiModel = new HomeWorkApiModel();
        addDisposable(homeWorkApiModel.getHomeWorkConfigList().subscribe(homeWorkConfigBeans -> {
            Log.d("TAG", "getWorkConfigList: " + homeWorkConfigBeans.toString());
            // Replaces the cached work config with the new list as JSON.
            LocalStoreUtils.saveWorkConfigList(JSON.toJSONString(homeWorkConfigBeans));
        }, throwable -> Log.d("TAG", "getWorkConfigList: " + throwable.getMessage())));
    }

    /**
     * 获取tab图片列表
     */
    public void getTabBarList() {
        // On success the icons are downloaded and swapped in; an error whose message is exactly
        // "2000" deletes the current tab folder, so no custom icons remain to load.
        addDisposable(openApiModel.getTabBarList()
                .subscribe(tabBarBean -> {
                    downloadTabBarImage(tabBarBean);
                }, throwable -> {
                    if ("2000".equals(throwable.getMessage())) {
                        FileUtils.delete(getTabPath());
                    }
                    com.blankj.utilcode.util.LogUtils.eTag("getTabBarList", throwable.getMessage());
                }));


    }

    /**
     * Fetches the OA user info only to log it; nothing is stored by this method.
     */
    public void getOAUserInfo() {
        OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
            @Override
            public void onSuccess(OAUserInfoBean oaUserInfoBean) {
                com.blankj.utilcode.util.LogUtils.dTag("MainViewModel", "获取OA用户信息成功:" + JSON.toJSONString(oaUserInfoBean));
            }

            @Override
            public void onFail(String msg) {
                com.blankj.utilcode.util.LogUtils.eTag("MainViewModel", "获取OA用户信息失败:" + msg);
            }
        });
    }

    //华为会议无密码加密登录
    public void fastLoginHWMeeting() {
        //huaWeiMeeting
        StaffInfo rceUserInfo = CacheTask.getInstance().getMyStaffInfo();
        // Without a cached staff record there is nothing to log in with, so only a short toast is
        // shown.
        if (null == rceUserInfo) {
            ToastUtil.showShort(getApplication(), "rceUserInfo == null");
            return;
        }

        String staffName = rceUserInfo.getName();
        String staffNo = rceUserInfo.getId();
        String staffMobile = rceUserInfo.getMobile();
        String staffEmail = rceUserInfo.getEmail();

        //With the APPID to login of SDK
        MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
        // If the service lookup returns null, the login is skipped quietly.
        if (null == service) {
            return;
        }

        // Name, id, mobile and email come from the staff record; the callback ignores the result.
        service.loginByAppId(getApplication(), staffName, staffNo, staffMobile, staffEmail, new RouterCallback<String>() {
            @Override
            public void callback(RouterResult<String> result) {
            }

        });
    }

    /**
     * Keeps the receiver returned by the meeting service so unRegisterMeetingReceiver can remove
     * it; returns null when the service is not found.
     */
    public BroadcastReceiver registerMeetingReceiver(Context context) {
        MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
        if (null == service) {
            return null;
        }

        meetingBroadcastReceiver = service.registerMeetingReceiver(context);
        return meetingBroadcastReceiver;
    }

    /**
     * Does nothing when registerMeetingReceiver did not store a receiver.
     */
    public void unRegisterMeetingReceiver(Context context) {
        if (meetingBroadcastReceiver != null) {
            context.unregisterReceiver(meetingBroadcastReceiver);
        }
    }

    //checkUpdate
    public void checkUpdate(Activity activity) {
        // Any failure, including an exception thrown while handling the result, reaches the empty
        // error handler and is dropped.
        addDisposable(MpApiRepository.getInstance()
                .getUpdateInfo(230621001, "4.7.5")
                .subscribe((Consumer<UpdateInfoBean>) updateInfoBean -> {
                    //hotFix update
                    TinkerUpdateService service = (TinkerUpdateService) ARouter.getInstance().build("/tinker/TinkerUpdateService").navigation();
                    // The info is serialized to JSON because the hot-fix service takes it as a
                    // string.
                    String info = GsonUtils.toJson(updateInfoBean);
                    // The hot fix is applied only when the service reports its update state as
                    // true and the resource version is not mandatory; otherwise control goes to
                    // the client-update check.
                    if (!service.getTinkerUpdateState(info) || updateInfoBean.getResourceVersionInfo().getMandatory()) {
                        // A client update needs needUpdateClient to be true and the repository to
                        // accept the client version code; a null or false flag or a rejected code
                        // ends handling with no hot fix either.
                        if (updateInfoBean.getNeedUpdateClient() == null || !updateInfoBean.getNeedUpdateClient() || !MpApiRepository.getInstance().isUpdateClient(updateInfoBean.getClientVersionInfo().getVersionCode())) {
                            return;
                        }
                        //client update
                        DefaultUpdateListener listener = new DefaultUpdateListener<>(activity);
                        // The package downloads in the background while a download notice is still
                        // shown.
                        listener.setSilentDownload(true);
                        listener.setShowDownloadNotice(true);
                        defaultUpdater = new DefaultUpdater2(activity, updateInfoBean);
                        defaultUpdater.execute(listener);


                    } else {
                        service.updateHotfix(info);
                    }

                }, throwable -> {
                }));

    }


    private void downloadTabBarImage(TabBarBean tabBarBean) {
        // Empties the staging folder first, so files left from an earlier download cannot mix with
        // this set.
        FileUtils.delete(getDownloadPath());
        List<Observable<DownloadInfo>> observables = new ArrayList<>();
        // Each image gives two downloads named by sortNum, e.g. sortNum 2 saves
        // download/selected/2.png and download/unselected/2.png.
        for (TabBarBean.ImagesBean imagesBean : tabBarBean.images) {

            String selectedSavePath = getDownloadTab(true, imagesBean.sortNum);
            Observable<DownloadInfo> selectedObservable = download(imagesBean.checkedImageUrl, selectedSavePath);
            observables.add(selectedObservable);

            String unSelectedSavePath = getDownloadTab(false, imagesBean.sortNum);
            Observable<DownloadInfo> unSelectedObservable = download(imagesBean.unCheckedImageUrl, unSelectedSavePath);
            observables.add(unSelectedObservable);
        }

        // zip waits until every download has emitted and reports how many results it combined,
        // e.g. 3 images give 6; an empty image list makes zip complete with no emission, so
        // nothing is swapped, and any failed download leaves the current tab folder in place.
        addDisposable(Observable.zip(observables, objects -> objects.length)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> {
                    com.blankj.utilcode.util.LogUtils.eTag("downloadTab", "length = " + integer);
                    // Only a count equal to the number of downloads replaces the icons: the old
                    // tab folder is deleted, the staging folder is renamed to tab, and the
                    // drawables are rebuilt.
                    if (integer == observables.size()) {
                        FileUtils.delete(getTabPath());
                        FileUtils.rename(getDownloadPath(), "tab");
                        updateTabBarImage();
                    }
                }, throwable -> {
                    com.blankj.utilcode.util.LogUtils.eTag("downloadTabBarImage", throwable.getMessage());
                }));
    }

    public void updateTabBarImage() {
        List<StateListDrawable> resultList = new ArrayList<>();
        // If the folder is missing or cannot be listed, nothing is posted and observers keep their
        // previous list.
        File selectedFolder = new File(getSelectedTabPath());
        if (!selectedFolder.exists()) {
            return;
        }

        // The number of files in selected sets the tab count, and icons are then read by position
        // as 1.png, 2.png and so on, so sortNum values must run from 1 with no gaps; a missing
        // file gives a null drawable for that state.
        File[] files = selectedFolder.listFiles();
        if (files == null) {
            return;
        }

        for (int i = 0; i < files.length; i++) {
            StateListDrawable stateDrawable = new StateListDrawable();

            Drawable selectedDrawable = Drawable.createFromPath(getTab(true, i + 1));
            Drawable unSelectedDrawable = Drawable.createFromPath(getTab(false, i + 1));

            //未选中优先级最高
            stateDrawable.addState(new int[]{-android.R.attr.state_selected}, unSelectedDrawable);
            stateDrawable.addState(new int[]{android.R.attr.state_selected}, selectedDrawable);
            // The empty state set matches any state and must stay last as the fallback, because
            // StateListDrawable uses the first entry that matches.
            stateDrawable.addState(new int[]{}, unSelectedDrawable);
            resultList.add(stateDrawable);
        }

        // Runs on the main thread when called from downloadTabBarImage, which observes on it.
        tabDrawableList.setValue(resultList);
    }

    public void refreshIAMToken() {
        String data = LocalStoreUtils.getIAMLoginInfo();
        // Without stored IAM login info there is nothing to refresh.
        if (data == null) {
            return;
        }
        IAMLoginBean iamLoginBean = JSON.parseObject(data, IAMLoginBean.class);
        // Encryption, MMKV access and the request setup run on the single worker thread.
        executorService.submit(() -> {
            String desEncryptHeader;
            String desEncryptUsk;
            // The encrypted header and usk are computed once and cached in MMKV, so later
            // refreshes reuse the stored values even if the login info changes.
            if (MMKVUtils.contain("iamDesEncryptHeader")) {
                desEncryptHeader = MMKVUtils.decodeString("iamDesEncryptHeader");
            } else {
                desEncryptHeader = EncryptUtils.getEncryptDes(iamLoginBean.headerAuthorization);
                MMKVUtils.encode("iamDesEncryptHeader", desEncryptHeader);
            }
            if (MMKVUtils.contain("iamDesEncryptUsk")) {
                desEncryptUsk = MMKVUtils.decodeString("iamDesEncryptUsk");
            } else {
                desEncryptUsk = EncryptUtils.getEncryptDes(iamLoginBean.usk);
                MMKVUtils.encode("iamDesEncryptUsk", desEncryptUsk);
            }
            // Double-brace initialization creates an anonymous HashMap subclass holding the two
            // encrypted values.
            Map<String, Object> param = new HashMap<String, Object>() {{
                put("bearerToken", desEncryptHeader);
                put("usk", desEncryptUsk);
            }};
            // Only an unsuccessful result with status "expired" forces re-login, with the
            // encrypted parameters as detail; other failures and errors are only printed.
            addDisposable(hxyApiModel.refreshIAMToken(param).subscribe(hxyBaseResult -> {
                com.blankj.utilcode.util.LogUtils.e("refreshToken = " + hxyBaseResult);
                if (!hxyBaseResult.isSuccess()) {
                    if ("expired".equals(hxyBaseResult.status)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(Const.RE_LOGIN, true);
                        bundle.putString(ReLoginConfig.RE_LOGIN_TYPE, ReLoginConfig.IAM_REFRESH_EXPIRE);
                        bundle.putString(ReLoginConfig.RE_LOGIN_DETAIL, JSON.toJSONString(param));
                        RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    }
                }
            }, Throwable::printStackTrace));
        });

    }


    /**
     * Returns the downloader's DownloadInfo stream for one url and save path.
     */
    private Observable<DownloadInfo> download(String url, String savePath) {
        return new Downloader.Builder(url, savePath).download();
    }

    /**
     * Tab icons in use live under tab and new ones are staged under download, each with selected
     * and unselected subfolders inside the app's external files directory.
     */
    private String getTabPath() {
        return getLocalPath("/tab", null);
    }

    private String getSelectedTabPath() {
        return getLocalPath("/tab/selected", null);
    }

    private String getTab(boolean isSelected, int sortNum) {
        return getLocalPath("/tab" + (isSelected ? "/selected" : "/unselected"), sortNum + ".png");
    }

    private String getDownloadPath() {
        return getLocalPath("/download", null);
    }

    private String getDownloadTab(boolean isSelected, int sortNum) {
        return getLocalPath("/download" + (isSelected ? "/selected" : "/unselected"), sortNum + ".png");
    }

    /**
     * getExternalFilesDir creates the folder when missing; with fileName null the folder path
     * itself is returned, e.g. ("/tab/selected", "1.png") gives <files dir>/tab/selected/1.png.
     */
    private String getLocalPath(String subPath, String fileName) {
        File directory = getApplication().getExternalFilesDir(subPath);
        if (fileName == null) {
            return directory.getAbsolutePath();
        } else {
            return new File(directory, fileName).getAbsolutePath();
        }
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancels a client update still in progress, then stops the executor; shutdown lets tasks
        // already submitted finish.
        if (defaultUpdater != null) {
            defaultUpdater.cancel();
        }
        executorService.shutdown();
    }

}
