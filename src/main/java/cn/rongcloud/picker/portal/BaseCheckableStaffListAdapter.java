/*
 * Shows starred contacts as rows the user can tick for the picker, using one row layout. Each
 * row's view holder is built with the listener this adapter holds. On every bind, the row's tick
 * state is read from the shared PickManager by staff id.
 */
package cn.rongcloud.picker.portal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.BaseStaffListAdapter;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * 星标联系人员工列表适配器
 */
public class BaseCheckableStaffListAdapter extends BaseStaffListAdapter {

    /**
     * Passed to each view holder only when it is created, so it must be set before rows are built;
     * rows made earlier keep the old reference.
     */
    private OnCheckStaffItemListener onCheckStaffItemListener;

    public BaseCheckableStaffListAdapter(Fragment fragment, boolean showWaterMark) {
        super(fragment, showWaterMark);
    }

    public void setOnCheckStaffItemListener(OnCheckStaffItemListener onCheckStaffItemListener) {
        this.onCheckStaffItemListener = onCheckStaffItemListener;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        BaseItemViewHolder viewHolder;
        // Only the checkable starred-staff row is supported; any other view type the base adapter
        // reports ends in the exception below.
        if (viewType == R.layout.rce_contactx_contact_check_star_staff_item) {
            View itemView =
                    layoutInflater.inflate(
                            R.layout.rce_contactx_contact_check_star_staff_item, parent, false);
            viewHolder = new CheckableStarContactItemViewHolder(itemView);
            ((CheckableStarContactItemViewHolder) viewHolder).setCheckStaffListener(onCheckStaffItemListener);
        } else {
            throw new IllegalStateException("unknown view type");
        }
        // With the watermark on, rows get a transparent hover selector so the watermark behind the
        // list stays visible.
        if (isShowWaterMark) {
            viewHolder.itemView.setBackground(
                    fragment
                            .getActivity()
                            .getResources()
                            .getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        // The tick state is not kept in the list items but looked up by id at each bind, so a
        // rebind after a pick shows the current selection.
        StaffInfo staffInfo = (StaffInfo) items.get(position).getItemValue();
        ((CheckableItemViewHolder) holder).update(items.get(position).getItemValue(), PickManager.getInstance().getStaffCheckStatus(staffInfo.getId()));
    }
}
