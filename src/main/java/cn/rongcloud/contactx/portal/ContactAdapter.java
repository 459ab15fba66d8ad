/*
 * Adapter for the contacts home list, built on BaseContactAdapter's items, contactDepartItemInfos
 * and starContacts lists. onCreateViewHolder picks a holder by view type, mostly the row's layout
 * id, and hands it the matching listener from the setters. Most holders keep the listener they got
 * at creation, so the setters belong before rows are created. Folding moves a prepared group of
 * rows in or out of items just below its header. onBindViewHolder adds per-row state such as pick
 * status or the last-row flag.
 */
package cn.rongcloud.contactx.portal;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyFriendItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyGroupItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OtherCompanyItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.StarContactCategoryItemViewHolder;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.portal.CheckableStarContactItemViewHolder;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

/**
 * The contacts home list: company with its organization and departments, other companies, my
 * friends and groups, and the star contacts (checkable when picking). The company's departments
 * and the star contacts fold away under their headers.
 */
public class ContactAdapter extends BaseContactAdapter {
    /**
     * Each listener is handed to holders when they are created. Only StarStaffItemViewHolder reads
     * its listener, onStaffItemClickListener, at tap time.
     */
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private OnMyGroupItemClickListener onMyGroupItemClickListener;
    private OnStarContactCategoryItemClickListener onStarContactCategoryItemClickListener;
    private OnStaffItemClickListener onStaffItemClickListener;
    private OnCheckStaffItemListener checkStaffListener;

    /**
     * Passes showMyGroupItem as false to the base adapter.
     */
    public ContactAdapter(Context context, boolean enablePick) {
        this(context, enablePick, false);
    }

    public ContactAdapter(Context context, boolean enablePick, boolean showMyGroupItem) {
        super(context, enablePick, showMyGroupItem);
    }

