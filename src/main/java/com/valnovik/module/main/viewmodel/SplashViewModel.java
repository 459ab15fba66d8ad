/*
 * Drives the splash screen: it checks for app and hotfix updates, syncs the Rce config, logs in
 * with cached credentials, then decides whether to show a stored splash advert before routing to
 * login or main. Control runs getUpdateInfo, then syncConfigForRce, then loginRceWithCache, whose
 * callback records isCacheValid and calls getAdvertList. The local advert path decides show or
 * skip through jumpAdvertShowOrSkip, while the network path only refreshes the stored advert JSON.
 * Advert state is shared through MMKV under KEY_ADVERT_CACHE and the advertCache LiveData, and
 * jumpToLoginOrMain ends every route by posting mFinishStatus.
 */
package com.valnovik.module.main.viewmodel;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import cn.rongcloud.rce.kit.RceConfig;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RceLoginService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.TinkerUpdateService;
import com.valnovik.component.updater.DefaultUpdateListener;
import com.valnovik.component.updater.DefaultUpdater2;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.http.business.bean.AdvertBean;
import com.valnovik.http.business.bean.LoginCombineBean;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.exception.OpenApiException;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.http.business.model.SplashApiModel;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.main.constants.SplashType;
import com.valnovik.module.web.ui.MainWebActivity;
import com.valnovik.wechat.WechatShare;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen-scoped state holder; onCleared stops the countdown and any running updater so neither
 * fires after the screen is gone.
 */
public class SplashViewModel extends BaseViewModel {

    private static final String TAG = "SplashViewModel";

    /**
     * MMKV key for the advert last decided by jumpAdvertShowOrSkip, including its
     * effectOrShowModeType and showCount; separate from the raw advert JSON kept through
     * LocalStoreUtils.getSplashAdvert.
     */
    private static final String KEY_ADVERT_CACHE = "AdvertCache";

    /**
     * At most one timer is kept: startCountDown cancels the old one before replacing it, and
     * jumpToLoginOrMain and onCleared cancel it.
     */
    private CountDownTimer countDownTimer;
    private DefaultUpdater2<UpdateInfoBean> defaultUpdater2;
    /**
     * Written by the loginWithCache callback before getAdvertList runs, because jumpToLoginOrMain
     * reads it to choose main over login.
     */
    private boolean isCacheValid;
    /**
     * Set by handleOpenApiException; makes jumpToLoginOrMain open login with reLogin and noTips
     * and clear the task stack.
     */
    private boolean appConfigDisabled;

    private final SplashApiModel splashApiModel = new SplashApiModel();
    private final OpenApiModel openApiModel = new OpenApiModel();
    private final RceLoginService rceLoginService;

    /**
     * Starts at 1 and grows on each failed sync without a cache; with the limit of 3 that gives
     * three attempts in all: 1 fails and becomes 2, 2 fails and becomes 3, 3 fails and posts true.
     */
    public int syncConfigRetryCount = 1;

    /**
     * Only this class posts to it, and only with true once all sync attempts have failed;
     * observers read it through syncRceConfig.
     */
    private final MutableLiveData<Boolean> _syncRceConfig = new MutableLiveData<>();

    public final LiveData<Boolean> syncRceConfig = _syncRceConfig;
    /**
     * Starts as SPLASH and is switched to ADVERT by checkAdvertCacheValid.
     */
    public final MutableLiveData<SplashType> splashType = new MutableLiveData<>(SplashType.SPLASH);
    public final MutableLiveData<Long> countDownLastTime = new MutableLiveData<>();
    public final MutableLiveData<AdvertBean> advertCache = new MutableLiveData<>();
    public final ImageLoaderInterface<ImageView> imageLoader;
    /**
     * Recomputed by transformationMultipleAdvert whenever advertCache changes, so posting a bean
     * also refreshes the banner image list.
     */
    public final LiveData<List<String>> imageList = Transformations.map(advertCache, this::transformationMultipleAdvert);

    public int advertPlayDelayTime = 2000;
    /**
     * Default "0" is replaced by the cached advert's displayMode in checkAdvertCacheValid.
     */
    public MutableLiveData<String> advertDisplayMode = new MutableLiveData<>("0");

