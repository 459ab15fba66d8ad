/*
 * Holds the search screen's shared state as LiveData: the selected category, the current keyword
 * and the history entry picked by the user. The setters use postValue, so they may be called from
 * any thread, but the new value is applied later on the main thread rather than immediately.
 * saveSearchRecord reads the current keyword back from that same LiveData and persists it through
 * CacheTask.
 */
package com.valnovik.module.main.ui.search.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.CacheTask;

import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;

/**
 * Implements DefaultLifecycleObserver but overrides none of its callbacks, so every lifecycle
 * event hits the interface's empty default methods.
 */
public class SearchCenterViewModel extends BaseViewModel implements DefaultLifecycleObserver {

    private final MutableLiveData<SearchCategoryBean> _selectSearchCategory = new MutableLiveData<>();
    public final LiveData<SearchCategoryBean> selectSearchCategory = _selectSearchCategory;

    private final MutableLiveData<String> _searchKeyword = new MutableLiveData<>();
    public final LiveData<String> searchKeyword = _searchKeyword;

    private final MutableLiveData<String> _selectHistory = new MutableLiveData<>();
    public final LiveData<String> selectHistory = _selectHistory;

    public SearchCenterViewModel(@NonNull Application application) {
        super(application);
    }

    public void setSearchCategory(SearchCategoryBean category) {
        _selectSearchCategory.postValue(category);
    }

    public void setSearchKeyword(String keyword) {
        _searchKeyword.postValue(keyword);
    }

    public void setSelectHistory(String keyword) {
        _selectHistory.postValue(keyword);
    }

    /**
     * 保存搜索记录
     */
    public void saveSearchRecord() {
        // getValue only returns a keyword once a prior postValue has been applied, so calling this
        // right after setSearchKeyword may still see the old keyword. Surrounding whitespace is
        // trimmed before the empty check: "  abc " is saved as "abc", while "   " is skipped.
        if (_searchKeyword.getValue() != null) {
            String keyword = _searchKeyword.getValue().trim();
            if (!TextUtils.isEmpty(keyword)) {
                XLog.i("SearchCenterViewModel saveSearchRecord %s", keyword);
                CacheTask.getInstance().saveToSearchHistoryDb(keyword);
            }
        }
    }

}
