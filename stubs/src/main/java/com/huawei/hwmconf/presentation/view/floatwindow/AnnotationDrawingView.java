package com.huawei.hwmconf.presentation.view.floatwindow;

import android.content.Context;
import android.view.View;

import com.huawei.hwmconf.presentation.model.AnnotTypeModel;

/**
 * Stand-in for the meeting SDK's AnnotationDrawingView (vendor AAR, not served): annotating a
 * shared screen is media, so the view only keeps the tool chosen last.
 */
public class AnnotationDrawingView extends View {
    private AnnotTypeModel currentTool;

    public AnnotationDrawingView(Context context) {
        super(context);
    }

    public void handleAnnotSwitch(AnnotTypeModel type) {
        currentTool = type;
    }

    public void onRelease() {
        currentTool = null;
    }
}
