/*
 * Runs a search screen as a stack of child fragments: init() pushes a portal page onto a
 * BackStackManager, and search() picks the result page from the current top page, then asks the
 * shared SearchManager to search one module or all of them. Only one search runs at a time; a
 * keyword that arrives meanwhile is held in prepareSearchKey and replayed when
 * onAllModulesSearchComplete arrives. SearchManager reports back to this fragment, which re-posts
 * each callback on its Handler and forwards it to searchListener, the latest top page that
 * implements SearchListener. Whenever the portal comes back to the top, the search bar is cleared
 * and the search state is reset.
 */
package cn.rongcloud.searchx;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import cn.rongcloud.contact.R;
import cn.rongcloud.searchx.common.ActionBarTitleProvider;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.searchx.common.OnSearchModuleSelectListener;

import java.util.List;

/**
 * 用作搜索中心模版，提供统一的 UI 管理和搜索能力
 */
public abstract class BaseSearchCenterFragment2 extends BaseSearchCenterFragment implements
        SearchListener,
        SearchHistoryFragment.OnSearchHistoryClickListener, OnShowMoreItemClickListener, OnBackPressedListener, SearchSupportFragment, View.OnTouchListener {
    private static final String TAG = BaseSearchCenterFragment2.class.getSimpleName();
    /**
     * Child container that every pushed page goes into; set in init().
     */
    private int containerViewId;
    /**
     * Wraps the child FragmentManager; its top() decides how search(), resetSearch() and both back
     * handlers behave.
     */
    private BackStackManager rceFragmentManager ;
    private OnSearchModuleSelectListener searchModuleSelectListener;
    private SearchManager searchManager;
    /**
     * Module the running search is scoped to, or null for all modules; set from
     * userCheckedSearchModule when searching from the portal and by onShowMoreItemClick, and kept
     * for later searches until one of those changes it.
     */
    private SearchableModule currentSearchableModule;
    private SearchHistoryFragment searchHistoryFragment;
    private SearchCenterPortalFragment searchPortalFragment;
    private ModuleSearchResultFragment moduleSearchResultFragment;
    private SearchResultSummaryFragment searchResultSummaryFragment;
    /**
     * Receiver of forwarded search callbacks; replaced only when a new top page implements
     * SearchListener, so otherwise it keeps pointing at the previous page.
     */
    private SearchListener searchListener;
    /**
     * Bound to the thread that constructs the fragment; the search call and every forwarded
     * callback are posted through it, so they run in posting order on that thread.
     */
    private Handler handler = new Handler();

    // 用户在选择了指定的搜索模块后，记录该模块
    private SearchableModule userCheckedSearchModule;
    // 等待开始的搜索关键字，若 preSearchIsComplete 已经为 false 时，不启动新的搜索，将关键字记录下来等搜索结束后再启动搜索
    private String prepareSearchKey;
    // 当次搜索是否完成
    private boolean preSearchIsComplete = true;
    // 是否为首次搜索
    private boolean isFirstSearch = true;
    // 定时检测搜索状态的计时器
    private CountDownTimer searchTimer;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.rce_searchx_fragment_search_manager, container, false);
        // Builds the page stack and the search setup on each view creation; init() copies
        // searchModuleSelectListener into the portal, so setSearchModuleSelectListener must be
        // called before this point to take effect.
        init();
        // onTouch returns true, so touches on the background of this page are consumed and do not
        // fall through to views beneath the fragment.
        contentView.setOnTouchListener(this);
        return contentView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops the shared SearchManager and drops queued handler messages, so nothing is
        // forwarded to pages whose views are gone; the flags are reset so a recreated view starts
        // unlocked with no pending keyword.
        searchManager.shutdownSearch();
        handler.removeCallbacksAndMessages(null);
        prepareSearchKey = "";
        preSearchIsComplete = true;
        if (searchTimer != null) {
            searchTimer.cancel();
            searchTimer = null;
        }
    }

    protected void init() {
        containerViewId = R.id.searchFragmentContainer;
        FragmentManager fragmentManager = getChildFragmentManager();
        rceFragmentManager = new BackStackManager(fragmentManager );
        // Runs after each stack change; when the portal becomes top it shows an empty search bar
        // and resets, and resetSearch then only cancels because the top is already the portal, so
        // the two do not loop.
        rceFragmentManager.addOnBackStackChangedListener(() -> {
            Fragment fragment =rceFragmentManager.top();
            if(fragment instanceof SearchListener){
                searchListener = (SearchListener)fragment;
            }
            if(fragment instanceof  SearchCenterPortalFragment){
                if(getActivity() instanceof SearchSupportActivity){
                    ((SearchSupportActivity)getActivity()).updateActionBar(true,null,null,null);
                }
                resetSearch();
            }

        });
                 // 请参考 SearchManager 和它对 SearchableModule 的处理
        searchManager = SearchManager.getInstance();
        List<SearchableModule> searchableModules = onResolveSearchableModules();
        // SearchManager is a shared instance, so each init() registers this fragment's modules
        // again and makes this fragment its listener.
        searchManager.setupSearch(getActivity(), searchableModules);
        searchManager.setSearchListener(this);

        searchPortalFragment = new SearchCenterPortalFragment();
        searchPortalFragment.init(searchManager.getSearchableModules(), this);
        searchPortalFragment.setSearchModuleSelectListener(searchModuleSelectListener);
        searchPortalFragment.setOnSearchHistoryClickListener(this);
        // A null default means searching all modules, which search() turns into the summary page.
        SearchableModule defaultSearchModule = onResolveDefaultSearchModule();
        userCheckedSearchModule = defaultSearchModule;
        searchPortalFragment.setDefaultSearchModule(defaultSearchModule);
        // The portal is the bottom page; resetSearch pops back to its "portal" tag.
        rceFragmentManager.push(containerViewId, searchPortalFragment,"portal");

    }

    @Override
    public void search(String keyword) {
        // Null or empty keywords are ignored and change no state.
        if (keyword == null || keyword.isEmpty()) {
            return;
        }
        // 当搜索进行时
        Log.e(TAG,"search,preSearchIsComplete："+preSearchIsComplete);
        // While a search runs only the newest keyword is kept: "a", then "ab", then "abc" during
        // one search leaves prepareSearchKey as "abc", which onAllModulesSearchComplete replays
        // once.
        if (!preSearchIsComplete) {
            prepareSearchKey =keyword;
            return;
        }
        prepareSearchKey = "";
        // 本次搜索未完成前，不做重复搜索
        preSearchIsComplete = false;
        if (isFirstSearch) {
            isFirstSearch = false;
        }


        // 根据当前顶部的 Fragment 切换搜索结果界面
        Fragment topFragment = rceFragmentManager.top();

        // Searching from the portal resets currentSearchableModule to the user's choice, dropping
        // any module kept from an earlier show-more click.
        if (topFragment == searchPortalFragment) {
            currentSearchableModule = userCheckedSearchModule;
            // 用户已选择搜索模块时，在该模块内搜索，显示模块的搜索结果
            if (currentSearchableModule != null) {
                // Created once and reused, so its keyword and module are overwritten on every
                // push.
                if(moduleSearchResultFragment == null){
                    moduleSearchResultFragment = new ModuleSearchResultFragment();
                }
                moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
                rceFragmentManager.push(containerViewId, moduleSearchResultFragment, "moduleSearchResultFragment");
                moduleSearchResultFragment.setKeyword(keyword);
                moduleSearchResultFragment.setSearchableModule(currentSearchableModule);

            }
            // 标记为搜索所有模块，显示所有模块的搜索结果汇总
            else {

                // Created on first use and registered for show-more clicks; onShowMoreItemClick
                // later reads its keyword.
                if(searchResultSummaryFragment == null ){
                    searchResultSummaryFragment = onResolveSummaryFragment();
                    searchResultSummaryFragment.setOnShowMoreItemClickListener(this);
                }
                searchResultSummaryFragment.setBackStackManager(rceFragmentManager);
                searchResultSummaryFragment.setKeyword(keyword);
                rceFragmentManager.push(containerViewId, searchResultSummaryFragment, "summarySearchResultFragment");
            }
        } else if (topFragment instanceof SearchHistoryFragment) {
            // From the history page the module result page is put in via insertAt; a new page gets
            // currentSearchableModule only when first created, so a reused page keeps the module
            // it already had.
            if(moduleSearchResultFragment == null){
                moduleSearchResultFragment = new ModuleSearchResultFragment();
                if (currentSearchableModule != null) {
                    moduleSearchResultFragment.setSearchableModule(currentSearchableModule);
                }
            }
            moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
            rceFragmentManager.insertAt("moduleSearchResultFragment", containerViewId, "moduleSearchResultFragment", moduleSearchResultFragment, true);

            moduleSearchResultFragment.setKeyword(keyword);
        } else if (topFragment instanceof SearchResultSupportFragment) {
            // A result page already on top only gets the new keyword and no page is pushed; with
            // any other top page the stack stays as is while the search still runs.
            SearchResultSupportFragment fragment = (SearchResultSupportFragment) topFragment;
            fragment.setKeyword(keyword);
        }
        // Queued rather than run here, so the search starts after this call returns; the start
        // notification from onSearchStart is queued after it and reaches the listener later.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (currentSearchableModule != null) {
                    searchManager.searchByModule(currentSearchableModule, keyword);
                } else {
                    searchManager.search(keyword);
                }
            }
        });
        onSearchStart(keyword);
    }

    private void startSearchTimer() {
        if(searchTimer==null){
            searchTimer = new CountDownTimer(Long.MAX_VALUE, 300) {
                @Override
                public void onTick(long millisUntilFinished) {
                    //  判断是否为空，若不为空，则更新搜索任务
                    if (!preSearchIsComplete && !TextUtils.isEmpty(prepareSearchKey)&&!isFirstSearch) {
                        preSearchIsComplete = true;
                        resetSearch();
                        search(prepareSearchKey);
                    }
                }

                @Override
                public void onFinish() {

                }
            }.start();
        }

    }

    @Override
    public void resetSearch() {
        // Marks the search finished so the next search() starts at once instead of being held.
        searchManager.cancelSearch();
        preSearchIsComplete = true;
        Fragment topFragment = rceFragmentManager.top();
        // Pages above the portal are told to clear their results, then the stack is popped back to
        // the "portal" tag; with the portal on top only the cancel happens.
        if (topFragment != null && topFragment != searchPortalFragment) {
            if(topFragment instanceof SearchListener){
                ((SearchListener) topFragment).onResetSearch();
            }
            rceFragmentManager.pop("portal",false);

        }
    }

    @Override
    public void onResetSearch() {

    }

    @Override
    public void onModuleSearchComplete(final SearchableModule module, final String keyword, final List<?> resultList) {
        // Each SearchManager callback is re-posted instead of forwarded at once, so pages get it
        // on the handler's thread, and it goes to whichever page is searchListener when the
        // message runs, not when it was posted.
        handler.post(new Runnable() {
            @Override
            public void run() {

                if(searchListener!=null){
                    searchListener.onModuleSearchComplete(module,keyword,resultList);
                }
            }
        });
    }

    @Override
    public void onSearchComplete(final String keyword) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                // Dropped when the host activity is gone or finishing.
                if (activity != null && !activity.isFinishing()) {
                    if(searchListener!=null){
                        searchListener.onSearchComplete(keyword);
                    }
                }
            }
        });
    }

    @Override
    public void onAllModulesSearchComplete(final String keyword) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                FragmentActivity activity = getActivity();
                if (activity != null && !activity.isFinishing()) {
                    if(searchListener!=null){
                        searchListener.onAllModulesSearchComplete(keyword);
                    }
                }

                Log.e(TAG,"onAllModulesSearchComplete,preSearchIsComplete: "+preSearchIsComplete+",prepareSearchKey:"+prepareSearchKey);
                // Among the callbacks, only this one ends the lock set by search(); a pending
                // keyword is then searched, which clears prepareSearchKey and takes the lock
                // again.
                preSearchIsComplete =true;
                if(!TextUtils.isEmpty(prepareSearchKey)){
                    search(prepareSearchKey);
                }

            }
        });
    }

    @Override
    public void onStartSubSearch(SearchableModule parentModule, final SearchableModule subModule, final String keyword) {
        // Each sub search gets a fresh page tagged from both category names, so parent "A" and sub
        // "B" give "subA:B"; the module search starts before the push and does not go through the
        // lock in search().
        ModuleSearchResultFragment fragment = new ModuleSearchResultFragment();
        fragment.setSearchableModule(subModule);
        searchManager.searchByModule(subModule, keyword);
        String tag = "sub" + parentModule.getCategoryName(getActivity()) + ":" + subModule.getCategoryName(getActivity());
        rceFragmentManager.push(containerViewId, fragment, tag);
    }

    @Override
    public void onSearchStart(final String keyword) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(searchListener!=null){
                    searchListener.onSearchStart(keyword);
                }
            }
        });
    }

    @Override
    public void onModuleSearchResultUpdate(final SearchableModule searchableModule) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(searchListener!=null){
                    searchListener.onModuleSearchResultUpdate(searchableModule);
                }
            }
        });
    }

    @Override
    public void onModuleSearchResultRemoved(final SearchableModule searchableModule, final Object o) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(searchListener!=null){
                    searchListener.onModuleSearchResultRemoved(searchableModule,o);
                }
            }
        });
    }

    @Override
    public boolean onBackPressed() {
        // The top page may consume the back press; otherwise one page is popped, and pop()'s
        // result tells the caller whether anything was handled.
        Fragment topFragment =rceFragmentManager.top();
        boolean isProcessed = false;

        if(topFragment instanceof  OnBackPressedListener){
            OnBackPressedListener listener = (OnBackPressedListener)topFragment;
            isProcessed  = listener.onBackPressed();
        }
        if(!isProcessed){
            isProcessed = rceFragmentManager.pop();
        }

        return isProcessed;
    }

    @Override
    public boolean onBackClick() {
        // Same order as onBackPressed, for the toolbar back button; a null top page goes straight
        // to pop().
        Fragment topFragment =rceFragmentManager.top();
        boolean isProcessed = false;
        if(topFragment!=null&&topFragment instanceof  OnBackPressedListener){
            OnBackPressedListener listener =(OnBackPressedListener)topFragment;
            isProcessed  = listener.onBackClick();
        }
        if(!isProcessed){
            isProcessed = rceFragmentManager.pop();
        }
        return isProcessed;
    }

    /**
     * 根据当前顶部的 Fragment 更新 Activity 上用来搜索的搜索框
     */
    private void updateActionBar() {

        Fragment toppestFragment = rceFragmentManager.top();
        boolean isShowSearchBar = false;
        String title = null;
        String keyword = null;
        if (toppestFragment instanceof ModuleSearchResultFragment) {
            ModuleSearchResultFragment fragment = (ModuleSearchResultFragment) toppestFragment;
            SearchableModule module = fragment.getSearchableModule();
            if (module instanceof SubSearchableModule) {
                SubSearchableModule subSearchableModule = (SubSearchableModule) module;
                title = subSearchableModule.getTitle();
            } else {
                keyword = ((SearchResultSupportFragment) toppestFragment).getKeyword();
                isShowSearchBar = true;
            }
        } else if (toppestFragment instanceof SearchResultSummaryFragment) {
            keyword = ((SearchResultSupportFragment) toppestFragment).getKeyword();
            isShowSearchBar = true;
        } else if (toppestFragment instanceof SearchHistoryFragment
                || toppestFragment instanceof SearchPortalFragment
                || toppestFragment == null) {
            isShowSearchBar = true;
        } else {
            if (toppestFragment instanceof ActionBarTitleProvider) {
                ActionBarTitleProvider actionBarTitleProvider = (ActionBarTitleProvider) toppestFragment;
                title = actionBarTitleProvider.getTitle();
            }
        }
        String hint = null;
        if(currentSearchableModule!=null){
            hint = currentSearchableModule.getHint(getActivity());
        }
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchSupportActivity) {
            ((SearchSupportActivity) activity).updateActionBar(isShowSearchBar, keyword, hint, title);
        }
    }

    /**
     * 记录用户选择的搜索模块，并更新搜索框的 hint
     */
    void setDefaultSearchModule(SearchableModule searchableModule) {
        // Only affects the next search started from the portal; the bar shows the module's hint,
        // or an empty hint for null.
        this.userCheckedSearchModule = searchableModule;
        String hint = searchableModule != null ? searchableModule.getHint(getActivity()) : "";
        FragmentActivity activity = getActivity();
        if (activity instanceof SearchSupportActivity) {
            ((SearchSupportActivity) activity).updateActionBar(true, null, hint, null);
        }
    }

    @Override
    public void onClickSearchHistory(String keyComputeValue) {
        search(keyComputeValue);
    }

    @Override
    public void onShowMoreItemClick(SearchableModule searchableModule) {
        // Reached from the summary page, so searchResultSummaryFragment is already set; the
        // clicked module becomes currentSearchableModule and is searched at once with the
        // summary's keyword, outside the lock in search().
        if (moduleSearchResultFragment == null) {
            moduleSearchResultFragment = new ModuleSearchResultFragment();
        }
        currentSearchableModule = searchableModule;
        moduleSearchResultFragment.setSearchableModule(currentSearchableModule);
        String keyword = searchResultSummaryFragment.getKeyword();
        moduleSearchResultFragment.setKeyword(keyword);
        moduleSearchResultFragment.setBackStackManager(rceFragmentManager);
        rceFragmentManager.push(containerViewId, moduleSearchResultFragment, "moduleSearchResultFragment");
        onSearchStart(keyword);
        searchManager.searchByModule(currentSearchableModule, keyword);
    }

    public void setSearchModuleSelectListener(OnSearchModuleSelectListener searchModuleSelectListener) {
        this.searchModuleSelectListener = searchModuleSelectListener;
    }

   /**
    * The page that sums up the results of all modules.
    */
   protected SearchResultSummaryFragment onResolveSummaryFragment() {
        // Subclasses may supply their own summary page; it is created once, at the first
        // all-module search.
        return SearchResultSummaryFragment.newInstance(0);
    }

   protected SearchableModule onResolveDefaultSearchModule(){
        // Null means no module is preselected, so portal searches cover all modules.
        return null;
    }
    @Override
    public String searchHint() {
        // Null makes the activity's search bar show an empty hint.
        return null;
    }
    /**
     * Called once per init(); the list goes to SearchManager.setupSearch and the portal reads the
     * modules back from SearchManager.
     */
    protected abstract List<SearchableModule> onResolveSearchableModules();
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
