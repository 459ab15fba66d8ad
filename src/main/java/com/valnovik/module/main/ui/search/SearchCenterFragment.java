/*
 * Drives the search center screen: a keyword started in the search bar goes into
 * SearchCenterViewModel, which the child fragments share because it is scoped to this fragment.
 * Outside the contact-picking modes, the inner container first shows SearchCenterPortalFragment,
 * and the first keyword adds SearchResultFragment over it. Category picks, history picks and
 * EventBus events for conversations, organizations and staff selection open or close screens in
 * the parent manager's outer container. The view model and EventBus registration are both set up
 * in onViewCreated, and the registration is removed in onDestroy.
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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.contactx.organization.OrganizationMemberFragment2;
import cn.rongcloud.rce.lib.model.SearchOrganizationInfo;
import cn.rongcloud.search.SearchBarListener;

import com.blankj.utilcode.util.KeyboardUtils;
import com.valnovik.base.event.Event;
import com.valnovik.common.util.KeyBoardUtils;
import com.valnovik.component.rxbus.RxBus;
import com.valnovik.module.home.subapp.SubAppManager;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentSearchCenterBinding;
import com.valnovik.module.main.ui.search.bean.SearchResultConversationBean;
import com.valnovik.module.main.ui.search.constants.Category;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;
import com.valnovik.module.main.ui.search.viewmodel.SearchCenterViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SearchCenterFragment extends SearchBaseFragment {

    private FragmentSearchCenterBinding binding;
    private SearchCenterViewModel viewModel;

    public static SearchCenterFragment newInstance(int from) {
        SearchCenterFragment fragment = new SearchCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(SearchBaseFragment.KEY_FROM, from);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_center, container, false);
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoped to this fragment so SearchCenterPortalFragment and SearchResultFragment, which
        // look it up through requireParentFragment(), get this same instance; it is also added as
        // a lifecycle observer.
        viewModel = new ViewModelProvider(this).get(SearchCenterViewModel.class);
        getLifecycle().addObserver(viewModel);
        binding.tvCancel.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(requireActivity());
            // Outside multi-pick mode, cancel saves the search history and finishes the activity;
            // in multi-pick mode it only pops the parent manager's back stack and saves nothing.
            if (from != FROM_MULTI_PICK) {
                saveSearchRecord();
                requireActivity().finish();
            } else {
                getParentFragmentManager().popBackStack();
            }
        });

        // The picking modes get no portal and no category or history observers, only a hint and an
        // open keyboard; results appear once a keyword is searched.
        if (from == FROM_MULTI_PICK || from == FROM_SEND_CONTACT_CARD) {
            //选择通讯录人员界面
            binding.searchBar.setSearchHint("搜索人员、单位、职位");
            binding.searchBar.getEditText().requestFocus();
            KeyboardUtils.showSoftInput(requireActivity());
        } else {
            //选择具体的子应用
            if (from == FROM_FUNCTION) {
                binding.searchBar.setSearchHint("搜索应用名称");
                binding.searchBar.getEditText().requestFocus();
            }

            //全局
            SearchCenterPortalFragment searchCenterPortalFragment = new SearchCenterPortalFragment();
            // The portal receives the same arguments, so it reads the same entry point.
            searchCenterPortalFragment.setArguments(getArguments());
            getChildFragmentManager()
                    .beginTransaction()
                    .replace(R.id.fl_search_inner_container, searchCenterPortalFragment, "SearchPortalFragment")
                    .commit();

            // A history entry chosen in the portal is copied into the bar, the cursor is placed
            // after its last character, and the keyboard is closed.
            viewModel.selectHistory.observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String s) {
                    binding.searchBar.getEditText().setText(s);
                    binding.searchBar.getEditText().setSelection(s.length());
                    KeyBoardUtils.closeKeybord(binding.searchBar, requireActivity());
                }
            });

            // WORK and FILE categories open configured sub-apps instead of an in-app list. Any
            // other category stacks a SearchSingleFragment in the parent's outer container, tagged
            // and back-stacked per category name, so back returns here.
            viewModel.selectSearchCategory.observe(getViewLifecycleOwner(), it -> {
                if (it.category == Category.WORK) {
                    //工单、审批
                    SubAppManager.getInstance().openConfigSubApp("QueryProcess");
                } else if (it.category == Category.FILE) {
                    //云盘文件
                    SubAppManager.getInstance().openConfigSubApp("QueryCloudDisk");
                } else {
                    SearchSingleFragment searchSingleFragment = new SearchSingleFragment();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("category", it);
                    searchSingleFragment.setArguments(bundle);

                    String fragmentTag = SearchResultTabFragment.class.getSimpleName() + "-" + it.category.name();
                    getParentFragmentManager().beginTransaction()
                            .add(R.id.fl_search_outer_container, searchSingleFragment, fragmentTag)
                            .addToBackStack(fragmentTag)
                            .commit();
                }
            });
        }

        viewModel.searchKeyword.observe(getViewLifecycleOwner(), it -> {
            // Only the first keyword creates the result fragment; later keywords find it by this
            // tag, which equals the literal used when adding, and reach it through the shared
            // searchKeyword.
            if (getChildFragmentManager().findFragmentByTag(SearchResultFragment.class.getSimpleName()) == null) {
                SearchResultFragment searchResultFragment = new SearchResultFragment();
                searchResultFragment.setArguments(getArguments());
                getChildFragmentManager()
                        .beginTransaction()
                        .add(R.id.fl_search_inner_container, searchResultFragment, "SearchResultFragment")
                        .addToBackStack("SearchResultFragment")
                        .commit();
            }
        });

        // Focus is requested and the keyboard opened in every mode, so typing can start at once.
        binding.searchBar.getEditText().setFocusable(true);
        binding.searchBar.getEditText().setFocusableInTouchMode(true);
        binding.searchBar.getEditText().requestFocus();
        KeyBoardUtils.openKeybord(binding.searchBar, requireActivity());
        binding.searchBar.setSearchBarListener(new SearchBarListener() {
            @Override
            public void onSearchStart(String keyword) {
                // Each started search updates searchKeyword, which both the observer above and
                // SearchResultFragment watch.
                viewModel.setSearchKeyword(keyword);
            }

            @Override
            public void onClearButtonClick() {

            }

            @Override
            public void onSoftSearchKeyClick(String keyword) {

            }
        });
        // Guarded because onViewCreated can run again when the view is recreated, while the
        // registration lasts until onDestroy, and EventBus rejects registering the same subscriber
        // twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void saveSearchRecord() {
        if (viewModel != null) {
            viewModel.saveSearchRecord();
        }
    }

    //进入会话内搜索聊天记录的界面
    @Subscribe
    public void onConversationClickEvent(SearchResultConversationBean conversationBean) {
        // Opens the message search inside one conversation. Title, keyword and conversation
        // identity come from the clicked row, and the category is the MESSAGE entry from
        // SearchCenterModel. This fragment's arguments are merged in last, so any same-named key
        // in them overrides the values above.
        Bundle bundle = new Bundle();
        bundle.putString("title", conversationBean.name);
        bundle.putString("keyword", conversationBean.searchStr);
        bundle.putString("conversationId", conversationBean.id);
        bundle.putInt("conversationType", conversationBean.type);
        bundle.putParcelable("category", SearchCenterModel.getInstance().getSearchCategory(Category.MESSAGE));
        bundle.putAll(getArguments());
        Fragment resultSubFragment = new SearchResultSubFragment();
        resultSubFragment.setArguments(bundle);
        getParentFragmentManager().beginTransaction()
                .add(R.id.fl_search_outer_container, resultSubFragment, SearchResultSubFragment.class.getSimpleName())
                .addToBackStack(SearchResultSubFragment.class.getSimpleName())
                .commit();
    }

    //进入组织架构人员列表
    @Subscribe
    public void onOrganizationClickEvent(SearchOrganizationInfo searchOrganizationInfo) {
        String orgId = searchOrganizationInfo.getId();
        Fragment fragment;
        // Send-contact-card mode opens the member list in its own mode; every other entry point
        // opens it in search-pick mode.
        if (from == FROM_SEND_CONTACT_CARD) {
            fragment = OrganizationMemberFragment2.newInstance(orgId, false, OrganizationMemberFragment2.FROM_SEND_CONTACT_CARD);
        } else {
            fragment = OrganizationMemberFragment2.newInstance(orgId, false, OrganizationMemberFragment2.FROM_SEARCH_PICK);
        }
        getParentFragmentManager().beginTransaction()
                .add(R.id.fl_search_outer_container, fragment)
                .addToBackStack("OrganizationContactMultiPickFragment")
                .commit();
    }

    @Subscribe
    public void onSearchStaffSelected(Event.OnSearchStaffSelected onSearchStaffSelected) {
        // After a staff member is chosen, the parent back stack is popped twice when the outer
        // container holds a fragment and once otherwise.
        KeyboardUtils.hideSoftInput(requireActivity());
        FragmentManager fragmentManager = getParentFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.fl_search_outer_container);
        if (fragment != null) {
            fragmentManager.popBackStack();
        }
        fragmentManager.popBackStack();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus unregistration is guarded because registration happens only once the view has
        // been created.
        RxBus.getDefault().unregister(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
