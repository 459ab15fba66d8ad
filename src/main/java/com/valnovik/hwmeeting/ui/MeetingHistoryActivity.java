/*
 * Lists the current user's past meetings. getHistoryList sends confStatus 3 and queryMode 3, plus
 * the cached staff email when one exists, to MeetingApiModel. On success it replaces the adapter's
 * data and shows the empty view when nothing comes back. Pull-to-refresh reruns the query, and
 * load-more is off. Tapping an item opens the native detail screen for confSource "1", or
 * otherwise a sub-app page through ARouter when the item has a meeting ID.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.SubAppService;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingHistroyAdapter;
import com.valnovik.hwmeeting.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeetingHistoryActivity extends BaseActivity implements MeetingHistroyAdapter.Listener {

    /**
     * Fixed at 3 and sent as the queryMode parameter on each request.
     */
    private int queryMode = 3;
    /**
     * A single backing list, cleared and refilled on each successful load, then handed back to the
     * adapter.
     */
    private List<MeetingBean> histroyBeanList = new ArrayList<>();
    private MeetingHistroyAdapter meetingHistroyAdapter;
    private MeetingApiModel meetingApiModel;
    private ViewGroup empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F7F7F7).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_meeting_history);
        initView();
    }

    public void onBack(View view) {
        finish();
    }

    private void initView() {
        meetingApiModel = new MeetingApiModel();
        meetingHistroyAdapter = new MeetingHistroyAdapter(R.layout.item_history_layout, this);
        empty = findViewById(R.id.rl_history_empty);
        // The empty view is added to its container once; later loads only toggle the container's
        // visibility.
        empty.addView(new EmptyView(this, R.mipmap.easy_meeting_no_data, getString(R.string.meeting_history_list_empty_title)));
        RecyclerView rv = findViewById(R.id.rv_meeting_history_recycler);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setAdapter(meetingHistroyAdapter);
        SmartRefreshLayout smartRefreshLayout = findViewById(R.id.srl_meeting_history_refresh);
        smartRefreshLayout.setEnableLoadMore(false);
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            getHistoryList();
            // The refresh spinner is stopped at once, without waiting for the request to finish.
            refreshLayout.finishRefresh();
        });
        getHistoryList();

    }

    /**
     * 获取会议记录
     */
    private void getHistoryList() {
        Map<String, Object> param = new HashMap<>();
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        // The email is left out of the query when no staff info is cached.
        if (staffInfo != null) {
            param.put("email", staffInfo.getEmail());
        }
        param.put("confStatus", 3);
        param.put("queryMode", queryMode);
        meetingApiModel.getMeetingList(param)
                .subscribe(meetingBeanList -> {
                    // The list is cleared only on success. On error the previous items stay shown
                    // and the error is only logged.
                    histroyBeanList.clear();
                    if (meetingBeanList != null && meetingBeanList.size() != 0) {
                        empty.setVisibility(View.GONE);
                        histroyBeanList.addAll(meetingBeanList);
                    } else {
                        empty.setVisibility(View.VISIBLE);
                    }
                    meetingHistroyAdapter.setNewInstance(histroyBeanList);
                }, throwable -> {
                    LogUtils.dTag("Meeting", "历史会议列表：" + throwable.getMessage());
                });
    }

    @Override
    public void onItemClicked(MeetingBean recordsBean) {
        // 按会议来源打开不同的详情页
        if (TextUtils.equals(recordsBean.confSource, "1")) {
            Intent intent = new Intent(MeetingHistoryActivity.this, MeetingNewDetailActivity.class);
            intent.putExtra("MeetingConfid", recordsBean.conferenceID);
            // The detail screen receives the conference ID under the "MeetingConfid" extra.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else if (!TextUtils.isEmpty(recordsBean.meetingId)) {
            Map<String, Object> dataMap = new HashMap<>();
            dataMap.put("id", recordsBean.meetingId);
            ((SubAppService) ARouter.getInstance().build("/home/subApp").navigation()).openSubApp("meetingDetail", dataMap);
        }
    }

    @Override
    public void onJoinMeetingBtnClicked(MeetingBean recordsBean) {
    }
}
