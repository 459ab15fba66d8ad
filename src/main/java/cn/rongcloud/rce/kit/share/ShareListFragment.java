/*
 * Lets the user pick a private or group conversation and send into it an image, GIF or link that
 * arrived through an ACTION_SEND intent. onCreateView builds the list, optionally syncs
 * configuration first, then runs initIM to load conversations and initData to read the intent.
 * initData fills shared fields: the local image URI, the share type and the link preview values. A
 * list tap then opens a confirm dialog, and its OK button calls sendShareMessage, whose callbacks
 * toast the result and finish the host activity on success. Taps only do something once initData
 * has set a share type.
 */
package cn.rongcloud.rce.kit.share;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.share.linktask.Callback;
import cn.rongcloud.rce.kit.share.linktask.LinkPreviewTask;
import cn.rongcloud.rce.kit.share.model.Link;
import cn.rongcloud.rce.kit.ui.chat.ChatsFragment;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.GroupInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.PortraitUtils;
import cn.rongcloud.widget.LoadingDialog;

import com.elvishew.xlog.XLog;

import io.rong.imkit.RongIM;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Group;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.GIFMessage;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareListFragment extends Fragment {

    private static final String TAG = ShareListFragment.class.getSimpleName();
    /**
     * Both spellings are compared against the MIME type the content resolver reports, so either
     * case routes the stream to the GIF path.
     */
    public static final String GIF_TYPE_UPPER_CASE = "image/GIF";
    public static final String GIF_TYPE = "image/gif";

    /**
     * Shown when the view is created and again on each confirmed send. It is dismissed by
     * initData's stream branch, by the link preview callbacks and by every send callback.
     */
    private LoadingDialog loadingDialog;
    private Uri imgUrl;
    private LinearLayout noResultLayout;
    /**
     * Reassigned to the loaded list, so click positions index the same list object that the title
     * filter later trims.
     */
    private List<Conversation> conversationList = new ArrayList<>();
    private ShareAdapter adapter;
    /**
     * Holds a ShareType code. Its default of 0 matches no enum value, so list taps do nothing
     * until initData sets it.
     */
    private int shareType;
    /**
     * The four fields below are filled from the link preview result, except link, which holds the
     * URL found in the shared text and is the URL actually sent.
     */
    private String linkUrl;
    private String linkImage;
    private String linkTitle;
    private String description;
    private String link;
    /**
     * Registered only when IM is not yet connected; onDestroy removes it.
     */
    private IMTask.ConnectStateObserver connectStateObserver;

    /**
     * Shows the loading dialog, then runs initIM and initData at once, or after a configuration
     * sync when ChatsFragment.isCreate is false. It also wires list taps to the dialog for the
     * current share type.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_fragment_conversation_list_extension, container, false);
        noResultLayout = (LinearLayout) view.findViewById(R.id.rc_conversation_list_empty_layout);
        loadingDialog = LoadingDialog.create(getActivity());
        loadingDialog.show();
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rce_share_rv);
        // The adapter gets the initial empty list; real data arrives later through refresh calls
        // from initIMConversationListView.
        adapter = new ShareAdapter(conversationList, getActivity());
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        XLog.i("%s isCreate %b: ", TAG, ChatsFragment.isCreate);
        // When the chat screen has not been created in this process, configuration is synced
        // first. On failure only a toast is shown, so neither the conversation list nor the shared
        // data is loaded.
        if (!ChatsFragment.isCreate) {
            TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {
                @Override
                public void onFailSyncConfig(RceErrorCode code) {
                    XLog.e(TAG + " Retrieving feature configurations fails.");
                    ToastUtil.showToast("获取配置失败，请稍后重试");
                }

                @Override
                public void onSuccessSyncConfig() {
                    XLog.i(TAG + " onSuccessSyncConfig: ");
                    // Portrait helpers are initialised before the list is loaded, because the
                    // loaded conversations are given portrait URLs.
                    PortraitUtils.init(getContext());
                    initIM();
                    initData();
                }
            });
        } else {
            initIM();
            initData();
        }

        // The three checks compare distinct codes, so at most one dialog opens per tap. With
        // shareType still 0 none opens.
        adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View convertView, int position) {
                if (ShareType.IMG.getShareType() == shareType) {
                    shareImg(position, ShareType.IMG);
                }
                if (ShareType.GIF.getShareType() == shareType) {
                    shareImg(position, ShareType.GIF);
                }
                if (ShareType.LINK.getShareType() == shareType) {
                    shareLink(position);
                }
            }

            @Override
            public void onItemLongClick(View convertView, int position) {

            }
        });
        return view;
    }


    /**
     * When connected, the list loads immediately. Otherwise a cached login is started, a load is
     * attempted anyway, and an observer reloads the list each time the state becomes CONNECTED.
     */
    private void initIM() {
        XLog.i(TAG + " initIM");
        if (RongIMClient.getInstance().getCurrentConnectionStatus() ==
                RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            initIMConversationListView();
            XLog.i(TAG + " CONNECTED");
        } else {
            XLog.i(TAG + " NOT CONNECTED");
            AuthTask.getInstance().loginWithCache();
            initIMConversationListView();
            initListener();
        }
    }


    /**
     * Reads the launching intent. A stream extra is copied to local storage and typed as GIF or
     * image; a text extra has its first web URL extracted and previewed. Nothing happens for other
     * actions or when there are no extras.
     */
    private void initData() {
        XLog.i(TAG + " initData");
        if (getActivity() != null) {
            Intent intent = getActivity().getIntent();
            Bundle bundle = intent.getExtras();
            String action = intent.getAction();
            ContentResolver cr = getActivity().getContentResolver();


            // Both extras are checked independently. If an intent carries a stream and a text, the
            // text branch runs second and leaves shareType as LINK.
            if (Intent.ACTION_SEND.equals(action) && bundle != null) {
                if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                    imgUrl = bundle.getParcelable(Intent.EXTRA_STREAM);
                    // The type comes from the content resolver, not from the intent, and decides
                    // between the GIF and the bitmap copy.
                    String type = cr.getType(imgUrl);
                    Bitmap share = null;
                    try {
                        InputStream inputStream = cr.openInputStream(imgUrl);
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // The stream is decoded in both branches, but the bitmap is only passed on
                        // in the non-GIF branch, where it is saved to a local file.
                        share = BitmapFactory.decodeStream(inputStream, null, options);
                        // A GIF is copied byte for byte rather than through the bitmap, so its
                        // frames are kept.
                        if (GIF_TYPE.equals(type) || ShareListFragment.GIF_TYPE_UPPER_CASE.equals(type)) {
                            imgUrl = Uri.parse("file://" + FileUtils.saveGifCopyToDisk(getContext(),
                                    imgUrl.toString()));
                            shareType = ShareType.GIF.getShareType();
                        } else {
                            imgUrl = Uri.parse("file://" + FileUtils.saveBitmapToLocal(getContext(),
                                    share, imgUrl.toString()));
                            shareType = ShareType.IMG.getShareType();
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    // Dismissed after the copy whether or not opening the stream failed. On
                    // failure imgUrl keeps the content URI, and shareType keeps any earlier value.
                    loadingDialog.dismiss();
                }
                // shareType is set to LINK before any URL is found, so link taps work even if the
                // text holds no match. In that case link keeps its previous value.
                if (bundle.containsKey(Intent.EXTRA_TEXT)) {
                    shareType = ShareType.LINK.getShareType();
                    CharSequence url = bundle.getCharSequence(Intent.EXTRA_TEXT);
                    Pattern pattern = Patterns.WEB_URL;

                    // A text extra that is null matches nothing, like a text without a link.
                    Matcher matcher = pattern.matcher(url == null ? "" : url);
                    if (matcher.find()) {
                        link = matcher.group(0);
                    }
                    // link preview
                    LinkPreviewTask linkPreviewTask = new LinkPreviewTask(getActivity(), link, new Callback() {
                        // Each outcome dismisses the loading dialog; without a preview the
                        // title, description and image stay empty.
                        @Override
                        public void onSuccess(Link link) {
                            // The parameter named link shadows the field, so these reads come from
                            // the preview result; the field keeps the matched URL.
                            linkImage = link.getImage();
                            description = link.getDescription();
                            linkTitle = link.getTitle();
                            linkUrl = link.getUrl();
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onFailed() {
                            loadingDialog.dismiss();
                        }

                        @Override
                        public void onMalformedUrl() {
                            loadingDialog.dismiss();
                        }
                    });
                    // The preview completes asynchronously. A tap before it finishes shows a
                    // dialog with empty title, URL and image.
                    linkPreviewTask.start();
                }
            }
        }
    }

    /**
     * The ShareType parameter shadows the int field of the same name and is passed straight to
     * sendShareMessage.
     */
    private void shareImg(int position, ShareType shareType) {

        final Dialog imgDialog = new Dialog(requireActivity());
        imgDialog.setContentView(R.layout.rce_share_img_dialog);
        // Not cancelable, so only the two buttons close the dialog.
        imgDialog.setCancelable(false);
        ImageView shareImage = (ImageView) imgDialog.findViewById(R.id.share_image);
        shareImage.setImageURI(imgUrl);
        Button okBtn = (Button) imgDialog.findViewById(R.id.share_ok);
        Button cancelBtn = (Button) imgDialog.findViewById(R.id.share_cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is resolved when OK is pressed, against the list as it is at that
                // moment.
                Conversation conversation = conversationList.get(position);
                sendShareMessage(shareType, conversation.getConversationType(), conversation.getTargetId());
                imgDialog.dismiss();
                // The loading dialog stays up until a send callback dismisses it.
                loadingDialog.show();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imgDialog.dismiss();
            }
        });
        imgDialog.show();
    }

    /**
     * Builds the link confirm dialog from the preview fields. The preview's title is shown as the
     * content, its URL as the source line, and its image is loaded through Glide.
     */
    private void shareLink(int position) {
        final Dialog linkDialog = new Dialog(requireActivity());
        linkDialog.setContentView(R.layout.rce_share_link_dialog);
        linkDialog.setCancelable(false);

        TextView shareTitle = (TextView) linkDialog.findViewById(R.id.share_title);
        LinearLayout shareFrom = (LinearLayout) linkDialog.findViewById(R.id.share_from_layout);

        TextView shareContent = (TextView) linkDialog.findViewById(R.id.share_content);
        // Values are read at dialog creation; a preview that finishes later does not update an
        // open dialog.
        shareContent.setText(linkTitle);

        TextView shareFromTitle = (TextView) linkDialog.findViewById(R.id.share_from);
        shareFrom.setVisibility(View.VISIBLE);
        shareFromTitle.setText(linkUrl);

        ImageView shareLinkImage = (ImageView) linkDialog.findViewById(R.id.share_link_image);
        // Zero width and height and a null listener are passed as they are; the loading details
        // are left to GlideManager.
        GlideManager.getInstance().loadImgBase(new GlideLoadInfo(linkImage),
                shareLinkImage, 0, 0, null);

        // The header title is hidden in this dialog; the page title appears in share_content
        // instead.
        shareTitle.setVisibility(View.GONE);

        Button okBtn = (Button) linkDialog.findViewById(R.id.share_ok);
        Button cancelBtn = (Button) linkDialog.findViewById(R.id.share_cancel);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Conversation conversation = conversationList.get(position);
                sendShareMessage(ShareType.LINK, conversation.getConversationType(), conversation.getTargetId());
                linkDialog.dismiss();
                loadingDialog.show();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkDialog.dismiss();
            }
        });
        linkDialog.show();
    }

    /**
     * Maps each kind of share to an int code. The codes are what the shareType field stores and
     * what every comparison in this class reads.
     */
    private enum ShareType {
        IMG(1),
        LINK(2),
        GIF(3);
        private int shareType;

        ShareType(int shareType) {
            this.shareType = shareType;
        }

        public int getShareType() {
            return shareType;
        }
    }

    /**
     * Each CONNECTED notification reloads the conversation list, which lets a list requested
     * before login finished be filled once the connection is up.
     */
    private void initListener() {
        connectStateObserver = new IMTask.ConnectStateObserver() {
            @Override
            public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
                if (status == RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    initIMConversationListView();
                }
            }
        };
        IMTask.getInstance().addConnectStateObserver(connectStateObserver);
    }

    /**
     * Loads private and group conversations, then fills in titles and portraits. Once every lookup
     * has reported, or one second has passed, it drops untitled and excluded entries and refreshes
     * the adapter again.
     */
    private void initIMConversationListView() {
        //checkWhetherMessageCanBeSend
        RongIMClient.getInstance().getConversationList(new RongIMClient.ResultCallback<List<Conversation>>() {
            @Override
            public void onSuccess(List<Conversation> conversations) {
                // On an empty or null result the empty layout is shown, and the earlier list and
                // adapter contents are left as they were.
                if (null == conversations || conversations.size() == 0) {
                    noResultLayout.setVisibility(View.VISIBLE);
                    return;
                }
                noResultLayout.setVisibility(View.GONE);
                // First refresh shows the raw conversations; later refreshItem calls update rows
                // as their lookups return.
                conversationList = conversations;
                adapter.refresh(conversations);
                String selfId = RongIM.getInstance().getCurrentUserId();
                // One count per conversation. Groups that fail the send check never count down, so
                // with any such group the wait runs the full second.
                final CountDownLatch conversationsCount = new CountDownLatch(conversations.size());
                for (Conversation conversation : conversations) {
                    // A group is only looked up when the current user may send to it. A skipped
                    // group keeps the title it came with, and the filter drops it if that title is
                    // empty.
                    if (conversation.getConversationType() == Conversation.ConversationType.GROUP) {
                        if (GroupTask.getInstance().checkWhetherMessageCanBeSend(selfId,
                                conversation.getTargetId())) {
                            getConversationInfoByKit(conversation, new OnRefreshListener() {
                                @Override
                                public void done(Conversation conversation) {
                                    adapter.refreshItem(conversation);
                                    conversationsCount.countDown();
                                }
                            });
                        }
                    } else {
                        getConversationInfoByKit(conversation, new OnRefreshListener() {
                            @Override
                            public void done(Conversation conversation) {
                                adapter.refreshItem(conversation);
                                conversationsCount.countDown();
                            }
                        });
                    }
                }
                // The wait runs off the UI thread, where this callback and the lookups report;
                // the filter then runs back on it.
                ThreadManager.getInstance().runOnWorkThread(() -> {
                    try {
                        // The boolean result is ignored, so the filter runs after the timeout as
                        // well. Lookups that finish later still update their rows through
                        // refreshItem.
                        conversationsCount.await(1, TimeUnit.SECONDS);
                        ThreadManager.getInstance().runOnUIThread(() -> {
                            // Removal goes through the iterator so the list can be changed while
                            // it is walked. The list removed from is the same object as
                            // conversationList.
                            Iterator<Conversation> iterator = conversations.iterator();
                            while (iterator.hasNext()) {
                                Conversation conversation = iterator.next();
                                // An entry goes if it has no title after the lookups, or if its
                                // object name equals the fixed string here. For example, a private
                                // chat whose staff lookup failed and which had no title is
                                // removed.
                                if (TextUtils.isEmpty(conversation.getConversationTitle()) || "RCE:GrpRcvNtfy".equals(conversation.getObjectName())) {
                                    iterator.remove();
                                }
                            }
                            // Second refresh shows the filtered list.
                            adapter.refresh(conversations);
                        });
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                });
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // On error only a log line is written; the list and the empty layout stay
                // unchanged.
                RceLog.e(TAG, "getConversationList was failed with error code:" + errorCode);
            }
        }, Conversation.ConversationType.PRIVATE, Conversation.ConversationType.GROUP);

    }


    /**
     * Called once per lookup with the updated conversation; the list loader uses it to refresh the
     * row and count down its latch.
     */
    interface OnRefreshListener {
        void done(Conversation conversation);
    }

    /**
     * Fetches staff info for private chats and group info for groups, setting title and portrait
     * on the conversation itself. Each path, success or failure, ends in one done call, which
     * keeps the latch count tied to lookups.
     */
    private void getConversationInfo(final Conversation conversation, final OnRefreshListener
            onRefreshListener) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserTask.getInstance().getStaffInfo(conversation.getTargetId(),
                    new SimpleResultCallback<StaffInfo>() {
                        @Override
                        public void onSuccessOnUiThread(StaffInfo info) {
                            conversation.setConversationTitle(info.getName());
                            conversation.setPortraitUrl(info.getPortraitUrl());
                            onRefreshListener.done(conversation);
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode code) {
                            // On failure the conversation is passed on unchanged, so its title may
                            // stay empty and the filter may later remove it.
                            onRefreshListener.done(conversation);
                        }
                    });
        } else {
            GroupTask.getInstance().getGroupInfo(conversation.getTargetId(), new
                    SimpleResultCallback<GroupInfo>() {
                        @Override
                        public void onSuccessOnUiThread(final GroupInfo groupInfo) {
                            // A group with a stored portrait is used directly. Without a stored
                            // portrait, a portrait is generated first, and the title is set only
                            // once that generation succeeds.
                            if (null != groupInfo && !TextUtils.isEmpty(groupInfo.getPortraitUrl())) {
                                conversation.setConversationTitle(groupInfo.getName());
                                conversation.setPortraitUrl(groupInfo.getPortraitUrl());
                                onRefreshListener.done(conversation);
                                return;
                            }
                            GroupTask.getInstance().generateAndRefreshGroupPortrait(groupInfo, new SimpleResultCallback<Uri>() {
                                @Override
                                public void onSuccessOnUiThread(Uri uri) {
                                    conversation.setPortraitUrl(String.valueOf(uri));
                                    conversation.setConversationTitle(groupInfo.getName());
                                    onRefreshListener.done(conversation);
                                }

                                @Override
                                public void onFailOnUiThread(RceErrorCode code) {
                                    onRefreshListener.done(conversation);
                                }
                            });
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode code) {
                            onRefreshListener.done(conversation);
                        }
                    });
        }
    }

    /**
     * Tries the IM kit's local cache first and uses it only when both a non-empty portrait URI and
     * a non-empty name exist. Otherwise it falls back to getConversationInfo.
     */
    private void getConversationInfoByKit(Conversation conversation, OnRefreshListener listener) {
        if (conversation.getConversationType() == Conversation.ConversationType.PRIVATE) {
            UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(conversation.getTargetId());
            // A cache hit calls done at once on the caller's thread. For example, a cached user
            // with a name but an empty portrait URI still goes to the staff lookup.
            if (null != userInfo && null != userInfo.getPortraitUri() && !TextUtils.isEmpty(userInfo.getPortraitUri().toString()) && !TextUtils.isEmpty(userInfo.getName())) {
                conversation.setConversationTitle(userInfo.getName());
                conversation.setPortraitUrl(String.valueOf(userInfo.getPortraitUri()));
                listener.done(conversation);
            } else {
                getConversationInfo(conversation, listener);
            }
        } else {
            Group groupInfo = RongUserInfoManager.getInstance().getGroupInfo(conversation.getTargetId());
            if (null != groupInfo && null != groupInfo.getPortraitUri() && !TextUtils.isEmpty(groupInfo.getPortraitUri().toString()) && !TextUtils.isEmpty(groupInfo.getName())) {
                conversation.setConversationTitle(groupInfo.getName());
                conversation.setPortraitUrl(String.valueOf(groupInfo.getPortraitUri()));
                listener.done(conversation);
            } else {
                getConversationInfo(conversation, listener);
            }
        }
    }

    /**
     * Sends content as a plain text message with no push content, push data or callback.
     */
    private void sendRemindMessage(Conversation.ConversationType conversationType, String targetId, String content) {
        TextMessage textMessage = TextMessage.obtain(content);
        RongIM.getInstance().sendMessage(conversationType, targetId, textMessage, null, null, null);
    }

    /**
     * Builds and sends the message matching the given type to the given conversation. IMG and GIF
     * are sent as media from the local file in imgUrl; LINK is sent as a rich content message
     * built from the preview fields and the matched URL.
     */
    private void sendShareMessage(ShareType shareType, Conversation.ConversationType conversationType, String targetId) {

        RongIMClient.SendImageMessageCallback callback = new
                RongIMClient.SendImageMessageCallback() {
                    @Override
                    public void onAttached(Message message) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        // On success the host activity is finished. The toast goes through the
                        // application context and getActivity() is checked, because the callback
                        // may arrive after the fragment is detached.
                        ToastUtil.showToast(R.string.rce_share_success);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        // Code 34003 is reported apart, reading the message content as a
                        // GIFMessage to log its data size. Any other code shows the generic share
                        // error.
                        if (errorCode.getValue() == 34003) {
                            long dataSize = ((GIFMessage) message.getContent()).getGifDataSize();
                            Log.e(TAG, "Gif图片过大，当前大小:" + dataSize);
                            ToastUtil.showToast(R.string.rce_share_gif_to_large);
                        } else {
                            ToastUtil.showToast(R.string.rce_share_error);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onProgress(Message message, int i) {

                    }
                };

        // Used by the GIF send. Success and error handling match the inline callback of the image
        // send.
        IRongCallback.ISendMediaMessageCallback sendMediaMessageCallback = new
                IRongCallback.ISendMediaMessageCallback() {

                    @Override
                    public void onAttached(Message message) {
                    }

                    @Override
                    public void onProgress(Message message, int i) {

                    }

                    @Override
                    public void onSuccess(Message message) {
                        ToastUtil.showToast(R.string.rce_share_success);
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                        if (errorCode.getValue() == 34003) {
                            long dataSize = ((GIFMessage) message.getContent()).getGifDataSize();
                            Log.e(TAG, "Gif图片过大，当前大小:" + dataSize);
                            ToastUtil.showToast(R.string.rce_share_gif_to_large);
                        } else {
                            ToastUtil.showToast(R.string.rce_share_error);
                        }
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void onCanceled(Message message) {

                    }
                };
        //图片
        if (ShareType.IMG.getShareType() == shareType.getShareType()) {
            // The same local file copy serves as both URIs of the image message.
            ImageMessage imageMessage = ImageMessage.obtain(imgUrl, imgUrl, true);
            Message message = Message.obtain(targetId, conversationType, imageMessage);
            // The media send handles the upload of the local file; this callback only reports the
            // outcome and closes the screen on success.
            RongIM.getInstance().sendMediaMessage(message, null, null, new IRongCallback.ISendMediaMessageCallback() {
                @Override
                public void onAttached(Message message) {
                }

                @Override
                public void onProgress(Message message, int i) {
                }

                @Override
                public void onSuccess(Message message) {
                    ToastUtil.showToast(R.string.rce_share_success);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    if (errorCode.getValue() == 34003) {
                        long dataSize = ((GIFMessage) message.getContent()).getGifDataSize();
                        Log.e(TAG, "Gif图片过大，当前大小:" + dataSize);
                        ToastUtil.showToast(R.string.rce_share_gif_to_large);
                    } else {
                        ToastUtil.showToast(R.string.rce_share_error);
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onCanceled(Message message) {
                }
            });
        }
        // GIF
        if (ShareType.GIF.getShareType() == shareType.getShareType()) {
            // Built from the file copy written by saveGifCopyToDisk, so the animation frames are
            // sent as they were received.
            GIFMessage gifMessage = GIFMessage.obtain(imgUrl);
            Message message = Message.obtain(targetId, conversationType, gifMessage);
            RongIM.getInstance().sendMediaMessage(message, null, null, sendMediaMessageCallback);
        }
        //链接
        if (ShareType.LINK.getShareType() == shareType.getShareType()) {
            // Empty title and description become "", while the image may stay null. The URL is the
            // field link taken from the shared text, not the preview's linkUrl.
            RichContentMessage richContentMessage = RichContentMessage.obtain(TextUtils.isEmpty(linkTitle) ? "" : linkTitle,
                    TextUtils.isEmpty(description) ? "" : description, linkImage, link);
            // Sent as an ordinary message, not a media message, so there is no upload or progress
            // step. Any error shows the generic share error.
            RongIM.getInstance().sendMessage(conversationType, targetId, richContentMessage, null, null, new IRongCallback.ISendMessageCallback() {
                @Override
                public void onAttached(Message message) {

                }

                @Override
                public void onSuccess(Message message) {
                    ToastUtil.showToast(R.string.rce_share_success);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    loadingDialog.dismiss();
                }

                @Override
                public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                    ToastUtil.showToast(R.string.rce_share_error);
                    loadingDialog.dismiss();
                }
            });
        }
    }

    /**
     * Removes the connection observer that initListener may have registered, so reloads stop once
     * the fragment is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        IMTask.getInstance().removeConnectStateObserver(connectStateObserver);
    }
}
