package com.valnovik.base.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

import com.valnovik.base.R;

public class SearchEmptyView extends BaseView {
    public SearchEmptyView(@NonNull Context context) {
        super(context);
    }

    public SearchEmptyView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both hooks below are empty. This class only supplies the layout id.
     */
    @Override
    public int getViewId() {
        return R.layout.layout_search_empty_view;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {

    }
}
