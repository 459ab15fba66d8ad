/*
 * Static helpers that configure the PictureSelector library for one job each and then start it
 * with forResult. The jobs are gallery picks of images, videos or audio, and capture of photos,
 * video or sound. forResult hands the chosen LocalMedia list back through the caller's
 * OnResultCallbackListener. Short overloads fill in defaults, either a limit of 1 or a null
 * directory, and delegate to the full versions. Sound capture uses an intercept listener that
 * checks the RECORD_AUDIO permission and launches the system recorder itself.
 */
package com.valnovik.component.pictureselector;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.luck.picture.lib.basic.PictureSelectionCameraModel;
import com.luck.picture.lib.basic.PictureSelectionModel;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnRecordAudioInterceptListener;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.permissions.PermissionChecker;
import com.luck.picture.lib.permissions.PermissionResultCallback;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.ToastUtils;

public class PictureSelectorManager {


    public static final int SELECT_PICTURE = 10001;//选择图片
    public static final int SELECT_VIDEO = 10003;//选择视频

    public static final int SELECT_AUDIO = 10005;//选择音频

    public static final int OPEN_CAMERA = 10006;//打开相机拍照

    public static final int OPEN_VIDEO_RECORD = 10007;//打开相机录视频

    public static final int OPEN_AUDIO = 10008;//录音

    //选择图片
    public static void selectPicture(Activity activity, OnResultCallbackListener<LocalMedia> callbackListener) {
        // A limit of 1 makes the full overload choose single selection mode.
        selectPicture(activity, 1, callbackListener);
    }

    //选择图片
    public static void selectPicture(Activity activity, int maxSelectNum, OnResultCallbackListener<LocalMedia> callbackListener) {

        PictureSelectionModel model = PictureSelector.create(activity).openGallery(SelectMimeType.ofImage())
                .isAllFilesAccessOf11(true)
                .setImageEngine(GlideEngine.createGlideEngine());

        // Example: 9 sets a maximum of nine and leaves the library's default selection mode. A
        // value of 1 or less switches to SINGLE instead and sets no maximum.
        if (maxSelectNum > 1) {
            model.setMaxSelectNum(maxSelectNum);
        } else {
            model.setSelectionMode(SelectModeConfig.SINGLE);
        }

        //支持图片预览
        model.isPreviewImage(true).isPreviewImage(true)
                //图片预览全屏模式
                .isPreviewFullScreenMode(false)
                .forResult(callbackListener);
    }

    //选择视频
    public static void selectVideo(Activity activity, OnResultCallbackListener<LocalMedia> callbackListener) {
        selectVideos(activity, 1, callbackListener);
    }


    //选择视频
    public static void selectVideos(Activity activity, int maxSelectNum, OnResultCallbackListener<LocalMedia> callbackListener) {

        PictureSelectionModel model = PictureSelector.create(activity)
                .openGallery(SelectMimeType.ofVideo())
                .isAllFilesAccessOf11(true)
                .setImageEngine(GlideEngine.createGlideEngine());

        // Unlike selectPicture, the mode is set explicitly in both branches and the maximum is
        // passed through either way. For example, 3 gives MULTIPLE with at most three, and 1 gives
        // SINGLE with a maximum of 1.
        if (maxSelectNum > 1) {
            model.setSelectionMode(SelectModeConfig.MULTIPLE);
        } else {
            model.setSelectionMode(SelectModeConfig.SINGLE);
        }
        model.setMaxSelectNum(maxSelectNum).forResult(callbackListener);
    }

    //选择音频
    public static void selectAudio(Activity activity, OnResultCallbackListener<LocalMedia> callbackListener) {
        // Audio picking is always single selection and takes no count parameter.
        PictureSelector.create(activity).openGallery(SelectMimeType.ofAudio())
                .setSelectionMode(SelectModeConfig.SINGLE)
                .setImageEngine(GlideEngine.createGlideEngine())
                .isAllFilesAccessOf11(true)
                .forResult(callbackListener);
    }

    //打开照相
    public static void openCamera(Activity activity, OnResultCallbackListener<LocalMedia> callbackListener) {
        openCamera(activity, null, callbackListener);
    }

