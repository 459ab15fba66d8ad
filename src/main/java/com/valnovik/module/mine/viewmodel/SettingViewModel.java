/*
 * Backs a settings screen with navigation to password change, system notification settings and the
 * about screen, plus cache clearing, cache size, logout and an update-available flag. The
 * constructor resolves two ARouter services and initialises them with the application. Cache
 * operations go to AppCacheService. Logout calls AppCommService and then routes to the login
 * screen in a fresh task.
 */
package com.valnovik.module.mine.viewmodel;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.manager.NotifyManager;
import com.valnovik.component.router.AppCacheService;
import com.valnovik.component.router.AppCommService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.ui.AboutActivity;

import io.reactivex.disposables.Disposable;

public class SettingViewModel extends BaseViewModel {
    /**
     * Carries no data: an empty string is set purely as a signal that clearing finished.
     */
    public final MutableLiveData<String> clearCacheLD = new MutableLiveData<>();

    private final MutableLiveData<Boolean> _newVersionAvailable = new MutableLiveData<>();
    public final LiveData<Boolean> newVersionAvailable = _newVersionAvailable;

    private final AppCommService appCommService;
    private final AppCacheService appCacheService;

    public SettingViewModel(@NonNull Application application) {
        super(application);
        // Each service is initialised right after lookup, before any method can use it.
        appCommService = (AppCommService) ARouter.getInstance().build("/main/AppCommServiceImpl").navigation();
        appCommService.init(application);
        appCacheService = (AppCacheService) ARouter.getInstance().build("/main/AppCacheServiceImpl").navigation();
        appCacheService.init(application);
    }

    public void onUpdatePwdClick() {
        RouterManager.goFragment("com.valnovik.module.login.ui.VerifyPwdFragment");
    }

    public void onNotificationClick() {
        NotifyManager.getInstance(getApplication()).openNotificationManager();
    }

    public void onAboutClick() {
        RouterManager.goActivity(getApplication(), AboutActivity.class);
    }

    public void clearCache() {
        appCacheService.clearCache();
        // Set only after clearCache returns, so an observer re-reading getCacheSize sees the
        // post-clear size.
        clearCacheLD.setValue("");
        ToastUtils.showShort(R.string.me_clear_cache_success);
    }

    /**
     * Any exception from the cache service is printed and turned into an empty string instead of
     * propagating to the caller.
     */
    public String getCacheSize() {
        try {
            return appCacheService.getCacheSize();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public void logout() {
        appCommService.logout(null);
        Bundle bundle = new Bundle();
        // The login screen receives "logout" set to true. NEW_TASK combined with CLEAR_TASK starts
        // it in a new task and removes the existing activities, so Back cannot return to settings.
        bundle.putBoolean("logout", true);
        RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
    }

    public void getUpdateInfo() {
        // A null update flag counts as false. Failures are only logged, so newVersionAvailable
        // keeps its previous value.
        Disposable disposable = MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5")
                .subscribe(resultInfo -> {
                            boolean needUpdate = resultInfo.getNeedUpdateClient() != null && resultInfo.getNeedUpdateClient();
                            _newVersionAvailable.setValue(needUpdate);
                        }, throwable -> {
                            XLog.e("SettingViewModel getUpdateInfo", throwable);
                        }
                );
        addDisposable(disposable);
    }
}
