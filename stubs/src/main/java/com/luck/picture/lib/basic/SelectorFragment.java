/*
 * Part of the PictureSelector stand-in (com.luck.picture.lib, not served): the window-less
 * fragment that runs one pick or capture. It starts the system's picker, camera or recorder,
 * copies each item it gets back into the selector's folder, has the crop and compress engines
 * make their files, and then answers the listener (onCancel when nothing came back).
 */
package com.luck.picture.lib.basic;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.engine.CompressFileEngine;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.luck.picture.lib.utils.PictureFileUtils;
import com.luck.picture.lib.utils.ToastUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class SelectorFragment extends Fragment {

    static final class Request {
        final PictureSelectionModel gallery;
        final PictureSelectionCameraModel camera;
        final OnResultCallbackListener<LocalMedia> listener;

        Request(PictureSelectionModel gallery, PictureSelectionCameraModel camera, OnResultCallbackListener<LocalMedia> listener) {
            this.gallery = gallery;
            this.camera = camera;
            this.listener = listener;
        }

        int mimeType() {
            return gallery != null ? gallery.mimeType : camera.mimeType;
        }
    }

    private static final int REQUEST_MEDIA = 188;
    private final Handler main = new Handler(Looper.getMainLooper());
    private Request request;
    private boolean launched;

    static void start(FragmentActivity activity, Request request) {
        SelectorFragment fragment = new SelectorFragment();
        fragment.request = request;
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "PictureSelector").commitNowAllowingStateLoss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (request != null && !launched) {
            launched = true;
            launch();
        }
    }

    private void launch() {
        int type = request.mimeType();
        Intent intent;
        if (request.gallery != null) {
            intent = new Intent(Intent.ACTION_GET_CONTENT).setType(SelectMimeType.pattern(type)).addCategory(Intent.CATEGORY_OPENABLE);
            if (request.gallery.selectionMode == SelectModeConfig.MULTIPLE && request.gallery.maxSelectNum > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
        } else if (type == SelectMimeType.TYPE_AUDIO && request.camera.recordAudioInterceptListener != null) {
            request.camera.recordAudioInterceptListener.onRecordAudio(this, REQUEST_MEDIA);
            return;
        } else {
            intent = new Intent(type == SelectMimeType.TYPE_VIDEO ? MediaStore.ACTION_VIDEO_CAPTURE
                    : type == SelectMimeType.TYPE_AUDIO ? MediaStore.Audio.Media.RECORD_SOUND_ACTION : MediaStore.ACTION_IMAGE_CAPTURE);
        }
        try {
            startActivityForResult(intent, REQUEST_MEDIA);
        } catch (ActivityNotFoundException e) {
            ToastUtils.showToast(requireContext(), "No app here can do this");
            finish(null);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_MEDIA || request == null) {
            return;
        }
        ArrayList<LocalMedia> items = resultCode == Activity.RESULT_OK && data != null ? collect(data) : new ArrayList<>();
        if (items.isEmpty()) {
            finish(null);
        } else {
            crop(items, 0);
        }
    }

    private ArrayList<LocalMedia> collect(Intent data) {
        ArrayList<LocalMedia> items = new ArrayList<>();
        File dir = outputDir();
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        Bitmap thumbnail = data.getParcelableExtra("data");
        if (uris.isEmpty() && thumbnail != null) {
            // The camera answered with the picture itself rather than a file.
            File file = new File(dir, System.currentTimeMillis() + ".jpg");
            try (OutputStream out = new FileOutputStream(file)) {
                thumbnail.compress(Bitmap.CompressFormat.JPEG, 95, out);
                items.add(media(file.getAbsolutePath(), file, "image/jpeg"));
            } catch (IOException ignored) {
                // nothing was saved, so nothing is returned
            }
        }
        int max = request.gallery == null ? 1
                : request.gallery.selectionMode == SelectModeConfig.SINGLE ? 1 : Math.max(1, request.gallery.maxSelectNum);
        for (Uri uri : uris) {
            if (items.size() >= max) {
                break;
            }
            String mime = requireContext().getContentResolver().getType(uri);
            if (mime == null) {
                mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(uri.toString()));
            }
            if (request.gallery != null && !request.gallery.gif && "image/gif".equals(mime)) {
                continue;
            }
            String extension = mime == null ? null : MimeTypeMap.getSingleton().getExtensionFromMimeType(mime);
            File copy = new File(dir, System.currentTimeMillis() + "_" + items.size() + (extension == null ? "" : "." + extension));
            try (InputStream in = requireContext().getContentResolver().openInputStream(uri);
                 OutputStream out = new FileOutputStream(copy)) {
                if (in == null) {
                    continue;
                }
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } catch (IOException | SecurityException e) {
                copy.delete();
                continue;
            }
            items.add(media(uri.toString(), copy, mime));
        }
        return items;
    }

    private File outputDir() {
        String dir = request.camera == null ? null
                : request.mimeType() == SelectMimeType.TYPE_AUDIO ? request.camera.outputAudioDir : request.camera.outputCameraDir;
        if (dir == null) {
            return PictureFileUtils.getCacheDir(requireContext(), request.mimeType());
        }
        File file = new File(dir);
        file.mkdirs();
        return file;
    }

    private static LocalMedia media(String path, File copy, String mime) {
        LocalMedia media = new LocalMedia();
        media.setPath(path);
        media.setRealPath(copy.getAbsolutePath());
        media.setMimeType(mime);
        media.setFileName(copy.getName());
        media.setSize(copy.length());
        return media;
    }

    private static boolean isImage(LocalMedia media) {
        return media.getMimeType() != null && media.getMimeType().startsWith("image/");
    }

    /** Crops the images one after another, then compresses. */
    private void crop(ArrayList<LocalMedia> items, int index) {
        CropFileEngine engine = request.gallery == null ? null : request.gallery.cropEngine;
        if (engine == null || index >= items.size()) {
            compress(items);
            return;
        }
        LocalMedia media = items.get(index);
        if (!isImage(media)) {
            crop(items, index + 1);
            return;
        }
        File dest = new File(PictureFileUtils.getCacheDir(requireContext(), SelectMimeType.TYPE_IMAGE),
                "crop_" + System.currentTimeMillis() + "_" + index + ".jpg");
        engine.onStartCrop(this, Uri.fromFile(new File(media.getRealPath())), Uri.fromFile(dest), (src, result) -> main.post(() -> {
            media.setCutPath(result);
            crop(items, index + 1);
        }));
    }

    private void compress(ArrayList<LocalMedia> items) {
        CompressFileEngine engine = request.gallery == null ? null : request.gallery.compressEngine;
        ArrayList<Uri> sources = new ArrayList<>();
        List<LocalMedia> images = new ArrayList<>();
        for (LocalMedia media : items) {
            if (isImage(media)) {
                images.add(media);
                sources.add(Uri.fromFile(new File(media.getCutPath() != null ? media.getCutPath() : media.getRealPath())));
            }
        }
        if (engine == null || sources.isEmpty()) {
            finish(items);
            return;
        }
        int[] left = {sources.size()};
        engine.onStartCompress(requireContext(), sources, (src, result) -> main.post(() -> {
            int index = sources.indexOf(Uri.parse(src));
            if (index >= 0) {
                images.get(index).setCompressPath(result);
            }
            if (--left[0] == 0) {
                finish(items);
            }
        }));
    }

    private void finish(ArrayList<LocalMedia> items) {
        OnResultCallbackListener<LocalMedia> listener = request.listener;
        request = null;
        if (isAdded()) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
        if (items == null) {
            listener.onCancel();
        } else {
            listener.onResult(items);
        }
    }
}
