/*
 * Shows today's leader schedules in a banner, one page per key of each JSON object delivered
 * through homeLeaders. init formats today's date, asks the view model for that day, and observes
 * the result; each emission starts a fresh page list, and for every key it requests the OA user
 * info. Pages whose first entry has an ms or ld equal to the user's uid go to the front, others to
 * the end, and the banner is refreshed after each one. A LEADER RefreshEvent on RxBus asks for the
 * list again, and that subscription ends in onDestroyView.
 */
package com.valnovik.module.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.valnovik.base.fragment.BaseBaseFragment;
import com.valnovik.common.util.DateUtil;
import com.valnovik.common.util.ScreenUtil;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.http.business.bean.HomeLeaderBean;
import com.valnovik.http.business.bean.OAUserInfoBean;
import com.valnovik.http.business.repository.OARepository;
import com.valnovik.module.home.R;
import com.valnovik.module.home.adapter.HomeLeaderAdapter;
import com.valnovik.module.home.databinding.FgHomeLeaderBinding;
import com.valnovik.module.home.viewmodel.HomeLeaderViewModel;
import com.valnovik.module.web.event.RefreshEvent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeLeaderFragment extends BaseBaseFragment {

    FgHomeLeaderBinding binding;
    private HomeLeaderViewModel homeLeaderViewModel;

    /**
     * Banner pages; each inner list starts with a header bean followed by at most five schedule
     * beans.
     */
    List<List<HomeLeaderBean>> homeLeaderList;
    private HomeLeaderAdapter homeLeaderAdapter;
    /**
     * Day-only pattern, so formatting and parsing today's string back yields that day's midnight.
     */
    private SimpleDateFormat sdf;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fg_home_leader, container, false);
        return binding.getRoot();

    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        homeLeaderViewModel = new ViewModelProvider(this).get(HomeLeaderViewModel.class);
        binding.setLifecycleOwner(this);
        init();
        initRxBus();
    }
    private void init() {
        sdf = new SimpleDateFormat("yyyy-MM-dd");

        Date date = new Date();
        String today = sdf.format(date);
        // todayText is today's midnight in millis, sent through DateUtil.getNYR. time is today's
        // Chinese weekday. Both go into each page's header bean.
        String todayText = DateUtil.getNYR(String.valueOf(TimeUtils.string2Millis(today,sdf)));
        String time = TimeUtils.getChineseWeek(date);



        //跳转到全部日程列表页
        binding.ivHomeLeaderSelectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                homeLeaderViewModel.openLeaderShipSubApp();
            }
        });
        // Requested before the observer is added; LiveData hands an observer its latest value when
        // it becomes active, so an early result still arrives.
        homeLeaderViewModel.getHomeLeaderList(sdf.format(new Date()));
        homeLeaderAdapter = new HomeLeaderAdapter();
        homeLeaderList = new ArrayList<>();
        // Tied to the view lifecycle, so emissions stop reaching the binding once the view is
        // destroyed.
        homeLeaderViewModel.homeLeaders.observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(String s) {
                //解析首页领导日程数据
                homeLeaderList = new ArrayList<>();
                final List<List<HomeLeaderBean>> pages = homeLeaderList;
                try {
                    JSONArray array = new JSONArray(s);
                    //数组长度为0时，显示暂无日程信息
                    if(array.length()==0){
                        binding.llLeaderNoData.setVisibility(View.VISIBLE);
                        // INVISIBLE keeps the banner's layout space while the empty message is
                        // shown.
                        binding.bannerViewLeader.setVisibility(View.INVISIBLE);
                    }else{
                        LogUtils.dTag("HomeLeaderFragment:","homeLeaders:"+array.length());
                        binding.llLeaderNoData.setVisibility(View.GONE);
                        binding.bannerViewLeader.setVisibility(View.VISIBLE);
                    }
                    // Each key in each object becomes its own page, so two objects with two keys
                    // each give four pages.
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        Iterator<String> iterator = object.keys();
                        String element;
                        while (iterator.hasNext()) {

                            element = iterator.next();
                            List<HomeLeaderBean> homeLeaderBeans = new ArrayList<>();

                            // Header bean: hddd carries the key, while rckssj and rcjssj carry
                            // today's date text and weekday instead of times.
                            HomeLeaderBean homeLeaderBean = new HomeLeaderBean();
                            homeLeaderBean.hddd = element;
                            homeLeaderBean.rckssj = todayText;
                            homeLeaderBean.rcjssj = time;
                            homeLeaderBeans.add(homeLeaderBean);

                            JSONArray array1 = array.getJSONObject(i).getJSONArray(element);
                            for (int j = 0; j < array1.length(); j++) {

                                HomeLeaderBean homeLeaderBean2 = new HomeLeaderBean();

                                homeLeaderBean2.id = array1.getJSONObject(j).getString("id");
                                homeLeaderBean2.ld = array1.getJSONObject(j).getString("ld");
                                homeLeaderBean2.hdnr = array1.getJSONObject(j).getString("hdnr");
                                homeLeaderBean2.hddd = array1.getJSONObject(j).getString("hddd");
                                homeLeaderBean2.rckssj = array1.getJSONObject(j).getString("rckssj");
                                homeLeaderBean2.rcjssj = array1.getJSONObject(j).getString("rcjssj");

                                homeLeaderBeans.add(homeLeaderBean2);
                                // Stops after the fifth entry (j is 0 to 4); a key with eight
                                // entries gives a header plus five beans, six in all.
                                if(j==4){
                                    break;
                                }
                            }
                            LogUtils.dTag("HomeLeaderFragment:","homeLeaderBeans:"+homeLeaderBeans.size());
                            // One user-info request per key; pages are added in the order these
                            // callbacks run.
                            OARepository.getInstance().getOAUserInfo(new OARepository.CallBack() {
                                @Override
                                public void onSuccess(OAUserInfoBean oaUserInfoBean) {
                                    // Drops the result when a newer emission has already replaced
                                    // the page list.
                                    if (pages != homeLeaderList) {
                                        return;
                                    }
                                    try {
                                        // An empty array or a missing ms or ld field throws here,
                                        // and that page is never added.
                                        if(array1.getJSONObject(0).getString("ms").equals(oaUserInfoBean.uid)||array1.getJSONObject(0).getString("ld").equals(oaUserInfoBean.uid)){
                                            // For example, with A then B arriving and only B
                                            // matching, the list becomes B, A.
                                            homeLeaderList.add(0,homeLeaderBeans);
                                        }else{
                                            homeLeaderList.add(homeLeaderBeans);
                                        }
                                        // Refreshed once per added page, so the banner fills in as
                                        // the callbacks come back.
                                        binding.bannerViewLeader.refreshData(homeLeaderList);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFail(String msg) {

                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
        // Configured after the observer is registered but within the same call, and create()
        // applies the chained settings; auto play is off, so the user swipes between pages.
        binding.bannerViewLeader.setAdapter(homeLeaderAdapter)
                .setLifecycleRegistry(getLifecycle())
                //***设置指示器相关
                .setIndicatorSliderWidth(ScreenUtil.dp2px(getContext(), 6))
                .setIndicatorGravity(4)
                .setIndicatorSliderColor(getResources().getColor(R.color.banner_indicator_normal),getResources().getColor(R.color.banner_indicator_selected))
                .setAutoPlay(false)
                .create();
    }

    private void initRxBus() {
        // The subscription is tagged with this fragment and removed with its view. The date is
        // re-read at event time, so a refresh after midnight asks for the new day.
        RxBus.getDefault().subscribe(this, new RxBus.Callback<RefreshEvent>() {
            @Override
            public void onEvent(RefreshEvent event) {
                // Other refresh types are ignored by this fragment.
                if (event.type == RefreshEvent.Type.LEADER) {
                    homeLeaderViewModel.getHomeLeaderList(sdf.format(new Date()));
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so no refresh reaches the view model once the view is gone.
        RxBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
