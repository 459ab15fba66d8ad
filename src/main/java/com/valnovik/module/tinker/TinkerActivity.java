/*
 * Test screen for Tinker hot patching. Once storage permission is fully granted, its buttons load
 * a patch file from external storage, show patch and version details in a dialog, clear the patch,
 * crash, kill the process, exit or relaunch the app. Patch loading and cleaning go through
 * TinkerManager, while showInfo reads load state straight from the Tinker instance.
 */
package com.valnovik.module.tinker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.valnovik.component.permissionlib.CompatPermissionUtils;
import com.tencent.tinker.lib.tinker.Tinker;
import com.tencent.tinker.loader.shareutil.ShareTinkerInternals;

import java.util.List;

import tinker.sample.android.util.TinkerManager;

public class TinkerActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_tinker);
        // Listeners are only wired inside this callback, so if any storage permission is denied
        // the layout still shows but no button responds.
        CompatPermissionUtils.requestStorage(new CompatPermissionUtils.SingleCallback() {
            @Override
            public void callback(boolean isAllGranted, List<String> granted, List<String> deniend, List<String> neverAsk) {
                if (isAllGranted) {
                    initView();
                }
            }
        });
    }

    private void initView() {
        findViewById(R.id.btn_load_patch).setOnClickListener(this);
        findViewById(R.id.btn_load_error).setOnClickListener(this);
        findViewById(R.id.btn_clean).setOnClickListener(this);
        findViewById(R.id.btn_crash).setOnClickListener(this);
        findViewById(R.id.btn_kill).setOnClickListener(this);
        findViewById(R.id.btn_exit).setOnClickListener(this);
        findViewById(R.id.btn_restart).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each branch compares the clicked view's id with one button wired in initView; an id
        // matching none of them does nothing.
        if (id == R.id.btn_load_patch) {
            loadPatch();
        } else if (id == R.id.btn_load_error) {
            showInfo(this);
        } else if (id == R.id.btn_crash) {
            // deliberately throws an ArithmeticException to test crash handling
            int a = 1 / 0;
        } else if (id == R.id.btn_clean) {
            TinkerManager.cleanPatch(getBaseContext());
        } else if (id == R.id.btn_kill) {
            // Ends the current process by its own pid at once, skipping any further lifecycle
            // callbacks.
            android.os.Process.killProcess(android.os.Process.myPid());
        } else if (id == R.id.btn_exit) {
            AppUtils.exitApp();
        } else if (id == R.id.btn_restart) {
            AppUtils.relaunchApp(true);
        }
    }

    private void loadPatch() {
        // The patch is expected at a fixed file under the external storage root; if that root is
        // /sdcard, the path is /sdcard/Tinker/patch.apk. Reading it needs the storage permission
        // requested in onCreate.
        String apkPath = Environment.getExternalStorageDirectory() + "/Tinker/patch.apk";
        TinkerManager.onReceiveUpgradePatch(getApplicationContext(), apkPath);
    }

    /**
     * Shows a toast, then builds a report of patch and version details and shows it in a
     * cancelable dialog; it always returns true, which onClick ignores.
     */
    public boolean showInfo(Context context) {
        Toast.makeText(context, "补丁333***", Toast.LENGTH_LONG).show();
        StringBuilder stringBuilder = new StringBuilder();

        Tinker tinker = Tinker.with(getApplicationContext());
        stringBuilder.append(String.format("[BaseBuildInfo Message] %s \n\n", BaseBuildInfo.TEST_MESSAGE));
        // The TINKER_ID, patchMessage and ROM-space lines only appear when a patch is loaded;
        // otherwise a single line says it is not.
        if (tinker.isTinkerLoaded()) {
            stringBuilder.append(String.format("[patch is loaded] \n"));

            stringBuilder.append(String.format("[TINKER_ID] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("TINKER_ID")));
            stringBuilder.append(String.format("[packageConfig patchMessage] %s \n", tinker.getTinkerLoadResultIfPresent().getPackageConfigByName("patchMessage")));
            // The %d conversion needs an integer type; the label presents the value as kilobytes.
            stringBuilder.append(String.format("[TINKER_ID Rom Space] %d k \n", tinker.getTinkerRomSpace()));
        } else {
            stringBuilder.append(String.format("[patch is not loaded] \n"));

        }

        // The manifest Tinker id is printed whether or not a patch is loaded, so it can be
        // compared with the patch's TINKER_ID above.
        stringBuilder.append(String.format("[ManifestTinkerID] %s \n", ShareTinkerInternals.getManifestTinkerID(getApplicationContext())));
        stringBuilder.append(String.format("[VERSION_CODE] %s \n", BuildConfig.VERSION_CODE));

        stringBuilder.append(String.format("[VERSION_NAME] %s \n", BuildConfig.VERSION_NAME));

        // The BuildConfig values above are compile-time constants of this module, while AppUtils
        // reads the installed app's version, so the two pairs can differ.
        stringBuilder.append(String.format("VersionCode %s \n", AppUtils.getAppVersionCode()));

        stringBuilder.append(String.format("VersionName %s \n", AppUtils.getAppVersionName()));

        stringBuilder.append(String.format("[VERSION_CODE_EASY] %s \n", BuildConfig.VERSION_CODE_EASY));

        stringBuilder.append(String.format("[VERSION_NAME_EASY] %s \n", BuildConfig.VERSION_NAME_EASY));

        TextView v = new TextView(context);
        v.setText(stringBuilder);
        v.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        v.setTextColor(0xFF000000);
        v.setTypeface(Typeface.MONOSPACE);
        // setPadding takes raw pixels, so 16 is not scaled by screen density, unlike the 10 dip
        // text size.
        final int padding = 16;
        v.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setCancelable(true);
        builder.setView(v);

        AlertDialog alert = builder.create();
        alert.show();
        return true;
    }


}
