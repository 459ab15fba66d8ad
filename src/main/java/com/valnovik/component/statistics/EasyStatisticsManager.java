/*
 * Collects page-active, click and error statistics for an Android app through one lazily created
 * shared instance. Callers chain the setters to choose what is tracked and to plug in the
 * view-name and report implementations, then call init with the Application. Resumed activities
 * start page timing and, when global click tracking is on, get a click hook; paused ones end page
 * timing; destroyed ones are dropped from the tracked list and from the hooks. The static
 * onPageStart, onEvent and onError methods log and forward to the statistics and report classes,
 * and can also be called directly.
 */
package com.valnovik.component.statistics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.Log;

import com.valnovik.component.statistics.active.ActiveStatistics;
import com.valnovik.component.statistics.click.ClickListenerHook;
import com.valnovik.component.statistics.click.ClickStatistics;
import com.valnovik.component.statistics.click.HookClick;
import com.valnovik.component.statistics.click.HookUtil;
import com.valnovik.component.statistics.click.IViewIdToName;
import com.valnovik.component.statistics.report.IReport;
import com.valnovik.component.statistics.report.StatisticsReport;
import com.valnovik.component.statistics.util.StatisticsUtils;

import java.util.LinkedList;
import java.util.List;

public class EasyStatisticsManager {

    /**
     * Activities seen resumed and not yet destroyed; each is added once on resume and removed on
     * destroy.
     */
    private List<Activity> mActivityList = new LinkedList<>();
    public static final String TAG = "Statistics";

    /**
     * Hook for the most recently hooked activity class; it is replaced when an activity of a
     * different class resumes.
     */
    private static ClickListenerHook clickListenerHook;
    private static HookClick hookClick;

    public static HookUtil.OnClickListener mOnClickListener;

    /**
     * Both global switches start off, so init alone tracks nothing until setGlobalActive or
     * setGlobalClick turns them on.
     */
    private boolean isGlobalActive = false;
    private boolean isGlobalClick = false;
    /**
     * Event reporting starts on and active reporting off; here these flags are only stored and
     * read back through getters.
     */
    private boolean isReportEvent = true;
    private boolean isReportActive = false;
    //bugly report
    private boolean isReportErrorToBugly = false;
    /**
     * By default errors go to the app's own reporter and not to the other error target.
     */
    private boolean isReportErrorToSelf = true;

    private static EasyStatisticsManager easyStatisticsManager;

    private EasyStatisticsManager() {
    }

    /**
     * Creates the instance on the first call and returns the same one afterwards; the setters
     * return it so configuration can be chained.
     */
    public static EasyStatisticsManager getInstance() {
        if (easyStatisticsManager == null) {
            return easyStatisticsManager = new EasyStatisticsManager();
        } else {
            return easyStatisticsManager;
        }
    }

    public boolean isGlobalActive() {
        return isGlobalActive;
    }

    public EasyStatisticsManager setGlobalActive(boolean globalActive) {
        isGlobalActive = globalActive;
        return this;
    }

    public boolean isGlobalClick() {
        return isGlobalClick;
    }

    public EasyStatisticsManager setGlobalClick(boolean globalClick) {
        isGlobalClick = globalClick;
        return this;
    }

    public boolean isReportEvent() {
        return isReportEvent;
    }

    public EasyStatisticsManager setReportEvent(boolean reportEvent) {
        isReportEvent = reportEvent;
        return this;
    }

    public boolean isReportActive() {
        return isReportActive;
    }

    public EasyStatisticsManager setReportActive(boolean reportActive) {
        isReportActive = reportActive;
        return this;
    }

    /**
     * Forwards to a static setter on ClickStatistics, so the mapping is shared by every caller of
     * that class.
     */
    public EasyStatisticsManager setViewIdToNameImpl(IViewIdToName viewIdToName) {
        ClickStatistics.setViewIdToNameImpl(viewIdToName);
        return this;
    }


    public boolean isReportErrorToSelf() {
        return isReportErrorToSelf;
    }

    public EasyStatisticsManager setReportErrorToSelf(boolean reportErrorToSelf) {
        isReportErrorToSelf = reportErrorToSelf;
        return this;
    }

