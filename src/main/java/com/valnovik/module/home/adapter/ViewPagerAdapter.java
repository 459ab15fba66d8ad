/*
 * Holds a replaceable list of fragments for a ViewPager. setData swaps the list and notifies the
 * pager, and the overrides make every notify rebuild all pages.
 */
package com.valnovik.module.home.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> mViewList;

    public ViewPagerAdapter(FragmentManager fm) {
        // Only the current fragment is resumed; the others are held at the started state.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<Fragment> data) {
        // The list is created on the first setData; until then getCount returns 0.
        if (mViewList == null) {
            mViewList = new ArrayList<>();
        }
        mViewList.clear();
        if (data != null && !data.isEmpty()) {
            mViewList.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return mViewList.get(position);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        if (mViewList == null) {
            return 0;
        }
        return mViewList.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE marks every existing page as removed on each notify, so the pager asks for
        // all items again.
        return POSITION_NONE;
    }

    @Override
    public long getItemId(int position) {
        // The fragment's hashCode serves as its item id, so FragmentPagerAdapter keys each
        // fragment by instance rather than by position. A new fragment placed at an old position
        // is then created instead of being reused.
        return mViewList.get(position).hashCode();
    }
}
