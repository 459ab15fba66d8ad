/*
 * Shows the search results for one category inside a tabbed search screen. The category comes from
 * the fragment arguments, and both view models are shared with the parent fragment. When the
 * shared keyword changes, the fragment starts the search for its category on the tab view model.
 * It observes only that category's result LiveData and puts the results into one multi-type
 * adapter. The organization tab also pages with load-more and tracks the refresh state. Taps
 * inside rows either switch the parent to another category or call or chat with a contact.
 */
package com.valnovik.module.main.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.valnovik.base.dialog.BaseTextListDialog;
import com.valnovik.base.util.BaseMobileUtils;
import com.valnovik.base.view.SearchEmptyView;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.http.business.repository.MpApiRepository;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentSearchResultTabBinding;
import com.valnovik.module.main.ui.search.adapter.SearchResultMultiAdapter;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.viewmodel.SearchResultTabViewModel;
import com.valnovik.module.main.ui.search.viewmodel.SearchResultViewModel;

import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.model.Conversation;

import java.util.List;

public class SearchResultTabFragment extends SearchBaseFragment {

    private FragmentSearchResultTabBinding binding;

    private SearchResultTabViewModel searchResultTabViewModel;

    private SearchResultViewModel searchResultViewModel;

    private SearchResultMultiAdapter multiAdapter;
    // 分类bean
    private SearchCategoryBean searchCategoryBean;

    public SearchResultTabFragment() {
    }

