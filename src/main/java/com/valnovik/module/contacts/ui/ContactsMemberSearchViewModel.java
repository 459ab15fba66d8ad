/*
 * Runs contact-member searches through MpContactsModel, publishes the resulting lists on
 * contactsMemberSearchBean, and opens chats or staff detail pages through services looked up with
 * ARouter. The constructor resolves and initializes each service. Any service that fails to
 * resolve stays null, and the action that needs it then does nothing. Both searches write to the
 * same LiveData on the main thread, so whichever finishes last is shown. Failures are only logged.
 */
package com.valnovik.module.contacts.ui;

import android.app.Application;
import android.text.TextUtils;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elvishew.xlog.XLog;
import com.valnovik.base.base.BaseViewModel;
import com.valnovik.component.router.RceCommService;
import com.valnovik.component.router.RceMessageService;
import com.valnovik.component.router.RceUserService;
import com.valnovik.http.business.bean.contacts.ContactsSearchBean;
import com.valnovik.http.business.model.MpContactsModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsMemberSearchViewModel extends BaseViewModel {

    /**
     * Keywords are matched as substrings of this label, so typing any part of it can surface the
     * file-transfer entry.
     */
    private static final String FILE_TRANSFER = "文件传输助手";

    private final MpContactsModel mpContactsModel = new MpContactsModel();

    /**
     * Only this class writes to this holder, and observers get the read-only view declared below
     * it.
     */
    private final MutableLiveData<List<ContactsSearchBean>> _contactsMemberSearchBean = new MutableLiveData<>();
    public final LiveData<List<ContactsSearchBean>> contactsMemberSearchBean = _contactsMemberSearchBean;

    private final RceCommService rceCommService;
    private final RceUserService rceUserService;
    private final RceMessageService rceMessageService;

    public ContactsMemberSearchViewModel(Application application) {
        super(application);
        rceCommService = (RceCommService) ARouter.getInstance().build("/rceKit/CommService").navigation();
        if (rceCommService != null) {
            rceCommService.init(application);
        }
        rceUserService = (RceUserService) ARouter.getInstance().build("/rceKit/UserService").navigation();
        if (rceUserService != null) {
            rceUserService.init(getApplication());
        }
        rceMessageService = (RceMessageService) ARouter.getInstance().build("/rceKit/rceMessageService").navigation();
        if (rceMessageService != null) {
            rceMessageService.init(application);
        }
    }

    /**
     * The single keyword is sent as a one-element list under "keywords". The file-transfer entry
     * is prepended only when every check below passes.
     */
    public void searchContactsMember(String keyWords, boolean isShowFileTransfer) {
        List<String> keywords = new ArrayList<>();
        keywords.add(keyWords);
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("keywords", keywords);
        addDisposable("searchContactsMember", mpContactsModel.searchContactsMember(paramMap)
                .map(lists -> {
                    if (isShowFileTransfer && rceUserService != null) {
                        // The emptiness check matters because String.contains("") is true, so an
                        // empty keyword would otherwise always add the entry.
                        if (!TextUtils.isEmpty(keyWords) && FILE_TRANSFER.contains(keyWords)) {
                            String fileTransferInfo = rceUserService.getFileTransferInfo();
                            if (!TextUtils.isEmpty(fileTransferInfo)) {
                                // 文件传输助手
                                JSONObject fileTransferJo = JSON.parseObject(fileTransferInfo);
                                ContactsSearchBean fileTransferBean = new ContactsSearchBean();
                                fileTransferBean.id = fileTransferJo.getString("id");
                                fileTransferBean.name = fileTransferJo.getString("name");
                                fileTransferBean.portrait_url = fileTransferJo.getString("portrait");
                                fileTransferBean.im_state = 1;
                                fileTransferBean.hideDetail = true;
                                // Inserting at index 0 puts the entry above the server results,
                                // and it mutates the list the model emitted, so that list must be
                                // modifiable.
                                lists.add(0, fileTransferBean);
                            }
                        }
                    }
                    return lists;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_contactsMemberSearchBean::setValue,
                        e -> XLog.e("searchContactsMember", e)));
    }

    /**
     * Publishes to the same LiveData as the keyword search, but never adds the file-transfer
     * entry.
     */
    public void searchContactsMemberByDuty(String duty) {
        addDisposable("searchContactsMemberByDuty", mpContactsModel.searchContactsMemberByDuty(duty)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(_contactsMemberSearchBean::setValue,
                        e -> XLog.e("searchContactsMemberByDuty", e)));
    }

    public void startPrivateChat(String imId, String imName) {
        if (rceMessageService != null) {
            rceMessageService.startPrivateChat(imId, imName);
        }
    }

    public void startStaffDetail(String memberId, String memberName) {
        if (rceCommService != null) {
            rceCommService.startStaffDetail(memberId, memberName);
        }
    }
}
