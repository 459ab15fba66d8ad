/*
 * Holds a recurring meeting's repeat settings: the unit (day, week or month), how many units
 * apart, and which days are picked. Each getter switches on cycleType to supply the matching
 * label, option list or date map, so changing cycleType changes all three. Being Serializable, the
 * whole setting can be stored or passed as one serialized object.
 */
package com.valnovik.hwmeeting.bean;

import android.content.Context;

import com.huawei.hwmsdk.enums.CycleType;
import com.valnovik.hwmeeting.R;
import com.valnovik.hwmeeting.util.MeetingDataHandlerUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CycleSettingBean implements Serializable {
    /**
     * With the default cycleType below, the meeting repeats every 1 week.
     */
    public int cycleInterval = 1;
    public CycleType cycleType = CycleType.CYCLE_TYPE_WEEK;
    public String listPoints; //选中的list index 逗号分隔


    /**
     * 周期 间隔后缀，天周月
     */
    public String getIntervalSuffix(Context context) {
        if (cycleType == CycleType.CYCLE_TYPE_DAY) {
            return context.getString(R.string.meeting_day);
        } else if (cycleType == CycleType.CYCLE_TYPE_WEEK) {
            return context.getString(R.string.meeting_week);
        } else if (cycleType == CycleType.CYCLE_TYPE_MONTH) {
            return context.getString(R.string.meeting_month);
        }
        // Any other cycle type gets an empty suffix.
        return "";
    }

    /**
     * 选择周期后再选择哪几天的list
     */
    public List<String> getIntervalList() {
        if (cycleType == CycleType.CYCLE_TYPE_DAY) {
            return MeetingDataHandlerUtils.getCycleDayList();
        } else if (cycleType == CycleType.CYCLE_TYPE_WEEK) {
            return MeetingDataHandlerUtils.getCycleWeekList();
        } else if (cycleType == CycleType.CYCLE_TYPE_MONTH) {
            return MeetingDataHandlerUtils.getCycleMonthList();
        }
        // Unmatched types get a fresh empty list.
        return new ArrayList<>();
    }
    /**
     * 周期日期Map
     */
    public Map<String,String> getCycleDateMap() {

        if (cycleType == CycleType.CYCLE_TYPE_WEEK) {
            return MeetingDataHandlerUtils.getCycleWeekDateMap();
        } else if (cycleType == CycleType.CYCLE_TYPE_MONTH) {
            return MeetingDataHandlerUtils.getCycleMonthDateMap();
        }
        // Day cycles, and any other type, get a fresh empty map.
        return new LinkedHashMap<>();
    }

    @Override
    public String toString() {
        return "CycleSettingBean{" +
            "cycleInterval=" + cycleInterval +
            ", cycleType=" + cycleType +
            ", listPoints='" + listPoints + '\'' +
            '}';
    }
}
