/*
 * Launch-screen activity. On a device that SettingUtil.isDeviceNoRooted accepts, it registers a
 * notification channel for the ROM named by RomUtils, then wires a SplashViewModel. The view
 * model's splashType picks the fragment shown in fl_content. The view model also drives a loading
 * dialog and a retry dialog when config sync fails. Its finishStatus forwards a meeting deep link
 * before closing the activity. Notification-click data from the launching intent goes to the view
 * model before the update check starts.
 */
package com.valnovik.module.main.ui;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RomUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.valnovik.base.activity.BaseActivity;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.SettingUtil;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.ActivitySplash2Binding;
import com.valnovik.module.main.viewmodel.SplashViewModel;

import io.rong.imkit.notification.NotificationUtil;

public class SplashActivity extends BaseActivity {

    @Override
    protected void setStatusBarStyle() {
        ImmersionBar.with(this).fullScreen(true).init();
    }

    private ActivitySplash2Binding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash2);
        // When the check fails, neither the channel nor the view model is set up, and the activity
        // stays on its bare layout.
        if (SettingUtil.isDeviceNoRooted(this)) {
            registerNotification();
            loadSplash();
        }

    }

    private void registerNotification() {
        // Notification channels exist only from API 26, so older versions skip registration.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            if (RomUtils.isOppo()) {
                NotificationUtil.getInstance().registerOppoChannel(this);
            }
        }
    }

    /**
     * 保存长按应用图标时的快捷方式名称
     */
    private void getShortcutValue() {
        Intent intent = getIntent();
        if (intent.hasExtra("ShortCutName")) {
            String shortCutName = intent.getStringExtra("ShortCutName");
            MMKVUtils.encode("ShortCutName", shortCutName);
        } else {
            MMKVUtils.remove("ShortCutName");
        }
    }

    private void handleScheme() {
        Intent intent = getIntent();
        if (intent.getData() != null) {
            Uri uri = intent.getData();
            if (uri.toString().startsWith("easyplus://") && uri.toString().contains("/meeting")) {
                MeetingService service = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
                service.sendSchemeJoinMeetingNotice(uri.toString());
            }
        }
    }

    private void showPrivacyAlert() {
        if (MMKVUtils.decodeBool("showProvacy")) {
            loadSplash();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setCancelable(false);
            AlertDialog alertDialog = builder.create();
            alertDialog.show();
            Window window = alertDialog.getWindow();
            window.setContentView(com.valnovik.module.login.R.layout.layout_privacy_alert);
            window.findViewById(com.valnovik.module.login.R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MMKVUtils.encode("showProvacy", false);
                    ActivityUtils.finishAllActivities();
                }
            });
            window.findViewById(com.valnovik.module.login.R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MMKVUtils.encode("showProvacy", true);
                    alertDialog.dismiss();
                    loadSplash();
                }
            });
            window.findViewById(com.valnovik.module.login.R.id.yinsi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Uri uri = Uri.parse("https://portal.example/privacy-policy.html");
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                }
            });
        }
    }

    private void loadSplash() {
        // Lets data-binding expressions in the layout observe LiveData with this activity's
        // lifecycle.
        binding.setLifecycleOwner(this);
        SplashViewModel splashViewModel = new ViewModelProvider(this).get(SplashViewModel.class);
        splashViewModel.splashType.observe(this, splashType -> {
            BaseBaseFragment fragment;
            switch (splashType) {
                case ADVERT:
                    fragment = new AdvertFragment();
                    break;
                case GUIDE:
                    fragment = new GuideFragment();
                    break;
                default:
                    fragment = new SplashFragment2();
                    break;
            }
            // Using replace with splashType.name() as the tag means each new type swaps out the
            // previous fragment. Example: GUIDE shows a GuideFragment tagged "GUIDE", and any type
            // other than ADVERT or GUIDE shows SplashFragment2.
            getSupportFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_content, fragment, splashType.name())
                    .commit();
        });
        splashViewModel.loadingStatus.observe(SplashActivity.this, aBoolean -> {
            if (aBoolean) {
                LoadingUtils.showDialog(SplashActivity.this, true);
            } else {
                LoadingUtils.showDialog(SplashActivity.this, false);
            }
        });
        // The deep link is handled only when the view model reports it is done, so the meeting
        // notice goes out just before the splash closes; the Boolean is ignored.
        splashViewModel.finishStatus.observe(this, aBoolean -> {
            handleScheme();
            finish();
        });
        // Each emission builds a new dialog that cannot be cancelled. "重试" calls
        // refreshRceConfigFromServer(false) again, and "退出" dismisses the dialog and finishes the
        // activity.
        splashViewModel.syncRceConfig.observe(this, aBoolean -> new AlertDialog.Builder(SplashActivity.this)
                .setCancelable(false)
                .setTitle("提示")
                .setMessage("应用初始化失败，请稍后重试！")
                .setPositiveButton("重试", (dialog, which) -> splashViewModel.refreshRceConfigFromServer(false))
                .setNegativeButton("退出", (dialog, which) -> {
                    dialog.dismiss();
                    finish();
                })
                .create()
                .show());
        // The launching intent's notification-click data is handed over first, and the update
        // check starts after that, with this activity as its context.
        splashViewModel.saveNotificationClickInfo(getIntent());
        splashViewModel.getUpdateInfo(this);
    }
}
