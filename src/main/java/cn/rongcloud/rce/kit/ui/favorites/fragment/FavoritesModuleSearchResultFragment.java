/*
 * Shows favorites found by a favorites search module and serves as the data side of
 * FavoritesSearchResultAdapter, which is built with this fragment and asks it for item count, view
 * types and view holders. Creating the view loads all favorites of the module's search type;
 * search callbacks then clear the list on start or reset and append keyword-highlighted matches on
 * completion, and EventBus delete events remove entries by uid. Creation, binding, view types and
 * item clicks are delegated to the searchable module, so setSearchableModule must come before
 * onCreateView, with a FavoritesSimpleSearchModule.
 */
package cn.rongcloud.rce.kit.ui.favorites.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.favorites.FavoritesEvent;
import cn.rongcloud.rce.kit.ui.favorites.UIFavoritesInfo;
import cn.rongcloud.rce.kit.ui.favorites.adapter.FavoritesSearchResultAdapter;
import cn.rongcloud.rce.kit.ui.favorites.module.FavoritesSimpleSearchModule;
import cn.rongcloud.rce.kit.ui.favorites.viewholder.BaseSearchViewHolder;
import cn.rongcloud.rce.lib.FavoritesTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.model.FavoritesInfo;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchListener;
import cn.rongcloud.searchx.SearchResultSupportFragment;
import cn.rongcloud.searchx.SearchableModule;

