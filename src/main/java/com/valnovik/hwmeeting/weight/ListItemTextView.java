/*
 * Compound list row that inflates a layout holding a title, a detail text and an arrow image into
 * itself, then styles those children from XML attributes. Both constructors go through initView,
 * which must run before any setter or getter because they all use the child views it looks up.
 * Attribute values are only a starting point: the public setters later replace title, detail,
 * colors and arrow visibility, and the getters hand out the child views for further changes.
 */
package com.valnovik.hwmeeting.weight;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovik.hwmeeting.R;

public class ListItemTextView extends LinearLayout {

    private ImageView arrowImageView;

    private TextView titleTextView;

    private TextView detailTextView;


    public ListItemTextView(Context context) {
        super(context);
        // Rows built in code pass null, so the children keep what the layout file gives them and
        // the arrow's visibility is left unchanged.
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
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // so the findViewById calls below search them.
        inflate(getContext(), R.layout.meeting_text_list_item, this);
        arrowImageView = (ImageView) findViewById(R.id.iv_arrow);
        titleTextView = (TextView) findViewById(R.id.tv_title);
        detailTextView = (TextView) findViewById(R.id.tv_detail);
        if (attrs != null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.meeting_tv_list_item);

            //是否允许显示箭头，默认为不显示
            boolean allowArrow = ta.getBoolean(R.styleable.meeting_tv_list_item_tv_list_item_allow_arrow, false);
            // A missing attribute reads as false, so the arrow defaults to GONE and takes no space
            // in the row.
            arrowImageView.setVisibility(allowArrow ? VISIBLE : GONE);

            //标题
            CharSequence title = ta.getText(R.styleable.meeting_tv_list_item_tv_list_item_title);
            titleTextView.setText(title);
            //标题颜色
            int titleColor = ta.getColor(R.styleable.meeting_tv_list_item_tv_list_item_title_color, getResources().getColor(R.color.c_05173C));
            titleTextView.setTextColor(titleColor);


            //详情
            CharSequence detail = ta.getText(R.styleable.meeting_tv_list_item_tv_list_item_detail);
            detailTextView.setText(detail);
            //详情颜色
            int detailColor = ta.getColor(R.styleable.meeting_tv_list_item_tv_list_item_detail_color, getResources().getColor(R.color.c_898E9B));
            detailTextView.setTextColor(detailColor);

            //标题前-图标
            Drawable titleIcon = ta.getDrawable(R.styleable.meeting_tv_list_item_tv_list_item_title_icon);
            if (titleIcon != null) {
                // setCompoundDrawables draws with the drawable's current bounds, so they are set
                // to its minimum size first; with empty bounds the icon would draw nothing.
                titleIcon.setBounds(0, 0, titleIcon.getMinimumWidth(), titleIcon.getMinimumHeight());
                titleTextView.setCompoundDrawables(titleIcon, null, null, null);
            }

            //标题后-图标
            Drawable titleRightIcon = ta.getDrawable(R.styleable.meeting_tv_list_item_tv_list_item_title_right_icon);
            if (titleRightIcon != null) {
                titleRightIcon.setBounds(0, 0, titleRightIcon.getMinimumWidth(), titleRightIcon.getMinimumHeight());
                titleTextView.setCompoundDrawables(null, null, titleRightIcon, null);
            }

            //箭头-图标
            Drawable arrowIcon = ta.getDrawable(R.styleable.meeting_tv_list_item_tv_list_item_allow_arrow_icon);
            if (arrowIcon != null) {
                arrowIcon.setBounds(0, 0, arrowIcon.getMinimumWidth(), arrowIcon.getMinimumHeight());
                arrowImageView.setImageDrawable(arrowIcon);
            }
            // Recycled only after every attribute has been read, because the TypedArray must not
            // be used after this call.
            ta.recycle();
        }
    }

    public void setDetail(String detail) {
        detailTextView.setText(detail);
    }

    /**
     * Takes a string resource id, which the TextView resolves to text.
     */
    public void setDetail(int resId) {
        detailTextView.setText(resId);
    }

    public void setDetailMaxWidth(int maxWidth) {
        detailTextView.setMaxWidth(maxWidth);
    }

    /**
     * Only turns off single-line mode; use it together with setDetailMaxWidth so long detail text
     * wraps within that width.
     */
    public void setDetailMultiLine() {
        detailTextView.setSingleLine(false);
    }

    public void setDetailColor(int color) {
        detailTextView.setTextColor(color);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitle(String title, TextView.BufferType bufferType) {
        titleTextView.setText(title, bufferType);
    }

    public void setTitleColor(int color) {
        titleTextView.setTextColor(color);
    }

    public String getTitle() {
        // Returns a plain String, so any spans set through the buffer-type overload of setTitle
        // are dropped.
        return titleTextView.getText().toString();
    }

    public String getDetail() {
        return detailTextView.getText().toString();
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getDetailTextView() {
        return detailTextView;
    }

    /**
     * Expects a View visibility constant such as VISIBLE or GONE, and overrides what the
     * allow-arrow attribute set.
     */
    public void setArrowVisibility(int visibility) {
        arrowImageView.setVisibility(visibility);
    }
}
