/*
 * Single-category search screen: it inflates a bound layout, hands the fragment arguments to a
 * view model, and sends each typed keyword to one search method picked from the view model's
 * source and category. The matching result LiveData feeds a shared result adapter. The refresh
 * layout follows mode codes the view model publishes, and load-more re-runs the organization
 * search with the current box text. A second, flow-laid list shows stored search history until a
 * search starts, and tapping an entry fills the search box. When the fragment is destroyed, a
 * non-empty keyword is written to the search history store.
 */
package com.valnovik.module.main.ui.search;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.StaffDetailActivity;
import cn.rongcloud.rce.kit.ui.util.lsit.FlowLayoutManager;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.search.SearchBarListener;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.valnovik.base.event.Event;
import com.valnovik.base.view.SearchEmptyView;
import com.valnovik.common.util.KeyBoardUtils;
import com.valnovik.component.router.RouterManager;
import com.valnovik.module.main.R;
import com.valnovik.module.main.databinding.FragmentSearchSingleBinding;
import com.valnovik.module.main.ui.search.adapter.SearchResultMultiAdapter;
import com.valnovik.module.main.ui.search.bean.SearchResultMessageBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.viewmodel.SearchResultTabViewModel;
import com.valnovik.module.main.ui.search.viewmodel.SearchSingleViewModel;

import io.rong.imkit.RongIM;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索子页面
 */
public class SearchSingleFragment extends SearchBaseFragment {


    /**
     * Result list adapter shared by the item click handlers and every result observer; it is built
     * after the view model because its factory takes the view model and its source value.
     */
    private SearchResultMultiAdapter adapter;
    /**
     * Inflated in onCreateView and kept after the view goes away, because onDestroy still reads
     * the search box text through it.
     */
    private FragmentSearchSingleBinding binding;
    /**
     * Scoped to this fragment through ViewModelProvider(this), so results and history state
     * survive configuration changes of this fragment.
     */
    private SearchSingleViewModel searchSingleViewModel;

    /**
     * Factory that only attaches the given arguments; they reach the view model through intiData
     * in onViewCreated.
     */
    public static SearchSingleFragment getInstance(Bundle args) {
        SearchSingleFragment searchSingleFragment = new SearchSingleFragment();
        searchSingleFragment.setArguments(args);
        return searchSingleFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_search_single, container, false);
        // Lets LiveData used in the layout bindings update with this fragment's lifecycle.
        binding.setLifecycleOwner(this);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        searchSingleViewModel = new ViewModelProvider(this).get(SearchSingleViewModel.class);
        // 获取传入的参数
        searchSingleViewModel.intiData(getArguments());
        // Hides the keyboard before going back so it does not stay open over the previous screen.
        binding.tvCancel.setOnClickListener(v -> {
            KeyboardUtils.hideSoftInput(requireActivity());
            requireActivity().onBackPressed();
        });

        // Must exist before bindObserver runs, since every result observer pushes its list into
        // this adapter.
        adapter = createSearchResultMultiAdapter(searchSingleViewModel.from, searchSingleViewModel);
        // The adapter shows this view whenever it holds no items, for example after
        // setNewInstance(null).
        adapter.setEmptyView(new SearchEmptyView(getContext()));
        // 人员条目: 拨打电话或跳转人员详情
        adapter.setOnItemChildClickListener((a, v, position) -> {
            SearchResultMultiBean bean = adapter.getItem(position);
            // Only staff rows react to child clicks; for any other item type the click does
            // nothing.
            if (bean.item instanceof SearchStaffInfo) {
                SearchStaffInfo searchStaffInfo = (SearchStaffInfo) bean.item;
                // The call icon dials the staff phone number; any other clickable child opens the
                // staff detail screen keyed by the staff id.
                if (v.getId() == R.id.iv_call) {
                    PhoneUtils.dial(searchStaffInfo.getPhoneNumber());
                } else {
                    // 跳转到人员详情页面
                    Bundle params = new Bundle();
                    params.putString(Const.USER_ID, searchStaffInfo.getId());
                    RouterManager.goActivity(requireContext(), StaffDetailActivity.class, params);
                }
            }
        });

