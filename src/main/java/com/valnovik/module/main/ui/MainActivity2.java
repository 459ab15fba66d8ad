package com.valnovik.module.main.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.lib.event.Event;

import com.alibaba.android.arouter.launcher.ARouter;
import com.valnovik.base.activity.BaseActivity;
import com.valnovik.component.router.RouterManager;
import com.valnovik.component.router.RouterPath;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.ActivityMain2Binding;
import com.valnovik.module.main.viewmodel.MainViewModel;
import com.valnovik.module.main.widget.TabIndicatorItemView;
import com.valnovik.module.voice.VoiceConstant;
import com.valnovik.module.voice.VoiceRxBusConstant;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面：底部 Tab（首页、应用、消息、通讯录、我的、资讯），每个 Tab 的页面由其模块按路由提供；
 * 进入后在后台同步应用配置、Tab 图标、令牌校验与续期、远程日志指令等。
 */
public class MainActivity2 extends BaseActivity {

    public static final int TAB_HOME = 0;
    public static final int TAB_FUNCTION = 1;
    public static final int TAB_CHAT = 2;
    public static final int TAB_CONTACT = 3;
    public static final int TAB_ME = 4;
    public static final int TAB_NEWS = 5;

    /**
     * 各 Tab 页面的路由，模块注册了该路由（Fragment）后 Tab 才有页面
     */
    public static final String[] TAB_ROUTES = {
            RouterPath.Home.HOME_FRAGMENT,
            RouterPath.Work.PAGER_WORK,
            RouterPath.Msg.PAGER_MSG,
            "/contacts/ContactsHomeFragment",
            "/user/MeFragment",
            "/news/MainNewsFragment",
    };

    private ActivityMain2Binding binding;
    private MainViewModel viewModel;
    private TabIndicatorItemView[] tabs;
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The chat screen opens only once the main screen exists (else it relaunches the app).
        cn.rongcloud.rce.kit.ui.BaseActivity.isMainActivityCreate = true;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_main2);
        binding.setLifecycleOwner(this);
        viewModel = new ViewModelProvider(this).get(MainViewModel.class);
        binding.setMainViewModel(viewModel);

        tabs = new TabIndicatorItemView[]{binding.tiivHome, binding.tiivFunction, binding.tiivChat,
                binding.tiivContact, binding.tiivMe, binding.tiivNews};
        for (int i = 0; i < tabs.length; i++) {
            int index = i;
            tabs[i].setOnClickListener(v -> selectTab(index));
        }
        binding.tvFastMenu.setOnClickListener(v -> FastMenuActivity.start(this, 1));
        selectTab(savedInstanceState == null ? TAB_HOME : savedInstanceState.getInt("currentTab", TAB_HOME));
        createHiddenTab(TAB_CHAT);
        handleIntent(getIntent());

        RxBus.getDefault().subscribe(this, VoiceRxBusConstant.VOICE_RXBUS_MAIN, new RxBus.Callback<VoiceConstant>() {
            @Override
            public void onEvent(VoiceConstant voiceConstant) {
                onVoiceEvent(voiceConstant);
            }
        });
        EventBus.getDefault().register(this);

        startBackgroundJobs(getIntent().getBooleanExtra("fromLogin", false));
    }

    /**
     * 后台任务。刚登录时令牌是新的，不再校验 OAuth 和续期 IAM 令牌。
     */
    private void startBackgroundJobs(boolean fromLogin) {
        viewModel.updateTabBarImage();
        viewModel.getAppConfig();
        viewModel.getTabBarList();
        viewModel.getIntegrationList();
        viewModel.getWorkConfigList();
        if (!fromLogin) {
            viewModel.checkOAuthToken();
            viewModel.refreshIAMToken();
        }
        viewModel.getOAUserInfo();
        viewModel.fastLoginHWMeeting();
        viewModel.registerMeetingReceiver(this);
        viewModel.checkUpdate(this);
        viewModel.getInstructList();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * redirect：切到消息 Tab，带 targetId 时打开该会话
     */
    private void handleIntent(Intent intent) {
        if (intent.getBooleanExtra("redirect", false)) {
            selectTab(TAB_CHAT);
            String targetId = intent.getStringExtra("targetId");
            String conversationType = intent.getStringExtra("conversationType");
            if (!TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(conversationType)) {
                RongIM.getInstance().startConversation(this,
                        Conversation.ConversationType.valueOf(conversationType), targetId, null);
            }
        }
    }

    /**
     * 账号在其他设备登录（IM 被挤下线）：回到登录页，由登录页提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onIMConnectionStatusChange(Event.IMConnectionStatusChangeEvent event) {
        if (event.getConnectionStatus() == RongIMClient.ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("otherClientLogin", true);
            RouterManager.goLogin(bundle, Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
    }

    private void onVoiceEvent(VoiceConstant voiceConstant) {
        if (voiceConstant == VoiceConstant.VOICE_MSG) {
            selectTab(TAB_CHAT);
        } else if (voiceConstant == VoiceConstant.VOICE_SUBSCRIBE) {
            selectTab(TAB_NEWS);
        } else if (voiceConstant == VoiceConstant.VOICE_OPEN_ADDRESS_LIST) {
            selectTab(TAB_CONTACT);
        } else if (voiceConstant == VoiceConstant.VOICE_MINE) {
            selectTab(TAB_ME);
        }
    }

    /**
     * 切换 Tab：页面第一次显示时按路由创建，之后显示/隐藏
     */
    public void selectTab(int index) {
        if (index == currentTab) {
            return;
        }
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        if (currentTab >= 0) {
            tabs[currentTab].setSelected(false);
            Fragment current = manager.findFragmentByTag(TAB_ROUTES[currentTab]);
            if (current != null) {
                transaction.hide(current);
            }
        }
        Fragment fragment = manager.findFragmentByTag(TAB_ROUTES[index]);
        if (fragment == null) {
            addTab(transaction, index);
        } else {
            transaction.show(fragment);
        }
        transaction.commitAllowingStateLoss();
        tabs[index].setSelected(true);
        currentTab = index;
    }

    /**
     * 消息页随主界面创建（隐藏）：它处理离线推送的点击（保存后 30 秒内有效）
     */
    private void createHiddenTab(int index) {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.findFragmentByTag(TAB_ROUTES[index]) == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment fragment = addTab(transaction, index);
            if (fragment != null) {
                transaction.hide(fragment).commitAllowingStateLoss();
            }
        }
    }

    /** Creates the tab's page by its route and adds it to the transaction; null if no module registers the route. */
    private Fragment addTab(FragmentTransaction transaction, int index) {
        Fragment fragment = (Fragment) ARouter.getInstance().build(TAB_ROUTES[index]).navigation();
        if (fragment != null) {
            transaction.add(R.id.fl_container, fragment, TAB_ROUTES[index]);
        }
        return fragment;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currentTab", currentTab);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
        EventBus.getDefault().unregister(this);
        viewModel.unRegisterMeetingReceiver(this);
    }
}
