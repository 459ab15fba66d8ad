/*
 * Keeps a picker's selection of contacts beans for one pick key, together with a member limit, ids
 * that cannot be changed (disabled) and ids already checked. Instances live in a static map:
 * getInstance sends null or empty keys to the default key, and release removes and resets one.
 * Picks are stored by id and tagged with a rising index, so getNewPickNodes returns them in the
 * order they were picked. Adds and cancels that get past their guards notify the registered
 * listeners. pickRange and currentIsExecutive drive the canPickOrg and notAllow rules.
 */
package com.valnovik.module.contacts.pick;

import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.valnovik.base.util.LocalStoreUtils;
import com.valnovik.component.router.bean.ContactsPickBean;
import com.valnovik.component.router.contacts.ContactsPickService;
import com.valnovik.component.router.contacts.OnCheckedChangedListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ContactsPickHelper implements ContactsPickService {

    private static final String KEY_DEFAULT_INSTANCE = "defaultInstance";
    /**
     * Shared by all callers: getInstance adds entries and release removes them.
     */
    private static final Map<String, ContactsPickHelper> instanceMap = new HashMap<>();
    private final String pickKey;

    /**
     * Default limit, restored by release.
     */
    private static final int MAX_SIZE = 500;

    /**
     * Cap on picked members plus checked ids, tested by overMaxSize; init replaces it.
     */
    private long limit = MAX_SIZE;
    /**
     * Defaults to 0; the allow rules below compare it with 1, 2, 3 and 4.
     */
    private int pickRange;


    /**
     * Keyed by bean id, so adding an id that is already present replaces its entry.
     */
    private final Map<String, ContactsPickBean> newPickNodes = new ConcurrentHashMap<>();
    /**
     * Add and cancel both ignore these ids. The set only grows until release.
     */
    private final Set<String> disabledIds = new HashSet<>();

    /**
     * Each id here counts as one toward the limit and blocks notAllowPickDisabled.
     */
    private final Set<String> checkedIds = new HashSet<>();
    /**
     * Read once when the instance is built, so a new value needs a new instance.
     */
    private boolean currentIsExecutive = false;

    /**
     * Only increases: it is incremented before each tag, so the first bean gets 1.
     */
    private int index = 0;

    private final List<OnCheckedChangedListener> listeners = new ArrayList<>();

    private ContactsPickHelper(String pickKey) {
        this.pickKey = pickKey;
        this.currentIsExecutive = LocalStoreUtils.currentIsExecutive();
    }

    public static ContactsPickHelper getInstance() {
        return getInstance(KEY_DEFAULT_INSTANCE);
    }

    /**
     * The second lookup inside the lock stops two callers that both found no entry from each
     * creating an instance.
     */
    public static ContactsPickHelper getInstance(String pickKey) {
        if (TextUtils.isEmpty(pickKey)) {
            pickKey = KEY_DEFAULT_INSTANCE;
        }
        if (instanceMap.get(pickKey) == null) {
            synchronized (ContactsPickHelper.class) {
                if (instanceMap.get(pickKey) == null) {
                    instanceMap.put(pickKey, new ContactsPickHelper(pickKey));
                }
            }
        }
        return instanceMap.get(pickKey);
    }

    @Override
    public void init(long limit) {
        init(limit, 0);
    }

    @Override
    public void init(long limit, int pickRange) {
        this.limit = limit;
        this.pickRange = pickRange;
    }

    @Override
    public void setDisabledIds(List<String> disabledIds) {
        if (disabledIds == null) {
            return;
        }
        this.disabledIds.addAll(disabledIds);
    }

    public void setCheckedIds(List<String> checkedIds) {
        if (checkedIds == null || checkedIds.size() < 1) {
            return;
        }
        this.checkedIds.addAll(checkedIds);
    }

    @Override
    public void addPick(ContactsPickBean pickBean) {
        if (pickBean == null) {
            return;
        }
        if (isDisabled(pickBean.getId())) {
            return;
        }
        if (overMaxSize(pickBean.getAllMemberCount())) {
            ToastUtils.showShort("超过上限" + getLimit());
            return;
        }
        pickBean.index = ++index;
        newPickNodes.put(pickBean.getId(), pickBean);
        onCheckedChangedNotify();
    }

    /**
     * Runs synchronously on the caller's thread and skips null entries.
     */
    private void onCheckedChangedNotify() {
        for (OnCheckedChangedListener listener : listeners) {
            if (listener != null) {
                listener.onCheckedChanged();
            }
        }
    }

    @Override
    public void cancelPick(ContactsPickBean bean) {
        if (bean == null) {
            return;
        }
        cancelPick(bean.getId());
    }

    @Override
    public void cancelPick(String pickId) {
        if (TextUtils.isEmpty(pickId)) {
            return;
        }
        if (isDisabled(pickId)) {
            return;
        }
        newPickNodes.remove(pickId);
        onCheckedChangedNotify();
    }

    @Override
    public void addAllPick(List<ContactsPickBean> contactsPickBeans) {
        if (contactsPickBeans == null) {
            return;
        }
        List<ContactsPickBean> newContactsPickBeans = new ArrayList<>();
        int newSize = 0;
        for (ContactsPickBean pickBean : contactsPickBeans) {
            if (pickBean != null && !isDisabled(pickBean.getId()) && !isPicked(pickBean.getId())) {
                newSize += pickBean.getAllMemberCount();
                pickBean.index = ++index;
                newContactsPickBeans.add(pickBean);
            }
        }
        // With nothing new there is no check and no notification.
        if (newContactsPickBeans.size() > 0) {
            if (overMaxSize(newSize)) {
                ToastUtils.showShort("超过上限" + getLimit());
                return;
            }
            for (ContactsPickBean bean : newContactsPickBeans) {
                newPickNodes.put(bean.getId(), bean);
            }
            onCheckedChangedNotify();
        }
    }

    @Override
    public void cancelAllPick(List<ContactsPickBean> pickBeans) {
        if (pickBeans == null) {
            return;
        }
        for (ContactsPickBean pickBean : pickBeans) {
            if (pickBean != null && !isDisabled(pickBean.getId())) {
                newPickNodes.remove(pickBean.getId());
            }
        }
        onCheckedChangedNotify();
    }

    @Override
    public void togglePick(ContactsPickBean contactsPickBean) {
        if (contactsPickBean == null) {
            return;
        }
        if (isPicked(contactsPickBean.getId())) {
            cancelPick(contactsPickBean.getId());
        } else {
            addPick(contactsPickBean);
        }

    }

    @Override
    public boolean isPicked(String pickId) {
        if (TextUtils.isEmpty(pickId)) {
            return false;
        }
        return newPickNodes.containsKey(pickId);
    }

    public boolean isChecked(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return false;
        }
        return checkedIds.contains(itemId);
    }

    @Override
    public boolean isDisabled(String itemId) {
        if (TextUtils.isEmpty(itemId)) {
            return false;
        }
        return disabledIds.contains(itemId);
    }

    @Override
    public List<ContactsPickBean> getNewPickNodes() {
        List<ContactsPickBean> contactsPickBeans = new ArrayList<>(newPickNodes.values());
        Collections.sort(contactsPickBeans, (o1, o2) -> o1.index - o2.index);
        return contactsPickBeans;
    }

    @Override
    public List<String> getNewPickNodesIds() {
        List<ContactsPickBean> contactsPickBeans = getNewPickNodes();
        List<String> ids = new ArrayList<>();
        for (ContactsPickBean bean : contactsPickBeans) {
            ids.add(bean.getId());
        }
        return ids;
    }

    @Override
    public int getNewPickNodesSize() {
        // Counts entries, not their members.
        return newPickNodes.size();
    }

    @Override
    public long getNewPickNodesMemberCount() {
        long count = 0;
        for (ContactsPickBean contactsPickBean : newPickNodes.values()) {
            count += contactsPickBean.getAllMemberCount();
        }
        return count;
    }

    @Override
    public int getDisabledIdsSize() {
        return disabledIds.size();
    }

    @Override
    public int getCheckedIdsSize() {
        return checkedIds.size();
    }

    public long getLimit() {
        return limit;
    }

    private boolean overMaxSize(long newSize) {
        // Uses >, so reaching the limit exactly is allowed: 490 + 0 + 10 = 500 passes.
        return getNewPickNodesMemberCount() + getCheckedIdsSize() + newSize > getLimit();
    }

    public boolean canPickOrg() {
        return pickRange == 4;
    }

    /**
     * Example: pickRange 0 with a member who is not active gives true, so that member is blocked.
     * Range 1 or 3 allows them.
     */
    public boolean notAllowPickNotActive(boolean activeDutyMember) {
        return !activeDutyMember && pickRange != 1 && pickRange != 3;
    }

    public boolean notAllowPickExecutive(boolean managerMember) {
        // Managers are blocked unless the current user is executive or pickRange is 2 or 3.
        return managerMember && !currentIsExecutive && pickRange != 2 && pickRange != 3;
    }

    public boolean notAllowPickDisabled(String bigPortraitCode) {
        return isDisabled(bigPortraitCode) || isChecked(bigPortraitCode);
    }

    /**
     * Clears the removed instance, listeners included, so anyone still holding it sees an empty
     * picker. The next getInstance with this key builds a new instance. Unlike getInstance, an
     * empty key is not mapped to the default key here.
     */
    public static void release(String pickKey) {
        if (pickKey == null) {
            return;
        }
        ContactsPickHelper contactsPickHelper = instanceMap.remove(pickKey);
        if (contactsPickHelper != null) {
            contactsPickHelper.limit = MAX_SIZE;
            contactsPickHelper.pickRange = 0;
            contactsPickHelper.currentIsExecutive = false;
            contactsPickHelper.newPickNodes.clear();
            contactsPickHelper.disabledIds.clear();
            contactsPickHelper.checkedIds.clear();
            contactsPickHelper.listeners.clear();
        }
    }

    @Override
    public void addOnCheckedChangedListener(OnCheckedChangedListener listener) {
        // Duplicates are kept, and a listener added twice is notified twice.
        listeners.add(listener);
    }

    @Override
    public void removeOnCheckedChangedListener(OnCheckedChangedListener listener) {
        listeners.remove(listener);
    }
}
