/*
 * Times page visits. onPageStart records the current time under a page name in a shared static
 * map. onPageEnd takes that entry, stamps the end time, reports name, start and end to
 * StatisticsReport, then removes the entry.
 */
package com.valnovik.component.statistics.active;

import com.blankj.utilcode.util.TimeUtils;
import com.valnovik.component.statistics.report.StatisticsReport;

import java.util.HashMap;
import java.util.Map;

public class ActiveStatistics {
    /**
     * Keyed by page name, so a second onPageStart for the same name replaces the earlier start
     * time.
     */
    static Map<String, ActiveBean> activeBeanList = new HashMap<>();

    public static void onPageStart(String name) {
        ActiveBean activeBean = new ActiveBean();
        activeBean.name = name;
        activeBean.startTime = TimeUtils.getNowString();
        activeBeanList.put(name, activeBean);
    }

    public static void onPageEnd(String name) {
        ActiveBean activeBean = activeBeanList.get(name);
        // An end with no matching start, or one after clear, reports nothing.
        if (activeBean != null) {
            String endTime = TimeUtils.getNowString();
            reportActive(activeBean.name, activeBean.startTime, endTime);
            activeBeanList.remove(name);
        }
    }

    public static void reportActive(String name, String startTime, String endTime) {
        StatisticsReport.reportActive(name, startTime, endTime);
    }

    public static void clear() {
        activeBeanList.clear();
    }
}
