/*
 * Inflates the title-bar layout into itself and keeps its back, close and title views. The setters
 * only pass listeners, text, colors and images on to those views.
 */
package com.valnovik.component.web.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import com.valnovik.component.web.R;

/**
 * The web container's title bar: back, close and the title.
 */
public class CommonTitleBar extends FrameLayout {

    private final ImageView ivBack;
    private final ImageView ivClose;
    private final TextView tvTitle;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true makes the bar itself the parent, so the three lookups below find views
        // inside it. Each lookup would be null if its id were missing from the layout.
        LayoutInflater.from(context).inflate(R.layout.web_common_title_bar, this, true);
        ivBack = findViewById(R.id.iv_title_back);
        ivClose = findViewById(R.id.iv_title_close);
        tvTitle = findViewById(R.id.tv_title_text);
    }

    public void setOnBackClick(OnClickListener listener) {
        ivBack.setOnClickListener(listener);
    }

    public void setOnLeftCloseClick(OnClickListener listener) {
        ivClose.setOnClickListener(listener);
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    /**
     * Takes a color resource id, not a color value, and replaces the background of the whole bar.
     */
    public void setTitleBarBackground(@ColorRes int colorRes) {
        setBackgroundResource(colorRes);
    }

    /**
     * Unlike setTitleBarBackground, this takes a resolved color such as 0xFFFFFFFF, not a resource
     * id.
     */
    public void setTitleColor(@ColorInt int color) {
        tvTitle.setTextColor(color);
    }

    public void setBackImage(@DrawableRes int resId) {
        ivBack.setImageResource(resId);
    }

    public void setLeftCloseImage(@DrawableRes int resId) {
        ivClose.setImageResource(resId);
    }
}
