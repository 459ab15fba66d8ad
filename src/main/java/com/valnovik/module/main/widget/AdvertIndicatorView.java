/*
 * Draws a row of page-indicator dots, one small radio button per page, with the dot for the
 * current page checked. The dots live in a RadioGroup inflated from a layout in onFinishInflate.
 * setCurrentIdx records the page count and selected index, and rebuilds the dots at once if the
 * group already exists. If it is called before inflation, onFinishInflate builds the dots from the
 * stored values instead.
 */
package com.valnovik.module.main.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.valnovik.common.util.ScreenUtil;
import com.valnovik.module.main.R;

public class AdvertIndicatorView extends LinearLayout {
    private RadioGroup radioGroup;
    private int currentIdx;
    private int size;
    /**
     * Set once setCurrentIdx has built the dots itself, so that onFinishInflate skips building
     * them a second time.
     */
    private boolean isCallAdd;

    public AdvertIndicatorView(Context context) {
        super(context);
    }

    public AdvertIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdvertIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public AdvertIndicatorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Before the group is inflated only the values are kept, and onFinishInflate builds the dots
     * from them.
     */
    public void setCurrentIdx(int currentIdx, int size) {
        this.currentIdx = currentIdx;
        this.size = size;
        if (radioGroup != null) {
            isCallAdd = true;
            addChildView(radioGroup);
        }
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();

        // Passing this as the root attaches the indicator layout to this view, so the returned
        // root is this view itself.
        LinearLayout rootView = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.page_indicator, this);
        radioGroup = rootView.findViewById(R.id.rg_horizontal);
        if (!isCallAdd) {
            addChildView(radioGroup);
        }
    }

    private void addChildView(final RadioGroup radioGroup) {
        // Clears the old dots so that repeated calls replace them instead of adding more; a size
        // of zero leaves the group empty.
        radioGroup.removeAllViews();
        for (int i = 0; i < size; i++) {
            RadioButton radioButton = new RadioButton(getContext());
            int width = ScreenUtil.dp2px(getContext(), 6);
            int height = ScreenUtil.dp2px(getContext(), 6);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // Gives every dot except the last a 3dp margin on each side; with size 3, the first
            // two dots get margins and the third gets none.
            if (i != size - 1) {
                params.setMargins(ScreenUtil.dp2px(getContext(), 3), 0, ScreenUtil.dp2px(getContext(), 3), 0);
            }
            radioButton.setLayoutParams(params);
            radioButton.setBackgroundResource(R.drawable.shape_advert_indicator);
            radioButton.setButtonDrawable(new ColorDrawable(Color.TRANSPARENT));
            // If currentIdx is outside 0 to size-1, no dot is checked.
            radioButton.setChecked(i == currentIdx);
            // The id equals the child index, so the handler's getChildAt(id) lookup returns this
            // same button.
            radioButton.setId(i);
            radioButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    RadioButton tempButton;
                    tempButton = (RadioButton) radioGroup.getChildAt(radioButton.getId());
                    if (tempButton == radioButton)
                        tempButton.setChecked(true);
                    else
                        tempButton.setChecked(false);
                }
            });
            radioGroup.addView(radioButton);
        }
    }
}
