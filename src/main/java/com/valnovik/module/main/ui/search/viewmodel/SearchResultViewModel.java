/*
 * Builds the list of search categories for a given search entry point and relays two UI events, a
 * chosen category and the current keyword, through LiveData that views observe.
 * getSearchCategoryList fetches each category bean from the SearchCenterModel singleton in a fixed
 * order per entry code. switchToCategory and setSearchKeyword post their values, so they may be
 * called from any thread, and observers receive them later on the main thread.
 */
package com.valnovik.module.main.ui.search.viewmodel;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.constants.Category;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果的ViewModel
 *
 */
public class SearchResultViewModel extends BaseViewModel {

  /**
   * Each event keeps a private mutable holder paired with a public read-only LiveData view, so
   * only this class's methods can write it and observers can only read.
   */
  private final MutableLiveData<SearchCategoryBean> _switchToCategory = new MutableLiveData<>();
  public final LiveData<SearchCategoryBean> switchToCategory = _switchToCategory;

  private final MutableLiveData<String> _searchKeyword = new MutableLiveData<>();
  public final LiveData<String> searchKeyword = _searchKeyword;

  public SearchResultViewModel(Application application) {
    super(application);
  }

  /**
   * searchFrom selects a fixed set of categories, and the returned list keeps the order of the add
   * calls. Codes 0, 1, 2, 3 and 5 are handled. Any other value, such as 4, matches no case and
   * returns an empty list rather than null. A new list is built on every call. For example,
   * searchFrom 1 yields ALL, STAFF, ORGANIZATION, GROUP, POSITION.
   */
  public List<SearchCategoryBean> getSearchCategoryList(int searchFrom) {

    SearchCenterModel searchCenterModel = SearchCenterModel.getInstance();

    List<SearchCategoryBean> searchCategoryBeans = new ArrayList<>();

    switch (searchFrom) {
      case 0: {
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.ALL));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.STAFF));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.ORGANIZATION));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.GROUP));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.CONVERSATION));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.FUNCTION));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.FAVORITE));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.POSITION));
        break;
      }

      case 1: {
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.ALL));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.STAFF));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.ORGANIZATION));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.GROUP));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.POSITION));
        break;
      }

      // Codes 2 and 3 share the same four categories because case 2 falls through to case 3.
      case 2:
      case 3: {
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.ALL));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.STAFF));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.ORGANIZATION));
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.POSITION));
        break;
      }
      // Code 5 yields a single FUNCTION entry, without the ALL entry the other codes start with.
      case 5:{
        searchCategoryBeans.add(searchCenterModel.getSearchCategory(Category.FUNCTION));
        break;
      }
    }

    return searchCategoryBeans;
  }
  public void switchToCategory(SearchCategoryBean searchCategoryBean) {
    // postValue hands the value to the main thread; if several posts happen before it runs,
    // observers see only the last one.
    _switchToCategory.postValue(searchCategoryBean);
  }

  public void setSearchKeyword(String keyword) {
    _searchKeyword.postValue(keyword);
  }
  
}
