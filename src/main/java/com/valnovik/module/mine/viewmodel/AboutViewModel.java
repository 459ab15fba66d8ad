/*
 * Backs an about screen by exposing the app's version name, an optional patch label and an update
 * hint as LiveData, and by offering an update check and a privacy-agreement shortcut. An update
 * check sends a fixed version code and the version string "4.7.5" to the repository. With showTip
 * true it drives the loading status, shows toasts and hands a positive result to DefaultUpdater2.
 * With showTip false it only writes updateTip. The updater made by an interactive check is kept in
 * a field so onCleared can cancel it.
 */
package com.valnovik.module.mine.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.updater.DefaultUpdateListener;
import com.valnovik.component.updater.DefaultUpdater2;
import com.valnovik.http.business.bean.UpdateInfoBean;
import com.valnovik.http.business.exception.OpenApiException;
import com.valnovik.http.business.repository.MpApiRepository;

import io.reactivex.disposables.Disposable;

public class AboutViewModel extends BaseViewModel {
    /**
     * Despite its name, this holds the version name string from AppUtils, not the numeric version
     * code.
     */
    public MutableLiveData<String> versionCode = new MutableLiveData<>();
    public MutableLiveData<String> patchVersion = new MutableLiveData<>();

    /**
     * Observers get only the read-only view. Only the silent path writes it: null when no update
     * is needed, a fixed hint text when one is.
     */
    private final MutableLiveData<String> _updateTip = new MutableLiveData<>();
    public final LiveData<String> updateTip = _updateTip;

    private DefaultUpdater2<UpdateInfoBean> defaultUpdater2;

    public AboutViewModel(@NonNull Application application) {
        super(application);
        // Runs in the constructor, so the version fields are already set before any view observes
        // them.
        initData();
    }

    private void initData() {
        versionCode.setValue(AppUtils.getAppVersionName());
        setPatchVersion();
    }

    private void setPatchVersion() {
        // The patch label is only set when the installed version code differs from the constant.
        // When they match, patchVersion stays null and observers get no label.
        if (AppUtils.getAppVersionCode() != 230621001) {
            // The label is the version string followed by the constant in parentheses, that is
            // "4.7.5(" plus the number plus ")".
            patchVersion.setValue("4.7.5" + "(" + 230621001 + ")");
        }
    }

    public void onCheckUpdateClick() {
        // A user tap always takes the interactive path, with loading indicator, toasts and the
        // updater.
        getUpdateInfo(true);
    }

    public void getUpdateInfo(final boolean showTip) {
        Disposable disposable = MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5")
                .doOnSubscribe(disposable1 -> {
                    if (showTip) {
                        // The loading flag is posted, so it can be set from whichever thread
                        // subscribes. doFinally clears it again after success, error or disposal.
                        mLoadingStatus.postValue(true);
                    }
                }).doFinally(() -> {
                    if (showTip) {
                        mLoadingStatus.postValue(false);
                    }
                })
                .subscribe(resultInfo -> {
                            // A null flag counts as "no update", which avoids unboxing a null
                            // Boolean.
                            boolean needUpdate = resultInfo.getNeedUpdateClient() != null && resultInfo.getNeedUpdateClient();
                            if (!needUpdate) {
                                if (showTip) {
                                    ToastUtils.showShort("已经是最新版了");
                                } else {
                                    // Clears any earlier hint so a stale "update available" text
                                    // disappears.
                                    _updateTip.setValue(null);
                                }
                                return;
                            }
                            if (showTip) {
                                // Each positive interactive check replaces the field, so onCleared
                                // cancels only the most recent updater. The listener is bound to
                                // whatever activity is on top at that moment.
                                defaultUpdater2 = new DefaultUpdater2<>(getApplication(), resultInfo);
                                defaultUpdater2.execute(new DefaultUpdateListener<>(ActivityUtils.getTopActivity()));
                            } else {
                                _updateTip.setValue("有可升级版本");
                            }
                        }, throwable -> {
                            // OpenApiException failures produce no toast here. Any other error
                            // shows its message.
                            if (!(throwable instanceof OpenApiException)) {
                                ToastUtils.showShort(throwable.getMessage());
                            }
                        }
                );
        addDisposable(disposable);
    }

    public void onPrivatePolicyClick() {
        // The sub-app service is fetched through its ARouter path and cast, then asked to open the
        // sub-app keyed "PrivacyAgreement".
        SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        subAppService.openSubApp("PrivacyAgreement");
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // The field is still null if no interactive check has found an update, so there is nothing
        // to cancel.
        if (defaultUpdater2 != null) {
            defaultUpdater2.cancel();
        }
    }
}
