/*
 * Shows the results of one SearchableModule in a RecyclerView that ends in a footer row. Each
 * adapter decision (count, view type, holder, binding) is routed back through this fragment to the
 * module. Result pages arrive in onModuleSearchComplete and are appended to one shared list.
 * Scrolling idle onto the footer asks the module for the next page. Pick-status changes, new
 * searches, resets and back presses refresh or clear that list.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.searchx.common.StyledTextView;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class ModuleSearchResultFragment extends Fragment implements SearchResultSupportFragment, SearchListener
        , View.OnTouchListener, PickManager.OnCheckStatusUpdateListener, OnBackPressedListener {
    private SearchResultAdapter searchResultAdapter;
    /**
     * Raw list of every page loaded so far. The same reference is handed to the module in
     * onCreateViewHolder. It is cleared on a module change, a new search, a reset and a back
     * press.
     */
    private List results = new ArrayList();
    private SearchableModule searchableModule;
    private String keyword;
    private TextView categoryTextView;
    private String categoryName = null;
    private RecyclerView recyclerView;
    private LinearLayoutManager mLayoutManager;
    /**
     * Refreshed in onScrolled and compared with getItemCount to tell when the footer is reached.
     */
    private int lastVisibleItem = 0;
    /**
     * normalType and footType are only hints passed to the module, which returns the real view
     * type.
     */
    private int normalType = 0;
    private int footType = 1;
    private boolean hasMore = true;
    /**
     * Copied from the footer holder on bind. When true, the next-page load also starts when the
     * row before the last one is the last visible row.
     */
    private boolean fadeTips = false;
    private View emptyLayout;
    private StyledTextView textViewEmpty;
    private LoadingDialog mDialog = null;
    /**
     * Stops a second page request while one is pending; it is cleared in onModuleSearchComplete.
     */
    private boolean mIsLoading = false;
    private BackStackManager backStackManager;
    /**
     * Set by onCheckStatusUpdate when the footer is visible, and consumed by the next footer bind.
     */
    private boolean isNotifyByCheck = false;

    public void setSearchableModule(SearchableModule module) {
        // Accumulated pages are kept when the same module is set again and dropped for a different
        // one.
        if (searchableModule != module) {
            results.clear();
        }
        searchableModule = module;
    }

    public SearchableModule getSearchableModule() {
        return searchableModule;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView, so check updates stop reaching a destroyed
        // fragment.
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contact_searchx_fragment_module_search_result, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        categoryTextView = view.findViewById(R.id.tv_title);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        textViewEmpty = view.findViewById(R.id.text_empty);
        searchResultAdapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);
        mLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Example: if getItemCount returns 21, reaching idle with lastVisibleItem 20 loads
                // more; with fadeTips, 19 also qualifies. changeOffset runs before search, so the
                // same word is queried at the next offset.
                if (hasMore && !mIsLoading && newState == RecyclerView.SCROLL_STATE_IDLE &&
                        (lastVisibleItem + 1 == getItemCount() || (fadeTips && lastVisibleItem + 2 == getItemCount()))) {
                    searchableModule.changeOffset();
                    searchableModule.search(searchableModule.getSearchWord());
                    mIsLoading = true;
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
            }
        });
        // onTouch returns true, so touches on the empty root are consumed instead of reaching
        // views beneath this fragment.
        view.setOnTouchListener(this);
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        return view;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return searchableModule.onCreateViewHolder(parent, viewType, this.results);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FootViewHolder) {
            // Skipping this bind keeps the footer and fadeTips exactly as they were after a
            // check-triggered refresh.
            if (isNotifyByCheck) {
                // 解决选择联系人时，搜索联系人列表自动跳动，滚动到底部问题
                isNotifyByCheck = false;
                return;
            }
            fadeTips = ((FootViewHolder) holder).isFadeTips();
            searchableModule.onBindViewHolder(holder, null, hasMore);
        } else {
            searchableModule.onBindViewHolder(holder, results.get(position), hasMore);
            // Holders are recycled, so a holder may still carry listeners from an earlier item;
            // they are removed for items the module marks as not clickable.
            if (!searchableModule.enableItemClick(results.get(position))) {
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                return;
            }
            // The item is captured at bind time, so a click reports the item this holder showed
            // when it was bound.
            final Object object = results.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchableModule.onItemClick(getActivity(), backStackManager, object);
                }
            });
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    searchableModule.onItemLongClick(getActivity(), object);
                    return true;
                }
            });
        }
    }

    public void setBackStackManager(BackStackManager manager) {
        this.backStackManager = manager;
    }

    @Override
    public int getItemViewType(int position) {
        // The last adapter position is offered as the footer. Example: with a count of 5, position
        // 4 gets footType. item stays null for positions beyond results, such as a footer row.
        int type = position == getItemCount() - 1 ? footType : normalType;
        Object item = null;
        if (results.size() > position) {
            item = results.get(position);
        }
        return searchableModule.getItemViewType(item, type);
    }

    @Override
    public int getItemCount() {
        // The module decides the count from the results, including any footer row it adds.
        return searchableModule.getItemCount(results);
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        return this.keyword;
    }

    @Override
    public void onSearchStart(String newKeyword) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // With an empty keyword the category header is hidden at once instead of waiting for
        // results.
        if ("".equals(newKeyword)) {
            categoryTextView.setVisibility(View.GONE);
        }
        // Old rows are dropped before the new search's pages start appending.
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
        updateCategory(null);
        // The next search then starts again from the first page.
        searchableModule.resetOffset();
    }

    @Override
    public void onModuleSearchComplete(SearchableModule module, String keyword, @Nullable List results) {
        // These run before the isAdded and module checks, so even an ignored callback re-enables
        // paging and closes the dialog.
        mIsLoading = false;
        if (mDialog != null) {
            mDialog.dismiss();
        }

        if (!isAdded()) {
            return;
        }

        // Pages for any other module are dropped, so results only ever holds this module's items.
        if (searchableModule != module) {
            return;
        }

        if (results != null) {
            this.results.addAll(results);
        }
        // The module receives the page just delivered, because the parameter shadows the field.
        // Example: a total of 45 with 40 accumulated gives true; at 45 it becomes false.
        hasMore = this.results.size() != module.getTotalSearchResultCount(results);
        categoryName = module.getCategoryName(getActivity());
        updateCategory(categoryName);

        updateEmptyView(keyword);
        if (results != null && results.size() > 0) {
            if (hasMore) {
                // Example: 40 accumulated after a 20-item page inserts 20 rows at position 20. On
                // the last page a full refresh lets the footer rebind with hasMore false.
                searchResultAdapter.notifyItemRangeInserted(this.results.size() - results.size(), results.size());
            } else {
                searchResultAdapter.notifyDataSetChanged();
            }
        } else {
            updateEmptyView(keyword);
        }
    }

    @Override
    public void onAllModulesSearchComplete(String keyword) {
        if (!isAdded()) {
            return;
        }
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    private void updateCategory(String categoryName) {

        // Computed from the accumulated list. The header shows only when there is a name and at
        // least one result.
        int total = searchableModule.getTotalSearchResultCount(results);

        if (TextUtils.isEmpty(categoryName) || results == null || results.size() == 0) {
            categoryTextView.setVisibility(View.GONE);
        } else {
            categoryTextView.setVisibility(View.VISIBLE);
            categoryTextView.setText(getString(R.string.rce_search_category_label, categoryName, total));
        }
    }

    private void updateEmptyView(String keyword) {
        if (results != null && results.isEmpty()) {
            // The styled range starts at the first occurrence of keyword in the formatted text and
            // spans the keyword's length.
            String finalText = String.format(getString(R.string.rce_search_no_result_previous_empty), keyword);
            int start = finalText.indexOf(keyword);
            textViewEmpty.setTextAndStyle(finalText, start, start + keyword.length());
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            categoryTextView.setVisibility(View.GONE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            updateCategory(categoryName);
        }
    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule module) {
        if (!isAdded()) {
            return;
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(SearchableModule module, Object value) {
        if (!isAdded()) {
            return;
        }
        // 轻量级删除
        int position = -1;
        // Linear search by equals; only the first match is removed, and only that row is notified
        // so the others keep their positions.
        for (int i = 0; i < results.size(); i++) {
            if (value.equals(results.get(i))) {
                position = i;
                break;
            }
        }
        if (position != -1) {
            results.remove(position);
            searchResultAdapter.notifyItemRemoved(position);
        }
    }

    @Override
    public void onStartSubSearch(SearchableModule currentModule, SearchableModule subModule, String keyword) {

    }

    @Override
    public void onSearchComplete(String keyword) {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Rebinds every row when the fragment becomes visible, so check states match the current
        // pick status.
        if (isVisibleToUser) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    @Override
    public void onCheckStatusUpdate(String key) {
        // A full refresh redraws check marks. If the footer was the last visible row, the flag
        // makes its next bind a no-op so the list does not jump.
        searchResultAdapter.notifyDataSetChanged();
        if (lastVisibleItem + 1 == getItemCount()) {
            isNotifyByCheck = true;
        }
    }

    @Override
    public boolean onBackPressed() {
        // Cancels the running search, resets paging and empties the list. Returning false lets the
        // host carry on with its own back handling; in BaseSearchableActivity2 that is
        // super.onBackPressed.
        SearchManager.getInstance().cancelSearch();
        // 重置搜索为空
        searchableModule.resetOffset();
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return false;
    }

    @Override
    public boolean onBackClick() {
        // Same steps as onBackPressed, for a back click; it also returns false so the caller
        // continues.
        SearchManager.getInstance().cancelSearch();
        searchableModule.resetOffset();
        recyclerView.removeAllViews();
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return false;
    }
}