    /**
     * 广告跳过事件处理
     */
    public void onAdvertSkipClick() {
        // jumpToLoginOrMain also cancels the running countdown, so its finish does not route a
        // second time.
        jumpToLoginOrMain();
    }

    /**
     * 广告分享事件处理
     */
    public void onAdvertShareClick() {
        // Does nothing without a cached advert; otherwise routing starts before the share request,
        // and the request carries an empty thumbnail byte array.
        AdvertBean advertBean = advertCache.getValue();
        if (advertBean != null) {
            jumpToLoginOrMain();
            WechatShare.sendUrlReq(advertBean.title, advertBean.description, advertBean.linkUrl, new byte[0], 0);
        }
    }

    /**
     * 广告点击链接事件处理
     */
    public void onAdvertClick(int position) {
        AdvertBean advertBean = advertCache.getValue();
        // An advert without a link ignores the click, so the countdown keeps running.
        if (advertBean != null && !TextUtils.isEmpty(advertBean.linkUrl)) {
            jumpToLoginOrMain();
            // The advert link is opened after the route call, so the web page is started in
            // addition to login or main.
            WebViewManager.getWebConfig()
                    .setTitle(advertBean.title)
                    .setShowProgress(true)
                    .setUrl(advertBean.linkUrl)
                    .goCommonWeb(getApplication(), MainWebActivity.class);
        }
    }

    /**
     * 增加广告展示次数
     */
    public void increaseAdvertShowCount(int count) {
        AdvertBean advertBean = advertCache.getValue();
        if (advertBean != null) {
            // The count is written back to MMKV so the next launch sees it; for an advert in mode
            // "00", going from 0 to 1 here makes jumpAdvertShowOrSkip stop showing it.
            advertBean.showCount = advertBean.showCount + count;
            MMKVUtils.encode(KEY_ADVERT_CACHE, advertBean);
        }
    }

    /**
     * Splits the comma-separated picture URLs and trims each, so " a.jpg, b.jpg" gives ["a.jpg",
     * "b.jpg"]; String.split drops trailing empty pieces but keeps inner ones. Returns null when
     * any link in the chain is missing, which makes imageList null.
     */
    private List<String> transformationMultipleAdvert(AdvertBean advertBean) {
        if (advertBean == null || advertBean.fileInfo == null || advertBean.fileInfo.filePictureUrl == null) {
            return null;
        }
        String filePictureUrl = advertBean.fileInfo.filePictureUrl;
        String[] split = filePictureUrl.split(",");
        List<String> imageList = new ArrayList<>();
        for (String key : split) {
            imageList.add(key.trim());
        }
        return imageList;
    }

