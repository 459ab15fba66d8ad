/*
 * Backs a recent-chats picker: it loads group and private conversations, fills each list row from
 * asynchronous staff or group lookups, and, when opened for sharing, sends the shared file or web
 * link to the tapped conversation. initData must run before onChatItemClick, because it sets from,
 * shareUri and link, which decide what a tap sends. Sharing work runs on the io scheduler.
 * mLoadingStatus is set to true when a share starts and back to false when it fails or the send
 * finishes. mFinishStatus is posted only after a successful send.
 */
package cn.rongcloud.picker.chat;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.HtmlUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.common.util.Md5Util;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.common.FileUtils;
import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.SightMessage;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ChatLatelyViewModel extends BaseViewModel {


    /**
     * Mutable backing value; the UI observes the read-only conversationList view of it.
     */
    private final MutableLiveData<List<Conversation>> _conversationList = new MutableLiveData<>();
    public final LiveData<List<Conversation>> conversationList = _conversationList;

    /**
     * Set only in share mode when the bundle carries EXTRA_STREAM. When present it wins over link
     * in onChatItemClick.
     */
    private Uri shareUri;

    /**
     * First web URL found in the shared EXTRA_TEXT, with a scheme added if it had none.
     */
    private String link;

    /**
     * Stays 0 when the bundle has no "from" key. Only FROM_SHARE makes taps send anything.
     */
    private int from;

    public ChatLatelyViewModel(Application app) {
        super(app);
    }

    /**
     * A bundle with EXTRA_STREAM never has its EXTRA_TEXT read, so a file share ignores any
     * accompanying text.
     */
    public void initData(Bundle bundle) {
        if (bundle != null && bundle.containsKey("from")) {
            from = bundle.getInt("from");
            if (from == ChatLatelyFragment.FROM_SHARE) {
                if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                    shareUri = bundle.getParcelable(Intent.EXTRA_STREAM);
                } else if (bundle.containsKey(Intent.EXTRA_TEXT)) {
                    CharSequence text = bundle.getCharSequence(Intent.EXTRA_TEXT);
                    Matcher matcher = Patterns.WEB_URL.matcher(text);
                    if (matcher.find()) {
                        link = matcher.group(0);
                        if (!link.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
                            link = "http://" + link;
                        }

                    }
                }
            }
        }
    }

    /**
     * Requests only GROUP and PRIVATE conversations. postValue is used because the callback may
     * not run on the main thread. _refreshMode reports success or failure to the list.
     */
    public void getConversationList() {
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // A null result from the SDK still posts an empty list, so observers replace the
                // old rows instead of keeping them.
                List<Conversation> conversationList = new ArrayList<>();
                if (conversations != null) {
                    RongIM.getInstance().getCurrentUserId();
                    String robotId = FeatureConfigManager.getInstance().getApprovalRobotId();

                    for (Conversation info : conversations) {
                        // If no approval robot id is configured (null), equals is false for every
                        // target, so nothing is filtered out.
                        if (!info.getTargetId().equals(robotId)) {
                            // 去掉审批机器人会话
                            conversationList.add(info);
                        }
                    }
                }
                _conversationList.postValue(conversationList);
                _refreshMode.postValue(MODE_REFRESH_SUCCESS);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                XLog.e("ChatLatelyViewModel error %s", errorCode.getMessage());
                _refreshMode.postValue(MODE_REFRESH_FAIL);
            }
        }, Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE);
    }

    /**
     * Any type other than GROUP, which here means PRIVATE, takes the private branch.
     */
    public void updateConversation(BaseViewHolder helper, Conversation conversation) {
        if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
            updateGroupConversation(helper, conversation);
        } else {
            updatePrivateConversation(helper, conversation);
        }
    }

    private void updatePrivateConversation(BaseViewHolder helper, Conversation conversation) {
        // Row holders are reused, so each branch sets the subtitle visibility itself. The group
        // branch hides it, and this one shows it again.
        helper.setVisible(R.id.tv_sub_title, true);
        String targetId = conversation.getTargetId();

        // The file-transfer robot row uses a local icon and string, with no staff lookup.
        if (FeatureConfigManager.getInstance().getFileTransferRobotId().equals(targetId)) {
            // 文件传输助手
            helper.setImageResource(R.id.iv_portrait, R.drawable.rc_file_help);
            helper.setText(R.id.tv_title, R.string.rce_file_transfer);
            helper.setText(R.id.tv_sub_title, "");
            helper.setText(R.id.tv_content, "");
        } else {
            Disposable disposable = UserTask.getInstance().refreshStaffInfo(targetId).subscribe(staffInfo -> {
                ImageView portraitView = helper.getView(R.id.iv_portrait);
                Glide.with(portraitView)
                        .load(staffInfo.getPortraitUrl())
                        .placeholder(R.drawable.rce_default_portrait)
                        .into(portraitView);
                helper.setText(R.id.tv_title, staffInfo.getName());
                helper.setText(R.id.tv_sub_title, staffInfo.getDuty_name());
                // The department text is built from two staff fields with " | " as the separator.
                String departName = StringUtils.join(" | ", staffInfo.getVchar_p3(), staffInfo.getDepart_name());
                helper.setText(R.id.tv_content, departName);

            }, throwable -> {
                XLog.e("ChatLatelyViewModel updatePrivateConversation", throwable);
                // The error path blanks every field so a reused holder does not keep showing the
                // previous row's data.
                helper.setImageResource(R.id.iv_portrait, R.drawable.rce_default_portrait);
                helper.setText(R.id.tv_title, "");
                helper.setText(R.id.tv_sub_title, "");
                helper.setText(R.id.tv_content, "");
            });
            // The key is the holder's hashCode, tying the lookup to the row view it writes into.
            addDisposable(helper.hashCode(), disposable);
        }
    }

    private void updateGroupConversation(BaseViewHolder helper, Conversation conversation) {
        helper.setGone(R.id.tv_sub_title, true);

        Disposable disposable = GroupTask.getInstance().refreshGroupInfo(conversation.getTargetId()).subscribe(groupInfo -> {
            ImageView portraitView = helper.getView(R.id.iv_portrait);
            Glide.with(portraitView)
                    .load(groupInfo.getPortraitUrl())
                    .placeholder(R.drawable.rce_default_group_portrait)
                    .into(portraitView);
            helper.setText(R.id.tv_title, groupInfo.getName());
            // The member count is formatted into the rce_member_count string resource.
            String memberCount = getApplication().getString(R.string.rce_member_count, groupInfo.getMemberCnt());
            helper.setText(R.id.tv_content, memberCount);
        }, throwable -> {
            XLog.e("ChatLatelyViewModel updateGroupConversation", throwable);
            helper.setImageResource(R.id.iv_portrait, R.drawable.rce_default_group_portrait);
            helper.setText(R.id.tv_title, "");
            helper.setText(R.id.tv_content, "");
        });

        addDisposable(helper.hashCode(), disposable);
    }

    /**
     * A tap outside share mode, or with neither a URI nor a non-empty link, does nothing.
     */
    public void onChatItemClick(Conversation conversation) {
        if (from == ChatLatelyFragment.FROM_SHARE) {
            if (shareUri != null) {
                shareImageOrVideo(conversation, shareUri);
            } else if (!TextUtils.isEmpty(link)) {
                shareLink(conversation, link);
            }
        }
    }

    /**
     * Copies the shared content into externalCacheDir/share, naming the file by the MD5 of the URI
     * string, so sharing the same URI again rewrites the same file. It then builds a message from
     * the MIME type and hands it to sendMediaMessage on the main thread.
     */
    private void shareImageOrVideo(Conversation conversation, Uri uri) {
        addDisposable(Observable.just(conversation)
                .subscribeOn(Schedulers.io())
                .map(item -> {
                    String path = getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + "share";
                    String md5 = Md5Util.md5(uri.toString());
                    File imageFile = new File(path, md5);
                    File parentFile = imageFile.getParentFile();
                    if (parentFile != null && !parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    FileUtils.copyFile(getApplication(), uri, imageFile.getAbsolutePath());
                    // The message type is chosen from the content resolver's MIME type; a file
                    // URI, which has none, is typed by its name's extension.
                    String mime = getApplication().getContentResolver().getType(uri);
                    if (mime == null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                        mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(Locale.ROOT));
                    }
                    // A MIME type other than GIF, JPEG, PNG or MP4 leaves message null. RxJava 2
                    // rejects a null from map with a NullPointerException, so unsupported files
                    // end in the "share failed" toast.
                    Message message = null;
                    if ("image/gif".equalsIgnoreCase(mime)) {
                        GIFMessage imageMessage = GIFMessage.obtain(Uri.fromFile(imageFile));
                        message = Message.obtain(conversation.getTargetId(), conversation.getConversationType(), imageMessage);
                    } else if ("image/jpeg".equalsIgnoreCase(mime) || "image/png".equalsIgnoreCase(mime)) {
                        ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(imageFile));
                        message = Message.obtain(conversation.getTargetId(), conversation.getConversationType(), imageMessage);
                    } else if ("video/mp4".equalsIgnoreCase(mime)) {

                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        int duration;
                        try {
                            retriever.setDataSource(imageFile.getAbsolutePath());
                            String extractDuration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                            // The duration metadata is in milliseconds and is truncated to whole
                            // seconds. For example, "12850" becomes 12. Missing metadata makes
                            // parseInt throw, which sends the flow to the error handler.
                            duration = Integer.parseInt(extractDuration) / 1000;
                        } finally {
                            // The retriever is released in finally, so its resources are freed
                            // even when parsing fails.
                            retriever.release();
                        }
                        XLog.i("ChatLatelyViewModel duration %d", duration);

                        SightMessage imageMessage = SightMessage.obtain(Uri.fromFile(imageFile), duration);
                        message = Message.obtain(conversation.getTargetId(), conversation.getConversationType(), imageMessage);
                    }
                    return message;
                }).observeOn(
                        AndroidSchedulers.mainThread()
                ).doOnSubscribe(disposable -> {
                    // The loading indicator turns on as soon as the chain is subscribed, before
                    // the copy starts.
                    mLoadingStatus.postValue(true);
                }).subscribe(message -> {
                    // Loading is not cleared here; the send callbacks clear it.
                    sendMediaMessage(message);
                }, throwable -> {
                    // Any failure in copying, typing or building the message clears the loading
                    // indicator and shows a toast.
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }

    /**
     * Downloads the page for link, extracts preview data from its HTML, and sends a rich-content
     * message that carries the original link. With no observeOn, the success and error handlers
     * run on the io thread; they touch LiveData only through postValue.
     */
    private void shareLink(Conversation conversation, String link) {
        addDisposable(Observable.just(link).subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                    mLoadingStatus.postValue(true);
                })
                .map(url -> {
                    // A new client is built for each share, with default settings.
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(url)
                            .build();
                    Response response = client.newCall(request).execute();
                    // A non-2xx response is closed and turned into an exception carrying its
                    // status message, which leads to the failure toast.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new Exception(response.message());
                    }
                    ResponseBody body = response.body();
                    if (body == null) {
                        throw new Exception("body is null");
                    }
                    // string() reads the whole body into memory.
                    String html = body.string();
                    // The page URL is passed alongside the HTML. The map returned is read by the
                    // keys "title", "description" and "image", and a missing key passes null into
                    // the message.
                    return HtmlUtils.getLinkData(new URL(url), html);
                }).subscribe(map -> {
                    RichContentMessage message = RichContentMessage.obtain(
                            map.get("title"),
                            map.get("description"),
                            map.get("image"),
                            link);
                    sendRichContentMessage(conversation.getTargetId(), conversation.getConversationType(), message);
                }, throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }


    /**
     * On success it clears loading, shows a toast and posts mFinishStatus so the screen can close.
     * On error it clears loading and shows a toast but does not finish, so another conversation
     * can be picked.
     */
    private void sendRichContentMessage(String targetId, Conversation.ConversationType type, RichContentMessage message) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, type, message), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort("分享成功");
                mFinishStatus.postValue(true);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                mLoadingStatus.postValue(false);
                XLog.e("ChatLatelyViewModel sendMediaMessage %s", errorCode.getMessage());
                ToastUtils.showShort("分享失败");
            }
        });
    }


    /**
     * Handles the send the same way as sendRichContentMessage, plus a cancel that only clears
     * loading. Upload progress is ignored.
     */
    private void sendMediaMessage(Message message) {
        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {

            @Override
            public void onProgress(Message message, int i) {

            }

            @Override
            public void onCanceled(Message message) {
                mLoadingStatus.postValue(false);
            }

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort("分享成功");
                mFinishStatus.postValue(true);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                mLoadingStatus.postValue(false);
                XLog.e("ChatLatelyViewModel sendMediaMessage %s", errorCode.getMessage());
                ToastUtils.showShort("分享失败");
            }
        });
    }
}
