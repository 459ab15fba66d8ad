package com.valnovik.base.fragment;

import androidx.fragment.app.Fragment;

/**
 * 所有 Fragment 的基类
 */
public class BaseBaseFragment extends Fragment {
}
