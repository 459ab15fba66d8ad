/*
 * Lists the picked staff, building each row with the remove-button listener set on the adapter.
 * setStaffInfos keeps the given list itself, so removePickedStaff also removes from the caller's
 * list and animates only that row out. Setting a new list does not notify the view.
 */
package cn.rongcloud.picker.organization;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.picker.viewHolder.PickedStaffItemViewHolder;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

public class PickedStaffListAdapter extends RecyclerView.Adapter<BaseItemViewHolder> {
    private List<StaffInfo> staffInfos;
    private OnRemoveStaffButtonClickListener onRemoveStaffButtonClickListener;

    public void setStaffInfos(List<StaffInfo> staffInfos) {
        this.staffInfos = staffInfos;
    }

    public void setOnRemoveStaffButtonClickListener(OnRemoveStaffButtonClickListener onRemoveStaffButtonClickListener) {
        this.onRemoveStaffButtonClickListener = onRemoveStaffButtonClickListener;
    }

    /**
     * Removes only the first entry with the id, and an unknown id changes nothing; a list must
     * have been set first.
     */
    public void removePickedStaff(String staffId) {
        int position = -1;
        for (int i = 0; i < staffInfos.size(); i++) {
            if (staffInfos.get(i).getId().equals(staffId)) {
                position = i;
                staffInfos.remove(i);
                break;
            }
        }
        if (position != -1) {
            // Only the removed row is animated away; later rows shift up by one.
            notifyItemRemoved(position);
        }
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rce_contactx_check_list_item, parent, false);
        // The listener is taken when the holder is created, so it must be set before any rows
        // exist.
        return new PickedStaffItemViewHolder(itemView, onRemoveStaffButtonClickListener);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        holder.update(staffInfos.get(position));
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet shows as empty.
        return staffInfos == null ? 0 : staffInfos.size();
    }

    public interface OnRemoveStaffButtonClickListener {
        void onRemoveStaffButtonClick(String staffId);
    }
}
