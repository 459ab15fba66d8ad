/*
 * Backs the personal "me" screen, exposing read-only LiveData for the current user, notification,
 * fingerprint and gesture lock switches, version history, score, dialog text and an update flag.
 * The constructor looks up three kit services by router path, and the click and load methods call
 * them. Rx results are pushed into the LiveData and each subscription is handed to addDisposable.
 * While attached to a lifecycle, it listens on EventBus between onCreate and onDestroy, and each
 * event reloads the matching state. The score is shown first from the local cache and then
 * replaced by the network value when that differs.
 */
package com.valnovik.module.mine.viewmodel;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.event.Event;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.base.view.SwitchButton;
import com.valnovik.component.router.RceCommService;
import com.valnovik.component.router.RceSettingService;
import com.valnovik.component.router.RceUserService;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.AppVersionHistoryBean;
import com.valnovik.http.business.model.HXYOAExtendsApiModel;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.module.mine.R;
import com.valnovik.module.mine.bean.RceUserInfo;
import com.valnovik.module.mine.ui.SettingActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Receives onCreate and onDestroy only after it is added as an observer to an owner's lifecycle,
 * and only then does it get EventBus events.
 */
public class MeViewModel extends BaseViewModel implements DefaultLifecycleObserver {
    private final OpenApiModel openApiModel = new OpenApiModel();

    /**
     * Each private MutableLiveData is written here and exposed to the view through a public
     * LiveData field that points at the same object.
     */
    private final MutableLiveData<RceUserInfo> _rceUserInfo = new MutableLiveData<>();
    public final LiveData<RceUserInfo> rceUserInfo = _rceUserInfo;
    private final MutableLiveData<Boolean> _msgNotifyStatus = new MutableLiveData<>();
    public final LiveData<Boolean> msgNotifyStatus = _msgNotifyStatus;
    private final MutableLiveData<Boolean> _fingerVerifyStatus = new MutableLiveData<>();
    public final LiveData<Boolean> fingerVerifyStatus = _fingerVerifyStatus;
    private final MutableLiveData<Boolean> _gestureVerifyStatus = new MutableLiveData<>();
    public final LiveData<Boolean> gestureVerifyStatus = _gestureVerifyStatus;
    private final MutableLiveData<List<AppVersionHistoryBean.ListBean>> _appVersionHistories = new MutableLiveData<>();
    public final LiveData<List<AppVersionHistoryBean.ListBean>> appVersionHistories = _appVersionHistories;
    private final MutableLiveData<String> _showTipDialog = new MutableLiveData<>();
    public final LiveData<String> showTipDialog = _showTipDialog;
    private final MutableLiveData<String> _showConfirmDialog = new MutableLiveData<>();
    public final LiveData<String> showConfirmDialog = _showConfirmDialog;
    private final MutableLiveData<String> _scopeToatlInt = new MutableLiveData<>();
    /**
     * Replaces a null or empty score with "0" before the view sees it, so posting "" shows "0".
     * The mapping runs only while the LiveData has active observers.
     */
    public final LiveData<String> scopeToatlInt = Transformations.map(_scopeToatlInt, data -> {
        if (TextUtils.isEmpty(data)) {
            data = "0";
        }
        return data;
    });

    private final MutableLiveData<Boolean> _newVersionAvailable = new MutableLiveData<>();
    public final LiveData<Boolean> newVersionAvailable = _newVersionAvailable;

    /**
     * Used by getScopeFromNet to fetch the score for a username.
     */
    public HXYOAExtendsApiModel hxyoaExtendsApiModel = new HXYOAExtendsApiModel();

    private final RceCommService rceCommService;
    private final RceUserService rceUserService;
    private final RceSettingService rceSettingService;

    /**
     * Each router lookup can yield null, so init with the application runs only on a service that
     * was found.
     */
    public MeViewModel(@NonNull Application application) {
        super(application);
        rceCommService = (RceCommService) ARouter.getInstance().build("/rceKit/CommService").navigation();
        if (rceCommService != null) rceCommService.init(application);

        rceUserService = (RceUserService) ARouter.getInstance().build("/rceKit/UserService").navigation();
        if (rceUserService != null) rceUserService.init(application);

        rceSettingService = (RceSettingService) ARouter.getInstance().build("/rceKit/SettingService").navigation();
        if (rceSettingService != null) rceSettingService.init(application);
    }

