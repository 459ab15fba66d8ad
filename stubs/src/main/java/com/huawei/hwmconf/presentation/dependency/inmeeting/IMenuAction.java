package com.huawei.hwmconf.presentation.dependency.inmeeting;

import android.view.View;

/**
 * Stand-in for the meeting SDK's IMenuAction (vendor AAR, not served): the title-bar popup of the
 * meeting screen, which the app may add views to.
 */
public interface IMenuAction {
    void addView(View view);

    void addView(View view, int index);

    View findView(BuildInMenuType type);
}
