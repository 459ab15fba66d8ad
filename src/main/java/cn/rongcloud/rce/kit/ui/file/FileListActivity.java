/*
 * Lists the file and cloud-disk messages of one conversation so the user can preview a file or
 * jump to where it was sent. On every resume it queries the IM library once for at most 100 such
 * messages, starting from the current time in the FRONT direction, gathers the distinct sender ids
 * and resolves them to staff records. It then builds the adapter rows, using raw sender ids as
 * names when that lookup fails. Tapping a row opens a preview; tapping the eye icon posts a finish
 * event, opens the conversation at that message's sent time and closes this screen. targetId and
 * conversationType come from the launching intent and are read by both the query and the adapter.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.IMTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.NetIsolationUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.event.Event;
import com.valnovik.component.router.SubAppService;
import com.valnovik.custommessage.disk.EasyCloudDiskMessage;

import io.rong.imkit.RongIM;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.utils.TimeUtils;
import io.rong.imlib.RongCommonDefine;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FileListActivity extends BaseActivity {
    /**
     * Cap passed to the single history query, so at most this many messages are listed per load.
     */
    private final static int DEFAULT_FILE_COUNT = 100;
    private String targetId;
    private Conversation.ConversationType conversationType;
    private FileListAdapter fileListAdapter;
    private LinearLayout linearFileEmptyLayout;

    private enum FileFormat {
        WORD(0, "doc"),
        TXT(1, "txt"),
        MP3(2, "mp3"),
        EXCEL(3, "xlsx"),
        PDF(4, "pdf"),
        OTHER(5, "");
        private int value;
        private String format;

        FileFormat(int value, String format) {
            this.value = value;
            this.format = format;
        }
    }

    /**
     * One list row. senderName holds the staff name, or the sender id when no staff record
     * matched; senderId is kept so the group nickname can be looked up at bind time.
     */
    private static class ItemData {
        Message message;
        String senderId;
        String senderName;
    }

    /**
     * Holds the child views found once per inflated row, so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView itemIcon;
        TextView itemTitle;
        TextView itemDetail;
        ImageView ivFileSee;
    }

    private class FileListAdapter extends BaseAdapter {
        List<ItemData> fileData = new ArrayList<>();

        /**
         * Replaces the rows by copying into the adapter's own list; null leaves it empty. Callers
         * must call notifyDataSetChanged afterwards, as both call sites do.
         */
        public void setFileData(List<ItemData> fileData) {
            this.fileData.clear();
            if (fileData != null) {
                this.fileData.addAll(fileData);
            }
        }

        @Override
        public int getCount() {
            return fileData.size();
        }

        @Override
        public ItemData getItem(int position) {
            return fileData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_file_list_item, null);
                holder = new ViewHolder();
                holder.itemIcon = (ImageView) convertView.findViewById(R.id.rce_portrait);
                holder.itemTitle = (TextView) convertView.findViewById(R.id.rce_title);
                holder.itemDetail = (TextView) convertView.findViewById(R.id.rce_detail);
                holder.ivFileSee = (ImageView) convertView.findViewById(R.id.iv_file_see);
                // Attached only once per inflated view, so it reads the row position from the tag
                // set on each bind rather than capturing a position.
                holder.ivFileSee.setOnClickListener(v -> {
                    EventBus.getDefault().post(new Event.OnFinishActivityEvent());
                    Message message = getItem((int) v.getTag()).message;
                    RongIM.getInstance().startConversation(FileListActivity.this, conversationType, targetId, "", message.getSentTime());
                    finish();
                });
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Must be refreshed on every bind, because a recycled view may now show a different
            // position.
            holder.ivFileSee.setTag(position);
            ItemData data = fileData.get(position);
            Message message = data.message;
            MessageContent content = message.getContent();
            String fileName = "";
            String size = "";
            // FileMessage sizes are byte counts formatted by convertFileSize, while cloud-disk
            // sizes are already display strings used as they are. Any other content leaves the
            // name and size empty.
            if (content instanceof FileMessage) {
                FileMessage file = (FileMessage) content;
                size = convertFileSize(file.getSize());
                fileName = file.getName();
            } else if (content instanceof EasyCloudDiskMessage) {
                EasyCloudDiskMessage messageContent = (EasyCloudDiskMessage) content;
                size = messageContent.getObjectSize();
                fileName = messageContent.getName();
            }
            final String date = TimeUtils.formatData(FileListActivity.this, message.getSentTime());
            String senderName = data.senderName;


            // 群组显示群组中的群昵称
            if (conversationType == Conversation.ConversationType.GROUP) {
                senderName = GroupTask.getInstance().getStaffDisplayNameInGroupFromCache(targetId, data.senderId, senderName);
            }

            // 结尾显示  日期 文件大小
            String detail = String.format("%s %s %s", senderName, date, size);

            holder.itemTitle.setText(fileName);
            holder.itemDetail.setText(detail);


            // An empty name gets the generic icon; otherwise FileTypeUtils picks the icon from the
            // file name.
            if (!TextUtils.isEmpty(fileName)) {
                holder.itemIcon.setImageResource(FileTypeUtils.fileTypeImageId(MultiDexApp.getContext(), fileName));
            } else {
                holder.itemIcon.setImageResource(R.drawable.easy_file_other);
            }

            // Set again on every bind so the listener captures this row's content and message, not
            // those of the row the view last showed.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (content instanceof FileMessage) {
                        FileMessage fileMessage = (FileMessage) content;
                        String fileUrl = "";
                        try {
                            // Prefers the remote URL and falls back to the local path. If
                            // getLocalPath() is null, the exception is caught and fileUrl stays an
                            // empty string for the isolation check.
                            if (fileMessage.getFileUrl() == null || TextUtils.isEmpty(fileMessage.getFileUrl().toString())) {
                                fileUrl = fileMessage.getLocalPath().toString();
                            } else {
                                fileUrl = fileMessage.getFileUrl().toString();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // When the isolation check intercepts the URL, a toast is shown and no
                        // preview opens.
                        if (NetIsolationUtil.isIMIsolationDetection(fileUrl).isIntercept()) {
                            ToastUtil.showToast(R.string.current_environment_can_not_access);
                            return;
                        }
                        // Passes the message, its file content and the current transfer progress
                        // to the preview route.
                        RouteUtils.routeToFilePreviewActivity(FileListActivity.this, message, fileMessage, ((FileMessage) content).progress);
                    } else if (content instanceof EasyCloudDiskMessage) {
                        EasyCloudDiskMessage cloudDiskMessage = (EasyCloudDiskMessage) content;

                        // Cloud-disk items without a media URL do nothing when tapped. Otherwise
                        // the sub-app service is resolved through the ARouter path and opened as
                        // "viewCloudFile" with the file's path, name, display size, boId and
                        // object type.
                        if (cloudDiskMessage.getMediaUrl() != null) {
                            SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
                            Map<String, Object> openSubAppData = new HashMap<>();
                            openSubAppData.put("filePath", cloudDiskMessage.getMediaUrl().toString());
                            openSubAppData.put("fileName", cloudDiskMessage.getName());
                            openSubAppData.put("fileDisplaySize", cloudDiskMessage.getObjectSize());
                            openSubAppData.put("boId", cloudDiskMessage.getBoId());
                            openSubAppData.put("objectType", cloudDiskMessage.getObjectType());
                            subAppService.openSubApp("viewCloudFile", openSubAppData);
                        }
                    }
                }
            });

            return convertView;
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        // Hides the option button and sets the title to the file label.
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getResources().getString(R.string.rce_file));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_file_list);
        Intent intent = getIntent();
        targetId = intent.getStringExtra(Const.TARGET_ID);
        // A missing type extra defaults to 0 before it is converted to a conversation type.
        conversationType = Conversation.ConversationType.setValue(intent.getIntExtra(Const.CONVERSATION_TYPE, 0));
        ListView fileList = (ListView) findViewById(R.id.fileList);
        linearFileEmptyLayout = (LinearLayout) findViewById(R.id.rce_conversation_file_empty_layout);
        // The adapter field is assigned here. It must exist before onResume starts the query whose
        // callbacks fill it.
        fileList.setAdapter(fileListAdapter = new FileListAdapter());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is reloaded on each resume, so returning from a preview or a conversation shows
        // current data.
        getHistoryMessages(conversationType, targetId);
    }

    private void getHistoryMessages(Conversation.ConversationType conversationType, String targetId) {
        // These object names limit the query to the two message types the adapter knows how to
        // render.
        List<String> objectName = new ArrayList<>();
        objectName.add("RC:FileMsg");
        objectName.add("Easy:CloudMsg");
        IMTask.IMLibApi.getHistoryMessages(
                conversationType,
                targetId,
                objectName,
                System.currentTimeMillis(),
                DEFAULT_FILE_COUNT,
                RongCommonDefine.GetMessageDirection.FRONT,
                new RongIMClient.ResultCallback<List<Message>>() {

                    @Override
                    public void onSuccess(final List<Message> messages) {
                        // Collects distinct sender ids in first-seen order. For example, messages
                        // from A, B, A give [A, B], so each staff record is requested once.
                        if (messages != null && messages.size() > 0) {
                            final List<String> idList = new ArrayList<>();
                            for (Message message : messages) {
                                if (!idList.contains(message.getSenderUserId()))
                                    idList.add(message.getSenderUserId());
                            }
                            // Both outcomes arrive on the UI thread. On failure the rows are still
                            // built, with a null staff list, so names fall back to the sender ids.
                            UserTask.getInstance().getStaffInfoList(idList, new SimpleResultCallback<List<StaffInfo>>() {
                                @Override
                                public void onSuccessOnUiThread(List<StaffInfo> result) {
                                    setListAdapterData(messages, result, fileListAdapter);
                                }

                                @Override
                                public void onFailOnUiThread(RceErrorCode error) {
                                    super.onFailOnUiThread(error);
                                    setListAdapterData(messages, null, fileListAdapter);
                                }
                            });


                        } else {
                            // With no messages the empty view is shown and any earlier rows are
                            // cleared. onError only logs, so rows from an earlier load stay on
                            // screen.
                            linearFileEmptyLayout.setVisibility(View.VISIBLE);
                            fileListAdapter.setFileData(null);
                            fileListAdapter.notifyDataSetChanged();
                        }

                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode e) {
                        RceLog.e(TAG, "getFileMessage Error : " + e);
                    }
                }
        );
    }

    private void setListAdapterData(List<Message> fileMessage, List<StaffInfo> staffInfoList, FileListAdapter adapter) {
        List<ItemData> datas = new ArrayList<>();

        for (Message message : fileMessage) {
            // Cancelled sends are dropped. The list can therefore end up empty even when messages
            // were returned, which is why the empty-view check below uses datas.
            if (message.getSentStatus() == Message.SentStatus.CANCELED) {
                continue;
            }

            ItemData data = new ItemData();
            data.message = message;
            StaffInfo info = getStaffInfo(staffInfoList, message.getSenderUserId());

            // Example: sender "u1" with a matching StaffInfo named "Li" gets senderName "Li";
            // without a match, senderName is "u1".
            data.senderName = info != null ? info.getName() : message.getSenderUserId();
            data.senderId = message.getSenderUserId();
            datas.add(data);
        }

        if (datas.size() == 0) {
            linearFileEmptyLayout.setVisibility(View.VISIBLE);
        } else {
            linearFileEmptyLayout.setVisibility(View.GONE);
        }
        adapter.setFileData(datas);
        adapter.notifyDataSetChanged();
    }

    /**
     * Linear search by id. A null list, or no match, returns null, and the caller then uses the
     * raw id.
     */
    private StaffInfo getStaffInfo(List<StaffInfo> staffInfoList, String id) {
        if (staffInfoList == null)
            return null;

        for (StaffInfo info : staffInfoList) {
            if (id.equals(info.getId()))
                return info;
        }
        return null;
    }

    /**
     * Uses binary units and picks the largest unit the size reaches. For example, 500 gives "500
     * B", 1536 gives "1.50 KB", and 3221225472 gives "3.00 G". String.format uses the default
     * locale, so the decimal separator can differ between devices.
     */
    private String convertFileSize(long size) {
        long kb = 1024;
        long mb = kb * 1024;
        long gb = mb * 1024;
        if (size < kb)
            return String.format("%d B", size);
        else if (size < mb)
            return String.format("%.2f KB", (float) size / kb);
        else if (size < gb)
            return String.format("%.2f MB", (float) size / mb);
        else
            return String.format("%.2f G", (float) size / gb);
    }

}
