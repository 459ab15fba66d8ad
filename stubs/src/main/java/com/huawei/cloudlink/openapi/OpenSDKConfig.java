/*
 * Holds the settings and callback handles for the meeting SDK: each setter stores its argument as
 * given, with no check or copy, and returns this so calls can be chained, and each getter returns
 * the stored value. The Application is set only through the constructor, and every other field
 * stays null, false or 0 until its setter is called.
 */
package com.huawei.cloudlink.openapi;

import android.app.Application;

import com.huawei.cloudlink.openapi.dependency.account.IAccountEventHandle;
import com.huawei.hwmbiz.BizNotificationHandler;
import com.huawei.hwmbiz.IInMeetingChatStrategy;
import com.huawei.hwmbiz.contact.dependency.IQueryContactInfoStrategy;
import com.huawei.hwmbiz.dependency.ISiteTypeStrategy;
import com.huawei.hwmconf.presentation.dependency.IAddAttendeesHandle;
import com.huawei.hwmconf.presentation.dependency.IDeviceStrategyWhenConfAccept;
import com.huawei.hwmconf.presentation.dependency.IHideExternalLabelHandle;
import com.huawei.hwmconf.presentation.dependency.IIncomingHandle;
import com.huawei.hwmconf.presentation.dependency.ILoggerHandle;
import com.huawei.hwmconf.presentation.dependency.INotificationStrategy;
import com.huawei.hwmconf.presentation.dependency.IOnMenuItemClickListener;
import com.huawei.hwmconf.presentation.dependency.IParticipantMenuStrategy;
import com.huawei.hwmconf.presentation.dependency.IPushExternalVideoFrameStrategy;
import com.huawei.hwmconf.presentation.dependency.IUiStrategyWhenConfIncoming;
import com.huawei.hwmconf.presentation.dependency.IWatermarkHandle;
import com.huawei.hwmconf.presentation.dependency.inmeeting.IConfTitleBarPopwindowHandle;
import com.huawei.hwmconf.presentation.dependency.menu.IConfMenuHandle;
import com.huawei.hwmconf.presentation.dependency.menu.v2.buildin.toolbar.ToolBarMenuProxy;
import com.huawei.hwmconf.presentation.dependency.share.IShareHandle;
import com.huawei.hwmconf.sdk.dependency.CLMNotifyHandler;
import com.huawei.hwmconf.sdk.dependency.IConfLinkHandle;
import com.huawei.hwmconf.sdk.dependency.UiConfigChangeHandler;

/**
 * Stand-in for the meeting SDK's OpenSDKConfig (vendor AAR, not served): what the app sets up the
 * SDK with, kept as given: switches, the server, and the handles the meeting screen calls.
 */
public class OpenSDKConfig {
    private Application application;
    private String appId;
    private boolean needConfChat;
    private boolean needScreenShare;
    private boolean supportTransferChairOnLeave;
    private boolean needFeedback;
    private String serverAddress;
    private String serverPort;
    private int logKeepDays;
    private boolean hideAttendeeHasLeftConf;
    private boolean highResolutionFirst;
    private UiConfigChangeHandler uiConfigChangeHandler;
    private IAddAttendeesHandle addAttendeesHandle;
    private IAccountEventHandle accountEventHandle;
    private IShareHandle shareHandle;
    private IConfLinkHandle confLinkHandle;
    private IWatermarkHandle watermarkHandle;
    private INotificationStrategy notificationStrategy;
    private BizNotificationHandler bizNotificationHandler;
    private CLMNotifyHandler notifyHandler;
    private ILoggerHandle loggerHandle;
    private IHideExternalLabelHandle hideExternalLabelHandle;
    private IIncomingHandle inComingHandle;
    private IConfMenuHandle confMenuHandle;
    private ToolBarMenuProxy toolBarMenuProxy;
    private IParticipantMenuStrategy participantMenuStrategy;
    private IOnMenuItemClickListener onMenuItemClickListener;
    private IInMeetingChatStrategy inMeetingChatStrategy;
    private IConfTitleBarPopwindowHandle confTitlePopwindowHandle;
    private IPushExternalVideoFrameStrategy pushExternalVideoFrameStrategy;
    private IQueryContactInfoStrategy queryContactInfoStrategy;
    private IDeviceStrategyWhenConfAccept deviceStrategyWhenConfAccept;
    private ISiteTypeStrategy siteTypeStrategy;
    private IUiStrategyWhenConfIncoming uiStrategyWhenConfIncoming;

