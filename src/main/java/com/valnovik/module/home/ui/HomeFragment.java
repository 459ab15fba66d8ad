/*
 * Hosts the home screen: it fetches a layout list through HomeEditViewModel, turns each known
 * entry into a child fragment stacked in one container, and hands news subscription data to the
 * news-type children. A pull-down two-level header and a bus event both open the voice page. On
 * the first window focus it runs a chain of popups: the guide drop-down, then the group dragon
 * popup, then server-configured popups shown one at a time. Bus events from the layout editor and
 * from a finished refresh make it fetch the layout again and rebuild the children.
 */
package com.valnovik.module.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.fastjson.JSON;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.base.util.LoadingUtils;
import com.valnovik.common.util.SPUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.component.web.WebViewManager;
import com.valnovik.http.business.bean.PopupConfigBean;
import com.valnovik.mmkv.MMKVUtils;
import com.valnovik.module.home.HomeChildFragmentManager;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeChildFragmentAdapter;
import com.valnovik.module.home.bean.HomeChildFragmentBean;
import com.valnovik.module.home.bean.HomeEvent;
import com.valnovik.module.home.constant.PopupType;
import com.valnovik.module.home.databinding.FgModuleHomeBinding;
import com.valnovik.module.home.event.HomeEditEvent;
import com.valnovik.module.home.event.HomeRefreshEvent;
import com.valnovik.module.home.subapp.SubAppManager;
import com.valnovik.module.home.ui.activity.HomeEditLayoutActivity;
import com.valnovik.module.home.view.DropDownPopupView;
import com.valnovik.module.home.view.GroupDragonPopupView;
import com.valnovik.module.home.view.PopupView;
import com.valnovik.module.home.viewmodel.HomeEditViewModel;
import com.valnovik.module.home.viewmodel.HomeNewsViewModel;
import com.valnovik.module.home.viewmodel.HomeViewModel;
import com.valnovik.module.voice.ui.activity.VoiceActivity;
import com.valnovik.module.web.ui.MainWebActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class HomeFragment extends BaseBaseFragment implements View.OnClickListener {
    private FgModuleHomeBinding binding;
    private HomeViewModel viewModel;
    private HomeNewsViewModel homeNewsViewModel;
    private HomeEditViewModel homeEditViewModel;

    public static String RXBUS_TWOLEVEL = "TwoLevel";
    public DropDownPopupView dropDownPopupView;
    public GroupDragonPopupView groupDragonPopupView;
    /**
     * Becomes 1 after the first focus gain and is never reset, so the popup chain starts once per
     * fragment instance even if the window loses and regains focus.
     */
    private int windowFocusCount;
    /**
     * Set when the popup list arrives while the fragment is not both resumed and visible; onResume
     * clears it and shows the popups then.
     */
    private boolean showPopWindow = false;

    /**
     * Created with the no-argument Handler constructor, so it posts to the looper of the thread
     * that constructs the fragment; it only delays the popup list request.
     */
    private Handler mHandler=new Handler();
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_module_home, container, false);
        binding.setLifecycleOwner(this);
        // Subscriptions are made here, keyed by the host activity, and released in onDestroy
        // through the same key.
        initRxBus();
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to the activity, so other fragments of that activity share this instance.
        viewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
        // Built directly instead of through a ViewModelProvider, so a new instance is made each
        // time the view is created and no store keeps it.
        homeNewsViewModel = new HomeNewsViewModel(getActivity().getApplication());
        homeEditViewModel = new ViewModelProvider(this).get(HomeEditViewModel.class);

        // Observes the fragment lifecycle, not the view lifecycle, so it outlives a recreated
        // view.
        getLifecycle().addObserver(viewModel);
        binding.setViewModel(viewModel);
        binding.getRoot().getViewTreeObserver().addOnWindowFocusChangeListener(hasFocus -> {
            if (windowFocusCount <= 0 && hasFocus) {
                windowFocusCount++;
                // A stored value that is missing or not a Boolean counts as false, so the guide is
                // shown.
                Object guide_status = SPUtil.getParam(getContext(), "GUIDE_STATUS", false);
                boolean flag = false;
                if (guide_status instanceof Boolean) {
                    flag = (boolean) guide_status;
                }
                // Order of the chain: guide first, then the group dragon popup if it is due, else
                // the configured popups; the listeners below continue the same order.
                if (!flag) {
                    showDropDownPopup();
                } else if (GroupDragonPopupView.isShowGroupDragonPopup()) {
                    showGroupDragonPopup();
                } else {
                    getPopupList();
                }
            }
        });

        viewModel.loadingStatus.observe(getViewLifecycleOwner(), isLoading -> {
            LoadingUtils.showDialog(requireActivity(), isLoading);
        });

        binding.smartRefreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // TwoLevelFinish brings the scroll content back after the header has closed.
                if (newState == RefreshState.TwoLevelFinish) {
                    binding.homeScroll.setVisibility(View.VISIBLE);
                } else if (newState == RefreshState.TwoLevel) {
                    // The content is hidden while the second floor is open; the voice page is
                    // launched and the header is closed 1.5 seconds later, which leads to
                    // TwoLevelFinish.
                    binding.homeScroll.setVisibility(View.GONE);

                    openSecondFloor();
                    new Handler().postDelayed(() -> binding.homeTwoLevelHeader.finishTwoLevel(), 1500);
                } else if (newState == RefreshState.RefreshFinish) {
                    // This fragment subscribes to this event itself, so every finished refresh
                    // reloads the home layout list.
                    RxBus.getDefault().post(new HomeRefreshEvent(HomeRefreshEvent.Type.SUCCESS));
                }
            }
        });

        binding.homeTwoLevelHeader.setEnablePullToCloseTwoLevel(false);

        binding.editHomeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), HomeEditLayoutActivity.class);
                startActivity(intent);
            }
        });

        // Each emission builds fresh child fragment instances; unknown ids are skipped, but the
        // key string is the position in the server list, so [leader, x, news] yields keys "0" and
        // "2".
        homeEditViewModel.homeEditList.observe(getViewLifecycleOwner(), beans -> {
            homeFragmentBeans = new ArrayList<>();
            boolean hasNewsFragment = false;
            for (int j = 0; j < beans.size(); j++) {
                if (beans.get(j).id.equals("leader")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeLeaderFragment(), "leader"));
                } else if (beans.get(j).id.equals("daiban")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeWorkFragment(), "daiban"));
                } else if (beans.get(j).id.equals("healthEpidemicPrevention")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeHealthFragment(), "health"));
                } else if (beans.get(j).id.equals("news")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeNewsFragment(), "news"));
                    // News, notice and highLevelViewpoint all need the subscription list, so any
                    // one of them triggers the single request below.
                    hasNewsFragment = true;
                } else if (beans.get(j).id.equals("notice")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeNoticeFragment(), "notice"));
                    hasNewsFragment = true;
                } else if (beans.get(j).id.equals("highLevelViewpoint")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeHighLevelViewpointFragment(), "highLevelViewpoint"));
                    hasNewsFragment = true;
                } else if (beans.get(j).id.equals("dashboard")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new DataBoardPreviewFragment(), "dashboard"));
                } else if (beans.get(j).id.equals("meeting")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeMeetingFragment(), "meeting"));
                } else if (beans.get(j).id.equals("dailyApp")) {
                    homeFragmentBeans.add(new HomeChildFragmentBean("" + j, new HomeFunctionFragment(), "dailyApp"));
                }
            }

            if (hasNewsFragment) {
                // 新闻类子页面需要的订阅数据统一在这里请求
                homeNewsViewModel.getSubscribeList();
            }

            initFragmentsForFrameLayout(homeFragmentBeans);
        });

        // 使用homeNewsViewModel的getSubscribeList方法将主页上的一些新闻类的数据显示出来
        homeNewsViewModel.newsSubscribeList.observe(getViewLifecycleOwner(), list -> {
            Log.d("HomeNews", "setHomeTabData: HomeFragment observe" + JSON.toJSONString(list));

            // Data goes only to the fragments in the latest homeFragmentBeans; those fragments are
            // already added to the container, because this list is requested after
            // initFragmentsForFrameLayout has run for the same emission.
            if (Objects.nonNull(list) && Objects.nonNull(homeFragmentBeans)) {
                for (HomeChildFragmentBean bean : homeFragmentBeans) {
                    Fragment fragment = bean.fragment;
                    if (fragment instanceof HomeNewsFragment) {
                        ((HomeNewsFragment) fragment).setHomeTabData(list);
                    } else if (fragment instanceof HomeNoticeFragment) {
                        ((HomeNoticeFragment) fragment).setHomeTabData(list);
                    } else if (fragment instanceof HomeHighLevelViewpointFragment) {
                        ((HomeHighLevelViewpointFragment) fragment).setHomeTabData(list);
                    }
                }
            }
        });


        // Initial layout load; later loads come from the bus events.
        homeEditViewModel.getHomeList();

        // Birthday info is requested only while no birthday date has been stored.
        if (TextUtils.isEmpty(MMKVUtils.decodeString("BIRTHDAY_DATE"))) {
            viewModel.getBirthdayInfo();
        }
        // The popup list is requested one second later, independent of the guide chain; because
        // LiveData hands its latest value to a newly added observer, getPopupList still sees a
        // list that arrived earlier.
        mHandler.postDelayed(()->{
            viewModel.getPopList();

            },1000);

    }

    /**
     * 打开智能语音二跳页
     */
    private void openSecondFloor() {
        Intent intent = new Intent(getActivity(), VoiceActivity.class);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.voice_fade_in, R.anim.voice_fade_out);
    }

    private void getPopupList() {
        // Each call adds another observer tied to the view lifecycle; every new emission is shown
        // at once or deferred until onResume.
        viewModel.popList.observe(getViewLifecycleOwner(), popupConfigBeans -> {
            if (isResumed() && isVisible()) {
                showPopup(popupConfigBeans);
            } else {
                showPopWindow = true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        if (showPopWindow) {
            showPopWindow = false;
            // Uses whatever the list holds now, resuming at the current popIndex.
            showPopup(viewModel.popList.getValue());
        }
    }

    private List<HomeChildFragmentBean> homeFragmentBeans;
    private void initRxBus() {

        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<HomeEditEvent>() {

            @Override
            public void onEvent(HomeEditEvent event) {
                // EDIT_HOME_LAYOUT opens the layout editor; SUCCESS, sent after an edit, reloads
                // the layout so the new order is rebuilt.
                if (event.type == HomeEditEvent.Type.EDIT_HOME_LAYOUT) {
                    Intent intent = new Intent(getActivity(), HomeEditLayoutActivity.class);
                    startActivity(intent);

                } else if (event.type == HomeEditEvent.Type.SUCCESS) {
                    homeEditViewModel.getHomeList();
                }
            }
        });

        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<HomeRefreshEvent>() {

            @Override
            public void onEvent(HomeRefreshEvent event) {
                if (event.type == HomeRefreshEvent.Type.SUCCESS) {
                    homeEditViewModel.getHomeList();
                }
            }
        });

        RxBus.getDefault().subscribe(getActivity(), new RxBus.Callback<HomeEvent>() {
            @Override
            public void onEvent(HomeEvent event) {
                // The bus may deliver a null event or type; both are ignored.
                if (event != null && event.type != null && event.type == HomeEvent.Type.OPEN_SECOND_FLOOR) {
                    openSecondFloor();
                }
            }
        });
    }

    private void initSecondFloor() {
    }

    @Override
    public void onClick(View v) {
    }

    private void initFragmentsForFrameLayout(List<HomeChildFragmentBean> list) {
        Log.d("HomeNews", "initFragmentsForFrameLayout");

        // Clears the views first, then removes every child fragment attached to this container so
        // the new set does not stack on top of the old one.
        binding.flHomeContainer.removeAllViews();
        int fl_home_container = R.id.fl_home_container;

        FragmentTransaction removeTransaction = getChildFragmentManager().beginTransaction();
        for (Fragment old : getChildFragmentManager().getFragments()) {
            if (old != null && old.getId() == fl_home_container) {
                removeTransaction.remove(old);
            }
        }
        // Committed before the adds below; pending transactions run in commit order, so removal
        // happens first.
        removeTransaction.commit();

        // One transaction per child, added in list order with its tag, so the container shows them
        // in the order the layout list gave.
        for (int i = 0; i < list.size(); i++) {
            HomeChildFragmentBean bean = list.get(i);
            getChildFragmentManager().beginTransaction()
                    .add(fl_home_container, bean.fragment, bean.tag)
                    .commit();
        }

    }

    private void initFragmentsForRecycleView() {

        List<HomeChildFragmentBean> list = HomeChildFragmentManager.getHomeChildFragmentBeans();
        HomeChildFragmentAdapter adapter = new HomeChildFragmentAdapter(getChildFragmentManager(), list);
    }


    private void showGroupDragonPopup() {
        // When this popup finishes it records that it has been shown, then moves on to the
        // configured popups.
        groupDragonPopupView = new GroupDragonPopupView(getContext(), new GroupDragonPopupView.GroupDragonPopupListener() {
            @Override
            public void onComplete() {
                GroupDragonPopupView.setGroupDragonSign(true);
                getPopupList();
            }
        });
        groupDragonPopupView.showPopup();
    }

    private void showDropDownPopup() {
        dropDownPopupView = new DropDownPopupView(getContext(), iDropDownPopupViewListener);
        dropDownPopupView.showPopup();
    }

    /**
     * Marks the guide as done so later launches skip it, then continues the chain exactly as the
     * focus listener would.
     */
    private final DropDownPopupView.IDropDownPopupViewListener iDropDownPopupViewListener = new DropDownPopupView.IDropDownPopupViewListener() {
        @Override
        public void onCompleted() {
            SPUtil.setParam(getContext(), "GUIDE_STATUS", true);
            if (GroupDragonPopupView.isShowGroupDragonPopup()) {
                showGroupDragonPopup();
            } else {
                getPopupList();
            }
        }
    };

    //region popup
    public PopupView popupView;
    /**
     * Position in popList of the popup to show next; the PopupView listener advances it when a
     * popup finishes.
     */
    private int popIndex = 0;

    private void showPopup(List<PopupConfigBean> list) {

        // With a two-item list: index 0 shows, finishing makes it 1 and shows the second,
        // finishing makes it 2, which is past the end, so it resets to 0 and nothing more shows. A
        // null list also resets it.
        if (list != null && list.size() > popIndex) {
            PopupConfigBean popupConfigBean = list.get(popIndex);
            popupView = new PopupView(getContext(), popupConfigBean, iPopupViewListener);
            popupView.showPopup();
        } else {
            popIndex = 0;
        }
    }

    private final PopupView.IPopupViewListener iPopupViewListener = new PopupView.IPopupViewListener() {
        @Override
        public void goLink(PopupConfigBean bean) {
            String url = bean.linkUrl;
            String linkType = bean.linkType;
            // The tap is counted for every link type, including types that match none of the
            // branches below and so open nothing.
            EasyStatisticsManager.onEvent("action##home_pop_window", bean.title, url);
            // H5 links open in the in-app web activity with a title bar.
            if (TextUtils.equals(linkType, PopupType.LINK_TYPE_H5)) {
                WebViewManager.getWebConfig()
                        .setShowProgress(true)
                        .setUrl(url)
                        .setShowTitleBar(true)
                        .setShowProgress(false)
                        .goCommonWeb(getActivity(), MainWebActivity.class);
            } else if (TextUtils.equals(linkType, PopupType.LINK_TYPE_NATIVE)) {
                // Native links go to any activity that handles the URI; a failure such as no
                // handling activity or a bad URI is logged and the popup flow continues.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("HomeFragment", "goPopupView" + e.getMessage());
                }
            } else if (TextUtils.equals(linkType, PopupType.LINK_TYPE_WORKBENCH) || TextUtils.equals(linkType, PopupType.LINK_TYPE_INTEGRATION_CONFIG)) {
                // Workbench and integration-config links are opened as sub-apps from the bean's
                // info.
                SubAppManager.getInstance().openSubApp(bean.info);
            }
        }

        @Override
        public void onCompleted() {
            // Moves on to the next configured popup, read again from the current LiveData value.
            popIndex++;
            showPopup((viewModel.popList.getValue()));
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops every bus subscription keyed by the host activity, matching the key used in
        // initRxBus.
        RxBus.getDefault().unregister(getActivity());
    }

}
