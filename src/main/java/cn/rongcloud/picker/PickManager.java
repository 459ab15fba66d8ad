/*
 * Keeps the pick state in one lazily created, process-wide instance that guards its sets with its
 * own lock. startPick clears the previous session and loads the fixed and initial ids;
 * shutdownPick also drops the pick screen listener. Staff and phone contact checks share one
 * limit. A real change ends in notifyChanged, called after the lock is released. Department and
 * company checks fetch member paths asynchronously and apply them in the callback.
 */
package cn.rongcloud.picker;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.conference.model.PhoneContact;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationStaffMemberPath;
import cn.rongcloud.rce.lib.model.OrganizationType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The selection of one staff pick session (the pick screens, their lists and search share it):
 * the checked staff and phone contacts, the ids that can't be changed, the limit and whether the
 * user's own id counts. Check changes go to the registered listeners and to the pick screen.
 */
public class PickManager {
    /** The user's own row can't be checked. */
    public static final int SELF_UNCHECKABLE = 0;
    /** The user is always part of the pick (shown checked, can't be unchecked). */
    public static final int SELF_CHECKABLE = 1;

    private static PickManager instance;

    /**
     * Insertion ordered, so the getters return staff in check order; every path that adds to it
     * keeps fixed ids and the user's own id out.
     */
    private final Set<String> checkedStaffIds = new LinkedHashSet<>();
    private final Set<String> uncheckableIds = new HashSet<>();
    private final Map<String, Set<String>> companyCheckedStaffIds = new HashMap<>();
    private final ArrayList<PhoneContact> checkedPhoneContacts = new ArrayList<>();
    /**
     * Copy-on-write, so notifyChanged iterates a snapshot and a listener may register or
     * unregister during a notification.
     */
    private final List<OnCheckStatusUpdateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Used only to post checkOrganization's up-front over-limit report to the main thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PickStaffListener pickStaffListener;
    private int limit = Integer.MAX_VALUE;
    private int selfCheckFlag = SELF_UNCHECKABLE;

    public interface OnCheckStatusUpdateListener {
        /**
         * @param id the staff or organization whose check changed
         */
        void onCheckStatusUpdate(String id);
    }

    public static synchronized PickManager getInstance() {
        if (instance == null) {
            instance = new PickManager();
        }
        return instance;
    }

    /**
     * Clears the previous session first, and a limit of zero or less becomes unlimited. Fixed ids
     * are loaded before the initial ids are filtered against them. Initial ids are not counted
     * against the limit, so starting with 7 ids under a limit of 5 keeps all 7 and refuses further
     * checks.
     */
    public synchronized void startPick(ArrayList<String> initialCheckedIds, List<String> uncheckableIds, int limit, int selfCheckFlag) {
        clear();
        this.limit = limit <= 0 ? Integer.MAX_VALUE : limit;
        this.selfCheckFlag = selfCheckFlag;
        if (uncheckableIds != null) {
            this.uncheckableIds.addAll(uncheckableIds);
        }
        if (initialCheckedIds != null) {
            for (String id : initialCheckedIds) {
                if (!this.uncheckableIds.contains(id) && !isSelf(id)) {
                    checkedStaffIds.add(id);
                }
            }
        }
    }

    /**
     * Unlike startPick, it also resets the limit, the self flag and the pick listener; registered
     * status listeners stay.
     */
    public synchronized void shutdownPick() {
        clear();
        limit = Integer.MAX_VALUE;
        selfCheckFlag = SELF_UNCHECKABLE;
        pickStaffListener = null;
    }

    /**
     * Empties the four collections only; the limit, the self flag and the listeners are left as
     * they are.
     */
    private void clear() {
        checkedStaffIds.clear();
        uncheckableIds.clear();
        companyCheckedStaffIds.clear();
        checkedPhoneContacts.clear();
    }

    public void setPickStaffListener(PickStaffListener pickStaffListener) {
        this.pickStaffListener = pickStaffListener;
    }

