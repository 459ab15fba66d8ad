/*
 * Shows a file message and drives its download through the IM kit. onCreate reads the message and
 * its FileMessage from the intent, marks the file as downloaded when its local path exists,
 * registers for message events and draws the state. The single button acts on
 * mFileDownloadInfo.state: it opens the file when downloaded, cancels while downloading, and
 * otherwise starts a download. DownloadEvents for the same message id update that state and redraw
 * it; a successful download opens the file at once.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.IntentUtils;

import io.rong.imkit.IMCenter;
import io.rong.imkit.event.actionevent.ClearEvent;
import io.rong.imkit.event.actionevent.DeleteEvent;
import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.event.actionevent.InsertEvent;
import io.rong.imkit.event.actionevent.MessageEventListener;
import io.rong.imkit.event.actionevent.RecallEvent;
import io.rong.imkit.event.actionevent.RefreshEvent;
import io.rong.imkit.event.actionevent.SendEvent;
import io.rong.imkit.event.actionevent.SendMediaEvent;
import io.rong.imkit.utils.FileTypeUtils;
import io.rong.imkit.widget.TitleBar;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.message.FileMessage;

/**
 * The file message screen that the IM kit routes to: the file's name, size and download state, and
 * one button that downloads the file, cancels the download, or opens the downloaded file (inside
 * the app when a subclass can, else with another app).
 */
public class RceImFilePreviewActivity extends BaseNoActionbarActivity implements View.OnClickListener, MessageEventListener {
    /**
     * Values of mFileDownloadInfo.state. DOWNLOADED means the file was already on disk when the
     * screen opened, and DOWNLOAD_SUCCESS means it finished downloading here; the button and the
     * size text treat the two alike.
     */
    protected static final int NOT_DOWNLOAD = 0;
    protected static final int DOWNLOADED = 1;
    protected static final int DOWNLOADING = 2;
    protected static final int DOWNLOAD_ERROR = 4;
    protected static final int DOWNLOAD_CANCEL = 5;
    protected static final int DOWNLOAD_SUCCESS = 6;

    protected TitleBar mTitleBar;
    protected Message mMessage;
    protected FileMessage mFileMessage;
    protected String mFileName;
    /**
     * Starts as NOT_DOWNLOAD with progress 0 and no path, since int fields default to zero.
     */
    protected FileDownloadInfo mFileDownloadInfo = new FileDownloadInfo();
    private Button downloadButton;
    private ProgressBar progressBar;
    private TextView sizeView;