        // 为6的时候处理
        if (searchSingleViewModel.from == FROM_CHAT_DETAIL) {
            // 聊天记录
            adapter.setOnItemClickListener((a, v, position) -> {
                KeyboardUtils.hideSoftInput(requireActivity());
                SearchResultMultiBean bean = adapter.getItem(position);
                // The cast relies on every row in this mode being a SearchResultMessageBean; any
                // other item type would throw ClassCastException.
                SearchResultMessageBean messageBean = (SearchResultMessageBean) bean.item;
                // 跳转聊天页面, 并且结束搜索单页面和searchall主界面
                EventBus.getDefault().post(new Event.OnFinishActivityEvent());
                RongIM.getInstance().startConversation(requireContext(), messageBean.conversationType, messageBean.conversationId, messageBean.conversationTitle, messageBean.sendTime);
                requireActivity().finish();
            });
        }


        binding.recyclerView.setAdapter(adapter);
        // Registers exactly one result observer for this view, chosen by source and category.
        bindObserver();


        // 刷新,加载更多
        searchSingleViewModel.refreshMode.observe(getViewLifecycleOwner(), mode -> {
            // 刷新
            if (mode == SearchResultTabViewModel.MODE_REFRESH_SUCCESS) {
                // Each mode code maps to one refresh layout call: success or fail ends the refresh
                // or load-more animation, and the enable and disable codes toggle load-more; any
                // other code is ignored.
                binding.smartRefreshLayout.finishRefresh(true);
            } else if (mode == SearchResultTabViewModel.MODE_REFRESH_FAIL) {
                binding.smartRefreshLayout.finishRefresh(false);
            } else if (mode == SearchResultTabViewModel.MODE_LOAD_MORE_SUCCESS) {
                // 加载更多
                binding.smartRefreshLayout.finishLoadMore(true);
            } else if (mode == SearchResultTabViewModel.MODE_LOAD_MORE_FAIL) {
                binding.smartRefreshLayout.finishLoadMore(false);
            } else if (mode == SearchResultTabViewModel.MODE_LOAD_MORE_ENABLE) {
                binding.smartRefreshLayout.setEnableLoadMore(true);
            } else if (mode == SearchResultTabViewModel.MODE_LOAD_MORE_DISABLE) {
                binding.smartRefreshLayout.setEnableLoadMore(false);
            }
        });
        // 加载更多时按当前关键字继续搜索
        binding.smartRefreshLayout.setOnLoadMoreListener((RefreshLayout refreshLayout) -> {
            // Load-more always calls searchOrganization1 with true, whatever the source or
            // category, using the text currently in the box.
            String keyword = binding.searchBar.getEditText().getText().toString();
            searchSingleViewModel.searchOrganization1(keyword, true);
        });
        binding.searchBar.setSearchHint(searchSingleViewModel.searchHint);
        binding.searchBar.setSearchBarListener(new SearchBarListener() {
            @Override
            public void onSearchStart(String keyword) {
                // 历史隐藏
                binding.linSearchHistory.setVisibility(View.GONE);
                binding.smartRefreshLayout.setVisibility(View.VISIBLE);
                // An empty keyword clears the results instead of searching, so the empty view
                // shows; the history block stays hidden in both cases.
                if (TextUtils.isEmpty(keyword)) {
                    // 清空查询结果
                    adapter.setNewInstance(null);
                } else {
                    startSearch(keyword);
                }
            }

            @Override
            public void onClearButtonClick() {

                // Clearing the box empties the results but does not bring the history block back.
                adapter.setNewInstance(null);
            }

            // The keyboard search key starts nothing here; searches begin only from onSearchStart.
            @Override
            public void onSoftSearchKeyClick(String keyword) {

            }
        });

