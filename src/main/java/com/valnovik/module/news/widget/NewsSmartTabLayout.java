/*
 * Extends SmartTabLayout so that each constructor ends by vertically centering the tabs in the
 * inherited tab strip, which is cast to LinearLayout. Tabs of different heights then share one
 * center line.
 */
package com.valnovik.module.news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class NewsSmartTabLayout extends SmartTabLayout {
    public NewsSmartTabLayout(Context context) {
        super(context);
        init();
    }

    public NewsSmartTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NewsSmartTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs after the superclass constructor, so the inherited tabStrip already exists.
     */
    private void init(){
        ((LinearLayout) tabStrip).setGravity(Gravity.CENTER_VERTICAL);
    }
}
