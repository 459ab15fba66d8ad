/*
 * Handles launcher shortcuts. With no stored account it asks the view model to log in; otherwise
 * it acts on the ShortCutName extra. "SCAN" records a statistics event and fetches app config, and
 * when config arrives the scanner opens and this activity finishes. "chats" routes to the splash,
 * login or main screen, depending on cached config and session, and then finishes. Other names
 * take no action here.
 */
package com.valnovik.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.module.main.R;
import com.valnovik.module.main.viewmodel.ShortcutViewModel;

public class ShortcutActivity extends AppCompatActivity {

  private ShortcutViewModel shortcutViewModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_shotcut);
    shortcutViewModel = new ViewModelProvider(this).get(ShortcutViewModel.class);
    // Any finishStatus value closes the activity; the Boolean itself is not checked.
    shortcutViewModel.finishStatus.observe(this, aBoolean -> finish());
    shortcutViewModel.appConfigBean.observe(this, appConfigBean -> {
      startActivity(new Intent(this, CaptureActivity.class));
      finish();
    });
    if (TextUtils.isEmpty(LocalStoreUtils.getCurrentAccount())) {
      shortcutViewModel.goLogin(false, "", "", "");
    } else {
      openShortcut();
    }

  }

  private void openShortcut() {
    Intent intent = getIntent();
    if (intent.hasExtra("ShortCutName")) {
      String shortCutName = intent.getStringExtra("ShortCutName");
      // TextUtils.equals and "chats".equals both accept a null name, which then matches neither
      // branch.
      if (TextUtils.equals(shortCutName, "SCAN")) {
        EasyStatisticsManager.onEvent("action##qrcode");
        shortcutViewModel.getAppConfig();
      } else if ("chats".equals(shortCutName)) {
        // Checks run in order: no cached feature config goes to the splash screen, and an invalid
        // cache goes to login on a cleared new task. Only a valid cache reaches the main screen,
        // with redirect set to true.
        if (!FeatureConfigManager.getInstance().isExistCache()) {
          RouterManager.goActivity(this, SplashActivity.class);
        } else {
          if (!CacheTask.getInstance().isCacheValid()) {
            RouterManager.goLogin(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("redirect", true);
            RouterManager.goMain(bundle);
          }
        }
        finish();
      }
    } else {
      finish();
    }
  }
}
