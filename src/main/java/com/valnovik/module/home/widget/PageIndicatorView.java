/*
 * Builds a row of small page markers, one RadioButton per page, inside the RadioGroup of the
 * inflated page_indicator layout. The current page's marker is wider and checked. onFinishInflate
 * finds the group and builds the row from the stored index and count. These default to zero, so
 * the row is empty until setCurrentIdx runs. Each setCurrentIdx call replaces both values and
 * rebuilds all markers.
 */
package com.valnovik.module.home.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;

import com.valnovik.common.util.ScreenUtil;
import com.valnovik.module.home.R;

public class PageIndicatorView extends LinearLayout {
    private RadioGroup radioGroup;
    private int size;
    /**
     * Set by setCurrentIdx so a later onFinishInflate keeps the row already built instead of
     * rebuilding it.
     */
    private boolean isCallAdd;
    private int currentIdx;

    public PageIndicatorView(Context context) {
        super(context);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PageIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        LayoutInflater inflate = LayoutInflater.from(getContext());
        LinearLayout root = (LinearLayout) inflate.inflate(R.layout.page_indicator, this);
        radioGroup = root.findViewById(R.id.rg_horizontal);
        if (!isCallAdd) {
            addChildView(radioGroup);
        }
    }

    /**
     * Stores the page and count, then redraws. For example, currentIdx 0 and size 3 give widths of
     * 10, 4 and 4 dp, with right gaps of 3, 3 and 0 dp. An index outside 0 to size minus 1 leaves
     * every marker narrow and unchecked.
     */
    public void setCurrentIdx(int currentIdx, int size) {
        this.currentIdx = currentIdx;
        this.size = size;
        isCallAdd = true;
        addChildView(radioGroup);
    }

    private void addChildView(RadioGroup radioGroup) {
        radioGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            //得到每个rb
            RadioButton radioButton = new RadioButton(getContext());
            int height = ScreenUtil.dp2px(getContext(), 3);
            int width;
            if (i == currentIdx) {
                width = ScreenUtil.dp2px(getContext(), 10);
            } else {
                width = ScreenUtil.dp2px(getContext(), 4);
            }
            LinearLayout.LayoutParams rbLP = new LinearLayout.LayoutParams(width, height);
            if (i != this.size - 1) {
                rbLP.setMargins(0, 0, ScreenUtil.dp2px(getContext(), 3), 0);
            }
            radioButton.setLayoutParams(rbLP);
            radioButton.setBackgroundResource(R.drawable.page_indicator_selector);
            // A transparent drawable removes the radio circle, so the page_indicator_selector
            // background alone shows checked and unchecked states.
            radioButton.setButtonDrawable(new ColorDrawable(0));
            radioButton.setChecked(i == currentIdx);
            // Ids run 0 to size minus 1 in adding order, so getChildAt with this id returns this
            // same button.
            radioButton.setId(i);
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    //实现点击切换到点击的rb
                    RadioButton childAt = (RadioButton) radioGroup.getChildAt(radioButton.getId());
                    //将这个子view设置成选中
                    childAt.setChecked(childAt == radioButton);
                }
            });
            radioGroup.addView(radioButton);
            //每个点的间距
            LinearLayout.LayoutParams rblayoutParams = (LinearLayout.LayoutParams) radioButton.getLayoutParams();
            // The gap is applied again on the params the group holds after addView, because
            // RadioGroup can convert plain LinearLayout params into its own type.
            rblayoutParams.setMargins(0, 0, i != this.size - 1 ? ScreenUtil.dp2px(getContext(), 3) : 0, 0);

            radioButton.setLayoutParams(rblayoutParams);
        }
    }
}
