/*
 * Resolves organization info for three contact entry clicks and publishes it through LiveData that
 * ContactsFunctionFragment observes. Each click first reads a JSON record cached in
 * LocalStoreUtils; only when it is empty does the view model fetch from MpContactsModel, write the
 * result back to the cache and then publish it. Requests raise the shared loading flag while
 * running, and failures are logged and shown as a toast. Every click also logs a statistics event,
 * whether or not the cache was hit.
 */
package com.valnovik.module.contacts.ui;

import android.app.Application;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.fastjson.JSON;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.statistics.EasyStatisticsManager;
import com.valnovik.http.business.bean.contacts.ContactsMemberBean;
import com.valnovik.http.business.bean.contacts.ContactsNodeBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.module.contacts.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class ContactsFunctionViewModel extends BaseViewModel {
    /**
     * Private mutable sources behind public read-only views, so only this view model can publish
     * values.
     */
    private final MutableLiveData<ContactsNodeBean> _groupCompanyInfo = new MutableLiveData<>();
    public final LiveData<ContactsNodeBean> groupCompanyInfo = _groupCompanyInfo;
    private final MutableLiveData<ContactsMemberBean> _myCompanyInfo = new MutableLiveData<>();
    public final LiveData<ContactsMemberBean> myCompanyInfo = _myCompanyInfo;
    private final MutableLiveData<ContactsMemberBean> _myDepartmentInfo = new MutableLiveData<>();
    public final LiveData<ContactsMemberBean> myDepartmentInfo = _myDepartmentInfo;
    private final MpContactsModel mpContactsModel = new MpContactsModel();


    public ContactsFunctionViewModel(Application application) {
        super(application);
    }

    public void onGroupCompanyClick(@SuppressWarnings("unused") View view) {
        String groupCompanyStr = LocalStoreUtils.getGroupCompany();
        if (!TextUtils.isEmpty(groupCompanyStr)) {
            // The cached string is the one goGroupCompany writes, so after one fetch later clicks
            // skip the network.
            ContactsNodeBean contactsNodeBean = JSON.parseObject(groupCompanyStr, ContactsNodeBean.class);
            _groupCompanyInfo.setValue(contactsNodeBean);
        } else {
            goGroupCompany();
        }
        EasyStatisticsManager.onEvent("action##contacts_group");
    }

    public void onMyCompanyClick(@SuppressWarnings("unused") View view) {
        String memberStr = LocalStoreUtils.getCurrentContactsMember();
        if (!TextUtils.isEmpty(memberStr)) {
            // My company and my department read the same cached member record, so a fetch from
            // either click also fills the cache for the other.
            ContactsMemberBean contactsMemberBean = JSON.parseObject(memberStr, ContactsMemberBean.class);
            _myCompanyInfo.setValue(contactsMemberBean);
        } else {
            // The flag only chooses which LiveData the fetched member goes to; the request is the
            // same.
            goMyCompanyOrDepartment(LocalStoreUtils.getCurrentAccount(), true);
        }

        EasyStatisticsManager.onEvent("action##contacts_my_company");
    }

    public void onMyDepartmentClick(@SuppressWarnings("unused") View view) {
        String memberStr = LocalStoreUtils.getCurrentContactsMember();
        if (!TextUtils.isEmpty(memberStr)) {
            ContactsMemberBean contactsMemberBean = JSON.parseObject(memberStr, ContactsMemberBean.class);
            _myDepartmentInfo.setValue(contactsMemberBean);
        } else {
            goMyCompanyOrDepartment(LocalStoreUtils.getCurrentAccount(), false);
        }
        EasyStatisticsManager.onEvent("action##contacts_my_department");
    }

    private void goGroupCompany() {
        // The subscription is handed to addDisposable; the loading flag uses postValue because
        // subscribe and finish may run off the main thread.
        addDisposable(mpContactsModel.getContactsRoot()
                .map(contactsNodeBeans -> {
                    if (contactsNodeBeans.isEmpty()) {
                        return null;
                    }
                    // Only the first root node is used as the group company.
                    return contactsNodeBeans.get(0);
                })
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsNodeBean -> {
                    // Cache first, then publish, so the cache is filled even if nothing is
                    // observing yet.
                    LocalStoreUtils.setGroupCompany(JSON.toJSONString(contactsNodeBean));
                    _groupCompanyInfo.setValue(contactsNodeBean);
                }, throwable -> {
                    XLog.e("ContactsFunctionViewModel getContactsRoot", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                })
        );

    }

    private void goMyCompanyOrDepartment(String accountId, boolean isMyCompany) {
        addDisposable(mpContactsModel.getContactsMemberInfo(accountId, true)
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsMemberBean -> {
                    // The whole member record is cached, not just the company or department id, so
                    // both entries can reuse it.
                    LocalStoreUtils.setCurrentContactsMember(JSON.toJSONString(contactsMemberBean));
                    if (isMyCompany) {
                        _myCompanyInfo.setValue(contactsMemberBean);
                    } else {
                        _myDepartmentInfo.setValue(contactsMemberBean);
                    }
                }, throwable -> {
                    XLog.e("ContactsFunctionViewModel getContactsRoot", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                })
        );

    }
}