    public void setOnCompanyCategoryItemClickListener(OnCompanyCategoryItemClickListener listener) {
        this.onCompanyCategoryItemClickListener = listener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener listener) {
        this.onOrganizationItemClickListener = listener;
    }

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener listener) {
        this.onOtherCompanyItemClickListener = listener;
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener listener) {
        this.onMyFriendItemClickListener = listener;
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener listener) {
        this.onMyGroupItemClickListener = listener;
    }

    public void setOnStarContactCategoryItemClickListener(OnStarContactCategoryItemClickListener listener) {
        this.onStarContactCategoryItemClickListener = listener;
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener listener) {
        this.onStaffItemClickListener = listener;
    }

    public void setCheckStaffListener(OnCheckStaffItemListener checkStaffListener) {
        this.checkStaffListener = checkStaffListener;
    }

    /**
     * Shows (expanded) or folds away the company's organization and department rows, which sit
     * right under the company header.
     */
    public void expandCompany(boolean expand) {
        // The company header's view type marks where the organization and department rows are
        // reinserted.
        expand(R.layout.rce_contactx_contact_company_category_item, contactDepartItemInfos, expand);
    }

    /**
     * Shows (expanded) or folds away the star contact rows under their header.
     */
    public void expandStarContact(boolean expand) {
        expand(R.layout.rce_contactx_contact_star_contact_category_item, starContacts, expand);
    }

    /**
     * The rows are removed first, so a repeated expand never duplicates them. removeAll matches
     * the same ItemWrapper objects, since ItemWrapper keeps Object's equals. On expand, the rows
     * return right after the first header of headerType, or stay out if no such header exists. For
     * example, items [header, divider] and rows [a, b] give [header, a, b, divider].
     */
    private void expand(int headerType, List<ItemWrapper> rows, boolean expand) {
        items.removeAll(rows);
        if (expand) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).getViewType() == headerType) {
                    items.addAll(i + 1, rows);
                    break;
                }
            }
        }
        // The whole list is refreshed because every row after the header shifts position.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        BaseItemViewHolder viewHolder;
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            CompanyCategoryItemViewHolder holder = new CompanyCategoryItemViewHolder(inflater.inflate(viewType, parent, false), true);
            holder.setOnCompanyCategoryItemClickListener(onCompanyCategoryItemClickListener);
            viewHolder = holder;
        } else if (viewType == R.layout.rce_contactx_contact_depart_item || viewType == ORGANIZATION_VIEW_TYPE) {
            View itemView = inflater.inflate(R.layout.rce_contactx_contact_depart_item, parent, false);
            if (viewType == ORGANIZATION_VIEW_TYPE) {
                ((ImageView) itemView.findViewById(R.id.rce_portrait)).setImageResource(R.drawable.contact_organization);
            }
            OrganizationItemViewHolder holder = new OrganizationItemViewHolder(itemView);
            holder.setOnOrganizationItemClickListener(onOrganizationItemClickListener);
            viewHolder = holder;
        } else if (viewType == R.layout.rce_contactx_contact_other_company) {
            OtherCompanyItemViewHolder holder = new OtherCompanyItemViewHolder(inflater.inflate(viewType, parent, false));
            holder.setOnOtherCompanyItemClickListener(onOtherCompanyItemClickListener);
            viewHolder = holder;
        } else if (viewType == R.layout.rce_contactx_contact_my_friend) {
            MyFriendItemViewHolder holder = new MyFriendItemViewHolder(inflater.inflate(viewType, parent, false));
            holder.setOnMyFriendItemClickListener(onMyFriendItemClickListener);
            viewHolder = holder;
        } else if (viewType == R.layout.rce_contactx_contact_my_group) {
            MyGroupItemViewHolder holder = new MyGroupItemViewHolder(inflater.inflate(viewType, parent, false));
            holder.setOnMyGroupItemClickListener(onMyGroupItemClickListener);
            viewHolder = holder;
        } else if (viewType == R.layout.rce_contactx_contact_star_contact_category_item) {
            StarContactCategoryItemViewHolder holder = new StarContactCategoryItemViewHolder(inflater.inflate(viewType, parent, false), true);
            holder.setOnStarContactCategoryItemClickListener(onStarContactCategoryItemClickListener);
            viewHolder = holder;
        } else if (viewType == R.layout.rce_contactx_contact_check_star_staff_item) {
            CheckableStarContactItemViewHolder holder = new CheckableStarContactItemViewHolder(inflater.inflate(viewType, parent, false));
            holder.setCheckStaffListener(checkStaffListener);
            viewHolder = holder;
        } else if (viewType == R.layout.rce_contactx_contact_star_staff_item) {
            viewHolder = new StarStaffItemViewHolder(inflater.inflate(viewType, parent, false));
        } else {
            // Any view type not matched above gets the divider layout, whose holder ignores its
            // value.
            viewHolder = new DividerItemViewHolder(inflater.inflate(R.layout.rce_item_divider_20, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        ItemWrapper item = items.get(position);
        // The checkable row gets its staff and the current pick status from PickManager by id, so
        // a reused row shows the live selection. The company header is told it is expanded when
        // items holds all of contactDepartItemInfos, which is also true when that list is empty.
        if (holder instanceof CheckableStarContactItemViewHolder) {
            StaffInfo staffInfo = (StaffInfo) item.getItemValue();
            ((CheckableStarContactItemViewHolder) holder).update(staffInfo, PickManager.getInstance().getStaffCheckStatus(staffInfo.getId()));
        } else if (holder instanceof OrganizationItemViewHolder) {
            // A department row is last when it ends the list or the next row has another view
            // type. For example, with departments at 3 and 4 and a divider at 5, position 4 gives
            // true and position 3 gives false.
            boolean isLast = position + 1 >= getItemCount() || getItemViewType(position + 1) != getItemViewType(position);
            ((OrganizationItemViewHolder) holder).update((ContactDepartItemInfo) item.getItemValue(), isLast);
        } else if (holder instanceof CompanyCategoryItemViewHolder) {
            ((CompanyCategoryItemViewHolder) holder).update((CompanyInfo) item.getItemValue(), items.containsAll(contactDepartItemInfos));
        } else {
            // Every other holder, including star staff rows and dividers, gets the raw value
            // through update.
            holder.update(item.getItemValue());
        }
    }

    /** A star contact row; a tap opens the contact. */
    private class StarStaffItemViewHolder extends BaseItemViewHolder<StaffInfo> {
        /**
         * The views are found once per holder. staffInfo is the value of the last bind and is what
         * a tap reports.
         */
        private final ImageView portrait;
        private final TextView name;
        private final TextView duty;
        private StaffInfo staffInfo;

        StarStaffItemViewHolder(View itemView) {
            super(itemView);
            portrait = itemView.findViewById(R.id.rce_portrait);
            name = itemView.findViewById(R.id.rce_title);
            duty = itemView.findViewById(R.id.tv_duty);
            // The listener is read from the adapter at tap time, so a listener set after the row
            // was created still gets taps. Nothing happens before the first bind.
            itemView.setOnClickListener(v -> {
                if (onStaffItemClickListener != null && staffInfo != null) {
                    onStaffItemClickListener.onStaffItemClick(staffInfo.getId());
                }
            });
        }

        @Override
        public void update(StaffInfo staffInfo) {
            this.staffInfo = staffInfo;
            // The contact alias replaces the name when it is non-empty.
            name.setText(TextUtils.isEmpty(staffInfo.getContactAlias()) ? staffInfo.getName() : staffInfo.getContactAlias());
            duty.setText(staffInfo.getDuty_name());
            // With no portrait URL, the staff id is passed to loadPortrait instead, with
            // rce_default_portrait as the default drawable.
            RceGlideManager.getInstance().loadPortrait(TextUtils.isEmpty(staffInfo.getPortraitUrl()) ? staffInfo.getId() : staffInfo.getPortraitUrl(),
                    portrait, R.drawable.rce_default_portrait);
        }
    }
}
