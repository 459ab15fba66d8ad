/*
 * Screen that previews the document named by the "file_path" extra, with the "file_name" extra as
 * its title. It registers with EventBus to follow reader-plugin progress, shows a loading dialog
 * until the plugin is ready, and then opens the file through PreviewDocumentHelper into the
 * preview container. When opening fails, it offers to hand the file to another app.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import cn.rongcloud.common.util.ToastUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.IntentUtils;
import cn.rongcloud.rce.lib.event.Event;
import cn.rongcloud.widget.LoadingDialog;

import com.blankj.utilcode.util.FileUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PreviewOpenDocumentActivity extends BaseActivity {

    private String filePath;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview_open_ducument);
        // Registered before the readiness checks so that progress events posted while loading are
        // not missed. onDestroy unregisters.
        EventBus.getDefault().register(this);
        if (!PreviewDocumentHelper.isInitFinished(this)) {
            if (dialog == null) {
                dialog = LoadingDialog.create(this).show();
            }
        }
        Intent intent = getIntent();
        filePath = intent.getStringExtra("file_path");
        // Two readiness checks are used here: PreviewDocumentHelper's only controls the loading
        // dialog, and WordReadHelper's controls whether to open now. If not ready, the file opens
        // later when onEvent sees progress 200.
        if (WordReadHelper.initFinish()) {
            openDocument(filePath);
        } else {
            ToastUtil.showToast(R.string.rce_loading);
        }
    }

    private void openDocument(String filePath) {
        // A false result, such as an unsupported file, leads to the third-app dialog.
        boolean openSuccess = PreviewDocumentHelper.openDocument(filePath, this, R.id.rce_file_preview_container);
        if (!openSuccess) {
            openFileByThirdAppDialog(filePath);
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setOptionVisible(View.GONE);
        actionBar.setTitle(getIntent().getStringExtra("file_name"));
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before the activity goes away, so no dialog window outlives it.
        if (dialog != null) {
            dialog.dismiss();
        }
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the dialog and toast calls here are made from the UI
     * thread. Trace: -5 dismisses, toasts and finishes; 40 makes sure the dialog is showing; 150
     * does nothing; 200 dismisses and opens the file.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Event.InitTbsDownload event) {
        if (event.getProgress() < 100) {
            if (event.getProgress() < 0) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.showToast(R.string.plugin_load_file);
                finish();
                return;
            }
            if (dialog == null) {
                dialog = LoadingDialog.create(this).show();
            }
        } else if (event.getProgress() == 200) {
            if (dialog != null) {
                dialog.dismiss();
            }
            openDocument(filePath);
        }
    }

    /**
     * Also called by PreviewDocumentFragment when its reader rejects the file. A null or empty
     * path only shows a toast. The dialog cannot be cancelled, and both buttons finish the
     * activity. The positive one first passes the parsed Uri and the file name to IntentUtils.
     */
    public void openFileByThirdAppDialog(String fileURI) {
        if (TextUtils.isEmpty(fileURI)) {
            ToastUtil.showToast("文件不存在");
            return;
        }
        new AlertDialog.Builder(this).setMessage("不支持的文件类型，是否用其他方式打开？").setCancelable(false).setNegativeButton("退出", (dialog, which) -> {
            finish();
        }).setPositiveButton("确定", (dialog, which) -> {
            IntentUtils.openFileByThirdApp(this, FileUtils.getFileName(fileURI), Uri.parse(fileURI));
            finish();
        }).create().show();
    }
}
