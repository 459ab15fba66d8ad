/*
 * Sets up the RongCloud IM kit for this app's chat screens at startup. init registers message
 * types and activity routes, replaces the kit's conversation-list and message-item providers,
 * more-actions, image engines, forwarding and click listeners, then installs a notification
 * interceptor, a fixed long-press menu and the input-bar extension modules. Most of this state
 * lives in the kit's global config singletons, which init clears and refills so the Rce entries
 * take the place of the defaults. Three nested provider classes build display names and portraits
 * from DataCacheCenter first, then fall back to cache or server observables. The contact-card
 * module must be set through its static setter before init runs, or it is not registered.
 */
package cn.rongcloud.rce.kit.provider;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.module.RceDestructExtensionModule;
import cn.rongcloud.rce.kit.module.RceSightExtensionModule;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.reference.RceReferenceMessageItemProvider;
import cn.rongcloud.rce.kit.ui.RceWebActivity;
import cn.rongcloud.rce.kit.ui.call.CallContext;
import cn.rongcloud.rce.kit.ui.chat.ChatActivity;
import cn.rongcloud.rce.kit.ui.chat.MessageZoomActivity;
import cn.rongcloud.rce.kit.ui.chat.PublicServiceChatDetailActivity;
import cn.rongcloud.rce.kit.ui.chat.RceTextMessageItemProvider;
import cn.rongcloud.rce.kit.ui.chat.ReadReceiptDetailActivity;
import cn.rongcloud.rce.kit.ui.chat.provider.RceBaseConversationProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RceGroupConversationProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RcePrivateConversationProvider;
import cn.rongcloud.rce.kit.ui.chat.provider.RcePublicServiceBusinessProcessor;
import cn.rongcloud.rce.kit.ui.delete.RceDeleteClickActions;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesUtils;
import cn.rongcloud.rce.kit.ui.favorites.action.FavoritesClickActions;
import cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.forward.RceCombineForwardClickActions;
import cn.rongcloud.rce.kit.ui.forward.RceStepForwardClickActions;
import cn.rongcloud.rce.kit.ui.oa.RceWebViewActivity;
import cn.rongcloud.rce.kit.ui.pin.PinAlbumBitmapCacheHelper;
import cn.rongcloud.rce.kit.ui.preview.ConversationPicturesPagerActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.DevicesManagerTask;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.cache.DataCacheCenter;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.message.ApprovalMessage;
import cn.rongcloud.rce.lib.message.GroupCommandMessage;
import cn.rongcloud.rce.lib.message.GroupJoinVerifyNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupMemberChangedNotifyMessage;
import cn.rongcloud.rce.lib.message.GroupNoticeMessage;
import cn.rongcloud.rce.lib.message.GroupNotifyMessage;
import cn.rongcloud.rce.lib.message.PublicServiceInfoUpdateMessage;
import cn.rongcloud.rce.lib.message.RCEDeviceMonitorMessage;
import cn.rongcloud.rce.lib.message.RCEMultiClientMessage;
import cn.rongcloud.rce.lib.message.UserTypeChangedMessage;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.GroupMemberInfo;
import cn.rongcloud.rce.lib.model.GroupSingleMemberInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.model.internal.InternalFavoritesListInfo;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UriUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.dialog.BottomConfirmDialog;
import com.valnovik.base.util.CustomToastUtils;
import com.valnovik.base.util.EmailUtils;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.component.web.jsbridge.WebConfig;
import com.valnovik.custommessage.CustomMessageManager;
import com.valnovik.custommessage.call.EasyCallEndMessage;
import com.valnovik.custommessage.card.EasyLightAppMessage;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;
import com.valnovik.custommessage.group.EasyGroupNoteMessage;
import com.valnovik.custommessage.meeting.EasyMeetingMessage;
import com.valnovik.custommessage.task.EasyTaskMessage;
import com.valnovik.module.web.handler.LocalStorageBridgeHandler;
import com.valnovik.module.web.ui.FunctionsWebActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.rong.callkit.RongCallKit;
import io.rong.calllib.message.CallSTerminateMessage;
import io.rong.common.RLog;
import io.rong.contactcard.message.ContactMessage;
import io.rong.imkit.IMCenter;
import io.rong.imkit.MessageInterceptor;
import io.rong.imkit.MessageItemLongClickAction;
import io.rong.imkit.MessageItemLongClickActionManager;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.BaseDataProcessor;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.ForwardProvider;
import io.rong.imkit.config.GroupInfoProvider;
import io.rong.imkit.config.PublicServiceProvider;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.config.UserInfoProvider;
import io.rong.imkit.conversation.extension.IExtensionModule;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.messgelist.processor.ConversationProcessorFactory;
import io.rong.imkit.conversation.messgelist.provider.FileMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.GIFMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.ImageMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.InformationNotificationMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.RichContentMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.SightMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.conversation.messgelist.provider.VoiceMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructImageMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructSightMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructTextMessageItemProvider;
import io.rong.imkit.feature.destruct.provider.DestructVoiceMessageItemProvider;
import io.rong.imkit.feature.forward.CombineMessage;
import io.rong.imkit.feature.forward.ForwardExtensionModule;
import io.rong.imkit.feature.mention.RongMentionManager;
import io.rong.imkit.feature.publicservice.PublicServiceExtensionModule;
import io.rong.imkit.feature.publicservice.PublicServiceManager;
import io.rong.imkit.feature.publicservice.provider.PublicServiceRichContentMessageProvider;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.model.RErrorCode;
import io.rong.imkit.model.ResultCallback;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.notification.DefaultInterceptor;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imkit.userinfo.model.GroupUserInfo;
import io.rong.imkit.utils.RongOperationPermissionUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.MessageTag;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.location.message.RealTimeLocationJoinMessage;
import io.rong.imlib.location.message.RealTimeLocationQuitMessage;
import io.rong.imlib.location.message.RealTimeLocationStartMessage;
import io.rong.imlib.location.message.RealTimeLocationStatusMessage;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UnknownMessage;
import io.rong.imlib.model.UserInfo;
import io.rong.imlib.publicservice.message.PublicServiceMultiRichContentMessage;
import io.rong.imlib.publicservice.message.PublicServiceRichContentMessage;
import io.rong.location.LocationExtensionModule;
import io.rong.location.provider.LocationMessageItemProvider;
import io.rong.location.provider.RealTimeLocationMessageItemProvider;
import io.rong.message.FileMessage;
import io.rong.message.GIFMessage;
import io.rong.message.HQVoiceMessage;
import io.rong.message.HandshakeMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.NotificationMessage;
import io.rong.message.RecallCommandMessage;
import io.rong.message.RecallNotificationMessage;
import io.rong.message.ReferenceMessage;
import io.rong.message.RichContentItem;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;
import io.rong.sticker.message.StickerMessage;
import io.rong.sticker.message.StickerMessageItemProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** 更换各种provider */
public class ProviderConfig {

    private static final String TAG = "ProviderConfig";
    /**
     * Listeners consulted in insertion order by the forward long-press action; the first one that
     * returns a non-null Message decides what is forwarded. The list only grows, through
     * setForwardActionListeners, and is read each time the action runs, so listeners added after
     * init still take effect.
     */
    private static List<ForwardActionListener> forwardActionListeners = new ArrayList<>();
    /**
     * Registered by configExtensionModule only when it is non-null at the moment init runs; when
     * no module has been set by then, init registers no contact-card module.
     */
    private static IExtensionModule contactCardExtensionModule;
    private static IExtensionModule recognizeExtensionModule;
    private static IExtensionModule sightExtensionModule;

