/*
 * Shows the starting panel of search: a list of search categories and a wrapped list of past
 * queries. Both lists come from LiveData on a portal view model scoped to this fragment. Picks are
 * handed to the parent fragment's view model, so state is shared with the enclosing search screen.
 * Staff and organization categories open separate contact search activities instead. Each observer
 * is registered before its load is triggered, and the clear icon asks for confirmation before
 * wiping history.
 */
package com.valnovik.module.main.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.rce.kit.ui.util.lsit.FlowLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.contacts.ui.ContactsMemberSearchActivity;
import com.valnovik.module.contacts.ui.ContactsOrgSearchActivity;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentSearchCenterPortalBinding;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.constants.Category;
import com.valnovik.module.main.ui.search.viewmodel.SearchCenterPortalViewModel;
import com.valnovik.module.main.ui.search.viewmodel.SearchCenterViewModel;

public class SearchCenterPortalFragment extends SearchBaseFragment {

    private FragmentSearchCenterPortalBinding binding;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_center_portal, container, false);
        // Binding to the view lifecycle stops data-bound LiveData updates once the view is
        // destroyed, even while the fragment is kept.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Scoped to this fragment, so the category and history lists belong to this page alone.
        SearchCenterPortalViewModel portalViewModel = new ViewModelProvider(this).get(SearchCenterPortalViewModel.class);
        binding.setViewModel(portalViewModel);
        // requireParentFragment throws if this fragment is not nested. Sharing the parent's view
        // model is how category and history picks reach the enclosing search screen.
        SearchCenterViewModel viewModel = new ViewModelProvider(requireParentFragment()).get(SearchCenterViewModel.class);

        BaseQuickAdapter<SearchCategoryBean, BaseViewHolder> searchCategoryAdapter = new BaseQuickAdapter<SearchCategoryBean, BaseViewHolder>(R.layout.contact_search_center_portal_item) {
            @Override
            protected void convert(BaseViewHolder helper, SearchCategoryBean item) {
                helper.setText(R.id.tv_category_name, item.categoryName);
                helper.setImageResource(R.id.iv_category_icon, item.categoryIconId);
            }
        };

        // Only staff and organization leave this page. Every other category is pushed into the
        // shared view model.
        searchCategoryAdapter.setOnItemClickListener((baseQuickAdapter, view1, position) -> {
            SearchCategoryBean item = searchCategoryAdapter.getItem(position);
            if (item.category == Category.STAFF) {
                Bundle bundle = new Bundle();
                bundle.putInt("titleMode", 2);
                bundle.putInt("pickMode", 0);
                bundle.putBoolean("includeFileHelper", true);
                // These extras are handed unchanged to the member search activity.
                RouterManager.goActivity(requireContext(), ContactsMemberSearchActivity.class, bundle);
            } else if (item.category == Category.ORGANIZATION) {
                RouterManager.goActivity(requireContext(), ContactsOrgSearchActivity.class);
            } else {
                viewModel.setSearchCategory(item);
            }
        });

        binding.recyclerViewCategory.setAdapter(searchCategoryAdapter);
        // Each emitted list replaces the adapter's data wholesale through setNewInstance.
        portalViewModel.searchCategoryList.observe(getViewLifecycleOwner(), searchCategoryAdapter::setNewInstance);
        // The observer is already in place, so the loaded list lands in the adapter. The inherited
        // from value selects which categories are loaded.
        portalViewModel.getSearchCategoryList(from);

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // History entries wrap like words, and the flow layout manager caps them at four lines.
        flowLayoutManager.setLineCountLimit(4);
        binding.recyclerViewHistory.setLayoutManager(flowLayoutManager);

        BaseQuickAdapter<String, BaseViewHolder> searchHistoryAdapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_item) {
            @Override
            protected void convert(BaseViewHolder helper, String item) {
                helper.setText(R.id.tv_history_content, item);
            }
        };
        searchHistoryAdapter.setOnItemClickListener((baseQuickAdapter, view12, position) -> {
            String item = searchHistoryAdapter.getItem(position);
            // A tapped history entry is handed to the shared view model rather than searched here.
            viewModel.setSelectHistory(item);
        });
        binding.recyclerViewHistory.setAdapter(searchHistoryAdapter);
        // As with categories, this observer is registered before loadSearchHistory so the first
        // result is not missed.
        portalViewModel.searchHistoryList.observe(getViewLifecycleOwner(), searchHistoryAdapter::setNewInstance);
        portalViewModel.loadSearchHistory();

        // Clearing only happens on the confirm button. Cancel just dismisses the dialog and leaves
        // history untouched.
        binding.ivClear.setOnClickListener(view13 ->
                new AlertDialog
                        .Builder(requireActivity())
                        .setTitle("确定删除全部搜索历史？")
                        .setPositiveButton("确定", (dialog, which) -> portalViewModel.clearSearchHistory())
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create()
                        .show()
        );

    }

}
