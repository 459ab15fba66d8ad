/*
 * A single eagerly created instance owns a list of activities, and init() empties that list.
 */
package cn.rongcloud.sealmeeting.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 会议套件打开的页面，按打开顺序。
 */
public class ActivityManager {
    private static final ActivityManager INSTANCE = new ActivityManager();

    private final List<Activity> activities = new ArrayList<>();

    public static ActivityManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        activities.clear();
    }
}
