/*
 * Drives app startup: it drops a duplicate launcher instance, seeds a default server address when
 * none is cached, then syncs the feature configuration and, on success, initializes the extension,
 * provider, lifecycle and lock managers before routing the user. Routing goes through
 * doLoginProcess, which checks the login cache and either logs in again with it into MainActivity2
 * or opens LoginActivity; each of these routes ends in finishPage, which closes this screen.
 * Without a network a SplashFragment is shown instead, and its onReSyncAct callback restarts
 * fetchConfigInfo. On first run or after an upgrade on Android M and later, the overlay permission
 * is asked for first, and login resumes from that dialog or from onActivityResult.
 */
package cn.rongcloud.rce.kit.ui;

import android.app.AlertDialog;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.SealNotificationReceiver;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.kit.ui.login.LoginActivity;
import cn.rongcloud.rce.kit.ui.serverconfig.ServerConfigActivity;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
import cn.rongcloud.rce.kit.ui.serverconfig.helper.ServerConfigHelper;
import cn.rongcloud.rce.kit.ui.util.SystemUtil;
import cn.rongcloud.rce.kit.ui.util.Utils;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.manager.ActivityLifecycleManager;
import cn.rongcloud.widget.LoadingDialog;

import com.valnovik.module.main.ui.MainActivity2;

import io.rong.imkit_source.DefaultExtensionModule;
import io.rong.imkit_source.RongExtensionManager;
import io.rong.push.RongPushClient;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the fragment's listener so the offline SplashFragment can ask for a retry through
 * onReSyncAct.
 */
public class SplashActivity extends AppCompatActivity implements SplashFragment.OnFragmentInteractionListener {

