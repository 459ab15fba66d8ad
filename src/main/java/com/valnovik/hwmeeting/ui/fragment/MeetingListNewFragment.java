/*
 * Shows the current user's meetings in a pull-to-refresh list and joins meetings from a list
 * button or from a shared link. The list is fetched through MeetingApiModel, converted by
 * MeetingDataHandlerUtils and swapped into the adapter, with an empty-state view shown when
 * nothing comes back. Reloads are triggered by pull-to-refresh, by SDK conference-list
 * notifications and by REFRESH_MEETING_LIST events on RxBus. A shared link is held in schemeUri
 * until joinMeeting can use it. If the meeting SDK login is still missing, a later
 * MeetingLoginStatus event retries the join. Joining stops and brings the running meeting screen
 * back when the SDK user state is not idle.
 */
package com.valnovik.hwmeeting.ui.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.huawei.cloudlink.openapi.api.param.PasswordJoinConfParam;
import com.huawei.cloudlink.openapi.model.HWMUserState;
import com.huawei.hwmconf.presentation.view.activity.InMeetingActivity;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfInfo;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.SubAppService;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.bean.meeting.MeetingBean;
import com.valnovik.http.business.model.MeetingApiModel;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingListNewAdapter;
import com.valnovik.hwmeeting.bean.MeettingBean;
import com.valnovik.hwmeeting.custom.MyCustomNotifyHandler;
import com.valnovik.hwmeeting.demo.dependency.CustomBizNotficationHandle;
import com.valnovik.hwmeeting.demo.view.sdk.IConfListUpdate;
import com.valnovik.hwmeeting.event.MeetingEvent;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.ui.MeetingNewDetailActivity;
import com.valnovik.hwmeeting.ui.base.BaseFragment;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;
import com.valnovik.mmkv.MMKVUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The adapter is given this fragment as its listener, so item taps and join-button taps arrive in
 * onItemClicked and onJoinMeetingBtnClicked.
 */
public class MeetingListNewFragment extends BaseFragment implements MeetingListNewAdapter.MeetingListNewTwoAdapter.Listener {

    private RecyclerView meetingRecycler;
    private LinearLayout linNoData;

    private MeetingListNewAdapter meetingListAdapter;

    private String TAG = getClass().getSimpleName();

    /**
     * Both reload listeners share this one Timer for their delayed reloads.
     */
    private Timer timer = new Timer();
    /**
     * Holds a pending shared link. It is set by the SchemeJoinMeeting event and cleared by
     * joinMeeting only once a join request is built. It stays set while the user is not logged in
     * or the SDK user state is not idle.
     */
    private Uri schemeUri;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_meeting_list_new, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        SmartRefreshLayout meetingRefresh = view.findViewById(R.id.refresh_meeting_list_fragment);

        // The whole list comes back in one request, so only pull-to-refresh is enabled.
        meetingRefresh.setEnableLoadMore(false);

        meetingRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getMeetingList();
                // Called right after the request starts rather than in its result, so the refresh
                // indicator stops before the list arrives.
                refreshLayout.finishRefresh();
            }
        });


        // Empty state view
        linNoData = view.findViewById(R.id.lin_no_data);
        EmptyView emptyView = new EmptyView(getContext(), R.mipmap.easy_meeting_no_data,
                getString(R.string.meeting_list_empty_title), getString(R.string.meeting_list_empty_sub_title));
        linNoData.addView(emptyView);


        meetingRecycler = view.findViewById(R.id.rcv_meeting_list);
        meetingRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        meetingListAdapter = new MeetingListNewAdapter(R.layout.item_meeting_one_layout, this);
        meetingRecycler.setAdapter(meetingListAdapter);

        // The first load runs before the listeners are registered, so the list is requested as
        // soon as the view exists.
        getMeetingList();

        initMeetingListener();

        initRxbus();
    }

    private void initRxbus() {
        // 外部链接入会：取出链接后移除粘性事件，链接只入会一次
        RxBus.getDefault().subscribe(getContext(), "SchemeJoinMeeting", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String schemeContent) {
                RxBus.getDefault().removeSticky(schemeContent, "SchemeJoinMeeting");
                schemeUri = Uri.parse(schemeContent);
                joinMeeting();
            }
        });
        // 会议登录后处理尚未入会的链接
        RxBus.getDefault().subscribe(getContext(), "MeetingLoginStatus", new RxBus.Callback<Boolean>() {
            @Override
            public void onEvent(Boolean login) {
                // Only a successful login with a link still pending triggers a join. A login with
                // no link, or a logout, is ignored.
                if (login && schemeUri != null) {
                    joinMeeting();
                }
            }
        });
    }

    /**
     * Joins the meeting carried by the shared link in {@link #schemeUri}.
     */
    private void joinMeeting() {

        Log.d(TAG, "Meeting-\u5206\u4eab\u5165\u4f1a:\u4e91\u4f1a\u8bae\u767b\u5f55\u72b6\u6001:" + MeetingManager.getInstance().getLogin() + schemeUri);
        // Returning here leaves schemeUri set, so the MeetingLoginStatus subscriber can retry
        // after login.
        if (!MeetingManager.getInstance().getLogin()) return;

        HWMUserState meetingUserState = MeetingSdkManager.getMeetingUserState();
        Log.d(TAG, "Meeting-\u5206\u4eab\u5165\u4f1a:\u5f53\u524d\u7528\u6237\u72b6\u6001:" + meetingUserState);
        // Already in a meeting: bring it back to front
        if (meetingUserState != HWMUserState.HWM_STATE_IDLE) {
            reawakenCurrentMeeting();
            return;
        }
        if (schemeUri != null) {

            // The loading indicator started here is ended by each of the three join callbacks
            // below.
            MeetingLoadingUtils.loading(getActivity());

            // For a link such as ...?confId=123&guestPwd=456 this yields confId "123" and password
            // "456". A missing parameter gives an empty value, and that field is then left unset
            // on joinConfParam.
            String confId = schemeUri.getQueryParameter("confId");
            String password = schemeUri.getQueryParameter("guestPwd");

            // Consume the link so it is only used once
            schemeUri = null;

            PasswordJoinConfParam joinConfParam = new PasswordJoinConfParam();
            if (!TextUtils.isEmpty(confId)) {
                joinConfParam.setConfId(confId);
            }

            if (!TextUtils.isEmpty(password)) {
                joinConfParam.setPassword(password);
            }

            MeetingSdkManager.joinMeeting(joinConfParam, new HwmCancelableCallBack<Void>() {
                @Override
                public void onCancel() {
                    MeetingLoadingUtils.loadingCancel(getActivity());
                }

                @Override
                public void onFailed(int i, String s) {
                    MeetingErrorToastUtils.showErrorToast(s);
                    MeetingLoadingUtils.loadingFail(getActivity());
                }

                @Override
                public void onSuccess(Void aVoid) {
                    EasyStatisticsManager.onEvent("meeting##join_meeting");
                    MeetingLoadingUtils.loadingSuccess(getActivity());
                }
            });
        }
    }

    /**
     * Reloads the meeting list shortly after the SDK or the event bus reports a change.
     */
    private void initMeetingListener() {

        CustomBizNotficationHandle.registerConfListUpdateListener(new IConfListUpdate() {
            @Override
            public void onConfListUpdateNotify(List<ConfBaseInfo> list) {

                // Each notification schedules its own reload 3000 ms later, so two notifications
                // within that window produce two reloads.
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        getMeetingList();
                    }
                }, 3000);

            }
        });

        RxBus.getDefault().subscribe(getContext(), new RxBus.Callback<MeetingEvent>() {
            @Override
            public void onEvent(MeetingEvent event) {
                // Events of any other type are ignored by this subscriber.
                if (event.type == MeetingEvent.Type.REFRESH_MEETING_LIST) {
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            getMeetingList();
                        }
                    }, 3000);
                }
            }
        });

    }


    /**
     * Loads the meeting list of the current user.
     */
    public void getMeetingList() {

        Map<String, Object> meetingParams = new HashMap<>();

        StaffInfo myStaffInfo = CacheTask.getInstance().getMyStaffInfo();
        // The email filter is added only when CacheTask has a cached profile. Without one, the
        // request is sent with confStatus alone.
        if (myStaffInfo != null) {
            meetingParams.put("email", myStaffInfo.getEmail());
        }

        MeetingApiModel meetingApiModel = new MeetingApiModel();
        meetingParams.put("confStatus", 1);
        meetingApiModel.getMeetingList(meetingParams)
                .subscribe(meetingList -> {

                    // A null or empty result and the error branch below both show the empty state.
                    // A failed request therefore looks the same as having no meetings.
                    if (meetingList != null && meetingList.size() > 0) {

                        linNoData.setVisibility(View.GONE);
                        meetingRecycler.setVisibility(View.VISIBLE);

                        List<MeettingBean> meetingListNew = MeetingDataHandlerUtils.conversionMeetingList(meetingList);

                        // setNewInstance replaces the adapter's whole list rather than appending,
                        // so repeated reloads don't duplicate rows.
                        meetingListAdapter.setNewInstance(meetingListNew);

                    } else {

                        linNoData.setVisibility(View.VISIBLE);
                        meetingRecycler.setVisibility(View.GONE);

                    }
                }, e -> {
                    linNoData.setVisibility(View.VISIBLE);
                    meetingRecycler.setVisibility(View.GONE);
                    LogUtils.dTag("Meeting", "\u4f1a\u8bae\u5217\u8868\uff1a" + e.getMessage());
                });
    }


    @Override
    public void onItemClicked(MeetingBean meetingBean) {
        // confSource "1" opens the native detail page keyed by conferenceID. Any other source with
        // a non-empty meetingId opens the sub-app detail page instead. With no meetingId, nothing
        // happens.
        if (TextUtils.equals(meetingBean.confSource, "1")) {
            Intent intent = new Intent(getContext(), MeetingNewDetailActivity.class);
            intent.putExtra("MeetingConfid", meetingBean.conferenceID);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The start goes through getActivity(), so the tap must arrive while the fragment is
            // attached.
            getActivity().startActivity(intent);
        } else if (!TextUtils.isEmpty(meetingBean.meetingId)) {

            // Other sources open the detail page in the sub app
            Map<String, Object> params = new HashMap<>();
            params.put("id", meetingBean.meetingId);
            // The service behind the "/home/subApp" route is looked up through ARouter and cast to
            // SubAppService.
            SubAppService subApp = (SubAppService) ARouter.getInstance().
                    build("/home/subApp").navigation();
            subApp.openSubApp("meetingDetail", params);

        }
    }

    @Override
    public void onJoinMeetingBtnClicked(MeetingBean meetingBean) {
        // Only sources "0" and "1" can be joined from here. Taps on any other source do nothing.
        if (TextUtils.equals(meetingBean.confSource, "0") || TextUtils.equals(meetingBean.confSource, "1")) {

            // Already in this meeting: bring it back to front
            if (MeetingSdkManager.getMeetingUserState() != HWMUserState.HWM_STATE_IDLE &&
                    MMKVUtils.contain(MyCustomNotifyHandler.MEETING_CONFINFO_KEY)) {

                String meetingConfInfo = MMKVUtils.decodeString(MyCustomNotifyHandler.MEETING_CONFINFO_KEY);
                ConfInfo confInfo = GsonUtils.fromJson(meetingConfInfo, ConfInfo.class);
                if (confInfo != null && TextUtils.equals(meetingBean.conferenceID, confInfo.getConfId())) {
                    reawakenCurrentMeeting();
                    return;
                }
            }
            // Chair password for a chair, otherwise the general password
            String password = "";
            // The loop picks a password by role. With entries [chair "111", general "222"] and
            // role "chair", it takes "111" and breaks. For any other role, the chair entry is
            // skipped and "222" is taken. If a chair entry's password is empty, the chair falls
            // back to the general one. If no entry matches, the password stays "".
            if (meetingBean.passwordEntry != null) {
                for (MeetingBean.PasswordEntry value : meetingBean.passwordEntry) {
                    if (TextUtils.equals(value.conferenceRole, "chair")) {
                        if (TextUtils.equals(meetingBean.role, "chair") && !TextUtils.isEmpty(value.password)) {
                            password = value.password;
                            break;
                        }
                    }
                    if (TextUtils.equals(value.conferenceRole,"general")){
                        password = value.password;
                    }
                }
            }


            MeetingLoadingUtils.loading(getActivity());

            // getActivity() is dereferenced directly here, so this runs only while the fragment is
            // attached.
            MeetingManager.getInstance().joinMeeting(
                    getActivity().getApplication(), meetingBean.conferenceID,
                    password, "", false, false,
                    new HwmCancelableCallBack<Void>() {
                        @Override
                        public void onCancel() {
                            MeetingLoadingUtils.loadingCancel(getActivity());
                        }

                        @Override
                        public void onFailed(int i, String s) {
                            MeetingLoadingUtils.loadingFail(getActivity());
                            MeetingErrorToastUtils.showErrorToast(s);
                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            EasyStatisticsManager.onEvent("meeting##join_meeting");
                            MeetingLoadingUtils.loadingSuccess(getActivity());
                        }
                    });
        }

    }

    /**
     * Brings the running meeting screen back to front.
     */
    private void reawakenCurrentMeeting() {
        // Any exception from building or starting the intent, including a null activity after
        // detaching, is logged rather than thrown.
        try {
            Intent intent = new Intent(getActivity(), InMeetingActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            getActivity().startActivity(intent);

        } catch (Exception e) {
            Log.d(TAG, "Meeting-\u91cd\u65b0\u5524\u8d77\u4f1a\u8bae\u5931\u8d25:" + e.getMessage());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The subscriptions were registered with getContext(), and they are released here when the
        // fragment is destroyed.
        RxBus.getDefault().unregister(getActivity());
    }
}
