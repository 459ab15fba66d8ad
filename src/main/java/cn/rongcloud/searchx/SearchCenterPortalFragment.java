/*
 * Shows the primary search modules as a tappable category list, with a search-history child
 * fragment below it. init must run before the view is created. It supplies the modules that fill
 * the adapter in onCreateView and the manager fragment that receives each choice. Without modules,
 * initView returns early and no history child is added. A category tap goes from the adapter's
 * item click listener, through the row position, to the module at that position. That module
 * becomes the default, is reported to the select listener and is then handed to the manager
 * fragment. The root view consumes every touch that reaches it.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.searchx.common.OnSearchModuleSelectListener;

import java.util.ArrayList;
import java.util.List;

public class SearchCenterPortalFragment extends Fragment implements View.OnTouchListener {
    private StaffInfo staffInfo;
    private BaseSearchCenterFragment2 searchManagerFragment;
    private SearchableModule defaultSearchModule;
    private List<SearchableModule> primarySearchModules;
    private SearchHistoryFragment.OnSearchHistoryClickListener onSearchHistoryClickListener;
    private SearchHistoryFragment historyFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
    }


    private OnSearchModuleSelectListener searchModuleSelectListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_searchx_fragment_portal_center, container, false);
        view.setOnTouchListener(this);
        RecyclerView rv = view.findViewById(R.id.recycler_view);
        searchCategoryAdapter = new SearchCategoryAdapter();
        // The module is looked up and stored before the select listener runs, so the listener
        // receives the tapped module. getItem yields null for a position at or past the end; the
        // listener then gets null and the manager fragment keeps its previous default.
        searchCategoryAdapter.setSearchCategoryClickListener((v, position) -> {
            defaultSearchModule = searchCategoryAdapter.getItem(position);
            onSelectModuleClick(v);
            if (null != defaultSearchModule) {
                searchManagerFragment.setDefaultSearchModule(defaultSearchModule);
            }
        });
        rv.setAdapter(searchCategoryAdapter);
        // primarySearchModules is whatever init supplied; if init has not run yet it is null and
        // the list shows no rows.
        searchCategoryAdapter.setData(primarySearchModules);

        initView(view);
        return view;
    }

    private SearchCategoryAdapter searchCategoryAdapter;


    public void init(List<SearchableModule> primaryModules, BaseSearchCenterFragment2 managerFragment) {
        this.searchManagerFragment = managerFragment;
        this.primarySearchModules = primaryModules;
    }

    public void setDefaultSearchModule(SearchableModule defaultSearchModule) {
        this.defaultSearchModule = defaultSearchModule;
    }

    public void setSearchModuleSelectListener(OnSearchModuleSelectListener searchModuleSelectListener) {
        this.searchModuleSelectListener = searchModuleSelectListener;
    }


    private void onSelectModuleClick(View v) {
        if (null != searchModuleSelectListener)
            searchModuleSelectListener.onSearchModuleSelected(v, defaultSearchModule);
    }

    /**
     * Forwards the visibility hint so the history child tracks this fragment's visibility; before
     * initView has created or found the child there is nothing to forward to.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (null != historyFragment) {
            historyFragment.setUserVisibleHint(isVisibleToUser);
        }
    }

    public void setOnSearchHistoryClickListener(SearchHistoryFragment.OnSearchHistoryClickListener onSearchHistoryClickListener) {
        this.onSearchHistoryClickListener = onSearchHistoryClickListener;
    }

    private void initView(View view) {
        if (null == primarySearchModules) {
            return;
        }
        // A history child kept from an earlier view is reused rather than stacked on.
        Fragment existing = getChildFragmentManager().findFragmentById(R.id.container);
        if (existing instanceof SearchHistoryFragment) {
            historyFragment = (SearchHistoryFragment) existing;
            historyFragment.setOnSearchHistoryClickListener(onSearchHistoryClickListener);
            return;
        }
        historyFragment = new SearchHistoryFragment();
        historyFragment.setOnSearchHistoryClickListener(onSearchHistoryClickListener);
        // commitAllowingStateLoss adds the child even after the host state has been saved, where
        // commit would throw; in that case the add is not part of the saved state.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.container, historyFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Returning true consumes every touch that reaches the root view without being handled by a
     * child, so touches on empty areas of the portal do not fall through to views behind it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }

    /**
     * Keeps its own list and copies into it on setData, so later changes to the caller's list do
     * not alter the rows.
     */
    public static class SearchCategoryAdapter extends RecyclerView.Adapter<SearchCategoryHolder> {
        private List<SearchableModule> searchableModules = new ArrayList<>();

        /**
         * Clearing comes first, so a null argument leaves the adapter empty; only a non-null list
         * triggers notifyDataSetChanged.
         */
        public void setData(List<SearchableModule> modules) {
            searchableModules.clear();
            if (null != modules) {
                searchableModules.addAll(modules);
                notifyDataSetChanged();
            }
        }

        /**
         * Positions at or beyond the item count return null instead of throwing; with three
         * modules, position 3 gives null.
         */
        public SearchableModule getItem(int position) {
            if (position < getItemCount()) {
                return searchableModules.get(position);
            }
            return null;
        }

        @NonNull
        @Override
        public SearchCategoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_search_center_portal_item, parent,
                    false);
            SearchCategoryHolder holder = new SearchCategoryHolder(itemView);
            // The listener is attached once per holder and reads getLayoutPosition at click time,
            // so a recycled holder reports the row it currently shows rather than the one it was
            // created for.
            itemView.setOnClickListener(v -> {
                if (null != searchCategoryClickListener) {
                    searchCategoryClickListener.onClick(v, holder.getLayoutPosition());
                }
            });
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SearchCategoryHolder holder, int position) {
            SearchableModule module = searchableModules.get(position);
            holder.tvCategoryName.setText(module.getCategoryName(holder.itemView.getContext()));
            // Only a positive value is used as a drawable resource; zero or less skips
            // setImageResource.
            if (module.getCategoryIcon() > 0) {
                holder.ivCategoryIcon.setImageResource(module.getCategoryIcon());
            }
        }

        @Override
        public int getItemCount() {
            return null != searchableModules ? searchableModules.size() : 0;

        }

        private OnSearchCategoryClickListener searchCategoryClickListener;

        public void setSearchCategoryClickListener(OnSearchCategoryClickListener searchCategoryClickListener) {
            this.searchCategoryClickListener = searchCategoryClickListener;
        }
    }

    /**
     * Receives the tapped row view and its layout position, which the fragment turns into a module
     * through getItem.
     */
    interface OnSearchCategoryClickListener {
        void onClick(View view, int position);
    }

    public static class SearchCategoryHolder extends RecyclerView.ViewHolder {
        private TextView tvCategoryName;
        private ImageView ivCategoryIcon;

        /**
         * Both child views are looked up once here so binding needs no further findViewById calls.
         */
        public SearchCategoryHolder(@NonNull View itemView) {
            super(itemView);
            ivCategoryIcon = itemView.findViewById(R.id.iv_category_icon);
            tvCategoryName = itemView.findViewById(R.id.tv_category_name);
        }
    }
}