    public boolean isReportErrorToBugly() {
        return isReportErrorToBugly;
    }

    public EasyStatisticsManager setReportErrorToBugly(boolean reportErrorToBugly) {
        isReportErrorToBugly = reportErrorToBugly;
        return this;
    }

    /**
     * Also forwards to a static setter, so the report implementation is shared by every caller of
     * StatisticsReport.
     */
    public EasyStatisticsManager setReprotImpl(IReport iReport){
        StatisticsReport.setReprotImpl(iReport);
        return this;
    }


    /**
     * Each call registers a new set of lifecycle callbacks, so it is meant to run once per
     * application start.
     */
    public void init(Application application) {

        // Looks up the name of the process this code runs in, by its pid.
        String processName = StatisticsUtils.getProcessName(application, android.os.Process.myPid());

        // only the main process registers the lifecycle callbacks
        if (!processName.equals(application.getPackageName())) {
            return;
        }


        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Page timing is keyed by the activity's simple class name, so two instances of
                // one class report under the same name.
                if (isGlobalActive()) {
                    onPageStart(activity.getClass().getSimpleName());
                }
                // The contains check keeps each activity listed once, even though resume fires on
                // every return to it.
                if (!mActivityList.contains(activity)) mActivityList.add(activity);
                // The hook is requested on every resume, but initClickHook skips the work when the
                // same activity class is already hooked.
                if (isGlobalClick()) {
                    initClickHook(activity);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                // Ends the page that was started on resume under the same simple name, pairing
                // each resume with a pause.
                if (isGlobalActive()) {
                    onPageEnd(activity.getClass().getSimpleName());
                }

            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                // Clears the shared static click listener and asks each existing hook to drop this
                // activity.
                mActivityList.remove(activity);
                mOnClickListener = null;

                if (null != clickListenerHook) {
                    clickListenerHook.removeActivity(activity);
                }

                if (null != hookClick) {
                    hookClick.removeActivity(activity);
                }
            }
        });

    }

    /**
     * Compares full class names, so resuming another instance of the hooked class keeps the old
     * hook, while a different class replaces it. Example: A resumes and is hooked; B resumes and
     * replaces the hook with B's; returning to A builds a new hook for A.
     */
    private void initClickHook(Activity activity) {

        if (null != clickListenerHook) {
            if (activity.getClass().getName().equals(clickListenerHook.activity.getClass().getName())) {
                return;
            } else {
                clickListenerHook = new ClickListenerHook(activity);
            }
        } else {
            clickListenerHook = new ClickListenerHook(activity);
        }

    }


    /**
     * Static, so pages can be marked by hand without enabling global active tracking.
     */
    public static void onPageStart(String pagerName) {
        Log.i(TAG, "统计Active onPageStart: " + pagerName);
        ActiveStatistics.onPageStart(pagerName);
    }

    public static void onPageEnd(String pagerName) {
        Log.i(TAG, "统计Active onPageEnd: " + pagerName);
        ActiveStatistics.onPageEnd(pagerName);

    }

    public static void onEvent(int viewId) {
        Log.i(TAG, "统计Event viewId: " + viewId);
        ClickStatistics.click(viewId);
    }

    /**
     * The shorter overloads fill the missing name and detail with empty strings before reaching
     * the three-argument form.
     */
    public static void onEvent(String eventId) {
        onEvent(eventId, "");
    }

    public static void onEvent(String eventId, String eventName) {
        onEvent(eventId, eventName, "");
    }

    public static void onEvent(String eventId, String eventName, String detail) {
        Log.i(TAG, "统计Event eventId: " + eventId + " eventName:" + eventName + " detail:" + detail);
        ClickStatistics.click(eventId, eventName, detail);
    }

    /**
     * Reports with a tag supplied by the caller instead of an exception.
     */
    public static void onError(String tag,String error){
        StatisticsReport.reportError(tag,error);
    }

    /**
     * Wraps the text in a new Exception so it goes through the exception path, with a stack trace
     * taken at this call.
     */
    public static void onError(String error){
        onError(new Exception(error));
    }

    public static void onError(Exception e){
        StatisticsReport.reportError(e);
    }
}