    //打开照相
    public static void openCamera(Activity activity, String outputCameraDir, OnResultCallbackListener<LocalMedia> callbackListener) {
        PictureSelectionCameraModel model = PictureSelector.create(activity).openCamera(SelectMimeType.ofImage()).isAllFilesAccessOf11(true);
        // TextUtils.isEmpty treats both null and "" as empty, so the shorter overload's null keeps
        // the library's default camera output folder.
        if (!TextUtils.isEmpty(outputCameraDir)) {
            model.setOutputCameraDir(outputCameraDir);
        }
        model.forResult(callbackListener);

    }

    //打开录制视频
    public static void openVideoRecord(Activity activity, OnResultCallbackListener<LocalMedia> callbackListener) {
        openVideoRecord(activity, null, callbackListener);
    }


    //打开录制视频
    public static void openVideoRecord(Activity activity, String outputCameraDir, OnResultCallbackListener<LocalMedia> callbackListener) {
        // Same flow as openCamera but with the video mime type, so the camera records a clip
        // instead of taking a photo.
        PictureSelectionCameraModel model = PictureSelector.create(activity).openCamera(SelectMimeType.ofVideo()).isAllFilesAccessOf11(true);

        if (!TextUtils.isEmpty(outputCameraDir)) {
            model.setOutputCameraDir(outputCameraDir);
        }
        model.forResult(callbackListener);
    }

    //录制音频
    public static void openAudio(Activity activity, OnResultCallbackListener<LocalMedia> callbackListener) {
        openAudio(activity, null, callbackListener);
    }


    //录制音频
    public static void openAudio(Activity activity, String outputAudioDir, OnResultCallbackListener<LocalMedia> callbackListener) {
        // The intercept listener replaces the library's own way of starting the recorder. It
        // receives the library's fragment and request code and must start recording with them.
        PictureSelectionCameraModel model = PictureSelector.create(activity).openCamera(SelectMimeType.ofAudio())
                .isAllFilesAccessOf11(true)
                .setRecordAudioInterceptListener(new OnRecordAudioInterceptListener() {
                    @Override
                    public void onRecordAudio(Fragment fragment, int requestCode) {
                        String[] recordAudio = new String[]{Manifest.permission.RECORD_AUDIO};
                        // If RECORD_AUDIO is already granted, the recorder starts at once.
                        // Otherwise the permission is requested and the recorder starts only from
                        // onGranted; on denial nothing is launched.
                        if (PermissionChecker.isCheckSelfPermission(fragment.getContext(), recordAudio)) {
                            startRecordSoundAction(fragment, requestCode);
                        } else {
                            PermissionChecker.getInstance()
                                    .requestPermissions(fragment, new String[]{Manifest.permission.RECORD_AUDIO}, new PermissionResultCallback() {
                                        @Override
                                        public void onGranted() {
                                            startRecordSoundAction(fragment, requestCode);
                                        }

                                        @Override
                                        public void onDenied() {

                                        }
                                    });
                        }
                    }
                });

        // Only a non-empty directory overrides the library's default audio output folder.
        if (!TextUtils.isEmpty(outputAudioDir)) {
            model.setOutputAudioDir(outputAudioDir);

        }

        model.forResult(callbackListener);

    }

    /**
     * Launches the system sound recorder from the given fragment with the library's request code,
     * so the recording result comes back to that fragment.
     */
    private static void startRecordSoundAction(Fragment fragment, int requestCode) {
        Intent recordAudioIntent = new Intent(MediaStore.Audio.Media.RECORD_SOUND_ACTION);
        // resolveActivity returns null when no installed app handles RECORD_SOUND_ACTION.
        // Launching anyway would throw ActivityNotFoundException, so a toast is shown instead.
        if (recordAudioIntent.resolveActivity(fragment.requireActivity().getPackageManager()) != null) {
            fragment.startActivityForResult(recordAudioIntent, requestCode);
        } else {
            ToastUtils.showToast(fragment.getContext(), "The system is missing a recording component");
        }
    }


    /**
     * 清空所有缓存
     */
    public void clearCache(Context context) {
        // Deletes the library's cache folders for all media types.
        PictureFileUtils.deleteAllCacheDirFile(context);
    }

    /**
     * 清空缓存
     *
     * @param mediaType true 清空图片缓存，false 清空视频缓存
     */
    public void clearImageCache(Context context, boolean mediaType) {
        // true maps to the image mime type and false to video; no other type is cleared here.
        PictureFileUtils.deleteCacheDirFile(context, mediaType ? SelectMimeType.ofImage() : SelectMimeType.ofVideo());
    }

}
