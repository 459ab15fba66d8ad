package com.valnovik.module.main;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.rce.kit.RceConfig;
import cn.rongcloud.rce.kit.tasks.SecretChatTask;
import cn.rongcloud.rce.kit.ui.incomingcall.IncomingCallManager;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.sealmeeting.MeetingConfig;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$app;
import com.alibaba.android.arouter.routes.ARouter$$Providers$$arouterapi;
import com.alibaba.android.arouter.routes.ARouter$$Root$$app;
import com.alibaba.android.arouter.routes.ARouter$$Root$$arouterapi;
import com.alibaba.android.arouter.utils.Consts;
import com.beltevio.jsbridge.core.Bridge;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import com.tencent.smtt.sdk.QbSdk;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.LogLevel;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.AndroidPrinter;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.valnovik.base.BaseConfig;
import com.valnovik.base.util.ServerSetting;
import com.valnovik.common.business.PathManager;
import com.valnovik.common.util.ToastUtil;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.component.web.jsbridge.LifecycleManager;
import com.valnovik.http.AppConstant;
import com.valnovik.http.business.HXYApiConfig;
import com.valnovik.http.business.MPApiConfig;
import com.valnovik.http.business.repository.ReportRepository;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.login.IAMLoginConfig;
import com.valnovik.module.main.handler.AppConfigErrorHandlerImpl;
import com.valnovik.module.main.statistics.MyViewIdToNameImpl;
import com.valnovik.module.voice.VoiceApplication;
import com.valnovik.module.web.handler.FontScaleBridgeHandler;
import com.valnovik.module.web.handler.H5OpenSubAppBridgeHandler;
import com.valnovik.module.web.handler.LogBridgeHandler;
import com.valnovik.module.web.handler.ReadConversationBridgeHandler;
import com.valnovik.module.web.handler.RefreshBridgeHandler;
import com.valnovik.module.web.handler.WindowBridgeHandler;
import com.valnovik.openapibusiness.crash.CrashHandler;
import com.valnovik.webcomponent.alipay.AlipayBridgeHandler;
import com.valnovik.webcomponent.commonbusiness.handler.MessageBridgeHandler;
import com.valnovik.webcomponent.commonbusiness.handler.MyBackBridgeHandler;
import com.valnovik.webcomponent.meeting.handler.MeetingBridgeHandler;
import com.valnovik.webcomponent.net.handler.DownloadBridgehandler;
import com.valnovik.webcomponent.net.handler.IAMBridgeHandler;
import com.valnovik.webcomponent.net.handler.UploadBridgehandler;
import com.valnovik.webcomponent.net.handler.UploadCloudDiskBridgeHandler;
import com.valnovik.webcomponent.net.handler.UploadCommonFileBridgehandler;
import com.valnovik.webcomponent.net.handler.WechatBridgeHandler;
import com.valnovik.webcomponent.report.handler.ReportHandler;
import com.valnovik.webcomponent.scan.ScanBridgeHandler;
import com.valnovik.webcomponent.bluetoothsensor.BluetoothSensorBridgeHandler;
import com.valnovik.wechat.WechatConfig;
import com.valnovik.openapibusiness.crash.UncaughtExceptionListener;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.HashSet;

/**
 * 应用启动：各模块的初始化。在热修复下由 TinkerAppLike 创建，使用其注入的 Application 作上下文。
 */
public class MainApplication extends Application {

    /**
     * ARouter 生成的路由表类
     */
    private static final String[] ROUTE_CLASSES = {
            ARouter$$Root$$app.class.getName(),
            ARouter$$Root$$arouterapi.class.getName(),
            ARouter$$Providers$$app.class.getName(),
            ARouter$$Providers$$arouterapi.class.getName(),
    };

    /**
     * 企业 IM 服务器
     */
    private static final String RCE_APP_SERVER = "https://im.example:1443/api/";

    private Application application;
    private UncaughtExceptionListener uncaughtExceptionListener;

    public void setApplication(Application application) {
        this.application = application;
    }