    public OpenSDKConfig(Application application) {
        this.application = application;
    }

    public Application getApplication() {
        return application;
    }

    public OpenSDKConfig setAppId(String param) {
        this.appId = param;
        return this;
    }

    public String getAppId() {
        return appId;
    }

    public OpenSDKConfig setNeedConfChat(boolean param) {
        this.needConfChat = param;
        return this;
    }

    public boolean isNeedConfChat() {
        return needConfChat;
    }

    public OpenSDKConfig setNeedScreenShare(boolean param) {
        this.needScreenShare = param;
        return this;
    }

    public boolean isNeedScreenShare() {
        return needScreenShare;
    }

    public OpenSDKConfig setSupportTransferChairOnLeave(boolean param) {
        this.supportTransferChairOnLeave = param;
        return this;
    }

    public boolean isSupportTransferChairOnLeave() {
        return supportTransferChairOnLeave;
    }

    public OpenSDKConfig setNeedFeedback(boolean param) {
        this.needFeedback = param;
        return this;
    }

    public boolean isNeedFeedback() {
        return needFeedback;
    }

    public OpenSDKConfig setServerAddress(String param) {
        this.serverAddress = param;
        return this;
    }

    public String getServerAddress() {
        return serverAddress;
    }

    public OpenSDKConfig setServerPort(String param) {
        this.serverPort = param;
        return this;
    }

    public String getServerPort() {
        return serverPort;
    }

    public OpenSDKConfig setLogKeepDays(int param) {
        this.logKeepDays = param;
        return this;
    }

    public int getLogKeepDays() {
        return logKeepDays;
    }

    public OpenSDKConfig setHideAttendeeHasLeftConf(boolean param) {
        this.hideAttendeeHasLeftConf = param;
        return this;
    }

    public boolean isHideAttendeeHasLeftConf() {
        return hideAttendeeHasLeftConf;
    }

    public OpenSDKConfig setHighResolutionFirst(boolean param) {
        this.highResolutionFirst = param;
        return this;
    }

    public boolean isHighResolutionFirst() {
        return highResolutionFirst;
    }

    public OpenSDKConfig setUiConfigChangeHandler(UiConfigChangeHandler param) {
        this.uiConfigChangeHandler = param;
        return this;
    }

    public UiConfigChangeHandler getUiConfigChangeHandler() {
        return uiConfigChangeHandler;
    }

    public OpenSDKConfig setAddAttendeesHandle(IAddAttendeesHandle param) {
        this.addAttendeesHandle = param;
        return this;
    }

    public IAddAttendeesHandle getAddAttendeesHandle() {
        return addAttendeesHandle;
    }

    public OpenSDKConfig setAccountEventHandle(IAccountEventHandle param) {
        this.accountEventHandle = param;
        return this;
    }

    public IAccountEventHandle getAccountEventHandle() {
        return accountEventHandle;
    }

    public OpenSDKConfig setShareHandle(IShareHandle param) {
        this.shareHandle = param;
        return this;
    }

    public IShareHandle getShareHandle() {
        return shareHandle;
    }

    public OpenSDKConfig setConfLinkHandle(IConfLinkHandle param) {
        this.confLinkHandle = param;
        return this;
    }

    public IConfLinkHandle getConfLinkHandle() {
        return confLinkHandle;
    }

    public OpenSDKConfig setWatermarkHandle(IWatermarkHandle param) {
        this.watermarkHandle = param;
        return this;
    }

    public IWatermarkHandle getWatermarkHandle() {
        return watermarkHandle;
    }

    public OpenSDKConfig setNotificationStrategy(INotificationStrategy param) {
        this.notificationStrategy = param;
        return this;
    }

    public INotificationStrategy getNotificationStrategy() {
        return notificationStrategy;
    }

    public OpenSDKConfig setBizNotificationHandler(BizNotificationHandler param) {
        this.bizNotificationHandler = param;
        return this;
    }

    public BizNotificationHandler getBizNotificationHandler() {
        return bizNotificationHandler;
    }