        FlowLayoutManager flowLayoutManager = new FlowLayoutManager();
        // History entries flow across lines, and the layout manager caps them at four lines.
        flowLayoutManager.setLineCountLimit(4);
        binding.recyclerViewHistory.setLayoutManager(flowLayoutManager);
        // 设置搜索历史recycler view
        BaseQuickAdapter<String, BaseViewHolder> adapter2 = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.search_history_item) {

            @Override
            protected void convert(BaseViewHolder helper, String s) {
                helper.setText(R.id.tv_history_content, s);
            }
        };
        // Tapping an entry only sets the box text; whether that starts a search is up to the
        // search bar.
        adapter2.setOnItemClickListener((BaseQuickAdapter<?, ?> adapterIgnore, View itemView, int position) -> {
            // 设置搜索框中显示内容
            String search = adapter2.getItem(position);
            binding.searchBar.setSearchText(search);
        });
        binding.recyclerViewHistory.setAdapter(adapter2);

        searchSingleViewModel.searchHistoryList.observe(getViewLifecycleOwner(), data -> {
            // 显示或隐藏搜索历史
            if (data == null || data.size() == 0) {
                binding.linSearchHistory.setVisibility(View.GONE);
            } else {
                adapter2.setNewInstance(data);
            }
        });
        binding.ivClearHistory.setOnClickListener(
                v -> new AlertDialog.Builder(requireActivity())
                        .setTitle("确定删除全部搜索历史？")
                        .setPositiveButton("确定", (dialog, which) -> searchSingleViewModel.clearSearchHistory())
                        .setNegativeButton("取消", (dialog, which) -> dialog.dismiss())
                        .create()
                        .show());
        // Triggers the history load whose result the observer above renders.
        searchSingleViewModel.loadSearchHistory();

        // 搜索框获取焦点并弹出键盘
        binding.searchBar.getEditText().setFocusable(true);
        // Touch-mode focusability must be set before requestFocus, otherwise the request fails in
        // touch mode and the keyboard has no target.
        binding.searchBar.getEditText().setFocusableInTouchMode(true);
        binding.searchBar.getEditText().requestFocus();
        KeyBoardUtils.openKeybord(binding.searchBar, requireActivity());
    }

    /**
     * Runs exactly one search: the group member list and chat detail sources override the
     * category, otherwise the category picks the method, and a category with no case runs nothing.
     * Example: another source with category FAVORITE calls searchFavorite(keyword).
     */
    private void startSearch(String keyword) {
        if (searchSingleViewModel.from == FROM_GROUP_MEMBER_LIST) {
            searchSingleViewModel.searchGroupMember(keyword);
        } else if (searchSingleViewModel.from == FROM_CHAT_DETAIL) {
            searchSingleViewModel.searchMessage(keyword);
        } else {
            switch (searchSingleViewModel.category) {
                case GROUP:
                    searchSingleViewModel.searchGroup1(keyword);
                    break;
                case CONVERSATION:
                    searchSingleViewModel.searchConversation1(keyword);
                    break;
                case FAVORITE:
                    searchSingleViewModel.searchFavorite(keyword);
                    break;
                case POSITION:
                    searchSingleViewModel.searchPosition1(keyword);
                    break;
                case FUNCTION:
                    // The second argument is true unless the inherited from field equals
                    // FROM_FUNCTION.
                    searchSingleViewModel.searchFunction(keyword, from != FROM_FUNCTION);
                    break;
            }
        }
    }

    /**
     * Uses the same source and category branching as startSearch, observing searchResultList for
     * the two special sources and one per-category result LiveData otherwise; an unmatched
     * category observes nothing.
     */
    private void bindObserver() {
        if (searchSingleViewModel.from == FROM_GROUP_MEMBER_LIST || searchSingleViewModel.from == FROM_CHAT_DETAIL) {
            searchSingleViewModel.searchResultList.observe(getViewLifecycleOwner(), data -> {
                adapter.setNewInstance(data);
            });
        } else {
            switch (searchSingleViewModel.category) {
                case GROUP:
                    searchSingleViewModel.searchGroupResults.observe(getViewLifecycleOwner(), adapter::setNewInstance);
                    break;
                case CONVERSATION:
                    searchSingleViewModel.searchConversationResults.observe(getViewLifecycleOwner(), adapter::setNewInstance);
                    break;
                case FAVORITE:
                    searchSingleViewModel.searchFavoriteResults.observe(getViewLifecycleOwner(), adapter::setNewInstance);
                    break;
                case POSITION:
                    searchSingleViewModel.searchPositionResults.observe(getViewLifecycleOwner(), adapter::setNewInstance);
                    break;
                case FUNCTION:
                    searchSingleViewModel.searchFunctionResults.observe(getViewLifecycleOwner(), adapter::setNewInstance);
                    break;
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Runs after the view is destroyed, yet reads the keyword through the kept binding; only
        // non-empty text is saved to search history.
        String keyword = binding.searchBar.getEditText().getText().toString();
        if (!TextUtils.isEmpty(keyword)) {
            // 关闭的时候把当前关键字存入搜索历史
            CacheTask.getInstance().saveToSearchHistoryDb(keyword);
        }
    }
}
