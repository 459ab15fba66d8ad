/*
 * Runs the contacts home screen's background work: it fetches the current account's member info
 * and caches it as JSON in local storage.
 */
package com.valnovik.module.contacts.ui;

import android.app.Application;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.http.business.model.MpContactsModel;

public class ContactsHomeViewModel extends BaseViewModel {

    private final MpContactsModel mpContactsModel;

    public ContactsHomeViewModel(@NonNull Application application) {
        super(application);
        mpContactsModel = new MpContactsModel();
    }

    /**
     * Reads the account from LocalStoreUtils and requests its member info. On success it stores
     * the bean serialized by fastjson. A failure is only logged, so any earlier stored value stays
     * in place. The subscription is registered through addDisposable from the base class.
     */
    public void refreshCurrentContactsMember() {
        String account = LocalStoreUtils.getCurrentAccount();
        addDisposable(mpContactsModel
                .getContactsMemberInfo(account, true)
                .subscribe(contactsMemberBean -> {
                    LocalStoreUtils.setCurrentContactsMember(JSON.toJSONString(contactsMemberBean));
                }, throwable -> {
                    XLog.e("ContactsHomeViewModel getContactsRoot", throwable);
                }));
    }

}