    public OpenSDKConfig setNotifyHandler(CLMNotifyHandler param) {
        this.notifyHandler = param;
        return this;
    }

    public CLMNotifyHandler getNotifyHandler() {
        return notifyHandler;
    }

    public OpenSDKConfig setLoggerHandle(ILoggerHandle param) {
        this.loggerHandle = param;
        return this;
    }

    public ILoggerHandle getLoggerHandle() {
        return loggerHandle;
    }

    public OpenSDKConfig setHideExternalLabelHandle(IHideExternalLabelHandle param) {
        this.hideExternalLabelHandle = param;
        return this;
    }

    public IHideExternalLabelHandle getHideExternalLabelHandle() {
        return hideExternalLabelHandle;
    }

    public OpenSDKConfig setInComingHandle(IIncomingHandle param) {
        this.inComingHandle = param;
        return this;
    }

    public IIncomingHandle getInComingHandle() {
        return inComingHandle;
    }

    public OpenSDKConfig setConfMenuHandle(IConfMenuHandle param) {
        this.confMenuHandle = param;
        return this;
    }

    public IConfMenuHandle getConfMenuHandle() {
        return confMenuHandle;
    }

    public OpenSDKConfig setToolBarMenuProxy(ToolBarMenuProxy param) {
        this.toolBarMenuProxy = param;
        return this;
    }

    public ToolBarMenuProxy getToolBarMenuProxy() {
        return toolBarMenuProxy;
    }

    public OpenSDKConfig setParticipantMenuStrategy(IParticipantMenuStrategy param) {
        this.participantMenuStrategy = param;
        return this;
    }

    public IParticipantMenuStrategy getParticipantMenuStrategy() {
        return participantMenuStrategy;
    }

    public OpenSDKConfig setOnMenuItemClickListener(IOnMenuItemClickListener param) {
        this.onMenuItemClickListener = param;
        return this;
    }

    public IOnMenuItemClickListener getOnMenuItemClickListener() {
        return onMenuItemClickListener;
    }

    public OpenSDKConfig setInMeetingChatStrategy(IInMeetingChatStrategy param) {
        this.inMeetingChatStrategy = param;
        return this;
    }

    public IInMeetingChatStrategy getInMeetingChatStrategy() {
        return inMeetingChatStrategy;
    }

    public OpenSDKConfig setConfTitlePopwindowHandle(IConfTitleBarPopwindowHandle param) {
        this.confTitlePopwindowHandle = param;
        return this;
    }

    public IConfTitleBarPopwindowHandle getConfTitlePopwindowHandle() {
        return confTitlePopwindowHandle;
    }

    public OpenSDKConfig setPushExternalVideoFrameStrategy(IPushExternalVideoFrameStrategy param) {
        this.pushExternalVideoFrameStrategy = param;
        return this;
    }

    public IPushExternalVideoFrameStrategy getPushExternalVideoFrameStrategy() {
        return pushExternalVideoFrameStrategy;
    }

    public OpenSDKConfig setQueryContactInfoStrategy(IQueryContactInfoStrategy param) {
        this.queryContactInfoStrategy = param;
        return this;
    }

    public IQueryContactInfoStrategy getQueryContactInfoStrategy() {
        return queryContactInfoStrategy;
    }

    public OpenSDKConfig setDeviceStrategyWhenConfAccept(IDeviceStrategyWhenConfAccept param) {
        this.deviceStrategyWhenConfAccept = param;
        return this;
    }

    public IDeviceStrategyWhenConfAccept getDeviceStrategyWhenConfAccept() {
        return deviceStrategyWhenConfAccept;
    }

    public OpenSDKConfig setSiteTypeStrategy(ISiteTypeStrategy param) {
        this.siteTypeStrategy = param;
        return this;
    }

    public ISiteTypeStrategy getSiteTypeStrategy() {
        return siteTypeStrategy;
    }

    public OpenSDKConfig setUiStrategyWhenConfIncoming(IUiStrategyWhenConfIncoming param) {
        this.uiStrategyWhenConfIncoming = param;
        return this;
    }

    public IUiStrategyWhenConfIncoming getUiStrategyWhenConfIncoming() {
        return uiStrategyWhenConfIncoming;
    }
}