    /**
     * Reads back the advert that jumpAdvertShowOrSkip has just stored, posts its display mode and
     * the ADVERT screen type, and returns false only when nothing is stored.
     */
    private boolean checkAdvertCacheValid() {
        AdvertBean advertCache = MMKVUtils.decodeParcelable(KEY_ADVERT_CACHE, AdvertBean.class);
        if (advertCache == null) {
            return false;
        } else {
            boolean isSinglePicture = "0".equals(advertCache.type);
            advertDisplayMode.postValue(advertCache.displayMode);
            splashType.postValue(SplashType.ADVERT);
            if (isSinglePicture) {
                // Single-picture adverts count down for countdown seconds: "5" gives 5000 ms,
                // while a null or non-numeric value throws and keeps the 3000 ms default.
                long countDown = 3000L;
                try {
                    countDown = Integer.parseInt(advertCache.countdown) * 1000;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startCountDown(countDown);
            } else {
                // These flags change only on the in-memory bean that is posted; the copy in MMKV
                // keeps its values.
                advertCache.isSkipped = "0";
                advertCache.isShare = "0";
                try {
                    Integer.parseInt(advertCache.fileNumber);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            this.advertCache.postValue(advertCache);
            return true;
        }
    }


    /**
     * Acts only for a data URI with scheme "rong" and isFromPush=true, storing JSON with targetId,
     * conversationType and timestamp under "offlinePushInfo" in MMKV. Where the target comes from
     * depends on the device manufacturer, and devices outside the two checked groups store
     * nothing.
     */
    public void saveNotificationClickInfo(Intent intent) {
        if (intent == null) {
            XLog.i("saveNotificationClickInfo intent null");
            return;
        }
        Uri uri = intent.getData();
        XLog.i("saveNotificationClickInfo uri %s", uri != null ? uri.toString() : "null");
        if (uri == null) {
            return;
        }
        String scheme = uri.getScheme();
        String isFromPush = uri.getQueryParameter("isFromPush");
        if ("rong".equals(scheme) && "true".equals(isFromPush)) {
            XLog.i("saveNotificationClickInfo Build.MANUFACTURER %s", Build.MANUFACTURER);
            // For this manufacturer pair the target is read from the "rc" object of the JSON in
            // the "options" extra; a missing extra, unparsable JSON or missing "rc" stores
            // nothing.
            if (Build.MANUFACTURER.equalsIgnoreCase("HUAWEI") || Build.MANUFACTURER.equalsIgnoreCase("HONOR")) {
                String options = intent.getStringExtra("options");
                if (TextUtils.isEmpty(options)) {
                    return;
                }
                XLog.i("saveNotificationClickInfo options %s", options);
                JSONObject jsonObject = JSON.parseObject(options);
                if (jsonObject == null) {
                    return;
                }
                JSONObject rcObject = jsonObject.getJSONObject("rc");
                if (rcObject == null) {
                    return;
                }
                // The marker is checked on the raw options text, so any payload containing it
                // stores nothing even when "rc" is present.
                if (options.contains("Easy:CallStartNotice")) {
                    return;
                }
                Map<String, Object> map = new HashMap<>();
                map.put("targetId", rcObject.getString("targetId"));
                map.put("conversationType", rcObject.getInteger("conversationType"));
                map.put("timestamp", System.currentTimeMillis());
                MMKVUtils.encode("offlinePushInfo", JSON.toJSONString(map));
            } else if (Build.MANUFACTURER.equalsIgnoreCase("XIAOMI") || Build.MANUFACTURER.equalsIgnoreCase("OPPO")) {
                String targetId = uri.getQueryParameter("targetId");
                String type = uri.getLastPathSegment();
                if (TextUtils.isEmpty(type)) {
                    return;
                }
                int conversationType = -1;
                // A segment ending in "private" maps to 1 and one ending in "group" to 3; any
                // other ending keeps -1, and the check below then stores nothing.
                if (type.endsWith("private")) {
                    conversationType = 1;
                } else if (type.endsWith("group")) {
                    conversationType = 3;
                }

                if (!TextUtils.isEmpty(targetId) && conversationType > 0) {
                    Map<String, Object> map = new HashMap<>();
                    map.put("targetId", targetId);
                    map.put("conversationType", conversationType);
                    map.put("timestamp", System.currentTimeMillis());
                    MMKVUtils.encode("offlinePushInfo", JSON.toJSONString(map));
                }
            }
        }
    }

    /**
     * Reports the app start with the account and stored Rce login result when both exist,
     * otherwise without them.
     */
    private void onAppStarted() {
        String phone = LocalStoreUtils.getCurrentAccount();
        LoginCombineBean.RceBean rceBean =
                JSON.parseObject(LocalStoreUtils.getRCELoginInfo(), LoginCombineBean.RceBean.class);
        if (!TextUtils.isEmpty(phone) && rceBean != null && rceBean.result != null) {
            ReportRepository.getInstance().onAppStarted(phone, rceBean.result);
        } else {
            ReportRepository.getInstance().onAppStarted();
        }
    }

    public SplashViewModel(Application application) {
        super(application);
        // Resolves the login service by its ARouter path; navigation returns the service instance.
        rceLoginService = (RceLoginService) ARouter.getInstance()
                .build("/rceKit/LoginService")
                .navigation();
        imageLoader = new ImageLoaderInterface<ImageView>() {
            @Override
            public void displayImage(Context context, Object path, ImageView imageView) {
                // Only String paths are loaded with Glide; other path types leave the image view
                // empty.
                if (path instanceof String) {
                    Glide.with(imageView).load(path).into(imageView);
                }
            }

            @Override
            public ImageView createImageView(Context context) {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }
        };
    }

    /**
     * Entry point of the splash flow. In order: a mandatory hotfix is applied and the flow
     * continues; no client update needed continues; missing, non-mandatory or declined client info
     * continues; otherwise the updater runs and the flow continues only from onNoNeedUpdate.
     */
    public void getUpdateInfo(Activity activity) {
        addDisposable(MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5")
                .subscribe(updateInfoBean -> {
                    TinkerUpdateService tinkerUpdateService = (TinkerUpdateService) ARouter.getInstance()
                            .build("/tinker/TinkerUpdateService")
                            .navigation();
                    String jsonStr = GsonUtils.toJson(updateInfoBean);
                    if (tinkerUpdateService.getTinkerUpdateState(jsonStr) && updateInfoBean.getResourceVersionInfo().getMandatory()) {
                        tinkerUpdateService.updateHotfix(jsonStr);
                        syncConfigForRce();
                    } else if (updateInfoBean.getNeedUpdateClient() == null || !updateInfoBean.getNeedUpdateClient()) {
                        syncConfigForRce();
                    } else if (updateInfoBean.getClientVersionInfo() == null
                            || !updateInfoBean.getClientVersionInfo().getMandatory()
                            || !MpApiRepository.getInstance().isUpdateClient(updateInfoBean.getClientVersionInfo().getVersionCode())) {
                        syncConfigForRce();
                    } else {
                        // Kept in a field so onCleared can cancel the download or dialog.
                        defaultUpdater2 = new DefaultUpdater2<>(getApplication(), updateInfoBean);
                        defaultUpdater2.execute(new DefaultUpdateListener<UpdateInfoBean>(activity) {
                            @Override
                            public void onNoNeedUpdate() {
                                syncConfigForRce();
                            }
                        });
                    }
                }, throwable -> {
                    // OpenApiException goes to its own handler, which continues the flow only from
                    // its dialog; other errors continue straight to the config sync.
                    if (throwable instanceof OpenApiException) {
                        handleOpenApiException((OpenApiException) throwable);
                    } else {
                        syncConfigForRce();
                    }
                }));
    }

    /**
     * For the three listed codes it marks the config disabled, clears the cache task and local
     * store, and shows the exception message: confirming continues the config sync, cancelling
     * exits the app. Other codes take no action.
     */
    private void handleOpenApiException(OpenApiException openApiException) {
        switch (openApiException.code) {
            case 9004:
            case 9100:
            case 9001:
                appConfigDisabled = true;
                CacheTask.getInstance().clearAllCache();
                LocalStoreUtils.clear();
                new AlertDialog.Builder(ActivityUtils.getTopActivity())
                        .setTitle(openApiException.getMessage())
                        .setPositiveButton("确定", (dialogInterface, i) -> syncConfigForRce())
                        .setOnCancelListener(dialogInterface -> {
                            dialogInterface.dismiss();
                            AppUtils.exitApp();
                        })
                        .create().show();
                break;
            default:
                break;
        }
    }

    /**
     * With a cached config, login starts at once and the server refresh still runs with existCache
     * true, whose callbacks then do nothing; without a cache, login waits for a successful sync.
     */
    final void syncConfigForRce() {
        boolean existCache = FeatureConfigManager.getInstance().isExistCache();
        XLog.i("SplashViewModel syncRceConfig cache = %b", existCache);
        if (existCache) {
            loginRceWithCache();
        }
        refreshRceConfigFromServer(existCache);
    }

    private void loginRceWithCache() {
        // isCacheValid is stored before getAdvertList because the routing it may trigger reads
        // that field.
        rceLoginService.loginWithCache((isCacheValid, token, rceToken) -> {
            this.isCacheValid = isCacheValid;
            getAdvertList();
        });
        // Reported as soon as login is requested, not from the login callback.
        onAppStarted();
    }

    /**
     * The flag decides whether the callbacks act: only a cache-less sync retries on failure or, on
     * success, sets up the config and logs in.
     */
    public void refreshRceConfigFromServer(boolean existRceConfigCache) {
        TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {
            @Override
            public void onFailSyncConfig(RceErrorCode error) {
                if (!existRceConfigCache) {
                    if (syncConfigRetryCount < 3) {
                        syncConfigRetryCount++;
                        refreshRceConfigFromServer(false);
                    } else {
                        _syncRceConfig.postValue(true);
                    }
                }
            }

            @Override
            public void onSuccessSyncConfig() {
                if (!existRceConfigCache) {
                    XLog.i("refreshRceConfigFromServer no cache");
                    RceConfig.getInstance().setupRceConfig();
                    loginRceWithCache();
                }
            }
        });
    }

    /**
     * The local step decides at once from the advert saved on an earlier launch; the network step
     * only saves newer advert JSON, so a changed advert first shows on the next launch.
     */
    public void getAdvertList() {
        getAdvertListFormLocal();
        getAdvertListFormNet();
    }

    public void getAdvertListFormLocal() {
        String splashAdvert = LocalStoreUtils.getSplashAdvert();
        // Nothing stored means no advert this launch, so routing happens immediately.
        if (TextUtils.isEmpty(splashAdvert)) {
            LogUtils.dTag(TAG, "getAdvertListFormLocal-本地无广告跳过该过程");
            jumpToLoginOrMain();
        } else {
            LogUtils.dTag(TAG, "getAdvertListFormLocal-本地存在广告缓存");
            AdvertBean advertBean = JSON.parseObject(splashAdvert, AdvertBean.class);
            jumpAdvertShowOrSkip(advertBean);
        }
    }


    public void getAdvertListFormNet() {
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        Map<String, Object> params = new HashMap<>();
        // Sent as width*height in pixels, for example "1080*2340".
        params.put("resolution", screenWidth + "*" + screenHeight);
        openApiModel.getAdvertList(params)
                .subscribe(advertBean -> {
                    String splashAdvert = LocalStoreUtils.getSplashAdvert();
                    String newAdvertJson = JSON.toJSONString(advertBean);
                    // Comparing serialized JSON means storage is written only when the advert
                    // actually changed.
                    boolean equals = TextUtils.equals(splashAdvert, newAdvertJson);
                    if (!equals) {
                        LogUtils.dTag(TAG, "getAdvertListFormNet-存储广告数据");
                        LocalStoreUtils.saveSplashAdvert(newAdvertJson);
                    } else {
                        LogUtils.dTag(TAG, "getAdvertListFormNet-本地存在该广告缓存");
                    }
                }, throwable -> {
                    // On this error message the decided advert in MMKV is removed, while the raw
                    // JSON from LocalStoreUtils stays.
                    if ("2000".equals(throwable.getMessage())) {
                        MMKVUtils.remove(KEY_ADVERT_CACHE);
                    }
                });
    }

    /**
     * Compares the stored decided advert with the given one; effectOrShowModeType records
     * effectMode plus showMode so repeat launches can be told apart. Traced: "00" is stored
     * without showing, then shown while showCount is 0; "01" is stored without showing, then shown
     * every launch; "10" is shown once, then skipped; "11" is shown every launch.
     */
    private void jumpAdvertShowOrSkip(AdvertBean netAdvertBean) {
        AdvertBean localAdvertBean = MMKVUtils.decodeParcelable(KEY_ADVERT_CACHE, AdvertBean.class);
        boolean canShow = false;
        // 本地缓存与当前广告为同一条且模式未变
        if (localAdvertBean != null && netAdvertBean != null
                && TextUtils.equals(localAdvertBean.id, netAdvertBean.id)
                && netAdvertBean.effectMode.equals(localAdvertBean.effectMode)
                && netAdvertBean.showMode.equals(localAdvertBean.showMode)) {
            if (netAdvertBean.effectMode.equals("0")) {
                if (netAdvertBean.showMode.equals("0")) {
                    if (!TextUtils.equals(localAdvertBean.effectOrShowModeType, "00")) {
                        netAdvertBean.effectOrShowModeType = "00";
                    } else {
                        netAdvertBean.effectOrShowModeType = localAdvertBean.effectOrShowModeType;
                        if (localAdvertBean.showCount > 0) {
                            netAdvertBean.showCount = localAdvertBean.showCount;
                        } else {
                            canShow = true;
                        }
                    }
                } else if (netAdvertBean.showMode.equals("1")) {
                    if (!TextUtils.equals(localAdvertBean.effectOrShowModeType, "01")) {
                        netAdvertBean.effectOrShowModeType = "01";
                    } else {
                        netAdvertBean.effectOrShowModeType = localAdvertBean.effectOrShowModeType;
                        canShow = true;
                    }
                } else {
                    canShow = true;
                }
            } else if (netAdvertBean.effectMode.equals("1")) {
                if (netAdvertBean.showMode.equals("0")) {
                    if (TextUtils.equals(localAdvertBean.effectOrShowModeType, "10")) {
                        netAdvertBean.effectOrShowModeType = localAdvertBean.effectOrShowModeType;
                    } else {
                        netAdvertBean.effectOrShowModeType = "10";
                        canShow = true;
                    }
                } else {
                    if (netAdvertBean.showMode.equals("1")) {
                        netAdvertBean.effectOrShowModeType = "11";
                    }
                    canShow = true;
                }
            } else {
                canShow = true;
            }
        } else {
            // With no advert given, the stored one is reused and its type code is rebuilt from its
            // own modes.
            if (netAdvertBean == null) {
                if (localAdvertBean == null) {
                    //本地和传入的广告数据都没有，直接跳转到登录或Main
                    jumpToLoginOrMain();
                    return;
                } else {
                    netAdvertBean = localAdvertBean;
                }
            }
            //其他情况，根据广告生效模式和广告显示模式设置广告效果
            if (netAdvertBean.effectMode.equals("0")) {
                netAdvertBean.effectOrShowModeType = TextUtils.equals(netAdvertBean.showMode, "0") ? "00" : "01";
            } else {
                // Any effectMode other than "0" is shown, but only "1" gets a type code.
                if (netAdvertBean.effectMode.equals("1")) {
                    netAdvertBean.effectOrShowModeType = TextUtils.equals(netAdvertBean.showMode, "0") ? "10" : "11";
                }
                canShow = true;
            }
        }

        //将广告数据保存到本地缓存
        MMKVUtils.encode(KEY_ADVERT_CACHE, netAdvertBean);
        if (canShow) {
            // False here only when the stored advert cannot be read, so the screen routes on
            // instead of waiting.
            boolean advertCacheValid = checkAdvertCacheValid();
            if (!advertCacheValid) {
                jumpToLoginOrMain();
            }
        } else {
            jumpToLoginOrMain();
        }
    }

    private void jumpToLoginOrMain() {
        // Cancelled first so a countdown still pending cannot route a second time.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // A valid cached login wins over the disabled-config state.
        if (isCacheValid) {
            RouterManager.goMain();
        } else if (appConfigDisabled) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("reLogin", true);
            bundle.putBoolean("noTips", true);
            // These flags clear the existing task so login starts fresh.
            RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            RouterManager.goLogin();
        }
        // mFinishStatus comes from BaseViewModel; posting true signals the screen to finish.
        mFinishStatus.postValue(true);
    }

    private void startCountDown(long millisF) {
        // A one-element array lets the anonymous timer change the remaining time.
        long[] withoutMs = {millisF};
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownLastTime.postValue(millisF);
        countDownTimer = new CountDownTimer(millisF, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick subtracts 1000 and posts remaining whole seconds plus one: from 3000
                // the ticks post 3, 2 and 1, and a tick below 1000 calls onFinish directly.
                if (withoutMs[0] >= 1000L) {
                    withoutMs[0] -= 1000L;
                    countDownLastTime.postValue((long) (int) ((withoutMs[0] / 1000L) + 1));
                } else {
                    this.onFinish();
                }
            }

            @Override
            public void onFinish() {
                jumpToLoginOrMain();
            }
        };
        countDownTimer.start();
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Stops the timer and updater so no route or update dialog fires after the screen is
        // cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (defaultUpdater2 != null) {
            defaultUpdater2.cancel();
        }
    }
}
