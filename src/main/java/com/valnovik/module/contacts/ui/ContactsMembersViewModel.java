/*
 * Backs a screen that browses an organization tree. It exposes the current organization's member
 * nodes, the breadcrumb path to that organization and one node's total member count as read-only
 * LiveData, each backed by a private mutable field. Network calls go through MpContactsModel and
 * deliver results on the main thread; on failure they log the error, show a toast and keep the
 * previous value. getContactsOrgPaths builds the breadcrumb list, addOrgPath extends it, and
 * setOrgPathToPosition and removeOrgPath trim it, so the trimming calls do nothing until a path
 * exists. Chat and staff-detail requests go to router services looked up once in the constructor.
 */
package com.valnovik.module.contacts.ui;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RceCommService;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.http.business.bean.contacts.ContactsNodeBean;
import com.valnovik.http.business.bean.contacts.ContactsOrgBean;
import com.valnovik.http.business.model.MpContactsModel;
import com.valnovik.module.contacts.R;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsMembersViewModel extends BaseViewModel {

    private final MutableLiveData<List<ContactsNodeBean>> _organizationPathNodes = new MutableLiveData<>();
    public final LiveData<List<ContactsNodeBean>> organizationPathNodes = _organizationPathNodes;

    private final MutableLiveData<List<ContactsNodeBean>> _contactsNodes = new MutableLiveData<>();
    public final LiveData<List<ContactsNodeBean>> contactsNodes = _contactsNodes;

    private final MutableLiveData<List<ContactsOrgBean.PathBean>> _contactsOrgPaths = new MutableLiveData<>();
    public final LiveData<List<ContactsOrgBean.PathBean>> contactsOrgPaths = _contactsOrgPaths;

    private final MutableLiveData<ContactsNodeBean> _orgAllMemberCount = new MutableLiveData<>();
    public final LiveData<ContactsNodeBean> orgAllMemberCount = _orgAllMemberCount;

    private final MpContactsModel mpContactsModel = new MpContactsModel();
    private final RceMessageService rceMessageService;
    private final RceCommService rceCommService;

    public ContactsMembersViewModel(Application application) {
        super(application);
        // Each service is looked up by route path and can come back null, so it is initialised
        // only when found, and every later use checks it for null first.
        rceMessageService = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation();
        if (rceMessageService != null) {
            rceMessageService.init(application);
        }
        rceCommService = (RceCommService) ARouter.getInstance().build("/rceKit/CommService").navigation();
        if (rceCommService != null) {
            rceCommService.init(application);
        }
    }

    public void getContactsMembers(String organizationId) {
        Map<String, Object> fields = new HashMap<>();
        fields.put("state", 1);
        // The returned list replaces the member nodes wholesale; the request always sends the
        // fixed filter state=1 along with the organization id.
        addDisposable(mpContactsModel.getContactsMembers(organizationId, fields).observeOn(AndroidSchedulers.mainThread()).
                subscribe(_contactsNodes::setValue, (e) -> {
                    XLog.e("ContactsMembersViewModel getContactsMembers", e);
                    ToastUtils.showShort(R.string.base_api_error);
                }));
    }

    public void getContactsOrgPaths(String organizationId, int pathMode) {
        addDisposable(mpContactsModel.getContactsOrgInfo(organizationId).map(contactsOrgBean -> {
            List<ContactsOrgBean.PathBean> list = new ArrayList<>();
            // With pathMode 2 a name-only entry with no id goes first, and setOrgPathToPosition
            // treats such an entry as the root and finishes the screen when it is chosen.
            if (pathMode == 2) {
                ContactsOrgBean.PathBean pathBean = new ContactsOrgBean.PathBean();
                pathBean.name = "联系人";
                list.add(pathBean);
            }
            if (contactsOrgBean.path != null) {
                list.addAll(contactsOrgBean.path);
            }
            // The current organization is always appended last. For example, pathMode 2 with a
            // server path [A, B] gives [root, A, B, current], four entries.
            ContactsOrgBean.PathBean currentPathBean = new ContactsOrgBean.PathBean();
            currentPathBean.id = contactsOrgBean.id;
            currentPathBean.name = contactsOrgBean.name;
            currentPathBean.type = contactsOrgBean.type;
            list.add(currentPathBean);
            return list;
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(_contactsOrgPaths::setValue, (e) -> {
            XLog.e("ContactsMembersViewModel getContactsOrgInfo", e);
            ToastUtils.showShort(R.string.base_api_error);
        }));
    }

    public void getOrgAllMemberCount(final ContactsNodeBean contactsNodeBean) {
        // The loading flag is posted true on subscribe and false in doFinally, so it is cleared on
        // both success and error.
        addDisposable(mpContactsModel.getOrgAllMemberCount(contactsNodeBean.id).map(contactsAllMemberCountBean -> contactsAllMemberCountBean.total_count)
                .doOnSubscribe(disposable -> mLoadingStatus.postValue(true))
                .doFinally(() -> mLoadingStatus.postValue(false))
                .observeOn(AndroidSchedulers.mainThread()).subscribe(allMemberCount -> {
                    // The caller's bean is changed in place and posted again, so observers receive
                    // the same object with its count filled in.
                    contactsNodeBean.allMemberCount = allMemberCount;
                    _orgAllMemberCount.postValue(contactsNodeBean);
                }, (e) -> {
                    XLog.e("ContactsMembersViewModel getOrganizationMembers", e);
                    ToastUtils.showShort(R.string.base_api_error);
                }));
    }

    /**
     * Position is a breadcrumb index. With four entries and position 1, subList(0, 2) keeps
     * entries 0 and 1. Positions at or past the size are ignored.
     */
    public void setOrgPathToPosition(int position) {
        List<ContactsOrgBean.PathBean> value = _contactsOrgPaths.getValue();
        if (value != null && value.size() > position) {
            if (!TextUtils.isEmpty(value.get(position).id)) {
                _contactsOrgPaths.setValue(value.subList(0, position + 1));
            } else {
                // An entry without id is the contacts root, so leave the screen
                mFinishStatus.setValue(true);
            }
        }
    }

    /**
     * With four entries this trims to position 2, leaving three. It returns false with one entry
     * or none, so the caller can handle back itself. If the new last entry has no id, the screen
     * finishes instead of trimming.
     */
    public boolean removeOrgPath() {
        List<ContactsOrgBean.PathBean> value = _contactsOrgPaths.getValue();
        if (value != null && value.size() > 1) {
            setOrgPathToPosition(value.size() - 2);
            return true;
        }
        return false;
    }

    public void addOrgPath(String id, String name, String type) {
        ContactsOrgBean.PathBean pathBean = new ContactsOrgBean.PathBean();
        pathBean.id = id;
        pathBean.name = name;
        pathBean.type = type;
        // The current path is copied into a fresh list before appending, so a new list object is
        // set each time.
        List<ContactsOrgBean.PathBean> list = new ArrayList<>();
        if (_contactsOrgPaths.getValue() != null) {
            list.addAll(_contactsOrgPaths.getValue());
        }
        list.add(pathBean);
        _contactsOrgPaths.setValue(list);
    }

    public void startPrivateChat(String targetId, String title) {
        if (rceMessageService != null) {
            rceMessageService.startPrivateChat(targetId, title);
        }
    }

    public void startStaffDetail(String targetId, String title) {
        if (rceCommService != null) {
            rceCommService.startStaffDetail(targetId, title);
        }
    }
}
