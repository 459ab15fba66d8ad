/*
 * Demo screen with eight buttons, each starting one PictureSelectorManager helper to pick or
 * capture pictures, videos or audio. onCreate registers the activity itself as the click listener
 * for every button, and onClick dispatches on the view id to the matching helper with an anonymous
 * result callback. Each callback passes the returned LocalMedia list to showResult, which writes
 * one line per item into the tv_info text view and replaces what was shown before. Cancelling
 * calls an empty onCancel, so the text stays unchanged.
 */
package com.valnovik.component.pictureselector;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

public class PictureSelectorDemoActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Shared output view; each new result overwrites its whole text.
     */
    private TextView tvInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_picture_selector_demo);


        // Must be looked up before any button can fire, since every result callback ends in
        // showResult writing to it.
        tvInfo = findViewById(R.id.tv_info);

        findViewById(R.id.bt_picture).setOnClickListener(this);
        findViewById(R.id.bt_pictures).setOnClickListener(this);
        findViewById(R.id.bt_video).setOnClickListener(this);
        findViewById(R.id.bt_videos).setOnClickListener(this);
        findViewById(R.id.bt_audio).setOnClickListener(this);
        findViewById(R.id.bt_camera).setOnClickListener(this);
        findViewById(R.id.bt_video_record).setOnClickListener(this);
        findViewById(R.id.bt_audio_record).setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {

        int id = v.getId();

        // Single-picture pick: the two-argument overload passes a limit of 1, which puts the
        // gallery into single selection mode.
        if (id == R.id.bt_picture) {
            PictureSelectorManager.selectPicture(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.bt_pictures) {
            // A limit of 9 is above 1, so the picker allows multiple images, at most nine.
            PictureSelectorManager.selectPicture(this, 9, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.bt_video) {
            PictureSelectorManager.selectVideo(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.bt_videos) {
            // At most three videos; the manager switches to multiple mode because 3 is greater
            // than 1.
            PictureSelectorManager.selectVideos(this, 3, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.bt_camera) {

            // Photos go into the app-specific external CameraImage folder; passing this non-empty
            // path makes the manager override the library's default output directory.
            String outputCameraDir = getExternalFilesDir("CameraImage").getPath();
            PictureSelectorManager.openCamera(this, outputCameraDir, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.bt_video_record) {
            // No directory argument, so the recording keeps the library's default output location.
            PictureSelectorManager.openVideoRecord(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.bt_audio) {
            PictureSelectorManager.selectAudio(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        } else if (id == R.id.bt_audio_record) {
            // Records through the system sound recorder, launched only after the manager's
            // RECORD_AUDIO permission check passes.
            PictureSelectorManager.openAudio(this, new OnResultCallbackListener<LocalMedia>() {
                @Override
                public void onResult(ArrayList<LocalMedia> result) {
                    showResult(result);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds one line per item: a prefix with the zero-based index, the item's toString() and its
     * path, then a newline. An empty list produces an empty string and so clears the text view.
     */
    private void showResult(List<LocalMedia> list) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < list.size(); i++) {
            stringBuffer.append("第" + i + "-" + list.get(i).toString() + list.get(i).getPath() + "\n");
        }
        String str = stringBuffer.toString();
        tvInfo.setText(str);

    }


}
