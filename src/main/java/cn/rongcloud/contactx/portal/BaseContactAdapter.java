/*
 * Builds the flat row list for the contacts home screen as ItemWrapper entries. Each entry carries
 * a view type, mostly a layout id, plus its data, and subclasses create and bind holders from that
 * type. setData rebuilds everything in a fixed order: any header rows from init, the company row,
 * the company-organization row, one row per department the user belongs to, an optional
 * other-companies block, and a divider. setOtherData then appends an optional my-group row and the
 * starred contacts. contactDepartItemInfos and starContacts hold subsets of the same wrappers as
 * items, and reset clears all three together.
 */
package cn.rongcloud.contactx.portal;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseContactAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {

    /**
     * The full ordered row list, which drives both getItemCount and getItemViewType.
     */
    protected List<ItemWrapper> items = new ArrayList<>();
    protected List<ItemWrapper> contactDepartItemInfos = new ArrayList<>();

    protected List<ItemWrapper> starContacts = new ArrayList<>();

    /**
     * A fixed view type for the company-organization row, which is not taken from a layout
     * resource. Subclasses must handle it alongside the layout ids.
     */
    protected int ORGANIZATION_VIEW_TYPE = 1000;
    protected Context context;

    protected boolean enablePick;

    private boolean showMyGroupItem;
    protected boolean isShowWaterMark;

    public BaseContactAdapter(Context context, boolean enablePick, boolean showMyGroupItem) {
        this.context = context;
        this.enablePick = enablePick;
        this.showMyGroupItem = showMyGroupItem;
        // The watermark flag is read once, at construction.
        this.isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
    }

    /**
     * Does not notify the RecyclerView, so callers must refresh the list themselves.
     */
    public void addItem(ItemWrapper item) {
        this.items.add(item);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    /**
     * Calls init again on every reset, so subclass header rows are rebuilt each time. No
     * notification is sent here; setData and setOtherData send it.
     */
    public void reset() {
        this.items.clear();
        contactDepartItemInfos.clear();
        starContacts.clear();
        List<ItemWrapper> itemList = init();
        if (itemList != null) {
            items.addAll(itemList);
        }
    }

    public void setData(CompanyInfo mainCompanyInfo, List<OrganizationMemberInfo> organizationMemberInfoList, List<StaffInfo> staffInfoList, int otherCompanyCount) {
        reset();
        // With no company, the list keeps only init's rows and no refresh is sent from here.
        if (mainCompanyInfo == null) {
            return;
        }
        ItemWrapper companyWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_company_category_item, mainCompanyInfo);
        items.add(companyWrapper);
        ContactDepartItemInfo companyOrganizationInfo = new ContactDepartItemInfo(mainCompanyInfo.getId(), context.getString(R.string.rce_company_organization));
        ItemWrapper companyOrganizationItem = new ItemWrapper<>(ORGANIZATION_VIEW_TYPE, companyOrganizationInfo);
        items.add(companyOrganizationItem);
        contactDepartItemInfos.add(companyOrganizationItem);
        ContactDepartItemInfo departItemInfo = null;
        //将路径填进去
        for (OrganizationMemberInfo organizationMemberInfo : organizationMemberInfoList) {
            List<OrganizationPathInfo> pathList = organizationMemberInfo.getPath();
            int pathSize = pathList.size();
            OrganizationPathInfo lastOrganizationPathInfo = pathList.get(pathSize - 1);
            //只属于一个部门的情况
            if (organizationMemberInfoList.size() == 1) {
                departItemInfo = new ContactDepartItemInfo(lastOrganizationPathInfo.getId(), context.getString(R.string.rce_contact_my_department));
            } else if (mainCompanyInfo.getCompanyType() == CompanyType.INDEPENDENT) {
                departItemInfo = new ContactDepartItemInfo(lastOrganizationPathInfo.getId(), lastOrganizationPathInfo.getName());
            } else {
                String title;
                // When the path is longer than two levels and its second entry is a normal
                // company, that company is prefixed. For example, path [Group, SubCo, Sales] gives
                // "SubCo - Sales", while [Group, Sales] gives just "Sales".
                if (pathSize > 2 && pathList.get(1).getType() == OrganizationType.NORMAL_COMPANY) {
                    title = new StringBuilder(pathList.get(1).getName()).append(" - ").append(lastOrganizationPathInfo.getName()).toString();
                } else {
                    title = lastOrganizationPathInfo.getName();
                }
                departItemInfo = new ContactDepartItemInfo(lastOrganizationPathInfo.getId(), title);
            }
            ItemWrapper departWrapper = new ItemWrapper(R.layout.rce_contactx_contact_depart_item, departItemInfo);
            items.add(departWrapper);
            contactDepartItemInfos.add(departWrapper);
        }
        // The other-companies entry appears only when the count is positive, preceded by a
        // divider. For example, a count of 2 formats the other_companies string with 2.
        if (otherCompanyCount > 0) {
            ItemWrapper itemDividerWrapper = new ItemWrapper<>(R.layout.rce_item_divider_20, (String) null);
            items.add(itemDividerWrapper);
            ItemWrapper otherCompanyWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_other_company, context.getString(R.string.other_companies, otherCompanyCount));
            items.add(otherCompanyWrapper);
        }
        // This divider always separates the organization block from the rows setOtherData adds.
        ItemWrapper itemDividerWrapper = new ItemWrapper<>(R.layout.rce_item_divider_20, (String) null);
        items.add(itemDividerWrapper);
        // setOtherData already refreshes the list, so setData sends two refreshes in a row.
        setOtherData(staffInfoList);
        notifyDataSetChanged();
    }

    public void setOtherData(List<StaffInfo> starContactList) {
        if (showMyGroupItem) {
            ItemWrapper myGroupWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_my_group, null);
            items.add(myGroupWrapper);
            ItemWrapper itemDividerWrapper = new ItemWrapper<>(R.layout.rce_item_divider_20, (String) null);
            items.add(itemDividerWrapper);
        }
        ItemWrapper starCategoryWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_star_contact_category_item, context.getString(R.string.rce_contact_star_contacts));
        items.add(starCategoryWrapper);
        // A null list adds only the star category header. In pick mode, each starred contact uses
        // the checkbox layout.
        if (starContactList != null) {
            for (StaffInfo staffInfo : starContactList) {
                ItemWrapper starWrapper;
                if (enablePick) {
                    starWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_check_star_staff_item, staffInfo);
                } else {
                    starWrapper = new ItemWrapper<>(R.layout.rce_contactx_contact_star_staff_item, staffInfo);
                }
                items.add(starWrapper);
                starContacts.add(starWrapper);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 子类可重写以在列表头部增加子布局数据
     *
     * @return 需要插入主界面子布局
     */
    protected List<ItemWrapper> init() {
        return null;
    }

    @Override
    public abstract void onBindViewHolder(BaseItemViewHolder holder, int position);

    @NonNull
    @Override
    public abstract BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);
}
