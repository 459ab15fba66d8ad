/*
 * Loads the starred contacts and publishes them as LiveData, together with a success or failure
 * flag in the inherited refresh mode that the fragment uses to close its pull-to-refresh. Two
 * router services are looked up by ARouter path in the constructor and initialised; one that fails
 * to resolve stays null, and the matching navigation method then does nothing.
 */
package com.valnovik.module.contacts.ui;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RceCommService;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.http.business.bean.contacts.ContactsNodeBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.module.contacts.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;

public class ContactsStarViewModel extends BaseViewModel {

    /**
     * Only this view model writes the list; observers see it through the read-only contactsNodes
     * below.
     */
    private final MutableLiveData<List<ContactsNodeBean>> _contactsNodes = new MutableLiveData<>();
    public final LiveData<List<ContactsNodeBean>> contactsNodes = _contactsNodes;

    private final MpContactsModel mpContactsModel = new MpContactsModel();
    private final RceMessageService rceMessageService;
    private final RceCommService rceCommService;

    public ContactsStarViewModel(Application application) {
        super(application);

        // navigation() returns null when no provider is registered for the path, which is why each
        // service is null-checked before use here and in the navigation methods.
        rceMessageService = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation();
        if (rceMessageService != null) {
            rceMessageService.init(application);
        }
        rceCommService = (RceCommService) ARouter.getInstance().build("/rceKit/CommService").navigation();
        if (rceCommService != null) {
            rceCommService.init(application);
        }
    }

    /**
     * Each call starts a new request whose subscription is handed to addDisposable. Results arrive
     * on the main thread, as setValue requires; on success the list is published before SUCCESS,
     * and on error FAIL is set, the error logged and a toast shown while the previous list stays
     * unchanged.
     */
    public void getContactsStarMembers() {
        addDisposable(mpContactsModel.getContactsStarMembers()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(contactsNodeBeans -> {
                    _contactsNodes.setValue(contactsNodeBeans);
                    _refreshMode.setValue(BaseViewModel.MODE_REFRESH_SUCCESS);

                }, throwable -> {
                    _refreshMode.setValue(BaseViewModel.MODE_REFRESH_FAIL);
                    XLog.e("ContactsStarViewModel getContactsStarMembers", throwable);
                    ToastUtils.showShort(R.string.base_api_error);
                })
        );
    }

    /**
     * Does nothing when the comm service could not be resolved.
     */
    public void startStaffDetail(String staffId, String dutyId) {
        if (rceCommService != null) {
            rceCommService.startStaffDetail(staffId, dutyId);
        }
    }

    /**
     * Does nothing when the message service could not be resolved.
     */
    public void startPrivateChat(String userId, String userName) {
        if (rceMessageService != null) {
            rceMessageService.startPrivateChat(userId, userName);
        }
    }
}
