/*
 * Builds a list row from an inflated layout that holds a title, a detail text inside its own
 * container, and a right arrow. When the row is created from XML, the constructor reads styled
 * attributes to set the initial text, colors, sizes, detail alignment, a left title icon and arrow
 * visibility. The public setters change the same child views afterwards. When the row is created
 * in code, no attributes are read and the inflated layout's own defaults stay in effect.
 */
package cn.rongcloud.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.rongcloud.contact.R;

/**
 * 自定义带标题的列表item
 */
public class ListItemTextView extends LinearLayout {

    private TextView detailTextView;          //item项的内容
    private ImageView arrowImageView;         //右箭头
    private TextView titleTextView;           //item项的标题
    private LinearLayout llDetailContainer;

    public ListItemTextView(Context context) {
        super(context);
        initView(null);
    }

    public ListItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public ImageView getArrowImageView() {
        return arrowImageView;
    }

    private void initView(AttributeSet attrs) {

        // The row layout is inflated without a parent and then added with match-parent width and
        // wrap-content height, so this LinearLayout only wraps it.
        addView(inflate(getContext(), R.layout.rce_text_list_item, null), new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        setGravity(android.view.Gravity.CENTER_VERTICAL);
        // These lookups need the ids to exist in the inflated row layout. The setters below use
        // the fields without null checks.
        arrowImageView = (ImageView) findViewById(R.id.iv_arrow);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        detailTextView = (TextView) findViewById(R.id.tv_detail);
        llDetailContainer = findViewById(R.id.ll_detail_container);

        // The code-only constructor passes null here and skips all styling.
        if (attrs != null) {
            int detailViewGravity;

            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.rce_tv_list_item);

            //右箭头
            boolean isShowRightArrow = typedArray.getBoolean(R.styleable.rce_tv_list_item_tv_list_item_allow_arrow, false);
            // The default passed above is false, so the arrow stays hidden unless the attribute
            // asks for it.
            arrowImageView.setVisibility(isShowRightArrow ? VISIBLE : GONE);

            //标题
            CharSequence titleViewHint = typedArray.getText(R.styleable.rce_tv_list_item_tv_list_item_title);
            // If the title attribute is missing, the text is null and the title shows empty.
            titleTextView.setText(titleViewHint);
            //标题颜色
            int titleViewTextColor = typedArray.getColor(
                    R.styleable.rce_tv_list_item_tv_list_item_title_color,
                    getResources().getColor(R.color.color_normal_text));
            titleTextView.setTextColor(titleViewTextColor);
            //标题字体大小
            int titleViewTextSize = typedArray.getDimensionPixelSize(R.styleable.rce_tv_list_item_tv_list_item_title_size,
                    getResources().getDimensionPixelSize(R.dimen.sp16));
            // The size is read in pixels and applied with COMPLEX_UNIT_PX, so it is not scaled a
            // second time. The fallback is the sp16 dimension in pixels.
            titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, titleViewTextSize);

            //内容
            CharSequence detailViewHint = typedArray.getText(R.styleable.rce_tv_list_item_tv_list_item_detail);
            detailTextView.setText(detailViewHint);
            //内容颜色
            int detailViewTextColor = typedArray.getColor(R.styleable.rce_tv_list_item_tv_list_item_detail_color,
                    getResources().getColor(R.color.color_gray_text));
            detailTextView.setTextColor(detailViewTextColor);
            //内容字体大小
            int detailViewTextSize = typedArray.getDimensionPixelSize(R.styleable.rce_tv_list_item_tv_list_item_detail_size,
                    getResources().getDimensionPixelSize(R.dimen.sp16));
            detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, detailViewTextSize);
            //内容对齐方式：16 靠左，17 居中，其余靠右
            detailViewGravity = typedArray.getInt(R.styleable.rce_tv_list_item_tv_list_item_detail_gravity, 0);
            if (detailViewGravity == 16) {
                llDetailContainer.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
            } else if (detailViewGravity == 17) {
                llDetailContainer.setGravity(android.view.Gravity.CENTER);
            } else {
                llDetailContainer.setGravity(android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL);
            }

            Drawable titleViewDrawableLeft = typedArray.getDrawable(R.styleable.rce_tv_list_item_tv_list_item_title_icon);
            if (titleViewDrawableLeft != null) {
                // The bounds come from the drawable's minimum size because setCompoundDrawables,
                // unlike its WithIntrinsicBounds form, uses whatever bounds the drawable already
                // has.
                titleViewDrawableLeft.setBounds(0, 0, titleViewDrawableLeft.getMinimumWidth(), titleViewDrawableLeft.getMinimumHeight());
                titleTextView.setCompoundDrawables(titleViewDrawableLeft, null, null, null);
            }

            // The array is recycled only after every attribute has been read, since it must not be
            // used after recycle.
            typedArray.recycle();
        }
    }

    /**
     * These values mirror the three alignments that setDetailGravity maps onto the detail
     * container.
     */
    public enum Gravity {
        START, CENTER, END
    }

    public void setDetail(String detail) {
        detailTextView.setText(detail);
    }

    public void setDetail(int resId) {
        detailTextView.setText(resId);
    }

    public void setDetailMaxWidth(int px) {
        detailTextView.setMaxWidth(px);
    }

    public void setDetailMultiLine() {
        // This only turns single-line mode off and sets no limit on the line count.
        detailTextView.setSingleLine(false);
    }

    public void setDetailColor(int color) {
        detailTextView.setTextColor(color);
    }

    public void setDetailColorRes(int resId) {
        // The argument is a color resource id that gets resolved here, whereas setDetailColor
        // takes a color value that is already resolved.
        detailTextView.setTextColor(getResources().getColor(resId));
    }

    public void setDetailSize(float sp) {
        // Unlike the XML path, this size is in sp and is scaled by the user's font setting.
        detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitle(int resId) {
        titleTextView.setText(resId);
    }

    public void setTitle(String title, TextView.BufferType option) {
        // The buffer type lets callers ask for spannable or editable text so it can be styled
        // later.
        titleTextView.setText(title, option);
    }

    public void setTitleSize(float sp) {
        titleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public void setTitleColorRes(int resId) {
        titleTextView.setTextColor(getResources().getColor(resId));
    }

    /**
     * This uses the same mapping as the XML attribute. A null argument falls through to END, like
     * any value other than START or CENTER.
     */
    public void setDetailGravity(Gravity gravity) {
        if (gravity == Gravity.START) {
            llDetailContainer.setGravity(android.view.Gravity.START | android.view.Gravity.CENTER_VERTICAL);
        } else if (gravity == Gravity.CENTER) {
            llDetailContainer.setGravity(android.view.Gravity.CENTER);
        } else {
            llDetailContainer.setGravity(android.view.Gravity.END | android.view.Gravity.CENTER_VERTICAL);
        }
    }

    public String getTitle() {
        // The displayed text comes back as a plain string with any spans dropped.
        return titleTextView.getText().toString();
    }

    public String getDetail() {
        return detailTextView.getText().toString();
    }

    /**
     * This expects a View visibility constant such as VISIBLE or GONE.
     */
    public void setArrowVisibility(int visibility) {
        arrowImageView.setVisibility(visibility);
    }
}
