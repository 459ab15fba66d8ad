/*
 * Builds the contact portal list for multi-pick: company and starred-contact category headers,
 * organization and department rows, other-company, friend and group entries, dividers and
 * checkable starred-staff rows. Most view types are the layout ids themselves, and
 * ORGANIZATION_VIEW_TYPE is a separate constant. Click listeners are stored here and handed to
 * holders as they are created. Binding dispatches on the holder's class, and checkable rows take
 * their state from PickManager.
 */
package cn.rongcloud.picker.portal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.DividerItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.portal.BaseContactAdapter;
import cn.rongcloud.contactx.portal.ContactDepartItemInfo;
import cn.rongcloud.contactx.portal.OnMyFriendItemClickListener;
import cn.rongcloud.contactx.portal.OnMyGroupItemClickListener;
import cn.rongcloud.contactx.portal.OnOtherCompanyItemClickListener;
import cn.rongcloud.contactx.portal.viewHolder.CompanyCategoryItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyFriendItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.MyGroupItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OrganizationItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.OtherCompanyItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.StarContactCategoryItemViewHolder;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class ContactMultiPickAdapter extends BaseContactAdapter {

    /**
     * Like the listeners below, this is copied into holders at creation only, so all listeners
     * must be set before the list first lays out.
     */
    private OnCheckStaffItemListener checkStaffListener;

    private OnOrganizationItemClickListener onOrganizationItemClickListener;
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;
    private OnMyFriendItemClickListener onMyFriendItemClickListener;
    private OnMyGroupItemClickListener onMyGroupItemClickListener;

    public ContactMultiPickAdapter(Fragment fragment) {
        // This constructor turns the watermark off; the other passes showWaterMark through.
        super(fragment.getContext(), true, false);
    }

    public ContactMultiPickAdapter(Fragment fragment, boolean showWaterMark) {
        super(fragment.getContext(), true, showWaterMark);
    }

    public void setCheckStaffListener(OnCheckStaffItemListener checkStaffListener) {
        this.checkStaffListener = checkStaffListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener onOtherCompanyItemClickListener) {
        this.onOtherCompanyItemClickListener = onOtherCompanyItemClickListener;
    }

    public void setOnMyFriendItemClickListener(OnMyFriendItemClickListener onMyFriendItemClickListener) {
        this.onMyFriendItemClickListener = onMyFriendItemClickListener;
    }

    public void setOnMyGroupItemClickListener(OnMyGroupItemClickListener onMyGroupItemClickListener) {
        this.onMyGroupItemClickListener = onMyGroupItemClickListener;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        final LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BaseItemViewHolder viewHolder;
        // Most view types are layout ids, so each branch inflates the layout named by its own view
        // type.
        if (viewType == R.layout.rce_contactx_contact_company_category_item) {
            View itemView =
                    layoutInflater.inflate(
                            R.layout.rce_contactx_contact_company_category_item, parent, false);
            viewHolder = new CompanyCategoryItemViewHolder(itemView, false);
        } else if (viewType == R.layout.rce_contactx_contact_depart_item) {
            View itemView =
                    layoutInflater.inflate(R.layout.rce_contactx_contact_depart_item, parent, false);
            viewHolder = new OrganizationItemViewHolder(itemView);
            ((OrganizationItemViewHolder) viewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == ORGANIZATION_VIEW_TYPE) {
            View itemView =
                    layoutInflater.inflate(R.layout.rce_contactx_contact_depart_item, parent, false);
            // Reuses the department row layout but swaps the portrait for the organization icon.
            ImageView imageView = itemView.findViewById(R.id.rce_portrait);
            imageView.setImageResource(R.drawable.contact_organization);
            viewHolder = new OrganizationItemViewHolder(itemView);
            ((OrganizationItemViewHolder) viewHolder).setOnOrganizationItemClickListener(onOrganizationItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_other_company) {
            View itemView =
                    layoutInflater.inflate(
                            R.layout.rce_contactx_contact_other_company, parent, false);
            viewHolder = new OtherCompanyItemViewHolder(itemView);
            ((OtherCompanyItemViewHolder) viewHolder).setOnOtherCompanyItemClickListener(onOtherCompanyItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_my_friend) {
            View itemView =
                    layoutInflater.inflate(R.layout.rce_contactx_contact_my_friend, parent, false);
            viewHolder = new MyFriendItemViewHolder(itemView);
            ((MyFriendItemViewHolder) viewHolder).setOnMyFriendItemClickListener(onMyFriendItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_my_group) {
            View itemView =
                    layoutInflater.inflate(R.layout.rce_contactx_contact_my_group, parent, false);
            viewHolder = new MyGroupItemViewHolder(itemView);
            ((MyGroupItemViewHolder) viewHolder).setOnMyGroupItemClickListener(onMyGroupItemClickListener);
        } else if (viewType == R.layout.rce_contactx_contact_star_contact_category_item) {
            View itemView =
                    layoutInflater.inflate(
                            R.layout.rce_contactx_contact_star_contact_category_item,
                            parent,
                            false);
            viewHolder = new StarContactCategoryItemViewHolder(itemView, false);
        } else if (viewType == R.layout.rce_contactx_contact_check_star_staff_item) {
            View itemView =
                    layoutInflater.inflate(
                            R.layout.rce_contactx_contact_check_star_staff_item, parent, false);
            viewHolder = new CheckableStarContactItemViewHolder(itemView);
            ((CheckableStarContactItemViewHolder) viewHolder).setCheckStaffListener(checkStaffListener);
        } else if (viewType == R.layout.rce_item_divider_20) {
            View itemView =
                    layoutInflater.inflate(R.layout.rce_item_divider_20, parent, false);
            viewHolder = new DividerItemViewHolder(itemView);
        } else {
            // Any view type not handled above is a programming error and fails fast.
            throw new IllegalStateException("unknown view type");
        }
        // Dividers keep their own background, and every other row gets the transparent hover
        // selector under the watermark.
        if (isShowWaterMark && !(viewHolder instanceof DividerItemViewHolder)) {
            viewHolder.itemView.setBackground(
                    context
                            .getResources()
                            .getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        // Holder classes are tested in order. In the organization branch, a row gets true only
        // when the next position has a different view type or there is none. For example, with
        // department rows at 3, 4 and 5 and a divider at 6, rows 3 and 4 get false and row 5 gets
        // true. A department row followed by an ORGANIZATION_VIEW_TYPE row also counts as the end
        // of a run.
        ItemWrapper item = items.get(position);
        if (holder instanceof CompanyCategoryItemViewHolder) {
            ((CompanyCategoryItemViewHolder) holder).update(((CompanyInfo) item.getItemValue()), true);
        } else if (holder instanceof CheckableStarContactItemViewHolder) {
            // Check state is looked up by staff id at bind time, so selections made elsewhere show
            // after a rebind.
            StaffInfo staffInfo = (StaffInfo) item.getItemValue();
            ((CheckableStarContactItemViewHolder) holder).update(((StaffInfo) item.getItemValue()), PickManager.getInstance().getStaffCheckStatus(staffInfo.getId()));
        } else if (holder instanceof OrganizationItemViewHolder) {
            // the last item of a run of organization items is marked as such
            if (position + 1 < getItemCount() && getItemViewType(position) == getItemViewType(position + 1))
                ((OrganizationItemViewHolder) holder).update(((ContactDepartItemInfo) item.getItemValue()), false);
            else
                ((OrganizationItemViewHolder) holder).update(((ContactDepartItemInfo) item.getItemValue()), true);

        } else {
            // All remaining holders (friend, group, other-company, starred category, divider) take
            // the raw item value.
            holder.update(item.getItemValue());
        }
    }
}
