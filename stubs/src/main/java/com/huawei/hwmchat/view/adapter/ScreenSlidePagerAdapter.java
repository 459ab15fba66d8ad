package com.huawei.hwmchat.view.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the meeting SDK's ScreenSlidePagerAdapter (vendor AAR, not served): pages of
 * fragments.
 */
public class ScreenSlidePagerAdapter extends FragmentStateAdapter {
    private final List<Fragment> pages = new ArrayList<>();

    public ScreenSlidePagerAdapter(@NonNull Fragment fragment, List<Fragment> pages) {
        super(fragment);
        this.pages.addAll(pages);
    }

    public void setPagerData(List<Fragment> pages) {
        this.pages.clear();
        this.pages.addAll(pages);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return pages.get(position);
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    @Override
    public long getItemId(int position) {
        return pages.get(position).hashCode();
    }

    @Override
    public boolean containsItem(long itemId) {
        for (Fragment page : pages) {
            if (page.hashCode() == itemId) {
                return true;
            }
        }
        return false;
    }
}
