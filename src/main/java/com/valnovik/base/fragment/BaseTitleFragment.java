package com.valnovik.base.fragment;

/**
 * 带标题栏布局的 Fragment，布局由子类的 getViewId 给出。
 */
public abstract class BaseTitleFragment extends BaseFragment {
}