    private static final String TAG = SplashActivity.class.getSimpleName();
    /**
     * Request code for the overlay settings screen; onActivityResult resumes login only for this
     * code.
     */
    private static final int REQUEST_CODE = 100;
    /**
     * Kept across fetches so the same instance is added again; after recreation it is looked up
     * again by its tag.
     */
    private SplashFragment splashFragment;
    private LoadingDialog loadingDialog;
    /**
     * Starts true so login proceeds when no permission check is needed; it is only overwritten
     * when shouldCheckPermissions returns true.
     */
    boolean isPermissionGranted = true;//是否已获得悬浮窗权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.e(TAG, "onCreate: ");
        // A launcher MAIN intent reaching an activity that is not the task root means a task
        // already exists, so finishing here returns the user to it instead of running startup a
        // second time.
        if (!isTaskRoot()) {
            Intent intent = getIntent();
            if (intent != null) {
                String action = intent.getAction();
                if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && Intent.ACTION_MAIN.equals(action)) {
                    finish();
                    return;
                }
            }
        }
        setContentView(R.layout.rce_activity_splash);
        // The fragment manager restores an added fragment on recreation; looking it up by tag
        // keeps splashFragment pointing at it, so removeSplashFragment can remove it rather than
        // leave a duplicate.
        if (savedInstanceState != null) {
            splashFragment = (SplashFragment) getFragmentManager().findFragmentByTag(SplashFragment.class.getSimpleName());
        }
        loadingDialog = LoadingDialog.create(this);
        // Not cancellable, so the user cannot dismiss it while the sync or login is still pending.
        loadingDialog.setCancellable(false);
        checkLocalServer();
        fetchConfigInfo();
        updateHWPush();
        CacheTask.getInstance().setLoadingInActivity(false);
        CacheTask.getInstance().cacheApplicationId("cn.rongcloud.rce");
    }

    @Override
    public void onReSyncAct(){
        fetchConfigInfo();
    }

    public void fetchConfigInfo() {
        // Clears any earlier offline fragment first, so a retry starts from an empty container.
        removeSplashFragment();
        // When offline, only the fragment is shown: no loading dialog and no sync.
        // commitAllowingStateLoss lets this run from a dialog or callback after state has been
        // saved.
        if (!SystemUtil.isNetworkConnected(this)) {
            if (splashFragment == null) {
                splashFragment = SplashFragment.newInstance();
            }

            getFragmentManager().beginTransaction().add(R.id.rce_content, splashFragment, splashFragment.getClass().getSimpleName()).commitAllowingStateLoss();
            return;
        } else {
            FragmentManager fragmentManager = getFragmentManager();
            // getFragments exists only from API 26, so older releases fall back to the cached
            // fragment reference to decide whether to remove.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                int size = fragmentManager.getFragments().size();
                if (size > 0) {
                    removeSplashFragment();
                }
            } else {
                if (splashFragment != null) {
                    removeSplashFragment();
                }
            }
        }
        loadingDialog.show();
        TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {

            @Override
            public void onFailSyncConfig(RceErrorCode code) {
                loadingDialog.dismiss();
                RceLog.e(TAG, "Retrieving feature configurations fails.");

                AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT);
                builder.setTitle(R.string.server_url_get_error);
                builder.setCancelable(false);
                // The null listener is replaced after show by a view listener on the button
                // itself, which skips the dialog's automatic dismiss, so the error dialog stays
                // open behind the server configuration screen.
                builder.setNegativeButton(R.string.server_setting, null);
                // Reload dismisses the dialog and reruns the whole fetch, including the network
                // check.
                builder.setPositiveButton(R.string.server_reload, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        fetchConfigInfo();
                    }
                });
                final AlertDialog dlg = builder.create();
                dlg.show();
                // getButton returns the button only after the dialog has been shown, which is why
                // this follows dlg.show().
                Button negativeButton = dlg.getButton(DialogInterface.BUTTON_NEGATIVE);
                negativeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(SplashActivity.this, ServerConfigActivity.class);
                        startActivity(intent);
                    }
                });
            }

            @Override
            public void onSuccessSyncConfig() {
                // The app key comes from the configuration just synced, so these initializations
                // must wait for onSuccessSyncConfig.
                RongExtensionManager.init(getApplicationContext(), FeatureConfigManager.getInstance().getRongIMInfo().getAppKey());
                RongExtensionManager.getInstance().registerExtensionModule(new DefaultExtensionModule(getApplicationContext()));
                ProviderConfig.init(getApplicationContext());
                ActivityLifecycleManager.getInstance().init(getApplicationContext());
                LockManager.getInstance().init(getApplicationContext());

                // canDrawOverlay shows its dialog and returns false when the permission is
                // missing; the loading dialog is then dismissed, and login resumes from that
                // dialog's buttons or from onActivityResult.
                if (shouldCheckPermissions())
                    isPermissionGranted = canDrawOverlay();

                if (isPermissionGranted) {
                    doLoginProcess();
                } else {
                    loadingDialog.dismiss();
                }
            }
        });
    }
    /**
     * Does nothing when the fragment was never created or is not currently in the manager under
     * its tag, so no remove of an absent fragment is committed.
     */
    private void removeSplashFragment(){
        if (splashFragment == null)
            return;
        if (!fragmentManagerIsContainFragment(splashFragment.getClass().getSimpleName())) {
            return;
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        fragmentTransaction.remove(splashFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }
    private boolean fragmentManagerIsContainFragment(String tag) {
        return getFragmentManager().findFragmentByTag(tag) != null;
    }

    private void checkLocalServer() {
        List<ServerConfigBean> cacheList = ServerConfigHelper.getServerListByCache(this);
        List<ServerConfigBean> resultList = new ArrayList<>();

        // resultList starts empty, so an empty cache becomes a list of exactly one default entry
        // marked selected; a non-empty cache is left untouched.
        if (null == cacheList || cacheList.size() <= 0) { //判断列表是否为空，为空时写入默认服务地址
            addLocalServerAddToServerConfig(true, resultList);
        }
    }

    private void addLocalServerAddToServerConfig(boolean selectState, List<ServerConfigBean> serverConfigBeanList) {
        serverConfigBeanList.add(new ServerConfigBean(selectState, System.currentTimeMillis(), "https://server.example:1443/api/"));
        ServerConfigHelper.cacheList(this, serverConfigBeanList);
    }

    private void updateHWPush() {
        // The flag is a static on the receiver and is cleared before resolving, so one request
        // from the receiver triggers one update prompt.
        if (SealNotificationReceiver.needUpdate) {
            SealNotificationReceiver.needUpdate = false;
            RongPushClient.resolveHMSCoreUpdate(this);
        }
    }

    @Override
    protected void onDestroy() {
        RceLog.d(TAG, "onDestroy");
        super.onDestroy();
    }

    private void doLoginProcess() {
        // Shown again because the overlay-permission path dismissed it before login resumed.
        if (loadingDialog != null) {
            loadingDialog.show();
        }
        CacheTask.getInstance().isCacheValid(new SimpleResultCallback<Boolean>() {
            @Override
            public void onSuccessOnUiThread(Boolean validCache) {
                // Stays -1 if reading the cached level throws; -1 never equals 0, so a read
                // failure alone does not force a new login.
                int pwdSecurity = -1;
                try {
                    pwdSecurity = CacheTask.getInstance().getPwdSecurity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int pwdSecurityLevel = FeatureConfigManager.getInstance().getPasswordSecurityLevel();
                RceLog.d(TAG, "onCreate : validCache = " + validCache);
                Log.d(TAG, "onCreate : validCache = " + validCache);
                //缓存的密码安全级别与服务器配置的级别均为 0 时，强制重新登录
                boolean secrityChange = pwdSecurity == 0 && pwdSecurityLevel == 0;
                if (!validCache || secrityChange) {
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    //跳转到LoginActivity
                    Intent intent = new Intent(SplashActivity.this, LoginActivity.class);

                    finishPage(intent);
                } else {//使用缓存重新登录
                    RceLog.d(TAG, "onCreate : start loginWithCache");
                    // The callback runs on the UI thread, so both branches can dismiss the dialog
                    // and start activities directly.
                    AuthTask.getInstance().loginWithCache(new BooleanResultCallback() {
                        @Override
                        public void onTrueOnUiThread() {
                            //重登成功，直接进入MainActivity
                            RceLog.d(TAG, "onCreate : loginWithCache success");
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            Intent intent = new Intent(SplashActivity.this, MainActivity2.class);
                            finishPage(intent);
                        }

                        @Override
                        public void onFalseOnUiThread(RceErrorCode errorCode) {
                            super.onFalseOnUiThread(errorCode);
                            RceLog.d(TAG, "onCreate : loginWithCache error:" + errorCode);
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            // 重登失败，跳转到LoginActivity
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            finishPage(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * The group type map is initialized before every navigation; finish after startActivity keeps
     * Back from returning to the splash screen.
     */
    private void finishPage(Intent intent) {
        GroupTask.getInstance().initGroupTypeMap();
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Returns true when the permission is already held; otherwise it shows a non-cancellable
     * dialog and returns false at once, and the user's choice is handled later in the listener.
     * Settings opens the system overlay screen for this package with REQUEST_CODE; Close continues
     * login without the permission.
     */
    private boolean canDrawOverlay() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    //前往设置
                    Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                    intent.setData(Uri.parse("package:" + getPackageName()));
                    startActivityForResult(intent, REQUEST_CODE);

                } else {
                    try {
                        doLoginProcess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        if (!Settings.canDrawOverlays(this)) {
            new AlertDialog.Builder(this, android.R.style.Theme_Material_Light_Dialog_Alert)
                    .setTitle(String.format(getResources().getString(R.string.rce_allow_float_window_permission), Utils.getApplicationName(SplashActivity.this)))
                    .setMessage(R.string.rce_float_window_permission_content)
                    .setPositiveButton(R.string.rce_me_setting, listener)
                    .setNegativeButton(R.string.rce_close, listener)
                    .setCancelable(false)
                    .create()
                    .show();
            return false;
        }
        return true;
    }

    /**
     * True only on M and later when no version is cached (-1) or the cached one is older. For
     * example, cached 41 and current 42 give true, and 42 is stored, so the next launch compares
     * 42 with 42 and gives false. Any exception returns true.
     */
    private boolean shouldCheckPermissions() {
        try {
            int cachedVersionCode = CacheTask.getInstance().getVersionCode();
            int currentVc = Utils.getVersionCode(SplashActivity.this);
            // Stored before the comparison, so the prompt comes at most once per new version code
            // even if the user declines.
            CacheTask.getInstance().cacheVersionCode(currentVc);
            RceLog.d(TAG, "cached:" + cachedVersionCode + "; current:" + currentVc);
            Log.d(TAG, "cached:" + cachedVersionCode + "; current:" + currentVc);
            if (cachedVersionCode == -1 || cachedVersionCode < currentVc) {
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        RceLog.d(TAG, "onActivityResult");
        Log.d(TAG, "onActivityResult");
        super.onActivityResult(requestCode, resultCode, data);
        // Resumes login whatever the result code, so the user goes on whether or not the
        // permission was granted.
        if (requestCode == REQUEST_CODE) {
            doLoginProcess();
        }
    }
}