    public void registerOnCheckStatusUpdateListener(OnCheckStatusUpdateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterOnCheckStatusUpdateListener(OnCheckStatusUpdateListener listener) {
        listeners.remove(listener);
    }

    /**
     * Checks or unchecks one staff member. A check past the limit is refused and reported to the
     * pick screen; ids that can't be changed stay as they are.
     */
    public void checkStaff(String staffId, boolean isChecked) {
        // Notifies only when applyStaffCheck reports a real change, so repeats and refusals send
        // nothing.
        if (applyStaffCheck(staffId, isChecked)) {
            notifyChanged(staffId, isChecked);
        }
    }

    /**
     * Returns true only when the set changed. Empty, fixed and self ids are refused first. An
     * uncheck returns whether the id was there, and a repeat check is refused quietly. Only a new
     * check can hit the limit: with a limit of 3, two staff and one phone contact already make 3,
     * so overLimit runs while the lock is held.
     */
    private synchronized boolean applyStaffCheck(String staffId, boolean isChecked) {
        if (TextUtils.isEmpty(staffId) || uncheckableIds.contains(staffId) || isSelf(staffId)) {
            return false;
        }
        if (!isChecked) {
            return checkedStaffIds.remove(staffId);
        }
        if (checkedStaffIds.contains(staffId)) {
            return false;
        }
        if (checkedStaffIds.size() + checkedPhoneContacts.size() >= limit) {
            overLimit();
            return false;
        }
        checkedStaffIds.add(staffId);
        return true;
    }

    /**
     * Flips the check of one staff member; the callback hears true when it changed.
     */
    public void toggleCheckStaff(String staffId, BooleanResultCallback callback) {
        boolean changed = applyStaffCheck(staffId, !isChecked(staffId));
        if (changed) {
            notifyChanged(staffId, isChecked(staffId));
        }
        // The callback hears false also when the flip was refused for the limit, a fixed id or the
        // user's own id.
        if (callback != null) {
            callback.onSuccess(changed);
        }
    }

    private synchronized boolean isChecked(String staffId) {
        return checkedStaffIds.contains(staffId);
    }

    /**
     * Checks or unchecks every staff member of a department or company, sub-departments included.
     * A check that would pass the limit checks nobody and is reported to the pick screen.
     */
    public void checkOrganization(String organizationId, boolean isChecked) {
        List<String> alreadyIncluded;
        int left;
        // Snapshots under the lock the ids passed to the query as already included (checked, fixed
        // and self) and the room left under the limit.
        synchronized (this) {
            alreadyIncluded = new ArrayList<>(checkedStaffIds);
            alreadyIncluded.addAll(uncheckableIds);
            String self = CacheTask.getInstance().getUserId();
            if (self != null) {
                alreadyIncluded.add(self);
            }
            // Room left: a limit of 10 with 6 staff and 1 phone contact gives 3. An unlimited pick
            // gives 0, which is also what an uncheck sends.
            left = limit == Integer.MAX_VALUE ? 0 : limit - checkedStaffIds.size() - checkedPhoneContacts.size();
        }
        // A limited check with no room left is refused before any query, and the report is posted
        // to the main thread.
        if (isChecked && limit != Integer.MAX_VALUE && left <= 0) {
            mainHandler.post(this::overLimit);
            return;
        }
        OrganizationTask.getInstance().getStaffPathsInOrganization(organizationId, null,
                isChecked ? alreadyIncluded : null, isChecked ? left : 0,
                new SimpleResultCallback<List<OrganizationStaffMemberPath>>() {
                    @Override
                    public void onSuccessOnUiThread(List<OrganizationStaffMemberPath> paths) {
                        // A null path list is reported as over the limit and changes nothing.
                        if (paths == null) {
                            overLimit();
                            return;
                        }
                        boolean changed = false;
                        synchronized (PickManager.this) {
                            for (OrganizationStaffMemberPath path : paths) {
                                String id = path.getId();
                                if (uncheckableIds.contains(id) || isSelf(id)) {
                                    continue;
                                }
                                // changed turns true on the first id actually added or removed and
                                // stays true.
                                changed |= isChecked ? checkedStaffIds.add(id) : checkedStaffIds.remove(id);
                            }
                        }
                        if (changed) {
                            // One notification for the whole batch, carrying the organization id
                            // rather than each staff id.
                            notifyChanged(organizationId, isChecked);
                        }
                    }
                });
    }

    public synchronized void setCompanyCheckedStaffIds(String companyId, Set<String> staffIds) {
        companyCheckedStaffIds.put(companyId, staffIds == null ? new HashSet<>() : new HashSet<>(staffIds));
    }

    /**
     * Fixed ids win over self, and self over the checked set. Self is UN_CHECKABLE when always
     * included and DISABLED otherwise.
     */
    public synchronized CheckStatus getStaffCheckStatus(String staffId) {
        if (uncheckableIds.contains(staffId)) {
            return CheckStatus.UN_CHECKABLE;
        }
        if (isSelf(staffId)) {
            return selfCheckFlag == SELF_CHECKABLE ? CheckStatus.UN_CHECKABLE : CheckStatus.DISABLED;
        }
        return checkedStaffIds.contains(staffId) ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED;
    }

    /**
     * How much of a department or company is checked, from the organization kept on the device.
     * Reads the database: call it off the main thread.
     */
    public CheckStatus getOrganizationMemberCheckStatus(OrganizationMemberInfo organizationMemberInfo) {
        // Null, a staff entry and an organization with no members all report DISABLED.
        if (organizationMemberInfo == null || organizationMemberInfo.getType() == OrganizationType.STAFF) {
            return CheckStatus.DISABLED;
        }
        int total = organizationMemberInfo.getMemberCount();
        if (total <= 0) {
            return CheckStatus.DISABLED;
        }
        String id = organizationMemberInfo.getId();
        List<String> paths = OrganizationTask.getInstance().getOrganizationPath(id);
        // The first returned path is the parent path; no entries, or a null first entry, means no
        // parent.
        String parentPath = paths.isEmpty() || paths.get(0) == null ? "" : paths.get(0);
        int type = organizationMemberInfo.getType() == OrganizationType.DEPARTMENT ? 1 : 2;
        // For department d1 under parent path P this gives P;;;1;;d1, or 1;;d1 with no parent; any
        // non-department type uses 2.
        String memberPath = (parentPath.isEmpty() ? "" : parentPath + ";;;") + type + ";;" + id;
        Set<String> checked;
        Set<String> fixed;
        // Snapshots the sets so both counts run without the lock; the user's own id counts as
        // fixed only when it is always included.
        synchronized (this) {
            checked = new HashSet<>(checkedStaffIds);
            fixed = new HashSet<>(uncheckableIds);
            String self = CacheTask.getInstance().getUserId();
            if (self != null && selfCheckFlag == SELF_CHECKABLE) {
                fixed.add(self);
            }
        }
        int checkedCount = checked.isEmpty() ? 0 : OrganizationTask.getInstance().countStaffInOrganizationByPath(memberPath, checked);
        int fixedCount = fixed.isEmpty() ? 0 : OrganizationTask.getInstance().countStaffInOrganizationByPath(memberPath, fixed);
        // With 10 members and 2 fixed: 8 checked gives CHECKED, 3 gives PART_CHECKED, and 0 gives
        // PART_UNCHECKABLE; 10 fixed gives UN_CHECKABLE.
        if (fixedCount >= total) {
            return CheckStatus.UN_CHECKABLE;
        }
        if (checkedCount + fixedCount >= total) {
            return CheckStatus.CHECKED;
        }
        if (checkedCount > 0) {
            return CheckStatus.PART_CHECKED;
        }
        return fixedCount > 0 ? CheckStatus.PART_UNCHECKABLE : CheckStatus.UN_CHECKED;
    }

    /** The checked staff, without the user's own id. */
    public synchronized Set<String> getCheckedStaffIds() {
        return new LinkedHashSet<>(checkedStaffIds);
    }

    /** The checked staff and the user's own id. */
    public synchronized Set<String> getCheckedStaffIdsIncludeSelf() {
        // The user's own id goes last unless already present; nothing is added when the user id is
        // null.
        Set<String> ids = new LinkedHashSet<>(checkedStaffIds);
        String self = CacheTask.getInstance().getUserId();
        if (self != null) {
            ids.add(self);
        }
        return ids;
    }

    /**
     * Same limit rule as staff checks, counted over both lists. A repeat check, or an uncheck of
     * an absent contact, returns without notifying; the notification id is the phone number.
     */
    public void toCheckPhoneContact(PhoneContact phoneContact, boolean isChecked) {
        synchronized (this) {
            if (isChecked) {
                if (checkedPhoneContacts.contains(phoneContact)) {
                    return;
                }
                if (checkedStaffIds.size() + checkedPhoneContacts.size() >= limit) {
                    overLimit();
                    return;
                }
                checkedPhoneContacts.add(phoneContact);
            } else if (!checkedPhoneContacts.remove(phoneContact)) {
                return;
            }
        }
        notifyChanged(phoneContact.getPhoneNum(), isChecked);
    }

    /** The checked phone contacts that are not staff. */
    public synchronized ArrayList<PhoneContact> getCheckedContaceExcludeStaff() {
        return new ArrayList<>(checkedPhoneContacts);
    }

    /** The checked staff ids followed by the checked phone contacts. */
    public synchronized List<Object> getCheckedContactsAndPhones() {
        // Mixed element types: staff id strings first, then PhoneContact objects, so callers must
        // test each element's type.
        List<Object> all = new ArrayList<>(checkedStaffIds);
        all.addAll(checkedPhoneContacts);
        return all;
    }

    private boolean isSelf(String id) {
        return id != null && id.equals(CacheTask.getInstance().getUserId());
    }

    private void overLimit() {
        if (pickStaffListener != null) {
            pickStaffListener.onPickStaffOverMaxLimit(limit);
        }
    }

    private void notifyChanged(String id, boolean isChecked) {
        if (pickStaffListener != null) {
            // The pick screen gets a fresh copy of the checked staff, phone contacts not included,
            // plus the direction of the change.
            pickStaffListener.onPickStaff(new ArrayList<>(getCheckedStaffIds()), isChecked);
        }
        // Status listeners get only the changed id, which may be a staff id, an organization id or
        // a phone number.
        for (OnCheckStatusUpdateListener listener : listeners) {
            listener.onCheckStatusUpdate(id);
        }
    }
}
