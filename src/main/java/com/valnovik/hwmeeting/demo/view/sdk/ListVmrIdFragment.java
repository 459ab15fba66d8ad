/*
 * Shows the user's cloud meeting rooms (VMRs) in a dialog list and lets a row's button resubmit
 * that room's settings. onCreateView builds the RecyclerView and adapter, then schedules one
 * background fetch of the room list 50 ms later. The fetched list goes to updateVmrList, which
 * posts it to the main thread for the adapter. The adapter calls back into this fragment through
 * its Listener methods for row clicks and for the modify button, and onDestroy cancels the shared
 * Timer.
 */
package com.valnovik.hwmeeting.demo.view.sdk;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.huawei.hwmbiz.HWMBizSdk;
import com.huawei.hwmconf.sdk.model.conf.entity.VmrInfoModel;
import com.huawei.hwmfoundation.HwmContext;
import com.huawei.hwmfoundation.callback.HwmCallback;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.param.ModifyVmrParam;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.demo.adapter.VmrListItemAdapter;
import com.valnovik.hwmeeting.demo.utils.DemoUtil;
import com.valnovik.hwmeeting.demo.view.base.BaseDialogFragment;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class ListVmrIdFragment extends BaseDialogFragment implements VmrListItemAdapter.Listener{
    public static final String TAG = ListVmrIdFragment.class.getSimpleName();
    /**
     * Created along with the fragment, so its background thread exists from construction;
     * onDestroy cancels it and clears the field.
     */
    Timer timer = new Timer();
    View rootView;

    private RecyclerView mVmrListRecyclerView;
    private VmrListItemAdapter mVmrListAdapter;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        rootView = inflater.inflate(R.layout.sdk_vmr_list, container, false);
        mVmrListRecyclerView = rootView.findViewById(R.id.demo_vmr_list_recyclerview);
        mVmrListAdapter = new VmrListItemAdapter(this);
        // The adapter is created even when the layout has no list view, so updateVmrList can still
        // reach it but nothing is displayed.
        if (mVmrListRecyclerView != null) {
            mVmrListRecyclerView.setAdapter(mVmrListAdapter);
            CustomLayoutManager layoutManager = new CustomLayoutManager(getContext());
            layoutManager.setSpeedRatio(0.5);
            mVmrListRecyclerView.setLayoutManager(layoutManager);
        }
        // The task runs once, 50 ms after the view is created, on the Timer's own thread rather
        // than the main thread; that is why its result goes through updateVmrList instead of
        // touching the adapter directly.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                HWMBizSdk.getBizOpenApi().getVmrList(new HwmCallback<List<VmrInfoModel>>() {
                    @Override
                    public void onSuccess(List<VmrInfoModel> data) {
                        // A null list is logged as a count of 0 but is still passed on to the
                        // adapter unchanged.
                        Log.i(TAG, "getVmrList: " + (data == null? 0 : data.size()));
                        updateVmrList(data);
                    }

                    @Override
                    public void onFailed(int errorCode, String description) {
                        HCLog.i(TAG, "getVmrList onFailed" + errorCode + " " + description);

                    }
                });
            }
        }, 50);

        return rootView;
    }

    /**
     * Posts the adapter update to the main thread, because callers such as the fetch callback can
     * run on another thread; before onCreateView has created the adapter this does nothing.
     */
    public void updateVmrList(List<VmrInfoModel> vmrInfoModelList) {
        if (mVmrListAdapter != null) {
            HwmContext.getInstance().runOnMainThread(() -> mVmrListAdapter.updateConfList(vmrInfoModelList));
        }
    }

    @Override
    public void onDestroy() {
        Log.i("TAG", "onDestroy");
        // Cancelling drops the pending fetch if the dialog is destroyed within the 50 ms delay,
        // and it also ends the timer thread.
        timer.cancel();
        timer = null;
        super.onDestroy();
    }

    @Override
    public void onItemClicked(VmrInfoModel vmrInfoModel) {
        Log.i("TAG：","跳转会议详情：");
    }

    @Override
    public void onModifyVmrPwdBtnClicked(VmrInfoModel vmrInfoModel) {
        // The request is filled entirely from the row's current model (guest password, host
        // password, room id and name), so the SDK receives whatever values that model holds when
        // the button is pressed.
        ModifyVmrParam param = new ModifyVmrParam();
        param.setGuestPwd(vmrInfoModel.getGuestPwd());
        param.setHostPwd(vmrInfoModel.getChairmanPwd());
        param.setVmrId(vmrInfoModel.getVmrId());
        param.setSubject(vmrInfoModel.getName());
        HWMBizSdk.getBizOpenApi().changeVmrInfo(param, new HwmCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                DemoUtil.showToast("修改Vmr来宾密码成功。");

            }

            @Override
            public void onFailed(int errorCode, String description) {
                HCLog.i(TAG, "changeVmrInfo onFailed" + errorCode + " " + description);
                DemoUtil.showToast("修改Vmr来宾密码失败：" + errorCode + "，desc：" + description);
            }
        });
    }
}
