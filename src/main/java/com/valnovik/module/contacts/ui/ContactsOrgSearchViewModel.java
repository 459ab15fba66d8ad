/*
 * Runs paged organization searches of 20 results per page. A private accumulated list counts the
 * loaded results to work out the next page number: a first-page search replaces it and a load-more
 * appends to it. Results go out through two LiveData, one holding a full replacement and one
 * holding only the new page. _refreshMode receives a success or failure code, and on success also
 * a load-more enable or disable code.
 */
package com.valnovik.module.contacts.ui;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.http.business.model.MpContactsModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsOrgSearchViewModel extends BaseViewModel {
    private static final int PAGE_SIZE = 20;

    private final MpContactsModel mpContactsModel = new MpContactsModel();

    /**
     * This holds every result loaded so far for the current query; only its size is used, for page
     * numbering.
     */
    protected final List<ContactsSearchBean> _searchOrganizationList = new ArrayList<>();
    protected final MutableLiveData<List<ContactsSearchBean>> _searchOrganizationResults = new MutableLiveData<>();
    public final LiveData<List<ContactsSearchBean>> searchOrganizationResults = _searchOrganizationResults;
    protected final MutableLiveData<List<ContactsSearchBean>> _searchOrganizationLoadMoreResults = new MutableLiveData<>();
    public final LiveData<List<ContactsSearchBean>> searchOrganizationLoadMoreResults = _searchOrganizationLoadMoreResults;

    public ContactsOrgSearchViewModel(Application application) {
        super(application);
    }

    public void searchOrganization(boolean loadMore, String searchKey) {
        int pageNum;
        if (loadMore) {
            // Integer division gives the next page. For example, 40 loaded results give 40 / 20 +
            // 1 = 3.
            pageNum = _searchOrganizationList.size() / PAGE_SIZE + 1;
        } else {
            pageNum = 1;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", pageNum);
        params.put("size", PAGE_SIZE);
        // The key is sent as a one-element keyword list, and the body also sets with_orgs to true.
        List<String> keywords = new ArrayList<>();
        keywords.add(searchKey);
        Map<String, Object> body = new HashMap<>();
        body.put("keywords", keywords);
        body.put("with_orgs", true);
        addDisposable("searchOrganization1", mpContactsModel.searchOrganization(params, body).observeOn(AndroidSchedulers.mainThread()).subscribe(searchOrganizationList -> {
            if (loadMore) {
                _searchOrganizationList.addAll(searchOrganizationList);
                _searchOrganizationLoadMoreResults.setValue(searchOrganizationList);
                _refreshMode.setValue(MODE_LOAD_MORE_SUCCESS);
            } else {
                _searchOrganizationList.clear();
                _searchOrganizationList.addAll(searchOrganizationList);
                _searchOrganizationResults.setValue(searchOrganizationList);
                _refreshMode.setValue(MODE_REFRESH_SUCCESS);
            }
            // A page shorter than 20 means no more pages. Because setValue runs on the main
            // thread, the observer receives the success code and then this code, in turn.
            if (searchOrganizationList.size() < PAGE_SIZE) {
                _refreshMode.setValue(MODE_LOAD_MORE_DISABLE);
            } else {
                _refreshMode.setValue(MODE_LOAD_MORE_ENABLE);
            }
        }, (e) -> {
            // On failure only the fail code is set; the accumulated list and the load-more state
            // stay as they were.
            _refreshMode.setValue(loadMore ? MODE_LOAD_MORE_FAIL : MODE_REFRESH_FAIL);
            XLog.e("searchOrganization1", e);
        }));
    }

}
