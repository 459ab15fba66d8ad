package com.valnovik.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 懒加载：视图创建后调用 initView，第一次可见（resume）时才调用 initDataByLazy。
 */
public abstract class LazyFragment extends BaseBaseFragment {

    private boolean loaded;

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initDataByLazy();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loaded = false;
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!loaded) {
            loaded = true;
            initDataByLazy();
        }
    }
}
