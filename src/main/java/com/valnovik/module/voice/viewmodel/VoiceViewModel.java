/*
 * Backs a voice assistant panel. On construction it loads hot tips into tipsAdapter, and it fills
 * commonAdapter from click statistics when getCommon is called. Tapping a tip sends its text to
 * voice understanding, and goIntent routes the result by target type to a main tab, scan, meeting
 * screens or a workbench search. Tapping a common app or getting a box result runs goWorkBench,
 * which posts the first matching entry to workbenchListMutableLiveData. closeLiveData tells the
 * owning page to close.
 */
package com.valnovik.module.voice.viewmodel;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.base.OneBindingAdapter;
import com.valnovik.base.dialog.BottomTipDialog;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.meeting.MeetingService;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.bean.WorkbenchBean;
import com.valnovik.component.statistics.click.WorkBenchClickStatistics;
import com.valnovik.http.business.bean.WorkbenchList;
import com.valnovik.http.business.bean.voice.VoiceBean;
import com.valnovik.http.business.model.OpenApiModel;
import com.valnovik.http.business.model.VoiceApiModel;
import com.valnovik.module.voice.BR;
import com.valnovik.module.voice.R;
import com.valnovik.module.voice.VoiceConstant;
import com.valnovik.module.voice.VoiceRxBusConstant;

import java.util.List;

public class VoiceViewModel extends BaseViewModel implements LifecycleObserver {
    /**
     * Uses the runtime class's simple name, so a subclass logs under its own name.
     */
    private String TAG = this.getClass().getSimpleName();

    public OneBindingAdapter<String> tipsAdapter;
    public OneBindingAdapter<WorkbenchBean> commonAdapter;

    /**
     * Set to false when the tips request fails, returns a non-zero code or returns an empty list.
     */
    public MutableLiveData<Boolean> showTips = new MutableLiveData<>();
    public MutableLiveData<Boolean> showCommon = new MutableLiveData<>();
    /**
     * Only ever set to true here: by closeClick and before a main-tab jump.
     */
    public MutableLiveData<Boolean> closeLiveData = new MutableLiveData<>();

    // 子应用、模版列表数据
    public MutableLiveData<WorkbenchList> workbenchListMutableLiveData = new MutableLiveData<>();

    /**
     * Shared by getVoiceTips. A tip click creates its own VoiceApiModel instead.
     */
    VoiceApiModel voiceApiModel = new VoiceApiModel();

    public VoiceViewModel(Application application) {
        super(application);

        // Each tip string is bound to BR.name in the item layout.
        tipsAdapter = new OneBindingAdapter<>(getApplication(), R.layout.item_tips_layout, BR.name);
        tipsAdapter.setOnItemClickListener(new OneBindingAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(String name, int position) {

                // 调用语音识别
                new VoiceApiModel().getVoiceUnderStand(name).subscribe(voiceBean -> {
                    handlerVoiceData(getApplication(), voiceBean);
                }, throwable -> {
                    Log.e(TAG, "onItemClick: " + throwable.getMessage());
                });
            }
        });

        commonAdapter = new OneBindingAdapter<>(getApplication(), R.layout.item_common_layout, BR.workbenchBean);
        commonAdapter.setOnItemClickListener(new OneBindingAdapter.OnItemClickListener<WorkbenchBean>() {
            @Override
            public void onItemClick(WorkbenchBean workbenchBean, int position) {
                // Searches by the app name, the same path a box-type voice result takes.
                goWorkBench(workbenchBean.name);
            }
        });