    /**
     * Order inside init matters. Message types are registered before the providers that render
     * them, provider and action lists are cleared before the Rce entries are added, and extension
     * modules are reset last. The context passed here is kept by the forward provider from
     * createForwardProvider and used for every later forward, so it should outlive single screens.
     */
    public static void init(Context context) {
        Log.e(TAG, "ProviderConfig-init: ");
        // The app-defined message classes are collected and handed to the IM client in one batch,
        // so the client can map received messages of these types to these classes.
        // CustomMessageManager registers the app's other custom types separately, just after this.
        final List<Class<? extends MessageContent>> messageTypes = new ArrayList<>();
        messageTypes.add(GroupCommandMessage.class);
        messageTypes.add(GroupNotifyMessage.class);
        messageTypes.add(GroupMemberChangedNotifyMessage.class);
        messageTypes.add(ApprovalMessage.class);
        messageTypes.add(GroupNoticeMessage.class);
        messageTypes.add(GroupJoinVerifyNotifyMessage.class);
        messageTypes.add(RCEMultiClientMessage.class);
        messageTypes.add(RCEDeviceMonitorMessage.class);
        messageTypes.add(UserTypeChangedMessage.class);
        messageTypes.add(RceReferenceMessage.class);
        messageTypes.add(PublicServiceInfoUpdateMessage.class);
        messageTypes.add(StickerMessage.class);
        RongIMClient.registerMessageType(messageTypes);
        // 注册自定义消息
        CustomMessageManager.registerCustomMessage();

        /* Routes */
        // Activity
        try {
            // The main activity is loaded by class name at runtime instead of through a
            // compile-time reference. If the class cannot be found, the exception is only printed,
            // no conversation-list route is registered here, and the remaining routes below are
            // still registered.
            Class<?> clazz = Class.forName("com.valnovik.module.main.ui.MainActivity2");
            RouteUtils.registerActivity(
                    RouteUtils.RongActivityType.ConversationListActivity, (Class<? extends Activity>) clazz);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Routes the kit's own navigation to the app's activities instead of the kit defaults:
        // opening a chat, previewing a file and opening a web page.
        RouteUtils.registerActivity(
                RouteUtils.RongActivityType.ConversationActivity, ChatActivity.class);
        RouteUtils.registerActivity(
                RouteUtils.RongActivityType.FilePreviewActivity, RceFilePreviewActivity.class);
        RouteUtils.registerActivity(RouteUtils.RongActivityType.WebViewActivity, RceWebActivity.class);
        // Installed as the default conversation provider before the registered providers are
        // cleared below, through its own call rather than the indexed list.
        RongConfigCenter.conversationListConfig()
                .getProviderManager()
                .setDefaultProvider(new RceBaseConversationProvider());
        // The loop removes every registered provider, starting from the highest index, so the
        // lower indices stay valid while the list shrinks. With size 3 it removes index 2, then 1,
        // then 0.
        int size =
                RongConfigCenter.conversationListConfig().getProviderManager().getProviderCount();
        if (size > 0) {
            for (int i = 0; i < size; i++) {
                RongConfigCenter.conversationListConfig().getProviderManager().removeProvider(size - 1 - i);
            }
        }
        // Only the group and private Rce providers are added back. Every other conversation type
        // is left to the default provider set above.
        RongConfigCenter.conversationListConfig()
                .getProviderManager()
                .addProvider(new RceGroupConversationProvider());
        RongConfigCenter.conversationListConfig()
                .getProviderManager()
                .addProvider(new RcePrivateConversationProvider());
        /* Message */
        RongConfigCenter.conversationConfig().addMessageProvider(new RceReferenceMessageItemProvider());
        // Item providers for the group, approval and sticker message types registered at the top
        // of init, so each of those messages gets its own view in the chat list.
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupNotifyMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .addMessageProvider(new GroupMemberChangedNotifyMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new ApprovalMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new GroupNoticeMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .addMessageProvider(new GroupJoinVerifyNotifyMessageItemProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new StickerMessageItemProvider());
        /* Replace Message Provider */
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(ImageMessageItemProvider.class, new RceImageMessageItemProvider());
        // Each replaceMessageProvider call swaps out the kit provider registered under the given
        // kit class and puts an Rce provider in its place. The kit's lookup by message type then
        // reaches the Rce renderer; the first swap of this kind, for images, is just above.
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(SightMessageItemProvider.class, new RceSightMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        LocationMessageItemProvider.class, new RceLocationMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        RealTimeLocationMessageItemProvider.class, new RceRealTimeLocationMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        RichContentMessageItemProvider.class, new RceRichContentMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        PublicServiceRichContentMessageProvider.class,
                        new RcePublicServiceRichContentMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        DestructImageMessageItemProvider.class, new RceDestructImageMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        DestructSightMessageItemProvider.class, new RceDestructSightMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        DestructVoiceMessageItemProvider.class, new RceDestructVoiceMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(GIFMessageItemProvider.class, new RceGIFMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(FileMessageItemProvider.class, new RceFileMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(TextMessageItemProvider.class, new RceTextMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        InformationNotificationMessageItemProvider.class,
                        new RceInformationNotificationMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(VoiceMessageItemProvider.class, new RceVoiceMessageItemProvider());
        RongConfigCenter.conversationConfig()
                .replaceMessageProvider(
                        DestructTextMessageItemProvider.class, new RceDestructTextMessageItemProvider());

        /* Replace Click Action */
        RongConfigCenter.conversationConfig().getMoreClickActions().clear();
        // The kit's more-actions bar is cleared just before this line and then refilled at fixed
        // indices 0 to 3: combine forward, step forward, favorites and delete, in that order.
        RongConfigCenter.conversationConfig().addMoreClickAction(0, new RceCombineForwardClickActions());
        RongConfigCenter.conversationConfig().addMoreClickAction(1, new RceStepForwardClickActions());
        RongConfigCenter.conversationConfig().addMoreClickAction(2, new FavoritesClickActions());
        RongConfigCenter.conversationConfig().addMoreClickAction(3, new RceDeleteClickActions());

        // Voice is sent as the ordinary VoiceMessage type rather than HQVoiceMessage.
        // HQVoiceMessage still appears in the filters below for messages that arrive in that
        // format.
        RongIM.getInstance().setVoiceMessageType(IMCenter.VoiceMessageType.Ordinary);

        // App public-service conversations use a custom message-list processor. Other conversation
        // types keep whatever processors the factory already has.
        ConversationProcessorFactory.getInstance()
                .setProcessor(
                        Conversation.ConversationType.APP_PUBLIC_SERVICE,
                        new RcePublicServiceBusinessProcessor());

        // 用户、群组、公众号
        RongConfigCenter.conversationConfig().userInfoProvider = new UserInfoProviderImpl();
        // Display lookups for users, groups and public services are routed to the nested provider
        // classes at the end of this file, which read DataCacheCenter before any cache or server
        // observable.
        RongConfigCenter.conversationConfig().groupInfoProvider = new GroupInfoProviderImpl();
        RongConfigCenter.conversationConfig().publicServiceProvider = new PublicServiceProviderImpl();

        // The conversation list accepts only the five supported types and passes its raw data
        // through filtered before display.
        RongConfigCenter.conversationListConfig()
                .setDataProcessor(
                        new BaseDataProcessor<Conversation>() {
                            @Override
                            public Conversation.ConversationType[] supportedTypes() {
                                return new Conversation.ConversationType[] {
                                        Conversation.ConversationType.PRIVATE,
                                        Conversation.ConversationType.GROUP,
                                        Conversation.ConversationType.PUBLIC_SERVICE,
                                        Conversation.ConversationType.APP_PUBLIC_SERVICE,
                                        Conversation.ConversationType.SYSTEM
                                };
                            }

                            @Override
                            public List<Conversation> filtered(List<Conversation> data) {
                                // Drops any conversation whose target id is empty, whose type is
                                // null, or whose target id equals one fixed id; every other
                                // conversation keeps its original order. An empty input gives an
                                // empty list.
                                List<Conversation> result = new ArrayList<>();
                                for (Conversation conversation : data) {
                                    if (!TextUtils.isEmpty(conversation.getTargetId())
                                            && (conversation.getConversationType() != null)
                                            && !"cpBiqJ7ARV0kLcJBuKtgTw".equals(conversation.getTargetId())) {
                                        result.add(conversation);
                                    }
                                }
                                return result;
                            }

                            @Override
                            public boolean isGathered(Conversation.ConversationType type) {
                                // Only SYSTEM conversations are reported as gathered, so they are
                                // grouped together rather than shown one by one. The other
                                // supported types are always listed individually.
                                return type == Conversation.ConversationType.SYSTEM;
                            }
                        });

        // Image
        RongConfigCenter.featureConfig()
                .setKitImageEngine(
                        new RceKitImageEngineAdapter() {
                            @Override
                            public void loadConversationPortrait(
                                    Context context, String url, ImageView into, Message message) {
                                // A message portrait loads only for a non-empty url. With an empty
                                // url nothing is loaded, and the view keeps whatever it already
                                // showed.
                                if (!TextUtils.isEmpty(url)) {
                                    RceGlideManager.getInstance()
                                            .loadPortrait(url, into, R.drawable.rce_default_portrait);
                                }
                            }

                            @Override
                            public void loadConversationListPortrait(
                                    Context context, String url, ImageView into, Conversation conversation) {
                                // A null conversation leaves the view untouched.
                                if (conversation == null) {
                                    return;
                                }
                                Conversation.ConversationType conversationType =
                                        conversation.getConversationType();
                                String targetId = conversation.getTargetId();
                                // 传输助手和审批助手约束
                                if (!TextUtils.isEmpty(targetId)
                                        && !FeatureConfigManager.getInstance()
                                                .getFileTransferRobotId()
                                                .equals(targetId)
                                        && !FeatureConfigManager.getInstance()
                                                .getApprovalRobotId()
                                                .equals(targetId)) {
                                    // Reached only for a non-empty target that is neither the
                                    // file-transfer robot nor the approval robot; for those two
                                    // ids nothing is loaded here. Non-group conversations always
                                    // load through Glide with the person placeholder. Group
                                    // conversations load through Glide only when
                                    // GlideManager.isUrl accepts the url. For example, a group
                                    // whose portrait value is not a URL goes to
                                    // requestGroupInfoLoadImg, which starts portrait generation
                                    // but does not write into this view.
                                    if (!(conversationType == Conversation.ConversationType.GROUP)
                                            || GlideManager.getInstance().isUrl(url)) {
                                        RceGlideManager.getInstance()
                                                .loadPortrait(
                                                        url,
                                                        into,
                                                        conversationType == Conversation.ConversationType.GROUP
                                                                ? R.drawable.rce_default_group_portrait
                                                                : R.drawable.rce_default_portrait);
                                    } else {
                                        // 群聊默认头像约束
                                        requestGroupInfoLoadImg(into, conversation);
                                    }
                                }
                            }
                        });
        // The call kit gets its own image adapter, separate from the chat image engine set above.
        RongCallKit.setKitImageEngine(new RceCallKitImageEngineAdapter());
        // Forward 转发相关
        RongConfigCenter.conversationConfig().setForwardProvider(createForwardProvider(context));
        // 点击逻辑相关
        final long[] mHits = new long[2];
        // Each callback returns true when it has handled the event and false to let the kit run
        // its default handling. mHits holds the uptimes of the last two message clicks that reach
        // the double-tap check at the end of onMessageClick. The listener is installed globally,
        // so this array is shared across all conversations.
        RongIM.setConversationClickListener(
                new ConversationClickListener() {
                    @Override
                    public boolean onUserPortraitClick(
                            Context context,
                            Conversation.ConversationType conversationType,
                            UserInfo user,
                            String targetId) {
                        // Tapping the portrait of a public service, as long as it is not the
                        // current user's own portrait, opens the service detail page with the
                        // conversation type value and target id. Encrypted conversations consume
                        // the tap without navigating anywhere. Every other case fetches staff info
                        // asynchronously, and the method returns true before that fetch completes.
                        if ((conversationType.equals(Conversation.ConversationType.PUBLIC_SERVICE)
                                        || conversationType.equals(Conversation.ConversationType.APP_PUBLIC_SERVICE))
                                && !user.getUserId().equals(CacheTask.getInstance().getMyStaffInfo().getId())) {
                            Intent intent =
                                    new Intent(context, PublicServiceChatDetailActivity.class);
                            intent.putExtra(Const.CONVERSATION_TYPE, conversationType.getValue());
                            intent.putExtra(Const.TARGET_ID, targetId);
                            context.startActivity(intent);
                        } else {
                            // 是否是加密会话
                            if (conversationType == Conversation.ConversationType.ENCRYPTED) {
                                return true;
                            }
                            // Nothing opens if the staff fetch fails, because only
                            // onSuccessOnUiThread is overridden. The user id comes from the tapped
                            // portrait, not from the conversation target.
                            UserTask.getInstance()
                                    .getStaffInfo(
                                            user.getUserId(),
                                            new SimpleResultCallback<StaffInfo>() {

                                                @Override
                                                public void onSuccessOnUiThread(StaffInfo staffInfo) {
                                                    // Runs on the UI thread once staff info arrives. For
                                                    // a non-robot user in a group chat, a server lookup
                                                    // of the member starts, but the staff detail page
                                                    // opens right after it starts, without waiting for
                                                    // the result.
                                                    UserType userType = staffInfo.getUserType();
                                                    if (userType != UserType.ROBOT
                                                            && conversationType.equals(
                                                                    Conversation.ConversationType.GROUP)) {
                                                        GroupTask.getInstance()
                                                                .getGroupMemberFromServer(
                                                                        targetId,
                                                                        user.getUserId(),
                                                                        new SimpleResultCallback<GroupSingleMemberInfo>() {
                                                                            @Override
                                                                            public void onSuccessOnUiThread(
                                                                                    GroupSingleMemberInfo result) {
                                                                                // A member with a null or empty nickname falls back
                                                                                // to the member name; for example, nickname null and
                                                                                // name N gives N. The result is written to three
                                                                                // places so they agree: the kit's group-user cache,
                                                                                // the local database, and an EventBus event for
                                                                                // screens that are open.
                                                                                if (result != null) {
                                                                                    String nickname = result.getNickName();
                                                                                    String name = result.getName();
                                                                                    if (nickname == null || nickname.isEmpty()) {
                                                                                        nickname = name;
                                                                                    }
                                                                                    RongIM.getInstance()
                                                                                            .refreshGroupUserInfoCache(
                                                                                                    new GroupUserInfo(
                                                                                                            targetId,
                                                                                                            user.getUserId(),
                                                                                                            nickname));
                                                                                    GroupTask.getInstance()
                                                                                            .saveGroupMemberNickName2DB(
                                                                                                    targetId,
                                                                                                    user.getUserId(),
                                                                                                    nickname);
                                                                                    EventBus.getDefault()
                                                                                            .post(
                                                                                                    new Event.GroupMemberInfoUpdateEvent(
                                                                                                            targetId, user.getUserId(), nickname));
                                                                                }
                                                                            }
                                                                        });
                                                    }
                                                    Intent intent = new Intent(context, StaffDetailActivity.class);
                                                    intent.putExtra(Const.USER_ID, user.getUserId());
                                                    context.startActivity(intent);
                                                }
                                            });
                        }
                        return true;
                    }

                    @Override
                    public boolean onUserPortraitLongClick(
                            Context context,
                            Conversation.ConversationType conversationType,
                            UserInfo userInfo,
                            String targetId) {
                        // 群@
                        if (conversationType == Conversation.ConversationType.GROUP) {
                            // A long press on a group portrait inserts an @mention of that member
                            // unless muting forbids it. Member info and mute status are read
                            // locally, with no server call.
                            GroupTask.GroupMuteStatus muteStatus =
                                    GroupTask.getInstance().getGroupMuteStatus(targetId);
                            GroupMemberInfo memberInfo =
                                    GroupTask.getInstance().getGroupMemberFromDb(targetId, userInfo.getUserId());
                            boolean isMuteGroup = muteStatus == GroupTask.GroupMuteStatus.MUTE_ON;
                            // Because && binds tighter than ||, this test reads: the group is
                            // muted and the member is not whitelisted, or the member is
                            // blacklisted. A blacklisted member is blocked even in an unmuted
                            // group, and a whitelisted member stays mentionable in a muted group.
                            // A blocked press is still consumed.
                            if (isMuteGroup
                                            && memberInfo.getMemberMuteStatus()
                                                    != GroupTask.GroupMemberMuteStatus.MUTE_WHITELIST
                                    || memberInfo.getMemberMuteStatus()
                                            == GroupTask.GroupMemberMuteStatus.MUTE_BLACKLIST) {
                                return true;
                            }

                            // The mention name comes from the staff cache, and the mention is
                            // added on the main thread. A failed lookup is only logged, so no
                            // mention is inserted. Portrait long presses outside groups are
                            // consumed with no action.
                            UserTask.getInstance()
                                    .getStaffInfoFromCache(userInfo.getUserId())
                                    .map(
                                            staffInfo ->
                                                    new UserInfo(staffInfo.getId(), staffInfo.getName(), null))
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .subscribe(
                                            userInfo1 ->
                                                    RongMentionManager.getInstance()
                                                            .mentionMember(targetId, userInfo1, 0),
                                            t ->
                                                    XLog.e("ProviderConfig onUserPortraitLongClick", t));
                        }

                        return true;
                    }

                    @Override
                    public boolean onMessageClick(final Context context, View view, Message message) {
                        // Message types are checked in order, and a branch returns true once it
                        // has handled the click. Types that pass their checks without returning
                        // fall through to the double-tap test at the end. Anything that test does
                        // not catch returns false, so the kit's default handling runs.
                        if (message.getContent() instanceof FileMessage) {
                            FileMessage fileMessage = (FileMessage) message.getContent();
                            if (fileMessage != null) {
                                if (fileMessage.getFileUrl() != null) {
                                    // NetIsolationUtil decides whether the file URL may be used in
                                    // the current network. An intercepted result shows the
                                    // no-access toast. Otherwise the message's file URL is
                                    // replaced, in place, with the URL the check returned, and the
                                    // preview opens with that content. A file message without a
                                    // URL opens nothing but is still consumed.
                                    NetIsolationUtil.IsolationResult result =
                                            NetIsolationUtil.isIMIsolationDetection(
                                                    fileMessage.getFileUrl().toString());
                                    if (result.isIntercept()) {
                                        ToastUtil.showToast(R.string.current_environment_can_not_access);
                                        return true;
                                    }
                                    // Uri.parse builds a Uri object for the string the check
                                    // returned. The preview gets the content, the full message and
                                    // its current download progress.
                                    Uri fileDownloadUri = Uri.parse(result.getUrl());
                                    if (fileDownloadUri == null) {
                                        return true;
                                    } else {
                                        ((FileMessage) (message.getContent())).setFileUrl(fileDownloadUri);
                                    }
                                    Intent intent =
                                            new Intent(context, cn.rongcloud.rce.kit.ui.file.RceFilePreviewActivity.class);
                                    intent.setPackage(view.getContext().getPackageName());
                                    intent.putExtra(
                                            Const.FILE_MESSAGE, message.getContent());
                                    intent.putExtra(Const.MESSAGE_START_UPPER_CASE, message);
                                    intent.putExtra(
                                            Const.PROGRESS, ((FileMessage) message.getContent()).progress);
                                    view.getContext().startActivity(intent);
                                }
                            }
                            return true;
                        } else if (message.getContent() instanceof ImageMessage
                                || message.getObjectName().equals("RC:SightMsg")) {
                            // Video (sight) messages are matched by object name rather than by
                            // class. A sight message is stopped by the isolation check or by a
                            // missing media permission. When both pass, it is not consumed here
                            // and reaches the end of the method, returning false, so the kit
                            // handles it.
                            if (message.getObjectName().equals("RC:SightMsg")) {
                                SightMessage sightMessage = (SightMessage) message.getContent();
                                if (sightMessage.getMediaUrl() != null) {
                                    NetIsolationUtil.IsolationResult result =
                                            NetIsolationUtil.isIMIsolationDetection(
                                                    sightMessage.getMediaUrl().toString());
                                    if (result.isIntercept()) {
                                        ToastUtil.showToast(R.string.current_environment_can_not_access);
                                        return true;
                                    }
                                    if (!RongOperationPermissionUtils.isMediaOperationPermit(
                                            view.getContext())) {
                                        return true;
                                    }
                                }
                            }
                            if (!message.getObjectName().equals("RC:SightMsg")) {
                                // 默认走原来的逻辑

                                if (message.getContent() instanceof ImageMessage) {
                                    // An image message whose media URL passes the isolation check
                                    // opens the picture pager, tagged under startFrom with the
                                    // chat activity's simple name. An image without a media URL is
                                    // consumed without opening anything.
                                    ImageMessage imageMessage = (ImageMessage) message.getContent();
                                    if (imageMessage.getMediaUrl() != null) {
                                        NetIsolationUtil.IsolationResult result =
                                                NetIsolationUtil.isIMIsolationDetection(
                                                        imageMessage.getMediaUrl().toString());
                                        if (result.isIntercept()) {
                                            ToastUtil.showToast(R.string.current_environment_can_not_access);
                                            return true;
                                        }
                                        Intent intent =
                                                new Intent(
                                                        context.getApplicationContext(),
                                                        ConversationPicturesPagerActivity.class);
                                        intent.putExtra(Const.MESSAGE, message);
                                        // 标识启动页面
                                        intent.putExtra(
                                                "startFrom", ChatActivity.class.getSimpleName());
                                        view.getContext().startActivity(intent);
                                    }
                                } else {
                                    Intent intent =
                                            new Intent(
                                                    context.getApplicationContext(),
                                                    ConversationPicturesPagerActivity.class);
                                    intent.putExtra(Const.MESSAGE, message);
                                    // 标识启动页面
                                    intent.putExtra(
                                            "startFrom", ChatActivity.class.getSimpleName());
                                    view.getContext().startActivity(intent);
                                }

                                return true;
                            }
                        } else if (message.getContent() instanceof RichContentMessage) {

                            // A rich-content link containing openType=easyWeb opens in the common
                            // web container with the title bar off, and the status bar is hidden
                            // only when the URL also contains immersiveEnabled=true. Any other
                            // non-empty URL opens RceWebViewActivity. An empty URL is consumed
                            // with no navigation.
                            String url = ((RichContentMessage) message.getContent()).getUrl();
                            if (!TextUtils.isEmpty(url)) {
                                if (url.contains("openType=easyWeb")) {
                                    WebConfig webConfig = new WebConfig();
                                    webConfig.setUrl(url);
                                    webConfig.setShowTitleBar(false);
                                    webConfig.setHideStatusBar(url.contains("immersiveEnabled=true"));
                                    WebViewManager.goCommonWeb(context, webConfig, FunctionsWebActivity.class);
                                } else {

                                    Intent intent = new Intent(context, RceWebViewActivity.class);
                                    intent.putExtra(Const.URL, url);
                                    context.startActivity(intent);
                                }
                            }

                            return true;
                        }  else if (message.getContent() instanceof EasyGroupNoteMessage) {

                            // Group notes open a sub-app page through the ARouter service at
                            // /home/subApp, with the note id and creator id as parameters.
                            EasyGroupNoteMessage easyGroupNoteMessage = (EasyGroupNoteMessage) message.getContent();
                            SubAppService service =
                                    (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
                            Map<String, Object> map = new HashMap<>();
                            map.put("id", easyGroupNoteMessage.getGroupNoteId());
                            map.put("creatorId", easyGroupNoteMessage.getCreatorId());
                            service.openSubApp("groupNoteDetail", map);

                            return true;
                        } else if (message.getContent() instanceof CombineMessage) {
                            // 校验资源是否有权限在内网中查看
                            Uri mediaUrl = ((CombineMessage) message.getContent()).getMediaUrl();
                            // Combined (merged-forward) messages are only gated here. A null media
                            // URL, or one the isolation check intercepts, shows the no-access
                            // toast and consumes the click. Otherwise the click falls through and
                            // the kit handles it.
                            if (mediaUrl == null) {
                                ToastUtil.showToast(R.string.current_environment_can_not_access);
                                return true;
                            }
                            NetIsolationUtil.IsolationResult result =
                                    NetIsolationUtil.isIMIsolationDetection(mediaUrl.toString());
                            if (!TextUtils.isEmpty(mediaUrl.toString()) && (result.isIntercept())) {
                                ToastUtil.showToast(R.string.current_environment_can_not_access);
                                return true;
                            }
                        } else if (message.getContent() instanceof CallSTerminateMessage) {
                            // A call-end message is consumed whenever the audio feature or the
                            // video feature is disabled. The kit's default handling runs only when
                            // both are enabled.
                            if (!FeatureConfigManager.getInstance()
                                    .getFeature(FeatureConfigManager.ConfigType.CONFIG_AUDIO)) {
                                return true;
                            }
                            if (!FeatureConfigManager.getInstance()
                                    .getFeature(FeatureConfigManager.ConfigType.CONFIG_VIDEO)) {
                                return true;
                            }
                        }
                        // 快速点击两次文本消息，启动放大页面
                        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                        // The older timestamp shifts into mHits[0], and the current uptime goes
                        // into mHits[1]. If the first tap came at 10000 ms and the second at 10400
                        // ms, then 10000 >= 10400 - 500 holds and the zoom page opens; a second
                        // tap at 10600 ms would not. Only text and group-notice messages that are
                        // not burn-after-reading qualify, but every click reaching this point
                        // updates the timestamps.
                        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                        if (mHits[0] >= (mHits[mHits.length - 1] - 500)
                                && (message.getContent() instanceof TextMessage
                                        || message.getContent() instanceof GroupNoticeMessage)
                                && !message.getContent().isDestruct()) {
                            Intent intent = new Intent(context, MessageZoomActivity.class);
                            intent.putExtra("MessageAmplification", message);
                            context.startActivity(intent);
                            // The fade transition is applied only when the context is an Activity.
                            // Other contexts start the zoom page with the default animation.
                            if (context instanceof Activity) {
                                ((Activity) context)
                                        .overridePendingTransition(
                                                R.anim.fade_in, R.anim.fade_out);
                            }
                            return true;
                        }
                        return false;
                    }

                    @Override
                    public boolean onMessageLongClick(Context context, View view, Message message) {

                        // Long-pressing a burn-after-reading message hides the kit's more-actions
                        // option. A received one gets no menu at all, because returning true
                        // consumes the press. A sent one shows the menu only while
                        // isShowRecallLongClickAction still allows recall. Other messages turn the
                        // option back on, because the flag is global and would otherwise stay off
                        // after a destruct message.
                        if (message.getContent().isDestruct()) {
                            RongConfigCenter.conversationConfig().setShowMoreClickAction(false);
                            if (message.getMessageDirection() == Message.MessageDirection.RECEIVE) {
                                return true;
                            }
                            if (!isShowRecallLongClickAction(message)) {
                                return true;
                            }
                        } else {
                            RongConfigCenter.conversationConfig().setShowMoreClickAction(true);
                        }

                        // Group notify and member-change notices are consumed, so they get no
                        // long-press menu. Everything else returns false and shows the menu built
                        // in setMessageItemLongClickAction.
                        return message.getContent() instanceof GroupNotifyMessage
                                || message.getContent() instanceof GroupMemberChangedNotifyMessage;
                    }

                    @Override
                    public boolean onMessageLinkClick(Context context, String link, Message message) {
                        // Null or empty links are left to the kit.
                        if (link == null || link.isEmpty()) {
                            return false;
                        } else if (Patterns.WEB_URL.matcher(link).matches()) {

                            // Routes easyWeb links like rich content does, except that the title
                            // bar is not set here. Other web URLs open RceWebViewActivity with an
                            // extra that asks for copy and open-in-browser options.
                            if (link.contains("openType=easyWeb")) {
                                WebConfig webConfig = new WebConfig();
                                webConfig.setUrl(link);
                                webConfig.setHideStatusBar(link.contains("immersiveEnabled=true"));
                                WebViewManager.goCommonWeb(context, webConfig, FunctionsWebActivity.class);
                            } else {

                                Intent intent = new Intent(context, RceWebViewActivity.class);
                                intent.putExtra(Const.URL, link);
                                intent.putExtra("showOptions", true); // 是否展示 复制和浏览器打开
                                context.startActivity(intent);
                            }
                            return true;
                        } else if (link.startsWith("mailto:")) {
                            String email = link.substring(7);
                            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                                EmailUtils.sendEmail(context, link.substring(7));
                                return true;
                            }
                        } else if (link.startsWith("tel:")) {
                            // The whole tel: link, scheme included, is passed to the dialer
                            // helper.
                            PhoneUtils.dial(link);
                            return true;
                        }
                        return false;
                    }

                    @Override // 群已读消息详情
                    public boolean onReadReceiptStateClick(Context context, Message message) {
                        // Only group messages open the read-receipt detail page, but the click is
                        // consumed for every conversation type.
                        if (message.getConversationType() == Conversation.ConversationType.GROUP) {
                            Intent intent = new Intent(context, ReadReceiptDetailActivity.class);
                            intent.putExtra(Const.MESSAGE, message);
                            context.startActivity(intent);
                        }
                        return true;
                    }
                });
        // The notification interceptor and the long-press menu are installed after the click
        // listener. QR scanning is then set with vibration and sound off.
        setNotificationInterceptor();
        setMessageItemLongClickAction(context);
        // 配置二维码扫描规则
        new QRCodeManager.Config().setVibrateMode(false).setVoiceMode(false);
        // 初始化固定大小的缓存容量。
        PinAlbumBitmapCacheHelper.init(context);
        CallContext.init(context);

        // Extension modules are set up last because configExtensionModule unregisters every module
        // registered so far. Anything registered before this call would be removed.
        configExtensionModule(context);
    }

    /**
     * Both forward callbacks wrap a single message in a one-item list, set isCombine to false, and
     * open the forward target picker through RouterManager with the context captured from init.
     */
    private static ForwardProvider createForwardProvider(Context context) {
        return new ForwardProvider() {
            @Override
            public void onForwardContactCard(String userId, String title, String picPath) {
                // The contact card is built from the user id and title, with null and empty
                // strings for its other fields. The wrapping Message has an empty target id and a
                // null conversation type, because the target is chosen in the picker.
                ContactMessage contactMessage = ContactMessage.obtain(userId, title, null, "", "", "");
                Message message = Message.obtain("", null, contactMessage);
                Bundle bundle = new Bundle();
                ArrayList<Message> messageList = new ArrayList<>();
                messageList.add(message);
                bundle.putBoolean("isCombine", false);
                bundle.putParcelableArrayList("messageList", messageList);
                RouterManager.goActivity(
                        context, ForwardSelectNewActivity.class, bundle);
            }

            @Override
            public void onForwardImage(String path) {

                // The local file Uri serves as both the thumbnail and the full image Uri. The
                // message is typed PRIVATE with a null target until the picker chooses one.
                Uri uri = Uri.fromFile(new File(path));
                ImageMessage imageMessage = ImageMessage.obtain(uri, uri);
                Message message = Message.obtain(null, Conversation.ConversationType.PRIVATE, imageMessage);
                Bundle bundle = new Bundle();
                ArrayList<Message> messageList = new ArrayList<>();
                messageList.add(message);
                bundle.putBoolean("isCombine", false);
                bundle.putParcelableArrayList("messageList", messageList);
                RouterManager.goActivity(
                        context, ForwardSelectNewActivity.class, bundle);
            }
        };
    }

    /**
     * Starts group portrait generation on a worker thread and returns at once. The ImageView
     * passed in is not touched here, and the conversation must be non-null by the time run
     * executes.
     */
    private static void requestGroupInfoLoadImg(ImageView imageView, Conversation conversation) {
        //      如果没有合成图，请求合成群头像
        Log.e(
                TAG,
                "requestGroupInfoLoadImg，targetId:" + (conversation != null ? conversation.getTargetId() : ""));
        ThreadManager.getInstance()
                .runOnWorkThread(
                        new Runnable() {
                            @Override
                            public void run() {
                                GroupTask.getInstance()
                                        .generateAndRefreshGroupPortrait(conversation.getTargetId(), null);
                            }
                        });
    }

    private static void setNotificationInterceptor() {
        RongConfigCenter.notificationConfig()
                .setInterceptor(
                        new DefaultInterceptor() {
                            @Override
                            public boolean isNotificationIntercepted(Message message) {
                                // Returning true suppresses the system notification. It is
                                // suppressed when device notifications are off while the web
                                // client is online, and for any message whose sender is the
                                // current user. Everything else notifies.
                                if (!DevicesManagerTask.getInstance().isNotification()
                                        && DevicesManagerTask.webIsOnline) {
                                    return true;
                                }
                                if (message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                                    return true;
                                }
                                return false;
                            }
                        });
    }

    /**
     * Installs an IM interceptor for group member changes. For quit or kick notices that carry
     * target users and an operator, the current user counts as privileged when they are the
     * operator, the group manager, or one of the removed users. For anyone else the notice is
     * deleted locally and intercepted. Unsupported-action notices remove the whole group
     * conversation. All other messages pass through.
     */
    private static void setRceGroupNotificationMessageInterceptor() {
        RongIM.getInstance().setMessageInterceptor(new MessageInterceptor() {
            @Override
            public boolean interceptReceivedMessage(final Message message, int nLeft, boolean nOffline, boolean nHasPackage) {
                MessageContent content = message.getContent();
                if (content instanceof GroupMemberChangedNotifyMessage) {
                    GroupMemberChangedNotifyMessage changedNotifyMessage = (GroupMemberChangedNotifyMessage) content;
                    GroupMemberChangedNotifyMessage.GroupActionType actionType = changedNotifyMessage.getActionType();
                    if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_QUIT
                            || actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_KICK) {
                        List<String> quitUserIds = changedNotifyMessage.getTargetUserIds();
                        String operatorId = changedNotifyMessage.getOperatorId();
                        if (quitUserIds != null && operatorId != null) {
                            String managerId = GroupTask.getInstance().getGroupManagerId(changedNotifyMessage.getGroupId());
                            // A missing manager id becomes an empty string, so the equals call
                            // below runs on a non-null value and simply fails to match.
                            if (managerId == null)
                                managerId = "";
                            String currentUserId = RongIM.getInstance().getCurrentUserId();
                            boolean isManager = operatorId.equals(currentUserId) || managerId.equals(currentUserId);
                            // Being among the removed users also counts as privileged, so the
                            // current user keeps the notice about their own removal.
                            for (String quitUserId : quitUserIds) {
                                if (quitUserId.equals(currentUserId)) {
                                    isManager = true;
                                    break;
                                }
                            }
                            // 如果不是管理员，移除传入的会话以及消息
                            if (!isManager) {
                                int[] messageIds = new int[]{message.getMessageId()};
                                // After the local delete succeeds, history is read with -1 as the
                                // starting id and a count of 3. If no messages are left, the group
                                // conversation is removed; otherwise an event carrying the group
                                // id and the deleted message id is posted. Errors from either call
                                // are only logged. The interceptor returns true right away, before
                                // these callbacks run.
                                RongIM.getInstance().deleteMessages(message.getConversationType(), message.getTargetId(), messageIds, new RongIMClient.ResultCallback<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean isDeleted) {
                                        if (isDeleted) {
                                            // 判断是否是被人踢出群聊
                                            RongIM.getInstance().getHistoryMessages(Conversation.ConversationType.GROUP, message.getTargetId(), -1, 3, new RongIMClient.ResultCallback<List<Message>>() {
                                                @Override
                                                public void onSuccess(List<Message> messages) {
                                                    if (messages == null || messages.size() == 0) {
                                                        IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                                                    } else {
                                                        EventBus.getDefault().post(new Event.GroupMemberChangeEvent(message.getTargetId(), message.getMessageId()));
                                                    }
                                                }

                                                @Override
                                                public void onError(RongIMClient.ErrorCode errorCode) {
                                                    RceLog.e(TAG, errorCode.getMessage());
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void onError(RongIMClient.ErrorCode errorCode) {
                                        RceLog.e(TAG, errorCode.getMessage());
                                    }
                                });
                                return true;
                            }
                        }
                    } else if (actionType == GroupMemberChangedNotifyMessage.GroupActionType.ACTION_UNSUPPORT) {
                        // The conversation is removed with a null callback, and the message is
                        // intercepted so it is never shown.
                        IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, message.getTargetId(), null);
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean interceptOnSendMessage(Message message) {
                // Outgoing messages are never intercepted, either before or after sending.
                return false;
            }

            @Override
            public boolean interceptOnSentMessage(Message message) {
                return false;
            }
        });
    }


    /**
     * Resets the chat input extension bar. Every registered module is unregistered, the Rce
     * extension config is installed, and then each module below is registered only when no module
     * with the same simple class name is already present. Registration order is contact card (when
     * set), public service, sight, destruct, forward and location.
     */
    private static void configExtensionModule(Context context) {

        // 这里循环直接取消注册，然后调用RongExtensionManager.getInstance().setExtensionConfig(config);去重置。
        List<IExtensionModule> extensionModules =
                RongExtensionManager.getInstance().getExtensionModules();
        // Decrementing i after an unregister makes the loop read the same index again. When the
        // removal shrinks this list, the module that shifts down into that index is not skipped;
        // with two modules, index 0 is read twice. A null entry is passed over without
        // decrementing.
        for (int i = 0; i < extensionModules.size(); i++) {
            IExtensionModule module = extensionModules.get(i);
            if (module != null) {
                RongExtensionManager.getInstance().unregisterExtensionModule(module);
                i--;
            }
        }
        RceExtensionConfig config = new RceExtensionConfig();
        RongExtensionManager.getInstance().setExtensionConfig(config);

        if (contactCardExtensionModule != null) {
            if (!checkWhetherToRegister(
                    contactCardExtensionModule.getClass().getSimpleName())) {
                RongExtensionManager.getInstance().registerExtensionModule(contactCardExtensionModule);
            }
        }

        // The public-service module is PublicServiceManager's own instance rather than a new one,
        // so state kept by the manager stays with the registered module.
        PublicServiceExtensionModule module = PublicServiceManager.getInstance().getExtensionModule();
        if (!checkWhetherToRegister(module.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(module);
        }

        // Each remaining module is a new instance, checked by simple class name before
        // registration, so a module of the same class registered during the reset keeps its place.
        RceSightExtensionModule sightExtensionModule = new RceSightExtensionModule();
        if (!checkWhetherToRegister(sightExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(sightExtensionModule);
        }

        RceDestructExtensionModule destructExtensionModule = new RceDestructExtensionModule();
        if (!checkWhetherToRegister(destructExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(destructExtensionModule);
        }

        ForwardExtensionModule forwardExtensionModule = new ForwardExtensionModule();
        if (!checkWhetherToRegister(
                forwardExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(forwardExtensionModule);
        }
        LocationExtensionModule locationExtensionModule = new LocationExtensionModule();
        if (!checkWhetherToRegister(locationExtensionModule.getClass().getSimpleName())) {
            RongExtensionManager.getInstance().registerExtensionModule(locationExtensionModule);
        }
    }


    /**
     * 设置消息长按事件
     *
     * @param context 上下文
     */
    private static void setMessageItemLongClickAction(Context context) {
        // Menu items are gathered in a copy-on-write list. The kit's list is then cleared, and
        // each item is added in this order: recall, copy, forward, favorite, delete, cloud disk,
        // create work. Each builder sets its own priority (1, 2, 3, 6, 7, 7, 8); delete and cloud
        // disk share 7. The titles are logged using the init context.
        List<MessageItemLongClickAction> messageItemLongClickActionList =
                new CopyOnWriteArrayList<>();
        messageItemLongClickActionList.add(getRecallMessageAction());
        messageItemLongClickActionList.add(getCopyMessageAction());
        messageItemLongClickActionList.add(getForwardMessageAction());
        messageItemLongClickActionList.add(getfavoriteMessageAction());
        messageItemLongClickActionList.add(getDeleteMessageAction());
        messageItemLongClickActionList.add(getCloudDiskAction());
        messageItemLongClickActionList.add(getCreateWorkAction());

        MessageItemLongClickActionManager.getInstance().getMessageItemLongClickActions().clear();
        for (MessageItemLongClickAction messageItemLongClickAction : messageItemLongClickActionList) {
            MessageItemLongClickActionManager.getInstance()
                    .addMessageItemLongClickAction(messageItemLongClickAction);
            RceLog.e("MessageItemLongClickAction", messageItemLongClickAction.getTitle(context));
        }
        RceLog.e("MessageItemLongClickAction", "-----------------------------------");
    }

    /**
     * 消息长按 创建工作
     *
     * @return MessageItemLongClickAction
     */
    private static MessageItemLongClickAction getCreateWorkAction() {
        // Shown only for text messages that are outside encrypted conversations and are not
        // burn-after-reading. Empty text does nothing. The listener returns false in every case.
        return new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rce_create_work)
                .drawableResId(R.drawable.rce_create_work_icon)
                .priority(8)
                .actionListener(
                        (context, clickMessage) -> {
                            if (clickMessage.getMessage().getContent() instanceof TextMessage) {
                                String content =
                                        ((TextMessage) clickMessage.getMessage().getContent()).getContent();
                                if (!TextUtils.isEmpty(content)) {
                                    // JSONObject.quote wraps the text in double quotes and escapes
                                    // special characters; for example, the text hi becomes "hi",
                                    // quotes included. The quoted value is stored under
                                    // public_TaskMsg through the web local-storage bridge, and
                                    // then the createAssignment sub-app opens with sourcePage set
                                    // to IM.
                                    String quote = JSONObject.quote(content);
                                    LocalStorageBridgeHandler handler = new LocalStorageBridgeHandler();
                                    handler.setValue("public_TaskMsg", quote);

                                    SubAppService service =
                                            (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("sourcePage", "IM");
                                    service.openSubApp("createAssignment", map);
                                }
                            }
                            return false;
                        })
                .showFilter(
                        message -> {
                            if (message.getContent() instanceof TextMessage) {
                                return !message.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)
                                        && !message.getContent().isDestruct();
                            }

                            return false;
                        })
                .build();
    }

    /**
     * 消息长按 保存到云盘
     *
     * @return MessageItemLongClickAction
     */
    private static MessageItemLongClickAction getCloudDiskAction() {
        // Shown for image, sight and file messages outside encrypted conversations and
        // burn-after-reading cases. When the local copy exists, it goes straight to the cloud-disk
        // save page. Otherwise the media is downloaded first behind a loading dialog, which is
        // closed on success, missing file, error and cancel alike.
        return new MessageItemLongClickAction.Builder()
                .titleResId(R.string.rce_save_cloud_disk)
                .drawableResId(R.drawable.rce_cloud_disk_icon)
                .priority(7)
                .actionListener(
                        (context, clickMessage) -> {
                            if (clickMessage.getMessage().getContent() instanceof MediaMessageContent) {
                                MediaMessageContent mediaMessageContent =
                                        (MediaMessageContent) clickMessage.getMessage().getContent();

                                File doc = UriUtils.uri2File(mediaMessageContent.getLocalPath());
                                if (FileUtils.isFileExists(doc)) {
                                    String name = mediaMessageContent.getName();
                                    // With no stored name, the name is taken from the last segment
                                    // of the media URL. An image whose URL ends in photo123, with
                                    // no dot, becomes photo123.jpg. Non-image media keep a dotless
                                    // or empty name as it is.
                                    if (TextUtils.isEmpty(name)) {
                                        name =
                                                FileUtils.getFileName(
                                                        mediaMessageContent.getMediaUrl().toString());
                                        if (TextUtils.isEmpty(name) || !name.contains(".")) {
                                            if (mediaMessageContent instanceof ImageMessage) {
                                                name = name + ".jpg";
                                            }
                                        }
                                    }
                                    openCloudDiskApp(doc.getAbsolutePath(), name);

                                } else {
                                    // The context is cast to FragmentActivity to show the loading
                                    // dialog, so this action must be launched from such an
                                    // activity.
                                    LoadingUtils.showDialog((FragmentActivity) context, true);
                                    RongIMClient.getInstance()
                                            .downloadMediaMessage(
                                                    clickMessage.getMessage(),
                                                    new IRongCallback.IDownloadMediaMessageCallback() {
                                                        @Override
                                                        public void onSuccess(Message message) {
                                                            // The downloaded message is refreshed in the kit so
                                                            // the chat picks up its new local path. The same
                                                            // existence check and name fallback as above then
                                                            // run on the refreshed content, and if the file is
                                                            // still missing after download, a download-failure
                                                            // toast is shown.
                                                            IMCenter.getInstance().refreshMessage(message);
                                                            final MediaMessageContent content =
                                                                    (MediaMessageContent) message.getContent();
                                                            File doc = UriUtils.uri2File(content.getLocalPath());
                                                            if (!FileUtils.isFileExists(doc)) {
                                                                ToastUtils.showShort("文件下载失败");
                                                                LoadingUtils.showDialog((FragmentActivity) context, false);
                                                                return;
                                                            }
                                                            String name = content.getName();
                                                            if (TextUtils.isEmpty(name)) {
                                                                name = FileUtils.getFileName(content.getMediaUrl().toString());
                                                                if (TextUtils.isEmpty(name) || !name.contains(".")) {
                                                                    if (content instanceof ImageMessage) {
                                                                        name = name + ".jpg";
                                                                    }
                                                                }
                                                            }
                                                            openCloudDiskApp(doc.getAbsolutePath(), name);
                                                            LoadingUtils.showDialog((FragmentActivity) context, false);
                                                        }

                                                        @Override
                                                        public void onProgress(Message message, int i) {}

                                                        @Override
                                                        public void onError(
                                                                Message message, RongIMClient.ErrorCode errorCode) {
                                                            // Download errors show the IM error message as a
                                                            // short toast before the dialog is closed.
                                                            ToastUtils.showShort(errorCode.getMessage());
                                                            LoadingUtils.showDialog((FragmentActivity) context, false);
                                                        }

                                                        @Override
                                                        public void onCanceled(Message message) {
                                                            XLog.e("ProviderConfig getCloudDiskAction onCancel");
                                                            LoadingUtils.showDialog((FragmentActivity) context, false);
                                                        }
                                                    });
                                }

                                // Media messages are consumed whether they are saved directly or
                                // after a download; any other content returns false.
                                return true;
                            }
                            return false;
                        })
                .showFilter(
                        message -> {
                            if (message.getContent() instanceof ImageMessage
                                    || message.getContent() instanceof SightMessage
                                    || message.getContent() instanceof FileMessage) {
                                return !message.getConversationType().equals(Conversation.ConversationType.ENCRYPTED)
                                        && !message.getContent().isDestruct();
                            }

                            return false;
                        })
                .build();
    }

    /**
     * 打开云盘保存文档
     *
     * @param filePath 文档路径
     * @param fileName 文档名字
     */
    private static void openCloudDiskApp(String filePath, String fileName) {
        // Hands the absolute path and the display name to the CloudDiskSave sub-app through the
        // ARouter service at /home/subApp.
        SubAppService service = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        Map<String, Object> map = new HashMap<>();
        map.put("filePath", filePath);
        map.put("fileName", fileName);
        service.openSubApp("CloudDiskSave", map);
    }

    /**
     * 消息删除长按
     *
     * @return MessageItemLongClickAction
     */
    private static MessageItemLongClickAction getDeleteMessageAction() {
        // Asks for confirmation in a bottom dialog with a red confirm button, and deletes the
        // message only on confirm. No show filter is set here. The context is cast to
        // FragmentActivity to reach the fragment manager for the dialog.
        MessageItemLongClickAction messageItemLongClickAction =
                new MessageItemLongClickAction.Builder()
                        .titleResId(R.string.rc_dialog_item_message_delete)
                        .drawableResId(R.drawable.rc_msg_menu_delete)
                        .priority(7)
                        .actionListener(
                                (context, clickMessage) -> {
                                    BottomConfirmDialog dialog = new BottomConfirmDialog();
                                    dialog.setTip(R.string.msg_delete_confirm_tip);
                                    dialog.setCancelText(R.string.rce_cancel);
                                    dialog.setConfirmText(R.string.rce_button_delete);
                                    dialog.setConfirmTextColor(context.getResources().getColor(R.color.c_F44A45));
                                    dialog.setConfirmTextBg(
                                            context.getResources().getDrawable(R.drawable.base_dialog_btn_red_bg));
                                    dialog.setOnConfirmClickListener(
                                            new BottomConfirmDialog.OnConfirmClickListener() {
                                                @Override
                                                public void onClick() {
                                                    if (clickMessage.getMessage().getContent()
                                                            instanceof VoiceMessage) {
                                                        Uri voiceUri =
                                                                ((VoiceMessage) clickMessage.getMessage().getContent())
                                                                        .getUri();
                                                        // A voice message that is playing is stopped before
                                                        // it is deleted, matched by comparing its Uri with
                                                        // the player's current Uri. Other playback
                                                        // continues.
                                                        Uri uri =
                                                                AudioPlayManager.getInstance().getPlayingUri();
                                                        if (uri != null && uri.equals(voiceUri)) {
                                                            AudioPlayManager.getInstance().stopPlay();
                                                        }
                                                    }
                                                    Conversation.ConversationType type =
                                                            clickMessage.getConversationType();
                                                    String targetId = clickMessage.getTargetId();

                                                    int[] messageIds = new int[1];
                                                    messageIds[0] = clickMessage.getMessageId();
                                                    Message[] messages = new Message[1];
                                                    messages[0] = clickMessage.getMessage();

                                                    // The local delete by id and the remote delete by
                                                    // Message are issued together with null callbacks,
                                                    // so neither outcome is reported to the user.
                                                    IMCenter.getInstance().deleteMessages(type, targetId, messageIds, null);
                                                    IMCenter.getInstance().deleteRemoteMessages(type, targetId, messages, null);
                                                }
                                            });

                                    dialog.show(
                                            ((FragmentActivity) context).getSupportFragmentManager(),
                                            "BottomConfirmDialog");

                                    return true;
                                })
                        .build();
        return messageItemLongClickAction;
    }

    /**
     * Public, unlike the other menu builders here. Shown for text, reference, Rce reference and
     * group-notice messages outside encrypted conversations and burn-after-reading cases. Recall
     * notices return false, and every copied case returns true.
     */
    public static MessageItemLongClickAction getCopyMessageAction() {
        MessageItemLongClickAction messageItemLongClickAction =
                new MessageItemLongClickAction.Builder()
                        .titleResId(R.string.rce_copy_message)
                        .drawableResId(R.drawable.rc_msg_menu_copy)
                        .priority(2)
                        .actionListener(
                                new MessageItemLongClickAction.MessageItemLongClickListener() {
                                    @Override
                                    public boolean onMessageItemLongClick(Context context, UiMessage message) {
                                        ClipboardManager clipboard =
                                                (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                                        if (message.getContent() instanceof RecallNotificationMessage) {
                                            return false;
                                        }
                                        // The final else casts to GroupNoticeMessage. That holds
                                        // only because the show filter admits just the four types
                                        // handled here.
                                        if (message.getContent() instanceof TextMessage) {
                                            if (clipboard != null) {
                                                clipboard.setText(((TextMessage) message.getContent()).getContent());
                                            }
                                        } else if (message.getContent() instanceof RceReferenceMessage) {
                                            clipboard.setText(
                                                    ((RceReferenceMessage) message.getContent()).getEditSendText());
                                            RceReferenceMessage referenceMessage =
                                                    (RceReferenceMessage) message.getContent();
                                            if (referenceMessage == null) {
                                                return false;
                                            }
                                            if (clipboard != null) {
                                                clipboard.setText(referenceMessage.getEditSendText());
                                            }
                                        } else if (message.getContent() instanceof ReferenceMessage) {
                                            if (clipboard != null) {
                                                clipboard.setText(
                                                        ((ReferenceMessage) message.getContent()).getEditSendText());
                                            }
                                        } else {
                                            // Group notices are copied as the group-notice
                                            // prefix followed by the notice body.
                                            clipboard.setText(
                                                    context.getString(R.string.rce_group_notice_all)
                                                            + ((GroupNoticeMessage) message.getContent()).getContent());
                                        }
                                        return true;
                                    }
                                })
                        .showFilter(
                                new MessageItemLongClickAction.Filter() {
                                    @Override
                                    public boolean filter(UiMessage message) {
                                        // Burn-after-reading and encrypted-conversation messages
                                        // are excluded even when their type would otherwise allow
                                        // copying.
                                        if (message.getContent() instanceof TextMessage
                                                || message.getContent() instanceof ReferenceMessage
                                                || message.getContent() instanceof GroupNoticeMessage
                                                || message.getContent() instanceof RceReferenceMessage) {
                                            return !message
                                                            .getConversationType()
                                                            .equals(Conversation.ConversationType.ENCRYPTED)
                                                    && !message.getContent().isDestruct();
                                        }

                                        return false;
                                    }
                                })
                        .build();
        return messageItemLongClickAction;
    }

    /**
     * The forward item is hidden for notifications, voice and HQ voice, call-end and
     * call-terminate messages, cloud-disk and task cards, real-time location start, group notify
     * and member-change notices, failed or cancelled sends, and encrypted conversations.
     */
    private static MessageItemLongClickAction getForwardMessageAction() {
        MessageItemLongClickAction messageItemLongClickAction =
                new MessageItemLongClickAction.Builder()
                        .titleResId(R.string.rce_forward_message)
                        .drawableResId(R.drawable.rc_msg_menu_forward)
                        .priority(3)
                        .showFilter(
                                new MessageItemLongClickAction.Filter() {
                                    @Override
                                    public boolean filter(UiMessage message) {
                                        MessageContent content = message.getContent();
                                        // image, gif, text and sight are true only for
                                        // burn-after-reading content of those types, which is kept
                                        // from being forwarded. isFile is true for a file message
                                        // that has no remote URL.
                                        boolean image = content.isDestruct() && content instanceof ImageMessage;
                                        boolean gif = content.isDestruct() && content instanceof GIFMessage;
                                        boolean text = content.isDestruct() && content instanceof TextMessage;
                                        boolean sight = content.isDestruct() && content instanceof SightMessage;
                                        boolean isFile =
                                                content instanceof FileMessage
                                                        && ((FileMessage) content).getFileUrl() == null;
                                        boolean groupNotePermission = false;
                                        if (content instanceof EasyGroupNoteMessage) {
                                            EasyGroupNoteMessage easyGroupNoteMessage =
                                                    (EasyGroupNoteMessage) content;

                                            // The current account id from LocalStoreUtils is
                                            // compared with the note's creator id; a null account
                                            // counts as not the creator.
                                            String currentId = LocalStoreUtils.getCurrentAccount();
                                            boolean isCreator =
                                                    currentId != null
                                                            && currentId.equals(easyGroupNoteMessage.getCreatorId());
                                            // groupNotePermission is true when forwarding must be
                                            // hidden. A note created by someone else whose forward
                                            // status is anything other than all is hidden; the
                                            // creator can always forward their own note.
                                            boolean forward = "all".equals(easyGroupNoteMessage.getForwardStatus());
                                            groupNotePermission = !isCreator && !forward;
                                        }

                                        return !(content instanceof NotificationMessage)
                                                && !(content instanceof VoiceMessage)
                                                && !(content instanceof EasyCallEndMessage)
                                                && !(content instanceof EasyCloudDiskMessage)
                                                && !(content instanceof EasyTaskMessage)
                                                && !(content instanceof RealTimeLocationStartMessage)
                                                && !(content instanceof HQVoiceMessage)
                                                && !(content instanceof GroupNotifyMessage)
                                                && !(content instanceof GroupMemberChangedNotifyMessage)
                                                && !groupNotePermission
                                                && !(message.getSentStatus() == Message.SentStatus.FAILED)
                                                && !(message.getSentStatus() == Message.SentStatus.CANCELED)
                                                && !(message
                                                        .getConversationType()
                                                        .equals(Conversation.ConversationType.ENCRYPTED))
                                                && !(content instanceof CallSTerminateMessage)
                                                && !image
                                                && !text
                                                && !sight
                                                && !isFile
                                                && !gif;
                                    }
                                })
                        .actionListener(
                                new MessageItemLongClickAction.MessageItemLongClickListener() {
                                    @Override
                                    public boolean onMessageItemLongClick(Context context, UiMessage message) {
                                        // isForwardMessage stays false and is passed on as is.
                                        // Registered listeners get the first chance to supply the
                                        // message, and the loop stops at the first non-null
                                        // result.
                                        boolean isForwardMessage = false;
                                        Message chickMessage = null;
                                        for (ForwardActionListener l : forwardActionListeners) {
                                            chickMessage = l.onFilterMessage(message);
                                            if (chickMessage != null) {
                                                break;
                                            }
                                        }

                                        if (chickMessage == null) {
                                            // With no listener result, a group notice is converted
                                            // into a plain TextMessage carrying its body, in the
                                            // same conversation.
                                            if (message.getContent() instanceof GroupNoticeMessage) {
                                                TextMessage textMessage =
                                                        TextMessage.obtain(
                                                                ((GroupNoticeMessage) message.getContent())
                                                                        .getContent());
                                                chickMessage =
                                                        Message.obtain(
                                                                message.getTargetId(),
                                                                message.getConversationType(),
                                                                textMessage);
                                            } else if (message.getContent() instanceof TextMessage) {
                                                // A text message is rebuilt as a new TextMessage
                                                // that copies the extra, user info and destruct
                                                // settings, so the forwarded content is a separate
                                                // object from the displayed one.
                                                TextMessage mTextMessage =
                                                        (TextMessage) message.getContent();
                                                TextMessage textMessage =
                                                        TextMessage.obtain(mTextMessage.getContent());
                                                textMessage.setExtra(mTextMessage.getExtra());
                                                textMessage.setDestruct(mTextMessage.isDestruct());
                                                textMessage.setUserInfo(mTextMessage.getUserInfo());
                                                textMessage.setDestructTime(mTextMessage.getDestructTime());
                                                chickMessage =
                                                        Message.obtain(
                                                                message.getTargetId(),
                                                                message.getConversationType(),
                                                                textMessage);
                                            } else if (message.getContent() instanceof RceReferenceMessage) {
                                                // An Rce reference message is rebuilt the same way,
                                                // copying the referenced content, edit text, name,
                                                // user info, extra, media URL, local path and
                                                // destruct settings.
                                                RceReferenceMessage referenceMessage =
                                                        (RceReferenceMessage) message.getContent();
                                                RceReferenceMessage referenceMessage1 =
                                                        RceReferenceMessage.obtainMessage(
                                                                referenceMessage.getUserId(),
                                                                referenceMessage.getReferenceContent());
                                                referenceMessage1.setEditSendText(
                                                        referenceMessage.getEditSendText());
                                                referenceMessage1.setName(referenceMessage.getName());
                                                referenceMessage1.setUserInfo(referenceMessage.getUserInfo());
                                                referenceMessage1.setExtra(referenceMessage.getExtra());
                                                referenceMessage1.setMediaUrl(referenceMessage.getMediaUrl());
                                                referenceMessage1.setLocalPath(referenceMessage.getLocalPath());
                                                referenceMessage1.setDestruct(referenceMessage.isDestruct());
                                                referenceMessage1.setDestructTime(
                                                        referenceMessage.getDestructTime());
                                                chickMessage =
                                                        Message.obtain(
                                                                message.getTargetId(),
                                                                message.getConversationType(),
                                                                referenceMessage1);
                                            } else {
                                                // Any other type forwards the original Message
                                                // object itself.
                                                chickMessage = message.getMessage();
                                            }
                                        }

                                        // Mentioned info is cleared so @mentions from the source
                                        // chat are not carried into the forwarded message. The
                                        // picker is then started for a result with request code
                                        // 74.
                                        chickMessage.getContent().setMentionedInfo(null);
                                        ArrayList<Message> messageList = new ArrayList<>();
                                        messageList.add(chickMessage);
                                        ForwardSelectNewActivity.startForResult(
                                                (Activity) context, isForwardMessage, messageList, 74);
                                        return true;
                                    }
                                })
                        .build();
        return messageItemLongClickAction;
    }

    /**
     * Collection is first checked by FavoritesClickActions.allowCollect; a refused message shows a
     * hint and is consumed. Burn-after-reading content and the app's card and location types are
     * hidden by the filter below.
     */
    private static MessageItemLongClickAction getfavoriteMessageAction() {
        MessageItemLongClickAction messageItemLongClickAction =
                new MessageItemLongClickAction.Builder()
                        .titleResId(R.string.rc_dialog_item_message_favorite)
                        .drawableResId(R.drawable.rc_msg_menu_favorites)
                        .priority(6)
                        .actionListener(
                                new MessageItemLongClickAction.MessageItemLongClickListener() {
                                    @Override
                                    public boolean onMessageItemLongClick(
                                            final Context context, UiMessage message) {
                                        if (!FavoritesClickActions.allowCollect(message.getMessage())) {
                                            ToastUtil.showToast(R.string.rce_favorites_forbid_hint);
                                            return true;
                                        }
                                        List<FavoritesInfo> favoritesInfoList = new ArrayList<>();
                                        // Public-service rich content is converted into plain
                                        // RichContentMessage copies, so each favorite stores an
                                        // ordinary rich-content item. A single article gives one
                                        // item, and a multi-article message gives one item per
                                        // article.
                                        if (message.getContent() instanceof PublicServiceRichContentMessage) {
                                            RichContentItem richContentItem =
                                                    ((PublicServiceRichContentMessage) (message.getContent()))
                                                            .getMessage();
                                            RichContentMessage richContentMessage =
                                                    RichContentMessage.obtain(
                                                            richContentItem.getTitle(),
                                                            richContentItem.getDigest(),
                                                            richContentItem.getImageUrl(),
                                                            richContentItem.getUrl());

                                            Message richContent =
                                                    Message.obtain(
                                                            message.getTargetId(), message.getConversationType(), richContentMessage);
                                            // The + 0 and + i append the index as text to the
                                            // string UId, giving each derived item its own id; UId
                                            // ab with two articles yields ab0 and ab1. The object
                                            // name comes from RichContentMessage's MessageTag
                                            // annotation, so each copy is typed as ordinary rich
                                            // content.
                                            richContent.setUId(message.getUId() + 0);
                                            richContent.setObjectName(
                                                    RichContentMessage.class
                                                            .getAnnotation(MessageTag.class)
                                                            .value());
                                            richContent.setSenderUserId(message.getSenderUserId());
                                            richContent.setTargetId(message.getTargetId());
                                            richContent.setConversationType(message.getConversationType());

                                            FavoritesInfo favoritesInfo =
                                                    FavoritesUtils.renderFavoritesInfoFromMessage(
                                                            context, richContent);
                                            favoritesInfoList.add(favoritesInfo);
                                        } else if (message.getContent()
                                                instanceof PublicServiceMultiRichContentMessage) {
                                            ArrayList<RichContentItem> richContentItemList =
                                                    ((PublicServiceMultiRichContentMessage) (message.getContent()))
                                                            .getMessages();
                                            for (int i = 0; i < richContentItemList.size(); i++) {
                                                RichContentItem richContentItem = richContentItemList.get(i);
                                                RichContentMessage richContentMessage =
                                                        RichContentMessage.obtain(
                                                                richContentItem.getTitle(),
                                                                richContentItem.getDigest(),
                                                                richContentItem.getImageUrl(),
                                                                richContentItem.getUrl());

                                                Message richContent =
                                                        Message.obtain(
                                                                message.getTargetId(), message.getConversationType(), richContentMessage);
                                                richContent.setUId(message.getUId() + i);
                                                richContent.setObjectName(
                                                        RichContentMessage.class
                                                                .getAnnotation(MessageTag.class)
                                                                .value());
                                                richContent.setSenderUserId(message.getSenderUserId());
                                                richContent.setTargetId(message.getTargetId());
                                                richContent.setConversationType(message.getConversationType());

                                                FavoritesInfo favoritesInfo =
                                                        FavoritesUtils.renderFavoritesInfoFromMessage(
                                                                context, richContent);
                                                favoritesInfoList.add(favoritesInfo);
                                            }
                                        } else {
                                            // Any other message is rendered into a favorite as it
                                            // is.
                                            FavoritesInfo favoritesInfo =
                                                    FavoritesUtils.renderFavoritesInfoFromMessage(
                                                            context, message.getMessage());
                                            favoritesInfoList.add(favoritesInfo);
                                        }

                                        // All items are sent to the server in one batch call. A
                                        // success toast or a failure toast is shown on the UI
                                        // thread, and the press is consumed either way.
                                        FavoritesTask.getInstance()
                                                .addBatchFavorite(
                                                        favoritesInfoList,
                                                        new SimpleResultCallback<InternalFavoritesListInfo>() {
                                                            @Override
                                                            public void onSuccessOnUiThread(
                                                                    InternalFavoritesListInfo obj) {
                                                                CustomToastUtils.showSuccessToast(
                                                                        R.string.rce_favorites_message_success);
                                                            }

                                                            @Override
                                                            public void onFailOnUiThread(
                                                                    RceErrorCode rceErrorCode) {
                                                                ToastUtil.showToast(
                                                                        R.string.rce_favorites_message_fail);
                                                            }
                                                        });
                                        return true;
                                    }
                                })
                        .showFilter(
                                new MessageItemLongClickAction.Filter() {
                                    @Override
                                    public boolean filter(UiMessage message) {

                                        MessageContent content = message.getContent();
                                        boolean isDestruct = content.isDestruct();
                                        // Hidden for burn-after-reading content, for the app's
                                        // call-end, meeting, task, cloud-disk, group-note and
                                        // light-app cards, for all four real-time location message
                                        // types, and for contact cards and combined messages.
                                        return !isDestruct &&
                                                !(content instanceof EasyCallEndMessage)
                                                && !(content instanceof EasyMeetingMessage)
                                                && !(content instanceof EasyTaskMessage)
                                                && !(content instanceof EasyCloudDiskMessage)
                                                && !(content instanceof EasyGroupNoteMessage)
                                                && !(content instanceof EasyLightAppMessage)

                                                && !(content instanceof RealTimeLocationJoinMessage)
                                                && !(content instanceof RealTimeLocationStartMessage)
                                                && !(content instanceof RealTimeLocationQuitMessage)
                                                && !(content instanceof RealTimeLocationStatusMessage)
                                                && !(content instanceof ContactMessage)
                                                && !(content instanceof CombineMessage);
                                    }
                                })
                        .build();
        return messageItemLongClickAction;
    }

    /**
     * Offered only when isShowRecallLongClickAction allows it. On click, the check runs again:
     * with no network, a toast explains the failure. Otherwise the sent time is compared with the
     * server-corrected current time against rc_message_recall_interval, in seconds. Within that
     * window the message is recalled with a push text naming the sender; past it, an overtime
     * dialog appears.
     */
    private static MessageItemLongClickAction getRecallMessageAction() {
        MessageItemLongClickAction recallMessageAction =
                new MessageItemLongClickAction.Builder()
                        .titleResId(R.string.rc_dialog_item_message_recall)
                        .drawableResId(R.drawable.rc_msg_menu_revoke)
                        .priority(1)
                        .actionListener(
                                new MessageItemLongClickAction.MessageItemLongClickListener() {
                                    @Override
                                    public boolean onMessageItemLongClick(Context context, UiMessage message) {

                                        if (RongIM.getInstance().getCurrentConnectionStatus()
                                                == RongIMClient.ConnectionStatusListener.ConnectionStatus
                                                        .NETWORK_UNAVAILABLE) {
                                            Toast.makeText(
                                                            context,
                                                            context
                                                                    .getResources()
                                                                    .getString(R.string.rc_recall_failed_for_network_unavailable),
                                                            Toast.LENGTH_SHORT)
                                                    .show();
                                            return true;
                                        }

                                        // Server time is the local time minus the kit's delta.
                                        // With an interval of 120 the window is 120000 ms: a
                                        // message sent 90000 ms ago is recalled, and one sent
                                        // 130000 ms ago gets the dialog. If the interval resource
                                        // is missing, the value stays -1, which gives -1000, so no
                                        // message sent in the past passes.
                                        long deltaTime = RongIM.getInstance().getDeltaTime();
                                        long recallTime = System.currentTimeMillis() - deltaTime;
                                        long sendTime = message.getSentTime();
                                        int recallIntervalTime = -1;
                                        try {
                                            recallIntervalTime =
                                                    MultiDexApp.getContext()
                                                            .getResources()
                                                            .getInteger(R.integer.rc_message_recall_interval);
                                        } catch (Resources.NotFoundException e) {
                                            RLog.e(
                                                    getClass().getSimpleName(),
                                                    "rc_message_recall_interval not configure in rc_config.xml");
                                            e.printStackTrace();
                                        }
                                        boolean recallSucc = recallTime - sendTime <= recallIntervalTime * 1000;
                                        if (recallSucc) {
                                            RongIM.getInstance()
                                                    .recallMessage(message.getMessage(), getPushContent(context, message));

                                        } else {
                                            // setCancelable(false) means the overtime dialog can
                                            // only be dismissed through its confirm button.
                                            new AlertDialog.Builder(context)
                                                    .setMessage(R.string.rc_recall_overtime)
                                                    .setPositiveButton(R.string.rc_confirm, null)
                                                    .setCancelable(false)
                                                    .create()
                                                    .show();
                                            RLog.e(getClass().getSimpleName(), "撤回消息失败");
                                        }

                                        return true;
                                    }
                                })
                        .showFilter(
                                new MessageItemLongClickAction.Filter() {
                                    @Override
                                    public boolean filter(UiMessage message) {
                                        return isShowRecallLongClickAction(message.getMessage());
                                    }
                                })
                        .build();
        return recallMessageAction;
    }

    /**
     * Decides whether the recall item appears, and is also called from onMessageLongClick for
     * burn-after-reading messages. Notification, handshake, public-service, real-time location
     * start, unknown and cancelled messages, and anything in an encrypted conversation, never
     * qualify.
     */
    public static boolean isShowRecallLongClickAction(Message message) {
        boolean whetherToDisplay = true;
        boolean invalidMessage =
                (message.getContent() instanceof NotificationMessage
                        || message.getContent() instanceof HandshakeMessage
                        || message.getContent() instanceof PublicServiceRichContentMessage
                        || message.getContent() instanceof RealTimeLocationStartMessage
                        || message.getContent() instanceof UnknownMessage
                        || message.getContent() instanceof PublicServiceMultiRichContentMessage
                        || message.getSentStatus().equals(Message.SentStatus.CANCELED)
                        || message
                                .getConversationType()
                                .equals(Conversation.ConversationType.ENCRYPTED));
        if (invalidMessage) {
            whetherToDisplay = false;
        } else {
            long deltaTime = RongIM.getInstance().getDeltaTime();
            long recallTime = System.currentTimeMillis() - deltaTime;
            long sendTime = message.getSentTime();
            // Messages that are still sending, or that failed, cannot be recalled even when they
            // fall inside the time window.
            boolean sentStatusError =
                    message.getSentStatus().equals(Message.SentStatus.SENDING)
                            || message.getSentStatus().equals(Message.SentStatus.FAILED);
            int recallIntervalTime = -1;
            try {
                recallIntervalTime =
                        MultiDexApp.getContext()
                                .getResources()
                                .getInteger(R.integer.rc_message_recall_interval);
            } catch (Resources.NotFoundException e) {
                RLog.e(
                        ProviderConfig.class.getSimpleName(),
                        "rc_message_recall_interval not configure in rc_config.xml");
                e.printStackTrace();
            }
            // 1000L makes the window product a long. With an interval of 120, a message is
            // eligible for up to 120000 ms after its sent time.
            boolean recallSucc = recallTime - sendTime <= recallIntervalTime * 1000L;
            if (sentStatusError) {
                recallSucc = false;
            }
            if (!recallSucc) {
                whetherToDisplay = false;
            }
            // Messages received from others are excluded even within the window, so the item
            // appears only for the current user's own messages.
            if (!message.getSenderUserId().equals(RongIM.getInstance().getCurrentUserId())) {
                whetherToDisplay = false;
            }
            // Customer-service, public-service, system and chat-room conversations, and
            // call-terminate messages, never show recall, whatever the timing.
            if (message.getConversationType().equals(Conversation.ConversationType.CUSTOMER_SERVICE)
                    || message
                            .getConversationType()
                            .equals(Conversation.ConversationType.APP_PUBLIC_SERVICE)
                    || message.getConversationType().equals(Conversation.ConversationType.PUBLIC_SERVICE)
                    || message.getConversationType().equals(Conversation.ConversationType.SYSTEM)
                    || message.getConversationType().equals(Conversation.ConversationType.CHATROOM)
                    || message.getContent() instanceof CallSTerminateMessage) {
                whetherToDisplay = false;
            }
        }

        return whetherToDisplay;
    }

    /**
     * The recall push text names the sender, looked up in the kit's user cache, or uses an empty
     * name when the sender is not found there.
     */
    private static String getPushContent(Context context, UiMessage message) {
        UserInfo userInfo =
                RongUserInfoManager.getInstance().getUserInfo(message.getSenderUserId());
        String userName = userInfo != null ? userInfo.getName() : "";
        return context.getString(R.string.rc_user_recalled_message, userName);
    }

    /**
     * Maps each known error code to a localized message. Verify-code error and verify-code timeout
     * share one message, as do user not found and staff not found. Any code not listed comes back
     * as its numeric value in text form. The context is used only for string lookup.
     */
    public static String getReminderMessage(RceErrorCode rceErrorCode, Context context) {
        String reminderMessage = "";
        if (rceErrorCode.equals(RceErrorCode.NOT_PERMITTED)) {
            reminderMessage = context.getString(R.string.rce_not_permitted);
        } else if (rceErrorCode.equals(RceErrorCode.NOT_SUPPORT)) {
            reminderMessage = context.getString(R.string.rce_not_support);
        } else if (rceErrorCode.equals(RceErrorCode.MISC_FAILURE)) {
            reminderMessage = context.getString(R.string.rce_misc_failure);
        } else if (rceErrorCode.equals(RceErrorCode.NOT_IMPLEMENT)) {
            reminderMessage = context.getString(R.string.rce_not_implementation);
        } else if (rceErrorCode.equals(RceErrorCode.RONG_SERVER_FAILURE)) {
            reminderMessage = context.getString(R.string.rce_service_unavailable);
        } else if (rceErrorCode.equals(RceErrorCode.INVALID_PARAMETER)) {
            reminderMessage = context.getString(R.string.rce_invalid_parameter);
        } else if (rceErrorCode.equals(RceErrorCode.USER_NOT_FOUND)
                || rceErrorCode.equals(RceErrorCode.STAFF_NOT_FOUND)) {
            reminderMessage = context.getString(R.string.rce_account_not_exist);
        } else if (rceErrorCode.equals(RceErrorCode.USER_USERNAME_PASSWORD_NOT_MATCH)) {
            reminderMessage = context.getString(R.string.rce_login_password_error);
        } else if (rceErrorCode.equals(RceErrorCode.USER_UNAUTHORIZED)) {
            reminderMessage = context.getString(R.string.rce_user_unauthorized);
        } else if (rceErrorCode.equals(RceErrorCode.USER_NO_LOGIN)) {
            reminderMessage = context.getString(R.string.rce_user_not_login);
        } else if (rceErrorCode.equals(RceErrorCode.USER_DISABLED)) {
            reminderMessage = context.getString(R.string.rce_user_disabled);
        } else if (rceErrorCode.equals(RceErrorCode.USER_SEND_CODE_OVER_FREQUENCY)) {
            reminderMessage = context.getString(R.string.rce_request_frequency);
        } else if (rceErrorCode.equals(RceErrorCode.USER_INVALID_PHONE_NUMBER)) {
            reminderMessage = context.getString(R.string.rce_phone_number_format_error);
        } else if (rceErrorCode.equals(RceErrorCode.USER_VERIFY_CODE_ERROR)
                || rceErrorCode.equals(RceErrorCode.USER_VERIFY_CODE_OVER_TIME)) {
            reminderMessage = context.getString(R.string.rce_verify_code_invalid);
        } else if (rceErrorCode == RceErrorCode.USER_NAME_INVALID_FORMAT) {
            reminderMessage = context.getString(R.string.rce_register_invalid_name);
        } else if (rceErrorCode.equals(RceErrorCode.NETWORK_ERROR)) {
            reminderMessage = context.getString(R.string.rce_network_error);
        } else if (rceErrorCode.equals(RceErrorCode.USER_ACCOUNT_LOCKED)) {
            reminderMessage = context.getString(R.string.rce_account_locked);
        } else if (rceErrorCode.equals(RceErrorCode.UNKNOWN)) {
            reminderMessage = context.getString(R.string.rce_unknown_error);
        } else {
            reminderMessage = Integer.toString(rceErrorCode.getValue());
        }
        return reminderMessage;
    }

    /**
     * User lookup for the kit, backed by the staff directory. The memory read is synchronous from
     * DataCacheCenter, while the cache and refresh variants wrap UserTask observables. Each result
     * carries the staff id and name, with a portrait only when the portrait URL is non-empty.
     */
    private static class UserInfoProviderImpl implements UserInfoProvider {

        /**
         * Returns null for a null staff record. The portrait is left unset for an empty URL, so no
         * empty Uri is parsed.
         */
        private UserInfo mapStaffInfo2Userinfo(StaffInfo staffInfo) {
            if (staffInfo == null) {
                return null;
            }
            UserInfo userInfo = new UserInfo(staffInfo.getId(), staffInfo.getName(), null);
            if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                userInfo.setPortraitUri(Uri.parse(staffInfo.getPortraitUrl()));
            }
            return userInfo;
        }

        @Override
        public UserInfo getUserInfoFromMemory(String userId) {
            return mapStaffInfo2Userinfo(DataCacheCenter.getInstance().getStaffInfo(userId));
        }

        @Override
        public Observable<UserInfo> getUserInfoFromCache(String userId) {
            // Reads through the UserTask staff cache observable. The getUserInfo(String) variant
            // below goes through refreshStaffInfo instead.
            return UserTask.getInstance()
                    .getStaffInfoFromCache(userId)
                    .map(staffInfo -> mapStaffInfo2Userinfo(staffInfo));
        }

        @Override
        public Observable<UserInfo> getUserInfo(String userId) {
            return UserTask.getInstance()
                    .refreshStaffInfo(userId)
                    .map(staffInfo -> mapStaffInfo2Userinfo(staffInfo));
        }

        /**
         * For group conversations, when both the member record and the staff record are in memory,
         * the callback fires synchronously and null is returned. Otherwise an observable chain
         * fetches staff info, then the member record, and the returned Disposable lets the caller
         * cancel that work. The result is stored in DataCacheCenter and delivered on the main
         * thread. Any failure reports NO_INFO_IN_DB and is logged.
         */
        @Override
        public Disposable getUserInfo(
                final Conversation.ConversationType conversationType,
                final String targetId,
                final String userId,
                final ResultCallback<UserInfo> callback) {

            if (conversationType == Conversation.ConversationType.GROUP) {
                // 先从缓存中获取群与人关系、人员的信息
                GroupMemberInfo groupMemberInfo =
                        DataCacheCenter.getInstance().getGroupMemberInfo(targetId, userId);
                StaffInfo staffInfo = DataCacheCenter.getInstance().getStaffInfo(userId);

                if (groupMemberInfo == null || staffInfo == null) {
                    return UserTask.getInstance()
                            .getStaffInfo(userId)
                            .map(
                                    staff -> {
                                        // The staff record is copied into a GroupMemberInfo so it
                                        // can stand in for the member if the member lookup fails.
                                        GroupMemberInfo staffAsGroupInfo = new GroupMemberInfo();
                                        staffAsGroupInfo.setId(staff.getId());
                                        staffAsGroupInfo.setName(staff.getName());
                                        staffAsGroupInfo.setPortraitUrl(staff.getPortraitUrl());
                                        return staffAsGroupInfo;
                                    })
                            .flatMap(
                                    staffAsGroupInfo ->
                                            GroupTask.getInstance()
                                                    .getGroupMemberFromCache(targetId, userId)
                                                    .onErrorResumeNext(
                                                            GroupTask.getInstance()
                                                                    .refreshGroupMemberFromServer(targetId, userId))
                                                    .map(
                                                            groupMember -> {
                                                                groupMember.setPortraitUrl(
                                                                        staffAsGroupInfo.getPortraitUrl());
                                                                return groupMember;
                                                            })
                                                    .onErrorReturnItem(staffAsGroupInfo))
                            .doOnNext(
                                    groupMember ->
                                            DataCacheCenter.getInstance().setGroupMember(targetId, groupMember))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    groupMember -> {
                                        // The display name prefers the group nickname; for
                                        // example, an empty nickname and name N gives N.
                                        String name =
                                                TextUtils.isEmpty(groupMember.getNickName())
                                                        ? groupMember.getName()
                                                        : groupMember.getNickName();
                                        UserInfo userInfo = new UserInfo(userId, name, null);
                                        if (!TextUtils.isEmpty(groupMember.getPortraitUrl())) {
                                            userInfo.setPortraitUri(Uri.parse(groupMember.getPortraitUrl()));
                                        }
                                        callback.onSuccess(userInfo);
                                    },
                                    t -> {
                                        callback.onError(RErrorCode.NO_INFO_IN_DB);
                                        XLog.e("ProviderConfig getUserInfo", t);
                                    });
                } else {
                    // On a memory hit, the name comes from the member record and the portrait from
                    // the staff record.
                    String name =
                            TextUtils.isEmpty(groupMemberInfo.getNickName())
                                    ? groupMemberInfo.getName()
                                    : groupMemberInfo.getNickName();
                    UserInfo userInfo = new UserInfo(userId, name, null);
                    if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                        userInfo.setPortraitUri(Uri.parse(staffInfo.getPortraitUrl()));
                    }
                    callback.onSuccess(userInfo);
                }
            } else {
                StaffInfo staffInfo = DataCacheCenter.getInstance().getStaffInfo(userId);

                // Outside groups, a staff cache miss returns the Disposable of an async fetch that
                // reports through the callback on the main thread. A hit reports synchronously,
                // and the method returns null.
                if (staffInfo == null) {
                    return UserTask.getInstance()
                            .getStaffInfo(userId)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    staffInfo1 -> {
                                        UserInfo userInfo = new UserInfo(userId, staffInfo1.getName(), null);
                                        if (!TextUtils.isEmpty(staffInfo1.getPortraitUrl())) {
                                            userInfo.setPortraitUri(Uri.parse(staffInfo1.getPortraitUrl()));
                                        }
                                        callback.onSuccess(userInfo);
                                    },
                                    t -> {
                                        callback.onError(RErrorCode.NO_INFO_IN_DB);
                                        XLog.e("ProviderConfig getUserInfo", t);
                                    });
                }

                UserInfo userInfo = new UserInfo(userId, staffInfo.getName(), null);
                if (!TextUtils.isEmpty(staffInfo.getPortraitUrl())) {
                    userInfo.setPortraitUri(Uri.parse(staffInfo.getPortraitUrl()));
                }
                callback.onSuccess(userInfo);
            }

            return null;
        }

        /**
         * Public-service display info comes from the cache observable only, with no server
         * fallback here.
         */
        @Override
        public Observable<UserInfo> getPublicServiceInfoFromCache(String publicServiceId) {
            return PublicServiceTask.getInstance()
                    .getPublicServiceInfoFromCache(publicServiceId)
                    .map(
                            publicServiceInfo -> {
                                UserInfo userInfo = new UserInfo(publicServiceId, publicServiceInfo.getName(), null);
                                if (!TextUtils.isEmpty(publicServiceInfo.getPortraitUrl())) {
                                    userInfo.setPortraitUri(Uri.parse(publicServiceInfo.getPortraitUrl()));
                                }
                                return userInfo;
                            });
        }
    }

    /**
     * Group and group-member display info. Groups come from the group cache, with a portrait only
     * for a non-empty URL. Member info tries memory first and then the caches, preferring the
     * group nickname in each case.
     */
    private static class GroupInfoProviderImpl implements GroupInfoProvider {
        @Override
        public Observable<Group> getGroupInfoFromCache(String groupId) {
            return GroupTask.getInstance()
                    .getGroupInfoFromCache(groupId)
                    .map(
                            groupInfo -> {
                                Group group = new Group(groupId, groupInfo.getName(), null);
                                if (!TextUtils.isEmpty(groupInfo.getPortraitUrl())) {
                                    group.setPortraitUri(Uri.parse(groupInfo.getPortraitUrl()));
                                }
                                return group;
                            });
        }

        /**
         * Name precedence is group nickname, then group member name, then staff name; the portrait
         * comes only from the staff record. A member record whose nickname and name are both empty
         * overrides the staff name with empty, and an empty name yields null. For example, staff
         * name S with member nickname K gives K with the staff portrait.
         */
        @Override
        public UserInfo getGroupUserInfoFromMemory(String groupId, String userId) {
            // 先从缓存中获取群与人关系、人员的信息
            GroupMemberInfo groupMemberInfo =
                    DataCacheCenter.getInstance().getGroupMemberInfo(groupId, userId);
            StaffInfo staffInfo = DataCacheCenter.getInstance().getStaffInfo(userId);
            String portrait = null;
            String name = "";

            if (staffInfo != null) {
                name = staffInfo.getName();
                portrait = staffInfo.getPortraitUrl();
            }
            if (groupMemberInfo != null) {
                name = groupMemberInfo.getNickName();
                if (TextUtils.isEmpty(name)) {
                    name = groupMemberInfo.getName();
                }
            }

            UserInfo userInfo = null;
            if (!TextUtils.isEmpty(name)) {
                userInfo = new UserInfo(userId, name, null);
                if (!TextUtils.isEmpty(portrait)) {
                    userInfo.setPortraitUri(Uri.parse(portrait));
                }
            }
            return userInfo;
        }

        /**
         * Unlike getUserInfo, this cache path has no server fallback. A missing member falls back
         * to the staff record, and a staff cache failure ends the observable with an error.
         */
        @Override
        public Observable<UserInfo> getGroupUserInfoFromCache(String groupId, String userId) {

            // 先从缓存中获取群与人关系、人员的信息
            UserInfo memoryUserInfo = getGroupUserInfoFromMemory(groupId, userId);
            // A null from the memory lookup, including a found record with an empty name, sends
            // the request down the cache path.
            if (memoryUserInfo != null) {
                return Observable.just(memoryUserInfo);
            } else {
                return UserTask.getInstance()
                        .getStaffInfoFromCache(userId)
                        .map(
                                staff -> {
                                    GroupMemberInfo staffAsGroupInfo = new GroupMemberInfo();
                                    staffAsGroupInfo.setId(staff.getId());
                                    staffAsGroupInfo.setName(staff.getName());
                                    staffAsGroupInfo.setPortraitUrl(staff.getPortraitUrl());
                                    return staffAsGroupInfo;
                                })
                        .flatMap(
                                staffAsGroupInfo ->
                                        GroupTask.getInstance()
                                                .getGroupMemberFromCache(groupId, userId)
                                                .map(
                                                        groupMember -> {
                                                            groupMember.setPortraitUrl(
                                                                    staffAsGroupInfo.getPortraitUrl());
                                                            return groupMember;
                                                        })
                                                .onErrorReturnItem(staffAsGroupInfo))
                        .doOnNext(
                                groupMember ->
                                        DataCacheCenter.getInstance().setGroupMember(groupId, groupMember))
                        .map(
                                groupMember -> {
                                    String name =
                                            TextUtils.isEmpty(groupMember.getNickName())
                                                    ? groupMember.getName()
                                                    : groupMember.getNickName();
                                    UserInfo userInfo = new UserInfo(userId, name, null);
                                    if (!TextUtils.isEmpty(groupMember.getPortraitUrl())) {
                                        userInfo.setPortraitUri(Uri.parse(groupMember.getPortraitUrl()));
                                    }
                                    return userInfo;
                                });
            }
        }
    }

    /**
     * Public-service display info. The memory lookup returns null when the service is absent. The
     * observable tries the cache and, on error, fetches from the server; that server observable is
     * built eagerly but subscribed only on that error.
     */
    private static class PublicServiceProviderImpl implements PublicServiceProvider {
        @Override
        public UserInfo getPublicServiceFromMemory(String publicServiceId) {
            PublicServiceInfo publicServiceInfo =
                    DataCacheCenter.getInstance().getPublicServiceInfo(publicServiceId);
            UserInfo userInfo = null;

            if (publicServiceInfo != null) {
                userInfo = new UserInfo(publicServiceId, publicServiceInfo.getName(), null);
                if (!TextUtils.isEmpty(publicServiceInfo.getPortraitUrl())) {
                    userInfo.setPortraitUri(Uri.parse(publicServiceInfo.getPortraitUrl()));
                }
            }
            return userInfo;
        }

        @Override
        public Observable<UserInfo> getPublicService(String publicServiceId) {
            return PublicServiceTask.getInstance()
                    .getPublicServiceInfoFromCache(publicServiceId)
                    .onErrorResumeNext(
                            PublicServiceTask.getInstance()
                                    .refreshPublicServiceInfoFromServer(publicServiceId))
                    .map(
                            publicServiceInfo -> {
                                UserInfo userInfo = new UserInfo(publicServiceId, publicServiceInfo.getName(), null);
                                if (!TextUtils.isEmpty(publicServiceInfo.getPortraitUrl())) {
                                    userInfo.setPortraitUri(Uri.parse(publicServiceInfo.getPortraitUrl()));
                                }
                                return userInfo;
                            });
        }
    }

    /**
     * Builds a local recall notice without contacting the server. The admin and delete flags come
     * from a new RecallCommandMessage built from the message's UId, and the recaller is the
     * current user. Only text messages keep their original text and get a recall-action time of
     * now.
     */
    private static RecallNotificationMessage makeRecallMsgForError(UiMessage messageItem) {
        RecallCommandMessage commandMessage = new RecallCommandMessage(messageItem.getUId());
        commandMessage.setConversationType(messageItem.getConversationType().getValue());
        commandMessage.setTargetId(messageItem.getTargetId());
        commandMessage.setSentTime(messageItem.getSentTime());
        commandMessage.setUserInfo(messageItem.getContent().getUserInfo());
        RecallNotificationMessage msg =
                new RecallNotificationMessage(
                        RongIMClient.getInstance().getCurrentUserId(),
                        messageItem.getSentTime(),
                        messageItem.getObjectName(),
                        commandMessage.isAdmin(),
                        commandMessage.isDelete());
        MessageContent content = messageItem.getContent();
        if (content instanceof TextMessage) {
            msg.setRecallContent(((TextMessage) content).getContent());
            msg.setRecallActionTime(System.currentTimeMillis());
        }
        msg.setUserInfo(commandMessage.getUserInfo());
        return msg;
    }

    /**
     * Returns a replacement Message to forward for the given item, or null to let the next
     * listener or the built-in conversion decide.
     */
    public interface ForwardActionListener {
        Message onFilterMessage(UiMessage message);
    }

    /**
     * Appends rather than replaces: listeners accumulate and are consulted in the order they were
     * added, and the same listener added twice is consulted twice.
     */
    public static void setForwardActionListeners(final ForwardActionListener listener) {
        ProviderConfig.forwardActionListeners.add(listener);
    }

    /**
     * Takes effect only when called before init, because configExtensionModule reads this field
     * there. The module is registered only when no module with the same simple class name is
     * already present.
     */
    public static void setContactCardExtensionModule(IExtensionModule module) {
        RceLog.e("ProviderConfig", "setContactCardExtensionModule:" + module);
        ProviderConfig.contactCardExtensionModule = module;
    }

    public static void setRecognizeExtensionModule(IExtensionModule module) {
        ProviderConfig.recognizeExtensionModule = module;
    }

    public static void setSightExtensionModule(IExtensionModule module) {
        ProviderConfig.sightExtensionModule = module;
    }

    /**
     * Returns true when a module with this simple class name is already registered, which tells
     * the caller to skip registration; an empty name returns false. Matching is by simple name
     * only, so two different classes that share a simple name count as the same module.
     */
    private static boolean checkWhetherToRegister(String moduleName) {
        if (TextUtils.isEmpty(moduleName)) {
            return false;
        }
        List<IExtensionModule> modules = RongExtensionManager.getInstance().getExtensionModules();
        for (IExtensionModule module : modules) {
            if (module.getClass().getSimpleName().equals(moduleName)) {
                return true;
            }
        }
        return false;
    }
}
