/*
 * Turns clicks into event reports. A view click is logged, then its view id is turned into a name
 * through an optional IViewIdToName. That name becomes the event id passed down the overloads to
 * StatisticsReport.reportEvent, with an empty name and message as defaults.
 */
package com.valnovik.component.statistics.click;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.valnovik.component.statistics.report.StatisticsReport;

public class ClickStatistics {

    /**
     * Set by setViewIdToNameImpl; while it is null, every view-id click resolves to an empty id
     * and is dropped.
     */
    private static IViewIdToName viewIdToName;

    public static void click(View view, Activity activity) {
        String tag = "";
        if (view.getTag() != null) {
            tag = view.getTag().toString();
        }
        int id = view.getId();
        Log.i("Statistics", "点击事件 activity:" + activity.getClass().getSimpleName() + " id:" + id + " tag:" + tag);
        click(id);
    }

    public static void click(int viewId) {
        String viewName = "";
        if (viewIdToName != null) {
            viewName = viewIdToName.getNameByViewId(viewId);
        }
        click(viewName);
    }

    public static void click(String id) {
        click(id, "");
    }

    public static void click(String id, String msg) {
        click(id, "", msg);
    }

    /**
     * id：事件标识 id
     * name：事件标识对应的名称
     * msg：自定义参数
     */
    public static void click(String id, String name, String msg) {
        // Empty or null ids stop here, so views with no mapped name report nothing.
        if (TextUtils.isEmpty(id)) return;
        StatisticsReport.reportEvent(id, name, msg);
    }

    public static void setViewIdToNameImpl(IViewIdToName iViewIdToName) {
        viewIdToName = iViewIdToName;
    }
}
