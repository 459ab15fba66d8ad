/*
 * Shows the occurrences of one recurring meeting and lets the user edit the series or cancel a
 * single occurrence. The meeting arrives as JSON in the launching intent and is parsed into
 * confDetailModel. refreshData then copies its subject, cycle summary and occurrence list into the
 * header views and the adapter. A ConfDetailModel posted on RxBus replaces that field and runs the
 * same refresh, so the views must exist before the first refresh, and the subscription is dropped
 * in onDestroy. Tapping an occurrence opens a two-choice sheet, and cancelling goes through the
 * meeting SDK, which on success posts a refresh request on the bus.
 */
package com.valnovik.hwmeeting.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmconf.sdk.model.conf.entity.ConfDetailModel;
import com.huawei.hwmsdk.common.SdkCallback;
import com.huawei.hwmsdk.enums.SDKERR;
import com.huawei.hwmsdk.model.param.CycleConfParam;
import com.huawei.hwmsdk.model.param.SubCycleConfParam;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.CycleMeetingAdapter;
import com.valnovik.hwmeeting.manager.MeetingSdkManager;
import com.valnovik.hwmeeting.popup.ActionSheetDialog;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.util.MeetingDateUtils;
import com.valnovik.hwmeeting.util.MeetingErrorToastUtils;
import com.valnovik.hwmeeting.util.MeetingLoadingUtils;

import java.util.ArrayList;
import java.util.List;

public class CycleMeetingListActivity extends BaseActivity implements View.OnClickListener, CycleMeetingAdapter.Listener {
    //RecyclerView
    private RecyclerView cycleRecycler;
    //Adapter
    private CycleMeetingAdapter cycleMeetingAdapter;

    //会议详情
    private ConfDetailModel confDetailModel;
    //周期会议数据
    private List<SubCycleConfParam> subCycleConfParamList = new ArrayList<>();

    //TextView
    private TextView tvMeetingName;
    private TextView tvMeetingDetail;

    //点击弹出框数据
    private String[] cycleDialogArray = new String[]{"编辑会议", "取消会议"};


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.hwmconf_white).statusBarDarkFont(true).init();
        setContentView(R.layout.activity_cycle_meeting_list);

        // Must run before getIntentData, because refreshData writes into tvMeetingName,
        // tvMeetingDetail and the adapter created here.
        initView();

        getIntentData();

        // Runs even when getIntentData has already called finish(); onDestroy still unregisters
        // it.
        initRxBus();
    }

    private void initRxBus() {
        RxBus.getDefault().subscribe(this, new RxBus.Callback<ConfDetailModel>() {
            @Override
            public void onEvent(ConfDetailModel resultConfModel) {
                // Replaces the whole model, so later edits and cancels use the new conference id
                // and sub-cycle list.
                confDetailModel = resultConfModel;
                refreshData();
            }
        });
    }

    private void initView() {
        TextView tvTitle = findViewById(R.id.tv_title);
        ImageView ivBack = findViewById(R.id.iv_back);
        tvMeetingName = findViewById(R.id.tv_meeting_name);
        tvMeetingDetail = findViewById(R.id.tv_meeting_detail);

        cycleRecycler = findViewById(R.id.rcv_cycle);
        cycleMeetingAdapter = new CycleMeetingAdapter(subCycleConfParamList, this);
        cycleRecycler.setLayoutManager(new LinearLayoutManager(this));
        cycleRecycler.setAdapter(cycleMeetingAdapter);

        tvTitle.setText(getString(R.string.cycle_meeting_list));
        ivBack.setOnClickListener(this);
    }

    private void getIntentData() {
        //获取会议详情
        String meetingDetail = getIntent().getStringExtra("MeetingDetail");
        confDetailModel = GsonUtils.fromJson(meetingDetail, ConfDetailModel.class);
        // When parsing yields no model, the screen shows a toast and closes without refreshing,
        // since every later step reads confDetailModel.
        if (confDetailModel == null) {
            ToastUtils.showLong("获取周期会议详情失败！！");
            finish();
            return;
        }

        refreshData();
    }

    private void refreshData() {
        tvMeetingName.setText(confDetailModel.getConfSubject() + "的会议");

        setCycleDateAndOther();

        // The field is reassigned to the model's own list rather than refilled, so setData must
        // hand the adapter the new list.
        subCycleConfParamList = confDetailModel.getSubCycleConfList();
        cycleMeetingAdapter.setData(subCycleConfParamList);
    }

    private void setCycleDateAndOther() {
        CycleConfParam cycleConfParam = confDetailModel.getCycleConfParam();

        String intervalText = MeetingDataHandlerUtils.conversionCycleIntervalToText(cycleConfParam.getInterval(), cycleConfParam.getListPoints(), cycleConfParam.getCycleType());
        String meetingTimeZone = MeetingDateUtils.conversionMeetingTimeZone(cycleConfParam.getEndDate(), "yyyy年MM月dd日");

        // Fills the format string with the interval text, the series end date in year-month-day
        // form and the number of occurrences; for example, a list of 5 entries shows a count of 5.
        tvMeetingDetail.setText(getString(R.string.cycle_meeting_show_date, intervalText, meetingTimeZone, confDetailModel.getSubCycleConfList().size()));
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onItemClicked(SubCycleConfParam item) {
        MeetingDialogManager.showActionDialog(this, "", cycleDialogArray, new ActionSheetDialog.ActionSheetCallBack() {
            @Override
            public void onSelect(int position, String selectText) {
                // Position 0 is the first entry of cycleDialogArray; every other position runs the
                // cancel path.
                if (position == 0) {
                    editCycleMeeting(item);
                } else {
                    cancelCycleMeeting(item);
                }
            }
        });
    }

    private void editCycleMeeting(SubCycleConfParam subCycleConfParam) {
        Intent intent = new Intent(this, EditCycleConfActivity.class);
        // Sends the whole series under the same "MeetingDetail" key this screen reads, not the
        // tapped occurrence.
        intent.putExtra("MeetingDetail", GsonUtils.toJson(confDetailModel));
        startActivity(intent);
    }

    private void cancelCycleMeeting(SubCycleConfParam subCycleConfParam) {
        MeetingDialogManager.showCancelDialog(this, getString(R.string.are_you_sure_to_cancel_the_meeting), new MeetingDialogManager.MeetingCancelDialogListener() {
            @Override
            public void onConfirm() {
                // The loading indicator is closed in both callbacks, through loadingFail or
                // loadingSuccess.
                MeetingLoadingUtils.loading(CycleMeetingListActivity.this);
                // Cancels one occurrence, identified by the series conference id together with its
                // sub-conference id.
                MeetingSdkManager.cancelSubCycleMeeting(confDetailModel.getConfId(), subCycleConfParam.getSubConfID(), new SdkCallback<Void>() {
                    @Override
                    public void onFailed(SDKERR sdkerr) {
                        MeetingLoadingUtils.loadingFail(CycleMeetingListActivity.this);
                        MeetingErrorToastUtils.showErrorToast(sdkerr.getDescription());
                    }

                    @Override
                    public void onSuccess(Void aVoid) {
                        MeetingLoadingUtils.loadingSuccess(CycleMeetingListActivity.this);
                        // The displayed list is not changed here; after a cancel it updates when a
                        // new ConfDetailModel arrives through initRxBus.
                        RxBus.getDefault().post("", "RefreshDetail");
                    }
                });

            }

            @Override
            public void onCancel() {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
