/*
 * Converts model search results into list items tagged with a row layout and publishes them
 * through searchResultList. Both searches hand their subscription to addDisposable, run the model
 * call off the main thread and deliver on the main thread with setValue. Errors are only printed,
 * so the list keeps its previous value. Because both methods write the same LiveData, whichever
 * request finishes last decides what observers see.
 */
package com.valnovik.module.main.ui.search.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import cn.rongcloud.rce.lib.model.SearchStaffInfo;

import com.valnovik.base.base.BaseViewModel;
import com.valnovik.module.main.R;
import com.valnovik.module.main.ui.search.bean.SearchResultMessageBean;
import com.valnovik.module.main.ui.search.bean.SearchResultMultiBean;
import com.valnovik.module.main.ui.search.model.SearchCenterModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索Sub界面 ViewModel
 */
public class SearchResultSubViewModel extends BaseViewModel {

    protected final List<SearchResultMultiBean> _searchResultMultiBeans = new ArrayList<>();

    protected final MutableLiveData<List<SearchResultMultiBean>> _searchResultList = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchResultList = _searchResultList;

    protected final MutableLiveData<List<SearchResultMultiBean>> _searchLoadMoreList = new MutableLiveData<>();
    public final LiveData<List<SearchResultMultiBean>> searchLoadMoreList = _searchLoadMoreList;

    public SearchResultSubViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 搜索员工信息
     * @param name 名字
     */
    public void searchPositionStaffInfo1(String name) {
        // subscribeOn is placed before map, so both the model call and the conversion run on the
        // IO scheduler. A null staff list becomes an empty list instead of an error.
        addDisposable(SearchCenterModel.getInstance().getPositionStaffInfo(name)
                .subscribeOn(Schedulers.io())
                .map(staffInfos -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();
                    if (staffInfos != null) {
                        for (SearchStaffInfo staffInfo : staffInfos) {
                            list.add(new SearchResultMultiBean(staffInfo, R.layout.search_result_staff_item));
                        }
                    }
                    return list;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchResultList::setValue, Throwable::printStackTrace));
    }

    /**
     * 搜索消息（聊天记录）
     */
    public void searchMessage(String name, String targetId, Conversation.ConversationType conversationType) {
        // Each message becomes an item using the message row layout. subscribeOn still moves the
        // upstream subscription to the IO scheduler even though it comes after map.
        addDisposable(SearchCenterModel.getInstance().searchMessage(name, targetId, conversationType)
                .map(messages -> {
                    List<SearchResultMultiBean> list = new ArrayList<>();
                    for (SearchResultMessageBean message : messages) {
                        list.add(new SearchResultMultiBean(message, R.layout.search_result_message_item));
                    }
                    return list;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_searchResultList::setValue, Throwable::printStackTrace));
    }
}
