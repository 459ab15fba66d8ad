/*
 * Expands picked organizations into staff entries for the contact picker and exposes the outcome
 * and a loading flag as LiveData. getOrgAllStaffIds sends department ids, already picked staff ids
 * and the limit to the contacts model. It filters the returned ids against the helper found by
 * pickKey and publishes the kept entries through contactsPickBeans for the fragment to observe.
 */
package com.valnovik.module.contacts.ui;

import android.app.Application;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.bean.ContactsPickBean;
import com.valnovik.http.business.bean.contacts.ContactsIdBean;
import com.valnovik.http.business.bean.contacts.ContactsNodeBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.module.contacts.pick.ContactsPickHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsPickViewModel extends BaseViewModel {

    /**
     * Writable holder; the fragment only sees the read-only contactsPickBeans view of it.
     */
    private final MutableLiveData<List<ContactsPickBean>> _contactsPickBeans = new MutableLiveData<>();
    public final LiveData<List<ContactsPickBean>> contactsPickBeans = _contactsPickBeans;

    private final MpContactsModel mpContactsModel;
    /**
     * Must be set before getOrgAllStaffIds, whose map step looks up the helper by this key.
     */
    private String pickKey;

    public ContactsPickViewModel(@NonNull Application application) {
        super(application);
        mpContactsModel = new MpContactsModel();
    }

    public void setPickKey(String pickKey) {
        this.pickKey = pickKey;
    }

    public void getOrgAllStaffIds(List<String> staffDepartmentIds, List<String> staffIds, long limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("department_ids", staffDepartmentIds);
        params.put("staff_ids", staffIds);
        params.put("limit", limit);
        // Ids the helper marks disabled or already checked are dropped, and each kept id becomes a
        // ContactsNodeBean carrying only its id, with no name or portrait. For example, returned
        // ids a, b, c with b disabled give [a, c].
        addDisposable(mpContactsModel.getOrgAllStaffIds(params)
                .map(response -> {
                    ContactsPickHelper contactsPickHelper = ContactsPickHelper.getInstance(pickKey);
                    List<ContactsPickBean> productBeans = new ArrayList<>();
                    for (ContactsIdBean contactsIdsBean : response.data) {
                        if (!contactsPickHelper.isDisabled(contactsIdsBean.id) && !contactsPickHelper.isChecked(contactsIdsBean.id)) {
                            ContactsPickBean contactsPickBean = new ContactsNodeBean();
                            contactsPickBean.setId(contactsIdsBean.id);
                            productBeans.add(contactsPickBean);
                        }
                    }
                    return productBeans;
                })
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(productBeans -> _contactsPickBeans.setValue(productBeans), error -> {
                    XLog.e("ContactsPickViewModel getOrgAllStaffIds",error);
                    error.printStackTrace();
                })
        );

    }

    public void onGroupCompanyClick(View view) {

    }
}
