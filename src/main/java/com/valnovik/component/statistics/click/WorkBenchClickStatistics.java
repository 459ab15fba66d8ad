/*
 * Keeps a most-recently-used list of clicked workbench entries, stored as JSON in MMKV under one
 * key. Each click reads the list, drops entries with the same name, puts the new entry first, and
 * writes the list back capped at 15. It then posts a WorkbenchEvent so listeners can refresh.
 * getWorkbenchList reads the same stored list and returns at most num entries.
 */
package com.valnovik.component.statistics.click;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.component.statistics.bean.WorkbenchBean;
import com.valnovik.component.statistics.bean.WorkbenchEvent;
import com.valnovik.mmkv.MMKVUtils;

import java.util.ArrayList;
import java.util.List;

public class WorkBenchClickStatistics {
    private static String MMAPID = "WorkBench";
    private static String LOCAL_STORAGE_KEY = "WorkBenchClickStatistics";

    public static void click(String name, String iconUrl) {
        // An entry needs both a name and an icon URL, otherwise nothing is stored or posted.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(iconUrl)) {
            return;
        }
        List<WorkbenchBean> workbenchBeanList = getLocalList();
        // A null result from getLocalList starts a fresh empty list.
        if (workbenchBeanList == null) {
            workbenchBeanList = new ArrayList<>();
        }
        for (int i = 0; i < workbenchBeanList.size(); i++) {
            if (TextUtils.equals(name, workbenchBeanList.get(i).name)) {
                workbenchBeanList.remove(i);
            }
        }
        WorkbenchBean workbenchBean = new WorkbenchBean();
        workbenchBean.name = name;
        workbenchBean.iconUrl = iconUrl;
        // Index 0 is the newest; for example, clicking B in [A, B, C] removes B at index 1, giving
        // [A, C], then inserts it first, giving [B, A, C].
        workbenchBeanList.add(0, workbenchBean);
        setLocalList(workbenchBeanList);
    }

    public static List<WorkbenchBean> getWorkbenchList(int num) {
        List<WorkbenchBean> workbenchBeanList = getLocalList();
        if (workbenchBeanList == null) {
            workbenchBeanList = new ArrayList<>();
        }
        // With num 4 and ten stored entries, only the first four, the most recent ones, are
        // returned.
        if (workbenchBeanList.size() > num) {
            workbenchBeanList = workbenchBeanList.subList(0, num);
        }
        return workbenchBeanList;
    }

    private static void setLocalList(List<WorkbenchBean> workbenchBeanList) {
        // Only the 15 most recently clicked entries are stored
        if (workbenchBeanList.size() > 15) {
            workbenchBeanList = workbenchBeanList.subList(0, 15);
        }
        MMKVUtils.encode(MMAPID, LOCAL_STORAGE_KEY, GsonUtils.toJson(workbenchBeanList));
        // Posted after every write, even when the click only re-selects the entry already first.
        RxBus.getDefault().post(new WorkbenchEvent());
    }

    private static List<WorkbenchBean> getLocalList() {
        String result = MMKVUtils.decodeString(MMAPID, LOCAL_STORAGE_KEY);
        return GsonUtils.fromJson(result, GsonUtils.getListType(WorkbenchBean.class));
    }
}
