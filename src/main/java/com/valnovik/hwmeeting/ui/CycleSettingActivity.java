/*
 * Lets the user edit a recurring-meeting setting held in a CycleSettingBean read from the intent,
 * and posts the edited bean on RxBus when the right-hand title is tapped. onCreate reads the bean,
 * wires views and listeners, then calls setCycleData to render the mode, the interval, the date
 * grid and the summary text from the bean. Each edit path (the mode picker, the interval picker
 * and the adapter's onSelect callback) writes into the bean and calls setCycleData again. The bean
 * therefore holds all editable state, and the views are rebuilt from it after every change.
 */
package com.valnovik.hwmeeting.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.gyf.immersionbar.ImmersionBar;
import com.huawei.hwmcommonui.ui.popup.picker.singledatapicker.PickerWithTextDialog;
import com.huawei.hwmsdk.enums.CycleType;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.hwmeeting.MeetingDialogManager;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.adapter.CycleSettingSelectDateAdapter;
import com.valnovik.hwmeeting.bean.CycleSettingBean;
import com.valnovik.hwmeeting.ui.base.BaseActivity;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;
import com.valnovik.hwmeeting.weight.ListItemTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CycleSettingActivity extends BaseActivity implements View.OnClickListener, CycleSettingSelectDateAdapter.SelectDateListener {
    private String TAG = getClass().getSimpleName();

    //周期会议Bean
    private CycleSettingBean cycleSettingBean;

    private ImageView ivBack;
    private TextView tvTitle;
    private TextView tvRightTitle;

    //周期模式
    private ListItemTextView litvCycleMode;

    //间隔时长
    private ListItemTextView litvCycleInterval;

    //模式和周期数据
    private Map<String, CycleType> cycleModeMap = MeetingDataHandlerUtils.getCycleModeMap();
    /**
     * Filled from cycleModeMap's keys in its iteration order; picker positions index into this
     * list, and conversionModeToPosition walks the same map in the same order, so the two stay
     * aligned.
     */
    private List<String> cycleModeList = new ArrayList<>();
    /**
     * modePosition and intervalPosition are the preselected picker rows; they are recomputed in
     * every setCycleData call.
     */
    private Integer modePosition;
    private String modeKey;
    private Integer intervalPosition;
    private String intervalKey;

    //周期日期占位
    private LinearLayout linSelectCycleDate;
    private RecyclerView rcvSelectDate;
    //Adapter
    private CycleSettingSelectDateAdapter selectDateAdapter;
    //显示周期时间
    private TextView tvSelectCycleTime;

    /**
     * Starts empty and is replaced in setCycleData by the bean's getCycleDateMap result, so the
     * map passed to the adapter's constructor is only used until that first call.
     */
    private Map<String, String> dateMap = new LinkedHashMap<>();
    /**
     * One list instance shared with the adapter; setCycleData clears and refills it in place.
     */
    private List<String> selectDateList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImmersionBar.with(this).statusBarColor(R.color.c_F6F9FE).statusBarDarkFont(true).fitsSystemWindows(true).init();
        setContentView(R.layout.activity_cycle_setting);
        // Order matters: the bean must exist and the views and adapter must be bound before
        // initData reaches setCycleData, which reads all of them.
        getIntentData();

        initView();

        initClick();

        initData();
    }

    private void getIntentData() {
        //获取周期会议参数
        cycleSettingBean = (CycleSettingBean) getIntent().getSerializableExtra("MeetingCycleSetting");
        // A missing extra yields a fresh default bean, so later code never dereferences a null
        // bean.
        if (cycleSettingBean == null) {
            cycleSettingBean = new CycleSettingBean();
        }
    }

    private void initView() {
        ivBack = findViewById(R.id.iv_back);
        tvTitle = findViewById(R.id.tv_title);
        tvRightTitle = findViewById(R.id.tv_title_right);

        litvCycleMode = findViewById(R.id.litv_cycle_mode);
        litvCycleInterval = findViewById(R.id.litv_cycle_interval);

        linSelectCycleDate = findViewById(R.id.lin_select_cycle_date);
        tvSelectCycleTime = findViewById(R.id.tv_select_cycle_time);

        rcvSelectDate = findViewById(R.id.rcv_select_cycle_date);
        rcvSelectDate.setLayoutManager(new GridLayoutManager(this, 7));
        selectDateAdapter = new CycleSettingSelectDateAdapter(dateMap, selectDateList, this);
        rcvSelectDate.setAdapter(selectDateAdapter);
    }

    private void initData() {
        tvTitle.setText(getString(R.string.cycle_setting));
        tvRightTitle.setText(getString(R.string.complete_meeting));
        tvRightTitle.setVisibility(View.VISIBLE);

        setCycleData();
    }

    private void setCycleData() {
        Set<String> keys = cycleModeMap.keySet();
        cycleModeList.clear();
        cycleModeList.addAll(keys);
        modeKey = conversionModeToText();
        litvCycleMode.setDetail(modeKey);
        modePosition = conversionModeToPosition();

        intervalKey = conversionIntervalToText();
        litvCycleInterval.setDetail(intervalKey);
        intervalPosition = conversionIntervalToPosition();

        // An empty listPoints (absent on entry, or cleared by a mode switch) is replaced by the
        // default dates for the current cycle type.
        if (TextUtils.isEmpty(cycleSettingBean.listPoints)) {
            cycleSettingBean.listPoints = MeetingDataHandlerUtils.getDefaultCycleDate(cycleSettingBean.cycleType);
        }
        // Splits the comma string, e.g. "1,3,5" becomes ["1","3","5"], which the adapter treats as
        // the selected dates.
        String[] split = TextUtils.split(cycleSettingBean.listPoints, ",");
        selectDateList.clear();
        selectDateList.addAll(Arrays.asList(split));
        dateMap = cycleSettingBean.getCycleDateMap();
        // The date grid is hidden when the bean offers no date options for its cycle type.
        if (dateMap.size() <= 0) {
            linSelectCycleDate.setVisibility(View.GONE);
        } else {
            linSelectCycleDate.setVisibility(View.VISIBLE);
        }
        selectDateAdapter.setData(dateMap, selectDateList);

        // The summary line is rebuilt from interval, points and type, so it reflects every edit
        // path.
        String showText = MeetingDataHandlerUtils.conversionCycleIntervalToText(cycleSettingBean.cycleInterval, cycleSettingBean.listPoints, cycleSettingBean.cycleType);
        tvSelectCycleTime.setText(showText);
    }

    /**
     * Finds the interval entry equal to cycleInterval as text, e.g. interval 3 with entries
     * ["1","2","3"] gives 2; with no match the picker starts at row 0.
     */
    private Integer conversionIntervalToPosition() {
        List<String> intervalList = cycleSettingBean.getIntervalList();
        for (int i = 0; i < intervalList.size(); i++) {
            if (intervalList.get(i).equals(String.valueOf(cycleSettingBean.cycleInterval))) {
                return i;
            }
        }

        return 0;
    }

    /**
     * Builds prefix + interval + unit; any type other than DAY or WEEK, including null, gets the
     * month unit.
     */
    private String conversionIntervalToText() {
        String each = getString(R.string.meeting_each);
        if (cycleSettingBean.cycleType == CycleType.CYCLE_TYPE_DAY) {
            return each + cycleSettingBean.cycleInterval + getString(R.string.meeting_day);
        } else if (cycleSettingBean.cycleType == CycleType.CYCLE_TYPE_WEEK) {
            return each + cycleSettingBean.cycleInterval + getString(R.string.meeting_week);
        } else {
            return each + cycleSettingBean.cycleInterval + getString(R.string.meeting_month);
        }
    }

    /**
     * Returns the first display key whose mapped type equals the bean's cycleType, or "" when none
     * matches, which leaves the detail blank.
     */
    private String conversionModeToText() {
        Set<String> keys = cycleModeMap.keySet();
        List<String> keyList = new ArrayList<>();
        keyList.addAll(keys);
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            CycleType cycleType = cycleModeMap.get(key);
            if (cycleType == cycleSettingBean.cycleType) {
                return key;
            }
        }

        return "";
    }

    /**
     * Same search as conversionModeToPosition's text twin, returning the index instead, with 0
     * when nothing matches.
     */
    private Integer conversionModeToPosition() {
        Set<String> keys = cycleModeMap.keySet();
        List<String> keyList = new ArrayList<>();
        keyList.addAll(keys);
        for (int i = 0; i < keyList.size(); i++) {
            String key = keyList.get(i);
            CycleType cycleType = cycleModeMap.get(key);
            if (cycleType == cycleSettingBean.cycleType) {
                return i;
            }
        }

        return 0;
    }

    private void initClick() {
        ivBack.setOnClickListener(this);
        tvRightTitle.setOnClickListener(this);
        litvCycleMode.setOnClickListener(this);
        litvCycleInterval.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Back finishes without posting; only the right-hand title publishes the bean.
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_title_right) {
            RxBus.getDefault().post(cycleSettingBean);
            finish();
        } else if (view.getId() == R.id.litv_cycle_mode) {
            showCycleMode();
        } else if (view.getId() == R.id.litv_cycle_interval) {
            showCycleInterval();
        }
    }

    private void showCycleMode() {
        // The picker opens on modePosition, which setCycleData keeps in step with the bean.
        MeetingDialogManager.showPickerWithTextDialog(this, cycleModeList, "", "", modePosition, new PickerWithTextDialog.Callback() {
            @Override
            public void onSelected(String showText, int position) {
                modeKey = showText;
                // The chosen text is looked up in cycleModeMap to get the CycleType stored on the
                // bean.
                cycleSettingBean.cycleType = cycleModeMap.get(modeKey);
                //每次切换日周月的时候把间隔改为1
                cycleSettingBean.cycleInterval = 1;
                //每次切换显示日周月时候把listPoints重置
                cycleSettingBean.listPoints = "";
                // Rerendering here recomputes the default listPoints and the interval list for the
                // new type.
                setCycleData();
            }
        });
    }

    private void showCycleInterval() {
        String tips = cycleSettingBean.getIntervalSuffix(this);
        // The interval choices and the suffix tip both come from the bean, so they follow its
        // current cycle type.
        MeetingDialogManager.showPickerWithTextDialog(this, cycleSettingBean.getIntervalList(), getString(R.string.meeting_section), tips, intervalPosition, new PickerWithTextDialog.Callback() {
            @Override
            public void onSelected(String showText, int position) {
                intervalKey = showText;
                // Assumes each interval entry is a plain decimal integer string, matching the
                // String.valueOf comparison in conversionIntervalToPosition.
                cycleSettingBean.cycleInterval = Integer.parseInt(intervalKey);
                setCycleData();
            }
        });
    }

    @Override
    public void onSelect(List<String> selectDateList) {
        // This sorts the caller's list in place, shorter strings first, so "2" comes before "10".
        Collections.sort(selectDateList, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                // Length first, then text order: ["10","2","31","1"] becomes ["1","2","10","31"],
                // which equals numeric order for non-negative numbers without leading zeros.
                int byLength = Integer.compare(a.length(), b.length());
                return byLength != 0 ? byLength : a.compareTo(b);
            }
        });
        // The sorted list is joined back into the comma string; setCycleData then re-splits it and
        // refreshes the grid and summary.
        cycleSettingBean.listPoints = TextUtils.join(",", selectDateList);
        setCycleData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxBus.getDefault().unregister(this);
    }
}
