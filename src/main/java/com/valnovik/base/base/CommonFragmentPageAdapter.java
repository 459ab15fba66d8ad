/*
 * Pager adapter that serves fragments from a list supplied by the caller. getItem casts each
 * element to Fragment, so the list must hold only Fragments. The list is kept by reference, so
 * getCount follows its current size.
 */
package com.valnovik.base.base;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class CommonFragmentPageAdapter<T> extends FragmentPagerAdapter {

    List<T> fragments;

    public CommonFragmentPageAdapter(@NonNull FragmentManager fm, @NonNull List<T> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return (Fragment) fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