    public void setUncaughtExceptionListener(UncaughtExceptionListener uncaughtExceptionListener) {
        this.uncaughtExceptionListener = uncaughtExceptionListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (application == null) {
            application = this;
        }
        Utils.init(application);
        initLog();
        BaseConfig.setApplication(application);
        MMKVUtils.init(application);
        ToastUtil.init(application);
        initRouter();
        initCrashHandler();
        initStatistics();
        initApiConfig();
        initIAM();
        initWebBridge();
        VoiceApplication.getInstance().init(application);
        initX5();
        initIM();
        initMeeting();
    }

    /**
     * 企业 IM：RCE 组件的应用上下文；任务引擎（企业 IM 服务器）及其各任务（含密聊任务），其中 IM 任务初始化 IM
     */
    private void initIM() {
        MultiDexApp.setContext(application);
        // 任务只能在引擎初始化前登记（进程内只登记一次）
        if (!TaskManager.getCustomizedTaskList().contains(SecretChatTask.getInstance())) {
            TaskManager.registerTask(SecretChatTask.getInstance());
        }
        TaskManager.getInstance().init(application, new EABConfig(ServerSetting.url(RCE_APP_SERVER)), null);
        TaskManager.getInstance().initTasks();
        // 功能配置已缓存（再次启动）时随 IM 装好 RCE 组件；首次启动由闪屏页在同步配置后装
        if (FeatureConfigManager.getInstance().isExistCache()) {
            RceConfig.getInstance().setupRceConfig();
        }
        // 来电显示：来电号码匹配到的同事信息以悬浮窗显示
        IncomingCallManager.init(application);
    }

    /**
     * X5 内核自身的请求与上报（内核下载、统计）发往腾讯的服务器；连替身服务器运行时关掉它们
     */
    private void initX5() {
        if (System.getProperty(ServerSetting.KEY) != null) {
            Map<String, Object> settings = new HashMap<>();
            settings.put(QbSdk.KEY_SET_SENDREQUEST_AND_UPLOAD, "false");
            QbSdk.initTbsSettings(settings);
        }
    }

    /**
     * 会议：融云会议套件，视频会议组件（会议 SDK）
     */
    private void initMeeting() {
        MeetingConfig.getInstance().init(application);
        MeetingService meetingService = (MeetingService) ARouter.getInstance().build(RouterPath.Meeting.MANAGER_SERVICE).navigation();
        meetingService.initMeeting(application);
    }

    /**
     * XLog：logcat 及按天（yyyy-MM-dd）命名的日志文件，位于远程日志指令上传的 xlog 目录
     */
    private void initLog() {
        XLog.init(new LogConfiguration.Builder().logLevel(LogLevel.ALL).build(),
                new AndroidPrinter(),
                new FilePrinter.Builder(PathManager.getSecureLogPath(application, "xlog"))
                        .fileNameGenerator(new DateFileNameGenerator())
                        .build());
    }

    private void initCrashHandler() {
        CrashHandler.getInstance().setUncaughtExceptionListener(uncaughtExceptionListener);
        CrashHandler.getInstance().init(application);
    }

    private void initStatistics() {
        EasyStatisticsManager.getInstance()
                .setGlobalActive(true)
                .setGlobalClick(true)
                .setReportActive(true)
                .setViewIdToNameImpl(new MyViewIdToNameImpl())
                .init(application);
        // 前后台上报模式（应用配置 reportMode）：回到前台上报用户信息，退到后台上报离线数据
        AppUtils.registerAppStatusChangedListener(new Utils.OnAppStatusChangedListener() {
            @Override
            public void onForeground(Activity activity) {
                ReportRepository.getInstance().onBackToForeground();
            }

            @Override
            public void onBackground(Activity activity) {
                ReportRepository.getInstance().onForegroundToBack();
            }
        });
    }

