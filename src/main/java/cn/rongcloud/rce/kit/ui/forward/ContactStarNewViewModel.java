/*
 * Serves the starred-contacts list: it loads the starred contacts into starContactList, fills each
 * list row in two passes, and runs the same outside-share flow as the pick view model. Each row is
 * first bound synchronously from the FavContactInfo and the pick state, then completed when the
 * full staff record arrives. That record is also written back onto the item as staffInfo and
 * mobile. Sharing needs initData before onChatItemClick; the target comes from a
 * RecentContactModel, and results are reported through mLoadingStatus, mFinishStatus, toasts and a
 * ForwardShareEvent.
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
import android.widget.ImageView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.FavContactInfo;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.HtmlUtils;
import com.valnovik.base.util.StringUtils;
import com.valnovik.common.util.Md5Util;
import com.valnovik.component.rxbus.RxBus;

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
import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ContactStarNewViewModel extends BaseViewModel {

    /**
     * Mutable source exposed read-only as starContactList; only getStarContactList writes it.
     */
    private final MutableLiveData<List<FavContactInfo>> _starContactList = new MutableLiveData<>();
    public final LiveData<List<FavContactInfo>> starContactList = _starContactList;

    /**
     * Set only by initData; sharing runs only when it equals 3, so without a from key clicks do
     * nothing.
     */
    private int from;
    /**
     * Stream to share; it takes precedence over link.
     */
    private Uri shareUri;
    private String link;

    public ContactStarNewViewModel(Application application) {
        super(application);
    }

    /**
     * Delivers the list on the main thread with setValue; a failure is only printed, so observers
     * keep whatever value they had before.
     */
    public void getStarContactList() {
        Disposable disposable = UserTask.getInstance().getStarContactList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_starContactList::setValue, Throwable::printStackTrace);
        addDisposable(disposable);
    }

    /**
     * Binds one row; canCheck shows the checkbox, and canCall allows the call icon, mobile number
     * and chat icon. The first pass uses only local data; the staff lookup then may grey the
     * checkbox, fill portrait, duty, mobile and company text, and toggle the call and chat icons.
     */
    public void bindStarContactInfo(boolean canCheck, boolean canCall, BaseViewHolder holder, FavContactInfo info) {
        holder.setGone(R.id.iv_check, !canCheck);
        if (canCheck) {
            // Checked gives the full box, disabled or un-checkable gives the gray box, and any
            // other status gives the empty box.
            CheckStatus status = PickManager.getInstance().getStaffCheckStatus(info.getId());
            int checkRes;
            if (status == CheckStatus.CHECKED) {
                checkRes = R.drawable.rce_ic_checkbox_full;
            } else if (status == CheckStatus.DISABLED || status == CheckStatus.UN_CHECKABLE) {
                checkRes = R.drawable.rce_ic_checkbox_full_gray;
            } else {
                checkRes = R.drawable.rce_ic_checkbox_none;
            }
            holder.setImageResource(R.id.iv_check, checkRes);
        }

        // The chat icon starts hidden, and only the staff lookup can show it again.
        holder.setGone(R.id.iv_chat, true);
        if (canCall) {
            holder.setVisible(R.id.iv_call, true);
        } else {
            holder.setGone(R.id.iv_call, true);
        }
        holder.setText(R.id.tv_title, info.getName());
        // The staff record arrives asynchronously; its disposable is registered under the holder's
        // hash code.
        Disposable disposable = UserTask.getInstance().getFullStaffInfo(info.getId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(staffInfo -> {
                    // Binding changes the list item itself, storing the full record and the mobile
                    // number on it.
                    info.staffInfo = staffInfo;
                    // An inactive staff member gets the gray box even if the pick state had marked
                    // the row checked.
                    if (canCheck && !staffInfo.isActive()) {
                        holder.setImageResource(R.id.iv_check, R.drawable.rce_ic_checkbox_full_gray);
                    }
                    ImageView portraitView = holder.getView(R.id.iv_portrait);
                    Glide.with(portraitView).load(staffInfo.getPortraitUrl())
                            .placeholder(R.drawable.rce_default_portrait).into(portraitView);
                    holder.setText(R.id.tv_duty, staffInfo.getDuty_name());
                    info.mobile = staffInfo.getMobile();
                    // With a mobile number the number is shown and the call icon follows the
                    // executive flag; without one, both the number and the call icon are hidden
                    // regardless of canCall.
                    if (!TextUtils.isEmpty(staffInfo.getMobile())) {
                        holder.setText(R.id.tv_mobile, staffInfo.getShowMobile());
                        if (canCall) {
                            holder.setVisible(R.id.tv_mobile, true);
                            holder.setVisible(R.id.iv_call, !staffInfo.isExecutive());
                        }
                    } else {
                        holder.setGone(R.id.tv_mobile, true);
                        holder.setVisible(R.id.iv_call, false);
                    }
                    // Company and department are joined with " | " into one line.
                    holder.setText(R.id.tv_company_and_department, StringUtils.join(" | ", staffInfo.getVchar_p3(), staffInfo.getDepart_name()));
                    // The chat icon appears only for non-executives when calls are allowed, and is
                    // enabled only for active staff.
                    if (canCall && !staffInfo.isExecutive()) {
                        holder.setVisible(R.id.iv_chat, true);
                        holder.setEnabled(R.id.iv_chat, staffInfo.isActive());
                    }
                    // The active-status label is shown only for inactive staff.
                    holder.setGone(R.id.tv_chat_active_status, staffInfo.isActive());
                }, throwable -> {
                    // On lookup failure the row falls back to a gray checkbox, the default
                    // portrait and blank texts, so nothing from an earlier bind of this holder
                    // remains.
                    if (canCheck) {
                        holder.setImageResource(R.id.iv_check, R.drawable.rce_ic_checkbox_full_gray);
                    }
                    holder.setImageResource(R.id.iv_portrait, R.drawable.rce_default_portrait);
                    holder.setText(R.id.tv_duty, "");
                    holder.setText(R.id.tv_mobile, "");
                    holder.setText(R.id.tv_company_and_department, "");
                    holder.setGone(R.id.tv_chat_active_status, true);
                    XLog.e("ContactStarNewViewModel bindStarContactInfo", throwable);
                });
        addDisposable(holder.hashCode(), disposable);
    }

    public void initData(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        Log.d("zzz", "shareUri=" + bundle.containsKey("from")
                + "," + bundle.containsKey(Intent.EXTRA_STREAM)
                + "," + bundle.containsKey(Intent.EXTRA_TEXT)
        );

        if (bundle != null && bundle.containsKey("from")) {
            from = bundle.getInt("from");
            if (from == 3) {
                if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                    // If EXTRA_STREAM is present the text is ignored, even when the parcelable is
                    // null.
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
     * The model supplies the target id and conversation type; the type is used as an index into
     * ConversationType.values(), so it must be a valid ordinal.
     */
    public void onChatItemClick(ContactChatAdapter.RecentContactModel model) {
        if (from == 3) {
            if (shareUri != null) {
                shareImageOrVideo(model, shareUri);
            } else if (!TextUtils.isEmpty(link)) {
                shareLink(model, link);
            }
        }
    }

    /**
     * Copies the shared stream into the share cache folder on an IO thread, builds a GIF, image or
     * sight message from its MIME type, and sends it from the main thread; any throw inside map
     * ends in the error lambda, which clears loading and shows a toast.
     */
    private void shareImageOrVideo(ContactChatAdapter.RecentContactModel model, Uri uri) {
        addDisposable(Observable.just(model)
                .subscribeOn(Schedulers.io())
                .map(s -> {
                    // A refused URI throws before anything is copied.
                    if (!isShareableUri(uri)) {
                        throw new IllegalArgumentException("unsupported uri");
                    }
                    String dir = getApplication().getExternalCacheDir().getAbsolutePath() + File.separator + "share";
                    // The cache name is the MD5 of the URI string, so repeated shares of one URI
                    // reuse the same file.
                    File file = new File(dir, Md5Util.md5(uri.toString()));
                    File dest = file.getParentFile();
                    if (dest != null && !dest.exists()) {
                        dest.mkdirs();
                    }
                    FileUtils.copyFile(getApplication(), uri, file.getAbsolutePath());
                    // The extension fallback applies only to file URIs whose resolver type is
                    // null, e.g. a.JPG gives jpg and then image/jpeg.
                    String mimeType = getApplication().getContentResolver().getType(uri);
                    if (mimeType == null && ContentResolver.SCHEME_FILE.equalsIgnoreCase(uri.getScheme())) {
                        mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(uri.toString()).toLowerCase(Locale.ROOT));
                    }
                    // Only gif, jpeg, png and mp4 produce a message; any other type returns null,
                    // which RxJava 2 rejects in map, so the error handler runs.
                    if ("image/gif".equalsIgnoreCase(mimeType)) {
                        GIFMessage message = GIFMessage.obtain(Uri.fromFile(file));
                        return Message.obtain(model.getId(), Conversation.ConversationType.values()[model.getConversationType()], message);
                    } else if ("image/jpeg".equalsIgnoreCase(mimeType)
                            || "image/png".equalsIgnoreCase(mimeType)) {
                        ImageMessage message = ImageMessage.obtain(Uri.fromFile(file));
                        return Message.obtain(model.getId(), Conversation.ConversationType.values()[model.getConversationType()], message);
                    } else if ("video/mp4".equalsIgnoreCase(mimeType)) {
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        int duration;
                        try {
                            retriever.setDataSource(file.getAbsolutePath());
                            // The duration metadata is in milliseconds and is truncated to whole
                            // seconds, e.g. 59999 becomes 59; the retriever is released even if
                            // parsing throws.
                            duration = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)) / 1000;
                        } finally {
                            retriever.release();
                        }
                        XLog.i("ContactStarNewViewModel duration %d", duration);
                        SightMessage message = SightMessage.obtain(Uri.fromFile(file), duration);
                        return Message.obtain(model.getId(), Conversation.ConversationType.values()[model.getConversationType()], message);
                    }
                    return null;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .subscribe(message -> {
                    sendMediaMessage(message);
                }, throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }

    /**
     * Refuses content URIs from this app's own provider and file URIs under the app's data
     * directory or external storage folder; any other scheme is accepted.
     */
    private boolean isShareableUri(Uri uri) {
        String scheme = uri.getScheme();
        if (ContentResolver.SCHEME_CONTENT.equalsIgnoreCase(scheme)) {
            String authority = uri.getAuthority();
            if (authority == null) {
                return false;
            }
            ProviderInfo info = getApplication().getPackageManager().resolveContentProvider(authority, 0);
            // An authority with no resolvable provider is allowed; only a provider owned by this
            // package is refused.
            return info == null || !getApplication().getPackageName().equals(info.packageName);
        }
        if (ContentResolver.SCHEME_FILE.equalsIgnoreCase(scheme)) {
            if (uri.getPath() == null) {
                return false;
            }
            try {
                // The canonical path resolves .. and symlinks, so a path that only looks external
                // cannot slip into the data directory.
                String path = new File(uri.getPath()).getCanonicalPath();
                File externalCache = getApplication().getExternalCacheDir();
                File[] appDirs = {new File(getApplication().getApplicationInfo().dataDir),
                        externalCache != null ? externalCache.getParentFile() : null};
                for (File appDir : appDirs) {
                    if (appDir == null) {
                        continue;
                    }
                    String base = appDir.getCanonicalPath();
                    // The separator suffix keeps /data/data/pkg2 from matching the base
                    // /data/data/pkg.
                    if (path.equals(base) || path.startsWith(base + File.separator)) {
                        return false;
                    }
                }
            } catch (IOException e) {
                // Canonicalisation failure refuses the URI.
                return false;
            }
        }
        return true;
    }

    /**
     * Fetches the page on an IO thread, reads preview data through HtmlUtils.getLinkData, and
     * sends it with the original link as a rich-content message to the model's target.
     */
    private void shareLink(ContactChatAdapter.RecentContactModel model, String source) {
        addDisposable(Observable.just(source)
                .subscribeOn(Schedulers.io())
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .map(s -> {
                    OkHttpClient client = new OkHttpClient();
                    Request request = new Request.Builder()
                            .url(s)
                            .build();
                    // execute blocks, which the io scheduler allows.
                    final Response response = client.newCall(request).execute();
                    // A non-2xx response is closed and surfaces as an error carrying the status
                    // message.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new Exception(response.message());
                    }
                    ResponseBody body = response.body();
                    if (body != null) {
                        // body.string reads the whole page and closes the body.
                        return HtmlUtils.getLinkData(new URL(s), body.string());
                    } else {
                        throw new Exception("body is null");
                    }
                })
                .subscribe(data -> {
                    // The message link is the original source string.
                    RichContentMessage message = RichContentMessage.obtain(data.get("title"), data.get("description"), data.get("image"), source);
                    sendRichContentMessage(model.getId(), Conversation.ConversationType.values()[model.getConversationType()], message);
                }, throwable -> {
                    mLoadingStatus.postValue(false);
                    XLog.e("ChatLatelyViewModel onChatItemClick", throwable);
                    ToastUtils.showShort("分享失败");
                }));
    }

    /**
     * On success it clears loading, signals the screen through mFinishStatus and posts a
     * ForwardShareEvent with the sent message's target and type on RxBus; on error it logs and
     * shows a toast.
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
                // Cancellation only clears loading.
                mLoadingStatus.postValue(false);
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });
    }

    /**
     * Wraps the rich-content message for the target and handles success and error as
     * sendMediaMessage does.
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
