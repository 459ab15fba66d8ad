/*
 * Shows the full result list for one search category on its own page, using the category, title
 * and query details passed in the fragment arguments. Once the view exists, the title bar is set
 * up, a fragment-scoped SearchResultSubViewModel is obtained, and the category picks one of two
 * binders. Each binder builds a SearchResultMultiAdapter, attaches it to the list and observes the
 * view model's searchResultList. It then starts its own search, and each new result list replaces
 * what the adapter shows.
 */
package com.valnovik.module.main.ui.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import com.blankj.utilcode.util.PhoneUtils;
import com.valnovik.base.view.EmptyView;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentSearchResultSubBinding;
import com.valnovik.module.main.ui.search.adapter.SearchResultMultiAdapter;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.viewmodel.SearchResultSubViewModel;

import io.rong.imlib.model.Conversation;

/**
 * Uses the from value and the createSearchResultMultiAdapter factory inherited from
 * SearchBaseFragment; binding and the view model are set in the view callbacks and read by both
 * binders.
 */
public class SearchResultSubFragment extends SearchBaseFragment {

    private FragmentSearchResultSubBinding binding;

    private SearchResultSubViewModel searchResultSubViewModel;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment manager attaches the returned root
        // itself; binding is then the handle the binders use to reach titleBar and recyclerView.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_sub, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Bundle arguments = getArguments();
        // Without arguments there is no category to act on, so the page stays without title, back
        // handling, adapter or search.
        if (arguments == null) {
            return;
        }

        // The category chooses which search runs; the title is shown in the bar and, for staff
        // searches, is also the text sent to the view model.
        SearchCategoryBean searchCategoryBean = arguments.getParcelable("category");
        String title = arguments.getString("title");
        binding.titleBar.setTitle(title);
        binding.titleBar.setOnBackClick(v -> requireActivity().onBackPressed());

        // Owned by this fragment, so the view model and its searchResultList live as long as this
        // page and survive configuration changes.
        searchResultSubViewModel = new ViewModelProvider(this).get(SearchResultSubViewModel.class);

        // 职位员工或消息
        switch (searchCategoryBean.category) {
            // Only STAFF and MESSAGE are handled; any other category leaves the list with no
            // adapter and starts no search.
            case STAFF:
                bindSearchPositionStaff(title);
                break;
            case MESSAGE:
                bindSearchMessage(arguments);
                break;
        }
    }

    // 搜索消息
    private void bindSearchMessage(Bundle bundle) {
        // Both binders build the adapter the same way, with an EmptyView shown while the list has
        // no rows.
        SearchResultMultiAdapter adapter = createSearchResultMultiAdapter(from, searchResultSubViewModel);
        adapter.setEmptyView(new EmptyView(getContext()));
        binding.recyclerView.setAdapter(adapter);
        // setNewInstance swaps in the whole list on each emission, so results are replaced, never
        // appended.
        searchResultSubViewModel.searchResultList.observe(getViewLifecycleOwner(), adapter::setNewInstance);

        String keyword = bundle.getString("keyword");
        String conversationId = bundle.getString("conversationId");
        // The conversation type arrives as an int and is turned back into the enum here; a missing
        // keyword or conversationId key gives null from getString.
        Conversation.ConversationType conversationType = Conversation.ConversationType.setValue(bundle.getInt("conversationType"));
        searchResultSubViewModel.searchMessage(keyword, conversationId, conversationType);
    }

    // 搜索职位员工
    private void bindSearchPositionStaff(String title) {
        SearchResultMultiAdapter adapter = createSearchResultMultiAdapter(from, searchResultSubViewModel);
        adapter.setEmptyView(new EmptyView(getContext()));
        // Only SearchStaffInfo rows react; the call icon dials the staff phone number, and any
        // other clickable child opens StaffDetailActivity with the staff id under Const.USER_ID.
        adapter.setOnItemChildClickListener((baseQuickAdapter, view, position) -> {
            SearchResultMultiBean item = adapter.getItem(position);
            if (item.item instanceof SearchStaffInfo) {
                SearchStaffInfo staffInfo = (SearchStaffInfo) item.item;
                if (view.getId() == R.id.iv_call) {
                    PhoneUtils.dial(staffInfo.getPhoneNumber());
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putString(Const.USER_ID, staffInfo.getId());
                    RouterManager.goActivity(requireContext(), StaffDetailActivity.class, bundle);
                }
            }
        });
        binding.recyclerView.setAdapter(adapter);
        searchResultSubViewModel.searchResultList.observe(getViewLifecycleOwner(), adapter::setNewInstance);

        // The page title is used as the search text for the staff search.
        searchResultSubViewModel.searchPositionStaffInfo1(title);
    }


}
