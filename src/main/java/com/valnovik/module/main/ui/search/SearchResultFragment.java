/*
 * Shows search results as one tab per category for the current entry point: a ViewPager of
 * SearchResultTabFragment pages with a tab strip. The keyword flows from the parent's
 * SearchCenterViewModel into this fragment's SearchResultViewModel, and that view model's
 * switchToCategory moves the pager to a requested tab. The category list is read once when the
 * view is created, so the tabs and their order stay fixed for that view.
 */
package com.valnovik.module.main.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.lifecycle.ViewModelProvider;

import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentSearchResultBinding;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.viewmodel.SearchCenterViewModel;
import com.valnovik.module.main.ui.search.viewmodel.SearchResultViewModel;

import java.util.ArrayList;
import java.util.List;

public class SearchResultFragment extends SearchBaseFragment {

    private FragmentSearchResultBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The parent owns the shared view model, and each new keyword is forwarded to this
        // fragment's result view model.
        SearchCenterViewModel centerViewModel = new ViewModelProvider(requireParentFragment()).get(SearchCenterViewModel.class);
        SearchResultViewModel viewModel = new ViewModelProvider(this).get(SearchResultViewModel.class);
        centerViewModel.searchKeyword.observe(getViewLifecycleOwner(), s -> viewModel.setSearchKeyword(s));

        // The same list is used later for indexOf, so each page index equals the category's
        // position in this list.
        List<SearchCategoryBean> searchCategoryList = viewModel.getSearchCategoryList(from);
        List<SearchResultFragmentItem> mPageItems = new ArrayList<>();
        for (SearchCategoryBean categoryBean : searchCategoryList) {
            SearchResultTabFragment searchResultTabFragment = SearchResultTabFragment.getInstance(from, categoryBean);
            mPageItems.add(new SearchResultFragmentItem(categoryBean.categoryName, searchResultTabFragment));
        }
        SearchResultFragmentAdapter resultFragmentAdapter = new SearchResultFragmentAdapter(getChildFragmentManager());
        resultFragmentAdapter.setItems(mPageItems);
        // Up to six pages on each side of the current one are kept alive, so nearby tabs are not
        // rebuilt while swiping.
        binding.viewPager.setOffscreenPageLimit(6);
        binding.viewPager.setAdapter(resultFragmentAdapter);
        binding.smartTabLayout.setViewPager(binding.viewPager);

        viewModel.switchToCategory.observe(getViewLifecycleOwner(), category -> {
            int currentItem = binding.viewPager.getCurrentItem();
            int index = searchCategoryList.indexOf(category);
            // The pager moves, with smooth scrolling, only when the requested category is not
            // already shown.
            if (currentItem != index) {
                binding.viewPager.setCurrentItem(index, true);
            }
        });

    }

    /**
     * Pager adapter over a prebuilt item list; setItems must be called before the adapter is
     * attached, since getCount reads the list. With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only
     * the visible page is resumed.
     */
    public static class SearchResultFragmentAdapter extends FragmentPagerAdapter {

        private List<SearchResultFragmentItem> items;

        public SearchResultFragmentAdapter(FragmentManager fm) {
            super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        public void setItems(List<SearchResultFragmentItem> items) {
            this.items = items;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment; FragmentPagerAdapter asks for it only when the
            // manager holds no fragment for that position yet.
            return items.get(position).fragment;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return items.get(position).title;
        }
    }

    /**
     * Pairs a tab title with the page fragment shown under it.
     */
    public static class SearchResultFragmentItem {
        public String title;
        public Fragment fragment;

        public SearchResultFragmentItem(String title, Fragment fragment) {
            this.title = title;
            this.fragment = fragment;
        }
    }
}
