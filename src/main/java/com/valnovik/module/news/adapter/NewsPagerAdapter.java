/*
 * Turns a list of column tabs into ViewPager pages and their titles. It copies the tabs into its
 * own list, so later changes to the caller's list do not show until setData is called again.
 */
package com.valnovik.module.news.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.valnovik.http.business.bean.NewsTabBean;
import com.valnovik.module.news.ui.NewsListFragment;
import com.valnovik.module.news.ui.NewsPagerFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a column: a column with sub-columns pages them (NewsPagerFragment), any other shows
 * its news list (NewsListFragment).
 */
public class NewsPagerAdapter<T extends NewsTabBean> extends FragmentStatePagerAdapter {

    private final List<T> data = new ArrayList<>();

    public NewsPagerAdapter(@NonNull FragmentManager fm) {
        // Only the visible page is resumed. The others stay at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public T getData(int position) {
        // Throws for a position outside the current tabs, as the list it reads does.
        return data.get(position);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        T tab = data.get(position);
        // Null or empty elements mean a plain news list, keyed by category id and the tab's
        // isNewest flag.
        if (tab.getElements() != null && !tab.getElements().isEmpty()) {
            return NewsPagerFragment.getInstance(tab);
        }
        return NewsListFragment.getInstance(tab.getCategoryId(), tab.isNewest());
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return data.get(position).getTitle();
    }

    /** New data makes new pages. */
    @Override
    public int getItemPosition(@NonNull Object object) {
        return POSITION_NONE;
    }
}
