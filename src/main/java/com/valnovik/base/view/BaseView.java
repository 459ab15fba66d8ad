/*
 * Base for compound views that bring their own layout.
 */
package com.valnovik.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

/**
 * 自定义组合控件基类：构造时填充 getViewId 的布局，再调用 initView、initData。
 */
public abstract class BaseView extends FrameLayout {

    public BaseView(Context context) {
        // Passes null attrs so that both constructors inflate the layout.
        this(context, null);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This runs inside the superclass constructor chain, so getViewId, initView and initData
        // are called before any subclass field initializer or constructor body; they must not rely
        // on subclass fields.
        LayoutInflater.from(context).inflate(getViewId(), this, true);
        initView();
        initData();
    }

    public abstract int getViewId();

    protected abstract void initView();

    protected abstract void initData();
}
