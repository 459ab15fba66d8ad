/*
 * Shows pending work items as a banner of pages, each holding up to three items, plus a count
 * badge on the title. Both come from HomeWorkViewModel LiveData observed against the view
 * lifecycle. The list and count are requested when the view is created, and again on two signals.
 * The first is an IM message whose content is an EasyTaskMessage. The second is a RefreshEvent of
 * type PROCESS on RxBus, which reloads after a 3 second delay. The RxBus subscription and timer
 * end with the view, while the IM router is removed only in onDestroy.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.lib.IMTask;

import com.blankj.utilcode.util.LogUtils;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.custommessage.task.EasyTaskMessage;
import com.valnovik.http.business.bean.HomeWorkBean;
import com.valnovik.http.business.bean.HomeWorkNumBean;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeWorkAdapter;
import com.valnovik.module.home.databinding.FgHomeWorkBinding;
import com.valnovik.module.home.viewmodel.HomeWorkViewModel;
import com.valnovik.module.web.event.RefreshEvent;

import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class HomeWorkFragment extends BaseBaseFragment {
    FgHomeWorkBinding binding;
    private HomeWorkViewModel homeWorkViewModel;
    private HomeWorkAdapter homeWorkAdapter;
    /**
     * Banner pages; each inner list holds at most three items, and all pages are rebuilt on every
     * list update.
     */
    private List<List<HomeWorkBean>> homeWorkList;
    private IMTask.ReceiveMessageRouter receiveMessageRouter;
    private Badge badge;
    /**
     * Cancelled with the view, whose subscription schedules on it.
     */
    private Timer timer;

    public static HomeWorkFragment getInstance() {
        return new HomeWorkFragment();
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_work, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeWorkViewModel = new ViewModelProvider(this).get(HomeWorkViewModel.class);
        binding.setViewModel(homeWorkViewModel);
        init();
        initRxBus();
        initIMReceiveMessage();
    }

    private void initIMReceiveMessage() {
        // Removing the previous router first means a recreated view does not register a second
        // router while the fragment lives.
        if (receiveMessageRouter != null) {
            IMTask.getInstance().removeReceiveMessageRouter(receiveMessageRouter);
        }
        receiveMessageRouter = new IMTask.ReceiveMessageRouter() {
            @Override
            public boolean onReceived(Message message, int nLeft, boolean offline, boolean hasPackage) {
                MessageContent messageContent = message.getContent();
                // Only EasyTaskMessage content triggers a reload of both the list and the count;
                // all other content is ignored.
                if (messageContent instanceof EasyTaskMessage) {
                    LogUtils.dTag(getClass().getSimpleName(), "onReceived:" + messageContent.toString());
                    homeWorkViewModel.getHomeWorkList();
                    homeWorkViewModel.getHomeWorkNum();
                }
                return false;
            }
        };

        IMTask.getInstance().addReceiveMessageRouter(receiveMessageRouter);
    }

    private void initRxBus() {
        // A new Timer is created for each view, because onDestroyView cancels the old one and a
        // cancelled java.util.Timer rejects new tasks.
        timer = new Timer();
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RefreshEvent>() {
            @Override
            public void onEvent(RefreshEvent event) {
                if (event.type == RefreshEvent.Type.PROCESS) {
                    // Each PROCESS event schedules its own task on the timer's background thread.
                    // For example, two events one second apart give two reloads, at 3 and at 4
                    // seconds.
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            homeWorkViewModel.getHomeWorkList();
                            homeWorkViewModel.getHomeWorkNum();
                        }
                    }, 3000);
                }
            }
        });
    }

    private void init() {
        homeWorkAdapter = new HomeWorkAdapter();
        homeWorkList = new ArrayList<>();
        binding.bannerViewWork.setAdapter(homeWorkAdapter)
                .setLifecycleRegistry(getLifecycle())
                .setIndicatorSliderWidth(ScreenUtil.dp2px(getContext(), 6))//小圆点宽度
                .setIndicatorGravity(4)
                .setIndicatorSliderColor(getResources().getColor(R.color.banner_indicator_normal), getResources().getColor(R.color.banner_indicator_selected))//小圆点颜色
                .setAutoPlay(false)
                .create();
        badge = new QBadgeView(getActivity()).bindTarget(binding.tvWorkName).setBadgeGravity(Gravity.END | Gravity.TOP)
                .setBadgeTextSize(10, true)
                .setBadgeBackground(getActivity().getDrawable(R.drawable.base_little_red_dot));

        // A null value is replaced with a fresh HomeWorkNumBean, so the badge still updates from
        // its WT98 field.
        homeWorkViewModel.homeWorkNumBean.observe(getViewLifecycleOwner(), homeWorkNumBean -> {
            if (homeWorkNumBean == null) {
                homeWorkNumBean = new HomeWorkNumBean();
            }
            LogUtils.dTag("HomeWorkFragment:", "homeWorkNumBean:" + homeWorkNumBean.toString());
            // A count of 0 hides the badge, and 100 or more shows "99+". For example, 42 shows 42
            // and 150 shows 99+.
            if (homeWorkNumBean.WT98 == 0) {
                badge.hide(true);
            } else if (homeWorkNumBean.WT98 >= 100) {
                badge.setBadgeText("99+");
            } else {
                badge.setBadgeNumber(homeWorkNumBean.WT98);
            }
        });

        homeWorkViewModel.homeWorkList.observe(getViewLifecycleOwner(), homeWorkBeans -> {
            // Null and empty both end up as an empty list. This shows the no-data view and makes
            // the banner INVISIBLE rather than GONE, so its space stays.
            if (homeWorkBeans == null || homeWorkBeans.size() <= 0) {
                homeWorkBeans = new ArrayList<>();
            }
            if (homeWorkBeans.size() == 0) {
                binding.llWorkNoData.setVisibility(View.VISIBLE);
                binding.bannerViewWork.setVisibility(View.INVISIBLE);
            } else {
                LogUtils.dTag("HomeWorkFragment:", "homeWorkList:" + homeWorkBeans.size());
                binding.llWorkNoData.setVisibility(View.GONE);
                binding.bannerViewWork.setVisibility(View.VISIBLE);
            }
            homeWorkList.clear();
            // At most 15 items are kept, which is five full pages of three.
            if (homeWorkBeans.size() >= 15) {
                homeWorkBeans = homeWorkBeans.subList(0, 15);
            }
            // 每页3条
            int i = 0, k = 0, m = 0;
            while (i < homeWorkBeans.size() / 3) {
                k = k + 1;
                List<HomeWorkBean> list = new ArrayList<>();
                for (; m < k * 3; m++) {
                    list.add(homeWorkBeans.get(m));
                }
                homeWorkList.add(list);
                i++;
            }
            // Items left after the full pages form a short last page; for 8 items that is items 6
            // and 7. When the size is a multiple of 3, including 15, nothing is left and no page
            // is added.
            if (homeWorkBeans.size() > 0 && homeWorkBeans.size() < 15) {
                List<HomeWorkBean> last = homeWorkBeans.subList(m, homeWorkBeans.size());
                if (last.size() > 0) homeWorkList.add(last);
            }
            binding.bannerViewWork.create(homeWorkList);
        });
        // Requested after both observers are attached, so the first results reach them.
        homeWorkViewModel.getHomeWorkList();
        homeWorkViewModel.getHomeWorkNum();
    }

    @Override
    public void onDestroyView() {
        // Both end with the view, so no later event schedules a reload, and pending tasks are
        // discarded.
        RxBus.getDefault().unregister(this);
        timer.cancel();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        IMTask.getInstance().removeReceiveMessageRouter(receiveMessageRouter);
    }
}
