/*
 * Shows the SDK's meeting list in a RecyclerView. On view creation the fragment registers itself
 * for list-update notices and then asks the SDK for the list. getConfList takes no callback, so
 * rows appear only when onConfListUpdateNotify runs. Each update wraps the ConfBaseInfo items and
 * converts them before giving them to the adapter. Row taps show a toast, cancel calls cancelConf,
 * and join calls joinMeeting with mic and camera on. The listener is removed in onDestroyView, so
 * notices stop once the view is gone.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfBaseInfo;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmfoundation.callback.HwmCancelableCallBack;
import com.valnovik.hwmeeting.MeetingManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.MeetingListAdapter;
import com.valnovik.hwmeeting.adapter.MeetingListTwoAdapter;
import com.valnovik.hwmeeting.demo.dependency.CustomBizNotficationHandle;
import com.valnovik.hwmeeting.demo.model.ConfItemModel;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * SDK 中的会议列表，按天分组；列表变化时由业务通知刷新。
 */
public class ListMeetingFragment extends BaseDialogFragment implements MeetingListTwoAdapter.Listener, IConfListUpdate {
    /**
     * Set in onCreateView; onConfListUpdateNotify uses it, so it must not run before the view
     * exists.
     */
    private MeetingListAdapter adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View rootView = inflater.inflate(R.layout.sdk_conf_list, container, false);
        RecyclerView recyclerView = rootView.findViewById(R.id.demo_conf_list_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MeetingListAdapter(getContext(), this);
        recyclerView.setAdapter(adapter);
        // Registering before the request means a notice the request sets off is not missed.
        CustomBizNotficationHandle.registerConfListUpdateListener(this);
        HWMBizSdk.getBizOpenApi().getConfList();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removed here, with the view, because the adapter it updates belongs to this view.
        CustomBizNotficationHandle.removeConfListUpdateListener(this);
        super.onDestroyView();
    }

    @Override
    public void onConfListUpdateNotify(List<ConfBaseInfo> confBaseInfos) {
        List<ConfItemModel> items = new ArrayList<>();
        // A null list is treated as empty, so the adapter is cleared, not left stale.
        if (confBaseInfos != null) {
            for (ConfBaseInfo info : confBaseInfos) {
                // Both flags are false for every meeting.
                items.add(new ConfItemModel(info, false, false));
            }
        }
        adapter.updateConfList(MeetingDataHandlerUtils.conversionConfltemModel(items));
    }

    @Override
    public void onItemClicked(ConfItemModel item) {
        DemoUtil.showToast(item.getConfSubject() + "：" + item.getConfId());
    }

    @Override
    public void onCancelConfBtnClicked(ConfItemModel item) {
        // The shown list is not changed here; a cancelled meeting leaves only when a later update
        // notice comes in.
        HWMBizSdk.getBizOpenApi().cancelConf(item.getConfId(), new HwmCallback<Integer>() {
            @Override
            public void onSuccess(Integer result) {
                DemoUtil.showToast("取消会议成功");
            }

            @Override
            public void onFailed(int code, String description) {
                DemoUtil.showToast("取消会议失败：" + code + ", desc: " + description);
            }
        });
    }

    @Override
    public void onJoinMeetingBtnClicked(ConfItemModel item) {
        // Joins with an empty password and nickname and turns both mic and camera on.
        MeetingManager.getInstance().joinMeeting(getActivity().getApplication(), item.getConfId(), "", "", true, true,
                new HwmCancelableCallBack<Void>() {
                    @Override
                    public void onSuccess(Void result) {
                        // Closes the list dialog once the join succeeds; a failure leaves it open.
                        doDismissDialogAndFragment();
                    }

                    @Override
                    public void onFailed(int code, String description) {
                        DemoUtil.showToast("加入会议失败：" + code + ", desc: " + description);
                    }

                    @Override
                    public void onCancel() {
                    }
                });
    }
}
