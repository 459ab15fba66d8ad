/*
 * Shows the post-login loading screen, starts the data fetches that must finish before the main
 * screen opens, and counts each finish toward a fixed total. Accounts recorded as synced run three
 * diff steps, each of which counts at once; other accounts wait for the ViewModel's organization
 * zip import instead. Every fetch callback, success or failure, goes through
 * checkLoadingDataComplete. That method raises the shared counter and updates the progress bar.
 * Once the counter reaches totalRequestCount it connects RongIM and routes to the main screen.
 * Only a false zip result stops progress, and it opens a retry or re-login dialog.
 */
package cn.rongcloud.rce.kit.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.widget.LoadingProgressView;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.GroupTask;
import cn.rongcloud.rce.lib.PublicServiceTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.model.FavGroupInfo;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRequestInfo;
import cn.rongcloud.rce.lib.model.PublicServiceInfo;

import com.blankj.utilcode.util.AppUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.RouterManager;

import io.rong.imkit.RongIM;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * <pre>
 *  项目名称：RCE(Rong Cloud Enterprise)
 *  类描述：登录后数据加载页面
  </pre>
 */
public class LoadingDataActivity extends BaseNoActionbarActivity {
    private LoadingDataViewModel loadingDataViewModel;
    private static final String TAG = LoadingProgressView.class.getSimpleName();
    private LoadingProgressView progressView;
    private TextView promptView;
    /**
     * Number of completions needed before leaving this screen; onCreate sets it to 8 or 6 before
     * any fetch starts, and it must equal the number of checkLoadingDataComplete calls the chosen
     * branch will make.
     */
    private int totalRequestCount = 8;
    /**
     * Atomic so that completions from callbacks on different threads each get a distinct count.
     */
    private final AtomicInteger requestCount = new AtomicInteger(0);
    /**
     * Counts retry dialogs shown when not coming from login; after two, a failure leads to the
     * re-login dialog instead.
     */
    private int organizationRetryCount = 0;
    private String from = "login";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_loading_data);
        progressView = findViewById(R.id.rce_loading_progress_view);
        promptView = findViewById(R.id.rce_loading_prompt_view);
        if (getIntent() != null) {
            // getStringExtra returns null when the extra is absent, so from can end up null and
            // then takes the limited-retry branch below.
            from = getIntent().getStringExtra("from");
        }
        loadingDataViewModel = new ViewModelProvider(this).get(LoadingDataViewModel.class);
        loadingDataViewModel.loadDataTip.observe(this, s -> promptView.setText(s));
        // A true result counts as one completion; a false one means the organization zip import
        // failed and offers a retry.
        loadingDataViewModel.loadDataResult.observe(this, b -> {
            if (b) {
                checkLoadingDataComplete();
            } else {
                if ("login".equals(from)) {
                    showRetryDialog();
                } else {
                    // Example: the first and second failures show the retry dialog and raise the
                    // count to 1 and then 2; the third failure finds 2 and shows the re-login
                    // dialog.
                    if (organizationRetryCount < 2) {
                        showRetryDialog();
                        organizationRetryCount++;
                    } else {
                        showReLoginDialog();
                    }
                }
            }
        });
        //执行网络获取操作
        if (LocalStoreUtils.containSyncOrgAccount(LocalStoreUtils.getAccount())) {
            // Three diff steps plus the five shared fetches below make 8.
            totalRequestCount = 8;
            diffCompanyInfo();
            diffDepartment();
            diffOrganization();
        } else {
            // One organization zip result plus the five shared fetches below make 6.
            totalRequestCount = 6;
            loadingDataViewModel.getOrganizationZipInfo();
        }
        syncDataFavoriteListFromServer();
        getFriendsList();
        getFriendsRequestList();
        getFavGroupsFromServer();
        getPublicServiceSubscriptionsList();
    }

    /**
     * Retry re-runs only the zip import, since that is the only source of a false result; the
     * other fetches have already counted.
     */
    private void showRetryDialog() {
        new AlertDialog.Builder(this)
                .setMessage("初始化失败，请重试！")
                .setCancelable(false)
                .setPositiveButton("重试", (dialog, which) -> loadingDataViewModel.getOrganizationZipInfo())
                .setNegativeButton("退出", (dialog, which) -> {
                    AppUtils.exitApp();
                    finish();
                })
                .create()
                .show();
    }

    private void showReLoginDialog() {
        new AlertDialog.Builder((this))
                .setMessage("初始化失败，请重新登录！")
                .setCancelable(false)
                .setPositiveButton("重新登录", (dialog, which) -> {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("reLogin", true);
                    bundle.putBoolean("noTips", true);
                    // Clearing the task together with NEW_TASK makes login the only screen left in
                    // the back stack.
                    RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                })
                .setNegativeButton("退出", (dialog, which) -> {
                    AppUtils.exitApp();
                    finish();
                })
                .create()
                .show();
    }

    private void checkLoadingDataComplete() {
        // incrementAndGet hands each completion its own number, so exactly one caller sees the
        // value equal to the total.
        int requestNum = requestCount.incrementAndGet();
        progressView.post(() -> {
            if (requestNum < totalRequestCount) {
                // Integer percentage, e.g. 3 of 8 gives 300 / 8 = 37.
                int progress = requestNum * 100 / totalRequestCount;
                progressView.setProgress(progress);
            } else {
                progressView.setProgress(100);
                // Reached once every counted fetch has reported, so the IM connection and the main
                // screen start with the data already loaded.
                RongIM.connect(CacheTask.getInstance().getToken(), null);
                Bundle extra = new Bundle();
                extra.putBoolean("fromLogin", true);
                RouterManager.goMain(extra, Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            }
        });
    }

    private void getPublicServiceSubscriptionsList() {
        // Both outcomes count, so a failed fetch never leaves the counter short of the total.
        PublicServiceTask.getInstance().getPublicServiceSubscriptionsList(new Callback<List<PublicServiceInfo>>() {
            @Override
            public void onSuccess(List<PublicServiceInfo> t) {
                checkLoadingDataComplete();
            }

            @Override
            public void onFail(RceErrorCode e) {
                checkLoadingDataComplete();
            }
        });
    }

    private void syncDataFavoriteListFromServer() {
        FavoritesTask.getInstance().syncDataFavoriteListFromServer(new Callback<List<FavoritesInfo>>() {
            @Override
            public void onSuccess(List<FavoritesInfo> t) {
                checkLoadingDataComplete();
            }

            @Override
            public void onFail(RceErrorCode e) {
                checkLoadingDataComplete();
            }
        });
    }

    /**
     * 从服务器上获取好友列表
     */
    private void getFriendsList() {
        FriendTask.getInstance().getFriendsList(new Callback<List<FriendInfo>>() {
            @Override
            public void onSuccess(List<FriendInfo> t) {
                // The fetched list is stored before counting, so it is in place before the main
                // screen can open.
                FriendTask.getInstance().fullUpdateFriends(t);
                checkLoadingDataComplete();
            }

            @Override
            public void onFail(RceErrorCode e) {
                checkLoadingDataComplete();
            }
        });
    }

    private void getFriendsRequestList() {
        FriendTask.getInstance().getFriendsRequestList(new Callback<List<FriendRequestInfo>>() {
            @Override
            public void onSuccess(List<FriendRequestInfo> t) {
                checkLoadingDataComplete();
            }

            @Override
            public void onFail(RceErrorCode e) {
                checkLoadingDataComplete();
            }
        });
    }

    private void getFavGroupsFromServer() {
        GroupTask.getInstance().getFavGroupsFromServer(new Callback<List<FavGroupInfo>>() {
            @Override
            public void onSuccess(List<FavGroupInfo> t) {
                // Per-group detail requests pass null callbacks and are not awaited; an empty list
                // skips the loop.
                for (FavGroupInfo favGroupInfo : t) {
                    GroupTask.getInstance().getGroupInfoFromServer(favGroupInfo.getId(), null, null);
                }
                checkLoadingDataComplete();
                // Runs after this fetch has counted, so it does not hold up the progress total.
                GroupTask.getInstance().syncLocalGroupInfo();
            }

            @Override
            public void onFail(RceErrorCode e) {
                checkLoadingDataComplete();
            }
        });
    }

    // The synced branch waits for these three as well; with no diff made, each counts as done.
    private void diffCompanyInfo() {
        checkLoadingDataComplete();
    }

    private void diffDepartment() {
        checkLoadingDataComplete();
    }

    private void diffOrganization() {
        checkLoadingDataComplete();
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallows the back key so the user cannot leave while loading; other keys return false
        // without calling super.
        return keyCode == KeyEvent.KEYCODE_BACK;
    }
}
