/*
 * Turns JSON message requests from the router into IM messages, then either sends them to a given
 * conversation or opens the forward-selection screen. sendMessage checks the outer object
 * (targetId, conversationType, msgs). parseMessages converts each entry on an IO thread through
 * parseMessageObject, and sendMessageByStep posts the sends to a background handler spaced 300 ms
 * apart. init sets context and requestCode, which are read later, so init must be called before
 * any send. clearConversationUnreadStatus and startPrivateChat are thin wrappers over the IM SDK.
 */
package cn.rongcloud.rce.kit.route;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.lib.TaskManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.elvishew.xlog.XLog;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterSimpleCallback;
import com.valnovik.custommessage.card.EasyLightAppMessage;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;
import com.valnovik.custommessage.group.EasyGroupNoteMessage;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.message.FileMessage;
import io.rong.message.ImageMessage;
import io.rong.message.MediaMessageContent;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RceMessageServiceImpl implements RceMessageService {

    /**
     * Set by init. Used for Glide loads, resource strings and FileMessage creation in
     * parseMessageObject, and for starting private chats.
     */
    private Context context;

    /**
     * Put in the bundle for the forward-selection screen when no targetId is given. It stays 10000
     * unless init(Context, int) overrides it.
     */
    private int requestCode = 10000;

    @Override
    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void init(Context context, int requestCode) {
        init(context);
        this.requestCode = requestCode;
    }

    @Override
    public void sendMessage(String msgsJsonStr) {
        sendMessage(msgsJsonStr, null);
    }

    @Override
    public void sendMessage(String msgsJsonStr, RouterSimpleCallback<String> callback) {
        try {
            // A string that is not a JSON object makes fastjson throw, which the catch below
            // reports with the exception message. A null result, for example from empty input, is
            // handled explicitly here.
            JSONObject jsonObject = JSON.parseObject(msgsJsonStr);
            if (jsonObject == null) {
                if (callback != null) {
                    callback.onCallback(false, "参数不正确", null);
                }
                return;
            }
            String targetId = jsonObject.getString("targetId");
            if (!TextUtils.isEmpty(targetId)) {
                // getInteger returns a boxed Integer, so a missing conversationType throws on
                // unboxing and the catch reports it. The loop matches the SDK enum by getValue(),
                // not by its position in values().
                int tmpType = jsonObject.getInteger("conversationType");
                Conversation.ConversationType conversationType = null;
                for (Conversation.ConversationType type : Conversation.ConversationType.values()) {
                    if (type.getValue() == tmpType) {
                        conversationType = type;
                    }
                }
                if (conversationType == null) {
                    if (callback != null) {
                        callback.onCallback(false, "会话类型不正确", null);
                    }
                    return;
                }
                // With a target, a missing or empty msgs array is rejected before any parsing
                // starts.
                JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                if (jsonArray != null && jsonArray.size() != 0) {
                    parseMessages(targetId, conversationType, jsonArray, callback);
                } else {
                    if (callback != null) {
                        callback.onCallback(false, "消息不能为空", null);
                    }
                }
            } else {
                // Without a targetId the conversation type is never read. The messages go to the
                // forward picker instead of being sent.
                JSONArray jsonArray = jsonObject.getJSONArray("msgs");
                if (jsonArray == null || jsonArray.size() == 0) {
                    if (callback != null) {
                        callback.onCallback(false, "消息不能为空", null);
                    }
                    return;
                }
                parseMessages(null, null, jsonArray, callback);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onCallback(false, e.getMessage(), null);
            }
        }
    }


    /**
     * 解析消息
     */
    private void parseMessages(String targetId, Conversation.ConversationType conversationType, JSONArray jsonArray, RouterSimpleCallback<String> callback) {

        // Parsing runs on Schedulers.io() because image entries block on a Glide download. There
        // is no observeOn, so both subscribe branches and the callback also run on that IO thread.
        // Entries that parse to null are dropped silently. If none survive, the thrown exception
        // is routed to the error branch and reported through the callback.
        Observable.just(jsonArray)
                .subscribeOn(Schedulers.io())
                .map(array -> {
                    ArrayList<Message> messageList = new ArrayList<>();
                    for (int i = 0; i < jsonArray.size(); i++) {
                        JSONObject object = jsonArray.getJSONObject(i);
                        Message msg = parseMessageObject(object);
                        if (msg != null) {
                            // Target and type are stamped only when a target was given. On the
                            // forward path they are left unset here.
                            if (!TextUtils.isEmpty(targetId)) {
                                msg.setTargetId(targetId);
                                msg.setConversationType(conversationType);
                            }
                            messageList.add(msg);
                        }
                    }
                    if (messageList.size() == 0) {
                        throw new Exception("消息解析为空");
                    }
                    return messageList;
                })
                .subscribe(messages -> {
                    // The list goes in as a parcelable ArrayList for the picker screen. The
                    // callback is never invoked on this path, not even on success.
                    if (TextUtils.isEmpty(targetId)) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isCombine", false);
                        bundle.putParcelableArrayList("messageList", messages);
                        bundle.putInt("requestCode", requestCode);
                        RouterManager.goActivity(Utils.getApp(), ForwardSelectNewActivity.class, bundle);
                    } else {
                        // Success is reported as soon as the sends are scheduled, not when they
                        // complete. Per-message send results are not passed back.
                        sendMessageByStep(messages);
                        if (callback != null) {
                            callback.onCallback(true, "success", null);
                        }
                    }
                }, throwable -> {
                    XLog.e("parseMessages", throwable);
                    if (callback != null) {
                        callback.onCallback(false, throwable.getMessage(), null);
                    }
                });
    }


    @Override
    public void startPrivateChat(String targetId, String title) {
        RongIM.getInstance().startPrivateChat(context, targetId, title);
    }

    @Override
    public void clearConversationUnreadStatus(String targetId, int conversationType, RouterSimpleCallback<String> callback) {
        if (TextUtils.isEmpty(targetId)) {
            if (callback != null) {
                callback.onCallback(false, "targetId is empty", null);
            }
            return;
        }
        // Unlike sendMessage, conversationType here is treated as a position in values(), not as
        // the getValue() code. The range check keeps that array access in bounds, so -1 or
        // values().length is rejected.
        Conversation.ConversationType[] conversationTypes = Conversation.ConversationType.values();
        if (conversationType < 0 || conversationType >= conversationTypes.length) {
            if (callback != null) {
                callback.onCallback(false, "conversationType error", null);
            }
            return;
        }
        IMCenter.getInstance().clearMessagesUnreadStatus(conversationTypes[conversationType], targetId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                if (callback != null) {
                    // On success the targetId is echoed back as the result data.
                    callback.onCallback(true, "", targetId);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                if (callback != null) {
                    callback.onCallback(false, errorCode.getMessage(), null);
                }
            }
        });
    }

    /**
     * 逐条发送消息，每条间隔0.3秒
     */
    private void sendMessageByStep(List<Message> messageList) {
        // Every message is posted up front with a delay of 300 ms times its index, so three
        // messages go out at 0, 300 and 600 ms on the background handler. The loop itself returns
        // at once.
        for (int i = 0; i < messageList.size(); i++) {
            // A copy of i is needed because the lambda can only capture effectively final locals.
            int index = i;
            TaskManager.getInstance().getBackgroundHandler().postDelayed(() -> {
                Message message = messageList.get(index);
                // Media content such as images and files goes through sendMediaMessage, and
                // everything else through sendMessage. Both calls pass null callbacks, so outcomes
                // are not observed.
                if (message.getContent() instanceof MediaMessageContent) {
                    RongIM.getInstance().sendMediaMessage(messageList.get(index), null, null, (IRongCallback.ISendMediaMessageCallback) null);
                } else {
                    // 直接发送消息
                    RongIM.getInstance().sendMessage(message, null, null, null);
                }
            }, 300L * i);
        }
    }

    /**
     * Maps one {objectName, data} entry to a Message by its objectName. It returns null when
     * either key is missing, objectName is empty, data is null, a required field is empty, the
     * image download fails, or the name matches no branch. The caller drops null results.
     */
    private Message parseMessageObject(JSONObject object) {
        Message msg = null;
        if (object.containsKey("objectName")) {
            if (object.containsKey("data")) {
                String objectName = object.getString("objectName");
                if (TextUtils.isEmpty(objectName)) {
                    return null;
                }
                JSONObject data = object.getJSONObject("data");
                if (data == null) {
                    return null;
                }
                if ("Easy:CloudMsg".equals(objectName)) {
                    msg = new Message();
                    // The cloud-disk content is built from the raw JSON bytes of data, with no
                    // field checks here.
                    EasyCloudDiskMessage message = new EasyCloudDiskMessage(data.toString().getBytes());
                    msg.setContent(message);
                } else if ("RC:TxtMsg".equals(objectName)) {
                    String text = data.getString("content");
                    if (!TextUtils.isEmpty(text)) {
                        TextMessage message = TextMessage.obtain(text);
                        msg = new Message();
                        msg.setContent(message);
                    }
                } else if ("RC:ImgTextMsg".equals(objectName)) {
                    String title = data.getString("title");
                    String content = data.getString("digest");
                    String imageUrl = data.getString("imageURL");
                    String url = data.getString("url");
                    // Title and url are required. Digest and imageURL may be null.
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                        RichContentMessage message = RichContentMessage.obtain(title, content, imageUrl, url);
                        msg = new Message();
                        msg.setContent(message);
                    }
                } else if ("RC:ImgMsg".equals(objectName)) {
                    String imageUrl = data.getString("imageURL");
                    if (!TextUtils.isEmpty(imageUrl)) {
                        try {
                            // submit().get() blocks until Glide has fetched the file, which is why
                            // parsing runs on an IO thread. The finally clears the target whether
                            // or not get succeeds. Any failure is caught and leaves msg null, so
                            // this entry is dropped.
                            FutureTarget<File> target = Glide.with(context).asFile().load(imageUrl).submit();
                            File picFile;
                            try {
                                picFile = target.get();
                            } finally {
                                Glide.with(context).clear(target);
                            }
                            ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(picFile), true);
                            msg = new Message();
                            msg.setContent(imageMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("Easy:GroupNoteMsg".equals(objectName)) {
                    String title = data.getString("title");
                    String content = data.getString("digest");
                    String imageUrl = data.getString("imageURL");
                    String url = data.getString("url");
                    String creatorId = data.getString("creatorId");
                    String groupNoteId = data.getString("groupNoteId");
                    String forwardStatus = data.getString("forwardStatus");
                    if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(url)) {
                        EasyGroupNoteMessage message = new EasyGroupNoteMessage(title, content, imageUrl, url, creatorId, groupNoteId, forwardStatus);
                        msg = new Message();
                        // A push config gives this custom message a fixed push text from
                        // resources. The light-app branch does the same, with a format argument.
                        MessagePushConfig messagePushConfig = new MessagePushConfig();
                        messagePushConfig.setPushContent(context.getString(R.string.rce_receive_group_note_msg));
                        msg.setMessagePushConfig(messagePushConfig);
                        msg.setContent(message);
                    }
                } else if ("RC:FileMsg".equals(objectName)) {
                    String fileURL = data.getString("fileURL");
                    if (!TextUtils.isEmpty(fileURL)) {
                        FileMessage message = FileMessage.obtain(context, Uri.parse(fileURL));
                        // Only URLs starting with http take their size from fileSize and their
                        // type from the URL's extension, so .../report.pdf gives pdf. A missing
                        // fileSize leaves the size as FileMessage.obtain set it.
                        if (fileURL.startsWith("http")) {
                            Long fileSize = data.getLong("fileSize");
                            if (fileSize != null) {
                                message.setSize(fileSize);
                            }
                            message.setType(FileUtils.getFileExtension(fileURL));
                        }
                        msg = new Message();
                        msg.setContent(message);
                    }
                } else if ("Easy:LightAppMsg".equals(objectName)) {
                    // typeName fills the placeholder in the push text, and the whole data object
                    // becomes the message body. No field is checked, so any data object yields a
                    // message in this branch.
                    String typeName = data.getString("typeName");
                    String jsonMsg = data.toJSONString();
                    EasyLightAppMessage message = new EasyLightAppMessage(jsonMsg);
                    msg = new Message();
                    MessagePushConfig messagePushConfig = new MessagePushConfig();
                    messagePushConfig.setPushContent(context.getString(R.string.rce_receive_light_app_msg, typeName));
                    msg.setMessagePushConfig(messagePushConfig);
                    msg.setContent(message);
                }
            }
        }
        return msg;
    }

}
