/*
 * Singleton that fans a keyword out to a prioritised list of search modules and gathers their
 * results for one listener. setupSearch stores the modules in the given order, stamps each with a
 * shared timestamp tag and calls their onInit. search then runs every module's search in that
 * order on a background HandlerThread. Modules report back through onModuleSearchComplete, which
 * drops results whose keyword no longer matches currentKeyword. It delivers the rest to the
 * listener, posting through handler when called off the main thread, and counts down a latch sized
 * to the module count, firing the all-complete callback at zero. shutdownSearch deinitialises the
 * modules and detaches the listener.
 */
package cn.rongcloud.searchx;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 搜索管理类
 */

public class SearchManager {
    private static final String TAG = "SearchManager";
    private static SearchManager searchManager;
    private List<SearchableModule> searchableModules;
    private SearchListener searchListener;
    private Handler handler;
    private Handler workHandler;
    private String currentKeyword;
    private CountDownLatch countDownLatch;
    private long tag;
    HandlerThread handlerThread;

    private SearchManager() {

    }

    private void init() {
        handlerThread = new HandlerThread("searchManager");
        handlerThread.start();
        workHandler = new Handler(handlerThread.getLooper());
        // The no-argument Handler binds to the looper of the thread that first calls getInstance;
        // result callbacks posted from worker threads run there.
        handler = new Handler();
        searchableModules = new ArrayList<>();
    }

    /**
     * Synchronized so concurrent first calls create and init only one instance and start only one
     * worker thread.
     */
    public synchronized static SearchManager getInstance() {
        if (searchManager == null) {
            searchManager = new SearchManager();
            searchManager.init();
        }
        return searchManager;
    }

    public void setupSearch(Context context, SearchableModule module) {
        List<SearchableModule> list = new ArrayList<>(1);
        list.add(module);
        setupSearch(context, list);
    }
    /**
     * 设置搜索模块列表，进行搜索初始化并且便于回调的时候按照优先级进行处理
     */
    public void setupSearch(Context c, List<SearchableModule> modules) {
        if (null == c || null == modules || modules.isEmpty()) {
            throw new IllegalArgumentException("all args must not be null");
        }
        // A new tag is taken on each setup and given to every module before its onInit;
        // getAttachTag returns this same value until the next setup.
        tag = System.currentTimeMillis();
        // 初始化搜索
        countDownLatch = new CountDownLatch(modules.size());
        searchableModules.clear();
        // The list keeps the given order, which is the priority order that getTopPriorityModules
        // and search follow.
        searchableModules.addAll(modules);
        // 执行搜索初始化，便于进行数据初始化工作
        for (SearchableModule module : modules) {
            module.setAttachTag(tag);
            module.onInit(this,c);
        }
    }

    public void setSearchListener(SearchListener searchListener) {
        this.searchListener = searchListener;
    }

    public void shutdownSearch() {
        searchListener = null;
        for (SearchableModule module : searchableModules) {
            module.onDeInit();
        }
        searchableModules.clear();
    }

    public List<SearchableModule> getSearchableModules() {
        return searchableModules;
    }

    /**
     * Returns the first size modules in setup order, or fewer if the list is shorter. With five
     * modules, size 3 yields the first three and size 10 all five; zero or a negative size yields
     * an empty list.
     */
    public List<SearchableModule> getTopPriorityModules(int size) {
        List<SearchableModule> list = new ArrayList<>();
        if (null != searchableModules) {
            for (int i = 0; i < size && i < searchableModules.size(); i++) {
                list.add(searchableModules.get(i));
            }
        }
        return list;
    }

    /**
     * Unlike search, this runs the module's search on the calling thread. It resets the latch to
     * one so that single completion triggers the all-complete callback.
     */
    public void searchByModule(SearchableModule searchableModule, String keyword) {
        Log.i(TAG, "searchByModule " + searchableModule.getCategoryName(Utils.getApp()) + " " + keyword);
        currentKeyword = keyword;
        countDownLatch = new CountDownLatch(1);
        searchableModule.search(keyword);
    }

    public void search(String keyword) {
        Log.i(TAG, "search " + keyword);
        currentKeyword = keyword;
        countDownLatch = new CountDownLatch(searchableModules.size());
        // The copy is iterated on the worker thread, so a later setupSearch or shutdownSearch
        // changing the shared list does not disturb the loop; modules are searched one after
        // another in priority order.
        final List<SearchableModule> modules = new ArrayList<>(searchableModules);
        workHandler.post(new Runnable() {
            @Override
            public void run() {
                for (SearchableModule module : modules) {
                    module.search(keyword);
                }
            }
        });
    }

    /**
     * Clearing the keyword makes onModuleSearchComplete ignore any result that arrives afterwards,
     * in addition to asking each module to cancel.
     */
    public void cancelSearch() {
        currentKeyword = null;
        for (SearchableModule module : searchableModules) {
            module.cancelSearch();
        }
    }

    public void onModuleSearchComplete(final SearchableModule module, final String keyword, final List<?> results) {
        Log.i(TAG, "onModuleSearchComplete " + module.getCategoryName(Utils.getApp()) + " " + keyword);
        // Stale results are dropped: after search("ab") then search("abc"), a late completion for
        // "ab" neither reaches the listener nor counts down the latch.
        if (null == currentKeyword || !currentKeyword.equals(keyword)) {
            return;
        }

        if (Looper.getMainLooper() != Looper.myLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The listener is read again when the posted task runs, so a shutdownSearch in
                    // between suppresses delivery.
                    if (searchListener != null) {
                        searchListener.onModuleSearchComplete(module, keyword, results);
                    }
                }
            });
        } else {
            if (searchListener != null) {
                searchListener.onModuleSearchComplete(module, keyword, results);
            }
        }
        // Counting happens on the calling thread. Off the main thread the all-complete callback is
        // posted after the per-module result, so it is delivered last.
        countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            if (Looper.getMainLooper() != Looper.myLooper()) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAllModuleSearchComplete(keyword);
                    }
                });
            } else {
                onAllModuleSearchComplete(keyword);
            }
        }
    }

    public void onAllModuleSearchComplete(final String keyword) {
        Log.i(TAG, "onAllModuleSearchComplete " + keyword);
        if (searchListener != null) {
            searchListener.onAllModulesSearchComplete(keyword);
        }
    }

    /**
     * This and the two following callbacks forward straight to the listener on the calling thread,
     * without the keyword check or thread switch used for search results.
     */
    public void startSubSearch(SearchableModule parentModule, SearchableModule currentModule, String keyword) {
        if (null != searchListener) {
            searchListener.onStartSubSearch(parentModule, currentModule, keyword);
        }
    }

    public void onSearchResultUpdate(SearchableModule module) {
        if(null!=searchListener){
            searchListener.onModuleSearchResultUpdate(module);
        }
    }

    //移除某一项
    public void onSearchResultItemRemoved(SearchableModule module, Object obj){
        if(null!=searchListener){
            searchListener.onModuleSearchResultRemoved(module,obj);
        }
    }

    /**
     * Zero until the first setupSearch.
     */
    public long getAttachTag() {
        return tag;
    }


}
