/*
 * Lets the user pick one of their favourite groups and sends content shared in from another app to
 * it. initData reads the launching extras into from, shareUri or link. onChatItemClick later uses
 * those fields to pick a path. A media URI is copied into a cache file and sent as a GIF, image or
 * sight message. A web link is fetched and sent as a rich-content message with the page's title,
 * description and image. getMyGroupList fills the group list LiveData on its own; each send path
 * raises the inherited loading flag, clears it on failure or in the send callback, and on success
 * also posts the finish flag and a ForwardShareEvent on RxBus.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.FavGroupInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.HtmlUtils;
import com.valnovik.common.util.Md5Util;
import com.valnovik.component.rxbus.RxBus;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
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
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ContactGroupNewViewModel extends BaseViewModel {
    /**
     * Launch mode read by initData; only the value 3 (sharing from another app) makes
     * onChatItemClick act, and it stays 0 if initData has not run.
     */
    private int from;
    /**
     * Shared media URI; when set, it takes precedence over link in onChatItemClick.
     */
    private Uri shareUri;
    /**
     * Web URL pulled from shared text; once set it always carries a scheme.
     */
    private String link;

    public ContactGroupNewViewModel(@NonNull Application application){
        super(application);
    }

    private final MutableLiveData<List<FavGroupInfo>>  _myGroupList = new MutableLiveData<>();
    public final LiveData<List<FavGroupInfo>> myGroupList = _myGroupList;

    /**
     * Emits the database copy first, when there is one, so the list can show before the server
     * answers; the server result then replaces it and completes the stream. A server failure after
     * a database emission leaves the database list shown and only prints the error.
     */
    public void getMyGroupList(){
        addDisposable(Observable.create((ObservableEmitter<List<FavGroupInfo>> emitter) -> {
            List<FavGroupInfo> groupList = GroupTask.getInstance().getFavGroupListFromDb();
            if (groupList != null) {
                emitter.onNext(groupList);
            }
            GroupTask.getInstance().getFavGroupsFromServer(null, new Callback<List<FavGroupInfo>>() {
                @Override
                public void onSuccess(List<FavGroupInfo> data) {
                    emitter.onNext(data);
                    emitter.onComplete();
                }

                @Override
                public void onFail(RceErrorCode errorCode) {
                    emitter.onError(new Exception(errorCode.getMessage()));
                }
            });
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_myGroupList::setValue, Throwable::printStackTrace));
    }

    /**
     * Must run before onChatItemClick, since that method only reads the fields set here. A stream
     * attachment takes precedence, and the text is only scanned when no EXTRA_STREAM key is
     * present.
     */
    public void initData(Bundle extras) {
        if (extras != null && extras.containsKey("from")) {
            from = extras.getInt("from");
            // 3: sharing content from another app into a group
            if(from == 3){
                if(extras.containsKey(Intent.EXTRA_STREAM)){
                    shareUri= extras.getParcelable(Intent.EXTRA_STREAM);
                }else if(extras.containsKey(Intent.EXTRA_TEXT)){
                    CharSequence sharedText = extras.getCharSequence(Intent.EXTRA_TEXT);
                    Pattern p = Patterns.WEB_URL;
                    Matcher m = p.matcher(sharedText);
                    // Only the first URL-like match in the text is kept; text with no match leaves
                    // link null, so a later click sends nothing.
                    if (m.find()){
                        link =  m.group(0);
                        if (!link.matches("(?s)[a-zA-Z][a-zA-Z0-9+.-]*://.*")) {
                            link = "http://" + link;
                        }
                    }
                }


            }
        }
    }

    /**
     * Does nothing unless from is 3, and nothing when initData found neither a URI nor a link.
     */
    public void onChatItemClick(FavGroupInfo favGroup) {
        if(from == 3){
            if (shareUri != null) {
                shareImageOrVideo(favGroup, shareUri);
            }  else if (!TextUtils.isEmpty(link)) {
                shareLink(favGroup, link);
            }
        }
    }

    /**
     * Copies the file and builds the message on an IO thread, then sends on the main thread
     * through sendMediaMessage; any exception thrown inside map reaches the error handler, which
     * clears loading and shows a failure toast.
     */
    private void shareImageOrVideo(FavGroupInfo favGroup, Uri shareUri) {
        addDisposable(Observable.just(favGroup)
                .subscribeOn(Schedulers.io())
                .map(lChat -> {
                    // file: URIs pointing into this app's own data directory are refused, so
                    // shared input cannot make the app copy and send its private files.
                    if (isAppDataFile(shareUri)) {
                        throw new Exception("unsupported share uri");
                    }
                    String shareDir = getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + "share";
                    // The cache file is named by the MD5 of the URI string, so sharing the same
                    // URI again overwrites the same file instead of adding another copy.
                    File shareFile = new File(shareDir, Md5Util.md5(shareUri.toString()));
                    File parentDir = shareFile.getParentFile();
                    if (parentDir != null && !parentDir.exists()) {
                        parentDir.mkdirs();
                    }


                    FileUtils.copyFile(getApplication(), shareUri, shareFile.getAbsolutePath());
                    String type = getApplication().getContentResolver().getType(shareUri);
                    // Content providers report a type, but plain file URIs may not, so the type
                    // falls back to the lowercased file extension; for example a path ending in
                    // .PNG goes through png to image/png.
                    if (type == null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(shareUri.getScheme())) {
                        type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(shareUri.toString()).toLowerCase(Locale.ROOT));
                    }
                    // Types other than GIF, JPEG, PNG and MP4 leave message null; RxJava's map
                    // does not accept null, so that case ends in the error handler with the
                    // failure toast.
                    Message message = null;
                    if ("image/gif".equalsIgnoreCase(type)) {
                        GIFMessage gifMessage = GIFMessage.obtain(Uri.fromFile(shareFile));
                        message = Message.obtain(lChat.getId(), Conversation.ConversationType.GROUP, gifMessage);
                    } else if ("image/jpeg".equalsIgnoreCase(type) || "image/png".equalsIgnoreCase(type)) {
                        ImageMessage imageMessage = ImageMessage.obtain(Uri.fromFile(shareFile));
                        message = Message.obtain(lChat.getId(), Conversation.ConversationType.GROUP, imageMessage);
                    } else if ("video/mp4".equalsIgnoreCase(type)) {
                        MediaMetadataRetriever retr = new MediaMetadataRetriever();
                        String time;
                        // The retriever is released in finally, so it is freed even when the file
                        // cannot be read as video.
                        try {
                            retr.setDataSource(shareFile.getAbsolutePath());
                            time = retr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                        } finally {
                            retr.release();
                        }
                        // Duration metadata is in milliseconds, and integer division gives whole
                        // seconds; for example 12345 ms becomes 12.
                        int duration = Integer.parseInt(time) / 1000;
                        XLog.i("ContactGroupNewViewModel duration %d", duration);
                        SightMessage sightMessage = SightMessage.obtain(Uri.fromFile(shareFile), duration);
                        message = Message.obtain(lChat.getId(), Conversation.ConversationType.GROUP, sightMessage);
                    }
                    return message;
                }).observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> {
                    mLoadingStatus.postValue(true);
                })
                .subscribe(this::sendMediaMessage, throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }

    /**
     * Only file: URIs can count, so content and other schemes return false, and a file URI with no
     * path is treated as app data and rejected. Both paths are canonicalised so that .. segments
     * and symbolic links resolve before comparing. The separator suffix keeps a sibling directory
     * whose name merely begins with the data directory's name from matching.
     */
    private boolean isAppDataFile(Uri uri) throws IOException {
        if (!ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
            return false;
        }
        String path = uri.getPath();
        if (path == null) {
            return true;
        }
        String filePath = new File(path).getCanonicalPath();
        String dataDir = new File(getApplication().getApplicationInfo().dataDir).getCanonicalPath();
        return filePath.equals(dataDir) || filePath.startsWith(dataDir + File.separator);
    }

    /**
     * Fetches the page on an IO thread and turns its HTML into title, description and image
     * entries. There is no observeOn, so the success handler, and with it sendRichContentMessage,
     * runs on the IO thread; this is why loading changes use postValue.
     */
    private void shareLink(FavGroupInfo favGroup, String link) {
        addDisposable(Observable.just(link)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> {
                            mLoadingStatus.postValue(true);
                        }
                ).map(s -> {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder().url(s).build();
                    Call call = client.newCall(request);
                    Response response = call.execute();
                    // A non-2xx response is closed, and its status message becomes the error
                    // passed to the failure handler.
                    if (response.isSuccessful()) {
                        ResponseBody body = response.body();
                        if (body == null) {
                            throw new Exception("body is null");
                        }
                        return HtmlUtils.getLinkData(new URL(s), body.string());
                    } else {
                        response.close();
                        throw new Exception(response.message());
                    }
                })
                .subscribe(data -> {
                    // The message keeps the original shared link as its URL, whatever page data
                    // was found.
                    RichContentMessage richContentMessage = RichContentMessage.obtain(data.get("title"),
                            data.get("description"),
                            data.get("image"),
                            link);
                    sendRichContentMessage(favGroup.getId(), Conversation.ConversationType.GROUP, richContentMessage);
                }, throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }

    /**
     * The IM library sends the media and reports back through this callback. Loading is cleared on
     * success, cancel and error, but only success finishes the screen and broadcasts the event.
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
                // The event carries the group id and conversation type of the sent message,
                // telling subscribers which conversation received the share.
                ForwardShareEvent event = new ForwardShareEvent();
                event.status = true;
                event.targetId = message.getTargetId();
                event.conversationType = message.getConversationType();
                RxBus.getDefault().post(event);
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
     * Handles completion the same way as sendMediaMessage, for a plain message that has no upload
     * progress or cancel step.
     */
    private void sendRichContentMessage(String targetId, Conversation.ConversationType conversationType, RichContentMessage richContentMessage) {
        RongIM.getInstance().sendMessage(Message.obtain(targetId, conversationType, richContentMessage), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort("分享成功");
                mFinishStatus.postValue(true);
                ForwardShareEvent event = new ForwardShareEvent();
                event.status = true;
                event.targetId = message.getTargetId();
                event.conversationType = message.getConversationType();
                RxBus.getDefault().post(event);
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
