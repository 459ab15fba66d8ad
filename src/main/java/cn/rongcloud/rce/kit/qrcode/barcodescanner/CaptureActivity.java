/*
 * Scanner screen that ties the CameraPreview to the viewfinder overlay and the view model, and
 * decides what to do with each decoded code. Camera permission is requested in onCreate. The
 * camera opens in onResume if permission is already granted, or in the permission result, and
 * closes in onPause. The network state is watched while the screen is in front and shown on the
 * viewfinder. The loading dialog and closing the screen are both driven by the view model's
 * LiveData.
 */
package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Bundle;
import android.os.Vibrator;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.util.LoadingUtils;

/**
 * The scanner: reads a QR code from the camera and acts on it. A PC-login or sub-app code (JSON
 * with a QRToken) goes to the server (CaptureViewModel.commitQR); a bill code ({"billid"}) claims
 * its certificate, a seal code ({"requestid","type"}) its seal; a group code opens the group's
 * join page. Anything else is shown as read.
 */
public class CaptureActivity extends AppCompatActivity implements CameraPreview.DecodeCallback {

    private static final int REQUEST_CAMERA = 1;

    private CameraPreview cameraPreview;
    private NewViewfinderView viewfinderView;
    private CaptureViewModel viewModel;

    /**
     * Passing true to networkChange means the device is offline.
     */
    private final NetworkUtils.OnNetworkStatusChangedListener networkListener = new NetworkUtils.OnNetworkStatusChangedListener() {
        @Override
        public void onDisconnected() {
            viewfinderView.networkChange(true);
        }

        @Override
        public void onConnected(NetworkUtils.NetworkType networkType) {
            viewfinderView.networkChange(false);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_capture);
        cameraPreview = findViewById(R.id.rce_capture_preview);
        viewfinderView = findViewById(R.id.rce_capture_viewfinder);
        viewfinderView.setCameraPreview(cameraPreview);
        cameraPreview.setDecodeCallback(this);
        viewModel = new ViewModelProvider(this).get(CaptureViewModel.class);
        // Shows or hides the loading dialog while the view model's requests run.
        viewModel.loadingStatus.observe(this, show -> LoadingUtils.showDialog(this, show));
        // The view model sets this when its request is finished, which closes the scanner.
        viewModel.finishStatus.observe(this, finish -> {
            if (finish) {
                finish();
            }
        });
        // Only asks for the permission here; opening the camera waits for the grant in
        // onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            cameraPreview.resume();
        }
        NetworkUtils.registerNetworkStatusChangedListener(networkListener);
        // Shows the current state right away, because the listener reports only later changes.
        viewfinderView.networkChange(!NetworkUtils.isConnected());
    }

    @Override
    protected void onPause() {
        // The camera is released before super.onPause, so it is free as soon as this screen leaves
        // the front.
        cameraPreview.pause();
        NetworkUtils.unregisterNetworkStatusChangedListener(networkListener);
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial, or an empty result from a cancelled request, closes the scanner.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            // resume returns early when the camera is already open, so this call and the one in
            // onResume open it only once.
            cameraPreview.resume();
        } else {
            finish();
        }
    }

    @Override
    public void onDecoded(String text) {
        if (QRCodeManager.Config.isVibrate()) {
            ((Vibrator) getSystemService(Context.VIBRATOR_SERVICE)).vibrate(200);
        }
        if (QRCodeManager.Config.isVoice()) {
            new ToneGenerator(AudioManager.STREAM_NOTIFICATION, 80).startTone(ToneGenerator.TONE_PROP_BEEP, 150);
        }
        // The checks run in order, so a JSON with both a QRToken and a billid goes to commitQR.
        // Example: {"requestid":"r1","type":"t"} reaches getSeal("r1", "t").
        JSONObject json = null;
        try {
            // fastjson throws on text that is not a JSON object; json then stays null and only the
            // group-code and plain-text branches can apply.
            json = JSON.parseObject(text);
        } catch (RuntimeException notJson) {
            // a plain text or link code
        }
        if (json != null && json.containsKey("QRToken")) {
            viewModel.commitQR(text);
        } else if (json != null && json.containsKey("billid")) {
            viewModel.getCertificate(json.getString("billid"));
        } else if (json != null && json.containsKey("requestid")) {
            viewModel.getSeal(json.getString("requestid"), json.getString("type"));
        } else if (QRCodeManager.isGroupCode(text)) {
            Intent intent = new Intent().setClassName(this, "cn.rongcloud.rce.kit.ui.group.JoinGroupStatusActivity");
            // Passes the text from "key=" onward, so "…QR.html?key=abc" becomes "key=abc". The
            // join screen is named by its class name.
            intent.putExtra("INTENT_JOIN_RESULT", text.substring(text.indexOf("key=")));
            startActivity(intent);
            finish();
        } else {
            // A code of any other kind is shown as a toast, and then the scanner closes.
            ToastUtils.showLong(text);
            finish();
        }
    }
}