    public void getRceUserInfo() {
        final String methodName = "MeViewModel getRceUserInfo";
        // The refresh emits the staff record as a JSON string, which is parsed into RceUserInfo.
        // On error it is only logged, so the last posted user info stays on screen.
        Disposable disposable = rceUserService.refreshCurrentStaffInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    RceUserInfo userInfo = JSON.parseObject(s, RceUserInfo.class);
                    _rceUserInfo.postValue(userInfo);
                }, throwable -> {
                    XLog.e(methodName, throwable);
                });
        addDisposable(disposable);
    }

    public void onUserInfoClick() {
        if (rceCommService != null) {
            // Opens the staff detail page for the account stored locally as the current one.
            String userAccount = LocalStoreUtils.getCurrentAccount();
            rceCommService.startStaffDetail(userAccount, null);
        }
    }

    public void onMsgNotifyClick() {
        rceSettingService.jumpToNewMsgNotice();
    }

    public void onMsgNotifyChecked(boolean isChecked) {
        rceSettingService.setMsgNotifyStatus(isChecked);
    }

    public void getMsgNotifyStatus() {
        // Uses setValue, so the callback has to arrive on the main thread.
        rceSettingService.getMsgNotifyStatus(result -> {
            _msgNotifyStatus.setValue(result.data);
        });

    }

    public void onGestureVerifyClick() {
        // Opens gesture management only when gesture protection is already on; otherwise it only
        // shows a toast.
        if (rceSettingService.getGestureVerifyStatus()) {
            //打开设置手势密码页面
            rceSettingService.jumpToGestureManage(true);
        }else {
            ToastUtils.showShort("请开启手势保护");
        }
    }

    public void onGestureVerifyChecked(boolean isChecked) {
        // Saves the new state first, then mirrors it into the LiveData so the switch and the
        // stored setting match. The toast appears only when turning it off.
        rceSettingService.setGestureVerifyStatus(isChecked);
        _gestureVerifyStatus.setValue(isChecked);
        if (!isChecked) {
            ToastUtils.showShort("手势保护已关闭");
        }
    }

    public void getGestureVerifyStatus() {
        _gestureVerifyStatus.setValue(rceSettingService.getGestureVerifyStatus());
    }

    public void getFingerVerifyStatus() {
        _fingerVerifyStatus.setValue(rceSettingService.getFingerVerifyStatus());
    }

    public void onFingerVerifyBtnClick(View view) {
        // Ignores clicks from any view that is not a SwitchButton, because the new state is read
        // from its checked flag.
        if (!(view instanceof SwitchButton)) {
            return;
        }
        boolean checked = ((SwitchButton) view).isChecked();
        // If the service accepts the change, the LiveData takes the switch state. If it refuses,
        // the LiveData gets the opposite value so the switch flips back. For example, turning it
        // on and getting false sets fingerVerifyStatus to false and shows the confirm dialog.
        if (rceSettingService.setFingerVerifyStatus(checked)) {
            if (checked) {
                _showTipDialog.postValue(getApplication().getString(R.string.me_set_finger_success));
            } else {
                ToastUtils.showShort("指纹保护已关闭");
            }
            _fingerVerifyStatus.setValue(checked);
        } else {
            _fingerVerifyStatus.setValue(!checked);
            _showConfirmDialog.postValue(getApplication().getString(R.string.me_system_no_finger));
        }
    }

    public void onMyFavoritesClick() {
        RouterManager.goRouter("/rceKit/FavoritesListActivity");
    }

    public void onStrategyClick() {
        // The sub-app service is looked up again on every click rather than kept in a field.
        SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        subAppService.openSubApp("helper", new HashMap<>());
    }

    public void onSettingClick() {
        RouterManager.goActivity(getApplication(), SettingActivity.class);
    }

    public void onHWMeetingClick() {
        RouterManager.goMainMeeting(getApplication());
    }

    /**
     * 获取APP版本历史
     **/
    public void getAppVersionHistories() {
        // Asks for one page of up to 1000 entries. The map step keeps only the list, and errors
        // are just printed.
        Map<String, Object> params = new HashMap<>();
        params.put("pageNum", 1);
        params.put("pageSize", 1000);
        params.put("platform", "00");
        params.put("versionCode", 230621001L);

        Disposable disposable = openApiModel.getAppVersionHistories(params)
                .map(appVersionHistoryBean -> appVersionHistoryBean.list)
                .subscribe(listBeans -> _appVersionHistories.setValue(listBeans), Throwable::printStackTrace);
        addDisposable(disposable);
    }

    /**
     * 积分
     */
    public void openIntegralSubApp(View view) {
        SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        subAppService.openSubApp("integral");
    }

    public void getScope() {
        // Local first so a cached score shows at once; the network result then overrides it only
        // when it differs.
        getScopeFromLocal();
        getScopeFromNet();
    }

    /**
     * 从本地获取 积分
     */
    private void getScopeFromLocal() {
        String scopeTotalInt = LocalStoreUtils.getMyScore();
        // With nothing cached, nothing is posted here, so the score stays unset until the network
        // call posts a value.
        if (!TextUtils.isEmpty(scopeTotalInt)) {
            XLog.d("getScopeFromLocal 数据缓存 " + scopeTotalInt);
            _scopeToatlInt.postValue(scopeTotalInt);
        }
    }

    public void getScopeFromNet() {
        // Takes the "email" field of the staff JSON as the username. A missing object or field
        // becomes "", which the filter drops, so no score request is made and nothing is posted.
        // Otherwise flatMap fetches the score, and the result is handled on the main thread.
        Disposable disposable = rceUserService.refreshCurrentStaffInfo()
                .map(s -> {
                    JSONObject jsonObject = JSON.parseObject(s);
                    String username = null;
                    if (jsonObject != null) {
                        username = jsonObject.getString("email");
                    }
                    if (!TextUtils.isEmpty(username)) {
                        return username;
                    }
                    return "";
                })
                .filter(username -> !TextUtils.isEmpty(username))
                .flatMap(username -> hxyoaExtendsApiModel.getUserScope(username))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userScopeBean -> {
                    String previousScore = LocalStoreUtils.getMyScore();
                    // Turns the numeric total into text, e.g. 150 becomes "150", so it can be
                    // compared with the cached string. With cache "120" the value "150" is posted
                    // and saved; with cache "150" nothing changes.
                    String netStr = String.valueOf(userScopeBean.data.data.totalInt);
                    if (TextUtils.equals(netStr, previousScore)) {
                        XLog.d("getScopeFromNet 数据相同");
                    } else {
                        XLog.d("getScopeFromNet 数据不同");
                        _scopeToatlInt.postValue(netStr);
                        LocalStoreUtils.saveMyScore(netStr);
                    }
                }, throwable -> {
                    XLog.e("getScopeFromNet", throwable);
                    // Any failure in the chain, including parsing or the score request, makes the
                    // view show "0".
                    _scopeToatlInt.postValue("0");
                });
        addDisposable(disposable);
    }


    public void onFeedbackClick() {
        SubAppService subAppService = (SubAppService) ARouter.getInstance().build("/home/subApp").navigation();
        subAppService.openSubApp("feedback");
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // Registration here is paired with unregistration in onDestroy, so the subscriber methods
        // below run only in between.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onGestureVerifyUpdateEvent(Event.OnGestureVerifyUpdate event) {
        // Always reloads the stored gesture state. A tip dialog follows only after a successful
        // draw, worded for an update or a first setup depending on updatePattern.
        getGestureVerifyStatus();
        if (event.drawGestureSuccess) {
            String setGestureSuccess;
            if (event.updatePattern) {
                setGestureSuccess = getApplication().getString(R.string.me_update_gesture_success);
            } else {
                setGestureSuccess = getApplication().getString(R.string.me_set_gesture_success);
            }
            _showTipDialog.postValue(setGestureSuccess);
        }
    }

    @Subscribe
    public void onMsgNotifyUpdateEvent(Event.OnMsgNotifyUpdate event) {
        // Reloads the notification switch from the setting service after another screen changed
        // it.
        getMsgNotifyStatus();
    }

    @Subscribe
    public void onCurrentStaffInfoUpdateEvent(Event.OnCurrentStaffInfoUpdate event) {
        // Refetches and reposts the staff info when it changes elsewhere.
        getRceUserInfo();
    }

    public void onTinkerClick() {


    }

    public void getUpdateInfo() {
        Disposable disposable = MpApiRepository.getInstance().getUpdateInfo(230621001, "4.7.5")
                .subscribe(resultInfo -> {
                            // A null flag from the server counts as no update needed.
                            boolean needUpdate = resultInfo.getNeedUpdateClient() != null && resultInfo.getNeedUpdateClient();
                            _newVersionAvailable.setValue(needUpdate);
                        }, throwable -> {
                            XLog.e("SettingViewModel getUpdateInfo", throwable);
                        }
                );
        addDisposable(disposable);
    }
}
