/*
 * Shows the members of one organization level as checkable rows and keeps each row's check state
 * in step with the shared PickManager. updateAdapterItems rebuilds the row list with departments
 * first and staff second, and leaves companies out. onCreateViewHolder turns each row's layout
 * into a holder and wires in the listeners set earlier, so the setters must run before any holder
 * is created. onBindViewHolder draws rows whose details are already known at once. For rows
 * without details it draws a disabled placeholder, fetches the details asynchronously, and applies
 * the result only while the same holder still shows that id.
 */
package cn.rongcloud.picker.organization;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.CategoryLabelItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.organization.BaseOrganizationMemberAdapter;
import cn.rongcloud.picker.OnCheckDepartItemListener;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.viewHolder.CheckableDepartmentItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.CheckableStaffItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.CheckableSubCompanyItemViewHolder;
import cn.rongcloud.picker.organization.viewHolder.SearchCheckStaffItemViewHolder;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.rong.imkit.utils.RongPortraitUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrganizationMemberPickAdapter extends BaseOrganizationMemberAdapter {
    protected OnCheckStaffItemListener onCheckStaffItemListener;
    private OnCheckDepartItemListener onCheckDepartItemListener;
    private OnCheckSubCompanyItemListener onCheckSubCompanyItemListener;

    private String departmentId;

    /**
     * Organization details already fetched, keyed by member id. The fetch in onBindViewHolder
     * fills it and later binds of department or company rows read it. Entries are never removed,
     * and a null result is stored like any other, so a later get returns null the same as a miss.
     */
    private final HashMap<String, OrganizationMemberInfo> organizationMemberInfoCache = new HashMap<>();

    public OrganizationMemberPickAdapter(Context context) {

    }

    public void setDepartmentId(String departmentId) {
        this.departmentId = departmentId;
    }

    /**
     * 设置点击事件的监听器，调用此方法可实现在adapter的onCreateViewHolder()方法中调用该监听器，讲监听事件传递给CheckableStaffItemViewHolder
     *
     * @param onCheckStaffItemListener 勾选人员的监听器
     */
    public void setOnCheckStaffItemListener(OnCheckStaffItemListener onCheckStaffItemListener) {
        this.onCheckStaffItemListener = onCheckStaffItemListener;
    }

    /**
     * 设置点击事件的监听器，调用此方法可实现在adapter的onCreateViewHolder()方法中调用该监听器，讲监听事件传递给CheckableDepartmentItemViewHolder
     *
     * @param onCheckDepartItemListener 勾选部门的监听器
     */
    public void setOnCheckDepartItemListener(OnCheckDepartItemListener onCheckDepartItemListener) {
        this.onCheckDepartItemListener = onCheckDepartItemListener;
    }

    /**
     * 设置点击事件的监听器，调用此方法可实现在adapter的onCreateViewHolder()方法中调用该监听器，讲监听事件传递给CheckableSubCompanyItemViewHolder
     *
     * @param onCheckSubCompanyItemListener 勾选分级企业的监听器
     */
    public void setOnCheckSubCompanyItemListener(OnCheckSubCompanyItemListener onCheckSubCompanyItemListener) {
        this.onCheckSubCompanyItemListener = onCheckSubCompanyItemListener;
    }

    /**
     * The view type is the layout resource id itself, so it is inflated directly and then matched
     * to a holder class; a layout not listed here yields a null holder.
     */
    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItemViewHolder baseItemViewHolder = null;
        View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // Divider rows and the network-unavailable row share one plain holder that carries no
        // listeners.
        if (viewType == R.layout.rce_item_divider_20 || viewType == R.layout.rce_item_network_unavailable) {
            baseItemViewHolder = new DividerItemViewHolder(itemView);
        } else if (viewType == R.layout.rce_contactx_check_staff_item) {
            baseItemViewHolder = new SearchCheckStaffItemViewHolder(itemView);
            ((CheckableStaffItemViewHolder) baseItemViewHolder).setOnCheckStaffItemListener(onCheckStaffItemListener);
        } else if (viewType == R.layout.rce_item_contact_category) {
            baseItemViewHolder = new CategoryLabelItemViewHolder(itemView);
        } else if (viewType == R.layout.rce_contactx_check_organization_department_item) {
            // Department rows get both the check listener and the base class's organization click
            // listener, so a row can be checked or opened.
            baseItemViewHolder = new CheckableDepartmentItemViewHolder(itemView);
            ((CheckableDepartmentItemViewHolder) baseItemViewHolder).setOnCheckDepartItemListener(onCheckDepartItemListener);
            ((CheckableDepartmentItemViewHolder) baseItemViewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_check_sub_company_item) {
            baseItemViewHolder = new CheckableSubCompanyItemViewHolder(itemView);
            ((CheckableSubCompanyItemViewHolder) baseItemViewHolder).setOnSubCompanyItemClickListener(onSubCompanyItemClickListener);
            ((CheckableSubCompanyItemViewHolder) baseItemViewHolder).setOnCheckOrganizationMemberListener(onCheckSubCompanyItemListener);
        }
        return baseItemViewHolder;
    }

    /**
     * Checkable rows take their check state from PickManager; any other row binds its wrapped
     * value directly.
     */
    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        if (holder instanceof CheckableItemViewHolder) {
            // Every checkable row wraps a BaseOrgMemberInfo, so this cast relies on
            // updateAdapterItems having built the list.
            BaseOrgMemberInfo baseOrgMemberInfo = (BaseOrgMemberInfo) items.get(position).getItemValue();
            switch (baseOrgMemberInfo.getType()) {
                case STAFF:
                    final CheckableItemViewHolder checkableStaffItemViewHolder = (CheckableItemViewHolder) holder;
                    final String id = baseOrgMemberInfo.getId();
                    final StaffInfo staffInfo = baseOrgMemberInfo.staffInfo;
                    // Cached staff info is used only when it has a valid portrait URL; a record
                    // without one goes back through the fetch on each bind.
                    if (staffInfo != null && RongPortraitUtils.isValid(staffInfo.getPortraitUrl())) {
                        checkableStaffItemViewHolder.update(staffInfo, PickManager.getInstance().getStaffCheckStatus(id));
                    } else {
                        // Until the info arrives, the row shows a disabled placeholder bound to
                        // this id, so a late result can tell whether the holder still shows it.
                        StaffInfo placeholderInfo = new StaffInfo();
                        placeholderInfo.setId(id);
                        checkableStaffItemViewHolder.update(placeholderInfo, CheckStatus.DISABLED);
                        // observeOn moves the result to the Android main thread, so the holder is
                        // updated on the UI thread.
                        UserTask.getInstance().getStaffInfo(id)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(staffInfo1 -> {
                                    // The result is stored on the row's data before the holder
                                    // check, so a later bind of this row can use it even when this
                                    // holder has since been recycled.
                                    baseOrgMemberInfo.staffInfo = staffInfo1;
                                    if (!id.equals(checkableStaffItemViewHolder.getBindItemId())) {
                                        return;
                                    }
                                    // Ids in executiveIds are always drawn disabled, whatever
                                    // PickManager reports for them.
                                    if(executiveIds.contains(id)){
                                        checkableStaffItemViewHolder.update(staffInfo1, CheckStatus.DISABLED);
                                    }else{
                                        checkableStaffItemViewHolder.update(staffInfo1, PickManager.getInstance().getStaffCheckStatus(id));
                                    }
                                }, e -> {
                                    // On failure the row keeps a disabled id-only record, and
                                    // again only when the holder still shows this id.
                                    if (!id.equals(checkableStaffItemViewHolder.getBindItemId())) {
                                        return;
                                    }
                                    StaffInfo defaultInfo = new StaffInfo();
                                    defaultInfo.setId(id);
                                    checkableStaffItemViewHolder.update(defaultInfo, CheckStatus.DISABLED);
                                });
                    }
                    break;
                case DEPARTMENT:
                case NORMAL_COMPANY:
                case INDEPENDENT_COMPANY:
                    // Departments and both kinds of company share one path: the cached details, or
                    // else a disabled placeholder plus a fetch.
                    final OrganizationMemberInfo organizationMemberInfo = organizationMemberInfoCache.get(baseOrgMemberInfo.getId());
                    CheckableItemViewHolder checkableOrgItemViewHolder = (CheckableItemViewHolder) holder;
                    if (organizationMemberInfo != null) {
                        checkableOrgItemViewHolder.update(organizationMemberInfo, PickManager.getInstance().getOrganizationMemberCheckStatus(organizationMemberInfo));
                    } else {
                        OrganizationMemberInfo defaultOrgMemberInfo = new OrganizationMemberInfo();
                        defaultOrgMemberInfo.setId(baseOrgMemberInfo.getId());
                        checkableOrgItemViewHolder.update(defaultOrgMemberInfo, CheckStatus.DISABLED);
                        // Only success is handled here; if no data arrives, the disabled
                        // placeholder stays until the next bind.
                        OrganizationTask.getInstance().getOrganizationInfo(baseOrgMemberInfo.getId(), new SimpleResultCallback<OrganizationMemberInfo>() {
                            @Override
                            public void onSuccessOnUiThread(OrganizationMemberInfo data) {
                                organizationMemberInfoCache.put(baseOrgMemberInfo.getId(), data);
                                // The null check comes before the id comparison, so a null result
                                // changes nothing on screen.
                                if (data != null && data.getId().equals(checkableOrgItemViewHolder.getBindItemId())) {
                                    checkableOrgItemViewHolder.update(data, PickManager.getInstance().getOrganizationMemberCheckStatus(data));
                                }
                            }
                        });
                    }
                    break;
            }
        } else {
            holder.update(items.get(position).getItemValue());
        }
    }

    /**
     * A null list leaves the current rows untouched. Otherwise the rows are rebuilt with
     * departments in input order, then staff in input order, and company entries are dropped; for
     * example [staff A, department D, company C, staff B] becomes [D, A, B].
     */
    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> baseOrgMemberInfoList) {
        if (baseOrgMemberInfoList == null) {
            return;
        }
        List<BaseOrgMemberInfo> staffs = new ArrayList<>();
        List<BaseOrgMemberInfo> departments = new ArrayList<>();
        items.clear();
        ArrayList<String> staffIds = new ArrayList<>();
        for(BaseOrgMemberInfo baseOrgMemberInfo : baseOrgMemberInfoList){
            if(baseOrgMemberInfo.getType() == OrganizationType.STAFF){
                staffIds.add(baseOrgMemberInfo.getId());
            }
        }
        for (BaseOrgMemberInfo baseOrgMemberInfo : baseOrgMemberInfoList) {
            switch (baseOrgMemberInfo.getType()) {
                case NORMAL_COMPANY:
                case INDEPENDENT_COMPANY:
                    break;
                case DEPARTMENT:
                    departments.add(baseOrgMemberInfo);
                    break;
                case STAFF:
                    staffs.add(baseOrgMemberInfo);
                    break;
            }
        }
        for (BaseOrgMemberInfo baseOrgMemberInfo : departments) {
            items.add(getDepartmentItemWrapper(R.layout.rce_contactx_check_organization_department_item, baseOrgMemberInfo));
        }

        for (BaseOrgMemberInfo baseOrgMemberInfo : staffs) {
            items.add(getStaffItemWrapper(R.layout.rce_contactx_check_staff_item, baseOrgMemberInfo));
        }
    }

    /**
     * 刷新指定id的item
     *
     * @param id 指定id
     */
    public void notifyItemChangedByItemId(String id) {
        // An empty id, or an id that no row holds, falls back to a full refresh. Otherwise only
        // the first row whose id matches is refreshed.
        if (items == null || items.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(id)) {
            notifyDataSetChanged();
            return;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            ItemWrapper itemWrapper = items.get(i);
            // Only rows wrapping a BaseOrgMemberInfo have an id to compare; divider and label rows
            // are passed over.
            if (itemWrapper.getItemValue() instanceof BaseOrgMemberInfo && ((BaseOrgMemberInfo) itemWrapper.getItemValue()).getId().equals(id)) {
                notifyItemChanged(i);
                return;
            }
        }
        notifyDataSetChanged();
    }

    /**
     * These factories are protected and non-final, so a subclass can override them to wrap staff,
     * department or company rows differently.
     */
    protected ItemWrapper getStaffItemWrapper(int itemType, BaseOrgMemberInfo baseOrgMemberInfo) {
        return new ItemWrapper<>(itemType, baseOrgMemberInfo);
    }

    protected ItemWrapper getDepartmentItemWrapper(int itemType, BaseOrgMemberInfo baseOrgMemberInfo) {
        return new ItemWrapper<>(itemType, baseOrgMemberInfo);
    }

    protected ItemWrapper getCompanyItemWrapper(int itemType, BaseOrgMemberInfo baseOrgMemberInfo) {
        return new ItemWrapper<>(itemType, baseOrgMemberInfo);
    }

    /**
     * Staff ids whose rows are forced to the disabled state once their info has loaded.
     */
    private final ArrayList<String> executiveIds = new ArrayList<>();
}
