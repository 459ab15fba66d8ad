/*
 * Adapts the inherited file preview screen for documents and favourites. onCreate styles the
 * status bar and title bar; the options button is shown only when the SHOW_LEFT_MENU extra is
 * true. Supported documents are sent to PreviewOpenDocumentActivity once the reader is
 * initialised, and the download button reads "open" for them in download states 1 and 6. A
 * finished download stores the local path, sets state 6, refreshes the button and opens the file.
 * The options menu either forwards the favourite's message or deletes the favourite and closes the
 * screen.
 */
package cn.rongcloud.rce.kit.ui.file;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.rongcloud.common.util.FileUtil;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.forward.ForwardSelectNewActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.kit.ui.util.IntentUtils;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.reference.RceReferenceMessage;

import com.gyf.immersionbar.ImmersionBar;

import io.rong.imkit.event.actionevent.DownloadEvent;
import io.rong.imkit.widget.TitleBar;
import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.model.MessageContent;
import io.rong.message.FileMessage;
import io.rong.message.ReferenceMessage;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class RceFilePreviewActivity extends RceImFilePreviewActivity {
    private UIFavoritesInfo uiFavoritesInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
        initData();
        // Despite its name, this extra controls the right-hand options button.
        boolean showLeftMenu = getIntent().getBooleanExtra(Const.SHOW_LEFT_MENU, false);

        Drawable leftDrawable = ContextCompat.getDrawable(this, R.mipmap.back_arrow_black);
        if (leftDrawable != null) {
            // setCompoundDrawables draws nothing for a drawable without bounds, so its intrinsic
            // size is set first.
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        mTitleBar.getLeftView().setVisibility(View.VISIBLE);
        mTitleBar.getLeftView().setCompoundDrawables(leftDrawable, null, null, null);

        Drawable rightDrawable = ContextCompat.getDrawable(this, R.drawable.rce_ic_nav_option_more);
        if (rightDrawable != null) {
            rightDrawable.setBounds(0, 0, rightDrawable.getIntrinsicWidth(), rightDrawable.getIntrinsicHeight());
        }
        mTitleBar.getRightView().setCompoundDrawables(null,null, rightDrawable,null);
        mTitleBar.getRightView().setVisibility(showLeftMenu ? View.VISIBLE : View.GONE);
        mTitleBar.getRightView().setTextColor(ContextCompat.getColor(this, android.R.color.white));
        mTitleBar.setOnRightIconClickListener(new TitleBar.OnRightIconClickListener() {
            @Override
            public void onRightIconClick(View view) {
                showDialog();
            }
        });
        initTbs();
    }

    private void initData() {
        // The favourite item that showDialog forwards or deletes; it is only used from the options
        // button, which is visible only when SHOW_LEFT_MENU is true.
        uiFavoritesInfo=getIntent().getParcelableExtra("item_data");
    }

    @Override
    protected void refreshDownloadState() {
        super.refreshDownloadState();
        // Runs after the parent's refresh so the relabelling wins. It applies only when the
        // message type equals one of the lowercase extensions in SUPPORT_TYPES.
        if ((mFileDownloadInfo.state == 1 ||
                mFileDownloadInfo.state == 6) &&
                PreviewDocumentHelper.SUPPORT_TYPES.contains(mFileMessage.getType())) {
            Button downloadButton =
                    (Button) findViewById(getResources().getIdentifier("rc_ac_btn_download_button", "id", this.getPackageName()));
            downloadButton.setText(R.string.rce_open_file);
        }
    }

    @Override
    protected boolean openInsidePreview(String fileName, Uri fileUri) {
        String utl = fileUri.toString();
        String extension = PreviewDocumentHelper.getExtension(utl);
        // A supported extension and an initialised reader are both needed; otherwise the parent's
        // preview decides, with its own return value.
        if (PreviewDocumentHelper.SUPPORT_TYPES.contains(extension) && PreviewDocumentHelper.isInitFinished(this)) {
            processTBSFile(fileName, fileUri);
            return true;
        }
        return super.openInsidePreview(fileName, fileUri);
    }

    @Override
    public void updateDownloadStatus(DownloadEvent downloadEvent) {
        Log.e("RceFilePreviewActivity", "updateDownloadStatus: "+downloadEvent.getEvent() );
        // Events for other messages are ignored. Event 0 is handled here; every other event goes
        // to the parent.
        if (mMessage.getMessageId() == downloadEvent.getMessage().getMessageId()) {
            if (downloadEvent.getEvent() == 0) {
                // Once the state is 5, a later event 0 is ignored.
                if (mFileDownloadInfo.state == 5) {
                    return;
                }
                if (downloadEvent.getMessage() != null && downloadEvent.getMessage().getContent() != null) {
                    if (downloadEvent.getMessage().getContent() instanceof FileMessage) {
                        mFileMessage = (FileMessage) downloadEvent.getMessage().getContent();
                        mFileMessage.setLocalPath(Uri.parse(mFileMessage.getLocalPath().toString()));
                        mFileDownloadInfo.path = mFileMessage.getLocalPath().toString();
                    } else {
                        MessageContent content = downloadEvent.getMessage().getContent();
                        // For reference messages, only the local path is copied into the existing
                        // mFileMessage, which is otherwise kept unchanged.
                        if (content instanceof ReferenceMessage) {
                            mFileMessage.setLocalPath(Uri.parse(((ReferenceMessage) content).getLocalPath().toString()));
                            mFileDownloadInfo.path = ((ReferenceMessage) content).getLocalPath().toString();
                        } else if (content instanceof RceReferenceMessage) {
                            mFileMessage.setLocalPath(Uri.parse(((RceReferenceMessage) content).getLocalPath().toString()));
                            mFileDownloadInfo.path = ((RceReferenceMessage) content).getLocalPath().toString();
                        }
                    }
                    // State 6 is one of the two states in which refreshDownloadState shows the
                    // "open" label.
                    mFileDownloadInfo.state = 6;
                    refreshDownloadState();
                    if (mFileMessage != null) {
                        // The file is opened right after the download, using the just-stored local
                        // Uri.
                        openFile(mFileName, mFileMessage.getLocalPath());
                    }
                }
            } else {
                super.updateDownloadStatus(downloadEvent);
            }
        }
    }

    private void processTBSFile(String fileName, Uri fileUri) {
        // When the Uri cannot be resolved to a real path, the file goes straight to another app.
        String filePath = FileUtil.getRealPathFromUri(this, fileUri);
        if (TextUtils.isEmpty(filePath)) {
            IntentUtils.openFileByThirdApp(this, fileName, fileUri);
        } else {
           Intent intent = new Intent(this, PreviewOpenDocumentActivity.class);
           // These extras are the ones PreviewOpenDocumentActivity reads in onCreate for the path
           // and the title.
           intent.putExtra("file_path", filePath);
           intent.putExtra("file_name", fileName);
            startActivity(intent);
        }
    }

    private void initTbs() {
    }
    public void showDialog(){
        // Option 0 forwards the favourite's message through ForwardSelectNewActivity with request
        // code 74. Option 1 deletes the favourite by uid; on success it shows a toast, posts
        // FavoritesSingleDeleteEvent with that uid and finishes.
        OptionsPopupDialog.newInstance(this, new String[]{getResources().getString(R.string.rce_transfer_picture),getResources().getString(R.string.rce_remove)}).setOptionsPopupDialogListener(new
                OptionsPopupDialog.OnOptionsItemClickedListener() {
            @Override
            public void onOptionsItemClicked(int which) {
                if (which == 0) {
                    ArrayList messages = new ArrayList<>();
                    messages.add(uiFavoritesInfo.getMessage());
                    ForwardSelectNewActivity.startForResult(RceFilePreviewActivity.this, false, messages, 74);
                } else if (which == 1) {
                    FavoritesTask.getInstance().deleteSingleFavorite(uiFavoritesInfo.getFavoritesInfo().getUid(), new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            Toast.makeText(RceFilePreviewActivity.this, R.string.rce_delete_success, Toast.LENGTH_SHORT).show();
                            EventBus.getDefault().post(new FavoritesEvent.FavoritesSingleDeleteEvent(uiFavoritesInfo.getFavoritesInfo().getUid()));
                            finish();
                        }
                    });

                }
            }
        }).show();
    }
}
