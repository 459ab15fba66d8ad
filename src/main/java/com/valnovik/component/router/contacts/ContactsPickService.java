/*
 * Declares a contract for picking contact entries keyed by string id. Entries can be picked,
 * cancelled or toggled one at a time or in bulk, and ids can be marked disabled. Listeners are
 * told when the checked state changes. init takes a company id and, optionally, an int pick model.
 * Counters report the newly picked nodes and their member total.
 */
package com.valnovik.component.router.contacts;

import com.valnovik.component.router.bean.ContactsPickBean;

import java.util.List;

public interface ContactsPickService {

    void addPick(ContactsPickBean bean);

    void addAllPick(List<ContactsPickBean> list);

    void cancelPick(ContactsPickBean bean);

    void cancelPick(String id);

    void cancelAllPick(List<ContactsPickBean> list);

    void togglePick(ContactsPickBean bean);

    boolean isPicked(String id);

    boolean isDisabled(String id);

    void init(long companyId);

    void init(long companyId, int pickModel);

    void setDisabledIds(List<String> disabledIds);

    void addOnCheckedChangedListener(OnCheckedChangedListener listener);

    void removeOnCheckedChangedListener(OnCheckedChangedListener listener);

    int getNewPickNodesSize();

    long getNewPickNodesMemberCount();

    List<ContactsPickBean> getNewPickNodes();

    List<String> getNewPickNodesIds();

    int getCheckedIdsSize();

    int getDisabledIdsSize();
}
