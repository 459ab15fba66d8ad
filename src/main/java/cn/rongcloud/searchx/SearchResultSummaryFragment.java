/*
 * Merges the results that each searchable module reports into one flat list and shows it in a
 * RecyclerView. The adapter is built around this fragment, which supplies the view types, holder
 * creation, binding and item count. A new or reset search clears the list, and each finished
 * module search inserts that module's block of rows, ordered by priority. In summary mode each
 * block is a category label, up to three results, an optional show-more row and a divider; append
 * mode inserts every result with no extra rows. Changes to the picker's check status rebind every
 * row.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.searchx.common.StyledTextView;
import cn.rongcloud.searchx.viewHolder.CategoryItemViewHolder;
import cn.rongcloud.searchx.viewHolder.DividerItemViewHolder;
import cn.rongcloud.searchx.viewHolder.ShowMoreItemViewHolder;
import cn.rongcloud.widget.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

public class SearchResultSummaryFragment extends Fragment implements SearchListener, SearchResultSupportFragment, OnBackPressedListener, View.OnTouchListener, PickManager.OnCheckStatusUpdateListener {

    /**
     * MODE_APPEND lists every result with no extra rows; MODE_SUMMARY wraps each module's results
     * in a label, a capped number of rows, a show-more row when needed, and a divider.
     */
    public static final int MODE_APPEND = 1;
    public static final int MODE_SUMMARY = 0;
    /**
     * Number of result rows shown per module in summary mode; a module that returns more rows than
     * this also gets a show-more row.
     */
    protected static final int MAX_ITEM_COUNT_PER_MODULE = 3;
    private RecyclerView recyclerView;
    /**
     * Backing list for every row; each module's entries stay together, with higher-priority
     * modules placed earlier by the insertion rule in onModuleSearchComplete.
     */
    protected List<ItemValueWrapper> mergedSearchResult = new ArrayList<>();
    private String keyword;
    private View emptyLayout;
    protected SearchResultAdapter searchResultAdapter;
    protected BackStackManager backStackManager;
    protected OnShowMoreItemClickListener onShowMoreItemClickListener;
    /**
     * Maps a module-supplied view type to its module; getItemViewType fills it and
     * onCreateViewHolder reads it, and every new or reset search clears it.
     */
    private SparseArray<SearchableModule> viewType2Searchable = new SparseArray<>();
    /**
     * Replaced in onCreateView by the value from the arguments.
     */
    protected int mode = MODE_APPEND;
    private LoadingDialog mDialog = null;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Rejects any value other than the two mode constants; the mode travels in the arguments so
     * onCreateView can read it back.
     */
    public static SearchResultSummaryFragment newInstance(int mode) {
        if (mode != MODE_APPEND && mode != MODE_SUMMARY) {
            throw new IllegalArgumentException("mode invalid");
        }
        Bundle arguments = new Bundle();
        arguments.putInt("mode", mode);
        SearchResultSummaryFragment fragment = new SearchResultSummaryFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    private StyledTextView mEmptyText;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.rce_contact_searchx_fragment_summary, container, false);
        // If the arguments lack the "mode" key, this falls back to MODE_SUMMARY, not to the
        // field's default.
        mode = getArguments().getInt("mode", MODE_SUMMARY);
        recyclerView = (RecyclerView) root.findViewById(R.id.recyclerView);
        emptyLayout = root.findViewById(R.id.emptyLayout);
        mEmptyText = root.findViewById(R.id.text_empty);
        searchResultAdapter = new SearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // onTouch always returns true, so touches that reach the root are consumed and do not pass
        // to views behind this fragment.
        root.setOnTouchListener(this);
        // Paired with the unregister call in onDestroyView so the listener only lives as long as
        // the view.
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This relies on onCreateView having built the adapter; it rebinds all rows each time the
        // fragment becomes visible.
        if (isVisibleToUser) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    public void setOnShowMoreItemClickListener(OnShowMoreItemClickListener onShowMoreItemClickListener) {
        this.onShowMoreItemClickListener = onShowMoreItemClickListener;
    }

    public void setBackStackManager(BackStackManager backStackManager) {
        this.backStackManager = backStackManager;
    }

    @Override
    public void onSearchStart(String searchWord) {
        if (mDialog != null && !mDialog.isShowing()) {
            mDialog.show();
        }
        // Clearing both the list and the view-type map before notifying keeps the adapter's count
        // at zero until the new results arrive.
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        mergedSearchResult.clear();
        viewType2Searchable.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @SuppressWarnings(value = {"unchecked", "rawtypes"})
    @Override
    public void onModuleSearchComplete(SearchableModule module, String searchWord, List<?> searchResult) {
        if (!isAdded()) {
            return;
        }
        // A null list counts as empty, so nothing is inserted, but the empty view is still
        // refreshed for this word.
        int newSearchResultSize = searchResult == null ? 0 : searchResult.size();
        if (newSearchResultSize < 1) {
            updateEmptyView(searchWord);
            return;
        }

        // Insert right after the last item of a higher-priority module, otherwise at the top
        int positionBegin = 0;
        int newPositionEnd = 0;
        // Example: with existing priorities [5,5,3,3], a module of priority 4 stops at i=1 (5>4
        // and the next is 3), so positionBegin=2; a module of priority 3 also lands at 2, ahead of
        // the existing priority-3 block; priority 6 finds nothing higher and stays at 0.
        for (int i = 0; i < mergedSearchResult.size(); i++) {
            if (mergedSearchResult.get(i).module.getPriority() > module.getPriority() && (i == mergedSearchResult.size() - 1 || mergedSearchResult.get(i + 1).module.getPriority() <= module.getPriority())) {
                positionBegin = i + 1;
                break;
            }
        }

        // The module's total can exceed the returned list size, and only the label shows it.
        int totalSearchResultCount = module.getTotalSearchResultCount(searchResult);
        if (mode == MODE_SUMMARY) {
            ItemValueWrapper categoryItem = new ItemValueWrapper(module, null);
            categoryItem.isCategoryLabel = true;
            String categoryName = module.getCategoryName(getActivity());
            categoryItem.categoryText = getString(R.string.rce_search_category_label, categoryName, totalSearchResultCount);
            mergedSearchResult.add(positionBegin, categoryItem);
            newPositionEnd = positionBegin + 1;

            int showItemCount = 0;
            for (int i = 0; i < newSearchResultSize; i++) {
                if (showItemCount >= MAX_ITEM_COUNT_PER_MODULE) {
                    break;
                }
                ItemValueWrapper value = new ItemValueWrapper(module, searchResult.get(i));
                mergedSearchResult.add(newPositionEnd, value);
                showItemCount++;
                newPositionEnd++;
            }

            // The test uses the returned list size, not the total count. Example: five results
            // give a label, three rows, a show-more row and a divider, which is six entries; two
            // results give a label, two rows and a divider.
            if (newSearchResultSize > MAX_ITEM_COUNT_PER_MODULE) {
                ItemValueWrapper showMoreItem = new ItemValueWrapper(module, null);
                showMoreItem.isShowMore = true;
                showMoreItem.showMoreText = getString(R.string.rce_search_show_more, module.getCategoryName(getActivity()));
                mergedSearchResult.add(newPositionEnd++, showMoreItem);
            }

            ItemValueWrapper dividerItem = new ItemValueWrapper(module, null);
            dividerItem.isDivider = true;
            // Every summary block ends with a divider; getItemCount hides only the last one in the
            // list.
            mergedSearchResult.add(newPositionEnd++, dividerItem);

        } else {
            newPositionEnd = positionBegin;
            for (int i = 0; i < newSearchResultSize; i++) {
                ItemValueWrapper value = new ItemValueWrapper(module, searchResult.get(i));
                mergedSearchResult.add(newPositionEnd, value);
                newPositionEnd++;
            }
        }
        // newPositionEnd - positionBegin equals the number of entries added in either mode, so
        // only that range is announced.
        searchResultAdapter.notifyItemRangeInserted(positionBegin, newPositionEnd - positionBegin);
        updateEmptyView(searchWord);
    }

    @Override
    public void onSearchComplete(String searchWord) {
        if (!isAdded()) {
            return;
        }
        updateEmptyView(searchWord);
    }

    /**
     * When the list is empty, the text shows the search word, and indexOf finds where it starts so
     * that span can be styled; searchWord must not be null here.
     */
    protected void updateEmptyView(String searchWord) {
        if (mergedSearchResult.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
            String emptyText = String.format(getString(R.string.rce_search_no_result_previous_empty), searchWord);
            int indexStart = emptyText.indexOf(searchWord);
            mEmptyText.setTextAndStyle(emptyText, indexStart, indexStart + searchWord.length());
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onAllModulesSearchComplete(String searchWord) {
        // The dialog is dismissed before the isAdded check, so it closes even if the fragment has
        // been detached.
        if (mDialog != null) {
            mDialog.dismiss();
        }
        if (!isAdded()) {
            return;
        }
        // After all modules report, every row is rebound and the list scrolls back to the first
        // row.
        if (mergedSearchResult.size() != 0) {
            searchResultAdapter.notifyDataSetChanged();
            linearLayoutManager.scrollToPositionWithOffset(0,0);
        }
        updateEmptyView(searchWord);
    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule module) {
        if (!isAdded()) {
            return;
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(SearchableModule module, Object searchResult) {
        if (!isAdded()) {
            return;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // View types are layout resource ids, so the three built-in rows inflate their own layout
        // here; any other type goes to the module that getItemViewType recorded for it.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        if (viewType == R.layout.rce_item_divider_20) {
            return new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_label) {
            return new CategoryItemViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_show_more) {
            return new ShowMoreItemViewHolder(view);
        } else {
            SearchableModule searchableModule = viewType2Searchable.get(viewType);
            return searchableModule.onCreateViewHolder(parent, viewType, null);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        final ItemValueWrapper itemValueWrapper = mergedSearchResult.get(position);
        final SearchableModule module = itemValueWrapper.module;
        // A divider needs no binding, so its branch is empty.
        if (holder instanceof ShowMoreItemViewHolder) {
            ShowMoreItemViewHolder showMoreItemViewHolder = (ShowMoreItemViewHolder) holder;
            showMoreItemViewHolder.setOnShowMoreItemClickListener(onShowMoreItemClickListener);
            showMoreItemViewHolder.update(module, itemValueWrapper.showMoreText);
        } else if (holder instanceof CategoryItemViewHolder) {
            CategoryItemViewHolder categoryItemViewHolder = (CategoryItemViewHolder) holder;
            categoryItemViewHolder.update(module, itemValueWrapper.categoryText);
        } else if (holder instanceof DividerItemViewHolder) {
        } else {
            module.onBindViewHolder(holder, itemValueWrapper.resultItem, false);
            if (!module.enableItemClick(itemValueWrapper.resultItem)) {
                // Holders are recycled, so the listener must be cleared here, or a listener set
                // for an earlier clickable row would remain.
                holder.itemView.setOnClickListener(null);
                return;
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    module.onItemClick(getActivity(), backStackManager, itemValueWrapper.resultItem);
                }
            });
        }
    }

    @Override
    public int getItemViewType(int position) {
        ItemValueWrapper itemValueWrapper = mergedSearchResult.get(position);
        // Flags are checked in the order divider, show-more, label; if none is set, the module
        // decides the type.
        int viewType = 0;
        if (itemValueWrapper.isDivider) {
            viewType = R.layout.rce_item_divider_20;
        } else if (itemValueWrapper.isShowMore) {
            viewType = R.layout.rce_searchx_item_show_more;
        } else if (itemValueWrapper.isCategoryLabel) {
            viewType = R.layout.rce_searchx_item_label;
        } else {
            SearchableModule module = itemValueWrapper.module;
            viewType = module.getItemViewType(mergedSearchResult.get(position).resultItem, 0);
            // This must run before onCreateViewHolder asks for the type, which RecyclerView
            // ensures; if two modules return the same type, the last module recorded wins.
            viewType2Searchable.put(viewType, module);
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // In summary mode the last entry is the trailing divider, which is not shown.
        return mode == MODE_SUMMARY && !mergedSearchResult.isEmpty() ? mergedSearchResult.size() - 1 : mergedSearchResult.size();
    }

    @Override
    public void onStartSubSearch(SearchableModule module, SearchableModule subModule, String searchWord) {

    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    public boolean onBackPressed() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
        return false;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public boolean onBackClick() {
        return false;
    }

    @Override
    public void onCheckStatusUpdate(String auth2Module) {
        searchResultAdapter.notifyDataSetChanged();
    }
}