    /** Where a file message's download stands, and the local file once it is there. */
    public static class FileDownloadInfo {
        public int state;
        /**
         * The last progress value from a PROGRESS event; it is reset to 0 when a download starts.
         */
        public int progress;
        /**
         * The local file uri kept as a string and turned back into a Uri with Uri.parse when the
         * file is opened.
         */
        public String path;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_file_preview);
        // Both extras must be present, because the file message is read on the very next lines.
        mMessage = getIntent().getParcelableExtra(Const.MESSAGE_START_UPPER_CASE);
        mFileMessage = getIntent().getParcelableExtra(Const.FILE_MESSAGE);
        mFileName = mFileMessage.getName();
        mTitleBar = findViewById(R.id.rce_file_title_bar);
        mTitleBar.setTitle(getString(R.string.rce_file_preview));
        ((ImageView) findViewById(R.id.rce_file_icon)).setImageResource(FileTypeUtils.fileTypeImageId(this, mFileName));
        ((TextView) findViewById(R.id.rce_file_name)).setText(mFileName);
        sizeView = findViewById(R.id.rce_file_size);
        progressBar = findViewById(R.id.rce_file_progress);
        downloadButton = findViewById(R.id.rc_ac_btn_download_button);
        downloadButton.setOnClickListener(this);
        // A local path counts only if the file still exists on disk; otherwise the screen starts
        // in NOT_DOWNLOAD and offers a download.
        if (mFileMessage.getLocalPath() != null && new java.io.File(mFileMessage.getLocalPath().getPath()).exists()) {
            mFileDownloadInfo.state = DOWNLOADED;
            mFileDownloadInfo.path = mFileMessage.getLocalPath().toString();
        }
        // Registered before any download can be started from this screen, and removed again in
        // onDestroy.
        IMCenter.getInstance().addMessageEventListener(this);
        refreshDownloadState();
    }

    protected void refreshDownloadState() {
        String size = FileTypeUtils.formatFileSize(mFileMessage.getSize());
        // The bar is visible only while downloading, but its progress is set in every state.
        progressBar.setVisibility(mFileDownloadInfo.state == DOWNLOADING ? View.VISIBLE : View.GONE);
        progressBar.setProgress(mFileDownloadInfo.progress);
        switch (mFileDownloadInfo.state) {
            case DOWNLOADED:
            case DOWNLOAD_SUCCESS:
                sizeView.setText(size);
                downloadButton.setText(R.string.rce_file_open_by_other);
                break;
            case DOWNLOADING:
                sizeView.setText(getString(R.string.rce_file_downloading, mFileDownloadInfo.progress));
                downloadButton.setText(R.string.rce_cancel);
                break;
            case DOWNLOAD_ERROR:
                sizeView.setText(R.string.rce_file_download_failed);
                downloadButton.setText(R.string.rce_file_download);
                break;
            // NOT_DOWNLOAD and DOWNLOAD_CANCEL land here: the plain size and a download button, so
            // a cancelled download can be started again.
            default:
                sizeView.setText(size);
                downloadButton.setText(R.string.rce_file_download);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // DOWNLOADED and DOWNLOAD_SUCCESS both open the path stored in mFileDownloadInfo.
        if (mFileDownloadInfo.state == DOWNLOADED || mFileDownloadInfo.state == DOWNLOAD_SUCCESS) {
            openFile(mFileName, Uri.parse(mFileDownloadInfo.path));
        } else if (mFileDownloadInfo.state == DOWNLOADING) {
            // Cancelled through RongIMClient with no callback. The state becomes DOWNLOAD_CANCEL
            // right away instead of waiting for an event.
            RongIMClient.getInstance().cancelDownloadMediaMessage(mMessage, null);
            mFileDownloadInfo.state = DOWNLOAD_CANCEL;
            refreshDownloadState();
        } else {
            // Any other state, including an error or a cancel, starts a fresh download at progress
            // 0. The downloading state is drawn before the request is made.
            mFileDownloadInfo.state = DOWNLOADING;
            mFileDownloadInfo.progress = 0;
            refreshDownloadState();
            IMCenter.getInstance().downloadMediaMessage(mMessage, null);
        }
    }

    /** Shows the file inside the app; false when this screen can't, and another app opens it. */
    protected boolean openInsidePreview(String fileName, Uri fileUri) {
        return false;
    }

    /**
     * Hands the file to another app whenever openInsidePreview returns false, which is what this
     * class's own version always returns.
     */
    protected void openFile(String fileName, Uri fileUri) {
        if (!openInsidePreview(fileName, fileUri)) {
            IntentUtils.openFileByThirdApp(this, fileName, fileUri);
        }
    }

    public void updateDownloadStatus(DownloadEvent downloadEvent) {
        // Events for other messages are ignored; messages are matched only by message id.
        if (mMessage.getMessageId() != downloadEvent.getMessage().getMessageId()) {
            return;
        }
        switch (downloadEvent.getEvent()) {
            case DownloadEvent.SUCCESS:
                // The event's content replaces the stored FileMessage, and its local path becomes
                // the path that later taps open.
                mFileMessage = (FileMessage) downloadEvent.getMessage().getContent();
                mFileDownloadInfo.state = DOWNLOAD_SUCCESS;
                mFileDownloadInfo.path = mFileMessage.getLocalPath().toString();
                refreshDownloadState();
                // The file opens as soon as the download succeeds, without another tap.
                openFile(mFileName, mFileMessage.getLocalPath());
                break;
            case DownloadEvent.PROGRESS:
                // PROGRESS events that arrive after a cancel are ignored, so the screen stays
                // cancelled. Example: cancel at 40, then an event with 50 arrives; the state stays
                // DOWNLOAD_CANCEL and the bar stays hidden.
                if (mFileDownloadInfo.state != DOWNLOAD_CANCEL) {
                    mFileDownloadInfo.state = DOWNLOADING;
                    mFileDownloadInfo.progress = downloadEvent.getProgress();
                    refreshDownloadState();
                }
                break;
            // An error keeps the last progress value, but the bar is hidden and the button offers
            // a new download.
            case DownloadEvent.ERROR:
                mFileDownloadInfo.state = DOWNLOAD_ERROR;
                refreshDownloadState();
                break;
            // Any other event kind is treated as a cancel.
            default:
                mFileDownloadInfo.state = DOWNLOAD_CANCEL;
                refreshDownloadState();
                break;
        }
    }

    @Override
    public void onDownloadMessage(DownloadEvent event) {
        // Every download callback from the kit goes through updateDownloadStatus, which is public
        // and can be overridden.
        updateDownloadStatus(event);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, matching the registration in onCreate.
        IMCenter.getInstance().removeMessageEventListener(this);
        super.onDestroy();
    }

    /**
     * The remaining MessageEventListener callbacks are left empty; this screen reacts only to
     * download events.
     */
    @Override
    public void onSendMessage(SendEvent event) {
    }

    @Override
    public void onSendMediaMessage(SendMediaEvent event) {
    }

    @Override
    public void onInsertMessage(InsertEvent event) {
    }

    @Override
    public void onDeleteMessage(DeleteEvent event) {
    }

    @Override
    public void onClearMessages(ClearEvent event) {
    }

    @Override
    public void onRecallEvent(RecallEvent event) {
    }

    @Override
    public void onRefreshEvent(RefreshEvent event) {
    }
}
