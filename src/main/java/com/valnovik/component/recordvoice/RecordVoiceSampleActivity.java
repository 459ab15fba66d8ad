/*
 * Sample screen for the voice recorder. Its buttons configure the shared RecordVoiceManager
 * instance (style and maximum duration), start recording, close the recording view, or play back a
 * file. The result listener writes a finished recording's path into et_path, and the play button
 * reads that same field back, so a recording can be played without typing its path. Playback goes
 * through the AudioPlayManager instance, whose listener logs each state change.
 */
package com.valnovik.component.recordvoice;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.valnovik.component.recordvoice.core.RecordVoiceManager;
import com.valnovik.component.recordvoice.core.RecordVoiceResultListener;
import com.valnovik.component.recordvoice.lib.AudioPlayManager;
import com.valnovik.component.recordvoice.lib.IAudioPlayListener;

public class RecordVoiceSampleActivity extends Activity implements View.OnClickListener {

    private EditText et_path;
    private TextView tv_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_record_voice_sample);

        et_path = findViewById(R.id.et_path);
        tv_info = findViewById(R.id.tv_info);

        findViewById(R.id.bt_stytle).setOnClickListener(this);
        findViewById(R.id.bt_duration).setOnClickListener(this);
        findViewById(R.id.bt_record_voice).setOnClickListener(this);
        findViewById(R.id.bt_close).setOnClickListener(this);
        findViewById(R.id.bt_play_voice).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.bt_stytle) {
            // Settings go to the same instance the record button uses, so they carry over to the
            // next recording unless that button overwrites them.
            RecordVoiceManager.getInstance().setStyle("2");
        } else if (vId == R.id.bt_duration) {
            // The record button passes 60 just before starting, so this 30 is replaced whenever
            // recording starts from this screen.
            RecordVoiceManager.getInstance().setMaxVoiceDuration(getBaseContext(), 30);
        } else if (vId == R.id.bt_record_voice) {
            // Configuration calls chain on the manager and startActivity comes last; files go to
            // the app-specific external RecordVoice folder.
            RecordVoiceManager.getInstance().setMaxVoiceDuration(getBaseContext(), 60).setPath(getBaseContext().getExternalFilesDir("RecordVoice").getPath()).setResultListener(new RecordVoiceResultListener() {
                @Override
                public void result(String filepath) {
                    et_path.setText(filepath);
                }
            }).startActivity(getBaseContext());
        } else if (vId == R.id.bt_close) {
            RecordVoiceManager.getInstance().closeRecordVoiceView();
        } else if (vId == R.id.bt_play_voice) {
            // Trimmed so that a field holding only spaces counts as empty and shows the toast
            // instead of playing.
            String path = et_path.getText().toString().trim();
            if (TextUtils.isEmpty(path)) {
                Toast.makeText(getBaseContext(), "path = null", Toast.LENGTH_SHORT).show();
                return;
            }
            playVoice(path);
        }
    }

    /**
     * 播放语音文件
     */
    public void playVoice(String path) {
        // The field text is passed to Uri.parse as is. onStart, onStop and onComplete each receive
        // the played Uri and log their own name, and only start and completion also show a toast.
        Uri uri = Uri.parse(path);
        AudioPlayManager.getInstance().startPlay(getBaseContext(), uri, new IAudioPlayListener() {

            @Override
            public void onStart(Uri playUri) {
                LogUtil.log("onStart");
                Toast.makeText(getBaseContext(), "onStart", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onStop(Uri playUri) {
                LogUtil.log("onStop");
            }

            @Override
            public void onComplete(Uri playUri) {
                LogUtil.log("onComplete");
                Toast.makeText(getBaseContext(), "onComplete", Toast.LENGTH_SHORT).show();
            }
        });
    }


}
