/*
 * Builds a vertical, centered tab item from an inflated layout, reads its title and icon from XML
 * attributes, and lets callers swap the icon later.
 */
package com.valnovik.module.main.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovik.module.main.R;

/**
 * 底部 Tab 项：图标在上、标题在下，选中状态由 setSelected 传给图标和标题。
 */
public class TabIndicatorItemView extends LinearLayout {

    private final ImageView ivTab;
    private final TextView tvTab;

    public TabIndicatorItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // Inflating with attach set to true makes this view the parent, so the icon and title are
        // found under it.
        LayoutInflater.from(context).inflate(R.layout.main_tab_indicator_item, this, true);
        ivTab = findViewById(R.id.iv_tab);
        tvTab = findViewById(R.id.tv_tab);
        // An absent tabText or tabIcon attribute yields null, leaving the title empty and the
        // image unset; recycle returns the array for reuse.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TabIndicatorItemView);
        tvTab.setText(typedArray.getString(R.styleable.TabIndicatorItemView_tabText));
        ivTab.setImageDrawable(typedArray.getDrawable(R.styleable.TabIndicatorItemView_tabIcon));
        typedArray.recycle();
    }

    /**
     * 替换图标（如服务端下发的 Tab 图标）；为 null 时保留原图标
     */
    public void setTabDrawable(Drawable tabDrawable) {
        if (tabDrawable != null) {
            ivTab.setImageDrawable(tabDrawable);
        }
    }
}
