/*
 * Takes content shared in from another app and lets the user forward it through a contact picker.
 * onCreate first turns away a stream whose URI host matches one particular input-method host. When
 * SettingUtil.isDeviceNoRooted returns true, it shows a loading dialog and runs a chain: use the
 * cached feature config or sync it from the server, check the cached login, open the user
 * database, connect to IM, and then insert ContactPickNewFragment with the original intent extras.
 * A successful ForwardShareEvent on RxBus then asks the user whether to open the conversation or
 * leave the app.
 */
package cn.rongcloud.rce.kit.share;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.provider.ProviderConfig;
import cn.rongcloud.rce.kit.ui.favorites.widget.TextPromptDialog;
import cn.rongcloud.rce.kit.ui.forward.ContactPickNewFragment;
import cn.rongcloud.rce.kit.ui.forward.ForwardShareEvent;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.activity.BaseBaseActivity;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.base.util.SettingUtil;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.rxbus.RxBus;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class SharedReceiverActivity extends BaseBaseActivity {
    /**
     * Set only by showChatList, so it stays null until the IM connection reaches that point;
     * onBackPressed checks for null.
     */
    private ContactPickNewFragment contactPickNewFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_share);
        Intent intent = getIntent();
        // The share check runs only when extras are present, so a launch without share data goes
        // straight to the config sync.
        if (intent != null && intent.getExtras() != null) {
            Bundle bundle = intent.getExtras();
            if (bundle.containsKey(Intent.EXTRA_STREAM)) {
                Uri url = bundle.getParcelable(Intent.EXTRA_STREAM);
                // The dialog says this kind of input is not supported for now. Dismissing it in
                // any way finishes the activity, and the return skips both the config sync and the
                // RxBus subscription.
                if (url != null && "com.baidu.input".equals(url.getHost())) {
                    AlertDialog dialog = new AlertDialog.Builder(this).setMessage("暂时不支持此类型输入").setPositiveButton("确定", (dialog1, which) -> {
                    }).setOnDismissListener(view -> {
                        finish();
                    }).create();
                    dialog.show();
                    return;
                }

            }
        }
        // When this returns false, no loading dialog or picker is ever shown, and only the RxBus
        // subscription below is set up.
        if (SettingUtil.isDeviceNoRooted(this)) {
            LoadingUtils.showDialog(this, true);
            syncConfigForRce();
        }

        // The subscription is made whether or not the sync ran.
        initRxBus();
    }

    /**
     * Both branches end at loginRceWithCache after ProviderConfig.init. The cached branch skips
     * the server call entirely.
     */
    public void syncConfigForRce() {
        XLog.i("SharedReceiverActivity start syncConfigForRce");
        // 如果缓存有效则使用缓存
        if (FeatureConfigManager.getInstance().isExistCache()) {
            ProviderConfig.init(getApplication());
            loginRceWithCache();
        } else {
            refreshRceConfigFromServer();
        }
    }

    private void loginRceWithCache() {
        // check cache
        boolean isValid = CacheTask.getInstance().isCacheValid();
        // With no valid cached login, the loading dialog is hidden and a toast asks the user to
        // log in and retry. The activity stays open with an empty container.
        if (!isValid) {
            LoadingUtils.showDialog(this, false);
            ToastUtils.showShort("请登录后重试");
            return;
        }
        String userId = CacheTask.getInstance().getUserId();
        // The database for the cached user id is opened before connectIM, so it is ready when the
        // connect callbacks show the picker.
        TaskManager.getInstance().getDispatcher().initDB(userId);
        connectIM();
    }

    private void refreshRceConfigFromServer() {
        // On failure, loading is hidden and a toast reports that the config could not be fetched.
        // On success, the chain continues exactly as it does for a valid cache.
        TaskManager.getInstance().syncConfigIfNeed("extranet", new TaskManager.SyncConfigCallback() {
            @Override
            public void onFailSyncConfig(RceErrorCode error) {
                LoadingUtils.showDialog(SharedReceiverActivity.this, false);
                XLog.e(error.getMessage());
                ToastUtils.showShort("获取配置失败");
            }

            @Override
            public void onSuccessSyncConfig() {
                ProviderConfig.init(getApplication());
                loginRceWithCache();
            }
        });
    }

    private void connectIM() {
        RongIM.connect(CacheTask.getInstance().getToken(), new RongIMClient.ConnectCallback() {
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {
                LoadingUtils.showDialog(SharedReceiverActivity.this, false);
                showChatList();
            }

            @Override
            public void onSuccess(String s) {
                LoadingUtils.showDialog(SharedReceiverActivity.this, false);

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode e) {
                LoadingUtils.showDialog(SharedReceiverActivity.this, false);
                // An already-existing connection counts as usable, so the picker is still shown.
                // Any other error only shows a toast.
                if (e == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {
                    showChatList();
                } else {
                    ToastUtils.showShort("连接IM失败");
                }
            }
        });
    }

    private void showChatList() {
        // Passes mode 3 and the full original share extras. replace swaps out any earlier instance
        // if this runs twice.
        contactPickNewFragment = ContactPickNewFragment.newInstance(3, getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, contactPickNewFragment).commit();
    }

    private void initRxBus() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<ForwardShareEvent>() {
            @Override
            public void onEvent(ForwardShareEvent forwardShareEvent) {
                // Events with status false are ignored, so the prompt appears only after a
                // successful share.
                if (forwardShareEvent.status) {
                    TextPromptDialog dialog = TextPromptDialog.newInstance(SharedReceiverActivity.this, getString(R.string.rce_share_success));
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPositiveButtonText(getString(R.string.stay_in_app));
                    dialog.setNegativeButtonText(getString(R.string.share_go_back));
                    dialog.setPromptButtonClickedListener(new TextPromptDialog.OnPromptButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            // Staying in the app routes to the main screen with a redirect flag,
                            // the target id and the enum name of the conversation type, so it can
                            // open that conversation. It then closes this activity.
                            Bundle bundle = new Bundle();
                            //跳转到会话
                            bundle.putBoolean("redirect", true);
                            bundle.putString("targetId", forwardShareEvent.targetId);
                            bundle.putString("conversationType", forwardShareEvent.conversationType.name());
                            RouterManager.goMain(bundle);
                            finish();
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                            // Going back closes this activity and then exits the whole app.
                            finish();
                            AppUtils.exitApp();
                        }
                    });
                    dialog.show();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The fragment is released only when the back stack is empty, that is, when this back
        // press will leave the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            if (contactPickNewFragment != null) {
                contactPickNewFragment.release();
            }
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the RxBus callback registered in initRxBus, which holds a reference to this
        // activity.
        RxBus.getDefault().unregister(this);
    }
}
