/*
 * Empty subclass of BaseBaseFragment that adds no members or behavior.
 */
package com.valnovik.module.home;

import com.valnovik.base.fragment.BaseBaseFragment;

public class BaseHomeChildFragment extends BaseBaseFragment {
}