    /**
     * 各服务地址：代码给出的默认地址，经 ServerSetting 换为所配置的服务器
     */
    private void initApiConfig() {
        String gateway = ServerSetting.url("https://mp.example/cangqiong-gateway/");
        MPApiConfig.getInstance()
                .setGatewayUrl(gateway)
                .setMpApiLoginUrl("hxy-login/")
                .setMpDaiBanApi(gateway + "hxy-daiban/")
                .setMpContactsApi(gateway + "hxy-contacts/")
                .setMpReportApi(gateway + "hxy-report/")
                .setHxyMeetingApi("hxy-meeting/")
                .setAppId(AppConstant.APP_ID)
                .setAppKey(AppConstant.APP_KEY)
                .setAppSecret(AppConstant.APP_SECRET)
                .setAppConfigErrorHandler(new AppConfigErrorHandlerImpl())
                .init(application);
        HXYApiConfig.getInstance()
                .setApiUrl(ServerSetting.url("https://mobile.example/"))
                .setApiNewsUrl(gateway + "hxy-news/")
                .setApiHxyOAFwservicesUrl(gateway + "hxy-oa-core-fwservices/")
                .setApiHxyOAExtendsUrl(gateway + "hxy-oa-extends/")
                .init();
    }

    private void initIAM() {
        IAMLoginConfig.getInstance()
                .setClientId(AppConstant.APP_ID)
                .setIamApiUrl(ServerSetting.url("https://login.example:8083/"))
                .setIamLoginUrl(ServerSetting.url("https://login.example/idp/"))
                .setApiFaceUrl(ServerSetting.url("https://login.example:8083/"))
                .init(application);
    }

    /**
     * ARouter 通过扫描 APK 的 dex 找路由表类，并把结果缓存在它的 SharedPreferences 里；
     * 这里把路由表类直接写进该缓存（没有 dex 时也能加载），再初始化。
     */
    private void initRouter() {
        try {
            PackageInfo info = application.getPackageManager().getPackageInfo(application.getPackageName(), 0);
            application.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, new HashSet<>(Arrays.asList(ROUTE_CLASSES)))
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .apply();
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
        ARouter.init(application);
    }

    /**
     * 网页容器的 JS 桥：各页面都能调用的 handler，及微信开放平台
     */
    private void initWebBridge() {
        Bridge.INSTANCE.registerHandler("setBackType", new MyBackBridgeHandler());
        Bridge.INSTANCE.registerHandler("message", new MessageBridgeHandler());
        Bridge.INSTANCE.registerHandler("window", new WindowBridgeHandler());
        Bridge.INSTANCE.registerHandler("refresh", new RefreshBridgeHandler());
        Bridge.INSTANCE.registerHandler("openSubApp", new H5OpenSubAppBridgeHandler());
        Bridge.INSTANCE.registerHandler("readConversation", new ReadConversationBridgeHandler());
        Bridge.INSTANCE.registerHandler("fontScale", new FontScaleBridgeHandler());
        Bridge.INSTANCE.registerHandler("getLog", new LogBridgeHandler());
        Bridge.INSTANCE.registerHandler("upload", new UploadBridgehandler());
        Bridge.INSTANCE.registerHandler("uploadCommonFile", new UploadCommonFileBridgehandler());
        Bridge.INSTANCE.registerHandler("uploadCloudDisk", new UploadCloudDiskBridgeHandler(MPApiConfig.getGatewayUrl() + "openapi/disk/upload"));
        Bridge.INSTANCE.registerHandler("download", new DownloadBridgehandler());
        Bridge.INSTANCE.registerHandler("wechat", new WechatBridgeHandler());
        Bridge.INSTANCE.registerHandler("iam", new IAMBridgeHandler());
        Bridge.INSTANCE.registerHandler("alipay", new AlipayBridgeHandler());
        Bridge.INSTANCE.registerHandler("meeting", new MeetingBridgeHandler());
        Bridge.INSTANCE.registerHandler("report", new ReportHandler());
        Bridge.INSTANCE.registerHandler("scan", new ScanBridgeHandler());
        Bridge.INSTANCE.registerHandler("bluetoothSensor", new BluetoothSensorBridgeHandler());
        LifecycleManager.registerApplicationCreate(application);
        WechatConfig.init(application);
    }
}
