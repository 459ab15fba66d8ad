/*
 * Template for the chat target list presenters: attachView and detachView run the base binding,
 * log with the subclass tag, then call the subclass hook, so subclasses register callbacks once
 * the view reference is set. The protected helpers forward the hint text, the list and page
 * closing to the view only while it is still attached.
 */
package com.huawei.hwmchat.presenter;

import com.huawei.hwmchat.view.PrivateChatListView;
import com.huawei.hwmlogger.HCLog;
import com.huawei.hwmsdk.model.result.AttendeeInfo;

import java.util.Collections;
import java.util.List;

/**
 * 会内聊天子列表presenter
 */
public abstract class BaseListPresenter extends BasePresenter<PrivateChatListView> {

    @Override
    public void attachView(PrivateChatListView view) {
        super.attachView(view);
        HCLog.i(getTag(), "onAttachView");
        onAttachView();
    }

    @Override
    public void detachView() {
        super.detachView();
        HCLog.i(getTag(), "onDetachView");
        onDetachView();
    }

    protected abstract String getTag();

    protected abstract void onAttachView();

    protected abstract void onDetachView();

    protected void setEmptyResultHint(String text) {
        if (isViewAttached()) {
            getView().setEmptyResultHint(text);
        }
    }

    protected void processAudience(List<AttendeeInfo> list) {
        if (!isViewAttached()) {
            return;
        }
        // A null list is replaced by an empty one, so the view always gets a non-null list and can
        // show its empty hint.
        if (list == null) {
            list = Collections.emptyList();
        }
        getView().updateAttendeeList(list);
    }

    protected void closePage() {
        if (isViewAttached()) {
            getView().closePage();
        }
    }

}
