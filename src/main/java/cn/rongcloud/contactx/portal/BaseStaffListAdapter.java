package cn.rongcloud.contactx.portal;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * A flat list of staff rows; the view type of a row is its layout id, and subclasses build the rows.
 */
public abstract class BaseStaffListAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    protected final Fragment fragment;
    protected final boolean isShowWaterMark;
    protected final List<ItemWrapper> items = new ArrayList<>();

    public BaseStaffListAdapter(Fragment fragment, boolean showWaterMark) {
        this.fragment = fragment;
        this.isShowWaterMark = showWaterMark;
    }

    /**
     * Replaces the rows by one row of the given layout per staff member.
     */
    public void setStaffInfos(List<StaffInfo> staffInfos, int itemLayoutId) {
        items.clear();
        for (StaffInfo staffInfo : staffInfos) {
            items.add(new ItemWrapper<>(itemLayoutId, staffInfo));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
