/*
 * Feeds a view pager from two parallel lists. The titles set the page count and page titles, while
 * the fragments supply the page at each position. Only the current page's fragment is moved to the
 * resumed state.
 */
package com.valnovik.module.home.adapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class HomeDataPagerAdapter extends FragmentPagerAdapter {
    private final List<String> data = new ArrayList<>();

    private final List<Fragment> fragments = new ArrayList<>();
    public HomeDataPagerAdapter(@NonNull FragmentManager fm) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Copies both lists into the adapter's own lists, and a null argument leaves that side empty.
     * Both lists must be the same length, because getCount counts titles while getItem indexes
     * fragments.
     */
    public void setData(List<String> data, List<Fragment> fragments) {
        this.data.clear();
        if (data != null) {
            this.data.addAll(data);
        }
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    /**
     * Unlike getPageTitle, returns null past the end; with three titles, position 3 gives null.
     */
    public String getData(int position) {
        if (data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

}
