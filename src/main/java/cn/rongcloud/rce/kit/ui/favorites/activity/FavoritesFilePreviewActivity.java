/*
 * Previews a favorited file message, lets the user forward or delete it, and keeps the stored
 * favorite in step when the file's local name changes. Callers launch it through activityStart or
 * fragmentStart, which put the FileMessage, the save directory and the favorite uid into the
 * intent. readIntent copies these into fields before the base class is created, and
 * getDownloadInfo hands them back to the base class. When the base class reports a new file name,
 * onFileNameChanged rewrites the message's local path, stores the re-encoded message under the uid
 * and sets it as the result for the caller.
 */
package cn.rongcloud.rce.kit.ui.favorites.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import cn.rongcloud.common.application.MultiDexApp;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.widget.BaseFilePreviewActivity;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;

import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * Description: 显示IMKit文件消息的类。
 */
public class FavoritesFilePreviewActivity extends BaseFilePreviewActivity {
    public static final String INTENT_FILE_MESSAGE = "file_message";
    public static final String INTENT_IDENTIFY_ID = "identify_id";
    public static final String INTENT_SAVE_PATH = "save_path";

    private static final String TAG = FavoritesFilePreviewActivity.class.getSimpleName();
    private FileMessage fileMessage;
    private String uid;
    private String savePath; // 要保存的本地路径

    private String saveFileName; // 已下载到本地的文件名
    private String fileName;
    private String url;
    private long size;

    /**
     * saveFileName starts as null, which means no downloaded copy is known until readIntent finds
     * one.
     */
    public FavoritesFilePreviewActivity() {
        saveFileName = null;
    }

    public static void activityStart(Activity activity, FileMessage fileMessage, String savePath, String uid, int requestCode) {
        Intent intent = new Intent(activity, FavoritesFilePreviewActivity.class);
        intent.putExtra(INTENT_FILE_MESSAGE, fileMessage);
        intent.putExtra(INTENT_SAVE_PATH, savePath);
        intent.putExtra(INTENT_IDENTIFY_ID, uid);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void fragmentStart(Fragment fragment, FileMessage fileMessage, String savePath, String uid, int requestCode) {
        Context context = fragment.getContext();
        // A fragment that is not attached has no context, so in that case nothing is started.
        if (context == null) return;
        Intent intent = new Intent(context, FavoritesFilePreviewActivity.class);
        intent.putExtra(INTENT_FILE_MESSAGE, fileMessage);
        intent.putExtra(INTENT_SAVE_PATH, savePath);
        intent.putExtra(INTENT_IDENTIFY_ID, uid);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fields are filled before super.onCreate. That way they are already set if the base
        // onCreate calls overridden methods such as onCreateActionBar, which reads fileName.
        readIntent(getIntent());
        super.onCreate(savedInstanceState);
        fileImage.setImageResource(FileTypeUtils.fileTypeImageId(MultiDexApp.getContext(), fileMessage.getName()));
    }

    private void readIntent(Intent intent) {
        fileMessage = intent.getParcelableExtra(INTENT_FILE_MESSAGE);
        uid = intent.getStringExtra(INTENT_IDENTIFY_ID);
        savePath = intent.getStringExtra(INTENT_SAVE_PATH);
        // A local path such as /sdcard/dl/a.pdf yields saveFileName "a.pdf". A path whose last
        // segment is empty leaves saveFileName null, the same as having no local path at all.
        if (fileMessage.getLocalPath() != null) {
            saveFileName = new File(fileMessage.getLocalPath().toString()).getName();
            if (TextUtils.isEmpty(saveFileName)) {
                saveFileName = null;
            }
        }
        fileName = fileMessage.getName();
        url = fileMessage.getFileUrl().toString();
        size = fileMessage.getSize();
    }

    @Override
    protected void onFileNameChanged(String fileName) {
        // The new path is the save directory plus the decoded name. For example, savePath
        // "/data/fav" and fileName "my%20doc.pdf" give "/data/fav/my doc.pdf".
        fileMessage.setLocalPath(Uri.parse(savePath + File.separator + Uri.decode(fileName)));
        try {
            // The encoded message bytes are read as UTF-8 text and sent as the favorite's new
            // content under uid, so the stored favorite points at the renamed local file.
            String content = new String(fileMessage.encode(), "UTF-8");
            FavoritesTask.getInstance().updateContentAsync(uid, content);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The result carries the updated message and uid back to whoever started this screen for a
        // result, and it is delivered when the activity finishes.
        Intent intent = new Intent();
        intent.putExtra(INTENT_FILE_MESSAGE, fileMessage);
        intent.putExtra(INTENT_IDENTIFY_ID, uid);
        setResult(Activity.RESULT_OK, intent);
    }


    @Override
    public void onCreateActionBar(BaseActivity.ActionBar actionBar) {
        // The title shows the file name read from the intent, and the option button opens the menu
        // built by showDialog.
        View customLayout = actionBar.setActionBar(R.layout.rce_action_bar_favorites);
        ((TextView) customLayout.findViewById(R.id.rce_tv_nav_title)).setText(fileName);
        customLayout.findViewById(R.id.rce_imgbtn_nav_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        View optionIcon = customLayout.findViewById(R.id.rce_imgbtn_nav_option);
        optionIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
    }

    public void showDialog() {
        OptionsPopupDialog.newInstance(this, new String[]{getResources().getString(R.string.rce_transfer_picture), getResources().getString(R.string.rce_remove)}).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ArrayList<Message> message = new ArrayList<>();
                    // The FileMessage is wrapped in a new private-conversation Message because
                    // forwarding takes a list of messages rather than bare content.
                    message.add(Message.obtain("targetId", Conversation.ConversationType.PRIVATE, fileMessage));
                    ForwardSelectNewActivity.startForResult(FavoritesFilePreviewActivity.this, false,
                            message, 74);

                } else if (which == 1) {
                    // Only a true result is handled: it shows a toast, posts a
                    // FavoritesSingleDeleteEvent carrying uid so other screens can drop the item,
                    // and then finishes.
                    FavoritesTask.getInstance().deleteSingleFavorite(uid, new BooleanResultCallback(){
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(FavoritesFilePreviewActivity.this, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uid));
                            finish();
                        }
                    });
                }
            }
        }).show();
    }

    @Override
    protected DownloadInfo getDownloadInfo() {
        // saveFileName is null here when the intent's message had no usable local file name.
        return new DownloadInfo(saveFileName, fileName, savePath, url, uid, size);
    }

}
