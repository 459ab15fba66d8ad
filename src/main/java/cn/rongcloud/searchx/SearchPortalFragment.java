/*
 * Portal with up to four fixed category tabs, each tied by index to primarySearchModules: contact
 * to 0, position to 1, organization to 2 and app to 3. Tapping a tab or its surrounding row
 * underlines only that tab and makes its module the default. The module is then reported to the
 * select listener and passed to the manager fragment. init and setDefaultSearchModule must run
 * before the view is created, since initView reads the module count to decide which tabs are wired
 * and which starts underlined. The tab row is hidden for visitors, and a search-history child
 * fragment is added or reused below it.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.searchx.common.OnSearchModuleSelectListener;
import cn.rongcloud.widget.UnderlineTextView;

import java.util.List;

public class SearchPortalFragment extends Fragment implements View.OnClickListener, View.OnTouchListener {
    private StaffInfo staffInfo;
    private BaseSearchCenterFragment searchManagerFragment;
    private SearchableModule defaultSearchModule;
    private List<SearchableModule> primarySearchModules;
    private SearchHistoryFragment.OnSearchHistoryClickListener onSearchHistoryClickListener;
    private SearchHistoryFragment historyFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        staffInfo = CacheTask.getInstance().getMyStaffInfo();
    }

    /**
     * Tab views assigned in initView; each stays null while no module exists at its index.
     */
    private UnderlineTextView contactUnderlineTextView, positionUnderlineTextView, organizationUnderlineTextView,
            appUnderlineTextView;


    private OnSearchModuleSelectListener searchModuleSelectListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_searchx_fragment_portal2, container, false);
        view.setOnTouchListener(this);
        // The contact tab and all four row containers get this fragment as click listener here;
        // the position, organization and app tabs are wired in initView depending on how many
        // modules there are.
        view.findViewById(R.id.utv_contact).setOnClickListener(this);
        view.findViewById(R.id.lin_contact).setOnClickListener(this);
        view.findViewById(R.id.lin_position).setOnClickListener(this);
        view.findViewById(R.id.lin_organization).setOnClickListener(this);
        view.findViewById(R.id.lin_app).setOnClickListener(this);
        View categoryContainer = view.findViewById(R.id.ll_search_category_container);
        // staffInfo comes from onCreate, which the fragment lifecycle runs before onCreateView;
        // for a visitor the whole tab row is hidden.
        if (staffInfo.getUserType() == UserType.VISITOR) {
            categoryContainer.setVisibility(View.GONE);
        }  else {
            categoryContainer.setVisibility(View.VISIBLE);
        }
        initView(view);
        return view;
    }


    public void init(List<SearchableModule> primaryModules, BaseSearchCenterFragment managerFragment) {
        this.searchManagerFragment = managerFragment;
        this.primarySearchModules = primaryModules;
    }

    public void setDefaultSearchModule(SearchableModule defaultSearchModule) {
        this.defaultSearchModule = defaultSearchModule;
    }

    public void setSearchModuleSelectListener(OnSearchModuleSelectListener searchModuleSelectListener) {
        this.searchModuleSelectListener = searchModuleSelectListener;
    }

    @Override
    public void onClick(View v) {
        // All underlines are cleared first so only the tapped tab ends up underlined.
        setAllUnderlineVisibilityGone();
        // Each tab matches both its text view id and its row id, so tapping either one selects the
        // same module by fixed index.
        if (v.getId() == R.id.utv_contact || v.getId() == R.id.lin_contact) {
            contactUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            defaultSearchModule = primarySearchModules.get(0);
            onSelectModuleClick(v);
        } else {
            if (v.getId() == R.id.utv_position || v.getId() == R.id.lin_position) {
                positionUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
                defaultSearchModule = primarySearchModules.get(1);
                onSelectModuleClick(v);
            } else if (v.getId() == R.id.utv_organization || v.getId() == R.id.lin_organization) {
                organizationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
                defaultSearchModule = primarySearchModules.get(2);
                onSelectModuleClick(v);
            } else if (v.getId() == R.id.utv_app || v.getId() == R.id.lin_app) {
                appUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
                defaultSearchModule = primarySearchModules.get(3);
                onSelectModuleClick(v);
            }

        }
        // A view id matching no tab leaves defaultSearchModule unchanged, and the current default,
        // if set, is still passed to the manager fragment.
        if (null != defaultSearchModule) {
            searchManagerFragment.setDefaultSearchModule(defaultSearchModule);
        }
    }

    private void onSelectModuleClick(View v) {
        if (null != searchModuleSelectListener)
            searchModuleSelectListener.onSearchModuleSelected(v, defaultSearchModule);
    }

    /**
     * Forwards the visibility hint so the history child tracks this fragment's visibility; before
     * initView has set up the child there is nothing to forward to.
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

    /**
     * Returning early when init has not supplied modules leaves every tab field null and adds no
     * history child.
     */
    private void initView(View view) {
        if (null == primarySearchModules) {
            return;
        }
        // Tabs are looked up only when a module exists at their index, so fields for missing tabs
        // stay null. The underline is shown where the module is the same object as
        // defaultSearchModule, not merely an equal one.
        if (primarySearchModules.size() > 0) {
            contactUnderlineTextView = view.findViewById(R.id.utv_contact);
            if (defaultSearchModule == primarySearchModules.get(0)) {
                contactUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            contactUnderlineTextView.setOnClickListener(this);
        }
        if (primarySearchModules.size() > 1) {
            positionUnderlineTextView = view.findViewById(R.id.utv_position);
            if (defaultSearchModule == primarySearchModules.get(1)) {
                positionUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            positionUnderlineTextView.setOnClickListener(this);
        }
        if (primarySearchModules.size() > 2) {
            organizationUnderlineTextView = view.findViewById(R.id.utv_organization);
            if (defaultSearchModule == primarySearchModules.get(2)) {
                organizationUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            organizationUnderlineTextView.setOnClickListener(this);
        }

        // The app tab is always looked up; with fewer than four modules it and its divider are
        // hidden, so three modules show only the contact, position and organization tabs.
        appUnderlineTextView = view.findViewById(R.id.utv_app);
        if (primarySearchModules.size() > 3) {
            if (defaultSearchModule == primarySearchModules.get(3)) {
                appUnderlineTextView.setUnderlineVisibility(View.VISIBLE);
            }
            appUnderlineTextView.setOnClickListener(this);
        } else {
            appUnderlineTextView.setVisibility(View.GONE);
            view.findViewById(R.id.app_divider).setVisibility(View.GONE);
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
        // commit would throw; the add is then not part of the saved state.
        getChildFragmentManager()
                .beginTransaction()
                .add(R.id.container, historyFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Each field is null-checked because initView leaves tabs past the module count unassigned,
     * and leaves all of them unassigned when the module list is null.
     */
    private void setAllUnderlineVisibilityGone() {
        if (contactUnderlineTextView != null) {
            contactUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
        if (positionUnderlineTextView != null) {
            positionUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
        if (organizationUnderlineTextView != null) {
            organizationUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
        if (appUnderlineTextView != null) {
            appUnderlineTextView.setUnderlineVisibility(View.GONE);
        }
    }

    /**
     * Returning true consumes every touch that reaches the root view without being handled by a
     * child, so touches on empty areas do not fall through to views behind the portal.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
