package com.valnovik.base.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.valnovik.base.R;

/**
 * The Class EmptyView.
 */
public class EmptyView extends FrameLayout {

    // The image res id.
    @DrawableRes
    private final int imageResId;

    // The title.
    private final String title;

    // The sub title.
    private final String subTitle;

    /**
     * Instantiates a new empty view.
     *
     * @param context the context
     */
    public EmptyView(@NonNull Context context) {
        // -1 means no image. initView only sets an image for ids above 0, so the layout's own
        // image stays.
        this(context, -1);
    }

    /**
     * Instantiates a new empty view.
     *
     * @param context      the context
     * @param imageResId   the image res id
     */
    public EmptyView(@NonNull Context context, @DrawableRes int imageResId) {
        this(context, imageResId, null);
    }

    /**
     * Instantiates a new empty view.
     *
     * @param context      the context
     * @param imageResId   the image res id
     * @param title        the title
     */
    public EmptyView(@NonNull Context context, @DrawableRes int imageResId, String title) {
        this(context, imageResId, title, null);
    }

    /**
     * Instantiates a new empty view.
     *
     * @param context the context
     * @param imageResId the image res id
     * @param title the title
     * @param subTitle the sub title
     */
    public EmptyView(@NonNull Context context, @DrawableRes int imageResId, String title, String subTitle) {
        super(context);
        this.imageResId = imageResId;
        this.title = title;
        this.subTitle = subTitle;
        initView(context);
    }

    /**
     * 初始化 View
     */
    private void initView(@NonNull Context context) {
        ViewGroup.LayoutParams layoutParams;

        // Sets the params on this view itself: full width, content height, centered horizontally.
        // A parent that adds it without params uses these.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        ((LayoutParams) layoutParams).gravity = Gravity.CENTER_HORIZONTAL;
        setLayoutParams(layoutParams);

        // Attached to this FrameLayout, so the findViewById calls below find the inflated
        // children.
        LayoutInflater.from(context).inflate(R.layout.base_empty_view, this, true);
        if (imageResId > 0) {
            ImageView imageView = findViewById(R.id.iv_image);
            imageView.setImageResource(imageResId);
        }

        TextView textView = findViewById(R.id.tv_title);
        // A null or empty title hides the row instead of leaving a blank line. The subtitle
        // follows the same rule.
        if (TextUtils.isEmpty(title)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(title);
        }

        textView = findViewById(R.id.tv_sub_title);
        if (TextUtils.isEmpty(subTitle)) {
            textView.setVisibility(GONE);
        } else {
            textView.setText(subTitle);
        }

    }
}
