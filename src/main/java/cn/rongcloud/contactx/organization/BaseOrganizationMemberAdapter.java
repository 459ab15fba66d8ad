/*
 * Holds the row list a RecyclerView shows for one organization level, plus the click listeners for
 * department and sub-company rows. Callers pass raw member infos to setOrganizationMemberInfos,
 * the subclass's updateAdapterItems turns them into rows, and then the whole list is redrawn. Each
 * row's view type is read from its ItemWrapper, so a subclass must create holders for every type
 * it puts into items.
 */
package cn.rongcloud.contactx.organization;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseOrganizationMemberAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    /**
     * Shared with subclasses: each entry pairs a view type with the value bound to that row, and
     * an entry's index here is its adapter position.
     */
    protected List<ItemWrapper> items = new ArrayList<>();

    protected OnSubCompanyItemClickListener onSubCompanyItemClickListener;
    protected OnOrganizationItemClickListener onOrganizationItemClickListener;

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    public void setOnOrganizationItemClickListener(OnOrganizationItemClickListener onOrganizationItemClickListener) {
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }


    protected abstract void updateAdapterItems(List<BaseOrgMemberInfo> itemList);

    public void setOrganizationMemberInfos(List<BaseOrgMemberInfo> itemList) {

        // The rows must be rebuilt before notifyDataSetChanged, or the RecyclerView would redraw
        // from the old list.
        updateAdapterItems(itemList);

        notifyDataSetChanged();
    }


    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the wrapper; the subclass stores a layout resource id
        // there.
        return items.get(position).getViewType();
    }

    @Override
    public abstract BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

    @Override
    public abstract void onBindViewHolder(BaseItemViewHolder holder, int position);

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return items == null ? 0 : items.size();
    }


}
