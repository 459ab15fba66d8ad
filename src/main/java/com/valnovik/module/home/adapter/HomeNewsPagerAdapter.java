/*
 * Feeds a ViewPager from two parallel lists set together by setData: tab beans give the count and
 * titles, fragments give the pages, so index i of each must describe the same tab.
 */
package com.valnovik.module.home.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.valnovik.http.business.bean.NewsTabBean;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsPagerAdapter<T extends NewsTabBean> extends FragmentPagerAdapter {
    private final List<T> data = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public HomeNewsPagerAdapter(FragmentManager fm) {
        // Only the visible page reaches RESUMED; off-screen pages stay at most STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    /**
     * Copies both lists into this adapter's own lists, and a null argument leaves that side empty.
     */
    public void setData(List<T> list, List<Fragment> fragments) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        this.fragments.clear();
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
    }

    public T getData(int position) {
        // A position at or past the end yields null instead of throwing.
        if (data.size() > position) {
            return data.get(position);
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count follows the bean list, so a shorter fragment list makes getItem throw.
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitle();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // FragmentPagerAdapter tags fragments by this id, so a new fragment instance at an old
        // position is not confused with the one it replaced.
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        int index = fragments.indexOf(object);
        // A fragment no longer in the list gets POSITION_NONE, so the pager drops it after a data
        // change.
        return index >= 0 ? index : POSITION_NONE;
    }
}
