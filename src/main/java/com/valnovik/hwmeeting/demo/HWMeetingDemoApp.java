/*
 * Configures and starts the meeting SDK when the application process is created. onCreate builds
 * an OpenSDKConfig with the stored app id and fixed feature flags, then lets initCustomConfig
 * attach optional handlers and strategies, most of them gated by a DemoUtil.needCustom switch, and
 * only then calls HWMSdk.init. After init it can enable end-to-end encryption and a stored network
 * access mode. Last, it writes the server address and port into the SDK config and login settings
 * unless a custom site type is selected. The address, port and app id come from shared
 * preferences, with SDK defaults or a placeholder as fallbacks.
 */
package com.valnovik.hwmeeting.demo;

import android.app.Application;

import com.huawei.cloudlink.db.DBConfig;
import com.huawei.cloudlink.openapi.HWMSdk;
import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.hwmbiz.dependency.ISiteTypeStrategy;
import com.huawei.hwmbiz.login.cache.LoginSettingCache;
import com.huawei.hwmbiz.setting.SiteType;
import com.huawei.hwmchat.model.AnswerBtnShowType;
import com.huawei.hwmconf.presentation.dependency.IDeviceStrategyWhenConfAccept;
import com.huawei.hwmconf.presentation.dependency.IHideExternalLabelHandle;
import com.huawei.hwmconf.presentation.dependency.IIncomingHandle;
import com.huawei.hwmconf.presentation.dependency.IUiStrategyWhenConfIncoming;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ToolBarMenuProxy;
import com.huawei.hwmconf.presentation.model.HWMIncomingAnswerType;
import com.huawei.hwmfoundation.utils.PreferenceUtils;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmprivatesdk.PrivateNativeSDK;
import com.huawei.hwmsdk.NativeSDK;
import com.huawei.hwmsdk.enums.NetworkAccessType;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.result.NetWorkModeInfo;
import com.valnovik.hwmeeting.demo.dependency.CustomAccountEventHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomAddAttendeesHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomBizNotficationHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomConfLinkHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomConfTitleBarPopwindowHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomInMeetingChatStrategy;
import com.valnovik.hwmeeting.demo.dependency.CustomLoggerHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomNotifyHandler;
import com.valnovik.hwmeeting.demo.dependency.CustomPushExternalVideoFrameStrategy;
import com.valnovik.hwmeeting.demo.dependency.CustomQueryContactInfoStrategy;
import com.valnovik.hwmeeting.demo.dependency.CustomShareHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomWatermarkHandle;
import com.valnovik.hwmeeting.demo.dependency.NotificationStrategy;
import com.valnovik.hwmeeting.demo.dependency.menu.CustomConfMenu;
import com.valnovik.hwmeeting.demo.dependency.menu.participant.CustomParticipantMenuHandle;
import com.valnovik.hwmeeting.demo.dependency.menu.toolbar.CustomCallAudioToolbarHandle;
import com.valnovik.hwmeeting.demo.dependency.menu.toolbar.CustomCallVideoToolbarHandle;
import com.valnovik.hwmeeting.demo.dependency.menu.toolbar.CustomConfAudioToolbarHandle;
import com.valnovik.hwmeeting.demo.dependency.menu.toolbar.CustomConfVideoToolbarHandle;
import com.valnovik.hwmeeting.demo.dependency.menu.toolbar.CustomConfWebinarToolbarHandle;
import com.valnovik.hwmeeting.demo.dependency.menu.toolbar.CustomOnMenuItemClickListener;
import com.valnovik.hwmeeting.demo.encryptdemo.HwmEncryptionDemo;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.utils.PreferencesUtil;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HWMeetingDemoApp extends Application {
   static final String TAG = HWMeetingDemoApp.class.getSimpleName();
   /**
    * These keys name entries in the login-setting JSON built by updateLoginSetting, and they
    * differ from the preference keys that getServerAddress and getServerPort read.
    */
   private static final String KEY_SERVER_ADDR = "serverAddress";
   private static final String LOGIN_CONSTANT_SERVER_PORT = "serverPort";

   /**
    * 参会人邀请
    */
   private void configCustomAddAttendee(OpenSDKConfig sdkConfig) {
      // Most config helpers follow this shape: the custom handler is installed only when its
      // switch is on, and otherwise the setter is never called.
      if (DemoUtil.needCustom("AddAttendees")) {
         sdkConfig.setAddAttendeesHandle(new CustomAddAttendeesHandle());
      }
   }

   /**
    * 账户被踢
    */
   private void configCustomKickOut(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("AccountEventHandle")) {
         sdkConfig.setAccountEventHandle(new CustomAccountEventHandle());
      }
   }

   /**
    * 分享
    */
   private void configCustomShare(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("ShareHandle")) {
         sdkConfig.setShareHandle(new CustomShareHandle());
      }
   }

   /**
    * 分享口令
    */
   private void configShareLink(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("CustomConfLinkHandle")) {
         sdkConfig.setConfLinkHandle(new CustomConfLinkHandle());
      }
   }

   /**
    * 水印
    */
   private void configWaterMark(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("CustomWatermarkHandle")) {
         sdkConfig.setWatermarkHandle(new CustomWatermarkHandle());
      }
   }

   /**
    * 信令链路通知监听
    */
   private void configCustomNotification(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("NotificationStrategy")) {
         sdkConfig.setNotificationStrategy(new NotificationStrategy());
      }
   }

   /**
    * 业务链路通知监听
    */
   private void configCustomBizNotification(OpenSDKConfig sdkConfig) {
      // Unlike most helpers, this one installs the business notification handler with no switch.
      sdkConfig.setBizNotificationHandler(new CustomBizNotficationHandle());
   }

   /**
    * 会議结果及详情通知
    */
   private void configCustomNotifyHandle(OpenSDKConfig sdkConfig) {
      // This notify handler is also installed with no switch, and it is the demo dependency class,
      // not MyCustomNotifyHandler from the custom package.
      sdkConfig.setNotifyHandler(new CustomNotifyHandler());
   }

   /**
    * 日志
    */
   private void configCustomLogHandle(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("LoggerHandle")) {
         // The logger handle receives the Application as its context.
         sdkConfig.setLoggerHandle(new CustomLoggerHandle(HWMeetingDemoApp.this));
      }
   }

   /**
    * 客户端区分内部人员和访客/外部用户
    */
   private void configCustomHideExternalLabelHandle(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("HideExternalLabel")) {
         sdkConfig.setHideExternalLabelHandle(new IHideExternalLabelHandle() {
            @Override
            public boolean onHideExternalLabelEvent() {
               // The callback calls needCustom again each time it is invoked instead of reusing
               // the startup value, but the handle is installed only if the switch was on during
               // init.
               return DemoUtil.needCustom("HideExternalLabel");
            }
         });
      }
   }

   /**
    * 呼叫和会议来电设置
    */
   private void configCustomInComingHandle(OpenSDKConfig sdkConfig) {
      if (DemoUtil.needCustom("show_custom_incoming")) {
         sdkConfig.setInComingHandle(new IIncomingHandle() {
            @Override
            public HWMIncomingAnswerType answerTypeOnCallIncoming() {
               // Each incoming event reads the answer type from the mjet_preferences store, falls
               // back to the normal type's value, and maps the stored value back to the enum
               // through valueOf.
               return HWMIncomingAnswerType.valueOf(PreferenceUtils.read("mjet_preferences"
                     , "show_custom_incoming_call"
                     , HWMIncomingAnswerType.HWM_IMCOMING_NORMAL.getType(), DemoUtil.getApplication()));
            }

            @Override
            public HWMIncomingAnswerType answerTypeOnConfIncoming() {
               return HWMIncomingAnswerType.valueOf(PreferenceUtils.read("mjet_preferences"
                     , "show_custom_incoming_conf"
                     , HWMIncomingAnswerType.HWM_IMCOMING_NORMAL.getType(), DemoUtil.getApplication()));
            }
         });
      }
   }

   private void configCustomMenu(OpenSDKConfig sdkConfig) {
      //更多菜单自定义
      if (DemoUtil.needCustom("ConfMenuHandle")) {
         // The conf menu, toolbar proxy, participant menu, click listener and chat strategy are
         // all set together under the single ConfMenuHandle switch.
         sdkConfig.setConfMenuHandle(new CustomConfMenu());
         //底部菜单自定义
         ToolBarMenuProxy proxy = new ToolBarMenuProxy();
         // One proxy holds a toolbar strategy for each mode (audio call, video call, audio
         // conference, video conference and webinar), and it is fully populated before
         // setToolBarMenuProxy receives it.
         proxy.setCallAudioToolbarHandle(new CustomCallAudioToolbarHandle());
         proxy.setCallVideoToolbarHandle(new CustomCallVideoToolbarHandle());

         proxy.setConfAudioToolbarHandle(new CustomConfAudioToolbarHandle());
         proxy.setConfVideoToolbarHandle(new CustomConfVideoToolbarHandle());
         proxy.setConfWebinarToolbarHandle(new CustomConfWebinarToolbarHandle());

         sdkConfig.setToolBarMenuProxy(proxy);
         //与会者菜单&&与会者菜单点击事件
         sdkConfig.setParticipantMenuStrategy(new CustomParticipantMenuHandle());
         sdkConfig.setOnMenuItemClickListener(new CustomOnMenuItemClickListener());
         sdkConfig.setInMeetingChatStrategy(new CustomInMeetingChatStrategy());
      }
   }

   @Override
   public void onCreate() {
      super.onCreate();
      // The application is registered first because later reads, such as the access type and the
      // incoming answer types, fetch it back through DemoUtil.getApplication.
      DemoUtil.setApplication(HWMeetingDemoApp.this);
      // The feature flags are fixed here, while the app id comes from preferences and falls back
      // to a placeholder string.
      OpenSDKConfig sdkConfig = new OpenSDKConfig(HWMeetingDemoApp.this)
            .setAppId(getAppId())
            .setNeedConfChat(true)
            .setNeedScreenShare(true)
            .setSupportTransferChairOnLeave(true)
            .setNeedFeedback(false);
      // Custom handlers are attached before init so that the config passed to HWMSdk.init already
      // carries them.
      initCustomConfig(sdkConfig);
      HWMSdk.init(HWMeetingDemoApp.this, sdkConfig);
      //设置加密信息
      if (DemoUtil.needCustom("enable_e2e_encrypt")) {
         //设置加密处理回调
         HwmEncryptionDemo.getInstance().setEncryption();
         //开启端到端加密
         SDKERR result = PrivateNativeSDK.getPrivateDeviceMgrApi().enableE2EE(true);
         // The encryption callback is set before E2EE is enabled, and the result is only logged,
         // so a failure does not stop startup.
         HCLog.i(TAG, "SetPrivateE2EENotifyCallback result " + result.getValue());
      }

      //SDK初始化后设置网络模式
      if (DemoUtil.needCustom("access_type")) {
         // The access type is stored as the enum's int value with auto as the default, and it is
         // applied through NativeSDK's network API after init.
         int type = PreferenceUtils.read("mjet_preferences", "show_access_type",
               NetworkAccessType.ACCESS_TYPE_AUTO.getValue(), DemoUtil.getApplication());
         NetWorkModeInfo netWorkModeInfo = new NetWorkModeInfo();
         netWorkModeInfo.setAccessType(NetworkAccessType.enumOf(type));
         NativeSDK.getNetworkApi().setNetworkMode(netWorkModeInfo);
      }

      // This runs last because it relies on HWMSdk.getSdkConfig(), which is available only after
      // init.
      updateLoginSetting();
   }

   private String getServerAddress() {
      String serverAddress = PreferencesUtil.getStringPreference(getApplicationContext(),
            "server_address_key", null);
      // On the first run with no stored address, the SDK default is copied into preferences, and
      // later calls return that stored value.
      if (serverAddress == null) {
         serverAddress = DBConfig.Default.getInstance().getServerAddress();
         PreferencesUtil.setStringPreferences(getApplicationContext(),
               "server_address_key", serverAddress);
      }
      return serverAddress;
   }

   private String getServerPort() {
      // Unlike the address, the port's default is returned without being written back to
      // preferences.
      return PreferencesUtil.getStringPreference(getApplicationContext(),
            "server_port_key",
            DBConfig.Default.getInstance().getServerPort());
   }

   private String getAppId() {
      return PreferencesUtil.getStringPreference(getApplicationContext(),
            "app_id_key",
            "YOUR_APP_ID");
   }

   /**
    * 将服务器地址和端口写入登录设置
    */
   private void updateLoginSetting() {
      // 如果用户自定义了站点域名，则该段代码不执行
      if (DemoUtil.needCustom("site_type_strategy")) {
         // When a custom site type is selected, the server address and port are left untouched,
         // which matches the AP site chosen in initCustomConfig.
         return;
      }
      HWMSdk.getSdkConfig().setServerAddress(getServerAddress());
      HWMSdk.getSdkConfig().setServerPort(getServerPort());
      try {
         // The array holds two objects, a serverAddress pair and a serverPort pair, and filling it
         // calls the preference getters again.
         JSONArray jsonArray = new JSONArray()
               .put(new JSONObject().put("key", KEY_SERVER_ADDR).put("value", getServerAddress()))
               .put(new JSONObject().put("key", LOGIN_CONSTANT_SERVER_PORT).put("value", getServerPort()));
         // The result is observed on the main thread. Success is ignored and errors are only
         // logged.
         LoginSettingCache.getInstance(HWMeetingDemoApp.this).updateLoginSetting(jsonArray)
               .observeOn(AndroidSchedulers.mainThread())
               .subscribe(settings -> {
               }, throwable -> HCLog.e(TAG, throwable.toString()));
      } catch (JSONException e) {
         // If this exception is thrown, the SDK config has already received the address and port,
         // but the login settings are not updated.
         HCLog.i(TAG, "updateLoginSetting Exception " + e.toString());
      }
   }

   private void initCustomConfig(OpenSDKConfig sdkConfig) {
      //参会人邀请
      configCustomAddAttendee(sdkConfig);
      //账户被踢
      configCustomKickOut(sdkConfig);
      //分享
      configCustomShare(sdkConfig);
      //分享口令
      configShareLink(sdkConfig);
      //水印
      configWaterMark(sdkConfig);
      //信令链路通知监听
      configCustomNotification(sdkConfig);
      //业务链路通知监听
      configCustomBizNotification(sdkConfig);
      //会議结果及详情通知
      configCustomNotifyHandle(sdkConfig);
      //日志
      configCustomLogHandle(sdkConfig);
      //呼叫和会议来电自定义
      configCustomInComingHandle(sdkConfig);
      //菜单自定义
      configCustomMenu(sdkConfig);
      //客户端区分内部人员和访客/外部用户
      configCustomHideExternalLabelHandle(sdkConfig);

      // The remaining options are set inline, and some of them (high resolution, device-on-accept,
      // site type and incoming UI) are applied whatever the switches say.
      if (DemoUtil.needCustom("ConfTitlebarPopWindow")) {
         sdkConfig.setConfTitlePopwindowHandle(new CustomConfTitleBarPopwindowHandle());
      }

      // 是否屏蔽“已离会”成员的名字
      if (DemoUtil.needCustom("HideAttendeeHasLeftConf")) {
         sdkConfig.setHideAttendeeHasLeftConf(true);
      }

      // 是否优先打开高清画面
      sdkConfig.setHighResolutionFirst(DemoUtil.needCustom("high_resolution_first"));

      //是否实现自定义采集
      if (DemoUtil.needCustom("enable_external_capture")) {
         sdkConfig.setPushExternalVideoFrameStrategy(new CustomPushExternalVideoFrameStrategy());
      }

      if (DemoUtil.needCustom("show_custom_avatar")) {
         // The avatar strategy receives the app's resources.
         sdkConfig.setQueryContactInfoStrategy(new CustomQueryContactInfoStrategy(getResources()));
      }

      //收到会议邀请时, 打开摄像头或者打开麦克风处理
      sdkConfig.setDeviceStrategyWhenConfAccept(new IDeviceStrategyWhenConfAccept() {
         @Override
         public boolean isTurnOnCameraWhenConfAccept() {
            // The camera and mic choices made on accepting a conference go through needCustom each
            // time the SDK asks.
            return DemoUtil.needCustom("conf_open_camera");
         }

         @Override
         public boolean isTurnOnMicWhenConfAccept() {
            return DemoUtil.needCustom("conf_open_mic");
         }
      });

      // A site type is always set: the switch selects the AP site, and otherwise the CN site is
      // used. The same switch makes updateLoginSetting return early.
      if ((DemoUtil.needCustom("site_type_strategy"))) {
         sdkConfig.setSiteTypeStrategy(new ISiteTypeStrategy() {
            @Override
            public SiteType getSiteType() {
               // 设置亚太站点
               return SiteType.SITE_TYPE_HEC_AP;
            }
         });
      } else {
         // 设置中国站点
         sdkConfig.setSiteTypeStrategy(new ISiteTypeStrategy() {
            @Override
            public SiteType getSiteType() {
               return SiteType.SITE_TYPE_HEC_CN;
            }
         });
      }

      //视频会议来电控制接听按钮
      sdkConfig.setUiStrategyWhenConfIncoming(new IUiStrategyWhenConfIncoming() {
         @Override
         public AnswerBtnShowType getVideoConfIncomingAnswerBtnShowType() {
            // The audio-hiding switch is checked first, so with both switches on only the video
            // answer button is shown, and with neither both buttons are shown.
            if (DemoUtil.needCustom("conf_hidden_accept_audio")) {
               return AnswerBtnShowType.AnswerBtnShowTypeOnlyVideo;
            }

            if (DemoUtil.needCustom("conf_hidden_accept_video")) {
               return AnswerBtnShowType.AnswerBtnShowTypeOnlyAudio;
            }

            return AnswerBtnShowType.AnswerBtnShowTypeAll;
         }
      });

      //设置log保留天数，可以通过此接口进行切换
      if (DemoUtil.needCustom("LogKeepDays")) {
         // The stored value is a string parsed as an int with "0" as the default. A non-numeric
         // value would throw NumberFormatException inside onCreate.
         sdkConfig.setLogKeepDays(Integer.parseInt(PreferencesUtil.getStringPreference(this, "log_Keep_days_key", "0")));
      }
   }
}
