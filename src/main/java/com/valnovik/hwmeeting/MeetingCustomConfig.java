/*
 * Fills an OpenSDKConfig with this app's handlers. Four groups are switched on only when DemoUtil
 * has the matching custom key registered, and three handlers are set on every call. The Context
 * given at construction is used only to build the notify handler.
 */
package com.valnovik.hwmeeting;

import android.content.Context;

import com.huawei.cloudlink.openapi.OpenSDKConfig;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ToolBarMenuProxy;
import com.valnovik.hwmeeting.custom.MyCustomCallAudioToolbarHandle;
import com.valnovik.hwmeeting.custom.MyCustomCallVideoToolbarHandle;
import com.valnovik.hwmeeting.custom.MyCustomNotifyHandler;
import com.valnovik.hwmeeting.demo.dependency.CustomBizNotficationHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomContactAddAttendeesHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomShareHandle;
import com.valnovik.hwmeeting.demo.dependency.CustomWatermarkHandle;
import com.valnovik.hwmeeting.demo.dependency.NotificationStrategy;
import com.valnovik.hwmeeting.demo.dependency.menu.buildin.DefaultConfMenuHandle;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;

/**
 * 会议 SDK 的界面与事件定制：在 HWMSdk.init 之前写入配置。
 */
public class MeetingCustomConfig {
    private final Context context;

    public MeetingCustomConfig(Context context) {
        this.context = context;
    }

    /**
     * Keys are checked with DemoUtil.needCustom, which only tests presence, so the order of
     * setCustom calls does not matter. For example, with only "ShareHandle" registered, the config
     * gets the share handle plus the watermark, business-notification and notify handlers.
     */
    public void initCustomConfig(OpenSDKConfig config) {
        // 会中邀请：从通讯录选人
        if (DemoUtil.needCustom("AddAttendees")) {
            config.setAddAttendeesHandle(new CustomContactAddAttendeesHandle());
        }
        // 会中分享
        if (DemoUtil.needCustom("ShareHandle")) {
            config.setShareHandle(new CustomShareHandle());
        }
        // 会中菜单与通话底部工具栏
        if (DemoUtil.needCustom("ConfMenuHandle")) {
            config.setConfMenuHandle(new DefaultConfMenuHandle());
            // The audio and video call toolbars are replaced only together with the conference
            // menu, through one proxy holding both.
            ToolBarMenuProxy proxy = new ToolBarMenuProxy();
            proxy.setCallAudioToolbarHandle(new MyCustomCallAudioToolbarHandle());
            proxy.setCallVideoToolbarHandle(new MyCustomCallVideoToolbarHandle());
            config.setToolBarMenuProxy(proxy);
        }
        // 信令链路通知
        if (DemoUtil.needCustom("NotificationStrategy")) {
            config.setNotificationStrategy(new NotificationStrategy());
        }
        // 水印
        config.setWatermarkHandle(new CustomWatermarkHandle());
        // 会议列表变化通知
        config.setBizNotificationHandler(new CustomBizNotficationHandle());
        // 会议、通话结果通知：缓存当前会议并转成 IM 消息
        config.setNotifyHandler(new MyCustomNotifyHandler(context));
    }
}
