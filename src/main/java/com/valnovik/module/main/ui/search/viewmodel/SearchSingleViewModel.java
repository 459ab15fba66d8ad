/*
 * Runs one kind of search and publishes its results and the saved search history through LiveData.
 * intiData reads the launch Bundle and picks the mode: group-member search (groupId), chat-message
 * search (targetId and conversation type) or category search (category bean, which also supplies
 * the hint). intiData must run before searchGroupMember or searchMessage, since they read the
 * fields it sets. Both searches wrap each hit in a SearchResultMultiBean whose item type is a row
 * layout id, and publish the list to searchResultList.
 */
package com.valnovik.module.main.ui.search.viewmodel;

import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.Callback;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.SearchBaseFragment;
import com.valnovik.module.main.ui.search.bean.SearchCategoryBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMessageBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.constants.Category;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 单个分类搜索结果的ViewModel
 *
 */
public class SearchSingleViewModel extends SearchResultTabViewModel {

  /**
   * Stays 0 when the Bundle lacks "from", which falls through to the category branch of intiData.
   */
  public int from;
  public SearchCategoryBean searchCategoryBean;
  public Category category;
  public String searchHint;

  private String groupId;
  private String targetId;
  private Conversation.ConversationType conversationType;

  /**
   * Only this class writes the mutable holder; observers see it through the read-only
   * searchResultList below.
   */
  private final MutableLiveData<List<SearchResultMultiBean>> _searchResultList = new MutableLiveData<>();
  public final LiveData<List<SearchResultMultiBean>> searchResultList = _searchResultList;
  
  private final MutableLiveData<List<String>> _searchHistoryList = new MutableLiveData<>();
  public final LiveData<List<String>> searchHistoryList = _searchHistoryList;

  public SearchSingleViewModel(Application application) {
    super(application);
  }


  /**
   * 加载搜索历史
   */
  public void loadSearchHistory() {

    CacheTask.getInstance()
        .getSearchHistory(20, new SimpleResultCallback<List<String>>() {
          @Override
          public void onSuccessOnUiThread(List<String> result) {
            _searchHistoryList.setValue(result);
          }
        });
  }
  /**
   *  清空搜索历史
   */
  public void clearSearchHistory() {

    CacheTask.getInstance().clearSearchHistoryFromDb(new Callback<Boolean>() {
      @Override
      public void onSuccess(Boolean unused) {
        // Observers get null rather than an empty list after clearing, so they must handle null.
        _searchHistoryList.postValue(null);
      }

      @Override
      public void onFail(RceErrorCode rceErrorCode) {

      }
    });
  }
  public void intiData(Bundle bundle) {

    // With no Bundle every field keeps its default, so searchGroupMember returns early and
    // searchMessage runs with null target and type.
    if (bundle == null) {
      return;
    }

    from = bundle.getInt("from", 0);
    // Default hint, replaced only in the category branch when a category bean is present.
    searchHint = getApplication().getString(R.string.base_search);
    // 4: 群成员搜索，6: 聊天记录搜索
    if (from == SearchBaseFragment.FROM_GROUP_MEMBER_LIST) {
      groupId = bundle.getString("groupId");
    } else if (from == SearchBaseFragment.FROM_CHAT_DETAIL) {
      targetId = bundle.getString("targetId");
      int value = bundle.getInt("conversationType", 1);
      // The int is taken as an enum ordinal, so it must lie within values(). A missing key gives
      // 1, which maps to values()[1].
      conversationType = Conversation.ConversationType.values()[value];
    } else {
      searchCategoryBean = bundle.getParcelable("category");
      if (searchCategoryBean != null) {
        searchHint = searchCategoryBean.categoryHint;
        category = searchCategoryBean.category;
      }
    }
  }


  public void searchGroupMember(String keyword) {

    // Without a group id nothing is posted and the previous results stay visible.
    if (TextUtils.isEmpty(groupId)) {
      return;
    }

    UserTask.getInstance().searchStaffFromGroup(keyword, groupId,
        new SimpleResultCallback<List<SearchStaffInfo>>() {

          @Override
          public void onSuccessOnUiThread(List<SearchStaffInfo> result) {
            List<SearchResultMultiBean> searchResultList = new ArrayList<>();
            // A null result still posts an empty list, which clears earlier results.
            if (result != null) {
              for (SearchStaffInfo searchStaffInfo : result) {

                SearchResultMultiBean searchResultMultiBean = new SearchResultMultiBean();
                searchResultMultiBean.item = searchStaffInfo;
                // The row layout id doubles as the adapter's view type.
                searchResultMultiBean.itemType = R.layout.search_result_staff_item;
                searchResultList.add(searchResultMultiBean);
              }
            }

            _searchResultList.postValue(searchResultList);
          }
        });
  }

  public void searchMessage(String keyword) {

    // subscribeOn runs the search and the mapping on the io scheduler. Results come back on the
    // main thread, where setValue is allowed. Errors are only printed, so the previous results
    // stay.
    addDisposable(SearchCenterModel.getInstance()
        .searchMessage(keyword, targetId, conversationType)
        .map(new Function<List<SearchResultMessageBean>, List<SearchResultMultiBean>>() {
          @Override
          public List<SearchResultMultiBean> apply(List<SearchResultMessageBean> searchResultMessageBeans)
              throws Exception {

            List<SearchResultMultiBean> multiList = new ArrayList<>();

            for (SearchResultMessageBean bean : searchResultMessageBeans) {
              multiList.add(
                  new SearchResultMultiBean(bean, R.layout.search_result_message_item));
            }

            return multiList;
          }
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(multiList -> _searchResultList.setValue(multiList),
            ex -> ex.printStackTrace()));


  }

}
