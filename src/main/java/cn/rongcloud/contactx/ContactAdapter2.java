/*
 * Builds the contact list adapter's rows in two modes, each of which first clears the list with
 * reset(). The company mode adds a company header, an organization entry, then one department row
 * per membership. The starred mode adds a header, then one staff row per starred contact. Besides
 * the flat items list, each mode also records its rows in a dedicated list (contactDepartItemInfos
 * or starContacts). notifyDataSetChanged runs once at the end of each mode.
 */
package cn.rongcloud.contactx;

import android.content.Context;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.contactx.portal.ContactAdapter;
import cn.rongcloud.contactx.portal.ContactDepartItemInfo;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

public class ContactAdapter2 extends ContactAdapter {

    /**
     * A view type for the organization entry, used in place of a layout id, so the parent adapter
     * must map this value to a view.
     */
    int ORGANIZATION_VIEW_TYPE = 1000;

    public ContactAdapter2(Context context) {
        super(context, false);
    }

    public ContactAdapter2(Context context, boolean enablePick) {
        super(context, enablePick, false);
    }

    public ContactAdapter2(Context context, boolean enablePick, boolean enableChat) {
        super(context, enablePick, enableChat);
    }

    /**
     * A null company leaves the current rows untouched. A non-null company replaces them. Every
     * member's path must be non-empty, because its last entry is read as that member's department.
     */
    public void setCompanyInfo(CompanyInfo companyInfo, List<OrganizationMemberInfo> organizationMemberInfoList) {
        if (companyInfo == null) return;
        reset();

        ItemWrapper wrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_company_category_item, companyInfo);
        items.add(wrapper);

        // The organization row takes the company's id and a fixed localized label, not the
        // company's own name.
        ContactDepartItemInfo company = new ContactDepartItemInfo(companyInfo.getId(), context.getString(R.string.rce_company_organization));
        company.isOrganization = true;
        ItemWrapper companyWrapper = new ItemWrapper<>(ORGANIZATION_VIEW_TYPE, company);
        items.add(companyWrapper);
        // Department-like rows also go into contactDepartItemInfos, alongside items, so they can
        // be looked up separately from headers.
        contactDepartItemInfos.add(companyWrapper);

        for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfoList) {
            List<OrganizationPathInfo> path = organizationMemberInfo.getPath();
            int pathLength = path.size();
            OrganizationPathInfo departmentPath = path.get(pathLength - 1);


            ContactDepartItemInfo depart;
            // With exactly one membership, the row gets the generic "my department" label. With
            // more than one, it gets a real name so the rows can be told apart.
            if (organizationMemberInfoList.size() == 1) {
                depart = new ContactDepartItemInfo(departmentPath.getId(), context.getString(R.string.rce_contact_my_department));
            } else {
                if (companyInfo.getCompanyType() != CompanyType.INDEPENDENT) {
                    String name;
                    // For a non-independent company, a path such as [group,
                    // subsidiary(NORMAL_COMPANY), dept] (length 3) gives "subsidiary - dept". A
                    // path of length 2 or less, or one whose second entry is another type, gives
                    // just "dept".
                    if (pathLength > 2 && path.get(1).getType() == OrganizationType.NORMAL_COMPANY) {
                        name = new StringBuilder(path.get(1).getName())
                                .append(" - ")
                                .append(departmentPath.getName())
                                .toString();
                    } else {
                        name = departmentPath.getName();
                    }

                    depart = new ContactDepartItemInfo(departmentPath.getId(), name);
                } else {
                    depart = new ContactDepartItemInfo(departmentPath.getId(), departmentPath.getName());
                }
            }

            ItemWrapper departWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_depart_item, depart);
            items.add(departWrapper);
            contactDepartItemInfos.add(departWrapper);
        }
        notifyDataSetChanged();
    }

    /**
     * Like setCompanyInfo, this replaces all rows. A null list keeps the old rows, while an empty
     * list leaves only the header.
     */
    public void setStaredContacts(List<StaffInfo> staredContacts) {
        if (staredContacts == null) return;
        reset();

        ItemWrapper wrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_star_contact_category_item, context.getString(R.string.rce_contact_star_contacts));
        items.add(wrapper);

        for (StaffInfo staredContact : staredContacts) {
            ItemWrapper staffWrapper;
            // Pick mode uses the layout with a checkbox. Each staff row is also tracked in
            // starContacts.
            if (enablePick) {
                staffWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_check_star_staff_item, staredContact);
            } else {
                staffWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_star_staff_item, staredContact);
            }
            items.add(staffWrapper);
            starContacts.add(staffWrapper);
        }

        notifyDataSetChanged();
    }

}
