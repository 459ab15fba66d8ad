package com.valnovik.component.statistics.click;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Click hooks kept per activity; an activity's hooks end when it is removed.
 */
public class HookClick {

    private final List<ClickListenerHook> hooks = new ArrayList<>();

    public void addActivity(Activity activity) {
        hooks.add(new ClickListenerHook(activity));
    }

    public void removeActivity(Activity activity) {
        for (ClickListenerHook hook : new ArrayList<>(hooks)) {
            if (hook.activity == activity) {
                hook.removeActivity(activity);
                hooks.remove(hook);
            }
        }
    }
}
