/*
 * The screen may call setName on getPhotoUtils() before showPhotoDialog, which reads the name only
 * there. showPhotoDialog then fixes uploadFileUri in the external cache, or the internal cache
 * when there is none, and launches the camera or the picker. Each result comes back through
 * PhotoUtils.onActivityResult, which chains the next step: camera or album output goes to the
 * cropper, and only the crop result triggers upload. The camera and the cropper both write to that
 * same upload file, so uploadFileUri must stay set from the dialog until the crop result arrives.
 */
package cn.rongcloud.rce.kit.ui.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;

import com.blankj.utilcode.util.UriUtils;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;

import java.io.File;

/**
 * A portrait for the screen that owns it: taken with the camera (request 3) or picked from the
 * album (request 4), cropped square (request 2) into the upload file, then uploaded to the media
 * server; the listener gets the uploaded URL. The screen hands those results to getPhotoUtils().
 */
public class UploadPortraitUtil {
    /**
     * Request codes passed to startActivityForResult; results the owning screen passes on with any
     * other code are ignored by PhotoUtils.
     */
    private static final int REQUEST_CROP = 2;
    private static final int REQUEST_CAMERA = 3;
    private static final int REQUEST_ALBUM = 4;
    private static final String TYPE = "image_jpeg";

    private final Activity activity;
    private final PhotoUtils photoUtils = new PhotoUtils();
    private Uri uploadFileUri;
    private onUploadPortraitListener listener;

    public interface onUploadPortraitListener {
        void onUploadSuccess(String filePath, String type);

        void onUploadFailed(RceErrorCode error);
    }

    public UploadPortraitUtil(Activity activity) {
        this.activity = activity;
    }

    public PhotoUtils getPhotoUtils() {
        return photoUtils;
    }

    public Uri getUploadFileUri() {
        return uploadFileUri;
    }

    public void setUploadFileUri(Uri uploadFileUri) {
        this.uploadFileUri = uploadFileUri;
    }

    public void setUploadPortraitListener(onUploadPortraitListener listener) {
        this.listener = listener;
    }

    /** Camera or album; the file to upload is named after setName. */
    public void showPhotoDialog() {
        // Rebuilt on every call, so a changed name takes effect the next time the dialog is shown;
        // the same name overwrites the previous file.
        uploadFileUri = Uri.fromFile(new File(activity.getExternalCacheDir() != null ? activity.getExternalCacheDir() : activity.getCacheDir(),
                photoUtils.name + ".jpg"));
        String[] items = {activity.getString(R.string.rce_take_photo), activity.getString(R.string.rce_select_from_album)};
        OptionsPopupDialog.newInstance(activity, items).setOptionsPopupDialogListener(which -> {
            if (which == 0) {
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera app gets a content Uri from the app's file provider for the same
                // file, and the write grant lets it store the photo there.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, UriUtils.file2Uri(new File(uploadFileUri.getPath())));
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                activity.startActivityForResult(intent, REQUEST_CAMERA);
            } else {
                activity.startActivityForResult(new Intent(Intent.ACTION_PICK).setType("image/*"), REQUEST_ALBUM);
            }
        }).show();
    }

    /**
     * Reports UNKNOWN at once when the upload file is missing, as when the cropper saved nothing;
     * otherwise the listener gets the server's URL or its error code.
     */
    private void upload() {
        File file = new File(uploadFileUri.getPath());
        if (!file.exists()) {
            if (listener != null) {
                listener.onUploadFailed(RceErrorCode.UNKNOWN);
            }
            return;
        }
        ThemeTask.getInstance().uploadFile(file, new SimpleResultCallback<String>() {
            @Override
            public void onSuccessOnUiThread(String url) {
                if (listener != null) {
                    listener.onUploadSuccess(url, TYPE);
                }
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                if (listener != null) {
                    listener.onUploadFailed(errorCode);
                }
            }
        });
    }

    public class PhotoUtils {
        private String name = "portrait";

        public PhotoUtils setName(String name) {
            this.name = name;
            return this;
        }

        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
            // A cancelled step ends the chain silently; the listener is not called.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // Camera and album results are never uploaded as they are: both go through crop first.
            if (requestCode == REQUEST_CAMERA) {
                // The camera wrote into the upload file itself, so that file is the one cropped,
                // read through a content Uri.
                crop(activity, UriUtils.file2Uri(new File(uploadFileUri.getPath())));
            } else if (requestCode == REQUEST_ALBUM && data != null && data.getData() != null) {
                crop(activity, data.getData());
            } else if (requestCode == REQUEST_CROP) {
                upload();
            }
        }

        private void crop(Activity activity, Uri source) {
            Intent intent = new Intent("com.android.camera.action.CROP");
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", "true");
            intent.putExtra("aspectX", 1);
            intent.putExtra("aspectY", 1);
            intent.putExtra("outputX", 300);
            intent.putExtra("outputY", 300);
            // The 300×300 square output overwrites the upload file, which upload then sends.
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uploadFileUri);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivityForResult(intent, REQUEST_CROP);
        }
    }
}
