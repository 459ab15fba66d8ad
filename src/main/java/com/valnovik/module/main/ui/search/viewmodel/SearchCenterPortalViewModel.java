/*
 * Feeds the search portal screen two observable lists: recent search keywords from the cache
 * layer, and the search categories to offer for a given search type. loadSearchHistory and
 * clearSearchHistory work on the same history LiveData. Loading replaces it with the returned
 * list, and a successful clear replaces it with null, so observers must treat null as "no
 * history". getSearchCategoryList builds its list synchronously from the shared SearchCenterModel
 * and posts it. The order in which categories are added is the order observers receive.
 */
package com.valnovik.module.main.ui.search.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.constants.Category;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索历史记录及搜索分类 ViewModel
 */
public class SearchCenterPortalViewModel extends BaseViewModel {

    private final MutableLiveData<List<String>> _searchHistoryList = new MutableLiveData<>();
    public final LiveData<List<String>> searchHistoryList = _searchHistoryList;

    private final MutableLiveData<List<SearchCategoryBean>> _searchCategoryList = new MutableLiveData<>();
    public final LiveData<List<SearchCategoryBean>> searchCategoryList = _searchCategoryList;

    public SearchCenterPortalViewModel(@NonNull Application application) {
        super(application);
    }

    public void loadSearchHistory() {
        // Passes 20 as the size argument to the history query. The callback's onSuccessOnUiThread
        // hook is what allows setValue here, since LiveData.setValue must run on the main thread.
        CacheTask.getInstance().getSearchHistory(20, new SimpleResultCallback<List<String>>() {
            @Override
            public void onSuccessOnUiThread(List<String> data) {
                _searchHistoryList.setValue(data);
            }
        });
    }

    /**
     * 清空搜索记录
     */
    public void clearSearchHistory() {
        CacheTask.getInstance().clearSearchHistoryFromDb(new Callback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                // postValue can be called from any thread, unlike the setValue used in
                // loadSearchHistory. Observers receive null rather than an empty list.
                _searchHistoryList.postValue(null);
            }

            // A failed clear is ignored, so the previously published history stays visible.
            @Override
            public void onFail(RceErrorCode errorCode) {
            }
        });
    }

    /**
     * Type 0 yields nine categories, ending with POSITION. Type 1 yields only STAFF, ORGANIZATION,
     * GROUP and POSITION. Any other value posts an empty list rather than null, for example
     * searchType 2 gives a list of size 0.
     */
    public void getSearchCategoryList(int searchType) {
        SearchCenterModel searchCenterModel = SearchCenterModel.getInstance();
        List<SearchCategoryBean> searchCategoryList = new ArrayList<>();
        switch (searchType) {
            case 0:
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.STAFF));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.ORGANIZATION));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.GROUP));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.CONVERSATION));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.FUNCTION));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.WORK));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.FILE));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.FAVORITE));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.POSITION));
                break;
            case 1:
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.STAFF));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.ORGANIZATION));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.GROUP));
                searchCategoryList.add(searchCenterModel.getSearchCategory(Category.POSITION));
                break;
            default:
                break;
        }
        _searchCategoryList.postValue(searchCategoryList);
    }
}
