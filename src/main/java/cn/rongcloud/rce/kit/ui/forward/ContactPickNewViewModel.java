/*
 * Builds the contact-picker screens from the routed contacts service and, when the screen was
 * opened to share outside content, sends that content to the conversation the user taps. initData
 * must run first: it stores the bundle's from value and either a stream URI or the first web link
 * found in the shared text. onChatItemClick then takes one of two paths on an IO thread: copying
 * and typing a media file, or fetching a page's preview data. The two send helpers then report the
 * outcome through mLoadingStatus, mFinishStatus, toasts and a ForwardShareEvent.
 */
package cn.rongcloud.rce.kit.ui.forward;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.HtmlUtils;
import com.valnovik.common.util.Md5Util;
import com.valnovik.component.router.contacts.ContactsService;
import com.valnovik.component.rxbus.RxBus;

import io.reactivex.Observable;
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
import java.util.Locale;
import java.util.regex.Matcher;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ContactPickNewViewModel extends BaseViewModel {
    /**
     * Resolved through the router once per view model; each fragment getter checks it for null and
     * returns null when it is absent.
     */
    private final ContactsService contactsService = (ContactsService) ARouter.getInstance().build("/contacts/ContactsService").navigation();
    /**
     * Set only by initData; sharing runs only when it equals 3, so without a from key it stays 0
     * and chat clicks do nothing.
     */
    private int from;
    /**
     * Stream to share; when present it takes precedence over link in both initData and
     * onChatItemClick.
     */
    private Uri shareUri;
    private String link;

    public ContactPickNewViewModel(Application application) {
        super(application);
    }

    /**
     * Returns null when the contacts service could not be resolved, so callers must handle a
     * missing fragment.
     */
    public Fragment getContactsFunctionFragment(int type, String forwardFrom, int maxSelecteCount) {
        if (contactsService != null) {
            return contactsService.getContactsFunctionFragment(type, forwardFrom,
                    maxSelecteCount);
        }
        return null;
    }

    public Fragment getContactsStarFragment(int type) {
        if (contactsService != null) {
            // The star and member fragments pass the same PICK_KEY that ContactsMultiPickManager
            // uses for its pick service.
            return contactsService.getContactsStarFragment(type, ContactsMultiPickManager.PICK_KEY);
        }
        return null;
    }

    public Fragment getContactsMembersFragment(String groupId, int maxSelecteCount, boolean canAddOrSelfDelete) {
        if (contactsService != null) {
            return contactsService.getContactsMembersFragment(groupId, maxSelecteCount, canAddOrSelfDelete, ContactsMultiPickManager.PICK_KEY);
        }
        return null;
    }

    public void initData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        // Logs only whether the three keys are present, not their values.
        Log.d("zzz", "shareUri=" + bundle.containsKey("from")
                + "," + bundle.containsKey(Intent.EXTRA_STREAM)
                + "," + bundle.containsKey(Intent.EXTRA_TEXT)
        );

        if (bundle != null && bundle.containsKey("from")) {
            from = bundle.getInt("from");
            if (from == 3) {
                if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                    // If EXTRA_STREAM is present the text branch is skipped, even when the
                    // parcelable turns out to be null.
                    shareUri = bundle.getParcelable(Intent.EXTRA_STREAM);
                } else if (bundle.containsKey(Intent.EXTRA_TEXT)) {
                    CharSequence text = bundle.getCharSequence(Intent.EXTRA_TEXT);
                    Matcher matcher = Patterns.WEB_URL.matcher(text);
                    if (matcher.find()) {
                        link = matcher.group(0);
                        if (!link.regionMatches(true, 0, "http://", 0, 7)
                                && !link.regionMatches(true, 0, "https://", 0, 8)) {
                            link = "http://" + link;
                        }
                    }
                }
            }
        }

    }

    /**
     * id and conversationType name the target; conversationType is used as an index into
     * ConversationType.values(), so it must be a valid ordinal.
     */
    public void onChatItemClick(String id, int conversationType) {
        if (from == 3) {
            if (shareUri != null) {
                shareImageOrVideo(id, conversationType, shareUri);
            } else if (!TextUtils.isEmpty(link)) {
                shareLink(id, conversationType, link);
            }
        }
    }

    /**
     * Copies the shared stream into a cache folder on an IO thread, turns it into a GIF, image or
     * sight message by MIME type, then sends it from the main thread; any throw inside map reaches
     * the error lambda, which clears loading and shows a toast.
     */
    private void shareImageOrVideo(String id, int conversationType, Uri uri) {
        addDisposable(Observable.just(id)
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    // Throwing here sends the chain to the error handler before anything is
                    // copied.
                    if (!isShareableUri(uri)) {
                        throw new IllegalArgumentException("unsupported uri");
                    }
                    String dir = getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + "share";
                    // The cache name is the MD5 of the URI string, so sharing the same URI twice
                    // writes to the same file.
                    File file = new File(dir, Md5Util.md5(uri.toString()));
                    File dest = file.getParentFile();
                    if (dest != null && !dest.exists()) {
                        dest.mkdirs();
                    }
                    FileUtils.copyFile(getApplication(), uri, file.getAbsolutePath());
                    String mimeType = getApplication().getContentResolver().getType(uri);
                    if (mimeType == null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(Locale.ROOT));
                    }
                    // Only gif, jpeg, png and mp4 are handled; any other or null type returns
                    // null, which RxJava 2 does not accept from map, so the error handler runs.
                    if ("image/gif".equalsIgnoreCase(mimeType)) {
                        GIFMessage message = GIFMessage.obtain(Uri.fromFile(file));
                        return Message.obtain(id, Conversation.ConversationType.values()[conversationType], message);
                    } else if ("image/jpeg".equalsIgnoreCase(mimeType)
                            || "image/png".equalsIgnoreCase(mimeType)) {
                        ImageMessage message = ImageMessage.obtain(Uri.fromFile(file));
                        return Message.obtain(id, Conversation.ConversationType.values()[conversationType], message);
                    } else if ("video/mp4".equalsIgnoreCase(mimeType)) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        int duration;
                        try {
                            retriever.setDataSource(file.getAbsolutePath());
                            // The duration metadata is in milliseconds and integer division
                            // truncates, e.g. 12500 becomes 12 seconds; the finally block releases
                            // the retriever even if parsing throws.
                            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                        } finally {
                            retriever.release();
                        }
                        XLog.i("ContactPickNewViewModel duration %d", duration);
                        SightMessage message = SightMessage.obtain(Uri.fromFile(file), duration);
                        return Message.obtain(id, Conversation.ConversationType.values()[conversationType], message);
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .subscribe(message -> {
                    // Loading stays on until the send callback clears it.
                    sendMediaMessage(message);
                }, throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }

    /**
     * Decides whether a URI may be read for sharing: content URIs served by this app's own
     * provider, and file URIs inside the app's data directory or its external storage folder, are
     * refused; every other scheme passes.
     */
    private boolean isShareableUri(Uri uri) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            String authority = uri.getAuthority();
            if (authority == null) {
                return false;
            }
            ProviderInfo info = getApplication().getPackageManager().resolveContentProvider(authority, 0);
            // An authority that resolves to no provider is allowed; only a provider owned by this
            // package is refused.
            return info == null || !getApplication().getPackageName().equals(info.packageName);
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            if (uri.getPath() == null) {
                return false;
            }
            try {
                String path = new File(uri.getPath()).getCanonicalPath();
                File externalCache = getApplication().getExternalCacheDir();
                File[] appDirs = {new File(getApplication().getApplicationInfo().dataDir),
                        externalCache != null ? externalCache.getParentFile() : null};
                for (File appDir : appDirs) {
                    if (appDir == null) {
                        continue;
                    }
                    String base = appDir.getCanonicalPath();
                    // Appending the separator stops a sibling such as /data/data/pkg2 from
                    // matching the base /data/data/pkg.
                    if (path.equals(base) || path.startsWith(base + File.separator)) {
                        return false;
                    }
                }
            } catch (IOException e) {
                // If a canonical path cannot be computed, the URI is refused.
                return false;
            }
        }
        return true;
    }

    /**
     * Downloads the page at source on an IO thread, extracts its preview data through
     * HtmlUtils.getLinkData, and sends title, description and image together with the original
     * link as a rich-content message.
     */
    private void shareLink(String id, int conversationType, String source) {
        addDisposable(Observable.just(source)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .map(s -> {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(s)
                            .build();
                    // execute blocks until the response arrives, which is why the chain subscribes
                    // on the io scheduler.
                    final Response response = client.newCall(request).execute();
                    // A non-2xx response is closed and turned into an error carrying the status
                    // message.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new Exception(response.message());
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string reads the whole page into memory and closes the body.
                        return HtmlUtils.getLinkData(new URL(s), body.string());
                    } else {
                        throw new Exception("body is null");
                    }
                })
                .subscribe(data -> {
                    // The message link is the original source string, not the URL of the page that
                    // was fetched.
                    RichContentMessage message = RichContentMessage.obtain(data.get("title"), data.get("description"), data.get("image"), source);
                    sendRichContentMessage(id, Conversation.ConversationType.values()[conversationType], message);
                }, throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }

    /**
     * Sends a prepared media message; on success it clears loading, signals the screen through
     * mFinishStatus and posts a ForwardShareEvent with the sent message's target and type on
     * RxBus.
     */
    private void sendMediaMessage(Message message) {
        RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
            @Override
            public void onAttached(Message message1) {

            }

            @Override
            public void onSuccess(Message message1) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort("分享成功");
                mFinishStatus.postValue(true);
                ForwardShareEvent event = new ForwardShareEvent();
                event.status = true;
                event.targetId = message1.getTargetId();
                event.conversationType = message1.getConversationType();
                RxBus.getDefault().post(event);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                mLoadingStatus.postValue(false);
                XLog.e("ChatLatelyViewModel sendMediaMessage %s", errorCode.getMessage());
                ToastUtils.showShort("分享失败");
            }

            @Override
            public void onCanceled(Message message) {
                // Cancellation only clears loading, with no toast and no event.
                mLoadingStatus.postValue(false);
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    /**
     * Wraps the rich-content message for the given target and applies the same success and error
     * handling as sendMediaMessage.
     */
    private void sendRichContentMessage(String id, Conversation.ConversationType type, RichContentMessage message) {
        RongIM.getInstance().sendMessage(Message.obtain(id, type, message), null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message1) {

            }

            @Override
            public void onSuccess(Message message1) {
                mLoadingStatus.postValue(false);
                ToastUtils.showShort("分享成功");
                mFinishStatus.postValue(true);
                ForwardShareEvent event = new ForwardShareEvent();
                event.status = true;
                event.targetId = message1.getTargetId();
                event.conversationType = message1.getConversationType();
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
