/*
 * Turns a flat list of organization members into grouped rows. Departments come first, then a
 * sub-company label followed by normal companies, then staff, and input order is kept within each
 * group. Layout resource ids double as view types, so onCreateViewHolder inflates the view type
 * directly and picks the holder class from it, passing in the click listeners set so far. A single
 * staff row can also be refreshed in place when its alias or portrait changes.
 */
package cn.rongcloud.contactx.organization;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.CategoryLabelItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.organization.viewHolder.DepartmentItemViewHolder;
import cn.rongcloud.contactx.organization.viewHolder.StaffItemViewHolder;
import cn.rongcloud.contactx.organization.viewHolder.SubCompanyItemViewHolder;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.ArrayList;
import java.util.List;

public class OrganizationMemberAdapter extends BaseOrganizationMemberAdapter {
    private Context mContext;
    private OnStaffItemClickListener onStaffItemClickListener;
    /**
     * Read once, at construction.
     */
    private boolean isShowWaterMark;

    public OrganizationMemberAdapter(Context context) {
        this.mContext = context;
        isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The view type is inflated as a layout id, so every type put into items must be a layout
        // resource.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        BaseItemViewHolder viewHolder = null;
        // Both divider layouts share the same holder class.
        if (viewType == R.layout.rce_item_divider_20) {
            viewHolder = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_item_divider_8) {
            viewHolder = new DividerItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_staff_item) {
            viewHolder = new StaffItemViewHolder(view);
            ((StaffItemViewHolder) viewHolder).setOnStaffItemClickListener(onStaffItemClickListener);
        } else if (viewType == R.layout.rce_item_contact_category) {
            viewHolder = new CategoryLabelItemViewHolder(view);
        } else if (viewType == R.layout.rce_contactx_organization_department_item) {
            viewHolder = new DepartmentItemViewHolder(view);
            ((DepartmentItemViewHolder) viewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_sub_company_item) {
            viewHolder = new SubCompanyItemViewHolder(view);
            ((SubCompanyItemViewHolder) viewHolder).setOnSubCompanyItemClickListener(onSubCompanyItemClickListener);
        }
        // When the watermark feature is on, every non-divider row gets the transparent hover
        // selector as its background.
        if (isShowWaterMark && !(viewHolder instanceof DividerItemViewHolder)) {
            viewHolder.itemView.setBackground(mContext.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // The value is a member info for member rows and the label string for the category row.
        Object value = items.get(position).getItemValue();
        holder.update(value);
    }

    @Override
    protected void updateAdapterItems(List<BaseOrgMemberInfo> itemList) {
        // Null input returns before items is cleared, so the previous rows stay.
        if (itemList == null) {
            return;
        }
        List<BaseOrgMemberInfo> staffInfos = new ArrayList<>();
        List<BaseOrgMemberInfo> departmentInfos = new ArrayList<>();
        List<BaseOrgMemberInfo> companyInfos = new ArrayList<>();
        items.clear();
        for (BaseOrgMemberInfo item : itemList) {
            // Members of any other type are not shown.
            switch (item.getType()) {
                case DEPARTMENT:
                    departmentInfos.add(item);
                    break;
                case NORMAL_COMPANY:
                    companyInfos.add(item);
                    break;
                case STAFF:
                    staffInfos.add(item);
                    break;
            }
        }
        if (departmentInfos.size() > 0) {
            for (BaseOrgMemberInfo item : departmentInfos) {
                ItemWrapper itemWrapper = new ItemWrapper(R.layout.rce_contactx_organization_department_item, item);
                items.add(itemWrapper);
            }
        }
        // The label is added only when there is at least one company; for example, 2 departments,
        // 1 company and 3 staff give 2 + 1 + 1 + 3 = 7 rows.
        if (companyInfos.size() > 0) {
            ItemWrapper itemWrapper = new ItemWrapper(R.layout.rce_item_contact_category, mContext.getResources().getString(R.string.rce_sub_company));
            items.add(itemWrapper);
            for (BaseOrgMemberInfo item : companyInfos) {
                ItemWrapper itemWrapper2 = new ItemWrapper(R.layout.rce_contactx_sub_company_item, item);
                items.add(itemWrapper2);
            }
        }
        if (staffInfos.size() > 0) {
            for (BaseOrgMemberInfo item : staffInfos) {
                ItemWrapper itemWrapper = new ItemWrapper(R.layout.rce_contactx_staff_item, item);
                items.add(itemWrapper);
            }
        }

    }

    public void updateStaffAlias(String userId, String alias) {
        updateStaffDisplayInfo(userId, alias, null);
    }

    public void updateStaffPortrait(String userId, String portraitUrl) {
        updateStaffDisplayInfo(userId, null, portraitUrl);
    }

    /**
     * Scans for the first staff row whose member id matches and notifies only that position, so
     * its holder rebinds from the stored member object; the scan stops at the first match.
     */
    private void updateStaffDisplayInfo(String userId, String alias, String portraitUrl) {
        if ((items == null) || items.size() < 1) {
            return;
        }
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper itemWrapper = items.get(i);
            int itemViewType = itemWrapper.getViewType();
            if (itemViewType == R.layout.rce_contactx_staff_item) {
                BaseOrgMemberInfo item = (BaseOrgMemberInfo) itemWrapper.getItemValue();
                if (item.getId().equals(userId)) {
                    notifyItemChanged(i);
                    return;
                }
            }
        }
    }
}
