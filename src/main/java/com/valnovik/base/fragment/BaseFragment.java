package com.valnovik.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 布局由 getViewId 给出；视图创建后依次调用 initView、initData。
 */
public abstract class BaseFragment extends BaseBaseFragment {

    protected View rootView;

    public abstract int getViewId();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(getViewId(), container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * 返回键，返回 true 表示已处理
     */
    public boolean onBackPressed() {
        return false;
    }
}
