/*
 * onCreate asks the subclass once for its DownloadInfo and looks for an existing local copy. From
 * then on two fields, localFile and download, hold the whole state: refresh turns them into the
 * size text and button label, and onClick acts on them in the same order of precedence. A download
 * runs on an I/O thread and its result returns on the main thread. There it clears download and
 * either sets localFile or deletes the partial file.
 */
package cn.rongcloud.rce.kit.ui.widget;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.IntentUtils;

import com.valnovik.xhttp.Downloader;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.utils.FileTypeUtils;

import java.io.File;

/**
 * A file kept by URL (not by an IM message): its icon, name and size, and one button that
 * downloads it into the subclass's folder, cancels the download, or opens the local copy with
 * another app. A download saves under the file's name, numbered when another file holds that
 * name, and tells the subclass the name it was saved under (URI-encoded).
 */
public abstract class BaseFilePreviewActivity extends BaseActivity implements View.OnClickListener {
    protected ImageView fileImage;
    private TextView sizeView;
    private Button button;
    private DownloadInfo info;
    /**
     * Non-null once a local copy is known to exist; it outranks download in both refresh and
     * onClick.
     */
    private File localFile;
    /**
     * Non-null only while a download runs; cleared on cancel, success and failure.
     */
    private Disposable download;

    /** What to show and fetch; saveFileName is the local copy's name in savePath, or null. */
    public static class DownloadInfo {
        public final String saveFileName;
        public final String fileName;
        public final String savePath;
        public final String url;
        public final String uid;
        public final long size;

        public DownloadInfo(String saveFileName, String fileName, String savePath, String url, String uid, long size) {
            this.saveFileName = saveFileName;
            this.fileName = fileName;
            this.savePath = savePath;
            this.url = url;
            this.uid = uid;
            this.size = size;
        }
    }

    /**
     * Called once, from onCreate; fileName must be non-null, as onClick reads its extension.
     */
    protected abstract DownloadInfo getDownloadInfo();

    /**
     * Called on the main thread after a successful download, with the saved name passed through
     * Uri.encode: "a b(1).pdf" becomes "a%20b(1).pdf".
     */
    protected abstract void onFileNameChanged(String fileName);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_file_preview);
        findViewById(R.id.rce_file_title_bar).setVisibility(View.GONE);
        info = getDownloadInfo();
        fileImage = findViewById(R.id.rce_file_icon);
        ((TextView) findViewById(R.id.rce_file_name)).setText(info.fileName);
        sizeView = findViewById(R.id.rce_file_size);
        button = findViewById(R.id.rc_ac_btn_download_button);
        button.setOnClickListener(this);
        // With no saveFileName, or a name whose file is gone, the screen offers a download.
        if (info.saveFileName != null && new File(info.savePath, info.saveFileName).exists()) {
            localFile = new File(info.savePath, info.saveFileName);
        }
        refresh();
    }

    private void refresh() {
        sizeView.setText(download != null ? getString(R.string.rce_loading) : FileTypeUtils.formatFileSize(info.size));
        button.setText(localFile != null ? R.string.rce_file_open_by_other : download != null ? R.string.rce_cancel : R.string.rce_file_download);
    }

    @Override
    public void onClick(View v) {
        if (localFile != null) {
            IntentUtils.openFileByThirdApp(this, info.fileName, Uri.fromFile(localFile));
        } else if (download != null) {
            download.dispose();
            download = null;
            refresh();
        } else {
            File target = new File(info.savePath, info.fileName);
            int dot = info.fileName.lastIndexOf('.');
            // First free name: with "report.pdf" taken, "report(1).pdf", then "report(2).pdf"; a
            // name without a dot gets the number at its end, as "notes(1)".
            for (int i = 1; target.exists(); i++) {
                target = new File(info.savePath, dot < 0 ? info.fileName + "(" + i + ")"
                        : info.fileName.substring(0, dot) + "(" + i + ")" + info.fileName.substring(dot));
            }
            File file = target;
            download = new Downloader.Builder(info.url, file.getPath()).download()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(done -> {
                        download = null;
                        localFile = file;
                        onFileNameChanged(Uri.encode(file.getName()));
                        refresh();
                    }, error -> {
                        download = null;
                        // The failed file is removed so the next attempt does not skip a number.
                        file.delete();
                        refresh();
                        // Set after refresh, which would otherwise replace it with the size.
                        sizeView.setText(R.string.rce_file_download_failed);
                    });
            // download is now set, so the size shows loading and the button becomes cancel before
            // any result arrives.
            refresh();
        }
    }

    @Override
    protected void onDestroy() {
        // Without this the callbacks could still touch the views of a finished screen.
        if (download != null) {
            download.dispose();
        }
        super.onDestroy();
    }
}