    /**
     * Stores the origin under "from" and the category as a Parcelable under "category". The
     * category is required: without it, onViewCreated stops before it builds the adapter or any
     * observer.
     */
    public static SearchResultTabFragment getInstance(int from, SearchCategoryBean searchCategoryBean) {
        SearchResultTabFragment fragment = new SearchResultTabFragment();
        Bundle args = new Bundle();
        args.putInt("from", from);
        args.putParcelable("category", searchCategoryBean);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_result_tab, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Scoping to the parent fragment means every tab under that parent gets the same
        // instances. A keyword set once therefore reaches every tab, and each tab reads results
        // from the same tab view model.
        searchResultTabViewModel = new ViewModelProvider(requireParentFragment()).get(SearchResultTabViewModel.class);
        searchResultViewModel = new ViewModelProvider(requireParentFragment()).get(SearchResultViewModel.class);


        Bundle arguments = getArguments();
        // An early return leaves the list with no adapter. It also keeps bindObserver and
        // startSearch from switching on a null category.
        if (arguments == null || !arguments.containsKey("category")) {
            return;
        }
        searchCategoryBean = arguments.getParcelable("category");

        // Turning off change animations stops the cross-fade that would otherwise play when rows
        // are updated in place.
        RecyclerView.ItemAnimator animator = binding.recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        // The adapter must exist before the observers below are registered, because each of them
        // writes into multiAdapter.
        initMultiAdapter();
        binding.recyclerView.setAdapter(multiAdapter);

        //上拉加载，只有组织机构有
        binding.smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // Paging re-reads the current keyword from the shared view model and passes true. Only
            // the ORGANIZATION branch of bindObserver listens for the appended results, so
            // load-more only takes effect on that tab.
            searchResultTabViewModel.searchOrganization1(getKeyword(), true);
        });

        // 如果搜索关键字为空:清空搜索结果
        // 如果搜索关键字不为空：搜索结果
        searchResultViewModel.searchKeyword.observe(getViewLifecycleOwner(), s -> {
            // A null or empty keyword clears the list. Any other keyword, for example "li", runs
            // the search for this tab's category.
            if (TextUtils.isEmpty(s)) {
                multiAdapter.setNewInstance(null);
            } else { //搜索
                startSearch(s);
            }
        });

        bindObserver();

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Every scroll state change hides the soft keyboard, including the moment a drag
                // starts.
                KeyboardUtils.hideSoftInput(requireActivity());
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    private void initMultiAdapter() {
        // The base class builds the adapter from the inherited from value and the shared tab view
        // model. The empty view is what shows when a result list is empty or cleared.
        multiAdapter = createSearchResultMultiAdapter(from, searchResultTabViewModel);
        multiAdapter.setEmptyView(new SearchEmptyView(getContext()));
        multiAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            KeyboardUtils.hideSoftInput(requireActivity());
            SearchResultMultiBean item = multiAdapter.getItem(position);
            // A row that carries a category asks the shared view model to switch tabs instead of
            // opening anything.
            if (item.item instanceof SearchCategoryBean) {
                SearchCategoryBean searchCategoryBean = (SearchCategoryBean) item.item;
                searchResultViewModel.switchToCategory(searchCategoryBean);
            } else if (item.item instanceof ContactsSearchBean) {
                //联系人，处理拨打电话和发起单聊
                ContactsSearchBean contactsSearchBean = (ContactsSearchBean) item.item;
                if (view.getId() == R.id.iv_call) {
                    // The mobile field may hold more than one number. If the split gives several,
                    // a dialog lets the user choose one to dial. If it gives a single number, the
                    // raw field is dialled directly. If the split returns null, nothing happens.
                    List<String> phoneList = BaseMobileUtils.replaceToList(contactsSearchBean.mobile);
                    if (phoneList != null) {
                        if (phoneList.size() > 1) {
                            BaseTextListDialog textListDialog = new BaseTextListDialog(phoneList);
                            textListDialog.setOnItemClickListener((String text) -> {
                                PhoneUtils.dial(text);
                                // The visit is recorded only after a number is actually picked,
                                // not when the dialog opens.
                                MpApiRepository.getInstance().addUserVisit(contactsSearchBean.id);
                            });
                            textListDialog.show(getParentFragmentManager(), "BaseTextListDialog");
                        } else {
                            PhoneUtils.dial(contactsSearchBean.mobile);
                            MpApiRepository.getInstance().addUserVisit(contactsSearchBean.id);
                        }
                    }
                } else if (view.getId() == R.id.iv_chat) {
                    // Opens a private conversation with the contact id as the target, then records
                    // a visit, the same way as the call path.
                    RouteUtils.routeToConversationActivity(requireContext(), Conversation.ConversationType.PRIVATE, contactsSearchBean.id);
                    MpApiRepository.getInstance().addUserVisit(contactsSearchBean.id);
                }
            }
        });
    }

    private void bindObserver() {
        //绑定监听者
        switch (searchCategoryBean.category) {
            case ALL:
                searchResultTabViewModel.searchAllResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                break;
            case STAFF:
                searchResultTabViewModel.searchStaffResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                break;
            case ORGANIZATION:
                // Maps the view model's integer mode codes onto the refresh layout. Success or
                // failure closes the refresh or load-more spinner, and the enable and disable
                // codes turn paging on or off. Any other value is ignored.
                searchResultTabViewModel.refreshMode.observe(getViewLifecycleOwner(), integer -> {
                    if (integer == SearchResultTabViewModel.MODE_REFRESH_SUCCESS) {
                        binding.smartRefreshLayout.finishRefresh(true);
                    } else if (integer == SearchResultTabViewModel.MODE_REFRESH_FAIL) {
                        binding.smartRefreshLayout.finishRefresh(false);
                    } else if (integer == SearchResultTabViewModel.MODE_LOAD_MORE_SUCCESS) {
                        binding.smartRefreshLayout.finishLoadMore(true);
                    } else if (integer == SearchResultTabViewModel.MODE_LOAD_MORE_FAIL) {
                        binding.smartRefreshLayout.finishLoadMore(false);
                    } else if (integer == SearchResultTabViewModel.MODE_LOAD_MORE_ENABLE) {
                        binding.smartRefreshLayout.setEnableLoadMore(true);
                    } else if (integer == SearchResultTabViewModel.MODE_LOAD_MORE_DISABLE) {
                        binding.smartRefreshLayout.setEnableLoadMore(false);
                    }
                });
                // A first-page result replaces the list, while load-more results are appended. A
                // null page is skipped, so the rows already shown stay in place.
                searchResultTabViewModel.searchOrganizationResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                searchResultTabViewModel.searchOrganizationLoadMoreResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> {
                    if (searchResultMultiBeans != null) {
                        multiAdapter.addData(searchResultMultiBeans);
                    }
                });

                break;
            case GROUP:
                searchResultTabViewModel.searchGroupResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                break;
            case CONVERSATION:
                searchResultTabViewModel.searchConversationResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                break;
            case FAVORITE:
                searchResultTabViewModel.searchFavoriteResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                break;
            case POSITION:
                searchResultTabViewModel.searchPositionResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                break;
            case FUNCTION:
                searchResultTabViewModel.searchFunctionResults.observe(getViewLifecycleOwner(), searchResultMultiBeans -> multiAdapter.setNewInstance(searchResultMultiBeans));
                break;
        }
    }

    private String getKeyword() {
       // Returns null if no keyword has been set yet.
       return searchResultViewModel.searchKeyword.getValue();
    }

    private void startSearch(String s) {
        switch (searchCategoryBean.category) {
            case ALL:
                // Passes whether the search was opened from contacts. For FUNCTION below, the flag
                // is the reverse test, true unless the origin is FROM_FUNCTION.
                searchResultTabViewModel.searchAll(s, from == FROM_CONTACT);
                break;
            case STAFF:
                searchResultTabViewModel.searchStaffInfo1(s);
                break;
            case ORGANIZATION:
                // Passing false asks for the first page, matching the true used for load-more in
                // the listener above.
                searchResultTabViewModel.searchOrganization1(s, false);
                break;
            case GROUP:
                searchResultTabViewModel.searchGroup1(s);
                break;
            case CONVERSATION:
                searchResultTabViewModel.searchConversation1(s);
                break;
            case FAVORITE:
                searchResultTabViewModel.searchFavorite(s);
                break;
            case POSITION:
                searchResultTabViewModel.searchPosition1(s);
                break;
            case FUNCTION:
                searchResultTabViewModel.searchFunction(s, from != FROM_FUNCTION);
                break;
        }
    }
}