        // Only tips are requested here. The common list stays empty and hidden until the owner
        // calls getCommon.
        getVoiceTips();
    }

    /**
     * 获取语音助手提示
     */
    public void getVoiceTips() {
        // 获取热门提示
        voiceApiModel.getVoiceTips().subscribe(voiceTipsBean -> {
            // For example, code 0 with three tips shows the list, while code 0 with an empty list
            // hides it.
            if (voiceTipsBean.code == 0 && voiceTipsBean.data != null && voiceTipsBean.data.size() > 0) {
                showTips.setValue(true);
                tipsAdapter.setData(voiceTipsBean.data);
            } else {
                showTips.setValue(false);
            }
        }, throwable -> {
            showTips.setValue(false);
        });
    }

    /**
     * 获取常用应用
     */
    public void getCommon() {
        List<WorkbenchBean> workbenchList = WorkBenchClickStatistics.getWorkbenchList(4);
        // A null or empty statistics list hides the common section rather than showing an empty
        // one.
        if (workbenchList == null || workbenchList.size() <= 0) {
            showCommon.setValue(false);
        } else {
            showCommon.setValue(true);
            commonAdapter.setData(workbenchList);
        }
    }

    /**
     * 关闭页面
     *
     * @param view
     */
    public void closeClick(View view) {
        closeLiveData.setValue(true);
    }

    /**
     * 处理语音识别返回的数据
     *
     * @param context 上下文
     * @param bean    语音识别结果
     */
    public void handlerVoiceData(Context context, VoiceBean bean) {
        // A non-zero code is dropped silently, with no navigation and no message.
        if (bean.code == 0) {
            // 根据targetType判断要跳转页面
            goIntent(context, bean);
        }
    }

    /**
     * 通过targetType判断要跳转页面
     *
     * @param context 上下文
     * @param bean    语音识别结果
     */
    private void goIntent(Context context, VoiceBean bean) {
        // Missing data or an empty targetType ends here with no effect.
        if (bean.data != null && !TextUtils.isEmpty(bean.data.targetType)) {
            VoiceBean.DataDTO data = bean.data;
            // A type that matches none of the branches below does nothing.
            VoiceConstant s = VoiceConstant.getByValue(data.targetType);
            if (s == VoiceConstant.VOICE_BOX) {
                // 按slot查询子应用并打开
                if (!TextUtils.isEmpty(data.slot)) {
                    // A box result with an empty slot does nothing.
                    goWorkBench(data.slot);
                }
            } else if (s == VoiceConstant.VOICE_MSG || s == VoiceConstant.VOICE_SUBSCRIBE || s == VoiceConstant.VOICE_OPEN_ADDRESS_LIST || s == VoiceConstant.VOICE_MINE) {
                // 跳转主页面 消息、订阅、通讯录、我的（关闭弹框，跳转tab）
                closeLiveData.postValue(true);

                // The 500 ms delay gives the panel time to close before the main page receives the
                // tab event. The matched constant itself is the RxBus payload, tagged with
                // VOICE_RXBUS_MAIN.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RxBus.getDefault().post(s, VoiceRxBusConstant.VOICE_RXBUS_MAIN);
                    }
                }, 500);
            } else if (s == VoiceConstant.VOICE_OPEN_SCAN) {
                // 扫码
                RouterManager.goScan(context);
            } else if (s == VoiceConstant.VOICE_JOIN_MEETING || s == VoiceConstant.VOICE_RESERVE_ONLINE_MEETING
                    || s == VoiceConstant.VOICE_RESERVE_SPOT_MEETING || s == VoiceConstant.VOICE_RESERVE_MIX_MEETING
                    || s == VoiceConstant.VOICE_INITIATE_FAST_MEETING) {
                // 会议操作
                MeetingService meetingService = (MeetingService) ARouter.getInstance().build("/meeting/MeetingService").navigation();
                // If no meeting service is registered under that route, the request is dropped
                // without feedback.
                if (meetingService == null) {
                    return;
                }

                if (s == VoiceConstant.VOICE_INITIATE_FAST_MEETING) {
                    // 发起快速会议，有权限才可发起
                    if (meetingService.getAuthorizationState("hwmeeting")) {
                        meetingService.createMeetingView(context);
                    } else {
                        String tip = meetingService.getAuthorizationTips("hwmeeting");
                        // Without a fragment manager, a dialog can't be shown, so the tip falls
                        // back to a long toast.
                        if (parentFragmentManager == null) {
                            ToastUtils.showLong(tip);
                        } else {
                            BottomTipDialog tipDialog = new BottomTipDialog();
                            tipDialog.setTip(tip);
                            tipDialog.show(parentFragmentManager, "BottomTipDialog");
                        }
                    }
                } else if (s == VoiceConstant.VOICE_JOIN_MEETING) {
                    // 加入会议
                    meetingService.joinMeetingView(context);
                } else if (s == VoiceConstant.VOICE_RESERVE_ONLINE_MEETING
                        || s == VoiceConstant.VOICE_RESERVE_SPOT_MEETING
                        || s == VoiceConstant.VOICE_RESERVE_MIX_MEETING) {
                    // 预约会议
                    meetingService.bookMeetingView(context);
                }
            }
        }
    }

    /**
     * Created lazily on the first goWorkBench call and then reused.
     */
    OpenApiModel openApiModel;

    /**
     * 查询子应用功能列表信息并跳转
     *
     * @param name
     */
    public void goWorkBench(String name) {
        if (openApiModel == null) {
            openApiModel = new OpenApiModel();
        }
        Log.d(TAG, "goWorkBench: " + name);
        openApiModel.getWorkbenchSearchList(true, name)
                .subscribe(list -> {
                               // Only the first entry of the first result group is used. For
                               // example, two groups of three entries post group 0's first entry.
                               // An empty result posts nothing.
                               if (list != null && list.size() > 0) {
                                   com.valnovik.http.business.bean.WorkbenchBean workbenchBean = list.get(0);
                                   if (workbenchBean.list != null && workbenchBean.list.size() > 0) {
                                       // postValue is used so observers are updated even when this
                                       // callback runs off the main thread.
                                       workbenchListMutableLiveData.postValue(workbenchBean.list.get(0));
                                   }
                               }
                           }, throwable ->
                                   Log.d("VoiceManager", "查询子应用: " + throwable.getMessage())
                );
    }
}