import io.rong.common.RLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FavoritesModuleSearchResultFragment extends Fragment implements SearchResultSupportFragment, SearchListener, View.OnTouchListener {
    private final static String TAG = FavoritesModuleSearchResultFragment.class.getSimpleName();

    /**
     * Backs the adapter through getItemCount, getItemViewType and onBindViewHolder.
     */
    private List<UIFavoritesInfo> results;
    private FavoritesSearchResultAdapter searchResultAdapter;
    private SearchableModule searchableModule;
    private String keyword;
    private RecyclerView recyclerView;
    private LinearLayout favoritesEmptyLayout;
    private BackStackManager backStackManager;

    public void setSearchableModule(SearchableModule searchableModule) {
        RLog.i(TAG, "setSearchableModule");
        // Results are dropped only when a different module is set; setting the same module again
        // keeps them.
        if (this.searchableModule != searchableModule) {
            if (results == null) {
                results = new ArrayList<>();
            } else {
                results.clear();
            }
        }
        this.searchableModule = searchableModule;
    }

    public SearchableModule getSearchableModule() {
        return this.searchableModule;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and unregistered in onDestroy, so delete events are received for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RLog.i(TAG, "onCreateView");
        View view = inflater.inflate(R.layout.rce_favorites_search_result_fragment, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        favoritesEmptyLayout = (LinearLayout) view.findViewById(R.id.favorites_empty_view);
        // A fresh list replaces whatever setSearchableModule left, so results always start empty
        // when the view is built.
        results = new ArrayList<>();
        searchResultAdapter = new FavoritesSearchResultAdapter(this);
        recyclerView.setAdapter(searchResultAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Returning true from onTouch consumes every touch that reaches the root view.
        view.setOnTouchListener(this);
        loadData();
        return view;
    }

    private void loadData() {
        // The cast requires the module to be a FavoritesSimpleSearchModule, and its search type
        // selects which favorites are fetched. Fetched entries are appended without setting a
        // keyword or the highlight flag.
        FavoritesTask.getInstance().getFavoriteListByType(((FavoritesSimpleSearchModule) searchableModule).getSearchType(), new SimpleResultCallback<List<FavoritesInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<FavoritesInfo> model) {
                for (int i = 0; i < model.size(); i++) {
                    results.add(UIFavoritesInfo.obtain(model.get(i)));
                }

                // updateEmptyView does not use its argument; visibility depends only on whether
                // results is empty.
                updateEmptyView(keyword);
                if (results != null) {
                    searchResultAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Every entry whose uid equals the event's uid is removed, so duplicates go too; with an empty
     * list nothing is updated, not even the empty view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FavoritesEvent.FavoritesSingleDeleteEvent event) {
        if (results != null && results.size() > 0) {
            Iterator<UIFavoritesInfo> iter = results.iterator();
            while (iter.hasNext()) {
                UIFavoritesInfo favoritesInfo = iter.next();
                if (event.getUid().equals(favoritesInfo.getFavoritesInfo().getUid())) {
                    iter.remove();
                }
            }
            searchResultAdapter.notifyDataSetChanged();
            updateEmptyView("");
        }
    }

    @Override
    public void onModuleSearchComplete(SearchableModule searchableModule, String keyword, List<?> results) {
        RLog.i(TAG, "onModuleSearchComplete");
        if (!isAdded()) {
            return;
        }
        UIFavoritesInfo uiFavoritesInfo;
        for (int i = 0; i < results.size(); i++) {
            uiFavoritesInfo = UIFavoritesInfo.obtain((FavoritesInfo) results.get(i));
            uiFavoritesInfo.setKeyWordBrightDisplay(true);
            uiFavoritesInfo.setKeyWord(keyword);
            this.results.add(uiFavoritesInfo);
        }

        updateEmptyView(keyword);
        if (this.results != null) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return searchableModule.onCreateViewHolder(parent, viewType, null);

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        BaseSearchViewHolder viewHolder = (BaseSearchViewHolder) holder;
        // The item is read once at bind time and captured for the click handler, which passes it
        // to the module along with the backStackManager field as it stands at click time.
        searchableModule.onBindViewHolder(holder, results.get(position), false);

        final Object item = results.get(position);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchableModule.onItemClick(getActivity(), backStackManager, item);
            }
        });
    }

    public void setBackStackManager(BackStackManager backStackManager) {
        RLog.i(TAG, "setBackStackManager");
        this.backStackManager = backStackManager;
    }

    @Override
    public int getItemViewType(int position) {
        // The module alone decides the view type; the second argument is always 0 here.
        return searchableModule.getItemViewType(results.get(position), 0);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be asked before the list exists.
        return results == null ? 0 : results.size();
    }


    @Override
    public void setKeyword(String keyword) {
        RLog.i(TAG, "setKeyword");
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        RLog.i(TAG, "getKeyword");
        return keyword;
    }


    @Override
    public void onSearchStart(String keyword) {
        RLog.i(TAG, "onSearchStart");
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResetSearch() {
        RLog.i(TAG, "onResetSearch");
        results.clear();
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAllModulesSearchComplete(String keyword) {
        RLog.i(TAG, "onAllModulesSearchComplete");
        if (!isAdded())
            return;
    }


    private void updateEmptyView(String keyword) {
        RLog.i(TAG, "updateEmptyView");
        if (results.isEmpty()) {
            favoritesEmptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            favoritesEmptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void onStartSubSearch(SearchableModule entryModule, SearchableModule subModule, String keyword) {
        RLog.i(TAG, "onStartSubSearch");
    }

    @Override
    public void onModuleSearchResultUpdate(SearchableModule searchableModule) {
        RLog.i(TAG, "onModuleSearchResultUpdate");
        if (!isAdded()) {
            return;
        }
        searchResultAdapter.notifyDataSetChanged();
    }

    @Override
    public void onModuleSearchResultRemoved(SearchableModule searchableModule, Object item) {
        RLog.i(TAG, "onModuleSearchResultRemoved");
        if (!isAdded()) {
            return;
        }

    }

    @Override
    public void onSearchComplete(String keyword) {
        RLog.i(TAG, "onSearchComplete");
        if (!isAdded())
            return;
        updateEmptyView(keyword);

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        RLog.i(TAG, "setUserVisibleHint");
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the page becomes visible, the adapter redraws from the current results.
        if (isVisibleToUser) {
            searchResultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        RLog.i(TAG, "onDestroy");
        super.onDestroy();

        // Pairs with the registration in onCreate, so the bus no longer delivers events to this
        // fragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
