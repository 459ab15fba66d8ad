/*
 * Lets the user pick which server the app talks to from a cached list, and applies a change by
 * restarting the app. The list is read from the cache and written back to it through
 * ServerConfigHelper, sorted newest-added first, while the radio selection is tracked in chooseUrl
 * and isContainChecked. The action bar back, the hardware back key and the save button all go
 * through checkStatus, which simply finishes when the server checked at creation is still the one
 * chosen. Otherwise the chosen address is checked with a configuration request, and after the user
 * confirms, the list is saved, the IM app key is switched from the response, and the process is
 * killed after the splash screen is launched.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.SplashActivity;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ConfigurationAllBean;
import cn.rongcloud.rce.kit.ui.serverconfig.bean.ServerConfigBean;
import cn.rongcloud.rce.kit.ui.serverconfig.helper.ServerConfigHelper;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.TaskManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.widget.LoadingDialog;

import com.google.gson.Gson;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import okhttp3.Response;

public class ServerConfigActivity extends BaseActivity {

    /**
     * Request codes for adding a server and for editing a tapped one; onActivityResult treats both
     * the same way and reloads the list on RESULT_OK.
     */
    private static final int COMMIT_SERVER_CONFIG = 666;
    private static final int COMMIT_CUSTOM_CONFIG = 777;

    private RecyclerView serverList;
    private Button saveConfig;
    private List<ServerConfigBean> serverConfigBeanList;
    private ServerConfigListAdapter serverConfigListAdapter;
    private Gson gson;
    /**
     * Address of the checked server; it starts empty so the equals calls in onClickRadio and
     * checkStatus work before anything is chosen, and loadingData resets it to empty when no
     * cached entry is checked.
     */
    private String chooseUrl = "";
    /**
     * True once some entry is checked; while false, checkStatus blocks leaving with a dialog
     * asking for a choice.
     */
    private boolean isContainChecked = false;
    /**
     * Server that was checked when the screen opened; only loadingData(true) sets it, so later
     * reloads don't move the baseline that checkStatus compares against.
     */
    private ServerConfigBean defConfigBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_server_config);

        initView();
        serverConfigBeanList = new ArrayList<>();
        gson = new Gson();
        // The adapter gets this same list instance, and every later refresh clears and refills it
        // in place rather than replacing it.
        serverConfigListAdapter = new ServerConfigListAdapter(this, serverConfigBeanList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        serverList.setLayoutManager(manager);
        serverList.setAdapter(serverConfigListAdapter);

        serverConfigListAdapter.setCallClick(new ServerConfigListAdapter.CallClick() {
            @Override
            public void onClickRadio(String url) {
                // Tapping the server that is already chosen does nothing.
                if (chooseUrl.equals(url)) {
                    return;
                }
                // Rebuilds from the cached list and sets each item's flag by a case-insensitive
                // match on the tapped address, so only matching entries end up checked; this
                // method never calls cacheList, and the choice is persisted only when a restart is
                // confirmed.
                List<ServerConfigBean> serverConfigBeanList = ServerConfigHelper.getServerListByCache(ServerConfigActivity.this);
                ServerConfigActivity.this.serverConfigBeanList.clear();
                ServerConfigActivity.this.serverConfigBeanList.addAll(serverConfigBeanList);

                for (int i = 0; i < ServerConfigActivity.this.serverConfigBeanList.size(); i++) {
                    ServerConfigBean item = ServerConfigActivity.this.serverConfigBeanList.get(i);
                    item.setCheck(item.getAddress().equalsIgnoreCase(url));
                }
                chooseUrl = url;
                serverConfigListAdapter.setData(ServerConfigActivity.this.serverConfigBeanList);
                isContainChecked = true;
            }

            @Override
            public void onClickItem(ServerConfigBean bean) {
                final Intent intent = new Intent(ServerConfigActivity.this, ServerAddActivity.class);
                intent.putExtra("serverConfig", bean);
                ServerConfigActivity.this.startActivityForResult(intent, COMMIT_CUSTOM_CONFIG);
            }
        });

        loadingData(true);
    }

    /**
     * Reloads the list from the cache, sorts it by getAddressAddTemp from largest to smallest and
     * writes that order back; for example 100, 300, 200 become 300, 200, 100, and equal values
     * compare as 0. chooseUrl and isContainChecked are then derived from the check flags, and if
     * several are checked the last one in sorted order wins. A null cache leaves the list and the
     * selection untouched.
     */
    private void loadingData(boolean isInit) {
        List<ServerConfigBean> serverConfigBeanList = ServerConfigHelper.getServerListByCache(ServerConfigActivity.this);
        if (serverConfigBeanList != null) {
            this.serverConfigBeanList.clear();
            this.serverConfigBeanList.addAll(serverConfigBeanList);
            Collections.sort(this.serverConfigBeanList, new Comparator<ServerConfigBean>() {
                @Override
                public int compare(ServerConfigBean bean1, ServerConfigBean bean2) {
                    if (bean1.getAddressAddTemp() > bean2.getAddressAddTemp()) {
                        return -1;
                    }
                    if (bean1.getAddressAddTemp() == bean2.getAddressAddTemp()) {
                        return 0;
                    }
                    return 1;
                }
            });
            ServerConfigHelper.cacheList(this, this.serverConfigBeanList);

            boolean anyChecked = false;
            for (ServerConfigBean item : this.serverConfigBeanList) {
                if (item.isCheck()) {
                    // Only the first load records the baseline server.
                    if (isInit) {
                        defConfigBean = item;
                    }
                    anyChecked = true;
                    chooseUrl = item.getAddress();
                }
            }

            if (!anyChecked) {
                chooseUrl = "";
            }
            isContainChecked = anyChecked;
            serverConfigListAdapter.setData(this.serverConfigBeanList);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs right after onCreate's initial load and on every return to this screen, so edits
        // made in ServerAddActivity show up; the selection state is recomputed from the cached
        // flags each time.
        loadingData(false);
    }

    @Override
    public void onBackClick() {
        checkStatus();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setRightTextViewValue(getString(R.string.server_add_to));
        actionBar.setOptionVisible(View.GONE);
        actionBar.setMiddleTitle(getString(R.string.server_title));
        actionBar.getRightTextViewVisible().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Intent intent = new Intent(ServerConfigActivity.this, ServerAddActivity.class);
                startActivityForResult(intent, COMMIT_SERVER_CONFIG);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case COMMIT_SERVER_CONFIG:
                    loadingData(false);
                    break;
                case COMMIT_CUSTOM_CONFIG:
                    loadingData(false);
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed to checkStatus, which decides whether to leave, and is reported
        // as not handled instead of being passed to super.
        if (KeyEvent.KEYCODE_BACK == event.getKeyCode()) {
            checkStatus();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Three outcomes: with nothing checked, a dialog is shown and the screen stays; a checked
     * server that differs from the baseline, or any checked server when nothing was checked at
     * creation, starts the validate-and-restart flow; the unchanged baseline simply finishes.
     */
    private void checkStatus() {
        if (!isContainChecked) {
            showNoChooseDialog();
        } else {
            if (defConfigBean == null || !defConfigBean.getAddress().equals(chooseUrl)) {
                showConfirmReStartAppDialog();
            } else {
                finish();
            }
        }
    }

    private void showNoChooseDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.server_address_no_null);
        // Both buttons only dismiss the dialog, so the user stays on the screen.
        builder.setPositiveButton(R.string.confirm, null);
        builder.setNegativeButton(R.string.cancel, null);
        builder.show();
    }

    private void showConfirmReStartAppDialog() {
        // Fetches the full configuration from the chosen address before asking to restart. The
        // response stays open while the dialog is shown because its body is read later on the
        // background handler; the cancel button, dismissing the dialog and a failed status each
        // close it.
        ServerConfigHelper.requestConfigurationAll(chooseUrl, new ServerConfigHelper.CallBackConfigurationAllResult() {
            @Override
            public void onSuccess(Response response) {
                // Any status outside the successful range is reported as an invalid address.
                if (response.isSuccessful()) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(ServerConfigActivity.this);
                    builder.setTitle(R.string.server_apply_need_restart);
                    builder.setPositiveButton(R.string.confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            final long temp = System.currentTimeMillis();
                            RceLog.i(TAG, "saveUrl:" + chooseUrl + "_temp:" + temp);
                            // The in-memory list with the new check flags is persisted first, and
                            // the app key is switched only if that write reports success.
                            boolean success = ServerConfigHelper.cacheList(ServerConfigActivity.this, serverConfigBeanList);
                            if (success) {
                                switchAppKeyOnBgThread(response);
                            } else {
                                Toast.makeText(ServerConfigActivity.this, R.string.server_setting_failed, Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            response.close();
                        }
                    });
                    builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            response.close();
                        }
                    });
                    builder.show();
                } else {
                    response.close();
                    Toast.makeText(ServerConfigActivity.this, getString(R.string.server_invalid_url), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Exception e) {
                // The error callback posts to the UI thread before showing the toast.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        final Toast toast = Toast.makeText(ServerConfigActivity.this, R.string.server_address_get_error, Toast.LENGTH_SHORT);
                        toast.show();
                    }
                });
            }
        });

    }

    /**
     * Reads and parses the configuration body on the background handler, since reading the body
     * can block on the network. The IM client is switched to result.features.im.app_key only when
     * the code equals RceErrorCode.SUCCESS; the loading-and-restart step follows in either case
     * unless reading or parsing throws.
     */
    private void switchAppKeyOnBgThread(final Response response) {
        TaskManager.getInstance().getBgHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final Gson gson = new Gson();
                    // OkHttp's string() reads the whole body and closes the response, so this path
                    // needs no separate close.
                    String data = response.body().string();
                    Log.e(TAG, "onClick: " + data);
                    ConfigurationAllBean configurationAllBean = gson.fromJson(data, ConfigurationAllBean.class);
                    if (configurationAllBean.getCode() == RceErrorCode.SUCCESS.getValue()) {
                        String appKey = configurationAllBean.getResult().getFeatures().getIm().getApp_key();
                        RongIMClient.getInstance().switchAppKey(appKey);
                    }

                    startLoadingOnMainThread();
                } catch (Exception e) {
                    Toast.makeText(ServerConfigActivity.this, "数据转换异常", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a loading dialog on the UI handler for two seconds, then starts the splash screen from
     * the application context, which needs FLAG_ACTIVITY_NEW_TASK because that context is not an
     * activity, and finally kills the current process.
     */
    private void startLoadingOnMainThread() {
        TaskManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                final LoadingDialog dialog = LoadingDialog.create(ServerConfigActivity.this);
                dialog.setDetailLabel(getString(R.string.server_apply));
                dialog.show();
                // Runs 2000 ms with a 1000 ms tick; the ticks are ignored and only onFinish acts.
                new CountDownTimer(2000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {

                    }

                    @Override
                    public void onFinish() {
                        dialog.dismiss();
                        Intent intent = new Intent(RceApp.getContext(), SplashActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        RceApp.getContext().startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                }.start();
            }
        });
    }

    private void initView() {
        serverList = findViewById(R.id.server_list);
        saveConfig = findViewById(R.id.server_save);
        // Save uses the same check as back, so it either finishes or starts the restart flow; it
        // writes nothing to the cache by itself.
        saveConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkStatus();
            }
        });
    }
}
